/*
 * Connects AlbumViewHolder's four view fields (title, thumbnail, artist and track count) to the
 * row's child views with matching ids, and clears them again on unbind. Each lookup checks both
 * presence and type and throws with the field named in its message, so the row layout must hold
 * all four views with these types.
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

public class AlbumViewHolder_ViewBinding implements Unbinder {
  private AlbumViewHolder target;

  @UiThread
  public AlbumViewHolder_ViewBinding(AlbumViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_title, "field 'title'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_thumbnail, "field 'thumbnail'", ImageView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_artist, "field 'artist'", TextView.class);
    target.itemNumber = Utils.findRequiredViewAsType(source, R.id.fragment_music_album_item_number, "field 'itemNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumViewHolder target = this.target;
    // Unbinding twice is an error: the first call nulls target, so the second throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.thumbnail = null;
    target.artist = null;
    target.itemNumber = null;
  }
}
