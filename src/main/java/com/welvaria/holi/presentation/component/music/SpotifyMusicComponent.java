/*
 * Declares a Spotify playback component. It reports login state and the stored token, and offers
 * play, pause, resume, stop and seek on one player. It creates that player from an authentication
 * result or a token, registers a network receiver, and tears down callbacks tied to a
 * SpotifyMusicFragment.
 */
package com.welvaria.holi.presentation.component.music;

import android.content.Context;

import com.welvaria.holi.presentation.ui.fragment.music.SpotifyMusicFragment;
import com.spotify.sdk.android.authentication.AuthenticationResponse;
import com.spotify.sdk.android.player.SpotifyPlayer;

public interface SpotifyMusicComponent {
    boolean isLoggedIn();
    void play(String uri);
    void pause();
    void resume();
    void stop();
    void goToPosition(long position);
    void authenticationCompleted(AuthenticationResponse response, SpotifyMusicFragment fragment);
    void initializePlayerWithToken(String accessToken, final SpotifyMusicFragment fragment);
    void destroyComponent(SpotifyMusicFragment fragment);
    void logout();
    void registerReceiver(Context context);

    SpotifyPlayer getPlayer();
    long getCurrentAdvance();
    String getIdFromPlayer();
    boolean isPlaying();
    boolean isPaused();
    String getToken();
}
