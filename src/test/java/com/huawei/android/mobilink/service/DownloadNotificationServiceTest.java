/*
 * Tests the download notification service against a content server started before each test. The
 * first test signs in through the screens, starts a movie download and waits until the engine
 * reports half the bytes. It then runs the notification service as Android would and checks the
 * notification's view and its removal when the app exits. The second test starts an engine task
 * directly and checks that the orphan cleanup keeps it.
 */
package com.huawei.android.mobilink.service;

import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.contentIdOf;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.endApp;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.downloadMovie;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.openDownloadableDetail;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.startAndSignIn;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.download.DownloadManager;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.HalfServer;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.content.ContentServer;

/**
 * The download notification, against the content stand-in and a media server that leaves the
 * download in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationServiceTest {
    /**
     * Started in startServer and stopped in stopServer, once for each test.
     */
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        // endApp runs before server.stop, so the app is shut down while its server can still be
        // reached.
        endApp();
        server.stop();
    }

    /** J32: a download in progress shows its name and progress; the app's exit clears it. */
    @Test
    public void showsProgressUntilTheAppExits() throws Exception {
        startAndSignIn(server);
        // try-with-resources closes the partial server even when an assert fails.
        try (HalfServer half = new HalfServer()) {
            half.serveDownloadsOf(server);
            downloadMovie(openDownloadableDetail("101"));
            String contentId = contentIdOf("101");
            // Progress is read from the engine's DownloadedBytes option. The JSON must contain
            // half of HalfServer.SIZE, so with a size of 1000 the wait ends on ":500".
            waitFor(() -> DownloadManager.getDownloadParamsJson(contentId,
                    "{\"GetChunkOpts\":[\"DownloadedBytes\"]}").contains(":" + HalfServer.SIZE / 2));

            // the app starts other services too (the version check)
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                    .filter(i -> DownloadNotificationService.class.getName().equals(i.getComponent().getClassName()))
                    .findFirst().orElseThrow(() -> new AssertionError("the download notification is not started"));
            // Robolectric only records started services, so the recorded intent is replayed into a
            // built service, which is then created and given one start command.
            Robolectric.buildService(DownloadNotificationService.class, start).create().startCommand(0, 1);
            Context app = RuntimeEnvironment.getApplication();
            ShadowNotificationManager notifications =
                    shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
            // The notification under id 1001 is posted asynchronously, so it is polled for before
            // being read.
            waitFor(() -> notifications.getNotification(1001) != null);
            Notification notification = notifications.getNotification(1001);
            // Applying the RemoteViews inflates the layout actually shown. Half of the bytes
            // downloaded appears as progress 50.
            View shown = notification.contentView.apply(app, null);
            assertEquals("Storm Over the Harbour", ((TextView) shown.findViewById(R.id.movie_name)).getText().toString());
            assertEquals(50, ((ProgressBar) shown.findViewById(R.id.content_view_progress)).getProgress());

            // as the main screen does when it closes
            BroadcastManagerUtil.sendBroadcast(app, new Intent(BaseActivity.EXIT_APP_ACTION));
            // Removal is asynchronous as well, so the test polls until no notification is left.
            waitFor(() -> notifications.getAllNotifications().isEmpty());
            assertTrue(notifications.getAllNotifications().isEmpty());
        }
    }

    /** The orphan cleanup that the service starts skips an engine task that has no config yet. */
    @Test
    public void orphanCleanupKeepsATaskWithNoConfig() throws Exception {
        DownloadManager engine = DownloadTaskManager.getDownloadManager();
        // The task is started straight on the engine with a one-entry start series, and its
        // contentId is read from the first StartSeriesResults entry.
        String contentId = new JSONObject(engine.startDownload("{\"StartSeries\":[{\"StartPara\":{\"DownloadUrl\":\""
                + server.baseUrl() + "/media/none.mp4\"}}]}")).getJSONArray("StartSeriesResults").getJSONObject(0)
                .getJSONObject("TaskResult").getString("contentId");
        try {
            DownloadTaskManager.removeOrphanedTasks();
            assertTrue(engine.getTaskList().contains(contentId));
        } finally {
            // The task is deleted whatever the assert gives, so it does not outlive the test.
            engine.deleteDownload(contentId);
        }
    }
}
