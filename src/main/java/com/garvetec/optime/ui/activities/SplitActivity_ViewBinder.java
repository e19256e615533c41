/*
 * Lets ButterKnife bind a SplitActivity by returning a new SplitActivity_ViewBinding, built from
 * the target, finder and source, as its Unbinder.
 */
package com.garvetec.optime.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplitActivity_ViewBinder implements ViewBinder<SplitActivity> {
  @Override
  public Unbinder bind(Finder finder, SplitActivity target, Object source) {
    return new SplitActivity_ViewBinding<>(target, finder, source);
  }
}
