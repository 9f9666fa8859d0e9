/*
 * Static helpers that write a message to Android's log under a given tag, as debug or error.
 */
package com.lormeno.priory.utils;

import android.util.Log;

public class Logger2 {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
