/*
 * Writes error messages to Android's log under the fixed tag NFDebug.
 */
package com.nf.util;

import android.util.Log;

public class NFDebug {
    private static final String TAG = "NFDebug";

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }
}
