/*
 * Pairs a category with its activities as one row of the category list.
 */
package com.garvetec.optime.presentation.categories

import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.domain.model.v3.CategoryModel

data class CategoryListItem(val category: CategoryModel, val activities: List<ActivityModel>)
