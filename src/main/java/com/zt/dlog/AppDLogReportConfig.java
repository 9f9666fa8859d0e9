/*
 * Uploads a batch of DLog events in one POST. reportSync turns each model into JSON and pairs the
 * array with a "user" object of package, version, device and screen details from getParams. It
 * posts the result with a user agent from getUserAgent. Any non-empty response counts as SUCCESS,
 * while an empty one or any Throwable gives FAIL. The user agent and params object are cached in
 * static fields, and only the channel is refreshed on each call.
 */
package com.zt.dlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.zt.dlog.config.DLogReportConfigProvider;
import com.zt.dlog.model.DLogModel;
import com.zt.dlog.result.DLogSyncReportResult;
import com.zt.dlog.utils.DeviceIdUtils;
import com.zt.dlog.utils.Logger;
import com.zt.reqtool.LogUtil;
import com.zt.reqtool.two.HttpTool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDLogReportConfig extends DLogReportConfigProvider {

    private static final String ZTURL = "http://event.analytics-host.example/upload";
    private static String sUserAgent = "";
    private static JSONObject sParamsJson;

    /**
     * {@inheritDoc}
     */
    @Override
    public DLogSyncReportResult reportSync(Context context, List<DLogModel> list) {

        // An empty batch reports SUCCESS without touching the network.
        if (list.size() == 0) {
            return DLogSyncReportResult.SUCCESS;
        }

        Logger.d("-----上层准备请求网络上报------:" + context.toString());

        int length = list.size();

        JSONArray eventArray = new JSONArray();
        DLogModel dLogModelItem = null;
        int i = 0;
        try {
            // If toJSONObject throws, the loop stops. Events from that index on are left out, and
            // those already added are still sent.
            while (i < length) {
                dLogModelItem = list.get(i);
                eventArray.put(i, dLogModelItem.toJSONObject());
                i++;
            }
        } catch (Exception ex) {
        }

        JSONObject pJsonObject = new JSONObject();

        try {
            // getParams runs before either put, so if it throws, the body stays "{}".
            JSONObject params = getParams(context);
            pJsonObject.put("event", eventArray);
            pJsonObject.put("user", params);//静态参数
        } catch (Exception ex) {
        }

        String postbody = pJsonObject.toString();

        Logger.d("post * ---上报的数据:" + pJsonObject.toString());


        try {
            Logger.d("post 111");
            //创建对象 并设置参数
            HttpTool request = new HttpTool();



            request.setToken("mToken");
            request.setTimeOut(15, 15);
            request.setUserAgent(getUserAgent(context));
            //发送请求拿到结果

            String resultStr = request.post(ZTURL, postbody, null);
            Logger.d("post 222");
            Logger.d("post 55 请求返回的结果： " + resultStr);
            // Any non-empty response, whatever its content, counts as success.
            if (!TextUtils.isEmpty(resultStr)) {
                return DLogSyncReportResult.SUCCESS;
            }
        } catch (Throwable e) {
            Logger.d("post 333");
            LogUtil.out("assets balance req e: " + e.toString());
        }
        Logger.d("post 444");
        return DLogSyncReportResult.FAIL;
    }

    private static String getUserAgent(Context context) {
        // Cached after the first build, and an empty result is rebuilt on the next call.
        if(!TextUtils.isEmpty(sUserAgent)) {
            return sUserAgent;
        }else {
            String userAgent = "";
            // WebSettings.getDefaultUserAgent exists from API 17. Below that level, or when it
            // throws, the http.agent system property is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(context);
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }

            sUserAgent = sb.toString();

            return sUserAgent;
        }
    }

    public JSONObject getParams(Context context) {

        // Built once per process, so usersystime records the first call, not each upload. If a put
        // throws, the keys added so far are kept and the rest are never retried, because the
        // object is no longer null.
        if(sParamsJson == null) {
            sParamsJson = new JSONObject();
            try {
                sParamsJson.put("pkg", context.getPackageName());
                sParamsJson.put("vcode", getVersionCode(context));
                sParamsJson.put("vname",getVersionName(context));
                sParamsJson.put("aid",getAndroidId(context));
                sParamsJson.put("deviceId", DeviceIdUtils.getDeviceId(context));
                sParamsJson.put("lang",DeviceIdUtils.getSystemLanguage());
                sParamsJson.put("brand",DeviceIdUtils.getDeviceBrand());
                sParamsJson.put("model",DeviceIdUtils.getSystemModel());
                sParamsJson.put("sysVersionName",DeviceIdUtils.getSystemVersion());
                sParamsJson.put("sysVersionCode",DeviceIdUtils.getSystemVersionCode());
                sParamsJson.put("usersystime",System.currentTimeMillis());
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                sParamsJson.put("smallestScreenWidthDp",context.getResources().getConfiguration().smallestScreenWidthDp);
                sParamsJson.put("screenHeight",displayMetrics.heightPixels);
                sParamsJson.put("screenWidth",displayMetrics.widthPixels);
                sParamsJson.put("screenDpi",displayMetrics.densityDpi);
                sParamsJson.put("screenDensity",displayMetrics.density);
                sParamsJson.put("screenScaledDensity",displayMetrics.scaledDensity);

            }catch (Exception ex){

            }

        }
        try {
            // Set on every call, so a channel given to ZT.init after the first build still
            // appears.
            sParamsJson.put("channel",ZT.getChannel());
        }catch (Exception ex){

        }
        return sParamsJson;
    }


    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Returns null when the lookup throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }




    /**
     * 如果需要设置超时时间，那么重写此方法
     */
    @Override
    public long reportSyncTimeOut() {
       // 30 * 1000 gives 30000.
       return  30*1000;
    }
}
