/*
 * Concrete GA event; its constructor only fixes the category.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA事件，类别 "shares"
 */
public class AnalyticsSharesEvent extends AnalyticsEvent {

    public AnalyticsSharesEvent() {
        super("shares");
    }
}
