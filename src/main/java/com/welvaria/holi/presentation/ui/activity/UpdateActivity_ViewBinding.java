/*
 * Connects an UpdateActivity to its three views: the constructor looks up the progress bar, title
 * and progress text by id and stores them in the activity's fields, throwing if any is missing or
 * has another type. unbind nulls those fields and works only once; a second call throws
 * IllegalStateException. No listeners are attached, so there is nothing else to clear.
 */
package com.welvaria.holi.presentation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvaria.holi.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_update_progressbar, "field 'progressBar'", ProgressBar.class);
    target.updateText = Utils.findRequiredViewAsType(source, R.id.activity_update_title, "field 'updateText'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.activity_update_progressText, "field 'progressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the null assignments below still
    // reach the activity; a null field here means unbind has already run.
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.updateText = null;
    target.progressText = null;
  }
}
