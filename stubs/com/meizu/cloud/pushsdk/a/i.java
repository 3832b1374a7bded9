// Stand-in for Meizu push's debug logger: a() is the instance, field a whether it is set up, b(debug)
// turns debug output on, a(path) sets the log folder, a(flush) flushes; lines go to logcat and, while
// debug is on, to pushsdk.log in that folder.
package com.meizu.cloud.pushsdk.a;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class i {
    private static final i instance = new i();

    public boolean a;
    private boolean debug;
    private String path;

    public static i a() {
        return instance;
    }

    public void b(boolean debug) {
        this.debug = debug;
    }

    public void a(String path) {
        this.path = path;
    }

    public void a(boolean flush) {
    }

    /** debug */
    public void a(String tag, String message) {
        write("D", tag, message);
        Log.d(tag, message);
    }

    /** info */
    public void b(String tag, String message) {
        write("I", tag, message);
        Log.i(tag, message);
    }

    /** error */
    public void c(String tag, String message) {
        write("E", tag, message);
        Log.e(tag, message);
    }

    private synchronized void write(String level, String tag, String message) {
        if (!debug || path == null) {
            return;
        }
        File folder = new File(path);
        folder.mkdirs();
        try (FileWriter writer = new FileWriter(new File(folder, "pushsdk.log"), true)) {
            writer.write(level + " " + tag + " " + message + "\n");
        } catch (IOException e) {
            Log.e("pushsdk", "write log", e);
        }
    }
}
