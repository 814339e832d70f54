/*
 * Drives IntercomService1 under Robolectric after joining the channel riders as ann. It checks the
 * foreground notification, the countdown the service runs from the stored "serverIP" value into
 * IntercomEngine, the floating button it adds in background mode, and the ways a session ends.
 * Each test starts the service, then sends further intents through withIntent(...).startCommand.
 * It advances the main looper with idleFor so that the per-minute countdown ticks without real
 * waiting. Joined state and minutes are read back from the shared IntercomEngine.getInstance
 * singleton, not from the service.
 */
package com.obroria.blinkchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obroria.blinkchat.screens.AppSegway;
import com.obroria.blinkchat.screens.Dashboard1;
import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import models.IntercomEngine;
import service.IntercomService1;

public class IntercomService1Test extends AppTestCase {

    /**
     * Joins first, then creates and starts the service with start id 1. The idle() afterwards runs
     * the work the start posted, so callers can read the notification and the engine's minutes at
     * once.
     */
    private ServiceController<IntercomService1> startService() throws Exception {
        joinedScreen("riders", "ann");
        ServiceController<IntercomService1> service = Robolectric.buildService(IntercomService1.class).create().startCommand(0, 1);
        idle();
        return service;
    }

    /**
     * Reads the service's iconView field by reflection. It is null until background mode has shown
     * the button, as backgroundModeFloatingButtonTrashAndStop checks.
     */
    private static View floatingButton(IntercomService1 service) throws ReflectiveOperationException {
        return (View) field(service, "iconView");
    }

    /**
     * Sends one touch event at x 10 and the given y, with down time and event time both now and no
     * meta state. A DOWN at 10, a MOVE to 460 and an UP at 460 is the drag the tests use to drop
     * the button on the trash.
     */
    static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void notificationAndCountdownIntoTheEngineLeavingAtZero() throws Exception {
        // Starts with 120000 stored, so one 60-second tick takes it to 60000 and a further 61
        // seconds take it to 0.
        Prefs.putLong("serverIP", 120000L);
        ServiceController<IntercomService1> service = startService();
        IntercomEngine engine = IntercomEngine.getInstance(app);

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.leave_channel) + " riders", notification.actions[0].title.toString());
        assertEquals(AppSegway.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(120000L, engine.getMinutes());

        // After exactly 60 seconds one tick has run: 120000 - 60000 = 60000. The new value is
        // written both to Prefs and to the engine, and the channel is still joined.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(60000L, Prefs.getLong("serverIP"));
        assertEquals(60000L, engine.getMinutes());
        assertTrue(engine.getChannelJoined());
        // Turning background mode on here does not halt the countdown; the next tick below still
        // runs.
        service.withIntent(new Intent(app, IntercomService1.class).setAction("com.blink.blinkdash.IN_BACKGROUND_MODE")
                .putExtra("com.blink.blinkdash.EXTRA_BACKGROUND_MODE", true)).startCommand(0, 2);

        // Another 61 seconds bring 60000 down to 0, and reaching zero leaves the channel and has
        // the service stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0L, Prefs.getLong("serverIP"));
        assertFalse(engine.getChannelJoined());
        // Leaving stops the service, and its floating button goes with it.
        assertEquals(IntercomService1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The button is read before destroy so that its attachment can still be checked once the
        // service is gone.
        View button = floatingButton(service.get());
        service.destroy();
        assertFalse(button.isAttachedToWindow());
    }

    /**
     * Two starts must leave no countdown running after destroy. With 5000 stored after destroy, 61
     * seconds pass with no tick and no leave at zero, so the value stays 5000 and the channel
     * stays joined.
     */
    @Test
    public void aSecondStartKeepsOneCountdown() throws Exception {
        ServiceController<IntercomService1> service = startService();
        service.withIntent(new Intent(app, IntercomService1.class)).startCommand(0, 2);
        service.destroy();
        // This is stored after destroy, so only a countdown still scheduled could change it.
        Prefs.putLong("serverIP", 5000L);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(5000L, Prefs.getLong("serverIP"));
        assertTrue(IntercomEngine.getInstance(app).getChannelJoined());
    }

    @Test
    public void aSubscriberGetsNoCountdown() throws Exception {
        Activity host = joinedScreen("riders", "ann");
        // Buys the second package of the current offering, approved in advance through the
        // Purchases test hook, so the user is a subscriber before the service starts.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {
                Purchases.approveNextPurchaseForTest();
                Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(host, offerings.getCurrent().getAvailablePackages().get(1)).build(), new PurchaseCallback() {
                    @Override
                    public void onCompleted(StoreTransaction transaction, CustomerInfo info) {
                    }

                    @Override
                    public void onError(PurchasesError error, boolean userCancelled) {
                    }
                });
            }

            @Override
            public void onError(PurchasesError error) {
            }
        });
        // Lets the queued offerings and purchase callbacks finish before the service is built.
        idle();
        Prefs.putLong("serverIP", 120000L);
        Robolectric.buildService(IntercomService1.class).create().startCommand(0, 1);
        idle();

        // For a subscriber, 60 seconds bring no tick. The stored 120000 is untouched and the
        // engine's minutes are never set, so they read 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(120000L, Prefs.getLong("serverIP"));
        assertEquals(0L, IntercomEngine.getInstance(app).getMinutes());
    }

    @Test
    public void backgroundModeFloatingButtonTrashAndStop() throws Exception {
        ServiceController<IntercomService1> service = startService();
        Intent background = new Intent(app, IntercomService1.class).setAction("com.blink.blinkdash.IN_BACKGROUND_MODE")
                .putExtra("com.blink.blinkdash.EXTRA_BACKGROUND_MODE", false);
        // With the extra false, no floating button is made.
        service.withIntent(background).startCommand(0, 2);
        assertNull(floatingButton(service.get()));

        // The same Intent is reused with the extra switched to true, which makes the service add
        // the button.
        background.putExtra("com.blink.blinkdash.EXTRA_BACKGROUND_MODE", true);
        service.withIntent(background).startCommand(0, 2);
        idle();
        View button = floatingButton(service.get());
        assertTrue(button.isAttachedToWindow());
        // A click opens Dashboard1 and takes the button off the window.
        button.performClick();
        assertNotNull(nextStarted(Dashboard1.class));
        assertFalse(button.isAttachedToWindow());

        // A third background start adds a new button. It is read from the field again because the
        // old view was removed.
        service.withIntent(background).startCommand(0, 3);
        idle();
        button = floatingButton(service.get());
        // Dragging from y 10 to y 460 and releasing drops the button on the trash. That removes
        // the button, leaves the channel and makes the service stop itself.
        touch(button, MotionEvent.ACTION_DOWN, 10);
        touch(button, MotionEvent.ACTION_MOVE, 460);
        touch(button, MotionEvent.ACTION_UP, 460);
        idle();
        assertFalse(button.isAttachedToWindow());
        assertFalse(IntercomEngine.getInstance(app).getChannelJoined());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void stopAllLeavesAndStops() throws Exception {
        ServiceController<IntercomService1> service = startService();

        // The stop-all action carries the bikey_pillion prefix, not blinkdash. It leaves the
        // channel and makes the service stop itself.
        service.withIntent(new Intent(app, IntercomService1.class).setAction("com.obroria.bikey_pillion.SERV_STOP_ALL")).startCommand(0, 2);
        idle();

        assertFalse(IntercomEngine.getInstance(app).getChannelJoined());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
