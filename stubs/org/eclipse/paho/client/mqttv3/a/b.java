// Stand-in for Paho's obfuscated name of its Logger interface, in the form PahoLogger implements.
// Paho's own Logger calls are handed on to those members, so a class set through c.a(...) logs Paho.
package org.eclipse.paho.client.mqttv3.a;

import java.util.ResourceBundle;

import org.eclipse.paho.client.mqttv3.logging.Logger;

public interface b extends Logger {
    void a(ResourceBundle bundle, String fileName);

    void a(String resourceName);

    boolean a();

    /** a warning with inserts */
    void a(String sourceClass, String sourceMethod, String msg, Object[] inserts);

    /** a warning */
    void a(String sourceClass, String sourceMethod, String msg);

    /** information */
    void b(String sourceClass, String sourceMethod, String msg);

    /** information with inserts */
    void b(String sourceClass, String sourceMethod, String msg, Object[] inserts);

    /** any level, with a throwable */
    void a(String sourceClass, String sourceMethod, String msg, Object[] inserts, Throwable thrown);

    /** tracing */
    void c(String sourceClass, String sourceMethod, String msg);

    default void initialise(ResourceBundle bundle, String loggerId, String resourceName) { a(bundle, loggerId); a(resourceName); }
    default void setResourceName(String resourceName) { a(resourceName); }
    /**
     * Levels above INFO are never loggable here, whatever the underlying setting, unlike Paho's
     * JSR47 logger.
     */
    default boolean isLoggable(int level) { return level <= INFO && a(); }
    /**
     * Severe goes to the warning member, so it is logged as a warning.
     */
    default void severe(String c, String m, String msg) { a(c, m, msg, null); }
    default void severe(String c, String m, String msg, Object[] in) { a(c, m, msg, in); }
    default void severe(String c, String m, String msg, Object[] in, Throwable t) { a(c, m, msg, in, t); }
    default void warning(String c, String m, String msg) { a(c, m, msg); }
    default void warning(String c, String m, String msg, Object[] in) { a(c, m, msg, in); }
    default void warning(String c, String m, String msg, Object[] in, Throwable t) { a(c, m, msg, in, t); }
    default void info(String c, String m, String msg) { b(c, m, msg); }
    default void info(String c, String m, String msg, Object[] in) { b(c, m, msg, in); }
    default void info(String c, String m, String msg, Object[] in, Throwable t) { a(c, m, msg, in, t); }
    default void config(String c, String m, String msg) { log(CONFIG, c, m, msg, null, null); }
    default void config(String c, String m, String msg, Object[] in) { log(CONFIG, c, m, msg, in, null); }
    default void config(String c, String m, String msg, Object[] in, Throwable t) { log(CONFIG, c, m, msg, in, t); }
    default void fine(String c, String m, String msg) { log(FINE, c, m, msg, null, null); }
    default void fine(String c, String m, String msg, Object[] in) { log(FINE, c, m, msg, in, null); }
    default void fine(String c, String m, String msg, Object[] in, Throwable t) { log(FINE, c, m, msg, in, t); }
    default void finer(String c, String m, String msg) { log(FINER, c, m, msg, null, null); }
    default void finer(String c, String m, String msg, Object[] in) { log(FINER, c, m, msg, in, null); }
    default void finer(String c, String m, String msg, Object[] in, Throwable t) { log(FINER, c, m, msg, in, t); }
    default void finest(String c, String m, String msg) { log(FINEST, c, m, msg, null, null); }
    default void finest(String c, String m, String msg, Object[] in) { log(FINEST, c, m, msg, in, null); }
    default void finest(String c, String m, String msg, Object[] in, Throwable t) { log(FINEST, c, m, msg, in, t); }
    default void trace(int level, String c, String m, String msg, Object[] in, Throwable t) { log(level, c, m, msg, in, t); }

    /** Below INFO only what carries a throwable is kept, as tracing (c) would flood the push log. */
    default void log(int level, String c, String m, String msg, Object[] in, Throwable t) {
        if (t != null) {
            a(c, m, msg, in, t);
        }
    }

    /**
     * Inserts are not filled in and the message comes back as given, unlike Paho's JSR47 logger,
     * which formats it.
     */
    default String formatMessage(String msg, Object[] inserts) { return msg; }
    default void dumpTrace() { }
}
