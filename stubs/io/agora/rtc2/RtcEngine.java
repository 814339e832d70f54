// Stand-in for the Agora RTC SDK's RtcEngine: the served SDK needs native Android libraries that
// cannot load here. One engine per process (create gives it and adds the caller's handler, the
// static destroy ends it); channels are held in memory in this process, and a join needs a token
// that the token-server stand-in (tokenserver.TokenServer) minted for that channel. Callbacks are
// posted on the main looper. Other members of a channel are brought in or out by a test's own call
// (remoteUserJoined / remoteUserLeft). No audio is carried.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tokenserver.TokenServer;

public class RtcEngine {
    private static RtcEngine sEngine;
    private static int sNextUid = 1001;
    /** channel name -> (uid -> user account) of every member, this engine's own entry included. */
    private static final Map<String, Map<Integer, String>> sChannels = new HashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<IRtcEngineEventHandler> mHandlers = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> mAccounts = new HashMap<>();
    private String mChannel;
    private int mUid;
    private boolean mLocalMuted;
    private boolean mRemoteMuted;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sEngine == null) {
            sEngine = new RtcEngine();
        }
        if (!sEngine.mHandlers.contains(handler)) {
            sEngine.mHandlers.add(handler);
        }
        return sEngine;
    }

    /** Ends the engine: it leaves its channel without callbacks, and the next create gives a new one. */
    public static synchronized void destroy() {
        if (sEngine != null && sEngine.mChannel != null) {
            sChannels.get(sEngine.mChannel).remove(sEngine.mUid);
        }
        sEngine = null;
    }

    /**
     * Like the other audio and profile setters below, returns 0 and changes nothing, where the SDK
     * applies the setting to the call.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int registerLocalUserAccount(String appId, String userAccount) {
        synchronized (RtcEngine.class) {
            if (userAccount == null || userAccount.isEmpty()) {
                return -2;
            }
            if (!mAccounts.containsKey(userAccount)) {
                mAccounts.put(userAccount, sNextUid++);
            }
            return 0;
        }
    }

    public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        synchronized (RtcEngine.class) {
            if (mChannel != null) {
                return -17;
            }
            if (channelName == null || channelName.isEmpty() || registerLocalUserAccount(null, userAccount) != 0) {
                return -2;
            }
            if (token == null || !token.equals(TokenServer.tokenFor(channelName))) {
                post(handler -> handler.onError(Constants.ERR_INVALID_TOKEN));
                return 0;
            }
            mChannel = channelName;
            mUid = mAccounts.get(userAccount);
            Map<Integer, String> members = sChannels.computeIfAbsent(channelName, name -> new LinkedHashMap<>());
            Map<Integer, String> others = new LinkedHashMap<>(members);
            members.put(mUid, userAccount);
            int uid = mUid;
            // Elapsed is always 0 here, in this and onUserJoined, whereas the SDK reports the
            // milliseconds since joining began.
            post(handler -> handler.onJoinChannelSuccess(channelName, uid, 0));
            for (Map.Entry<Integer, String> other : others.entrySet()) {
                postUserJoined(other.getKey(), other.getValue());
            }
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (mChannel == null) {
                return -7;
            }
            sChannels.get(mChannel).remove(mUid);
            mChannel = null;
            post(handler -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
            return 0;
        }
    }

    public int getUserInfoByUid(int uid, UserInfo userInfo) {
        synchronized (RtcEngine.class) {
            String account = mChannel == null ? null : sChannels.get(mChannel).get(uid);
            if (account == null) {
                return -2;
            }
            userInfo.uid = uid;
            userInfo.userAccount = account;
            return 0;
        }
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        mRemoteMuted = muted;
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return mLocalMuted;
    }

    public boolean isRemoteAudioMuted() {
        return mRemoteMuted;
    }

    /** Another member joins the channel; the engine, if it is in that channel, reports it. */
    public static synchronized void remoteUserJoined(String channelName, int uid, String userAccount) {
        sChannels.computeIfAbsent(channelName, name -> new LinkedHashMap<>()).put(uid, userAccount);
        if (sEngine != null && channelName.equals(sEngine.mChannel)) {
            sEngine.postUserJoined(uid, userAccount);
        }
    }

    /** Another member quits the channel; the engine, if it is in that channel, reports it. */
    public static synchronized void remoteUserLeft(String channelName, int uid) {
        Map<Integer, String> members = sChannels.get(channelName);
        if (members != null && members.remove(uid) != null && sEngine != null && channelName.equals(sEngine.mChannel)) {
            sEngine.post(handler -> handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT));
        }
    }

    private void postUserJoined(int uid, String userAccount) {
        UserInfo userInfo = new UserInfo();
        userInfo.uid = uid;
        userInfo.userAccount = userAccount;
        post(handler -> handler.onUserJoined(uid, 0));
        post(handler -> handler.onUserInfoUpdated(uid, userInfo));
    }

    private interface Callback {
        void call(IRtcEngineEventHandler handler);
    }

    /**
     * Only join, leave, user joined, user info, user offline and invalid-token errors are ever
     * posted, so onConnectionLost and onRejoinChannelSuccess never fire here, unlike the SDK after
     * a network loss.
     */
    private void post(Callback callback) {
        mMainHandler.post(() -> {
            for (IRtcEngineEventHandler handler : mHandlers) {
                callback.call(handler);
            }
        });
    }
}
