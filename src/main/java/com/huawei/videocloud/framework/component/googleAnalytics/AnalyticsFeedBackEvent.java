/*
 * Concrete GA event; it supplies its category and nothing else.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA事件，类别 "feedback"
 */
public class AnalyticsFeedBackEvent extends AnalyticsEvent {

    public AnalyticsFeedBackEvent() {
        super("feedback");
    }
}
