/*
 * Base for tests that run controllers against a local content server. Before each test it starts
 * the server, registers the context and loads configuration. It then opens a session and stores
 * the EPG URL and session cookie where the controllers read them. Subclasses start a request and
 * then call await, which pumps the main looper until a callback fills an AtomicReference. After
 * each test the looper is drained a while longer before the server stops.
 */
package com.huawei.videocloud.controller;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.component.startup.impl.LoadConfigStartUp;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.content.ContentServer;

/**
 * Starts the content-platform stand-in and points the session at it as login does (epg_url and
 * the session cookie), for tests that go through the controllers to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until App compiles
public abstract class ContentPlatformTest {

    protected ContentServer server;

    protected Application app;

    protected String sessionId;

    @Before
    public void pointTheSessionAtTheServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ContentServer.start();
        SessionService.setAppContext(app);
        EnvironmentEx.registAppContext(app);
        LoadConfigStartUp.getInstance().startUp();
        // The language is fixed to English so that texts checked by subclasses do not depend on
        // the device language.
        ConfigCenterWrapper.getInstance().set("cfg_app_system_lang", "en");
        sessionId = server.openSession("tester");
        SessionService.getInstance().setEpgUrl(server.epgUrl());
        // The session is stored in cookie form: "JSESSIONID=" followed by the id the server
        // issued.
        SessionService.getInstance().setSessionId("JSESSIONID=" + sessionId);
    }

    /** Lets the tasks finish on the main looper (onFinally comes after the answer), then stops the server. */
    @After
    public void stopServer() throws InterruptedException {
        // Twenty idle passes with 5 ms sleeps allow about 100 ms for late callbacks before the
        // server goes away.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        server.stop();
    }

    /** Runs the main looper, where the tasks answer, until the answer has come. */
    protected static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // The wait is bounded at 15 seconds; each pass runs the queued main-looper work and then
        // sleeps 5 ms so that background threads can answer.
        long end = System.currentTimeMillis() + 15000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A null after the deadline fails with this message instead of hanging. Callers that reuse
        // a reference must reset it to null first, or the old answer comes back at once.
        assertNotNull("no answer from the controller", answer.get());
        return answer.get();
    }
}
