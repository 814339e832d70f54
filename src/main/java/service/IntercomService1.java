/*
 * Runs the intercom as a foreground service around the shared IntercomEngine, switching on the
 * action of each start intent. A plain start, or one with no intent or action, takes the engine,
 * posts the ongoing notification and asks the purchases library whether a "subscribed" entitlement
 * is active. Without that entitlement a countdown limits talk time. The countdown saves its
 * remaining milliseconds under "serverIP" so the next start resumes from there, and it leaves the
 * channel when it ends. The stop action removes any floating button, leaves the channel and stops
 * the service. A background-mode intent can add a floating button that reopens Dashboard1 when
 * tapped.
 */
package service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;

import com.obroria.blinkchat.R;
import com.obroria.blinkchat.screens.AppSegway;
import com.obroria.blinkchat.screens.Dashboard1;
import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Objects;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

import models.IntercomEngine;

import utils.AppUtils;

public class IntercomService1 extends Service {

    String NOTIFICATION_CHANNEL_ID = "com.obroria.blinkchat";
    int notificationID = 10001;
    IntercomEngine mIntercomEngine;
    LayoutInflater inflater;
    LinearLayout iconView;
    CountDownTimer timer;
    private FloatingViewManager mFloatingViewManager;

    private void unMuteLocalStream() {
        // Before Android O the pattern is read as wait 0 ms, vibrate 1000 ms, pause 100 ms, and
        // repeat -1 plays it once. From O on, a single 800 ms pulse at full amplitude 255 is used
        // instead.
        long[] notfVibration = {0, 1000, 100};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ((Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE))
                    .vibrate(VibrationEffect.createOneShot(800, 255));
        } else {
            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(notfVibration, -1);
        }
        AppUtils.getInstance().playAssetSound(this, "recording.mp3");

