/*
 * Shows the device's music either as a choice menu or as a searchable list of all songs or of
 * albums, driven by a MusicPresenter that calls back through the MusicView methods. Clicks on the
 * menu, album rows and song rows go to the presenter, which loads data and answers through
 * displaySongList, displayAlbumList, displaySongListForAlbum or displayMenu. Those callbacks post
 * their view work with runOnUiThread, so the presenter may call them from any thread. One dialog
 * field is shared: a blocking progress dialog is shown before each long presenter call and stays
 * until the presenter calls displaySongControls, displayErrorServerSong or dismissDialog.
 */
package com.welvaria.holi.presentation.ui.fragment.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.data.entity.BluetoothCommandResult;
import com.welvaria.holi.data.entity.music.Album;
import com.welvaria.holi.presentation.adapter.AlbumMusicAdapter;
import com.welvaria.holi.presentation.adapter.FullMusicAdapter;
import com.welvaria.holi.presentation.presenter.MusicPresenter;
import com.welvaria.holi.presentation.ui.fragment.OnHoliActivityMessageTransferred;
import com.welvaria.holi.presentation.ui.view.viewholder.AlbumViewHolder;
import com.welvaria.holi.presentation.ui.view.viewholder.MusicViewHolder;
import com.welvaria.holi.presentation.ui.view.viewinterface.MusicView;
import com.welvaria.holi.presentation.ui.view.viewmodel.SongViewModel;

import java.util.List;

public class LocalMusicFragment extends Fragment implements SearchView.OnQueryTextListener, SeekBar.OnSeekBarChangeListener, OnHoliActivityMessageTransferred, AlbumViewHolder.OnAlbumClickedListener, MusicViewHolder.OnSongClickedListener, MusicView {

    /**
     * ButterKnife.bind in onCreateView assigns these fields, so they are null before that call and
     * after the bindings are cleared.
     */
    @BindView(R.id.fragment_music_choice_list) RelativeLayout choiceMenuLayout;
    @BindView(R.id.fragment_music_list) RelativeLayout musicListLayout;
    @BindView(R.id.fragment_music_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.fragment_music_return_button) ImageView returnButton;
    @BindView(R.id.fragment_music_searchBar) SearchView searchBar;
    @BindView(R.id.fragment_music_category_label) TextView categoryLabel;

    private boolean isChoiceVisible;
    private FullMusicAdapter fullMusicAdapter;
    private AlbumMusicAdapter albumMusicAdapter;
    /**
     * Holds whichever dialog was shown last; each new dialog replaces the reference, so only the
     * latest one can be dismissed through the callbacks below.
     */
    private MaterialDialog dialog;
    private MusicPresenter musicPresenter;

    private int fragmentState;
    
    public static LocalMusicFragment newInstance() {
        Bundle args = new Bundle();

        LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        ButterKnife.bind(this, view);

        isChoiceVisible = true;

        searchBar.setOnQueryTextListener(this);
        fullMusicAdapter = new FullMusicAdapter(getActivity(), this, this);
        albumMusicAdapter = new AlbumMusicAdapter(this);
        // Each fragment builds its own presenter from the application-wide repositories and
        // components; setView must follow so the presenter has a view to call back.
        musicPresenter = new MusicPresenter(SmartLampApplication.getInstance().getBluetoothRepository(), SmartLampApplication.getInstance().getContentRepository(), SmartLampApplication.getInstance().getMusicComponent(), SmartLampApplication.getInstance().getSpotifyMusicComponent());
        musicPresenter.setView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog cannot be cancelled by the user, so it stays up until it is dismissed in
        // code; it is handed to retrieveSongData together with the activity.
        dialog = new MaterialDialog.Builder(getActivity())
          .title(R.string.dialog_title_dialog_load_music)
          .content(R.string.dialog_text_load_music)
          .progress(true, 0)
          .cancelable(false)
          .build();
        dialog.show();

        musicPresenter.retrieveSongData(getActivity(), dialog);
    }

    @Override
    public void onResultReceived(BluetoothCommandResult result) {
        switch (result.getType()){

            default:
                break;
        }
    }

