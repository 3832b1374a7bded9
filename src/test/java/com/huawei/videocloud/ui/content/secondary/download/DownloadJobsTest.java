/*
 * Download tests against ContentServer, each starting from a fresh server and a signed-in app and
 * ending the app before the server stops. They go through the DownloadScreens helpers to open a
 * title's detail, tap download, and find the file that the downloaded helper returns for a title
 * id. They then check the downloader's state, the task database, the download manager's rows and
 * the player. HalfServer serves files only partway, so a download can be caught in progress.
 */
package com.huawei.videocloud.ui.content.secondary.download;

import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.contentIdOf;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.downloadMovie;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.downloaded;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.openDetail;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.openDownloadableDetail;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.startAndSignIn;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.started;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.state;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.surfaceCreated;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.tapDownload;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.download.DownloadManager;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.HalfServer;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.content.secondary.vod.VodDownloadEpisodeActivity;
import com.huawei.videocloud.ui.player.activity.PlayerFullActivity;
import com.huawei.videocloud.ui.player.bean.Playable;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;
import com.huawei.videocloud.util.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;

import standin.content.ContentServer;

/**
 * Downloads from the detail and the episode screen, the download manager, and offline play,
 * against the content stand-in and the downloader stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
        startAndSignIn(server);
    }

    @After
    public void stopServer() {
        DownloadScreens.endApp();
        server.stop();
    }

    /**
     * Builds the manager and waits for a first row. Callers must already have a download, or the
     * wait never ends.
     */
    private static DownloadActivity openManager() {
        DownloadActivity manager = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ListView list = (ListView) manager.findViewById(R.id.downloaded_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return manager;
    }

    /**
     * The adapter's getView is called with no view to reuse, so each call returns a newly bound
     * row that reflects the state at that moment. That is why tests fetch the row again after
     * every click.
     */
    private static View row(DownloadActivity manager, int position) {
        ListView list = (ListView) manager.findViewById(R.id.downloaded_list);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** J29: a movie downloads from its detail into the app's storage. */
    @Test
    public void downloadsAMovieFromItsDetail() {
        downloadMovie(openDownloadableDetail("101"));
        File file = new File(downloaded("101"));
        assertEquals(256 * 1024, file.length());
        // The downloaded file must sit under the app's external storage path.
        assertTrue(file.getPath(), file.getPath().startsWith(StorageUtil.externalStoragePath));
    }

    /** J29: two episodes picked on the episode screen both download. */
    @Test
    public void downloadsTwoEpisodesFromTheEpisodeScreen() {
        PhoneVodDetailActivity detail = openDownloadableDetail("200");
        // The empty loop drains the starts queued earlier, so the peek below sees only what the
        // download tap starts.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // screens the detail started before
        }
        // Tapping repeats until the tap queues an activity start.
        tapDownload(detail, () -> shadowOf(detail).peekNextStartedActivity() != null);
        VodDownloadEpisodeActivity episodes = Robolectric.buildActivity(VodDownloadEpisodeActivity.class,
                started(detail, VodDownloadEpisodeActivity.class)).setup().get();
        GridView grid = (GridView) episodes.findViewById(R.id.gv);
        // Grid positions 0 and 2 pick episodes 211 and 213; position 1 (212) stays unpicked, so
        // its task table has no content id.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        episodes.findViewById(R.id.download_num).performClick();
        assertEquals(256 * 1024, new File(downloaded("211")).length());
        assertEquals(256 * 1024, new File(downloaded("213")).length());
        assertNull(TaskDbHelper.getInstance(episodes).getContentIdByVodId("212"));
    }

    /** J29: an episode without a file to download is passed over, and the wait ends. */
    @Test
    public void episodeWithoutADownloadFileIsPassedOver() {
        PhoneVodDetailActivity detail = openDownloadableDetail("200");
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // screens the detail started before
        }
        tapDownload(detail, () -> shadowOf(detail).peekNextStartedActivity() != null);
        // The first episode's files are emptied after the tap but before the episode screen is
        // built, so that screen reads the emptied list.
        detail.episodeList.get(0).setMediaFiles(new ArrayList<VodMediaFile>());
        VodDownloadEpisodeActivity episodes = Robolectric.buildActivity(VodDownloadEpisodeActivity.class,
                started(detail, VodDownloadEpisodeActivity.class)).setup().get();
        ((GridView) episodes.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        episodes.findViewById(R.id.download_num).performClick();
        // The waiting dialog must be dismissed even though the picked episode had nothing to
        // download.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * J30: the manager shows a download in progress with its progress; a tap pauses it and
     * another resumes it; edit mode deletes it with its file; the storage bar shows the space.
     */
    @Test
    public void managerShowsProgressPausesResumesAndDeletes() throws Exception {
        // try-with-resources closes HalfServer even when an assertion fails.
        try (HalfServer half = new HalfServer()) {
            half.serveDownloadsOf(server);
            downloadMovie(openDownloadableDetail("101"));
            String contentId = contentIdOf("101");
            // The downloader's downloaded-bytes count reaching SIZE / 2 means the transfer has
            // stalled at half, so the manager shows a download still in progress.
            waitFor(() -> DownloadManager.getDownloadParamsJson(contentId,
                    "{\"GetChunkOpts\":[\"DownloadedBytes\"]}").contains(":" + HalfServer.SIZE / 2));

            DownloadActivity manager = openManager();
            View folder = row(manager, 0);
            // The progress text and the progress bar must both show 49.
            assertEquals("49%", text(folder, R.id.downloading_progress_tv));
            assertEquals(49, ((ProgressBar) folder.findViewById(R.id.download_progress_pb)).getProgress());
            String storage = text(manager.findViewById(R.id.storage_view), R.id.storage_tv);
            assertTrue(storage, storage.startsWith(manager.getString(R.string.m_download_used_space)));

            // The first click goes to the folder row; row 0 is then fetched again, and clicking it
            // pauses the task, so the downloader's state becomes "1". The next click resumes it,
            // and the state returns to "0".
            folder.performClick();
            row(manager, 0).performClick();
            assertEquals("1", state(contentId));
            assertEquals(manager.getString(R.string.m_download_paused), text(row(manager, 0), R.id.downloading_state_tv));
            row(manager, 0).performClick();
            waitFor(() -> "0".equals(state(contentId)));

            // Back leaves the folder, the title's end button enters edit mode, and a row click
            // selects the task; the delete label then counts one selection.
            manager.findViewById(R.id.common_back_layout).performClick();
            manager.findViewById(R.id.common_title_end_tv).performClick();
            row(manager, 0).performClick();
            TextView delete = (TextView) manager.findViewById(R.id.col_delete);
            waitFor(() -> delete.getText().toString().contains("1"));
            delete.performClick();
            // An empty state means the downloader no longer knows the content id.
            waitFor(() -> "".equals(state(contentId)));
            // The content id doubles as the file path, so the file must be gone too.
            assertFalse(new File(contentId).exists());
            assertNull(TaskDbHelper.getInstance(manager).getContentIdByVodId("101"));
        }
    }

    /** J31: a finished download plays from its file through the player. */
    @Test
    public void playsAFinishedDownloadOffline() {
        downloadMovie(openDownloadableDetail("101"));
        // The path that downloaded returns is the content id that the offline URL is built from.
        String contentId = downloaded("101");
        DownloadActivity manager = openManager();
        assertEquals("Storm Over the Harbour", text(row(manager, 0), R.id.vod_name));
        row(manager, 0).performClick();
        Intent intent = started(manager, PlayerFullActivity.class);
        Playable playable = intent.getParcelableExtra("Playable");
        assertEquals("offline://" + contentId, playable.url);
        PlayerFullActivity player = Robolectric.buildActivity(PlayerFullActivity.class, intent).setup().get();
        PlayerMultipleView view = (PlayerMultipleView) player.findViewById(R.id.player_full_mul_view);
        // The surface callback is driven only once the player core exists, since before that there
        // is no player for it to reach.
        waitFor(() -> view.control.mainPlayer.playerCore != null);
        // surfaceCreated runs the surface callback by hand, because the view's surface is never
        // created on its own here.
        surfaceCreated(view.surfaceView);
        waitFor(view.control.mainPlayer::isPlaying);
        assertFalse(view.control.hasError);
    }

    /**
     * A title that is not bought keeps its download button off behind the pay prompt; bought, it
     * turns on, while a bought title whose file may not be downloaded keeps it off.
     */
    @Test
    public void refusesTitlesNotBoughtOrNotForDownload() {
        View notBought = openDetail("102").findViewById(R.id.activity_vod_detail_iv_download);
        assertFalse(notBought.isEnabled());

        // Subscribing the user to "p-month" makes title 102 bought on the next detail opened.
        server.subscribe(DownloadScreens.USER, "p-month");
        View bought = openDownloadableDetail("102").findViewById(R.id.activity_vod_detail_iv_download);
        assertTrue(bought.isEnabled());
        PhoneVodDetailActivity notForDownload = openDetail("103");
        assertTrue(((PlayerMultipleView) notForDownload.findViewById(R.id.player_mul_view)).purchased);
        View button = notForDownload.findViewById(R.id.activity_vod_detail_iv_download);
        // The half alpha is set asynchronously, so the test waits for it before checking that the
        // button is disabled.
        waitFor(() -> button.getAlpha() == 0.5f);
        assertFalse(button.isEnabled());
    }

    /** A full storage shows in the manager as no space left and a full bar. */
    @Test
    public void fullStorageIsReported() {
        // The stats give 1000 blocks with none free and none available at the app's storage path.
        ShadowStatFs.registerStats(StorageUtil.externalStoragePath, 1000, 0, 0);
        DownloadActivity manager = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        View storage = manager.findViewById(R.id.storage_view);
        assertEquals(View.VISIBLE, storage.getVisibility());
        assertTrue(text(storage, R.id.storage_tv).startsWith(manager.getString(R.string.m_download_used_space) + "0 B/"));
        assertEquals(100, ((ProgressBar) storage.findViewById(R.id.progress)).getProgress());
    }
}
