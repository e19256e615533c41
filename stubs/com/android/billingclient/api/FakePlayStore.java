// Stand-in for the Google Play Billing Library (billing service through the Play Store, not served here): it connects OK and answers unpaid, with no purchases and no product details, unless a test sets purchases through FakePlayStore.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test hook of the stand-in: what the Play Store account of the device owns. Empty unless a test
 * sets purchases; nothing in the app writes here except acknowledging an owned purchase.
 */
public final class FakePlayStore {

    private static final Map<String, List<Purchase>> purchasesByType = new HashMap<>();

    private FakePlayStore() {
    }

    /**
     * Replaces the owned purchases of one product type (BillingClient.ProductType.SUBS or INAPP).
     */
    public static synchronized void setPurchases(@NonNull String productType, @NonNull List<Purchase> purchases) {
        purchasesByType.put(productType, new ArrayList<>(purchases));
    }

    /**
     * Back to owning nothing.
     */
    public static synchronized void clear() {
        purchasesByType.clear();
    }

    static synchronized List<Purchase> getPurchases(String productType) {
        List<Purchase> purchases = purchasesByType.get(productType);
        return purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (List<Purchase> purchases : purchasesByType.values()) {
            for (int i = 0; i < purchases.size(); i++) {
                if (purchases.get(i).getPurchaseToken().equals(purchaseToken)) {
                    // Swaps in an acknowledged copy inside the stored list, so later getPurchases
                    // calls report it acknowledged; only the first purchase with that token,
                    // across all product types, changes.
                    purchases.set(i, purchases.get(i).acknowledged());
                    return true;
                }
            }
        }
        return false;
    }
}
