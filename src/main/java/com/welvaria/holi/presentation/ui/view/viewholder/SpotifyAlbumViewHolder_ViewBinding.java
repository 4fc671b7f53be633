/*
 * Binds a SpotifyAlbumViewHolder's title, thumbnail, artist and item-number views to its fields,
 * then releases them. The constructor looks up each view by id inside the row view and casts it to
 * the field's type. unbind drops the holder and sets every field back to null, so the holder no
 * longer keeps those views.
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

public class SpotifyAlbumViewHolder_ViewBinding implements Unbinder {
  private SpotifyAlbumViewHolder target;

  @UiThread
  public SpotifyAlbumViewHolder_ViewBinding(SpotifyAlbumViewHolder target, View source) {
    this.target = target;

    // Each lookup carries the field's name, so a layout that lacks the id or holds another view
    // type fails with a message naming that field.
    target.title = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_title, "field 'title'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_thumbnail, "field 'thumbnail'", ImageView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_artist, "field 'artist'", TextView.class);
    target.itemNumber = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_number, "field 'itemNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotifyAlbumViewHolder target = this.target;
    // The first unbind clears target, so a second call finds null and throws; each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.thumbnail = null;
    target.artist = null;
    target.itemNumber = null;
  }
}
