/*
 * Runs a foreground voice intercom. On creation it builds the RTC engine and an ongoing call
 * notification, then acts on the action intents that onStartCommand receives. A join action
 * registers the nickname, fetches a token over HTTP with Retrofit and joins the channel. Engine
 * callbacks fill the shared static member map and report joins, leaves and connection changes as
 * local broadcasts for the screens. Mute state lives in two flags that intents, a phone shake or
 * the volume keys can change, and each change is broadcast back. Closing from the notification's
 * stop action or the floating button's trash leaves the channel, destroys the engine, tears down
 * sensors and overlay, and stops the service.
 */
package service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.VolumeProviderCompat;

import api.AgoraTokenApi;

import com.obroria.blinkchat.R;
import com.obroria.blinkchat.screens.Dashboard;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.seismic.ShakeDetector;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.UserInfo;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

import models.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import utils.AppUtils;

/**
 * Implementing ShakeDetector.Listener lets a detector built with this instance call hearShake. The
 * public static fields let other screens read connection state directly, because the service
 * cannot be bound.
 */
public class IntercomService extends Service implements ShakeDetector.Listener {
    private SensorManager sensorManager;
    ShakeDetector shakeDetector;
    private RtcEngine mRtcEngine;
    /**
     * Keyed by RTC uid and holding this device's own entry as well. Engine callbacks write to it
     * while currentUsers hands its values out, so a concurrent map lets reads and writes overlap
     * without extra locking. It is cleared on leave, close and trash-dismiss.
     */
    public static ConcurrentHashMap<Integer, UserInfo> mMembersList = new ConcurrentHashMap<>();
    private FloatingViewManager mFloatingViewManager;
    /**
     * Set true after a successful join call or join callback, and false on leave, lost connection,
     * close or trash-dismiss.
     */
    public static boolean isConnected = false;
    public static boolean movetoDashboard;
    public static int myUid;
    public static String mChannelName;
    public static String mNickName;
    /**
     * The join, mute, background-mode and get-states actions are matched in onStartCommand.
     * ACTION_MUTED_STATES is only ever sent outward, by updateMuteState.
     */
    public static final String ACTION_JOIN_CHANNEL = "com.blink.blinkdash.JOIN_CHANNEL";
    private MediaSessionCompat mediaSession;
    public static final String ACTION_MUTE_SELF = "com.blink.blinkdash.MUTE_SELF";
    public static final String ACTION_MUTE_ALL = "com.blink.blinkdash.MUTE_ALL";
    public static final String ACTION_GET_MUTED_STATES = "com.blink.blinkdash.MUTEDSTATES";
    public static final String ACTION_MUTED_STATES = "com.blink.blinkdash.ACTMUTEDSTATES";
    public static final String ACTION_IN_BACKGROUND_MODE = "com.blink.blinkdash.IN_BACKGROUND_MODE";
    /**
     * Starts true because performJoinChannel mutes the mic on a first join. A new session
     * therefore begins muted, and the first toggle unmutes.
     */
    private boolean isLocalMuted = true;
    private boolean isRemoteMuted;
    LocalBroadcastManager mLocalBroadcastManager;
    LinearLayout iconView;
    LayoutInflater inflater;
    /**
     * Set only by ACTION_IN_BACKGROUND_MODE. It decides whether volume-key presses reaching
     * mVolumeProvider toggle the mic.
     */
    private boolean isBackgroundService;

