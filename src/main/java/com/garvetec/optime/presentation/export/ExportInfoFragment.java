/*
 * Introduces the export feature before the export form is shown. On view creation it shows the OK
 * button to pro users and the learn-more button with its text to everyone else, and logs which
 * variant was shown. Either button sets the export onboarded flag. Learn-more opens the purchase
 * dialog, while OK asks ExportActivity to swap in ExportFragment.
 */
package com.garvetec.optime.presentation.export;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.presentation.BaseFragment;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;

public class ExportInfoFragment extends BaseFragment {
	/**
	 * ExportActivity stores and finds this fragment under this tag; it differs from
	 * ExportFragment.TAG, so the two lookups never return each other's fragment.
	 */
	public static final String TAG = "CalendarSyncInfoFragment";
	@BindView(R.id.btn_pro) public Button proButton;
	@BindView(R.id.btn_ok) public Button okButton;
	@BindView(R.id.tv_pro) public TextView proText;

	@Override
	public void trackScreen() {

	}

	public static ExportInfoFragment newInstance() {
		return new ExportInfoFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_export_info, container, false);
		ButterKnife.bind(this, view);

		// Pro status is read each time the view is created, so exactly one button is visible for
		// the current state.
		if(BaseApplication.getInstance().getInAppBillingManager().isPro()){
			proButton.setVisibility(View.GONE);
			proText.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			firebaseEvents.logEvent("vs_export_regular");
		} else {
			proButton.setVisibility(View.VISIBLE);
			proText.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.GONE);
			firebaseEvents.logEvent("vs_export_premium");
		}

		proButton.setOnClickListener(this::onLearnMoreClicked);
		okButton.setOnClickListener(this::onExportPremiumClicked);
		return view;
	}

	private void onLearnMoreClicked(View view) {
		this.firebaseEvents.logEvent("c_export_regular_learn");
		// The flag is set before any purchase completes; ExportActivity still needs pro status as
		// well before it opens the export form directly.
		this.prefs.setExportOnboardedStatus(true);
		PurchaseDialogFragment.show(getFragmentManager(), PurchaseDialogPagerItemViewType.EXPORT_DATA);
	}

	private void onExportPremiumClicked(View view) {
		this.firebaseEvents.logEvent("c_export_premium_export");
		// The host must be an ExportActivity, or the cast below throws.
		this.prefs.setExportOnboardedStatus(true);
		((ExportActivity)getActivity()).startExportFragment();
	}
}
