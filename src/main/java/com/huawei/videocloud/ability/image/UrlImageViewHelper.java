/*
 * Loads an image for an ImageView off the main thread. A cache hit is shown at once; otherwise the
 * placeholder is set, a pooled worker downloads and decodes the bitmap, and the result is posted
 * back to the main thread. The view's tag holds the URL last asked for and is compared before the
 * image is set. The cache, pool and handler are static and shared by every caller.
 */
package com.huawei.videocloud.ability.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.elrotec.framework.plugable.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image from a URL in an ImageView: the placeholder at once, then the image once it has
 * been fetched (HTTP or HTTPS) and decoded; on failure the placeholder stays. Images are kept in
 * a memory cache. A view reused for another URL in the meantime keeps the newer image.
 */
public final class UrlImageViewHelper {
    private static final String TAG = "UrlImageViewHelper";

    private static final int TIMEOUT_MS = 15000;

    /**
     * Sized in bytes through getByteCount. One 1920x1080 ARGB_8888 bitmap takes 8,294,400 of the
     * 8,388,608 bytes, so a second such bitmap evicts it.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UrlImageViewHelper() {
    }

    public static void setUrlDrawable(ImageView imageView, String url, int defaultResource) {
        setUrlDrawable(imageView, url, defaultResource, null);
    }

    public static void setUrlDrawable(final ImageView imageView, final String url, int defaultResource,
            final UrlImageViewReturnInterface callback) {
        // Set before the cache check so a later result can tell whether the view has since been
        // given another URL; any tag the caller put on the view is overwritten.
        imageView.setTag(url);
        Bitmap cached = TextUtils.isEmpty(url) ? null : CACHE.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            if (callback != null) {
                callback.onReturn(imageView, cached, true);
            }
            return;
        }
        imageView.setImageResource(defaultResource);
        // A null or empty URL ends here with only the placeholder shown and no callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view reused for another URL keeps its newer image, yet the callback
                        // still runs with this bitmap. On failure the bitmap is null and the
                        // placeholder stays.
                        if (bitmap != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                        if (callback != null) {
                            callback.onReturn(imageView, bitmap, false);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            // A scheme that does not give an HttpURLConnection fails the cast with a
            // RuntimeException. That case, a MalformedURLException and an HTTP error status
            // (getInputStream throws) all end in the catch below.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            InputStream in = connection.getInputStream();
            try {
                // Undecodable data gives null, which is not cached, so the next request downloads
                // again.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    CACHE.put(url, bitmap);
                }
                return bitmap;
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Logger.w(TAG, "load failed: " + url + ", " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
