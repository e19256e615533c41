/*
 * Edits a stored ActivityModel found by the id in the ACTIVITY_ID intent extra, or restored from
 * the "option" saved-state entry after recreation. onCreate closes the screen at once when the id
 * is missing or no model is found. Otherwise it fills the name, color and icon views, keeps the
 * model's name in step with the text field and selects the model's category in the spinner. The
 * color, icon and category pickers write into the shared activity field. saveActivity persists
 * that field through ActivitiesRepository, and the delete menu item removes it. Both repositories
 * live from onCreate to onDestroy.
 */
package com.garvetec.optime.presentation.activites;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.BaseActivity;

import java.util.List;

import org.xdty.preference.colorpicker.ColorPickerDialog;

public class EditCategoryActivity extends BaseActivity {

    public static final int RQ_EDIT_ACTIVITY = 500;
    /**
     * Intent extra key for the stored model's id; onCreate finishes when it is absent.
     */
    public static String ACTIVITY_ID = "activity_id";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.btn_color)
    BouncingFab btnColor;
    @BindView(R.id.btn_icon)
    BouncingFab btnIcon;
    @BindView(R.id.spinner_category)
    Spinner categorySpinner;

    //******************* Members *************************
    //region Members
    String activityId;
    /**
     * The working copy that every listener edits; the stored record stays as it was until
     * saveActivity writes this one.
     */
    ActivityModel activity;
    private ActivitiesRepository activitiesRepository;
    private CategoriesRepository categoriesRepository;
    List<CategoryModel> categories;

    //endregion

    //******************* Data operations *************************
    //region Data operations
    private int indexOfCategory(String categoryId) {
        // Linear scan that returns the first index whose id matches, or 0 when none does. With
        // categories A, B, C and C's id the result is 2; with an unknown id it is 0, the first
        // category. categoryId must not be null, because equals is called on it.
        int result = 0;
        int i = 0;
        for (CategoryModel category : categories) {
            if (categoryId.equals(category.getId())) {
                result = i;
                break;
            }
            i++;
        }
        return result;
    }

    private void setupCategorySpinner() {
        // Loads the list that indexOfCategory scans, so this assignment must come before the
        // setSelection call below.
        categories = categoriesRepository.getAll();
        CategoriesAdapter adapter = new CategoriesAdapter(this, R.layout.item_category_spinner, categories);
        adapter.setDropDownViewResource(R.layout.item_category_spinner);

        categorySpinner.setAdapter(adapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                CategoryModel category = (CategoryModel) arg0.getItemAtPosition(position);
                // A picked category goes straight into the working copy.
                activity.setCategory(category);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Falls back to the same fixed category id that AddCategoryActivity gives a new
                // model.
                activity.setCategory(categoriesRepository.getById("b8094e93-c3a5-4f4c-b0a6-438bdf562479"));
            }
        });
        // Selects the model's category, or the first one when its id is not in the list; the
        // model's category must be non-null here.
        categorySpinner.setSelection(indexOfCategory(activity.getCategory().getId()));
    }

    private int[] getColorPalette() {
        // Premium colors appear only while a subscription is active.
        return BaseApplication.getInstance().getInAppBillingManager().isAnySubscriptionActive()
                ? getResources().getIntArray(R.array.color_array_premium)
                : getResources().getIntArray(R.array.color_array);
    }
    //endregion

    //******************* Actions *************************
    //region actions
    private boolean saveActivity() {
        // A null or empty name skips the write and shows a non-cancelable dialog. The result tells
        // whether the model was written.
        if (activity.getName() == null || activity.getName().isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.name_empty))
                    .setMessage(getString(R.string.name_empty_desc))
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .create()
                    .show();
            return false;
        }
        // Writes the working copy through createOrUpdate; the caller decides whether to finish.
        activitiesRepository.createOrUpdate(activity);
        return true;
    }

    private void deleteActivity() {
        // Removes this model through the repository; the delete menu handler finishes with
        // RESULT_OK right after.
        activitiesRepository.delete(activity);
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Compares the stored copy with the edited model. With no changes the screen leaves
        // without a prompt. Yes saves and returns RESULT_OK when the name is set, and No finishes
        // without saving.
        if (activitiesRepository.getById(activityId).isChanged(activity)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.save_changes_popup)
                    .setMessage(R.string.save_changes_desc)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                        // With an empty name saveActivity shows its dialog and returns false, so
                        // the screen stays open for the user to type one.
                        if (saveActivity()) {
                            finishWithResult(Activity.RESULT_OK, getIntent());
                        }
                    })
                    .setNegativeButton(R.string.no, (dialogInterface, i) -> finish())
                    .create()
                    .show();
        } else {
            // With nothing changed, the default back handling finishes without setting a result
            // here.
            super.onBackPressed();
        }
    }

    //region click handlers
    @OnClick({R.id.btn_color, R.id.btn_icon})
    public void onClick(View view) {
        // Both buttons share this handler through @OnClick.
        switch (view.getId()) {
            case R.id.btn_color:
                // Opens the color grid with the current color preselected.
                ColorPickerDialog colorPickerFragment = ColorPickerDialog.newInstance(R.string.color_picker_default_title, getColorPalette(), activity.getColor(), 4, 2);
                colorPickerFragment.setOnColorSelectedListener(tintColor -> {
                    // The chosen color updates the model and tints both buttons at once.
                    activity.setColor(tintColor);
                    btnColor.setColor(tintColor);
                    btnIcon.setColor(tintColor);
                });
                colorPickerFragment.show(getFragmentManager(), "color_dialog");
                break;
            case R.id.btn_icon:
                MaterialDialog iconPickerFragment = IconPickerDialog.build(this, activity.getColor(), firebaseEvents);
                IconPickView iconPickView = (IconPickView) iconPickerFragment.getCustomView();
                // Without an IconPickView the dialog still shows, but no pick reaches the model.
                if (iconPickView != null) {
                    iconPickView.setIconItemCallback(item -> {
                        // Keeps the icon id in the model, shows its drawable and closes the dialog
                        // after one pick.
                        activity.setIconId(item.getId());
                        btnIcon.setImageDrawable(item.getIcon());
                        iconPickerFragment.dismiss();
                    });
                }
                iconPickerFragment.show();
                break;
        }
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitiesRepository = new ActivitiesRepository();
        categoriesRepository = new CategoriesRepository();
        setContentView(R.layout.activity_edit_category);
        // Binds views after setContentView; the @BindView fields are null before this.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.setupUI(this, findViewById(R.id.root_view));

        // Without an id there is nothing to edit, so the else branch and all model reads are
        // skipped.
        activityId = getIntent().getStringExtra(ACTIVITY_ID);
        if (activityId == null) {
            finish();
        } else {
            // A copy saved in onSaveInstanceState is used ahead of the stored one, so unsaved
            // edits survive recreation.
            if(savedInstanceState != null && savedInstanceState.getParcelable("option")!=null) {
                activity = (ActivityModel) savedInstanceState.getParcelable("option");
            } else {
                activity = activitiesRepository.getById(activityId);
            }
            // A null from either source also closes the screen, and the views are left unfilled.
            if (activity == null) {
                finish();
            } else {
                // Filled before the watcher is added, so this setText does not reach the watcher.
                name.setText(activity.getName());
                btnColor.setColor(activity.getColor());
                btnIcon.setColor(activity.getColor());
                btnIcon.setImageResource(activity.getIconResourceId());

                name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every edit copies the full text into the model, so the saved name is
                        // exactly what the field shows.
                        activity.setName(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Runs last because indexOfCategory reads the model's category and the listeners
                // write into activity.
                setupCategorySpinner();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu carries the delete and save items handled below.
        getMenuInflater().inflate(R.menu.edit_activity_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        categoriesRepository.close();
        // Also runs after an early finish, since both repositories are created before the id
        // check.
        activitiesRepository.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through the same change check as the back key.
                onBackPressed();
                result = true;
                break;
            case R.id.action_delete:
                // Delete asks first; Yes removes the model and returns RESULT_OK with the
                // launching intent, and No only dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.delete_category_title))
                        .setMessage(getString(R.string.delete_category_desc))
                        .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                            deleteActivity();
                            finishWithResult(Activity.RESULT_OK, getIntent());
                        })
                        .setNegativeButton(R.string.no, null)
                        .create()
                        .show();
                result = true;
                break;
            case R.id.action_save:
                // The menu save writes the model, then finishes with RESULT_OK when the name is set.
                if (saveActivity()) {
                    finishWithResult(Activity.RESULT_OK, getIntent());
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // After an early finish activity can be null; onCreate's non-null check then ignores the
        // stored entry.
        outState.putParcelable("option", activity);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void trackScreen() {
        // Logs the screen view event.
        firebaseEvents.logEvent("vs_edit_activity");
    }
}
