/*
 * Implements ButterKnife's ViewBinder for SplitActivityViewHolder by building a
 * SplitActivityViewHolder_ViewBinding that acts as the Unbinder.
 */
package com.garvetec.optime.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplitActivityViewHolder_ViewBinder implements ViewBinder<SplitActivityViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SplitActivityViewHolder target, Object source) {
    return new SplitActivityViewHolder_ViewBinding<>(target, finder, source);
  }
}
