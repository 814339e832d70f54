/*
 * Runs the in-channel control screen of an intercom session and mirrors the state of a background
 * IntercomService. Taps become intents with action strings sent to the service through
 * startService (mute self, mute all, background mode), and the service reports back through local
 * broadcasts that the inner receiver turns into beacon color and animation, mic icon, mute-button
 * text and a timed notification line. registerItems must run before setClickListeners and the
 * receiver registration, since both use the view fields it fills; onConfigurationChanged repeats
 * that sequence after rebuilding the layout. The IntercomEngine singleton is used only to leave
 * the channel.
 */
package com.obroria.blinkchat.screens;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.pixplicity.easyprefs.library.Prefs;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import models.IntercomEngine;

import service.IntercomService;

/**
 * The activity is its own click listener, so one onClick switch dispatches the four control views
 * by id; the tutorial button gets a separate anonymous listener.
 */
public class Dashboard extends BaseActivity implements View.OnClickListener {

    LottieAnimationView mBeacon;
    MaterialButton mMuteRemoteButton;
    MaterialButton mLeaveChannel;
    MaterialButton mBackground;
    IntercomEngine mIntercomEngine;
    ImageView micImage;
    LocalBroadcastManager localBroadcastManager;
    /**
     * One receiver instance is kept for the activity's life so the same object can be unregistered
     * in onConfigurationChanged, in the background branch and in onDestroy.
     */
    IntercomEventsListener mListener = new IntercomEventsListener();
    AppCompatTextView mNotifications;
    /**
     * Holds the current bounce animator so a later mute state can end it; it stays null until the
     * first remote-muted state arrives.
     */
    ObjectAnimator bounceAnimation;
    /**
     * Only showNotification posts to this handler, which is why removeCallbacksAndMessages(null)
     * there can clear its whole queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntercomEngine = IntercomEngine.getInstance(getApplicationContext());

        // Runs before setContentView so the window flags are in place when the layout is first
        // attached.
        setWindowFeatures();
        setContentView(R.layout.activity_dashboard);
        registerItems();
        setClickListeners();
        // The receiver reads mBeacon, micImage, mMuteRemoteButton and mNotifications, so it is
        // registered only after registerItems has filled them.
        receiveServiceEvents();
        loadBannerAds();

        if (!Prefs.getBoolean("subscribed")) {
            loadBannerAds();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The old registration is removed first because receiveServiceEvents below registers the
        // same listener again, and registering it twice would deliver each broadcast twice.
        localBroadcastManager.unregisterReceiver(mListener);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_dashboard);

        } else {
            setContentView(R.layout.activity_dashboard);
        }
        // Rebuilding the layout discards the old views, so the fields and their listeners are
        // looked up and attached again on the new ones.
        registerItems();
        setClickListeners();
        receiveServiceEvents();
        // Sends the MUTEDSTATES action to the service; onCreate does not, so only a configuration
        // change makes this request.
        registerforMuteStates();
        loadBannerAds();
    }

    private void registerItems() {

        // Both saved values must be non-empty before either field is filled, so a saved channel
        // name without a nickname leaves both inputs as the layout has them.
        if (!Prefs.getString("channelName", "").isEmpty() && !Prefs.getString("nickName", "").isEmpty()) {
            TextInputEditText channelEdittext = findViewById(R.id.channelnameTxt);
            TextInputEditText nickNameEdittext = findViewById(R.id.nickNameInputText);

            channelEdittext.setText(Prefs.getString("channelName"));
            nickNameEdittext.setText(Prefs.getString("nickName"));
        }

        FloatingActionButton watchTutorial = findViewById(R.id.mWatchTutorial);
        watchTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mTutorialIntent = new Intent(Dashboard.this, HelpActivity.class);
                startActivity(mTutorialIntent);
            }
        });

        // These lookups must succeed before setClickListeners, which calls methods on the fields
        // without null checks.
        mBeacon = findViewById(R.id.beacon_animation);
        mLeaveChannel = findViewById(R.id.leaveChannel);
        mBackground = findViewById(R.id.background);
        micImage = findViewById(R.id.microphone);
        mNotifications = findViewById(R.id.notifcations);
        mMuteRemoteButton = findViewById(R.id.muteAll);

    }

    private void setClickListeners() {
        mMuteRemoteButton.setOnClickListener(this);
        mBeacon.setOnClickListener(this);
        mLeaveChannel.setOnClickListener(this);
        mBackground.setOnClickListener(this);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!Prefs.getString("channelName", "").isEmpty() && !Prefs.getString("nickName", "").isEmpty()) {
            TextInputEditText channelEdittext = findViewById(R.id.channelnameTxt);
            TextInputEditText nickNameEdittext = findViewById(R.id.nickNameInputText);

            channelEdittext.setText(Prefs.getString("channelName"));
            nickNameEdittext.setText(Prefs.getString("nickName"));
        }
    }

    private void setWindowFeatures() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //This is used to avoid the screen from getting turned off
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // These flags let the screen wake and show over the lock screen when the activity comes
        // forward.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Each action listed here must also have a case in IntercomEventsListener; an action left
     * out never reaches it.
     */
    private void receiveServiceEvents() {
        // The manager is stored in the field because the unregister calls elsewhere use it, so
        // they depend on this method having run first.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.blink.blinkdash.ACT_CONNECTION_STATE_INTERRUPTED");
        filter.addAction("com.blink.blinkdash.ACT_USER_OFFLINE");
        filter.addAction("com.blink.blinkdash.ACT_USER_ONLINE");
        filter.addAction("com.blink.blinkdash.ACT_INTERCOM_STOPPED");
        filter.addAction("com.blink.blinkdash.ACT_JOINED_CHANNEL");
        // The receiver's case must use this exact spelling, which has no underscore between ACT
        // and MUTED.
        filter.addAction("com.blink.blinkdash.ACTMUTEDSTATES");

        localBroadcastManager.registerReceiver(mListener, filter);
    }

