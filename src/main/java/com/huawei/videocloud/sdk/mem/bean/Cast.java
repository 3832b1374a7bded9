/*
 * Bean that can be parsed from XML, written to a Parcel and serialized, all over the same four
 * string fields.
 */
package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The people behind a VOD, each field a comma list of names.
 */
@Root(name = "cast", strict = false)
public class Cast implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every element is optional, so a missing role stays null.
     */
    @Element(name = "actor", required = false)
    private String actor;

    @Element(name = "adaptor", required = false)
    private String adaptor;

    @Element(name = "director", required = false)
    private String director;

    @Element(name = "producer", required = false)
    private String producer;

    /**
     * Parcelable requires a public static CREATOR; this one builds each Cast through the Parcel
     * constructor.
     */
    public static final Creator<Cast> CREATOR = new Creator<Cast>() {
        public Cast[] newArray(int size) {
            return new Cast[size];
        }

        public Cast createFromParcel(Parcel source) {
            return new Cast(source);
        }
    };

    public Cast() {
    }

    /**
     * Reads actor, adaptor, director and producer in the order writeToParcel writes them. A new
     * field must be added to both methods at the same position.
     */
    public Cast(Parcel in) {
        actor = in.readString();
        adaptor = in.readString();
        director = in.readString();
        producer = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actor);
        dest.writeString(adaptor);
        dest.writeString(director);
        dest.writeString(producer);
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getAdaptor() {
        return adaptor;
    }

    public void setAdaptor(String adaptor) {
        this.adaptor = adaptor;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }
}
