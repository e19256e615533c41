// Stand-in for the Google Play Billing Library (billing service through the Play Store, not served here): it connects OK and answers unpaid, with no purchases and no product details, unless a test sets purchases through FakePlayStore.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList;

        private Builder() {
        }

        @NonNull
        public Builder setProductDetailsParamsList(@NonNull List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        @NonNull
        public BillingFlowParams build() {
            if (productDetailsParamsList == null || productDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;
        private final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        @NonNull
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            private Builder() {
            }

            @NonNull
            public Builder setProductDetails(@NonNull ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * Required for a subscription: the offer being bought.
             */
            @NonNull
            public Builder setOfferToken(@NonNull String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            @NonNull
            public ProductDetailsParams build() {
                if (productDetails == null) throw new IllegalArgumentException("ProductDetails is required");
                if (productDetails.getSubscriptionOfferDetails() != null && offerToken == null) {
                    throw new IllegalArgumentException("offerToken is required for a subscription");
                }
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
