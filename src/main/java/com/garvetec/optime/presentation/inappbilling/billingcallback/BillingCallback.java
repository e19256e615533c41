/*
 * BillingManagerImpl calls these from its purchase and product-detail handling; a screen registers
 * through setBillingCallback.
 */
package com.garvetec.optime.presentation.inappbilling.billingcallback;

import androidx.annotation.StringRes;

/**
 * What the billing manager reports to the screen that sells Pro.
 */
public interface BillingCallback {

    /**
     * The store cannot be reached (no connection, billing service missing or down).
     */
    void onBillingUnavailable();

    /**
     * Product details (prices) have arrived.
     */
    void onSkuDetailsResponse();

    void onItemAlreadyOwned();

    /**
     * A purchase went through; message is the thanks text to show.
     */
    void onPurchaseSuccess(@StringRes int message);

    void onPurchaseFailed(int responseCode);

    /**
     * Called when the product has no reported details or the store refuses to open its purchase
     * screen.
     */
    void onLaunchBillingFlowError();
}
