/*
 * Resolves image URLs against one static EPG URL shared by all instances; absolute URLs and null
 * pass through untouched.
 */
package com.huawei.videocloud.framework.glidecache;

/**
 * Glide model of an image whose URL may leave out the EPG server: a relative path is resolved
 * against the EPG URL that ConfigCenterWrapper hands over when "cfg_hvs_server_url" changes.
 */
public class GlideUrlNoEpgImage {

    /**
     * Volatile, so an EPG URL set on one thread is seen by image loads on other threads. setEpgUrl
     * turns null into "", so this field is never null and endsWith is always safe to call on it.
     */
    private static volatile String epgUrl = "";

    private final String url;

    public GlideUrlNoEpgImage(String url) {
        this.url = url;
    }

    public static void setEpgUrl(String url) {
        epgUrl = url == null ? "" : url;
    }

    /**
     * @return the full URL: as given when absolute, else the EPG URL followed by the path
     */
    public String toStringUrl() {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Avoids a doubled slash. For example, base "base/" with path "/a.jpg" gives "base/a.jpg".
        // Any other combination is plain concatenation.
        if (epgUrl.endsWith("/") && url.startsWith("/")) {
            return epgUrl + url.substring(1);
        }
        return epgUrl + url;
    }
}
