// Stand-in for the EventBus class under the short name the app uses ("c"): subscribing,
// unsubscribing and posting hand on to a real EventBus 3.1.1, built with an index that describes
// each subscriber's @i methods, so the real bus delivers on the thread each one asks for.
package org.greenrobot.eventbus;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class c {

    /** The subscriber method finder. */
    public final l b = new l();

    private final EventBus bus = EventBus.builder().addIndex(new SubscriberInfoIndex() {
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethodInfo> methods = new ArrayList<>();
            for (Method method : subscriberClass.getDeclaredMethods()) {
                i subscribe = method.getAnnotation(i.class);
                if (subscribe != null && method.getParameterTypes().length == 1) {
                    methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                            subscribe.a(), subscribe.c(), subscribe.b()));
                }
            }
            return methods.isEmpty() ? null : new SimpleSubscriberInfo(subscriberClass, true,
                    methods.toArray(new SubscriberMethodInfo[0]));
        }
    }).build();

    /** Subscribes the subscriber (all of its @i methods, once). */
    public void a(Object subscriber, k subscriberMethod) {
        // subscriberMethod is ignored and the whole subscriber is registered once, while
        // EventBus's own subscribe adds just that one method.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    /** Unsubscribes the subscriber. */
    public void a(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
