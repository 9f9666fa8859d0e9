/*
 * Static entry points for the game side. init stores the BaseAppActivity, which
 * BaseAppActivity.onCreate supplies. Calls that touch UI, SDK setup or ads are posted to that
 * activity's UI thread. Analytics calls go straight to the UMBase delegate when one is registered
 * and are dropped when none is. Methods that dereference appActivity throw a NullPointerException
 * if they run before init.
 */
package com.unity3d.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nf.ad.AdBase;
import com.nf.base.CommonBase;
import com.nf.notification.NFNotification;
import com.nf.um.UMBase;
import com.nf.util.AppInfoUtil;
import com.nf.util.DeviceUtil;
import com.nf.util.ScreenUtil;
import com.unity3d.player.BaseAppActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JniService {

    public static boolean isDebug = false;
    private static BaseAppActivity appActivity;

    public static void init(BaseAppActivity activity) {
        appActivity = activity;
    }

    /**
     * Posted to the UI thread because the activity's initSdk registers the ad listener and
     * initializes IFlyService with the activity.
     */
    public static void initSdk(int gid) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.initSdk();
            }
        });
    }

    public static void hideLogo() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.hideLogo();
            }
        });
    }

    public static String getChannel() {
        return AppInfoUtil.mChannelId;
    }

    /**
     * Gives the UMBase delegate's UTDID, or "" when no delegate is registered.
     */
    public static String GetDeviceIdAS() {
        if (UMBase.getDelegate() != null) {
            return UMBase.getDelegate().getUTDID();
        }
        return "";
    }

    public static void PaymentReturnData(String data) {
    }


    public static void exitGame(final int channel) {
        if (CommonBase.getDelegate() != null) {
            CommonBase.getDelegate().exitGame();
        }
    }

    public static boolean isIphoneX() {
        return ScreenUtil.hasNotchInScreen(appActivity);
    }

    public static boolean isVisitor() {
        return true;
    }


    public static void pushUserData(final String userData) {
    }


    public static void setUserLevelAndroid(int level) {
        HashMap<String, Object> extra = new HashMap();
        extra.put("level", level);
    }


    /**
     * The numeric ID is sent as text, so 12 becomes "12".
     */
    public static void onEvent(int EventID) {
        if (UMBase.getDelegate() != null) {
            UMBase.getDelegate().onEvent(EventID + "");
        }
    }


    public static void onEvent(String eventId) {
        if (UMBase.getDelegate() != null) {
            UMBase.getDelegate().onEvent(eventId + "");
        }
    }


    /**
     * Builds a one-entry map {eventType: eventId} and counts it under eventName. For example,
     * ("shop", "tab", "3", …) counts "shop" with {"tab": "3"}, and ePoint and eDesc do not affect
     * it.
     */
    public static void onEvent(String eventName,String eventType ,String eventId ,String ePoint,String eDesc ) {
        HashMap hashMap = new HashMap();
        hashMap.put(eventType, eventId);
        if (UMBase.getDelegate() != null) {
            UMBase.getDelegate().onEventCount(eventName+"", hashMap);
        }
    }


    /**
     * For example, (5, "win") counts "5" with {"value": "win"}.
     */
    public static void onEvent(int eventId, String eventLabel) {
        HashMap hashMap = new HashMap();
        hashMap.put("value", eventLabel);
        if (UMBase.getDelegate() != null) {
            UMBase.getDelegate().onEventCount(eventId + "", hashMap);
        }
    }


    public static void setPlayerLevel(int level) {
        if (UMBase.getDelegate() != null) {
            UMBase.getDelegate().setMUPlayerLevel(level);
        }
    }


    public static void bonus(int coin, int trigger) {
        if (UMBase.getDelegate() != null) {
            UMBase.getDelegate().bonus( coin, trigger);
        }
    }


    public static void buy(String itemId, float price) {
        if (UMBase.getDelegate() != null) {
            // The quantity passed with the item is fixed at 1.
            UMBase.getDelegate().buy(itemId,1, price);
        }
    }


    /**
     * state 1 starts the level and 2 finishes it; any other value reports a failure.
     */
    public static void crossEvent(int level, int state) {
        if(state ==1){
            if (UMBase.getDelegate() != null) {
                UMBase.getDelegate().startLevel(level + "");
            }


        }else if(state ==2){

            if (UMBase.getDelegate() != null) {
                UMBase.getDelegate().finishLevel(level + "");
            }

        }else{
            if (UMBase.getDelegate() != null) {
                UMBase.getDelegate().failLevel(level + "");
            }
        }
    }


    public static void toPay(int mType, int paramInt2) {
        // For example, mType 3 gives "3#1", and paramInt2 does not change it.
        PaymentReturnData(mType + "#" + 1);
    }


    public static void onLogin(int paramInt) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public static void openGPLeaderboards() {
    }


    public static void submitScoreToGP(int paramInt1, int paramInt2) {
    }

    public static void toShare(final String sharetext, final String sharePictureUrl, final String shareUrl) {
        // Posts to the main thread through a Handler on the main Looper, which does not depend on
        // appActivity.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Deprecated
    public static boolean getADStatus(int type) {
        return false;
    }

    public static void showAd(int type, String codeId,  int showtype,int bannerPosition) {

        // Only type and codeId reach the ad delegate, so showtype and bannerPosition do not change
        // what is shown.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(AdBase.getDelegate() != null){

                    AdBase.getDelegate().showAd( type,codeId);

                }

            }
        });

    }


    public static void closeAd(final int type) {

        // Posted to the UI thread, and it does nothing when no ad delegate is registered.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(AdBase.getDelegate() != null){

                    AdBase.getDelegate().closeAd( type );

                }
            }
        });

    }


    public static void vibrate(final int value){
        appActivity.runOnUiThread(new Runnable() {

            @Override
            @SuppressLint("MissingPermission")
            public void run() {
                // Runs on the UI thread with the activity as the context.
                DeviceUtil.vibrator(appActivity, value);
            }

        });
    }


    /**
     * att holds pipe-separated name|value pairs, and keysCount = length / 2 drops an odd trailing
     * token. For example, "score|be_null|mode|easy|x" gives 5 tokens and 2 pairs: score becomes
     * int 0, mode stays "easy" and x is dropped.
     */
    public static void sentTeaEvent(String table, String att) {

        // The pipe is escaped because split takes a regex, in which | means alternation.
        String[] keys = att.split("\\|");
        int keysCount = keys.length / 2;
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysCount; i++) {
                String name = keys[2 * i];
                String value = keys[2 * i + 1];
                // Values for these names are stored as ints, with "be_null" mapped to 0. A value
                // that is not an integer throws NumberFormatException, which the JSONException
                // handler does not catch, so it reaches the caller.
                if (name.equals("coin_num") || name.equals("score") || name.equals("coin_left") || name.equals("rit_id") || name.equals("play_id") || name.equals("is_continue")) {
                    if (value.equals("be_null")) {
                        value = "0";
                    }
                    json.put(name,Integer.parseInt(value));
                } else if (name.equals("time")) {
                    json.put(name,Integer.parseInt(value.equals("be_null") ? "0" : value));
                } else if (name.equals("coin_num")) {
                    json.put(name,Integer.parseInt(value));
                } else {
                    json.put(name,value);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void copyTextToClipboard(final String text){

        try {
            // Runs on the caller's thread, which is why the activity method prepares a Looper. Any
            // exception is printed and then swallowed.
            appActivity.copyTextToClipboard(text);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // key is appended to the end of the URL-encoded query inside the deep-link URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        try {
            appActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // For example, an ActivityNotFoundException, raised when no installed app handles the
            // scheme, gives false.
            return false;
        }

    }

    public static void customMethod(final String name,final String data){
        // Forwards the name and data with an empty middle argument.
        NFNotification.Push(name, "", data);
    }


    public static String customMethodByString(final String name,final String data){
        // Same as customMethod, but it returns the string that NFNotification gives back.
        return    NFNotification.PushGetString(name,"",data);
    }

    private static void setShareCallBack() {
    }

    public static String getAbTestKeyValue(String str,String str2) {
        return "";
    }

}
