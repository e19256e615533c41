/*
 * Billing contract shared by the screens. Callers start with initBilling, since availability, the
 * Pro checks and buying all rely on the connection and on the purchases it loads.
 */
package com.garvetec.optime.presentation.inappbilling.billingmanager;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.presentation.inappbilling.billingcallback.BillingCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Play Store billing: connection, products for sale, purchases, and the Pro checks computed from
 * the purchases the store reports.
 */
public interface BillingManager {

    /**
     * Connects to the store if needed and queries the owned purchases, then calls initCallback
     * with the billing response code (0 is OK).
     */
    void initBilling(Function1<Integer, Unit> initCallback);

    /**
     * Clears the initBilling callback, so an answer arriving after its owner is gone is dropped.
     */
    void removeInitCallback();

    BillingCallback getBillingCallback();

    void setBillingCallback(BillingCallback billingCallback);

    boolean isBillingAvailable();

    boolean areSubscriptionSuported();

    void queryPurchasesAsync();

    /**
     * Asks the store for the product details of what is for sale; they arrive in getSubscriptions
     * and are announced through BillingCallback.onSkuDetailsResponse.
     */
    void querySubscriptionAsync();

    /**
     * Product details the store reported, empty until they arrive.
     */
    List<ProductDetails> getSubscriptions();

    String getMonthlySubscriptionId();

    String getYearlySubscriptionId();

    String getLifetimeSubscriptionId();

    /**
     * Needs the product's details in getSubscriptions first; the outcome arrives through the
     * BillingCallback, not as a return value.
     */
    void buySubscription(Activity activity, String productId);

    boolean isPro();

    boolean isProAndAutorenewing();

    /**
     * Both this and shouldDowngradeActivities take the user's current activities and compare their
     * count with the free limit.
     */
    boolean isMoreActivitiesAllowed(List<ActivityModel> activities);

    boolean shouldDowngradeActivities(List<ActivityModel> activities);
}
