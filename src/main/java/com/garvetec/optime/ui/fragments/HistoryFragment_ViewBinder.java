/*
 * Supplies Butter Knife's binding for HistoryFragment: bind builds a HistoryFragment_ViewBinding
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.garvetec.optime.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryFragment_ViewBinder implements ViewBinder<HistoryFragment> {
  @Override
  public Unbinder bind(Finder finder, HistoryFragment target, Object source) {
    return new HistoryFragment_ViewBinding<>(target, finder, source);
  }
}
