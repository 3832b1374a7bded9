/*
 * Holds the fields of an authorization request, which Simple XML maps to an AuthorizationReq
 * element and which Android can pass between components as a Parcelable. Callers fill it through
 * the constructors or the setters. writeToParcel and the Parcel constructor move the base class
 * fields first and then these fields in one fixed order. The boxed Integer fields can stay null,
 * while businessType is a primitive that reads as 0 until it is given a value.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.videocloud.sdk.base.request.BaseRequest;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.bean.Prop;

import java.util.Arrays;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(name = "AuthorizationReq")
public class AuthorizationRequest extends BaseRequest implements Parcelable {

    @Element(name = "contentid", required = false)
    private String contentId;

    @Element(name = "playtype", required = false)
    private Integer playType;

    @Element(name = "businesstype", required = true)
    private int businessType;

    @Element(name = "contenttype", required = false)
    private ContentType contentType;

    @Element(name = "fathervodid", required = false)
    private String fathervodid;

    @Element(name = "islocalAction", required = false)
    private Integer islocalAction;

    @Element(name = "priceType", required = false)
    private Integer priceType;

    /**
     * Reached only through getProperties and setProperties, which copy the array so callers never
     * hold this one; the Prop objects inside are still shared, because array clone is shallow.
     */
    @ElementArray(name = "properties", required = false)
    private Prop[] properties;

    public AuthorizationRequest() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the base class fields;
     * changing either side alone shifts every later read onto the wrong value.
     */
    public AuthorizationRequest(Parcel in) {
        super(in);
        this.contentId = in.readString();
        this.playType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.businessType = in.readInt();
        this.contentType = in.readParcelable(ContentType.class.getClassLoader());
        this.fathervodid = in.readString();
        this.islocalAction = (Integer) in.readValue(Integer.class.getClassLoader());
        this.priceType = (Integer) in.readValue(Integer.class.getClassLoader());
        // readArray returns an Object[], so copy it into a typed array
        Object[] props = in.readArray(Prop.class.getClassLoader());
        // Copying into Prop[] throws ArrayStoreException if any element read back is not a Prop; a
        // null array written by writeToParcel comes back as null and stays null.
        this.properties = props == null ? null : Arrays.copyOf(props, props.length, Prop[].class);
    }

    public AuthorizationRequest(String contentId, int playType, int businessType,
                                ContentType contentType) {
        super();
        this.contentId = contentId;
        this.playType = playType;
        this.businessType = businessType;
        this.contentType = contentType;
        this.fathervodid = null;
    }

    public AuthorizationRequest(String contentId, int playType, int businessType,
                                ContentType contentType, String fathervodid) {
        super();
        this.contentId = contentId;
        this.playType = playType;
        this.businessType = businessType;
        this.contentType = contentType;
        this.fathervodid = fathervodid;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Maps a null playType to 0, so a request built with the no-argument constructor reads as 0
     * here instead of failing on unboxing.
     */
    public int getPlayType() {
        return playType == null ? 0 : playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public ContentType getAuthorizationContentType() {
        return contentType;
    }

    public void setAuthorizationContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    /**
     * Unlike setPlayType(int), this overload accepts null and so can clear the play type; a call
     * with a plain int literal resolves to the int version.
     */
    public void setPlayType(Integer value) {
        this.playType = value;
    }

    /**
     * Reads the same field as getAuthorizationContentType, and setContentType writes the same
     * field as setAuthorizationContentType.
     */
    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType value) {
        this.contentType = value;
    }

    public String getFathervodid() {
        return fathervodid;
    }

    public void setFathervodid(String fathervodid) {
        this.fathervodid = fathervodid;
    }

    public String getAuthorizationFathervodid() {
        return fathervodid;
    }

    public Integer getIslocalAction() {
        return islocalAction;
    }

    public void setIslocalAction(Integer islocalAction) {
        this.islocalAction = islocalAction;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    /**
     * Returns a fresh shallow copy, so replacing slots in the returned array leaves this request
     * untouched; a null field gives null.
     */
    public Prop[] getProperties() {
        if (properties == null) {
            return null;
        }
        return properties.clone();
    }

    public void setProperties(Prop[] properties) {
        if (properties == null) {
            this.properties = null;
            return;
        }
        this.properties = properties.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentId);
        // writeValue tags each boxed value with its type, so a null Integer survives the round
        // trip and readValue in the Parcel constructor returns it as null.
        dest.writeValue(this.playType);
        dest.writeInt(this.businessType);
        // Writes the ContentType's class name and contents, or a null marker, so readParcelable
        // can rebuild it with ContentType's class loader.
        dest.writeParcelable(this.contentType, flags);
        dest.writeString(this.fathervodid);
        dest.writeValue(this.islocalAction);
        dest.writeValue(this.priceType);
        dest.writeArray(this.properties);
    }

    /**
     * Android calls this creator to rebuild a request from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AuthorizationRequest> CREATOR = new Creator<AuthorizationRequest>() {

        @Override
        public AuthorizationRequest[] newArray(int size) {
            return new AuthorizationRequest[size];
        }

        @Override
        public AuthorizationRequest createFromParcel(Parcel source) {
            return new AuthorizationRequest(source);
        }
    };
}
