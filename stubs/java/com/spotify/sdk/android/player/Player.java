// Stand-in for the Spotify Android player SDK's Player (com.spotify.sdk.android.player): the callback types of
// the stand-in SpotifyPlayer.
package com.spotify.sdk.android.player;

public interface Player {
    interface OperationCallback {
        void onSuccess();

        void onError(Error error);
    }

    interface NotificationCallback {
        void onPlaybackEvent(PlayerEvent playerEvent);

        void onPlaybackError(Error error);
    }
}
