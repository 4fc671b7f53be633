package com.welvaria.holi.presentation.ui.activity;

import static com.welvaria.holi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.parse.ParseUser;
import com.welvaria.holi.R;
import com.welvaria.holi.TestSupport;
import com.welvaria.holi.data.entity.bootloader.Parser;
import com.welvaria.holi.data.entity.bootloader.Record;
import com.welvaria.holi.data.entity.bootloader.RecordType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import standin.LampStandIn;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    /**
     * Paired anew before each test; the tests read its written memory and erased pages, and set
     * its refusal.
     */
    private LampStandIn lamp;
    /**
     * Kept so the happy-path test can push the running screen through pause, stop and restart.
     */
    private ActivityController<UpdateActivity> controller;
    private UpdateActivity activity;

    @Before
    public void pair() {
        lamp = TestSupport.pairLamp();
    }

    /** Logged in with the lamp connected and on the server: the update screen, its final-step dialog confirmed. */
    private void startUpdate() throws Exception {
        TestSupport.startHoli(lamp);
        // Without this row the later checks of is_up_to_date and firmware_version would have
        // nothing to read; product() returns null until the row exists.
        assertTrue(waitFor(() -> product() != null, 10000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtra("address", TestSupport.LAMP_ADDRESS);
        controller = Robolectric.buildActivity(UpdateActivity.class, intent).setup();
        activity = controller.get();
        // The final-step dialog has to be the first one shown, and confirming it with the positive
        // button is what starts the update.
        assertEquals(activity.getString(R.string.dialog_title_update_final_step), title());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static MaterialDialog dialog() {
        // Throws ClassCastException if the latest dialog is not a MaterialDialog, and
        // NullPointerException in title() if no dialog was shown.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String title() {
        return dialog().getTitleView().getText().toString();
    }

    /** The current user's Product row, read with the master key. */
    private static JSONObject product() {
        try {
            // Matches rows whose user_id pointer names the logged-in user; with no current user
            // the NullPointerException is caught below and rethrown.
            String where = "{\"user_id\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + ParseUser.getCurrentUser().getObjectId() + "\"}}";
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/classes/Product?where=" + URLEncoder.encode(where, "UTF-8")).openConnection();
            connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
            connection.setRequestProperty("X-Parse-Master-Key", "smartlamp-master-key");
            try (InputStream in = connection.getInputStream()) {
                JSONArray rows = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("results");
                // Only the first match is used; an empty results array gives null, which the waits
                // treat as not there yet.
                return rows.length() == 0 ? null : rows.getJSONObject(0);
            }
        } catch (Exception e) {
            // Network, JSON and missing-user failures all become unchecked, so the method can be
            // called inside waitFor lambdas.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void updateWritesTheHexFileAndReportsTheVersion() throws Exception {
        startUpdate();
        ProgressBar progress = activity.findViewById(R.id.activity_update_progressbar);
        // A progress above zero proves the transfer has begun, so the back press below lands in
        // the middle of it.
        assertTrue(waitFor(() -> progress.getProgress() > 0, 15000));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.dialog_title_update_watch_out), title());
        dialog().getActionButton(DialogAction.NEGATIVE).performClick(); // stay
        controller.pause().stop().restart().start().resume(); // to the background and back
        assertEquals(activity.getString(R.string.dialog_title_update_watch_out), title()); // no new final-step dialog
        // Allows up to 30 s for the whole transfer to finish after the interruption.
        assertTrue(waitFor(() -> title().equals(activity.getString(R.string.dialog_title_update_done)), 30000));

        Parser parser = new Parser(activity, R.raw.holi_103_010001);
        parser.parse();
        // Expected lamp memory, one byte per absolute address: a DATA record at 0x08004000 of
        // length 16 fills keys 0x08004000 to 0x0800400F, and a later record at the same address
        // would replace those bytes.
        Map<Long, Byte> hex = new TreeMap<>();
        int dataRecords = 0;
        for (Record record : parser.getRecords()) {
            if (record.getType() != RecordType.DATA) continue;
            dataRecords++;
            for (int i = 0; i < record.getLength(); i++) hex.put(record.getAbsoluteAddress() + i, record.getData()[i]);
        }
        assertEquals(hex, lamp.memory());
        // Exactly four pages, spaced 0x400 bytes apart, must have been erased.
        assertEquals(new TreeSet<>(Arrays.asList(0x08004000L, 0x08004400L, 0x08004800L, 0x08004C00L)), lamp.erasedPages());
        // The bar ends at the number of DATA records, one step per record.
        assertEquals(dataRecords, progress.getProgress());
        assertTrue(waitFor(() -> product().optBoolean("is_up_to_date"), 10000));
        assertEquals("010001", product().getString("firmware_version"));

        // Confirming the done dialog closes the screen.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedStepShowsTheErrorDialog() throws Exception {
        // Set before startUpdate, so the refusal is already in place when the transfer begins.
        lamp.refuse(0x76);
        startUpdate();
        assertTrue(waitFor(() -> title().equals(activity.getString(R.string.dialog_title_update_error)), 15000));
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
