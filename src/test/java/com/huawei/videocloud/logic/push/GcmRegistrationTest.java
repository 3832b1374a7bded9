/*
 * Runs the GCM flow from end to end. The ContentServer records each SubmitDeviceInfo request, the
 * splash signs in, the GCM sender id is set, and the main screen registers and submits the
 * registration id as it resumes. A message sent to that id through VendorCloud must then show as a
 * notification whose tap intent opens the splash with the VOD id. runUntil drives the main looper
 * in step with wall time, so posted and delayed work runs while the test waits.
 */
package com.huawei.videocloud.logic.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.main.SplashScreenActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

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
 * J49: the app's GCM registration, from a screen's resume to the platform, and a GCM message to the
 * registered id shown as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class GcmRegistrationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aScreenRegistersWithGcmAndSubmitsTheIdToWhichAMessageIsNotified() throws Exception {
        // A copy-on-write list, because the handler may add to it while the test reads it.
        List<String> submitted = new CopyOnWriteArrayList<>();
        server.handle("SubmitDeviceInfo", request -> {
            submitted.add(request.text("deviceType") + " " + request.text("deviceToken"));
            // Answers every submit with return code 0.
            return "<SubmitDeviceInfoResp><retcode>0</retcode></SubmitDeviceInfoResp>";
        });
        // the sign-in address setting, pointed at the stand-in
        app.getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", server.epgUrl() + "Login").commit();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash finishing marks the end of sign-in.
        runUntil(splash::isFinishing);
        // the GCM sender id, as the sign-in's configuration gives it
        ConfigCenterWrapper.getInstance().set("cfg_top_gcm_project_id", "standin-sender");
        // the next screen registers as it resumes
        Robolectric.buildActivity(PhoneMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        runUntil(() -> !submitted.isEmpty());
        // The id that registration stored; it must match the token in the first submit.
        String id = app.getSharedPreferences("GcmRegistration", Context.MODE_PRIVATE).getString("registration_id", "");
        assertEquals("ANDROID " + id, submitted.get(0));

        // The payload carries title, body and vodID as a JSON string, wrapped again under
        // "content".
        String content = new JSONObject().put("title", "New episode").put("body", "Episode 2 is out")
                .put("vodID", "101").toString();
        VendorCloud.passThrough("gcm", id, new JSONObject().put("content", content).toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New episode", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Episode 2 is out", shown.extras.getString(Notification.EXTRA_TEXT));
        // The intent saved in the notification's PendingIntent.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("101", tap.getStringExtra("vodId"));
        // Still one submit at the end: the message and its notification caused no second
        // registration.
        assertEquals(1, submitted.size());
    }

    /** Runs the main looper, its clock going as time does, until the condition holds. */
    static void runUntil(BooleanSupplier condition) {
        // Fails once 15 seconds of real time pass without the condition holding.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Checked before each pass, so a condition that already holds returns without any
            // idling.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the looper's clock on by 10 ms and runs what falls due; with the 10 ms real
            // sleep this keeps delayed tasks in step with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, since runUntil declares no checked
                // exceptions.
                throw new AssertionError(e);
            }
        }
    }
}
