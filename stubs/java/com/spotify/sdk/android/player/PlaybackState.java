// Stand-in for the Spotify Android player SDK's PlaybackState (com.spotify.sdk.android.player): a snapshot of the
// stand-in SpotifyPlayer's position and play state.
package com.spotify.sdk.android.player;

public class PlaybackState {
    public final boolean isPlaying;
    public final long positionMs;

    PlaybackState(boolean isPlaying, long positionMs) {
        this.isPlaying = isPlaying;
        this.positionMs = positionMs;
    }
}
