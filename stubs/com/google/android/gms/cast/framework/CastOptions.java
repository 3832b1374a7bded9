// Stand-in for the Google Cast framework's options (its builder fields a..h), which no registry
// serves as a plain jar.
package com.google.android.gms.cast.framework;

public final class CastOptions {

    public CastOptions(String a, Object b, Object c, Object d, Object e, Object f, Object g, Object h) {
    }

    public static final class Builder {
        public String a;
        public Object b;
        public Object c;
        public Object d;
        public Object e;
        public Object f;
        public Object g;
        public Object h;
    }
}
