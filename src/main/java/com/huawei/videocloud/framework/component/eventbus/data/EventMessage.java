/*
 * Message carried on the bus: a type string fixed at construction, plus an optional EventValue
 * that stays null until setValue is called.
 */
package com.huawei.videocloud.framework.component.eventbus.data;

/**
 * 事件消息：类型见CommonEvevtConstants，可携带EventValue
 */
public class EventMessage {

    private final String type;

    private EventValue value;

    public EventMessage(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public EventValue getValue() {
        return value;
    }

    public void setValue(EventValue value) {
        this.value = value;
    }
}
