/*
 * Holds integer ids that name bindable variables; InnerBrLookup in DataBinderMapperImpl maps the
 * same numbers back to these names, so the two must stay in step.
 */
package com.obroria.blinkchat;

public class BR {
  public static final int _all = 0;

  public static final int channelJoined = 1;

  public static final int intercomEngine = 2;

  public static final int mChannelName = 3;

  public static final int mMembersList = 4;

  public static final int mNickname = 5;

  public static final int message = 6;

  public static final int minutes = 7;

  public static final int muted = 8;

  public static final int myAdapter = 9;

  public static final int remoteMuted = 10;

  public static final int userInfo = 11;
}
