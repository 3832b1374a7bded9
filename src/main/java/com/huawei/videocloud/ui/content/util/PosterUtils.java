/*
 * Static helper that turns a server picture URL into the form the image loader fetches.
 */
package com.huawei.videocloud.ui.content.util;

import android.text.TextUtils;

import com.huawei.videocloud.framework.glidecache.GlideUrlNoEpgImage;

/**
 * Gives the address a banner picture is fetched from on a kind of terminal.
 */
public final class PosterUtils {
    public enum Terminal {
        Phone
    }

    private PosterUtils() {
    }

    /**
     * The picture URL as the server gives it, resolved against the EPG server when it is a path.
     */
    public static String getPictureAdUrl(Terminal terminal, String url) {
        // A null or empty url is returned unchanged, without building a GlideUrlNoEpgImage.
        return TextUtils.isEmpty(url) ? url : new GlideUrlNoEpgImage(url).toStringUrl();
    }
}
