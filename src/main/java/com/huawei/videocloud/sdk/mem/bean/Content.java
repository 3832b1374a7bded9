package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Content information description class (ID, TYPE, NAME, USERDATA).这里包含了
 * id,type.id表示资源的唯一标识或者搜索出的资源名称,name表示搜索出的 资源名称,type和id一起构成一个唯一标识。 *该类表示内容
 * 
 */
@Root(name = "content", strict = false)
public class Content implements Parcelable, Serializable {

    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -7386059191934843893L;

    /**
     * See Parcelable instructions
     * 
     */
    public Content(Parcel in) {
        // Reads must follow the exact order of writeToParcel, or every later field gets the wrong
        // value.
        contentId = in.readString();
        contentType = in.readParcelable(ContentType.class.getClassLoader());
        // Read back as a boxed Boolean to match the boxed write; unboxing fails if a null value
        // was written.
        contentIsFavorited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        contentStartTime = in.readString();
        contentEndTime = in.readString();
        contentName = in.readString();
        contentIntroduce = in.readString();
        contentPicture = in.readParcelable(Picture.class.getClassLoader());
        contentRatingId = in.readInt();
        contentCountry = in.readString();
        contentFavoId = in.readInt();
        contentCollectTime = in.readString();
        contentSerstarttime = in.readString();
        contentSerendtime = in.readString();
        contentBusinesstype = in.readString();
    }

    /**
     * Constructor
     * 
     * @param id Content ID
     * @param name Content Name
     * 
     */
    public Content(String id, String name) {
        // Only id and name are set here; type and all other fields keep their defaults.
        contentId = id;
        contentName = name;
    }

    /**
     * *Constructor
     * 
     */
    public Content() {
    }

    /**
     * get the start time of series
     * 
     * @return the start time of series
     * 
     */
     public String getSerstarttime() {
        // The series start and end times are plain strings and are not checked or parsed here.
        return contentSerstarttime;
     }

    /**
     * set the start time of series
     * 
     * @param contentSerstarttime the start time of series
     */
    public void setSerstarttime(String contentSerstarttime) {
        this.contentSerstarttime = contentSerstarttime;
    }

    /**
     * get the end time of series
     * 
     * @return the end time of series
     */
    public String getSerendtime() {
        return contentSerendtime;
    }

    /**
     * set the end time of series
     * 
     * @param contentSerendtime the end time of series
     */
    public void setSerendtime(String contentSerendtime) {
        this.contentSerendtime = contentSerendtime;
    }

    /**
     * get the businesstype of series
     * 
     * @return the businesstype of series
     */
    public String getBusinesstype() {
        return contentBusinesstype;
    }

    /**
     * set the businesstype of series
     * 
     * @param businesstype the businesstype of series
     */
    public void setBusinesstype(String businesstype) {
        this.contentBusinesstype = businesstype;
    }

    /**
     * resource ID
     */
    @Element(name = "id", required = true)
    private String contentId;

    /**
     * resource Type
     */
    @Element(name = "type", required = true)
    private ContentType contentType;

    /**
     * tags Is it Collected
     */
    @Element(name = "isfavorited", required = false)
    private boolean contentIsFavorited;

    /**
     * content Start time
     */
    @Element(name = "starttime", required = false)
    private String contentStartTime;

    /**
     * end of content
     */
    @Element(name = "endtime", required = false)
    private String contentEndTime;

    /**
     * name of id resource
     */
    @Element(name = "name", required = false)
    private String contentName;

    /**
     * Introduction to content
     */
    @Element(name = "introduce", required = false)
    private String contentIntroduce;

    /**
     * picture
     */
    @Element(name = "picture", required = false)
    private Picture contentPicture;

    /**
     * film rating
     */
    @Element(name = "ratingid", required = false)
    private int contentRatingId;

    /**
     * country of film
     */
    @Element(name = "country", required = false)
    private String contentCountry;

    /**
     * Collection resource pool ID
     */
    @Element(name = "favoId", required = false)
    private int contentFavoId;

    /**
     * Collection of time
     */
    @Element(name = "collectTime", required = false)
    private String contentCollectTime;

    /**
     * the start time of series
     */
    @Element(name = "serstarttime", required = false)
    private String contentSerstarttime;

    /**
     * the end of series
     */
    @Element(name = "serendtime", required = false)
    private String contentSerendtime;

    /**
     * the businesstype of series
     */
    @Element(name = "businesstype", required = false)
    private String contentBusinesstype;

    /**
     * Get resource ID
     * 
     * @return Get resource ID
     */
    public String getId() {
        // Together with the content type, this id is what makes a content item unique.
        return contentId;
    }

