/*
 * Binds InformationActivity's app-version TextView from a root view after the parent binding has
 * set up DrawerActivity's views, and nulls it in unbind, which throws on a second call. No click
 * listeners are attached.
 */
package com.garvetec.optime.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.base.DrawerActivity_ViewBinding;

public class InformationActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private InformationActivity target;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if app_version is absent or is not a TextView.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersion = null;

    super.unbind();
  }
}
