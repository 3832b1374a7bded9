/*
 * Drives one push client through its account and topic life cycle against a host that records what
 * the backend holds. It starts without and then with a network, binds and unbinds an account,
 * subscribes and unsubscribes a topic, stops, and starts again. The @Before builds a fresh host
 * and the device key under which the backend files devices and accounts, and @After stops it, so
 * each run starts from nothing. Answer codes are compared as strings taken from the maps the host
 * collects.
 */
package com.huawei.lark.push.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.lark.push.mqtt.service.db.AppRepository;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "push.process.account")
public class AccountAndTopicTest {
    private PushTestHost host;
    /**
     * The backend's key for this device is the app id, a slash and the host's device id; topics
     * are filed instead under the app id and the bound account.
     */
    private String device;

    @Before
    public void startDevice() throws Exception {
        host = new PushTestHost("OnePlus");
        device = PushTestHost.APP_ID + "/" + host.deviceId();
    }

    @After
    public void stopDevice() {
        host.stop();
    }

    @Test
    public void accountsAndTopicsAreBoundThenReleasedAndStopPushUnregistersTheDevice() {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared so it can be put back for the second
        // start.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Without a network the start answers 1001 and registers no device, and a bind made after
        // that start answers 1007.
        assertEquals("1001", host.startPush().get("code"));
        assertTrue(host.backend.devices.isEmpty());
        assertEquals("1007", result(callback -> host.push.bindAccount("alice", "cookie-1", callback)));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals("200", host.startPush().get("code"));
        assertTrue(host.backend.devices.containsKey(device));

        // An empty account name is refused with 1012 before the valid bind is tried.
        assertEquals("1012", result(callback -> host.push.bindAccount("", "cookie-1", callback)));
        assertEquals("200", result(callback -> host.push.bindAccount("alice", "cookie-1", callback)));
        assertEquals("alice", host.backend.accounts.get(device));
        // binding the account that is already stored answers too
        assertEquals("200", result(callback -> host.push.bindAccount("alice", "cookie-1", callback)));

        assertEquals("200", result(callback -> host.push.subscribeTopic("new-episodes", callback)));
        assertEquals(Collections.singleton("new-episodes"), host.backend.topics.get(PushTestHost.APP_ID + "/alice"));
        assertEquals("200", result(callback -> host.push.unSubscribeTopic("new-episodes", callback)));
        assertTrue(host.backend.topics.get(PushTestHost.APP_ID + "/alice").isEmpty());
        // Unsubscribing a topic that is no longer held answers 1015.
        assertEquals("1015", result(callback -> host.push.unSubscribeTopic("new-episodes", callback)));

        assertEquals("200", result(callback -> host.push.unBindAccount(callback)));
        assertFalse(host.backend.accounts.containsKey(device));

        assertEquals("200", result(callback -> host.push.stopPush(callback)));
        assertFalse(host.backend.devices.containsKey(device));
        // the push service forgets the stopped app, also for when it is created again
        host.runUntil(() -> !AppRepository.getInstance(host.app).queryAllApps().containsKey(PushTestHost.APP_ID));
        // the backend refuses to bind an account to a device that is no longer registered
        Map<String, String> refused = host.call(callback -> host.push.bindAccount("bob", "cookie-2", callback));
        // After stopPush the device is gone from the backend, so this bind reaches it and is
        // refused there with 1006 and that message.
        assertEquals("1006", refused.get("code"));
        assertTrue(refused.get("msg"), refused.get("msg").contains("device not registered"));
        // a second stop is refused by the backend, without a crash on the receiver the first stop released
        assertEquals("1005", result(callback -> host.push.stopPush(callback)));
        // push starts again after a stop
        assertEquals("200", host.startPush().get("code"));
        assertTrue(host.backend.devices.containsKey(device));
    }

    /**
     * Hands the SDK call a callback through host.call and keeps only the code of the map it
     * answers.
     */
    private String result(java.util.function.Consumer<com.huawei.lark.push.common.client.Callback<Map<String, String>>> sdkCall) {
        return host.call(sdkCall).get("code");
    }
}
