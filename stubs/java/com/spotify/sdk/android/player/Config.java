// Stand-in for the Spotify Android player SDK's Config (com.spotify.sdk.android.player): what a stand-in player
// is created with; its access token is used for the first login.
package com.spotify.sdk.android.player;

import android.content.Context;

public class Config {
    final String accessToken;

    public Config(Context context, String accessToken, String clientId) {
        this.accessToken = accessToken;
    }
}
