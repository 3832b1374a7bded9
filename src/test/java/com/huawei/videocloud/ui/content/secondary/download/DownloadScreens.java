/*
 * Drives the app under Robolectric the way a user would to reach a download. startAndSignIn points
 * the app's sign-in address at the given content server, launches the splash screen and then signs
 * a fixed user in. openDetail and its variants go from the black screen to the detail, and
 * downloadMovie and tapDownload press the buttons. contentIdOf, downloaded and state read the task
 * table and the download engine, and nearly every step ends in waitFor, which advances the main
 * looper and polls, so callers see results only after the app's asynchronous work has run. The
 * task table, the download manager and the local broadcast manager are process-wide singletons
 * shared by all tests, so endApp must follow any test that downloads.
 */
package com.huawei.videocloud.ui.content.secondary.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.mine.StdListener;
import com.elrotec.plugable.api.usermgr.ServiceUserMgrImpl;
import com.huawei.android.mobilink.R;
import com.huawei.download.DownloadParameter;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodBlackActivity;
import com.huawei.videocloud.ui.content.secondary.vod.PhoneVodDetailActivity;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.main.SplashScreenActivity;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.content.ContentServer;

/**
 * What the download tests share: the app started from its launcher against the content stand-in
 * with a user signed in, a detail opened as a poster tap opens it, a media server that sends half
 * a file and then waits (a download that stays in progress), and waiting for the servers and the
 * downloader.
 */
public final class DownloadScreens {
    public static final String USER = "5550100001";
    public static final String PASSWORD = "standin123";

    private DownloadScreens() {
    }

