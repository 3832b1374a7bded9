/*
 * Glide model loader that turns a GlideUrlNoEpgImage into an InputStream. For each request it
 * resolves the model to a full URL string and gives Glide's HttpUrlFetcher a GlideUrl built from
 * that string. The nested Factory returns a fresh, stateless loader every time, so teardown has
 * nothing to release.
 */
package com.huawei.videocloud.framework.glidecache;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Loads a GlideUrlNoEpgImage over HTTP(S) as a stream, from its full URL.
 */
public class GlideUrlImageLoader implements StreamModelLoader<GlideUrlNoEpgImage> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrlNoEpgImage model, int width, int height) {
        // Width and height are ignored. The URL is resolved when the fetcher is built, so it uses
        // the EPG URL current at that moment.
        return new HttpUrlFetcher(new GlideUrl(model.toStringUrl()));
    }

    /**
     * Registered by GlideUrlNoEpgModule for GlideUrlNoEpgImage models.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrlNoEpgImage, InputStream> {
        @Override
        public ModelLoader<GlideUrlNoEpgImage, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new GlideUrlImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
