/*
 * Single-method callback type; Bus.getSubscriber takes one and gives it to the new Subscriber.
 */
package com.huawei.videocloud.framework.component.eventbus;

import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;

/**
 * 事件监听：Subscriber收到的每条EventMessage都交给它处理
 */
public interface IEventListener {

    void handlerMessage(EventMessage eventMessage);
}
