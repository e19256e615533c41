/*
 * Binds OnboardingActivity's toolbar, recycler view and add button, and routes button clicks to
 * its onClick. unbind clears those fields and the listener and may run only once.
 */
package com.garvetec.optime.presentation.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field is nulled.
   */
  private View fabView;

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerOptions = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerOptions'", RecyclerView.class);
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.fab_add_category, "field 'fabAddCategory' and method 'onClick'");
    target.fabAddCategory = Utils.castView(view, R.id.fab_add_category, "field 'fabAddCategory'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener filters clicks arriving in quick succession, so a double tap does
    // not open two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerOptions = null;
    target.fabAddCategory = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
