/*
 * Hosts the app's bottom-navigation screen. onCreate binds views, builds a HoliPresenter from the
 * application's shared repositories, registers itself as the presenter's view and Bluetooth
 * listener, and picks the first fragment through a HoliNavigator; the intent action chooses
 * between the wake-up screen and the starting screen. Bluetooth results come back through
 * onResultReceived, which registers newly connected lamps and checks them for updates before
 * handing every result to the navigator. The presenter opens its connection in onStart and
 * disconnects lamps in onDestroy.
 */
package com.welvaria.holi.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.BluetoothCommandResult;
import com.welvaria.holi.data.manager.bluetooth.OnBluetoothResponseListener;
import com.welvaria.holi.presentation.navigator.HoliNavigator;
import com.welvaria.holi.presentation.navigator.listener.HoliNavigatorListener;
import com.welvaria.holi.presentation.presenter.HoliPresenter;
import com.welvaria.holi.presentation.ui.view.viewinterface.HoliActivityView;

public class HoliActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, OnBluetoothResponseListener, HoliNavigatorListener, HoliActivityView {

    /**
     * Filled in by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.navigation)
    BottomNavigationView bottomNavigationView;

    private HoliPresenter holiActivityPresenter;

    private HoliNavigator navigator;

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holi);

        ButterKnife.bind(this);
        // Kept so the Runnable below can pass the activity as a Context to the presenter.
        context = this;

        // Registered before any selection is made, so setSelectedItemId in the alarm branch goes
        // through onNavigationItemSelected just as a tap would.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // The view and the Bluetooth listener are attached right after construction, before
        // startConnection in onStart can produce results.
        holiActivityPresenter = new HoliPresenter(SmartLampApplication.getInstance().getBluetoothRepository(), SmartLampApplication.getInstance().getContentRepository(), SmartLampApplication.getInstance().getDialogComponent(), this);
        holiActivityPresenter.setView(this);
        holiActivityPresenter.setOnBluetoothResponseListener(this);

        // Init fragment
        navigator = new HoliNavigator(this);

        // Opened from the alarm: show the wake up screen, otherwise the starting one
        String action = getIntent().getAction();

        // The action must match this string exactly; any other or missing action falls through to
        // the starting fragment.
        if (action != null && action.equals("com.welvaria.holi.presentation.io.AlarmBroadcastReceiver.DISPLAY_WAKE_UP_DIALOG")) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order: the alarm is removed first, then the wake-up tab is selected, the
                        // fragment is shown, and the wake-up dialog opens on top of it.
                        holiActivityPresenter.removeAlarm();
                        bottomNavigationView.setSelectedItemId(R.id.navigation_wakeup);
                        navigator.displayWakeUpFragment();
                        holiActivityPresenter.displayWakeUpDialog(context);
                    }
                });
            } catch (NullPointerException ignored) {
            }

        } else {
            navigator.displayStartingFragment();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including a return from UpdateActivity, not only after onCreate.
        holiActivityPresenter.startConnection();
    }

    @Override
    protected void onDestroy() {
        // Disconnect all lamps on application close
        holiActivityPresenter.disconnectLamps();
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Returning true tells BottomNavigationView to mark the item as selected; returning false
        // leaves the current selection unchanged.
        boolean fragmentDisplayed = false;

        // Tapping the tab whose fragment is already loaded does nothing and returns false, as does
        // an item id outside the switch.
        if (!navigator.isFragmentAlreadyLoaded(item.getItemId())) {
            switch (item.getItemId()) {
                case R.id.navigation_starting:
                    navigator.displayStartingFragment();
                    fragmentDisplayed = true;
                    break;
                case R.id.navigation_collection:
                    navigator.displayCollectionFragment();
                    fragmentDisplayed = true;
                    break;
                case R.id.navigation_music:
                    navigator.displayMusicFragment();
                    fragmentDisplayed = true;
                    break;
                case R.id.navigation_wakeup:
                    navigator.displayWakeUpFragment();
                    fragmentDisplayed = true;
                    break;
            }

            return fragmentDisplayed;
        }

        return false;
    }


    @Override
    public void onResultReceived(BluetoothCommandResult result) {
        // Only CONNECTED results trigger the server registration and the update check; every
        // result type, CONNECTED included, is still forwarded to the navigator afterwards.
        if (result.getType() == BluetoothCommandResult.Type.CONNECTED) {
            holiActivityPresenter.addLampToServer(result.getAddress());
            holiActivityPresenter.checkUpdateForLamp(result.getAddress());
        }
        navigator.dispatchBluetoothCommandResult(result);
    }

    @Override
    public void requestStopMusicPlayer() {
        navigator.stopMusicPlayer();
    }

    @Override
    public void addLampToConnectedList(String address) {

    }

    @Override
    public void displayUpdateDialog(final String address) {
        // No update offer is shown while the music fragment is loaded. The address is passed to
        // UpdateActivity under the "address" key, which UpdateActivity reads back; the negative
        // button just closes the dialog through autoDismiss.
        if (!navigator.isFragmentAlreadyLoaded(R.id.navigation_music)) {
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_title_update_available)
                    .content(R.string.dialog_text_update_available)
                    .positiveText(R.string.dialog_positive_yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(HoliActivity.this, UpdateActivity.class);
                            intent.putExtra("address", address);
                            startActivity(intent);
                        }
                    })
                    .negativeText(R.string.dialog_negative_no)
                    .autoDismiss(true)
                    .build()
                    .show();
        }
    }
}
