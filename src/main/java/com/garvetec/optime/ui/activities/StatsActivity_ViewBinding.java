/*
 * Connects StatsActivity's tab layout, pager and floating button fields to the inflated layout and
 * sends the button's clicks to onClick, on top of the drawer bindings made by the superclass.
 * unbind clears the fields and the button's listener, then lets the superclass release its own
 * bindings.
 */
package com.garvetec.optime.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.base.DrawerActivity_ViewBinding;

public class StatsActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private StatsActivity activity;

  private View fabView;

  @UiThread
  public StatsActivity_ViewBinding(StatsActivity activity) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public StatsActivity_ViewBinding(StatsActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The button is found once as a plain View, used for the click listener, and cast separately
    // for the field; fabView is kept so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.fab_track, "field 'fabTrack' and method 'onClick'");
    activity.fabTrack = Utils.castView(view, R.id.fab_track, "field 'fabTrack'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has re-enabled
    // clicks, so a quick double tap does not open LockScreenActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    StatsActivity activity = this.activity;
    // A second unbind throws, because the activity reference is cleared on the first call.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.tabLayout = null;
    activity.viewPager = null;
    activity.fabTrack = null;

    // The listener is removed because its anonymous class holds the activity through the captured
    // parameter.
    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
