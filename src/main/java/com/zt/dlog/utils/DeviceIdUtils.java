package com.zt.dlog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

public class DeviceIdUtils {

    /**
     * An id made on the first call and kept in the app's preferences, so it lasts until the app's
     * data is cleared.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("dlog", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes in the background, so the id is readable from the preferences at once
            // but reaches disk later.
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static String getSystemLanguage() {
        // A language code such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
