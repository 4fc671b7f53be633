/*
 * Fills SignUpActivity's five EditText fields from the layout and sends taps on its sign-up and
 * return buttons to signUp and returnMain. unbind nulls those fields and removes both listeners,
 * and it can run only once for each binding. The layout must be in place before construction,
 * because every lookup requires its view to exist.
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

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View view2131689709;

  private View view2131689708;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // With no source given, the activity's whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks that the view is an EditText, so a wrong widget type fails here
    // instead of at the first getText.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.activity_log_in_signup_firstname, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.activity_log_in_signup_lastname, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.activity_log_in_signup_email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.activity_log_in_signup_password, "field 'password'", EditText.class);
    target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.activity_log_in_signup_password_confirm, "field 'passwordConfirm'", EditText.class);
    // Only the two buttons are kept as fields. The EditTexts are held by the activity, so unbind
    // clears them there.
    view = Utils.findRequiredView(source, R.id.activity_log_in_signup_button_signup, "method 'signUp'");
    view2131689709 = view;
    // Debounced, so a fast double tap on sign-up calls signUp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_log_in_signup_button_return, "method 'returnMain'");
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnMain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, because the activity's fields are nulled
    // afterwards.
    SignUpActivity target = this.target;
    // A second unbind throws here, before it touches the button fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.passwordConfirm = null;

    // The anonymous listeners hold the activity through the final target parameter, so removing
    // them releases that reference.
    view2131689709.setOnClickListener(null);
    view2131689709 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
  }
}
