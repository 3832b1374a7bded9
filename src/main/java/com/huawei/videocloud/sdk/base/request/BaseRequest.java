package com.huawei.videocloud.sdk.base.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.videocloud.sdk.base.bean.CacheType;

/**
 * Base of all Mem requests, carrying only the cache type through parcels; subclasses that add
 * fields must write and read them after this one.
 */
public class BaseRequest implements Parcelable {
    /**
     * Implements the Parcelable interface
     */
    public static final Creator<BaseRequest> CREATOR = new Creator<BaseRequest>() {
        public BaseRequest[] newArray(int size) {
            return new BaseRequest[size];
        }

        public BaseRequest createFromParcel(Parcel source) {
            return new BaseRequest(source);
        }
    };

    /**
     * The cache type of request
     */
    protected CacheType memCacheType = CacheType.CACHE_PERM;

    /**
     * Constructor
     */
    public BaseRequest() {
    }

    /**
     * Construct by a Parcel
     * 
     * @param in The parcel
     */
    public BaseRequest(Parcel in) {
        /* Set the cache type according to the parcel */
        memCacheType = (CacheType) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * This envelopSelf method to get Print of map data
     * 
     * @return String.
     */
    public String envelopSelf() {
        // Null means the request has no custom printed form; subclasses that print themselves
        // override this.
        return null;
    }

    /**
     * This method to judge is parse self
     * 
     * @return boolean parse it self or not
     */
    public boolean isSelfParse() {
        // False means the response is parsed by the shared client rather than by the request
        // itself.
        return false;
    }

    /**
     * Set the cache type
     * 
     * @param memCacheType The cache type
     */
    public void setBufferCacheType(CacheType memCacheType) {
        this.memCacheType = memCacheType;
    }

    /**
     * Get the cache type
     * 
     * @return CacheType
     */
    public CacheType getBufferCacheType() {
        return this.memCacheType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay matched with the readValue in the parcel constructor; this is the only field
        // written.
        dest.writeValue(memCacheType);
    }
}
