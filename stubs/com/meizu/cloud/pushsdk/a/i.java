// Stand-in for the Meizu push SDK's debug logger (com.meizu.cloud.pushsdk.a.i), which no registry
// serves: it keeps the lines it is given, echoes them to the Android log in debug mode, and writes
// them to log.txt in its log directory when flushed.
package com.meizu.cloud.pushsdk.a;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class i {
  private static final i instance = new i();

  /** Set once the SDK has set the logger up. */
  public boolean a;
  private boolean debug;
  private String directory;
  private final List<String> lines = new ArrayList<String>();

  public static i a() {
    return instance;
  }

  public void b(boolean debug) {
    this.debug = debug;
  }

  public synchronized void a(String directory) {
    this.directory = directory;
  }

  /**
   * Writes the lines kept so far to the log file; true does it on a background thread.
   */
  public void a(boolean background) {
    final String dir;
    final List<String> kept;
    synchronized (this) {
      dir = directory;
      kept = new ArrayList<String>(lines);
      lines.clear();
    }
    if (dir == null || kept.isEmpty()) {
      return;
    }
    Runnable write = () -> {
      File file = new File(dir, "log.txt");
      file.getParentFile().mkdirs();
      try (Writer out = new FileWriter(file, true)) {
        for (String line : kept) {
          out.write(line + "\n");
        }
      } catch (IOException e) {
        Log.w("PushSdk", "log file not written: " + file, e);
      }
    };
    if (background) {
      new Thread(write, "PushSdkLog").start();
    } else {
      write.run();
    }
  }

  /** Debug line. */
  public void a(String tag, String message) {
    keep(Log.DEBUG, "D", tag, message);
  }

  /** Info line. */
  public void b(String tag, String message) {
    keep(Log.INFO, "I", tag, message);
  }

  /** Error line. */
  public void c(String tag, String message) {
    keep(Log.ERROR, "E", tag, message);
  }

  private synchronized void keep(int priority, String level, String tag, String message) {
    if (debug) {
      Log.println(priority, tag, message);
    }
    lines.add(System.currentTimeMillis() + " " + level + "/" + tag + ": " + message);
  }
}
