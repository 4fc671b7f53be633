/*
 * Holds the tracks part of a search response as one SpotifyDirectTrackEnveloppe, which stays null
 * until setTracks or a mapper fills it.
 */
package com.welvaria.holi.data.entity.music.spotify;

public class SpotifyRootSearchTracks {

    private SpotifyDirectTrackEnveloppe tracks;

    public SpotifyRootSearchTracks() {
    }

    public SpotifyDirectTrackEnveloppe getTracks() {
        return tracks;
    }

    public void setTracks(SpotifyDirectTrackEnveloppe tracks) {
        this.tracks = tracks;
    }

    @Override
    public String toString() {
        return "SpotifyRootSearchTracks{" +
                "tracks=" + tracks +
                '}';
    }
}
