// Stand-in for the Spotify Android player SDK's Connectivity (com.spotify.sdk.android.player): the network state
// given to the stand-in SpotifyPlayer, from a ConnectivityManager network type.
package com.spotify.sdk.android.player;

import android.net.ConnectivityManager;

public enum Connectivity {
    OFFLINE, WIRED, WIRELESS, MOBILE;

    public static Connectivity fromNetworkType(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_ETHERNET:
                return WIRED;
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return WIRELESS;
            default:
                return MOBILE;
        }
    }
}
