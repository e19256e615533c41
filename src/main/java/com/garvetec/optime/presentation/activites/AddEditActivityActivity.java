/*
 * Lets the user create a new tracked activity or edit an existing one, then save it or delete it
 * through the activities repository. onCreate builds the repositories, binds the views and calls
 * initModels, which loads the original model (by id from the intent, or a new one seeded with the
 * first category and a position) and copies it into editedActivity. The name watcher, the color,
 * icon and category pickers all write into that copy. Back navigation compares the copy with the
 * original to decide whether to confirm discarding. Saving and deleting refresh the tracking
 * widget's list and finish with RESULT_OK so the caller reloads.
 */
package com.garvetec.optime.presentation.activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.auth.AuthActivity;
import com.garvetec.optime.presentation.categories.EditCategoriesActivity;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;

import org.xdty.preference.colorpicker.ColorPickerDialog;

public class AddEditActivityActivity extends AuthActivity {

    /**
     * Request codes the list screen starts this one with; it reloads its grid when either returns
     * RESULT_OK.
     */
    public static final int RQ_EDIT_ACTIVITY = 500;
    public static final int RQ_ADD_ACTIVITY = 501;
    /**
     * Intent extra keys: the presence of ACTIVITY_ID_ARG alone switches to edit mode, and
     * POSITION_ARG is read only in add mode, defaulting to 0.
     */
    public static String ACTIVITY_ID_ARG = "activity_id";
    public static String POSITION_ARG = "position";

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.name) public EditText name;
    @BindView(R.id.btn_color) public BouncingFab btnColor;
    @BindView(R.id.btn_icon) public BouncingFab btnIcon;
    @BindView(R.id.btn_category) public Button btnCategory;

    /**
     * Set in initModels during onCreate, before the options menu is built, and chooses which menu
     * is inflated.
     */
    public boolean isEditMode = false;
    /**
     * Working copy that every edit goes into; originalActivity stays as loaded so onBackPressed
     * can detect changes.
     */
    public ActivityModel editedActivity;
    public ActivityModel originalActivity;
    public ActivitiesRepository activitiesRepository;
    public CategoriesRepository categoriesRepository;
    public TrackTimeWidgetManager trackTimeWidgetManager;
    public Prefs prefs;
    public FirebaseEvents firebaseEvents;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitiesRepository = new ActivitiesRepository();
        categoriesRepository = new CategoriesRepository();
        trackTimeWidgetManager = BaseApplication.getInstance().getTrackTimeWidgetManager();
        prefs = Dependencies.getPrefs(this);
        firebaseEvents = Dependencies.getFirebaseEvents(this);

        setContentView(R.layout.activity_add_edit_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);

        Util.setupUI(this, findViewById(R.id.root_view));
        initModels();
        // initModels calls finish() when no model could be loaded or created, but finish() does
        // not stop onCreate, so this return keeps the view setup below off a null model.
        if (editedActivity == null) {
            return;
        }
        name.setText(editedActivity.getName());
        btnColor.setColor(editedActivity.getColor());

        btnIcon.setColor(editedActivity.getColor());
        btnIcon.setImageResource(editedActivity.getIconResourceId());

        btnCategory.setText(editedActivity.getCategory().getName());
        // Color.parseColor throws IllegalArgumentException if the category's hex string cannot be
        // parsed.
        btnCategory.setBackgroundColor(Color.parseColor(editedActivity.getCategory().getHexColor()));
        btnCategory.setOnClickListener(this::openCategoryPicker);

        // Copies each text change into editedActivity right away, so both saving and the
        // back-press comparison see the current name.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                editedActivity.setName(s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        configureWindowFlags();
        trackScreen();
    }

    public void trackScreen() {
        firebaseEvents.logEvent("vs_addActivity");
    }

    /**
     * FLAG_DISMISS_KEYGUARD is always added; FLAG_SHOW_WHEN_LOCKED is added only when the
     * tracking-after-lock-screen preference is off.
     */
    public final void configureWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (!prefs.getTrackingAfterLockScreenEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    /**
     * Opens the category list in select mode; the chosen id comes back through onActivityResult.
     */
    private void openCategoryPicker(final View v) {
        Intent intent = new Intent(this, EditCategoriesActivity.class);
        EditCategoriesActivity.Companion companion = EditCategoriesActivity.Companion;
        intent.putExtra(companion.getSELECT_MODE_ARG(), true);
        startActivityForResult(intent, companion.getRQ_SELECT_CATEGORY());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        EditCategoriesActivity.Companion companion = EditCategoriesActivity.Companion;
        // RESULT_OK is checked before data is dereferenced, so a cancelled pick, which may deliver
        // a null intent, is skipped by short-circuit.
        if (requestCode == companion.getRQ_SELECT_CATEGORY() && resultCode == RESULT_OK && data.hasExtra(companion.getCATEGORY_ID_ARG())) {
            String id = data.getStringExtra(companion.getCATEGORY_ID_ARG());
            editedActivity.setCategory(categoriesRepository.getById(id));
            btnCategory.setText(editedActivity.getCategory().getName());
            btnCategory.setBackgroundColor(Color.parseColor(editedActivity.getCategory().getHexColor()));
        }
    }

    @Override
    public void onBackPressed() {
        firebaseEvents.logEvent("cb_addActivity");
        // Uses ActivityModel.equals: an unchanged copy closes at once, otherwise a dialog is shown
        // where "continue" only dismisses it and "discard" finishes without saving.
        if(editedActivity.equals(originalActivity)) {
            super.onBackPressed();
        } else {
            final AddEditActivityActivity activity = this;
            new AlertDialog.Builder(this)
                .setMessage(R.string.discard_changes_text)
                .setPositiveButton(R.string.action_continue_edit, null)
                .setNegativeButton(R.string.action_discard, (dialog, which) -> activity.closeOnDiscard(dialog, which))
                .create()
                .show();
        }
    }

    private void closeOnDiscard(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Both buttons reach this through the generated view binding, which debounces rapid clicks.
     */
    @OnClick({R.id.btn_color, R.id.btn_icon})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_color:

                // The palette depends on the pro status, and the activity's current color is
                // passed as the preselected one.
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(R.string.color_picker_default_title,
                        getColorPalette(),
                        editedActivity.getColor(),
                        4,
                        2
                );

                final AddEditActivityActivity activity = this;
                dialog.setOnColorSelectedListener(activity::applyColor);
                dialog.show(getFragmentManager(), "color_dialog");
                break;
            case R.id.btn_icon:

                MaterialDialog materialDialog = IconPickerDialog.build(this,
                        getSupportFragmentManager(),
                        editedActivity.getColor(),
                        firebaseEvents);

                // The icon callback is attached only when the dialog's custom view is present.
                IconPickView iconPickView = (IconPickView) materialDialog.getCustomView();

                if (iconPickView != null) {
                    iconPickView.setIconItemCallback((holder) -> {
                        AddEditActivityActivity.this.applyIcon(materialDialog, holder);
                    });
                }

                materialDialog.show();
                break;

            default:
                break;
        }

    }

    /**
     * Pro users get the premium color array; everyone else gets the standard one.
     */
    public final int[] getColorPalette() {
        boolean isPro = BaseApplication.getInstance().getInAppBillingManager().isPro();

        return isPro
                ? getResources().getIntArray(R.array.color_array_premium)
                : getResources().getIntArray(R.array.color_array);
    }

    /**
     * The icon button takes the same color as the color button, so it previews the activity's
     * look.
     */
    private void applyColor(@ColorInt int color) {
        editedActivity.setColor(color);
        btnColor.setColor(color);
        btnIcon.setColor(color);
    }

    /**
     * Stores the picked icon id on the model, shows the icon's drawable and closes the picker.
     */
    private void applyIcon(MaterialDialog dialog, IconViewHolder holder) {
        editedActivity.setIconId(holder.getId());
        btnIcon.setImageDrawable(holder.getIcon());
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both repositories opened in onCreate are closed here.
        categoriesRepository.close();
        activitiesRepository.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isEditMode) {
            getMenuInflater().inflate(R.menu.edit_activity_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.add_activity_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home goes through onBackPressed so the unsaved-changes check also applies to the
            // toolbar close button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                saveActivity();
                return true;
            case R.id.action_delete:
                final AddEditActivityActivity activity = this;
                // Asks for confirmation; only "yes" deletes, and "no" just dismisses.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.delete_category_title))
                        .setPositiveButton(R.string.yes, (dialog, which) -> activity.deleteActivity(dialog, which))
                        .setNegativeButton(R.string.no, null)
                        .create().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void initModels() {
        if(getIntent().hasExtra(ACTIVITY_ID_ARG)) {
            isEditMode = true;
            getSupportActionBar().setTitle(R.string.title_activity_edit_category);
            originalActivity = activitiesRepository.getById(getIntent().getStringExtra(ACTIVITY_ID_ARG));
        } else {
            isEditMode = false;
            getSupportActionBar().setTitle(R.string.title_activity_add_category);
            // Add mode builds a fresh model in the first category at the position the caller
            // passed.
            originalActivity = ActivityModel.getNew(categoriesRepository.getFirst(), getIntent().getIntExtra(POSITION_ARG, 0));
        }

        // Covers an id not found in edit mode or a failed creation in add mode: the error is
        // logged and the screen closes.
        if (originalActivity == null) {
            Logger.error(new RuntimeException("Activity not found/created. InEditMode: " + isEditMode));
            finish();
            return;
        }

        // Edits go to a copy, so originalActivity keeps the loaded state that the back-press
        // comparison needs.
        editedActivity = new ActivityModel(originalActivity);
    }

    /*
     * Save or delete
     */
    public final void saveActivity() {
        // A null or empty name blocks saving with a non-cancelable alert, and nothing is written.
        if (editedActivity.getName() == null || editedActivity.getName().isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.name_empty_desc))
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .create().show();
            return;
        }
        firebaseEvents.logEvent("c_addActivity_save");
        activitiesRepository.createOrUpdate(editedActivity);
        Toast.makeText(this, R.string.activty_saved_info, Toast.LENGTH_SHORT).show();
        // The widget list is refreshed after the write so it shows the saved activity.
        trackTimeWidgetManager.updateActivitiesList();
        finishWithResult(RESULT_OK, getIntent());
        overridePendingTransition(R.anim.no_change, R.anim.push_left_out);
    }

    /**
     * Removes the edited copy from the repository, refreshes the widget and returns RESULT_OK so
     * the list screen reloads.
     */
    private void deleteActivity(DialogInterface dialogInterface, int i) {
        activitiesRepository.delete(editedActivity);
        trackTimeWidgetManager.updateActivitiesList();
        finishWithResult(RESULT_OK, getIntent());
    }

}
