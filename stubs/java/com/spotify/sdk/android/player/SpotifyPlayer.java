// Stand-in for the Spotify Android player SDK's SpotifyPlayer (com.spotify.sdk.android.player): a player that
// streams nothing. It logs in with tokens of the stand-in sign-in ("standin-" prefix), keeps the track uri, the
// play state and the position (advancing with real elapsed time while playing), answers each operation through
// its callback and tells the registered notification and connection callbacks what happened.
package com.spotify.sdk.android.player;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class SpotifyPlayer {
    public interface InitializationObserver {
        void onInitialized(SpotifyPlayer spotifyPlayer);

        void onError(Throwable throwable);
    }

    private final List<Player.NotificationCallback> notificationCallbacks = new ArrayList<>();
    private final List<ConnectionStateCallback> connectionStateCallbacks = new ArrayList<>();
    private boolean loggedIn;
    private Connectivity connectivity = Connectivity.OFFLINE;
    private String uri;
    private boolean playing;
    private long positionMs;
    private long since;

    SpotifyPlayer() {
    }

    /**
     * Login is decided at once, and the connection callbacks hear of it before this returns. The
     * real SDK logs in asynchronously and reports the outcome later.
     */
    public boolean login(String token) {
        loggedIn = token != null && token.startsWith("standin-");
        for (ConnectionStateCallback callback : new ArrayList<>(connectionStateCallbacks)) {
            if (loggedIn) {
                callback.onLoggedIn();
            } else {
                callback.onLoginFailed(Error.BAD_CREDENTIALS);
            }
        }
        return loggedIn;
    }

    public boolean logout() {
        stop();
        loggedIn = false;
        for (ConnectionStateCallback callback : new ArrayList<>(connectionStateCallbacks)) {
            callback.onLoggedOut();
        }
        return true;
    }

    public void setConnectivityStatus(Player.OperationCallback callback, Connectivity connectivity) {
        this.connectivity = connectivity;
        callback.onSuccess();
    }

    /**
     * The index argument is ignored here, while the real SDK uses it to pick a track inside a
     * context uri such as a playlist.
     */
    public void playUri(Player.OperationCallback callback, String uri, int index, int positionMs) {
        if (fails(callback, true, false)) {
            return;
        }
        this.uri = uri;
        this.positionMs = positionMs;
        since = SystemClock.uptimeMillis();
        playing = true;
        callback.onSuccess();
        send(PlayerEvent.TRACK_CHANGED);
        send(PlayerEvent.PLAY);
    }

    public void pause(Player.OperationCallback callback) {
        if (fails(callback, false, true)) {
            return;
        }
        positionMs = position();
        playing = false;
        callback.onSuccess();
        send(PlayerEvent.PAUSE);
    }

    public void resume(Player.OperationCallback callback) {
        if (fails(callback, true, true)) {
            return;
        }
        since = SystemClock.uptimeMillis();
        playing = true;
        callback.onSuccess();
        send(PlayerEvent.PLAY);
    }

    public void seekToPosition(Player.OperationCallback callback, int positionMs) {
        if (fails(callback, false, true)) {
            return;
        }
        this.positionMs = positionMs;
        since = SystemClock.uptimeMillis();
        callback.onSuccess();
        send(PlayerEvent.POSITION_CHANGED);
    }

    public PlaybackState getPlaybackState() {
        return new PlaybackState(playing, position());
    }

    public Metadata getMetadata() {
        return new Metadata(uri == null ? null : new Metadata.Track(uri));
    }

    public void addNotificationCallback(Player.NotificationCallback callback) {
        notificationCallbacks.add(callback);
    }

    public void removeNotificationCallback(Player.NotificationCallback callback) {
        notificationCallbacks.remove(callback);
    }

    public void addConnectionStateCallback(ConnectionStateCallback callback) {
        connectionStateCallbacks.add(callback);
    }

    public void removeConnectionStateCallback(ConnectionStateCallback callback) {
        connectionStateCallbacks.remove(callback);
    }

    /** Stops playback and forgets the track. */
    void stop() {
        if (playing) {
            playing = false;
            send(PlayerEvent.PAUSE);
        }
        uri = null;
        positionMs = 0;
    }

    private long position() {
        return playing ? positionMs + SystemClock.uptimeMillis() - since : positionMs;
    }

    /** Answers the callback with the error that keeps the operation from running, if any. */
    private boolean fails(Player.OperationCallback callback, boolean streams, boolean needsTrack) {
        Error error = !loggedIn ? Error.NOT_LOGGED_IN
                : streams && connectivity == Connectivity.OFFLINE ? Error.OFFLINE
                : needsTrack && uri == null ? Error.NO_TRACK : null;
        if (error != null) {
            callback.onError(error);
        }
        return error != null;
    }

    private void send(PlayerEvent event) {
        for (Player.NotificationCallback callback : new ArrayList<>(notificationCallbacks)) {
            callback.onPlaybackEvent(event);
        }
    }
}
