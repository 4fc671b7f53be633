/*
 * Holds an album's name, images, artists and optional page of tracks as read from JSON. Only the
 * name has a setter. The getters hand back the stored lists themselves.
 */
package com.welvaria.holi.data.entity.music.spotify;

import java.util.List;

/**
 * An album. tracks is only present on the full album; its href gives the album id.
 */
public class SpotifyAlbum {

    private String name;
    private List<SpotifyImage> images;
    private List<SpotifyArtist> artists;
    /**
     * Null on albums that come nested in a track. toString then prints tracks=null.
     */
    private SpotifyDirectTrackEnveloppe tracks;

    public SpotifyAlbum() {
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

    public List<SpotifyArtist> getArtists() {
        return artists;
    }

    public SpotifyDirectTrackEnveloppe getTracks() {
        return tracks;
    }

    @Override
    public String toString() {
        // Images are left out of the text.
        return "SpotifyAlbum{" +
                "name='" + name + '\'' +
                ", artists=" + artists +
                ", tracks=" + tracks +
                '}';
    }
}
