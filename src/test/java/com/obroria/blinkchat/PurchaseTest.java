/*
 * Checks the two purchase paths. PremiumActivity lists Play Billing subscriptions and refuses a
 * purchase whose signature does not verify. PurchaseBottomSheetFragment, shown over
 * CreateJoinChannel, lists the current RevenueCat offering's packages and records a trial or a
 * subscription in Prefs after an approved purchase. A purchase is approved beforehand through the
 * hooks Purchases.approveNextPurchaseForTest and BillingClient.setNextPurchaseForTest; without one
 * a buy ends unpaid and subscribed stays false. The ads modal is checked last for its two buttons
 * and its banner.
 */
package com.obroria.blinkchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obroria.blinkchat.screens.AdsModalActivity;
import com.obroria.blinkchat.screens.CreateJoinChannel;
import com.obroria.blinkchat.screens.PremiumActivity;
import com.obroria.blinkchat.screens.PurchaseBottomSheetFragment;
import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.Purchases;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import utils.AppUtils;

public class PurchaseTest extends AppTestCase {

    /**
     * idle lets the subscription list load, so it is filled when callers read it.
     */
    private PremiumActivity premiumScreen() {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        idle();
        return premium;
    }

    /** The sheet's buy buttons, in the order of the current offering's packages. */
    private LinearLayout purchaseSheet() {
        // The sheet needs a host with a fragment manager. Each call builds a new screen and sheet,
        // so a second buy in one test goes through a fresh sheet.
        CreateJoinChannel screen = Robolectric.buildActivity(CreateJoinChannel.class).setup().get();
        PurchaseBottomSheetFragment sheet = new PurchaseBottomSheetFragment();
        sheet.show(screen.getSupportFragmentManager(), "purchase");
        idle();
        return sheet.getDialog().findViewById(R.id.root);
    }

    /**
     * The purchasePrice view of a row is what starts the buy.
     */
    private static View buyButton(LinearLayout items, int index) {
        return items.getChildAt(index).findViewById(R.id.purchasePrice);
    }

    @Test
    public void premiumListsBothSubscriptionsAndAnUnpaidBuyChangesNothing() {
        PremiumActivity premium = premiumScreen();
        LinearLayout skus = premium.findViewById(R.id.skuRoot);

        assertEquals(2, skus.getChildCount());
        String names = ((TextView) skus.getChildAt(0).findViewById(R.id.skuName)).getText() + "|"
                + ((TextView) skus.getChildAt(1).findViewById(R.id.skuName)).getText();
        assertTrue(names.contains("Pillion Monthly Plan") && names.contains("Pillion Yearly Plan"));

        // With no purchase queued, the buy ends unpaid: the valid_purchase toast shows and
        // subscribed stays false.
        skus.getChildAt(0).findViewById(R.id.btnChoosePlan).performClick();
        idle();
        assertEquals(app.getString(R.string.valid_purchase), ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.getBoolean("subscribed"));
    }

    @Test
    public void premiumRefusesAPurchaseWhoseSignatureDoesNotVerify() throws Exception {
        PremiumActivity premium = premiumScreen();
        // Queues a purchase in the purchased state whose signature does not verify.
        BillingClient.setNextPurchaseForTest(new Purchase("{\"purchaseToken\":\"token-1\",\"purchaseState\":1}", "c2lnbmF0dXJl"));

        ((LinearLayout) premium.findViewById(R.id.skuRoot)).getChildAt(0).findViewById(R.id.btnChoosePlan).performClick();
        idle();

        assertEquals(app.getString(R.string.invalid_purchase), ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.getBoolean("subscribed"));
        // The refused purchase leaves the screen open and unsubscribed.
        assertFalse(premium.isFinishing());
    }

    @Test
    public void sheetListsPackagesAndATrialPurchaseStartsTheTrialNow() {
        LinearLayout items = purchaseSheet();
        assertEquals(3, items.getChildCount());
        assertEquals("24 Hours Only", ((TextView) items.getChildAt(0).findViewById(R.id.purchaseTitle)).getText().toString());
        assertEquals("Monthly Plan", ((TextView) items.getChildAt(1).findViewById(R.id.purchaseTitle)).getText().toString());
        assertEquals("Yearly Plan", ((TextView) items.getChildAt(2).findViewById(R.id.purchaseTitle)).getText().toString());

        // Approval must come before the click; the first package is the 24-hour one.
        Purchases.approveNextPurchaseForTest();
        // before and the clock read after the buy bracket the stored trial start time.
        long before = System.currentTimeMillis();
        buyButton(items, 0).performClick();
        idle();

        assertTrue(Prefs.getBoolean("trialPeriod"));
        long start = Prefs.getLong("trialStartTime");
        assertTrue(start >= before && start <= System.currentTimeMillis());
        // A trial stores 86400000 ms, that is 24 × 60 × 60 × 1000, under serverIP, and checkTrial
        // reads false right after it starts.
        assertEquals(86400000L, Prefs.getLong("serverIP"));
        assertFalse(AppUtils.getInstance().checkTrial());
        // The purchase is logged as the first analytics event.
        assertEquals(FirebaseAnalytics.Event.PURCHASE, FirebaseAnalytics.getInstance(app).getLoggedEvents().get(0).name());
    }

    @Test
    public void sheetSubscriptionRefreshesTheSubscriptionAndAnUnpaidBuyChangesNothing() {
        // Unapproved, the monthly buy shows the payment-needed toast and changes nothing.
        buyButton(purchaseSheet(), 1).performClick();
        idle();
        assertEquals("Payment is needed to use Intercom", ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.getBoolean("subscribed"));

        Purchases.approveNextPurchaseForTest();
        // The approved retry goes through a freshly built sheet.
        buyButton(purchaseSheet(), 1).performClick();
        idle();
        assertTrue(Prefs.getBoolean("subscribed"));
    }

    @Test
    public void adsModalOpensPremiumClosesAndHidesTheBannerForSubscribers() {
        AdsModalActivity modal = Robolectric.buildActivity(AdsModalActivity.class).setup().get();
        modal.findViewById(R.id.getPremium).performClick();
        assertNotNull(nextStarted(PremiumActivity.class));
        modal.findViewById(R.id.closeModal).performClick();
        assertTrue(modal.isFinishing());

        // This is set before the new modal is built, so that modal is set up for a subscriber.
        Prefs.putBoolean("subscribed", true);
        modal = Robolectric.buildActivity(AdsModalActivity.class).setup().get();
        assertEquals(View.GONE, modal.findViewById(R.id.adView).getVisibility());
    }
}
