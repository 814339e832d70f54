/*
 * Shows a full-height bottom sheet listing the packages of the current RevenueCat offering, one
 * row per package, and buys the tapped package through RevenueCat. After a completed purchase it
 * logs analytics events to Firebase, then either stores the 24-hour trial values in Prefs or asks
 * the hosting CreateJoinChannel to refresh its subscription. The sheet must be attached to a
 * CreateJoinChannel, and the reference and context saved in onAttach are used later by the
 * purchase callbacks.
 */
package com.obroria.blinkchat.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obroria.blinkchat.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.PurchaseState;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.StoreTransaction;

import org.json.JSONObject;

import java.util.List;

public class PurchaseBottomSheetFragment extends BottomSheetDialogFragment {

    private CreateJoinChannel intercomActivity1;
    private Context mContext;
    private LinearLayout productRootLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // this sheet can only be shown from CreateJoinChannel.
        this.intercomActivity1 = (CreateJoinChannel) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View bottomSheetView = View.inflate(getContext(), R.layout.purchase_bottom_sheet, null);
        productRootLayout = bottomSheetView.findViewById(R.id.root);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) productRootLayout.getLayoutParams();
        // The product container is given the full display height in pixels, so the sheet's content
        // is as tall as the screen.
        layoutParams.height = getScreenHeight();
        productRootLayout.setLayoutParams(layoutParams);

        dialog.setContentView(bottomSheetView);

        // Offerings load asynchronously after the dialog is returned, so rows appear only once the
        // answer arrives. With no current offering, or on error, the sheet stays empty.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                if (offerings.getCurrent() != null) {
                    List<Package> availablePackages = offerings.getCurrent().getAvailablePackages();
                    for (Package skuname : availablePackages) {
                        createSKU(skuname);
                    }
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {

            }
        });
        return dialog;
    }

    private void createSKU(Package skuname) {
        StoreProduct product = skuname.getProduct();
        View inflate = View.inflate(getContext(), R.layout.purchase_item, null);
        MaterialTextView mPurchaseTitle = inflate.findViewById(R.id.purchaseTitle);
        MaterialTextView mPurchaseDescription = inflate.findViewById(R.id.purchaseDescription);
        MaterialButton buyButton = inflate.findViewById(R.id.purchasePrice);

        // Titles are chosen by package identifier, ignoring case; an identifier outside these
        // three keeps the title from the purchase_item layout.
        if (skuname.getIdentifier().equalsIgnoreCase("24hours")) {
            mPurchaseTitle.setText(skuname.getOffering());
        } else if (skuname.getIdentifier().equalsIgnoreCase("$rc_monthly")) {
            mPurchaseTitle.setText("Monthly Plan");
        } else if (skuname.getIdentifier().equalsIgnoreCase("$rc_annual")) {
            mPurchaseTitle.setText("Yearly Plan");
        }

        mPurchaseDescription.setText(product.getDescription());
        buyButton.setText(product.getPrice().component1());
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase runs against the hosting activity, and the sheet dismisses itself
                // right after starting it. The callbacks below therefore run after the sheet has
                // closed and rely on mContext and intercomActivity1 saved in onAttach.
                Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(getActivity(), skuname).build(), new PurchaseCallback() {
                    @Override
                    public void onCompleted(@NonNull StoreTransaction transaction, @NonNull CustomerInfo info) {
                        transaction.component6().equals(PurchaseState.PURCHASED);
                        sendPurchaseDataToFirebase(transaction);
                        // The branch is chosen by the offering the transaction was presented from.
                        // "24 Hours Only" stores the current time as trialStartTime, sets
                        // trialPeriod, and writes 86400000 under serverIP. The monthly or annual
                        // identifiers make the host activity refresh its subscription, and any
                        // other identifier only gets the toast.
                        if (transaction.getPresentedOfferingIdentifier().equals("24 Hours Only")) {
                            long trialTime = System.currentTimeMillis();
                            Prefs.putLong("trialStartTime", trialTime);
                            Prefs.putBoolean("trialPeriod", true);
                            Prefs.putLong("serverIP", 86400000L);
                        } else if (transaction.getPresentedOfferingIdentifier().equals("$rc_monthly") || transaction.getPresentedOfferingIdentifier().equals("$rc_annual")) {
                            intercomActivity1.refreshsubscription();
                        }
                        Toast.makeText(mContext, "Purchase Successful!!. Restart app now ", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                        // A cancel and a failure are handled alike with the same toast;
                        // userCancelled is not read.
                        Toast.makeText(mContext, "Payment is needed to use Intercom", Toast.LENGTH_SHORT).show();
                    }
                });
                dismiss();
            }
        });
        productRootLayout.addView(inflate);
    }

    /**
     * Logs one PURCHASE event with the order ID, the product ID list as text and the transaction
     * type. When the raw transaction JSON holds orderId, the same bundle is extended and logged
     * again: the item name becomes the first product ID, and a VALUE is added for two known IDs,
     * for example 99 for $rc_monthly. Such a purchase therefore produces two events.
     */
    private void sendPurchaseDataToFirebase(StoreTransaction transaction) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, transaction.getOrderId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, transaction.getProductIds().toString());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, transaction.getType().name());
        FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);

        JSONObject originalJson = transaction.getOriginalJson();
        if (originalJson.has("orderId")) {
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transaction.getOrderId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, transaction.getProductIds().get(0));
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, transaction.getType().name());
            if (transaction.getProductIds().get(0).equalsIgnoreCase("flightgen_unlimited")) {
                bundle.putInt(FirebaseAnalytics.Param.VALUE, 10);
            } else if (transaction.getProductIds().get(0).equalsIgnoreCase("$rc_monthly")) {
                bundle.putInt(FirebaseAnalytics.Param.VALUE, 99);
            }
            FirebaseAnalytics.getInstance(mContext).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        }
    }

    private int getScreenHeight() {
        // Reads the system resources, so the height is that of the whole display in pixels,
        // independent of this fragment's own configuration.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
