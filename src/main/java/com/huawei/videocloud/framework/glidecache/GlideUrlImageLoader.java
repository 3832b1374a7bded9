package com.huawei.videocloud.framework.glidecache;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a GlideUrlNoEpgImage over HTTP(S) as a stream.
 */
public class GlideUrlImageLoader implements ModelLoader<GlideUrlNoEpgImage, InputStream> {

    private static final int TIMEOUT_MS = 15000;

    @Override
    public InputStream loadData(GlideUrlNoEpgImage model) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(model.toStringUrl()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection.getInputStream();
    }

    /**
     * Registered by GlideUrlNoEpgModule for GlideUrlNoEpgImage models.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrlNoEpgImage, InputStream> {
        @Override
        public ModelLoader<GlideUrlNoEpgImage, InputStream> build(Context context) {
            return new GlideUrlImageLoader();
        }
    }
}
