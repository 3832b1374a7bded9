/*
 * Concrete GA event; it only supplies its category, and callers set the action and label.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA事件，类别 "cache_video"
 */
public class AnalyticsCacheVideoEvent extends AnalyticsEvent {

    public AnalyticsCacheVideoEvent() {
        super("cache_video");
    }
}
