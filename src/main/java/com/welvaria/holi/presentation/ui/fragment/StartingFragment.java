/*
 * Shows each connected lamp as a tappable item in a horizontal row and keeps that row in step with
 * Bluetooth results. A new StartingPresenter is made with each view; it fills the row through
 * updateLampList and displayPlaceHolder. Results passed to onResultReceived add, remove or update
 * entries, matched by lamp address. lampList mirrors the row and is used to look up lamps for
 * state changes and for the info dialog, while every change to the views is posted to the UI
 * thread. The options menu is rebuilt on each connect or disconnect, so its info item shows only
 * while the presenter reports a connected device.
 */
package com.welvaria.holi.presentation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.BluetoothCommandResult;
import com.welvaria.holi.data.entity.Lamp;
import com.welvaria.holi.presentation.presenter.StartingPresenter;
import com.welvaria.holi.presentation.ui.view.LampImageView;
import com.welvaria.holi.presentation.ui.view.viewinterface.StartingView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*************************************************************************************************************
 * This fragment is displayed on start up, it is the first screen the user sees
 *************************************************************************************************************/
public class StartingFragment extends Fragment implements OnHoliActivityMessageTransferred, StartingView {

    //Relevant objects
    @BindView(R.id.fragment_holi_lamp_list)
    LinearLayout linearHorizontalLayout;
    @BindView(R.id.fragment_holi_lamp_list_placeholder)
    TextView searchingText;
    @BindView(R.id.fragment_holi_version)
    TextView versionNumber;
    /**
     * Replaced in each onCreateView, so its callbacks always reach the current view hierarchy.
     */
    private StartingPresenter startingPresenter;
    /**
     * Holds one entry per lamp address; every lookup compares addresses with equals and takes the
     * first match.
     */
    private List<LampImageView> lampList;

    /**
     * The arguments Bundle is empty, so getArguments is non-null but carries no values.
     */
    public static StartingFragment newInstance() {
        Bundle args = new Bundle();
        StartingFragment fragment = new StartingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bluetooth callbacks change it while the menu reads it on the UI thread.
        lampList = new CopyOnWriteArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_starting, container, false);

        ButterKnife.bind(this, view);

        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
        // fragment.
        setHasOptionsMenu(true);

        // A new presenter is made each time the view is created, while lampList lives from
        // onCreate and is emptied in onViewCreated.
        startingPresenter = new StartingPresenter(SmartLampApplication.getInstance().getBluetoothRepository(),
                SmartLampApplication.getInstance().getContentRepository());

