// Stand-in for the Spotify Android player SDK's PlayerEvent (com.spotify.sdk.android.player): the playback events
// the stand-in SpotifyPlayer sends to its notification callbacks.
package com.spotify.sdk.android.player;

public enum PlayerEvent {
    TRACK_CHANGED, PLAY, PAUSE, POSITION_CHANGED
}
