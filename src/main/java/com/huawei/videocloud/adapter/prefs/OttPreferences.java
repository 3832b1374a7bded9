/*
 * Wraps one private SharedPreferences file named OTT_IPTV behind static getters and setters, all
 * backed by a single instance built when the class loads. SessionService must therefore already
 * hold an app context before any method here is first called. Each put writes one key and commits
 * it synchronously.
 */
package com.huawei.videocloud.adapter.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.huawei.videocloud.adapter.cache.SessionService;

public final class OttPreferences {

  private static final OttPreferences instance =
      new OttPreferences();

  private SharedPreferences prefs = null;

  
  private OttPreferences() {
	  prefs = SessionService.getAppContext().getSharedPreferences("OTT_IPTV",
			  Context.MODE_PRIVATE);
  }

  public static String getString(String key, String defValue) {
    return instance.prefs.getString(key, defValue);
  }

  public static int getInt(String key, int defValue) {
    return instance.prefs.getInt(key, defValue);
  }

  /**
   * A key that was never stored reads as false.
   */
  public static boolean getBoolean(String key) {
    return instance.prefs.getBoolean(key, false);
  }

  public static void putString(String key, String value) {
    Editor edit = instance.prefs.edit();
    edit.putString(key, value);
    // commit blocks until the value is written, so a read right after this sees it.
    edit.commit();
  }

  public static void putInt(String key, int value) {
    Editor edit = instance.prefs.edit();
    edit.putInt(key, value);
    edit.commit();
  }

  public static void putBoolean(String key, boolean value) {
    Editor edit = instance.prefs.edit();
    edit.putBoolean(key, value);
    edit.commit();
  }

}
