/*
 * Feeds CategoryListItem rows to a RecyclerView and binds each one through CategoryViewHolder with
 * the click handler and, once enabled, the select-mode handler.
 */
package com.garvetec.optime.presentation.categories

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class CategoriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var items: List<CategoryListItem> = ArrayList()
  private var onItemClick: (item: CategoryListItem) -> Unit = {}
  private var selectMode: Boolean = false
  private var selectModeListener: ((item: CategoryListItem) -> Unit) = {}

  /**
   * Replaces the whole list and the click handler, then redraws every row.
   */
  fun initItems(categories: List<CategoryListItem>, func: (item: CategoryListItem) -> Unit) {
    this.items = categories
    this.onItemClick = func
    notifyDataSetChanged()
  }

  /**
   * Sends no notify, so it affects only rows bound after the call.
   */
  fun initSelectMode(func: (item: CategoryListItem) -> Unit) {
    this.selectMode = true
    this.selectModeListener = func
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as CategoryViewHolder).bind(items[position], onItemClick, selectMode, selectModeListener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return CategoryViewHolder(parent)
  }

  /**
   * Returns the highest category position in the list, e.g. positions 2, 5, 3 give 5; an empty
   * list, or one with only negative positions, gives 0.
   */
  fun getLastPosition(): Int {
    var lastPosition = 0
    for (item in items) {
      lastPosition = Math.max(lastPosition, item.category.position)
    }
    return lastPosition

  }
}
