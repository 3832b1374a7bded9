/*
 * Parses ContentDetailResp into three separate lists: VODs, playbills and channels. Any of them
 * may be null when its element is absent. The Parcel form holds the base part followed by the
 * three lists in the order vod, playbill, channel.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.response.BaseResponse;
import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.PlayBill;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The details of the VODs, playbills and channels asked for.
 */
@Root(name = "ContentDetailResp")
public class ContentDetailResponse extends BaseResponse {

    public static final Creator<ContentDetailResponse> CREATOR = new Creator<ContentDetailResponse>() {
        public ContentDetailResponse[] newArray(int size) {
            return new ContentDetailResponse[size];
        }

        public ContentDetailResponse createFromParcel(Parcel source) {
            return new ContentDetailResponse(source);
        }
    };

    /**
     * Null when the reply has no vodlist element. A reply can fill any mix of the three lists.
     */
    @ElementList(name = "vodlist", required = false)
    private List<Vod> detailVodList;

    /**
     * Null when the reply has no playbilllist element.
     */
    @ElementList(name = "playbilllist", required = false)
    private List<PlayBill> detailPlayBillList;

    /**
     * Null when the reply has no channellist element.
     */
    @ElementList(name = "channellist", required = false)
    private List<Channel> detailChannelList;

    public ContentDetailResponse() {
    }

    public ContentDetailResponse(Parcel in) {
        super(in);
        // Each list is read with the class loader of its own bean type, and in the order
        // writeToParcel wrote it. Swapping two of these reads would rebuild the items from the
        // wrong slot of the Parcel.
        detailVodList = in.readArrayList(Vod.class.getClassLoader());
        detailPlayBillList = in.readArrayList(PlayBill.class.getClassLoader());
        detailChannelList = in.readArrayList(Channel.class.getClassLoader());
    }

    public List<Vod> getDetailVodList() {
        return detailVodList;
    }

    public List<PlayBill> getDetailPlayBillList() {
        return detailPlayBillList;
    }

    public List<Channel> getDetailChannelList() {
        return detailChannelList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This order, vod, playbill, channel, is the contract with the Parcel constructor above.
        dest.writeList(detailVodList);
        dest.writeList(detailPlayBillList);
        dest.writeList(detailChannelList);
    }
}
