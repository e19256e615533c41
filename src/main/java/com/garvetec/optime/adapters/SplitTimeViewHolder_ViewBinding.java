/*
 * Connects the six annotated view fields of a SplitTimeViewHolder to views in a row layout and
 * clears them again on unbind. The constructor looks up each id in the source view and casts it to
 * the field's type; this binding is used only when the holder is built with bindViews true.
 * Unbinding is allowed once per binding.
 */
package com.garvetec.optime.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvetec.optime.R;

public class SplitTimeViewHolder_ViewBinding implements Unbinder {
  private SplitTimeViewHolder target;

  @UiThread
  public SplitTimeViewHolder_ViewBinding(SplitTimeViewHolder target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong class fails here instead of leaving
    // the field null.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.sbDuration = Utils.findRequiredViewAsType(source, R.id.sb_duration, "field 'sbDuration'", SeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplitTimeViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.rootView = null;
    target.tvName = null;
    target.tvDuration = null;
    target.sbDuration = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
