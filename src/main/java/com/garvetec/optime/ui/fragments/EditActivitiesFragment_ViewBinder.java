/*
 * Supplies Butter Knife's binding for EditActivitiesFragment: bind builds an
 * EditActivitiesFragment_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.garvetec.optime.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditActivitiesFragment_ViewBinder implements ViewBinder<EditActivitiesFragment> {
  @Override
  public Unbinder bind(Finder finder, EditActivitiesFragment target, Object source) {
    return new EditActivitiesFragment_ViewBinding<>(target, finder, source);
  }
}
