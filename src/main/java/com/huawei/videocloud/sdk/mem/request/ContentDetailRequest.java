/*
 * Names the items to fetch details for through several id lists, written as a ContentDetailReq
 * element and passable through a Parcel. A list left null is omitted from the XML. Null also
 * survives a parcel round trip, because writeList and readArrayList carry it as a marker.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;
import com.huawei.videocloud.sdk.mem.bean.Content;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Asks for the details of VODs, playbills or contents by id.
 */
@Root(name = "ContentDetailReq")
public class ContentDetailRequest extends BaseRequest {

    public static final Creator<ContentDetailRequest> CREATOR = new Creator<ContentDetailRequest>() {
        public ContentDetailRequest[] newArray(int size) {
            return new ContentDetailRequest[size];
        }

        public ContentDetailRequest createFromParcel(Parcel source) {
            return new ContentDetailRequest(source);
        }
    };

    /**
     * Written as a vodlist element with one vodid child per string, in list order.
     */
    @ElementList(name = "vodlist", entry = "vodid", required = false)
    private List<String> vodIdList;

    @ElementList(name = "playbilllist", entry = "playbillid", required = false)
    private List<String> playbillIdList;

    /**
     * Holds whole Content objects, not ids. writeList writes each element with writeValue, so
     * Content must be a type Parcel can write.
     */
    @ElementList(name = "contentlist", required = false)
    private List<Content> detailContentList;

    /**
     * The idType and filterType fields are boxed so they can stay null and be left out of the XML.
     * writeValue and readValue keep null across a parcel.
     */
    @Element(name = "idtype", required = false)
    private Integer idType;

    @Element(name = "filterType", required = false)
    private Integer filterType;

    public ContentDetailRequest() {
    }

    public ContentDetailRequest(Parcel in) {
        super(in);
        vodIdList = in.readArrayList(String.class.getClassLoader());
        playbillIdList = in.readArrayList(String.class.getClassLoader());
        // Each list comes back as an ArrayList, whatever List type was written.
        detailContentList = in.readArrayList(Content.class.getClassLoader());
        idType = (Integer) in.readValue(Integer.class.getClassLoader());
        filterType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public void setVodIdList(List<String> vodIdList) {
        this.vodIdList = vodIdList;
    }

    public void setPlaybillIdList(List<String> playbillIdList) {
        this.playbillIdList = playbillIdList;
    }

    public void setDetailContentList(List<Content> detailContentList) {
        this.detailContentList = detailContentList;
    }

    public void setIdType(Integer idType) {
        this.idType = idType;
    }

    public void setFilterType(Integer filterType) {
        this.filterType = filterType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(vodIdList);
        dest.writeList(playbillIdList);
        dest.writeList(detailContentList);
        dest.writeValue(idType);
        dest.writeValue(filterType);
    }
}
