/*
 * Lets ButterKnife bind a LockScreenTimeActivity by returning a new
 * LockScreenTimeActivity_ViewBinding, built from the target, finder and source, as its Unbinder.
 */
package com.garvetec.optime.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LockScreenTimeActivity_ViewBinder implements ViewBinder<LockScreenTimeActivity> {
  @Override
  public Unbinder bind(Finder finder, LockScreenTimeActivity target, Object source) {
    return new LockScreenTimeActivity_ViewBinding<>(target, finder, source);
  }
}
