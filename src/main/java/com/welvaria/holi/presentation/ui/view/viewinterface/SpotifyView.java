/*
 * Callback contract for a Spotify browsing screen that shows albums, playlists, search results, a
 * playlist's or an album's tracks, controls for one track and a menu. Tracks arrive wrapped as
 * SpotifySongViewModel, and each of the five list displays has a displayNext counterpart with the
 * same parameter types.
 */
package com.welvaria.holi.presentation.ui.view.viewinterface;

import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbum;
import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbumEnveloppe;
import com.welvaria.holi.data.entity.music.spotify.SpotifyPlaylistEnveloppe;
import com.welvaria.holi.presentation.ui.view.viewmodel.SpotifySongViewModel;

import java.util.List;

public interface SpotifyView {
    public void displayAlbumList(List<SpotifyAlbumEnveloppe> list);
    public void dismissDialog();
    public void displayErrorServerSong();
    public void displayPlaylist(List<SpotifyPlaylistEnveloppe> list);
    public void displaySongListForPlaylist(List<SpotifySongViewModel> list, SpotifyPlaylistEnveloppe playlist);
    public void displaySongListForAlbum(List<SpotifySongViewModel> list, SpotifyAlbum album);
    public void displayMenu();
    public void displaySongControls(SpotifySongViewModel song);
    public void displaySearchList(List<SpotifySongViewModel> list);
    /**
     * These five displayNext methods mirror, one for one, the list displays declared above, taking
     * identical argument types.
     */
    public void displayNextSongListForPlaylist(List<SpotifySongViewModel> list, SpotifyPlaylistEnveloppe playlist);
    public void displayNextSongListForAlbum(List<SpotifySongViewModel> list, SpotifyAlbum album);
    public void displayNextSearchList(List<SpotifySongViewModel> list);
    public void displayNextPlaylist(List<SpotifyPlaylistEnveloppe> list);
    public void displayNextAlbum(List<SpotifyAlbumEnveloppe> list);
    public void requestUpdateView();
}
