package com.zt.dlog.config;

import android.content.Context;

import com.zt.dlog.model.DLogModel;
import com.zt.dlog.result.DLogSyncReportResult;

import java.util.List;

/**
 * Sends one batch of queued models; DLog calls it off the main thread.
 */
public abstract class DLogReportConfigProvider {

    public abstract DLogSyncReportResult reportSync(Context context, List<DLogModel> list);

    /**
     * Milliseconds a report may take before DLog counts it as failed.
     */
    public long reportSyncTimeOut() {
        // Ten seconds by default; override for a slower or faster report.
        return 10 * 1000;
    }
}
