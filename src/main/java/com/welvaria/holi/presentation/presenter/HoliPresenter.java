/*
 * Presenter for the main activity. It shows the wake-up dialog with the current time, and the
 * dialog's OK button asks the navigator listener to stop the music. Bluetooth connection, alarm
 * storage and lamp registration calls pass through to the repositories. checkUpdateForLamp runs
 * the repository check on an IO thread and, back on the main thread, asks the view for an update
 * dialog. That means setView must be called before any result arrives.
 */
package com.welvaria.holi.presentation.presenter;

import android.content.Context;

import com.welvaria.holi.R;
import com.welvaria.holi.data.manager.bluetooth.OnBluetoothResponseListener;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.component.dialog.DialogComponent;
import com.welvaria.holi.presentation.component.dialog.SingleChoiceListener;
import com.welvaria.holi.presentation.navigator.listener.HoliNavigatorListener;
import com.welvaria.holi.presentation.ui.view.viewinterface.HoliActivityView;

import java.util.Calendar;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HoliPresenter {

    private BluetoothRepository bluetoothRepository;
    private ContentRepository contentRepository;
    private DialogComponent dialogComponent;
    private HoliActivityView view;
    private HoliNavigatorListener navigatorListener;

    public HoliPresenter(BluetoothRepository bluetoothRepository, ContentRepository contentRepository, DialogComponent dialogComponent, HoliNavigatorListener navigatorListener) {
        this.bluetoothRepository = bluetoothRepository;
        this.contentRepository = contentRepository;
        this.dialogComponent = dialogComponent;
        this.navigatorListener = navigatorListener;
    }

    public void setView(HoliActivityView view) {
        this.view = view;
    }

    /**
     * The time shown is the moment the dialog opens, padded to two digits per field. Examples:
     * 7:05 becomes "07:05" and 14:30 stays "14:30".
     */
    public void displayWakeUpDialog(Context context) {
        Calendar calendar = Calendar.getInstance();

        String hourString = (calendar.get(Calendar.HOUR_OF_DAY) < 10)
                ? "0" + calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR_OF_DAY) + "";
        String minuteString = (calendar.get(Calendar.MINUTE) < 10)
                ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE) + "";

        // The resource string is a format with one placeholder, which receives the "HH:mm" text.
        String dialogText = String.format(context.getString(R.string.dialog_text_wake_up), hourString + ":" + minuteString);
        dialogComponent.displaySingleChoiceErrorDialog(context,
                context.getString(R.string.dialog_title_dialog_wake_up),
                dialogText,
                context.getString(R.string.dialog_positive_ok),
                new SingleChoiceListener() {
                    @Override
                    public void onPositive() {
                        // Only the positive button stops the music from this dialog.
                        navigatorListener.requestStopMusicPlayer();
                    }
                });
    }

    public void startConnection() {
        bluetoothRepository.startConnecting();
    }

    /**
     * The repository keeps this listener for Bluetooth responses.
     */
    public void setOnBluetoothResponseListener(OnBluetoothResponseListener onBluetoothResponseListener) {
        bluetoothRepository.setOnBluetoothResponseListener(onBluetoothResponseListener);
    }

    public void disconnectLamps() {
        bluetoothRepository.disconnectLamps();
    }

    public String getAlarm() {
        return contentRepository.getSavedAlarm();
    }

    public void removeAlarm() {
        contentRepository.deleteAlarm();
    }

    public void addLampToServer(String address) {
        contentRepository.createOrUpdateLamp(address);
    }

    /**
     * subscribeOn moves the check to the IO scheduler, and observeOn returns results to the main
     * thread so the view call is safe for the UI. Completion and errors are ignored, so a failed
     * check shows nothing.
     */
    public void checkUpdateForLamp(final String address) {
        Observable<Boolean> updatedObservable = contentRepository.checkUpdateForLamp(address);

        updatedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // A false value means the lamp is up to date, and nothing is shown.
                    @Override
                    public void onNext(Boolean update) {
                        // If the lamp is not up to date we display a dialog
                        if (update) view.displayUpdateDialog(address);
                    }
                });
    }
}
