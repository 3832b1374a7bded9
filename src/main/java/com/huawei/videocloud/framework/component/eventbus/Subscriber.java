/*
 * Holds an event bus and an optional listener given at construction. register() collects the
 * methods found for this object's runtime class, storing them on first use, and passes this object
 * with each method to the bus under a lock on the bus. unregister() passes this object to the bus.
 * Both catch every Exception and only log it, so callers never see a failure. onEventMessage
 * forwards non-null messages to the listener.
 */
package com.huawei.videocloud.framework.component.eventbus;

import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.elrotec.framework.plugable.Logger;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.a.a;
import org.greenrobot.eventbus.a.b;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.i;
import org.greenrobot.eventbus.k;
import org.greenrobot.eventbus.l;

public class Subscriber {
	private static final String TAG = "Subscriber";
	
	/**
	 * Bus passed in by the package-private constructor; register and unregister both use it.
	 */
	private c mEventBus;
	
	/**
	 * May be null; onEventMessage then drops every message with a warning.
	 */
	private IEventListener mEventListener;

	/**
	 * 构造函数
	 */
	Subscriber(c eventBus, IEventListener eventListener) {
		// 初始化EventBus对象
		this.mEventBus = eventBus;
		this.mEventListener = eventListener;
	}
	
	/**
	 * 注册
	 */
	public void register() {
		// Any exception, including the EventBusException thrown below when no methods are found,
		// is caught and only logged.
		try {
			// 注册自己: look up this class's subscriber methods (cached or found), then subscribe each one
			c eventBus = this.mEventBus;
			// getClass() gives the runtime class, so an instance of a subclass is looked up under
			// the subclass, not under Subscriber.
			Class subscriberClass = getClass();
			l methodFinder = eventBus.b;
			// A list already stored under this class by the put further down skips the whole
			// search.
			List<k> subscriberMethods = l.a.get(subscriberClass);
			if (subscriberMethods == null) {
				// Both branches step through findState.f until it is null; only the else branch
				// consults findState.h and the entries of methodFinder.b.
				if (methodFinder.c) {
					l.a findState = l.a();
					findState.a(subscriberClass);
					while (findState.f != null) {
						methodFinder.b(findState);
						findState.a();
					}
					subscriberMethods = l.a(findState);
				} else {
					l.a findState = l.a();
					findState.a(subscriberClass);
					while (findState.f != null) {
						a subscriberInfo;
						// The labelled blocks pick the first available value: findState.h's c()
						// when its a() equals findState.f, else the first non-null a() from
						// methodFinder.b, else null.
						found: {
							if (findState.h != null && findState.h.c() != null) {
								subscriberInfo = findState.h.c();
								if (findState.f == subscriberInfo.a()) {
									break found;
								}
							}
							searchIndexes: {
								if (methodFinder.b != null) {
									Iterator<b> iterator = methodFinder.b.iterator();
									do {
										if (!iterator.hasNext()) {
											break searchIndexes;
										}
										subscriberInfo = iterator.next().a();
									} while (subscriberInfo == null);
									break found;
								}
							}
							subscriberInfo = null;
						}
						findState.h = subscriberInfo;
						if (findState.h != null) {
							for (k subscriberMethod : findState.h.b()) {
								// Only methods for which findState.a(...) returns true are added.
								if (findState.a(subscriberMethod.a, subscriberMethod.c)) {
									findState.a.add(subscriberMethod);
								}
							}
						} else {
							methodFinder.b(findState);
						}
						findState.a();
					}
					subscriberMethods = l.a(findState);
				}
				// An empty result is never stored, so a class with no matching methods is searched
				// again on every register call and fails each time.
				if (subscriberMethods.isEmpty()) {
					throw new EventBusException("Subscriber " + subscriberClass
							+ " and its super classes have no public methods with the @Subscribe annotation");
				}
				l.a.put(subscriberClass, subscriberMethods);
			}
			// The lock is the bus object itself, so the per-method calls run as one block against
			// any other code that synchronizes on the same bus.
			synchronized (eventBus) {
				for (k subscriberMethod : subscriberMethods) {
					eventBus.a(this, subscriberMethod);
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "register failed. this is " + this, e);
		}
	}

	/**
	 * 解注册
	 */
	public void unregister() {
		try {
			// 解注册
			mEventBus.a(this);
		} catch (Exception e) {
			Logger.e(TAG, "unregister failed. this is " + this, e);
		}
	}
	
	/**
	 * 事件触发数据解析处理
	 */
	@i(a = ThreadMode.MAIN, b = false, c = 0)
	public void onEventMessage(EventMessage eventMessage) {
		// The listener is checked before the message, so when both are null only the listener
		// warning is logged.
		if (null == mEventListener) {
			Logger.w(TAG, "onEventMessage, no event listener, ignore.");
		} else if (null == eventMessage) {
			Logger.w(TAG, "onEventMessage, no event message, ignore.");
		} else {
			mEventListener.handlerMessage(eventMessage);
		}
	}
}
