/*
 * Checks the common event bus from EventBusFactory. A registered subscriber must receive posted
 * messages, stop receiving them once unregistered, and receive a message posted from another
 * thread on the main thread. The listener records each message together with the thread that
 * handled it, so the tests can check both what arrived and where.
 */
package com.huawei.videocloud.framework.component.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.framework.component.eventbus.data.EventValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until App compiles
public class EventBusTest {

    private final List<EventMessage> received = new ArrayList<>();

    private final List<Thread> threads = new ArrayList<>();

    /**
     * Subscriber and publisher come from the same common bus, so a post reaches this listener only
     * while it is registered.
     */
    private final Subscriber subscriber = EventBusFactory.getInstance().getCommon()
            .getSubscriber(new IEventListener() {
                @Override
                public void handlerMessage(EventMessage eventMessage) {
                    received.add(eventMessage);
                    threads.add(Thread.currentThread());
                }
            });

    private final Publisher publisher = EventBusFactory.getInstance().getCommon().getPublisher();

    @Test
    public void postedMessageReachesRegisteredSubscriberUntilUnregistered() {
        subscriber.register();
        EventMessage message = new EventMessage("add_favorite");
        EventValue value = new EventValue();
        value.setObj("vod-1");
        message.setValue(value);
        // Posted on the main thread, the message is already recorded when post returns, as the
        // next check shows.
        publisher.post(message);

        assertEquals(1, received.size());
        assertSame(message, received.get(0));
        assertEquals("vod-1", received.get(0).getValue().getObj());

        subscriber.unregister();
        // After unregister this post does not reach the listener, so the count stays at 1.
        publisher.post(new EventMessage("delete_favorite"));
        assertEquals(1, received.size());
    }

    @Test
    public void messagePostedOffTheMainThreadIsDeliveredOnIt() throws InterruptedException {
        subscriber.register();
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                publisher.post(new EventMessage("event_login_success"));
            }
        });
        poster.start();
        // join makes sure the post has returned, yet nothing is recorded, because delivery waits
        // on the main looper.
        poster.join();
        assertTrue(received.isEmpty());

        // Running the main looper's queued work delivers the message.
        ShadowLooper.idleMainLooper();
        assertEquals("event_login_success", received.get(0).getType());
        // The message is handled on the main looper's thread, not on the poster thread.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        subscriber.unregister();
    }
}
