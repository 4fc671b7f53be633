/*
 * Handles the two alarm broadcasts: the start action plays the alarm sound, sends a fixed ambiance
 * to the lamps over Bluetooth, and opens the main activity with a wake-up action, while the stop
 * action stops the player. The collaborators come from the application singleton, so it must exist
 * before any broadcast arrives.
 */
package com.welvaria.holi.presentation.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.component.music.MusicComponent;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    private MusicComponent musicComponent;
    private ContentRepository contentRepository;
    private BluetoothRepository bluetoothRepository;

    /**
     * The system creates receivers through this no-argument constructor, so the dependencies are
     * fetched from the application instance rather than passed in.
     */
    public AlarmBroadcastReceiver() {
        musicComponent = SmartLampApplication.getInstance().getMusicComponent();
        contentRepository = SmartLampApplication.getInstance().getContentRepository();
        bluetoothRepository = SmartLampApplication.getInstance().getBluetoothRepository();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.welvaria.holi.presentation.ui.fragment.wakeupfragment.ACTION_REQUEST_START_ALARM":
                musicComponent.startPlayerAlarm();

                // Looks up one fixed ambiance by id, localized title and thumbnail name; the
                // lookup can return null.
                Ambiance ambiance = contentRepository.getAmbiance(
                        "602",
                        SmartLampApplication.getInstance().getString(R.string.ambiance_title_moon_light),
                        "ambiance_moonlight");

                // When the repository has no match, the lamps get no ambiance, but the sound still
                // plays and the activity still opens.
                if (ambiance != null) {
                    bluetoothRepository.sendMessageAmbiance(ambiance);
                }

                Intent i = new Intent(context, HoliActivity.class);
                // A receiver's context is not an Activity, so starting one from here needs a new
                // task.
                i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                // This custom action marks the launch as coming from the alarm, so the activity
                // can tell it apart from a normal start.
                i.setAction("com.welvaria.holi.presentation.io.AlarmBroadcastReceiver.DISPLAY_WAKE_UP_DIALOG");
                context.startActivity(i);
                break;
            // HoliNavigator.stopMusicPlayer sends this action.
            case "com.welvaria.holi.presentation.ui.fragment.wakeupfragment.ACTION_REQUEST_STOP_ALARM":
                musicComponent.stopPlayer();
                break;
            default:
                break;
        }
    }
}
