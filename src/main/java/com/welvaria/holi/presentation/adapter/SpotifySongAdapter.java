/*
 * Lists Spotify songs with play state and seek bars, narrowed by song name or first artist name,
 * with pages appended over time. setItems replaces both the shown list and the full copy and
 * clears the stored query. filter rebuilds the shown list, remembers the query and writes the
 * current playback position into played songs. addItems extends the copy and shows the new songs
 * that match the stored query. setSongPlaying marks equal models as playing and the others as
 * paused, and detached rows have their timers cancelled and replaced.
 */
package com.welvaria.holi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.welvaria.holi.R;
import com.welvaria.holi.presentation.ui.view.viewholder.SpotifySongViewHolder;
import com.welvaria.holi.presentation.ui.view.viewmodel.SpotifySongViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

public class SpotifySongAdapter extends RecyclerView.Adapter<SpotifySongViewHolder> {
    private List<SpotifySongViewModel> songs;
    /**
     * Every song received, from setItems plus each addItems batch; it shares model instances with
     * songs, so played flags survive a refilter.
     */
    private List<SpotifySongViewModel> songCopy;
    /**
     * Lower-cased text of the last filter; an empty value, as after setItems, lets addItems show
     * every new song.
     */
    private String query = "";
    private SpotifySongViewHolder.OnSongClickedListener listener;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private Context context;

    public SpotifySongAdapter(Context context, SpotifySongViewHolder.OnSongClickedListener listener, SeekBar.OnSeekBarChangeListener seekBarListener) {
        this.songs = new ArrayList<>();
        this.songCopy = new ArrayList<>();
        this.listener = listener;
        this.context = context;
        this.seekBarListener = seekBarListener;
    }

    @Override
    public SpotifySongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_music_item, parent, false);
        return new SpotifySongViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(SpotifySongViewHolder holder, int position) {
        if (songs.get(position) != null) {
            holder.bind(songs.get(position), listener, seekBarListener);
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void setItems(List<SpotifySongViewModel> items) {
        this.songs.clear();
        this.songs.addAll(items);
        songCopy.clear();
        songCopy.addAll(this.songs);
        query = "";
        notifyDataSetChanged();
    }

    @Override
    public void onViewDetachedFromWindow(SpotifySongViewHolder holder) {
        if(holder.getTimer() != null){
            holder.getTimer().cancel();
            // A cancelled Timer cannot schedule new tasks, so a fresh one is put in its place; a
            // holder with a null timer is left alone.
            holder.setTimer(new Timer());
        }
    }

    public void setSongPlaying(SpotifySongViewModel viewModel) {
        // Only shown models are updated; songs hidden by the filter keep their previous played and
        // paused flags.
        for (SpotifySongViewModel model : songs) {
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
     * currentAdvance of -1 skips the position update; any other value goes into each played song
     * that survives the filter.
     */
    public void filter(String text, long currentAdvance) {
        songs.clear();
        // Stored before the branch so later addItems calls filter new pages the same way.
        query = text.toLowerCase();

        if(text.isEmpty()){
            // songs was just cleared, so the refill is skipped only when songCopy is empty too.
            if (!this.listEqualsNoOrder(songs, songCopy)) {
                songs.addAll(songCopy);
            }
        }else{
            text = text.toLowerCase();
            for(SpotifySongViewModel song: songCopy){
                if(matches(song, text)){
                    songs.add(song);
                }
            }
        }

        for (SpotifySongViewModel song: songs) {
            if (song.isPlayed() && currentAdvance != -1) {
                // Example: filter("blue", 30500) with the playing song among the matches sets its
                // advance to 30500; a playing song that does not match is left unchanged.
                song.getSong().setCurrentAdvance(currentAdvance);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Matches the song name or the first artist's name, case-insensitive; text is in lower case.
     * Each song needs at least one artist, or get(0) throws.
     */
    private boolean matches(SpotifySongViewModel song, String text) {
        return song.getSong().getName().toLowerCase().contains(text) || song.getSong().getArtists().get(0).getName().toLowerCase().contains(text);
    }

    private <T> boolean listEqualsNoOrder(List<T> list1, List<T> list2) {
        return new HashSet<T>(list1).equals(new HashSet<T>(list2));
    }

    /**
     * Appends to songCopy, and to songs the songs matching the last filter; null or empty input
     * changes nothing. Example: with 50 shown and 50 matching arriving, positions 50 to 99 are
     * announced.
     */
    public void addItems(List<SpotifySongViewModel> items) {
        if(items != null && !items.isEmpty()){
            // Taken before the loop, so the announced range starts after the rows already shown.
            int pos = songs.size();
            for(SpotifySongViewModel song: items){
                if(matches(song, query)){
                    songs.add(song);
                }
            }
            // The whole batch goes into the copy, matching or not, so clearing the query later
            // shows these songs as well.
            this.songCopy.addAll(items);
            // The count is only the songs that matched; if none did, a range of length zero is
            // announced.
            this.notifyItemRangeInserted(pos, songs.size() - pos);
        }
    }
}
