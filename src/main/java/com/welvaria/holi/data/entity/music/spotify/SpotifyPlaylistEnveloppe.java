/*
 * Holds a playlist's name, images and a SpotifyTrackEnveloppe. In this summary that envelope
 * carries only href and total, so its items are not expected here.
 */
package com.welvaria.holi.data.entity.music.spotify;

import java.util.List;

/**
 * A playlist with its name, images and tracks summary (href and total).
 */
public class SpotifyPlaylistEnveloppe {

    private String name;
    private List<SpotifyImage> images;
    /**
     * toString prints this summary but not the images.
     */
    private SpotifyTrackEnveloppe tracks;

    public SpotifyPlaylistEnveloppe() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SpotifyImage> getImages() {
        return images;
    }

    public SpotifyTrackEnveloppe getTracks() {
        return tracks;
    }

    @Override
    public String toString() {
        return "SpotifyPlaylistEnveloppe{" +
                "name='" + name + '\'' +
                ", tracks=" + tracks +
                '}';
    }
}
