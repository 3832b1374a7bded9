/*
 * Parses SearchResp into the total number of hits and one page of Content beans. writeToParcel
 * writes the base part, searchCount and then contentList, and the Parcel constructor reads them
 * back in that order.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.response.BaseResponse;
import com.huawei.videocloud.sdk.mem.bean.Content;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One page of the contents found and how many there are in all.
 */
@Root(name = "SearchResp")
public class SearchResponse extends BaseResponse {

    public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }

        public SearchResponse createFromParcel(Parcel source) {
            return new SearchResponse(source);
        }
    };

    /**
     * The total over all pages, taken from counttotal. For example, it can be 57 while contentList
     * holds only one page of it. It is 0 when absent.
     */
    @Element(name = "counttotal", required = false)
    private int searchCount;

    /**
     * Null, not an empty list, when the reply has no contentlist element.
     */
    @ElementList(name = "contentlist", required = false)
    private List<Content> contentList;

    public SearchResponse() {
    }

    public SearchResponse(Parcel in) {
        super(in);
        searchCount = in.readInt();
        // Content's class loader rebuilds the items as Content objects; this read must come after
        // searchCount.
        contentList = in.readArrayList(Content.class.getClassLoader());
    }

    public int getSearchCount() {
        return searchCount;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(searchCount);
        dest.writeList(contentList);
    }
}
