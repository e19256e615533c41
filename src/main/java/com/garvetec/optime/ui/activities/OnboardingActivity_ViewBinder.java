/*
 * Lets ButterKnife bind an OnboardingActivity by returning a new OnboardingActivity_ViewBinding,
 * built from the target, finder and source, as its Unbinder.
 */
package com.garvetec.optime.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnboardingActivity_ViewBinder implements ViewBinder<OnboardingActivity> {
  @Override
  public Unbinder bind(Finder finder, OnboardingActivity target, Object source) {
    return new OnboardingActivity_ViewBinding<>(target, finder, source);
  }
}
