/*
 * Holds shared helpers reached through one lazily created instance: hiding the soft keyboard, a
 * one-day trial check that also refills the stored talk-time countdown, purchase signature checks,
 * and playing sounds from assets.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.inputmethod.InputMethodManager;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;

public class AppUtils {
    private static AppUtils _instance;
    public static AppUtils getInstance(){
        // The first call creates the instance, and later calls return the same one.
        if (_instance == null){

            _instance = new AppUtils();
        }
        return _instance;
    }

    public void hideSoftKeyboard(Activity activity)
    {
        InputMethodManager inputMethodManager =
                (InputMethodManager)  activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method accepts text and a view has focus,
        // because the focused view supplies the window token.
        if(inputMethodManager.isAcceptingText() && activity.getCurrentFocus() != null){
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public boolean checkTrial(){
        if (Prefs.getBoolean("trialPeriod", false)){
            long t = Prefs.getLong("trialStartTime", 0);
            // 86400000 ms is 24 × 60 × 60 × 1000. If the flag is set but no start time was saved,
            // the 0 default makes the gap huge, so this returns true at once.
            if ((System.currentTimeMillis()-t)>86400000){ //24hours
                Prefs.putBoolean("trialPeriod",false);
                Prefs.putLong("trialStartTime", 0L);
                // This refills the countdown that IntercomService1.startTimer reads with 6000000
                // ms, which is 100 minutes.
                Prefs.putLong("serverIP", 6000000L);
                return true;
            }
        }
        return false;
    }

    /**
     * Security.verifyPurchase does the check, and an IOException from it gives false.
     */
    public boolean verifyValidSignature(String signedData, String signature) {

            try {
                // Base64-encoded licensing public key of the app
                String base64Key = "YOUR_BASE64_PUBLIC_KEY";
                return Security.verifyPurchase(base64Key, signedData, signature);
            } catch (IOException e) {
                return false;
            }

    }

    /**
     * Any failure, such as a missing asset, is printed and swallowed. The caller gets no signal.
     * The player is released once the sound has played, or on a failure.
     */
    public void playAssetSound(Context context, String soundName) {

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {

            AssetFileDescriptor descriptor = context.getAssets().openFd(soundName);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            // After setDataSource returns, the player no longer needs the descriptor, so it is
            // closed before prepare.
            descriptor.close();
            // prepare is synchronous and blocks the caller until the player is ready.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }
}
