/*
 * Concrete GA event whose only job is to pass its category to AnalyticsEvent.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA事件，类别 "video_details"
 */
public class AnalyticsVideoDetailsEvent extends AnalyticsEvent {

    public AnalyticsVideoDetailsEvent() {
        super("video_details");
    }
}
