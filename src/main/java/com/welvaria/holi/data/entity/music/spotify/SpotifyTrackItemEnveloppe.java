/*
 * Wraps one SpotifyTrackItem under the name track, the extra object level around each listed
 * track; toString prints the track through its own toString.
 */
package com.welvaria.holi.data.entity.music.spotify;

public class SpotifyTrackItemEnveloppe {

    private SpotifyTrackItem track;

    public SpotifyTrackItemEnveloppe() {
    }

    public SpotifyTrackItem getTrack() {
        return track;
    }

    public void setTrack(SpotifyTrackItem track) {
        this.track = track;
    }

    @Override
    public String toString() {
        return "SpotifyTrackItemEnveloppe{" +
                "track=" + track +
                '}';
    }
}
