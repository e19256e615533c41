/*
 * Butter Knife ViewBinder for LockScreenFragment: bind passes the target, finder and source to a
 * new LockScreenFragment_ViewBinding and returns it as the Unbinder.
 */
package com.garvetec.optime.lockscreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LockScreenFragment_ViewBinder implements ViewBinder<LockScreenFragment> {
  @Override
  public Unbinder bind(Finder finder, LockScreenFragment target, Object source) {
    return new LockScreenFragment_ViewBinding<>(target, finder, source);
  }
}
