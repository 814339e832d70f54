// Stand-in for the Agora RTC SDK's event handler (see RtcEngine): the callbacks the app overrides.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        /**
         * Stays 0 here because leaveChannel passes a fresh RtcStats, whereas the SDK reports the
         * call's length.
         */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onLeaveChannel(RtcStats stats) {}

    public void onUserJoined(int uid, int elapsed) {}

    public void onUserInfoUpdated(int uid, UserInfo userInfo) {}

    public void onUserOffline(int uid, int reason) {}

    public void onConnectionLost() {}

    public void onError(int err) {}
}
