/*
 * Supplies Butter Knife's binding for SignEmailActivity: bind builds a
 * SignEmailActivity_ViewBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.garvetec.optime.ui.activities.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignEmailActivity_ViewBinder implements ViewBinder<SignEmailActivity> {
  @Override
  public Unbinder bind(Finder finder, SignEmailActivity target, Object source) {
    return new SignEmailActivity_ViewBinding<>(target, finder, source);
  }
}
