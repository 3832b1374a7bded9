/*
 * Only passes its category up; callers set the action and label.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA事件，类别 "tvod"
 */
public class AnalyticsTVODEvent extends AnalyticsEvent {

    public AnalyticsTVODEvent() {
        super("tvod");
    }
}
