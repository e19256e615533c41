// Stand-in for the Google Play Billing Library (billing service through the Play Store, not served here): it connects OK and answers unpaid, with no purchases and no product details, unless a test sets purchases through FakePlayStore.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * What the store tells about one product. The stand-in store lists no products, so it never
 * hands out one of these.
 */
public final class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /**
     * Package-private and built from separate values, whereas the library makes ProductDetails
     * only from the store's JSON text; the name, title, description and product type that the
     * library also reports are absent here.
     */
    ProductDetails(String productId, OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails,
                   List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.productId = productId;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    /**
     * Null for a subscription.
     */
    @Nullable
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /**
     * Null for a one-time product.
     */
    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        @NonNull
        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        @NonNull
        public String getOfferToken() {
            return offerToken;
        }

        @NonNull
        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        @NonNull
        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        PricingPhase(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        @NonNull
        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
