/*
 * Singleton front end for poster images: it turns a possibly relative URL into a full one through
 * GlideUrlNoEpgImage, then hands it with the placeholder to UrlImageViewHelper.
 */
package com.huawei.videocloud.framework.component.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.framework.glidecache.GlideUrlNoEpgImage;

/**
 * Loads poster images into views; a URL that leaves out the server is taken from the EPG server
 * (see GlideUrlNoEpgImage).
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getImageLoader() {
        return INSTANCE;
    }

    /**
     * Shows the placeholder, then the image once loaded; the placeholder stays when there is no
     * URL or the load fails.
     */
    public void loadImage(ImageView imageView, String url, int placeholderResId) {
        // A null or empty URL skips resolution and is passed through unchanged. Otherwise a path
        // such as "/p.jpg" gets the current EPG URL in front of it.
        String fullUrl = TextUtils.isEmpty(url) ? url : new GlideUrlNoEpgImage(url).toStringUrl();
        UrlImageViewHelper.setUrlDrawable(imageView, fullUrl, placeholderResId);
    }
}
