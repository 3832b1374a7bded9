/*
 * Holds the paging and filter values of a dynamic film recommendation query, which Simple XML
 * writes as a QueryDynamicRecmFilmReq element and Android can carry as a Parcelable. The required
 * count and offset are primitives, so they are 0 after the no-argument constructor, while the
 * optional fields are boxed or String and stay null until set. writeToParcel writes the base
 * fields and then this class's fields in an order that differs from their declaration, and the
 * Parcel constructor mirrors it.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "QueryDynamicRecmFilmReq")
public class QueryDynamicRecmFilmRequest extends BaseRequest implements Parcelable {

    @Element(name = "count", required = true)
    private int syncCount;

    @Element(name = "offset", required = true)
    private int syncOffset;

    /**
     * Boxed and optional; only the setter or the Parcel constructor gives it a value.
     */
    @Element(name = "vodid", required = false)
    private Integer syncVodid;

    @Element(name = "type", required = false)
    private Integer syncType;

    @Element(name = "scenario", required = false)
    private String scenario;

    @Element(name = "network", required = false)
    private Integer network;

    @Element(name = "recmdRegionID", required = false)
    private String recmdRegionID;

    @Element(name = "ratingId", required = false)
    private Integer ratingId;

    public QueryDynamicRecmFilmRequest() {
    }

    /**
     * Sets only the two required values; for example new QueryDynamicRecmFilmRequest(20, 0) leaves
     * vodid, type, scenario, network, region and rating all null.
     */
    public QueryDynamicRecmFilmRequest(int count, int offset) {
        super();
        this.syncCount = count;
        this.syncOffset = offset;
    }

    /**
     * Reads syncVodid before count and offset because writeToParcel writes it first; both step
     * lists must keep the same order.
     */
    public QueryDynamicRecmFilmRequest(Parcel in) {
        super(in);
        this.syncVodid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.syncCount = in.readInt();
        this.syncOffset = in.readInt();
        this.syncType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.scenario = in.readString();
        this.network = (Integer) in.readValue(Integer.class.getClassLoader());
        this.recmdRegionID = in.readString();
        this.ratingId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getRatingId() {
        return ratingId;
    }

    public void setRatingId(Integer ratingId) {
        this.ratingId = ratingId;
    }

    public int getSyncVodid() {
        return syncVodid;
    }

    /**
     * Takes a primitive, so once set the vod id cannot be put back to null through this setter;
     * the same holds for setSyncType and setNetwork.
     */
    public void setSyncVodid(int syncVodid) {
        this.syncVodid = syncVodid;
    }

    public int getSyncCount() {
        return syncCount;
    }

    public void setSyncCount(int syncCount) {
        this.syncCount = syncCount;
    }

    public int getSyncOffset() {
        return syncOffset;
    }

    public void setSyncOffset(int syncOffset) {
        this.syncOffset = syncOffset;
    }

    public int getSyncType() {
        return syncType;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public String getRecmdRegionID() {
        return recmdRegionID;
    }

    public void setRecmdRegionID(String recmdRegionID) {
        this.recmdRegionID = recmdRegionID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue keeps the null state of each boxed field, while writeInt is used only for the
        // primitive count and offset.
        dest.writeValue(this.syncVodid);
        dest.writeInt(this.syncCount);
        dest.writeInt(this.syncOffset);
        dest.writeValue(this.syncType);
        dest.writeString(this.scenario);
        dest.writeValue(this.network);
        dest.writeString(this.recmdRegionID);
        dest.writeValue(this.ratingId);
    }

    /**
     * Android calls this creator to rebuild a request from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<QueryDynamicRecmFilmRequest> CREATOR = new Creator<QueryDynamicRecmFilmRequest>() {

        @Override
        public QueryDynamicRecmFilmRequest[] newArray(int size) {
            return new QueryDynamicRecmFilmRequest[size];
        }

        @Override
        public QueryDynamicRecmFilmRequest createFromParcel(Parcel source) {
            return new QueryDynamicRecmFilmRequest(source);
        }
    };
}
