/*
 * Binds the subscription screen's views into fields of a SubscriptionActivity and routes clicks
 * from four purchase buttons to its buy methods. The constructor looks up every required view
 * under the given root, assigns each to the activity and gives each button a debouncing click
 * listener; the two yearly buttons share one handler, and so do the two monthly ones. The button
 * views are also kept here so unbind can detach their listeners. unbind may be called once, and it
 * clears both the activity's view fields and this object's references.
 */
package com.garvetec.optime.presentation.inappbilling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it was already
   * called.
   */
  private SubscriptionActivity target;

  /**
   * Kept only so unbind can remove the click listener from the yearly top button; the other three
   * View fields do the same for their buttons.
   */
  private View yearlySubscriptionTopView;

  private View yearlySubscriptionBottomView;

  private View monthlySubscriptionTopView;

  private View monthlySubscriptionBottomView;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity view) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout; the
    // content view must already be set, or the required lookups below fail.
    this(view, view.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is not found under source or the view is
    // not of the given class, and the quoted string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button is fetched once as a plain View, so one reference serves the activity field, the
    // stored field used by unbind and the listener registration.
    view = Utils.findRequiredView(source, com.garvetec.optime.R.id.yearly_sub_top_btn, "field 'buyYearlySubscriptionTopBtn' and method 'buyYearlySubscription'");
    target.buyYearlySubscriptionTopBtn = Utils.castView(view, com.garvetec.optime.R.id.yearly_sub_top_btn, "field 'buyYearlySubscriptionTopBtn'", Button.class);
    yearlySubscriptionTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before passing it to the activity's
        // handler.
        target.buyYearlySubscription(Utils.<Button>castParam(p0, "doClick", 0, "buyYearlySubscription", 0));
      }
    });
    // The second yearly button calls the same buyYearlySubscription as the top one, so only the
    // Button argument tells the two apart.
    view = Utils.findRequiredView(source, com.garvetec.optime.R.id.yearly_sub_bottom_btn, "field 'buyYearlySubscriptionBottomBtn' and method 'buyYearlySubscription'");
    target.buyYearlySubscriptionBottomBtn = Utils.castView(view, com.garvetec.optime.R.id.yearly_sub_bottom_btn, "field 'buyYearlySubscriptionBottomBtn'", Button.class);
    yearlySubscriptionBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyYearlySubscription(Utils.<Button>castParam(p0, "doClick", 0, "buyYearlySubscription", 0));
      }
    });
    view = Utils.findRequiredView(source, com.garvetec.optime.R.id.monthly_sub_top_btn, "field 'buyMonthlySubscriptionTopBtn' and method 'buyMonthlySubscription'");
    target.buyMonthlySubscriptionTopBtn = Utils.castView(view, com.garvetec.optime.R.id.monthly_sub_top_btn, "field 'buyMonthlySubscriptionTopBtn'", Button.class);
    monthlySubscriptionTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyMonthlySubscription(Utils.<Button>castParam(p0, "doClick", 0, "buyMonthlySubscription", 0));
      }
    });
    // The monthly bottom button mirrors the top one and shares buyMonthlySubscription with it.
    view = Utils.findRequiredView(source, com.garvetec.optime.R.id.monthly_sub_bottom_btn, "field 'buyMonthlySubscriptionBottomBtn' and method 'buyMonthlySubscription'");
    target.buyMonthlySubscriptionBottomBtn = Utils.castView(view, com.garvetec.optime.R.id.monthly_sub_bottom_btn, "field 'buyMonthlySubscriptionBottomBtn'", Button.class);
    monthlySubscriptionBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyMonthlySubscription(Utils.<Button>castParam(p0, "doClick", 0, "buyMonthlySubscription", 0));
      }
    });
    // The remaining views get no listeners, so unbind only needs to null them.
    target.premiumDescriptionTop = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.premium_top_desctiption, "field 'premiumDescriptionTop'", TextView.class);
    target.subscriptionLetter = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.subscription_letter, "field 'subscriptionLetter'", TextView.class);
    target.promoCircleTextTop = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.promo_circle_text, "field 'promoCircleTextTop'", TextView.class);
    target.promoCircleTextBottom = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.promo_circle_bottom_text, "field 'promoCircleTextBottom'", TextView.class);
    target.topSubscriptionButtonsContainer = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.subscription_buttons_top, "field 'topSubscriptionButtonsContainer'", RelativeLayout.class);
    target.yearlyPriceTextTop = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.yearly_price_top_text, "field 'yearlyPriceTextTop'", TextView.class);
    target.monthlyPriceTextTop = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.monthly_price_top_text, "field 'monthlyPriceTextTop'", TextView.class);
    target.yearlyPriceTextBottom = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.yearly_price_bottom_text, "field 'yearlyPriceTextBottom'", TextView.class);
    target.monthlyPriceTextBottom = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.monthly_price_bottom_text, "field 'monthlyPriceTextBottom'", TextView.class);
    target.subscriptionBottomTitle = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.subscription_bottom_title, "field 'subscriptionBottomTitle'", TextView.class);
    target.subscriptionBottomDescription = Utils.findRequiredViewAsType(source, com.garvetec.optime.R.id.subscription_bottom_desc, "field 'subscriptionBottomDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the activity drop its references to the views once the bindings end.
    target.toolbar = null;
    target.buyYearlySubscriptionTopBtn = null;
    target.buyYearlySubscriptionBottomBtn = null;
    target.buyMonthlySubscriptionTopBtn = null;
    target.buyMonthlySubscriptionBottomBtn = null;
    target.premiumDescriptionTop = null;
    target.subscriptionLetter = null;
    target.promoCircleTextTop = null;
    target.promoCircleTextBottom = null;
    target.topSubscriptionButtonsContainer = null;
    target.yearlyPriceTextTop = null;
    target.monthlyPriceTextTop = null;
    target.yearlyPriceTextBottom = null;
    target.monthlyPriceTextBottom = null;
    target.subscriptionBottomTitle = null;
    target.subscriptionBottomDescription = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // holding a reference to the activity.
    yearlySubscriptionTopView.setOnClickListener(null);
    yearlySubscriptionTopView = null;
    yearlySubscriptionBottomView.setOnClickListener(null);
    yearlySubscriptionBottomView = null;
    monthlySubscriptionTopView.setOnClickListener(null);
    monthlySubscriptionTopView = null;
    monthlySubscriptionBottomView.setOnClickListener(null);
    monthlySubscriptionBottomView = null;
  }
}
