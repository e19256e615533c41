/*
 * Butter Knife ViewBinder for DowngradeActivitiesActivity: bind passes the target, finder and
 * source to a new DowngradeActivitiesActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garvetec.optime.inappbilling;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DowngradeActivitiesActivity_ViewBinder implements ViewBinder<DowngradeActivitiesActivity> {
  @Override
  public Unbinder bind(Finder finder, DowngradeActivitiesActivity target, Object source) {
    return new DowngradeActivitiesActivity_ViewBinding<>(target, finder, source);
  }
}
