package com.huawei.lark.push.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "push.process.logs")
public class LogUploadTest {
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private PushTestHost host;

    @Before
    public void startDevice() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        host = new PushTestHost("OnePlus");
    }

    @After
    public void stopDevice() {
        host.stop();
    }

    @Test
    public void crashesStillReachThePreviousHandlerAndTodaysLogsAreListedAndUploaded() throws Exception {
        // init put the SDK's crash handler in front of the app's (the push service, which inits the
        // logger again in its own process, is not started yet)
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        assertEquals("crash", crashes.get(0).getMessage());
        assertTrue(ShadowLog.getLogsForTag("LarkPush").stream().anyMatch(item -> item.msg.contains("LarkLogCrashHandler")));

        assertEquals("1008", host.call(callback -> host.push.uploadLogFile("20180702", callback)).get("code"));
        assertEquals("200", host.startPush().get("code"));
        assertEquals("200", host.call(callback -> host.push.bindAccount("alice", "cookie-1", callback)).get("code"));

        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        host.runUntil(() -> host.push.getLocalLogList().contains(today));
        // the upload leaves out the log files started in its own second, which it takes for the current one
        Thread.sleep(1100);
        assertEquals("200", host.call(callback -> host.push.uploadLogFile(today, callback)).get("code"));
        String log = host.backend.logs.values().iterator().next();
        assertTrue(log, log.contains("env:dev") && log.contains("PushManager的版本信息"));

        // two uploads asked for at once: each answers its own caller
        List<Map<String, String>> earlier = new CopyOnWriteArrayList<>();
        List<Map<String, String>> later = new CopyOnWriteArrayList<>();
        host.push.uploadLogFile("20180702", earlier::add);
        host.push.uploadLogFile(today, later::add);
        host.runUntil(() -> earlier.size() == 1 && later.size() == 1);
    }
}
