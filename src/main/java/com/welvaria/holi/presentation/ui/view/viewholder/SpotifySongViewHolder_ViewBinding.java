/*
 * Binds the eight views of a SpotifySongViewHolder to its fields and releases them again. These
 * are the top and player layouts, the selected background, the seek bar, the play/pause button,
 * the title, the thumbnail and the artist. The constructor finds each view by id inside the row
 * and casts it to the field's declared type. unbind clears the holder reference and sets every one
 * of those fields to null, so the holder stops referring to the row's views.
 */
package com.welvaria.holi.presentation.ui.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class SpotifySongViewHolder_ViewBinding implements Unbinder {
  private SpotifySongViewHolder target;

  @UiThread
  public SpotifySongViewHolder_ViewBinding(SpotifySongViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the field's name in the message if the layout lacks that id or holds
    // a different view type there.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.fragment_music_item_topLayout, "field 'topLayout'", LinearLayout.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.fragment_music_item_music_layout, "field 'playerLayout'", LinearLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background_selected, "field 'background'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.fragment_music_item_seekbar, "field 'seekBar'", SeekBar.class);
    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.fragment_music_item_playpause_button, "field 'playPauseButton'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.fragment_music_item_title, "field 'title'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.fragment_music_item_thumbnail, "field 'thumbnail'", ImageView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.fragment_music_item_artist, "field 'artist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotifySongViewHolder target = this.target;
    // The first call clears target, so a repeated unbind throws rather than clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.playerLayout = null;
    target.background = null;
    target.seekBar = null;
    target.playPauseButton = null;
    target.title = null;
    target.thumbnail = null;
    target.artist = null;
  }
}