        // Must come before initializeList in onViewCreated, or the presenter's callbacks would
        // have no view to reach.
        startingPresenter.setView(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Set up the views
        versionNumber.setText("2.0.5");
        // Runs after ButterKnife binding, because the presenter calls back into updateLampList and
        // displayPlaceHolder, which touch the bound views. The views of an earlier view go first.
        lampList.clear();
        startingPresenter.initializeList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //Bluetooth callbacks
    public void onLampConnected(final String address) {
        //Inflate the new lamp layout and configure the on click listener
        try {
            // A lamp already listed is not added again (initializeList runs after every
            // disconnect, also of another lamp).
            for (LampImageView lampInList : lampList) {
                // Addresses are compared with equals, so the same lamp reported twice keeps a
                // single item.
                if (lampInList.getLampAddress().equals(address))
                    return;
            }
            // Inflated with attachToRoot false: the parent only supplies layout params, and the
            // item is attached later on the UI thread. If the fragment is detached and getContext
            // or getActivity is null, the NullPointerException is caught and the method ends
            // quietly.
            final LampImageView lamp = (LampImageView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_starting_lamp_item,
                    linearHorizontalLayout,
                    false);

            lamp.setContext(getActivity());
            lamp.setLampAddress(address);
            // Starts as off; the status request at the end of this method lets a STATE result set
            // the real state.
            lamp.setState(false);

            // A tap never changes the shown state itself. If the lamp shows on, the music timer is
            // stopped and OFF is sent, otherwise ON is sent. Either way a status request follows,
            // and its STATE result updates the item through onStateChanged.
            lamp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lamp.isState()) {
                        startingPresenter.stopMusicTimer();
                        startingPresenter.sendMessageOFF(lamp.getLampAddress());
                    } else {
                        startingPresenter.sendMessageON(lamp.getLampAddress());
                    }
                    startingPresenter.sendMessageStatus(lamp.getLampAddress());
                }
            });

            // The lamp goes into the list before its view is attached, so a STATE result that
            // arrives early can still find it.
            lampList.add(lamp);

            //Views can only be changed on the UI thread, so the lamp is added from a runnable.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchingText.setVisibility(View.GONE);
                    linearHorizontalLayout.addView(lamp);
                }
            });

            // Asks the new lamp for its current state, which is answered as a STATE result.
            startingPresenter.sendMessageStatus(address);
        } catch (NullPointerException ignored) {

        }

    }

    /**
     * Removes the first item with this address from the row and from lampList, then reloads the
     * list from the presenter. The reload runs even when no lamp matched. Lamps that are still
     * listed are skipped by the duplicate check in onLampConnected.
     */
    public void onLampDisconnected(final String address) {
        LampImageView lampToRemove = null;

        for (LampImageView lampInList : lampList) {
            if (lampInList.getLampAddress().equals(address)) {
                lampToRemove = lampInList;
                break;
            }
        }

        if (lampToRemove != null) {
            final LampImageView finalLampToRemove = lampToRemove;
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linearHorizontalLayout.removeView(finalLampToRemove);
                    }
                });
            } catch (NullPointerException ignored) {

            }

            // The list entry is removed at once while the view removal is only posted, so later
            // lookups miss the lamp even if its view is still on screen.
            lampList.remove(lampToRemove);
        }

        try {
            // Any exception from the reload is swallowed, leaving the row as it is.
            startingPresenter.initializeList();
        } catch (Exception ignored) {

        }
    }

    /**
     * Only the first lamp with this address is updated; an address that is not listed is ignored.
     */
    public void onStateChanged(final String address, final boolean state) {

        LampImageView lampToChangeState = null;

        for (LampImageView lampInList : lampList) {
            if (lampInList.getLampAddress().equals(address)) {
                lampToChangeState = lampInList;
                break;
            }
        }

        if (lampToChangeState != null) {
            lampToChangeState.setState(state);
        }
    }

    @Override
    public void onResultReceived(BluetoothCommandResult result) {
        // Only these four result types are handled; any other type falls through the switch and
        // does nothing.
        switch (result.getType()) {
            case CONNECTED:
                try {
                    // Rebuilding the menu re-runs onCreateOptionsMenu, so the info item's
                    // visibility follows the new connection count.
                    getActivity().invalidateOptionsMenu();
                } catch (Exception ignored) {

                }
                onLampConnected(result.getAddress());
                break;
            case DISCONNECTED:
                try {
                    getActivity().invalidateOptionsMenu();
                } catch (Exception ignored) {

                }
                onLampDisconnected(result.getAddress());
                break;
            case STATE:
                final String address = result.getAddress();
                // Only the second byte of the result matters: a byte of 1 gives on, any other
                // value such as 0 gives off. The array must hold at least two bytes.
                final boolean state = result.getResult()[1] == 1;
                onStateChanged(address, state);
                break;
            case TOO_MANY_LAMPS_PAIRED:
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Pressing OK finishes the activity and then opens the system
                            // Bluetooth settings screen.
                            MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                                    .title(R.string.dialog_title_too_many_lamps)
                                    .content(R.string.dialog_text_too_many_lamps)
                                    .positiveText(R.string.dialog_positive_ok)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            getActivity().finish();
                                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                        }
                                    })
                                    .autoDismiss(true)
                                    .build();
                            materialDialog.show();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void updateLampList(Lamp lamp) {
        // Routed through onLampConnected so that the duplicate check, the hiding of the
        // placeholder and the status request all apply.
        onLampConnected(lamp.getAddress());
    }

    @Override
    public void displayPlaceHolder() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hidden again by onLampConnected when the next lamp item is added.
                    searchingText.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ignored) {

        }
    }

    //Options menu methods
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_starting_menu, menu);

        // The info item is hidden when no device is connected, because its dialog would have
        // nothing to list.
        if (!startingPresenter.isConnectedToAtLeastOneDevice()) {
            MenuItem item = menu.findItem(R.id.start_info);
            item.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True marks the info item as handled; other items take the superclass result.
        boolean returnValue = true;

        switch (item.getItemId()) {
            case R.id.start_info:
                // Builds one line per address the presenter reports as connected. A line is marked
                // connected only if lampList also holds an item with that address. For example,
                // with addresses A and B reported and only A listed, the lines read A plus the
                // connected text and B plus the disconnected text.
                List<String> listContent = new ArrayList<>();
                String listItem;

                List<String> addressesConnected = startingPresenter.getConnectedAddresses();

                for (String address : addressesConnected) {
                    boolean isConnected = false;
                    for (LampImageView lamp : lampList) {
                        if (address.equals(lamp.getLampAddress())) {
                            isConnected = true;
                            break;
                        }
                    }
                    if (isConnected) {
                        listItem = address + getString(R.string.dialog_text_lamp_is_connected);
                    } else {
                        listItem = address + getString(R.string.dialog_text_lamp_is_disconnected);
                    }
                    listContent.add(listItem);
                }

                //Use of the Material Dialogs library
                MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_title_lamp_details)
                        .items(listContent)
                        .positiveText(R.string.dialog_positive_ok)
                        .autoDismiss(true)
                        .build();
                materialDialog.show();

                break;
            default:
                // Any item other than the info item is passed on to the default Fragment handling.
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }
}
