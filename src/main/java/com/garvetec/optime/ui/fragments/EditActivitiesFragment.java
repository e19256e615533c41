/*
 * Shows every stored activity in a three-column grid with an ItemTouchHelper attached. Tapping an
 * item opens the edit screen, and the floating button opens the add screen, or an upgrade prompt
 * when billing refuses more activities. activities is the single list handed to the adapter and
 * walked by saveActivityOrder; loadActivities refills it in place from the repository. The
 * repository lives from onCreate to onDestroy. Each pause writes every item's list index as its
 * position, and an OK result from the add or edit screen reloads the list.
 */
package com.garvetec.optime.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.BaseApplication;
import com.garvetec.optime.R;
import com.garvetec.optime.adapters.ActivitiesAdapter;
import com.garvetec.optime.adapters.ActivityViewHolder;
import com.garvetec.optime.inappbilling.SubscriptionActivity;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.ui.activities.AddCategoryActivity;
import com.garvetec.optime.ui.activities.EditCategoryActivity;
import com.garvetec.optime.ui.fragments.base.MainActivityFragment;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.ui.views.helpers.OptionTouchHelperCallback;
import com.garvetec.optime.utils.ResUtils;

import java.util.ArrayList;

public class EditActivitiesFragment extends MainActivityFragment implements ActivitiesAdapter.OptionItemCallback {

    ActivitiesAdapter adapter;
    /**
     * Refilled in place by loadActivities; the instance given to the adapter is never replaced.
     */
    private ArrayList<ActivityModel> activities = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerOptions;
    /**
     * Created in onCreate and closed in onDestroy; loadActivities and saveActivityOrder use it in
     * between.
     */
    private ActivitiesRepository repository;

    public EditActivitiesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new ActivitiesRepository();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        repository.close();
    }

    @Override
    public int getFabColor() {
        return ResUtils.getColor(R.color.colorAccent);
    }

    @Override
    public Drawable getFabDrawable() {
        return ResUtils.getDrawable(R.drawable.ic_plus);
    }

    @Override
    public boolean shouldShowFabButton() {
        return true;
    }

    @Override
    public void onFabClicked() {
        // The billing manager decides from the current list whether one more activity may be
        // added. Otherwise an upgrade prompt appears and the add screen is not opened.
        if (BaseApplication.getInstance().getInAppBillingManager().isMoreActivitiesAllowed(activities)) {
            openAddActivity();
        } else {
            analytics.logEvent("activity_limit_popup", createAnalyticsScreenBundle("Fragment Edit Activities"));
            // The prompt offers only the upgrade button; as an AlertDialog it can still be
            // dismissed with back or a touch outside.
            new AlertDialog.Builder(getActivity())
                    .setTitle(ResUtils.getString(R.string.category_limit, Integer.valueOf(9)))
                    .setMessage(R.string.category_limit_description)
                    .setPositiveButton(R.string.action_upgrade_to_professional, this::onUpgradeClicked)
                    .show();
        }
    }

    /**
     * Logs the tap with the same screen bundle, then opens the subscription screen; the
     * AlertDialog button closes the prompt on its own.
     */
    private void onUpgradeClicked(DialogInterface dialog, int which) {
        analytics.logEvent("activity_limit_upgrade", createAnalyticsScreenBundle("Fragment Edit Activities"));
        SubscriptionActivity.start(getActivity());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customize_settings, container, false);

        // toolbar and recyclerOptions stay null until this bind, and every call below needs them.
        ButterKnife.bind(this, view);

        activityCallback.initToolbar(toolbar);
        activityCallback.setToolbarTitle(R.string.navigation_edit_activities);

        // Must come before loadActivities, which calls notifyDataSetChanged on the adapter created
        // here.
        setupRecyclerView();
        loadActivities();
        return view;
    }

    @Override
    public void onPause() {
        // onPause runs before the add or edit screen opens. The current order is therefore stored
        // before loadActivities reloads from the repository on return.
        saveActivityOrder();
        super.onPause();
    }

    @Override
    protected void trackScreen() {
        analytics.logEvent("screen_edit_activities_fragment", createAnalyticsScreenBundle("Fragment Edit Activities"));
    }

    @Override
    public void onOptionClicked(ActivityViewHolder holder) {
        // Request code 500 marks an edit, and onActivityResult handles it the same way as the add
        // code 501.
        Intent intent = new Intent(getActivity(), EditCategoryActivity.class);
        intent.putExtra(EditCategoryActivity.ACTIVITY_ID, holder.getId());
        startActivityForResult(intent, 500);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public boolean onOptionLongClicked(ActivityViewHolder holder) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 500:
            case 501:
                // Only RESULT_OK reloads, so a cancelled screen leaves the list as it is. The fab
                // tint is then reapplied from getFabColor.
                if (resultCode == Activity.RESULT_OK) {
                    loadActivities();
                    activityCallback.getFab().setBackgroundTintList(ColorStateList.valueOf(getFabColor()));
                }
                break;
        }
    }

    /**
     * Replaces the contents, not the list object, then refreshes the whole grid.
     */
    private void loadActivities() {
        activities.clear();
        activities.addAll(repository.getAll());
        adapter.notifyDataSetChanged();
    }

    private void openAddActivity() {
        Intent intent = new Intent(getActivity(), AddCategoryActivity.class);
        startActivityForResult(intent, 501);
    }

    private void setupRecyclerView() {
        adapter = new ActivitiesAdapter(getActivity(), activities, new MultiSelector());
        adapter.setOptionItemCallback(this);
        // Three columns; the decoration below is given the same count of 3, so the two values must
        // change together.
        recyclerOptions.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerOptions.setAdapter(adapter);

        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerOptions.addItemDecoration(new GridItemDecoration(gutter, 3, false));

        // ItemTouchHelper takes its gesture handling from OptionTouchHelperCallback, which is
        // given the adapter.
        OptionTouchHelperCallback callback = new OptionTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerOptions);
    }

    private void saveActivityOrder() {
        // Positions come from the list index. For example, a list [A, B, C] reordered to [C, A, B]
        // stores C with 0, A with 1 and B with 2. Every item is written, not only the moved ones.
        for (int i = 0; i < activities.size(); i++) {
            ActivityModel model = activities.get(i);
            model.setPosition(i);
            repository.createOrUpdate(model);
        }
    }

}
