// Stand-in for the Spotify Android player SDK's Error (com.spotify.sdk.android.player): the failures the stand-in
// SpotifyPlayer reports.
package com.spotify.sdk.android.player;

public enum Error {
    BAD_CREDENTIALS, NOT_LOGGED_IN, OFFLINE, NO_TRACK
}
