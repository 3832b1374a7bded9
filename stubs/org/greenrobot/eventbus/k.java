// Stand-in for EventBus's SubscriberMethod under the short name the app uses ("k"):
// a = the method, b = its thread mode, c = the event type it takes.
package org.greenrobot.eventbus;

import java.lang.reflect.Method;

public class k {
    public final Method a;
    public final ThreadMode b;
    public final Class<?> c;

    public k(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.a = method;
        this.b = threadMode;
        this.c = eventType;
    }
}
