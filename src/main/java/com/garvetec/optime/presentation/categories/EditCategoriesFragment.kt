/*
 * Lists categories with their activities and routes taps to other screens. A row tap opens
 * AddEditCategoryActivity to edit that category, and the fab opens it to add one. In select mode,
 * a row's select button ends the host activity with the category id as its result. The items come
 * from the presenter, which the lazily built dependency component supplies, and onCreate injects
 * the fragment through that same component. After any successful add or edit the list is reloaded,
 * and after an add it also scrolls to the end.
 */
package com.garvetec.optime.presentation.categories

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import kotlinx.android.synthetic.main.fragment_edit_categories.*

class EditCategoriesFragment :
    MvpFragment<EditCategoriesContract.View, EditCategoriesContract.Presenter>(),
    EditCategoriesContract.View {
    private var selectMode: Boolean = false
    // Lazy because it needs a context, which exists only once the fragment is attached.
    private val componentLazy = lazy {
        BaseApplication.getAppComponent(context!!)
            .getEditCategoriesComponent()
    }

    private fun onAddCategoryClick(v: View) {
        val intent = Intent(activity, AddEditCategoryActivity::class.java)
        val adapter = categoriesList.adapter as CategoriesAdapter
        // The new category is given the position one past the adapter's last position.
        intent.putExtra(AddEditCategoryActivity.POSITION_ARG, adapter.getLastPosition() + 1)
        startActivityForResult(intent, AddEditCategoryActivity.RQ_ADD_CATEGORY)
    }

    private fun scrollToLastItem(): Unit {
        categoriesList.smoothScrollToPosition(categoriesList.adapter!!.itemCount - 1);
    }

    override fun initCategories(categories: List<CategoryListItem>) {
        // Select mode is set on the adapter before the items are handed over. Both casts throw if
        // initCategoriesList has not installed a CategoriesAdapter.
        if (selectMode)
            (categoriesList.adapter as CategoriesAdapter).initSelectMode({ categoryListItem ->
                onCategorySelected(categoryListItem)
            })

        (categoriesList.adapter as CategoriesAdapter).initItems(
            categories,
            { categoryListItem -> onCategoryClicked(categoryListItem) })
    }

    fun initCategoriesList() {
        categoriesList.layoutManager = LinearLayoutManager(context)
        // An existing adapter is kept, so calling this again does not drop the items it holds.
        if (categoriesList.adapter == null)
            categoriesList.adapter = CategoriesAdapter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Read before the list is built, because initCategories checks it.
        selectMode = activity!!.intent.getBooleanExtra(EditCategoriesActivity.SELECT_MODE_ARG, false)
        fab.setOnClickListener { onAddCategoryClick(it) }
        initCategoriesList()
        initCategories(presenter.getCategoriesItems())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            initCategories(presenter.getCategoriesItems())
            when (requestCode) {
                // Only adds scroll, 300 ms after the reload, to the last item; edits reload
                // without scrolling.
                AddEditCategoryActivity.RQ_ADD_CATEGORY -> categoriesList.postDelayed({
                    scrollToLastItem()

                }, 300)
            }
        }
    }

    fun onCategoryClicked(categoryItem: CategoryListItem) {
        val intent = Intent(activity, AddEditCategoryActivity::class.java)
        intent.putExtra(AddEditCategoryActivity.CATEGORY_ID_ARG, categoryItem.category.id)
        startActivityForResult(intent, AddEditCategoryActivity.RQ_EDIT_CATEGORY)
    }

    fun onCategorySelected(categoryItem: CategoryListItem) {
        val intent = Intent()
        intent.putExtra(EditCategoriesActivity.CATEGORY_ID_ARG, categoryItem.category.id)
        activity!!.run {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
    }

    override fun createPresenter(): EditCategoriesContract.Presenter {
        return component.getEditCategoriesPresenter()
    }

    private val component: CategoriesComponent
        get() = componentLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_categories, container, false)
    }
}
