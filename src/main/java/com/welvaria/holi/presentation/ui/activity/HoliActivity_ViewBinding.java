/*
 * Finds the navigation view under the activity's decor view and stores it in the activity's field
 * when constructed. The activity is kept as the target until unbind clears both.
 */
package com.welvaria.holi.presentation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

/**
 * Binds the bottom navigation view. unbind() nulls it and throws if called a second time.
 */
public class HoliActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private HoliActivity target;

  @UiThread
  public HoliActivity_ViewBinding(HoliActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HoliActivity_ViewBinding(HoliActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if R.id.navigation is missing or is not a BottomNavigationView.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoliActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view field, so any later call fails at the check above.
    this.target = null;

    target.bottomNavigationView = null;
  }
}
