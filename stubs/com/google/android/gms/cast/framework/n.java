// Stand-in for the Google Cast framework's listener transport `n`, which no registry serves: it
// carries a session listener to the session manager's registry.
package com.google.android.gms.cast.framework;

public final class n {

    final SessionManagerListener listener;

    public n(SessionManagerListener listener, Class<?> sessionType) {
        this.listener = listener;
    }
}
