/*
 * Keeps one voice-channel session for the whole process and publishes its state as bindable
 * properties. Screens get the singleton, call joinChannel, leaveChannel and the mute methods, and
 * listen for property ids. The RTC engine's callbacks arrive through mRtcEventHandler and update
 * members, join state and status messages. A join first fetches a token over HTTP and only then
 * joins the RTC channel with the nick name as the account. So the member list and channelJoined
 * change only when those RTC callbacks fire.
 */
package models;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import api.AgoraTokenApi;

import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;
import com.pixplicity.easyprefs.library.Prefs;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.UserInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import service.IntercomService1;

/**
 * The observable model of the new flow: one channel session over the RTC engine. Property ids are
 * the BR ids the bindings and screens listen to.
 */
public class IntercomEngine extends BaseObservable {
    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static IntercomEngine mInstance;

    /**
     * Always the application context, because getInstance is the only caller of the constructor,
     * so the singleton holds no screen.
     */
    private final Context mContext;
    private RtcEngine mRtcEngine;
    private boolean channelJoined;
    /**
     * Set when a join starts and never cleared by leaving, so the dashboard still shows the last
     * names.
     */
    private String mChannelName;
    private String mNickname;
    /**
     * Every member of the joined channel, this device's own entry included.
     */
    public ArrayList<UserInfo> mMembersList = new ArrayList<>();
    private StatusInfoMessage message;
    /**
     * Only setMinutes changes this; the engine never reads it from Prefs.
     */
    private long minutes;
    /**
     * Mirrors the value last sent to muteLocalAudioStream.
     */
    private boolean muted;
    private boolean remoteMuted;

    private IntercomEngine(Context context) {
        mContext = context;
        takeCurrentEngine();
    }

    /**
     * The process has one RtcEngine; a new one if the old flow's service destroyed it.
     */
    private void takeCurrentEngine() {
        // The same handler is passed every time, so events keep reaching this object whichever
        // engine is current.
        mRtcEngine = RtcEngine.create(mContext, mContext.getString(R.string.private_app_id), mRtcEventHandler);
    }

