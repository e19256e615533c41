/*
 * Connects SignEmailActivity's views and click handling. The constructor finds the required views
 * in the root, assigns them to the activity's fields, and sends clicks on the sign button and the
 * reset-password text to the activity's onClick. It must run after setContentView, as onCreate
 * does through ButterKnife.bind, because the lookups start from the window's decor view. unbind
 * can run once: it nulls the activity's view fields and detaches both click listeners, and a
 * second call throws.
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

public class SignEmailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it so a second call is detected.
   */
  private SignEmailActivity target;

  private View viewBtnSign;

  private View viewTvResetPassword;

  @UiThread
  public SignEmailActivity_ViewBinding(SignEmailActivity target) {
    // Uses the decor view as the root, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignEmailActivity_ViewBinding(final SignEmailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the layout lacks the id or the view has a
    // different type, so layout and fields must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", TextInputEditText.class);
    target.tilFullName = Utils.findRequiredViewAsType(source, R.id.til_full_name, "field 'tilFullName'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", TextInputEditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    viewBtnSign = view;
    // Debounced listener; the view passed on lets onClick switch on its id to tell the button from
    // the reset text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view, "field 'tvResetPassword' and method 'onClick'");
    target.tvResetPassword = Utils.castView(view, R.id.text_view, "field 'tvResetPassword'", TextView.class);
    viewTvResetPassword = view;
    // Same onClick as the button; the R.id.text_view case opens the reset-password dialog.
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
    SignEmailActivity target = this.target;
    // Guards against unbinding twice, since the fields below would already be null.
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

    // The stored views are used here because the activity's fields were nulled just above.
    viewBtnSign.setOnClickListener(null);
    viewBtnSign = null;
    viewTvResetPassword.setOnClickListener(null);
    viewTvResetPassword = null;
  }
}
