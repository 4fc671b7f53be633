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
 * Albums filtered from albumsCopy, which holds the list from setItems plus every batch appended
 * by addItems.
 */
public class SpotifyAlbumAdapter extends RecyclerView.Adapter<SpotifyAlbumViewHolder> {
    private List<SpotifyAlbumEnveloppe> albums;
    private List<SpotifyAlbumEnveloppe> albumsCopy;
    private String query = "";
    private SpotifyAlbumViewHolder.OnAlbumClickedListener listener;
    private Context context;

    public SpotifyAlbumAdapter(Context context, SpotifyAlbumViewHolder.OnAlbumClickedListener listener) {
        this.listener = listener;
        this.albums = new ArrayList<>();
        this.albumsCopy = new ArrayList<>();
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
        if (this.albums.get(position) != null) {
            holder.bind(this.albums.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    public void setItems(List<SpotifyAlbumEnveloppe> items) {
        this.albums.clear();
        this.albums.addAll(items);
        albumsCopy.clear();
        albumsCopy.addAll(this.albums);
        query = "";
        notifyDataSetChanged();
    }

    // Query filtering.
    public void filter(String text) {
        // Rebuilds albums from albumsCopy; text must be non-null.
        albums.clear();
        query = text.toLowerCase();

        if (text.isEmpty()) {
            // albums was just cleared, so the full list comes back whenever albumsCopy is
            // non-empty.
            if (!this.listEqualsNoOrder(albums, albumsCopy)) {
                albums.addAll(albumsCopy);
            }
        } else {
            text = text.toLowerCase();
            for (SpotifyAlbumEnveloppe album : albumsCopy) {
                if (matches(album, text)) {
                    albums.add(album);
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
     * Appends to albumsCopy, and to albums those matching the last filter; null or empty
     * input changes nothing. Example: with 20 shown and 10 matching arriving, positions 20 to 29
     * are announced.
     */
    public void addItems(List<SpotifyAlbumEnveloppe> items) {
        if (items != null && !items.isEmpty()) {
            int pos = albums.size();
            for (SpotifyAlbumEnveloppe album : items) {
                if (matches(album, query)) {
                    this.albums.add(album);
                }
            }
            this.albumsCopy.addAll(items);
            this.notifyItemRangeInserted(pos, albums.size() - pos);
        }
    }
}
