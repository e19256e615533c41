/*
 * Implements BillingCallback with empty bodies for all six of its overrides, so billing events
 * sent here cause no action.
 */
package com.garvetec.optime.presentation.inappbilling.billingcallback

import androidx.annotation.StringRes

class SimpleBillingCallback : BillingCallback {
    override fun onBillingUnavailable() {
    }

    override fun onSkuDetailsResponse() {
    }

    override fun onItemAlreadyOwned() {
    }

    /**
     * The string resource id passed in is discarded.
     */
    override fun onPurchaseSuccess(@StringRes message: Int) {
    }

    override fun onPurchaseFailed(responseCode: Int) {
    }

    override fun onLaunchBillingFlowError() {
    }

}
