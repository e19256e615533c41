/*
 * Lets ButterKnife bind a LockScreenActivity by returning a new LockScreenActivity_ViewBinding,
 * built from the target, finder and source, as its Unbinder.
 */
package com.garvetec.optime.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LockScreenActivity_ViewBinder implements ViewBinder<LockScreenActivity> {
  @Override
  public Unbinder bind(Finder finder, LockScreenActivity target, Object source) {
    return new LockScreenActivity_ViewBinding<>(target, finder, source);
  }
}
