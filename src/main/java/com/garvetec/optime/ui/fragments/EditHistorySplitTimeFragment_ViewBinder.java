/*
 * Supplies Butter Knife's binding for EditHistorySplitTimeFragment: bind builds an
 * EditHistorySplitTimeFragment_ViewBinding from the target, finder and source and returns it as
 * the Unbinder.
 */
package com.garvetec.optime.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditHistorySplitTimeFragment_ViewBinder implements ViewBinder<EditHistorySplitTimeFragment> {
  @Override
  public Unbinder bind(Finder finder, EditHistorySplitTimeFragment target, Object source) {
    return new EditHistorySplitTimeFragment_ViewBinding<>(target, finder, source);
  }
}