    /**
     * synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized IntercomEngine getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IntercomEngine(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Fetches a token for the channel from the token server, then joins with the nick name as the
     * user account. A failed token request shows the token error and stops IntercomService1.
     */
    public void joinChannel(String channelName, String nickName) {
        // The names are stored and announced at once, before any network reply, so the bound
        // fields show them right away.
        mChannelName = channelName;
        mNickname = nickName;
        notifyPropertyChanged(BR.mChannelName);
        notifyPropertyChanged(BR.mNickname);

        // The base URL comes from Prefs, with a built-in default when none is saved.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Prefs.getString("tokenServerUrl", "https://intercom-token.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(AgoraTokenApi.class).getToken(channelName, "0").enqueue(new Callback<Token>() {
            @Override
            public void onResponse(@NonNull Call<Token> call, @NonNull Response<Token> response) {
                if (!response.isSuccessful()) {
                    // Replies without a success status take the same path as network errors.
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                // The engine is fetched again before use, because it may have been replaced since
                // this object was constructed.
                takeCurrentEngine();
                // Registers the nick name as this device's account, so the join below can use the
                // name instead of a numeric uid.
                mRtcEngine.registerLocalUserAccount(mContext.getString(R.string.private_app_id), mNickname);
                // The result of the join arrives later in onJoinChannelSuccess. Nothing here marks
                // the channel as joined.
                mRtcEngine.joinChannelWithUserAccount(response.body().getToken(), mChannelName, mNickname);
            }

            @Override
            public void onFailure(@NonNull Call<Token> call, @NonNull Throwable t) {
                // Nothing is joined, so IntercomService1, started with the join, stops counting.
                mContext.stopService(new Intent(mContext, IntercomService1.class));
                Toast.makeText(mContext, mContext.getString(R.string.token_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Leaves the channel of the process's current RtcEngine, which the old flow's service may have
     * made anew, and stops IntercomService1, so its countdown stops too.
     */
    public void leaveChannel() {
        takeCurrentEngine();
        mRtcEngine.leaveChannel();
        mContext.stopService(new Intent(mContext, IntercomService1.class));
    }

    public void toggleLocalMute() {
        // Goes through setMuted so that both the RTC engine and the listeners see the change.
        setMuted(!muted);
    }

    public void muteRemoteStream() {
        // Toggles every remote stream at once; members cannot be muted one at a time.
        remoteMuted = !remoteMuted;
        mRtcEngine.muteAllRemoteAudioStreams(remoteMuted);
        notifyPropertyChanged(BR.remoteMuted);
    }

    @Bindable
    public boolean getChannelJoined() {
        return channelJoined;
    }

    @Bindable
    public String getmChannelName() {
        return mChannelName;
    }

    @Bindable
    public String getmNickname() {
        return mNickname;
    }

    @Bindable
    public StatusInfoMessage getMessage() {
        return message;
    }

    @Bindable
    public long getMinutes() {
        return minutes;
    }

    /**
     * The remaining free time in milliseconds, as IntercomService1 counts it down.
     */
    public void setMinutes(long minutes) {
        // Stored as given. CreateJoinChannel reacts to this event but reads the remaining time
        // from Prefs, not from this value.
        this.minutes = minutes;
        notifyPropertyChanged(BR.minutes);
    }

    @Bindable
    public boolean getMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        // Mutes only this device's outgoing audio; the channel stays joined.
        mRtcEngine.muteLocalAudioStream(muted);
        notifyPropertyChanged(BR.muted);
    }

    @Bindable
    public boolean getRemoteMuted() {
        return remoteMuted;
    }

    private void setChannelJoined(boolean channelJoined) {
        this.channelJoined = channelJoined;
        notifyPropertyChanged(BR.channelJoined);
    }

    private void putMember(UserInfo userInfo) {
        // Removing first keeps one entry per uid. For example, onUserJoined adds uid 7, and a
        // later onUserInfoUpdated for uid 7 replaces that entry with the named one instead of
        // adding a second.
        removeMember(userInfo.uid);
        mMembersList.add(userInfo);
        notifyPropertyChanged(BR.mMembersList);
    }

    private UserInfo removeMember(int uid) {
        // Returns right after a removal, so the loop never advances past the changed list.
        for (UserInfo member : mMembersList) {
            if (member.uid == uid) {
                mMembersList.remove(member);
                notifyPropertyChanged(BR.mMembersList);
                return member;
            }
        }
        // Null when the uid was not listed; onUserOffline then shows no message.
        return null;
    }

    private void setMessage(boolean isPositive, String userName, int description) {
        message = new StatusInfoMessage(isPositive, userName, " " + mContext.getString(description));
        notifyPropertyChanged(BR.message);
    }

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Our own entry is marked with a "(Me)" suffix. The mic starts muted, until the user
            // proceeds to the dashboard.
            UserInfo me = new UserInfo();
            me.uid = uid;
            me.userAccount = mNickname + "(Me)";
            putMember(me);
            setMuted(true);
            setChannelJoined(true);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // The member list is not rebuilt here; the existing entries are kept.
            setChannelJoined(true);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            UserInfo userInfo = new UserInfo();
            userInfo.uid = uid;
            // Fills in the account if the engine already knows this user. onUserInfoUpdated
            // replaces the entry once the account arrives.
            mRtcEngine.getUserInfoByUid(uid, userInfo);
            putMember(userInfo);
        }

        @Override
        public void onUserInfoUpdated(int uid, UserInfo userInfo) {
            putMember(userInfo);
            // The connected message is sent here rather than in onUserJoined, so it can carry the
            // user's account name.
            setMessage(true, userInfo.userAccount, R.string.notif_is_now_connected);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            UserInfo member = removeMember(uid);
            if (member != null) {
                // A quit reason is shown as leaving the channel; any other reason is shown as a
                // network disconnect.
                setMessage(false, member.userAccount, reason == Constants.USER_OFFLINE_QUIT ? R.string.has_left_channel : R.string.disco_due_to_network);
            }
        }

        @Override
        public void onConnectionLost() {
            // Members are kept, so a rejoin shows the same list.
            setChannelJoined(false);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // The list is cleared here rather than in leaveChannel, so it empties only once the
            // RTC engine confirms the leave.
            mMembersList.clear();
            notifyPropertyChanged(BR.mMembersList);
            setChannelJoined(false);
        }
    };
}
