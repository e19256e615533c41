// Stand-in for the Google Play Billing Library (billing service through the Play Store, not served here): it connects OK and answers unpaid, with no purchases and no product details, unless a test sets purchases through FakePlayStore.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> productList;

        private Builder() {
        }

        /**
         * All products of one query must have the same product type.
         */
        @NonNull
        public Builder setProductList(@NonNull List<Product> productList) {
            for (Product product : productList) {
                if (!product.productType.equals(productList.get(0).productType)) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
            }
            this.productList = new ArrayList<>(productList);
            return this;
        }

        @NonNull
        public QueryProductDetailsParams build() {
            if (productList == null || productList.isEmpty()) throw new IllegalArgumentException("Product list must be set");
            return new QueryProductDetailsParams(productList);
        }
    }

    public static final class Product {
        private final String productId;
        private final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        @NonNull
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            private Builder() {
            }

            @NonNull
            public Builder setProductId(@NonNull String productId) {
                this.productId = productId;
                return this;
            }

            @NonNull
            public Builder setProductType(@NonNull String productType) {
                this.productType = productType;
                return this;
            }

            @NonNull
            public Product build() {
                if (productId == null || productType == null) throw new IllegalArgumentException("Product id and type must be set");
                return new Product(productId, productType);
            }
        }
    }
}
