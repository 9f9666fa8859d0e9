/*
 * Keeps one process-wide instance that holds the context and the two providers DLog reads on each
 * write and report. init creates the instance, and the chained setters fill it in.
 */
package com.zt.dlog.config;

import android.content.Context;

/**
 * The configuration DLog reports with; init replaces the previous one.
 */
public class DLogConfig {
    private static DLogConfig sInstance;

    private final Context mContext;
    private DLogBaseConfigProvider mBaseConfig;
    private DLogReportConfigProvider mReportConfig;

    private DLogConfig(Context context) {
        mContext = context;
    }

    public static DLogConfig init(Context context) {
        // Each init discards both providers, so DLog.write only queues until baseConfig and
        // reportConfig are set again.
        sInstance = new DLogConfig(context);
        return sInstance;
    }

    /**
     * Returns null before the first init.
     */
    public static DLogConfig getInstance() {
        return sInstance;
    }

    public DLogConfig baseConfig(DLogBaseConfigProvider baseConfig) {
        mBaseConfig = baseConfig;
        return this;
    }

    public DLogConfig reportConfig(DLogReportConfigProvider reportConfig) {
        mReportConfig = reportConfig;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public DLogBaseConfigProvider getBaseConfig() {
        return mBaseConfig;
    }

    public DLogReportConfigProvider getReportConfig() {
        return mReportConfig;
    }
}
