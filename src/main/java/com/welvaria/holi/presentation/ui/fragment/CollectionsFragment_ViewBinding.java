/*
 * Binds the two view fields of CollectionsFragment for ButterKnife: the constructor finds each
 * view in the inflated layout by id, failing if one is missing or of the wrong type, and unbind
 * sets both fields back to null.
 */
package com.welvaria.holi.presentation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class CollectionsFragment_ViewBinding implements Unbinder {
  private CollectionsFragment target;

  @UiThread
  public CollectionsFragment_ViewBinding(CollectionsFragment target, View source) {
    this.target = target;

    target.ambianceRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_collections_recyclerview, "field 'ambianceRecyclerView'", RecyclerView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.fragment_collections_placeholder, "field 'placeHolder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionsFragment target = this.target;
    // Unbinding is allowed once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ambianceRecyclerView = null;
    target.placeHolder = null;
  }
}
