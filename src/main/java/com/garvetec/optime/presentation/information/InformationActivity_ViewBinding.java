/*
 * Finds the information screen's views under a root view and assigns appVersion, toolbar and the
 * four tutorial rows as fields on the activity. Clicks on the tutorial rows, the licences row and
 * the privacy policy row are forwarded to the matching activity methods. Each clickable view is
 * also kept in this binding so unbind can remove its listener, and unbind clears only the activity
 * fields assigned here. A second unbind throws.
 */
package com.garvetec.optime.presentation.information;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class InformationActivity_ViewBinding implements Unbinder {
  public InformationActivity target;

  /**
   * Each of these view fields exists so unbind can detach that view's click listener.
   */
  public View tutorialView;

  public View xiaomiTutorialView;

  public View oneplusTutorialView;

  public View huaweiTutorialView;

  public View licencesView;

  public View privacyPolicyView;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    // appVersion and toolbar are only assigned and get no listener, so unbind just nulls them.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Tutorial rows go both into a plain View field on the activity and into this binding, which
    // needs its own copy for unbind.
    view = Utils.findRequiredView(source, R.id.tutorial, "field 'tutorial' and method 'onTutorialClicked'");
    target.tutorial = view;
    tutorialView = view;
    // Debounced so rapid repeat taps do not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaomi_tutorial, "field 'xiaomiTutorial' and method 'onXiaomiTutorialClicked'");
    target.xiaomiTutorial = view;
    xiaomiTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXiaomiTutorialClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.oneplus_tutorial, "field 'oneplusTutorial' and method 'onOnePlusTutorialClicked'");
    target.oneplusTutorial = view;
    oneplusTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnePlusTutorialClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.huawei_tutorial, "field 'huaweiTutorial' and method 'onHuaweiTutorialClicked'");
    target.huaweiTutorial = view;
    huaweiTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHuaweiTutorialClicked();
      }
    });
    // The licences and privacy policy rows have no activity field; only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.licences_relative_view, "method 'displayLicensesAlertDialog'");
    licencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayLicensesAlertDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'showPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacyPolicy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // Nulling target first means a repeated unbind fails here rather than on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The licences and privacy policy rows were never stored on the activity, so they are not
    // cleared there.
    target.appVersion = null;
    target.toolbar = null;
    target.tutorial = null;
    target.xiaomiTutorial = null;
    target.oneplusTutorial = null;
    target.huaweiTutorial = null;

    // Removing the listeners stops the views from calling back into the activity once bindings are
    // cleared.
    tutorialView.setOnClickListener(null);
    tutorialView = null;
    xiaomiTutorialView.setOnClickListener(null);
    xiaomiTutorialView = null;
    oneplusTutorialView.setOnClickListener(null);
    oneplusTutorialView = null;
    huaweiTutorialView.setOnClickListener(null);
    huaweiTutorialView = null;
    licencesView.setOnClickListener(null);
    licencesView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
