/*
 * Butter Knife ViewBinder for LockScreenSplitTimeFragment: bind passes the target, finder and
 * source to a new LockScreenSplitTimeFragment_ViewBinding and returns it as the Unbinder.
 */
package com.garvetec.optime.lockscreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LockScreenSplitTimeFragment_ViewBinder implements ViewBinder<LockScreenSplitTimeFragment> {
  @Override
  public Unbinder bind(Finder finder, LockScreenSplitTimeFragment target, Object source) {
    return new LockScreenSplitTimeFragment_ViewBinding<>(target, finder, source);
  }
}
