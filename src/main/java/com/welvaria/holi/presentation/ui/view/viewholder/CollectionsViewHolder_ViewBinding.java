/*
 * Connects CollectionsViewHolder's title and ambiance container fields to the views with those
 * ids, throwing if either is missing or has another type, and nulls both fields on unbind.
 */
package com.welvaria.holi.presentation.ui.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class CollectionsViewHolder_ViewBinding implements Unbinder {
  private CollectionsViewHolder target;

  @UiThread
  public CollectionsViewHolder_ViewBinding(CollectionsViewHolder target, View source) {
    this.target = target;

    target.collectionTitle = Utils.findRequiredViewAsType(source, R.id.fragment_collections_title, "field 'collectionTitle'", TextView.class);
    // Must be a LinearLayout, because bind adds the ambiance rows to it.
    target.smartEffectLinear = Utils.findRequiredViewAsType(source, R.id.fragment_collections_smarteffect_scrollview, "field 'smartEffectLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionsViewHolder target = this.target;
    // Only one unbind is allowed: target is cleared before the fields, so a repeated call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionTitle = null;
    target.smartEffectLinear = null;
  }
}
