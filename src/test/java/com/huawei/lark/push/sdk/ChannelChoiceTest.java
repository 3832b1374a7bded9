/*
 * Starts push on a device of the brand given to PushTestHost. It checks which channel the ping
 * picks, the saved choice and what the backend records. It then checks that a later message
 * reaches the listener through that channel.
 */
package com.huawei.lark.push.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "push.process.xiaomi")
public class ChannelChoiceTest {
    private PushTestHost host;

    @Before
    public void startDevice() throws Exception {
        host = new PushTestHost("Xiaomi");
    }

    @After
    public void stopDevice() {
        host.stop();
    }

    @Test
    public void onAXiaomiPhoneThePingPicksMiPushWhichThenCarriesMessages() throws Exception {
        assertEquals("200", host.startPush().get("code"));
        // MiPush and MQTT both had a token, so the backend pinged through both; MiPush answered first
        assertEquals("xm", host.app.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("push_channel", null));
        assertEquals(Collections.singletonMap("xm", 1), host.backend.channels.get(PushTestHost.APP_ID + "/" + host.deviceId()));
        // The ping itself never reaches the app's pass-through list.
        assertFalse(host.passThrough.contains("ping"));

        // The returned id is the one the device's receipt carries, so finding it among the
        // receipts means the message was handled.
        String id = host.backend.push(PushTestHost.APP_ID, host.deviceId(), "", "hello", "", false);
        host.runUntil(() -> host.backend.receipts.contains(id));
        assertEquals(Collections.singletonList("hello"), host.passThrough);
    }
}
