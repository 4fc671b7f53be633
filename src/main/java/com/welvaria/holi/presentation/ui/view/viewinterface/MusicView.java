/*
 * Callback contract for a music screen: it shows albums, song lists (all songs or one album's, as
 * SongViewModel items), controls for a single song and a menu, reports a server error, and
 * dismisses its dialog.
 */
package com.welvaria.holi.presentation.ui.view.viewinterface;

import com.welvaria.holi.data.entity.music.Album;
import com.welvaria.holi.presentation.ui.view.viewmodel.SongViewModel;

import java.util.List;

public interface MusicView {
    public void displayAlbumList(List<Album> list);
    public void dismissDialog();
    public void displayErrorServerSong();
    public void launchAllSongs();
    public void displaySongList(List<SongViewModel> list);
    public void displaySongListForAlbum(List<SongViewModel> list, Album album);
    public void displayMenu();
    public void displaySongControls(SongViewModel song);
}
