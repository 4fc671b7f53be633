/*
 * Shows one playlist as a list row with its name, first cover image and track count, and reports
 * taps on the row to a listener. The constructor binds the annotated views through ButterKnife
 * before bind can use them. bind is then called each time the row shows a playlist, and it
 * replaces the click handler, the title, the image and the count.
 */
package com.welvaria.holi.presentation.ui.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaria.holi.R;
import com.welvaria.holi.data.entity.music.spotify.SpotifyPlaylistEnveloppe;
import com.squareup.picasso.Picasso;

public class SpotifyPlaylistViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the playlist whose row was tapped.
     */
    public interface OnPlaylistClickedListener {
        public void onPlaylistClicked(SpotifyPlaylistEnveloppe playlistToOpen);
    }

    @BindView(R.id.fragment_music_album_item_title)
    TextView title;

    @BindView(R.id.fragment_music_album_item_thumbnail)
    ImageView thumbnail;

    @BindView(R.id.fragment_music_album_item_artist)
    TextView artist;

    @BindView(R.id.fragment_music_album_item_number)
    TextView itemNumber;

    private final View view;

    /**
     * Used both for Picasso image loads and for reading the track-count strings.
     */
    private Context context;

    public SpotifyPlaylistViewHolder(Context context, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.view = view;
        this.context = context;
    }

    /**
     * Each call sets a new click listener in place of the last, so a recycled row reports the
     * playlist it was most recently bound to; a null listener makes taps do nothing.
     */
    public void bind(final SpotifyPlaylistEnveloppe playlistEnveloppe, final OnPlaylistClickedListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onPlaylistClicked(playlistEnveloppe);
            }
        });
        title.setText(playlistEnveloppe.getName());
        // Only the first image is loaded, and only when the list, its first entry and the URL are
        // all present and non-empty. Otherwise the thumbnail is cleared, so a reused row drops its
        // last cover.
        if(playlistEnveloppe.getImages() != null && !playlistEnveloppe.getImages().isEmpty()
                && playlistEnveloppe.getImages().get(0) != null
                && playlistEnveloppe.getImages().get(0).getUrl() != null
                && !playlistEnveloppe.getImages().get(0).getUrl().isEmpty())
            Picasso.with(context).load(playlistEnveloppe.getImages().get(0).getUrl()).into(thumbnail);
        else
            Picasso.with(context).load((String) null).into(thumbnail);
        // A total of 0 or 1 takes the singular label and 2 or more the plural, so 1 gives "1" plus
        // the singular string, as does 0. With no tracks object neither branch runs and the count
        // text keeps whatever it showed before.
        if(playlistEnveloppe.getTracks() != null && playlistEnveloppe.getTracks().getTotal() <= 1)
            itemNumber.setText(playlistEnveloppe.getTracks().getTotal() + " " + context.getString(R.string.track_singular));
        else if(playlistEnveloppe.getTracks() != null)
            itemNumber.setText(playlistEnveloppe.getTracks().getTotal() + " " + context.getString(R.string.track_plural));
    }


}
