// Stand-in for EventBus's SubscriberMethod under the short name the app uses ("k"):
// a = the method, c = the event type it takes.
package org.greenrobot.eventbus;

import java.lang.reflect.Method;

public class k {
    public final Method a;
    public final Class<?> c;

    public k(Method method, Class<?> eventType) {
        this.a = method;
        this.c = eventType;
    }
}
