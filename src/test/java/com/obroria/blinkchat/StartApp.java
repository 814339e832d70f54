/*
 * Has no assertions; its output is what print writes to standard out. That is a "Screen:" line
 * followed by one indented line for each visible non-empty text, found by printTexts walking the
 * view tree from the window's decor view.
 */
package com.obroria.blinkchat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import tokenserver.TokenServer;

/**
 * The README's start command (not a test): starts the token-server stand-in on this machine,
 * points the app's token-server setting at it, creates the Application from the manifest,
 * launches the manifest's launcher activity, waits out the splash and prints the screen it opens
 * with the texts it shows. -Dpermissions=granted starts as a user who has allowed all four.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The URL below is built from the port read back from the server's address, so it matches
        // wherever the server actually listens.
        HttpServer tokenServer = TokenServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        Prefs.putString("tokenServerUrl", "http://127.0.0.1:" + tokenServer.getAddress().getPort() + "/");
        if ("granted".equals(System.getProperty("permissions"))) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
            ShadowSettings.setCanDrawOverlays(true);
        }

        // The launcher is looked up from the manifest rather than named. Passing launch gives the
        // activity the same intent a launcher start would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(launcher);
        // Two seconds of looper time are enough for the splash to start its next screen, whose
        // intent is then built and printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        tokenServer.stop(0);
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint; when both are empty or the hint is null,
            // nothing is printed.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        // The walk is depth-first in child order, so lines come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
