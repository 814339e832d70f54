/*
 * Runs the intercom setup screen. The user enters a channel name and nickname, IntercomService is
 * asked to join, and the view then switches to a joined-channel scene. That scene shows the member
 * list and remaining time, with buttons to go on to Dashboard, share, upgrade or leave. Requests
 * go out as Intents through startService, and results come back as local broadcasts that
 * IntercomEventsListener turns into scene changes and view refreshes. State is shared through
 * IntercomService's static fields and Prefs keys such as channelName, nickName, subscribed,
 * trialPeriod and serverIP.
 */
package com.obroria.blinkchat.screens;

import adapters.ChannelMembersAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;
import java.util.concurrent.TimeUnit;

import service.IntercomService;

import utils.AppUtils;

public class IntercomActivity extends BaseActivity {

    /**
     * One receiver instance is kept for the whole activity, so the object registered in
     * receiveServiceEvents is the same one onDestroy unregisters.
     */
    IntercomEventsListener mListener = new IntercomEventsListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom);

        // Asks at runtime for microphone and fine location in one request; check() does not block,
        // so onCreate goes on registering events and building the scenes without waiting for the
        // answer.
        Dexter.withContext(this)
                .withPermissions("android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION")
                .withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continuing the token lets the system prompt appear straight away instead of
                // first showing an explanation to the user.
                permissionToken.continuePermissionRequest();
            }
        }).check();


        /*Here  Register the intent service events*/
        receiveServiceEvents();
        loadBannerAds();
        /*Initialize the UI scenery objects*/
        createScenery();
    }

    ///This method will run every time the activity is resumed

    @Override
    protected void onResume() {
        super.onResume();
        /*Show remaining minutes, or unlimited for subscribers*/
        if (mRemainingMinutes == null)
            return;

        // Subscribers see the unlimited label; others see the stored serverIP value converted from
        // milliseconds to whole minutes. toMinutes truncates, so the default 6000000 ms shows 100
        // and 90000 ms shows 1. The null check above skips all this until goToJoinedScene has
        // found the view.
        if (!Prefs.getBoolean("subscribed",false)) {
            long remTime = TimeUnit.MILLISECONDS.toMinutes(Prefs.getLong("serverIP", 6000000));
            mRemainingMinutes.setText(getString(R.string.rem_mins) + " " + remTime + " mins");
        } else
            mRemainingMinutes.setText(getString(R.string.rem_mins) + " " + getString(R.string.unlim));
    }

    /* Set intercom activity result and unmute the remote intercom if connected */
    @Override
    public boolean isFinishing() {

        // This override runs on every call to isFinishing(), not once per finish, so result 446
        // is set each time the framework or app asks; the unmute request goes out only once
        // the activity is finishing.
        setResult(446);
        // super.isFinishing() is called, not this override, because calling isFinishing() here
        // would recurse without end; the unmute goes out only while IntercomService reports a
        // connection.
        if (IntercomService.isConnected && super.isFinishing()) {
            /* Unmute Remote Intercom */
            Intent unmuteRemoteIntercom = new Intent(this, IntercomService.class);
            unmuteRemoteIntercom.setAction("com.blink.blinkdash.MUTE_REMOTE_INTERCOM");
            unmuteRemoteIntercom.putExtra("com.blink.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", false);
            startService(unmuteRemoteIntercom);
        }

        // Returns the framework's own answer, so callers see the normal finishing state while the
        // result code is set as a side effect.
        return super.isFinishing();
    }

    /**
     * Assigns localBroadcastManager, which onDestroy relies on, and subscribes mListener to the
     * service's actions before any scene can start a join.
     */
    private void receiveServiceEvents() {

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.blink.blinkdash.ACT_JOINED_CHANNEL");
        intentFilter.addAction("com.blink.blinkdash.ACT_USER_INFO");
        intentFilter.addAction("com.blink.blinkdash.ACT_LOCAL_USER_INFO");
        intentFilter.addAction("com.blink.blinkdash.ACT_INTERCOM_STOPPED");
        intentFilter.addAction("com.blink.blinkdash.ACT_USER_OFFLINE");
        intentFilter.addAction("com.blink.blinkdash.ACT_UPDATE_UI");
        /*Remaining usage time updates*/
        intentFilter.addAction("com.blink.blinkdash.ACT_USAGE_TIME");
        /*Token error*/
        intentFilter.addAction("com.blink.blinkdash.ACT_TOKEN_ERROR");
        /*Register Broadcast Receiver*/
        localBroadcastManager.registerReceiver(mListener, intentFilter);

    }

