package com.welvaria.holi.presentation.ui.activity;

import static com.welvaria.holi.TestSupport.LAMP_ADDRESS;
import static com.welvaria.holi.TestSupport.pairLamp;
import static com.welvaria.holi.TestSupport.startHoli;
import static com.welvaria.holi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.TestSupport;
import com.welvaria.holi.data.entity.BluetoothCommandResult;
import com.welvaria.holi.presentation.ui.fragment.CollectionsFragment;
import com.welvaria.holi.presentation.ui.fragment.StartingFragment;
import com.welvaria.holi.presentation.ui.fragment.WakeUpFragment;
import com.welvaria.holi.presentation.ui.fragment.music.MusicFragment;
import com.welvaria.holi.presentation.ui.view.LampImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.LampStandIn;

@RunWith(RobolectricTestRunner.class)
public class HoliActivityTest {

    @After
    public void stopLamps() {
        // Ends this app's connection loop and socket, so they do not reach into the next test.
        SmartLampApplication.getInstance().getBluetoothRepository().disconnectLamps();
    }

    /**
     * Polls for up to 5 seconds. If the wait times out, the cast or the title assertion below
     * fails the test instead of returning the wrong dialog.
     */
    private static MaterialDialog dialogTitled(String title) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && title.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()), 5000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, dialog.getTitleView().getText().toString());
        return dialog;
    }

    private static List<ParseObject> products() {
        try {
            return ParseQuery.getQuery("Product").whereEqualTo("mac_address", LAMP_ADDRESS).find();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aConnectedLampIsRegisteredPrivateToTheUser() throws Exception {
        startHoli(pairLamp());
        // The row does not appear at once after connecting, so the test polls for it.
        assertTrue(waitFor(() -> !products().isEmpty(), 5000));
        ParseObject product = products().get(0);
        assertEquals(ParseUser.getCurrentUser().getObjectId(), product.getParseUser("user_id").getObjectId());
        assertFalse(product.getACL().getPublicReadAccess());
        assertTrue(product.getACL().getWriteAccess(ParseUser.getCurrentUser()));
    }

    @Test
    public void aLampNotUpToDateOffersTheUpdate() throws Exception {
        // The user and an outdated Product row exist before the lamp is paired and the activity
        // built, so the activity finds the row when it checks the lamp.
        ParseUser user = TestSupport.newUser();
        ParseObject product = new ParseObject("Product");
        product.put("mac_address", LAMP_ADDRESS);
        product.put("is_up_to_date", false);
        // An ACL owned by the user, matching the private rows the app creates itself.
        product.setACL(new ParseACL(user));
        product.save();
        pairLamp();
        HoliActivity activity = Robolectric.buildActivity(HoliActivity.class).setup().get();

        dialogTitled("Update available").getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the dialog starts UpdateActivity with the lamp's address in the address extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(LAMP_ADDRESS, intent.getStringExtra("address"));
    }

    @Test
    public void bottomNavigationShowsTheFourScreens() {
        HoliActivity activity = Robolectric.buildActivity(HoliActivity.class).setup().get();
        // Parallel arrays: clicking items[i] must put a fragment of type screens[i] into
        // R.id.content.
        int[] items = {R.id.navigation_collection, R.id.navigation_music, R.id.navigation_wakeup, R.id.navigation_starting};
        Class<?>[] screens = {CollectionsFragment.class, MusicFragment.class, WakeUpFragment.class, StartingFragment.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // Idling lets the fragment transaction commit before the check.
            TestSupport.idle(100);
            assertEquals(screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Tapping the item that is already selected must keep the same fragment instance rather
        // than replace it.
        activity.findViewById(R.id.navigation_starting).performClick();
        TestSupport.idle(100);
        assertSame(shown, activity.getSupportFragmentManager().findFragmentById(R.id.content));
    }

    @Test
    public void tappingTheLampSwitchesItAndShowsItsState() throws Exception {
        LampStandIn lamp = pairLamp();
        HoliActivity activity = startHoli(lamp);
        // With a lamp connected the placeholder is gone, and the list's first child is that lamp's
        // view.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_holi_lamp_list_placeholder).getVisibility());
        LampImageView view = (LampImageView) ((ViewGroup) activity.findViewById(R.id.fragment_holi_lamp_list)).getChildAt(0);

        view.performClick();
        // The icon is identified by the resource it was created from and is polled for up to 3
        // seconds.
        assertTrue(waitFor(() -> icon(view) == R.drawable.start_bt_lamp_activated_phone, 3000));
        assertEquals(1, lamp.lastFrame(3)[3]);

        view.performClick();
        assertTrue(waitFor(() -> icon(view) == R.drawable.start_bt_lamp_unactivated_phone, 3000));
        assertFalse(lamp.isOn());
    }

    @Test
    public void anotherLampFailingToConnectLeavesTheLampShownOnce() throws Exception {
        HoliActivity activity = startHoli(pairLamp());
        // A DISCONNECTED result for an address other than the paired lamp's must leave the list
        // with exactly one child.
        activity.onResultReceived(new BluetoothCommandResult("66:77:88:99:AA:BB", BluetoothCommandResult.Type.DISCONNECTED, null));
        TestSupport.idle(100);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_holi_lamp_list)).getChildCount());
    }

    private static int icon(LampImageView view) {
        // Robolectric's shadow records the resource id a drawable was created from, and the icon
        // checks compare that id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withNoLampThePlaceholderShows() {
        // No lamp is paired here, so after idling the list stays empty and the placeholder shows.
        HoliActivity activity = Robolectric.buildActivity(HoliActivity.class).setup().get();
        TestSupport.idle(200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_holi_lamp_list_placeholder).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fragment_holi_lamp_list)).getChildCount());
    }

    @Test
    public void theMenuListsTheLamps() throws Exception {
        HoliActivity activity = startHoli(pairLamp());
        shadowOf(activity).clickMenuItem(R.id.start_info);
        MaterialDialog dialog = dialogTitled("Lamps");
        assertEquals(1, dialog.getItems().size());
        // The one paired lamp gives one row: its address followed by " is connected".
        assertEquals(LAMP_ADDRESS + " is connected", dialog.getItems().get(0).toString());
    }

    @Test
    public void tooManyLampsLeadsToBluetoothSettings() {
        HoliActivity activity = Robolectric.buildActivity(HoliActivity.class).setup().get();
        // The result is fed straight to onResultReceived, so no lamp or Bluetooth state is needed
        // for this dialog.
        activity.onResultReceived(new BluetoothCommandResult(null, BluetoothCommandResult.Type.TOO_MANY_LAMPS_PAIRED, null));

        dialogTitled("Too many lamps").getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Accepting opens the Bluetooth settings and also finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
