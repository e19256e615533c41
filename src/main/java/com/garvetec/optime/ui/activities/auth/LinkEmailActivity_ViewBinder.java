/*
 * Supplies Butter Knife's binding for LinkEmailActivity: bind builds a
 * LinkEmailActivity_ViewBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.garvetec.optime.ui.activities.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LinkEmailActivity_ViewBinder implements ViewBinder<LinkEmailActivity> {
  @Override
  public Unbinder bind(Finder finder, LinkEmailActivity target, Object source) {
    return new LinkEmailActivity_ViewBinding<>(target, finder, source);
  }
}
