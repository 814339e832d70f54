// Stand-in for a RevenueCat price; component1() is the formatted price, e.g. "$0.99".
package com.revenuecat.purchases.models;

public final class Price {
    private final String formatted;

    public Price(String formatted) {
        this.formatted = formatted;
    }

    public String component1() {
        return formatted;
    }
}
