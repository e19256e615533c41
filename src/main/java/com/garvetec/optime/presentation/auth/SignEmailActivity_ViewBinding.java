/*
 * Connects the activity's bound view fields and click handler to the inflated layout, and undoes
 * that on unbind. Each required view is looked up by id and cast to the field's type. Both the
 * sign button and the reset-password text route clicks through debouncing listeners into the
 * single target.onClick, which then switches on the view id. unbind clears every field and
 * listener and can run only once.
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

public class SignEmailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which later uses it to detect a second call.
   */
  public SignEmailActivity target;

  /**
   * Kept only so unbind can detach the listener from the same view.
   */
  public View btnSignView;

  public View resetPasswordView;

  @UiThread
  public SignEmailActivity_ViewBinding(SignEmailActivity target) {
    // Uses the window's decor view as the search root, so every view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignEmailActivity_ViewBinding(final SignEmailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", TextInputEditText.class);
    target.tilFullName = Utils.findRequiredViewAsType(source, R.id.til_full_name, "field 'tilFullName'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", TextInputEditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    // The view is found first and cast afterwards because the uncast reference also receives the
    // click listener; the description names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    btnSignView = view;
    // The debouncing listener drops a tap that follows another too closely, so a fast double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view, "field 'tvResetPassword' and method 'onClick'");
    target.tvResetPassword = Utils.castView(view, R.id.text_view, "field 'tvResetPassword'", TextView.class);
    resetPasswordView = view;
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
    SignEmailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etEmail = null;
    target.tilEmail = null;
    target.etFullName = null;
    target.tilFullName = null;
    target.etPassword = null;
    target.tilPassword = null;
    target.btnSign = null;
    target.tvResetPassword = null;

    // The listeners are detached so the views stop referencing the activity.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
