/*
 * Implements ButterKnife's ViewBinder for UnlockOptionViewHolder by building an
 * UnlockOptionViewHolder_ViewBinding that acts as the Unbinder.
 */
package com.garvetec.optime.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnlockOptionViewHolder_ViewBinder implements ViewBinder<UnlockOptionViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UnlockOptionViewHolder target, Object source) {
    return new UnlockOptionViewHolder_ViewBinding<>(target, finder, source);
  }
}
