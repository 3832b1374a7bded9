/*
 * Carries a bookmark type and a content id, written as a DeleteBookmarkReq element and passable
 * through a Parcel with the base class part first.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Deletes the bookmark of a content.
 */
@Root(name = "DeleteBookmarkReq")
public class DeleteBookmarkRequest extends BaseRequest {

    public static final Creator<DeleteBookmarkRequest> CREATOR = new Creator<DeleteBookmarkRequest>() {
        public DeleteBookmarkRequest[] newArray(int size) {
            return new DeleteBookmarkRequest[size];
        }

        public DeleteBookmarkRequest createFromParcel(Parcel source) {
            return new DeleteBookmarkRequest(source);
        }
    };

    /**
     * A primitive int, so it is always written, as 0 when setBookmarkType was never called.
     */
    @Element(name = "bookmarkType", required = false)
    private int bookmarkType;

    /**
     * Stays null unless set, in which case no contentid element is written.
     */
    @Element(name = "contentid", required = false)
    private String contentId;

    public DeleteBookmarkRequest() {
    }

    /**
     * Reads in the same order writeToParcel writes: base part, type, then content id. Changing one
     * side alone misreads every later field.
     */
    public DeleteBookmarkRequest(Parcel in) {
        super(in);
        bookmarkType = in.readInt();
        contentId = in.readString();
    }

    public void setBookmarkType(int bookmarkType) {
        this.bookmarkType = bookmarkType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(bookmarkType);
        dest.writeString(contentId);
    }
}
