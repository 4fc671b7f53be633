/*
 * Wraps one Spotify SDK player together with a login session stored in shared preferences. An
 * authentication response is saved as a token plus an absolute expiry time, and is then used to
 * create the player or to log the existing player in again. Playback requests run asynchronously,
 * and isPaused and uri change only in success callbacks, so they can lag behind the request that
 * changes them. Once registered, a connectivity receiver forwards network changes to the player.
 * destroyComponent detaches the fragment and the receiver, and logout deletes the session and
 * destroys the player.
 */
package com.welvaria.holi.presentation.component.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.presentation.ui.fragment.music.SpotifyMusicFragment;
import com.spotify.sdk.android.authentication.AuthenticationResponse;
import com.spotify.sdk.android.player.Config;
import com.spotify.sdk.android.player.Connectivity;
import com.spotify.sdk.android.player.Error;
import com.spotify.sdk.android.player.Player;
import com.spotify.sdk.android.player.Spotify;
import com.spotify.sdk.android.player.SpotifyPlayer;

import java.util.Calendar;

public class SpotifyMusicComponentImpl implements SpotifyMusicComponent {
    /**
     * Null until initializePlayerWithToken creates it, and null again after logout.
     */
    private SpotifyPlayer mPlayer;
    /**
     * Holds the URI of the last track whose play request succeeded.
     */
    private String uri;
    /**
     * Set before registering and cleared before the unregister attempt, so the receiver is never
     * registered twice in a row.
     */
    private boolean receiverIsRegistered = false;

