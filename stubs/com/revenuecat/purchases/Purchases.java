// Stand-in for the RevenueCat SDK: serves a fixed current offering (24hours, $rc_monthly,
// $rc_annual) and ends every purchase cancelled (nothing is paid) unless a test has called
// approveNextPurchaseForTest; a completed subscription grants the "subscribed" entitlement.
// Callbacks are posted on the main looper.
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.ProductType;
import com.revenuecat.purchases.models.PurchaseState;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.StoreTransaction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Purchases {
    private static final Offering CURRENT = new Offering(List.of(
            new Package("24hours", "24 Hours Only", ProductType.INAPP,
                    new StoreProduct("24 hours of unlimited intercom", new Price("$0.49"))),
            new Package("$rc_monthly", "$rc_monthly", ProductType.SUBS,
                    new StoreProduct("Unlimited intercom, billed monthly", new Price("$0.99"))),
            new Package("$rc_annual", "$rc_annual", ProductType.SUBS,
                    new StoreProduct("Unlimited intercom, billed yearly", new Price("$9.99")))));
    private static Purchases sharedInstance;
    private static boolean approveNextPurchase;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, EntitlementInfo> activeEntitlements = new HashMap<>();
    private int orderCount;

    private Purchases() {
    }

    public static Purchases configure(PurchasesConfiguration configuration) {
        // The configuration and its API key are ignored, and each call replaces the shared
        // instance along with its entitlements and order count.
        sharedInstance = new Purchases();
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        // Gives null before configure, whereas RevenueCat throws
        // UninitializedPropertyAccessException.
        return sharedInstance;
    }

    /** Makes the next purchase complete instead of ending cancelled, once. */
    public static void approveNextPurchaseForTest() {
        approveNextPurchase = true;
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        handler.post(() -> callback.onReceived(new Offerings(CURRENT)));
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        handler.post(() -> callback.onReceived(customerInfo()));
    }

    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        boolean approved = approveNextPurchase;
        approveNextPurchase = false;
        Package pkg = params.pkg;
        if (!approved) {
            handler.post(() -> callback.onError(new PurchasesError("Purchase was cancelled."), true));
            return;
        }
        // The transaction's product id is the package identifier, e.g. "$rc_monthly", not a store
        // product id as RevenueCat reports.
        String orderId = "GPA.test-" + ++orderCount;
        JSONObject json = new JSONObject(Map.of("orderId", orderId, "productId", pkg.getIdentifier()));
        StoreTransaction transaction = new StoreTransaction(orderId, List.of(pkg.getIdentifier()), pkg.productType,
                pkg.getOffering(), json, PurchaseState.PURCHASED);
        handler.post(() -> {
            if (pkg.productType == ProductType.SUBS) {
                activeEntitlements.put("subscribed", new EntitlementInfo());
            }
            callback.onCompleted(transaction, customerInfo());
        });
    }

    private CustomerInfo customerInfo() {
        return new CustomerInfo(new EntitlementInfos(new HashMap<>(activeEntitlements)));
    }
}
