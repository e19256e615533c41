/*
 * Implements ButterKnife's ViewBinder for IconViewHolder: bind builds an
 * IconViewHolder_ViewBinding from target and source and returns it as the Unbinder.
 */
package com.garvetec.optime.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IconViewHolder_ViewBinder implements ViewBinder<IconViewHolder> {
  @Override
  public Unbinder bind(Finder finder, IconViewHolder target, Object source) {
    return new IconViewHolder_ViewBinding<>(target, finder, source);
  }
}
