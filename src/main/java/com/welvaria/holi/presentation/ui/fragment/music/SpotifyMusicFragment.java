/*
 * Shows a Spotify music browser where, after login, the user picks playlists, albums or song
 * search from a choice menu, and one RecyclerView is switched between three adapters to show the
 * chosen list. The fragment is the view for SpotifyPresenter, which it builds in onCreateView; the
 * presenter then calls the display methods, and most of those post their work through
 * runOnUiThread. Row clicks, search text, seek bar releases and Spotify login callbacks all go to
 * the presenter. updateView derives which layouts are visible from the presenter's login state.
 * One dialog field holds the current progress or error dialog so that later callbacks can dismiss
 * it.
 */
package com.welvaria.holi.presentation.ui.fragment.music;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbum;
import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbumEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyPlaylistEnveloppe;
import com.welvaria.holi.presentation.adapter.SpotifyAlbumAdapter;
import com.welvaria.holi.presentation.adapter.SpotifyPlaylistAdapter;
import com.welvaria.holi.presentation.adapter.SpotifySongAdapter;
import com.welvaria.holi.presentation.presenter.SpotifyPresenter;
import com.welvaria.holi.presentation.ui.view.viewholder.SpotifyAlbumViewHolder;
import com.welvaria.holi.presentation.ui.view.viewholder.SpotifyPlaylistViewHolder;
import com.welvaria.holi.presentation.ui.view.viewholder.SpotifySongViewHolder;
import com.welvaria.holi.presentation.ui.view.viewinterface.SpotifyView;
import com.welvaria.holi.presentation.ui.view.viewmodel.SpotifySongViewModel;
import com.spotify.sdk.android.player.ConnectionStateCallback;
import com.spotify.sdk.android.player.Player;
import com.spotify.sdk.android.player.PlayerEvent;

import java.util.List;

/**
 * The fragment implements every listener it needs, so passing this to the search bar, the adapters
 * and the presenter is all the wiring required.
 */
public class SpotifyMusicFragment extends Fragment implements SearchView.OnQueryTextListener, SeekBar.OnSeekBarChangeListener, SpotifyAlbumViewHolder.OnAlbumClickedListener, SpotifyPlaylistViewHolder.OnPlaylistClickedListener, SpotifySongViewHolder.OnSongClickedListener, SpotifyView, ConnectionStateCallback, Player.NotificationCallback {

    /**
     * Created in onCreateView; every other method here uses it, so none of them may run before
     * onCreateView.
     */
    private SpotifyPresenter presenter;

    @BindView(R.id.fragment_spotify_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.fragment_spotify_return_button)
    ImageView returnButton;

    @BindView(R.id.fragment_spotify_logout)
    ImageView logOutButton;

    @BindView(R.id.fragment_spotify_searchBar)
    SearchView searchBar;

    @BindView(R.id.fragment_spotify_category_label)
    TextView categoryLabel;

    /**
     * Visible only while logged out, as set by updateView.
     */
    @BindView(R.id.spotify_connect)
    Button connect_button;

    /**
     * The shown methods never make this layout and musicListLayout visible at the same time, and
     * both are hidden while logged out.
     */
    @BindView(R.id.fragment_spotify_choice_list_layout)
    RelativeLayout choiceMenuLayout;

    @BindView(R.id.fragment_spotify_list_layout)
    RelativeLayout musicListLayout;


    /**
     * All three adapters share the single recyclerView, and the song adapter serves playlist
     * songs, album songs and search results alike.
     */
    private SpotifyPlaylistAdapter playlistAdapter;
    private SpotifyAlbumAdapter albumAdapter;
    private SpotifySongAdapter songAdapter;

    /**
     * Holds this so the anonymous dialog callback in connectButton can pass the fragment, since
     * this inside that callback means the callback itself.
     */
    private SpotifyMusicFragment fragment;

