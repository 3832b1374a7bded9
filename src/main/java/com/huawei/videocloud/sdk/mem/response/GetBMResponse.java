/*
 * Parses GetBookmarkResp into a list of Bookmark beans and carries that list through a Parcel
 * after the base fields. It extends BaseResponse directly, not BaseActionResponse, so it has no
 * isSuccess or numeric retcode.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.response.BaseResponse;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The user's bookmarks.
 */
@Root(name = "GetBookmarkResp")
public class GetBMResponse extends BaseResponse {

    public static final Creator<GetBMResponse> CREATOR = new Creator<GetBMResponse>() {
        public GetBMResponse[] newArray(int size) {
            return new GetBMResponse[size];
        }

        public GetBMResponse createFromParcel(Parcel source) {
            return new GetBMResponse(source);
        }
    };

    /**
     * Null, not an empty list, when the reply has no bookmarklist element.
     */
    @ElementList(name = "bookmarklist", required = false)
    private List<Bookmark> bookmarkList;

    public GetBMResponse() {
    }

    public GetBMResponse(Parcel in) {
        super(in);
        // Bookmark's class loader lets the parceled items be rebuilt as Bookmark objects; the read
        // must follow the base part, as writeToParcel wrote it.
        bookmarkList = in.readArrayList(Bookmark.class.getClassLoader());
    }

    public List<Bookmark> getBookmarkList() {
        return bookmarkList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(bookmarkList);
    }
}