/*This method Inflate Layouts Based on the User Input*/

    Scene mJoinChannelScene, mSceneRoomJoined;
    /**
     * Both scenes use the same sceneRoot container, so entering one replaces the other's views.
     * The current IntercomService.isConnected decides which is shown, which lets
     * ACT_INTERCOM_STOPPED call this again to rebuild the screen.
     */
    private void createScenery() {

        mJoinChannelScene = Scene.getSceneForLayout(findViewById(R.id.sceneRoot),
                R.layout.scene_join_room, this);


        mSceneRoomJoined = Scene.getSceneForLayout(findViewById(R.id.sceneRoot),
                R.layout.scene_room_joined, this);

        /* Check if service is running
         */
        if (IntercomService.isConnected)
            goToJoinedScene();
        else {
            Transition transition = new Fade();
            transition.setDuration(200);
            // The transition must run before goToJoinChannelScene, because a scene's layout is
            // only inflated into sceneRoot when it is entered, and the lookups there would
            // otherwise find no views.
            TransitionManager.go(mJoinChannelScene, transition);
            goToJoinChannelScene();
        }
    }


    /*Declare joinchannel button object as class variable*/
    MaterialButton mJoinChannelButton;
    FloatingActionButton mWatchTutorial;

    /**
     * Wires the join scene's inputs and buttons after it has been entered, prefilling both fields
     * from the last saved Prefs values so a returning user can rejoin with one tap.
     */
    private void goToJoinChannelScene() {
        findViewById(R.id.scrlview).setVisibility(View.VISIBLE);
        ViewGroup sceneRoot = mJoinChannelScene.getSceneRoot();
        /* Connect ui elements */
        TextInputEditText txtChannelName = sceneRoot.findViewById(R.id.channelName);
        TextInputEditText nickName = sceneRoot.findViewById(R.id.nickName);
        txtChannelName.requestFocus();
        txtChannelName.setText(Prefs.getString("channelName",""));
        nickName.setText(Prefs.getString("nickName",""));

        /*Find create and join channel button*/
        mJoinChannelButton = sceneRoot.findViewById(R.id.joinChannel);

        /*Find helpcenter entry button*/
        mWatchTutorial = findViewById(R.id.mWatchTutorial);

        /*Set listener*/
        mWatchTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Start Help Centre */
                Intent helpCentreIntent = new Intent(IntercomActivity.this, HelpActivity.class);
                startActivity(helpCentreIntent);
            }
        });

        /*Hide the proceedto Chat as soon as user has just joined activity screen*/

        findViewById(R.id.proceedToChat).setVisibility(View.INVISIBLE);


        // Both fields are checked before acting, so each empty one shows its own error at the same
        // time instead of stopping at the first.
        mJoinChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If everything is correct, proceed
                boolean canJoinChannel = true;
                if(txtChannelName.getText().toString().isEmpty()){
                    txtChannelName.setError(getString(R.string.channel_name_error_empty));
                    canJoinChannel = false;
                }

                if(nickName.getText().toString().isEmpty()) {
                    nickName.setError(getString(R.string.nick_name_empty_error));
                    canJoinChannel = false;
                }

                // Names are saved trimmed only when both fields are filled, and the join Intent
                // below reads them back from Prefs, so the service receives the trimmed values.
                if (canJoinChannel) {
                    // Save to prefs
                    Prefs.putString("channelName", txtChannelName.getText().toString().trim());
                    Prefs.putString("nickName", nickName.getText().toString().trim());
                }

                // Free users outside a trial whose stored serverIP time has reached 0 get
                // AdsModalActivity instead of a join, even with valid fields. For example,
                // subscribed=false, trialPeriod=false and serverIP=0 opens the modal. With
                // serverIP=6000000 and both fields filled, the join Intent is sent to
                // IntercomService.
                if(!Prefs.getBoolean("subscribed",false) && !Prefs.getBoolean("trialPeriod",false) && Prefs.getLong("serverIP",6000000) == 0) {
                    Intent adsIntent = new Intent(IntercomActivity.this, AdsModalActivity.class);
                    startActivity(adsIntent);
                }else if(canJoinChannel) {
                    AppUtils.getInstance().hideSoftKeyboard(IntercomActivity.this);


                    Intent joinChannelIntent = new Intent(getApplicationContext(), IntercomService.class);
                    joinChannelIntent.setAction("com.blink.blinkdash.JOIN_CHANNEL");
                    joinChannelIntent.putExtra("com.blink.blinkdash.EXTRA_CHANNEL_NAME",Prefs.getString("channelName"));
                    joinChannelIntent.putExtra("com.blink.blinkdash.EXTRA_NICK_NAME",Prefs.getString("nickName"));
                    // The scene does not change on this click; goToJoinedScene runs later from the
                    // ACT_JOINED_CHANNEL handler.
                    startService(joinChannelIntent);
                }
            }
        });
    }

    /*  Show the joined channel scene */
    private void goToJoinedScene() {
        findViewById(R.id.scrlview).setVisibility(View.VISIBLE);
        Transition transition = new Fade();
        transition.setDuration(200);
        // As with the join scene, the fade must run first so the joined layout is inflated before
        // its views are looked up below.
        TransitionManager.go(mSceneRoomJoined, transition);
        ViewGroup sceneRoot = mSceneRoomJoined.getSceneRoot();
        mChannelMembersList = sceneRoot.findViewById(R.id.channelMemebersListView);
        /*Find Text input Edit view based on the channel name string*/

        TextInputEditText channelNameInput = sceneRoot.findViewById(R.id.channelnameTxt);
        TextInputEditText nickNameInput = sceneRoot.findViewById(R.id.nickNameInputText);
        /*Get References to user count string*/

        usersCount = sceneRoot.findViewById(R.id.usersCount);
        // The count is read from IntercomService.mMembersList at the moment the scene is shown;
        // later changes arrive through ACT_UPDATE_UI.
        usersCount.setText("  "+IntercomService.mMembersList.size());
        /*Get references to channel members list*/
        mChannelMembersList = sceneRoot.findViewById(R.id.channelMemebersListView);

        // Attaches the adapter field, so the list shows the users captured when the activity was
        // constructed, refreshed later by notifyDataSetChanged.
        setAdapter();


        /*Share channel details button*/
        MaterialTextView shareDetailsBtn = sceneRoot.findViewById(R.id.ShareDetails);

        MaterialButton upgradeBtn = sceneRoot.findViewById(R.id.upgrade);

        /*Find remaining-time string*/
        mRemainingMinutes = sceneRoot.findViewById(R.id.remainingMinutes);
        // Here only subscribers get text, the unlimited label, and lose the upgrade button. For
        // other users the minutes are filled in by onResume or an ACT_USAGE_TIME broadcast.
        if (mRemainingMinutes != null) {
            if (Prefs.getBoolean("subscribed",false)) {
                mRemainingMinutes.setText(getString(R.string.rem_mins) + " " + getString(R.string.unlim));
                upgradeBtn.setVisibility(View.GONE);
            }
        }

        /*Connect proceed chat with activity */
        mProceedtoChat = findViewById(R.id.proceedToChat);
        findViewById(R.id.proceedToChat).setVisibility(View.VISIBLE);

        mProceedtoChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least two members must be in the channel; with a size of 0 or 1 only the
                // toast appears and the microphone is left as it is.
                if(IntercomService.mMembersList.size() > 1) {
                    /*Unmute microphone*/
                    Intent enableMyMicrphone = new Intent(IntercomActivity.this, IntercomService.class);
                    enableMyMicrphone.setAction("com.blink.blinkdash.MUTE_SELF");
                    enableMyMicrphone.putExtra("com.blink.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", false);
                    startService(enableMyMicrphone);

                    Intent openDashBoard = new Intent(IntercomActivity.this, Dashboard.class);
                    openDashBoard.putExtra("com.blink.blinkdash.EXTRA_CHANNEL_NAME", Prefs.getString("channelName"));
                    openDashBoard.putExtra("com.blink.blinkdash.EXTRA_NICK_NAME", Prefs.getString("nickName"));
                    // movetoDashboard is set on the service's static state after the MUTE_SELF
                    // unmute is sent and before Dashboard starts and this activity finishes.
                    IntercomService.movetoDashboard = true;
                    startActivity(openDashBoard);
                    finish();

                }else {
                    Toast.makeText(IntercomActivity.this,getString(R.string.atleast_two_to_chat),Toast.LENGTH_LONG).show();
                }
            }
        });

        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent adsIntent = new Intent(IntercomActivity.this, AdsModalActivity.class);
                startActivity(adsIntent);
            }
        });


        MaterialTextView exitBtn = sceneRoot.findViewById(R.id.leaveChannel);


        // Show channel name
        channelNameInput.setText(Prefs.getString("channelName").trim());
        nickNameInput.setText(Prefs.getString("nickName").trim());

        /* Set click listener */
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* Stop the service */
                final Intent stopAllServices = new Intent(getApplicationContext(), IntercomService.class);
                // Leaving only asks the service to stop. The screen returns to the join scene if
                // an ACT_INTERCOM_STOPPED broadcast arrives and createScenery runs again.
                stopAllServices.setAction("com.obroria.bikey_pillion.SERV_STOP_ALL");
                startService(stopAllServices);
            }
        });
        shareDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareChannelDetails();
            }
        });
    }


    /**
     * Built during construction, before onCreate, from IntercomService.currentUsers(). The same
     * adapter object is reattached each time the joined scene is shown.
     */
    private ChannelMembersAdapter adapter = new ChannelMembersAdapter(IntercomService.currentUsers());


    ///LocalBroadcastManager Reference

    LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate; it must be given the same mListener
        // instance for the receiver to be removed.
        localBroadcastManager.unregisterReceiver(mListener);
        super.onDestroy();
    }


    RecyclerView mChannelMembersList;

    MaterialTextView usersCount;

    MaterialButton mProceedtoChat;


    /**
     * Inner class so it can update this activity's views directly; LocalBroadcastManager delivers
     * on the main thread, so view changes here need no thread switch.
     */
    class IntercomEventsListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.blink.blinkdash.ACT_JOINED_CHANNEL":
                    String channelname = intent.getStringExtra("com.blink.blinkdash.EXTRA_CHANNEL_NAME");

                    Toast.makeText(IntercomActivity.this, getString(R.string.sucessfully_channel_created)+" " + channelname, Toast.LENGTH_SHORT).show();

                    // The channel name from the broadcast replaces the typed one in Prefs,
                    // trimmed, so later screens and Intents read the service's name.
                    Prefs.putString("channelName", channelname.trim());
                    goToJoinedScene();
                    break;
                case "com.blink.blinkdash.ACT_INTERCOM_STOPPED":

                    // createScenery checks IntercomService.isConnected again to pick which scene
                    // to show.
                    createScenery();
                    break;
                case "com.blink.blinkdash.ACT_UPDATE_UI":
                    //Update the connected users count
                    usersCount.setText(IntercomService.mMembersList.size() + "");
                    // The adapter is attached only once; later updates refresh the count and rows.
                    if (mChannelMembersList.getAdapter() == null)
                        setAdapter();
                    // Redraws the rows from the list the adapter was given at construction.
                    adapter.notifyDataSetChanged();

                    break;
                case "com.blink.blinkdash.ACT_USAGE_TIME":
                    if (mRemainingMinutes == null)
                        return;

                    if (Prefs.getBoolean("subscribed",false) == false) {
                        // Same conversion as onResume: for example, 6000000 ms stored under
                        // serverIP yields 100, followed by the mins string resource.
                        long remTime = TimeUnit.MILLISECONDS.toMinutes(Prefs.getLong("serverIP", 6000000));
                        mRemainingMinutes.setText(getString(R.string.rem_mins) + " " + remTime + getString(R.string.mins));
                    } else
                        mRemainingMinutes.setText(getString(R.string.rem_mins) + " " + getString(R.string.unlim));
                    break;
            }

        }
    }


    /**
     * Sets a vertical LinearLayoutManager along with the adapter, so the RecyclerView found in the
     * entered scene can lay out its rows.
     */
    private void setAdapter() {
        mChannelMembersList.setLayoutManager(new LinearLayoutManager(IntercomActivity.this));
        mChannelMembersList.setAdapter(adapter);
    }

    /**
     * Stays null until goToJoinedScene finds the view; onResume and the ACT_USAGE_TIME handler
     * both check for null before writing to it.
     */
    AppCompatTextView mRemainingMinutes;
}
