/*
 * Connects SplitTimeViewHolder's six view fields to views in a row layout by id, and sets them
 * back to null on unbind. findRequiredViewAsType throws if an id is missing or the view has
 * another type, and the field description is used in that error message.
 */
package com.garvetec.optime.presentation.tracking;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class SplitTimeViewHolder_ViewBinding implements Unbinder {
  public SplitTimeViewHolder target;

  @UiThread
  public SplitTimeViewHolder_ViewBinding(SplitTimeViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", EditText.class);
    target.sbDuration = Utils.findRequiredViewAsType(source, R.id.sb_duration, "field 'sbDuration'", SeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  /**
   * unbind works once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    SplitTimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.rootView = null;
    target.tvName = null;
    target.tvDuration = null;
    target.sbDuration = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
