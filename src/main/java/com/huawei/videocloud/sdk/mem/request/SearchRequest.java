/*
 * Holds a search query with its paging, ordering and filter values, which Simple XML writes as a
 * SearchReq element and Android can carry as a Parcelable. The constructors differ in which fixed
 * values they fill in for content type, type, count, offset and order, and setters can change any
 * field afterward. The filter array is copied on the way in and out. writeToParcel and the Parcel
 * constructor move the base fields and then these fields in one shared order.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.videocloud.sdk.base.request.BaseRequest;
import com.huawei.videocloud.sdk.mem.bean.NamedParameter;

import java.util.Arrays;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(name = "SearchReq")
public class SearchRequest extends BaseRequest implements Parcelable {

    @Element(name = "key", required = true)
    private String key;

    @Element(name = "contenttype", required = true)
    private String contentType;

    @Element(name = "categoryid", required = false)
    private String categoryId;

    @Element(name = "type", required = true)
    private int type;

    @Element(name = "count", required = true)
    private int count;

    @Element(name = "order", required = false)
    private String order;

    @Element(name = "offset", required = true)
    private int offset;

    @Element(name = "detailedVODType", required = false)
    private String detailedVODType;

    @ElementArray(name = "filterlist", required = false)
    private NamedParameter[] filterlist;

    /**
     * Takes the content type from the caller but fixes type, a count of 15, offset 0 and order;
     * categoryId, detailedVODType and filterlist stay null.
     */
    public SearchRequest(String key, String contentType) {
        super();
        this.key = key;
        this.contentType = contentType;
        this.type = 1;
        this.count = 15;
        this.offset = 0;
        this.order = "8";
    }

    /**
     * Fills in a fixed comma-separated content type list with its own type, count and order, so
     * new SearchRequest("x") asks for 30 from offset 0 while the two-argument form asks for 15.
     */
    public SearchRequest(String key) {
        super();
        this.key = key;
        this.contentType = "KEY_VOD,PROGRAM,TVOD";
        this.type = 281;
        this.count = 30;
        this.offset = 0;
        this.order = "1";
    }

    /**
     * Leaves order null, unlike the two shorter constructors; use the six-argument form or
     * setOrder to send one.
     */
    public SearchRequest(String key, String contentType, int type, int count, int offset) {
        super();
        this.key = key;
        this.contentType = contentType;
        this.type = type;
        this.count = count;
        this.offset = offset;
    }

    public SearchRequest(String key, String contentType, int type, int count, int offset,
                         String order) {
        super();
        this.key = key;
        this.contentType = contentType;
        this.type = type;
        this.count = count;
        this.offset = offset;
        this.order = order;
    }

    /**
     * Must read in the same order writeToParcel writes: strings and ints interleaved exactly as
     * written, then the filter array last.
     */
    public SearchRequest(Parcel in) {
        super(in);
        this.key = in.readString();
        this.contentType = in.readString();
        this.categoryId = in.readString();
        this.type = in.readInt();
        this.count = in.readInt();
        this.order = in.readString();
        this.offset = in.readInt();
        this.detailedVODType = in.readString();
        // readArray returns an Object[], so copy it into a typed array
        Object[] params = in.readArray(NamedParameter.class.getClassLoader());
        // Copying into NamedParameter[] throws ArrayStoreException if any element read back is of
        // another type; a null array written out comes back as null.
        this.filterlist = params == null ? null
                : Arrays.copyOf(params, params.length, NamedParameter[].class);
    }

    /**
     * Leaves every String null and every int 0, including the required key, contentType, type,
     * count and offset, so setters or the XML reader must fill them.
     */
    public SearchRequest() {

    }

    /**
     * This pair and getSearchContenttype/setSearchContenttype all read or write the same
     * contentType field.
     */
    public String getContenttype() {
        return contentType;
    }

    public void setContenttype(String value) {
        this.contentType = value;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSearchContenttype() {
        return contentType;
    }

    public void setSearchContenttype(String value) {
        this.contentType = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getDetailedVODType() {
        return detailedVODType;
    }

    public void setDetailedVODType(String detailedVODType) {
        this.detailedVODType = detailedVODType;
    }

    /**
     * Returns a shallow copy, so the array can be changed freely by the caller while the
     * NamedParameter objects inside stay shared.
     */
    public NamedParameter[] getFilterlist() {
        if (filterlist == null) {
            return null;
        }
        return filterlist.clone();
    }

    public void setFilterlist(NamedParameter[] filterlist) {
        if (filterlist == null) {
            this.filterlist = null;
            return;
        }
        this.filterlist = filterlist.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.key);
        dest.writeString(this.contentType);
        dest.writeString(this.categoryId);
        dest.writeInt(this.type);
        dest.writeInt(this.count);
        dest.writeString(this.order);
        dest.writeInt(this.offset);
        dest.writeString(this.detailedVODType);
        // writeArray writes each element through writeValue, so every NamedParameter must be a
        // type Parcel can write; a null array is written as a marker that reads back as null.
        dest.writeArray(this.filterlist);
    }

    /**
     * Android calls this creator to rebuild a request from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SearchRequest> CREATOR = new Creator<SearchRequest>() {

        @Override
        public SearchRequest[] newArray(int size) {
            return new SearchRequest[size];
        }

        @Override
        public SearchRequest createFromParcel(Parcel source) {
            return new SearchRequest(source);
        }
    };
}
