/*
 * Adapts the Paho client's logging callbacks to the shared prefixed logger under the tag "mqtt".
 * Each callback forwards to emit with a fixed level and whichever of class, method, message,
 * inserts and throwable it receives. emit flattens these into one line and picks error, warn or
 * info. The enabled check is delegated straight to the shared logger, so Paho's logging follows
 * that logger's switch.
 */
package com.huawei.lark.push.mqtt.logging;

import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;

import java.util.ResourceBundle;

import org.eclipse.paho.client.mqttv3.a.b;

/**
 * paho mqtt 日志打印
 */

public class PahoLogger implements b {
    /**
     * Every instance writes through the same holder singleton.
     */
    private Logger2 logger = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;
    private String tag = "mqtt";
    private ResourceBundle resourceBundle;

    @Override
    public final void a(ResourceBundle bundle, String fileName) {
        this.resourceBundle = bundle;
    }

    @Override
    public final void a(String id) {

    }

    @Override
    public final boolean a() {
        return logger.isEnabled();
    }

    @Override
    public final void a(String source, String tid, String msg, Object[] inserts) {
        // Level 1 is the only level below 2 passed anywhere, so this four-argument form is the one
        // callback logged as warn.
        emit(1, source, tid, msg, inserts, null);
    }

    @Override
    public final void a(String sourceClass, String sourceMethod, String msg) {
        emit(2, sourceClass, sourceMethod, msg, null, null);
    }

    /*level 小于 2 时按 warn 输出，其余按 info 输出*/
    private void emit(int level,
                      String sourceClass,
                      String sourceMethod,
                      String msg,
                      Object[] inserts,
                      Throwable thrown) {
        // Example: class "C", method "m", msg "x" and inserts {1, 2} produce "C
        // sourceMethod==m--msg==x--inserts=-1-2".
        String metaInfo =
                "sourceMethod==" + sourceMethod + "--msg==" + msg + "--inserts=" + getString(inserts);
        msg = sourceClass + "  " + metaInfo;

        // A throwable takes precedence over the level, so the five-argument callback logs as error
        // even though it passes level 5.
        if (thrown != null) {
            logger.error(tag, msg, thrown);
        } else if (level < 2) {
            logger.warn(tag, msg);
        } else {
            logger.info(tag, msg);
        }
    }

    @Override
    public final void b(String sourceClass, String sourceMethod, String msg) {
        // Levels 5 and 6 differ only as arguments; without a throwable, both end up as info.
        emit(5, sourceClass, sourceMethod, msg, null, null);
    }

    @Override
    public final void b(String sourceClass, String sourceMethod, String msg, Object[] inserts) {
        emit(5, sourceClass, sourceMethod, msg, inserts, null);
    }

    @Override
    public final void a(String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable thrown) {
        emit(5, sourceClass, sourceMethod, msg, inserts, thrown);
    }

    @Override
    public final void c(String sourceClass, String sourceMethod, String msg) {
        emit(6, sourceClass, sourceMethod, msg, null, null);
    }

    private String getString(Object[] inserts) {
        String args = "";
        if (inserts != null) {
            for (Object arg : inserts) {
                // Each element gets a leading dash and is rendered by string concatenation, so
                // null elements print as "null"; a null or empty array yields an empty string.
                args += "-" + arg;
            }
        }
        return args;
    }

}
