/*
 * Binds the title, thumbnail, artist and item-number views of a SpotifyPlaylistViewHolder to its
 * fields, then releases them. The constructor finds each view by id in the row and casts it to the
 * field's type. unbind forgets the holder and nulls each of those fields.
 */
package com.welvaria.holi.presentation.ui.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class SpotifyPlaylistViewHolder_ViewBinding implements Unbinder {
  private SpotifyPlaylistViewHolder target;

  @UiThread
  public SpotifyPlaylistViewHolder_ViewBinding(SpotifyPlaylistViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with the field's name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_title, "field 'title'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_thumbnail, "field 'thumbnail'", ImageView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_artist, "field 'artist'", TextView.class);
    target.itemNumber = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_number, "field 'itemNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotifyPlaylistViewHolder target = this.target;
    // target is cleared on the first unbind, so calling it again throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.thumbnail = null;
    target.artist = null;
    target.itemNumber = null;
  }
}
