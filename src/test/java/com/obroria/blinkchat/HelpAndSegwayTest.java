/*
 * Covers the three contact buttons in HelpActivity and the routing in AppSegway. Each contact
 * button is checked by the action or host of the intent it starts. AppSegway sends the user to one
 * of two screens depending on whether the engine has joined a channel.
 */
package com.obroria.blinkchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.obroria.blinkchat.screens.AppSegway;
import com.obroria.blinkchat.screens.CreateJoinChannel;
import com.obroria.blinkchat.screens.Dashboard1;
import com.obroria.blinkchat.screens.HelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpAndSegwayTest extends AppTestCase {

    @Test
    public void helpOpensTutorialMailAndWhatsApp() {
        // Registers an activity for mailto SENDTO, so resolving that intent through the package
        // manager finds a handler.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        // callUs opens the tutorial video as a VIEW intent, and only the host of its link is
        // checked.
        help.findViewById(R.id.callUs).performClick();
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tutorial.getAction());
        assertEquals("youtu.be", tutorial.getData().getHost());

        help.findViewById(R.id.emailUs).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("help@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        help.findViewById(R.id.whatsAppUs).performClick();
        assertEquals("wa.me", shadowOf(app).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void segwayRoutesByTheEngine() throws Exception {
        // With no channel joined, the segway starts CreateJoinChannel and finishes itself.
        AppSegway segway = Robolectric.buildActivity(AppSegway.class).setup().get();
        assertNotNull(nextStarted(CreateJoinChannel.class));
        assertTrue(segway.isFinishing());

        // After a join the engine reports a joined channel, so a new segway goes to Dashboard1
        // instead.
        joinedScreen("riders", "ann");
        Robolectric.buildActivity(AppSegway.class).setup();
        assertNotNull(nextStarted(Dashboard1.class));
    }
}
