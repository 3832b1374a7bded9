/*
 * Holds the paging, category, ordering and filter values of a VOD list query, which Simple XML
 * writes as a VodListReq element and Android can carry as a Parcelable. Every element is optional
 * in the mapping, and the filter and excluder lists are written as element lists. Unlike the
 * array-based requests, the lists are stored and returned as given, not copied, so a caller's
 * later change to a list it passed in or got back also changes the request. writeToParcel and the
 * Parcel constructor move the base fields and then these fields in one shared order.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.videocloud.sdk.base.request.BaseRequest;
import com.huawei.videocloud.sdk.mem.bean.ExcluderParameter;
import com.huawei.videocloud.sdk.mem.bean.FilterParameter;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "VodListReq")
public class VodListRequest extends BaseRequest implements Parcelable {

    /**
     * A primitive, so although the element is optional it always holds a number: -1 after the
     * no-argument constructor, otherwise whatever a constructor, the Parcel or a setter gives.
     */
    @Element(name = "count", required = false)
    private int vodListCount;

    @Element(name = "offset", required = false)
    private int vodListOffset;

    @ElementList(name = "filterlist", required = false)
    private List<FilterParameter> vodListFilterList;

    @Element(name = "categoryid", required = false)
    private String vodListCategoryid;

    @Element(name = "type", required = false)
    private String vodListType;

    @Element(name = "orderType", required = false)
    private Integer vodListOrderType;

    @ElementList(name = "excluderlist", required = false)
    private List<ExcluderParameter> vodListExcluderList;

    /**
     * Reads in writeToParcel's order, category id and type first, then count, offset and order
     * type, although the fields are declared in another order.
     */
    public VodListRequest(Parcel in) {
        super(in);
        this.vodListCategoryid = in.readString();
        this.vodListType = in.readString();
        this.vodListCount = in.readInt();
        this.vodListOffset = in.readInt();
        this.vodListOrderType = (Integer) in.readValue(Integer.class.getClassLoader());
        // readArrayList returns an ArrayList, or null when writeList was given null, loading each
        // element with the class loader of the expected element type.
        this.vodListFilterList = in.readArrayList(FilterParameter.class.getClassLoader());
        this.vodListExcluderList = in.readArrayList(ExcluderParameter.class.getClassLoader());
    }

    /**
     * Leaves category, type, order type and both lists null.
     */
    public VodListRequest(int vodListCount, int vodListOffset) {
        super();
        this.vodListCount = vodListCount;
        this.vodListOffset = vodListOffset;
    }

    public VodListRequest(String vodListCategoryid, int vodListCount, int vodListOffset) {
        super();
        this.vodListCategoryid = vodListCategoryid;
        this.vodListCount = vodListCount;
        this.vodListOffset = vodListOffset;
    }

    /**
     * Keeps the caller's list itself, so adding to it afterward also changes this request's filter
     * list.
     */
    public VodListRequest(int vodListCount, int vodListOffset,
                          List<FilterParameter> vodListFilterList) {
        super();
        this.vodListCount = vodListCount;
        this.vodListOffset = vodListOffset;
        this.vodListFilterList = vodListFilterList;
    }

    /**
     * The only constructor that picks its own count, -1; offset 0 is the same as the int default.
     */
    public VodListRequest() {
        this.vodListCount = -1;
        this.vodListOffset = 0;
    }

    public String getVodListCategoryid() {
        return vodListCategoryid;
    }

    public void setVodListCategoryid(String vodListCategoryid) {
        this.vodListCategoryid = vodListCategoryid;
    }

    public String getType() {
        return vodListType;
    }

    public void setType(String type) {
        this.vodListType = type;
    }

    public int getCount() {
        return vodListCount;
    }

    public void setCount(int vodListCount) {
        this.vodListCount = vodListCount;
    }

    public int getOffset() {
        return vodListOffset;
    }

    public void setOffset(int vodListOffset) {
        this.vodListOffset = vodListOffset;
    }

    /**
     * Returns the stored list itself, not a copy, as getExcluderList does for the excluder list.
     */
    public List<FilterParameter> getFilterList() {
        return vodListFilterList;
    }

    public void setFilterList(List<FilterParameter> filterList) {
        this.vodListFilterList = filterList;
    }

    public List<ExcluderParameter> getExcluderList() {
        return vodListExcluderList;
    }

    public void setExcluderList(List<ExcluderParameter> excluderList) {
        this.vodListExcluderList = excluderList;
    }

    public void setOrderType(Integer vodListOrderType) {
        this.vodListOrderType = vodListOrderType;
    }

    public Integer getOrderType() {
        return vodListOrderType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.vodListCategoryid);
        dest.writeString(this.vodListType);
        dest.writeInt(this.vodListCount);
        dest.writeInt(this.vodListOffset);
        dest.writeValue(this.vodListOrderType);
        // writeList writes the size and then each element through writeValue, or a size of -1 for
        // a null list, which readArrayList turns back into null.
        dest.writeList(this.vodListFilterList);
        dest.writeList(this.vodListExcluderList);
    }

    /**
     * Android calls this creator to rebuild a request from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<VodListRequest> CREATOR = new Creator<VodListRequest>() {

        @Override
        public VodListRequest[] newArray(int size) {
            return new VodListRequest[size];
        }

        @Override
        public VodListRequest createFromParcel(Parcel source) {
            return new VodListRequest(source);
        }
    };
}
