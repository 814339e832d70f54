/*
 * Exercises the older screens against IntercomService. IntercomActivity's join button produces a
 * start intent, which each test runs through a service it builds itself, then waits until the
 * service reports connected with a non-empty member list. The fields service and controller hold
 * the current session, so send and backgroundMode reach the same service instance. RtcEngine's
 * static remoteUserJoined and remoteUserLeft hooks play other riders. The service's static
 * isConnected and mMembersList show whether a session has ended. Several tests run a second
 * session after the first has stopped, checking that the earlier one's leftovers act correctly on
 * the new one.
 */
package com.obroria.blinkchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.animation.Animator;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obroria.blinkchat.screens.AdsModalActivity;
import com.obroria.blinkchat.screens.Dashboard;
import com.obroria.blinkchat.screens.IntercomActivity;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.seismic.ShakeDetector;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import service.IntercomService;

public class OldFlowTest extends AppTestCase {

    /**
     * This is replaced on every joinThroughTheService call, so after a second join it points at
     * the new service.
     */
    private ServiceController<IntercomService> service;
    private ActivityController<IntercomActivity> controller;

    /** IntercomActivity joined as ann: its join button's intent run through IntercomService. */
    private IntercomActivity joinThroughTheService() throws Exception {
        controller = Robolectric.buildActivity(IntercomActivity.class).setup();
        IntercomActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.channelName)).setText("riders");
        ((TextView) activity.findViewById(R.id.nickName)).setText("ann");
        activity.findViewById(R.id.joinChannel).performClick();

        // Robolectric records a started service without running it. The join intent is therefore
        // taken back and run through buildService, so the service sees exactly what the button
        // sent.
        Intent join = shadowOf(app).getNextStartedService();
        assertEquals(IntercomService.ACTION_JOIN_CHANNEL, join.getAction());
        service = Robolectric.buildService(IntercomService.class, join).create().startCommand(0, 1);
        // The join completes asynchronously, so this waits for both the connection flag and the
        // member list.
        waitUntil(() -> IntercomService.isConnected && !IntercomService.mMembersList.isEmpty());
        return activity;
    }

    /**
     * Sends a bare action to the current service with start id 2, then runs the work it posted.
     */
    private void send(String action) {
        service.withIntent(new Intent(app, IntercomService.class).setAction(action)).startCommand(0, 2);
        idle();
    }

    @Test
    public void intercomActivityJoinsThroughTheServiceAndListsMembers() throws Exception {
        IntercomActivity activity = joinThroughTheService();
        idle();

        assertEquals(app.getString(R.string.sucessfully_channel_created) + " riders", ShadowToast.getTextOfLatestToast());
        assertEquals("riders", ((TextView) activity.findViewById(R.id.channelnameTxt)).getText().toString());
        assertEquals("ann", ((TextView) activity.findViewById(R.id.nickNameInputText)).getText().toString());
        assertEquals(app.getString(R.string.rem_mins) + " 100 mins",
                ((TextView) activity.findViewById(R.id.remainingMinutes)).getText().toString());
        // Asking whether the connected screen is finishing sends nothing to the service.
        shadowOf(app).clearStartedServices();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        // Bob joins with uid 77. The screen counts 2 and lists the local user as ann(Me); row
        // order is not fixed, hence the comparison as sets.
        RtcEngine.remoteUserJoined("riders", 77, "bob");
        idle();
        assertEquals("2", ((TextView) activity.findViewById(R.id.usersCount)).getText().toString());
        RecyclerView members = activity.findViewById(R.id.channelMemebersListView);
        assertEquals(Set.of("ann(Me)", "bob"), new HashSet<>(rows(members)));
        // Bob leaves, which shrinks the list to ann(Me), and then he joins again.
        RtcEngine.remoteUserLeft("riders", 77);
        idle();
        assertEquals(List.of("ann(Me)"), rows(members));
        RtcEngine.remoteUserJoined("riders", 77, "bob");
        idle();

        activity.findViewById(R.id.upgrade).performClick();
        assertNotNull(nextStarted(AdsModalActivity.class));
        // Pausing and resuming the screen leaves the remaining-time text unchanged.
        controller.pause().resume();
        assertEquals(app.getString(R.string.rem_mins) + " 100 mins",
                ((TextView) activity.findViewById(R.id.remainingMinutes)).getText().toString());
        activity.findViewById(R.id.proceedToChat).performClick();
        assertNotNull(nextStarted(Dashboard.class));
    }

    @Test
    public void dashboardShowsMutedStatesNoticesAndStops() throws Exception {
        joinThroughTheService();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        TextView muteAll = dashboard.findViewById(R.id.muteAll);
        // This engine reports the muted flags the service set, so it is used only to read them
        // back.
        RtcEngine rtc = RtcEngine.create(app, null, new IRtcEngineEventHandler() {});

        // MUTE_ALL mutes both remote and local audio, and the button then reads inter_muted.
        send(IntercomService.ACTION_MUTE_ALL);
        assertEquals(app.getString(R.string.inter_muted), muteAll.getText().toString());
        assertTrue(rtc.isRemoteAudioMuted());
        assertTrue(rtc.isLocalAudioMuted());
        // Unmuting remote audio alone through the extra false is enough to turn the button back to
        // mute_channels_all.
        service.withIntent(new Intent(app, IntercomService.class).setAction("com.blink.blinkdash.MUTE_REMOTE_INTERCOM")
                .putExtra("com.blink.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", false)).startCommand(0, 3);
        idle();
        assertFalse(rtc.isRemoteAudioMuted());
        assertEquals(app.getString(R.string.mute_channels_all), muteAll.getText().toString());
        // A remote-muted state that arrives again keeps one bounce: the earlier one ends.
        Intent remoteMuted = new Intent(IntercomService.ACTION_MUTED_STATES).putExtra("com.blink.blinkdash.EXTRA_REMOTE_MUTE_STATES", true);
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(remoteMuted);
        // The animation is read between the two broadcasts, so the check is on the one the first
        // broadcast started.
        Animator bounce = (Animator) field(dashboard, "bounceAnimation");
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(remoteMuted);
        assertFalse(bounce.isRunning());

        // A joining member puts the member's nick followed by notif_is_now_connected into the
        // notice text.
        RtcEngine.remoteUserJoined("riders", 77, "bob");
        idle();
        assertEquals("bob " + app.getString(R.string.notif_is_now_connected),
                ((TextView) dashboard.findViewById(R.id.notifcations)).getText().toString());

        // With subscribed false, the background button shows a dialog.
        dashboard.findViewById(R.id.background).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Prefs.getBoolean("subscribed"));

        // Stop-all clears the static connection flag and member list, finishes the dashboard and
        // stops the service.
        send("com.obroria.bikey_pillion.SERV_STOP_ALL");
        assertFalse(IntercomService.isConnected);
        assertTrue(IntercomService.mMembersList.isEmpty());
        assertTrue(dashboard.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // A second session: the old Dashboard's Leave leaves the new engine's channel.
        shadowOf(app).clearStartedServices();
        // This works only because the started-services queue was cleared above, so the next
        // started service is this join's intent.
        joinThroughTheService();
        Robolectric.buildActivity(Dashboard.class).setup().get().findViewById(R.id.leaveChannel).performClick();
        idle();
        assertFalse(IntercomService.isConnected);
        assertTrue(IntercomService.mMembersList.isEmpty());
    }

    /**
     * Turns background mode on for the current service. Whether a button appears depends on the
     * overlay permission at that moment.
     */
    private void backgroundMode() {
        service.withIntent(new Intent(app, IntercomService.class).setAction(IntercomService.ACTION_IN_BACKGROUND_MODE)
                .putExtra("com.blink.blinkdash.EXTRA_BACKGROUND_MODE", true)).startCommand(0, 2);
        idle();
    }

    @Test
    public void serviceBackgroundModeAndItsEndReleaseTheOverlayAndShakeDetector() throws Exception {
        // An accelerometer is added so the service has a sensor to register its shake detector on.
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        joinThroughTheService();
        assertNull(field(service.get(), "iconView"));
        backgroundMode();
        // Without the overlay permission, background mode opens the overlay settings screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        // With overlays allowed, the same action attaches the button and registers the shake
        // detector.
        ShadowSettings.setCanDrawOverlays(true);
        backgroundMode();
        View button = (View) field(service.get(), "iconView");
        ShakeDetector shake = (ShakeDetector) field(service.get(), "shakeDetector");
        assertTrue(button.isAttachedToWindow());
        assertTrue(shadowOf(sensors).hasListener(shake));
        // Stop-all takes off both the button and the shake listener.
        send("com.obroria.bikey_pillion.SERV_STOP_ALL");
        assertFalse(button.isAttachedToWindow());
        assertFalse(shadowOf(sensors).hasListener(shake));

        // A second session ended by dropping its button on the trash.
        joinThroughTheService();
        backgroundMode();
        button = (View) field(service.get(), "iconView");
        shake = (ShakeDetector) field(service.get(), "shakeDetector");
        // The drag to the trash ends the session just as stop-all does: disconnected, listener
        // gone, and the service stopped by itself.
        IntercomService1Test.touch(button, MotionEvent.ACTION_DOWN, 10);
        IntercomService1Test.touch(button, MotionEvent.ACTION_MOVE, 460);
        IntercomService1Test.touch(button, MotionEvent.ACTION_UP, 460);
        idle();
        assertFalse(IntercomService.isConnected);
        assertFalse(shadowOf(sensors).hasListener(shake));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void serviceTokenErrors() throws Exception {
        List<String> broadcasts = new ArrayList<>();
        // Records every local broadcast with the token-error action, so the test has something to
        // wait on.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.blink.blinkdash.ACT_TOKEN_ERROR"));
        // With the token server stopped, the join's token request fails.
        tokenServer.stop(0);
        // Built by hand rather than through IntercomActivity, carrying the channel and nick extras
        // the service reads.
        Intent join = new Intent(app, IntercomService.class).setAction(IntercomService.ACTION_JOIN_CHANNEL)
                .putExtra("com.blink.blinkdash.EXTRA_CHANNEL_NAME", "riders")
                .putExtra("com.blink.blinkdash.EXTRA_NICK_NAME", "ann");

        Robolectric.buildService(IntercomService.class, join).create().startCommand(0, 1);
        waitUntil(() -> !broadcasts.isEmpty());
        // After the failure a token_error toast shows, the service stays disconnected and no
        // screen is opened.
        assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
        assertFalse(IntercomService.isConnected);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
