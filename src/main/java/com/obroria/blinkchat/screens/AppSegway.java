/*
 * Sends the user to the right screen and then closes itself, so it never stays on the back stack.
 */
package com.obroria.blinkchat.screens;

import android.content.Intent;
import android.os.Bundle;

import models.IntercomEngine;

/**
 * The notification's target: the dashboard while in a channel, else the create/join screen.
 */
public class AppSegway extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This creates the engine singleton if it does not exist yet. Its joined flag is set only
        // by the engine's RTC join events.
        if (IntercomEngine.getInstance(getApplicationContext()).getChannelJoined()) {
            startActivity(new Intent(this, Dashboard1.class));
        } else {
            startActivity(new Intent(this, CreateJoinChannel.class));
        }
        finish();
    }
}
