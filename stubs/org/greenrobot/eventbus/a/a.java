// Stand-in for EventBus's meta.SubscriberInfo under the short names the app uses:
// a() = subscriber class, b() = its subscriber methods, c() = the super class's info.
package org.greenrobot.eventbus.a;

import org.greenrobot.eventbus.k;

public interface a {
    Class<?> a();

    k[] b();

    a c();
}
