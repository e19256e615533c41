/*
 * Hosts the screen for creating or editing one category: the intent picks the mode, and the screen
 * keeps an unchanged originalCategory next to editedCategory, which the name field and the color
 * picker change. Menu actions hand editedCategory to the presenter to save or delete it. The
 * presenter answers through the view methods here, which either show a dialog or close with
 * RESULT_OK. Back and the toolbar's home button compare the two models and ask before edits are
 * thrown away. onCreate must set the toolbar before loadCategory, which writes its title, and must
 * load before setupViews, which reads editedCategory.
 */
package com.garvetec.optime.presentation.categories

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.domain.model.v3.CategoryModel
import com.garvetec.optime.infrastructure.utils.ResUtils
import com.garvetec.optime.presentation.activites.BouncingFab
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import org.xdty.preference.colorpicker.ColorPickerDialog

class AddEditCategoryActivity : MvpActivity<AddEditCategoryContract.View, AddEditCategoryContract.Presenter>(), AddEditCategoryContract.View {

  /**
   * Set by loadCategory and read by onCreateOptionsMenu to pick the edit or add menu, so the mode
   * must be known before the options menu is built.
   */
  private var isEditMode = false
  /**
   * Built on first use, so the inject call in onCreate and createPresenter share one component
   * whichever reaches it first.
   */
  private val componentLazy = lazy { BaseApplication.getAppComponent(this).getEditCategoriesComponent() }
  val component: CategoriesComponent by componentLazy
  /**
   * The model as loaded, left unchanged so onBackPressed can tell whether anything was edited.
   */
  var originalCategory: CategoryModel = CategoryModel()
  /**
   * Working model that the name watcher and the color picker write to; save and delete pass this
   * one to the presenter.
   */
  var editedCategory: CategoryModel = CategoryModel()

  override fun onBackPressed() {
    // With unsaved changes a dialog appears: continuing keeps the screen open, while discarding
    // calls finish() without saving.
    if (!editedCategory.equals(originalCategory)) {
      AlertDialog.Builder(this)
              .setMessage(R.string.discard_changes_text)
              .setPositiveButton(R.string.action_continue_edit, null)
              .setNegativeButton(R.string.action_discard, { _, _ -> finish() })
              .create()
              .show()
    } else {
      super.onBackPressed()
    }

  }

