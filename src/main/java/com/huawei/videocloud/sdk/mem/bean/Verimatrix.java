/*
 * Holds a set of server settings parsed from an XML element by Simple XML and passes them between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel handle the six
 * fields in the same order. Most fields are public as well as having accessors, but vksaddr can be
 * reached only through its getter and setter.
 */
package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "verimatrix", strict = false)
public class Verimatrix implements Parcelable {

    @Element(required = false)
    public String company;

    @Element(required = false)
    public String serveraddr;

    @Element(required = false)
    public String serverport;

    @Element(required = false)
    private String vksaddr;

    @Element(required = false)
    public String csmip;

    /**
     * csmport is a primitive int, so an absent csmport element leaves it at 0. It is also
     * parcelled with writeInt and readInt, while the five string fields can stay null.
     */
    @Element(required = false)
    public int csmport;

    public Verimatrix() {
    }

    /**
     * Reads five strings and then one int, in the order writeToParcel writes them. Changing the
     * order in only one of the two methods shifts every later field.
     */
    public Verimatrix(Parcel in) {
        company = in.readString();
        serveraddr = in.readString();
        serverport = in.readString();
        vksaddr = in.readString();
        csmip = in.readString();
        csmport = in.readInt();
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getServeraddr() {
        return serveraddr;
    }

    public void setServeraddr(String serveraddr) {
        this.serveraddr = serveraddr;
    }

    public String getServerport() {
        return serverport;
    }

    public void setServerport(String serverport) {
        this.serverport = serverport;
    }

    public String getVksaddr() {
        return vksaddr;
    }

    public void setVksaddr(String vksaddr) {
        this.vksaddr = vksaddr;
    }

    public String getCsmip() {
        return csmip;
    }

    public void setCsmip(String csmip) {
        this.csmip = csmip;
    }

    public int getCsmport() {
        return csmport;
    }

    public void setCsmport(int csmport) {
        this.csmport = csmport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company);
        dest.writeString(serveraddr);
        dest.writeString(serverport);
        dest.writeString(vksaddr);
        dest.writeString(csmip);
        dest.writeInt(csmport);
    }

    public static final Creator<Verimatrix> CREATOR = new Creator<Verimatrix>() {
        @Override
        public Verimatrix createFromParcel(Parcel in) {
            return new Verimatrix(in);
        }

        @Override
        public Verimatrix[] newArray(int size) {
            return new Verimatrix[size];
        }
    };

}