    /**
     * These match the relative directions passed to onAdjustVolume. Direction 0 matches neither
     * and is ignored.
     */
    final int VOLUME_UP = 1;
    final int VOLUME_DOWN = -1;
    // In background mode the volume keys toggle the local microphone mute
    final VolumeProviderCompat mVolumeProvider = new VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_RELATIVE, 100, 100) {
        @Override
        public void onAdjustVolume(int direction) {
            super.onAdjustVolume(direction);
            // Either key flips the mute, so "up" does not mean unmute. For example, a muted mic
            // plus volume-down runs unMuteLocalStream, which unmutes after its one-second delay.
            // Outside background mode presses still arrive here while the session is active, but
            // nothing happens.
            if ((direction == VOLUME_UP || direction == VOLUME_DOWN) && isBackgroundService) {
                if (isLocalMuted) {
                    unMuteLocalStream();
                } else {
                    muteLocalStream();
                }
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // The engine must exist before any command arrives, because onStartCommand and the
        // callbacks use mRtcEngine without checks. If creation throws, the error is only shown as
        // a toast.
        initializeAgoraEngine();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        // The service goes foreground here, before any command is handled, so its notification is
        // in place for the whole session.
        CreateNotification();

    }

    private void CreateNotification() {
        // Notification channels exist only from API 26. The builder below posts to the same
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.blink.blinkdash.intercom", getResources().getString(io.agora.rtc.R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        // create a pending intent to open the Dashboard on notification tap
        Intent notificationIntent = new Intent(this, Dashboard.class);
        // These statics are read when the service is created. They hold whatever an earlier join
        // in this process left, and are null before any join.
        notificationIntent.putExtra("com.blink.blinkdash.EXTRA_CHANNEL_NAME", mChannelName);
        notificationIntent.putExtra("com.blink.blinkdash.EXTRA_NICK_NAME", mNickName);
        // The stop action travels with the Dashboard intent, and the content text tells the user
        // that tapping disconnects.
        notificationIntent.setAction("com.obroria.bikey_pillion.SERV_STOP_ALL");
        // From API 31 a PendingIntent must state whether it is mutable, and this one is created
        // immutable.
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        Notification notification = new NotificationCompat.Builder(this, "com.blink.blinkdash.intercom")
                .setOngoing(true)
                .setSmallIcon(R.mipmap.pillion_app_logo_round)
                .setContentTitle(getString(io.agora.rtc.R.string.app_name))
                .setColorized(true)
                .setContentText(getString(R.string.tap_notfi_disconnect))
                .setCategory(Notification.CATEGORY_CALL)
                .setColor(getResources().getColor(R.color.md_theme_light_primary))
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle())
                .build();
        // Uses notification id 200. The notification is ongoing, so it stays until
        // stopForeground(true) removes it during close.
        startForeground(200, notification);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A plain Service's default return asks the system to recreate it after it is killed. That
        // restart can deliver a null intent, which is ignored here.
        if (intent == null || intent.getAction() == null) return super.onStartCommand(intent, flags, startId);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_JOIN_CHANNEL:
                    mChannelName = intent.getStringExtra("com.blink.blinkdash.EXTRA_CHANNEL_NAME");
                    mNickName = intent.getStringExtra("com.blink.blinkdash.EXTRA_NICK_NAME");
                    // Registers the nickname as the local account under the app id. The token
                    // callback registers it again before joining.
                    mRtcEngine.registerLocalUserAccount(getString(R.string.private_app_id), mNickName);
                    // Asynchronous: the actual join happens in the Retrofit callback, not before
                    // this case returns.
                    getTokenAWS();
                    break;
                case ACTION_GET_MUTED_STATES:
                    updateMuteState();
                    break;
                case ACTION_MUTE_SELF:
                    // Flips the mic at once, with no vibration, sound or delay, unlike the shake
                    // and volume-key paths.
                    isLocalMuted = !isLocalMuted;
                    mRtcEngine.muteLocalAudioStream(isLocalMuted);
                    updateMuteState();
                    break;
                case ACTION_MUTE_ALL:
                    // The mic follows the speaker state. From false/false one press mutes both and
                    // a second press unmutes both. From the initial true/false a press gives
                    // true/true, so the mic stays muted.
                    isRemoteMuted = !isRemoteMuted;
                    isLocalMuted = isRemoteMuted;
                    mRtcEngine.muteAllRemoteAudioStreams(isRemoteMuted);
                    mRtcEngine.muteLocalAudioStream(isLocalMuted);
                    updateMuteState();
                    break;
                case "com.blink.blinkdash.MUTE_REMOTE_INTERCOM":
                    // Sets an explicit value rather than toggling, and unmutes when the extra is
                    // missing. The local mic is left as it is.
                    isRemoteMuted = intent.getBooleanExtra("com.blink.blinkdash.EXTRA_INTERCOM_SHOULD_MUTE", false);
                    mRtcEngine.muteAllRemoteAudioStreams(isRemoteMuted);
                    updateMuteState();
                    break;
                case "com.obroria.bikey_pillion.SERV_STOP_ALL":
                    closeIntercomConnections();
                    break;
                case ACTION_IN_BACKGROUND_MODE:
                    boolean inBackgroundMode = intent.getBooleanExtra("com.blink.blinkdash.EXTRA_BACKGROUND_MODE", false);
                    // Entering background mode starts shake detection and the volume-key session,
                    // then tries to show the floating button.
                    if (inBackgroundMode){
                        isBackgroundService = true;
                        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                        shakeDetector = new ShakeDetector(this);
                        shakeDetector.setSensitivity(ShakeDetector.SENSITIVITY_MEDIUM);
                        shakeDetector.start(sensorManager);
                        setupVolumeButtonControl();

                        // Without overlay permission it opens the system permission screen, which
                        // needs NEW_TASK when started from a service. The button is then only
                        // created by a later background-mode command, once permission has been
                        // granted.
                        if (!Settings.canDrawOverlays(this)) {
                            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myIntent);
                        }else {
                            // Both are null only while no button is shown. The button's click
                            // handler nulls them after removing it, so the button can return.
                            if (inflater == null && iconView == null) {
                                createFloatingButton();
                            }
                        }

                    }else {
                        // Leaving background mode stops the shake detector but keeps the media
                        // session active. Volume presses still reach the provider and are ignored
                        // because the flag is now false.
                        isBackgroundService = false;
                        if (shakeDetector != null){
                            shakeDetector.stop();
                        }
                        if (mediaSession != null) {
                            mediaSession.setActive(true);
                        }
                    }

                    break;

            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends one broadcast carrying both flags. It is sent after every mute change and whenever a
     * screen asks with ACTION_GET_MUTED_STATES.
     */
    private void updateMuteState() {
        Intent stateIntent = new Intent(ACTION_MUTED_STATES);
        stateIntent.putExtra("com.blink.blinkdash.EXTRA_LOCAL_MUTE_STATES", isLocalMuted);
        stateIntent.putExtra("com.blink.blinkdash.EXTRA_REMOTE_MUTE_STATES", isRemoteMuted);
        mLocalBroadcastManager.sendBroadcast(stateIntent);
    }

    /**
     * The channel is left before the engine is destroyed. Once destroyed, mRtcEngine cannot be
     * reused, so the service stops itself, and a later start runs onCreate again with a fresh
     * engine. The stopped broadcast goes out before the notification is removed.
     */
    private void closeIntercomConnections() {
        mRtcEngine.leaveChannel();
        RtcEngine.destroy();
        isConnected = false;
        movetoDashboard = false;
        mMembersList.clear();
        // The session is released only if it is still active.
        if (mediaSession != null && mediaSession.isActive()) {
            mediaSession.release();
        }
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
        }
        Intent stopIntercomIntent = new Intent("com.blink.blinkdash.ACT_INTERCOM_STOPPED");
        mLocalBroadcastManager.sendBroadcast(stopIntercomIntent);
        stopForeground(true);
        Toast.makeText(this, getString(R.string.intercom_closed), Toast.LENGTH_SHORT).show();
        stopSelf();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Tapping the button removes it and opens Dashboard while the call continues. Dropping it on
     * the trash runs onFinishFloatingView, which ends the intercom.
     */
    private void createFloatingButton() {
        inflater = LayoutInflater.from(this);
        // Inflated with no parent, because the floating view manager attaches it straight to the
        // window.
        iconView = (LinearLayout) inflater.inflate(R.layout.floating_layout, null, false);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the button and nulling both references allows the next background-mode
                // command to build it again.
                mFloatingViewManager.removeAllViewToWindow();
                inflater = null;
                iconView = null;
                Intent intent = new Intent(IntercomService.this, Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        mFloatingViewManager = new FloatingViewManager(this, new FloatingViewListener() {
            @Override
            public void onFinishFloatingView() {
                // Mirrors closeIntercomConnections for the trash gesture, but leaves
                // movetoDashboard untouched and does not remove views itself.
                mRtcEngine.leaveChannel();
                RtcEngine.destroy();
                isConnected = false;
                mMembersList.clear();
                if (mediaSession != null && mediaSession.isActive()) {
                    mediaSession.release();
                }
                if (shakeDetector != null) {
                    shakeDetector.stop();
                }
                Intent stopIntercomIntent = new Intent("com.blink.blinkdash.ACT_INTERCOM_STOPPED");
                mLocalBroadcastManager.sendBroadcast(stopIntercomIntent);
                Toast.makeText(IntercomService.this, getString(R.string.intercom_closed), Toast.LENGTH_SHORT).show();
                stopForeground(true);
                stopSelf();
            }

            @Override
            public void onTouchFinished(boolean isFinishing, int x, int y) {
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // One trash image is shown while the button is dragged, the other while it is over the
        // trash target.
        mFloatingViewManager.setFixedTrashIconImage(R.drawable.ic_round_close);
        mFloatingViewManager.setActionTrashIconImage(R.drawable.ic_trash_action);


        // Default options, so the library's own initial position and behaviour apply.
        final FloatingViewManager.Options options = new FloatingViewManager.Options();
        mFloatingViewManager.addViewToWindow(iconView, options);
    }

    /**
     * Any previous session is released first, so only one is live at a time. A playing state plus
     * remote playback through mVolumeProvider sends volume-key presses to onAdjustVolume. It is
     * called both after joining and on entering background mode.
     */
    private void setupVolumeButtonControl() {
        if (mediaSession != null) {
            mediaSession.release();
        }
        mediaSession = new MediaSessionCompat(this, "PlayerService");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 0).build());
        mediaSession.setPlaybackToRemote(mVolumeProvider);
        mediaSession.setActive(true);
    }

    private void initializeAgoraEngine() {
        try {
            // mRtcEventHandler is a field initialiser, which runs when the service object is
            // constructed, so it is already set when onCreate reaches this line.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.private_app_id), mRtcEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            // Audio defaults to the earpiece route rather than the speakerphone.
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
            mRtcEngine.adjustRecordingSignalVolume(100);
            mRtcEngine.setAudioProfile(1, 1);
            mRtcEngine.adjustPlaybackSignalVolume(100);
            mRtcEngine.setParameters("{\"che.audio.keep.audiosession\":true}");
        } catch (Exception e){
            Toast.makeText(this, "Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new Retrofit client on each call. The base URL comes from preferences, with a
     * built-in fallback. Retrofit uses the first converter that accepts a type, so scalars are
     * tried before Gson. On Android the callbacks run on the main thread, so the toasts and
     * broadcasts inside them are allowed.
     */
    private void getTokenAWS(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Prefs.getString("tokenServerUrl", "https://intercom-token.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AgoraTokenApi api = retrofit.create(AgoraTokenApi.class);

        // Requests a token for the channel saved by the join action just before this call.
        Call<Token> call = api.getTokenUserAccount(mChannelName, false, 0);
        call.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(@NonNull Call<Token> call, @NonNull Response<Token> response) {
                if (response.isSuccessful()){
                    Token data = response.body();
                    // The account is registered again just before joining. Only when both calls
                    // return 0 does the service count as connected and build the volume-key
                    // control, and the floating button where overlays are allowed.
                    int resultLocal = mRtcEngine.registerLocalUserAccount(getString(R.string.private_app_id), mNickName);

                    // If either engine call returns non-zero, the method ends without a toast or
                    // broadcast.
                    if (resultLocal == 0) {
                        int resultUserAccount = mRtcEngine.joinChannelWithUserAccount(data.getToken(), mChannelName, mNickName);
                        if (resultUserAccount == 0) {
                            // The joined broadcast goes out here as soon as the join call
                            // succeeds, and again from performJoinChannel when the engine confirms
                            // the join.
                            isConnected = true;

                            Intent joined = new Intent("com.blink.blinkdash.ACT_JOINED_CHANNEL");
                            joined.putExtra("com.blink.blinkdash.EXTRA_CHANNEL_NAME", mChannelName);
                            mLocalBroadcastManager.sendBroadcast(joined);
                            // The button is built only if overlay permission already exists. This
                            // path never opens the settings screen.
                            if (Settings.canDrawOverlays(IntercomService.this)) {
                                createFloatingButton();
                            }
                            setupVolumeButtonControl();
                        }
                    }


                }else {
                    // A non-success HTTP status only shows a toast. Transport or parsing failures
                    // reach onFailure, which also broadcasts the token error.
                    Toast.makeText(IntercomService.this, getString(R.string.token_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Token> call, @NonNull Throwable t) {
                Intent tokenError = new Intent("com.blink.blinkdash.ACT_TOKEN_ERROR");
                mLocalBroadcastManager.sendBroadcast(tokenError);
                Toast.makeText(IntercomService.this, getString(R.string.token_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            // Passes false after a reconnect, so the mic keeps whatever mute state it had.
            performJoinChannel(uid, channel, false);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // Passes true on a first join, which mutes the mic to match isLocalMuted starting as
            // true.
            performJoinChannel(uid, channel, true);
        }


        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            // Plays the stop sound and resets the shared state. The channel name becomes empty and
            // currentUsers then returns nothing.
            AppUtils.getInstance().playAssetSound(IntercomService.this, "stopping.mp3");
            mChannelName = "";
            isConnected = false;
            mRtcEngine.leaveChannel();
            mMembersList.clear();
        }


        @Override
        public void onUserInfoUpdated(int uid, UserInfo userInfo) {
            super.onUserInfoUpdated(uid, userInfo);
            // Replaces the entry that onUserJoined stored with the account details now resolved. A
            // uid seen here first is added.
            mMembersList.put(uid, userInfo);
            updateUi();
            Intent notifIntent = new Intent("com.blink.blinkdash.ACT_USER_ONLINE");
            notifIntent.putExtra("com.blink.blinkdash.EXTRA_NICK_NAME", userInfo.userAccount);
            notifIntent.putExtra("com.blink.blinkdash.EXTRA_NOTIF_TITLE", getString(R.string.notif_is_now_connected));
            notifIntent.putExtra("com.blink.blinkdash.EXTRA_NOTIF_DESC", getString(R.string.notif_is_now_connected));
            mLocalBroadcastManager.sendBroadcast(notifIntent);

        }

        @Override
        public void onError(int err) {
            super.onError(err);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // getUserInfoByUid fills this object in place. The account may not be known yet, in
            // which case onUserInfoUpdated later overwrites the entry.
            UserInfo userInfo = new UserInfo();
            mRtcEngine.getUserInfoByUid(uid, userInfo);
            mMembersList.put(uid, userInfo);
            AppUtils.getInstance().playAssetSound(IntercomService.this, "recording.mp3");

            if (mMembersList.containsKey(uid)) {
                Intent notifIntent = new Intent("com.blink.blinkdash.ACT_USER_ONLINE");
                notifIntent.putExtra("com.blink.blinkdash.EXTRA_NICK_NAME", mMembersList.get(uid).userAccount);
                notifIntent.putExtra("com.blink.blinkdash.EXTRA_NOTIF_TITLE", getString(R.string.notif_is_now_connected));
                notifIntent.putExtra("com.blink.blinkdash.EXTRA_NOTIF_DESC", getString(R.string.notif_is_now_connected));
                mLocalBroadcastManager.sendBroadcast(notifIntent);
            }

            updateUi();
        }


        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            AppUtils.getInstance().playAssetSound(IntercomService.this, "stopping.mp3");
            // Only uids already in the map produce a notice. The name is read before the entry is
            // removed, so the removal must stay after the switch.
            if (mMembersList.containsKey(uid)) {
                Intent notifIntent = new Intent("com.blink.blinkdash.ACT_USER_OFFLINE");
                switch (reason) {
                    case Constants.USER_OFFLINE_QUIT:
                        notifIntent.putExtra("com.blink.blinkdash.EXTRA_NICK_NAME", mMembersList.get(uid).userAccount);
                        notifIntent.putExtra("com.blink.blinkdash.EXTRA_NOTIF_TITLE", getString(R.string.has_left_channel));
                        notifIntent.putExtra("com.blink.blinkdash.EXTRA_NOTIF_DESC", getString(R.string.has_left_channel));
                        break;
                    case Constants.USER_OFFLINE_DROPPED:
                        notifIntent.putExtra("com.blink.blinkdash.EXTRA_NICK_NAME", mMembersList.get(uid).userAccount);
                        notifIntent.putExtra("com.blink.blinkdash.EXTRA_NOTIF_TITLE", getString(R.string.disco_due_to_network));
                        notifIntent.putExtra("com.blink.blinkdash.EXTRA_NOTIF_DESC", getString(R.string.user_auto_joined));
                        break;
                    // Here the offline broadcast is sent without a name or text extras.
                    case Constants.USER_OFFLINE_BECOME_AUDIENCE:
                        break;
                }

                mMembersList.remove(uid);
                mLocalBroadcastManager.sendBroadcast(notifIntent);
            }

            updateUi();
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            // Only the flag changes, and the member map is kept. onRejoinChannelSuccess later
            // restores the connected state.
            isConnected = false;
            Intent connectionLost = new Intent("com.blink.blinkdash.ACT_CONNECTION_STATE_INTERRUPTED");
            mLocalBroadcastManager.sendBroadcast(connectionLost);
        }

        // Records this device's uid and adds its own entry with the nickname plus "(Me)", so
        // "Rider" is listed as "Rider(Me)". It then broadcasts the join and a usage-time event.
        private void performJoinChannel(int uid, String channel, boolean isJoin) {
            AppUtils.getInstance().playAssetSound(IntercomService.this, "recording.mp3");
            myUid = uid;
            mChannelName = channel;
            UserInfo userInfo = new UserInfo();
            userInfo.uid = myUid;
            userInfo.userAccount = mNickName + "(Me)";
            mMembersList.put(myUid, userInfo);
            isConnected = true;

            Intent joined = new Intent("com.blink.blinkdash.ACT_JOINED_CHANNEL");
            joined.putExtra("com.blink.blinkdash.EXTRA_CHANNEL_NAME", mChannelName);
            mLocalBroadcastManager.sendBroadcast(joined);
            mLocalBroadcastManager.sendBroadcast(new Intent("com.blink.blinkdash.ACT_USAGE_TIME"));

            if (isJoin) {
                mRtcEngine.muteLocalAudioStream(true);
            }
            updateUi();

        }

    };

    /**
     * Returns a live view of the map, not a copy, and iterating it while callbacks change the map
     * does not throw.
     */
    public static Collection<UserInfo> currentUsers() {
        return mMembersList.values();
    }

    private void updateUi() {
        Intent updateUiIntent = new Intent("com.blink.blinkdash.ACT_UPDATE_UI");
        mLocalBroadcastManager.sendBroadcast(updateUiIntent);
    }


    @Override
    public void hearShake() {
        shakeDetector.stop();
        if (isLocalMuted) {
            unMuteLocalStream();
        }else {
            muteLocalStream();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shakeDetector.start(sensorManager);
            }
        }, 2000);

    }

    private void unMuteLocalStream() {
        // Before API 26 the pattern starts at once, vibrates for 1000 ms, pauses for 100 ms and
        // does not repeat (-1). From API 26 a single 800 ms pulse is used at amplitude 255, the
        // highest allowed.
        long[] notfVibration = {0, 1000, 100};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(800, 255));
        } else {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(notfVibration, -1);
        }
        AppUtils.getInstance().playAssetSound(this, "recording.mp3");
        // The mic stays muted while the cue plays, and is unmuted 1000 ms later. During that
        // second isLocalMuted is still true, so another toggle calls this method again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRtcEngine.muteLocalAudioStream(false);
                isLocalMuted = false;
                updateMuteState();
            }
        }, 1000);
    }

    private void muteLocalStream() {
        // Muting takes effect at once, with a shorter 300 ms buzz and the stop sound, which sets
        // it apart from the longer unmute cue.
        long[] notfVibration = {0, 300, 100};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(300, 255));
        } else {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(notfVibration, -1);
        }
        AppUtils.getInstance().playAssetSound(this, "stopping.mp3");
        mRtcEngine.muteLocalAudioStream(true);
        isLocalMuted = true;
        updateMuteState();
    }

}
