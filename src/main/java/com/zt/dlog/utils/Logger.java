/*
 * Wraps android.util.Log behind a process-wide on/off switch and default tag. debug sets both
 * static fields, and each one-argument level method forwards to its two-argument form, which
 * writes only while the switch is on.
 */
package com.zt.dlog.utils;

import android.util.Log;

public class Logger {

    private static String tag = "DLog";
    private static boolean isLogEnable = true;

    public static void debug(boolean isLogOn) {
        debug(tag, isLogOn);
    }

    /**
     * Both fields are static, so this changes every later call in the process; the one-argument
     * overload keeps the current tag.
     */
    public static void debug(String tag, boolean isLogOn) {
        Logger.tag = tag;
        Logger.isLogEnable = isLogOn;
    }

    public static void v(String msg) {
        v(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isLogEnable) Log.v(tag, msg);
    }

    public static void d(String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isLogEnable) Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isLogEnable) Log.i(tag, msg);
    }

    public static void w(String msg) {
        w(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isLogEnable) Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isLogEnable) Log.e(tag, msg);
    }

    /**
     * Prints to standard error through Throwable.printStackTrace rather than Log, and ignores a
     * null argument.
     */
    public static void printStackTrace(Throwable t) {
        if (isLogEnable && null != t) {
            t.printStackTrace();
        }
    }
}
