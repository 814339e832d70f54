/*
 * Drives IntercomEngine directly, without a screen. It checks the member list through joins,
 * leaves and a rejoin, and the engine's reaction when the token server answers with an error or
 * cannot be reached. Remote members come from the RtcEngine static helpers. After each of these
 * the looper is idled, so the engine's callbacks have run before mMembersList and getMessage are
 * read.
 */
package com.obroria.blinkchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pixplicity.easyprefs.library.Prefs;
import com.sun.net.httpserver.HttpServer;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import models.IntercomEngine;
import service.IntercomService1;

public class IntercomEngineTest extends AppTestCase {

    /**
     * Reduces the member list to account names, where the local member keeps its (Me) suffix.
     */
    private static List<String> members(IntercomEngine engine) {
        List<String> accounts = new ArrayList<>();
        for (UserInfo member : engine.mMembersList) {
            accounts.add(member.userAccount);
        }
        return accounts;
    }

    @Test
    public void membersFollowJoinsLeavesAndARejoin() throws Exception {
        IntercomEngine engine = IntercomEngine.getInstance(app);
        // cara is already in crew before ann joins, so the join has to list members who were there
        // first.
        RtcEngine.remoteUserJoined("crew", 50, "cara");

        engine.joinChannel("crew", "ann");
        waitUntil(engine::getChannelJoined);
        idle();
        assertEquals(List.of("ann(Me)", "cara"), members(engine));

        RtcEngine.remoteUserJoined("crew", 51, "dan");
        idle();
        assertEquals(List.of("ann(Me)", "cara", "dan"), members(engine));
        assertTrue(engine.getMessage().isPositive);
        assertEquals("dan " + app.getString(R.string.notif_is_now_connected), engine.getMessage().userName + engine.getMessage().description);

        RtcEngine.remoteUserLeft("crew", 50);
        idle();
        assertEquals(List.of("ann(Me)", "dan"), members(engine));
        assertFalse(engine.getMessage().isPositive);
        assertEquals("cara " + app.getString(R.string.has_left_channel), engine.getMessage().userName + engine.getMessage().description);

        // Leaving empties the whole list, the local member included.
        engine.leaveChannel();
        idle();
        assertFalse(engine.getChannelJoined());
        assertEquals(List.of(), members(engine));

        engine.joinChannel("crew", "ann");
        waitUntil(engine::getChannelJoined);
        idle();
        // The rejoin rebuilds the list from whoever is in crew now; cara left earlier, so only dan
        // comes back.
        assertEquals(List.of("ann(Me)", "dan"), members(engine));
    }

    @Test
    public void aTokenServerErrorOrNoServerShowsTheTokenError() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request gets status 500 and no body, which is what the -1 length means.
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        Prefs.putString("tokenServerUrl", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        IntercomEngine engine = IntercomEngine.getInstance(app);
        // serverIP is set to 120000 so the check below can show that a failed join leaves it
        // unchanged.
        Prefs.putLong("serverIP", 120000L);
        // A started IntercomService1 lets the test see the token error stop it.
        ServiceController<IntercomService1> service = Robolectric.buildService(IntercomService1.class).create().startCommand(0, 1);

        engine.joinChannel("crew", "ann");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
        assertEquals(IntercomService1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Even after 61 seconds of looper time, the failed join leaves serverIP at 120000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(120000L, Prefs.getLong("serverIP"));

        // With the server stopped the request cannot connect, yet it shows the same token error.
        failing.stop(0);
        // Resetting makes waitUntil wait for a new toast rather than finding the previous one.
        ShadowToast.reset();
        engine.joinChannel("crew", "ann");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
        assertFalse(engine.getChannelJoined());
        // No join or leave notice exists after the failures.
        assertNull(engine.getMessage());
    }
}
