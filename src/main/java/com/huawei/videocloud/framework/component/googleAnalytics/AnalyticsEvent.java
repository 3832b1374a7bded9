/*
 * Base data object for GA reports. The category is fixed per subclass through the protected
 * constructor, while action and label are plain mutable fields that stay null until set.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * Description：GA事件，类别由子类给出，动作和标签由调用方设置
 */
public abstract class AnalyticsEvent {

    private final String category;

    private String action;

    private String label;

    private String value;

    /**
     * Protected, so only subclasses choose the category, and it cannot change afterwards.
     */
    protected AnalyticsEvent(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return 事件数值，十进制字符串
     */
    public String getValue() {
        return value;
    }
}
