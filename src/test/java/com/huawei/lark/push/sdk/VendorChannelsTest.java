/*
 * Drives the push SDK on a simulated device with two vendor push services installed and checks
 * that both of them deliver. The test starts push and checks which channel is stored in the
 * "share_data" preferences. It then sends one message through the backend and waits for its
 * receipt, and binds an account. Next it waits for the FCM token to become the holder's default
 * token and passes a message through that path. Both passed-through contents must arrive in order,
 * so the first receipt is awaited before the second message is sent.
 */
package com.huawei.lark.push.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.lark.push.common.client.PushTokenHolder;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.push.VendorCloud;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "push.process.vendors")
public class VendorChannelsTest {
    private PushTestHost host;

    @Before
    public void startDevice() throws Exception {
        // a Huawei phone with HMS Core and Google Play services
        host = new PushTestHost("Huawei", "com.huawei.hwid", "com.google.android.gms");
    }

    @After
    public void stopDevice() {
        host.stop();
    }

    @Test
    public void hmsAndFcmHandOnTheirTokenAndMessages() throws Exception {
        assertEquals("200", host.startPush().get("code"));
        assertEquals("hw", host.app.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("push_channel", null));
        String hwId = host.backend.push(PushTestHost.APP_ID, host.deviceId(), "", "through HMS", "", false);
        host.runUntil(() -> host.backend.receipts.contains(hwId));
        assertEquals("200", host.call(callback -> host.push.bindAccount("viewer-8812", "cookie-1", callback)).get("code"));

        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        // The FCM token reaches the holder asynchronously, so the test waits for it before passing
        // a message to that token.
        host.runUntil(() -> fcmToken.equals(PushTokenHolder.getInstance().defaultToken));
        assertTrue(VendorCloud.passThrough("fcm", fcmToken, "{\"content\":\"through FCM\",\"lark_messageid\":\"fcm-1\"}"));
        host.runUntil(() -> host.backend.receipts.contains("fcm-1"));
        assertEquals(Arrays.asList("through HMS", "through FCM"), host.passThrough);
    }
}
