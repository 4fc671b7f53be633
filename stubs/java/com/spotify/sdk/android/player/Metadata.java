// Stand-in for the Spotify Android player SDK's Metadata (com.spotify.sdk.android.player): the track the stand-in
// SpotifyPlayer holds.
package com.spotify.sdk.android.player;

public class Metadata {
    public final Track currentTrack;

    Metadata(Track currentTrack) {
        this.currentTrack = currentTrack;
    }

    public static class Track {
        public final String uri;

        Track(String uri) {
            this.uri = uri;
        }
    }
}
