/*
 * Shows the splash layout for two seconds, then opens CreateJoinChannel if all four permissions
 * required by the permissions screen are already in place, or NewPermissionsActivity if any is
 * missing. The delayed step runs on mHandler, which onDestroy clears.
 */
package com.obroria.blinkchat.screens;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.obroria.blinkchat.R;

public class SplashActivity extends BaseActivity {
    /**
     * Created while the activity is constructed on the main thread, so the delayed check runs on
     * the main thread too.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // A missing notification manager counts as notifications disabled; below API 24
                // (N), a present manager counts as enabled, the same rule NewPermissionsActivity
                // uses for its switch.
                boolean areNotificationsEnabled = notificationManager != null;
                if (notificationManager!=null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        areNotificationsEnabled = notificationManager.areNotificationsEnabled();
                    }
                }
                // These are the same four conditions the permissions screen requires before it
                // lets the user continue, so a user who later revokes any of them is sent back to
                // that screen.
                boolean isTutorialComplete = (Settings.canDrawOverlays(SplashActivity.this) &&
                        ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED && areNotificationsEnabled);
                if (isTutorialComplete) {
                    Intent intent = new Intent(SplashActivity.this, CreateJoinChannel.class);
                    // Clearing the task leaves the chosen screen as the only one in it, so Back
                    // does not return to the splash.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, NewPermissionsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash left within the two seconds opens nothing.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
