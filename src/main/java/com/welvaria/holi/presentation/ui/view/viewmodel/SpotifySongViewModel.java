/*
 * Wraps one Spotify track together with two independent flags, played and paused, which both start
 * false. Equality depends only on the track's id, so a list can find an entry for a track whatever
 * its flags.
 */
package com.welvaria.holi.presentation.ui.view.viewmodel;

import com.welvaria.holi.data.entity.music.spotify.SpotifyTrackItem;

public class SpotifySongViewModel {
    private SpotifyTrackItem song;
    private boolean isPlayed;

    public SpotifySongViewModel(SpotifyTrackItem song) {
        this.song = song;
    }

    public SpotifyTrackItem getSong() {
        return song;
    }

    public void setSong(SpotifyTrackItem song) {
        this.song = song;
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

    private boolean isPaused;

    /**
     * Two view models are equal when their tracks' ids are equal; a null track on either side, or
     * a null id on obj, throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj){
        return obj instanceof SpotifySongViewModel && ((SpotifySongViewModel)obj).getSong().getId().equals(getSong().getId());
    }

}
