// Stand-in for the RevenueCat product type: subscription or one-time in-app product.
package com.revenuecat.purchases.models;

public enum ProductType {
    SUBS,
    /**
     * RevenueCat's enum also has UNKNOWN.
     */
    INAPP
}
