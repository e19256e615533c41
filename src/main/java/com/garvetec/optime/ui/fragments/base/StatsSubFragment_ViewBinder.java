/*
 * Supplies Butter Knife's binding for StatsSubFragment: bind builds a StatsSubFragment_ViewBinding
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.garvetec.optime.ui.fragments.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatsSubFragment_ViewBinder implements ViewBinder<StatsSubFragment> {
  @Override
  public Unbinder bind(Finder finder, StatsSubFragment target, Object source) {
    return new StatsSubFragment_ViewBinding<>(target, finder, source);
  }
}
