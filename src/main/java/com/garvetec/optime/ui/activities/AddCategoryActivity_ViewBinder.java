/*
 * Lets ButterKnife bind an AddCategoryActivity by returning a new AddCategoryActivity_ViewBinding,
 * built from the target, finder and source, as its Unbinder.
 */
package com.garvetec.optime.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCategoryActivity_ViewBinder implements ViewBinder<AddCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, AddCategoryActivity target, Object source) {
    return new AddCategoryActivity_ViewBinding<>(target, finder, source);
  }
}
