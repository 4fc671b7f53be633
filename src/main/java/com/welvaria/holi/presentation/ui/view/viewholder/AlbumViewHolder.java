package com.welvaria.holi.presentation.ui.view.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.music.Album;

/**
 * The {@link RecyclerView.ViewHolder} used to display the albums in the album {@link RecyclerView}
 */

public class AlbumViewHolder extends RecyclerView.ViewHolder {

    private final View view;
    @BindView(R.id.fragment_music_album_item_title)
    TextView title;
    @BindView(R.id.fragment_music_album_item_thumbnail)
    ImageView thumbnail;
    @BindView(R.id.fragment_music_album_item_artist)
    TextView artist;
    @BindView(R.id.fragment_music_album_item_number)
    TextView itemNumber;

    public AlbumViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.view = view;
    }

    /**
     * Binds the {@link Album} to the ViewHolder.
     *
     * @param album
     * @param listener the {@link OnAlbumClickedListener} notified when the album is clicked
     */
    public void bind(final Album album, final OnAlbumClickedListener listener) {
        // The listener is replaced on every bind because the holder is recycled; with a null
        // listener, clicks are ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAlbumClicked(album);
            }
        });

        title.setText(album.getTitle());
        artist.setText(album.getArtist());
        // createFromPath returns null when the path is null or cannot be decoded, which leaves the
        // thumbnail empty.
        thumbnail.setImageDrawable(Drawable.createFromPath(album.getAlbumThumbnail()));
        // Only exactly one track uses the singular label; zero tracks uses the plural.
        if (album.getNumberOfTracks() == 1) {
            itemNumber.setText(album.getNumberOfTracks() + " piste");
        } else {
            itemNumber.setText(album.getNumberOfTracks() + " pistes");
        }
    }

    /**
     * Interface used to notify when an {@link Album} is clicked.
     */
    public interface OnAlbumClickedListener {
        void onAlbumClicked(Album album);
    }
}
