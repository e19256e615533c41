/*
 * Connects LinkProviderActivity's annotated view fields and its onClick handler to views in a
 * layout, and undoes both in unbind. The constructor looks up each id, casts the view to the
 * field's type and stores it on the target. The sign button and the reset text view also get click
 * listeners that forward to target.onClick. Those two views are kept in fields here so unbind can
 * detach their listeners.
 */
package com.garvetec.optime.presentation.auth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LinkProviderActivity_ViewBinding implements Unbinder {
  public LinkProviderActivity target;

  public View resetPasswordView;

  public View signButtonView;

  /**
   * With no root given, it searches the activity window's decor view, so the content view must
   * already be set.
   */
  @UiThread
  public LinkProviderActivity_ViewBinding(LinkProviderActivity target) {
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
    // One lookup serves both the field and the listener. The description names both, for the error
    // raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.text_view, "field 'tvResetPassword' and method 'onClick'");
    target.tvResetPassword = Utils.castView(view, R.id.text_view, "field 'tvResetPassword'", TextView.class);
    resetPasswordView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    signButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared on the first. Afterwards the activity's view
   * fields are null and neither view's listener refers to the activity any more.
   */
  @Override
  @CallSuper
  public void unbind() {
    LinkProviderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvResolveEmailMessage = null;
    target.etPassword = null;
    target.tilPassword = null;
    target.tvResetPassword = null;
    target.btnSign = null;

    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    signButtonView.setOnClickListener(null);
    signButtonView = null;
  }
}
