// Stand-in for the Google Cast framework's session manager (obfuscated members: a(listener) =
// addSessionManagerListener, b() = getCurrentCastSession, a(boolean) = endCurrentSession, b_3 =
// its listener registry, static a = its logger), which no registry serves. A session is with the
// one stand-in device; the route button starts it.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SessionManager {

    public static final Logger a = new Logger();

    public final Registry b_3 = new Registry();

    private final List<SessionManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CastSession session;

    SessionManager() {
    }

    public void a(SessionManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public CastSession b() {
        return session;
    }

    /** Ends the current session, if any: ending, then ended. */
    public void a(boolean stopCasting) {
        final CastSession ending = session;
        if (ending == null) {
            return;
        }
        session = null;
        for (SessionManagerListener listener : listeners) {
            listener.c();
        }
        // stopCasting is ignored, so the device always stops; the Cast framework leaves the
        // receiver playing when it is false.
        ending.end();
        for (SessionManagerListener listener : listeners) {
            listener.d();
        }
    }

    /** The route button's choice of the device: starting now, started once the device answers. */
    public void startSession() {
        if (session != null) {
            return;
        }
        final CastSession starting = new CastSession();
        session = starting;
        for (SessionManagerListener listener : listeners) {
            listener.a();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (session == starting) {
                    for (SessionManagerListener listener : listeners) {
                        listener.a(starting);
                    }
                }
            }
        });
    }

    public final class Registry {
        public void b(n transport) throws RemoteException {
            listeners.remove(transport.listener);
        }
    }

    public static final class Logger {
        public void a(Exception e, String format, Object... args) {
            Log.w("SessionManager", String.format(format, args), e);
        }
    }
}
