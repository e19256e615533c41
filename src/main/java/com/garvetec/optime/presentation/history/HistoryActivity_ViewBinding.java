/*
 * Connects HistoryActivity's view fields to the views in its layout and clears them again on
 * unbind. The constructor looks up each view by id under the source view. unbind nulls the same
 * fields before the parent class releases its own bindings.
 */
package com.garvetec.optime.presentation.history;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.DrawerActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class HistoryActivity_ViewBinding extends DrawerActivity_ViewBinding {
  public HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // When no root view is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted field
    // name appears in the message.
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recylerView'", RecyclerView.class);
    target.emptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state, "field 'emptyStateView'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerViewPager, "field 'bannerViewPager'", ViewPager2.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind fails at once, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerView = null;
    target.emptyStateView = null;
    target.container = null;
    target.bannerViewPager = null;
    target.pageIndicatorView = null;

    super.unbind();
  }
}
