/*
 * Supplies fixed DLog base settings: debug off, reportAlarm 15000 and reportDelay 5000.
 */
package com.zt.dlog;

import com.zt.dlog.config.DLogBaseConfigProvider;

public class AppDLogBaseConfig extends DLogBaseConfigProvider {

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public long reportAlarm() {
        return 15 * 1000;
    }

    @Override
    public long reportDelay() {
        return 5 * 1000;
    }

}
