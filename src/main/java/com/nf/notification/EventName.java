/*
 * Defines the string names under which NFNotification subscribers register and callers push
 * events, grouped roughly by the service each handler serves. The names are compile-time
 * constants, so they are inlined at each use; the annotation itself is dropped at compile time
 * (SOURCE retention) and only marks parameters meant to take these values.
 */
package com.nf.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventName {
    /**
     * Names are matched exactly and case-sensitively against NFNotification's handler map, which
     * keeps one handler per name.
     */
    String HPMutual = "HPMutual";

    String HPAnalytics = "HPAnalytics";

    String Bugly_initData = "Bugly_initData";
    /**
     * The value differs from the constant's name, so subscribers must register under this exact
     * string.
     */
    String Bugly_Catch_Exception = "postCatchedException";
    String Bugly_Log_Error = "Bugly_Log_Error";


    String TalkingData_OnEvent = "TalkingData_OnEvent";
    String TalkingData_customMethod = "TalkingData_customMethod";

    /**
     * NFNotification pushes caught exceptions under this name, with type LogException, when
     * building an event fails.
     */
    String FB_DATA_LOG = "Firebase_Data_Log";

    String Firebase_onEvent = "Firebase_onEvent";
    String Firebase_setUserProperty = "Firebase_setUserProperty";
    String Adjust_Event = "Adjust_Event";
    String Adjust_Get_Event = "Adjust_Get_Event";
    /**
     * GooglePlay游戏
     */
    String GPGames = "GPGames_customMethod";

    String Facebook_Share = "Facebook_Share";
    String Facebook_Get = "Facebook_Get";
    String Facebook_Logger = "Facebook_Logger";
    String Facebook_Login = "Facebook_Login";
    /**
     * Google Pay
     */
    String GooglePay = "GooglePay_onGooglePayListener";
    /**
     * Shares its value with GooglePlayCore, so a handler registered under either constant receives
     * pushes sent with both.
     */
    @Deprecated
    String GooglePlayCore_customMethod = "GooglePlayCore_customMethod";
    String GooglePlayCore = "GooglePlayCore_customMethod";
    String GooglePlayInstallReferrer_customMethod = "GooglePlayInstallReferrer_customMethod";
    String Umeng_Event = "Umeng_Event";
    String GameAnalytics = "GameAnalytics";
    String Appsflyer_customMethod = "Appsflyer_customMethod";

    String Appsflyer_customMethodByString = "Appsflyer_customMethodByString";

    String Appsflyer_customMethod1 = "Appsflyer_customMethod1";
    String Applovin_customMethod = "Applovin_customMethod";
    String Applovin_customMethodByString = "Applovin_customMethodByString";

    String Ohayoo = "Ohayoo";
    String Ohayoo_Login = "Ohayoo_Login";
    String EmoSdk_customMethod = "EmoSdk_customMethod";
    String EmoSdk_customMethodByString = "EmoSdk_customMethodByString";
    String OkSpin_customMethod = "OkSpin_customMethod";
    String OkSpin_customMethodByString = "OkSpin_customMethodByString";
    String NFLocation = "NFLocation";

    String TikTok = "TikTok";

    String Event_Ad = "Event_Ad";

    String Modooplay_customMethod = "Modooplay_customMethod";
    String Modooplay_customMethodByString = "Modooplay_customMethodByString";
    String Modooplay_antiaddiction_customMethod = "Modooplay_antiaddiction_customMethod";
    String Modooplay_antiaddiction_customMethodByString = "Modooplay_antiaddiction_customMethodByString";
    String Modooplay_udesk_customMethod = "Modooplay_udesk_customMethod";
    String Modooplay_udesk_customMethodByString = "Modooplay_udesk_customMethodByString";

    String Modooplay_fraudHelp_initSdk = "Modooplay_fraudHelp_initSdk";
    String KochavaTracker_customMethod = "KochavaTracker_customMethod";

    String Modooplay_taurusxad_customMethod = "Modooplay_taurusxad_customMethod";
    String Modooplay_taurusxad_customMethodByString = "Modooplay_taurusxad_customMethodByString";

    String CarOpen = "CarOpen";
}
