/*
 * Shows Album rows in a RecyclerView and narrows them by a text query. setItems fills both the
 * shown list and a full copy. filter rebuilds the shown list from that copy, so an empty query
 * brings every album back. Each bound row gets the listener given to the constructor.
 */
package com.welvaria.holi.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.music.Album;
import com.welvaria.holi.presentation.ui.view.viewholder.AlbumViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AlbumMusicAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
    private List<Album> albums;
    /**
     * Holds the full list from the last setItems; filter reads it but never changes it.
     */
    List<Album> albumCopy;
    private AlbumViewHolder.OnAlbumClickedListener listener;

    public AlbumMusicAdapter(AlbumViewHolder.OnAlbumClickedListener listener) {
        this.listener = listener;
        this.albums = new ArrayList<>();
        this.albumCopy = new ArrayList<>();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_music_album_item, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // A null entry still counts in getItemCount, but its holder is not rebound and keeps
        // whatever it showed before.
        if (albums.get(position) != null) {
            holder.bind(albums.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Both lists end up with the same elements; items must be non-null, since addAll throws on
     * null.
     */
    public void setItems(List<Album> items) {
        albums.clear();
        albums.addAll(items);
        albumCopy.clear();
        albumCopy.addAll(albums);
        notifyDataSetChanged();
    }

    // Query filtering.
    public void filter(String text) {
        albums.clear();

        // text must be non-null. albums was just cleared, so the set comparison skips the refill
        // only when albumCopy is empty too.
        if(text.isEmpty()){
            if (!this.listEqualsNoOrder(albums, albumCopy)) {
                albums.addAll(albumCopy);
            }
        } else {
            text = text.toLowerCase();
            for(Album album: albumCopy){
                // Example: "Rock" becomes "rock" and matches the title "Classic Rock" or the
                // artist "ROCK band"; neither getTitle nor getArtist may return null.
                if(album.getTitle().toLowerCase().contains(text) || album.getArtist().toLowerCase().contains(text)){
                    albums.add(album);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Compares as sets, so order and duplicates are ignored: [a, a, b] equals [b, a].
     */
    private <T> boolean listEqualsNoOrder(List<T> list1, List<T> list2) {
        return new HashSet<T>(list1).equals(new HashSet<T>(list2));
    }
}
