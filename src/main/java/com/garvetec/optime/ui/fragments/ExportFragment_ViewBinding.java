/*
 * Wires ExportFragment's views and click handlers when ButterKnife.bind runs and undoes that on
 * unbind. The constructor looks up each required view by id, casts it and stores it on the target;
 * for the two date fields and the export button it also keeps the view and sets a debouncing
 * listener that calls the matching fragment method. unbind clears the target's fields and removes
 * those listeners, and may run only once.
 */
package com.garvetec.optime.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class ExportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a second unbind is detected.
   */
  private ExportFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View startDateView;

  private View endDateView;

  private View exportButtonView;

  @UiThread
  public ExportFragment_ViewBinding(final ExportFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dateRadioGroup = Utils.findRequiredViewAsType(source, R.id.date_radio_btns, "field 'dateRadioGroup'", RadioGroup.class);
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.custom_date_start_edit_text, "field 'dateStartTextView' and method 'onCustomDateStartClick'");
    target.dateStartTextView = Utils.castView(view, R.id.custom_date_start_edit_text, "field 'dateStartTextView'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a double tap does not open two pickers or start two exports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomDateStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_date_end_edit_text, "field 'dateEndTextView' and method 'onCustomDateEndClick'");
    target.dateEndTextView = Utils.castView(view, R.id.custom_date_end_edit_text, "field 'dateEndTextView'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomDateEndClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.export_and_send_btn, "field 'exportAndSend' and method 'onExportBtnClicked'");
    target.exportAndSend = Utils.castView(view, R.id.export_and_send_btn, "field 'exportAndSend'", Button.class);
    exportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.dateRadioGroup = null;
    target.dateStartTextView = null;
    target.dateEndTextView = null;
    target.exportAndSend = null;

    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    exportButtonView.setOnClickListener(null);
    exportButtonView = null;
  }
}
