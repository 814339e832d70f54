// Stand-in for the Agora RTC SDK's UserInfo (see RtcEngine): a member's uid and user account.
package io.agora.rtc2;

public class UserInfo {
    public int uid;
    public String userAccount;
}