        // The engine is unmuted one second after the cue sound starts, on the looper of the
        // calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIntercomEngine.setMuted(false);
            }
        }, 1000);
    }

    private void muteLocalStream() {
        long[] notfVibration = {0, 300, 100};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ((Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE))
                    .vibrate(VibrationEffect.createOneShot(300, 255));
        } else {
            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(notfVibration, -1);
        }
        AppUtils.getInstance().playAssetSound(this, "stopping.mp3");
        // Unlike unmuting, muting takes effect at once, right after the stop cue starts.
        mIntercomEngine.setMuted(true);
    }




    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing action becomes "", which matches neither action, so it is
        // handled as a plain start.
        String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
        if (Objects.equals(action, "com.obroria.bikey_pillion.SERV_STOP_ALL")) {
            if (mFloatingViewManager != null) {
                mFloatingViewManager.removeAllViewToWindow();
            }
            PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE).cancel();
            // mIntercomEngine is assigned only in the start branch, so this action expects a
            // prior plain start.
            mIntercomEngine.leaveChannel();
            // stopSelf leads to onDestroy, which cancels the countdown and removes any floating
            // view.
            stopSelf();
        }
        else if (Objects.equals(action, "com.blink.blinkdash.IN_BACKGROUND_MODE")) {

            boolean isInBackground = intent.getBooleanExtra("com.blink.blinkdash.EXTRA_BACKGROUND_MODE", false);
            // Only the flag true builds a button, and at most one. Its click handler clears both
            // fields, so a later background intent builds a new one.
            if (isInBackground && inflater==null && iconView==null){
                createFloatingButton();
            }

        }
        else {
            // This must run before CreateNotification, because the notification's action label
            // reads the channel name from the engine.
            mIntercomEngine = IntercomEngine.getInstance(getApplicationContext());
            CreateNotification();
            // The result arrives asynchronously, so the notification is already up before the
            // countdown starts or the limit is cleared.
            Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {

                @Override
                public void onReceived(CustomerInfo customerInfo) {
                    // get returns null when no active entitlement has that id. A subscriber gets
                    // setMinutes(0) and no countdown.
                    if (customerInfo.getEntitlements().getActive().get("subscribed")==null){
                        startTimer();
                    }
                    else mIntercomEngine.setMinutes(0);
                }

                @Override
                public void onError(PurchasesError error) {
                    // A failed lookup is treated like a missing subscription, so the countdown
                    // still runs.
                    startTimer();
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }
    private void createFloatingButton() {
        inflater = LayoutInflater.from(this);

        // With a null root and no attach, the view is only built here. The floating view manager
        // adds it to the window below.
        iconView = (LinearLayout) inflater.inflate(R.layout.floating_layout, null, false);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IntercomService1.this, Dashboard1.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                // The views are removed before both fields are cleared, so the next
                // background-mode intent passes the null check and builds a fresh button.
                mFloatingViewManager.removeAllViewToWindow();
                inflater = null;
                iconView = null;
            }
        });

        // When the library reports the floating view finished, the channel is left through the
        // engine singleton and the service stops.
        mFloatingViewManager = new FloatingViewManager(this, new FloatingViewListener() {
            @Override
            public void onFinishFloatingView() {
                IntercomEngine.getInstance(IntercomService1.this).leaveChannel();
                stopSelf();
            }

            @Override
            public void onTouchFinished(boolean isFinishing, int x, int y) {
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        mFloatingViewManager.setFixedTrashIconImage(R.drawable.ic_round_close);
        mFloatingViewManager.setActionTrashIconImage(R.drawable.ic_trash_action);

        final FloatingViewManager.Options options = new FloatingViewManager.Options();


        mFloatingViewManager.addViewToWindow(iconView, options);
    }
    private void startTimer(){
        // With nothing stored, the default is 6000000 ms, which is 6000000 / 60000 = 100 minutes.
        long t = Prefs.getLong("serverIP", 6000000L);
        // A second start replaces the running countdown instead of adding one.
        if (timer != null) timer.cancel();
        // CountDownTimer calls onTick right after start and then about every 60000 ms. For
        // example, 6000000 gives ticks near 6000000, 5940000 and so on, and each one saves what is
        // left. setMinutes receives the remaining milliseconds.
        timer = new CountDownTimer(t, 60000) {
            public void onTick(long millisUntilFinished) {
                Prefs.putLong("serverIP",millisUntilFinished);
                mIntercomEngine.setMinutes(millisUntilFinished);
            }

            public void onFinish() {
                // Saving 0 makes the next startTimer finish at once and leave the channel, until
                // AppUtils.checkTrial stores 6000000 again.
                Prefs.putLong("serverIP",0L);
                mIntercomEngine.leaveChannel();
            }
        }.start();
    }
    private void CreateNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the one passed to the builder below. Creating a channel
            // that already exists only updates its name.
            NotificationChannel channel = new NotificationChannel("com.blink.blinkdash.intercom", getResources().getString(io.agora.rtc.R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notficationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            notficationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, AppSegway.class);
        // Together, these flags bring an existing AppSegway to the top and close the activities
        // above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code, so
        // the tap always carries this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Tapping the action starts this service again with the stop action, which onStartCommand
        // handles.
        Intent stopServiceIntent = new Intent(getApplicationContext(), IntercomService1.class);
        stopServiceIntent.setAction("com.obroria.bikey_pillion.SERV_STOP_ALL");

        PendingIntent stopIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
                PendingIntent.getService(this, 0, stopServiceIntent, PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getService(this, 0, stopServiceIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(this, "com.blink.blinkdash.intercom")
                .setOngoing(true)
                .setSmallIcon(R.mipmap.pillion_app_logo_round)
                .setContentTitle(getString(io.agora.rtc.R.string.app_name))
                .setColorized(true)
                .setContentText(getString(R.string.tap_notfi_disconnect))
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setColor(getResources().getColor(R.color.md_theme_light_primary))
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.mic_on, getString(R.string.leave_channel) + " " + mIntercomEngine.getmChannelName(), stopIntent)
                .setStyle(new NotificationCompat.BigTextStyle())

                .build();
        // Once startForeground is called, the service runs as a foreground service and the
        // notification cannot be swiped away.
        startForeground(200, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works through start intents.
        return null;
    }

    @Override
    public void onDestroy() {

        // Cancelling stops onTick and onFinish from touching the engine and Prefs after the
        // service is gone.
        if (timer!=null)timer.cancel();
        // A floating button left from background mode goes with the service.
        if (mFloatingViewManager != null) mFloatingViewManager.removeAllViewToWindow();
        // The stop cue plays on every destroy, whichever path led to it.
        AppUtils.getInstance().playAssetSound(this, "stopping.mp3");
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.cancel(notificationID);
        super.onDestroy();
    }
}
