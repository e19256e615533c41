/*
 * Builds a new ActivityModel and lets the user edit its name, color, icon and category before
 * writing it through ActivitiesRepository. The model starts with a random palette color, a fixed
 * default category and a position from the intent. onCreate opens both repositories, restores the
 * model from the saved-state entry "option" or creates a fresh one, fills the views, and wires the
 * name watcher and the category spinner; onDestroy closes the repositories. Every picker and
 * listener writes into the shared currentActivity field, which saveActivity persists. An empty
 * name keeps the screen open; a save finishes with RESULT_OK and the launching intent.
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
import android.view.WindowManager;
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
import java.util.Random;
import java.util.UUID;

import org.xdty.preference.colorpicker.ColorPickerDialog;

public class AddCategoryActivity extends BaseActivity {

    /**
     * Intent extra read in onCreate, default 0, and passed as the new model's last constructor
     * argument; a restored model keeps its own value instead.
     */
    public static final String POSITION_ARG = "POSITION";
    public static final int RQ_ADD_ACTIVITY = 501;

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

    /**
     * Filled by setupCategorySpinner; it also backs the spinner adapter, so spinner positions
     * match list indices.
     */
    List<CategoryModel> categories;

    //region Members
    ActivityModel currentActivity;
    /**
     * Both repositories are created in onCreate and closed in onDestroy, so they are open only
     * between those calls.
     */
    private ActivitiesRepository activitiesRepository;

    private CategoriesRepository categoriesRepository;


    //endregion

    //******************* Class init methods *************************
    //region init
    private void configureWindowFlags() {
        // Runs from onCreate after super.onCreate and before the layout is set; the
        // keyguard-dismiss flag is added whatever the preference says.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (!prefs.getTrackingAfterLockScreenEnabled()) {
            // Show over the lock screen unless tracking after lock screen is enabled
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }
    //endregion

    //******************* Data operations *************************
    //region Data operations

    private void setupCategorySpinner() {
        // Reloads every category from the repository each time the spinner is set up.
        categories = categoriesRepository.getAll();
        CategoriesAdapter adapter = new CategoriesAdapter(this, R.layout.item_category_spinner, categories);
        adapter.setDropDownViewResource(R.layout.item_category_spinner);

        categorySpinner.setAdapter(adapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // The adapter holds CategoryModel items, so the cast matches what
                // getItemAtPosition returns; the choice goes straight into the model that
                // saveActivity writes.
                CategoryModel category = (CategoryModel) arg0.getItemAtPosition(position);
                currentActivity.setCategory(category);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Falls back to the same fixed category id that onCreate gives a brand-new model.
                currentActivity.setCategory(categoriesRepository.getById("b8094e93-c3a5-4f4c-b0a6-438bdf562479"));
            }
        });
    }

    private int[] getColorPalette() {
        // Any active subscription switches to the premium color array; onCreate's random starting
        // color and the color picker both draw from this result.
        return BaseApplication.getInstance().getInAppBillingManager().isAnySubscriptionActive()
                ? getResources().getIntArray(R.array.color_array_premium)
                : getResources().getIntArray(R.array.color_array);
    }
    //endregion

    //******************* Actions *************************
    //region actions


    private void saveActivity() {
        // Only null or zero-length names are rejected; a name of a single space has length 1 and
        // is saved as is. The dialog keeps the user on this screen.
        if (currentActivity.getName() == null || currentActivity.getName().isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.name_empty)
                    .setMessage(R.string.name_empty_desc)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            firebaseEvents.logEvent("c_addActivity_save");
            // The model is written before finishing, and the launching intent goes back with
            // RESULT_OK; the transition override then replaces the default exit animation.
            activitiesRepository.createOrUpdate(currentActivity);
            finishWithResult(Activity.RESULT_OK, getIntent());
            overridePendingTransition(R.anim.no_change, R.anim.push_left_out);
        }
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Back always asks, even when nothing was typed. Yes goes through saveActivity, so an
        // empty name leaves the screen open; No runs the default back handling, which leaves
        // without writing.
        firebaseEvents.logEvent("cb_addActivity");
        new AlertDialog.Builder(this)
                .setTitle(R.string.save_changes_popup)
                .setMessage(R.string.save_changes_desc)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> saveActivity())
                .setNegativeButton(R.string.no, (dialogInterface, i) -> super.onBackPressed())
                .create()
                .show();
    }

    //region click handlers
    @OnClick({R.id.btn_color, R.id.btn_icon})
    public void onClick(View view) {
        // One handler serves both buttons; the @OnClick binding routes clicks from btn_color and
        // btn_icon here.
        switch (view.getId()) {
            case R.id.btn_color:
                // The picker opens with the palette from getColorPalette and the model's color
                // preselected.
                ColorPickerDialog colorPickerFragment = ColorPickerDialog.newInstance(R.string.color_picker_default_title, getColorPalette(), currentActivity.getColor(), 4, 2);
                colorPickerFragment.setOnColorSelectedListener(tintColor -> {
                    // A picked color goes into the model and tints both buttons so they match what
                    // will be saved.
                    currentActivity.setColor(tintColor);
                    btnColor.setColor(tintColor);
                    btnIcon.setColor(tintColor);
                });
                colorPickerFragment.show(getFragmentManager(), "color_dialog");
                break;
            case R.id.btn_icon:
                // The icon dialog is tinted with the model's current color.
                MaterialDialog iconPickerFragment = IconPickerDialog.build(this, currentActivity.getColor(), firebaseEvents);
                IconPickView iconPickView = (IconPickView) iconPickerFragment.getCustomView();
                // When the dialog has no IconPickView it still shows, but picks cannot reach the
                // model.
                if (iconPickView != null) {
                    iconPickView.setIconItemCallback(item -> {
                        // Stores only the icon id in the model, shows the drawable on the button
                        // and closes the dialog after one pick.
                        currentActivity.setIconId(item.getId());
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
        configureWindowFlags();
        activitiesRepository = new ActivitiesRepository();
        categoriesRepository = new CategoriesRepository();
        setContentView(R.layout.activity_add_category);
        // Bound after setContentView; the @BindView fields are null until this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.setupUI(this, findViewById(R.id.root_view));

        Random rand = new Random();
        int[] paletteArray = getColorPalette();
        // nextInt(length - 1) returns 0 to length - 2, so with 10 colors the index is 0 to 8. A
        // one-color palette gives nextInt(0), which throws IllegalArgumentException.
        int color = paletteArray[rand.nextInt(paletteArray.length - 1)];
        int position = getIntent().getIntExtra(POSITION_ARG, 0);

        // A model saved by onSaveInstanceState is used ahead of a fresh one, so the typed name,
        // color, icon and category survive recreation; the random color and position above then go
        // unused.
        if(savedInstanceState != null && savedInstanceState.getParcelable("option")!=null) {
            currentActivity = (ActivityModel) savedInstanceState.getParcelable("option");
        } else {
            // A new model gets a random UUID as id, an empty name, the random color and the
            // default category, so saving it without typing a name is refused.
            currentActivity = new ActivityModel(UUID.randomUUID().toString(), "", color, 0, categoriesRepository.getById("b8094e93-c3a5-4f4c-b0a6-438bdf562479"), position);
        }
        // The views are filled before the watcher is attached, so this setText does not pass
        // through it.
        name.setText(currentActivity.getName());
        btnColor.setColor(currentActivity.getColor());
        btnIcon.setColor(currentActivity.getColor());
        btnIcon.setImageResource(currentActivity.getIconResourceId());

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change copies the whole text into the model, so the saved name is exactly
                // what the field shows.
                currentActivity.setName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs last because its listeners write into currentActivity, which must exist by then.
        setupCategorySpinner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu supplies the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.add_activity_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repositories opened in onCreate.
        categoriesRepository.close();
        activitiesRepository.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's up arrow gets the same prompt as the back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            case R.id.action_save:
                saveActivity();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the edited model under the key onCreate reads back.
        outState.putParcelable("option", currentActivity);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void trackScreen() {
        // Logs the screen view event.
        firebaseEvents.logEvent("vs_addActivity");
    }
}
