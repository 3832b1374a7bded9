// Stand-in for the Google Analytics hit builders (obfuscated name "c"): c.a builds an event hit,
// c.c_2 a screen view hit; a(int, value) sets custom dimension "&cd<index>", a() builds the map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class c {

    public static class HitBuilder {
        private final Map<String, String> hit = new HashMap<>();

        HitBuilder(String hitType) {
            hit.put("&t", hitType);
        }

        public HitBuilder a(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public HitBuilder a(int index, String dimension) {
            hit.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }

    public static class a extends HitBuilder {
        public a() {
            super("event");
        }
    }

    public static class c_2 extends HitBuilder {
        public c_2() {
            super("screenview");
        }
    }
}
