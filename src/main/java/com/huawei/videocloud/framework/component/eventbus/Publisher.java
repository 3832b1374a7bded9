/*
 * Thin wrapper that passes each EventMessage to post on the c instance it was built with; only
 * code in this package can construct it, because the constructor is package-private.
 */
package com.huawei.videocloud.framework.component.eventbus;

import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;

import org.greenrobot.eventbus.c;

/**
 * 事件发布者：把EventMessage发到事件总线上，交给该总线上已注册的每个Subscriber
 */
public class Publisher {

    private final c mEventBus;

    Publisher(c eventBus) {
        this.mEventBus = eventBus;
    }

    public void post(EventMessage eventMessage) {
        mEventBus.post(eventMessage);
    }
}
