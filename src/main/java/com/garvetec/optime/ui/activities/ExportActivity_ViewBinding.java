/*
 * Binds ExportActivity's date radio group, the two date text views and the export button from a
 * root view, and connects clicks on the two date views and the button to onCustomDateStartClick,
 * onCustomDateEndClick and onExportBtnClicked through debouncing listeners. These handlers take no
 * view argument. unbind clears the four fields, detaches the three listeners and then lets the
 * parent binding clean up; a second call throws.
 */
package com.garvetec.optime.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.base.DrawerActivity_ViewBinding;

public class ExportActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private ExportActivity target;

  private View customDateStartView;

  private View customDateEndView;

  private View exportAndSendView;

  @UiThread
  public ExportActivity_ViewBinding(ExportActivity target) {
    // Searches the window's decor view, covering the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExportActivity_ViewBinding(final ExportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.dateRadioGroup = Utils.findRequiredViewAsType(source, R.id.date_radio_btns, "field 'dateRadioGroup'", RadioGroup.class);
    // These two views serve both as fields and as click targets, so the found view is cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.custom_date_start_edit_text, "field 'dateStartTextView' and method 'onCustomDateStartClick'");
    target.dateStartTextView = Utils.castView(view, R.id.custom_date_start_edit_text, "field 'dateStartTextView'", TextView.class);
    customDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomDateStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_date_end_edit_text, "field 'dateEndTextView' and method 'onCustomDateEndClick'");
    target.dateEndTextView = Utils.castView(view, R.id.custom_date_end_edit_text, "field 'dateEndTextView'", TextView.class);
    customDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomDateEndClick();
      }
    });
    // Throws if export_and_send_btn is missing or is not a Button.
    view = Utils.findRequiredView(source, R.id.export_and_send_btn, "field 'exportAndSend' and method 'onExportBtnClicked'");
    target.exportAndSend = Utils.castView(view, R.id.export_and_send_btn, "field 'exportAndSend'", Button.class);
    exportAndSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExportBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExportActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateRadioGroup = null;
    target.dateStartTextView = null;
    target.dateEndTextView = null;
    target.exportAndSend = null;

    // The listeners are detached before the references are dropped, so the views stop calling into
    // the activity.
    customDateStartView.setOnClickListener(null);
    customDateStartView = null;
    customDateEndView.setOnClickListener(null);
    customDateEndView = null;
    exportAndSendView.setOnClickListener(null);
    exportAndSendView = null;

    super.unbind();
  }
}
