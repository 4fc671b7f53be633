/*
 * Holds one track's id, uri, name, artists, length and album as read from JSON, with a playback
 * position kept beside them. getDuration and setDuration read and write the duration_ms field, so
 * callers never use the key's name.
 */
package com.welvaria.holi.data.entity.music.spotify;

import java.util.List;

/**
 * A track. Album tracks come without an album, so the presenter sets it. duration_ms keeps the
 * JSON key's name; currentAdvance is playback state, not JSON.
 */
public class SpotifyTrackItem {

    private String id;
    private String uri;
    private String name;
    private List<SpotifyArtist> artists;
    /**
     * The length in milliseconds, going by its key's name.
     */
    private long duration_ms;
    /**
     * Stays null until setAlbum fills it for tracks that arrive without one, so readers must allow
     * for null.
     */
    private SpotifyAlbum album;
    /**
     * Starts at 0; only the setter changes it.
     */
    private long currentAdvance;

    public SpotifyTrackItem() {
    }

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SpotifyArtist> getArtists() {
        return artists;
    }

    public long getDuration() {
        return duration_ms;
    }

    public void setDuration(long duration_ms) {
        this.duration_ms = duration_ms;
    }

    public SpotifyAlbum getAlbum() {
        return album;
    }

    public void setAlbum(SpotifyAlbum album) {
        this.album = album;
    }

    public long getCurrentAdvance() {
        return currentAdvance;
    }

    public void setCurrentAdvance(long currentAdvance) {
        this.currentAdvance = currentAdvance;
    }

    @Override
    public String toString() {
        // Leaves out uri, album and currentAdvance.
        return "SpotifyTrackItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", artists=" + artists +
                ", duration_ms=" + duration_ms +
                '}';
    }
}
