/*
 * applyOptions builds a new d from the context and DEFAULT_DISK_CACHE_SIZE (300 × 1024 × 1024 =
 * 314,572,800), stores it in the builder's h field and logs that number. registerComponents passes
 * GlideUrlNoEpgImage, InputStream and a new GlideUrlImageLoader.Factory to glide.a.
 */
package com.huawei.videocloud.framework.glidecache;

import android.content.Context;

import com.bumptech.glide.e.a;
import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.engine.b.d;
import com.elrotec.framework.plugable.Logger;

import java.io.InputStream;

public class GlideUrlNoEpgModule implements a {

    private static final String TAG = "GlideUrlNoEpgModule";

    private static final int DEFAULT_DISK_CACHE_SIZE = 300 * 1024 * 1024; // 300M


    @Override
    public void applyOptions(Context context, j builder) {
        builder.h = new d(context, DEFAULT_DISK_CACHE_SIZE);

        Logger.d(TAG, "size is " + DEFAULT_DISK_CACHE_SIZE);
    }

    @Override
    public void registerComponents(Context context, i glide) {
        glide.a(GlideUrlNoEpgImage.class, InputStream.class, new GlideUrlImageLoader.Factory());
    }
}
