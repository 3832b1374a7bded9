// Stand-in for Glide 3's internal-storage disk cache factory (obfuscated name
// "load.engine.b.d"): a cache folder in the app's cache dir with a size limit in bytes.
package com.bumptech.glide.load.engine.b;

import android.content.Context;

import java.io.File;

public class d {

    public final File directory;

    public final int maxSizeBytes;

    public d(Context context, int maxSizeBytes) {
        this.directory = new File(context.getCacheDir(), "image_manager_disk_cache");
        this.maxSizeBytes = maxSizeBytes;
    }
}
