/*
 * The final outer class only groups the two interfaces. The view has one show method per outcome.
 * The presenter returns a looked-up category directly, but save and delete return nothing, so
 * their outcome reaches the screen through the view's show methods.
 */
package com.garvetec.optime.presentation.categories;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

/**
 * Add/edit category screen: the presenter validates, saves and deletes; the view reports the
 * outcome and closes.
 */
public final class AddEditCategoryContract {

    public interface View extends MvpView {
        void showDeletedInfoAndClose();

        void showSavedInfoAndClose();

        void showNameRequiredDialog();

        /**
         * Shown instead of deleting while these activities still belong to the category.
         */
        void showReasignActivitiesDialog(List<ActivityModel> activities);
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * Null when no category has this id.
         */
        CategoryModel getCategoryById(String categoryId);

        void saveCategory(CategoryModel category);

        void deleteCategory(CategoryModel category);
    }
}
