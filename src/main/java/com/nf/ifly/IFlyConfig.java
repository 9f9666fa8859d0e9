/*
 * Static settings shared by the ad classes: the app id and per-format unit ids, the IsNormal flag
 * that picks the codes sent to the ad listener, and a map from name to scene id. The setters
 * overwrite values without any checks.
 */
package com.nf.ifly;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IFlyConfig {
    public static String AppId = "";
    public static String Reward_UnitId = "";
    public static String Banner_UnitId = "";
    public static String NativeBanner_UnitId ="";
    public static String NativeAd_UnitId ="";
    public static String Interstitial_UnitId ="";
    public static String Splash_UnitId ="";

    /**
     * 是否使用一般类广告
     */
    protected static boolean IsNormal = false;

    //示例： “normal”：要处理的场景 “”：已获取的场景ID值
    public static Map<String,String> SceneIdMap = new HashMap<String, String>(){
        {
            // Seeded with the key normal mapped to an empty id, so GetSceneId("normal") returns an
            // empty string until that entry is replaced.
            put("normal","");
        }
    };

    public static void SetAppID(String name){
        AppId = name;
    }

    public static void SetRewardVideoId(String id){
        Reward_UnitId = id;
    }

    public static void SetInterstitialId(String id){
        Interstitial_UnitId = id;
    }

    public static void SetBannerId (String id){
        Banner_UnitId = id;
    }

    public static void SetNativeBannerUnitId(String id){
        NativeBanner_UnitId = id;
    }

    public static void SetSplashUnitId(String id){
        Splash_UnitId = id;
    }

    public static void SetNativeAdId(String id){
        NativeAd_UnitId = id;
    }

    public static void SetIsNormal(boolean flag){
        IsNormal = flag;
    }

    @Deprecated
    public static void SetSceneId(String name,String id){
        // Behaves the same as AddSceneId; a repeated name replaces its earlier id.
        SceneIdMap.put(name,id);
    }

    public static void AddSceneId(String name,String id){
        SceneIdMap.put(name,id);
    }

    public static String GetSceneId(String name){
        // An unknown name is logged at error level under the tag TradConfig and returns an empty
        // string. A name stored with a null id returns null, because containsKey is still true.
        if (SceneIdMap.containsKey(name)){
            return SceneIdMap.get(name);
        }
        Log.e("TradConfig",name);
        return "";
    }

}
