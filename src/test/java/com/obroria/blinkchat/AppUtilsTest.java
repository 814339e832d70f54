/*
 * Tests AppUtils' trial check and asset sounds, BulletTextUtil and Security.verifyPurchase. Each
 * test sets up its own inputs: Prefs entries for the trial, MediaPlayer shadows recorded as they
 * are created, string resources, and a freshly generated RSA key pair. The sound test relies on
 * the 0.3 s clip length that AppTestCase configures.
 */
package com.obroria.blinkchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.util.Base64;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;
import utils.BulletTextUtil;
import utils.Security;

public class AppUtilsTest extends AppTestCase {

    /**
     * Writes the three preferences the trial tests depend on: the trial flag, a start time the
     * given number of hours in the past, and serverIP at 0.
     */
    private static void trialStartedHoursAgo(double hours) {
        Prefs.putBoolean("trialPeriod", true);
        // An hour is 3600000 ms, so 23.9 hours gives 86,040,000 ms and 24.1 hours gives 86,760,000
        // ms, one on each side of 24 hours at 86,400,000 ms.
        Prefs.putLong("trialStartTime", System.currentTimeMillis() - (long) (hours * 3600000));
        Prefs.putLong("serverIP", 0L);
    }

    @Test
    public void trialEndsOnlyAfter24Hours() {
        // With no trial preference written yet, checkTrial reports false.
        assertFalse(AppUtils.getInstance().checkTrial());

        trialStartedHoursAgo(23.9);
        assertFalse(AppUtils.getInstance().checkTrial());
        assertTrue(Prefs.getBoolean("trialPeriod"));

        trialStartedHoursAgo(24.1);
        // Past 24 hours, the first call reports the end, clears trialPeriod and writes 6000000 to
        // serverIP; the repeat call returns false because the flag is now cleared.
        assertTrue(AppUtils.getInstance().checkTrial());
        assertFalse(Prefs.getBoolean("trialPeriod"));
        assertEquals(6000000L, Prefs.getLong("serverIP"));
        assertFalse(AppUtils.getInstance().checkTrial());
    }

    @Test
    public void assetSoundsReleaseTheirPlayerWhenPlayedOrFailed() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each shadow is recorded in creation order, so the test expects index 0 to be
        // recording.mp3 and index 1 to be missing.mp3.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppUtils.getInstance().playAssetSound(app, "recording.mp3");
        AppUtils.getInstance().playAssetSound(app, "missing.mp3");
        // One second of looper time is longer than the 0.3 s clip, so the playback-complete or
        // error callback has already been delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void bulletListHasABulletALineAndNoTrailingNewline() {
        CharSequence list = BulletTextUtil.makeBulletListFromStringResources(15, app, R.string.reliable_intercom, R.string.unlim_mins);

        assertEquals(app.getString(R.string.reliable_intercom) + "\n" + app.getString(R.string.unlim_mins), list.toString());
        BulletSpan[] bullets = ((Spanned) list).getSpans(0, list.length(), BulletSpan.class);
        assertEquals(2, bullets.length);
        // The gap passed as the first argument reaches each span.
        assertEquals(15, bullets[0].getGapWidth());
        // With no lines the result is empty, not a lone newline.
        assertEquals(0, BulletTextUtil.makeBulletList(10).length());
    }

    @Test
    public void signatureCheckAcceptsOnlyTheSignedDataAndRefusesAnUnusableKey() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("{\"orderId\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves out the line breaks that DEFAULT would insert every 76 characters.
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(publicKey, "{\"orderId\":\"1\"}", signature));
        // The same signature over different data fails verification and gives false, not an
        // exception.
        assertFalse(Security.verifyPurchase(publicKey, "{\"orderId\":\"2\"}", signature));
        // A key string that does not decode into an RSA public key leaves the method as an
        // IOException.
        assertThrows(IOException.class, () -> Security.verifyPurchase("YOUR_BASE64_PUBLIC_KEY", "{\"orderId\":\"1\"}", signature));
        assertFalse(AppUtils.getInstance().verifyValidSignature("{\"orderId\":\"1\"}", signature));
    }
}
