/*
 * Stat event for topic details, carrying the source and topicsName as settable strings that stay
 * null until set, next to the inherited table name and user type.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Stat event "topics_details"; StatManager reports its fields as C2.. after the project id.
 */
public class TopicsDetailsEvent extends BaseStatEvent {
    private String source;
    private String topicsName;

    public TopicsDetailsEvent() {
        super("topics_details");
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTopicsName() {
        return topicsName;
    }

    public void setTopicsName(String topicsName) {
        this.topicsName = topicsName;
    }
}
