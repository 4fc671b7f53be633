// Stand-in for the Spotify Android player SDK's Spotify entry point (com.spotify.sdk.android.player): creates a
// stand-in SpotifyPlayer, reports it initialized on the main looper and logs it in with the Config's token.
package com.spotify.sdk.android.player;

import android.os.Handler;
import android.os.Looper;

public class Spotify {
    public static SpotifyPlayer getPlayer(final Config config, Object owner, final SpotifyPlayer.InitializationObserver observer) {
        final SpotifyPlayer player = new SpotifyPlayer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.onInitialized(player);
                player.login(config.accessToken);
            }
        });
        return player;
    }

    /** Stops what the given player plays. */
    public static void destroyPlayer(Object player) {
        if (player instanceof SpotifyPlayer) {
            ((SpotifyPlayer) player).stop();
        }
    }
}
