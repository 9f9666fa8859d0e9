/*
 * Offers out and error overloads that fill missing arguments with null or the default tag. Each
 * delegates to a three- or four-argument form whose body is empty, so none of these calls writes
 * anything.
 */
package com.zt.reqtool;

import android.text.TextUtils;

public class LogUtil {

    /**
     * Private, so the class is used only through its static methods.
     */
    private LogUtil() {
    }

    private static final boolean DEBUG = false;
    /**
     * Tag that the int-flag out overloads pass on.
     */
    private static final String LOG_TAG = "sdk";

    public static void out(String tag, String msg) {
        out(tag, msg, null);
    }

    public static void out(String tag, Throwable throwable) {
        out(tag, null, throwable);
    }

    public static void out(String msg) {
        out(null, msg, null);
    }

    public static void out(Throwable throwable) {
        out(null, null, throwable);
    }

    public static void out() {
        out(null, null, null);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, Throwable throwable) {
        error(tag, null, throwable);
    }

    public static void error(String msg) {
        error(null, msg, null);
    }

    public static void error(Throwable throwable) {
        error(null, null, throwable);
    }

    public static void error() {
        error(null, null, null);
    }

    public static void out(String msg, int isDebug) {
        out(LOG_TAG, msg, null, isDebug);
    }

    public static void out(String msg, Throwable throwable, int isDebug) {
        out(LOG_TAG, msg, null, isDebug);
    }

    public static void out(String tag, String msg, int isDebug) {
        out(tag, msg, null, isDebug);
    }

    // Logging output is disabled in this build.
    @SuppressWarnings("unused")
    public static void error(String tag, String msg, Throwable throwable) {
    }

    public static void out(String tag, String msg, Throwable throwable) {
    }

    @SuppressWarnings("unused")
    public static void out(String tag, String msg, Throwable throwable, int isDebug) {
    }


    /**
     * Builds a line from the current thread id, the tag and the reporting caller. A null tag or
     * message is printed as an empty string.
     */
    private static String buildMsg(String tag, String msg) {

        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        String sCallMethod = "<unknown>";
        // Starts at frame 3, so the first three frames, buildMsg's own among them, are never
        // reported.
        for (int i = 3; i < stackTrace.length; i++) {
            if (stackTrace[i].getClass().equals(LogUtil.class)) {
                continue;
            }
            StackTraceElement caller = stackTrace[i];
            String scallerCls = caller.getClassName();
            // Keeps only the simple name and then the innermost nested part, e.g.
            // com.a.Outer$Inner -> Outer$Inner -> Inner.
            scallerCls = scallerCls.substring(scallerCls.lastIndexOf('.') + 1);

            scallerCls = scallerCls.substring(scallerCls.lastIndexOf('$') + 1);
            // With tag "Client" and caller Client.send the result is ".send"; with any other tag
            // it is "Client.send".
            if (!TextUtils.isEmpty(tag) && tag.equals(scallerCls)) {
                sCallMethod = String.format(".%s", caller.getMethodName());
            } else {
                sCallMethod = String.format("%s.%s", scallerCls,
                        caller.getMethodName());
            }
            break;
        }

        final String msgHead = msg == null ? "" : msg;
        final String finalTag = tag == null ? "" : tag;

        // Yields, for example, "[12][Client][.send]:hello".
        return String.format("[%d][%s][%s]:%s",
                Thread.currentThread().getId(), finalTag, sCallMethod, msgHead);

    }
}
