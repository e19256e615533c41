/*
 * Binds ExportFragment's views and click handlers through ButterKnife. The constructor assigns the
 * radio group and both date text views to the target's fields. It also attaches click listeners to
 * the two date views and the export button and keeps those views so unbind can detach the
 * listeners. unbind clears every field and listener and may run only once.
 */
package com.garvetec.optime.presentation.export;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class ExportFragment_ViewBinding implements Unbinder {
  public ExportFragment target;

  public View dateStartView;

  public View dateEndView;

  public View exportButtonView;

  @UiThread
  public ExportFragment_ViewBinding(final ExportFragment target, View source) {
    this.target = target;

    View view;
    // The radio group is bound as a field only; its listener is set by the fragment in
    // setupDateRadioGroup.
    target.dateRadioGroup = Utils.findRequiredViewAsType(source, R.id.date_radio_btns, "field 'dateRadioGroup'", RadioGroup.class);
    // The view is both a field and a click target, and the description names both so a missing id
    // produces a clear error.
    view = Utils.findRequiredView(source, R.id.custom_date_start_edit_text, "field 'dateStartTextView' and method 'onCustomDateStartClick'");
    target.dateStartTextView = Utils.castView(view, R.id.custom_date_start_edit_text, "field 'dateStartTextView'", TextView.class);
    // Kept so unbind can remove the listener after the fragment's field has been nulled.
    dateStartView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap opens only one date
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCustomDateStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_date_end_edit_text, "field 'dateEndTextView' and method 'onCustomDateEndClick'");
    target.dateEndTextView = Utils.castView(view, R.id.custom_date_end_edit_text, "field 'dateEndTextView'", TextView.class);
    dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCustomDateEndClick();
      }
    });
    // The export button has no field in the fragment, only this click binding, so it is kept only
    // here.
    view = Utils.findRequiredView(source, R.id.export_and_send_btn, "method 'onExportBtnClicked'");
    exportButtonView = view;
    // Debouncing also keeps a double tap from starting two exports at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExportBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportFragment target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateRadioGroup = null;
    target.dateStartTextView = null;
    target.dateEndTextView = null;

    // Removing the listeners means the detached views no longer call into the fragment.
    dateStartView.setOnClickListener(null);
    dateStartView = null;
    dateEndView.setOnClickListener(null);
    dateEndView = null;
    exportButtonView.setOnClickListener(null);
    exportButtonView = null;
  }
}
