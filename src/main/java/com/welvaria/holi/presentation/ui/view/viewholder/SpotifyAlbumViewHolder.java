package com.welvaria.holi.presentation.ui.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.music.spotify.SpotifyAlbumEnveloppe;
import com.squareup.picasso.Picasso;

/**
 * The {@link RecyclerView.ViewHolder} used to display the Spotify albums in the Spotify album {@link RecyclerView}
 */

public class SpotifyAlbumViewHolder extends RecyclerView.ViewHolder {

    private final View view;
    @BindView(R.id.fragment_music_album_item_title)
    TextView title;
    @BindView(R.id.fragment_music_album_item_thumbnail)
    ImageView thumbnail;
    @BindView(R.id.fragment_music_album_item_artist)
    TextView artist;
    @BindView(R.id.fragment_music_album_item_number)
    TextView itemNumber;
    private Context context;

    public SpotifyAlbumViewHolder(Context context, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.view = view;
        this.context = context;
    }

    /**
     * Binds the {@link SpotifyAlbumEnveloppe} to the ViewHolder.
     *
     * @param albumEnveloppe
     * @param listener       the {@link OnAlbumClickedListener} notified when the album is clicked
     */
    public void bind(final SpotifyAlbumEnveloppe albumEnveloppe, final OnAlbumClickedListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAlbumClicked(albumEnveloppe);
            }
        });

        title.setText(albumEnveloppe.getAlbum().getName());

        // Only the first image is loaded; with a null or empty image list, the thumbnail is
        // cleared, so a reused row drops its last cover.
        if (albumEnveloppe.getAlbum().getImages() != null && !albumEnveloppe.getAlbum().getImages().isEmpty())
            Picasso.with(context).load(albumEnveloppe.getAlbum().getImages().get(0).getUrl()).into(thumbnail);
        else
            Picasso.with(context).load((String) null).into(thumbnail);

        // Joins the artist names with ", ", so two artists A and B read "A, B"; no artists gives
        // an empty label.
        String artistNames = "";
        for (int i = 0; i < albumEnveloppe.getAlbum().getArtists().size(); i++) {
            artistNames += albumEnveloppe.getAlbum().getArtists().get(i).getName();
            if (i != albumEnveloppe.getAlbum().getArtists().size() - 1)
                artistNames += ", ";
        }
        artist.setText(artistNames);

        // A non-null track list with 0 or 1 items takes the singular label.
        if (albumEnveloppe.getAlbum().getTracks() != null && albumEnveloppe.getAlbum().getTracks().getItems().size() <= 1) {
            itemNumber.setText(albumEnveloppe.getAlbum().getTracks().getItems().size() + " " + context.getString(R.string.track_singular));
        } else {
            // A null track list counts as 0 and takes the plural label, so it reads differently
            // from an empty list.
            int trackCount = albumEnveloppe.getAlbum().getTracks() != null ? albumEnveloppe.getAlbum().getTracks().getItems().size() : 0;
            itemNumber.setText(trackCount + " " + context.getString(R.string.track_plural));
        }
    }

    /**
     * Interface used to notify when a Spotify album is clicked.
     */
    public interface OnAlbumClickedListener {
        void onAlbumClicked(SpotifyAlbumEnveloppe albumEnveloppe);
    }
}
