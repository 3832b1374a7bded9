/*
 * Carries a category id with a count and an offset. Simple XML writes it as a CategoryListReq
 * element, and it can pass through a Parcel with the base class part first.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks for the subcategories of a category.
 */
@Root(name = "CategoryListReq")
public class CategoryListRequest extends BaseRequest {

    public static final Creator<CategoryListRequest> CREATOR = new Creator<CategoryListRequest>() {
        public CategoryListRequest[] newArray(int size) {
            return new CategoryListRequest[size];
        }

        public CategoryListRequest createFromParcel(Parcel source) {
            return new CategoryListRequest(source);
        }
    };

    @Element(name = "categoryid", required = false)
    private String categoryId;

    /**
     * Count and offset are primitive ints, so both are always sent. They are 0 when the default
     * constructor was used, since this class has no setters.
     */
    @Element(name = "count", required = false)
    private int count;

    @Element(name = "offset", required = false)
    private int offset;

    public CategoryListRequest() {
    }

    public CategoryListRequest(String categoryId, int count, int offset) {
        this.categoryId = categoryId;
        this.count = count;
        this.offset = offset;
    }

    /**
     * The field order must match writeToParcel: categoryId, then count, then offset.
     */
    public CategoryListRequest(Parcel in) {
        super(in);
        categoryId = in.readString();
        count = in.readInt();
        offset = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(categoryId);
        dest.writeInt(count);
        dest.writeInt(offset);
    }
}
