/*
 * Supplies Butter Knife's binding for EditHistoryEventFragment: bind builds an
 * EditHistoryEventFragment_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.garvetec.optime.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditHistoryEventFragment_ViewBinder implements ViewBinder<EditHistoryEventFragment> {
  @Override
  public Unbinder bind(Finder finder, EditHistoryEventFragment target, Object source) {
    return new EditHistoryEventFragment_ViewBinding<>(target, finder, source);
  }
}
