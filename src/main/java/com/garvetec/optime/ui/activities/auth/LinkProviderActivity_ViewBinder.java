/*
 * Supplies Butter Knife's binding for LinkProviderActivity: bind builds a
 * LinkProviderActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.garvetec.optime.ui.activities.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LinkProviderActivity_ViewBinder implements ViewBinder<LinkProviderActivity> {
  @Override
  public Unbinder bind(Finder finder, LinkProviderActivity target, Object source) {
    return new LinkProviderActivity_ViewBinding<>(target, finder, source);
  }
}
