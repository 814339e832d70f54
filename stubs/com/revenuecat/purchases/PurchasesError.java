// Stand-in for a RevenueCat error: a message.
package com.revenuecat.purchases;

public final class PurchasesError {
    private final String message;

    /**
     * Holds no error code and offers no getter, unlike RevenueCat's getCode and getMessage.
     */
    public PurchasesError(String message) {
        this.message = message;
    }
}