    /**
     * Launches the app, lets its own sign-in (the last user or a guest) finish, then signs the user
     * in at the user manager, as the login screen does.
     */
    public static void startAndSignIn(ContentServer server) {
        // Cleared first, so the app launched below gets a new local broadcast manager instead of
        // one still holding an earlier test's receivers.
        forgetLocalReceivers();
        // the sign-in address setting, pointed at the stand-in
        RuntimeEnvironment.getApplication().getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", server.epgUrl() + "Login").commit();
        // commit() writes synchronously, so the address is stored before the splash screen starts.
        // The splash runs the app's own sign-in, and the wait for it to finish keeps that sign-in
        // from running at the same time as the one below.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(splash::isFinishing);
        // Set only in onSuccess, so it also serves as the completion flag for the final wait.
        final AtomicReference<Map<String, String>> signedIn = new AtomicReference<>();
        ServiceUserMgrImpl userMgr = (ServiceUserMgrImpl) Framework.getInstance().findService("usermgr.IServiceUserMgr");
        userMgr.login(USER, PASSWORD, new StdListener() {
            @Override
            public void onSuccess(Map<String, String> parameters) {
                // The parameters go into LoginConfig before the flag is set, so when the wait
                // returns the rest of the app already sees the signed-in session.
                LoginConfig.getInstance().setLoginParameter(parameters);
                signedIn.set(parameters);
            }

            // onFailure leaves the reference null, so a refused login makes the final wait fail
            // with an AssertionError after about 15 seconds.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
        waitFor(() -> signedIn.get() != null);
    }

    /** Opens the detail of vodId through the black screen and waits for the player's right check. */
    public static PhoneVodDetailActivity openDetail(String vodId) {
        Intent intent = VodUtil.getInstance().getToVodDetailIntent(RuntimeEnvironment.getApplication(), vodId,
                AdjustEventValue.PLAY_FROM_CATEGORY);
        Activity black = Robolectric.buildActivity(PhoneVodBlackActivity.class, intent).setup().get();
        // The black screen only asks for the detail to start, and Robolectric does not launch it.
        // The detail is therefore built from the intent the black screen queued.
        PhoneVodDetailActivity detail = Robolectric.buildActivity(PhoneVodDetailActivity.class,
                shadowOf(black).getNextStartedActivity()).setup().get();
        PlayerMultipleView player = (PlayerMultipleView) detail.findViewById(R.id.player_mul_view);
        // Either outcome of the player's check ends the wait: purchased, or the pay prompt shown.
        waitFor(() -> player.purchased || player.isPayVideoVisible());
        return detail;
    }

    /** Opens a detail whose download button the right check turns on. */
    public static PhoneVodDetailActivity openDownloadableDetail(String vodId) {
        PhoneVodDetailActivity detail = openDetail(vodId);
        // The button's alpha reaching 1 is taken as the check having turned it on.
        waitFor(() -> detail.findViewById(R.id.activity_vod_detail_iv_download).getAlpha() == 1f);
        return detail;
    }

    /**
     * Taps the detail's download button until it answers: the button takes no tap within 800 ms
     * of another, nor the first one the app sees.
     */
    public static void tapDownload(PhoneVodDetailActivity detail, Callable<Boolean> answered) {
        try {
            // At most four taps. The loop stops as soon as the answer shows, so no extra tap
            // reaches a screen that has already answered.
            for (int i = 0; i < 4 && !answered.call(); i++) {
                detail.findViewById(R.id.activity_vod_detail_iv_download).performClick();
                if (!answered.call()) {
                    // 900 ms is past the 800 ms window, so the next tap counts. With four
                    // unanswered taps this sleeps about 3.6 s in all, then returns without
                    // failing.
                    Thread.sleep(900);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps download on a movie's detail and download in the panel that opens. */
    public static void downloadMovie(PhoneVodDetailActivity detail) {
        View panel = detail.findViewById(R.id.downloadmovie_view);
        tapDownload(detail, () -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.tv_download).performClick();
    }

    /** The next screen of that class that the activity starts, once it has started it. */
    public static Intent started(Activity activity, Class<? extends Activity> screen) {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            // Each call removes one intent from the activity's started queue. Intents for other
            // screens seen here are dropped and cannot be read again.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }

    /** The engine's content id of the VOD's download, once the download has been queued. */
    public static String contentIdOf(String vodId) {
        // The content id appears only after the download tap has been handled, so the lookup is
        // polled until non-null and then repeated to return it.
        waitFor(() -> TaskDbHelper.getInstance(RuntimeEnvironment.getApplication()).getContentIdByVodId(vodId) != null);
        return TaskDbHelper.getInstance(RuntimeEnvironment.getApplication()).getContentIdByVodId(vodId);
    }

    /** Waits until the engine has the VOD's file whole, and returns its content id. */
    public static String downloaded(String vodId) {
        String contentId = contentIdOf(vodId);
        // A download that never reaches "3" makes this time out.
        waitFor(() -> "3".equals(state(contentId)));
        return contentId;
    }

    /**
     * Ends the app of a test: the app's singletons (task table, downloader, local broadcasts) outlive
     * it, so its downloads are deleted as the manager's delete does, and its local receivers go.
     */
    public static void endApp() {
        deleteDownloads();
        forgetLocalReceivers();
    }

    /** A fresh process has no local receivers left from the app of an earlier test. */
    private static void forgetLocalReceivers() {
        try {
            // The support library keeps its singleton in the static field mInstance. Nulling it
            // makes the next getInstance build a manager with no receivers, and the null first
            // argument to set is allowed because the field is static.
            Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            localBroadcasts.setAccessible(true);
            localBroadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void deleteDownloads() {
        TaskDbHelper tasks = TaskDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Engine tasks are deleted first, then the task rows that name them.
        for (String contentId : tasks.getAllContentIds()) {
            DownloadTaskManager.getDownloadManager().deleteDownload(String.valueOf(contentId));
        }
        for (List<String> vodIds : Arrays.asList(tasks.getUndownloadedVodIds(), tasks.getDownloadedVodIds())) {
            // Either list may come back null, which is read as empty.
            for (String vodId : vodIds == null ? new ArrayList<String>() : vodIds) {
                tasks.deleteTask(vodId);
            }
        }
    }

    /**
     * The engine's state for the content id, as a string; the tests compare it with "0", "1" and
     * "3".
     */
    public static String state(String contentId) {
        return DownloadTaskManager.getDownloadManager().getOption(DownloadParameter.EOP_DOWNLOAD_STATE, contentId);
    }

    /** Makes the picture's surface, as the platform does once the player shows it. */
    public static void surfaceCreated(SurfaceView surface) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        // The callbacks are copied first, so one that adds or removes callbacks inside
        // surfaceCreated cannot break the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** Runs the main looper, its clock going as time does, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            // 750 rounds of 20 ms looper time plus 20 ms real sleep give about 15 s of each before
            // the timeout.
            for (int i = 0; i < 750; i++) {
                // Idled before the first check, so even a condition already true costs one 20 ms
                // advance of the main clock.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                // Idling runs only main-thread work. The real sleep gives background threads, such
                // as network calls and the download engine, time to progress.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Media of SIZE bytes that sends its first half and then waits until stopped, on a free
     * localhost port: a download of it stays in progress at 50 %.
     */
    public static final class HalfServer implements AutoCloseable {
        /**
         * Declared length; only SIZE / 2, 50000 bytes, is ever sent, so a reader stops at 50 %.
         */
        public static final int SIZE = 100000;
        private final ServerSocket socket;
        /**
         * Accepted connections, left open so each download stalls. Guarded by its own monitor
         * because the accept thread adds to it while close reads it.
         */
        private final List<Socket> open = new ArrayList<>();

        public HalfServer() throws Exception {
            // Port 0 lets the system pick a free port, read back with getLocalPort. The backlog is
            // 50 and it listens on loopback only.
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            // One thread serves connections one after another; each gets the same reply and stays
            // open while the loop accepts the next. Any exception, including accept failing after
            // close, ends the loop quietly.
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = socket.accept();
                        synchronized (open) {
                            open.add(client);
                        }
                        InputStream in = client.getInputStream();
                        // the request ends with an empty line
                        for (int last = 0, c; (c = in.read()) >= 0 && !(last == '\n' && c == '\r'); ) {
                            // last keeps the previous character other than '\r'. At the end of
                            // "Host: x\r\n\r\n" it is '\n' when the second '\r' arrives, so the
                            // loop stops with that final '\n' unread.
                            last = c == '\r' ? last : c;
                        }
                        OutputStream out = client.getOutputStream();
                        // The header promises SIZE bytes, so the client keeps waiting for the
                        // second half after the zeros arrive.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + SIZE + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                        out.write(new byte[SIZE / 2]);
                        out.flush();
                    }
                } catch (Exception e) {
                    // closed
                }
            });
            // A daemon thread cannot keep the JVM alive if close is never called.
            accept.setDaemon(true);
            accept.start();
        }

        /** Has the content server hand out this server's media as the download URLs. */
        public void serveDownloadsOf(ContentServer server) {
            // Every GetDownloadUrl request gets retcode 0 and a URL on this port named after the
            // request's mediaId. The media server ignores the path and answers every request the
            // same way.
            server.handle("GetDownloadUrl", r -> "<GetDownloadUrlResp><retcode>0</retcode><downloadurl>http://127.0.0.1:"
                    + socket.getLocalPort() + "/media/" + r.text("mediaId") + ".mp4</downloadurl></GetDownloadUrlResp>");
        }

        @Override
        public void close() throws Exception {
            // The listening socket goes first so no client is accepted while the open ones close.
            // Closing those ends the downloader's pending reads.
            socket.close();
            synchronized (open) {
                for (Socket client : open) {
                    client.close();
                }
            }
        }
    }
}
