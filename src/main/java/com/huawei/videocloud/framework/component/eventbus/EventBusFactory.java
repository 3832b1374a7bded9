/*
 * Keeps one c instance for the whole process behind a singleton, and hands out a Publisher and
 * Subscribers that all share it. getInstance().getCommon() always returns the same Bus. That Bus's
 * Publisher is built once in its constructor, while each getSubscriber call makes a new Subscriber
 * bound to the same c instance.
 */
package com.huawei.videocloud.framework.component.eventbus;

import org.greenrobot.eventbus.c;

/**
 * 事件总线工厂：getCommon()是全局公用的总线，其发布者和订阅者共用一个EventBus
 */
public final class EventBusFactory {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final EventBusFactory INSTANCE = new EventBusFactory();

    private final Bus common = new Bus(new c());

    private EventBusFactory() {
    }

    public static EventBusFactory getInstance() {
        return INSTANCE;
    }

    public Bus getCommon() {
        return common;
    }

    /**
     * 一条事件总线
     */
    public static final class Bus {
        private final c eventBus;

        private final Publisher publisher;

        Bus(c eventBus) {
            this.eventBus = eventBus;
            this.publisher = new Publisher(eventBus);
        }

        public Publisher getPublisher() {
            return publisher;
        }

        /**
         * @param listener 收到事件时的回调
         * @return 新的订阅者，register()后开始接收
         */
        public Subscriber getSubscriber(IEventListener listener) {
            return new Subscriber(eventBus, listener);
        }
    }
}
