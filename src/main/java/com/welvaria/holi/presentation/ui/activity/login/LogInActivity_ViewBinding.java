/*
 * Fills LogInActivity's email and password fields from the layout. Taps on the OK, return and
 * reset-password buttons are sent to logIn, returnMain and forgotPasswordClicked. unbind reverses
 * both steps: it nulls the activity's two fields and detaches the three listeners, and the binding
 * cannot be used after that.
 */
package com.welvaria.holi.presentation.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class LogInActivity_ViewBinding implements Unbinder {
  private LogInActivity target;

  private View view2131689692;

  private View view2131689691;

  private View view2131689689;

  @UiThread
  public LogInActivity_ViewBinding(LogInActivity target) {
    // Searches the activity's whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogInActivity_ViewBinding(final LogInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is an EditText, so a layout with another
    // widget under this id fails at bind time and not at the first getText.
    target.email = Utils.findRequiredViewAsType(source, R.id.activity_log_in_log_email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.activity_log_in_log_password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_log_in_log_ok, "method 'logIn'");
    view2131689692 = view;
    // Debounced, so a quick double tap on OK sends a single login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_log_in_log_return, "method 'returnMain'");
    view2131689691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnMain();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginResetPassword, "method 'forgotPasswordClicked'");
    view2131689689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, because the activity's fields
    // still need to be nulled afterwards.
    LogInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any handler that reads email or password would find null.
    target.email = null;
    target.password = null;

    view2131689692.setOnClickListener(null);
    view2131689692 = null;
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
    view2131689689.setOnClickListener(null);
    view2131689689 = null;
  }
}
