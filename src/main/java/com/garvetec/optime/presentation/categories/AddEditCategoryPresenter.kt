/*
 * Holds the rules behind the category edit screen: it reads categories, saves only named ones and
 * deletes only those no activity uses, then reports each outcome through one view call. Both
 * repositories come in through the injected constructor.
 */
package com.garvetec.optime.presentation.categories

import com.garvetec.optime.domain.model.v3.CategoryModel
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class AddEditCategoryPresenter @Inject constructor(val categoriesRepository: CategoriesRepository,
                                                   val activitiesRepository: ActivitiesRepository) : MvpBasePresenter<AddEditCategoryContract.View>(), AddEditCategoryContract.Presenter {

  override fun getCategoryById(categoryId: String): CategoryModel? {
    return categoriesRepository.getById(categoryId)
  }

  override fun saveCategory(category: CategoryModel) {

    // Only a null or empty name stops the save, so a name made of spaces still passes.
    if (category.name == null || category.name.isEmpty()) {
      view.showNameRequiredDialog()
    } else {
      categoriesRepository.createOrUpdate(category)
      view.showSavedInfoAndClose()
    }
  }

  override fun deleteCategory(category: CategoryModel) {
    val affectedActivities = activitiesRepository.getByCategoryId(category.id)
    // Any linked activity blocks the delete, and the view lists those activities instead of
    // closing.
    if (affectedActivities != null && affectedActivities.size > 0) {
      view.showReasignActivitiesDialog(affectedActivities)
    } else {
      categoriesRepository.delete(category)
      view.showDeletedInfoAndClose()
    }
  }

}
