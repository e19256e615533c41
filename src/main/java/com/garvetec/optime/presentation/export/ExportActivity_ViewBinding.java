/*
 * Binds ExportActivity's toolbar and layout fields through ButterKnife. The constructor looks up
 * each view by id and assigns it to the target's public fields. unbind nulls those fields and may
 * run only once per binding.
 */
package com.garvetec.optime.presentation.export;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class ExportActivity_ViewBinding implements Unbinder {
  public ExportActivity target;

  @UiThread
  public ExportActivity_ViewBinding(ExportActivity target) {
    // An activity has no single root view passed in, so the window's decor view is the search root
    // and ids are found across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExportActivity_ViewBinding(ExportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportActivity target = this.target;
    // The first unbind clears target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.toolbar = null;
  }
}
