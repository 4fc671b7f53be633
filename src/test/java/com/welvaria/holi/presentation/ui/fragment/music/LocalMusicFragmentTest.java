/*
 * Exercises the local tab of the music screen under Robolectric. It covers the
 * READ_EXTERNAL_STORAGE permission flow, the song and album lists with search, the playback
 * controls, and the light-effect frames the lamp records while a song plays. setUp pairs a lamp
 * and calls MediaStoreStandIn.install before any activity starts; tearDown stops the content
 * repository's timer. openLocalMusic grants the permission and returns the loaded fragment. shown
 * forces a layout pass on the RecyclerView and reads the row texts, and row and play build on it.
 * Light effects are counted as the lamp frames whose byte 2 is 0x05.
 */
package com.welvaria.holi.presentation.ui.fragment.music;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static com.welvaria.holi.TestSupport.idle;
import static com.welvaria.holi.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.TestSupport;
import com.welvaria.holi.presentation.component.music.MusicComponent;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.LampStandIn;
import standin.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicFragmentTest {

    private LampStandIn lamp;
    private HoliActivity activity;
    /**
     * Set by openLocalMusic; shown and row read their rows from it.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Paired before any activity starts, because openMusicTab hands this lamp to startHoli.
        lamp = TestSupport.pairLamp();
        MediaStoreStandIn.install();
    }

    @After
    public void tearDown() {
        // Stops the content repository's timer so that it does not keep firing after the test.
        SmartLampApplication.getInstance().getContentRepository().stopTimer();
    }

    private MusicFragment openMusicTab() throws Exception {
        activity = TestSupport.startHoli(lamp);
        activity.findViewById(R.id.navigation_music).performClick();
        idle(100);
        // After the navigation click has been idled, the music screen is the fragment in
        // R.id.content.
        return (MusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The local tab with its songs loaded, showing the choice menu. */
    private LocalMusicFragment openLocalMusic() throws Exception {
        // Granting before the tab opens means no system prompt appears, so the local tab loads its
        // songs at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        for (Fragment fragment : openMusicTab().getChildFragmentManager().getFragments()) {
            if (fragment instanceof LocalMusicFragment) {
                list = fragment.getView().findViewById(R.id.fragment_music_recyclerview);
                // Waits until the latest dialog has closed, taken as the songs having loaded;
                // fails after 5 s.
                assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
                return (LocalMusicFragment) fragment;
            }
        }
        // Reached only when no child fragment of the music screen is a LocalMusicFragment.
        throw new AssertionError("no local music tab");
    }

    /** A click on a view of the fragment; ButterKnife takes the next click only once the main looper has run. */
    private void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle(50);
    }

    private String dialogTitle() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString();
    }

    private List<String> shown(int textId) {
        // Lets pending adapter updates run before the rows are read.
        idle(100);
        // Measures and lays out the list at exactly 1080 x 1920 px so it creates its child rows.
        // Only rows that fit in that height are returned, in display order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private View row(String title) {
        // A row's index in the shown titles is also its child index in the list.
        return list.getChildAt(shown(R.id.fragment_music_item_title).indexOf(title));
    }

    private int streamFrames() {
        return streams().size();
    }

    private List<byte[]> streams() {
        List<byte[]> streams = new ArrayList<>();
        // Keeps the frames whose byte 2 is 0x05, in the order the lamp received them.
        for (byte[] frame : lamp.frames()) if (frame[2] == 0x05) streams.add(frame);
        return streams;
    }

    private View play(LocalMusicFragment fragment, String title) {
        // Opens the all-songs list so the title is looked up among every song.
        click(fragment, R.id.fragment_music_choice_list_all);
        row(title).performClick();
        // Returns once the loading dialog has closed or the music error dialog shows, whichever
        // comes first. The unknown song takes the second way.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() || dialogTitle().equals(string(R.string.dialog_title_music_error)), 5000));
        // Looks the row up again after a fresh layout pass instead of returning the clicked view.
        return row(title);
    }

    private String string(int id) {
        return activity.getString(id);
    }

    /** Answers the app's last permission request as the user would in the system prompt. */
    private void answerPermission(int result) {
        // The permission request shows up as an activity started for a result. Its intent must ask
        // for READ_EXTERNAL_STORAGE alone.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList(READ_EXTERNAL_STORAGE), Arrays.asList(prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        // The result carries the same permission names plus the chosen answer, as the system
        // prompt would return them.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle(50);
    }

    private void reopenMusicTab() {
        // Leaving for the starting tab and coming back makes the music screen ask for the
        // permission again, as each following step expects.
        activity.findViewById(R.id.navigation_starting).performClick();
        activity.findViewById(R.id.navigation_music).performClick();
        idle(100);
    }

    @Test
    public void permissionNeverAskRationaleDeniedAndGranted() throws Exception {
        openMusicTab();
        // Denied while no rationale is due: the app shows its never-ask dialog.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(string(R.string.dialog_title_show_never_ask_read), dialogTitle());

        // From here the package manager says a rationale should be shown, so the app explains
        // before asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        reopenMusicTab();
        assertEquals(string(R.string.dialog_title_permission_needed), dialogTitle());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // OK on the explanation brings a second prompt; denying it now leads to the denied dialog.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(string(R.string.dialog_title_show_denied_read), dialogTitle());

        // With no rationale due and the permission granted, the music screen opens fully.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        reopenMusicTab();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        MusicFragment music = (MusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Both tabs exist once the permission is granted.
        assertEquals(2, music.tabLayout.getTabCount());
    }

    @Test
    public void allSongsAlbumsAndSearch() throws Exception {
        LocalMusicFragment fragment = openLocalMusic();
        click(fragment, R.id.fragment_music_choice_list_all);
        // All three songs appear, in title order.
        assertEquals(Arrays.asList("Evening Tune.mp3", "Sunrise Song.mp3", "Unknown Track.mp3"), shown(R.id.fragment_music_item_title));
        ((SearchView) fragment.getView().findViewById(R.id.fragment_music_searchBar)).setQuery("sunrise", false);
        // The query is typed without being submitted and still narrows the list, matching
        // regardless of case.
        assertEquals(Arrays.asList("Sunrise Song.mp3"), shown(R.id.fragment_music_item_title));

        // Return goes back to the choice menu so that the albums list can be opened.
        click(fragment, R.id.fragment_music_return_button);
        click(fragment, R.id.fragment_music_choice_list_albums);
        assertEquals(Arrays.asList("Morning", "Other"), shown(R.id.fragment_music_album_item_title));
        // Track counts read "2 pistes" and "1 piste", singular for one.
        assertEquals(Arrays.asList("2 pistes", "1 piste"), shown(R.id.fragment_music_album_item_number));
    }

    @Test
    public void tappingASongPlaysItAndStreamsItsLightEffects() throws Exception {
        View row = play(openLocalMusic(), "Sunrise Song.mp3");
        MusicComponent player = SmartLampApplication.getInstance().getMusicComponent();
        // The player took the file from the music folder of the test resources.
        assertTrue(player.getFilePath().endsWith("/music/Sunrise Song.mp3"));
        assertFalse(player.isPaused());
        // Only the playing row shows its player layout.
        assertEquals(View.VISIBLE, row.findViewById(R.id.fragment_music_item_music_layout).getVisibility());
        assertEquals(View.GONE, row("Evening Tune.mp3").findViewById(R.id.fragment_music_item_music_layout).getVisibility());
        // At least three light-effect frames within 5 s show that the stream is running.
        assertTrue(waitFor(() -> streamFrames() >= 3, 5000));
    }

    @Test
    public void pauseResumeAndSeek() throws Exception {
        LocalMusicFragment fragment = openLocalMusic();
        View row = play(fragment, "Evening Tune.mp3");
        MusicComponent player = SmartLampApplication.getInstance().getMusicComponent();
        assertTrue(waitFor(() -> streamFrames() > 0, 5000));

        row.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        // The pause takes effect at once.
        assertTrue(player.isPaused());
        // The frame count is taken only after 200 ms, so frames already in flight are included. It
        // must not grow over the next 500 ms.
        idle(200);
        int paused = streamFrames();
        idle(500);
        assertEquals(paused, streamFrames());

        row.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        assertFalse(player.isPaused());
        // Resuming must add frames again.
        assertTrue(waitFor(() -> streamFrames() > paused, 5000));

        SeekBar seekBar = row.findViewById(R.id.fragment_music_item_seekbar);
        seekBar.setProgress(1500);
        // setProgress alone does not end a drag, so onStopTrackingTouch is called directly, as a
        // finished drag would call it.
        fragment.onStopTrackingTouch(seekBar);
        assertTrue(waitFor(() -> player.getCurrentPosition() >= 1500, 2000));
    }

    @Test
    public void resumedMidSongTheStreamFollowsThePosition() throws Exception {
        LocalMusicFragment fragment = openLocalMusic();
        View row = play(fragment, "Sunrise Song.mp3");
        // More than 24 frames are needed so that played holds index 20.
        assertTrue(waitFor(() -> streamFrames() > 24, 5000));
        row.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        idle(200);
        // The frames sent before the pause. The first frame after resuming is compared with one of
        // them.
        List<byte[]> played = streams();
        SeekBar seekBar = row.findViewById(R.id.fragment_music_item_seekbar);
        seekBar.setProgress(1010);
        fragment.onStopTrackingTouch(seekBar);
        assertTrue(waitFor(() -> SmartLampApplication.getInstance().getMusicComponent().getCurrentPosition() >= 1010, 2000));
        row.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        // Waits for the first frame after the resume.
        assertTrue(waitFor(() -> streamFrames() > played.size(), 5000));
        // 1 s is 5 entries (20 ticks) in: the frame sent 20 ticks after the start.
        assertArrayEquals(played.get(20), streams().get(played.size()));
    }

    @Test
    public void loggingOutOfStreamingKeepsTheSongsLightEffects() throws Exception {
        // A token valid for another hour in the streaming preferences makes the streaming tab open
        // signed in, with its logout button.
        RuntimeEnvironment.getApplication().getSharedPreferences("Smartlamp-Spotify", 0).edit()
                .putString("access_token", "standin-token").putLong("expire_in", System.currentTimeMillis() + 3600_000L).commit();
        LocalMusicFragment fragment = openLocalMusic();
        View row = play(fragment, "Evening Tune.mp3");
        assertTrue(waitFor(() -> streamFrames() > 0, 5000));
        // Logs out through the streaming tab, which sits beside the local tab under the music
        // screen.
        for (Fragment tab : fragment.getParentFragment().getChildFragmentManager().getFragments()) {
            if (tab instanceof SpotifyMusicFragment) click(tab, R.id.fragment_spotify_logout);
        }
        // Pause and resume after the logout; the local song's stream must still grow.
        row.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        idle(200);
        int paused = streamFrames();
        row.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        assertTrue(waitFor(() -> streamFrames() > paused, 5000));
    }

    @Test
    public void unknownSongSendsTheRainbowAndShowsTheError() throws Exception {
        play(openLocalMusic(), "Unknown Track.mp3");
        assertEquals(string(R.string.dialog_title_music_error), dialogTitle());
        // Waits for a lastFrame(0x01) frame whose bytes 3 and 4, read little-endian, give 201.
        assertTrue(waitFor(() -> lamp.lastFrame(0x01) != null && (lamp.lastFrame(0x01)[3] & 0xFF | (lamp.lastFrame(0x01)[4] & 0xFF) << 8) == 201, 5000));
        // No light-effect frames are sent for this song.
        assertEquals(0, streamFrames());
    }
}
