/*
 * Builds and drives one device for push tests. The constructor sets the brand, installed packages,
 * free storage and a launcher, then starts the backend and initializes the SDK with a listener
 * that records what reaches the app. Tests then go through call, which hands the SDK a collecting
 * callback and waits in runUntil. runUntil idles the main looper and runs newly started services
 * until a condition holds.
 */
package com.huawei.lark.push.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.huawei.lark.push.common.client.MessageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import standin.push.PushBackend;

/**
 * The device side of a push test: one app process with the push stand-ins, started as the app
 * does (init, setLogState, then startPush), with the main looper and the started services run
 * the way Android runs them. The SDK keeps process-wide singletons, so each test class runs in a
 * sandbox of its own (a distinct instrumentedPackages), like a fresh app process.
 */
public final class PushTestHost {
    static final String APP_ID = "mobilink_push";

    final Application app = RuntimeEnvironment.getApplication();
    final LarkPushManager push = LarkPushManager.getInstance();
    final PushBackend backend;
    /** pass-through contents and notification clicks that reached the app's listener */
    final List<String> passThrough = new CopyOnWriteArrayList<>();
    final List<Map<String, String>> clicks = new CopyOnWriteArrayList<>();
    /**
     * Shared by every runUntil call on this host, and its size also supplies the start id.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    /** A device of the brand; packages such as HMS Core or Play services are installed on it. */
    PushTestHost(String brand, String... installedPackages) throws Exception {
        // The brand, the packages and the storage are set before push.init runs, so whatever init
        // reads about the device is already in place.
        ShadowBuild.setBrand(brand);
        for (String name : installedPackages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // the SDK writes its log files only with 100 MB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        if (app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) == null) {
            // until the start's launcher activity is in the manifest: a notification opens it
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = app.getPackageName();
            launcher.activityInfo.name = "Launcher";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), launcher);
        }
        // The backend starts and its certificate is installed in the app before the SDK is
        // initialized.
        backend = PushBackend.start();
        backend.installCertificate(app);
        push.init(app);
        // init, setLogState and then the listener follow the app's start order, and startPush is
        // left to each test.
        push.setLogState(Log.INFO);
        push.setPushMessageListener(new MessageListener() {
            @Override
            public void onNotificationClicked(Map<String, String> map) {
                clicks.add(map);
            }

            @Override
            public void onReceivePassThroughMessage(String content) {
                passThrough.add(content);
            }
        });
    }

    Map<String, String> startPush() {
        return call(callback -> push.startPush(callback));
    }

    /** Runs a call of the SDK that answers through a callback, and returns its answer. */
    Map<String, String> call(java.util.function.Consumer<com.huawei.lark.push.common.client.Callback<Map<String, String>>> sdkCall) {
        // The callback appends to a thread-safe list, so an answer from another thread is seen.
        // Only the first answer is returned.
        List<Map<String, String>> results = new CopyOnWriteArrayList<>();
        sdkCall.accept(results::add);
        runUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    /** Runs the main looper and the started services until the condition holds (at most 20 s). */
    void runUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, 20000 ms after entry. A condition that is already true
        // returns after one final idle with no wait.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round idles the main looper, starts the services queued since the last round,
            // then sleeps 20 ms so background threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices(app, services);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs tasks posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the services that the app has started since the last call, as Android runs them. */
    public static void runStartedServices(Application app, Map<Class<?>, ServiceController<? extends Service>> services) {
        // getNextStartedService takes each recorded start intent once, so no intent is run twice.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            startService(app, services, intent);
        }
    }

    @SuppressWarnings("unchecked")
    private static void startService(Application app, Map<Class<?>, ServiceController<? extends Service>> services,
            Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        // An intent that resolves to no declared service is dropped silently.
        if (info == null) {
            return;
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
            ServiceController<? extends Service> controller = services.get(type);
            // The first intent for a class builds and creates the service. Later intents reuse the
            // same controller, so one running instance receives every start.
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                services.put(type, controller);
            }
            // The start id is the number of service classes seen so far, not a count of starts.
            controller.withIntent(intent).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    String deviceId() {
        // Reads the id the SDK computes itself, which tests join to APP_ID to key the backend's
        // maps.
        return com.huawei.lark.push.logging.DeviceUtils.getDeviceId();
    }

    void stop() {
        // Only the backend is stopped, and nothing in the SDK is reset here.
        backend.stop();
    }
}
