/*
 * Parses SitcomListResp into the total number of episodes and the Vod beans of the requested page.
 * writeToParcel writes the base part, countTotal and then vodList, and the Parcel constructor
 * reads them in the same order.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.response.BaseResponse;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The episodes of a series and how many there are in all.
 */
@Root(name = "SitcomListResp")
public class SitcomListResponse extends BaseResponse {

    public static final Creator<SitcomListResponse> CREATOR = new Creator<SitcomListResponse>() {
        public SitcomListResponse[] newArray(int size) {
            return new SitcomListResponse[size];
        }

        public SitcomListResponse createFromParcel(Parcel source) {
            return new SitcomListResponse(source);
        }
    };

    /**
     * The number of episodes in the whole series, taken from counttotal. It can be larger than
     * vodList when only a page was asked for, and it is 0 when absent.
     */
    @Element(name = "counttotal", required = false)
    private int countTotal;

    /**
     * Null, not an empty list, when the reply has no vodlist element.
     */
    @ElementList(name = "vodlist", required = false)
    private List<Vod> vodList;

    public SitcomListResponse() {
    }

    public SitcomListResponse(Parcel in) {
        super(in);
        countTotal = in.readInt();
        // Vod's class loader is needed so that the items come back as Vod objects.
        vodList = in.readArrayList(Vod.class.getClassLoader());
    }

    public List<Vod> getVodList() {
        return vodList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(countTotal);
        dest.writeList(vodList);
    }
}
