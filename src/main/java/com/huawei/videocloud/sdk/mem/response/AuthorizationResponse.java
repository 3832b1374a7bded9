/*
 * Holds the result of an authorization request. Simple XML binds it from an AuthorizationResp
 * element, and it travels between Android components as a Parcelable. Every mapping is optional,
 * so absent elements leave the lists and strings null and the two ints 0, while strict=true makes
 * the parser reject elements the class does not map. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them, after the superclass part, so the two methods
 * change together.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.videocloud.sdk.mem.bean.Product;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AuthorizationResp", strict = true)
public class AuthorizationResponse extends BaseActionResponse implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling; it rebuilds instances through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<AuthorizationResponse> CREATOR = new Parcelable.Creator<AuthorizationResponse>() {
        public final AuthorizationResponse[] newArray(int size) {
            return new AuthorizationResponse[size];
        }

        public final AuthorizationResponse createFromParcel(Parcel parcel) {
            return new AuthorizationResponse(parcel);
        }
    };
    @Element(name = "inCondition", required = false)
    private String inCondition;
    /**
     * The month, preorder and time lists all hold Product entries; a missing element leaves the
     * list null, not empty.
     */
    @ElementList(name = "monthlist", required = false, type = Product.class)
    private List<Product> monthList;
    @ElementList(name = "preorderlist", required = false, type = Product.class)
    private List<Product> preorderList;
    /**
     * Primitive, so a missing point element reads as 0, the same as a real 0; telecomPoint behaves
     * the same way.
     */
    @Element(name = "point", required = false)
    private int point;
    @Element(name = "productId", required = false)
    private String productId;
    @Element(name = "restriction", required = false)
    private String restriction;
    @ElementList(name = "timelist", required = false, type = Product.class)
    private List<Product> timeList;
    @Element(name = "telecompoint", required = false)
    private int telecomPoint;

    public AuthorizationResponse() {
    }

    /**
     * The read order is superclass state, the two ints, the three strings, then the month, time
     * and preorder lists. This differs from the field declaration order but mirrors writeToParcel
     * exactly.
     */
    public AuthorizationResponse(Parcel parcel) {
        super(parcel);
        this.point = parcel.readInt();
        this.telecomPoint = parcel.readInt();
        this.productId = parcel.readString();
        this.restriction = parcel.readString();
        this.inCondition = parcel.readString();
        // Product's class loader lets the parcelled Product elements be resolved; a list written
        // as null reads back as null.
        this.monthList = parcel.readArrayList(Product.class.getClassLoader());
        this.timeList = parcel.readArrayList(Product.class.getClassLoader());
        this.preorderList = parcel.readArrayList(Product.class.getClassLoader());
    }

    public String getInCondition() {
        return this.inCondition;
    }

    public void setInCondition(String inCondition) {
        this.inCondition = inCondition;
    }

    public List<Product> getPreorderList() {
        return this.preorderList;
    }

    public void setPreorderList(List<Product> preorderList) {
        this.preorderList = preorderList;
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public int getPoint() {
        return this.point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getTelecomPoint() {
        return this.telecomPoint;
    }

    public void setTelecomPoint(int telecomPoint) {
        this.telecomPoint = telecomPoint;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRestriction() {
        return this.restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public List<Product> getMonthList() {
        return this.monthList;
    }

    public void setMonthList(List<Product> monthList) {
        this.monthList = monthList;
    }

    public List<Product> getTimeList() {
        return this.timeList;
    }

    public void setTimeList(List<Product> timeList) {
        this.timeList = timeList;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.point);
        parcel.writeInt(this.telecomPoint);
        parcel.writeString(this.productId);
        parcel.writeString(this.restriction);
        parcel.writeString(this.inCondition);
        // writeList writes each element through Parcel's generic value writer, so every Product
        // must be a type Parcel can write; a null list becomes a marker that reads back as null.
        parcel.writeList(this.monthList);
        parcel.writeList(this.timeList);
        parcel.writeList(this.preorderList);
    }
}
