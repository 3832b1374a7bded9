/*
 * Starts push on a device where only MQTT is available and follows one notification message end to
 * end. It covers the backend push, the notification shown, the row stored in the app's message
 * provider and the delivery receipt. A tap then opens the app, hands the message's key-values to
 * the listener and sends a second receipt.
 */
package com.huawei.lark.push.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "push.process.mqtt")
public class MqttChannelTest {
    private PushTestHost host;

    @Before
    public void startDevice() throws Exception {
        // a Huawei phone without HMS Core: no HMS token, so only the SDK's own MQTT channel is left
        host = new PushTestHost("Huawei");
    }

    @After
    public void stopDevice() {
        host.stop();
    }

    @Test
    public void mqttMessageIsStoredBroadcastNotifiedAndReceipted() throws Exception {
        assertEquals("200", host.startPush().get("code"));
        String device = PushTestHost.APP_ID + "/" + host.deviceId();
        assertEquals(Collections.singletonMap("mqtt", 1), host.backend.channels.get(device));
        assertEquals("mqtt", host.app.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("push_channel", null));

        // With true as the last argument, the message is shown as a notification and never reaches
        // the pass-through list, unlike the false used for pass-through messages.
        String id = host.backend.push(PushTestHost.APP_ID, host.deviceId(), "New episode", "Episode 2 is out", "vod=42", true);
        host.runUntil(() -> host.backend.receipts.contains(id));

        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New episode", shown.extras.getString("android.title"));
        // The provider authority is the package name plus .contentprovider, and its Message table
        // is queried for the row of the pushed id.
        Uri messages = Uri.parse("content://" + host.app.getPackageName() + ".contentprovider/Message");
        host.runUntil(() -> {
            // The received flag is written asynchronously, so the row is polled, and each poll's
            // cursor is closed by try-with-resources.
            try (Cursor row = host.app.getContentResolver().query(messages, null, "message_id=?", new String[]{id}, null)) {
                return row.moveToFirst() && row.getInt(row.getColumnIndex("received")) == 1;
            }
        });
        assertTrue(host.passThrough.isEmpty());

        // a tap opens the app with the message's key-values, which reach the listener and send a click receipt
        Robolectric.buildActivity(Activity.class, shadowOf(shown.contentIntent).getSavedIntent()).create();
        // Two receipts for the same id mean a delivery followed by a click.
        host.runUntil(() -> Collections.frequency(host.backend.receipts, id) == 2);
        assertEquals("vod=42", host.clicks.get(0).get("lark_kv"));
    }
}
