/*
 * Connects LinkProviderActivity's views and clicks. The constructor looks up each required view in
 * the given root and stores it in the activity's fields. Clicks on the reset-password text and on
 * the sign button both go to the activity's single onClick. unbind reverses this once, clearing
 * the fields and listeners, and a second call throws.
 */
package com.garvetec.optime.ui.activities.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class LinkProviderActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private LinkProviderActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own field has been nulled.
   */
  private View viewTvResetPassword;

  private View viewBtnSign;

  @UiThread
  public LinkProviderActivity_ViewBinding(LinkProviderActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkProviderActivity_ViewBinding(final LinkProviderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvResolveEmailMessage = Utils.findRequiredViewAsType(source, R.id.tv_resolve_email_message, "field 'tvResolveEmailMessage'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", TextInputEditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.text_view, "field 'tvResetPassword' and method 'onClick'");
    target.tvResetPassword = Utils.castView(view, R.id.text_view, "field 'tvResetPassword'", TextView.class);
    viewTvResetPassword = view;
    // The debouncing listener passes the clicked view along, so one onClick serves both this text
    // and the sign button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    viewBtnSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkProviderActivity target = this.target;
    // Because target is nulled straight after this check, a repeated unbind fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvResolveEmailMessage = null;
    target.etPassword = null;
    target.tilPassword = null;
    target.tvResetPassword = null;
    target.btnSign = null;

    // Removing the listeners drops the activity references held by the anonymous listener classes.
    viewTvResetPassword.setOnClickListener(null);
    viewTvResetPassword = null;
    viewBtnSign.setOnClickListener(null);
    viewBtnSign = null;
  }
}
