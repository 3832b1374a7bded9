/*
 * Concrete GA event whose only job is to pass its category to AnalyticsEvent.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA事件，类别 "banner_click"
 */
public class AnalyticsBannerClickEvent extends AnalyticsEvent {

    public AnalyticsBannerClickEvent() {
        super("banner_click");
    }
}
