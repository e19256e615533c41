/*
 * ButterKnife binding for DrawerActivity. The constructor finds the toolbar, navigation view,
 * share button, subscription container and bottom bar in the given view tree and writes them into
 * the activity's fields. It then wires the buy-subscription button to onBuySubscriptionClicked.
 * unbind nulls those fields and removes the click listener, and it may run only once. The
 * one-argument constructor searches the window's decor view, so the drawer shell must already be
 * the content.
 */
package com.garvetec.optime.presentation;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class DrawerActivity_ViewBinding implements Unbinder {
  public DrawerActivity boundActivity;

  public View buySubscriptionButton;

  @UiThread
  public DrawerActivity_ViewBinding(DrawerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerActivity_ViewBinding(final DrawerActivity target, View source) {
    this.boundActivity = target;

    // Throws if an id is missing or its view has a different type; the quoted text names the field
    // in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.shareAppButton = Utils.findRequiredViewAsType(source, R.id.share_app, "field 'shareAppButton'", Button.class);
    target.buySubscriptionContainer = Utils.findRequiredViewAsType(source, R.id.buy_subscription_btn_container, "field 'buySubscriptionContainer'", RelativeLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomBar'", BottomNavigationView.class);
    // The button is kept only here, so unbind can remove its listener; the activity has no field
    // for it.
    buySubscriptionButton = Utils.findRequiredView(source, R.id.buy_subscription_btn, "method 'onBuySubscriptionClicked'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // onBuySubscriptionClicked once.
    buySubscriptionButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBuySubscriptionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerActivity target = this.boundActivity;
    // A second call finds boundActivity already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundActivity = null;

    target.toolbar = null;
    target.navigationView = null;
    target.shareAppButton = null;
    target.buySubscriptionContainer = null;
    target.bottomBar = null;

    buySubscriptionButton.setOnClickListener(null);
    buySubscriptionButton = null;
  }
}
