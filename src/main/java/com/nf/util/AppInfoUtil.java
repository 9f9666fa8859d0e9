package com.nf.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's channel, the CHANNEL meta-data of the manifest's application.
 */
public class AppInfoUtil {
    /**
     * Empty until setMyApplicationInfo or getChannelId has run.
     */
    public static String mChannelId = "";

    public static void setMyApplicationInfo(Application application) {
        getChannelId(application);
    }

    /**
     * Returns the channel and keeps it in mChannelId; an app without the meta-data gets "".
     */
    public static String getChannelId(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Without the key, mChannelId keeps its earlier value, "" on a first call.
            if (metaData != null && metaData.containsKey("CHANNEL")) {
                // getString yields null when CHANNEL is not a string value, such as a number.
                mChannelId = metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and the earlier channel is returned.
            NFDebug.LogE("AppInfoUtil getChannelId=" + e.toString());
        }
        return mChannelId;
    }
}