    private BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the player exists or after logout are ignored.
            if (mPlayer != null) {
                Connectivity connectivity = getNetworkConnectivity(context.getApplicationContext());

                mPlayer.setConnectivityStatus(new Player.OperationCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Error error) {

                    }
                }, connectivity);
            }
        }
    };

    public void registerReceiver(Context context) {
        // Further calls do nothing until destroyComponent clears the flag.
        if (!receiverIsRegistered) {
            receiverIsRegistered = true;
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // destroyComponent unregisters through the fragment's activity, so the context passed
            // here should be that activity for the unregister to match.
            context.registerReceiver(mNetworkStateReceiver, filter);
        }
    }

    /**
     * Starts true and changes only in the success callbacks of play, pause, resume and stop, so it
     * reflects the last confirmed operation.
     */
    private boolean isPaused = true;

    /**
     * Depends only on the stored token and expiry, not on whether a player exists.
     */
    public boolean isLoggedIn() { return isValidSession(); }

    public void play(String uri){
        if (mPlayer != null) {
            // Starts the track at index 0 and position 0 ms; uri and isPaused change only if the
            // SDK reports success.
            mPlayer.playUri(new Player.OperationCallback() {
                @Override
                public void onSuccess() {
                    SpotifyMusicComponentImpl.this.uri = uri;
                    isPaused = false;
                }

                @Override
                public void onError(Error error) {}
            }, uri, 0, 0);
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause(new Player.OperationCallback() {
                @Override
                public void onSuccess() {
                    isPaused = true;
                }

                @Override
                public void onError(Error error) {
                }
            });
        }
    }

    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume(new Player.OperationCallback() {
                @Override
                public void onSuccess() {
                    isPaused = false;
                }

                @Override
                public void onError(Error error) {
                }
            });
        }
    }

    public void stop() {
        // Stopping is a pause followed, on success, by a seek to the start; mPlayer is used
        // without a check, so it must already exist.
        mPlayer.pause(new Player.OperationCallback() {
            @Override
            public void onSuccess() {
                goToPosition(0);
                isPaused = true;
            }

            @Override
            public void onError(Error error) {
            }
        });
    }

    public void goToPosition(long position) {
        mPlayer.seekToPosition(new Player.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Error error) {

            }
        }, (int) position);
    }

    public void authenticationCompleted(AuthenticationResponse response, SpotifyMusicFragment fragment) {
        // The session is saved before the player is set up, so isLoggedIn can report true even if
        // player setup later fails.
        saveSession(fragment.getContext(), response);
        initializePlayerWithToken(response.getAccessToken(), fragment);
    }

    public void initializePlayerWithToken(final String accessToken, final SpotifyMusicFragment fragment) {
        final Context context = SmartLampApplication.getInstance();
        // Only the first call builds a player; later calls reuse it and just log in with the new
        // token.
        if (mPlayer == null) {
            Config playerConfig = new Config(context, accessToken, "YOUR_SPOTIFY_CLIENT_ID");
            mPlayer = Spotify.getPlayer(playerConfig, this, new SpotifyPlayer.InitializationObserver() {
                @Override
                public void onInitialized(SpotifyPlayer spotifyPlayer) {
                    // Once the player is ready, it receives the current network state and the
                    // fragment is attached for callbacks; the login branch attaches nothing.
                    mPlayer.setConnectivityStatus(new Player.OperationCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Error error) {
                        }
                    }, getNetworkConnectivity(context));
                    mPlayer.addNotificationCallback(fragment);
                    mPlayer.addConnectionStateCallback(fragment);
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else {
            mPlayer.login(accessToken);
        }
    }

    public void destroyComponent(SpotifyMusicFragment fragment) {
        // Removes the fragment's callbacks but keeps the player, so a later
        // initializePlayerWithToken only logs in again.
        if (mPlayer != null) {
            mPlayer.removeNotificationCallback(fragment);
            mPlayer.removeConnectionStateCallback(fragment);
        }
        if (receiverIsRegistered) {
            receiverIsRegistered = false;
            try {
                // Any exception from unregistering is swallowed; the flag is already cleared, so a
                // later registerReceiver registers again.
                fragment.getActivity().unregisterReceiver(mNetworkStateReceiver);
            } catch (Exception e){

            }
        }
    }

    private Connectivity getNetworkConnectivity(Context context) {
        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A missing or disconnected active network maps to OFFLINE; otherwise the Android network
        // type is converted to the SDK value.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return Connectivity.fromNetworkType(activeNetwork.getType());
        } else {
            return Connectivity.OFFLINE;
        }
    }

    public void saveSession(Context context, AuthenticationResponse response) {
        String MyPREFERENCES = "Smartlamp-Spotify";
        String TOKEN = "access_token";
        String EXPIRES = "expire_in";
        SharedPreferences storage = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editAccount = storage.edit();
        editAccount.putString(TOKEN, response.getAccessToken());
        Calendar expires = Calendar.getInstance();
        // Stores an absolute expiry of now plus expiresIn seconds; for example, expiresIn 3600 at
        // 1,000,000 ms gives 4,600,000 ms. The 1000L factor makes the multiplication use long
        // arithmetic.
        expires.setTimeInMillis(Calendar.getInstance().getTimeInMillis() + (response.getExpiresIn() * 1000L ));
        editAccount.putLong(EXPIRES, expires.getTimeInMillis());
        editAccount.apply();
        editAccount.commit();
    }

    public void deleteSession() {
        String MyPREFERENCES = "Smartlamp-Spotify";
        String TOKEN = "access_token";
        String EXPIRES = "expire_in";
        Context context = SmartLampApplication.getInstance();
        SharedPreferences storage = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editAccount = storage.edit();
        // A null token and a zero expiry both fail the checks in isValidSession, so the session
        // then reads as invalid.
        editAccount.putString(TOKEN, null);
        editAccount.putLong(EXPIRES, 0);
        editAccount.apply();
        editAccount.commit();
    }

    public boolean isValidSession(){
        boolean valid = false;
        String MyPREFERENCES = "Smartlamp-Spotify";
        String TOKEN = "access_token";
        String EXPIRES = "expire_in";
        Context context = SmartLampApplication.getInstance();
        SharedPreferences storage = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // A session is valid only with a stored token and an expiry still in the future; a missing
        // expiry defaults to 0 and counts as expired.
        if(storage.getString(TOKEN, null) != null){
            Calendar now = Calendar.getInstance();
            if(storage.getLong(EXPIRES, 0) > now.getTimeInMillis()){
                valid = true;
            }
        }
        return valid;
    }

    public String getToken(){
        String MyPREFERENCES = "Smartlamp-Spotify";
        String TOKEN = "access_token";
        Context context = SmartLampApplication.getInstance();
        SharedPreferences storage = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Returns the stored token whether or not it has expired, or null when none is stored.
        return storage.getString(TOKEN, null);
    }

    public SpotifyPlayer getPlayer(){
        return mPlayer;
    }

    public long getCurrentAdvance(){
        long currentTimePosition = 0;
        // Returns 0 when there is no player or no playback state.
        if(mPlayer != null && mPlayer.getPlaybackState() != null){
            currentTimePosition = mPlayer.getPlaybackState().positionMs;
        }
        return currentTimePosition;
    }

    public String getIdFromPlayer(){
        String spotifyId = "";
        if(mPlayer != null && mPlayer.getMetadata() != null && mPlayer.getMetadata().currentTrack != null){
            // Takes the third colon-separated part of the track URI; for example,
            // spotify:track:abc gives abc.
            spotifyId = mPlayer.getMetadata().currentTrack.uri.split(":")[2];
        }
        return spotifyId;
    }

    public boolean isPlaying(){
        return (mPlayer != null && mPlayer.getPlaybackState() != null && mPlayer.getPlaybackState().isPlaying);
    }

    public boolean isPaused() {
        // Reads the flag kept by the success callbacks, not the SDK playback state that isPlaying
        // reads, so it is true before any play.
        return isPaused;
    }


    public void logout() {
        // Without a player, logout does nothing, and the stored session stays in place.
        if (mPlayer != null) {
            deleteSession();
            mPlayer.logout();
            Spotify.destroyPlayer(mPlayer);
            // After this, initializePlayerWithToken builds a new player instead of logging in
            // again.
            mPlayer = null;
        }
    }
}
