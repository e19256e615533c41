/*
 * Wires SignActivity's terms checkbox and its two e-mail consent radio buttons into the activity's
 * fields. Clicks on the Facebook, Google and e-mail buttons are sent to the activity's onClick.
 * The activity has no fields for those three buttons, so only this object holds them, which lets
 * unbind remove their listeners later. Each instance allows exactly one unbind call.
 */
package com.garvetec.optime.presentation.auth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

public class SignActivity_ViewBinding implements Unbinder {
  public SignActivity target;

  public View facebookButtonView;

  public View googleButtonView;

  public View emailButtonView;

  /**
   * With no root given, it searches the activity window's decor view, so the content view must
   * already be set.
   */
  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.termsConsentCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_terms_consent, "field 'termsConsentCheckBox'", MaterialCheckBox.class);
    target.emailConsentYesButton = Utils.findRequiredViewAsType(source, R.id.radio_email_consent_yes, "field 'emailConsentYesButton'", MaterialRadioButton.class);
    target.emailConsentNoButton = Utils.findRequiredViewAsType(source, R.id.radio_email_consent_no, "field 'emailConsentNoButton'", MaterialRadioButton.class);
    // The description names only the method, because no field receives this button. A missing id
    // fails with this text.
    view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'onClick'");
    facebookButtonView = view;
    // Each of the three listeners debounces rapid repeat clicks before forwarding the view, so
    // onClick can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'onClick'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email, "method 'onClick'");
    emailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared on the first. Afterwards the consent fields
   * are null and none of the three buttons refers to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsConsentCheckBox = null;
    target.emailConsentYesButton = null;
    target.emailConsentNoButton = null;

    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    emailButtonView.setOnClickListener(null);
    emailButtonView = null;
  }
}
