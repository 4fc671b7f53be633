package com.welvaria.holi.presentation.presenter;

import android.content.Context;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.component.alarm.AlarmComponent;
import com.welvaria.holi.presentation.component.dialog.DialogComponent;
import com.welvaria.holi.presentation.component.dialog.SingleChoiceListener;
import com.welvaria.holi.presentation.io.AlarmBroadcastReceiver;
import com.welvaria.holi.presentation.ui.view.viewinterface.WakeUpView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * View Presenter will handle the logic behind view display
 * and the calls to the model side such as : bluetoothRepository
 */
public class WakeupPresenter {

    private BluetoothRepository bluetoothRepository;
    private ContentRepository contentRepository;
    private AlarmComponent alarmComponent;
    private DialogComponent dialogComponent;

    /**
     * Set through setView. shouldDisplayView dereferences it, so setView must be called first.
     */
    private WakeUpView wakeupView;

    /**
     * Instantiates a new Wake-up presenter.
     *
     * @param bluetoothRepository the bluetooth repository
     * @param contentRepository   the content repository
     * @param dialogComponent     the dialog component
     * @param alarmComponent      the alarm component
     */
    public WakeupPresenter(BluetoothRepository bluetoothRepository, ContentRepository contentRepository, DialogComponent dialogComponent, AlarmComponent alarmComponent){
        this.bluetoothRepository = bluetoothRepository;
        this.contentRepository = contentRepository;
        this.dialogComponent = dialogComponent;
        this.alarmComponent = alarmComponent;
    }

    /**
     * Sets view.
     *
     * @param wakeupView the wake up view
     */
    public void setView(WakeUpView wakeupView){
        this.wakeupView = wakeupView;
    }

    /**
     * Is alarm set boolean.
     *
     * @return true if alarm is running
     */
    public boolean isAlarmSet(){
        // Reads the flag from the content repository, not from the scheduled system alarm, so the
        // two can disagree if one is changed without the other.
        return contentRepository.isAlarmSet();
    }

    /**
     * Gets saved alarm.
     *
     * @return the saved alarm in milliseconds
     */
    public String getSavedAlarm(){
        // Returns the string written by setAlarm, which is the epoch milliseconds of the alarm
        // time produced by String.valueOf, not a formatted date.
        return contentRepository.getSavedAlarm();
    }

    /**
     * Set alarm.
     *
     * @param context                the context
     * @param calendar               the calendar
     * @param chosenAmbiance         the chosen ambiance
     * @param chosenSeekBarIntensity the chosen seek bar intensity
     * @param triggerAtMillis        the time the alarm goes off, in epoch milliseconds
     */
    public void setAlarm(Context context, Calendar calendar, Ambiance chosenAmbiance, double chosenSeekBarIntensity, Long triggerAtMillis){
        // Record alarm time
        contentRepository.saveAlarmToFile(String.valueOf(calendar.getTimeInMillis()));

        // Set alarm
        alarmComponent.setAlarm(AlarmBroadcastReceiver.class, true, "com.welvaria.holi.presentation.ui.fragment.wakeupfragment.ACTION_REQUEST_START_ALARM", triggerAtMillis);

        // Send ambiance to the lamp
        bluetoothRepository.sendMessageAlarm(chosenAmbiance, chosenSeekBarIntensity);

        // Send OFF to the lamp
        bluetoothRepository.sendMessageOFF(null);

        // Steps run in a fixed order before this dialog: save the time, schedule the broadcast,
        // send the alarm ambiance, then send OFF, so the lamp ends switched off. This method never
        // checks whether the time is too soon; callers show displayErrorAlarmTooSoonDialog
        // themselves.
        displayAlarmConfirmedDialog(context, calendar);
    }

    /**
     * Delete alarm.
     */
    public void deleteAlarm(){
        contentRepository.deleteAlarm();
        // The action string must match the one used in setAlarm exactly, or this removal will not
        // target the scheduled alarm. The file entry is cleared first, and no message is sent to
        // the lamp.
        alarmComponent.removeAlarm(AlarmBroadcastReceiver.class, true, "com.welvaria.holi.presentation.ui.fragment.wakeupfragment.ACTION_REQUEST_START_ALARM");
    }

    /**
     * If lamp is connected will display main view
     * else displays placeholder view
     */
    public void shouldDisplayView(){
        // Shows the placeholder whenever no lamp is connected, so the alarm controls are only
        // reachable with a connection.
        if(isConnectedToAtLeastOneDevice()){
            // Display waker UI
            wakeupView.displayView();
        } else {
            wakeupView.displayPlaceHolder();
        }
    }

    /**
     * Display confirmation dialog box that alarm is set.
     *
     * @param context  Android Context
     * @param calendar the calendar
     */
    private void displayAlarmConfirmedDialog(final Context context, Calendar calendar) {
        // The time uses a fixed 24-hour "yyyy-MM-dd HH:mm" pattern. Locale.UK makes the output
        // independent of the device locale. The dialog_text_alarm_set resource needs one string
        // placeholder for String.format.
        dialogComponent.displaySingleChoiceSuccessDialog(
                context,
                context.getString(R.string.dialog_title_dialog_alarm_set),
                String.format(context.getString(R.string.dialog_text_alarm_set),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK).format(calendar.getTime())),
                context.getString(R.string.dialog_positive_ok),
                new SingleChoiceListener() {
                    @Override
                    public void onPositive() {
                        // Do nothing
                    }
                });
    }

    /**
     * Display error dialog box when clock set is too soon.
     *
     * @param context Android Context
     */
    public void displayErrorAlarmTooSoonDialog(final Context context) {
        dialogComponent.displaySingleChoiceSuccessDialog(
                context,
                context.getString(R.string.dialog_title_dialog_alarm_error_time),
                context.getString(R.string.dialog_text_error_alarm_time),
                context.getString(R.string.dialog_positive_ok),
                new SingleChoiceListener() {
                    @Override
                    public void onPositive() {
                        // Do nothing
                    }
                });
    }

    /**
     * Checking if connected to a device
     *
     * @return true if connected to at least one device
     */
    private boolean isConnectedToAtLeastOneDevice() {
       return bluetoothRepository.isConnectedToAtLeastOneDevice();
    }
}
