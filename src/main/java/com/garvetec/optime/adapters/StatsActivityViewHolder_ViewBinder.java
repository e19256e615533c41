/*
 * Implements ButterKnife's ViewBinder for StatsActivityViewHolder by building a
 * StatsActivityViewHolder_ViewBinding that acts as the Unbinder.
 */
package com.garvetec.optime.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatsActivityViewHolder_ViewBinder implements ViewBinder<StatsActivityViewHolder> {
  @Override
  public Unbinder bind(Finder finder, StatsActivityViewHolder target, Object source) {
    return new StatsActivityViewHolder_ViewBinding<>(target, finder, source);
  }
}
