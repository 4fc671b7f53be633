/*
 * Callback that a presenter uses to ask the navigation layer to stop the alarm music.
 */
package com.welvaria.holi.presentation.navigator.listener;

public interface HoliNavigatorListener {
    void requestStopMusicPlayer();
}
