/*
 * Builds the logout request, which is carried as LogoutReq by Simple XML or flattened into a
 * Parcel. The type element is set through setType before sending. The Parcel constructor reads the
 * base fields first and then type, which mirrors writeToParcel, so a new field must go in the same
 * place in both.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Ends the session; type 1 also forgets the session id.
 */
@Root(name = "LogoutReq")
public class LogoutRequest extends BaseRequest {

    public static final Creator<LogoutRequest> CREATOR = new Creator<LogoutRequest>() {
        public LogoutRequest[] newArray(int size) {
            return new LogoutRequest[size];
        }

        public LogoutRequest createFromParcel(Parcel source) {
            return new LogoutRequest(source);
        }
    };

    /**
     * An unset type stays 0 and is still written, because an int field is never left out of the
     * XML.
     */
    @Element(name = "type", required = false)
    private int type;

    public LogoutRequest() {
    }

    public LogoutRequest(Parcel in) {
        super(in);
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
    }
}
