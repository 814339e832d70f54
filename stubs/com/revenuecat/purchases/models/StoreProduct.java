// Stand-in for a RevenueCat store product: its description and price.
package com.revenuecat.purchases.models;

public final class StoreProduct {
    private final String description;
    private final Price price;

    public StoreProduct(String description, Price price) {
        this.description = description;
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public Price getPrice() {
        return price;
    }
}
