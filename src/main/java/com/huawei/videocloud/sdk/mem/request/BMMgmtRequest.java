/*
 * Carries a bookmark change call that Simple XML writes as a BookmarkManagementReq element and
 * that can also pass through a Parcel. The parcel constructor and writeToParcel handle the base
 * class's part first, then the six fields, in one order that both must keep.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Adds (action ADD) or removes (action DELETE) the bookmark of a content, with the position in
 * seconds.
 */
@Root(name = "BookmarkManagementReq")
public class BMMgmtRequest extends BaseRequest {

    /**
     * Android needs this static field to recreate the request from a parcel written by
     * writeToParcel.
     */
    public static final Creator<BMMgmtRequest> CREATOR = new Creator<BMMgmtRequest>() {
        public BMMgmtRequest[] newArray(int size) {
            return new BMMgmtRequest[size];
        }

        public BMMgmtRequest createFromParcel(Parcel source) {
            return new BMMgmtRequest(source);
        }
    };

    /**
     * A primitive int, so it is always written, as 0 if never set.
     */
    @Element(name = "bookmarkType", required = false)
    private int bookMarkType;

    @Element(name = "action", required = false)
    private String action;

    @Element(name = "contentid", required = false)
    private String contentId;

    /**
     * Stays null unless set. Simple XML omits a null optional element, so leaving this unset sends
     * no fathervodid element.
     */
    @Element(name = "fathervodid", required = false)
    private String fathervodId;

    @Element(name = "time", required = false)
    private int time;

    @Element(name = "terminalType", required = false)
    private String terminalType;

    public BMMgmtRequest() {
    }

    /**
     * Calls super first so the base fields are read from the same leading position where
     * super.writeToParcel put them.
     */
    public BMMgmtRequest(Parcel in) {
        super(in);
        bookMarkType = in.readInt();
        action = in.readString();
        contentId = in.readString();
        fathervodId = in.readString();
        time = in.readInt();
        terminalType = in.readString();
    }

    public void setBookMarkType(int bookMarkType) {
        this.bookMarkType = bookMarkType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFathervodId(String fathervodId) {
        this.fathervodId = fathervodId;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(bookMarkType);
        dest.writeString(action);
        dest.writeString(contentId);
        dest.writeString(fathervodId);
        dest.writeInt(time);
        dest.writeString(terminalType);
    }
}
