/*
 * Shared base for the app's screens, giving subclasses two helpers to call after they set their
 * layout. loadBannerAds checks the subscription flag in Prefs. It either starts the ads SDK and
 * loads a banner, or hides the banner view. shareChannelDetails builds a text message from the
 * saved channel and nick name and opens the system share chooser.
 */
package com.obroria.blinkchat.screens;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obroria.blinkchat.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * The base of every screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the banner view from the most recent lookup. It stays unset until loadBannerAds runs.
     */
    private AdView mAdView;

    /**
     * Loads the banner in the screen's adView, or hides it for a subscriber.
     */
    protected void loadBannerAds() {
        mAdView = findViewById(R.id.adView);
        /*Check whether the user has already subscribed*/
        if(Prefs.getBoolean("subscribed") == false) {
            // The banner is requested only inside the completion callback, after the SDK has
            // finished starting.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                    // The view is looked up again because initialization completes asynchronously,
                    // and a rotation in the meantime replaces the layout the earlier lookup came
                    // from.
                    mAdView = findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);

                }
            });
        }else {
            // For a subscriber the SDK is never initialized; only the view is hidden.
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the saved channel with any app that sends text.
     */
    protected void shareChannelDetails() {
        // Sharing needs a saved channel name. The text reads as "*nick* <created message>
        // *channel* <get app><url>", sent with two leading spaces.
        if(!Prefs.getString("channelName","").isEmpty()) {

            // trim strips any spaces around the saved names before they are wrapped in asterisks.
            String shareDetails = "*"+Prefs.getString("nickName","").trim()+"*"+" "+getString(R.string.msg_has_channe_created)+" *"+Prefs.getString("channelName").trim() + "* " +getString(R.string.get_blinkTalk)+getString(R.string.app_url);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "  " + shareDetails);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, " ");
            shareIntent.setType("text/plain");

            // A chooser titled with the app name makes the user pick the target app each time,
            // instead of a default app being used.
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.app_name)));
        }
    }
}