    /**
     * Set resource ID
     * 
     * @param id Resource ID
     */
    public void setId(String id) {
        contentId = id;
    }

    /**
     * Get the resource type
     * 
     * @return Resource type
     */
    public ContentType getContentType() {
        return contentType;
    }

    /**
     * Set resource type
     * 
     * @param contentType Resource type
     */
    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    /**
     * Whether to collect
     * 
     * @return Whether to collect
     */
    public boolean isContentFavorited() {
        return contentIsFavorited;
    }

    /**
     * Set up a collection
     * 
     * @param isFavorited Whether to collect
     */
    public void setFavorited(boolean isFavorited) {
        contentIsFavorited = isFavorited;
    }

    /**
     * Get start time
     * 
     * @return Get start time
     */
    public String getStartTime() {
        return contentStartTime;
    }

    /**
     * set start time
     * 
     * @param startTime Start time
     */
    public void setStartTime(String startTime) {
        contentStartTime = startTime;
    }

    /**
     * Get End time
     * 
     * @return End time
     */
    public String getEndTime() {
        return contentEndTime;
    }

    /**
     * Set end time
     * 
     * @param endTime End time
     */
    public void setEndTime(String endTime) {
        contentEndTime = endTime;
    }

    /**
     * Get resource name
     * 
     * @return Get resource name
     */
    public String getName() {
        return contentName;
    }

    /**
     * Set resource name
     * 
     * @param name Resource name
     */
    public void setName(String name) {
        contentName = name;
    }

    /**
     * Get content Introduction
     * 
     * @return Content Introduction
     */
    public String getIntroduce() {
        return contentIntroduce;
    }

    /**
     * Set content Introduction
     * 
     * @param introduce Introduction content
     */
    public void setIntroduce(String introduce) {
        contentIntroduce = introduce;
    }

    /**
     * Get picture information
     * 
     * @return picture information
     */
    public Picture getPicture() {
        return contentPicture;
    }

    /**
     * Set picture information
     * 
     * @param picture picture information
     */
    public void setPicture(Picture picture) {
        contentPicture = picture;
    }

    /**
     * Get film rating id
     * 
     * @return Film rating id
     */
    public int getRatingId() {
        return contentRatingId;
    }

    /**
     * Set film rating id
     * 
     * @param ratingId Film rating id
     */
    public void setRatingId(int ratingId) {
        contentRatingId = ratingId;
    }

    /**
     * Gets the country where the movie is located
     * 
     * @return Gets the country where the movie is located
     */
    public String getCountry() {
        return contentCountry;
    }

    /**
     * Set the country where the movie is located
     * 
     * @param country The country where the movie is located
     */
    public void setCountry(String country) {
        contentCountry = country;
    }

    /**
     * Get collection resource pool ID
     * 
     * @return Get collection resource pool ID
     */
    public int getFavoId() {
        return contentFavoId;
    }

    /**
     * Set collection resource pool ID
     * 
     * @param favoId Collection resource pool ID
     */
    public void setFavoId(int favoId) {
        contentFavoId = favoId;
    }

    /**
     * get collection time
     * 
     * @return collection time
     */
    public String getCollectTime() {
        return contentCollectTime;
    }

    /**
     * Set collection time
     * 
     * @param collectTime Collection time
     */
    public void setCollectTime(String collectTime) {
        contentCollectTime = collectTime;
    }

    /**
     * See Parcelable instructions
     * 
     * @return int
     */
    public int describeContents() {
        return 0;
    }

    /**
     * See Parcelable instructions
     * 
     * @param dest dest
     * @param flags flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeParcelable(contentType, flags);
        // Written boxed so the parcel constructor can read it back with readValue.
        dest.writeValue(Boolean.valueOf(contentIsFavorited));
        dest.writeString(contentStartTime);
        dest.writeString(contentEndTime);
        dest.writeString(contentName);
        dest.writeString(contentIntroduce);
        dest.writeParcelable(contentPicture, flags);
        dest.writeInt(contentRatingId);
        dest.writeString(contentCountry);
        dest.writeInt(contentFavoId);
        dest.writeString(contentCollectTime);
        dest.writeString(contentSerstarttime);
        dest.writeString(contentSerendtime);
        // Any new field must be added at the end of both this method and the parcel constructor in
        // the same position.
        dest.writeString(contentBusinesstype);
    }

    /**
     * See Parcelable instructions
     */
    public static final Parcelable.Creator<Content> CREATOR =
            new Parcelable.Creator<Content>() {
                public Content[] newArray(int size) {
                    return new Content[size];
                }

                public Content createFromParcel(Parcel in) {
                    return new Content(in);
                }
            };
}
