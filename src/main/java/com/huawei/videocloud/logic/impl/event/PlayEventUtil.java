/*
 * Stores the source, title name and category of the latest jump to VipActivity in singleton
 * fields, and reads them back when that page reports an order result to the stats. Every public
 * entry point funnels into open, which stores the tag first and then starts the page. The tag
 * therefore belongs to whichever jump came last. reportOrder builds a PackagePurchaseEvent from
 * the stored tag, the user type and, on failure, the result code.
 */
package com.huawei.videocloud.logic.impl.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elrotec.framework.plugable.Logger;
import com.huawei.videocloud.buypoints.BuypointUtil;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.component.stat.events.PackagePurchaseEvent;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;

/**
 * Opens the VIP (order) page and tags it with where the user came from: "play" from a title, with
 * the title's name and category ("movie", "series" or "playlet"), or "other" from the top bar, the
 * my page, a banner or a points task. An order made on the page goes to the stats with that tag.
 */
public final class PlayEventUtil {
    private static final String TAG = "PlayEventUtil";

    private static final PlayEventUtil INSTANCE = new PlayEventUtil();

    /**
     * The fields start empty and each jump overwrites them rather than merging; jumps without a
     * title store an empty name and category.
     */
    private String source = "";

    private String contentName = "";

    private String category = "";

    private PlayEventUtil() {
    }

    public static PlayEventUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the tag of an earlier jump.
     */
    public static void init() {
        INSTANCE.tag("", "", "");
    }

    /**
     * Opens the VIP page from a place that shows no title.
     */
    public static void report(String source) {
        open(null, source, "", "");
    }

    /**
     * Same as {@link #report(String)}.
     */
    public static void jumpToVip(String source) {
        open(null, source, "", "");
    }

    /**
     * Opens the VIP page from a title.
     */
    public static void startOrder(Context context, String source, String contentName, String category) {
        open(context, source, contentName, category);
    }

    /**
     * Same as {@link #startOrder(Context, String, String, String)}.
     */
    public static void sendPlayEvent(Context context, String source, String contentName, String category) {
        open(context, source, contentName, category);
    }

    /**
     * Starts the page from the given screen, or as a new task from the application when there is
     * none.
     */
    private static void open(Context context, String source, String contentName, String category) {
        Logger.d(TAG, "open the VIP page, source is " + source);
        INSTANCE.tag(source, contentName, category);
        // A null context falls back to the application context, which needs EnvironmentEx
        // registered. A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start the page from it.
        Context from = context == null ? EnvironmentEx.getApplicationContext() : context;
        Intent intent = new Intent(from, VipActivity.class);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    private void tag(String source, String contentName, String category) {
        this.source = source;
        this.contentName = contentName;
        this.category = category;
    }

    /**
     * Reports the answer to an order made on the VIP page ("0" bought, else the error code) with
     * the tag of the jump that opened it.
     */
    void reportOrder(String resultCode) {
        // Called by VipActivity's order receiver, which is why it is package-private. With
        // resultCode "0" the event carries only the user type, source, name and category. Any
        // other code, even null, is also set as the error code.
        PackagePurchaseEvent event = new PackagePurchaseEvent();
        event.setUserType(BuypointUtil.getUserType());
        event.setSource(source);
        event.setMovieName(contentName);
        event.setMovieType(category);
        if (!"0".equals(resultCode)) {
            event.setErrorCodes(resultCode);
        }
        StatManager.getInstance().sendEvent(event);
    }
}
