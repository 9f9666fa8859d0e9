package com.zt.dlog.config;

/**
 * When DLog reports and whether it logs.
 */
public abstract class DLogBaseConfigProvider {

    /**
     * When true DLog logs each write and report through Logger.
     */
    public abstract boolean isDebug();

    /**
     * Milliseconds between one report and the next.
     */
    public abstract long reportAlarm();

    /**
     * Milliseconds from the first write to the first report.
     */
    public abstract long reportDelay();
}
