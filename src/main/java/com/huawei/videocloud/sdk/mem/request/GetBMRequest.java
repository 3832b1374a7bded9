/*
 * Carries the bookmark query options, written as a GetBookmarkReq element and passable through a
 * Parcel with the base class part first.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks for the user's bookmarks of one type (-1 for all), newest first when orderType is 0.
 */
@Root(name = "GetBookmarkReq")
public class GetBMRequest extends BaseRequest {

    public static final Creator<GetBMRequest> CREATOR = new Creator<GetBMRequest>() {
        public GetBMRequest[] newArray(int size) {
            return new GetBMRequest[size];
        }

        public GetBMRequest createFromParcel(Parcel source) {
            return new GetBMRequest(source);
        }
    };

    /**
     * Starts at 0 and, being primitive, is always sent. A caller wanting another type must call
     * setBookMarkType.
     */
    @Element(name = "bookmarkType", required = false)
    private int bookMarkType;

    /**
     * Also always sent, as 0 if unset.
     */
    @Element(name = "orderType", required = false)
    private int orderType;

    /**
     * The only field that can be left out. If it is unset, no terminalType element is written.
     */
    @Element(name = "terminalType", required = false)
    private String terminalType;

    public GetBMRequest() {
    }

    /**
     * The order must mirror writeToParcel: base part, bookmark type, order type, then terminal
     * type.
     */
    public GetBMRequest(Parcel in) {
        super(in);
        bookMarkType = in.readInt();
        orderType = in.readInt();
        terminalType = in.readString();
    }

    public void setBookMarkType(int bookMarkType) {
        this.bookMarkType = bookMarkType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(bookMarkType);
        dest.writeInt(orderType);
        dest.writeString(terminalType);
    }
}
