package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Non-strict root, so unknown XML elements are ignored and every field here is optional.
 */
@Root(name = "package", strict = false)
public class Package implements Parcelable, Serializable {

    /**
     * Serial version number
     */
    private static final long serialVersionUID = -7674891084175736301L;

    /**
     * Constructor from a parcel
     */
    public Package(Parcel in) {
        // Field order must match writeToParcel exactly.
        id = in.readString();
        name = in.readString();
        description = in.readString();
        validTime = in.readString();
        expireTime = in.readString();
        chooseNumber = in.readInt();
        // The class loader lets the list rebuild PriceObject entries written by writeList.
        priceObjects = in.readArrayList(PriceObject.class.getClassLoader());
        subscribed = in.readInt();
        picture = in.readParcelable(Picture.class.getClassLoader());
    }

    /**
     * Default constructor
     * 
     */
    public Package() {
        super();
    }

    /**
     * packageID
     */
    @Element(required = false)
    private String id;

    /**
     * package name
     */
    @Element(required = false)
    private String name;

    /**
     * package description
     */
    @Element(name = "desc", required = false)
    private String description;

    /**
     * Package term of validity
     */
    @Element(name = "validtime", required = false)
    private String validTime;

    /**
     * Package expiration time
     */
    @Element(name = "expiretime", required = false)
    private String expireTime;

    /**
     * Choose the number(0:Uncheck,1:Check)
     */
    @Element(required = false)
    private int chooseNumber;

    /**
     * priceobjects
     */
    @ElementList(name = "priceobjects", required = false, type = PriceObject.class)
    private List<PriceObject> priceObjects;

    /**
     * Whether to subscribe(0:unsubscribe,1:subscribe)
     */
    @Element(name = "issubscribed", required = false)
    private int subscribed;

    /**
     * pictures
     */
    @Element(required = false)
    private Picture picture;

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
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(validTime);
        dest.writeString(expireTime);
        dest.writeInt(chooseNumber);
        // Written with writeList and read with readArrayList, so the list comes back as an
        // ArrayList, or null if it was null.
        dest.writeList(priceObjects);
        dest.writeInt(subscribed);
        dest.writeParcelable(picture, flags);
    }

    /**
     * Get the packageID
     * 
     * @return the packageID
     */
    public String getId() {
        return id;
    }

    /**
     * Get the name of package
     *
     * @return the name of package
     */
    public String getName() {
        return name;
    }

    /**
     * Get the packageDescription
     * 
     * @return the package Description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the validity period of the package
     *
     * @return the validity period of the package
     */
    public String getValidTime() {
        return validTime;
    }

    /**
     * Get the number of choose
     * 
     * @return the number of choose
     */
    public int getChooseNumber() {
        return chooseNumber;
    }

    /**
     * Get all subscription information
     * 
     * @return all subscription information
     */
    public List<PriceObject> getPriceObjects() {
        return priceObjects;
    }

    /**
     * Whether to subscribe
     * 
     * @return Whether to subscribe
     */
    public boolean isSubscribed() {
        // Only the value 1 counts as subscribed; 0 or any other number means not subscribed.
        return (subscribed == 1);
    }

    /**
     * Get Image Information
     * 
     * @return Image Information
     */
    public Picture getPicture() {
        return picture;
    }

    /**
     * Set packageID
     * 
     * @param id packageID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set the name of package
     *
     * @param name the name of package
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set packageDescription
     * 
     * @param description packageDescription
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Set the term of validity of package
     *
     * @param validTime the term of validity of package
     */
    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * Set the number of choose
     * 
     * @param chooseNumber the number of choose
     */
    public void setChooseNumber(int chooseNumber) {
        this.chooseNumber = chooseNumber;
    }

    /**
     * Set price objects
     * 
     * @param priceObjects price objects
     */
    public void setPriceObjects(List<PriceObject> priceObjects) {
        this.priceObjects = priceObjects;
    }

    /**
     * Set up Subscribed
     * 
     * @param subscribed Subscribed
     */
    public void setIsSubscribed(int subscribed) {
        // Takes the raw number, unlike isSubscribed which returns a boolean; pass 1 for
        // subscribed.
        this.subscribed = subscribed;
    }

    /**
     * Set up Picture Information
     * 
     * @param picture Picture Information
     */
    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    /**
     * Get the expire time of the package
     * 
     * @return the expire time of the package
     */
    public String getExpireTime() {
        return expireTime;
    }

    /**
     * Set the expire time of the package
     * 
     * @param expireTime the expire time of the package
     */
    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * See Parcelable instructions
     */
    public static final Parcelable.Creator<Package> CREATOR =
            new Parcelable.Creator<Package>() {
                public Package[] newArray(int size) {
                    return new Package[size];
                }

                public Package createFromParcel(Parcel in) {
                    return new Package(in);
                }
            };
}
