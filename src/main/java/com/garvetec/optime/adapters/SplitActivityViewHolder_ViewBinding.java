/*
 * Assigns the split row's six views to the holder's package-visible fields. Each view is looked up
 * in source through the Finder by id and expected type, and findRequiredViewAsType reports the
 * field name when a view is missing or of another type. unbind nulls those fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.garvetec.optime.adapters;

import android.support.v7.widget.CardView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvetec.optime.R;

public class SplitActivityViewHolder_ViewBinding<T extends SplitActivityViewHolder> implements Unbinder {
  protected T target;

  public SplitActivityViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDuration = finder.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.sbDuration = finder.findRequiredViewAsType(source, R.id.sb_duration, "field 'sbDuration'", SeekBar.class);
    target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tvName = null;
    target.tvDuration = null;
    target.sbDuration = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    this.target = null;
  }
}
