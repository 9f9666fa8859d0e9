/*
 * Static front end for DLog event tracking. init stores the channel code that
 * AppDLogReportConfig.getParams reads, configures DLog on the application context with the base
 * and report configs, then records an "init" event. trackEvent wraps an event name and optional
 * attributes in an EventBean and writes its JSON under type "event".
 */
package com.zt.dlog;

import android.content.Context;

import com.zt.dlog.bean.EventBean;
import com.zt.dlog.config.DLogConfig;

import java.util.HashMap;

public class ZT {
    /**
     * 第一次初始化
     */
    public static final String EVENT_INIT = "init";


    private static String channel = "";

    /**
     * 事件类型
     */
    public static final String TYPE_EVENT = "event";

    /**
     * 数据打点
     *
     * @param event 打点事件名称
     */
    public static void trackEvent(String event, HashMap<String,String> attr) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent(event);
        eventBean.setAttr(attr);
        DLog.write(TYPE_EVENT, eventBean.toJson());
    }
    /**
     * 数据打点
     *
     * @param event 打点事件名称
     */
    public static void trackEvent(String event) {
        EventBean eventBean = new EventBean();
        eventBean.setEvent(event);
        eventBean.setAttr(null);
        DLog.write(TYPE_EVENT, eventBean.toJson());
    }

    public static void init(Context context, String channelCode) {
        channel = channelCode;
        DLogConfig
              .init(context.getApplicationContext())
              .baseConfig(new AppDLogBaseConfig())
              .reportConfig(new AppDLogReportConfig());
        // Written after configuration, so the init event goes through the configured DLog.
        trackEvent(ZT.EVENT_INIT);
    }

    protected static String getChannel() {
        return channel;
    }
}
