/*
 * Checks Dashboard1 after a join with two members: mic muting, mute-all, join and leave notices,
 * and leaving back to CreateJoinChannel. It also covers the mic icon's contrast, background mode
 * behind the overlay permission, the network notice and the landscape layout. openDashboard
 * reaches the screen the way a user does and stores its ActivityController in dashboard, which
 * dashboardBinding and micContrast then read. Each test calls openDashboard first.
 */
package com.obroria.blinkchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.obroria.blinkchat.databinding.ActivityDashboardBinding;
import com.obroria.blinkchat.databinding.ActivityDashboardBindingLandImpl;
import com.obroria.blinkchat.screens.CreateJoinChannel;
import com.obroria.blinkchat.screens.Dashboard1;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import models.IntercomEngine;
import service.IntercomService1;

public class Dashboard1Test extends AppTestCase {

    /**
     * Set by openDashboard and null until it has run.
     */
    private ActivityController<Dashboard1> dashboard;

    /** Joined as ann with bob in the channel, proceeded from CreateJoinChannel to Dashboard1. */
    private ActivityDashboardBinding openDashboard() throws Exception {
        CreateJoinChannel screen = joinedScreen("riders", "ann");
        // A second member is needed because CreateJoinChannel refuses to proceed with only one.
        RtcEngine.remoteUserJoined("riders", 77, "bob");
        idle();
        binding(screen).proceedToChat.performClick();
        // Builds Dashboard1 from the intent that CreateJoinChannel started, so it receives the
        // same extras the app passed.
        dashboard = nextStarted(Dashboard1.class).setup();
        return dashboardBinding();
    }

    private ActivityDashboardBinding dashboardBinding() {
        return DataBindingUtil.getBinding(((ViewGroup) dashboard.get().findViewById(android.R.id.content)).getChildAt(0));
    }

    private static int shownDrawable(ActivityDashboardBinding binding) {
        // The shadow's creation resource id shows which drawable the ImageView currently displays.
        return shadowOf(binding.microphone.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void micMuteAllNoticesAndLeave() throws Exception {
        ActivityDashboardBinding binding = openDashboard();
        IntercomEngine engine = IntercomEngine.getInstance(app);
        // This handle reflects the mute state the app set on its own engine, and the asserts below
        // rely on that.
        RtcEngine rtc = RtcEngine.create(app, null, new IRtcEngineEventHandler() {});
        assertEquals("riders", binding.channelnameTxt.getText().toString());
        assertEquals("ann", binding.nickNameInputText.getText().toString());
        assertFalse(rtc.isLocalAudioMuted());
        assertEquals(R.drawable.mic_on, shownDrawable(binding));

        // Mute is toggled by tapping the beacon, not the icon.
        binding.beaconLayout.performClick();
        assertTrue(engine.getMuted());
        assertTrue(rtc.isLocalAudioMuted());
        assertEquals(R.drawable.mic_off, shownDrawable(binding));

        binding.muteAll.performClick();
        assertTrue(rtc.isRemoteAudioMuted());
        assertEquals(app.getString(R.string.inter_muted), binding.muteAll.getText().toString());
        // A refresh while remote-muted keeps one bounce: the earlier one stops.
        Animator bounce = (Animator) field(dashboard.get(), "bounceAnimation");
        binding.beaconLayout.performClick();
        assertFalse(bounce.isRunning());
        binding.muteAll.performClick();
        assertFalse(rtc.isRemoteAudioMuted());
        assertEquals(app.getString(R.string.mute_channels_all), binding.muteAll.getText().toString());

        RtcEngine.remoteUserLeft("riders", 77);
        idle();
        assertEquals("bob " + app.getString(R.string.has_left_channel), binding.notifcations.getText().toString());
        // Leave notices use the error-container colour, and join notices use CustomColor1.
        assertEquals(app.getColor(R.color.md_theme_dark_errorContainer), binding.notifcations.getCurrentTextColor());
        RtcEngine.remoteUserJoined("riders", 78, "cara");
        idle();
        assertEquals("cara " + app.getString(R.string.notif_is_now_connected), binding.notifcations.getText().toString());
        assertEquals(app.getColor(R.color.CustomColor1), binding.notifcations.getCurrentTextColor());

        binding.leaveChannel.performClick();
        // Lets the leave's posted work run before the next activity and the service stop are read.
        idle();
        assertTrue(nextStarted(CreateJoinChannel.class) != null);
        assertTrue(dashboard.get().isFinishing());
        assertFalse(engine.getChannelJoined());
        assertEquals(IntercomService1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** The contrast ratio, as drawn, of the mic icon's centre against the beacon around it. */
    private double micContrast(ActivityDashboardBinding binding) {
        // Draws the whole decor view into an ARGB bitmap, so pixels can be sampled as they would
        // appear on screen.
        View root = dashboard.get().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        binding.microphone.getLocationInWindow(at);
        // These are the coordinates of the icon's centre in the window.
        int x = at[0] + binding.microphone.getWidth() / 2, y = at[1] + binding.microphone.getHeight() / 2;
        double icon = Color.luminance(screen.getPixel(x, y));
        // One icon width to the right of the centre lands half a width past the icon's edge, on
        // the beacon behind it.
        double beacon = Color.luminance(screen.getPixel(x + binding.microphone.getWidth(), y));
        // This is the relative-luminance contrast ratio; for luminances 0.5 and 0.1 it gives 0.55
        // / 0.15, about 3.67.
        return (Math.max(icon, beacon) + 0.05) / (Math.min(icon, beacon) + 0.05);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMicIconShowsOnTheBeaconLiveAndMuted() throws Exception {
        ActivityDashboardBinding binding = openDashboard();
        // A ratio of at least 3 is required both while live and while muted.
        assertTrue(micContrast(binding) >= 3);
        binding.beaconLayout.performClick();
        idle();
        assertTrue(micContrast(binding) >= 3);
    }

    @Test
    public void backgroundModeNeedsTheOverlayPermission() throws Exception {
        ActivityDashboardBinding binding = openDashboard();
        // Clears the service started by the join, so the next started service is the one from the
        // background button.
        shadowOf(app).clearStartedServices();

        binding.background.performClick();
        // Without the overlay permission, the button opens the overlay permission settings instead
        // of starting the service.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(dashboard.get()).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        binding.background.performClick();
        Intent background = shadowOf(app).getNextStartedService();
        assertEquals(IntercomService1.class.getName(), background.getComponent().getClassName());
        assertEquals("com.blink.blinkdash.IN_BACKGROUND_MODE", background.getAction());
    }

    @Test
    public void networkNoticeWhenTheChannelIsLostAndLandscapeBinding() throws Exception {
        ActivityDashboardBinding binding = openDashboard();
        assertEquals(View.GONE, binding.networktxt.getVisibility());

        // Leaving through the engine rather than the screen counts as losing the channel while the
        // dashboard is open.
        IntercomEngine.getInstance(app).leaveChannel();
        idle();
        assertEquals(View.VISIBLE, binding.networktxt.getVisibility());

        // The qualifiers change first, so the configuration copied below carries landscape
        // orientation.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        dashboard.configurationChange(landscape);
        idle();
        // The binding is read again through the controller, so it belongs to the layout now
        // showing.
        ActivityDashboardBinding land = dashboardBinding();
        // The land implementation shows that the landscape layout was inflated, and the channel
        // name still survives.
        assertTrue(land instanceof ActivityDashboardBindingLandImpl);
        assertEquals("riders", land.channelnameTxt.getText().toString());
    }
}
