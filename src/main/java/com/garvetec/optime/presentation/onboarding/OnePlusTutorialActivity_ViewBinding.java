/*
 * Connects a OnePlusTutorialActivity to its layout: it finds the toolbar and the autostart and
 * help buttons under a root view, stores the toolbar in the activity, and forwards each click to
 * the activity's handler. Without a source view, the window's decor view is the root, which needs
 * the content view set first. unbind releases everything and may be called once.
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

public class OnePlusTutorialActivity_ViewBinding implements Unbinder {
  public OnePlusTutorialActivity target;

  public View autostartButton;

  public View helpButton;

  @UiThread
  public OnePlusTutorialActivity_ViewBinding(OnePlusTutorialActivity target) {
    // Searching from the decor view covers every view that setContentView added.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnePlusTutorialActivity_ViewBinding(final OnePlusTutorialActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup throws an exception naming the bound method when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.btn_autostart, "method 'onClickAutostart'");
    autostartButton = view;
    // Debouncing ignores a second click that comes before the first one is handled, so a double
    // tap opens settings only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAutostart();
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
    OnePlusTutorialActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of failing on released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing each listener stops later clicks from reaching an activity that is no longer bound.
    autostartButton.setOnClickListener(null);
    autostartButton = null;
    helpButton.setOnClickListener(null);
    helpButton = null;
  }
}
