/*
 * Connects LogInActivityMain's login, sign-up and shop buttons to its login, signUp and shop
 * methods, and undoes those links in unbind. Each button is kept in its own field only so that
 * unbind can remove its listener later.
 */
package com.welvaria.holi.presentation.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class LogInActivityMain_ViewBinding implements Unbinder {
  private LogInActivityMain target;

  private View view2131689694;

  private View view2131689696;

  private View view2131689699;

  @UiThread
  public LogInActivityMain_ViewBinding(LogInActivityMain target) {
    // With no explicit source, views are searched for in the activity's whole window, so
    // setContentView must have run before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogInActivityMain_ViewBinding(final LogInActivityMain target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the given description, if the id is missing from the layout,
    // so a missing button shows up at bind time.
    view = Utils.findRequiredView(source, R.id.activity_log_in_main_log_in, "method 'login'");
    view2131689694 = view;
    // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still being
    // handled, so a fast double tap calls login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_log_in_main_sign_up, "method 'signUp'");
    view2131689696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_log_in_main_shop, "method 'shop'");
    view2131689699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, before it reaches the view fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131689694.setOnClickListener(null);
    view2131689694 = null;
    view2131689696.setOnClickListener(null);
    view2131689696 = null;
    view2131689699.setOnClickListener(null);
    view2131689699 = null;
  }
}
