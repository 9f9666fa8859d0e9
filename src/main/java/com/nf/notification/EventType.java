/*
 * Lists the event type strings passed alongside an event name, telling the subscribed handler
 * which operation or payload a push carries. As with EventName, the annotation has source
 * retention and only the constant values survive compilation.
 */
package com.nf.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EventType {
    String Empty = "";
    String FriendIds = "FriendIds";
    String JoinQQGroup = "JoinQQGroup";
    String Login = "Login";
    String Logout = "Logout";

    String UserId = "UserId";
    String GetOpenId = "GetOpenId";

    String Pay = "Pay";
    String PaySubs = "PaySubs";
    String SubmitScore = "SubmitScore";

    String GotoReview = "GotoReview";
    String LeaderboardScores = "LeaderboardScores";
    String MapKey = "mapKey";
    String ShareText = "ShareText";

    String ActivityResult = "ActivityResult";
    String ShareImage = "ShareImage";
    String ShareToFriend = "ShareToFriend";
    String ShareMessenger = "ShareMessenger";
    String CopyTextToClipboard = "CopyTextToClipboard";
    /**
     * Phone falshlight
     **/
    String Light = "Light";
    String Vibrate = "Vibrate";

    /**
     * Lower-case values such as this one and launchMarket must be matched with the same casing.
     */
    String AppUpdate = "appUpdate";

    String LaunchMarket = "launchMarket";

    String MoreGame = "MoreGame";
    String ExitGame = "ExitGame";

    /**
     * Differs from GotoReview only in letter case, so the two are distinct types.
     */
    String GotoReview1 = "gotoReview";

    String RealName = "RealName";

    String LogNormal = "LogNormal";
    String LogEvent = "LogEvent";
    String LogPerfStart = "LogPerfStart";
    String LogPerfStop = "LogPerfStop";
    String LogException = "LogException";
    String LogExceptionStr = "LogExceptionStr";

    String Permission = "Permission";

    String PremissionResult = "PremissionResult";

    String Revenue = "Revenue";

    String GetAdId = "GetAdId";
    String Ad_Show = "ShowAd";
    String Ad_Close = "CloseAd";
    String Ad_Check = "CheckAd";

    String Personal = "Personal";

    String Customize = "customize";

    /**
     * After a push with this type, NFNotification recycles the auto-recycling NFBundle returned by
     * the event's getObject(1).
     */
    String LogEvent_NFBundle = "LogEvent_NFBundle";
    String LogEvent_HP = "LogEvent_HP";
}
