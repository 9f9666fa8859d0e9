package com.zt.dlog;

import com.zt.dlog.config.DLogBaseConfigProvider;
import com.zt.dlog.config.DLogConfig;
import com.zt.dlog.model.DLogModel;
import com.zt.dlog.result.DLogSyncReportResult;
import com.zt.dlog.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Queues each written log and hands the queue to the configured report config, off the main
 * thread: first reportDelay after a write, then every reportAlarm. What a report sends is dropped
 * on SUCCESS and kept for the next report on FAIL; a report that outlasts reportSyncTimeOut, or
 * throws, is a FAIL.
 */
public class DLog {
    /**
     * Guarded by its own lock; report copies it and removes only what a successful report sent.
     */
    private static final List<DLogModel> sModels = new ArrayList<>();
    /**
     * One timer thread runs reports, so the timer never starts two reports at once.
     */
    private static final ScheduledExecutorService sTimer = Executors.newSingleThreadScheduledExecutor();
    /**
     * Runs each reportSync on its own thread so a hung report can be abandoned at the timeout.
     */
    private static final ExecutorService sReporter = Executors.newCachedThreadPool();
    private static DLogBaseConfigProvider sScheduledWith;
    private static ScheduledFuture<?> sSchedule;

    /**
     * Before DLogConfig has both configs the log is only queued.
     */
    public static void write(String type, String json) {
        synchronized (sModels) {
            // Queued even before configuration, so early logs go out with the first report.
            sModels.add(new DLogModel(type, json));
        }
        DLogConfig config = DLogConfig.getInstance();
        if (config == null || config.getBaseConfig() == null || config.getReportConfig() == null) {
            return;
        }
        log(config, "write " + type + ": " + json);
        schedule(config.getBaseConfig());
    }

    /**
     * The timings are the base config's, so a new base config starts the schedule again.
     */
    private static synchronized void schedule(DLogBaseConfigProvider baseConfig) {
        // Same base config: the running schedule stays, so repeated writes do not reset the delay.
        if (baseConfig == sScheduledWith) {
            return;
        }
        if (sSchedule != null) {
            // false lets a running report finish before the new schedule starts.
            sSchedule.cancel(false);
        }
        sScheduledWith = baseConfig;
        sSchedule = sTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                report();
            }
        }, baseConfig.reportDelay(), baseConfig.reportAlarm(), TimeUnit.MILLISECONDS);
    }

    private static void report() {
        final DLogConfig config = DLogConfig.getInstance();
        final List<DLogModel> batch;
        synchronized (sModels) {
            // A snapshot: logs written during the report wait for the next one.
            batch = new ArrayList<>(sModels);
        }
        // Nothing queued: reportSync is not called.
        if (batch.isEmpty()) {
            return;
        }
        Future<DLogSyncReportResult> future = sReporter.submit(new Callable<DLogSyncReportResult>() {
            @Override
            public DLogSyncReportResult call() {
                return config.getReportConfig().reportSync(config.getContext(), batch);
            }
        });
        DLogSyncReportResult result;
        try {
            result = future.get(config.getReportConfig().reportSyncTimeOut(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Interrupts the report thread; the batch stays queued for the next report.
            future.cancel(true);
            result = DLogSyncReportResult.FAIL;
        }
        if (result == DLogSyncReportResult.SUCCESS) {
            synchronized (sModels) {
                // removeAll matches by equals, which DLogModel leaves as identity, so newer logs
                // with the same text stay.
                sModels.removeAll(batch);
            }
        }
        log(config, "report " + batch.size() + " logs: " + result);
    }

    private static void log(DLogConfig config, String msg) {
        if (config.getBaseConfig().isDebug()) {
            Logger.d(msg);
        }
    }
}
