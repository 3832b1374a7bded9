/*
 * Common fields for every stat event. Each subclass fixes eventName through the protected
 * constructor, while table name and user type are mutable and stay null until set.
 */
package com.huawei.videocloud.framework.component.stat.events;

/**
 * Base of the stat events: the event name, the table (content id) it is filed under, and the user
 * type.
 */
public abstract class BaseStatEvent {
    private final String eventName;
    private String tableName;
    private String userType;

    /**
     * Subclasses pass their event name here, and it cannot change afterwards.
     */
    protected BaseStatEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
