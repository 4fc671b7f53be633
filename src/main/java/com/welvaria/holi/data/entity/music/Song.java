/*
 * Carries a local song's file path, tags, thumbnail and duration, plus a playback position. Song
 * defines no equals, so two Song objects compare by identity; SongViewModel compares them by file
 * path instead.
 */
package com.welvaria.holi.data.entity.music;

/**
 * A local song read from the MediaStore. The duration is in milliseconds, held as text.
 */
public class Song {

    /**
     * SongViewModel bases both equality and hashing on this field alone, so it acts as the song's
     * identity in list rows.
     */
    private String filepath;
    private String title;
    /**
     * Kept as text, so callers must parse it before doing arithmetic. Nothing here checks for null
     * or for non-numeric text.
     */
    private String duration;
    private String album;
    private String artist;
    private String albumThumbnail;
    /**
     * Starts at 0 and is kept apart from the MediaStore fields.
     */
    private long currentAdvance;

    public Song() {
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbumThumbnail() {
        return albumThumbnail;
    }

    public void setAlbumThumbnail(String albumThumbnail) {
        this.albumThumbnail = albumThumbnail;
    }

    public long getCurrentAdvance() {
        return currentAdvance;
    }

    public void setCurrentAdvance(long currentAdvance) {
        this.currentAdvance = currentAdvance;
    }

    @Override
    public String toString() {
        // Leaves out albumThumbnail and currentAdvance.
        return "Song{" +
                "filepath='" + filepath + '\'' +
                ", title='" + title + '\'' +
                ", duration='" + duration + '\'' +
                ", album='" + album + '\'' +
                ", artist='" + artist + '\'' +
                '}';
    }
}
