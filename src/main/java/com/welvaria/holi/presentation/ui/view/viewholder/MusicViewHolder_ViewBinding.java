/*
 * Connects MusicViewHolder's eight view fields to the row's views with matching ids, and nulls
 * them all on unbind. Each lookup checks both presence and type, so the row layout must hold every
 * one of these views, with the seek bar as a SeekBar and both layouts as LinearLayouts. Otherwise
 * construction throws with the field named in the message.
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

public class MusicViewHolder_ViewBinding implements Unbinder {
  private MusicViewHolder target;

  @UiThread
  public MusicViewHolder_ViewBinding(MusicViewHolder target, View source) {
    // The holder is stored so that unbind can later reach the same fields.
    this.target = target;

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
    MusicViewHolder target = this.target;
    // target is cleared before the fields, so unbind runs once; a second call throws here instead
    // of nulling the fields again.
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
