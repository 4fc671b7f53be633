/*
 * Tests the streaming tab of the music screen under Robolectric, from sign-in to playback. Before
 * each test a lamp is paired, storage permission is granted, HoliActivity starts and the second
 * page of the music screen's pager opens; its view and RecyclerView are kept in fields. connect
 * runs the sign-in through a LoginActivity built from the request intent. The tests then page
 * through playlists, albums and search results with scrollToEnd, filter while later pages arrive,
 * and play tracks while counting the lamp frames whose byte 2 is 0x05. prefs exposes the
 * preferences that hold the token.
 */
package com.welvaria.holi.presentation.ui.fragment.music;

import static com.welvaria.holi.TestSupport.idle;
import static com.welvaria.holi.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.spotify.sdk.android.authentication.LoginActivity;
import com.spotify.sdk.android.player.SpotifyPlayer;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.TestSupport;
import com.welvaria.holi.presentation.adapter.SpotifyAlbumAdapter;
import com.welvaria.holi.presentation.adapter.SpotifyPlaylistAdapter;
import com.welvaria.holi.presentation.ui.activity.HoliActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.LampStandIn;

/** The streaming tab of the music screen, against the auth, player, Web API and light-effects stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SpotifyMusicFragmentTest {

    private LampStandIn lamp;
    private HoliActivity activity;
    /**
     * The streaming fragment's view and list. openTab sets both again each time the tab is
     * reopened, so helpers always act on the current view.
     */
    private View tab;
    private RecyclerView list;

    @Before
    public void openStreamingTab() throws Exception {
        lamp = TestSupport.pairLamp();
        // Granted so that the local tab, on the same screen, does not start the system prompt.
        shadowOf(SmartLampApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = TestSupport.startHoli(lamp);
        openTab();
    }

    private void openTab() {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_music);
        idle(200);
        // Once the navigation change has been idled, the music screen is the fragment in
        // R.id.content.
        Fragment music = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        ((ViewPager) music.getView().findViewById(R.id.pager)).setCurrentItem(1);
        idle(200);
        // After pager page 1 is selected, the streaming fragment is looked up among the music
        // screen's children.
        for (Fragment f : music.getChildFragmentManager().getFragments()) {
            if (f instanceof SpotifyMusicFragment) tab = f.getView();
        }
        list = tab.findViewById(R.id.fragment_spotify_recyclerview);
    }

    /** Connect, OK on the premium dialog, and the sign-in screen's answer handed back as Android would. */
    private void connect() {
        click(R.id.spotify_connect);
        // OK on the premium-account dialog starts the sign-in for a result.
        dialog(R.string.dialog_title_premium_account).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in activity is only created from the request intent. Its result code and intent
        // are then passed back to HoliActivity as Android would pass them.
        Activity signIn = Robolectric.buildActivity(LoginActivity.class, login.intent).create().get();
        shadowOf(activity).receiveResult(login.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle(200);
    }

    /** The shown dialog with this title (the local tab shows its own dialogs meanwhile). */
    private MaterialDialog dialog(int title) {
        // Looks through every dialog shown so far and returns the first one still showing with
        // this title; it fails when none has it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ((MaterialDialog) d).getTitleView().getText().toString().equals(activity.getString(title))) return (MaterialDialog) d;
        }
        throw new AssertionError("no dialog " + activity.getString(title));
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        idle(100);
    }

    private boolean shown(int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("Smartlamp-Spotify", 0);
    }

    /** Scrolls the list until it holds n rows (the app's scroll listener asks for the next pages); the last row. */
    private View scrollToEnd(int n) {
        assertTrue(waitFor(() -> {
            // Each poll scrolls 5000 px down, so the app's scroll listener asks for the next page
            // until the adapter holds n items.
            list.scrollBy(0, 5000);
            // Needs exactly n items and a bound holder for the last one. If more than n items
            // load, the wait fails after 8 s.
            return list.getAdapter().getItemCount() == n && list.findViewHolderForAdapterPosition(n - 1) != null;
        }, 8000));
        return list.findViewHolderForAdapterPosition(n - 1).itemView;
    }

    private void search(String text) {
        // Opens the search list, then submits the query, since setQuery is passed true.
        click(R.id.fragment_spotify_choice_list_search);
        ((SearchView) tab.findViewById(R.id.fragment_spotify_searchBar)).setQuery(text, true);
    }

    private int streamFrames() {
        return streams().size();
    }

    private List<byte[]> streams() {
        List<byte[]> streams = new ArrayList<>();
        // Light-effect frames are those whose byte 2 equals 0x05, kept in the order received.
        for (byte[] frame : lamp.frames()) if (frame[2] == 0x05) streams.add(frame);
        return streams;
    }

    @Test
    public void connectShowsThePremiumDialogLogsInAndStaysLoggedIn() {
        // Before sign-in only the connect button leads on.
        assertTrue(shown(R.id.spotify_connect));
        connect();
        // The token and its expiry are stored in the Smartlamp-Spotify preferences, with the
        // expiry more than 3500 s ahead.
        assertTrue(prefs().getString("access_token", "").startsWith("standin-"));
        assertTrue(prefs().getLong("expire_in", 0) > System.currentTimeMillis() + 3500_000L);
        assertFalse(shown(R.id.spotify_connect));
        assertTrue(shown(R.id.fragment_spotify_choice_list_layout));

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_starting);
        idle(200);
        // Switching screens and back rebuilds the tab, which must still show the signed-in state
        // from the stored token.
        openTab();
        assertFalse(shown(R.id.spotify_connect));
        assertTrue(shown(R.id.fragment_spotify_choice_list_layout) && shown(R.id.fragment_spotify_logout));
    }

    @Test
    public void playlistsAlbumsAndSearchListTheirItemsPageByPage() {
        connect();
        click(R.id.fragment_spotify_choice_list_playlist);
        // Three playlists, with Road Trip last.
        View roadTrip = scrollToEnd(3);
        assertEquals("Road Trip", text(roadTrip, R.id.fragment_music_album_item_title));
        roadTrip.performClick();
        // The opened playlist lists six tracks under the All songs label.
        assertEquals("Seagull Song", text(scrollToEnd(6), R.id.fragment_music_item_title));
        assertEquals("All songs", text(tab, R.id.fragment_spotify_category_label));
        // Return steps back one level at a time: from tracks to playlists, then from playlists to
        // the choice menu.
        click(R.id.fragment_spotify_return_button);
        assertTrue(waitFor(() -> list.getAdapter() instanceof SpotifyPlaylistAdapter, 3000));
        click(R.id.fragment_spotify_return_button);
        assertTrue(waitFor(() -> shown(R.id.fragment_spotify_choice_list_layout), 3000));

        click(R.id.fragment_spotify_choice_list_albums);
        // Albums behave the same way: three albums, and Ocean Drive holds eight tracks.
        View oceanDrive = scrollToEnd(3);
        assertEquals("Ocean Drive", text(oceanDrive, R.id.fragment_music_album_item_title));
        oceanDrive.performClick();
        assertEquals("Silent Shore", text(scrollToEnd(8), R.id.fragment_music_item_title));
        click(R.id.fragment_spotify_return_button);
        assertTrue(waitFor(() -> list.getAdapter() instanceof SpotifyAlbumAdapter, 3000));
        click(R.id.fragment_spotify_return_button);
        assertTrue(waitFor(() -> shown(R.id.fragment_spotify_choice_list_layout), 3000));

        // A submitted search for "light" pages through five matching tracks.
        search("light");
        assertEquals("Harbour Lights", text(scrollToEnd(5), R.id.fragment_music_item_title));
        assertEquals("Search", text(tab, R.id.fragment_spotify_category_label));
    }

    /** Has text typed in the search bar as the adapter's first page comes in, before the next one is asked for. */
    private void filterOnFirstPage(RecyclerView.Adapter<?> adapter, String text) {
        // The observer removes itself at its first onChanged. The query is therefore typed only
        // once, as soon as the first page reaches the adapter, and is not submitted, so it only
        // filters.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                adapter.unregisterAdapterDataObserver(this);
                ((SearchView) tab.findViewById(R.id.fragment_spotify_searchBar)).setQuery(text, false);
            }
        });
    }

    @Test
    public void aFilterKeepsToItsMatchesWhileTheNextPagesArrive() {
        connect();
        // The search list's adapter is kept; after a playlist is opened, the test checks it for
        // that playlist's filtered tracks.
        click(R.id.fragment_spotify_choice_list_search);
        RecyclerView.Adapter<?> songs = list.getAdapter();
        click(R.id.fragment_spotify_return_button);
        // No idle after this click, so the observer below is registered before the first page
        // arrives.
        tab.findViewById(R.id.fragment_spotify_choice_list_playlist).performClick();
        filterOnFirstPage(list.getAdapter(), "wake");
        // 1500 ms lets the later pages come in; the filter must still hide the items that don't
        // match.
        idle(1500);
        assertEquals(1, list.getAdapter().getItemCount()); // not Road Trip of page 2
        // The same check for the first playlist's tracks, filtered by "light" as they load.
        filterOnFirstPage(songs, "light");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(2000);
        assertEquals(1, songs.getItemCount()); // First Light of 7 songs
        click(R.id.fragment_spotify_return_button);
        click(R.id.fragment_spotify_return_button);
        tab.findViewById(R.id.fragment_spotify_choice_list_albums).performClick();
        // The same check for albums, filtered by "morning".
        filterOnFirstPage(list.getAdapter(), "morning");
        idle(1500);
        assertEquals(1, list.getAdapter().getItemCount()); // not Ocean Drive of page 2
    }

    @Test
    public void aTrackPlaysWithLightEffectsPausesSeeksResumesAndLogOutEndsIt() {
        connect();
        search("First Light");
        // The single search result is clicked to start playback.
        scrollToEnd(1).performClick();
        SpotifyPlayer player = SmartLampApplication.getInstance().getSpotifyMusicComponent().getPlayer();
        assertTrue(waitFor(() -> streamFrames() > 5, 5000));
        // The player reports this track's URI and a playing state.
        assertEquals("spotify:track:t01", player.getMetadata().currentTrack.uri);
        assertTrue(player.getPlaybackState().isPlaying);

        // Pausing from row 0 must stop new frames: the count taken after 100 ms is the same 300 ms
        // later.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        idle(100);
        int frames = streamFrames();
        idle(300);
        assertEquals(frames, streamFrames());
        assertFalse(player.getPlaybackState().isPlaying);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        SeekBar seekBar = row.findViewById(R.id.fragment_music_item_seekbar);
        seekBar.setProgress(60000);
        // Calls the seek bar's own listener, since setProgress alone does not end a drag; the
        // player must then stand at 60000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(60000, player.getPlaybackState().positionMs);
        row.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        // Resuming must send more than five new frames and set the player playing.
        assertTrue(waitFor(() -> streamFrames() > frames + 5, 5000));
        assertTrue(player.getPlaybackState().isPlaying);

        // Logout clears the token, stops playback and brings back the connect button.
        click(R.id.fragment_spotify_logout);
        assertNull(prefs().getString("access_token", null));
        assertFalse(player.getPlaybackState().isPlaying);
        assertTrue(shown(R.id.spotify_connect));
    }

    @Test
    public void aTrackResumedAfterASeekStreamsFromItsPositionAndGoesOnPastTheLastSample() {
        connect();
        search("First Light");
        scrollToEnd(1).performClick();
        // More than 44 frames are needed so that played holds index 40.
        assertTrue(waitFor(() -> streamFrames() > 44, 5000));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        idle(200);
        List<byte[]> played = streams();
        SeekBar seekBar = row.findViewById(R.id.fragment_music_item_seekbar);
        // Seeks to 2000 ms while paused, so the resumed stream starts from that position.
        seekBar.setProgress(2000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        row.findViewById(R.id.fragment_music_item_playpause_button).performClick();
        assertTrue(waitFor(() -> streamFrames() > played.size(), 5000));
        // 2 s is 10 samples (40 ticks) in: the frame sent 40 ticks after the start.
        assertArrayEquals(played.get(40), streams().get(played.size()));
        // From sample 20 the last of the 40 samples comes after 76 ticks; the stream then starts again.
        assertTrue(waitFor(() -> streamFrames() > played.size() + 90, 8000));
    }

    @Test
    public void aTrackWithoutAnalysisStopsTheLastTracksLightsSendsTheRainbowAndShowsTheError() {
        connect();
        // A track with light effects plays first, so its stream is running when the next track
        // starts.
        search("Coffee and Sunshine");
        scrollToEnd(1).performClick();
        assertTrue(waitFor(() -> streamFrames() > 5, 5000));
        search("Silent Shore");
        // Waits until the list shows the new search's result before clicking it.
        assertTrue(waitFor(() -> text(scrollToEnd(1), R.id.fragment_music_item_title).equals("Silent Shore"), 5000));
        scrollToEnd(1).performClick();
        // Waits for a lastFrame(0x01) frame; its bytes 3 and 4, read little-endian, must give 201.
        assertTrue(waitFor(() -> lamp.lastFrame(0x01) != null, 5000));
        byte[] frame = lamp.lastFrame(0x01);
        assertEquals(201, (frame[3] & 0xFF) | (frame[4] & 0xFF) << 8);
        // Throws unless the music error dialog is showing.
        dialog(R.string.dialog_title_music_error);
        // The earlier track's stream must no longer grow: the count stays the same over 500 ms.
        int frames = streamFrames();
        idle(500);
        assertEquals(frames, streamFrames());
    }
}
