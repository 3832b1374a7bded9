// Stand-in for EventBus's meta.SubscriberInfoIndex under the short name the app uses ("b"),
// with the call form the app makes: a() gives the info the index holds.
package org.greenrobot.eventbus.a;

public interface b {
    a a();
}
