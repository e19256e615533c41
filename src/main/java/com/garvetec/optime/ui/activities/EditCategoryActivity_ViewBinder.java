/*
 * Lets ButterKnife bind an EditCategoryActivity by returning a new
 * EditCategoryActivity_ViewBinding, built from the target, finder and source, as its Unbinder.
 */
package com.garvetec.optime.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditCategoryActivity_ViewBinder implements ViewBinder<EditCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, EditCategoryActivity target, Object source) {
    return new EditCategoryActivity_ViewBinding<>(target, finder, source);
  }
}
