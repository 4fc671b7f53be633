package com.welvaria.holi.presentation.presenter;

import android.content.Context;

import com.welvaria.holi.R;
import com.welvaria.holi.data.manager.bluetooth.OnUpdateResponseListener;
import com.welvaria.holi.data.repository.BluetoothRepository;
import com.welvaria.holi.data.repository.ContentRepository;
import com.welvaria.holi.presentation.component.dialog.DialogComponent;
import com.welvaria.holi.presentation.component.dialog.DualChoiceListener;
import com.welvaria.holi.presentation.component.dialog.SingleChoiceListener;
import com.welvaria.holi.presentation.ui.view.viewinterface.UpdateActivityView;

/**
 * Presenter for the firmware update screen. setUpdateActivityView must be called before any dialog
 * is confirmed, because every OK or Leave handler calls view.endActivity() and would otherwise
 * throw a NullPointerException.
 */
public class UpdatePresenter {

    private BluetoothRepository bluetoothRepository;
    private ContentRepository contentRepository;
    private DialogComponent dialogComponent;

    private UpdateActivityView view;

    /**
     * Instantiates a new Update presenter.
     *
     * @param bluetoothRepository the bluetooth repository
     * @param contentRepository   the content repository
     * @param dialogComponent     the dialog component
     */
    public UpdatePresenter(BluetoothRepository bluetoothRepository, ContentRepository contentRepository, DialogComponent dialogComponent){
        this.bluetoothRepository = bluetoothRepository;
        this.contentRepository = contentRepository;
        this.dialogComponent = dialogComponent;
    }

    /**
     * Update device.
     *
     * @param address the address
     */
    public void updateDevice(String address){
        // Starts the update on whatever address it is given. The empty-address check is done only
        // on the dialog path in displayImportantCheckDialog.
        bluetoothRepository.startUpdating(address);
    }

    /**
     * Sets update activity view.
     *
     * @param view the view
     */
    public void setUpdateActivityView(UpdateActivityView view){
        this.view = view;
    }

    /**
     * Set bluetooth repository's update response listener
     *
     * @param listener the listener
     */
    public void setOnUpdateResponseListener(OnUpdateResponseListener listener){
        // The listener is stored on the repository, not on this presenter, so it receives update
        // responses for as long as the repository keeps it.
        bluetoothRepository.setOnUpdateResponseListener(listener);
    }

    /**
     * Sets context for parser.
     *
     * @param context the context
     */
    public void setContextForParser(Context context){
        bluetoothRepository.setContextForParser(context);
    }

    /**
     * Dialog check before starting update
     *
     * @param context the context
     * @param address the address
     */
    public void displayImportantCheckDialog(final Context context, final String address){
        dialogComponent.displaySingleChoiceSuccessDialog(
                context,
                context.getResources().getString(R.string.dialog_title_update_final_step),
                context.getResources().getString(R.string.dialog_text_update_final_step),
                context.getResources().getString(R.string.dialog_positive_ok),
                new SingleChoiceListener() {
                    @Override
                    public void onPositive() {

                        // An empty address dismisses the dialog without starting anything. A null
                        // address throws here, because equals is called on it.
                        if(!address.equals("")){
                            // The parser context is set before the update starts, so the
                            // repository already has it when startUpdating runs.
                            setContextForParser(context);
                            updateDevice(address);
                        }
                    }
                });
    }

    /**
     * Dialog display if an error occured
     *
     * @param context the context
     */
    public void displayErrorDuringUpdateDialog(final Context context){
        dialogComponent.displaySingleChoiceErrorDialog(
                context,
                context.getResources().getString(R.string.dialog_title_update_error),
                context.getResources().getString(R.string.dialog_text_update_error),
                context.getResources().getString(R.string.dialog_positive_ok),
                new SingleChoiceListener() {
                    @Override
                    public void onPositive() {
                        // Confirming the error closes the update screen. There is no retry from
                        // here.
                        view.endActivity();
                    }
                });
    }

    /**
     * Display dialog stating update went smoothly
     * And send update to server
     *
     * @param context the context
     * @param address the address
     */
    public void displayUpdateSuccessDialog(final Context context, final String address){

        // Sending update to server
        contentRepository.sendFirmwareUpdateToServer(address, bluetoothRepository.getFirmwareVersionForLamp(address));

        // The server report above is sent before this dialog appears, whether or not the user ever
        // taps OK.
        dialogComponent.displaySingleChoiceSuccessDialog(
                context,
                context.getResources().getString(R.string.dialog_title_update_done),
                context.getResources().getString(R.string.dialog_text_update_done),
                context.getResources().getString(R.string.dialog_positive_ok),
                new SingleChoiceListener() {
                    @Override
                    public void onPositive() {
                        view.endActivity();
                    }
                });
    }

    /**
     * Displays two choices ; leave or stay
     *
     * @param context the context
     */
    public void displayDualChoiceLeaveOrStayDialog(final Context context){
        // Leave (positive) closes the update screen. Stay (negative) only dismisses the dialog,
        // and the update screen stays open.
        dialogComponent.displayMultipleChoiceDialog(
                context,
                context.getResources().getString(R.string.dialog_title_update_watch_out),
                context.getResources().getString(R.string.dialog_text_update_watch_out),
                context.getResources().getString(R.string.dialog_positive_leave),
                context.getResources().getString(R.string.dialog_negative_stay),
                new DualChoiceListener() {
                    @Override
                    public void onPositive() {
                        view.endActivity();
                    }

                    @Override
                    public void onNegative() {
                        // Do nothing
                    }
                });
    }
}
