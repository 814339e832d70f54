// Stand-in for the RevenueCat purchase parameters: the package to buy (and the buying activity).
package com.revenuecat.purchases;

import android.app.Activity;

public final class PurchaseParams {
    final Package pkg;

    private PurchaseParams(Package pkg) {
        this.pkg = pkg;
    }

    public static final class Builder {
        private final Package pkg;

        /**
         * The activity is dropped, while RevenueCat opens the store's purchase screen on it.
         */
        public Builder(Activity activity, Package pkg) {
            this.pkg = pkg;
        }

        public PurchaseParams build() {
            return new PurchaseParams(pkg);
        }
    }
}
