/*
 * Handles the share-for-discount reward. assignDiscountForShare logs a "shared_promo" analytics
 * event built from the screen-name bundle, then sets the sharedForDiscount flag in Prefs.
 * deleteDiscountForShare only clears that flag and logs nothing.
 */
package com.garvetec.optime.presentation.purchasedialog.pageritem

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents
import com.garvetec.optime.infrastructure.data.Prefs
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class PurchaseDialogPagerItemPresenter @Inject constructor(
	private val firebaseEvents: FirebaseEvents,
	private val prefs: Prefs
) : MvpBasePresenter<PurchaseDialogPagerItemContract.View>(), PurchaseDialogPagerItemContract.Presenter {

	companion object {
		private const val screenName = "Activity buy subscription"
	}

	override fun assignDiscountForShare() {
		val bundle = firebaseEvents.createAnalyticsScreenBundle(screenName)
		firebaseEvents.logEvent("shared_promo", bundle)
		prefs.sharedForDiscount = true
	}

	override fun deleteDiscountForShare() {
		prefs.sharedForDiscount = false
	}
}
