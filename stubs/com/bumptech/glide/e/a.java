// Stand-in for Glide 3's GlideModule interface under the short name "e.a" that the app's module
// implements: Glide's own start calls the GlideModule methods, which hand the module's options and
// components on to the real GlideBuilder and Glide.
package com.bumptech.glide.e;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.module.GlideModule;

public interface a extends GlideModule {

    void applyOptions(Context context, j builder);

    void registerComponents(Context context, i glide);

    @Override
    default void applyOptions(Context context, GlideBuilder builder) {
        j options = new j();
        applyOptions(context, options);
        // Only a chosen disk cache reaches the GlideBuilder; when a module sets none, the builder
        // keeps Glide's default disk cache.
        if (options.h != null) {
            builder.setDiskCache(options.h);
        }
    }

    @Override
    default void registerComponents(Context context, Glide glide) {
        registerComponents(context, new i(glide));
    }
}
