/*
 * Binds WakeUpFragment's views from an inflated layout root by looking each one up by resource id
 * and assigning it to the fragment's fields. The alarm button's clicks are routed to the
 * fragment's onClick through a debouncing listener. unbind reverses this and can succeed only
 * once.
 */
package com.welvaria.holi.presentation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvaria.holi.R;
import com.welvaria.holi.presentation.util.wakeup.RotaryKnobView;

public class WakeUpFragment_ViewBinding implements Unbinder {
  private WakeUpFragment target;

  /**
   * Kept so that unbind can detach the click listener from the alarm button.
   */
  private View alarmButtonView;

  @UiThread
  public WakeUpFragment_ViewBinding(final WakeUpFragment target, View source) {
    this.target = target;

    target.relativeLayoutWheel = Utils.findRequiredViewAsType(source, R.id.fragment_wakeup_relativelayout_wheel, "field 'relativeLayoutWheel'", RelativeLayout.class);
    target.wheel = Utils.findRequiredViewAsType(source, R.id.fragment_wakeup_wheel, "field 'wheel'", ImageView.class);
    target.rotaryKnobView = Utils.findRequiredViewAsType(source, R.id.fragment_wakeup_rotaryknobview, "field 'rotaryKnobView'", RotaryKnobView.class);
    target.wakeupTime = Utils.findRequiredViewAsType(source, R.id.fragment_wakeup_hourtime, "field 'wakeupTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_wakeup_alarmbutton, "field 'alarmButton' and method 'onClick'");
    target.alarmButton = Utils.castView(view, R.id.fragment_wakeup_alarmbutton, "field 'alarmButton'", ImageView.class);
    alarmButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so onClick is not
    // triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.alarmConfirmation = Utils.findRequiredViewAsType(source, R.id.fragment_wakeup_alarmconfirmation, "field 'alarmConfirmation'", TextView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.fragment_wakeup_placeholder, "field 'placeHolder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WakeUpFragment target = this.target;
    // A second unbind throws, because `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutWheel = null;
    target.wheel = null;
    target.rotaryKnobView = null;
    target.wakeupTime = null;
    target.alarmButton = null;
    target.alarmConfirmation = null;
    target.placeHolder = null;

    // Removing the listener drops the button's reference to this binding and, through it, to the
    // fragment.
    alarmButtonView.setOnClickListener(null);
    alarmButtonView = null;
  }
}
