/*
 * Screen where the user enters a channel name and nick name, waits for others to join, and then
 * moves on to the dashboard. onCreate binds the layout to the shared IntercomEngine, prefills the
 * inputs from Prefs, wires the buttons, and subscribes to the engine's member and minutes changes;
 * onDestroy unsubscribes. Joining first saves the names. It then either opens the purchase sheet
 * when free time is used up, or asks the engine to join and starts IntercomService1. Remaining
 * time is read from Prefs on resume and on every minutes event.
 */
package com.obroria.blinkchat.screens;

import adapters.ChannelMembersAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;
import com.obroria.blinkchat.databinding.ActivityIntercomBinding;
import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.concurrent.TimeUnit;

import models.IntercomEngine;

import service.IntercomService1;

import utils.AppUtils;

/**
 * Creates or joins a channel through the IntercomEngine. The binding shows the join scene until the
 * engine is in a channel, then the joined scene.
 */
public class CreateJoinChannel extends BaseActivity {

    /**
     * This is the process-wide singleton, so members and join state outlive any one instance of
     * this screen.
     */
    IntercomEngine mIntercomEngine;
    ActivityIntercomBinding mBinding;
    /**
     * Built on the engine. showMembers tells it to redraw whenever the member list changes.
     */
    ChannelMembersAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntercomEngine = IntercomEngine.getInstance(getApplicationContext());

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_intercom);
        mBinding.setLifecycleOwner(this);
        mBinding.setIntercomEngine(mIntercomEngine);
        mAdapter = new ChannelMembersAdapter(mIntercomEngine);
        // The included leave-channel layout has its own binding variables, so the engine and
        // adapter must be set on it separately.
        mBinding.leaveChannel.setIntercomEngine(mIntercomEngine);
        mBinding.leaveChannel.setMyAdapter(mAdapter);

        // Restores the names saved by the last join attempt, or leaves the fields blank the first
        // time.
        mBinding.joinChannel.channelName.setText(Prefs.getString("channelName", ""));
        mBinding.joinChannel.nickName.setText(Prefs.getString("nickName", ""));
        registerItems();
        loadBannerAds();
        // Fills the member count once now, because the callback registered below fires only on
        // later changes.
        showMembers();
        mIntercomEngine.addOnPropertyChangedCallback(intercomCallbacks);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An expired trial ends here, refilling the free minutes.
        AppUtils.getInstance().checkTrial();
        showRemainingMinutes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the singleton engine would keep a reference to the destroyed screen and
        // keep updating its views.
        mIntercomEngine.removeOnPropertyChangedCallback(intercomCallbacks);
    }

    final Observable.OnPropertyChangedCallback intercomCallbacks = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The engine announces every property to every listener, so only member-list and
            // minutes events are acted on here.
            if (propertyId == BR.mMembersList) {
                showMembers();
            }
            if (propertyId == BR.minutes) {
                showRemainingMinutes();
            }
        }
    };

    private void registerItems() {
        mBinding.joinChannel.joinChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so a name made only of spaces counts as empty.
                String channelName = mBinding.joinChannel.channelName.getText().toString().trim();
                String nickName = mBinding.joinChannel.nickName.getText().toString().trim();
                boolean canJoinChannel = true;
                if (channelName.isEmpty()) {
                    mBinding.joinChannel.channelName.setError(getString(R.string.channel_name_error_empty));
                    canJoinChannel = false;
                }
                if (nickName.isEmpty()) {
                    mBinding.joinChannel.nickName.setError(getString(R.string.nick_name_empty_error));
                    canJoinChannel = false;
                }
                // Both checks run before returning, so the user sees every missing field at once.
                if (!canJoinChannel) {
                    return;
                }
                // The names are saved before the time check, so they are kept even when the
                // purchase sheet opens instead of a join.
                Prefs.putString("channelName", channelName);
                Prefs.putString("nickName", nickName);

                // Out of free time: neither subscribed nor on trial, and no minutes left.
                if (!Prefs.getBoolean("subscribed", false) && !Prefs.getBoolean("trialPeriod", false) && Prefs.getLong("serverIP", 6000000) == 0) {
                    // For example, with 0 stored under "serverIP" and neither flag set, the sheet
                    // opens and no join starts. A missing value counts as 6000000 ms, which is 100
                    // minutes.
                    new PurchaseBottomSheetFragment().show(getSupportFragmentManager(), "purchase");
                } else {
                    AppUtils.getInstance().hideSoftKeyboard(CreateJoinChannel.this);
                    // The engine takes the channel name first, since the service's notification
                    // reads it.
                    mIntercomEngine.joinChannel(channelName, nickName);
                    // The service starts right after the token request is sent, before any reply
                    // arrives. The engine stops it again if the token request fails.
                    startService(new Intent(getApplicationContext(), IntercomService1.class));
                }
            }
        });

        mBinding.proceedToChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least two members, self plus one other, are needed to chat.
                if (mIntercomEngine.mMembersList.size() > 1) {
                    // Unmutes the microphone, which onJoinChannelSuccess left muted, as the user
                    // moves to the dashboard.
                    mIntercomEngine.setMuted(false);
                    startActivity(new Intent(CreateJoinChannel.this, Dashboard1.class));
                    // Finished so that pressing Back on the dashboard does not return to this
                    // screen.
                    finish();
                } else {
                    Toast.makeText(CreateJoinChannel.this, getString(R.string.atleast_two_to_chat), Toast.LENGTH_LONG).show();
                }
            }
        });

        mBinding.leaveChannel.lytleaveShare.ShareDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareChannelDetails();
            }
        });

        mBinding.leaveChannel.lytleaveShare.leaveChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only asks the engine to leave. The join scene comes back through the
                // engine's channelJoined change, not from this code.
                mIntercomEngine.leaveChannel();
            }
        });

        mBinding.leaveChannel.lytjoindata.upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens regardless of how much time is left, unlike the join path.
                new PurchaseBottomSheetFragment().show(getSupportFragmentManager(), "purchase");
            }
        });

        mBinding.mWatchTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CreateJoinChannel.this, HelpActivity.class));
            }
        });
    }

    private void showMembers() {
        // The count includes this device's own entry.
        mBinding.leaveChannel.membersCount.setText(String.valueOf(mIntercomEngine.mMembersList.size()));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Remaining free minutes, from the time IntercomService1 counts down; unlimited, with no
     * Upgrade, for a subscriber.
     */
    private void showRemainingMinutes() {
        if (Prefs.getBoolean("subscribed", false)) {
            mBinding.leaveChannel.lytjoindata.remainingMinutes.setText(getString(R.string.rem_mins) + " " + getString(R.string.unlim));
            mBinding.leaveChannel.lytjoindata.upgrade.setVisibility(View.GONE);
        } else {
            // Prefs holds milliseconds. For example, the default 6000000 ms shows 100, and 90000
            // ms shows 1, because toMinutes rounds down.
            long remTime = TimeUnit.MILLISECONDS.toMinutes(Prefs.getLong("serverIP", 6000000));
            mBinding.leaveChannel.lytjoindata.remainingMinutes.setText(getString(R.string.rem_mins) + " " + remTime + getString(R.string.mins));
            mBinding.leaveChannel.lytjoindata.upgrade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the subscription again after a purchase and keeps it in "subscribed".
     */
    public void refreshsubscription() {
        // The answer arrives in a callback, so the screen shows the new status only after it comes
        // back.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                // Stores true only when an entitlement named "subscribed" is active; any other
                // state stores false.
                Prefs.putBoolean("subscribed", customerInfo.getEntitlements().getActive().get("subscribed") != null);
                showRemainingMinutes();
                // Runs again so that a new subscriber's banner is hidden.
                loadBannerAds();
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
            }
        });
    }
}
