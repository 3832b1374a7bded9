/*
 * Holds one video-on-demand item's metadata and moves it between forms. Simple XML fills the
 * annotated fields from a "vod" element, and Parcelable and Serializable carry an instance between
 * Android components. The static transferLogicVod, transferLogicVas and deepCopyVod build a fresh
 * instance field by field from a logic-layer Vod, a logic-layer Vas or another Vod. writeToParcel
 * and the Parcel constructor must handle exactly the same fields in exactly the same order.
 * equals, hashCode and compareTo all rest on vodId alone. Derived queries for subscription state,
 * produce-zone matching, localized names, content-type mapping and playback length sit on top of
 * the plain getters and setters.
 */
package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Non-strict, so Simple XML skips any element or attribute in the "vod" XML that has no matching
 * annotated field instead of failing the parse.
 */
@Root(name = "vod", strict = false)
public class Vod extends ContentCheckFavorite implements Parcelable,
        ListableContent, Serializable, Comparable<Vod> {

    /**
     * Fixed stream identifier that Java serialization checks when it reads a serialized Vod back,
     * so changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 8503963766667502981L;
    /**
     * Android finds this public static field by reflection when it rebuilds a Vod from a Parcel,
     * so its name, its modifiers and its generic type must stay as they are.
     */
    public final static Creator<Vod> CREATOR = new Creator<Vod>() {

        @Override
        public Vod[] newArray(int size) {
            // Only allocates a typed array of nulls of the requested length; the framework fills
            // the slots through createFromParcel.
            return new Vod[size];
        }

        @Override
        public Vod createFromParcel(Parcel source) {
            // Hands off to the Parcel constructor, which reads the fields back in the order
            // writeToParcel wrote them.
            return new Vod(source);
        }
    };
    // vod 属性
    @Element(name = "id", required = true)
    private String vodId;
    /**
     * Required element; title() returns this same value for list display.
     */
    @Element(name = "name", required = true)
    private String vodName;
    /**
     * Kept as the raw string. getTypeAsContentType maps it leniently, while getFavoriteContentType
     * needs it to be exactly the name of a ContentType constant.
     */
    @Element(name = "type", required = true)
    private String vodContentType;
    @Element(name = "introduce", required = false)
    private String vodIntroduce;
    @Element(name = "price", required = false)
    private String vodPrice;
    @Element(name = "tags", required = false)
    private String vodTags;
    @Element(name = "genres", required = false)
    private String vodGenres;
    @Element(name = "starttime", required = false)
    private String vodStartTime;
    @Element(name = "endtime", required = false)
    private String vodEndTime;
    @Element(name = "restriction", required = false)
    private String vodRestriction;
    @Element(name = "producedate", required = false)
    private String vodProduceDate;
    @Element(name = "foreignsn", required = false)
    private String vodForeignSn;
    @Element(name = "languages", required = false)
    private String vodLanguages;
    /**
     * Comma-separated list of zone codes that isNational splits and matches against the login
     * nation.
     */
    @Element(name = "produceZone", required = false)
    private String vodProduceZone;
    /**
     * Held as text even though transferLogicVod gets a number from the logic layer and turns it
     * into a string.
     */
    @Element(name = "visittimes", required = false)
    private String vodVisitTimes;
    @Element(name = "country", required = false)
    private String vodCountry;
    @Element(name = "subtitles", required = false)
    private String vodSubtitles;
    @Element(name = "awards", required = false)
    private String vodAwards;
    @Element(name = "keyword", required = false)
    private String vodkeyword;
    @Element(name = "inCondition", required = false)
    private String vodInCondition;
    @Element(name = "externalContentCode", required = false)
    private String externalContentCode;

    /**
     * The one subscriptionType value that isSubscribed treats as no subscription; any other value,
     * including the default 0, counts as subscribed.
     */
    public static final int SUBSCRIPTION_TYPE_NONE = 2;
    /**
     * Required int element, so the parse fails when "vodtype" is missing or is not a number.
     */
    @Element(name = "vodtype", required = true)
    private int vodType;
    /**
     * This and the optional int elements that follow stay 0 when their element is absent from the
     * XML.
     */
    @Element(name = "sitcomnum", required = false)
    private int vodSitcomNumber;
    @Element(name = "episodeTotalCount", required = false)
    private int vodEpisodeTotalCount;
    @Element(name = "subscriptionType", required = false)
    private int vodSubscriptionType;
    @Element(name = "statictimes", required = false)
    private int vodStaticTimes;
    /**
     * A stored 0 reads back as 10 through getAverageScore.
     */
    @Element(name = "averagescore", required = false)
    private int vodAverageScore;
    @Element(name = "scoresum", required = false)
    private int vodScoreSum;
    @Element(name = "loyaltyCount", required = false)
    private int vodLoyaltyCount;
    @Element(name = "creditVodSendLoyalty", required = false)
    private int vodCreditVodSendLoyalty;
    @Element(name = "isPlayable", required = false)
    private int vodIsPlayable;
    @Element(name = "ratingid", required = false)
    private int vodRatingId;
    /**
     * Simple XML builds the object with the no-argument constructor, so this initializer gives 100
     * when "seriesType" is missing. transferLogicVod uses 0 instead when its source has no series
     * type.
     */
    @Element(name = "seriesType", required = false)
    private int seriesType = 100;

    /**
     * vasType, vasUrl, nodeId and isPlaylet carry no XML annotation, so after parsing they hold
     * these defaults; the Parcel carries them after every other field.
     */
    private int vasType = 0;
    /**
     * Filled only by transferLogicVas, from the Vas url; every other way of building a Vod leaves
     * or resets it to "".
     */
    private String vasUrl = "";
    /**
     * Filled only by transferLogicVas; transferLogicVod and deepCopyVod reset it to "".
     */
    private String nodeId = "";

    /**
     * Boxed, so it can be null. The Parcel code uses writeValue and readValue for it rather than a
     * primitive write.
     */
    @Element(name = "rentperiod", required = false)
    private Long vodRentPeriod;

    /**
     * Parcelled through writeValue as a boxed Boolean and unboxed again on read.
     */
    @Element(name = "isfavorited", required = false)
    private boolean vodIsFavorited;
    @Element(name = "issubscribed", required = false)
    private boolean vodSubscribed;
    @Element(name = "isRefresh", required = false)
    private boolean vodIsRefresh;
    /**
     * Picture must implement Parcelable, because writeToParcel passes it to writeParcelable.
     */
    @Element(name = "picture", required = false)
    private Picture vodPicture;
    @Element(name = "cast", required = false)
    private Cast vodCast;

    /**
     * Set only through setTitleOrPoster and the XML.
     */
    @Element(name = "isTitleOrPoster", required = false)
    private boolean vodIsTitleOrPoster;

    // 列表属性
    @ElementList(name = "genreIds", required = false)
    private List<String> vodGenreIds;
    /**
     * List fields that are absent from the XML and never set stay null, so callers of the list
     * getters must check for null.
     */
    @ElementList(name = "advisory", required = false)
    private List<String> vodAdvisory;
    @ElementList(name = "categoryIds", required = false)
    private List<String> categoryIds;
    /**
     * Required list, so the parse fails when the "extensionInfo" wrapper is missing.
     */
    @ElementList(name = "extensionInfo", required = true)
    private List<NamedParameter> extensionInfo;
    /**
     * Required list that getLocalName and getEnName search by language key.
     */
    @ElementList(name = "names", required = true)
    private List<NamedParameter> vodNames;
    @ElementList(name = "casts", required = false)
    private List<CastInfo> vodCasts;
    @ElementList(name = "deviceGroups", required = false)
    private List<DeviceGroup> vodDeviceGroups;
    /**
     * The first entry supplies the elapsed time that getElpseSeconds reports.
     */
    @ElementList(name = "mediafiles", required = false)
    private List<VodMediaFile> vodMediaFiles;
    @ElementList(name = "clipfiles", required = false)
    private List<VodMediaFile> vodClipFiles;
    @ElementList(name = "chapters", required = false)
    private List<Chapter> vodChapters;
    /**
     * Parent series entries, built as Sitcom objects by the transfer and copy methods.
     */
    @ElementList(name = "fathervodlist", required = false)
    private List<Sitcom> vodFatherVodList;

    /**
     * Carried through the Parcel as an int written after every other field.
     */
    private boolean isPlaylet = false;

    /**
     * Used by the XML parser and by the static factory methods, all of which then fill fields
     * through setters or reflection.
     */
    public Vod() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * read without the matching write shifts every later field and corrupts the object.
     */
    public Vod(Parcel p) {
        vodId = p.readString();
        vodName = p.readString();
        vodContentType = p.readString();
        vodIntroduce = p.readString();
        vodPrice = p.readString();
        vodTags = p.readString();
        vodGenres = p.readString();
        vodStartTime = p.readString();
        vodEndTime = p.readString();
        vodRestriction = p.readString();
        vodProduceDate = p.readString();
        vodForeignSn = p.readString();
        vodLanguages = p.readString();
        vodProduceZone = p.readString();
        vodVisitTimes = p.readString();
        vodCountry = p.readString();
        vodSubtitles = p.readString();
        vodAwards = p.readString();
        vodkeyword = p.readString();
        vodInCondition = p.readString();
        externalContentCode = p.readString();
        vodType = p.readInt();
        vodSitcomNumber = p.readInt();
        vodEpisodeTotalCount = p.readInt();
        vodSubscriptionType = p.readInt();
        vodStaticTimes = p.readInt();
        vodAverageScore = p.readInt();
        vodScoreSum = p.readInt();
        vodLoyaltyCount = p.readInt();
        vodCreditVodSendLoyalty = p.readInt();
        vodIsPlayable = p.readInt();
        vodRatingId = p.readInt();
        seriesType = p.readInt();
        // The cast accepts a null, which is how a null rent period comes back.
        vodRentPeriod = (Long) p.readValue(Long.class.getClassLoader());
        // writeValue stored a boxed Boolean here, and the cast then unboxes it into the primitive
        // field.
        vodIsFavorited = (Boolean) p.readValue(Boolean.class.getClassLoader());
        vodSubscribed = (Boolean) p.readValue(Boolean.class.getClassLoader());
        vodIsRefresh = (Boolean) p.readValue(Boolean.class.getClassLoader());
        // Class loaders let the Parcel find the concrete Picture and Cast classes when it
        // instantiates them.
        vodPicture = (Picture) p.readParcelable(Picture.class.getClassLoader());
        vodCast = (Cast) p.readParcelable(Cast.class.getClassLoader());

        // readStringList adds into the list it is given, so a fresh empty list has to exist before
        // each of these calls.
        vodGenreIds = new ArrayList<String>();
        p.readStringList(vodGenreIds);
        vodAdvisory = new ArrayList<String>();
        p.readStringList(vodAdvisory);
        categoryIds = new ArrayList<String>();
        p.readStringList(categoryIds);
        // readArrayList returns a raw ArrayList; the loader names the element class so each
        // NamedParameter and the other element types can be rebuilt.
        extensionInfo = p.readArrayList(NamedParameter.class.getClassLoader());
        vodNames = p.readArrayList(NamedParameter.class.getClassLoader());
        vodCasts = p.readArrayList(CastInfo.class.getClassLoader());
        vodDeviceGroups = p.readArrayList(DeviceGroup.class.getClassLoader());
        vodMediaFiles = p
                .readArrayList(VodMediaFile.class.getClassLoader());
        vodClipFiles = p
                .readArrayList(VodMediaFile.class.getClassLoader());
        vodChapters = p.readArrayList(Chapter.class.getClassLoader());
        vodFatherVodList = p.readArrayList(Sitcom.class.getClassLoader());
        // The Vas-specific fields and isPlaylet are read last because writeToParcel writes them
        // last.
        vasType = p.readInt();
        vasUrl = p.readString();
        nodeId = p.readString();
        // writeToParcel encodes the flag as 1 or 0, so any non-zero int reads back as true.
        isPlaylet = p.readInt() != 0;
    }

    /**
     * Builds a placeholder with an empty id, a one-space name and a Picture whose title is "".
     * Every other field keeps its default, so the list fields are null and seriesType is 100.
     */
    public static Vod newInstance() {
        Vod vod = new Vod();
        Picture pic = new Picture();
        pic.setTitle("");
        vod.setPicture(pic);
        vod.setName(" ");
        vod.setId("");
        return vod;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public int getIsPlayable() {
        return vodIsPlayable;
    }

    public void setIsPlayable(int vodIsPlayable) {
        this.vodIsPlayable = vodIsPlayable;
    }

    public int getVasType() {
        return vasType;
    }

    public void setVasType(int vasType) {
        this.vasType = vasType;
    }

    public String getVasUrl() {
        return vasUrl;
    }

    public void setVasUrl(String vasUrl) {
        this.vasUrl = vasUrl;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public boolean isSubscribed() {
        // Example: subscriptionType 2 with vodSubscribed false gives false; subscriptionType 0,
        // which is also the value when the element is absent, gives true whatever vodSubscribed
        // holds.
        return (vodSubscriptionType != SUBSCRIPTION_TYPE_NONE) || vodSubscribed;
    }

    /**
     * Returns true when any comma-separated entry of vodProduceZone equals loginNation, ignoring
     * case. A null zone gives false. loginNation must be non-null whenever the zone is set.
     */
    public boolean isNational(String loginNation) {

        if (vodProduceZone != null) {
            // Entries are compared as split, with no trimming. For example, "cn,us" with
            // loginNation "US" matches the second entry and returns true.
            String[] strPrdZone = vodProduceZone.split(",");
            for (String str : strPrdZone) {
                if (loginNation.equalsIgnoreCase(str))
                    return true;
            }
        }
        return false;
    }

    public boolean isInternational(String loginNation) {
        // Plain negation, so an item with no produce zone always counts as international.
        return !isNational(loginNation);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(vodId);
        dest.writeString(vodName);
        dest.writeString(vodContentType);
        dest.writeString(vodIntroduce);
        dest.writeString(vodPrice);
        dest.writeString(vodTags);
        dest.writeString(vodGenres);
        dest.writeString(vodStartTime);
        dest.writeString(vodEndTime);
        dest.writeString(vodRestriction);
        dest.writeString(vodProduceDate);
        dest.writeString(vodForeignSn);
        dest.writeString(vodLanguages);
        dest.writeString(vodProduceZone);
        dest.writeString(vodVisitTimes);
        dest.writeString(vodCountry);
        dest.writeString(vodSubtitles);
        dest.writeString(vodAwards);
        dest.writeString(vodkeyword);
        dest.writeString(vodInCondition);
        dest.writeString(externalContentCode);
        dest.writeInt(vodType);
        dest.writeInt(vodSitcomNumber);
        dest.writeInt(vodEpisodeTotalCount);
        dest.writeInt(vodSubscriptionType);
        dest.writeInt(vodStaticTimes);
        dest.writeInt(vodAverageScore);
        dest.writeInt(vodScoreSum);
        dest.writeInt(vodLoyaltyCount);
        dest.writeInt(vodCreditVodSendLoyalty);
        dest.writeInt(vodIsPlayable);
        dest.writeInt(vodRatingId);
        dest.writeInt(seriesType);
        // writeValue tags the value with its type, so a null Long survives the round trip, unlike
        // a writeLong call.
        dest.writeValue(vodRentPeriod);
        dest.writeValue(vodIsFavorited);
        dest.writeValue(vodSubscribed);
        dest.writeValue(vodIsRefresh);
        // flags are passed through so that nested Parcelables get the same write context.
        dest.writeParcelable(vodPicture, flags);
        dest.writeParcelable(vodCast, flags);

        // The three string lists pair with readStringList on the read side; the typed lists below
        // pair with readArrayList.
        dest.writeStringList(vodGenreIds);
        dest.writeStringList(vodAdvisory);
        dest.writeStringList(categoryIds);
        dest.writeList(extensionInfo);
        dest.writeList(vodNames);
        dest.writeList(vodCasts);
        dest.writeList(vodDeviceGroups);
        dest.writeList(vodMediaFiles);
        dest.writeList(vodClipFiles);
        dest.writeList(vodChapters);
        dest.writeList(vodFatherVodList);
        // Written after all the lists, matching the tail of the Parcel constructor.
        dest.writeInt(vasType);
        dest.writeString(vasUrl);
        dest.writeString(nodeId);
        // A boolean is encoded as an int, 1 for true and 0 for false.
        dest.writeInt(isPlaylet ? 1 : 0);
    }

    // set,get 方法
    public String getId() {
        return vodId;
    }

    public void setId(String mId) {
        this.vodId = mId;
    }

    public String getName() {
        return vodName;
    }

    public void setName(String mName) {
        this.vodName = mName;
    }

    /**
     * Scans vodNames and returns the value of the first entry whose key equals lang, ignoring
     * case. It returns "" when the list is null or empty or nothing matches. lang must be
     * non-null. Example: names [{zh,X},{EN,Y}] with lang "en" give Y.
     */
    public String getLocalName(String lang) {
        if (vodNames == null || vodNames.isEmpty()) {
            return "";
        }
        // Stops at the first match, so when a language key appears twice, only the earlier entry
        // is ever returned.
        for (NamedParameter namedParam : vodNames)
            if (lang.equalsIgnoreCase(namedParam.getKey())) {
                return namedParam.getValue();
            }
        return "";
    }

    /**
     * Same search as getLocalName with the fixed key "en"; calling it on the literal also copes
     * with a null key.
     */
    public String getEnName() {
        if (vodNames == null || vodNames.isEmpty()) {
            return "";
        }
        for (NamedParameter namedParam : vodNames)
            if ("en".equalsIgnoreCase(namedParam.getKey())) {
                return namedParam.getValue();
            }
        return "";
    }

    public List<NamedParameter> getExtensionInfo() {
        return extensionInfo;
    }

    public void setExtensionInfo(List<NamedParameter> mExtensionInfo) {
        this.extensionInfo = mExtensionInfo;
    }

    /**
     * Returns the live list, so a caller that changes it changes this Vod.
     */
    public List<NamedParameter> getNames() {
        return vodNames;
    }

    public void setNames(List<NamedParameter> mNames) {
        this.vodNames = mNames;
    }

    public String getType() {
        return vodContentType;
    }

    /**
     * Maps the four exact, case-sensitive type names to their constants. Any other string,
     * including null or lower-case "video_vod", yields UNKOWN.
     */
    public ContentType getTypeAsContentType() {
        return "AUDIO_VOD".equals(vodContentType) ? ContentType.AUDIO_VOD
                : "VIDEO_VOD".equals(vodContentType) ? ContentType.VIDEO_VOD
                        : "TELEPLAY_VOD".equals(vodContentType) ? ContentType.TELEPLAY_VOD
                                : "CREDIT_VOD".equals(vodContentType) ? ContentType.CREDIT_VOD
                                        : ContentType.UNKOWN;
    }

    public void setType(String mType) {
        this.vodContentType = mType;
    }

    public String getIntroduce() {
        return vodIntroduce;
    }

    public void setIntroduce(String mIntroduce) {
        this.vodIntroduce = mIntroduce;
    }

    public Picture getPicture() {
        return vodPicture;
    }

    public void setPicture(Picture mPicture) {
        this.vodPicture = mPicture;
    }

    public Cast getCast() {
        return vodCast;
    }

    public void setCast(Cast mCast) {
        this.vodCast = mCast;
    }

    /**
     * Never returns null: when no casts are set it returns a new empty list, and adding to that
     * list does not change this Vod. castInfo() below returns the raw field instead.
     */
    public List<CastInfo> getCasts() {
        return vodCasts == null ? new ArrayList<CastInfo>(0) : vodCasts;
    }

    public void setCasts(List<CastInfo> mCasts) {
        this.vodCasts = mCasts;
    }

    public int getVodType() {
        return vodType;
    }

    public void setVodType(int mVodType) {
        this.vodType = mVodType;
    }

    public int getSitcomNumber() {
        return vodSitcomNumber;
    }

    public void setSitcomNumber(int mSitcomNumber) {
        this.vodSitcomNumber = mSitcomNumber;
    }

    public int getEpisodeTotalCount() {
        return vodEpisodeTotalCount;
    }

    public void setEpisodeTotalCount(int mEpisodeTotalCount) {
        this.vodEpisodeTotalCount = mEpisodeTotalCount;
    }

    public String getPrice() {
        return vodPrice;
    }

    public void setPrice(String mPrice) {
        this.vodPrice = mPrice;
    }

    public String getTags() {
        return vodTags;
    }

    public void setTags(String mTags) {
        this.vodTags = mTags;
    }

    public String getGenres() {
        return vodGenres;
    }

    public void setGenres(String mGenres) {
        this.vodGenres = mGenres;
    }

    public List<String> getGenreIds() {
        return vodGenreIds;
    }

    public void setGenreIds(List<String> mGenreIds) {
        this.vodGenreIds = mGenreIds;
    }

    public List<VodMediaFile> getMediaFiles() {
        return vodMediaFiles;
    }

    public void setMediaFiles(List<VodMediaFile> mMediaFiles) {
        this.vodMediaFiles = mMediaFiles;
    }

    public List<VodMediaFile> getClipFiles() {
        return vodClipFiles;
    }

    public void setClipFiles(List<VodMediaFile> mClipFiles) {
        this.vodClipFiles = mClipFiles;
    }

    public List<Chapter> getChapters() {
        return vodChapters;
    }

    public void setChapters(List<Chapter> mChapters) {
        this.vodChapters = mChapters;
    }

    public Long getRentPeriod() {
        return vodRentPeriod;
    }

    public void setRentPeriod(Long mRentPeriod) {
        this.vodRentPeriod = mRentPeriod;
    }

    public int getRatingId() {
        return vodRatingId;
    }

    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setRatingId(Integer mRatingId) {
        this.vodRatingId = mRatingId;
    }

    public String getStartTime() {
        return vodStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.vodStartTime = mStartTime;
    }

    public void setTitleOrPoster(boolean isposter) {
        this.vodIsTitleOrPoster = isposter;
    }

    public boolean getTitleOrPoster() {
        return this.vodIsTitleOrPoster;
    }

    public String getEndTime() {
        return vodEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.vodEndTime = mEndTime;
    }

    public boolean isVodFavorited() {
        return vodIsFavorited;
    }

    public void setFavorited(boolean mIsFavorited) {
        this.vodIsFavorited = mIsFavorited;
    }

    public boolean isVodsubscribed() {
        return vodSubscribed;
    }

    public void setVodsubscribed(boolean mIsSubscribed) {
        this.vodSubscribed = mIsSubscribed;
    }

    public int getSubscriptionType() {
        return vodSubscriptionType;
    }

    public void setSubscriptionType(int mSubscriptionType) {
        this.vodSubscriptionType = mSubscriptionType;
    }

    public boolean isVodRefresh() {
        return vodIsRefresh;
    }

    public void setRefresh(boolean mIsRefresh) {
        this.vodIsRefresh = mIsRefresh;
    }

    public String getRestriction() {
        return vodRestriction;
    }

    public void setRestriction(String mRestriction) {
        this.vodRestriction = mRestriction;
    }

    public String getProduceDate() {
        return vodProduceDate;
    }

    public void setProduceDate(String mProduceDate) {
        this.vodProduceDate = mProduceDate;
    }

    public String getForeignSn() {
        return vodForeignSn;
    }

    public void setForeignSn(String mForeignSn) {
        this.vodForeignSn = mForeignSn;
    }

    public List<Sitcom> getFatherVodList() {
        return vodFatherVodList;
    }

    public void setFatherVodList(List<Sitcom> mFatherVodList) {
        this.vodFatherVodList = mFatherVodList;
    }

    public int getStaticTimes() {
        return vodStaticTimes;
    }

    public void setStaticTimes(int mStaticTimes) {
        this.vodStaticTimes = mStaticTimes;
    }

    public int getAverageScore() {
        // A stored 0 reads back as 10, and any other value is returned unchanged. For example, 0
        // gives 10 and 7 gives 7.
        return vodAverageScore == 0 ? 10 : vodAverageScore;
    }

    public void setAverageScore(int mAverageScore) {
        this.vodAverageScore = mAverageScore;
    }

    public int getScoreSum() {
        return vodScoreSum;
    }

    public void setScoreSum(int mScoreSum) {
        this.vodScoreSum = mScoreSum;
    }

    public int getLoyaltyCount() {
        return vodLoyaltyCount;
    }

    public void setLoyaltyCount(int mLoyaltyCount) {
        this.vodLoyaltyCount = mLoyaltyCount;
    }

    public String getLanguages() {
        return vodLanguages;
    }

    public void setLanguages(String mLanguages) {
        this.vodLanguages = mLanguages;
    }

    public String getProduceZone() {
        return vodProduceZone;
    }

    public void setProduceZone(String mProduceZone) {
        this.vodProduceZone = mProduceZone;
    }

    public int getCreditVodSendLoyalty() {
        return vodCreditVodSendLoyalty;
    }

    public void setCreditVodSendLoyalty(int mCreditVodSendLoyalty) {
        this.vodCreditVodSendLoyalty = mCreditVodSendLoyalty;
    }

    public String getVisitTimes() {
        return vodVisitTimes;
    }

    public void setVisitTimes(String mVisitTimes) {
        this.vodVisitTimes = mVisitTimes;
    }

    public String getCountry() {
        return vodCountry;
    }

    public void setCountry(String mCountry) {
        this.vodCountry = mCountry;
    }

    public String getSubtitles() {
        return vodSubtitles;
    }

    public void setSubtitles(String mSubtitles) {
        this.vodSubtitles = mSubtitles;
    }

    public String getAwards() {
        return vodAwards;
    }

    public void setAwards(String mAwards) {
        this.vodAwards = mAwards;
    }

    public List<DeviceGroup> getDeviceGroups() {
        return vodDeviceGroups;
    }

    public void setDeviceGroups(List<DeviceGroup> mDeviceGroups) {
        this.vodDeviceGroups = mDeviceGroups;
    }

    public String getKeyword() {
        return vodkeyword;
    }

    public void setKeyword(String mKeyword) {
        this.vodkeyword = mKeyword;
    }

    public String getInCondition() {
        return vodInCondition;
    }

    public void setInCondition(String mInCondition) {
        this.vodInCondition = mInCondition;
    }

    public List<String> getAdvisory() {
        return vodAdvisory;
    }

    public void setAdvisory(List<String> advisory) {
        this.vodAdvisory = advisory;
    }

    /**
     * Compares the genre's id in decimal string form against vodGenreIds, so id 7 matches the
     * entry "7". vodGenreIds must be non-null; the Parcel constructor always creates it, but the
     * XML parse and the factory methods may leave it null.
     */
    public boolean isInGenre(Genre genre) {
        return vodGenreIds.contains(String.valueOf(genre.getGenreId()));
    }

    public String getExternalContentCode() {
        return externalContentCode;
    }

    public void setExternalContentCode(String CDNCode) {
        this.externalContentCode = CDNCode;
    }

    /**
     * Returns -1 when there are no media files; otherwise returns the first media file's elapsed
     * time. Later files are ignored.
     */
    public int getElpseSeconds() {

        if (vodMediaFiles == null || vodMediaFiles.isEmpty())
            return -1;

        return vodMediaFiles.get(0).getElapsetime();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof Vod) {
            Vod v1 = (Vod) o;
            result = vodId.equals(v1.getId());
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal objects always hash alike.
        return vodId.hashCode();
    }

    @Override
    public int compareTo(Vod another) {
        // Compares ids as strings in lexicographic order, not numerically. For example, "10" sorts
        // before "9" because '1' < '9'.
        return (vodId.compareTo(another.getId()));
    }

    @Override
    public String title() {
        return vodName;
    }

    @Override
    public List<CastInfo> castInfo() {
        return vodCasts;
    }

    @Override
    public List<String> genreIds() {
        return vodGenreIds;
    }

    @Override
    public Picture picture() {
        return vodPicture;
    }

    public int getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(int seriesType) {
        this.seriesType = seriesType;
    }

    @Override
    public String getFavoriteContentId() {
        // The favorite identity is the plain vodId with no type prefix.
        return vodId;
    }

    @Override
    public ContentType getFavoriteContentType() {
        // Enum.valueOf needs vodContentType to be exactly a ContentType constant name: an unknown
        // name throws IllegalArgumentException and null throws NullPointerException. This differs
        // from the UNKOWN fallback of getTypeAsContentType.
        return Enum.valueOf(ContentType.class, vodContentType);
    }

    public boolean isPlaylet() {
        return isPlaylet;
    }

    /**
     * Sets the isPlaylet flag, which is not copied by deepCopyVod.
     */
    public void setPlayet(boolean isPlaylet) {
        this.isPlaylet = isPlaylet;
    }

    /**
     * 将逻辑层Vod信息转换为此SDK下的vod
     * 
     * @param logicVod
     *            逻辑层vod信息
     */
    public static Vod transferLogicVod(com.elrotec.plugable.api.videosdk.data.Vod logicVod) {
        // Each nullable string of the source becomes "" and each null boxed number becomes 0. The
        // lists and nested objects are rebuilt as new instances, so the result shares no mutable
        // object with logicVod.
        Vod resultVod = new Vod();

        if (logicVod.getId() == null) {
            resultVod.setId("");
        } else
            resultVod.setId(logicVod.getId());

        if (logicVod.getName() == null) {
            resultVod.setName("");
        } else
            resultVod.setName(logicVod.getName());

        if (logicVod.getGenres() == null) {
            resultVod.setGenres("");
        } else
            resultVod.setGenres(logicVod.getGenres());

        // Each entry is rebuilt as this package's NamedParameter. The list is assigned only when
        // the source is non-empty, so an empty or null source leaves vodNames null rather than
        // empty.
        List<NamedParameter> vodNames = new ArrayList<NamedParameter>();
        if (logicVod.getNames() != null && !logicVod.getNames().isEmpty()) {
            for (int i = 0; i < logicVod.getNames().size(); i++) {
                com.elrotec.plugable.api.videosdk.data.NamedParameter logicNamedParameter = logicVod
                        .getNames().get(i);
                NamedParameter mNamedParameter = new NamedParameter();
                mNamedParameter.setKey(logicNamedParameter.getKey());
                mNamedParameter.setValue(logicNamedParameter.getValue());
                // add(i, …) appends here, because i always equals the list's current size in this
                // loop.
                vodNames.add(i, mNamedParameter);
            }
            resultVod.setNames(vodNames);
        }

        if (logicVod.getType() == null) {
            resultVod.setType("");
        } else
            resultVod.setType(logicVod.getType());

        if (logicVod.getIntroduce() == null) {
            resultVod.setIntroduce("");
        } else
            resultVod.setIntroduce(logicVod.getIntroduce());

        // A Picture is always set, left empty when the source has none. getPicture on the result
        // is therefore non-null, unlike after transferLogicVas or deepCopyVod.
        Picture resultVodPicture = new Picture();
        if (logicVod.getPicture() != null) {
            resultVodPicture.setTitle(logicVod.getPicture().getTitle());
            resultVodPicture.setChannelpic(logicVod.getPicture()
                    .getChannelpic());
            resultVodPicture.setBackground(logicVod.getPicture()
                    .getBackground());
            resultVodPicture.setDraft(logicVod.getPicture().getDraft());
            resultVodPicture.setAd(logicVod.getPicture().getAd());
            resultVodPicture.setIcon(logicVod.getPicture().getIcon());
            resultVodPicture.setDeflate(logicVod.getPicture().getDeflate());
            resultVodPicture.setPoster(logicVod.getPicture().getPoster());
            resultVodPicture.setStill(logicVod.getPicture().getStill());
        }
        resultVod.setPicture(resultVodPicture);

        // Like the picture, a Cast is always set, empty when the source has no cast.
        Cast resultVodCast = new Cast();
        if (logicVod.getCast() != null) {
            resultVodCast.setActor(logicVod.getCast().getActor());
            resultVodCast.setAdaptor(logicVod.getCast().getAdaptor());
            resultVodCast.setDirector(logicVod.getCast().getDirector());
            resultVodCast.setProducer(logicVod.getCast().getProducer());
        }
        resultVod.setCast(resultVodCast);

        List<CastInfo> CastInfoLists = new ArrayList<CastInfo>();
        if (logicVod.getCasts() != null && !logicVod.getCasts().isEmpty()) {
            for (int i = 0; i < logicVod.getCasts().size(); i++) {
                com.elrotec.plugable.api.videosdk.data.CastInfo castInfo = logicVod
                        .getCasts().get(i);

                CastInfo mCastInfo = new CastInfo();
                mCastInfo.setCastId(castInfo.getCastId());
                mCastInfo.setCastName(castInfo.getCastName());
                // The role type is turned into a string by concatenation, whatever type the logic
                // layer returns.
                mCastInfo.setRoleType("" + castInfo.getRoleType());
                CastInfoLists.add(i, mCastInfo);
            }
            resultVod.setCasts(CastInfoLists);
        }

        if (logicVod.getVodtype() == null) {
            resultVod.setVodType(0);
        } else
            resultVod.setVodType(logicVod.getVodtype());

        // A missing series type gives 0 here, while a missing "seriesType" element in XML leaves
        // the field's default of 100.
        if (logicVod.getSeriesType() == null) {
            resultVod.setSeriesType(0);
        } else
            resultVod.setSeriesType(logicVod.getSeriesType());

        if (logicVod.getSitcomnum() == null) {
            resultVod.setSitcomNumber(0);
        } else
            resultVod.setSitcomNumber(logicVod.getSitcomnum());

        if (logicVod.getEpisodeTotalCount() == null) {
            resultVod.setEpisodeTotalCount(0);
        } else
            resultVod.setEpisodeTotalCount(logicVod.getEpisodeTotalCount());

        if (logicVod.getSubscriptionType() == null) {
            resultVod.setSubscriptionType(0);
        } else
            resultVod.setSubscriptionType(logicVod.getSubscriptionType());

        if (logicVod.getPrice() == null) {
            resultVod.setPrice("");
        } else
            resultVod.setPrice(logicVod.getPrice());

        if (logicVod.getTags() == null) {
            resultVod.setTags("");
        } else
            resultVod.setTags(logicVod.getTags());

        List<String> ResultVodGenreIDs = new ArrayList<String>();
        if (logicVod.getGenreIds() != null && !logicVod.getGenreIds().isEmpty()) {
            for (int i = 0; i < logicVod.getGenreIds().size(); i++) {
                ResultVodGenreIDs.add(i, logicVod.getGenreIds().get(i));
            }
            resultVod.setGenreIds(ResultVodGenreIDs);
        }

        // Copies each media file's properties into a new VodMediaFile. Each source file must carry
        // a non-null picture, because getPicture() is dereferenced without a check.
        List<VodMediaFile> resultVodMediaFiles = new ArrayList<VodMediaFile>();
        if (logicVod.getMediafiles() != null && !logicVod.getMediafiles().isEmpty()) {
            for (int i = 0; i < logicVod.getMediafiles().size(); i++) {
                com.elrotec.plugable.api.videosdk.data.VodMediaFile logicMediafile = logicVod
                        .getMediafiles().get(i);
                VodMediaFile mediafile = new VodMediaFile();

                mediafile.setId(logicMediafile.getId());
                mediafile.setElapsetime(logicMediafile.getElapsetime());
                mediafile.setBitrate(logicMediafile.getBitrate());
                mediafile.setIsdownload(logicMediafile.getIsdownload());
                mediafile.setDefinition(logicMediafile.getDefinition());
                mediafile.setHDCPEnable(logicMediafile.getHDCPEnable());
                mediafile.setMacrovision(logicMediafile.getMacrovision());
                mediafile.setDimension(logicMediafile.getDimension());
                mediafile.setFormatOf3D(logicMediafile.getFormatOf3D());
                mediafile.setSupportTerminal(logicMediafile.getSupportTerminal());
                mediafile.setEncrypt(logicMediafile.getEncrypt());
                mediafile.setCGMSA(logicMediafile.getCGMSA());
                mediafile.setAnalogOutputEnable(logicMediafile
                        .getAnalogOutputEnable());
                mediafile.setPreview(logicMediafile.getPreview());
                mediafile.setPreviewStartTime(logicMediafile
                        .getPreviewStartTime());
                mediafile.setPreviewEndTime(logicMediafile.getPreviewEndTime());
                mediafile.setVideoCodec(logicMediafile.getVideoCodec());
                mediafile.setFileFormat(logicMediafile.getFileFormat());

                // Rebuilds the nested picture field by field, so the copy never points at the
                // logic-layer Picture object.
                Picture resultMediaFilePicture = new Picture();
                resultMediaFilePicture.setTitle(logicMediafile.getPicture()
                        .getTitle());
                resultMediaFilePicture.setChannelpic(logicMediafile.getPicture()
                        .getChannelpic());
                resultMediaFilePicture.setBackground(logicMediafile.getPicture()
                        .getBackground());
                resultMediaFilePicture.setDraft(logicMediafile.getPicture()
                        .getDraft());
                resultMediaFilePicture.setAd(logicMediafile.getPicture().getAd());
                resultMediaFilePicture.setIcon(logicMediafile.getPicture()
                        .getIcon());
                resultMediaFilePicture.setDeflate(logicMediafile.getPicture()
                        .getDeflate());
                resultMediaFilePicture.setPoster(logicMediafile.getPicture()
                        .getPoster());
                resultMediaFilePicture.setStill(logicMediafile.getPicture()
                        .getStill());

                mediafile.setPicture(resultMediaFilePicture);

                resultVodMediaFiles.add(i, mediafile);
            }
            resultVod.setMediaFiles(resultVodMediaFiles);
        }

        // Same rebuild as the media files, applied to the clip files; each source clip must also
        // have a non-null picture.
        List<VodMediaFile> resultVodClipfiles = new ArrayList<VodMediaFile>();
        if (logicVod.getClipfiles() != null && !logicVod.getClipfiles().isEmpty()) {
            for (int i = 0; i < logicVod.getClipfiles().size(); i++) {
                com.elrotec.plugable.api.videosdk.data.VodMediaFile logicClipfile = logicVod
                        .getClipfiles().get(i);
                VodMediaFile clipfile = new VodMediaFile();

                clipfile.setId(logicClipfile.getId());
                clipfile.setElapsetime(logicClipfile.getElapsetime());
                clipfile.setBitrate(logicClipfile.getBitrate());
                clipfile.setIsdownload(logicClipfile.getIsdownload());
                clipfile.setDefinition(logicClipfile.getDefinition());
                clipfile.setHDCPEnable(logicClipfile.getHDCPEnable());
                clipfile.setMacrovision(logicClipfile.getMacrovision());
                clipfile.setDimension(logicClipfile.getDimension());
                clipfile.setFormatOf3D(logicClipfile.getFormatOf3D());
                clipfile.setSupportTerminal(logicClipfile.getSupportTerminal());
                clipfile.setEncrypt(logicClipfile.getEncrypt());
                clipfile.setCGMSA(logicClipfile.getCGMSA());
                clipfile.setAnalogOutputEnable(logicClipfile
                        .getAnalogOutputEnable());
                clipfile.setPreview(logicClipfile.getPreview());
                clipfile.setPreviewStartTime(logicClipfile.getPreviewStartTime());
                clipfile.setPreviewEndTime(logicClipfile.getPreviewEndTime());
                clipfile.setVideoCodec(logicClipfile.getVideoCodec());

                Picture resultClipFilePicture = new Picture();
                resultClipFilePicture.setTitle(logicClipfile.getPicture()
                        .getTitle());
                resultClipFilePicture.setChannelpic(logicClipfile.getPicture()
                        .getChannelpic());
                resultClipFilePicture.setBackground(logicClipfile.getPicture()
                        .getBackground());
                resultClipFilePicture.setDraft(logicClipfile.getPicture()
                        .getDraft());
                resultClipFilePicture.setAd(logicClipfile.getPicture().getAd());
                resultClipFilePicture.setIcon(logicClipfile.getPicture()
                        .getIcon());
                resultClipFilePicture.setDeflate(logicClipfile.getPicture()
                        .getDeflate());
                resultClipFilePicture.setPoster(logicClipfile.getPicture()
                        .getPoster());
                resultClipFilePicture.setStill(logicClipfile.getPicture()
                        .getStill());
                clipfile.setPicture(resultClipFilePicture);

                resultVodClipfiles.add(i, clipfile);
            }
            resultVod.setClipFiles(resultVodClipfiles);
        }

        // Chapters keep their id, offset time and title, and get a rebuilt Picture; every source
        // chapter must have a non-null picture.
        List<Chapter> resultVodChapters = new ArrayList<Chapter>();
        if (logicVod.getChapters() != null && !logicVod.getChapters().isEmpty()) {
            for (int i = 0; i < logicVod.getChapters().size(); i++) {
                com.elrotec.plugable.api.videosdk.data.Chapter logicChapter = logicVod
                        .getChapters().get(i);
                Chapter mChapter = new Chapter();

                mChapter.setId(logicChapter.getId());
                mChapter.setOfftime(logicChapter.getOfftime());
                mChapter.setTitle(logicChapter.getTitle());

                Picture resultChapterPicture = new Picture();
                resultChapterPicture.setTitle(logicChapter.getPicture()
                        .getTitle());
                resultChapterPicture.setChannelpic(logicChapter.getPicture()
                        .getChannelpic());
                resultChapterPicture.setBackground(logicChapter.getPicture()
                        .getBackground());
                resultChapterPicture.setDraft(logicChapter.getPicture()
                        .getDraft());
                resultChapterPicture.setAd(logicChapter.getPicture().getAd());
                resultChapterPicture.setIcon(logicChapter.getPicture()
                        .getIcon());
                resultChapterPicture.setDeflate(logicChapter.getPicture()
                        .getDeflate());
                resultChapterPicture.setPoster(logicChapter.getPicture()
                        .getPoster());
                resultChapterPicture.setStill(logicChapter.getPicture()
                        .getStill());
                mChapter.setPicture(resultChapterPicture);

                resultVodChapters.add(i, mChapter);
            }
            resultVod.setChapters(resultVodChapters);
        }

        // Copied as is with no default, so a null rent period stays null.
        resultVod.setRentPeriod(logicVod.getRentperiod());

        if (logicVod.getRatingid() == null) {
            resultVod.setRatingId(0);
        } else
            resultVod.setRatingId(logicVod.getRatingid());

        if (logicVod.getStarttime() == null) {
            resultVod.setStartTime("");
        } else
            resultVod.setStartTime(logicVod.getStarttime());

        if (logicVod.getEndtime() == null) {
            resultVod.setEndTime("");
        } else
            resultVod.setEndTime(logicVod.getEndtime());

        // The logic layer sends numeric flags: null and 0 give false, and any other value, such as
        // 1 or -1, gives true. The two flags that follow use the same rule.
        if (logicVod.getIsfavorited() == null) {
            resultVod.setFavorited(false);
        } else {
            if (logicVod.getIsfavorited() == 0) {
                resultVod.setFavorited(false);
            } else {
                resultVod.setFavorited(true);
            }
        }

        if (logicVod.getIssubscribed() == null) {
            resultVod.setVodsubscribed(false);
        } else {
            if (logicVod.getIssubscribed() == 0) {
                resultVod.setVodsubscribed(false);
            } else {
                resultVod.setVodsubscribed(true);
            }
        }

        if (logicVod.getIsRefresh() == null) {
            resultVod.setRefresh(false);
        } else {
            if (logicVod.getIsRefresh() == 0) {
                resultVod.setRefresh(false);
            } else {
                resultVod.setRefresh(true);
            }
        }

        if (logicVod.getRestriction() == null) {
            resultVod.setRestriction("");
        } else
            resultVod.setRestriction(logicVod.getRestriction());

        if (logicVod.getProducedate() == null) {
            resultVod.setProduceDate("");
        } else
            resultVod.setProduceDate(logicVod.getProducedate());

        if (logicVod.getForeignsn() == null) {
            resultVod.setForeignSn("");
        } else
            resultVod.setForeignSn(logicVod.getForeignsn());

        List<Sitcom> resultVodFatherVodList = new ArrayList<Sitcom>();
        if (logicVod.getFathervodlist() != null && !logicVod.getFathervodlist().isEmpty()) {
            for (int i = 0; i < logicVod.getFathervodlist().size(); i++) {
                com.elrotec.plugable.api.videosdk.data.Sitcom logicSitcom = logicVod
                        .getFathervodlist().get(i);
                Sitcom mSitcom = new Sitcom();
                mSitcom.setName(logicSitcom.getName());
                mSitcom.setVodid(logicSitcom.getVodid());
                mSitcom.setSitcomnum(logicSitcom.getSitcomnum());
                mSitcom.setSitcomVodtype(logicSitcom.getSitcomVodtype());
                resultVodFatherVodList.add(i, mSitcom);
            }
            resultVod.setFatherVodList(resultVodFatherVodList);
        }

        if (logicVod.getStatictimes() == null) {
            resultVod.setStaticTimes(0);
        } else
            resultVod.setStaticTimes(logicVod.getStatictimes());

        // A missing score is stored as 0, which getAverageScore then reports as 10.
        if (logicVod.getAveragescore() == null) {
            resultVod.setAverageScore(0);
        } else
            resultVod.setAverageScore(logicVod.getAveragescore());

        if (logicVod.getScoresum() == null) {
            resultVod.setScoreSum(0);
        } else
            resultVod.setScoreSum(logicVod.getScoresum());

        if (logicVod.getLoyaltyCount() == null) {
            resultVod.setLoyaltyCount(0);
        } else
            resultVod.setLoyaltyCount(logicVod.getLoyaltyCount());

        // These two are copied with no null default, so they can stay null; isNational treats a
        // null zone as no match.
        resultVod.setLanguages(logicVod.getLanguages());
        resultVod.setProduceZone(logicVod.getProduceZone());

        if (logicVod.getCreditVodSendLoyalty() == null) {
            resultVod.setCreditVodSendLoyalty(0);
        } else
            resultVod.setCreditVodSendLoyalty(logicVod.getCreditVodSendLoyalty());

        // The numeric visit count is stored as text by concatenation; for example, 42 becomes
        // "42".
        if (logicVod.getVisittimes() == null) {
            resultVod.setVisitTimes("");
        } else
            resultVod.setVisitTimes("" + logicVod.getVisittimes());

        if (logicVod.getCountry() == null) {
            resultVod.setCountry("");
        } else
            resultVod.setCountry(logicVod.getCountry());

        if (logicVod.getSubtitles() == null) {
            resultVod.setSubtitles("");
        } else
            resultVod.setSubtitles(logicVod.getSubtitles());

        if (logicVod.getAwards() == null) {
            resultVod.setAwards("");
        } else
            resultVod.setAwards(logicVod.getAwards());

        if (logicVod.getKeyword() == null) {
            resultVod.setKeyword("");
        } else
            resultVod.setKeyword(logicVod.getKeyword());

        // Advisory and category ids are copied into new lists only when the source is non-empty,
        // leaving null otherwise.
        List<String> resultVodAdvisories = new ArrayList<String>();
        if (logicVod.getAdvisory() != null && !logicVod.getAdvisory().isEmpty()) {
            for (int i = 0; i < logicVod.getAdvisory().size(); i++) {
                resultVodAdvisories.add(i, logicVod.getAdvisory().get(i));
            }
            resultVod.setAdvisory(resultVodAdvisories);
        }

        List<String> resultVodCategoryIds = new ArrayList<String>();
        if (logicVod.getCategoryIds() != null && !logicVod.getCategoryIds().isEmpty()) {
            for (int i = 0; i < logicVod.getCategoryIds().size(); i++) {
                resultVodCategoryIds.add(i, logicVod.getCategoryIds().get(i));
            }
            resultVod.setCategoryIds(resultVodCategoryIds);
        }

        if (logicVod.getIsPlayable() == null) {
            resultVod.setIsPlayable(0);
        } else
            resultVod.setIsPlayable(logicVod.getIsPlayable());

        if (logicVod.getExternalContentCode() == null) {
            resultVod.setExternalContentCode("");
        } else
            resultVod.setExternalContentCode(logicVod.getExternalContentCode());

        // These values mark the result as an ordinary VOD rather than a Vas item; transferLogicVas
        // sets vasType to 1.
        resultVod.setVasType(0); // 媒资Vas的特有成员
        resultVod.setVasUrl(""); // 媒资Vas的特有成员
        resultVod.setNodeId(""); // 媒资Vas的特有成员

        // Extension info is rebuilt last as new NamedParameter objects, following the same
        // non-empty rule as the other lists.
        List<NamedParameter> extensionInfoList = new ArrayList<NamedParameter>();
        if (logicVod.getExtensionInfo() != null && !logicVod.getExtensionInfo().isEmpty()) {
            for (int i = 0; i < logicVod.getExtensionInfo().size(); i++) {
                com.elrotec.plugable.api.videosdk.data.NamedParameter logicExtensionInfo = logicVod
                        .getExtensionInfo().get(i);
                NamedParameter mExtensionInfo = new NamedParameter();
                mExtensionInfo.setKey(logicExtensionInfo.getKey());
                mExtensionInfo.setValue(logicExtensionInfo.getValue());
                extensionInfoList.add(i, mExtensionInfo);
            }
            resultVod.setExtensionInfo(extensionInfoList);
        }

        return resultVod;
    }

    /**
     * Builds a Vod from a logic-layer Vas and fills only the fields a Vas offers: id, name, type,
     * introduction, url, rating, subscription, picture, times, category and genre ids, node id and
     * extension info. All other fields keep their defaults, such as seriesType 100, 0 for the ints
     * and null lists.
     */
    public static Vod transferLogicVas(com.elrotec.plugable.api.videosdk.data.Vas logicVas) {
        // Null strings become "" here too, but the numeric and list fields not listed above are
        // never touched.
        Vod resultVod = new Vod();

        if (logicVas.getId() == null) {
            resultVod.setId("");
        } else
            resultVod.setId(logicVas.getId());

        if (logicVas.getName() == null) {
            resultVod.setName("");
        } else
            resultVod.setName(logicVas.getName());

        if (logicVas.getType() == null) {
            resultVod.setType("");
        } else
            resultVod.setType(logicVas.getType());

        if (logicVas.getIntroduce() == null) {
            resultVod.setIntroduce("");
        } else
            resultVod.setIntroduce(logicVas.getIntroduce());

        // The Vas url is the one source of vasUrl among the factory methods.
        if (logicVas.getUrl() == null) {
            resultVod.setVasUrl("");
        } else
            resultVod.setVasUrl(logicVas.getUrl());

        // The rating passes through Integer.valueOf and is then unboxed by setRatingId; a missing
        // rating gives 0.
        if (logicVas.getRatingid() == null) {
            resultVod.setRatingId(0);
        } else
            resultVod.setRatingId(Integer.valueOf(logicVas.getRatingid()));

        // The Vas sends the flag as text: only the exact string "false" gives false. Null also
        // gives false, while "FALSE", "0" or "" all give true.
        if (logicVas.getIssubscribed() == null) {
            resultVod.setVodsubscribed(false);
        } else {
            if ("false".equals(logicVas.getIssubscribed())) {
                resultVod.setVodsubscribed(false);
            } else {
                resultVod.setVodsubscribed(true);
            }
        }

        // The Picture is set only when the source has one, so getPicture on a Vas-derived Vod can
        // return null.
        Picture resultVodPicture = new Picture();
        if (logicVas.getPicture() != null) {
            resultVodPicture.setTitle(logicVas.getPicture().getTitle());
            resultVodPicture
                    .setChannelpic(logicVas.getPicture().getChannelpic());
            resultVodPicture
                    .setBackground(logicVas.getPicture().getBackground());
            resultVodPicture.setDraft(logicVas.getPicture().getDraft());
            resultVodPicture.setAd(logicVas.getPicture().getAd());
            resultVodPicture.setIcon(logicVas.getPicture().getIcon());
            resultVodPicture.setDeflate(logicVas.getPicture().getDeflate());
            resultVodPicture.setPoster(logicVas.getPicture().getPoster());
            resultVodPicture.setStill(logicVas.getPicture().getStill());

            resultVod.setPicture(resultVodPicture);
        }

        if (logicVas.getStarttime() == null) {
            resultVod.setStartTime("");
        } else
            resultVod.setStartTime(logicVas.getStarttime());

        if (logicVas.getEndtime() == null) {
            resultVod.setEndTime("");
        } else
            resultVod.setEndTime(logicVas.getEndtime());

        List<String> resultVodCategoryIds = new ArrayList<String>();
        if (logicVas.getCategoryIds() != null && !logicVas.getCategoryIds().isEmpty()) {
            for (int i = 0; i < logicVas.getCategoryIds().size(); i++) {
                resultVodCategoryIds.add(i, logicVas.getCategoryIds().get(i));
            }
            resultVod.setCategoryIds(resultVodCategoryIds);
        }

        List<String> ResultVodGenreIDs = new ArrayList<String>();
        if (logicVas.getGenreIds() != null && !logicVas.getGenreIds().isEmpty()) {
            for (int i = 0; i < logicVas.getGenreIds().size(); i++) {
                ResultVodGenreIDs.add(i, logicVas.getGenreIds().get(i));
            }
            resultVod.setGenreIds(ResultVodGenreIDs);
        }

        if (logicVas.getNodeId() == null) {
            resultVod.setNodeId("");
        } else
            resultVod.setNodeId(logicVas.getNodeId());

        List<NamedParameter> extensionInfoList = new ArrayList<NamedParameter>();
        if (logicVas.getExtensionInfo() != null
                && !logicVas.getExtensionInfo().isEmpty()) {
            for (int i = 0; i < logicVas.getExtensionInfo().size(); i++) {
                com.elrotec.plugable.api.videosdk.data.NamedParameter logicExtensionInfo = logicVas
                        .getExtensionInfo().get(i);
                NamedParameter mExtensionInfo = new NamedParameter();
                mExtensionInfo.setKey(logicExtensionInfo.getKey());
                mExtensionInfo.setValue(logicExtensionInfo.getValue());
                extensionInfoList.add(i, mExtensionInfo);
            }
            resultVod.setExtensionInfo(extensionInfoList);
        }

        // vasType 1 is what sets a Vas-derived Vod apart from those built by transferLogicVod and
        // deepCopyVod, which both use 0.
        resultVod.setVasType(1);

        return resultVod;
    }

    /*
     * 克隆此Vod对象
     */
    public static Vod deepCopyVod(Vod oldVod) {
        // Builds new list, Picture, Cast and nested element objects so that changing the copy's
        // collections or pictures leaves oldVod untouched. Strings and the boxed Long are shared,
        // as they cannot be changed. Null strings become "" on the way.
        Vod copiedVod = new Vod();

        if (oldVod.getId() == null) {
            copiedVod.setId("");
        } else
            copiedVod.setId(oldVod.getId());

        if (oldVod.getName() == null) {
            copiedVod.setName("");
        } else
            copiedVod.setName(oldVod.getName());
        
        if (oldVod.getGenres() == null) {
            copiedVod.setGenres("");
        } else
            copiedVod.setGenres(oldVod.getGenres());

        // The names list is set only when the source list is non-empty; otherwise the copy keeps
        // null.
        List<NamedParameter> vodNames = new ArrayList<NamedParameter>();
        if (oldVod.getNames() != null && !oldVod.getNames().isEmpty()) {
            for (int i = 0; i < oldVod.getNames().size(); i++) {
                NamedParameter namedParameter = oldVod.getNames().get(i);
                NamedParameter copiedNamedParameter = new NamedParameter();
                copiedNamedParameter.setKey(namedParameter.getKey());
                copiedNamedParameter.setValue(namedParameter.getValue());
                vodNames.add(i, copiedNamedParameter);
            }
            copiedVod.setNames(vodNames);
        }

        if (oldVod.getType() == null) {
            copiedVod.setType("");
        } else
            copiedVod.setType(oldVod.getType());

        if (oldVod.getIntroduce() == null) {
            copiedVod.setIntroduce("");
        } else
            copiedVod.setIntroduce(oldVod.getIntroduce());

        // The picture and cast are copied only when present, so a null picture or cast in oldVod
        // stays null in the copy.
        if (oldVod.getPicture() != null) {
            Picture copiedPicture = new Picture();
            copiedPicture.setTitle(oldVod.getPicture().getTitle());
            copiedPicture.setChannelpic(oldVod.getPicture().getChannelpic());
            copiedPicture.setBackground(oldVod.getPicture().getBackground());
            copiedPicture.setDraft(oldVod.getPicture().getDraft());
            copiedPicture.setAd(oldVod.getPicture().getAd());
            copiedPicture.setIcon(oldVod.getPicture().getIcon());
            copiedPicture.setDeflate(oldVod.getPicture().getDeflate());
            copiedPicture.setPoster(oldVod.getPicture().getPoster());
            copiedPicture.setStill(oldVod.getPicture().getStill());
            copiedVod.setPicture(copiedPicture);
        }

        if (oldVod.getCast() != null) {
            Cast copiedCast = new Cast();
            copiedCast.setActor(oldVod.getCast().getActor());
            copiedCast.setAdaptor(oldVod.getCast().getAdaptor());
            copiedCast.setDirector(oldVod.getCast().getDirector());
            copiedCast.setProducer(oldVod.getCast().getProducer());
            copiedVod.setCast(copiedCast);
        }

        List<CastInfo> copiedCastInfoList = new ArrayList<CastInfo>();
        // getCasts never returns null, so only the isEmpty check decides here; an empty source
        // leaves the copy's vodCasts null.
        if (oldVod.getCasts() != null && !oldVod.getCasts().isEmpty()) {
            for (int i = 0; i < oldVod.getCasts().size(); i++) {
                CastInfo castInfo = oldVod.getCasts().get(i);
                CastInfo copiedCastInfo = new CastInfo();

                copiedCastInfo.setCastId(castInfo.getCastId());
                copiedCastInfo.setCastName(castInfo.getCastName());
                // The role type is rebuilt from its string form by concatenation, matching what
                // transferLogicVod does.
                copiedCastInfo.setRoleType(castInfo.getRoleType() + "");
                copiedCastInfoList.add(i, copiedCastInfo);
            }
            copiedVod.setCasts(copiedCastInfoList);
        }

        // Primitive fields are copied by value with no defaults needed.
        copiedVod.setVodType(oldVod.getVodType());
        copiedVod.setSeriesType(oldVod.getSeriesType());
        copiedVod.setSitcomNumber(oldVod.getSitcomNumber());
        copiedVod.setEpisodeTotalCount(oldVod.getEpisodeTotalCount());
        copiedVod.setSubscriptionType(oldVod.getSubscriptionType());

        if (oldVod.getPrice() != null) {
            copiedVod.setPrice(oldVod.getPrice());
        } else
            copiedVod.setPrice("");

        if (oldVod.getTags() != null) {
            copiedVod.setTags(oldVod.getTags());
        } else
            copiedVod.setTags("");

        List<String> copiedVodGenreIDs = new ArrayList<String>();
        if (oldVod.getGenreIds() != null && !oldVod.getGenreIds().isEmpty()) {
            for (int i = 0; i < oldVod.getGenreIds().size(); i++) {
                copiedVodGenreIDs.add(i, oldVod.getGenreIds().get(i));
            }
            copiedVod.setGenreIds(copiedVodGenreIDs);
        }

        // Each media file and its picture are rebuilt as new objects; every source media file must
        // have a non-null picture.
        List<VodMediaFile> copiedVodMediaFiles = new ArrayList<VodMediaFile>();
        if (oldVod.getMediaFiles() != null && !oldVod.getMediaFiles().isEmpty()) {
            for (int i = 0; i < oldVod.getMediaFiles().size(); i++) {
                VodMediaFile oldMediafile = oldVod.getMediaFiles().get(i);
                VodMediaFile copiedMediafile = new VodMediaFile();

                copiedMediafile.setId(oldMediafile.getId());
                copiedMediafile.setElapsetime(oldMediafile.getElapsetime());
                copiedMediafile.setBitrate(oldMediafile.getBitrate());
                copiedMediafile.setIsdownload(oldMediafile.getIsdownload());
                copiedMediafile.setDefinition(oldMediafile.getDefinition());
                copiedMediafile.setHDCPEnable(oldMediafile.getHDCPEnable());
                copiedMediafile.setMacrovision(oldMediafile.getMacrovision());
                copiedMediafile.setDimension(oldMediafile.getDimension());
                copiedMediafile.setFormatOf3D(oldMediafile.getFormatOf3D());
                copiedMediafile.setSupportTerminal(oldMediafile.getSupportTerminal());
                copiedMediafile.setEncrypt(oldMediafile.getEncrypt());
                copiedMediafile.setCGMSA(oldMediafile.getCGMSA());
                copiedMediafile.setAnalogOutputEnable(oldMediafile.getAnalogOutputEnable());
                copiedMediafile.setPreview(oldMediafile.getPreview());
                copiedMediafile.setPreviewStartTime(oldMediafile.getPreviewStartTime());
                copiedMediafile.setPreviewEndTime(oldMediafile.getPreviewEndTime());
                copiedMediafile.setVideoCodec(oldMediafile.getVideoCodec());
                copiedMediafile.setFileFormat(oldMediafile.getFileFormat());

                Picture copiedMediaFilePicture = new Picture();
                copiedMediaFilePicture.setTitle(oldMediafile.getPicture().getTitle());
                copiedMediaFilePicture.setChannelpic(oldMediafile.getPicture().getChannelpic());
                copiedMediaFilePicture.setBackground(oldMediafile.getPicture().getBackground());
                copiedMediaFilePicture.setDraft(oldMediafile.getPicture().getDraft());
                copiedMediaFilePicture.setAd(oldMediafile.getPicture().getAd());
                copiedMediaFilePicture.setIcon(oldMediafile.getPicture().getIcon());
                copiedMediaFilePicture.setDeflate(oldMediafile.getPicture().getDeflate());
                copiedMediaFilePicture.setPoster(oldMediafile.getPicture().getPoster());
                copiedMediaFilePicture.setStill(oldMediafile.getPicture().getStill());

                copiedMediafile.setPicture(copiedMediaFilePicture);

                copiedVodMediaFiles.add(i, copiedMediafile);
            }
            copiedVod.setMediaFiles(copiedVodMediaFiles);
        }

        // Clip files are rebuilt the same way, and each must also carry a non-null picture.
        List<VodMediaFile> copiedVodClipFiles = new ArrayList<VodMediaFile>();
        if (oldVod.getClipFiles() != null && !oldVod.getClipFiles().isEmpty()) {
            for (int i = 0; i < oldVod.getClipFiles().size(); i++) {
                VodMediaFile oldClipfile = oldVod.getClipFiles().get(i);
                VodMediaFile copiedClipfile = new VodMediaFile();

                copiedClipfile.setId(oldClipfile.getId());
                copiedClipfile.setElapsetime(oldClipfile.getElapsetime());
                copiedClipfile.setBitrate(oldClipfile.getBitrate());
                copiedClipfile.setIsdownload(oldClipfile.getIsdownload());
                copiedClipfile.setDefinition(oldClipfile.getDefinition());
                copiedClipfile.setHDCPEnable(oldClipfile.getHDCPEnable());
                copiedClipfile.setMacrovision(oldClipfile.getMacrovision());
                copiedClipfile.setDimension(oldClipfile.getDimension());
                copiedClipfile.setFormatOf3D(oldClipfile.getFormatOf3D());
                copiedClipfile.setSupportTerminal(oldClipfile.getSupportTerminal());
                copiedClipfile.setEncrypt(oldClipfile.getEncrypt());
                copiedClipfile.setCGMSA(oldClipfile.getCGMSA());
                copiedClipfile.setAnalogOutputEnable(oldClipfile.getAnalogOutputEnable());
                copiedClipfile.setPreview(oldClipfile.getPreview());
                copiedClipfile.setPreviewStartTime(oldClipfile.getPreviewStartTime());
                copiedClipfile.setPreviewEndTime(oldClipfile.getPreviewEndTime());
                copiedClipfile.setVideoCodec(oldClipfile.getVideoCodec());

                Picture copiedClipFilePicture = new Picture();
                copiedClipFilePicture.setTitle(oldClipfile.getPicture().getTitle());
                copiedClipFilePicture.setChannelpic(oldClipfile.getPicture().getChannelpic());
                copiedClipFilePicture.setBackground(oldClipfile.getPicture().getBackground());
                copiedClipFilePicture.setDraft(oldClipfile.getPicture().getDraft());
                copiedClipFilePicture.setAd(oldClipfile.getPicture().getAd());
                copiedClipFilePicture.setIcon(oldClipfile.getPicture().getIcon());
                copiedClipFilePicture.setDeflate(oldClipfile.getPicture().getDeflate());
                copiedClipFilePicture.setPoster(oldClipfile.getPicture().getPoster());
                copiedClipFilePicture.setStill(oldClipfile.getPicture().getStill());
                copiedClipfile.setPicture(copiedClipFilePicture);

                copiedVodClipFiles.add(i, copiedClipfile);
            }
            copiedVod.setClipFiles(copiedVodClipFiles);
        }

        // Chapters are rebuilt with new Picture objects; each source chapter needs a non-null
        // picture.
        List<Chapter> copiedVodChapters = new ArrayList<Chapter>();
        if (oldVod.getChapters() != null && !oldVod.getChapters().isEmpty()) {
            for (int i = 0; i < oldVod.getChapters().size(); i++) {
                Chapter oldChapter = oldVod.getChapters().get(i);
                Chapter copiedChapter = new Chapter();

                copiedChapter.setId(oldChapter.getId());
                copiedChapter.setOfftime(oldChapter.getOfftime());
                copiedChapter.setTitle(oldChapter.getTitle());

                Picture copiedChapterPicture = new Picture();
                copiedChapterPicture.setTitle(oldChapter.getPicture().getTitle());
                copiedChapterPicture.setChannelpic(oldChapter.getPicture().getChannelpic());
                copiedChapterPicture.setBackground(oldChapter.getPicture().getBackground());
                copiedChapterPicture.setDraft(oldChapter.getPicture().getDraft());
                copiedChapterPicture.setAd(oldChapter.getPicture().getAd());
                copiedChapterPicture.setIcon(oldChapter.getPicture().getIcon());
                copiedChapterPicture.setDeflate(oldChapter.getPicture().getDeflate());
                copiedChapterPicture.setPoster(oldChapter.getPicture().getPoster());
                copiedChapterPicture.setStill(oldChapter.getPicture().getStill());
                copiedChapter.setPicture(copiedChapterPicture);

                copiedVodChapters.add(i, copiedChapter);
            }
            copiedVod.setChapters(copiedVodChapters);
        }

        copiedVod.setRentPeriod(oldVod.getRentPeriod());
        // getRatingId returns an int, which is boxed to match setRatingId's Integer parameter, so
        // no null can arise.
        copiedVod.setRatingId(oldVod.getRatingId());

        if (oldVod.getStartTime() != null) {
            copiedVod.setStartTime(oldVod.getStartTime());
        } else
            copiedVod.setStartTime("");

        if (oldVod.getEndTime() != null) {
            copiedVod.setEndTime(oldVod.getEndTime());
        } else
            copiedVod.setEndTime("");

        // The boolean flags are copied straight across; isTitleOrPoster and isPlaylet are not
        // among them.
        copiedVod.setFavorited(oldVod.isVodFavorited());
        copiedVod.setVodsubscribed(oldVod.isVodsubscribed());
        copiedVod.setRefresh(oldVod.isVodRefresh());

        if (oldVod.getRestriction() != null) {
            copiedVod.setRestriction(oldVod.getRestriction());
        } else
            copiedVod.setRestriction("");

        if (oldVod.getProduceDate() != null) {
            copiedVod.setProduceDate(oldVod.getProduceDate());
        } else
            copiedVod.setProduceDate("");

        if (oldVod.getForeignSn() != null) {
            copiedVod.setForeignSn(oldVod.getForeignSn());
        } else
            copiedVod.setForeignSn("");

        // Parent series entries are rebuilt as new Sitcom objects, keeping name, vod id, episode
        // number and vod type.
        List<Sitcom> copiedFatherVodList = new ArrayList<Sitcom>();
        if (oldVod.getFatherVodList() != null
                && !oldVod.getFatherVodList().isEmpty()) {
            for (int i = 0; i < oldVod.getFatherVodList().size(); i++) {
                Sitcom sitcom = oldVod.getFatherVodList().get(i);
                Sitcom copiedSitcom = new Sitcom();
                copiedSitcom.setName(sitcom.getName());
                copiedSitcom.setVodid(sitcom.getVodid());
                copiedSitcom.setSitcomnum(sitcom.getSitcomnum());
                copiedSitcom.setSitcomVodtype(sitcom.getSitcomVodtype());
                copiedFatherVodList.add(i, copiedSitcom);
            }
            copiedVod.setFatherVodList(copiedFatherVodList);
        }

        copiedVod.setStaticTimes(oldVod.getStaticTimes());
        copiedVod.setAverageScore(oldVod.getAverageScore());
        copiedVod.setScoreSum(oldVod.getScoreSum());
        copiedVod.setLoyaltyCount(oldVod.getLoyaltyCount());
        
        // Unlike transferLogicVod, which passes null through, these two become "" when null.
        if (oldVod.getLanguages() != null) {
        	copiedVod.setLanguages(oldVod.getLanguages());
        } else
        	copiedVod.setLanguages("");
        
        if (oldVod.getProduceZone() != null) {
        	copiedVod.setProduceZone(oldVod.getProduceZone());
        } else
        	copiedVod.setProduceZone("");
        
        copiedVod.setCreditVodSendLoyalty(oldVod.getCreditVodSendLoyalty());
        
        
        if (oldVod.getVisitTimes() != null) {
            copiedVod.setVisitTimes(oldVod.getVisitTimes());
        } else
            copiedVod.setVisitTimes("");

        if (oldVod.getCountry() != null) {
            copiedVod.setCountry(oldVod.getCountry());
        } else
            copiedVod.setCountry("");

        if (oldVod.getSubtitles() != null) {
            copiedVod.setSubtitles(oldVod.getSubtitles());
        } else
            copiedVod.setSubtitles("");

        if (oldVod.getAwards() != null) {
            copiedVod.setAwards(oldVod.getAwards());
        } else
            copiedVod.setAwards("");

        if (oldVod.getKeyword() != null) {
            copiedVod.setKeyword(oldVod.getKeyword());
        } else
            copiedVod.setKeyword("");

        // Advisory and category ids are copied into new lists and left null when the source is
        // null or empty.
        List<String> copiedAdvisory = new ArrayList<String>();
        if (oldVod.getAdvisory() != null && !oldVod.getAdvisory().isEmpty()) {
            for (int i = 0; i < oldVod.getAdvisory().size(); i++) {
                copiedAdvisory.add(i, oldVod.getAdvisory().get(i));
            }
            copiedVod.setAdvisory(copiedAdvisory);
        }

        List<String> copiedCategoryIds = new ArrayList<String>();
        if (oldVod.getCategoryIds() != null && !oldVod.getCategoryIds().isEmpty()) {
            for (int i = 0; i < oldVod.getCategoryIds().size(); i++) {
                copiedCategoryIds.add(i, oldVod.getCategoryIds().get(i));
            }
            copiedVod.setCategoryIds(copiedCategoryIds);
        }

        copiedVod.setIsPlayable(oldVod.getIsPlayable());

        if (oldVod.getExternalContentCode() != null) {
            copiedVod.setExternalContentCode(oldVod.getExternalContentCode());
        } else
            copiedVod.setExternalContentCode("");

        // The copy always carries vasType 0 and an empty vasUrl and nodeId, whatever the source
        // held.
        copiedVod.setVasType(0); // 媒资Vas的特有成员
        copiedVod.setVasUrl(""); // 媒资Vas的特有成员
        copiedVod.setNodeId(""); // 媒资Vas的特有成员

        // Extension info entries are rebuilt last, so no NamedParameter instance is shared between
        // the original and the copy.
        List<NamedParameter> copiedExtensionInfoList = new ArrayList<NamedParameter>();
        if (oldVod.getExtensionInfo() != null
                && !oldVod.getExtensionInfo().isEmpty()) {
            for (int i = 0; i < oldVod.getExtensionInfo().size(); i++) {
                NamedParameter namedParameter = oldVod.getExtensionInfo().get(i);
                NamedParameter copiedNamedParameter = new NamedParameter();

                copiedNamedParameter.setKey(namedParameter.getKey());
                copiedNamedParameter.setValue(namedParameter.getValue());
                copiedExtensionInfoList.add(i, copiedNamedParameter);
            }
            copiedVod.setExtensionInfo(copiedExtensionInfoList);
        }

        return copiedVod;
    }

}
