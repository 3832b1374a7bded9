/*
 * Pages through the episodes of the series vodId. The constructor sets count, offset and vodid,
 * and Simple XML writes them under SitcomListReq. In both writeToParcel and the Parcel constructor
 * the order is the base fields, count, offset and then vodId.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks for the episodes of a series, count (-1 for all) from offset.
 */
@Root(name = "SitcomListReq")
public class SitcomListRequest extends BaseRequest {

    public static final Creator<SitcomListRequest> CREATOR = new Creator<SitcomListRequest>() {
        public SitcomListRequest[] newArray(int size) {
            return new SitcomListRequest[size];
        }

        public SitcomListRequest createFromParcel(Parcel source) {
            return new SitcomListRequest(source);
        }
    };

    /**
     * For example, count 10 with offset 20 asks for at most ten episodes, starting after the first
     * twenty.
     */
    @Element(name = "count", required = false)
    private int count;

    @Element(name = "offset", required = false)
    private int offset;

    /**
     * A null vodId is left out of the XML, while the two ints are always written.
     */
    @Element(name = "vodid", required = false)
    private String vodId;

    public SitcomListRequest() {
    }

    public SitcomListRequest(int count, int offset, String vodId) {
        this.count = count;
        this.offset = offset;
        this.vodId = vodId;
    }

    public SitcomListRequest(Parcel in) {
        super(in);
        count = in.readInt();
        offset = in.readInt();
        vodId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(count);
        dest.writeInt(offset);
        dest.writeString(vodId);
    }
}
