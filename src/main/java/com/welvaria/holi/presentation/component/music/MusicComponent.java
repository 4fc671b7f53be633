/*
 * Declares controls for one music player: start the alarm sound or a song by URI, then pause,
 * resume, seek or stop it, and query its state.
 */
package com.welvaria.holi.presentation.component.music;

import android.net.Uri;

/**
 * Interface to expose functionality methods for music playback
 */

public interface MusicComponent {
    void startPlayerAlarm();

    void startPlayerSong(Uri location);

    void resumePlayerSong();

    void pausePlayerSong();

    void moveMusicToMilliseconds(int miliseconds);

    void stopPlayer();

    long getCurrentPosition();

    boolean isPaused();

    String getFilePath();
}
