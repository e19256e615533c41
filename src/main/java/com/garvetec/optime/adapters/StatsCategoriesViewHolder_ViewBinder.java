/*
 * Implements ButterKnife's ViewBinder for StatsCategoriesViewHolder by building a
 * StatsCategoriesViewHolder_ViewBinding that acts as the returned Unbinder.
 */
package com.garvetec.optime.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatsCategoriesViewHolder_ViewBinder implements ViewBinder<StatsCategoriesViewHolder> {
  @Override
  public Unbinder bind(Finder finder, StatsCategoriesViewHolder target, Object source) {
    return new StatsCategoriesViewHolder_ViewBinding<>(target, finder, source);
  }
}
