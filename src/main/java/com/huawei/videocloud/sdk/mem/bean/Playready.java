package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name has a capital P, and the match is case-sensitive, so the XML element must be
 * spelled exactly this way.
 */
@Root(name = "Playready", strict = false)
public class Playready implements Parcelable {

    /**
     * Default constructor
     * 
     */
    public Playready() {
        super();
    }

    /**
     * Constructor from a parcel
     * 
     */
    public Playready(Parcel in) {
        // Read order follows writeToParcel: license address first, then the return address code.
        LA_Url = in.readString();
        LUI_Url = in.readString();
    }

    /**
     * License obtain address
     */
    @Element(required = false)
    public String LA_Url;

    /**
     * Return address code
     */
    @Element(required = false)
    public String LUI_Url;

    /**
     * See Parcelable instructions
     */
    public static final Parcelable.Creator<Playready> CREATOR =
            new Parcelable.Creator<Playready>() {
                public Playready[] newArray(int size) {
                    return new Playready[size];
                }

                public Playready createFromParcel(Parcel in) {
                    return new Playready(in);
                }
            };

    /**
     * See Parcelable instructions
     * 
     * @return int
     */
    public int describeContents() {
        return 0;
    }

    /**
     * See Parcelable instructions
     * 
     * @param dest dest
     * @param flags flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these two writes must stay matched with the parcel constructor.
        dest.writeString(LA_Url);
        dest.writeString(LUI_Url);
    }

    /**
     * Obtain the help address for Playready Server license
     * 
     * @return Playready Server license help address
     */
    public String getLA_Url() {
        return LA_Url;
    }

    /**
     * Set the help address for Playready Server license
     * 
     * @param laUrl Playready Server license help address
     */
    public void setLA_Url(String laUrl) {
        LA_Url = laUrl;
    }

    /**
     * Gets the return address code for the Playready Server license
     * 
     * @return the return address code for the Playready Server license
     */
    public String getLUI_Url() {
        return LUI_Url;
    }

    /**
     * Set the return address code for the Playready Server license
     * 
     * @param luiUrl the return address code for the Playready Server license
     */
    public void setLUI_Url(String luiUrl) {
        LUI_Url = luiUrl;
    }
}
