/*
 * Starts push on a device of the brand given to PushTestHost and checks the backend's channel
 * ranking and the saved channel. It then sends a pass-through message through the vendor cloud
 * with the token the SDK holds, and waits for the receipt that carries the message id.
 */
package com.huawei.lark.push.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.huawei.lark.push.common.client.PushTokenHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.push.VendorCloud;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "push.process.meizu")
public class FlymeChannelTest {
    private PushTestHost host;

    @Before
    public void startDevice() throws Exception {
        host = new PushTestHost("Meizu");
    }

    @After
    public void stopDevice() {
        host.stop();
    }

    @Test
    public void onAMeizuPhoneMqttLeadsWithoutAPingAndFlymeHandsOnItsTokenAndMessages() throws Exception {
        assertEquals("200", host.startPush().get("code"));
        // Flyme carries no pass-through pings, so MQTT comes first and Flyme second
        Map<String, Integer> reported = new HashMap<>();
        reported.put("mqtt", 1);
        reported.put("mz", 2);
        assertEquals(reported, host.backend.channels.get(PushTestHost.APP_ID + "/" + host.deviceId()));
        assertEquals("mqtt", host.app.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("push_channel", null));

        String token = PushTokenHolder.getInstance().awaitMzPushToken();
        // The message JSON carries both the content and a lark_messageid, and the receipt is
        // matched on that id rather than on one issued by the backend.
        assertTrue(VendorCloud.passThrough("mz", token, "{\"content\":\"through Flyme\",\"lark_messageid\":\"mz-1\"}"));
        host.runUntil(() -> host.backend.receipts.contains("mz-1"));
        assertEquals(Collections.singletonList("through Flyme"), host.passThrough);
    }
}
