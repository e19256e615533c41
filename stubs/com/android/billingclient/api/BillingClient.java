// Stand-in for the Google Play Billing Library (billing service through the Play Store, not served here): it connects OK and answers unpaid, with no purchases and no product details, unless a test sets purchases through FakePlayStore.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Connects at once. Purchases come from FakePlayStore; the store lists no products, so no product
 * details are returned and a purchase flow ends with ITEM_UNAVAILABLE.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int FEATURE_NOT_SUPPORTED = -2;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            // This stub records nothing here; the library notes that pending purchases are
            // enabled.
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // The context is ignored in this stub, while the library builds its client from it.
        return new Builder();
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        // This stub always succeeds and calls the listener before returning, whereas the library
        // connects asynchronously and can fail.
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    @NonNull
    public BillingResult isFeatureSupported(@NonNull String feature) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        // Only subscriptions is reported as supported here; the library answers for more feature
        // types.
        return FeatureType.SUBSCRIPTIONS.equals(feature)
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Unknown feature " + feature);
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), FakePlayStore.getPurchases(params.getProductType()));
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        // The product list is always empty here, whatever products are asked for.
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>());
    }

    /**
     * The flow starts and ends unpaid: the listener is told ITEM_UNAVAILABLE, with no purchase.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        // The listener hears ITEM_UNAVAILABLE before OK is returned to the caller, whereas the
        // library opens the store's purchase screen.
        purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "The store sells no products"), null);
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"));
            return;
        }
        boolean found = FakePlayStore.acknowledge(params.getPurchaseToken());
        listener.onAcknowledgePurchaseResponse(found
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token"));
    }
}
