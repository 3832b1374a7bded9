/*
 * Follows a push from its arrival to a screen. A GCM message broadcast through VendorCloud is
 * shown as a notification. Sending its content intent records a start of the splash, which is
 * built from that intent, signs in against the ContentServer, and starts the main screen and the
 * VOD's detail. The detail is built through PhoneVodBlackActivity, and the test waits until it
 * shows the title of VOD 101.
 */
package com.huawei.videocloud.logic.push;

import static com.huawei.videocloud.logic.push.GcmRegistrationTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodBlackActivity;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.main.SplashScreenActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.content.ContentServer;
import standin.push.VendorCloud;

/**
 * J48: the app side of a push: the message is notified, and a tap on the notification starts the
 * app at its splash, which signs in and opens the VOD's detail over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushToDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
        // the sign-in address setting, pointed at the stand-in
        app.getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", server.epgUrl() + "Login").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tappingAPushNotificationOpensTheDetailOfItsVod() throws Exception {
        // vodID 101 is the VOD whose detail should open.
        String content = new JSONObject().put("title", "Now showing").put("body", "Storm Over the Harbour")
                .put("vodID", "101").toString();
        // The broadcast reaches the app's receiver the way an arriving GCM message would.
        app.sendBroadcast(VendorCloud.to(app, VendorCloud.GCM_MESSAGE).putExtra("content", content));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);

        // Sending the PendingIntent records its intent as a started activity.
        shown.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, tapped).setup().get();
        // Sign-in is done once the splash finishes.
        runUntil(splash::isFinishing);
        // the detail over the main screen (the latest started first)
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The detail intent first opens PhoneVodBlackActivity, which starts the detail activity.
        Activity black = Robolectric.buildActivity(PhoneVodBlackActivity.class, detailIntent).setup().get();
        PhoneVodDetailActivity detail = Robolectric.buildActivity(PhoneVodDetailActivity.class,
                shadowOf(black).getNextStartedActivity()).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.activity_vod_detail_tv_movie_name);
        // The name arrives from the server after the detail loads, so it is polled.
        runUntil(() -> "Storm Over the Harbour".equals(name.getText().toString()));
    }
}
