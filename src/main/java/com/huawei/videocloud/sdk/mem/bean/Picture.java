/*
 * Holds the URLs of a content's pictures by kind, read from XML, kept Serializable and passed
 * between Android components as a Parcelable. A sized variant comes from handing a field and the
 * name of a PictureSize constant to StringUtils.getImageOfSize. The parcel constructor and
 * writeToParcel read and write the nine strings in one fixed order, so a new field must go in at
 * the same position in both.
 */
package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.videocloud.ability.util.StringUtils;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The pictures of a content by kind; each may be a comma list of urls in several sizes.
 */
@Root(name = "picture", strict = false)
public class Picture implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    @Element(name = "ad", required = false)
    private String ad;

    @Element(name = "background", required = false)
    private String background;

    @Element(name = "channelpic", required = false)
    private String channelpic;

    @Element(name = "deflate", required = false)
    private String deflate;

    @Element(name = "draft", required = false)
    private String draft;

    @Element(name = "icon", required = false)
    private String icon;

    @Element(name = "poster", required = false)
    private String poster;

    @Element(name = "still", required = false)
    private String still;

    @Element(name = "title", required = false)
    private String title;

    /**
     * Lets Android rebuild a Picture from a parcel through the Parcel constructor and create typed
     * arrays.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        public Picture[] newArray(int size) {
            return new Picture[size];
        }

        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }
    };

    /**
     * Used by Simple XML when reading a picture element, and by code that fills the fields through
     * setters.
     */
    public Picture() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A mismatch would shift
     * every later string into the wrong field.
     */
    public Picture(Parcel in) {
        ad = in.readString();
        background = in.readString();
        channelpic = in.readString();
        deflate = in.readString();
        draft = in.readString();
        icon = in.readString();
        poster = in.readString();
        still = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ad);
        dest.writeString(background);
        dest.writeString(channelpic);
        dest.writeString(deflate);
        dest.writeString(draft);
        dest.writeString(icon);
        dest.writeString(poster);
        dest.writeString(still);
        dest.writeString(title);
    }

    /**
     * The picture sizes a comma list of urls may hold, each url ending in "_" and the size before
     * its extension.
     */
    public enum PictureSize {
        /**
         * StringUtils receives the constant's name, not its ordinal, e.g. S passes the text S.
         * Renaming a constant changes the size asked for.
         */
        ORIGINAL, S, M
    }

    public String getTitleOfSize(PictureSize size) {
        // Passes the raw title field, which may hold several comma-separated URLs, and the size
        // name to StringUtils.getImageOfSize.
        return StringUtils.getImageOfSize(title, size.name());
    }

    public String getPosterOfSize(PictureSize size) {
        return StringUtils.getImageOfSize(poster, size.name());
    }

    public String getAdOfSize(PictureSize size) {
        return StringUtils.getImageOfSize(ad, size.name());
    }

    /**
     * The whole comma list of stills; getStill gives the first.
     */
    public String getStillRaw() {
        return still;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getChannelpic() {
        return channelpic;
    }

    public void setChannelpic(String channelpic) {
        this.channelpic = channelpic;
    }

    public String getDeflate() {
        return deflate;
    }

    public void setDeflate(String deflate) {
        this.deflate = deflate;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getStill() {
        // Takes the part before the first comma, e.g. a,b gives a. A null field gives null rather
        // than throwing.
        return still == null ? null : still.split(",")[0];
    }

    public void setStill(String still) {
        this.still = still;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
