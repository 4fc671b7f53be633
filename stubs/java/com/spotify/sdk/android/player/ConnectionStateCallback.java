// Stand-in for the Spotify Android player SDK's ConnectionStateCallback (com.spotify.sdk.android.player): login
// state notifications of the stand-in SpotifyPlayer.
package com.spotify.sdk.android.player;

public interface ConnectionStateCallback {
    void onLoggedIn();

    void onLoggedOut();

    void onLoginFailed(Error error);

    void onTemporaryError();

    void onConnectionMessage(String message);
}
