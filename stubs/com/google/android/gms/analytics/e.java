// Stand-in for a Google Analytics tracker (obfuscated name "e"): a(key, value) sets a value sent
// with every later hit; a(hit) records the hit, with those values and the tracking id, in SENT.
// Sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class e {

    public static final List<Map<String, String>> SENT = new CopyOnWriteArrayList<>();

    private final Map<String, String> values = new HashMap<>();

    e(String trackingId) {
        values.put("&tid", trackingId);
    }

    public synchronized void a(String key, String value) {
        values.put(key, value);
    }

    public synchronized void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(values);
        sent.putAll(hit);
        SENT.add(sent);
    }
}