    /**
     * The one tracked dialog: onSongStarted, onSongResumed and displayErrorServerSong replace it,
     * and the display callbacks dismiss it if it is still showing.
     */
    private MaterialDialog dialog;


    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static SpotifyMusicFragment newInstance(){
            Bundle bundle = new Bundle();
            SpotifyMusicFragment fragment = new SpotifyMusicFragment();
            fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the Spotify tab layout.
        View view = inflater.inflate(R.layout.fragment_music_tab_spotify, container, false);

        //Bind views declared above with views in layout.
        ButterKnife.bind(this, view);

        fragment = this;
        searchBar.setOnQueryTextListener(this);
        // Each adapter reports row clicks back to this fragment through the listener interfaces it
        // implements.
        playlistAdapter = new SpotifyPlaylistAdapter(getActivity(), this);
        albumAdapter = new SpotifyAlbumAdapter(getActivity(), this);
        songAdapter = new SpotifySongAdapter(getActivity(), this, this);

        //Initialize presenter with data repository from application component through application.
        presenter = new SpotifyPresenter(SmartLampApplication.getInstance().getContentRepository(), SmartLampApplication.getInstance().getBluetoothRepository(), SmartLampApplication.getInstance().getSpotifyMusicComponent(), SmartLampApplication.getInstance().getMusicComponent());
        //Set view for presenter
        presenter.setView(this);

        // The fragment implements ConnectionStateCallback and Player.NotificationCallback, the
        // interfaces whose methods appear in the callback section below.
        presenter.initializePlayer(this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        //Load the next page once the end of the list is reached.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For example, with 10 children shown from position 40 out of 50 items, 10 + 40 >=
                // 50 holds and the next page is requested.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // The isLoading check stops the repeated scroll events fired while a page is in
                // flight from requesting the same page again.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && presenter.needsToLoadMore() && !presenter.isLoading()) {
                    presenter.loadMoreData();
                }

            }
        });

        //Return the view to be displayed.
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the first visibility state once ButterKnife has bound the views and the presenter
        // exists, since updateView needs both.
        updateView();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        //1234 is the request code of the Spotify login window.
        if (requestCode == 1234) {
            // The result is handed to the presenter before updateView so that the visibility
            // reflects the new login state.
            presenter.handleAuthentication(responseCode, intent);
            updateView();
        }
        super.onActivityResult(requestCode, responseCode, intent);
    }

    @OnClick(R.id.spotify_connect)
    public void connectButton() {

        // The login window opens only from the dialog's OK button, and autoDismiss closes the
        // dialog on that press.
        new MaterialDialog.Builder(getActivity()).title(R.string.dialog_title_premium_account)
                .content(R.string.dialog_text_premium_account)
                .positiveText(R.string.dialog_positive_ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                presenter.openLoginWindow(fragment);
            }
        })
                .autoDismiss(true)
                .build().show();
    }

    //////////////////////////////////
    //
    //        LIFE CYCLE
    //
    //////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter always holds this fragment and has its receiver
        // registered again after a pause.
        presenter.setFragment(this);
        presenter.registerReceiver();
    }


    @Override
    public void onPause()
    {

        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Called after super.onDestroy so the presenter drops its callbacks once the fragment is
        // gone.
        presenter.removeCallbacks();
    }

    //////////////////////////////////
    //
    //        AUTHENTICATION CALLBACK
    //
    //////////////////////////////////

    @Override
    public void onLoggedIn() {
        // Login, logout, login failure and temporary error all just run updateView, which reads
        // the state from the presenter and ignores the callback's own data.
        updateView();
    }

    @Override
    public void onLoggedOut() {
        updateView();
    }

    @Override
    public void onLoginFailed(com.spotify.sdk.android.player.Error error) {
        updateView();
    }

    @Override
    public void onTemporaryError() {
        updateView();
    }

    @Override
    public void onConnectionMessage(String s) {

    }

    @Override
    public void onPlaybackEvent(PlayerEvent playerEvent) {

    }

    @Override
    public void onPlaybackError(com.spotify.sdk.android.player.Error error) {

    }

    ////////////////////////////////////////////////
    //
    //        SPOTIFY VIEW INTERFACE LOGIC
    //
    //////////////////////////////////////////////

    public void updateView() {
        // Logged in, the connect button is hidden, the choice menu and logout are shown, and the
        // presenter refreshes its own content; logged out, only the connect button is shown and
        // the presenter is not called.
        boolean loggedIn = presenter.isLoggedIn();
        connect_button.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        choiceMenuLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The list layout is always hidden here, so any refresh falls back to the choice menu or
        // the connect button.
        musicListLayout.setVisibility(View.GONE);
        logOutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);

        if (loggedIn) {
            presenter.updateView();
        }
    }


    //////////////////////////////////////////////////////////
    //
    //                   LOAD Methods
    //
    ////////////////////////////////////////////////////////

    @Override
    public void displayPlaylist(final List<SpotifyPlaylistEnveloppe> playlist) {
        // getActivity returns null once the fragment is detached; the resulting
        // NullPointerException is caught, and this update is dropped.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideChoiceMenu();
                    // The adapter is attached before its items are set, so the new list fills the
                    // view that is already showing.
                    recyclerView.setAdapter(playlistAdapter);
                    playlistAdapter.setItems(playlist);
                    returnButton.setVisibility(View.VISIBLE);
                    categoryLabel.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    categoryLabel.setText(R.string.label_playlists);
                }
            });
        } catch (NullPointerException e) {

        }

    }

    @Override
    public void displaySongListForPlaylist(final List<SpotifySongViewModel> songs, SpotifyPlaylistEnveloppe playlistEnveloppe) {
        // Same pattern as displayPlaylist, but it uses the shared song adapter and the all-songs
        // label.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideChoiceMenu();
                    recyclerView.setAdapter(songAdapter);
                    songAdapter.setItems(songs);
                    returnButton.setVisibility(View.VISIBLE);
                    categoryLabel.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    categoryLabel.setText(R.string.label_all_songs);
                }
            });
        } catch (NullPointerException e) {

        }

    }

    @Override
    public void displayAlbumList(final List<SpotifyAlbumEnveloppe> albums) {
        // Same pattern as displayPlaylist, with the album adapter and the album label.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideChoiceMenu();

                    recyclerView.setAdapter(albumAdapter);
                    albumAdapter.setItems(albums);
                    returnButton.setVisibility(View.VISIBLE);
                    categoryLabel.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    categoryLabel.setText(R.string.label_album);
                }
            });
        } catch (NullPointerException e) {

        }

    }


    @Override
    public void displaySongListForAlbum(final List<SpotifySongViewModel> songs, SpotifyAlbum album) {
        // Identical to the playlist song list apart from its unused album argument; both fill the
        // shared song adapter.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideChoiceMenu();
                    recyclerView.setAdapter(songAdapter);
                    songAdapter.setItems(songs);
                    returnButton.setVisibility(View.VISIBLE);
                    categoryLabel.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    categoryLabel.setText(R.string.label_all_songs);
                }
            });
        } catch (NullPointerException e) {

        }

    }


    @OnClick(R.id.fragment_spotify_choice_list_playlist)
    public void launchPlaylists() {
        // The layout and adapter switch at once on the click, and the list content arrives later
        // when the presenter calls displayPlaylist, so the adapter may first show items it held
        // before.
        hideChoiceMenu();
        recyclerView.setAdapter(playlistAdapter);
        presenter.requestPlaylists();
    }

    @OnClick(R.id.fragment_spotify_choice_list_albums)
    public void albumListClicked() {
        hideChoiceMenu();
        recyclerView.setAdapter(albumAdapter);
        presenter.requestAlbums();
    }

    @OnClick(R.id.fragment_spotify_choice_list_search)
    public void searchClicked() {
        hideChoiceMenu();
        recyclerView.setAdapter(songAdapter);
        // Passes null as the query, unlike onQueryTextSubmit, which passes the typed text.
        presenter.requestDisplaySearch(null);
    }

    @Override
    public void displayMenu() {
        try {
            // Like the list display methods, this posts to the UI thread and drops the update if
            // the activity is gone.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayChoiceMenu();
                }
            });
        } catch (NullPointerException e) {

        }

    }


    /**
     * The inverse of hideChoiceMenu: the list chrome and layout are hidden and the choice menu is
     * shown.
     */
    private void displayChoiceMenu() {
        //For all menus, just hide the return button, category label and search bar.
        returnButton.setVisibility(View.GONE);
        categoryLabel.setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);
        musicListLayout.setVisibility(View.GONE);
        choiceMenuLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Called from click handlers and from runnables posted to the UI thread, because it touches
     * views directly.
     */
    private void hideChoiceMenu() {
        returnButton.setVisibility(View.VISIBLE);
        categoryLabel.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.VISIBLE);
        choiceMenuLayout.setVisibility(View.GONE);
        musicListLayout.setVisibility(View.VISIBLE);
    }



    @Override
    public void displayErrorServerSong() {
        // Any dialog still showing is dismissed first so that the field never loses track of an
        // open dialog.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // autoDismiss closes this error dialog when its OK button is pressed.
        dialog = new MaterialDialog.Builder(getActivity()).title(R.string.dialog_title_music_error)
                .content(R.string.dialog_text_music_error)
                .autoDismiss(true)
                .positiveText(R.string.dialog_positive_ok).build();

        dialog.show();
    }

    @Override
    public void displaySongControls(SpotifySongViewModel songPlayed) {
        // Dismisses the progress dialog opened by onSongStarted or onSongResumed, then marks the
        // playing song in the song adapter.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        songAdapter.setSongPlaying(songPlayed);
    }

    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void requestUpdateView() {
        updateView();
    }

    //////////////////////////////
    //
    //        Display Next methods
    //
    //////////////////////////////////

    @Override
    public void displayNextPlaylist(List<SpotifyPlaylistEnveloppe> nextItems) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // The next-page methods append with addItems rather than replacing with setItems, so each
        // page extends the list already shown.
        playlistAdapter.addItems(nextItems);
    }

    @Override
    public void displayNextAlbum(List<SpotifyAlbumEnveloppe> nextItems) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Appends the next page of albums to the current list.
        albumAdapter.addItems(nextItems);
    }

    @Override
    public void displayNextSongListForPlaylist(List<SpotifySongViewModel> nextItems, SpotifyPlaylistEnveloppe playlistEnveloppe) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // The shared song adapter takes the next page of playlist songs.
        songAdapter.addItems(nextItems);
    }

    @Override
    public void displayNextSongListForAlbum(List<SpotifySongViewModel> nextItems, SpotifyAlbum album) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // The shared song adapter takes the next page of album songs.
        songAdapter.addItems(nextItems);
    }



    @Override
    public void displaySearchList(final List<SpotifySongViewModel> items) {

        // The dialog is dismissed on the calling thread, before the list work is posted to the UI
        // thread.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    hideChoiceMenu();
                    recyclerView.setAdapter(songAdapter);
                    songAdapter.setItems(items);
                    returnButton.setVisibility(View.VISIBLE);
                    categoryLabel.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    // The search label is the only thing that sets this list apart from the other
                    // song lists.
                    categoryLabel.setText(R.string.label_search);
                }
            });
        } catch (NullPointerException e) {

        }

    }

    @Override
    public void displayNextSearchList(List<SpotifySongViewModel> nextItems) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Appends the next page of search results to the shared song adapter.
        songAdapter.addItems(nextItems);
    }

    /////////////////////////////////////
    //
    //        INTERACTIONS LOGIC
    //
    //////////////////////////////////////

    @OnClick(R.id.fragment_spotify_return_button)
    public void onReturn() {
        // The presenter decides which screen to go back to, and that state also decides how the
        // search text cleared below is handled.
        presenter.displayCorrectState();

        // Emptying the text reaches onQueryTextChange, so outside state 5 all three adapter
        // filters run again with an empty string.
        searchBar.setQuery("", true);
        searchBar.clearFocus();
    }

    @OnClick(R.id.fragment_spotify_searchBar)
    public void onSearchBarClicked() {
        // A tap on the collapsed search bar expands its text field.
        searchBar.setIconified(false);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        //In state 5 the query is sent to the presenter as a search, otherwise the shown lists are filtered.
        if (presenter.getCurrentState() == 5) {
            presenter.requestDisplaySearch(query);
            searchBar.clearFocus();
        } else {

            // All three adapters are filtered, not just the one on screen, so switching adapters
            // keeps the same filter; the song adapter also gets the presenter's current advance.
            playlistAdapter.filter(query);
            songAdapter.filter(query, presenter.getCurrentAdvance());
            albumAdapter.filter(query);
            searchBar.clearFocus();
        }

        // Returning true tells the SearchView that the listener has handled the submit.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Outside state 5 the lists are filtered on every keystroke; in state 5, typing does
        // nothing until the query is submitted.
        if (presenter.getCurrentState() != 5) {

            playlistAdapter.filter(newText);
            songAdapter.filter(newText, presenter.getCurrentAdvance());
            albumAdapter.filter(newText);
        }

        return true;
    }



    ///////////////////////////////
    //
    //        ITEM CLICK
    //
    //////////////////////////////////

    @Override
    public void onPlaylistClicked(SpotifyPlaylistEnveloppe playlistEnveloppe) {
        // The whole playlist envelope goes to the presenter, while album clicks pass only the
        // unwrapped album.
        presenter.requestSongsForPlaylist(playlistEnveloppe);
    }

    @Override
    public void onAlbumClicked(SpotifyAlbumEnveloppe albumEnveloppe) {
        presenter.requestSongsForAlbum(albumEnveloppe.getAlbum());
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //Doesn't do anything intermediate for now
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the final position after a drag is sent to the presenter, since onProgressChanged
        // ignores intermediate values.
        presenter.moveToPosition(seekBar.getProgress());
    }

    @Override
    public void onSongStarted(SpotifySongViewModel song) {

        // A non-cancelable, indeterminate progress dialog is shown before the request and stays
        // until displaySongControls, an error, dismissDialog or a list callback dismisses it.
        dialog = new MaterialDialog.Builder(getActivity()).title(R.string.dialog_title_send_music_server)
                .content(R.string.dialog_text_send_music_server)
                .progress(true, 0).cancelable(false).build();
        dialog.show();
        presenter.playSelectedSong(song.getSong());
    }

    @Override
    public void onSongPaused(SpotifySongViewModel songPaused) {
        // Pausing opens no dialog; only start and resume wait for the presenter.
        presenter.pause();
    }

    @Override
    public void onSongResumed(SpotifySongViewModel songResumed) {
        // Resuming shows the same blocking progress dialog as starting a song.
        dialog = new MaterialDialog.Builder(getActivity()).title(R.string.dialog_title_send_music_server)
                .content(R.string.dialog_text_send_music_server)
                .progress(true, 0).cancelable(false).build();
        dialog.show();
        presenter.resume(songResumed);
    }

    @OnClick(R.id.fragment_spotify_logout)
    public void logOut() {
        // The fragment is passed so the presenter can act on it during logout.
        presenter.logOut(this);
    }

}
