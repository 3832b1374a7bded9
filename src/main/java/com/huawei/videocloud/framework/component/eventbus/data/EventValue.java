/*
 * Mutable holder for one untyped payload; getObj returns null until setObj is called.
 */
package com.huawei.videocloud.framework.component.eventbus.data;

/**
 * 事件携带的数据
 */
public class EventValue {

    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
