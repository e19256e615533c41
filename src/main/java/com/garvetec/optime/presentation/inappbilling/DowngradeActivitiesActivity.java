/*
 * Shows the saved activities in a three-column selectable grid and lets the user pick exactly the
 * allowed number to keep. Confirming with the floating button deletes every unselected activity
 * from the repository and restarts at StartActivity. The MultiSelector is shared by the adapter
 * and the click handlers and is the only record of what is chosen. updateFabState enables
 * confirmation only when the selected count equals the limit, which comes from remote config
 * through Util. Two buttons open the purchase dialog or an explanatory popup, and a
 * CloseDowngradeActivityEvent on the RxBus leaves the screen the same way a confirmation does.
 */
package com.garvetec.optime.presentation.inappbilling;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.RxBus;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.infrastructure.utils.rxevents.CloseDowngradeActivityEvent;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.activites.ActivitiesAdapter;
import com.garvetec.optime.presentation.activites.ActivityViewHolder;
import com.garvetec.optime.presentation.activites.GridItemDecoration;
import com.garvetec.optime.presentation.activites.OptionTouchHelperCallback;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DowngradeActivitiesActivity extends BaseActivity
        implements ActivitiesAdapter.OptionItemCallback {

    public ActivitiesAdapter adapter;
    /**
     * The adapter holds this same list, so reloadActivities clears and refills it in place rather
     * than reassigning it.
     */
    public List<ActivityModel> activities = new ArrayList<>();

    @BindView(R.id.fab)
    public FloatingActionButton fab;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerOptions;

    public MultiSelector selector;
    /**
     * Default keep count; onCreate replaces it with the remote-config value before any selection
     * can happen.
     */
    public int activitiesLimit = 9;
    public ActivitiesRepository repository;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Starts as an empty CompositeDisposable so onDestroy never sees null; onCreate replaces it
     * with the bus subscription.
     */
    public Disposable subscription = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downgrade_activities);
        // Must run before fab, toolbar or recyclerOptions are used, since they stay null until
        // bound.
        ButterKnife.bind(this);

        repository = new ActivitiesRepository();
        remoteConfig = Dependencies.getRemoteConfig();
        activitiesLimit = Util.getActivitiesLimit(remoteConfig);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.subscription_expired);
        // setupRecycler creates the selector and the adapter over the empty list, and
        // reloadActivities then fills that list. notifyDataSetChanged is therefore needed for the
        // rows to appear, and updateFabState needs the selector to exist.
        setupRecycler();
        reloadActivities();
        adapter.notifyDataSetChanged();
        updateFabState();

        // Observed on the main thread because the handler starts an activity and finishes this
        // one.
        subscription = RxBus.INSTANCE.listen(CloseDowngradeActivityEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCloseEvent);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    private void onCloseEvent(CloseDowngradeActivityEvent closeDowngradeActivityEvent) {
        StartActivity.start(this);
        finish();
    }

    @OnClick(R.id.fab)
    public void onFabClicked() {
        // Any count other than the limit does nothing; for example, with a limit of 9 and 8
        // selected it returns without deleting.
        List<Integer> selectedPositions = selector.getSelectedPositions();
        if (selectedPositions.size() != activitiesLimit) {
            return;
        }

        // Selected indices are kept, so with 12 activities and positions 0 to 8 selected, indices
        // 9, 10 and 11 are deleted. contains(i) boxes i to an Integer and compares by value, and
        // the local list is not changed by delete, so indices stay aligned with adapter positions.
        for (int i = 0; i < activities.size(); i++) {
            if (!selectedPositions.contains(i)) {
                ActivityModel activity = activities.get(i);
                repository.delete(activity);
            }
        }

        StartActivity.start(this);
        finish();
    }

    @Override
    public void onOptionClicked(ActivityViewHolder holder) {
        // Only a tap on an unselected item can go over the limit. With a limit of 9 and 9
        // selected, an unselected tap shows the toast and leaves the selection unchanged, while
        // tapping a selected item drops the count to 8 and disables fab.
        if (!selector.isSelected(holder.getAdapterPosition(), 0L)) {
            if (selector.getSelectedPositions().size() == activitiesLimit) {
                Toast.makeText(this, ResUtils.getString(R.string.downgrade_already_selected, activitiesLimit), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        selector.tapSelection(holder);
        updateFabState();
    }

    public final void updateFabState() {
        // Enabled only on exact equality, matching the guard in onFabClicked.
        if (selector.getSelectedPositions().size() == activitiesLimit) {
            fab.setEnabled(true);
        } else {
            fab.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionLongClicked(ActivityViewHolder holder) {
        // Reports long clicks as not handled.
        return false;
    }

    public final void setupRecycler() {
        selector = new MultiSelector();
        adapter = new ActivitiesAdapter(this, activities, selector);
        adapter.setOptionItemCallback(this);

        // The span count of 3 must match the 3 given to GridItemDecoration so gutters line up with
        // the columns.
        recyclerOptions.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerOptions.setAdapter(adapter);

        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerOptions.addItemDecoration(new GridItemDecoration(gutter, 3, false));

        OptionTouchHelperCallback touchHelperCallback = new OptionTouchHelperCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(touchHelperCallback);
        helper.attachToRecyclerView(recyclerOptions);

        // Makes the selector selectable so taps routed through onOptionClicked change the
        // selection.
        selector.setSelectable(true);
    }

    @OnClick(R.id.button_renew_subscription)
    public void renewSubscription() {
        PurchaseDialogFragment.show(getSupportFragmentManager(), PurchaseDialogPagerItemViewType.NO_LIMITS);
    }

    @OnClick(R.id.button_fix_it)
    public void fixNotDetectedSubscription() {
        // Html.fromHtml renders markup inside the description resource instead of showing it
        // literally.
        new AlertDialog.Builder(this)
                .setTitle(R.string.sub_not_detected_popup_title)
                .setMessage(Html.fromHtml(getString(R.string.sub_not_detected_popup_desc)))
                .setPositiveButton(R.string.action_continue, (dialog, which) -> dismissDialog(dialog, which))
                .create()
                .show();
    }

    /**
     * Only dismisses the dialog; which is not used.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void reloadActivities() {
        activities.clear();
        // Copies the repository results into the list shared with the adapter; callers must notify
        // the adapter afterwards.
        activities.addAll(repository.getAll());
    }

    @Override
    public void trackScreen() {
        firebaseEvents.logEvent("vs_downgrade",
                createAnalyticsScreenBundle("Downgrade from premium to basic"));
    }

    public static void start(Context context) {
        final Intent downgrader = new Intent(context, DowngradeActivitiesActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so this
        // screen becomes the root and Back cannot return past it; NEW_TASK also lets a
        // non-Activity context start it.
        downgrader.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(downgrader);
    }

}
