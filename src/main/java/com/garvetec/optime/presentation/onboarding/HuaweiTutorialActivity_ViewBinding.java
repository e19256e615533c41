/*
 * Connects a HuaweiTutorialActivity to its layout by finding the toolbar and two buttons under a
 * root view. It stores the toolbar in the activity's field and sends each button's clicks to the
 * matching activity method. The one-argument constructor uses the window's decor view as the root,
 * so the activity must already have set its content view. unbind undoes all of this and may run
 * only once per binding.
 */
package com.garvetec.optime.presentation.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class HuaweiTutorialActivity_ViewBinding implements Unbinder {
  public HuaweiTutorialActivity target;

  public View protectButton;

  public View helpButton;

  @UiThread
  public HuaweiTutorialActivity_ViewBinding(HuaweiTutorialActivity target) {
    // The decor view holds the whole content hierarchy, so ids from the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuaweiTutorialActivity_ViewBinding(final HuaweiTutorialActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A required lookup throws if the id is absent, and the description string names the method
    // whose button is missing.
    view = Utils.findRequiredView(source, R.id.btn_protect, "method 'onClickGoToProteceted'");
    protectButton = view;
    // The debouncing listener drops a second click that arrives while an earlier one is still
    // being handled, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGoToProteceted();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onClickHelp'");
    helpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuaweiTutorialActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // finished activity.
    protectButton.setOnClickListener(null);
    protectButton = null;
    helpButton.setOnClickListener(null);
    helpButton = null;
  }
}
