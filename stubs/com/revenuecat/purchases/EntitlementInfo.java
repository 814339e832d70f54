// Stand-in for one RevenueCat entitlement; the app only checks whether one is present.
package com.revenuecat.purchases;

public final class EntitlementInfo {
    /**
     * Carries no data, unlike RevenueCat's identifier, isActive and dates.
     */
    EntitlementInfo() {
    }
}
