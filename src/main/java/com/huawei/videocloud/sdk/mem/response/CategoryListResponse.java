/*
 * Parses CategoryListResp into the total count and a list of Category items, and flattens both
 * into a Parcel. writeToParcel writes the base part, then countTotal, then the list. The Parcel
 * constructor reads them in the same order and uses Category's class loader, so the items come
 * back as Category objects.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.response.BaseResponse;
import com.huawei.videocloud.sdk.mem.bean.Category;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One page of the subcategories of a category and how many there are in all.
 */
@Root(name = "CategoryListResp")
public class CategoryListResponse extends BaseResponse {

    public static final Creator<CategoryListResponse> CREATOR = new Creator<CategoryListResponse>() {
        public CategoryListResponse[] newArray(int size) {
            return new CategoryListResponse[size];
        }

        public CategoryListResponse createFromParcel(Parcel source) {
            return new CategoryListResponse(source);
        }
    };

    /**
     * The total over all pages, which can be larger than the size of categoryList. It is 0 when
     * the element is absent.
     */
    @Element(name = "counttotal", required = false)
    private int countTotal;

    /**
     * Null, not an empty list, when the reply has no categorylist element, so a caller of
     * getCategoryList must check for null.
     */
    @ElementList(name = "categorylist", required = false)
    private List<Category> categoryList;

    public CategoryListResponse() {
    }

    public CategoryListResponse(Parcel in) {
        super(in);
        countTotal = in.readInt();
        categoryList = in.readArrayList(Category.class.getClassLoader());
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(countTotal);
        dest.writeList(categoryList);
    }
}
