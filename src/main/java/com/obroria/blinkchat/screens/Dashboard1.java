/*
 * Shows the live intercom screen: it binds one shared engine instance into the layout, turns
 * button clicks into engine calls, and mirrors the engine's mute, remote-mute, channel and message
 * state in the beacon animation, microphone icon and text views. onCreate and
 * onConfigurationChanged both inflate the layout, set the window flags, listeners and ads, then
 * run one status refresh so the views match the engine before any change arrives. The property
 * callback is attached in onResume and removed in onPause, so engine updates reach the views only
 * while the screen is in the foreground. A main-looper handler and a repeating bounce animator are
 * the only timed state the screen keeps.
 */
package com.obroria.blinkchat.screens;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;
import com.obroria.blinkchat.databinding.ActivityDashboardBinding;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import models.IntercomEngine;
import models.StatusInfoMessage;

import service.IntercomService1;

import utils.AppUtils;

public class Dashboard1 extends BaseActivity {

    private AdView mAdView;
    /**
     * Obtained through getInstance with the application context; the same object is bound to the
     * layout, read by the status refresh and called by every click listener.
     */
    IntercomEngine mIntercomEngine;
    ActivityDashboardBinding mBinding;
    /**
     * Bound to the main looper, so the delayed clearing of the notification text runs on the UI
     * thread; it is used for nothing else.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntercomEngine = IntercomEngine.getInstance(this.getApplicationContext());

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        // The lifecycle owner and engine are set on the binding before the listeners are attached,
        // because the listeners and the refresh reach every view and the engine through these
        // fields.
        mBinding.setLifecycleOwner(this);
        mBinding.setIntercomEngine(mIntercomEngine);
        setWindowFeatures();
        registerItems();
        loadAds();

        // The property callback is only added in onResume, so this first refresh is what shows
        // mute state that was already set before the screen opened.
        handleIntercomStatus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Now, handle the UI changes based on the new configuration.
        mIntercomEngine = IntercomEngine.getInstance(this.getApplicationContext());
        // Inflating again replaces every view, which is why the listeners, ads, window flags and
        // status refresh are all applied a second time to the new views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        mBinding.setLifecycleOwner(this);
        mBinding.setIntercomEngine(mIntercomEngine);
        setWindowFeatures();
        loadAds();
        registerItems();
        handleIntercomStatus();
    }


    /**
     * Uses the engine's two flags to set the UI. Local mute picks the tint (error container or
     * CustomColor1), paused or playing beacon, and the mic icon. Remote mute picks the mute-all
     * label and starts or stops the bounce. Nothing happens while the engine is null.
     */
    private void handleIntercomStatus() {
        if (mIntercomEngine != null) {
            if (mIntercomEngine.getMuted()) {
                applyColorFilter(getColor(R.color.md_theme_dark_errorContainer));
                mBinding.beaconAnimation.pauseAnimation();
                mBinding.microphone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mic_off));
            }
            else {
                applyColorFilter(getColor(R.color.CustomColor1));
                mBinding.beaconAnimation.playAnimation();
                mBinding.microphone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mic_on));
            }

            if (mIntercomEngine.getRemoteMuted()) {
                mBinding.muteAll.setText(getString(R.string.inter_muted));
                animateMuteButton();
            } else {
                // The animator stays null until the first remote mute, so it is only stopped if
                // one exists; its listeners are removed first so that none of them reacts to the
                // cancel.
                if (bounceAnimation != null) {
                    bounceAnimation.removeAllListeners();
                    bounceAnimation.cancel();
                }

                mBinding.muteAll.setText(getString(R.string.mute_channels_all));
            }
        }
    }

    // Property ids are data binding BR ids of the intercom engine
    final Observable.OnPropertyChangedCallback intercomCallbacks = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Mute changes re-run the full status refresh. Message and channel changes are posted
            // to the UI thread before they touch views.
            if (propertyId == BR.muted || propertyId == BR.remoteMuted) {
                handleIntercomStatus();
            }
            if (propertyId == BR.message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleEvents(mIntercomEngine.getMessage());
                    }
                });
            }
            if (propertyId == BR.channelJoined) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    // A dropped channel shows the network text and the same look as a local mute
                    // without changing the engine's mute flag; a rejoin restores the active look
                    // without checking that flag.
                    if (!mIntercomEngine.getChannelJoined()) {
                        mBinding.networktxt.setVisibility(View.VISIBLE);
                        applyColorFilter(getColor(R.color.md_theme_dark_errorContainer));
                        mBinding.beaconAnimation.pauseAnimation();
                        mBinding.microphone.setImageDrawable(ContextCompat.getDrawable(Dashboard1.this, R.drawable.mic_off));
                    }
                    else {
                        mBinding.networktxt.setVisibility(View.GONE);
                        applyColorFilter(getColor(R.color.CustomColor1));
                        mBinding.beaconAnimation.playAnimation();
                        mBinding.microphone.setImageDrawable(ContextCompat.getDrawable(Dashboard1.this, R.drawable.mic_on));
                    }
                }});
            }
        }
    };

    /**
     * isPositive picks both the asset sound and the colour of the notification line. The text is
     * userName followed directly by description, and no separator is added here.
     */
    private void handleEvents(StatusInfoMessage statusInfoMessage) {
        if (statusInfoMessage.isPositive) {
            AppUtils.getInstance().playAssetSound(this, "recording.mp3");
            mBinding.notifcations.setTextColor(getColor(R.color.CustomColor1));
        }
        else {
            AppUtils.getInstance().playAssetSound(this, "stopping.mp3");
            mBinding.notifcations.setTextColor(getColor(R.color.md_theme_dark_errorContainer));
        }
        mBinding.notifcations.setText(statusInfoMessage.userName +  statusInfoMessage.description);
        // Clears the text on the main looper after 10 × 1000 = 10000 ms; a newer message drops
        // the clear still pending for an older one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
            mBinding.notifcations.setText("");
        }
    }, 10 * DateUtils.SECOND_IN_MILLIS);
    }


    /**
     * Attaches the five click listeners; it must run after the binding is set, since every
     * listener reads views or the engine through the fields.
     */
    private void registerItems() {

        mBinding.mWatchTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                Intent help = new Intent(Dashboard1.this, HelpActivity.class);
                startActivity(help);
            }
        });

        mBinding.beaconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // Only the engine's flag changes here; the icon, tint and beacon update when the
                // engine reports BR.muted through the callback.
                mIntercomEngine.toggleLocalMute();
            }
        });

        mBinding.muteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // The label and the bounce change later, when the engine reports BR.remoteMuted.
                mIntercomEngine.muteRemoteStream();
            }
        });


        mBinding.leaveChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // The channel is left before navigating; finish() in goToStartChannelScreen
                // removes this screen, so Back does not return to it.
                mIntercomEngine.leaveChannel();
                goToStartChannelScreen();
            }});

        mBinding.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without overlay permission, the system settings page for this package is opened
                // and nothing else happens, so the user must tap again after granting it. With
                // permission, IntercomService1 starts with the background-mode action and extra
                // set to true, and the whole task moves behind other apps.
                if (!Settings.canDrawOverlays(Dashboard1.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } else {
                    Intent serviceIntent = new Intent(getApplicationContext(), IntercomService1.class);
                    serviceIntent.setAction("com.blink.blinkdash.IN_BACKGROUND_MODE");
                    serviceIntent.putExtra("com.blink.blinkdash.EXTRA_BACKGROUND_MODE", true);
                    startService(serviceIntent);

                    moveTaskToBack(true);
                }

            }});
    }



    /**
     * The ad is requested only after MobileAds initialization completes, and the view is looked up
     * again inside the callback, because the layout may have been inflated again by then.
     */
    private void loadAds() {
        mAdView = findViewById(R.id.adView);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(Dashboard1.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                mAdView = findViewById(R.id.adView);
                AdRequest mAdRequest = new AdRequest.Builder().build();
                mAdView.loadAd(mAdRequest);
            }
        });
    }




    private void setWindowFeatures(){
        // FLAG_FULLSCREEN hides the status bar; the three added flags keep the display on, wake
        // it, and let the window show over the lock screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Changes made while paused are not replayed on resume; the views keep their last state
        // until the next callback fires.
        mIntercomEngine.addOnPropertyChangedCallback(intercomCallbacks);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIntercomEngine.removeOnPropertyChangedCallback(intercomCallbacks);
    }

    private void goToStartChannelScreen() {
        Intent intent = new Intent(this, CreateJoinChannel.class);
        startActivity(intent);
        finish();
    }

    /**
     * Tints every layer of the beacon animation, matched by "**". It is called with the
     * error-container colour for muted or disconnected and with CustomColor1 for active.
     */
    public void applyColorFilter(int color) {
        // Create a SimpleColorFilter with the target color
        SimpleColorFilter colorFilter = new SimpleColorFilter(color);

        // Create a KeyPath to specify which part of the Lottie animation to apply the color filter to.
        KeyPath keyPath = new KeyPath("**"); // "**" matches all paths.

        LottieValueCallback<ColorFilter> lottieColorFilter =
                new LottieValueCallback<>(colorFilter);

        // Add the color filter to the Lottie animation property.
        mBinding.beaconAnimation.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, lottieColorFilter);
    }

    /**
     * Holds the current repeating bounce so that later refreshes can cancel it; null until the
     * first remote mute.
     */
    ObjectAnimator bounceAnimation;

    private void animateMuteButton() {
        // A bounce already running is cancelled first, so each refresh keeps one.
        if (bounceAnimation != null) {
            bounceAnimation.cancel();
        }
        // translationY is in pixels, so each cycle drops the button from 100 px above its layout
        // position onto it.
        bounceAnimation = ObjectAnimator.ofFloat(mBinding.muteAll, "translationY", -100f, 0f); // drops from -100f (above) down to 0
        bounceAnimation.setDuration(2000); // duration for a single bounce
        bounceAnimation.setInterpolator(new BounceInterpolator());
        // 10000 repeats give 10001 runs of 2000 ms, about 20002 s or roughly 5.6 hours, unless a
        // refresh cancels the animator first.
        bounceAnimation.setRepeatCount(10000); // repeat the bounce animation many times
        bounceAnimation.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.removeOnPropertyChangedCallback(intercomCallbacks);
    }
}
