/*
 * Starts the app as a user would see it and saves every screen it shows as an image. A push
 * backend runs for the class and a ContentServer for the run, with the sign-in setting pointed at
 * the server. The loop begins with the launcher intent, builds each activity, lets it settle,
 * draws its decor view to a PNG, and follows the next intent the app started until none is left.
 * settle pumps the main looper and passes the app's started services to PushTestHost with the
 * shared SERVICES map, so each service is made only once.
 */
package com.huawei.videocloud.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.huawei.lark.push.sdk.PushTestHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.content.ContentServer;
import standin.push.PushBackend;

/**
 * The start command (README, "Start"); not a test, so `mvn test` leaves it out. It starts the
 * stand-in servers, launches the app from its manifest's launcher as Android does, follows each
 * screen it opens into the main screen, and saves a PNG of each screen shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static PushBackend push;
    /** the services the app has started, each made once, as Android keeps them */
    private static final Map<Class<?>, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    /** Before the app: its push settings point at the push backend as it starts. */
    @BeforeClass
    public static void startPushBackend() throws Exception {
        push = PushBackend.start();
    }

    @AfterClass
    public static void stopPushBackend() {
        push.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The push backend's certificate goes into the app before any screen is built.
        push.installCertificate(app);
        ContentServer content = ContentServer.start();
        // the sign-in address setting, pointed at the content stand-in
        app.getSharedPreferences("config_center", Context.MODE_PRIVATE).edit()
                .putString("cfg_epg_server_login_url", content.epgUrl() + "Login").commit();
        // The output directory comes from the start.screens system property and defaults to
        // target/start-screens; mkdirs returning false for an existing directory is harmless.
        File dir = new File(System.getProperty("start.screens", "target/start-screens")).getAbsoluteFile();
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int shown = 0;
        // Ends when the last screen built started no other screen, so getNextStartedActivity
        // returned null.
        while (intent != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            // Files are numbered from 1 in the order the screens were shown; for example, a third
            // screen of class Foo is saved as 3-Foo.png.
            File png = new File(dir, ++shown + "-" + screen.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + shown + ": " + screen.getName() + " -> " + png);
            // Only the oldest unread started intent is followed on each pass.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("The screens are in " + dir);
        content.stop();
    }

    /**
     * Lets the app's requests to the stand-in servers come back and their answers be shown, and
     * runs the services the app starts.
     */
    private static void settle() throws InterruptedException {
        // 50 passes of 100 ms looper time plus 100 ms of sleep give each screen about 5 s of both
        // clock time and real time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PushTestHost.runStartedServices(RuntimeEnvironment.getApplication(), SERVICES);
            Thread.sleep(100);
        }
    }

    private static void save(View root, File png) throws Exception {
        // The size comes from the laid-out decor view; a width or height of 0 makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
