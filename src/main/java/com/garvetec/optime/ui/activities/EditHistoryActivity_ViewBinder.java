/*
 * Lets ButterKnife bind an EditHistoryActivity by returning a new EditHistoryActivity_ViewBinding,
 * built from the target, finder and source, as its Unbinder.
 */
package com.garvetec.optime.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditHistoryActivity_ViewBinder implements ViewBinder<EditHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, EditHistoryActivity target, Object source) {
    return new EditHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
