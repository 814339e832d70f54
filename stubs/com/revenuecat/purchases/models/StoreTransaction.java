// Stand-in for a RevenueCat store transaction, the record of a completed purchase;
// component6() is its purchase state.
package com.revenuecat.purchases.models;

import org.json.JSONObject;

import java.util.List;

public final class StoreTransaction {
    private final String orderId;
    private final List<String> productIds;
    private final ProductType type;
    private final String presentedOfferingIdentifier;
    private final JSONObject originalJson;
    private final PurchaseState purchaseState;

    /**
     * Takes six values only, whereas RevenueCat's transaction also carries purchase time, purchase
     * token, signature and more, none of which are available here.
     */
    public StoreTransaction(String orderId, List<String> productIds, ProductType type,
                            String presentedOfferingIdentifier, JSONObject originalJson, PurchaseState purchaseState) {
        this.orderId = orderId;
        this.productIds = productIds;
        this.type = type;
        this.presentedOfferingIdentifier = presentedOfferingIdentifier;
        this.originalJson = originalJson;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public ProductType getType() {
        return type;
    }

    public String getPresentedOfferingIdentifier() {
        return presentedOfferingIdentifier;
    }

    public JSONObject getOriginalJson() {
        return originalJson;
    }

    public PurchaseState component6() {
        return purchaseState;
    }
}
