/*
 * Supplies Butter Knife's binding for IconPickView: bind builds an IconPickView_ViewBinding from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.garvetec.optime.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IconPickView_ViewBinder implements ViewBinder<IconPickView> {
  @Override
  public Unbinder bind(Finder finder, IconPickView target, Object source) {
    return new IconPickView_ViewBinding<>(target, finder, source);
  }
}
