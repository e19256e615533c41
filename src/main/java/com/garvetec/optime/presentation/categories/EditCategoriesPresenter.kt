/*
 * Builds the category list for the view by pairing each stored category with the activities that
 * carry its id, using one repository query per category.
 */
package com.garvetec.optime.presentation.categories

import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class EditCategoriesPresenter @Inject constructor(
    val categoriesRepository: CategoriesRepository,
    val activitiesRepository: ActivitiesRepository
) :
    MvpBasePresenter<EditCategoriesContract.View>(), EditCategoriesContract.Presenter {

    override fun getCategoriesItems(): List<CategoryListItem> {
        return categoriesRepository.getAll()
            .map {
                CategoryListItem(
                    category = it,
                    activities = activitiesRepository.getByCategoryId(it.id)
                )
            }.sortedByDescending { it.activities.count() }
    }

}
