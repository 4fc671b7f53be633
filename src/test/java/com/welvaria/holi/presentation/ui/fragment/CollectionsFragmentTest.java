package com.welvaria.holi.presentation.ui.fragment;

import static com.welvaria.holi.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.parse.ParseUser;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.TestSupport;
import com.welvaria.holi.data.engine.FrameEngineImpl;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.data.entity.collection.ambiance.ColorCycle;
import com.welvaria.holi.data.entity.collection.ambiance.ColorEntity;
import com.welvaria.holi.presentation.ui.activity.DynamicColorPickerActivity;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.LampStandIn;

@RunWith(RobolectricTestRunner.class)
public class CollectionsFragmentTest {

    /**
     * Set by each test; every helper reads its views from it.
     */
    private HoliActivity activity;

    private CollectionsFragment openCollections() {
        activity.findViewById(R.id.navigation_collection).performClick();
        TestSupport.idle(200);
        // The cast fails if the content container holds any other fragment after the 200 ms idle.
        return (CollectionsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The row of the row-th collection. */
    private View row(int row) {
        RecyclerView list = activity.findViewById(R.id.fragment_collections_recyclerview);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so a row off
        // screen has to be scrolled into view first.
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** The tile of the index-th ambiance in the row-th collection. */
    private View tile(int row, int index) {
        // In row 0, index 0 is the add tile and custom ambiances follow from index 1, as the
        // delete and picker tests rely on.
        return ((ViewGroup) row(row).findViewById(R.id.fragment_collections_smarteffect_scrollview)).getChildAt(index);
    }

    /** The current user's Product row for the lamp, read with the master key. */
    private static JsonObject product() throws Exception {
        // Both the lamp's MAC address and the user pointer must match, so another user's row for
        // the same lamp is not picked up.
        String where = "{\"mac_address\":\"" + TestSupport.LAMP_ADDRESS + "\",\"user_id\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\""
                + ParseUser.getCurrentUser().getObjectId() + "\"}}";
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/classes/Product?where=" + URLEncoder.encode(where, "UTF-8")).openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "smartlamp-master-key");
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream())) {
            JsonArray rows = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("results");
            return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
        }
    }

    @Test
    public void tappingAnAmbianceSendsKeepsAndReportsIt() throws Exception {
        LampStandIn lamp = TestSupport.pairLamp();
        activity = TestSupport.startHoli(lamp);
        openCollections();
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_collections_placeholder).getVisibility());
        assertEquals("White", ((TextView) row(1).findViewById(R.id.fragment_collections_title)).getText().toString());
        // Any failure while reading the server counts as not ready yet.
        assertTrue(waitFor(() -> { try { return product() != null; } catch (Exception e) { return false; } }, 5000));

