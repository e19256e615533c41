/*
 * Finds the two views that LockScreenActivity marks with @BindView and stores them in its public
 * fields. Utils.findRequiredViewAsType fails immediately if an id is absent or the view is the
 * wrong class. unbind clears both fields and drops the target reference.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  public LockScreenActivity target;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.backgroundHolderIV = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundHolderIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // Clearing the target makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.backgroundHolderIV = null;
  }
}
