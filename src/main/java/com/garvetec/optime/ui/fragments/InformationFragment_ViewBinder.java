/*
 * Supplies Butter Knife's binding for InformationFragment: bind builds an
 * InformationFragment_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.garvetec.optime.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InformationFragment_ViewBinder implements ViewBinder<InformationFragment> {
  @Override
  public Unbinder bind(Finder finder, InformationFragment target, Object source) {
    return new InformationFragment_ViewBinding<>(target, finder, source);
  }
}
