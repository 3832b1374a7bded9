package com.huawei.videocloud.ui.player;

import static com.huawei.videocloud.ui.player.PlayerScreens.openDetail;
import static com.huawei.videocloud.ui.player.PlayerScreens.startApp;
import static com.huawei.videocloud.ui.content.secondary.download.DownloadScreens.waitFor;
import static com.huawei.videocloud.ui.player.PlayerScreens.waitForPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.logic.impl.player.right.task.PlayUrlTask;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;
import com.huawei.videocloud.util.handler.ViewHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import standin.content.ContentServer;

/**
 * The play-right branches the player handles: a guest, a title with no file the player takes, and a
 * play address the platform refuses.
 * (A title not paid for is PlayerTest's J25.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRightTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Not logged in: free content plays, resuming where the local history left it. */
    @Test
    public void guestResumesFromLocalHistory() throws Exception {
        startApp(server, false);
        ContentValues row = new ContentValues();
        row.put("vodid", "101");
        row.put("contentid", "101");
        row.put("type", "0");
        row.put("position", "600000");
        row.put("duration", "5400000");
        row.put("time", "20240101120000");
        row.put("userid", HistoryDbHelper.currentUserId());
        HistoryDbHelper.getInstance(RuntimeEnvironment.getApplication()).db.insert("history", null, row);

        PhoneVodDetailActivity detail = openDetail("101").get();
        waitForPlaying(detail.multipleViewControl, detail.playerMultipleView.surfaceView);
        assertEquals(600 * 1000, detail.multipleViewControl.mainPlayer.playable.bookmark);
    }

    /** Signed in, the player's bookmark query fails (the detail's own found none): the episode plays from its start. */
    @Test
    public void seriesPlaysWhenItsBookmarkQueryFails() throws Exception {
        startApp(server, true);
        AtomicInteger queries = new AtomicInteger();
        server.handle("GetBookmark", r -> {
            if (queries.getAndIncrement() > 0) {
                throw new IllegalStateException("bookmarks unavailable");
            }
            return "<GetBookmarkResp><bookmarklist></bookmarklist></GetBookmarkResp>";
        });
        PhoneVodDetailActivity detail = openDetail("200").get();
        waitForPlaying(detail.multipleViewControl, detail.playerMultipleView.surfaceView);
        assertEquals(0, detail.multipleViewControl.mainPlayer.playable.bookmark);
    }

    /** A title with no file in a stream and codec the player takes: the play error comes, and no address is asked. */
    @Test
    public void aTitleWithNoPlayableFileGetsThePlayError() throws Exception {
        startApp(server, true);
        VodMediaFile file = new VodMediaFile();
        file.setId("5101");
        file.setFileFormat(2);
        file.setVideoCodec("VP9");
        Vod vod = new Vod();
        vod.setId("101");
        vod.setMediaFiles(Collections.singletonList(file));
        AtomicInteger answer = new AtomicInteger();
        new PlayUrlTask(RuntimeEnvironment.getApplication(), new ViewHandler() {
            @Override
            public void handleMessage(Message msg) {
                answer.set(msg.what);
            }
        }).requestPlayUrl(vod);
        waitFor(() -> answer.get() != 0);
        assertEquals(8001, answer.get());
    }

    /** The platform refuses the play address: the player shows the play error and does not start. */
    @Test
    public void refusedPlayAddressShowsThePlayError() throws Exception {
        server.handle("Play", r -> "<PlayResp><retcode>-1</retcode></PlayResp>");
        startApp(server, true);
        PhoneVodDetailActivity detail = openDetail("101").get();
        PlayerMultipleView view = detail.playerMultipleView;
        View error = view.findViewById(R.id.player_network_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(view.getContext().getString(R.string.m_window_player_view_play_error),
                ((TextView) error.findViewById(R.id.tv_remind)).getText().toString());
        assertNull(detail.multipleViewControl.mainPlayer.playerCore);
    }
}
