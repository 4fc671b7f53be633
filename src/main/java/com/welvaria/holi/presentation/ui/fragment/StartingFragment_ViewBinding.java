/*
 * Fills StartingFragment's three view fields with the views found by id in the inflated layout,
 * and sets them back to null in unbind. Each lookup requires that the id exists and that the view
 * has the stated type, which ButterKnife checks when the binding is made.
 */
package com.welvaria.holi.presentation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class StartingFragment_ViewBinding implements Unbinder {
  private StartingFragment target;

  @UiThread
  public StartingFragment_ViewBinding(StartingFragment target, View source) {
    this.target = target;

    target.linearHorizontalLayout = Utils.findRequiredViewAsType(source, R.id.fragment_holi_lamp_list, "field 'linearHorizontalLayout'", LinearLayout.class);
    target.searchingText = Utils.findRequiredViewAsType(source, R.id.fragment_holi_lamp_list_placeholder, "field 'searchingText'", TextView.class);
    target.versionNumber = Utils.findRequiredViewAsType(source, R.id.fragment_holi_version, "field 'versionNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartingFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearHorizontalLayout = null;
    target.searchingText = null;
    target.versionNumber = null;
  }
}
