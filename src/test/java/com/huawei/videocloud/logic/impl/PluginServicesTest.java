/*
 * Base class for tests that need the plug-in services running against a ContentServer. Before each
 * test it registers the app context and starts the server, then starts the services and the config
 * loading in the launcher's order, and points the sign-in URL at the server. Subclasses find
 * services by name, sign in, and use await and awaitUntil to wait on the main looper for
 * asynchronous answers.
 */
package com.huawei.videocloud.logic.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.mine.StdListener;
import com.elrotec.plugable.api.usermgr.ServiceUserMgrImpl;
import com.huawei.videocloud.framework.component.startup.impl.LoadConfigStartUp;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.content.ContentServer;

/**
 * Starts the content-platform stand-in and the plug-in services as the launcher does
 * (ServicesStartUp, then LoadConfigStartUp), with the sign-in address set to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until App compiles
public abstract class PluginServicesTest {
    /**
     * Credentials for signIn.
     */
    protected static final String USER = "5550100001";
    protected static final String PASSWORD = "standin123";

    protected ContentServer server;

    @Before
    public void startServices() throws Exception {
        EnvironmentEx.registAppContext(RuntimeEnvironment.getApplication());
        server = ContentServer.start();
        ServicesStartUp.getInstance().startUp();
        LoadConfigStartUp.getInstance().startUp();
        // Set after LoadConfigStartUp, so the config centre exists to hold the value.
        ConfigCenterWrapper.getInstance().set("cfg_epg_server_login_url", server.epgUrl() + "Login");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The cast is unchecked: the caller's target type picks T, and a wrong type fails with a
     * ClassCastException at the caller's assignment.
     */
    protected static <T> T service(String name) {
        @SuppressWarnings("unchecked")
        T service = (T) Framework.getInstance().findService(name);
        return service;
    }

    /** Signs in at the user manager; the answer: the login parameters, or the error code. */
    protected static Object signIn(String user, String password) throws Exception {
        // Null means no answer yet; whichever callback runs fills it.
        final AtomicReference<Object> answer = new AtomicReference<>();
        ServiceUserMgrImpl userMgr = service("usermgr.IServiceUserMgr");
        // A success with a null map would leave the answer null, so the wait would end in the
        // failed assertion.
        userMgr.login(user, password, new StdListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                answer.set(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                answer.set(errorCode);
            }
        });
        return await(answer);
    }

    /** Runs the main looper, where the services answer, until the answer has come. */
    protected static <T> T await(AtomicReference<T> answer) throws Exception {
        awaitUntil(() -> answer.get() != null);
        return answer.get();
    }

    /** Runs the main looper until the condition holds. */
    protected static void awaitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds. Idling the main looper runs the callbacks posted there, and
        // the short sleep gives work on other threads time to progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The condition is checked once more, so an answer that came during the last sleep still
        // passes.
        assertTrue("no answer from the service", condition.call());
    }
}
