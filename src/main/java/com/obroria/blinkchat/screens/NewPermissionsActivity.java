/*
 * Walks the user through four permissions (record audio, read phone state, drawing over other apps
 * and notifications), each shown as a switch, and lets them continue to CreateJoinChannel only
 * when all four switches are on. Turning a switch on starts the matching request: a runtime prompt
 * through Dexter for the two runtime permissions, or an explanatory dialog that opens a system
 * settings screen for overlay and notifications. onResume rereads the real grant state every time
 * the activity comes back to the front and sets each switch from it, so changes made in settings
 * show up there; those setChecked calls also fire the switch listeners.
 */
package com.obroria.blinkchat.screens;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obroria.blinkchat.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.pixplicity.easyprefs.library.Prefs;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

public class NewPermissionsActivity extends BaseActivity {
    MaterialButton mContinueButton;
    SwitchMaterial recordAudioPermission;
    SwitchMaterial readPhoneStatePermission;
    SwitchMaterial overlayPermission;
    SwitchMaterial notificationPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_perms_activity1);
        mContinueButton = findViewById(R.id.proceedToChat);
        recordAudioPermission = findViewById(R.id.enableRecordAudio);
        readPhoneStatePermission = findViewById(R.id.enablePhoneState);
        overlayPermission = findViewById(R.id.enableOverlay);
        notificationPermission = findViewById(R.id.enableNotification);

        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four switches must be on; if any one is off, the toast is shown and the user
                // stays on this screen.
                boolean grantedAllPermissions = (recordAudioPermission.isChecked() && readPhoneStatePermission.isChecked() && overlayPermission.isChecked() && notificationPermission.isChecked());
                if (!grantedAllPermissions) {
                    Toast.makeText(NewPermissionsActivity.this, getString(R.string.need_permissions), Toast.LENGTH_SHORT).show();
                } else {
                    // Records in Prefs that the tutorial is done; finish() then removes this
                    // screen, so Back from CreateJoinChannel does not return here.
                    Prefs.putBoolean("ISTUTORIALSHOWN", true);
                    Intent intent = new Intent(NewPermissionsActivity.this, CreateJoinChannel.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        recordAudioPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only turning the switch on asks for the permission; turning it off revokes
                // nothing, and onResume turns it back on while the permission is still granted.
                if (isChecked) askforPermissions(Manifest.permission.RECORD_AUDIO, recordAudioPermission);
            }
        });

        readPhoneStatePermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) askforPermissions(Manifest.permission.READ_PHONE_STATE, readPhoneStatePermission);
            }
        });

        overlayPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When overlays are already allowed, the switch is forced back on, so it cannot be
                // left off; when they are not allowed, checking it opens the explanation dialog
                // and unchecking it does nothing.
                if (!Settings.canDrawOverlays(NewPermissionsActivity.this)) {
                    if (isChecked) showSystemOverlayDialog();
                } else {
                    overlayPermission.setChecked(true);
                }
            }
        });

        notificationPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The dialog appears only when notifications are currently disabled for the app;
                // if they are already enabled, the switch simply stays checked.
                if (isChecked && !NotificationManagerCompat.from(NewPermissionsActivity.this).areNotificationsEnabled())
                    getNotificationPermissions();
            }
        });
    }

    /**
     * Requests one runtime permission and mirrors the outcome onto the given switch, so the switch
     * ends up on only when the permission is granted. It is called from that switch's own
     * listener; setting the switch to true on grant does not call it again because the switch is
     * already checked.
     */
    private void askforPermissions(String permission, SwitchMaterial permissionSwitch) {
        Dexter.withContext(this)
                .withPermission(permission)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        permissionSwitch.setChecked(true);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        permissionSwitch.setChecked(false);
                        // A permanent denial means the system prompt will not appear again, so the
                        // user is offered the app details settings screen instead.
                        if (response.isPermanentlyDenied()) {
                            showSettingsDialog(permissionSwitch);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // The switch is turned off while the request continues, so the system
                        // prompt is still shown; a later grant turns the switch back on through
                        // onPermissionGranted.
                        permissionSwitch.setChecked(false);
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Explains why notifications are needed and, on Enable, opens this app's notification
     * settings. The switch is left checked here, and onResume sets it from the real state when the
     * user comes back.
     */
    private void getNotificationPermissions() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(NewPermissionsActivity.this)
                .setTitle(getString(R.string.notification_permission_title))
                .setMessage(getString(R.string.notification_permission_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.enable), new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent settingsIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        startActivity(settingsIntent);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.deny), R.drawable.ic_round_close_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        notificationPermission.setChecked(false);
                        dialogInterface.dismiss();
                    }
                }).build();
        materialDialog.show();
    }

    /**
     * Shown after a permanent denial: Enable opens this package's app details settings page, and
     * Deny leaves the switch off. The dialog is not cancelable, so one of the two buttons must be
     * chosen.
     */
    private void showSettingsDialog(SwitchMaterial permissionSwitch) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(NewPermissionsActivity.this)
                .setTitle(getString(R.string.permissions_denied))
                .setMessage(getString(R.string.permissions_denied_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.enable), new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());

                        intent.setData(uri);
                        startActivity(intent);
                        dialogInterface.dismiss();

                    }
                })
                .setNegativeButton(getString(R.string.deny), R.drawable.ic_round_close_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        permissionSwitch.setChecked(false);
                        dialogInterface.dismiss();
                    }
                }).build();
        materialDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after returning from any settings screen the dialogs opened, so each switch
        // follows the real state. A switch turned on here goes through its listener without harm:
        // the audio and phone switches ask Dexter, which reports granted, and the overlay and
        // notification listeners find nothing missing.
        if (Settings.canDrawOverlays(this))
            overlayPermission.setChecked(true);
        else
            overlayPermission.setChecked(false);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager!=null) {
            // areNotificationsEnabled is read only from API 24 (N); below that, notifications
            // count as enabled. When the manager is null, the switch keeps its current state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (notificationManager.areNotificationsEnabled()) {
                    notificationPermission.setChecked(true);
                } else {
                    notificationPermission.setChecked(false);
                }
            } else
                notificationPermission.setChecked(true);
        }

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            recordAudioPermission.setChecked(true);
        } else {
            recordAudioPermission.setChecked(false);
        }

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            readPhoneStatePermission.setChecked(true);
        } else {
            readPhoneStatePermission.setChecked(false);
        }
    }

    /**
     * Explains the overlay need and, on Enable, opens the system overlay permission screen for
     * this package. Deny turns the switch off, which does not reopen the dialog because the
     * listener only shows it for a checked switch.
     */
    private void showSystemOverlayDialog() {
        MaterialDialog showDialog = new MaterialDialog.Builder(NewPermissionsActivity.this)
                .setTitle(getString(R.string.overlay_permission_title))
                .setMessage(getString(R.string.minimize_app))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.enable), new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        final Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        overlayIntent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(overlayIntent);
                    }
                })
                .setNegativeButton(getString(R.string.deny), R.drawable.ic_round_close_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        overlayPermission.setChecked(false);
                    }
                }).build();
        showDialog.show();
    }
}
