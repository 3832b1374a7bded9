/*
 * Only passes its category up; callers set the action and label.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA事件，类别 "faq"
 */
public class AnalyticsFaqEvent extends AnalyticsEvent {

    public AnalyticsFaqEvent() {
        super("faq");
    }
}
