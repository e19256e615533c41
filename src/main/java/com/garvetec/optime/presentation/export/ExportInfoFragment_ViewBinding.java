/*
 * Binds ExportInfoFragment's two buttons and pro text through ButterKnife. The constructor looks
 * each view up in the given layout and assigns it to the target's fields. unbind nulls those
 * fields and may run only once.
 */
package com.garvetec.optime.presentation.export;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class ExportInfoFragment_ViewBinding implements Unbinder {
  public ExportInfoFragment target;

  @UiThread
  public ExportInfoFragment_ViewBinding(ExportInfoFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws, with the quoted field name in the message.
    target.proButton = Utils.findRequiredViewAsType(source, R.id.btn_pro, "field 'proButton'", Button.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'okButton'", Button.class);
    target.proText = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'proText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportInfoFragment target = this.target;
    // The first unbind clears target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proButton = null;
    target.okButton = null;
    target.proText = null;
  }
}
