package com.welvaria.holi.presentation.ui.fragment;

import static com.welvaria.holi.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.ParseUser;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.TestSupport;
import com.welvaria.holi.data.engine.FrameEngineImpl;
import com.welvaria.holi.data.entity.collection.ambiance.Ambiance;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

import standin.LampStandIn;

@RunWith(RobolectricTestRunner.class)
public class CollectionsFragmentTest {

    private HoliActivity activity;

    private CollectionsFragment openCollections() {
        activity.findViewById(R.id.navigation_collection).performClick();
        TestSupport.idle(200);
        return (CollectionsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The row of the row-th collection. */
    private View row(int row) {
        RecyclerView list = activity.findViewById(R.id.fragment_collections_recyclerview);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** The tile of the index-th ambiance in the row-th collection. */
    private View tile(int row, int index) {
        return ((ViewGroup) row(row).findViewById(R.id.fragment_collections_smarteffect_scrollview)).getChildAt(index);
    }

    /** The current user's Product row for the lamp, read with the master key. */
    private static JsonObject product() throws Exception {
        String where = "{\"mac_address\":\"" + TestSupport.LAMP_ADDRESS + "\",\"user_id\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\""
                + ParseUser.getCurrentUser().getObjectId() + "\"}}";
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/classes/Product?where=" + URLEncoder.encode(where, "UTF-8")).openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "smartlamp-master-key");
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream())) {
            JsonObject answer = new JsonParser().parse(reader).getAsJsonObject();
            return answer.getAsJsonArray("results").size() == 0 ? null : answer.getAsJsonArray("results").get(0).getAsJsonObject();
        }
    }

    @Test
    public void tappingAnAmbianceSendsKeepsAndReportsIt() throws Exception {
        LampStandIn lamp = TestSupport.pairLamp();
        activity = TestSupport.startHoli(lamp);
        openCollections();
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_collections_placeholder).getVisibility());
        assertEquals("White", ((TextView) row(1).findViewById(R.id.fragment_collections_title)).getText().toString());
        assertTrue(waitFor(() -> { try { return product() != null; } catch (Exception e) { return false; } }, 5000));

        tile(1, 0).performClick();
        Ambiance warmWhite = SmartLampApplication.getInstance().getContentRepository().getCollections().get(1).getAllAmbiances().get(0);
        assertTrue(waitFor(() -> lamp.lastFrame(0x01) != null, 3000));
        assertArrayEquals(FrameEngineImpl.createAmbiance(warmWhite), lamp.lastFrame(0x01));
        assertEquals(View.VISIBLE, tile(1, 0).findViewById(R.id.fragment_collection_list_item_selected).getVisibility());
        assertEquals(String.valueOf(warmWhite.getId()), activity.getSharedPreferences("Smartlamp-Spotify", 0).getString("ambiance_id", null));
        assertTrue(waitFor(() -> { try { return product().get("current_ambiance").getAsInt() == warmWhite.getId(); } catch (Exception e) { return false; } }, 5000));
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
        assertEquals(99, brightness.getMax()); // W4: 100 would divide by zero
        brightness.setProgress(49);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertTrue(waitFor(() -> Arrays.equals(FrameEngineImpl.createAmbiance(warmWhite, 50, 101), lamp.lastFrame(0x01)), 3000));
        timer.setProgress(0);
        shadowOf(timer).getOnSeekBarChangeListener().onStopTrackingTouch(timer);
        assertTrue(waitFor(() -> Arrays.equals(FrameEngineImpl.createAmbiance(warmWhite, 50, 1), lamp.lastFrame(0x01)), 3000));
    }

    @Test
    public void deleteModeRemovesACustomAmbiance() throws Exception {
        LampStandIn lamp = TestSupport.pairLamp();
        activity = TestSupport.startHoli(lamp);
        Ambiance mine = new Ambiance(0, "Mine", "ambiance_randoms");
        SmartLampApplication.getInstance().getContentRepository().addCustomAmbiance(mine);
        openCollections();
        assertTrue(customFile().contains("\"Mine\""));

        shadowOf(activity).clickMenuItem(R.id.collection_remove);
        TestSupport.idle(100);
        assertEquals(View.VISIBLE, tile(0, 1).findViewById(R.id.fragment_collection_list_item_remove).getVisibility());
        tile(0, 1).performClick();
        TestSupport.idle(100);
        assertEquals(1, ((ViewGroup) row(0).findViewById(R.id.fragment_collections_smarteffect_scrollview)).getChildCount());
        assertFalse(customFile().contains("\"Mine\""));
    }

    private String customFile() throws Exception {
        return new String(Files.readAllBytes(new File(activity.getFilesDir(), "customAmbiances.json").toPath()));
    }
}
