/*
 * Swaps the activity's main content among four screens, records which one is showing with a
 * private id, and forwards Bluetooth command results to the fragment displayed last.
 * isFragmentAlreadyLoaded maps bottom-navigation menu ids onto those private ids, so a caller can
 * skip reloading the current screen. Stopping the music goes through a broadcast to
 * AlarmBroadcastReceiver instead of a direct player call.
 */
package com.welvaria.holi.presentation.navigator;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.BluetoothCommandResult;
import com.welvaria.holi.presentation.io.AlarmBroadcastReceiver;
import com.welvaria.holi.presentation.ui.fragment.CollectionsFragment;
import com.welvaria.holi.presentation.ui.fragment.OnHoliActivityMessageTransferred;
import com.welvaria.holi.presentation.ui.fragment.StartingFragment;
import com.welvaria.holi.presentation.ui.fragment.WakeUpFragment;
import com.welvaria.holi.presentation.ui.fragment.music.MusicFragment;

public class HoliNavigator {

    private static final String TAG = "HoliNavigator";

    /**
     * These ids are used only inside this class and differ from the R.id navigation ids that
     * callers pass in.
     */
    private static final int STARTING_FRAGMENT_ID = 0;
    private static final int COLLECTION_FRAGMENT_ID = 1;
    private static final int MUSIC_FRAGMENT_ID = 2;
    private static final int WAKE_UP_FRAGMENT_ID = 3;

    private FragmentManager fragmentManager;
    private OnHoliActivityMessageTransferred onHoliActivityMessageTransferred;
    /**
     * An int field starts at 0, which equals STARTING_FRAGMENT_ID, so the starting screen counts
     * as loaded even before any display method has run.
     */
    private int currentFragmentId;
    private AppCompatActivity activity;

    public HoliNavigator(AppCompatActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
        this.activity = activity;
    }

    public void displayStartingFragment() {
        currentFragmentId = STARTING_FRAGMENT_ID;
        displayFragment(StartingFragment.newInstance());
    }

    public void displayCollectionFragment() {
        currentFragmentId = COLLECTION_FRAGMENT_ID;
        displayFragment(CollectionsFragment.newInstance());
    }

    public void displayMusicFragment() {
        currentFragmentId = MUSIC_FRAGMENT_ID;
        displayFragment(MusicFragment.newInstance());
    }

    public void displayWakeUpFragment() {
        currentFragmentId = WAKE_UP_FRAGMENT_ID;
        displayFragment(WakeUpFragment.newInstance());
    }

    /**
     * Every fragment passed here must implement OnHoliActivityMessageTransferred, or the cast
     * throws ClassCastException. The listener is switched right away, while commit() only
     * schedules the replacement, so a result can reach the new fragment before it is attached.
     */
    private void displayFragment(Fragment fragment) {
        onHoliActivityMessageTransferred = (OnHoliActivityMessageTransferred) fragment;
        fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
    }

    /**
     * Until some fragment has been displayed, results are silently dropped.
     */
    public void dispatchBluetoothCommandResult(BluetoothCommandResult bluetoothCommandResult) {
        if (onHoliActivityMessageTransferred != null) {
            onHoliActivityMessageTransferred.onResultReceived(bluetoothCommandResult);
        }
    }

    /**
     * Example: after displayMusicFragment, R.id.navigation_music gives true and
     * R.id.navigation_collection gives false. Any id not listed gives false.
     */
    public boolean isFragmentAlreadyLoaded(int fragmentId) {
        boolean isAlreadyLoaded;

        switch (fragmentId) {
            case R.id.navigation_starting:
                isAlreadyLoaded = currentFragmentId == STARTING_FRAGMENT_ID;
                break;
            case R.id.navigation_collection:
                isAlreadyLoaded = currentFragmentId == COLLECTION_FRAGMENT_ID;
                break;
            case R.id.navigation_music:
                isAlreadyLoaded = currentFragmentId == MUSIC_FRAGMENT_ID;
                break;
            case R.id.navigation_wakeup:
                isAlreadyLoaded = currentFragmentId == WAKE_UP_FRAGMENT_ID;
                break;
            default:
                isAlreadyLoaded = false;
                break;
        }

        return isAlreadyLoaded;
    }

    /**
     * An explicit intent targets the receiver directly; its stop branch calls stopPlayer.
     */
    public void stopMusicPlayer(){
        Intent it = new Intent(activity, AlarmBroadcastReceiver.class);
        it.setAction("com.welvaria.holi.presentation.ui.fragment.wakeupfragment.ACTION_REQUEST_STOP_ALARM");
        activity.sendBroadcast(it);
    }
}
