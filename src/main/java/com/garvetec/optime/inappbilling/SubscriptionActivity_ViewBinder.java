/*
 * Butter Knife ViewBinder for SubscriptionActivity: bind passes the target, finder and source to a
 * new SubscriptionActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garvetec.optime.inappbilling;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubscriptionActivity_ViewBinder implements ViewBinder<SubscriptionActivity> {
  @Override
  public Unbinder bind(Finder finder, SubscriptionActivity target, Object source) {
    return new SubscriptionActivity_ViewBinding<>(target, finder, source);
  }
}
