/*
 * Carries a page of video items bound from a VodListResp element, along with a separate total
 * count, and can be parcelled for passing between Android components. Parcel reading and writing
 * share one field order after the superclass data.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.videocloud.sdk.base.response.BaseResponse;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "VodListResp")
public class VodListResponse extends BaseResponse implements Parcelable {
    public static final Parcelable.Creator<VodListResponse> CREATOR = new Parcelable.Creator<VodListResponse>() {
        public final VodListResponse[] newArray(int size) {
            return new VodListResponse[size];
        }

        public final VodListResponse createFromParcel(Parcel parcel) {
            return new VodListResponse(parcel);
        }
    };

    /**
     * The server-reported total from counttotal, exposed as getVodListCount. It can differ from
     * vodList.size(), for example 120 total with 20 items in this page, and it defaults to 0 when
     * absent.
     */
    @Element(name = "counttotal", required = false)
    private int countTotal;

    @ElementList(name = "vodlist", required = false, type = Vod.class)
    private List<Vod> vodList;

    public VodListResponse() {
    }

    /**
     * Reads the superclass data, then countTotal, then the list, matching writeToParcel; Vod's
     * class loader resolves the list elements.
     */
    public VodListResponse(Parcel parcel) {
        super(parcel);
        this.countTotal = parcel.readInt();
        this.vodList = parcel.readArrayList(Vod.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public int getVodListCount() {
        return this.countTotal;
    }

    public void setVodListCount(int countTotal) {
        this.countTotal = countTotal;
    }

    public List<Vod> getVodList() {
        return this.vodList;
    }

    public void setVodList(List<Vod> vodList) {
        this.vodList = vodList;
    }

    /**
     * The superclass writes first so the Parcel constructor's super(parcel) consumes its part
     * before countTotal.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.countTotal);
        parcel.writeList(this.vodList);
    }
}
