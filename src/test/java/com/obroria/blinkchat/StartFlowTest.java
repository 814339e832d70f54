/*
 * Covers the first screens. After its delay SplashActivity goes to NewPermissionsActivity, or to
 * CreateJoinChannel once all permissions are granted. NewPermissionsActivity lets the user
 * continue only with everything granted. Time is driven by idleFor on the main looper, and started
 * activities are read back from the application's shadow.
 */
package com.obroria.blinkchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.obroria.blinkchat.screens.CreateJoinChannel;
import com.obroria.blinkchat.screens.NewPermissionsActivity;
import com.obroria.blinkchat.screens.SplashActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartFlowTest extends AppTestCase {

    /**
     * Nothing may start at one second. Another second is then run, so the route is taken after one
     * and by two seconds.
     */
    private SplashActivity splashAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return splash;
    }

    @Test
    public void splashRoutesByPermissions() {
        SplashActivity splash = splashAfterTwoSeconds();
        assertNotNull(nextStarted(NewPermissionsActivity.class));
        assertTrue(splash.isFinishing());

        // Granting everything before a new splash switches its route to CreateJoinChannel.
        grantAllPermissions();
        splashAfterTwoSeconds();
        assertNotNull(nextStarted(CreateJoinChannel.class));
    }

    @Test
    public void permissionsContinueOnlyWithAllFourOn() {
        NewPermissionsActivity permissions = Robolectric.buildActivity(NewPermissionsActivity.class).setup().get();
        // Without permissions, continuing shows need_permissions and starts nothing.
        permissions.findViewById(R.id.proceedToChat).performClick();
        assertEquals(app.getString(R.string.need_permissions), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        grantAllPermissions();
        permissions = Robolectric.buildActivity(NewPermissionsActivity.class).setup().get();
        permissions.findViewById(R.id.proceedToChat).performClick();
        assertNotNull(nextStarted(CreateJoinChannel.class));
        // A successful continue also stores ISTUTORIALSHOWN and finishes the screen.
        assertTrue(Prefs.getBoolean("ISTUTORIALSHOWN"));
        assertTrue(permissions.isFinishing());
    }

    @Test
    public void overlaySwitchOpensTheOverlaySettingsThroughItsDialog() {
        NewPermissionsActivity permissions = Robolectric.buildActivity(NewPermissionsActivity.class).setup().get();
        // Notifications are on, so the switch that shows it asks nothing.
        assertNull(ShadowDialog.getLatestDialog());

        permissions.findViewById(R.id.enableOverlay).performClick();
        // The positive button's id comes from the MaterialDialog library's resources, not the
        // app's.
        Button enable = ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive);
        enable.performClick();

        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }
}
