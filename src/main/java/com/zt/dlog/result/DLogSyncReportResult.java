/*
 * The outcome of one report: DLog drops the sent batch only on SUCCESS.
 */
package com.zt.dlog.result;

public enum DLogSyncReportResult {
    SUCCESS,
    FAIL
}
