/*
 * Base class for the Robolectric tests; startApp must run before any helper and stopTokenServer
 * frees the server after each test. startApp clears the static singletons, then starts TokenServer
 * and writes its address under tokenServerUrl. The helpers pump the main looper, read data-binding
 * objects and private fields by reflection, and check which activity the app started next.
 * waitUntil links Retrofit's background HTTP threads with the main looper, which Robolectric only
 * advances when asked.
 */
package com.obroria.blinkchat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obroria.blinkchat.databinding.ActivityIntercomBinding;
import com.obroria.blinkchat.screens.CreateJoinChannel;
import com.pixplicity.easyprefs.library.Prefs;
import com.sun.net.httpserver.HttpServer;

import io.agora.rtc2.RtcEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import models.IntercomEngine;
import service.IntercomService;
import tokenserver.TokenServer;

/**
 * Runs each test in the Application the manifest names, with the token-server stand-in on this
 * machine and the app's token-server setting pointed at it. Process-wide state of the engine, the
 * RTC stand-in and the old service is reset first, as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    protected HttpServer tokenServer;

    @Before
    public void startApp() throws Exception {
        // Retrofit and OkHttp tell Android by this name, as a device gives it; Retrofit then calls
        // back on the main thread, as the app's callbacks expect.
        System.setProperty("java.vm.name", "Dalvik");
        // Dropping the singleton makes the next getInstance build a fresh engine, so no channel or
        // member list carries over from an earlier test.
        setStatic(IntercomEngine.class, "mInstance", null);
        RtcEngine.destroy();
        ((Map<?, ?>) getStatic(RtcEngine.class, "sChannels")).clear();
        // IntercomService keeps its member list and flags in static fields, and those would
        // otherwise outlive a single test.
        IntercomService.mMembersList.clear();
        IntercomService.isConnected = false;
        IntercomService.movetoDashboard = false;
        // Animations end at once, as with the animator duration scale off: the mute-all bounce
        // would otherwise run its 10000 repeats frame by frame in the looper.
        ValueAnimator.setDurationScale(0);
        // The asset sounds play as 0.3 s clips.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the operating system pick a free port, which is read back through
        // getAddress.
        tokenServer = TokenServer.start(0);
        // Retrofit requires a base URL that ends in a slash, which is why the trailing one is
        // there.
        Prefs.putString("tokenServerUrl", "http://127.0.0.1:" + tokenServer.getAddress().getPort() + "/");
    }

    @After
    public void stopTokenServer() {
        tokenServer.stop(0);
    }

    protected void grantAllPermissions() {
        // Granting both permissions on the application's shadow makes every activity and service
        // of the app see them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Runs the main looper until the condition holds, while other threads (HTTP) do their part. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The budget is ten seconds; an HTTP round trip slower than that fails the test with
        // "timed out".
        long deadline = System.currentTimeMillis() + 10000;
        // Idling once before the first check runs work that is already posted, so a condition that
        // is already true returns without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // The sleep gives the HTTP threads time to work, and their callbacks posted to the
            // main thread run at the next idle.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** CreateJoinChannel, joined to the channel as nickName through the engine. */
    protected CreateJoinChannel joinedScreen(String channelName, String nickName) throws InterruptedException {
        // setup takes the activity through create, start, resume and visible, so the screen is
        // fully shown before join clicks on it.
        CreateJoinChannel screen = Robolectric.buildActivity(CreateJoinChannel.class).setup().get();
        join(screen, channelName, nickName);
        return screen;
    }

    protected static void join(CreateJoinChannel screen, String channelName, String nickName) throws InterruptedException {
        ActivityIntercomBinding binding = binding(screen);
        binding.joinChannel.channelName.setText(channelName);
        binding.joinChannel.nickName.setText(nickName);
        binding.joinChannel.joinChannel.performClick();
        // getInstance returns the shared engine, so passing the screen as context reaches the same
        // engine the click used.
        waitUntil(() -> IntercomEngine.getInstance(screen).getChannelJoined());
    }

    protected static ActivityIntercomBinding binding(CreateJoinChannel screen) {
        // The binding hangs on the layout's root view, which is the first child of
        // android.R.id.content once setContentView has placed it.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The member names of the rows the list has laid out, as a person sees them. */
    protected static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // getChildCount counts only the rows the RecyclerView has laid out, so rows scrolled off
        // screen are not in the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.joinedUser)).getText().toString());
        }
        return names;
    }

    /** The next activity the app started, which must be of the given type. */
    protected <T extends Activity> ActivityController<T> nextStarted(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity started", next);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        // The controller is only built from the started intent, so callers still have to run setup
        // or other lifecycle steps.
        return Robolectric.buildActivity(type, next);
    }

    /** A field of a screen or service that the app keeps to itself. */
    protected static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only in the object's own class, so a field inherited from a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Passing a null owner writes the static field, and setAccessible lets the test reach
        // private ones.
        field.set(null, value);
    }
}
