/*
 * Connects a DynamicColorPickerActivity to its layout. The constructor looks up eight required
 * views by id, stores them in the activity's fields, then attaches debounced click listeners to
 * three buttons that forward to buttonSave, buttonPrevious and buttonEffects. Those three button
 * views are kept in fields so unbind can detach their listeners later. unbind nulls every field
 * the constructor set and works only once; a second call throws.
 */
package com.welvaria.holi.presentation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvaria.holi.R;
import com.welvaria.holi.presentation.util.LoupeImage;

public class DynamicColorPickerActivity_ViewBinding implements Unbinder {
  private DynamicColorPickerActivity target;

  private View view2131296288;

  private View view2131296287;

  private View view2131296291;

  /**
   * Searches the whole window, starting from its decor view, so setContentView must already have
   * run or the required lookups below fail.
   */
  @UiThread
  public DynamicColorPickerActivity_ViewBinding(DynamicColorPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicColorPickerActivity_ViewBinding(final DynamicColorPickerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view has another type;
    // the quoted description only appears in that exception's message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.color_frameLayout, "field 'rootView'", FrameLayout.class);
    target.colorImage = Utils.findRequiredViewAsType(source, R.id.color_image, "field 'colorImage'", ImageView.class);
    target.leftSelect = Utils.findRequiredViewAsType(source, R.id.leftSelect_frameLayout, "field 'leftSelect'", FrameLayout.class);
    target.rightSelect = Utils.findRequiredViewAsType(source, R.id.rightSelect_frameLayout, "field 'rightSelect'", FrameLayout.class);
    target.topSelect = Utils.findRequiredViewAsType(source, R.id.topSelect_frameLayout, "field 'topSelect'", FrameLayout.class);
    target.loupe = Utils.findRequiredViewAsType(source, R.id.loupe_frameLayout, "field 'loupe'", FrameLayout.class);
    target.loupeImage = Utils.findRequiredViewAsType(source, R.id.loupe_imageView, "field 'loupeImage'", LoupeImage.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.activity_dynamic_ambiance_color_picker_seekBar, "field 'seekBar'", SeekBar.class);
    // Buttons are found with findRequiredView, with no cast, because only their click listener is
    // needed; the view is kept in a field so unbind can clear that listener.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'buttonSave'");
    view2131296288 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // debounced, so a quick double tap does not call buttonSave twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_previous, "method 'buttonPrevious'");
    view2131296287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_effects, "method 'buttonEffects'");
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonEffects();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the null assignments below still
    // reach the activity; a null field here means unbind has already run.
    DynamicColorPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.colorImage = null;
    target.leftSelect = null;
    target.rightSelect = null;
    target.topSelect = null;
    target.loupe = null;
    target.loupeImage = null;
    target.seekBar = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners, which
    // capture target, no longer keep the activity reachable from the button views.
    view2131296288.setOnClickListener(null);
    view2131296288 = null;
    view2131296287.setOnClickListener(null);
    view2131296287 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
  }
}
