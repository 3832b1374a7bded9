/*
 * Checks that a connectivity broadcast reporting no network pauses a running download. The app
 * signs in against a fresh content server, and a movie's download is pointed at a HalfServer so it
 * stays in progress. The active network is then removed and the broadcast sent to the manifest's
 * receiver.
 */
package com.huawei.videocloud.ui.content.secondary.download;

import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.contentIdOf;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.downloadMovie;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.openDownloadableDetail;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.startAndSignIn;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.state;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.HalfServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.content.ContentServer;

/**
 * The receiver the manifest registers for connectivity changes, with a download in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class PreDownloadReceiverTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
        startAndSignIn(server);
    }

    @After
    public void stopServer() {
        // endApp runs before the server stops. The task table, engine tasks and local receivers
        // live in process-wide singletons and would otherwise carry into the next test.
        DownloadScreens.endApp();
        server.stop();
    }

    /** J33: when the network goes, the downloads in progress pause. */
    @Test
    public void pausesDownloadsWhenTheNetworkGoes() throws Exception {
        try (HalfServer half = new HalfServer()) {
            half.serveDownloadsOf(server);
            downloadMovie(openDownloadableDetail("101"));
            String contentId = contentIdOf("101");
            // Waiting for "0" first makes sure the download is running before the network goes, so
            // the later change of state comes from the broadcast.
            waitFor(() -> "0".equals(state(contentId)));

            Context app = RuntimeEnvironment.getApplication();
            // With no active network info, a receiver that asks the ConnectivityManager sees the
            // device offline.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor(() -> "1".equals(state(contentId)));
            assertEquals("1", state(contentId));
        }
    }
}
