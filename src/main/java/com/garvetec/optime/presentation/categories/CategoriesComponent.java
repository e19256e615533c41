/*
 * Dagger subcomponent that adds DataAccessModule on top of the application graph. The inject
 * methods fill the @Inject fields of the list fragment and the add/edit activity, and they must
 * run before those fields are read.
 */
package com.garvetec.optime.presentation.categories;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.di.ActivityScope;

import dagger.Subcomponent;

/**
 * Activity-scoped subcomponent of the category list and the add/edit category screen. Both
 * presenters of one instance share its repositories.
 */
@ActivityScope
@Subcomponent(modules = {DataAccessModule.class})
public interface CategoriesComponent {

    EditCategoriesPresenter getEditCategoriesPresenter();

    AddEditCategoryPresenter getAddEditCategoryPresenter();

    // Exposed for callers that read repositories straight from the component.
    CategoriesRepository getCategoriesRepository();

    ActivitiesRepository getActivitiesRepository();

    void inject(EditCategoriesFragment editCategoriesFragment);

    void inject(AddEditCategoryActivity addEditCategoryActivity);
}
