/*
 * Shows Spotify playlist rows, narrowed by a case-insensitive name query, and grows as more pages
 * arrive. setItems replaces both the shown list and the full copy and clears the query. filter
 * rebuilds the shown list from the copy and stores the lowered query. addItems appends to the copy
 * and shows only the new playlists that match the stored query. Holders reuse the album item
 * layout.
 */
package com.welvaria.holi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.music.spotify.SpotifyPlaylistEnveloppe;
import com.welvaria.holi.presentation.ui.view.viewholder.SpotifyPlaylistViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SpotifyPlaylistAdapter extends RecyclerView.Adapter<SpotifyPlaylistViewHolder> {
    private List<SpotifyPlaylistEnveloppe> playlists;
    /**
     * Every playlist received, from setItems plus each addItems batch; filter rebuilds the shown
     * list from it.
     */
    private List<SpotifyPlaylistEnveloppe> playlistsCopy;
    /**
     * Lower-cased text of the last filter. It is reset by setItems, and an empty query matches
     * every name, so addItems then shows all new playlists.
     */
    private String query = "";
    private SpotifyPlaylistViewHolder.OnPlaylistClickedListener listener;
    private Context context;

    public SpotifyPlaylistAdapter(Context context, SpotifyPlaylistViewHolder.OnPlaylistClickedListener listener) {
        this.listener = listener;
        this.playlists = new ArrayList<>();
        this.playlistsCopy = new ArrayList<>();
        this.context = context;
    }

    @Override
    public SpotifyPlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_music_album_item, parent, false);
        return new SpotifyPlaylistViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(SpotifyPlaylistViewHolder holder, int position) {
        if (this.playlists.get(position) != null) {
            holder.bind(this.playlists.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    public void setItems(List<SpotifyPlaylistEnveloppe> items) {
        this.playlists.clear();
        this.playlists.addAll(items);
        playlistsCopy.clear();
        playlistsCopy.addAll(this.playlists);
        query = "";
        notifyDataSetChanged();
    }

    // Query filtering.
    public void filter(String text) {
        playlists.clear();
        // Stored before the branch so addItems applies the same query to later pages.
        query = text.toLowerCase();

        if(text.isEmpty()){
            // playlists was just cleared, so the refill is skipped only when playlistsCopy is
            // empty as well.
            if (!this.listEqualsNoOrder(playlists, playlistsCopy)) {
                playlists.addAll(playlistsCopy);
            }
        } else {
            text = text.toLowerCase();
            for (SpotifyPlaylistEnveloppe playlist : playlistsCopy) {
                if (matches(playlist, text)) {
                    playlists.add(playlist);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Case-insensitive match on the playlist name only; text is in lower case. */
    private boolean matches(SpotifyPlaylistEnveloppe playlist, String text) {
        // getName must be non-null, or toLowerCase throws.
        return playlist.getName().toLowerCase().contains(text);
    }

    private <T> boolean listEqualsNoOrder(List<T> list1, List<T> list2) {
        return new HashSet<T>(list1).equals(new HashSet<T>(list2));
    }

    /**
     * Appends to playlistsCopy, and to playlists the playlists matching the last filter; null or
     * empty input changes nothing. Example: with 20 shown and 10 matching arriving, positions 20 to
     * 29 are announced.
     */
    public void addItems(List<SpotifyPlaylistEnveloppe> items) {
        if(items != null && !items.isEmpty()){
            // Taken before the loop so the announced range covers only the newly added matches; if
            // none match, a range of length zero is announced.
            int pos = playlists.size();
            for (SpotifyPlaylistEnveloppe playlist : items) {
                if (matches(playlist, query)) {
                    this.playlists.add(playlist);
                }
            }
            // The whole batch goes into the copy, including non-matching playlists, so a later
            // empty filter shows them too.
            this.playlistsCopy.addAll(items);
            this.notifyItemRangeInserted(pos, playlists.size() - pos);
        }
    }
}
