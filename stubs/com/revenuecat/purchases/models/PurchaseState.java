// Stand-in for the RevenueCat purchase state of a store transaction.
package com.revenuecat.purchases.models;

public enum PurchaseState {
    /**
     * RevenueCat's enum also has PENDING and UNSPECIFIED_STATE.
     */
    PURCHASED
}