  fun onColorClick() {
    val colorPickerDialog = ColorPickerDialog.newInstance(R.string.color_picker_default_title,
            ResUtils.getColorsArray(),
            Color.parseColor(editedCategory.hexColor),
            4,
            ColorPickerDialog.SIZE_SMALL)
    colorPickerDialog.setOnColorSelectedListener { color ->
      editedCategory.color = color
      // Masks off the alpha byte and prints six uppercase hex digits, e.g. 0xFF2196F3 gives
      // "#2196F3", the form Color.parseColor reads back when the picker or the button is set up
      // again.
      editedCategory.hexColor = String.format("#%06X", 0xFFFFFF and color)
      // Updates the button at once so the chosen color shows before anything is saved.
      findViewById<BouncingFab>(R.id.btnColor).setColor(color)
    }
    colorPickerDialog.show(fragmentManager, "color_dialog")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    component.inject(this)

    setContentView(R.layout.activity_add_edit_category)
    setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
    if (supportActionBar != null) {
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_close)
    }
    // Must run after setSupportActionBar because it sets the title through supportActionBar!!, and
    // before setupViews, which fills the views from editedCategory.
    loadCategory()
    setupViews()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    if (isEditMode) {
      menuInflater.inflate(R.menu.edit_category_menu, menu)
    } else {
      menuInflater.inflate(R.menu.add_category_menu, menu)
    }
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        return true
      }
      R.id.action_save -> {
        // The presenter checks the name and then calls either showSavedInfoAndClose or
        // showNameRequiredDialog; in the second case the screen stays open.
        presenter.saveCategory(editedCategory)
        return true
      }
      R.id.action_delete -> {
        // Asks first; on yes the presenter either deletes the category or, while activities still
        // use it, shows the reassign dialog instead.
        AlertDialog.Builder(this)
                .setMessage(getString(R.string.delete_category_confirmation))
                .setPositiveButton(R.string.yes, { _, _ ->
                  presenter.deleteCategory(editedCategory)
                })
                .setNegativeButton(R.string.no, null)
                .create()
                .show()

        return true
      }
      else -> return false
    }

  }

  private fun loadCategory() {
    // A CATEGORY_ID extra means edit mode, and the presenter must find that id because its result
    // is asserted non-null. Without the extra a new category is made at the POSITION extra, or at
    // 0 if that is missing.
    originalCategory = if (intent.hasExtra(CATEGORY_ID_ARG)) {
      supportActionBar!!.title = getString(R.string.edit_category_title)
      isEditMode = true
      presenter.getCategoryById(intent.getStringExtra(CATEGORY_ID_ARG)!!)!!
    } else {
      supportActionBar!!.title = getString(R.string.add_category_title)
      isEditMode = false
      CategoryModel.getNew(intent.getIntExtra(POSITION_ARG, 0))
    }
    // editedCategory is a separate instance built from originalCategory, so edits land on it and
    // onBackPressed can compare the two.
    editedCategory = CategoryModel(originalCategory)
  }


  private fun setupViews() {
    findViewById<TextInputEditText>(R.id.name).setText(editedCategory.name)
    findViewById<BouncingFab>(R.id.btnColor).setColor(Color.parseColor(editedCategory.hexColor))
    // Copies the text into editedCategory on every change, so the model tracks the field keystroke
    // by keystroke.
    findViewById<TextInputEditText>(R.id.name).addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        editedCategory.name = charSequence.toString()
      }

      override fun afterTextChanged(editable: Editable?) {
      }

      override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
      }
    })
    findViewById<BouncingFab>(R.id.btnColor).setOnClickListener { onColorClick() }
  }

  override fun createPresenter(): AddEditCategoryContract.Presenter {
    return component.getAddEditCategoryPresenter()
  }

  override fun showDeletedInfoAndClose() {
    Toast.makeText(this, getString(R.string.category_deleted_info), Toast.LENGTH_LONG).show()
    // RESULT_OK reaches the activity that opened this screen through startActivityForResult.
    setResult(Activity.RESULT_OK)
    finish()
  }

  override fun showSavedInfoAndClose() {
    Toast.makeText(this, getString(R.string.category_saved_info), Toast.LENGTH_LONG).show()
    setResult(Activity.RESULT_OK)
    finish()
  }

  override fun showNameRequiredDialog() {
    AlertDialog.Builder(this)
            .setMessage(getString(R.string.name_required_text))
            .setPositiveButton(R.string.ok, null)
            .setCancelable(false)
            .create()
            .show()
  }

  /**
   * Shown when a delete is refused because activities still use the category; it lists their names
   * joined by commas and leaves the screen open.
   */
  override fun showReasignActivitiesDialog(activities: List<ActivityModel>) {
    val names = TextUtils.join(", ", activities.map { it.name })
    AlertDialog.Builder(this)
            .setMessage(ResUtils.getString(R.string.reassign_activities_info, names))
            .setPositiveButton(R.string.ok, null)
            .setCancelable(false)
            .create()
            .show()
  }

  companion object {

    val CATEGORY_ID_ARG = "CATEGORY_ID"
    val POSITION_ARG = "POSITION"

    val RQ_ADD_CATEGORY = 346
    val RQ_EDIT_CATEGORY = 347

    /**
     * Opens the screen in add mode; positon becomes the new category's position, and the result
     * comes back under RQ_ADD_CATEGORY.
     */
    fun start(activity: Activity, positon: Int) {
      val intent = Intent(activity, AddEditCategoryActivity::class.java)
      intent.putExtra(POSITION_ARG, positon)
      ActivityCompat.startActivityForResult(activity, intent, RQ_ADD_CATEGORY, null)
    }

    /**
     * Opens the screen in edit mode for the category with this id; the result comes back under
     * RQ_EDIT_CATEGORY.
     */
    fun start(activity: Activity, categoryId: String) {
      val intent = Intent(activity, AddEditCategoryActivity::class.java)
      intent.putExtra(AddEditCategoryActivity.CATEGORY_ID_ARG, categoryId)
      ActivityCompat.startActivityForResult(activity, intent, RQ_EDIT_CATEGORY, null)
    }

  }
}
