/*
 * Shared base for response beans. It holds the server return code, which the XML parser fills, and
 * the interface name, which is set after parsing. Both fields can travel in a Parcel.
 */
package com.huawei.videocloud.sdk.base.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;

/**
 * Base of all Mem responses. The interface name (memType) is set by the client after parsing;
 * the optional retcode element is the server's return code.
 */
public class BaseResponse implements Parcelable {

    /**
     * Rebuilds only the base fields, so a subclass written and read back through this creator
     * comes back as a plain BaseResponse.
     */
    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }

        public BaseResponse createFromParcel(Parcel source) {
            return new BaseResponse(source);
        }
    };

    /**
     * Optional, so a reply without retcode parses with this left null.
     */
    @Element(name = "retcode", required = false)
    private String serverRetcode;

    private String memType;

    public BaseResponse() {
    }

    /**
     * Reads in the same order writeToParcel writes, retcode then memType. Changing one order
     * without the other swaps the two values.
     */
    public BaseResponse(Parcel in) {
        serverRetcode = in.readString();
        memType = in.readString();
    }

    public String getServerRetcode() {
        return serverRetcode;
    }

    protected void setServerRetcode(String serverRetcode) {
        this.serverRetcode = serverRetcode;
    }

    public String getMemType() {
        return memType;
    }

    public void setMemType(String memType) {
        this.memType = memType;
    }

    /**
     * Parses the body itself; only responses whose request parses itself override this.
     */
    public void domParseXml(byte[] xml) {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverRetcode);
        dest.writeString(memType);
    }
}
