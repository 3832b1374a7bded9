// Stand-in for Glide 3's internal-storage disk cache factory under the short name
// "load.engine.b.d" that the app's module calls: the real factory, a cache folder in the app's
// cache dir with a size limit in bytes.
package com.bumptech.glide.load.engine.b;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

public class d extends DiskLruCacheFactory {

    public d(Context context, int maxSizeBytes) {
        super(context.getCacheDir().getPath(), "image_manager_disk_cache", maxSizeBytes);
    }
}
