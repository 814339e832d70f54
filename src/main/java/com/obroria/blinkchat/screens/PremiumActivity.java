/*
 * Sells two subscriptions through the Play Billing client: it connects to billing, queries the two
 * subscription SKUs, draws one card per SKU inside a transition scene, and launches the billing
 * flow when a card's button is tapped. Purchase results come back to onPurchasesUpdated, which
 * checks each purchase's signature through AppUtils, acknowledges it if needed, stores the
 * subscribed flag in Prefs and closes the screen. The SKU list and mSkuRoot are shared between the
 * query callback and the card builder, and goToPurchaseScene must run before createSkuItem so that
 * mSkuRoot points into the current scene.
 */
package com.obroria.blinkchat.screens;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;
import utils.BulletTextUtil;

public class PremiumActivity extends BaseActivity implements PurchasesUpdatedListener, View.OnClickListener {

    private BillingClient mBillingClient;
    /**
     * Filled from the SKU query and read by createSkuItem; each card's buy button carries one
     * entry as its tag.
     */
    List<SkuDetails> list = new ArrayList<>();
    LinearLayout mSceneRoot;
    Scene mPurchaseScene;
    /**
     * Holds the SKU cards; it is looked up again each time the scene is entered, because entering
     * a scene replaces the views under the scene root.
     */
    LinearLayout mSkuRoot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_premium);
        mSceneRoot = findViewById(R.id.sceneRoot);
        createScenery();
        // This activity is the purchases listener, so every billing flow result arrives in
        // onPurchasesUpdated. Pending purchases are enabled, so a purchase can arrive in a state
        // other than PURCHASED.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // The SKU query starts only after a successful setup; any other response leaves
                // the scene with no plan cards.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    getSKUList();
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void createScenery() {
        // The scene is built from new_layout_billing and entered at once, so the layout is on
        // screen before any SKU details arrive.
        mPurchaseScene = Scene.getSceneForLayout(mSceneRoot, R.layout.new_layout_billing, this);
        goToPurchaseScene();
    }

    private void getSKUList() {
        // Both SKU IDs are queried as subscriptions in one request; a failed or empty answer adds
        // nothing to the list and draws no cards.
        if (mBillingClient.isReady()) {
            List<String> skuList = new ArrayList<>();
            skuList.add("intercom_yearly");
            skuList.add("pillion_monthly");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

            mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        if (skuDetailsList.isEmpty())
                            return;
                        list.addAll(skuDetailsList);
                        // The cards are built inside runOnUiThread, so view work happens on the
                        // main thread. Re-entering the scene first gives a fresh skuRoot to add
                        // them to.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToPurchaseScene();
                                createSkuItem();
                            }
                        });
                    }
                }
            });
        }
    }

    private void goToPurchaseScene() {
        TransitionManager.go(mPurchaseScene, null);
        mSkuRoot = mPurchaseScene.getSceneRoot().findViewById(R.id.skuRoot);
    }

    /**
     * Builds one card per SKU. An ID containing "monthly" gets the monthly name, three bullet
     * points and the m.o suffix; any other ID gets the yearly name, one bullet, extra top padding
     * and yr. With the queried IDs, pillion_monthly takes the first branch and intercom_yearly the
     * second.
     */
    private void createSkuItem() {
        for (SkuDetails skuDetails : list) {
            LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflate.inflate(R.layout.item_billing_sku, mSkuRoot, false);
            AppCompatTextView skuNameTv = view.findViewById(R.id.skuName);
            MaterialButton buyButton = view.findViewById(R.id.btnChoosePlan);
            AppCompatTextView skuDescriptionTv = view.findViewById(R.id.skuDescription);
            AppCompatTextView skuPriceTv = view.findViewById(R.id.skuPrice);
            String postfix = "";
            String skuPrice = skuDetails.getPrice();
            if (skuDetails.getSku().contains("monthly")) {
                postfix = "m.o";
                skuNameTv.setText("Pillion Monthly Plan");
                CharSequence sequence = BulletTextUtil.makeBulletList(15, getString(R.string.reliable_intercom), getString(R.string.auto_connect), getString(R.string.unlim_mins));
                skuDescriptionTv.setText(sequence);
            } else {
                skuNameTv.setText("Pillion Yearly Plan");
                postfix = "yr";
                CharSequence sequence = BulletTextUtil.makeBulletList(10, getString(R.string.sixty_off));
                skuDescriptionTv.setPadding(0, 20, 0, 0);
                skuDescriptionTv.setText(sequence);
            }

            // Price and suffix are joined with one space, so a monthly SKU priced "$4.99" gives
            // "$4.99 m.o".
            SpannableString spannableString = new SpannableString(String.format("%s %s", skuPrice, postfix));
            spannableString.setSpan(new RelativeSizeSpan(0.5f), spannableString.length() - postfix.length(), spannableString.length(), 0);

            spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, skuPrice.length(), 0);

            skuPriceTv.setText(spannableString.toString());

            // The SkuDetails travels as the button tag and onClick reads it back, which lets every
            // buy button share this activity as its click listener.
            buyButton.setTag(skuDetails);
            buyButton.setOnClickListener(this);
            mSkuRoot.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnChoosePlan) {
            // The cast holds because createSkuItem is the only place that sets a listener on
            // btnChoosePlan views, and it always tags them with a SkuDetails.
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) v.getTag()).build();
            mBillingClient.launchBillingFlow(this, params);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // OK and ITEM_ALREADY_OWNED are treated alike: both go to handleSubscription when
        // purchases are present. A cancel or any other code only shows a toast and leaves the
        // screen open.
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                if (list == null || list.isEmpty())
                    return;
                handleSubscription(list);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Toast.makeText(this, getString(R.string.valid_purchase), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void handleSubscription(List<Purchase> purchasedList) {
        for (Purchase purchase : purchasedList) {
            // A purchase passes when it is PURCHASED or auto-renewing; one whose signature
            // AppUtils rejects gets a toast and is skipped.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED || purchase.isAutoRenewing()) {
                boolean isValidSignature = AppUtils.getInstance().verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
                if (!isValidSignature) {
                    Toast.makeText(getApplicationContext(), getString(R.string.invalid_purchase), Toast.LENGTH_SHORT).show();
                    continue;
                }
                // An unacknowledged purchase is acknowledged by its token. The answer is not
                // waited for, so the flag and finish below run right away.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            switch (billingResult.getResponseCode()) {
                                case BillingClient.BillingResponseCode.OK:
                                    break;
                            }
                        }
                    });
                }
                // The first purchase that passes sets the subscribed flag and finishes the
                // activity; any later entries in the list still go through the loop.
                Toast.makeText(this, getString(R.string.enjoy_app), Toast.LENGTH_SHORT).show();
                enableBossMode();
                finish();
            }
        }
    }

    /**
     * Stores subscribed = true in Prefs; this is the only place in this class that writes it.
     */
    public void enableBossMode() {
        Prefs.putBoolean("subscribed", true);
    }
}
