/*
 * Read-only bean of picture URL strings, one per image kind, each filled from the child element of
 * the same name. Every field is a String, so missing elements stay null and present ones hold
 * their trimmed text.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * Picture URLs of a content item.
 */
public class Picture {
    private String title;
    private String channelpic;
    private String background;
    private String draft;
    private String ad;
    private String icon;
    private String deflate;
    private String poster;
    private String still;

    public String getTitle() {
        return title;
    }

    public String getChannelpic() {
        return channelpic;
    }

    public String getBackground() {
        return background;
    }

    public String getDraft() {
        return draft;
    }

    public String getAd() {
        return ad;
    }

    public String getIcon() {
        return icon;
    }

    public String getDeflate() {
        return deflate;
    }

    public String getPoster() {
        return poster;
    }

    public String getStill() {
        return still;
    }
}