    private void registerforMuteStates() {
        Intent getEvent = new Intent(getApplicationContext(), IntercomService.class);
        getEvent.setAction("com.blink.blinkdash.MUTEDSTATES");
        startService(getEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume tells the service the screen is in front by sending IN_BACKGROUND_MODE with
        // the extra false; the background button sends the same action with true.
        Intent inbackGround = new Intent(getApplicationContext(), IntercomService.class);
        inbackGround.setAction("com.blink.blinkdash.IN_BACKGROUND_MODE");
        inbackGround.putExtra("com.blink.blinkdash.EXTRA_BACKGROUND_MODE", false);
        startService(inbackGround);
    }

    @Override
    public void onClick(View view) {
        // Any other id, such as the tutorial button's, falls through with no action.
        switch (view.getId()) {
            case R.id.muteAll:
                setMuteRemote();
                break;
            case R.id.beacon_animation:
                setMuteSelf();
                break;
            case R.id.leaveChannel:
                // The engine leaves the channel before navigation, and goToStartChannelScreen then
                // finishes this activity.
                mIntercomEngine.leaveChannel();
                goToStartChannelScreen();
                break;
            case R.id.background:
                // Background mode needs the subscribed flag; without it the tap only shows the
                // premium dialog.
                if(Prefs.getBoolean("subscribed")) {
                    // Without overlay permission the tap opens the system settings page for this
                    // package with request code 1234, and background mode is not entered on that
                    // tap.
                    if (!Settings.canDrawOverlays(this)) {
                        Intent overLay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(overLay, 1234);
                    } else {
                        Intent mintoBackground = new Intent(getApplicationContext(), IntercomService.class);
                        mintoBackground.setAction("com.blink.blinkdash.IN_BACKGROUND_MODE");
                        mintoBackground.putExtra("com.blink.blinkdash.EXTRA_BACKGROUND_MODE", true);
                        startService(mintoBackground);
                        // The receiver is removed before finish so no further broadcast reaches
                        // the views of a finishing activity.
                        localBroadcastManager.unregisterReceiver(mListener);
                        Dashboard.this.finish();
                    }
                }else{
                    showPremiumDialog();
                }
                break;
        }
    }

    /**
     * finish removes this screen from the back stack, so pressing back on the start screen does
     * not return here.
     */
    private void goToStartChannelScreen() {
        Intent intent = new Intent(this, CreateJoinChannel.class);
        startActivity(intent);
        finish();
    }

    /**
     * The text is the nickname, a space and the description, so Alex with joined gives Alex
     * joined; a null value is concatenated as the text null. The self flag is true for
     * ACT_USER_ONLINE events, choosing CustomColor1, while offline events get the error container
     * color.
     */
    private void showNotification(String NickName, String title, String description, boolean self) {
        String userNotif = NickName + " " + description;
        mNotifications.setText(userNotif);

        if (self) {
            mNotifications.setTextColor(getColor(R.color.CustomColor1));
        } else {
            mNotifications.setTextColor(getColor(R.color.md_theme_dark_errorContainer));
        }
        // Posted on the main looper so the text is cleared on the UI thread after 10000 ms (10 s);
        // a newer notification drops the clear still pending for an older one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotifications.setText("");
            }
        }, 10000);
    }


    /**
     * Sends the MUTE_SELF action and changes no view here; the icon and beacon update only from
     * the ACTMUTEDSTATES broadcast.
     */
    private void setMuteSelf() {
        Intent muteSelf = new Intent(this, IntercomService.class);
        muteSelf.setAction("com.blink.blinkdash.MUTE_SELF");
        startService(muteSelf);
    }

    /**
     * Like setMuteSelf, this only sends MUTE_ALL; the button text and bounce change when
     * ACTMUTEDSTATES arrives.
     */
    private void setMuteRemote() {
        Intent muteRemote = new Intent(this, IntercomService.class);
        muteRemote.setAction("com.blink.blinkdash.MUTE_ALL");
        startService(muteRemote);
    }

    //We use this to color the lottie files.
    //This is useful when we have to show colors based on mute states.
    public void applyColorFilter(int color) {
        SimpleColorFilter filter = new SimpleColorFilter(color);
        // The ** key path matches every layer of the animation, so the whole beacon takes the one
        // color passed in.
        KeyPath keyPath = new KeyPath("**");
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
        mBeacon.addValueCallback(
                keyPath,
                LottieProperty.COLOR_FILTER,
                callback
        );
    }

    /**
     * Starts a 2000 ms bounce that repeats 10000 times after its first run, about 20002 s or
     * roughly five and a half hours, so in practice it lasts until a later state calls end().
     */
    private void animateMuteButton() {
        // A bounce already running is ended first, so a repeated remote-muted state keeps one.
        if (bounceAnimation != null) {
            bounceAnimation.end();
        }
        // Define the translateY property animation
        bounceAnimation = ObjectAnimator.ofFloat(mMuteRemoteButton, "translationY", -100f, 0f);
        bounceAnimation.setDuration(2000); // Duration of the animation (in milliseconds)

// Apply an interpolator to create a bouncing effect
        bounceAnimation.setInterpolator(new BounceInterpolator());

// Set the animation to repeat
        bounceAnimation.setRepeatCount(10000);

// Start the animation
        bounceAnimation.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in receiveServiceEvents so the manager keeps no reference to
        // this activity's listener once it is destroyed.
        localBroadcastManager.unregisterReceiver(mListener);
    }

    /**
     * LocalBroadcastManager delivers through the main looper, so onReceive runs on the UI thread
     * and updates views directly.
     */
    private class IntercomEventsListener extends BroadcastReceiver {

        /**
         * Kept as fields but only read within a single onReceive call.
         */
        String notifUserName;
        String notificationTitle;
        String notificationDesc;


        @Override
        public void onReceive(Context context, Intent intent) {
            String event = intent.getAction();

            // A String switch throws on a null action, but the filter admits only the six actions
            // added in receiveServiceEvents, each of which is non-null.
            switch (event) {
                case "com.blink.blinkdash.ACT_INTERCOM_STOPPED":
                    Dashboard.this.finish();
                    break;
                case "com.blink.blinkdash.ACT_CONNECTION_STATE_INTERRUPTED":
                    // Connection loss shows the error color on a beacon frozen at its first frame
                    // and reveals the network text; ACT_JOINED_CHANNEL undoes all three.
                    applyColorFilter(Dashboard.this.getColor(R.color.md_theme_light_error));
                    mBeacon.setProgress(0);
                    mBeacon.pauseAnimation();
                    findViewById(R.id.networktxt).setVisibility(View.VISIBLE);
                    break;
                case "com.blink.blinkdash.ACT_USER_ONLINE":
                // Online and offline share one path; the equals check passes true only for the
                // online action.
                case "com.blink.blinkdash.ACT_USER_OFFLINE":
                    notifUserName = intent.getStringExtra("com.blink.blinkdash.EXTRA_NICK_NAME");
                    notificationTitle = intent.getStringExtra("com.blink.blinkdash.EXTRA_NOTIF_TITLE");
                    notificationDesc = intent.getStringExtra("com.blink.blinkdash.EXTRA_NOTIF_DESC");
                    showNotification(notifUserName, notificationTitle,notificationDesc,  "com.blink.blinkdash.ACT_USER_ONLINE".equals(event));
                    break;
                case "com.blink.blinkdash.ACTMUTEDSTATES":
                    // Missing extras default to false, so a broadcast without them draws the
                    // unmuted state.
                    boolean localmuteStates = intent.getBooleanExtra("com.blink.blinkdash.EXTRA_LOCAL_MUTE_STATES", false);
                    boolean remoteMuteStates = intent.getBooleanExtra("com.blink.blinkdash.EXTRA_REMOTE_MUTE_STATES", false);

                    // The local flag picks the mic icon and beacon state, and the remote flag,
                    // checked inside each branch, picks the mute-all text and bounce. For example,
                    // local true and remote false gives mic_off, a paused beacon at frame zero,
                    // and the mute_channels_all text with any running bounce ended.
                    if (localmuteStates) {
                        micImage.setImageDrawable(ContextCompat.getDrawable(Dashboard.this, R.drawable.mic_off));
                        applyColorFilter(Dashboard.this.getColor(R.color.md_theme_dark_errorContainer));
                        mBeacon.setProgress(0);
                        mBeacon.pauseAnimation();

                        if (remoteMuteStates) {
                            mMuteRemoteButton.setText(getString(R.string.inter_muted));
                            animateMuteButton();
                        }else{
                            mMuteRemoteButton.setText(getString(R.string.mute_channels_all));
                            if(bounceAnimation != null){
                                bounceAnimation.end();
                            }
                        }
                    } else {
                        micImage.setImageDrawable(ContextCompat.getDrawable(Dashboard.this, R.drawable.mic_on));
                        applyColorFilter(Dashboard.this.getColor(R.color.CustomColor1));
                        mBeacon.setProgress(0);
                        mBeacon.playAnimation();

                        if (remoteMuteStates) {
                            mMuteRemoteButton.setText(getString(R.string.inter_muted));
                            animateMuteButton();
                        }else{
                            mMuteRemoteButton.setText(getString(R.string.mute_channels_all));
                            mMuteRemoteButton.clearAnimation();
                            if(bounceAnimation != null){
                                bounceAnimation.end();
                            }
                        }

                    }

                    break;
                // Joining restores the normal color, restarts the beacon from its first frame and
                // hides the network text shown by ACT_CONNECTION_STATE_INTERRUPTED.
                case "com.blink.blinkdash.ACT_JOINED_CHANNEL":
                    applyColorFilter(Dashboard.this.getColor(R.color.CustomColor1));
                    mBeacon.setProgress(0);
                    mBeacon.playAnimation();
                    findViewById(R.id.networktxt).setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void showPremiumDialog() {
        // setCancelable(false) means back presses and outside taps do not close the dialog, so
        // only its two buttons act on it.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .setTitle(getString(R.string.premium_feature))
                .setMessage(getString(R.string.premium_description))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.get_premium), new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Dashboard.this, PremiumActivity.class);
                        startActivity(intent);
                    }

                })
                .setNegativeButton(getString(R.string.close), R.drawable.ic_round_close_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .build();
        dialog.show();
    }
}
