/*
 * Drives CreateJoinChannel through its join form, the member panel shown after joining, the
 * purchase sheet that appears when free time runs out, and the share, help, upgrade and leave
 * actions. Remote members come from RtcEngine.remoteUserJoined and remoteUserLeft. After each of
 * these the tests idle the main looper, so the list and counter are redrawn before they are read.
 * The trial tests set Prefs directly before the screen is built or clicked.
 */
package com.obroria.blinkchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obroria.blinkchat.databinding.ActivityIntercomBinding;
import com.obroria.blinkchat.screens.CreateJoinChannel;
import com.obroria.blinkchat.screens.Dashboard1;
import com.obroria.blinkchat.screens.HelpActivity;
import com.pixplicity.easyprefs.library.Prefs;

import io.agora.rtc2.RtcEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import models.IntercomEngine;
import service.IntercomService1;

public class CreateJoinChannelTest extends AppTestCase {

    @Test
    public void joinListsMembersAndProceedsWithTwo() throws Exception {
        CreateJoinChannel screen = joinedScreen("riders", "ann");
        ActivityIntercomBinding binding = binding(screen);
        // Lets work posted during the join run before the views are read.
        idle();

        assertEquals(View.GONE, binding.joinChannel.getRoot().getVisibility());
        assertEquals(View.VISIBLE, binding.leaveChannel.getRoot().getVisibility());
        assertEquals("riders", binding.leaveChannel.lytjoindata.channelnameTxt.getText().toString());
        assertEquals("ann", binding.leaveChannel.lytjoindata.nickNameInputText.getText().toString());
        assertEquals("riders", Prefs.getString("channelName"));
        assertEquals("ann", Prefs.getString("nickName"));
        assertEquals(IntercomService1.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // At first only the local member counts, so the proceed click below is refused.
        assertEquals("1", binding.leaveChannel.membersCount.getText().toString());

        binding.proceedToChat.performClick();
        // One member is fewer than the two the chat needs, so the click only shows a toast.
        assertEquals(app.getString(R.string.atleast_two_to_chat), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Remote uids 77 and 78 join the same channel as the screen, and the count below includes
        // the local member.
        RtcEngine.remoteUserJoined("riders", 77, "bob");
        RtcEngine.remoteUserJoined("riders", 78, "cy");
        idle();
        assertEquals("3", binding.leaveChannel.membersCount.getText().toString());
        // The local member comes first with the (Me) suffix, and remote members follow in the
        // order they joined.
        assertEquals(List.of("ann(Me)", "bob", "cy"), rows(binding.leaveChannel.membersList));
        // Leaving is by uid, so uid 78 takes cy off the list.
        RtcEngine.remoteUserLeft("riders", 78);
        idle();
        assertEquals(List.of("ann(Me)", "bob"), rows(binding.leaveChannel.membersList));

        binding.proceedToChat.performClick();
        assertNotNull(nextStarted(Dashboard1.class));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFieldsGetErrorsAndNothingJoins() {
        CreateJoinChannel screen = Robolectric.buildActivity(CreateJoinChannel.class).setup().get();
        ActivityIntercomBinding binding = binding(screen);

        // Both fields are checked on the same click, not only the first empty one.
        binding.joinChannel.joinChannel.performClick();

        assertEquals(app.getString(R.string.channel_name_error_empty), binding.joinChannel.channelName.getError().toString());
        assertEquals(app.getString(R.string.nick_name_empty_error), binding.joinChannel.nickName.getError().toString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void outOfFreeTimeOpensThePurchaseSheetUnlessOnTrial() throws Exception {
        // With serverIP at 0 and no trial running, the join opens the purchase sheet, tagged
        // purchase, instead of joining.
        Prefs.putLong("serverIP", 0L);
        CreateJoinChannel screen = Robolectric.buildActivity(CreateJoinChannel.class).setup().get();
        ActivityIntercomBinding binding = binding(screen);
        binding.joinChannel.channelName.setText("riders");
        binding.joinChannel.nickName.setText("ann");

        binding.joinChannel.joinChannel.performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("purchase"));
        assertNull(shadowOf(app).getNextStartedService());

        // A trial that started just now lets the join go ahead even though serverIP is still zero.
        Prefs.putBoolean("trialPeriod", true);
        Prefs.putLong("trialStartTime", System.currentTimeMillis());
        binding.joinChannel.joinChannel.performClick();
        waitUntil(() -> IntercomEngine.getInstance(app).getChannelJoined());
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void joinedSceneSharesHelpsUpgradesAndLeaves() throws Exception {
        CreateJoinChannel screen = joinedScreen("riders", "ann");
        ActivityIntercomBinding binding = binding(screen);

        binding.leaveChannel.lytleaveShare.ShareDetails.performClick();
        // The share goes through a chooser, which carries the real send intent in EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The nick and the channel name are each wrapped in asterisks between single spaces, the
        // text starts with two spaces, and the app link comes last.
        assertEquals("  *ann* " + app.getString(R.string.msg_has_channe_created) + " *riders* "
                + app.getString(R.string.get_blinkTalk) + app.getString(R.string.app_url), share.getStringExtra(Intent.EXTRA_TEXT));

        binding.mWatchTutorial.performClick();
        assertNotNull(nextStarted(HelpActivity.class));

        // The upgrade button opens the same purchase sheet that running out of time does.
        binding.leaveChannel.lytjoindata.upgrade.performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("purchase"));

        binding.leaveChannel.lytleaveShare.leaveChannel.performClick();
        // Lets work posted by the leave run before the panels and the count are checked.
        idle();
        assertFalse(IntercomEngine.getInstance(app).getChannelJoined());
        assertEquals(View.VISIBLE, binding.joinChannel.getRoot().getVisibility());
        assertEquals(View.GONE, binding.leaveChannel.getRoot().getVisibility());
        assertEquals("0", binding.leaveChannel.membersCount.getText().toString());
        assertEquals(IntercomService1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void remainingMinutesFollowTheCountdownAndTheSubscription() throws Exception {
        CreateJoinChannel screen = joinedScreen("riders", "ann");
        ActivityIntercomBinding binding = binding(screen);

        // 300000 shows as " 5" in the label, which is 60000 per minute, and the upgrade button
        // stays visible while minutes are being counted.
        Prefs.putLong("serverIP", 300000L);
        IntercomEngine.getInstance(app).setMinutes(300000L);
        assertEquals(app.getString(R.string.rem_mins) + " 5" + app.getString(R.string.mins),
                binding.leaveChannel.lytjoindata.remainingMinutes.getText().toString());
        assertEquals(View.VISIBLE, binding.leaveChannel.lytjoindata.upgrade.getVisibility());

        // Being subscribed takes precedence over the minute count: 0 still shows unlimited and the
        // upgrade button is hidden.
        Prefs.putBoolean("subscribed", true);
        IntercomEngine.getInstance(app).setMinutes(0L);
        assertEquals(app.getString(R.string.rem_mins) + " " + app.getString(R.string.unlim),
                binding.leaveChannel.lytjoindata.remainingMinutes.getText().toString());
        assertEquals(View.GONE, binding.leaveChannel.lytjoindata.upgrade.getVisibility());
    }

    @Test
    public void resumingEndsAnExpiredTrial() {
        Prefs.putBoolean("trialPeriod", true);
        // 25 * 3600000 puts the start 25 hours back, past the 24-hour limit.
        Prefs.putLong("trialStartTime", System.currentTimeMillis() - 25 * 3600000L);
        Prefs.putLong("serverIP", 0L);

        // No click happens here; setting up the screen is enough to end the trial and reset
        // serverIP to 6000000.
        Robolectric.buildActivity(CreateJoinChannel.class).setup();

        assertFalse(Prefs.getBoolean("trialPeriod"));
        assertEquals(6000000L, Prefs.getLong("serverIP"));
    }
}
