/*
 * Process-wide singleton holding one flag about the login GA event; the flag lives only in memory
 * and starts false on every process start.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA上报状态
 */
public final class AnalyticsUtil {

    private static final AnalyticsUtil INSTANCE = new AnalyticsUtil();

    /**
     * 本次登录是否已上报登录事件
     */
    private boolean reportedLoginEvent;

    private AnalyticsUtil() {
    }

    public static AnalyticsUtil getInstance() {
        return INSTANCE;
    }

    public void setReportedLoginEvent(boolean reportedLoginEvent) {
        this.reportedLoginEvent = reportedLoginEvent;
    }
}
