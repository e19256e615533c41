/*
 * Shows the time elapsed since the last tracked event and a grid of activity tiles that the user
 * can assign that time to. onCreate injects prefs from a component, and Mosby builds the presenter
 * from that same component. onViewCreated builds the grid and asks the presenter to undo the
 * tracking passed in the UNDO_TIME argument. onResume then refreshes the elapsed time, rebuilds
 * the adapter and updates texts and buttons. A tile tap saves that activity through the presenter
 * unless multiselect is on; in that mode taps collect into selectedActivities, and submit either
 * saves the single choice or hands several to the split-time fragment.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.activites.ActivitiesAdapter;
import com.garvetec.optime.presentation.activites.ActivityViewHolder;
import com.garvetec.optime.presentation.activites.AddEditActivityActivity;
import com.garvetec.optime.presentation.activites.GridItemDecoration;
import com.garvetec.optime.presentation.activites.LockScreenActivitiesAdapter;
import com.garvetec.optime.presentation.lockscreen.split.LockScreenSplitTimeFragment;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LockScreenFragment extends MvpFragment<LockScreenContract.View, LockScreenContract.Presenter>
        implements LockScreenContract.View, WithComponent<LockScreenComponent>, ActivitiesAdapter.OptionItemCallback {
    public static final String TAG = "LockScreenFragment";
    /**
     * Id of the extra "add" tile; click handlers compare ids against it with contentEquals so this
     * tile opens the add screen instead of tracking time.
     */
    public static final String ADD_ACTIVITY_ID = "ADD_ACTIVITY_ID";

    /**
     * Holds both the selectable mode and the checked tiles; its selectable flag decides whether a
     * tap toggles a tile or saves at once.
     */
    public MultiSelector multiSelector = new MultiSelector();
    /**
     * Assigned first in onCreate, ahead of super.onCreate, so getComponent and createPresenter can
     * use it in later lifecycle steps.
     */
    public LockScreenComponent mComponent;
    /**
     * Comes from ButterKnife.bind in onCreateView; onDestroyView releases it, which sets every
     * bound view field back to null.
     */
    public Unbinder unbinder;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerOptions;

    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.tv_question)
    public TextView tvQuestion;

    @BindView(R.id.tv_question_sticky)
    public TextView tvStickyQuestion;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.tv_time_sticky)
    public TextView tvStickyTime;

    @BindView(R.id.tc_clock)
    public TextClock tcClock;

    @BindView(R.id.button_dismiss)
    public Button btnDismiss;

    @BindView(R.id.button_multiple)
    public Button btnMultiple;

    @BindView(R.id.button_submit)
    public Button btnSubmit;

    @BindView(R.id.button_cancel)
    public Button btnCancel;

    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.v_sticky_time)
    public View stickyTimeBox;

    @BindView(R.id.v_sticky_toolbar)
    public MaterialToolbar toolbar;

    /**
     * Created in onViewCreated and kept in step with multiSelector by the click handlers; submit
     * branches on its size.
     */
    public ArrayList<ActivityModel> selectedActivities;
    /**
     * Read from the presenter on each onResume; a value of zero or less closes the screen,
     * otherwise it is the length saved for the chosen activity.
     */
    public long millisSinceLastEvent;
    /**
     * Its clock time appears in the time texts built by setTimeText.
     */
    public DateTime lastEventEndDate;

    private static final String UNDO_TIME = "UNDO_TIME";
    @Inject
    public Prefs prefs;

    /**
     * Stores undoTime in the arguments; onViewCreated reads it back and passes it to the
     * presenter's undoLastTracking.
     */
    public static LockScreenFragment newInstance(long undoTime) {
        Bundle args = new Bundle();
        args.putLong(UNDO_TIME, undoTime);
        LockScreenFragment fragment = new LockScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.button_multiple)
    public void onButtonMultipleClicked() {
        activateMultiselect();
    }

    @OnClick(R.id.button_cancel)
    public void onButtonCancelClicked() {
        cancelMultiselect();
    }

    @OnClick(R.id.button_dismiss)
    public void onButtonDismissClicked() {
        getPresenter().dismiss();
    }

    @OnClick(R.id.button_submit)
    public void onButtonSubmitClicked() {
        submit();
    }

    /**
     * The guard stops repeated calls from running the button swap again.
     */
    public void activateMultiselect() {
        if (!multiSelector.isSelectable()) {
            multiSelector.setSelectable(true);
            multiselectActivated();
        }
    }

    /**
     * Clears the selector and the list together so they stay in step; does nothing when
     * multiselect is already off.
     */
    public void cancelMultiselect() {
        if (multiSelector.isSelectable()) {
            multiSelector.clearSelections();
            selectedActivities.clear();
            multiSelector.setSelectable(false);
            multiselectCanceled();
        }
    }

    @Override
    public void finishWithResult(int resultCode) {
        // On the first tracking ever, marks onboarding as done and starts StartActivity before the
        // host activity is closed with the given result code.
        if (!prefs.getTrackingOnboardedStatus()) {
            prefs.setTrackingOnboardedStatus(true);
            StartActivity.start(getContext());
        }
        getActivity().setResult(resultCode, getActivity().getIntent());
        getActivity().finish();
    }

    public void multiselectActivated() {
        btnMultiple.setVisibility(View.GONE);
        btnDismiss.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
    }

    public void multiselectCanceled() {
        btnCancel.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        btnMultiple.setVisibility(View.VISIBLE);
        btnDismiss.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the component and injects prefs before super.onCreate, so prefs is set before any
        // later callback reads it.
        mComponent = BaseApplication.getAppComponent(getContext()).plus(new DataAccessModule());
        mComponent.inject(this);
        Dependencies.getRemoteConfig();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super.onDestroyView; after this every view field is null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onOptionClicked(ActivityViewHolder holder) {
        // The add tile opens the add screen. tapSelection toggles the tile and returns true only
        // in selectable mode, so outside that mode the tap saves the activity with the full
        // elapsed time; inside it, the tile's new checked state decides whether it is added to or
        // removed from the list.
        if (holder.getActivity().getId().contentEquals(ADD_ACTIVITY_ID)) {
            startAddActivity();
        } else {
            if (!multiSelector.tapSelection(holder)) {
                getPresenter().saveActivity(holder.getActivity(), millisSinceLastEvent);
            } else {
                if (multiSelector.isSelected(holder.getAdapterPosition(), 0L)) {
                    selectedActivities.add(holder.getActivity());
                } else {
                    selectedActivities.remove(holder.getActivity());
                }
            }
        }
    }

    /**
     * The add tile never starts multiselect. The first long press on another tile turns the mode
     * on with that tile checked and returns true to consume the press; when the mode is already on
     * it returns false.
     */
    @Override
    public boolean onOptionLongClicked(ActivityViewHolder holder) {
        boolean result = false;
        if (holder.getActivity().getId().contentEquals(ADD_ACTIVITY_ID)) {
            result = false;
        } else {
            if (!multiSelector.isSelectable()) {
                multiSelector.setSelectable(true);
                multiSelector.setSelected(holder, true);
                selectedActivities.add(holder.getActivity());
                multiselectActivated();
                result = true;
            }
        }
        return result;
    }

    /**
     * The billing manager decides from the current activity list whether another activity may be
     * added. If so, the add screen opens with the next free position; otherwise the premium popup
     * is logged and the purchase dialog is shown.
     */
    public final void startAddActivity() {
        getPresenter().logAddActivityClicked();
        boolean moreAllowed = BaseApplication.getInstance().getInAppBillingManager().isMoreActivitiesAllowed(getPresenter().getActivities());
        if (moreAllowed) {
            Intent intent = new Intent(getActivity(), AddEditActivityActivity.class);
            int nextAddedActivityPosition = getNextActivityPosition();
            intent.putExtra(AddEditActivityActivity.POSITION_ARG, nextAddedActivityPosition);
            startActivity(intent);
        } else {
            getPresenter().logAddActivityPremiumPopup();
            PurchaseDialogFragment.show(getFragmentManager(), PurchaseDialogPagerItemViewType.NO_LIMITS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read first because checkTrackingNotInPast and setTimeText both use these values; if the
        // check finishes the activity, the remaining steps still run.
        millisSinceLastEvent = getPresenter().getMilisSinceLastEvent();
        lastEventEndDate = getPresenter().getLastEventEndDate();

        // Rebuilt on each resume so an activity added on the add screen shows up on return.
        setupOptionsAdapter(getPresenter().getActivitiesDataSet());
        checkTrackingNotInPast();
        // In multiselect-only mode, the grid starts in multiselect and the cancel button is
        // hidden.
        if (prefs.getMultiselectOnlyActivated()) {
            showDismissOnlyMultiselect();
        }
        tcClock.setFormat12Hour("h:mm");
        setTimeText();
        updateDateText();
        // Runs after the multiselect setup, because multiselectActivated hides the dismiss button
        // and this step shows it again when multiselect-only mode is set.
        updateDismissButtonVisibility();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initOptionsView(getPresenter().getActivitiesDataSet());

        selectedActivities = new ArrayList<>();

        // A collapsed app bar shows the sticky toolbar and hides the large question and time; any
        // other state does the opposite. The null check skips callbacks that arrive after unbind
        // has cleared the views.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(final AppBarLayout appBarLayout, State state) {
                if (stickyTimeBox == null) {
                    return;
                }
                if (state == State.COLLAPSED) {
                    toolbar.setVisibility(View.VISIBLE);
                    stickyTimeBox.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.INVISIBLE);
                    tvTime.setVisibility(View.INVISIBLE);
                } else {
                    toolbar.setVisibility(View.INVISIBLE);
                    stickyTimeBox.setVisibility(View.GONE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                }
            }
        });


        getPresenter().undoLastTracking(getArguments().getLong(UNDO_TIME));
    }

    /**
     * Depends on the list being ordered by position: if the last activity has position 4, the
     * result is 5; a null or empty list gives 0.
     */
    public final int getNextActivityPosition() {
        int result = 0;
        List<ActivityModel> activities = getPresenter().getActivities();
        if (activities != null && activities.size() != 0) {
            result = activities.get(activities.size() - 1).getPosition() + 1;
        }
        return result;
    }

    /**
     * A non-positive elapsed time means the last event ends now or later, so the screen shows a
     * message, logs the value and closes.
     */
    public final void checkTrackingNotInPast() {
        if (millisSinceLastEvent <= 0) {
            Toast.makeText(getActivity(), R.string.tracking_in_past_message, Toast.LENGTH_LONG).show();
            getPresenter().logTrackingInPast(millisSinceLastEvent);
            getActivity().finish();
        }
    }

    /**
     * Builds the placeholder tile model that carries ADD_ACTIVITY_ID, the add label and a
     * translucent white color.
     */
    @NonNull
    public final ActivityModel createAddActivityModel(int position) {
        return new ActivityModel(ADD_ACTIVITY_ID, getString(R.string.action_add_activity),
                ResUtils.getColor(R.color.white_transparent), 161, null, position);
    }

    public void setTimeText() {
        tvQuestion.setVisibility(View.VISIBLE);
        tvStickyQuestion.setVisibility(View.VISIBLE);

        // The same text goes to both the large and the sticky time view, so both stay the same
        // whichever one the app bar state shows.
        String timeText = Util.getTimeText(getContext(), millisSinceLastEvent);
        String time = DateFormat.getTimeFormat(getContext()).format(lastEventEndDate.toDate());

        tvTime.setText(ResUtils.getText(R.string.tracking_time, time, timeText));
        tvStickyTime.setText(ResUtils.getText(R.string.tracking_time, time, timeText));
    }

    public final void setupOptionsAdapter(List<Pair<ActivityModel, Integer>> activities) {

        // Appends the add tile to the list it is given unless prefs hide it. With 3 activities the
        // tile gets position 4, and it is paired with 0.
        if (!prefs.isNewActivityHidden()) {
            int nextPosition = activities.size() + 1;
            activities.add(new Pair<>(createAddActivityModel(nextPosition), 0));
        }

        ActivitiesAdapter adapter = new LockScreenActivitiesAdapter(getActivity(), activities, multiSelector);
        adapter.setOptionItemCallback(this);
        // The column count comes from the activity tile count in the settings.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), prefs.getSettings().getActivityTileCount());
        recyclerOptions.setLayoutManager(layoutManager);
        recyclerOptions.setAdapter(adapter);
    }

    @Override
    public void showActivityTrackedMessage(long elapsedMilis, String activityName) {
        if (!prefs.getUndoNotificationEnabled()) {
            Util.showUnlockEventToast(getContext(), elapsedMilis, activityName);
        }
        finishWithResult(Activity.RESULT_OK);
    }

    public void startMultiselectFragment(ArrayList<ActivityModel> multiselectActivities, long currentEventLength) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replaces the whole fragment container with the split-time fragment, passing the selected
        // activities and the full elapsed time to divide.
        transaction.replace(R.id.fragment_container, LockScreenSplitTimeFragment.newInstance(multiselectActivities, currentEventLength), "LockScreenSplitTimeFragment");


        transaction.commit();
        // Runs the commit at once instead of on a later main-loop pass.
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * No selection shows a hint; one selection saves directly with the whole elapsed time; two or
     * more go to the split-time fragment.
     */
    public void submit() {
        if (selectedActivities == null || selectedActivities.size() == 0) {
            Toast.makeText(getContext(), R.string.lockscreen_select_activity, Toast.LENGTH_SHORT).show();
        } else if (selectedActivities.size() == 1) {
            getPresenter().saveActivity(selectedActivities.get(0), millisSinceLastEvent);
        } else {
            startMultiselectFragment(selectedActivities, millisSinceLastEvent);
        }
    }

    /**
     * Hiding cancel keeps the user in multiselect. The dismiss button moves to the start edge,
     * with wrap-content size, inside its FrameLayout parent.
     */
    public final void showDismissOnlyMultiselect() {
        activateMultiselect();
        btnCancel.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START;

        btnDismiss.setLayoutParams(layoutParams);
    }

    public final void updateDismissButtonVisibility() {
        // Dismiss is hidden when prefs hide "ask later", or when the user turned multiselect on;
        // in multiselect-only mode it stays visible unless "ask later" is hidden.
        if (prefs.isAskLaterHidden() || (multiSelector.isSelectable() && !prefs.getMultiselectOnlyActivated())) {
            btnDismiss.setVisibility(View.GONE);
        } else {
            btnDismiss.setVisibility(View.VISIBLE);
        }
    }

    public final void updateDateText() {
        DateTime now = new DateTime();
        // Prints the full weekday name and a comma, then a line break, then the full month name
        // and the day number.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("EEEE,\nMMMM d");
        String str = fmt.print(now);
        tvDate.setText(str);
    }

    /**
     * The item decoration is added only here, once per view, because RecyclerView keeps each
     * decoration it is given and repeated calls would add the spacing again.
     */
    public final void initOptionsView(List<Pair<ActivityModel, Integer>> activities) {
        setupOptionsAdapter(activities);
        int spacing = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        int spanCount = prefs.getSettings().getActivityTileCount();

        recyclerOptions.addItemDecoration(new GridItemDecoration(spacing, spanCount, false));
    }

    @NonNull
    @Override
    public LockScreenContract.Presenter createPresenter() {
        // Takes the presenter from the component that onCreate built.
        return getComponent().createLockScreenPresenter();
    }

    @Override
    public LockScreenComponent getComponent() {
        return mComponent;
    }


}
