/*
 * Takes a fragment and the root view to search, finds the tab bar and the pager in that root, and
 * writes them into the fragment's fields. It keeps the fragment as target until unbind clears
 * everything.
 */
package com.welvaria.holi.presentation.ui.fragment.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

/**
 * Binds the tab bar and the pager. unbind() nulls them and throws if called a second time.
 */
public class MusicFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private MusicFragment target;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    // Both lookups are required: if either id is missing from source, or its view has the wrong
    // type, the lookup throws and names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above instead of running the
    // clearing again.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
