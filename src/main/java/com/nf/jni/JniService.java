/*
 * Exposes static entry points that forward requests and events to named NFNotification channels
 * and then to the JniBase delegate when one is set. String keys choose both the case and the
 * channel name.
 */
package com.nf.jni;

import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFBundle;
import com.nf.util.ScreenUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JniService {
    /**
     * Each known appClass pushes to its channel, and unknown names push nothing but still reach
     * the delegate.
     */
    public static void customMethod(String appClass, String args) {
        try {
            switch (appClass) {
                case "ExitGame":
                    break;
                case "MoreGame":
                    NFNotification.Push("HPMutual", "MoreGame");
                    break;
                // args must be JSON with "type_int" and "score_long". For example,
                // {"type_int":2,"score_long":1500} pushes the delegate's leaderboard id for 2
                // along with 1500. Without a delegate, the id is the empty string.
                case "SubmitScore": {
                    JSONObject jsonObject = new JSONObject(args);
                    String ID = "";
                    if (JniBase.getDelegate() != null)
                        ID = JniBase.getDelegate().getLeaderBoardId(jsonObject.getInt("type_int"));
                    NFNotification.Push("GPGames_customMethod", "SubmitScore", ID, jsonObject.getLong("score_long"));
                }
                    break;
                case "LeaderboardScores": {
                    JSONObject jsonObject = new JSONObject(args);
                    String ID = "";
                    if (JniBase.getDelegate() != null)
                        ID = JniBase.getDelegate().getLeaderBoardId(jsonObject.getInt("type_int"));
                    NFNotification.Push("GPGames_customMethod", "LeaderboardScores", "showLeaderboard", ID);
                }
                    break;
                case "CopyTextToClipboard":
                    break;
                // args must be a decimal integer. A NumberFormatException is not a JSONException,
                // so it escapes the catch and reaches the caller.
                case "GotoReview": {
                    NFNotification.Push("GooglePlayCore_customMethod", "GotoReview", Integer.parseInt(args));
                }
                    break;
                case "LogExceptionStr":
                    NFNotification.Push("Firebase_Data_Log", "LogExceptionStr", args);
                    break;
                case "LogPerfStart":
                    NFNotification.Push("Firebase_Data_Log", "LogPerfStart", args);
                    break;
                case "LogPerfStop":
                    NFNotification.Push("Firebase_Data_Log", "LogPerfStop", args);
                    break;
                case "LogNormal":
                    NFNotification.Push("Firebase_Data_Log", "LogNormal", args);
                    break;
                case "Personal":
                    NFNotification.Push("Ohayoo", "Personal", args);
                    break;
                case "RealName":
                    NFNotification.Push("Ohayoo", "RealName", args);
                    break;
                case "CarOpen":
                    NFNotification.Push("CarOpen", "", args);
                    break;
            }
            // A JSONException from either leaderboard case jumps to the catch, so the delegate is
            // skipped for that call.
            if (JniBase.getDelegate() != null)
                JniBase.getDelegate().customMethod(appClass, args);
        } catch (JSONException e) {
        }
    }

    /**
     * Only ExitGame is answered here. Any other name goes to the delegate without a null check, so
     * setDelegate must already have run.
     */
    public static String customMethodByString(String appClass, String args) {
        switch (appClass) {
            case "ExitGame":
                return NFNotification.PushGetObject(appClass, args).toString();
        }
        return JniBase.getDelegate().customMethodByString(appClass, args);
    }

    public static boolean isIphoneX() {
        // Uses the Activity stored by JniBase.setDelegate, so that must run first.
        return ScreenUtil.hasNotchInScreen(JniBase.mActivity);
    }

    public static String getChannel() {
        return AppInfoUtil.mChannelId;
    }

    /**
     * Empty extras give an empty bundle. Otherwise each JSON key is copied with its value read as
     * a string; for example, {"level":3} stores "3". Malformed extras throw before anything is
     * pushed.
     */
    public static void onEventCount(String event_id, String event_extras) throws JSONException {
        NFBundle bundle = NFBundle.Create();
        if (!event_extras.isEmpty()) {
            JSONObject object = new JSONObject(event_extras);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String item = keys.next();
                bundle.putBundle(item, object.getString(item));
            }
        }
        // The same bundle goes to four channels, while the fifth gets the raw extras string.
        NFNotification.Push("Firebase_onEvent", "LogEvent_NFBundle", event_id, bundle);
        NFNotification.Push("GameAnalytics", "LogEvent_NFBundle", event_id, bundle);
        NFNotification.Push("Umeng_Event", "LogEvent_NFBundle", event_id, bundle);
        NFNotification.Push("Appsflyer_customMethod", "LogEvent_NFBundle", event_id, bundle);
        NFNotification.Push("Appsflyer_customMethod1", "", event_extras);

        if (JniBase.getDelegate() != null)
            JniBase.getDelegate().onEventCount(event_id, bundle);
        // Recycled only after every push and the delegate call have returned.
        bundle.recycle();
    }

    public static void toPay(int pId, int payType) {
        // payType 1 is a one-off purchase and 2 a subscription; any other value pushes nothing.
        if (payType == 1) {
            // pId travels as its decimal string, so 7 is sent as "7".
            NFNotification.Push("GooglePay_onGooglePayListener", "Pay", pId+"");
        } else if (payType == 2) {
            NFNotification.Push("GooglePay_onGooglePayListener", "PaySubs", pId+"");
        }
        // The delegate hears every payType, including those that pushed nothing.
        if (JniBase.getDelegate() != null)
            JniBase.getDelegate().toPay(pId, payType);
    }

    public static void UnitySendMessage(String classN, String methodN, String parameters) {
        if (JniBase.getDelegate() != null)
            JniBase.getDelegate().UnitySendMessage(classN, methodN, parameters);
    }

    public static void logException(Throwable t) {
        NFNotification.Push("Firebase_Data_Log", "LogException", t);
    }
}
