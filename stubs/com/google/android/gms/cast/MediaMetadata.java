// Stand-in for the Google Cast media metadata (a = putString, a_4 = the images), which no registry
// serves as a plain jar.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaMetadata {

    public final List<WebImage> a_4 = new ArrayList<>();
    public final Map<String, String> values = new HashMap<>();
    /**
     * The type is ignored; Cast's MediaMetadata keeps it.
     */
    public MediaMetadata(int type) {
    }

    public void a(String key, String value) {
        values.put(key, value);
    }
}