        tile(1, 0).performClick();
        // Collection 1, ambiance 0 is the tile tapped just above.
        Ambiance warmWhite = SmartLampApplication.getInstance().getContentRepository().getCollections().get(1).getAllAmbiances().get(0);
        assertTrue(waitFor(() -> lamp.lastFrame(0x01) != null, 3000));
        assertArrayEquals(FrameEngineImpl.createAmbiance(warmWhite), lamp.lastFrame(0x01));
        assertEquals(View.VISIBLE, tile(1, 0).findViewById(R.id.fragment_collection_list_item_selected).getVisibility());
        // Mode 0 is MODE_PRIVATE; the id is stored as a string, the title and thumbnail as they
        // are.
        SharedPreferences prefs = activity.getSharedPreferences("Smartlamp-Spotify", 0);
        assertEquals(String.valueOf(warmWhite.getId()), prefs.getString("ambiance_id", null));
        assertEquals(warmWhite.getTitle(), prefs.getString("ambiance_title", null));
        assertEquals(warmWhite.getThumbnail(), prefs.getString("ambiance_thumbnail", null));
        RecyclerView list = activity.findViewById(R.id.fragment_collections_recyclerview);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last); // the rows' holders are reused for other rows
        TestSupport.idle(100);
        // After the scroll the tile is looked up again, so the selected marker is checked on the
        // holder now showing the last row.
        tile(last, 0).performClick();
        assertEquals(View.VISIBLE, tile(last, 0).findViewById(R.id.fragment_collection_list_item_selected).getVisibility());
        assertTrue(waitFor(() -> {
            try {
                // A missing field gives a null primitive, and the resulting exception is caught
                // below, so the wait just retries.
                JsonPrimitive value = product().getAsJsonPrimitive("current_ambiance");
                return value.isNumber() && value.getAsInt() == warmWhite.getId();
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void withoutALampThePlaceholderShows() throws Exception {
        TestSupport.newUser();
        // No lamp is paired here, so HoliActivity is built directly rather than through startHoli.
        activity = Robolectric.buildActivity(HoliActivity.class).setup().get();
        openCollections();
        TextView placeholder = activity.findViewById(R.id.fragment_collections_placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals("Connect a lamp to use this screen.", placeholder.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_collections_recyclerview).getVisibility());
    }

    @Test
    public void settingsBarsResendTheAmbianceModified() throws Exception {
        LampStandIn lamp = TestSupport.pairLamp();
        activity = TestSupport.startHoli(lamp);
        openCollections();
        tile(1, 0).performClick();
        Ambiance warmWhite = SmartLampApplication.getInstance().getContentRepository().getCollections().get(1).getAllAmbiances().get(0);

        shadowOf(activity).clickMenuItem(R.id.collection_settings);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(warmWhite.getTitle(), ((TextView) dialog.getCustomView().findViewById(R.id.fragment_collection_settings_title)).getText().toString());
        SeekBar brightness = dialog.getCustomView().findViewById(R.id.fragment_collection_settings_brightness);
        SeekBar timer = dialog.getCustomView().findViewById(R.id.fragment_collection_settings_timer);
        assertEquals(99, brightness.getMax()); // 100 would divide by zero
        brightness.setProgress(49);
        // setProgress alone does not call onStopTrackingTouch, so the release is fired by hand;
        // the expected arguments are each bar's progress plus one, 49 giving 50 here.
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertTrue(waitFor(() -> Arrays.equals(FrameEngineImpl.createAmbiance(warmWhite, 50, 101), lamp.lastFrame(0x01)), 3000));
        timer.setProgress(0);
        // Timer progress 0 gives 1, while brightness keeps the 50 set just before.
        shadowOf(timer).getOnSeekBarChangeListener().onStopTrackingTouch(timer);
        assertTrue(waitFor(() -> Arrays.equals(FrameEngineImpl.createAmbiance(warmWhite, 50, 1), lamp.lastFrame(0x01)), 3000));
    }

    @Test
    public void deleteModeRemovesACustomAmbiance() throws Exception {
        LampStandIn lamp = TestSupport.pairLamp();
        activity = TestSupport.startHoli(lamp);
        Ambiance mine = new Ambiance(0, "Mine", "ambiance_randoms");
        // Added through the repository before the screen opens, so it already shows as tile 1 of
        // row 0.
        SmartLampApplication.getInstance().getContentRepository().addCustomAmbiance(mine);
        openCollections();
        assertTrue(customFile().contains("\"Mine\""));

        shadowOf(activity).clickMenuItem(R.id.collection_remove);
        TestSupport.idle(100);
        // Delete mode puts the remove marker on the custom tile, and a tap then deletes rather
        // than selects it.
        assertEquals(View.VISIBLE, tile(0, 1).findViewById(R.id.fragment_collection_list_item_remove).getVisibility());
        tile(0, 1).performClick();
        TestSupport.idle(100);
        // Only the add tile is left in row 0, and the entry is also gone from the saved file.
        assertEquals(1, ((ViewGroup) row(0).findViewById(R.id.fragment_collections_smarteffect_scrollview)).getChildCount());
        assertFalse(customFile().contains("\"Mine\""));
    }

    @Test
    public void addTileCreatesACustomAmbianceInThePicker() throws Exception {
        LampStandIn lamp = TestSupport.pairLamp();
        activity = TestSupport.startHoli(lamp);
        openCollections();
        tile(1, 0).performClick();
        DynamicColorPickerActivity picker = openPicker();
        // The array reference is kept to tell a newly sent frame from this one.
        byte[] first = lamp.lastFrame(0x01);
        assertEquals(0, first[3]); // the picker's ambiance has id 0

        View left = picker.findViewById(R.id.leftSelect_frameLayout);
        // Drags from x 100 to x -2000, far beyond the left edge of the view; the arguments are
        // down time, event time, action, x, y and meta state.
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -2000, 100, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -2000, 100, 0));
        int c = picker.getColorLeft();
        // Expected LED bytes: the chosen colour as a one-colour cycle at alpha 255, encoded with
        // getEncodedColorForCycle(0, 100).
        List<Integer> led = new Ambiance(0, "", "", Collections.singletonList(new ColorCycle(Collections.singletonList(new ColorEntity(
                Color.red(c), Color.green(c), Color.blue(c), 255)))), Collections.<Integer>emptyList()).getEncodedColorForCycle(0, 100);
        // Compares references, so any newly sent frame array ends the wait.
        assertTrue(waitFor(() -> lamp.lastFrame(0x01) != first, 3000));
        byte[] moved = lamp.lastFrame(0x01);
        // Bytes 18 to 20 of the frame must equal the first three encoded values.
        for (int i = 0; i < 3; i++) assertEquals(led.get(i).byteValue(), moved[18 + i]);

        picker.findViewById(R.id.button_effects).performClick();
        TestSupport.idle(100);
        MaterialDialog effects = (MaterialDialog) ShadowDialog.getLatestDialog();
        effects.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick(); // Twist
        assertTrue(waitFor(() -> lamp.lastFrame(0x01)[10] == 9, 3000)); // twist: 9 steps of 20
        assertEquals(20, lamp.lastFrame(0x01)[16]);
        effects.getActionButton(DialogAction.POSITIVE).performClick();

        picker.findViewById(R.id.button_save).performClick();
        MaterialDialog save = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save ambiance", save.getTitleView().getText().toString());
        // Going from "x" to "" is a real change to an empty name, which triggers the validation.
        save.getInputEditText().setText("x");
        save.getInputEditText().setText("");
        assertEquals("The name cannot be empty", save.getInputEditText().getError().toString());
        assertFalse(save.getActionButton(DialogAction.POSITIVE).isEnabled());
        save.getInputEditText().setText("WARM white");
        // A name that clashes with an existing ambiance is refused, keeping the save button
        // disabled.
        assertEquals("This name is already taken", save.getInputEditText().getError().toString());
        assertFalse(save.getActionButton(DialogAction.POSITIVE).isEnabled());
        save.getInputEditText().setText("My mood");
        save.getActionButton(DialogAction.POSITIVE).performClick();
        // A valid name closes the picker with RESULT_OK and the new ambiance as JSON in the
        // "result" extra.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        Ambiance created = new Gson().fromJson(result.getStringExtra("result"), Ambiance.class);
        assertEquals("My mood", created.getTitle());
        // Robolectric does not deliver results on its own, so the result goes back to HoliActivity
        // paired with the intent that started the picker.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        TestSupport.idle(100);
        // The saved ambiance appears right after the add tile and is written to the custom file.
        assertEquals("My mood", ((TextView) tile(0, 1).findViewById(R.id.fragment_collection_list_item_title)).getText().toString());
        assertTrue(customFile().contains("\"My mood\""));

        picker = openPicker();
        picker.findViewById(R.id.button_previous).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, shadowOf(picker).getResultIntent());
        // After a cancel from the previous button, the lamp must be sent "My mood" again.
        assertTrue(waitFor(() -> Arrays.equals(FrameEngineImpl.createAmbiance(created), lamp.lastFrame(0x01)), 3000));
        picker = openPicker();
        // The system back key cancels in the same way.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    /**
     * Written by openPicker and read by the add test when it passes picker results back.
     */
    private Intent started;

    /** Taps the "add" tile and starts the picker it asks for, as the system would. */
    private DynamicColorPickerActivity openPicker() {
        tile(0, 0).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DynamicColorPickerActivity.class.getName(), next.intent.getComponent().getClassName());
        // Only the low 16 bits are compared because the support library packs the fragment's index
        // into the upper bits of a fragment's request code.
        assertEquals(1, next.requestCode & 0xFFFF);
        started = next.intent;
        DynamicColorPickerActivity picker = Robolectric.buildActivity(DynamicColorPickerActivity.class, started).setup().get();
        // Waits 300 ms so the picker's start-up work has run before the test reads its frames and
        // views.
        TestSupport.idle(300);
        return picker;
    }

    private String customFile() throws Exception {
        // The custom ambiances file sits in the app's files directory; the whole file is read as
        // text.
        return new String(Files.readAllBytes(new File(activity.getFilesDir(), "customAmbiances.json").toPath()));
    }
}
