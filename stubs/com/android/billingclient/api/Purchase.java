// Stand-in for the Play Billing purchase: its fields are read from the purchase JSON
// (purchaseToken, purchaseState, autoRenewing, acknowledged), kept with its signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean autoRenewing;
    private final boolean acknowledged;

    public Purchase(String originalJson, String signature) throws JSONException {
        JSONObject json = new JSONObject(originalJson);
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = json.optString("purchaseToken");
        // The JSON state is kept as is, UNSPECIFIED_STATE when absent, while the library maps JSON
        // state 4 to PENDING and any other to PURCHASED.
        this.purchaseState = json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
        this.autoRenewing = json.optBoolean("autoRenewing");
        this.acknowledged = json.optBoolean("acknowledged");
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
