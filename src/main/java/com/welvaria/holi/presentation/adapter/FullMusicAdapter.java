/*
 * Lists SongViewModel rows with play state and a seek bar, and narrows them by a text query.
 * setItems fills both the shown list and a full copy. filter rebuilds the shown list from the copy
 * and writes the current playback position into the playing song. setSongPlaying marks one model
 * as played and every other shown model as paused, then rebinds. When a row leaves the window, its
 * holder's timer is cancelled.
 */
package com.welvaria.holi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.welvaria.holi.R;
import com.welvaria.holi.presentation.ui.view.viewholder.MusicViewHolder;
import com.welvaria.holi.presentation.ui.view.viewmodel.SongViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

public class FullMusicAdapter extends RecyclerView.Adapter<MusicViewHolder> {
    private List<SongViewModel> songs;
    /**
     * Shares model instances with songs, so flags set by setSongPlaying are still there after
     * filtering.
     */
    private List<SongViewModel> songCopy;
    private MusicViewHolder.OnSongClickedListener listener;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private Context context;

    public FullMusicAdapter(Context context, MusicViewHolder.OnSongClickedListener listener, SeekBar.OnSeekBarChangeListener seekBarListener) {
        this.songs = new ArrayList<>();
        this.songCopy = new ArrayList<>();
        this.listener = listener;
        this.context = context;
        this.seekBarListener = seekBarListener;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_music_item, parent, false);
        return new MusicViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        if (songs.get(position) != null) {
            holder.bind(songs.get(position), listener, seekBarListener);
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void setItems(List<SongViewModel> items) {
        this.songs.clear();
        this.songs.addAll(items);
        songCopy.clear();
        songCopy.addAll(this.songs);
        notifyDataSetChanged();
    }

    @Override
    public void onViewDetachedFromWindow(MusicViewHolder holder) {
        // A cancelled Timer cannot schedule new tasks, so a fresh one replaces it; a holder with a
        // null timer is left alone.
        if(holder.getTimer() != null){
            holder.getTimer().cancel();
            holder.setTimer(new Timer());
        }
    }

    public void setSongPlaying(SongViewModel viewModel) {
        // Only models in the current filtered list are updated; songs hidden by the filter keep
        // their old flags. Because equals is used, every element equal to viewModel is marked
        // played.
        for (SongViewModel model : songs) {
            if (model.equals(viewModel)) {
                model.setPlayed(true);
                model.setPaused(false);
            } else {
                model.setPlayed(false);
                model.setPaused(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * currentAdvance of -1 means no position update. Any other value is written into each played
     * song in the result; for example, filter("", 42000) refills the list and sets the playing
     * song's advance to 42000.
     */
    public void filter(String text, long currentAdvance) {
        songs.clear();

        if(text.isEmpty()){
            // songs was just cleared, so the refill is skipped only when songCopy is empty as
            // well.
            if (!this.listEqualsNoOrder(songs, songCopy)) {
                songs.addAll(songCopy);
            }
        }else{
            text = text.toLowerCase();
            for(SongViewModel song: songCopy){
                // Title, artist and album must all be non-null; "live" matches a song whose album
                // is "Live Sessions".
                if(song.getSong().getTitle().toLowerCase().contains(text) || song.getSong().getArtist().toLowerCase().contains(text) || song.getSong().getAlbum().toLowerCase().contains(text)){
                    songs.add(song);
                }
            }
        }

        for (SongViewModel song: songs) {
            if (song.isPlayed() && currentAdvance != -1) {
                song.getSong().setCurrentAdvance(currentAdvance);
            }
        }

        notifyDataSetChanged();
    }

    private <T> boolean listEqualsNoOrder(List<T> list1, List<T> list2) {
        return new HashSet<T>(list1).equals(new HashSet<T>(list2));
    }
}
