// Stand-in for the Google Play Billing Library (billing service through the Play Store, not served here): it connects OK and answers unpaid, with no purchases and no product details, unless a test sets purchases through FakePlayStore.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class AcknowledgePurchaseParams {
    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        @NonNull
        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        @NonNull
        public AcknowledgePurchaseParams build() {
            if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
