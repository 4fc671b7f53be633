package com.welvaria.holi.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbumEnveloppe;
import com.welvaria.holi.presentation.ui.view.viewholder.SpotifyAlbumViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Albums filtered from playlistsCopy, which holds the list from setItems plus every batch appended
 * by addItems.
 */
public class SpotifyAlbumAdapter extends RecyclerView.Adapter<SpotifyAlbumViewHolder> {
    private List<SpotifyAlbumEnveloppe> playlists;
    private List<SpotifyAlbumEnveloppe> playlistsCopy;
    private String query = "";
    private SpotifyAlbumViewHolder.OnAlbumClickedListener listener;
    private Context context;

    public SpotifyAlbumAdapter(Context context, SpotifyAlbumViewHolder.OnAlbumClickedListener listener) {
        this.listener = listener;
        this.playlists = new ArrayList<>();
        this.playlistsCopy = new ArrayList<>();
        this.context = context;
    }

    @Override
    public SpotifyAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_music_album_item, parent, false);
        return new SpotifyAlbumViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(SpotifyAlbumViewHolder holder, int position) {
        if (this.playlists.get(position) != null) {
            holder.bind(this.playlists.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    public void setItems(List<SpotifyAlbumEnveloppe> items) {
        this.playlists.clear();
        this.playlists.addAll(items);
        playlistsCopy.clear();
        playlistsCopy.addAll(this.playlists);
        query = "";
        notifyDataSetChanged();
    }

    // Query filtering.
    public void filter(String text) {
        // Rebuilds playlists from playlistsCopy; text must be non-null.
        playlists.clear();
        query = text.toLowerCase();

        if (text.isEmpty()) {
            // playlists was just cleared, so the full list comes back whenever playlistsCopy is
            // non-empty.
            if (!this.listEqualsNoOrder(playlists, playlistsCopy)) {
                playlists.addAll(playlistsCopy);
            }
        } else {
            text = text.toLowerCase();
            for (SpotifyAlbumEnveloppe playlist : playlistsCopy) {
                if (matches(playlist, text)) {
                    playlists.add(playlist);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Case-insensitive match on the album name only; text is in lower case. */
    private boolean matches(SpotifyAlbumEnveloppe album, String text) {
        return album.getAlbum().getName().toLowerCase().contains(text);
    }

    private <T> boolean listEqualsNoOrder(List<T> list1, List<T> list2) {
        return new HashSet<T>(list1).equals(new HashSet<T>(list2));
    }

    /**
     * Appends to playlistsCopy, and to playlists the albums matching the last filter; null or empty
     * input changes nothing. Example: with 20 shown and 10 matching arriving, positions 20 to 29
     * are announced.
     */
    public void addItems(List<SpotifyAlbumEnveloppe> albango) {
        if (albango != null && !albango.isEmpty()) {
            int pos = playlists.size();
            for (SpotifyAlbumEnveloppe album : albango) {
                if (matches(album, query)) {
                    this.playlists.add(album);
                }
            }
            this.playlistsCopy.addAll(albango);
            this.notifyItemRangeInserted(pos, playlists.size() - pos);
        }
    }
}
