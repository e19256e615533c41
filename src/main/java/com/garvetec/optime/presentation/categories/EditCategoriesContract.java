/*
 * The final outer class only groups the interfaces: the presenter returns the whole list at once,
 * and the view takes it whole in initCategories.
 */
package com.garvetec.optime.presentation.categories;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

/**
 * Categories list: the presenter builds the items, the view shows them.
 */
public final class EditCategoriesContract {

    public interface View extends MvpView {
        void initCategories(List<CategoryListItem> categories);
    }

    public interface Presenter extends MvpPresenter<View> {
        List<CategoryListItem> getCategoriesItems();
    }
}
