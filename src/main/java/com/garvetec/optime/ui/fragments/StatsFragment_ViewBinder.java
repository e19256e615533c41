/*
 * Supplies Butter Knife's binding for StatsFragment: bind builds a StatsFragment_ViewBinding from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.garvetec.optime.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatsFragment_ViewBinder implements ViewBinder<StatsFragment> {
  @Override
  public Unbinder bind(Finder finder, StatsFragment target, Object source) {
    return new StatsFragment_ViewBinding<>(target, finder, source);
  }
}
