package com.welvaria.holi.presentation.ui.view.viewmodel;

import com.welvaria.holi.data.entity.music.Song;

/**
 * Wraps a local song with play and pause flags for list display.
 */
public class SongViewModel {
    private Song song;
    private boolean isPlayed;
    private boolean isPaused;

    public SongViewModel(Song song) {
        this.song = song;
    }

    public Song getSong() {
        return song;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Models are equal when their songs share a file path, whatever their flags.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SongViewModel)) {
            return false;
        }
        String path = song.getFilepath();
        String otherPath = ((SongViewModel) obj).getSong().getFilepath();
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        return song.getFilepath() == null ? 0 : song.getFilepath().hashCode();
    }
}
