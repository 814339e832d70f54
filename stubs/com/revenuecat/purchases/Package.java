// Stand-in for a RevenueCat package: its identifier, the identifier of the offering it is
// presented in, and its store product (whose product id is the package identifier).
package com.revenuecat.purchases;

import com.revenuecat.purchases.models.ProductType;
import com.revenuecat.purchases.models.StoreProduct;

public final class Package {
    private final String identifier;
    private final String offering;
    final ProductType productType;
    private final StoreProduct product;

    Package(String identifier, String offering, ProductType productType, StoreProduct product) {
        this.identifier = identifier;
        this.offering = offering;
        this.productType = productType;
        this.product = product;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getOffering() {
        return offering;
    }

    public StoreProduct getProduct() {
        return product;
    }
}
