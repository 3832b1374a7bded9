/*
 * Concrete GA event; its constructor only fixes the category.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA事件，类别 "interface"
 */
public class AnalyticsInterfaceEvent extends AnalyticsEvent {

    public AnalyticsInterfaceEvent() {
        super("interface");
    }
}