    @Override
    public void displaySongList(final List<SongViewModel> songs) {
        // getActivity returns null once the fragment is detached; runOnUiThread on it then throws
        // NullPointerException, which is caught so a late presenter callback does nothing.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideChoiceMenu();
                    // The adapter is set before its items, so the songs appear even when
                    // launchAlbums left the album adapter in place.
                    recyclerView.setAdapter(fullMusicAdapter);
                    fullMusicAdapter.setItems(songs);
                    returnButton.setVisibility(View.VISIBLE);
                    categoryLabel.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    categoryLabel.setText(R.string.label_all_songs);
                }
            });
        } catch (NullPointerException e) {
            // Fragment no longer attached to an activity.
        }
    }

    @Override
    public void displaySongListForAlbum(List<SongViewModel> songs, final Album album) {
        // Both runnables go through runOnUiThread in order: off the UI thread they are queued one
        // after the other, and on it they run at once. Either way the album title overwrites the
        // all-songs label that displaySongList sets.
        displaySongList(songs);

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    categoryLabel.setText(album.getTitle());
                }
            });
        } catch (NullPointerException e) {
            // Fragment no longer attached to an activity.
        }
    }

    @Override
    public void displayAlbumList(final List<Album> albums) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideChoiceMenu();
                    recyclerView.setAdapter(albumMusicAdapter);
                    albumMusicAdapter.setItems(albums);
                    returnButton.setVisibility(View.VISIBLE);
                    categoryLabel.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.VISIBLE);
                    categoryLabel.setText(R.string.label_album);
                }
            });
        } catch (NullPointerException e) {
            // Fragment no longer attached to an activity.
        }
    }

    /**
     * Tapping play covers the screen with a progress dialog until the presenter reports back
     * through displaySongControls or displayErrorServerSong.
     */
    @Override
    public void onSongStarted(SongViewModel song) {
        dialog = new MaterialDialog.Builder(getActivity())
          .title(R.string.dialog_title_send_music_server)
          .content(R.string.dialog_text_send_music_server)
          .progress(true, 0)
          .cancelable(false)
          .build();
        dialog.show();

        musicPresenter.playSong(song.getSong());
    }

    @Override
    public void onSongPaused(SongViewModel song) {
        // Pausing shows no dialog, unlike starting and resuming.
        musicPresenter.pauseSong();
    }

    @Override
    public void onSongResumed(final SongViewModel song) {
        dialog = new MaterialDialog.Builder(getActivity())
          .title(R.string.dialog_title_send_music_server)
          .content(R.string.dialog_text_send_music_server)
          .progress(true, 0)
          .cancelable(false)
          .build();
        dialog.show();

        musicPresenter.resumeSong(song);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The position is sent only when the user lets go of the thumb, so a drag makes a single
        // call; the bar's progress is passed on as milliseconds.
        musicPresenter.moveMusicToMilliseconds(seekBar.getProgress());
    }

    @OnClick(R.id.fragment_music_choice_list_all)
    @Override
    public void launchAllSongs() {
        // The menu is hidden and the adapter swapped at once, before the presenter loads anything,
        // so the list area appears straight away; displaySongList later sets the same adapter
        // again with the items.
        hideChoiceMenu();
        recyclerView.setAdapter(fullMusicAdapter);
        musicPresenter.requestDisplayAllSongs();
    }

    @OnClick(R.id.fragment_music_choice_list_albums)
    public void launchAlbums() {
        hideChoiceMenu();
        recyclerView.setAdapter(albumMusicAdapter);
        musicPresenter.requestDisplayAllAlbums();
    }

    @Override
    public void onAlbumClicked(Album album) {
        // The album's songs come back through the presenter rather than being built here.
        musicPresenter.requestDisplaySongsForAlbum(album);
    }

    @Override
    public void displayMenu() {

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayChoiceMenu();
                }
            });
        } catch (NullPointerException e) {
            // Fragment no longer attached to an activity.
        }
    }

    @Override
    public void displayErrorServerSong() {
        // The current progress dialog, if any, is closed first so the error dialog does not sit on
        // top of it; the error dialog then takes over the field.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        dialog = new MaterialDialog.Builder(getActivity())
          .title(R.string.dialog_title_music_error)
          .content(R.string.dialog_text_music_error)
          .autoDismiss(true)
          .positiveText(R.string.dialog_positive_ok)
          .build();
        dialog.show();
    }

    @Override
    public void displaySongControls(SongViewModel song) {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        // Only the song adapter is told which song is playing.
        fullMusicAdapter.setSongPlaying(song);
    }

    @Override
    public void dismissDialog() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Displays the choice menu
     */
    private void displayChoiceMenu(){
        // Each of displayChoiceMenu and hideChoiceMenu sets all five views, so the menu and the
        // list are never visible together.
        isChoiceVisible = true;

        returnButton.setVisibility(View.GONE);
        categoryLabel.setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);

        musicListLayout.setVisibility(View.GONE);
        choiceMenuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the choice menu
     */
    private void hideChoiceMenu(){
        isChoiceVisible = false;

        returnButton.setVisibility(View.VISIBLE);
        categoryLabel.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.VISIBLE);

        choiceMenuLayout.setVisibility(View.GONE);
        musicListLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.fragment_music_return_button)
    public void onReturn() {
        // The presenter decides which screen to go back to. Clearing the search text and focus
        // keeps an old query from carrying over to the next screen.
        musicPresenter.displayCorrectState();
        searchBar.setQuery("", true);
        searchBar.clearFocus();
    }

    @OnClick(R.id.fragment_music_searchBar)
    public void onSearchBarClicked() {
        // Expands the search field on a click anywhere on the bar.
        searchBar.setIconified(false);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Both adapters are filtered whichever one is on screen, so the other list already matches
        // the query when it is swapped in; the song adapter also gets the presenter's current
        // advance.
        albumMusicAdapter.filter(query);
        fullMusicAdapter.filter(query, musicPresenter.getCurrentAdvance());
        // Clearing focus after a submit hides the soft keyboard.
        searchBar.clearFocus();

        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering runs on every keystroke as well as on submit.
        albumMusicAdapter.filter(query);
        fullMusicAdapter.filter(query, musicPresenter.getCurrentAdvance());

        return true;
    }
}
