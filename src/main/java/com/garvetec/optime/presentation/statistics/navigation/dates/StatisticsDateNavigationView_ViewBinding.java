/*
 * Wires a StatisticsDateNavigationView to its tab strip, pager, header text and two image buttons
 * by looking each up by id in a source view, using ButterKnife's Unbinder contract. The
 * constructor fills the target's fields and attaches click listeners that call the target's
 * forward and back handlers. unbind() reverses both steps and may run only once per binding.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class StatisticsDateNavigationView_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which marks the binding as already cleared.
   */
  private StatisticsDateNavigationView target;

  /**
   * Kept so unbind() can detach the click listeners after the target's button fields are nulled.
   */
  private View forwardButtonView;
  private View backButtonView;

  @UiThread
  public StatisticsDateNavigationView_ViewBinding(StatisticsDateNavigationView target) {
    // Uses the target as its own source, so every id is searched within the navigation view's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public StatisticsDateNavigationView_ViewBinding(final StatisticsDateNavigationView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the quoted text names the field
    // in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.swipeHeader = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'swipeHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forward_button, "field 'forwardButton' and method 'onForwardButtonClicked'");
    target.forwardButton = Utils.castView(view, R.id.forward_button, "field 'forwardButton'", ImageButton.class);
    forwardButtonView = view;
    // The debouncing listener drops further clicks that arrive before the current one finishes
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForwardButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDateNavigationView target = this.target;
    // A second unbind() call fails here rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.swipeHeader = null;
    target.forwardButton = null;
    target.backButton = null;

    // Detaching the listeners drops each anonymous listener's reference to the target.
    forwardButtonView.setOnClickListener(null);
    forwardButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
