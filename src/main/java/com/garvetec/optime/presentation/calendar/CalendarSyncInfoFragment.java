/*
 * Explains calendar sync before the settings screen. Pro users see an OK button that opens the
 * sync settings; others see a pro button and text that open the purchase dialog. Either button
 * marks the user as onboarded, and the activity uses that flag together with pro status to decide
 * whether to open the settings screen directly.
 */
package com.garvetec.optime.presentation.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.presentation.BaseFragment;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;

public class CalendarSyncInfoFragment extends BaseFragment {

    public static final String TAG = "CalendarSyncInfoFragment";

    @BindView(R.id.btn_pro)              public Button proButton;
    @BindView(R.id.btn_ok)               public Button okButton;
    @BindView(R.id.tv_pro)               public TextView proText;

    public static CalendarSyncInfoFragment newInstance() {
        return new CalendarSyncInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_calendar_sync_info, container, false);
        ButterKnife.bind(this, view);

        // Pro users get the OK button and log vs_calendar_regular; others get the pro button and
        // text and log vs_calendar_premium.
        if (BaseApplication.getInstance().getInAppBillingManager().isPro()) {
            proButton.setVisibility(View.GONE);
            proText.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);

            firebaseEvents.logEvent("vs_calendar_regular");
        }
        else {
            proButton.setVisibility(View.VISIBLE);
            proText.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);

            firebaseEvents.logEvent("vs_calendar_premium");
        }

        proButton.setOnClickListener(v -> onLearnMoreClicked(v));
        okButton.setOnClickListener(v -> onStartSyncClicked(v));

        return view;
    }

    private void onLearnMoreClicked(View view) {

        // The user is marked onboarded before any purchase, so after buying pro the activity goes
        // straight to settings.
        prefs.setCalendarOnboardedStatus(true);
        PurchaseDialogFragment.show(getFragmentManager(), PurchaseDialogPagerItemViewType.CALENDAR_INTEGRATION);
        firebaseEvents.logEvent("c_calendar_regular_learn");
    }


    private void onStartSyncClicked(View view) {

        // The cast requires this fragment to be hosted by CalendarSyncActivity; any other host
        // throws ClassCastException.
        prefs.setCalendarOnboardedStatus(true);
        ((CalendarSyncActivity) getActivity()).startCalendarSyncFragment();
        firebaseEvents.logEvent("c_calendar_premium_sync");
    }

    /**
     * Nothing is logged here; onCreateView logs the screen event for each branch.
     */
    @Override
    public void trackScreen() {
    }
}
