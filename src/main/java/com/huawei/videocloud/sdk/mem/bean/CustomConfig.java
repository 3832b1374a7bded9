/*
 * Holds one flat set of configuration strings that the Simple XML framework fills from a
 * CustomConfig element, and carries the same set between Android components as a Parcelable and
 * through Java serialization. Parsing binds each field to the element named in its annotation;
 * once the element has been read, the framework calls the @Commit hook, which copies the
 * live_category_id value into channelLiveCategoryId. The parcel form is a plain sequence of
 * strings: writeToParcel emits the fields in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together. Most
 * accessors pass the stored text straight through. A few numeric getters run it through
 * StringUtils.strToIntWithNoExp or Integer.valueOf, and the two ad-slot getters parse a delimited
 * string into AdSlotNode lists on every call.
 */
package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.huawei.videocloud.ability.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * With strict = false the parser skips elements that have no matching field instead of rejecting
 * the document. Every field also uses required = false, so a missing element does not fail the
 * parse and leaves the field at its initial value. That value is null for every field except
 * autoDownloadMaxNum.
 */
@Root(name = "CustomConfig", strict = false)
public class CustomConfig implements Parcelable, Serializable {

    private static final long serialVersionUID = 3014555520531570865L;

    /**
     * The only field with an initializer, so an instance made by the no-arg constructor, or parsed
     * from XML without auto_download_max_number, reports "2". The Parcel constructor overwrites it
     * with whatever string was parcelled, so an instance whose value was set to null comes back
     * from a parcel as null, not "2".
     */
    @Element(name = "auto_download_max_number", required = false)
    private String autoDownloadMaxNum = "2";

    /**
     * Bound to IPTVNameSpace, but in the parcel it is not near its XML neighbours: it is the
     * second entry of the group read after waitEPGKnown, right after adSlotPadConfig.
     */
    @Element(name = "IPTVNameSpace", required = false)
    private String iptvNameSpace;

    /**
     * The field name and the XML element name differ here, and the binding follows the name
     * attribute, so renaming the field is harmless while editing the attribute changes which
     * element is read. This is also the first string in the parcel sequence, the one
     * createFromParcel expects the reader to be positioned at.
     */
    @Element(name = "CustomConfigNetrixURL", required = false)
    private String sneUrl;
    @Element(name = "TINTSubnetID", required = false)
    private String tintSubnetId;
    @Element(name = "SOLSubnetID", required = false)
    private String solSubnetId;
    @Element(name = "gameCategoryID", required = false)
    private String gameCategoryID;
    @Element(name = "VODCategoryID", required = false)
    private String vodCategoryID;
    @Element(name = "profileParentControlID", required = false)
    private String profileParentControlID;
    @Element(name = "familyMemberServiceID4SOL", required = false)
    private String familyMemberServiceID4SOL;
    @Element(name = "GoogleAccountID", required = false)
    private String googleAccountID;
    /**
     * Its accessors are spelled getNewReleaseTypeid and setNewReleaseTtypeid, not after the field
     * name, so callers must use those exact names.
     */
    @Element(name = "NEW_RELEASE_TYPEID", required = false)
    private String newReleaseTypeId;
    @Element(name = "familyPackServiceID4TINT", required = false)
    private String familyPackServiceID4TINT;
    @Element(name = "familyMemberServiceID4TINT", required = false)
    private String familyMemberServiceID4TINT;
    @Element(name = "ChannelCategoryID", required = false)
    private String channelCategoryID;
    @Element(name = "MARKET_CATEGORY", required = false)
    private String marketCategory;
    /**
     * This flag and the others like it (searchEnable, lpsEnable, ssc4ChannelEnable, reportEnable,
     * NPVREnable, billingEnable, supportH265) are kept and returned as raw text. No accessor in
     * this class turns them into booleans, so the meaning of each spelling is decided wherever the
     * getter's result is read.
     */
    @Element(name = "OnlineOrderEnable", required = false)
    private String onlineOrderEnable;
    @Element(name = "familyPackServiceID4SOL", required = false)
    private String familyPackServiceID4SOL;
    @Element(name = "skippableCategoryID", required = false)
    private String skippableCategoryID;
    /**
     * Stored as text but read back as an int by getRentExpiredTimeLength, the only getter here
     * that returns a primitive. A stored value must therefore be null or a plain base-10 integer
     * string, or that getter throws.
     */
    @Element(name = "RentExpiredTimeLength", required = false)
    private String rentExpiredTimeLength;
    /**
     * Returned unconverted by getPlayHeartBitInterval, unlike the counters and times that go
     * through StringUtils.strToIntWithNoExp; a caller needing a number parses it itself.
     */
    @Element(name = "playHeartBitInterval", required = false)
    private String playHeartBitInterval;
    @Element(name = "numLimitForPopular", required = false)
    private String numLimitForPopular;
    @Element(name = "channelReportTimeLength", required = false)
    private String channelReportTimeLength;
    /**
     * Returned raw by getInstantRecAheadTime. The similarly named NPVRRecordInstantAheadTime is a
     * separate element whose getter converts its text and passes 40 as the second argument.
     */
    @Element(name = "InstantRecAheadTime", required = false)
    private String instantRecAheadTime;
    @Element(name = "netrixPushServerUrl", required = false)
    private String netrixPushServerUrl;
    @Element(name = "GCMProjectID", required = false)
    private String gcmProjectID;
    @Element(name = "LCampaignPoster", required = false)
    private String lCampaignPoster;
    @Element(name = "SCampaignPoster", required = false)
    private String sCampaignPoster;
    @Element(name = "PHONECampaignPoster", required = false)
    private String phoneCampaignPoster;
    @Element(name = "VODRecCategoryID", required = false)
    private String vodRecCategoryID;
    @Element(name = "ChannelRecCategoryID", required = false)
    private String channelRecCategoryID;
    @Element(name = "domainURL", required = false)
    private String domainURL;
    @Element(name = "VODPosterCategoryID", required = false)
    private String vodPosterCategoryID;
    /**
     * Raw ad-slot configuration for the pad layout. getADSlotPadConfig parses it on every call
     * instead of caching the result. In the parcel it is the first entry of the group read after
     * waitEPGKnown, while the phone variant sits near the start of the sequence.
     */
    @Element(name = "ADSlotPadConfig", required = false)
    private String adSlotPadConfig;
    /**
     * Parsed the same way as adSlotPadConfig, by getADSlotPhoneConfig. This class offers no setter
     * for it, so its value changes only through XML parsing, a parcel, or Java deserialization.
     */
    @Element(name = "ADSlotPhoneConfig", required = false)
    private String adSlotPhoneConfig;
    @Element(name = "SOCIAL_SHARE_PREFIX_DOMAIN", required = false)
    private String socialSharePrefixDomain;
    @Element(name = "SOCIAL_SHARE_LINK_URL", required = false)
    private String socialShareLinkUrl;
    @Element(name = "search_enable", required = false)
    private String searchEnable;
    @Element(name = "categoryId_search", required = false)
    private String searchCategoryId;
    @Element(name = "categoryId_tvod", required = false)
    private String categoryTvodID;
    @Element(name = "categoryId_svod", required = false)
    private String categorySvodID;
    @Element(name = "avatar_path", required = false)
    private String avatarPath;
    @Element(name = "avatar_list", required = false)
    private String avatarList;
    /**
     * Bound to the NTPDomain element and used by getNtpDomain and setNtpDomain; the
     * ntpDomainBackup and ntpDomainOTT fields that follow are independent keys with their own
     * accessors.
     */
    @Element(name = "NTPDomain", required = false)
    private String ntpDomain;
    @Element(name = "NTPDomainBackup", required = false)
    private String ntpDomainBackup;
    @Element(name = "ntpdomain_OTT", required = false)
    private String ntpDomainOTT;
    @Element(name = "UpgradeDomain", required = false)
    private String upgradeDomain;
    @Element(name = "UpgradeDomainBackup", required = false)
    private String upgradeDomainBackup;
    @Element(name = "products_with_STB", required = false)
    private String productsWithSTB;
    @Element(name = "reliant_product_list", required = false)
    private String reliantProductList;
    @Element(name = "SSC4Live_delay", required = false)
    private String ssc4LiveDelay;
    @Element(name = "STB_device_group", required = false)
    private String stbDeviceGroup;
    @Element(name = "InternetNTPServer", required = false)
    private String internetNTPServer;
    @Element(name = "channel_namespace", required = false)
    private String channelNamespace;
    @Element(name = "LPS_enable", required = false)
    private String lpsEnable;
    @Element(name = "SSC4Channel_enable", required = false)
    private String ssc4ChannelEnable;
    @Element(name = "categoryId_liveTV", required = false)
    private String categoryIdLiveTV;
    @Element(name = "seriesCategoryID", required = false)
    private String seriesCategoryID; // Series点播分类ID
    @Element(name = "categoryID_Premier", required = false)
    private String categoryIDPremier;
    @Element(name = "categoryID_Movies", required = false)
    private String categoryIDMovies;
    @Element(name = "categoryID_TVShows", required = false)
    private String categoryIDTVShows;
    /**
     * The XML binding is case-sensitive, so this lowercase ntpdomain element and the NTPDomain
     * element above fill two separate fields. This field has no accessor in the class and is
     * carried only through the parcel and Java serialization.
     */
    @Element(name = "ntpdomain", required = false)
    private String ntpdomain;
    @Element(name = "vod_category_list", required = false)
    private String vodCategoryList;
    @Element(name = "vod_recommended_up_categoryId", required = false)
    private String vodRecommendedUpCategoryId;
    @Element(name = "vod_recommended_up_default_number", required = false)
    private String vodRecommendedUpDefaultNumber;
    @Element(name = "vod_recommended_down_categoryId", required = false)
    private String vodRecommendedDownCategoryId;
    @Element(name = "vod_recommended_down_default_number", required = false)
    private String vodRecommendedDownDefaultNumber;
    /**
     * One of three live-category keys bound to separate fields: Live_categoryId here, plus
     * live_category_id and the charged-channel key declared after it. The first two element names
     * differ only in case and underscores, and only the live_category_id value is copied on by
     * copyLiveCategoryId.
     */
    @Element(name = "Live_categoryId", required = false)
    private String liveCategoryId;
    /**
     * 启用新的直播频道分类ID
     */
    @Element(name = "live_category_id", required = false)
    private String liveCategoryIdNew;
    /**
     * 收费直播频道分类标识
     */
    @Element(name = "live_bestv_charge_category_id", required = false)
    private String liveCategoryIdVip;
    @Element(name = "report_enable", required = false)
    private String reportEnable;
    @Element(name = "log_server_sftp_ip", required = false)
    private String logServerSftpIp;
    /**
     * Stored as received; getLogServerSftpPort does not return this text directly but the String
     * result of StringUtils.strToIntWithNoExp with 0 as the second argument. The IMP port fields
     * below, by contrast, are returned raw.
     */
    @Element(name = "log_server_sftp_port", required = false)
    private String logServerSftpPort;
    @Element(name = "log_server_sftp_user", required = false)
    private String logServerSftpUser;
    @Element(name = "log_server_sftp_password", required = false)
    private String logServerSftpPassword;
    @Element(name = "log_server_sftp_path", required = false)
    private String logServerSftpPath;
    /**
     * This field and the two search counters after it are converted by their getters through
     * StringUtils.strToIntWithNoExp with 0 as the second argument. The parcel still carries the
     * raw text, so a round trip preserves the original string and not the converted value.
     */
    @Element(name = "search_history_number", required = false)
    private String searchHistoryNumber;
    @Element(name = "search_hot_number", required = false)
    private String searchHotNumber;
    @Element(name = "search_auto_complete_number", required = false)
    private String searchAutoCompleteNumber;
    @Element(name = "search_vod_categoryId", required = false)
    private String searchVodCategoryId;
    /**
     * Its accessors are named getmCCMNC and setmCCMNC, with a lowercase m after get and set,
     * matching the field rather than the element name.
     */
    @Element(name = "MCC_MNC", required = false)
    private String mCCMNC;
    @Element(name = "help_video_categoryId", required = false)
    private String helpVideoCategoryId;
    /**
     * Accessed as getNPVRRecordLength and setNPVRRecordLength. The getter converts this value,
     * while its sibling nPvrSpaceBitrate on the next element is returned exactly as stored.
     */
    @Element(name = "NPVR_record_length", required = false)
    private String nPvrRecordLength;
    @Element(name = "NPVR_space_bitrate", required = false)
    private String nPvrSpaceBitrate;
    @Element(name = "IPTVIMPIP", required = false)
    private String iptvIMPIP;
    /**
     * Port values for both IMP groups (IPTVIMPPort here and OTTIMPPort below) are held and
     * returned as text with no conversion, unlike the log server port.
     */
    @Element(name = "IPTVIMPPort", required = false)
    private String iptvIMPPort;
    @Element(name = "IPTVIMPURL", required = false)
    private String iptvIMPURL;

    @Element(name = "OTTIMPIP", required = false)
    private String ottIMPIP;
    @Element(name = "OTTIMPPort", required = false)
    private String ottIMPPort;
    @Element(name = "OTTIMPURL", required = false)
    private String ottIMPURL;
    @Element(name = "IMDomain", required = false)
    private String imDomain;
    @Element(name = "swipeMinInterval", required = false)
    private String swipeMinInterval; // 水平滑动屏幕时最小间隔
    /**
     * A run of keys follows with five suffixed variants each: subnet, call number, address, VOD
     * category list, recommended category, live category, search category and allowable locations.
     * Each variant binds its own element, and the parcel writes each run as a contiguous block in
     * the suffix order JAM, TTO, SUR, GUY and BRB.
     */
    @Element(name = "VivacomSubnetID", required = false)
    private String vivacomSubnetID;
    @Element(name = "subnetID4JAM", required = false)
    private String subnetID4JAM;
    @Element(name = "subnetID4TTO", required = false)
    private String subnetID4TTO;
    @Element(name = "subnetID4SUR", required = false)
    private String subnetID4SUR;
    @Element(name = "subnetID4GUY", required = false)
    private String subnetID4GUY;
    @Element(name = "subnetID4BRB", required = false)
    private String subnetID4BRB;
    @Element(name = "call_number4JAM", required = false)
    private String callNumber4JAM;
    @Element(name = "call_number4TTO", required = false)
    private String callNumber4TTO;
    @Element(name = "call_number4SUR", required = false)
    private String callNumber4SUR;
    @Element(name = "call_number4GUY", required = false)
    private String callNumber4GUY;
    @Element(name = "call_number4BRB", required = false)
    private String callNumber4BRB;
    @Element(name = "address4JAM", required = false)
    private String address4JAM;
    @Element(name = "address4TTO", required = false)
    private String address4TTO;
    @Element(name = "address4SUR", required = false)
    private String address4SUR;
    @Element(name = "address4GUY", required = false)
    private String address4GUY;
    @Element(name = "address4BRB", required = false)
    private String address4BRB;
    @Element(name = "vod_categoryId_list4JAM", required = false)
    private String vodCategoryIdList4JAM;
    @Element(name = "vod_categoryId_list4TTO", required = false)
    private String vodCategoryIdList4TTO;
    @Element(name = "vod_categoryId_list4SUR", required = false)
    private String vodCategoryIdList4SUR;
    @Element(name = "vod_categoryId_list4GUY", required = false)
    private String vodCategoryIdList4GUY;
    @Element(name = "vod_categoryId_list4BRB", required = false)
    private String vodCategoryIdList4BRB;
    @Element(name = "vod_recommended_categoryId4JAM", required = false)
    private String vodRecommendedCategoryId4JAM;
    @Element(name = "vod_recommended_categoryId4TTO", required = false)
    private String vodRecommendedCategoryId4TTO;
    @Element(name = "vod_recommended_categoryId4SUR", required = false)
    private String vodRecommendedCategoryId4SUR;
    @Element(name = "vod_recommended_categoryId4GUY", required = false)
    private String vodRecommendedCategoryId4GUY;
    @Element(name = "vod_recommended_categoryId4BRB", required = false)
    private String vodRecommendedCategoryId4BRB;
    @Element(name = "Live_categoryId4JAM", required = false)
    private String liveCategoryId4JAM;
    @Element(name = "Live_categoryId4TTO", required = false)
    private String liveCategoryId4TTO;
    @Element(name = "Live_categoryId4SUR", required = false)
    private String liveCategoryId4SUR;
    @Element(name = "Live_categoryId4GUY", required = false)
    private String liveCategoryId4GUY;
    @Element(name = "Live_categoryId4BRB", required = false)
    private String liveCategoryId4BRB;
    @Element(name = "search_vod_categoryId4JAM", required = false)
    private String searchVodCategoryId4JAM;
    @Element(name = "search_vod_categoryId4TTO", required = false)
    private String searchVodCategoryId4TTO;
    @Element(name = "search_vod_categoryId4SUR", required = false)
    private String searchVodCategoryId4SUR;
    @Element(name = "search_vod_categoryId4GUY", required = false)
    private String searchVodCategoryId4GUY;
    @Element(name = "search_vod_categoryId4BRB", required = false)
    private String searchVodCategoryId4BRB;
    @Element(name = "allowableLocationList4JAM", required = false)
    private String allowableLocationList4JAM;
    @Element(name = "allowableLocationList4TTO", required = false)
    private String allowableLocationList4TTO;
    @Element(name = "allowableLocationList4SUR", required = false)
    private String allowableLocationList4SUR;
    @Element(name = "allowableLocationList4GUY", required = false)
    private String allowableLocationList4GUY;
    @Element(name = "allowableLocationList4BRB", required = false)
    private String allowableLocationList4BRB;
    /**
     * Its getter passes 40 as the second argument to StringUtils.strToIntWithNoExp, where every
     * other converted getter in the class passes 0, except the hot-category count, which passes 6.
     * Keep that argument as it is when editing the getter.
     */
    @Element(name = "NPVR_record_instant_ahead_time", required = false)
    private String NPVRRecordInstantAheadTime;
    @Element(name = "rating_Id_list", required = false)
    private String ratingIdList;
    @Element(name = "rating_name_list", required = false)
    private String ratingNameList;
    /**
     * The bookmark start and end values are each converted by their getters, so
     * getBookmarkStarttime and getBookmarkEndtime return the result of
     * StringUtils.strToIntWithNoExp with 0, not this text.
     */
    @Element(name = "bookmark_starttime", required = false)
    private String bookmarkStarttime;
    @Element(name = "bookmark_endtime", required = false)
    private String bookmarkEndtime;
    /**
     * The snooze and ahead times for reminders are both stored raw and converted only when read,
     * through StringUtils.strToIntWithNoExp with 0 as the second argument.
     */
    @Element(name = "reminder_snooze_time", required = false)
    private String reminderSnoozeTime;
    @Element(name = "reminder_ahead_time", required = false)
    private String reminderAheadTime;
    @Element(name = "URL_reset_pin", required = false)
    private String urlResetPin;
    @Element(name = "URL_change_pin", required = false)
    private String urlChangePin;
    @Element(name = "NPVR_record_short_length", required = false)
    private String recordMinLenForNPVR; // 录制的视频大于某长度才允许缓存成nPVR文件
    @Element(name = "reconnect_IMP_period", required = false)
    private String reconnectIMPPeriod;
    @Element(name = "vod_categoryId_list", required = false)
    private String vodCategoryIdList;
    @Element(name = "vod_recommended_categoryId", required = false)
    private String vodRecommendedCategoryId;
    /**
     * The featured and list counts here, and the matching discover counts below, are converted by
     * their getters. The up and down default numbers further up are returned without conversion.
     */
    @Element(name = "vod_recommended_Featured_number", required = false)
    private String vodRecommendedFeaturedNumber;
    @Element(name = "vod_recommended_list_number", required = false)
    private String vodRecommendedListNumber;
    @Element(name = "URL_register", required = false)
    private String urlRegister;
    @Element(name = "URL_forgotten_password", required = false)
    private String urlForgottenPassword;
    @Element(name = "call_number", required = false)
    private String callNumber;
    @Element(name = "address", required = false)
    private String address;
    @Element(name = "allowableLocationList", required = false)
    private String allowableLocationList;
    /**
     * Stored raw; getPinSession returns the String that StringUtils.strToIntWithNoExp produces
     * from it, with 0 as the second argument.
     */
    @Element(name = "PIN_session", required = false)
    private String pinSession;
    @Element(name = "NPVR_enable", required = false)
    private String NPVREnable;
    @Element(name = "billing_enable", required = false)
    private String billingEnable;
    @Element(name = "vod_discover_categoryId", required = false)
    private String vodDiscoverCategoryId;
    @Element(name = "vod_discover_Featured_number", required = false)
    private String vodDiscoverFeaturedNumber;
    @Element(name = "vod_discover_list_number", required = false)
    private String vodDiscoverListNumber;
    @Element(name = "movie_series_category_id", required = false)
    private String movieSeriesCategoryId;
    @Element(name = "preferential_category_id", required = false)
    private String preferentialCategoryId;

    @Element(name = "search_hot_category_id", required = false)
    private String searchHotCategoryId;
    /**
     * The only converted value whose getter passes 6 as the second argument to
     * StringUtils.strToIntWithNoExp; the category id on the element before it is returned raw.
     */
    @Element(name = "search_hot_category_number", required = false)
    private String searchHotCategoryNumber;
    @Element(name = "vod_display_two_item_categoryId", required = false)
    private String vodDisplayTwoItemCategoryId;
    /**
     * In the parcel it is the fourth entry of the group read after waitEPGKnown, not beside
     * vodDisplayTwoItemCategoryId, which is written much earlier.
     */
    @Element(name = "vod_display_series_category_id", required = false)
    private String vodDisplaySeriesCategoryId;
    @Element(name = "sns_host_url", required = false)
    private String snsHostUrl;
    @Element(name = "support_h265", required = false)
    private String supportH265;
    @Element(name = "unsupported_hard_decode", required = false)
    private String unsupportedHardDecode;
    /**
     * Bound to film_area, not to a vod_* element. The similar-looking vodFilterArea reads
     * vod_filter_area and is a separate value; likewise vodGenre reads film_genre and is separate
     * from vodFilterGenre.
     */
    @Element(name = "film_area", required = false)
    private String vodArea;
    @Element(name = "film_genre", required = false)
    private String vodGenre;
    @Element(name = "sqm_server_url", required = false)
    private String sqmServerUrl;
    @Element(name = "film_year", required = false)
    private String filmYear;
    @Element(name = "vip_package_product_id", required = false)
    private String vipPackageProductId;
    @Element(name = "upgrade_check_url", required = false)
    private String upgradeCheckUrl;
    @Element(name = "upgrade_report_url", required = false)
    private String upgradeReportUrl;
    @Element(name = "vod_show_logo", required = false)
    private String vodShowLogo;
    @Element(name = "cbg_image_path", required = false)
    private String cbgImagePath;
    @Element(name = "not_support_auto", required = false)
    private String notSupportAuto;
    /**
     * Reads movie_category_id. Its accessors are spelled getMoviewCategoryId and
     * setMoviewCategoryId after the field, so the element name and the method names differ.
     */
    @Element(name = "movie_category_id", required = false)
    private String moviewCategoryId;
    @Element(name = "teleplay_category_id", required = false)
    private String teleplayCategoryId;
    @Element(name = "teleplay_lable", required = false)
    private String teleplayLable;
    @Element(name = "teleplay_area", required = false)
    private String teleplayArea;
    @Element(name = "teleplay_genre", required = false)
    private String teleplayGenre;
    @Element(name = "film_lable", required = false)
    private String filmLable;
    @Element(name = "vip_category_id", required = false)
    private String vipCategoryId;
    /**
     * Filled after parsing with the "live_category_id" value held by liveCategoryIdNew above. Both
     * fields are parcelled separately and have their own accessors.
     */
    private String channelLiveCategoryId;
    /**
     * The element name vod_recommend_page does not match the field or accessor names, so searching
     * the XML for "film" or "teleplay" will not find this key.
     */
    @Element(name = "vod_recommend_page", required = false)
    private String filmAndTeleplayPage;
    @Element(name = "category_layout", required = false)
    private String categoryLayout;
    @Element(name = "comic_category_id", required = false)
    private String comicCategoryId;
    @Element(name = "auto_download_category_id", required = false)
    private String autoDownloadCategoryId;
    @Element(name = "magazine_url", required = false)
    private String magazineUrl;
    @Element(name = "cdn_url", required = false)
    private String cdnUrl;
    /**
     * Read from category_action. allCategoryAction further down has no XML binding and is filled
     * only through its setter, a parcel or deserialization, so the two are never copied into each
     * other here.
     */
    @Element(name = "category_action", required = false)
    private String categoryAction;
    @Element(name = "category_header", required = false)
    private String categoryHeader;
    //全Movie二级分类用id
    @Element(name = "all_movies_catalogid", required = false)
    private String allMoviesCatalogid;
    //全Series二级分类用id
    @Element(name = "all_series_catalogid", required = false)
    private String allSeriesCatalogid;
    //全Playlet二级分类用id
    @Element(name = "all_playlet_catalogid", required = false)
    private String allPlayletCatalogid;

    /**
     * Each filter key (area, genre, language, year) has a base element plus _en, _fr, _ur, _ar and
     * _id variants. Each variant binds to a field whose name spells out a language. The parcel
     * writes every group base first, then its variants in that suffix order; charge has only a
     * base entry, written between the genre and language groups.
     */
    @Element(name = "vod_filter_area", required = false)
    private String vodFilterArea;

    @Element(name = "vod_filter_area_en", required = false)
    private String vodFilterAreaEnglish;

    @Element(name = "vod_filter_area_fr", required = false)
    private String vodFilterAreaFrench;

    @Element(name = "vod_filter_area_ur", required = false)
    private String vodFilterAreaUrdu;

    @Element(name = "vod_filter_area_ar", required = false)
    private String vodFilterAreaArabic;

    @Element(name = "vod_filter_area_id", required = false)
    private String vodFilterAreaIndonesia;
    @Element(name = "vod_filter_genre", required = false)
    private String vodFilterGenre;
    @Element(name = "vod_filter_genre_en", required = false)
    private String vodFilterGenreEnglish;
    @Element(name = "vod_filter_genre_fr", required = false)
    private String vodFilterGenreFrench;
    @Element(name = "vod_filter_genre_ur", required = false)
    private String vodFilterGenreUrdu;
    @Element(name = "vod_filter_genre_ar", required = false)
    private String vodFilterGenreArabic;
    @Element(name = "vod_filter_genre_id", required = false)
    private String vodFilterGenreIndonesia;
    @Element(name = "vod_filter_charge", required = false)
    private String vodFilterCharge;
    @Element(name = "vod_filter_language", required = false)
    private String vodFilterLanguage;
    @Element(name = "vod_filter_language_en", required = false)
    private String vodFilterLanguageEnglish;
    /**
     * Its accessors follow the field spelling, getVodFilterLanguageFrence and
     * setVodFilterLanguageFrence, unlike the French accessors of the area, genre and year groups.
     */
    @Element(name = "vod_filter_language_fr", required = false)
    private String vodFilterLanguageFrence;
    @Element(name = "vod_filter_language_ur", required = false)
    private String vodFilterLanguageUrdu;
    @Element(name = "vod_filter_language_ar", required = false)
    private String vodFilterLanguageArabic;
    @Element(name = "vod_filter_language_id", required = false)
    private String vodFilterLanguageIndonesia;
    @Element(name = "vod_filter_year", required = false)
    private String vodFilterYear;
    @Element(name = "vod_filter_year_en", required = false)
    private String vodFilterYearEnglish;
    @Element(name = "vod_filter_year_fr", required = false)
    private String vodFilterYearFrench;
    @Element(name = "vod_filter_year_ur", required = false)
    private String vodFilterYearUrdu;
    @Element(name = "vod_filter_year_ar", required = false)
    private String vodFilterYearArabic;
    @Element(name = "vod_filter_year_id", required = false)
    private String vodFilterYearIndonesia;
    @Element(name = "vod_order", required = false)
    private String vodOrder;

    /**
     * The base element is First_Category, but its language variants bind tab_category_en, _fr,
     * _ur, _ar and _id, so the two prefixes must both be kept when keys are renamed. Several
     * variant accessors end in lowercase (getFirstCategoryurdu and others) after the field names.
     */
    @Element(name = "First_Category", required = false)
    private String firstCategory;

    @Element(name = "tab_category_en", required = false)
    private String firstCategoryEnglish;

    @Element(name = "tab_category_fr", required = false)
    private String firstCategoryFrench;

    @Element(name = "tab_category_ur", required = false)
    private String firstCategoryurdu;

    @Element(name = "tab_category_ar", required = false)
    private String firstCategoryarabic;

    @Element(name = "tab_category_id", required = false)
    private String firstCategoryindonesia;

    private String currencyRate;
    private String currencyAlphCode;

    private String objectCategory;

    /**
     * Not read from XML, but unlike the currency fields this and allCategoryAction are parcelled,
     * just before subMode, so values set through their setters survive a parcel round trip.
     */
    private String allCategoryLayout;

    private String allCategoryAction;

    @Element(name = "subMode", required = false)
    private String subMode;

    /**
     * Wrapped by getBrowseCategory and setBrowseCategory despite the snake_case field name. It is
     * parcelled between subMode and orderMode, and it is a different value from
     * Old_Browse_Second_Category, declared further down.
     */
    @Element(name = "browse_category", required = false)
    private String browse_category;

    @Element(name = "orderMode", required = false)
    private String orderMode;

    /**
     * The last field before the group read after it in the Parcel constructor; adSlotPadConfig and
     * five more entries follow it in both directions of the parcel.
     */
    @Element(name = "waitEPGKnown", required = false)
    private String waitEPGKnown;

    /**
     * Used for plain construction and for XML parsing. Every field starts null except
     * autoDownloadMaxNum, and channelLiveCategoryId stays null here until the parser's commit step
     * or a setter fills it.
     */
    public CustomConfig() {
    }

    public CustomConfig(Parcel in) {
        sneUrl = in.readString();
        tintSubnetId = in.readString();
        solSubnetId = in.readString();
        gameCategoryID = in.readString();
        profileParentControlID = in.readString();
        familyMemberServiceID4SOL = in.readString();
        googleAccountID = in.readString();
        newReleaseTypeId = in.readString();
        familyMemberServiceID4TINT = in.readString();
        familyPackServiceID4TINT = in.readString();
        channelCategoryID = in.readString();
        marketCategory = in.readString();
        onlineOrderEnable = in.readString();
        familyPackServiceID4SOL = in.readString();
        skippableCategoryID = in.readString();
        vodCategoryID = in.readString();
        rentExpiredTimeLength = in.readString();
        playHeartBitInterval = in.readString();
        numLimitForPopular = in.readString();
        channelReportTimeLength = in.readString();
        instantRecAheadTime = in.readString();
        netrixPushServerUrl = in.readString();
        gcmProjectID = in.readString();
        lCampaignPoster = in.readString();
        sCampaignPoster = in.readString();
        phoneCampaignPoster = in.readString();
        vodRecCategoryID = in.readString();
        channelRecCategoryID = in.readString();
        domainURL = in.readString();
        vodPosterCategoryID = in.readString();
        // Sequence position 31 on both sides: the phone ad-slot string is read here, early, while
        // the pad string is read only after waitEPGKnown.
        adSlotPhoneConfig = in.readString();// 广告位配置，格式 key,key:value|key:value
        socialSharePrefixDomain = in.readString();//消息分享图片地址前缀
        socialShareLinkUrl = in.readString();//消息领域地址长链接域名
        searchEnable = in.readString();//全局搜索开关
        searchCategoryId = in.readString();//搜索分类ID
        categoryTvodID = in.readString();//Tvod分类ID
        categorySvodID = in.readString();//svod分类ID
        avatarPath = in.readString();
        avatarList = in.readString();
        ntpDomain = in.readString();
        ntpDomainBackup = in.readString();
        ntpDomainOTT = in.readString();
        upgradeDomain = in.readString();
        upgradeDomainBackup = in.readString();
        productsWithSTB = in.readString();
        reliantProductList = in.readString();
        ssc4LiveDelay = in.readString();
        stbDeviceGroup = in.readString();
        internetNTPServer = in.readString();
        channelNamespace = in.readString();
        lpsEnable = in.readString();
        ssc4ChannelEnable = in.readString();
        categoryIdLiveTV = in.readString();
        categoryIDPremier = in.readString();
        categoryIDMovies = in.readString();
        categoryIDTVShows = in.readString();
        // This reads the lowercase ntpdomain field, the separate value written right after
        // categoryIDTVShows, not the NTPDomain value read earlier.
        ntpdomain = in.readString ();
        vodCategoryList = in.readString();
        vodRecommendedUpCategoryId = in.readString();
        vodRecommendedUpDefaultNumber = in.readString();
        vodRecommendedDownCategoryId = in.readString();
        vodRecommendedDownDefaultNumber = in.readString();
        liveCategoryId = in.readString();
        // Read from its own entry. A value set after parsing through setLiveCategoryIdNew
        // therefore arrives unchanged, and is not copied into channelLiveCategoryId on this side.
        liveCategoryIdNew = in.readString();
        liveCategoryIdVip = in.readString();
        reportEnable = in.readString();
        logServerSftpIp = in.readString();
        logServerSftpPort = in.readString();
        logServerSftpUser = in.readString();
        logServerSftpPassword = in.readString();
        logServerSftpPath = in.readString();
        searchHistoryNumber = in.readString();
        searchHotNumber = in.readString();
        searchAutoCompleteNumber = in.readString();
        searchVodCategoryId = in.readString();
        mCCMNC = in.readString();
        helpVideoCategoryId = in.readString();
        nPvrRecordLength = in.readString();
        nPvrSpaceBitrate = in.readString();
        iptvIMPIP = in.readString();
        iptvIMPPort = in.readString();
        iptvIMPURL = in.readString();
        ottIMPIP = in.readString();
        ottIMPPort = in.readString();
        ottIMPURL = in.readString();
        imDomain = in.readString();
        swipeMinInterval = in.readString(); // 水平滑动屏幕时最小间隔
        vivacomSubnetID = in.readString();
        subnetID4JAM = in.readString();
        subnetID4TTO = in.readString();
        subnetID4SUR = in.readString();
        subnetID4GUY = in.readString();
        subnetID4BRB = in.readString();
        callNumber4JAM = in.readString();
        callNumber4TTO = in.readString();
        callNumber4SUR = in.readString();
        callNumber4GUY = in.readString();
        callNumber4BRB = in.readString();
        address4JAM = in.readString();
        address4TTO = in.readString();
        address4SUR = in.readString();
        address4GUY = in.readString();
        address4BRB = in.readString();
        vodCategoryIdList4JAM = in.readString();
        vodCategoryIdList4TTO = in.readString();
        vodCategoryIdList4SUR = in.readString();
        vodCategoryIdList4GUY = in.readString();
        vodCategoryIdList4BRB = in.readString();
        vodRecommendedCategoryId4JAM = in.readString();
        vodRecommendedCategoryId4TTO = in.readString();
        vodRecommendedCategoryId4SUR = in.readString();
        vodRecommendedCategoryId4GUY = in.readString();
        vodRecommendedCategoryId4BRB = in.readString();
        liveCategoryId4JAM = in.readString();
        liveCategoryId4TTO = in.readString();
        liveCategoryId4SUR = in.readString();
        liveCategoryId4GUY = in.readString();
        liveCategoryId4BRB = in.readString();
        searchVodCategoryId4JAM = in.readString();
        searchVodCategoryId4TTO = in.readString();
        searchVodCategoryId4SUR = in.readString();
        searchVodCategoryId4GUY = in.readString();
        searchVodCategoryId4BRB = in.readString();
        allowableLocationList4JAM = in.readString();
        allowableLocationList4TTO = in.readString();
        allowableLocationList4SUR = in.readString();
        allowableLocationList4GUY = in.readString();
        allowableLocationList4BRB = in.readString();
        NPVRRecordInstantAheadTime = in.readString();
        ratingIdList = in.readString();
        ratingNameList = in.readString();
        bookmarkStarttime = in.readString();
        bookmarkEndtime = in.readString();
        reminderSnoozeTime = in.readString();
        reminderAheadTime = in.readString();
        urlResetPin = in.readString();
        urlChangePin = in.readString();
        recordMinLenForNPVR = in.readString(); // 录制的视频大于某长度才允许缓存成nPVR文件
        reconnectIMPPeriod = in.readString();
        vodCategoryIdList = in.readString();
        vodRecommendedCategoryId = in.readString();
        vodRecommendedFeaturedNumber = in.readString();
        vodRecommendedListNumber = in.readString();
        urlRegister = in.readString();
        urlForgottenPassword = in.readString();
        callNumber = in.readString();
        address = in.readString();
        allowableLocationList = in.readString();
        pinSession = in.readString();
        NPVREnable = in.readString();
        billingEnable = in.readString();
        vodDiscoverCategoryId = in.readString();
        vodDiscoverFeaturedNumber = in.readString();
        vodDiscoverListNumber = in.readString();

        movieSeriesCategoryId = in.readString();
        preferentialCategoryId = in.readString();

        searchHotCategoryId = in.readString();
        searchHotCategoryNumber = in.readString();

        vodDisplayTwoItemCategoryId = in.readString();
        supportH265 = in.readString();
        unsupportedHardDecode = in.readString();
        vodArea = in.readString();
        vodGenre = in.readString();
        sqmServerUrl = in.readString();
        filmYear = in.readString();
        vipPackageProductId = in.readString();
        upgradeCheckUrl = in.readString();
        upgradeReportUrl = in.readString();
        vodShowLogo = in.readString();
        cbgImagePath = in.readString();
        notSupportAuto = in.readString();
        moviewCategoryId = in.readString();
        teleplayCategoryId = in.readString();
        teleplayLable = in.readString();
        teleplayArea = in.readString();
        teleplayGenre = in.readString();
        filmLable = in.readString();
        vipCategoryId = in.readString();
        // Comes from its own parcel entry rather than from liveCategoryIdNew, so if the two had
        // diverged on the writing side through their setters, the difference is preserved here.
        channelLiveCategoryId = in.readString();
        filmAndTeleplayPage = in.readString();
        categoryLayout = in.readString();
        comicCategoryId = in.readString();
        // Replaces the "2" initializer with the parcelled string, which may be null if the
        // writer's value had been set to null.
        autoDownloadMaxNum = in.readString();
        autoDownloadCategoryId = in.readString();
        magazineUrl = in.readString();
        cdnUrl = in.readString();
        categoryAction = in.readString();
        categoryHeader = in.readString();
        // The order here is movies, playlet, series, matching writeToParcel, although the fields
        // are declared as movies, series, playlet. Reordering these three reads to follow the
        // declarations would exchange the series and playlet ids.
        allMoviesCatalogid = in.readString();
        allPlayletCatalogid = in.readString();
        allSeriesCatalogid = in.readString();
        vodFilterArea = in.readString();
        vodFilterAreaEnglish = in.readString();
        vodFilterAreaFrench = in.readString();
        vodFilterAreaUrdu = in.readString();
        vodFilterAreaArabic = in.readString();
        vodFilterAreaIndonesia = in.readString();
        vodFilterGenre = in.readString();
        vodFilterGenreEnglish = in.readString();
        vodFilterGenreFrench = in.readString();
        vodFilterGenreUrdu = in.readString();
        vodFilterGenreArabic = in.readString();
        vodFilterGenreIndonesia = in.readString();
        vodFilterCharge = in.readString();
        vodFilterLanguage = in.readString();
        vodFilterLanguageEnglish = in.readString();
        vodFilterLanguageFrence = in.readString();
        vodFilterLanguageUrdu = in.readString();
        vodFilterLanguageArabic = in.readString();
        vodFilterLanguageIndonesia = in.readString();
        vodFilterYear = in.readString();
        vodFilterYearEnglish = in.readString();
        vodFilterYearFrench = in.readString();
        vodFilterYearUrdu = in.readString();
        vodFilterYearArabic = in.readString();
        vodFilterYearIndonesia = in.readString();
        vodOrder = in.readString();
        firstCategory = in.readString();
        firstCategoryEnglish = in.readString();
        firstCategoryFrench = in.readString();
        firstCategoryurdu = in.readString();
        firstCategoryarabic = in.readString();
        firstCategoryindonesia = in.readString();
        allCategoryLayout = in.readString();
        allCategoryAction = in.readString();
        subMode = in.readString();
        browse_category = in.readString();
        orderMode = in.readString();
        waitEPGKnown = in.readString();
        // Appended after the fields above, in the order writeToParcel writes them; a new field
        // goes after these, here and in writeToParcel.
        adSlotPadConfig = in.readString();
        iptvNameSpace = in.readString();
        seriesCategoryID = in.readString();
        vodDisplaySeriesCategoryId = in.readString();
        snsHostUrl = in.readString();
        // Assigning this field here is valid although it is declared further down the class: Java
        // runs field initializers before the constructor body regardless of position, and this
        // field has none.
        Old_Browse_Second_Category = in.readString();
    }

    public String getTeleplayArea() {
        return teleplayArea;
    }

    public void setTeleplayArea(String teleplayArea) {
        this.teleplayArea = teleplayArea;
    }

    public String getTeleplayGenre() {
        return teleplayGenre;
    }

    public void setTeleplayGenre(String teleplayGenre) {
        this.teleplayGenre = teleplayGenre;
    }

    /**
     * 获取浏览分类ID
     */
    public String getBrowseCategory() { return browse_category;}

    /**
     * 设置浏览分类ID
     */
    public void setBrowseCategory(String browseCategory) { this.browse_category=browseCategory;}

    /**
     * Read from the "Browse_Second_Category" element.
     */
    @Element(name = "Browse_Second_Category", required = false)
    private String Old_Browse_Second_Category;

    /**
     * Returns the Browse_Second_Category value, which has its own field and parcel entry, the
     * final one in the sequence, independent of getBrowseCategory.
     */
    public String getOldBrowseSecondCategory() {
        return Old_Browse_Second_Category;
    }

    /**
     * 设置旧版浏览二级分类ID
     */
    public void setOldBrowseSecondCategory(String browseCategory) {
        // Writes Old_Browse_Second_Category even though the parameter is named browseCategory; the
        // browse_category field changes only through setBrowseCategory.
        this.Old_Browse_Second_Category = browseCategory;
    }

    public String getAllCategoryLayout() {
        return allCategoryLayout;
    }

    /**
     * 设置全部分类布局
     */
    public void setAllCategoryLayout(String allCategoryLayout) { this.allCategoryLayout=allCategoryLayout;}

    public String getAllCategoryAction() {
        return allCategoryAction;
    }

    /**
     * 设置全部分类动作
     */
    public void setAllCategoryAction(String allCategoryAction) { this.allCategoryAction=allCategoryAction;}

    /**
     * Returned as text with no conversion, so "2" comes back as the string "2"; a caller needing a
     * count must parse it.
     */
    public String getAutoDownloadMaxNum() {
        return autoDownloadMaxNum;
    }

    public void setAutoDownloadMaxNum(String autoDownloadMaxNum) {
        this.autoDownloadMaxNum = autoDownloadMaxNum;
    }

    public String getAutoDownloadCategoryId() {
        return autoDownloadCategoryId;
    }

    public void setAutoDownloadCategoryId(String autoDownloadCategoryId) {
        this.autoDownloadCategoryId = autoDownloadCategoryId;
    }

    public String getCallNumber () {
        return callNumber;
    }

    public void setCallNumber (String callNumber) {
        this.callNumber = callNumber;
    }

    public String getAddress () {
        return address;
    }

    public void setAddress (String address) {
        this.address = address;
    }

    public String getUrlResetPin (){
        return urlResetPin;
    }

    public void setUrlResetPin (String urlResetPin) {
        this.urlResetPin = urlResetPin;
    }

    public String getUrlChangePin () {
        return urlChangePin;
    }

    public void setUrlChangePin (String urlChangePin) {
        this.urlChangePin = urlChangePin;
    }

    /**
     * Does not return reminderSnoozeTime itself. The stored text goes through
     * StringUtils.strToIntWithNoExp with 0 as the second argument, and that call's String result
     * is returned, so setting a value and reading it back is not a plain round trip.
     */
    public String getReminderSnoozeTime () {
        return StringUtils.strToIntWithNoExp(reminderSnoozeTime, 0);
    }

    public void setReminderSnoozeTime (String reminderSnoozeTime) {
        this.reminderSnoozeTime = reminderSnoozeTime;
    }

    /**
     * Converted the same way as the snooze time; the raw text set by setReminderAheadTime is what
     * writeToParcel and Java serialization carry.
     */
    public String getReminderAheadTime () {
        return StringUtils.strToIntWithNoExp(reminderAheadTime, 0);
    }

    public void setReminderAheadTime (String reminderAheadTime) {
        this.reminderAheadTime = reminderAheadTime;
    }

    /**
     * Returns the result of StringUtils.strToIntWithNoExp on bookmarkStarttime with 0 as the
     * second argument, not the stored string.
     */
    public String getBookmarkStarttime () {
        return StringUtils.strToIntWithNoExp(bookmarkStarttime, 0);
    }

    public void setBookmarkStarttime (String bookmarkStarttime) {
        this.bookmarkStarttime = bookmarkStarttime;
    }

    /**
     * Converted like getBookmarkStarttime, so the start and end values come back in the same form,
     * whichever text each holds.
     */
    public String getBookmarkEndtime () {
        return StringUtils.strToIntWithNoExp(bookmarkEndtime, 0);
    }

    public void setBookmarkEndtime (String bookmarkEndtime) {
        this.bookmarkEndtime = bookmarkEndtime;
    }

    public String getRatingIdList() {
        return ratingIdList;
    }

    public void setRatingIdList(String ratingIdList) {
        this.ratingIdList = ratingIdList;
    }

    public String getRatingNameList() {
        return ratingNameList;
    }

    public void setRatingNameList(String ratingNameList) {
        this.ratingNameList = ratingNameList;
    }

    public String getVivacomSubnetID() {
        return vivacomSubnetID;
    }

    public void setVivacomSubnetID(String vivacomSubnetID) {
        this.vivacomSubnetID = vivacomSubnetID;
    }

    public String getSubnetID4JAM() {
        return subnetID4JAM;
    }

    public void setSubnetID4JAM(String subnetID4JAM) {
        this.subnetID4JAM = subnetID4JAM;
    }

    public String getSubnetID4TTO() {
        return subnetID4TTO;
    }

    public void setSubnetID4TTO(String subnetID4TTO) {
        this.subnetID4TTO = subnetID4TTO;
    }

    public String getSubnetID4SUR() {
        return subnetID4SUR;
    }

    public void setSubnetID4SUR(String subnetID4SUR) {
        this.subnetID4SUR = subnetID4SUR;
    }

    public String getSubnetID4GUY() {
        return subnetID4GUY;
    }

    public void setSubnetID4GUY(String subnetID4GUY) {
        this.subnetID4GUY = subnetID4GUY;
    }

    public String getSubnetID4BRB() {
        return subnetID4BRB;
    }

    public void setSubnetID4BRB(String subnetID4BRB) {
        this.subnetID4BRB = subnetID4BRB;
    }

    public String getCallNumber4JAM() {
        return callNumber4JAM;
    }

    public void setCallNumber4JAM(String callNumber4JAM) {
        this.callNumber4JAM = callNumber4JAM;
    }

    public String getCallNumber4TTO() {
        return callNumber4TTO;
    }

    public void setCallNumber4TTO(String callNumber4TTO) {
        this.callNumber4TTO = callNumber4TTO;
    }

    public String getCallNumber4SUR() {
        return callNumber4SUR;
    }

    public void setCallNumber4SUR(String callNumber4SUR) {
        this.callNumber4SUR = callNumber4SUR;
    }

    public String getCallNumber4GUY() {
        return callNumber4GUY;
    }

    public String getCallNumber4BRB() {
        return callNumber4BRB;
    }

    public void setCallNumber4BRB(String callNumber4BRB) {
        this.callNumber4BRB = callNumber4BRB;
    }

    public void setCallNumber4GUY(String callNumber4GUY) {
        this.callNumber4GUY = callNumber4GUY;
    }

    public String getAddress4JAM() {
        return address4JAM;
    }

    public void setAddress4JAM(String address4JAM) {
        this.address4JAM = address4JAM;
    }

    public String getAddress4TTO() {
        return address4TTO;
    }

    public void setAddress4TTO(String address4TTO) {
        this.address4TTO = address4TTO;
    }

    public String getAddress4SUR() {
        return address4SUR;
    }

    public void setAddress4SUR(String address4SUR) {
        this.address4SUR = address4SUR;
    }

    public String getAddress4GUY() {
        return address4GUY;
    }

    public void setAddress4GUY(String address4GUY) {
        this.address4GUY = address4GUY;
    }

    public String getAddress4BRB() {
        return address4BRB;
    }

    public void setAddress4BRB(String address4BRB) {
        this.address4BRB = address4BRB;
    }

    public String getVodCategoryIdList4JAM() {
        return vodCategoryIdList4JAM;
    }

    public void setVodCategoryIdList4JAM(String vodCategoryIdList4JAM) {
        this.vodCategoryIdList4JAM = vodCategoryIdList4JAM;
    }

    public String getVodCategoryIdList4TTO() {
        return vodCategoryIdList4TTO;
    }

    public void setVodCategoryIdList4TTO(String vodCategoryIdList4TTO) {
        this.vodCategoryIdList4TTO = vodCategoryIdList4TTO;
    }

    public String getVodCategoryIdList4SUR() {
        return vodCategoryIdList4SUR;
    }

    public void setVodCategoryIdList4SUR(String vodCategoryIdList4SUR) {
        this.vodCategoryIdList4SUR = vodCategoryIdList4SUR;
    }

    public String getVodCategoryIdList4GUY() {
        return vodCategoryIdList4GUY;
    }

    public void setVodCategoryIdList4GUY(String vodCategoryIdList4GUY) {
        this.vodCategoryIdList4GUY = vodCategoryIdList4GUY;
    }

    public String getVodCategoryIdList4BRB() {
        return vodCategoryIdList4BRB;
    }

    public void setVodCategoryIdList4BRB(String vodCategoryIdList4BRB) {
        this.vodCategoryIdList4BRB = vodCategoryIdList4BRB;
    }

    public String getVodRecommendedCategoryId4JAM() {
        return vodRecommendedCategoryId4JAM;
    }

    public void setVodRecommendedCategoryId4JAM(String vodRecommendedCategoryId4JAM) {
        this.vodRecommendedCategoryId4JAM = vodRecommendedCategoryId4JAM;
    }

    public String getVodRecommendedCategoryId4TTO() {
        return vodRecommendedCategoryId4TTO;
    }

    public void setVodRecommendedCategoryId4TTO(String vodRecommendedCategoryId4TTO) {
        this.vodRecommendedCategoryId4TTO = vodRecommendedCategoryId4TTO;
    }

    public String getVodRecommendedCategoryId4SUR() {
        return vodRecommendedCategoryId4SUR;
    }

    public void setVodRecommendedCategoryId4SUR(String vodRecommendedCategoryId4SUR) {
        this.vodRecommendedCategoryId4SUR = vodRecommendedCategoryId4SUR;
    }

    public String getVodRecommendedCategoryId4GUY() {
        return vodRecommendedCategoryId4GUY;
    }

    public void setVodRecommendedCategoryId4GUY(String vodRecommendedCategoryId4GUY) {
        this.vodRecommendedCategoryId4GUY = vodRecommendedCategoryId4GUY;
    }

    public String getVodRecommendedCategoryId4BRB() {
        return vodRecommendedCategoryId4BRB;
    }

    public void setVodRecommendedCategoryId4BRB(String vodRecommendedCategoryId4BRB) {
        this.vodRecommendedCategoryId4BRB = vodRecommendedCategoryId4BRB;
    }

    public String getLiveCategoryId4JAM() {
        return liveCategoryId4JAM;
    }

    public void setLiveCategoryId4JAM(String liveCategoryId4JAM) {
        this.liveCategoryId4JAM = liveCategoryId4JAM;
    }

    public String getLiveCategoryId4TTO() {
        return liveCategoryId4TTO;
    }

    public void setLiveCategoryId4TTO(String liveCategoryId4TTO) {
        this.liveCategoryId4TTO = liveCategoryId4TTO;
    }

    public String getLiveCategoryId4SUR() {
        return liveCategoryId4SUR;
    }

    public void setLiveCategoryId4SUR(String liveCategoryId4SUR) {
        this.liveCategoryId4SUR = liveCategoryId4SUR;
    }

    public String getLiveCategoryId4GUY() {
        return liveCategoryId4GUY;
    }

    public void setLiveCategoryId4GUY(String liveCategoryId4GUY) {
        this.liveCategoryId4GUY = liveCategoryId4GUY;
    }

    public String getLiveCategoryId4BRB() {
        return liveCategoryId4BRB;
    }

    public void setLiveCategoryId4BRB(String liveCategoryId4BRB) {
        this.liveCategoryId4BRB = liveCategoryId4BRB;
    }

    public String getSearchVodCategoryId4JAM() {
        return searchVodCategoryId4JAM;
    }

    public void setSearchVodCategoryId4JAM(String searchVodCategoryId4JAM) {
        this.searchVodCategoryId4JAM = searchVodCategoryId4JAM;
    }

    public String getSearchVodCategoryId4TTO() {
        return searchVodCategoryId4TTO;
    }

    public void setSearchVodCategoryId4TTO(String searchVodCategoryId4TTO) {
        this.searchVodCategoryId4TTO = searchVodCategoryId4TTO;
    }

    public String getSearchVodCategoryId4SUR() {
        return searchVodCategoryId4SUR;
    }

    public void setSearchVodCategoryId4SUR(String searchVodCategoryId4SUR) {
        this.searchVodCategoryId4SUR = searchVodCategoryId4SUR;
    }

    public String getSearchVodCategoryId4GUY() {
        return searchVodCategoryId4GUY;
    }

    public void setSearchVodCategoryId4GUY(String searchVodCategoryId4GUY) {
        this.searchVodCategoryId4GUY = searchVodCategoryId4GUY;
    }

    public String getSearchVodCategoryId4BRB() {
        return searchVodCategoryId4BRB;
    }

    public void setSearchVodCategoryId4BRB(String searchVodCategoryId4BRB) {
        this.searchVodCategoryId4BRB = searchVodCategoryId4BRB;
    }

    public String getAllowableLocationList4JAM() {
        return allowableLocationList4JAM;
    }

    public void setAllowableLocationList4JAM(String allowableLocationList4JAM) {
        this.allowableLocationList4JAM = allowableLocationList4JAM;
    }

    public String getAllowableLocationList4TTO() {
        return allowableLocationList4TTO;
    }

    public void setAllowableLocationList4TTO(String allowableLocationList4TTO) {
        this.allowableLocationList4TTO = allowableLocationList4TTO;
    }

    public String getAllowableLocationList4SUR() {
        return allowableLocationList4SUR;
    }

    public void setAllowableLocationList4SUR(String allowableLocationList4SUR) {
        this.allowableLocationList4SUR = allowableLocationList4SUR;
    }

    public String getAllowableLocationList4GUY() {
        return allowableLocationList4GUY;
    }

    public void setAllowableLocationList4GUY(String allowableLocationList4GUY) {
        this.allowableLocationList4GUY = allowableLocationList4GUY;
    }

    public String getAllowableLocationList4BRB() {
        return allowableLocationList4BRB;
    }

    public void setAllowableLocationList4BRB(String allowableLocationList4BRB) {
        this.allowableLocationList4BRB = allowableLocationList4BRB;
    }

    public String getNPVRRecordInstantAheadTime() {
        // Passes 40 where the neighbouring converted getters pass 0. The field is still stored and
        // parcelled as received, so this argument applies only when the value is read through this
        // method.
        return StringUtils.strToIntWithNoExp(NPVRRecordInstantAheadTime, 40);
    }

    public void setNPVRRecordInstantAheadTime (String NPVRRecordInstantAheadTime) {
        this.NPVRRecordInstantAheadTime = NPVRRecordInstantAheadTime;
    }

    /**
     * Converted through StringUtils.strToIntWithNoExp with 0, even though the field is spelled
     * nPvrRecordLength and the method uses NPVR.
     */
    public String getNPVRRecordLength() {
        return StringUtils.strToIntWithNoExp(nPvrRecordLength, 0);
    }

    public void setNPVRRecordLength(String nPVRRecordLength) {
        this.nPvrRecordLength = nPVRRecordLength;
    }

    /**
     * Unlike getNPVRRecordLength just above, this returns nPvrSpaceBitrate exactly as stored, null
     * included.
     */
    public String getNPVRSpaceBitrate() {
        return nPvrSpaceBitrate;
    }

    public void setNPVRSpaceBitrate(String nPVRSpaceBitrate) {
        this.nPvrSpaceBitrate = nPVRSpaceBitrate;
    }

    public String getNtpDomain() {
        return ntpDomain;
    }

    public void setNtpDomain(String ntpDomain) {
        // Writes ntpDomain (XML element "NTPDomain"), the field getNtpDomain reads.
        this.ntpDomain = ntpDomain;
    }

    public String getNtpDomainBackup() {
        return ntpDomainBackup;
    }

    public void setNtpDomainBackup(String ntpDomainBackup) {
        this.ntpDomainBackup = ntpDomainBackup;
    }

    public String getNtpDomainOTT() {
        return ntpDomainOTT;
    }

    public void setNtpDomainOTT(String ntpDomainOTT) {
        this.ntpDomainOTT = ntpDomainOTT;
    }

    public String getUpgradeDomain() {
        return upgradeDomain;
    }

    public void setUpgradeDomain(String upgradeDomain) {
        this.upgradeDomain = upgradeDomain;
    }

    public String getUpgradeDomainBackup() {
        return upgradeDomainBackup;
    }

    public void setUpgradeDomainBackup(String upgradeDomainBackup) {
        this.upgradeDomainBackup = upgradeDomainBackup;
    }

    public String getProductsWithSTB() {
        return productsWithSTB;
    }

    public void setProductsWithSTB(String productsWithSTB) {
        this.productsWithSTB = productsWithSTB;
    }

    public String getReliantProductList() {
        return reliantProductList;
    }

    public void setReliantProductList(String reliantProductList) {
        this.reliantProductList = reliantProductList;
    }

    public String getSsc4LiveDelay() {
        return ssc4LiveDelay;
    }

    public void setSsc4LiveDelay(String ssc4LiveDelay) {
        this.ssc4LiveDelay = ssc4LiveDelay;
    }

    public String getStbDeviceGroup() {
        return stbDeviceGroup;
    }

    public void setStbDeviceGroup(String stbDeviceGroup) {
        this.stbDeviceGroup = stbDeviceGroup;
    }

    public String getInternetNTPServer() {
        return internetNTPServer;
    }

    public void setInternetNTPServer(String internetNTPServer) {
        this.internetNTPServer = internetNTPServer;
    }

    public String getChannelNamespace() {
        return channelNamespace;
    }

    public void setChannelNamespace(String channelNamespace) {
        this.channelNamespace = channelNamespace;
    }

    public String getLpsEnable() {
        return lpsEnable;
    }

    public void setLpsEnable(String lpsEnable) {
        this.lpsEnable = lpsEnable;
    }

    public String getSsc4ChannelEnable() {
        return ssc4ChannelEnable;
    }

    public void setSsc4ChannelEnable(String ssc4ChannelEnable) {
        this.ssc4ChannelEnable = ssc4ChannelEnable;
    }

    public String getCategoryIdLiveTV() {
        return categoryIdLiveTV;
    }

    public void setCategoryIdLiveTV(String categoryIdLiveTV) {
        this.categoryIdLiveTV = categoryIdLiveTV;
    }

    public String getSeriesCategoryID() {
        return seriesCategoryID;
    }

    public void setSeriesCategoryID(String seriesCategoryID) {
        this.seriesCategoryID = seriesCategoryID;
    }

    public String getCategoryIDPremier() {
        return categoryIDPremier;
    }

    public void setCategoryIDPremier(String categoryIDPremier) {
        this.categoryIDPremier = categoryIDPremier;
    }

    public String getCategoryIDMovies() {
        return categoryIDMovies;
    }

    public void setCategoryIDMovies(String categoryIDMovies) {
        this.categoryIDMovies = categoryIDMovies;
    }

    public String getCategoryIDTVShows() {
        return categoryIDTVShows;
    }

    public void setCategoryIDTVShows(String categoryIDTVShows) {
        this.categoryIDTVShows = categoryIDTVShows;
    }

    public String getVodCategoryList() {
        return vodCategoryList;
    }

    public void setVodCategoryList(String vodCategoryList) {
        this.vodCategoryList = vodCategoryList;
    }

    public String getVodCategoryIdList() {
        return vodCategoryIdList;
    }

    public void setVodCategoryIdList(String vodCategoryIdList) {
        this.vodCategoryIdList = vodCategoryIdList;
    }

    /**
     * The up and down category ids and their default numbers are all returned raw; only the
     * featured and list counts further down are converted by their getters.
     */
    public String getVodRecommendedUpCategoryId() {
        return vodRecommendedUpCategoryId;
    }

    public void setVodRecommendedUpCategoryId(String vodRecommendedUpCategoryId) {
        this.vodRecommendedUpCategoryId = vodRecommendedUpCategoryId;
    }

    /**
     * Returns the stored text unconverted, in contrast to getVodRecommendedFeaturedNumber, which
     * passes its value through StringUtils.strToIntWithNoExp.
     */
    public String getVodRecommendedUpDefaultNumber() {
        return vodRecommendedUpDefaultNumber;
    }

    public void setVodRecommendedUpDefaultNumber(String vodRecommendedUpDefaultNumber) {
        this.vodRecommendedUpDefaultNumber = vodRecommendedUpDefaultNumber;
    }

    public String getVodRecommendedDownCategoryId() {
        return vodRecommendedDownCategoryId;
    }

    public void setVodRecommendedDownCategoryId(String vodRecommendedDownCategoryId) {
        this.vodRecommendedDownCategoryId = vodRecommendedDownCategoryId;
    }

    public String getVodRecommendedDownDefaultNumber() {
        return vodRecommendedDownDefaultNumber;
    }

    public void setVodRecommendedDownDefaultNumber(String vodRecommendedDownDefaultNumber) {
        this.vodRecommendedDownDefaultNumber = vodRecommendedDownDefaultNumber;
    }

    public String getVodRecommendedCategoryId() {
        return vodRecommendedCategoryId;
    }

    public void setVodRecommendedCategoryId(String vodRecommendedCategoryId) {
        this.vodRecommendedCategoryId = vodRecommendedCategoryId;
    }

    /**
     * Returns the String result of StringUtils.strToIntWithNoExp on the stored featured count,
     * second argument 0.
     */
    public String getVodRecommendedFeaturedNumber() {
        return StringUtils.strToIntWithNoExp(vodRecommendedFeaturedNumber, 0);
    }

    public void setVodRecommendedFeaturedNumber(String vodRecommendedFeaturedNumber) {
        this.vodRecommendedFeaturedNumber = vodRecommendedFeaturedNumber;
    }

    /**
     * Converted the same way as the featured count, so both recommended counters reach callers
     * through one conversion path.
     */
    public String getVodRecommendedListNumber() {
        return StringUtils.strToIntWithNoExp(vodRecommendedListNumber, 0);
    }

    public void setVodRecommendedListNumber(String vodRecommendedListNumber) {
        this.vodRecommendedListNumber = vodRecommendedListNumber;
    }

    public String getLiveCategoryId() {
        return liveCategoryId;
    }

    public void setLiveCategoryId(String liveCategoryId) {
        this.liveCategoryId = liveCategoryId;
    }

    public String getLiveCategoryIdNew() {
        return liveCategoryIdNew;
    }

    /**
     * Changing this after parsing does not touch channelLiveCategoryId; copyLiveCategoryId runs
     * only at the end of XML parsing, so getChannelLiveCategoryId keeps its earlier value until
     * setChannelLiveCategoryId is called.
     */
    public void setLiveCategoryIdNew(String liveCategoryIdNew) {
        this.liveCategoryIdNew = liveCategoryIdNew;
    }


    public String getLiveCategoryIdVip() {
        return liveCategoryIdVip;
    }

    public void setLiveCategoryIdVip(String liveCategoryIdVip) {
        this.liveCategoryIdVip = liveCategoryIdVip;
    }

    public String getReportEnable() {
        return reportEnable;
    }

    public void setReportEnable(String reportEnable) {
        this.reportEnable = reportEnable;
    }

    public String getLogServerSftpIp() {
        return logServerSftpIp;
    }

    public void setLogServerSftpIp(String logServerSftpIp) {
        this.logServerSftpIp = logServerSftpIp;
    }

    /**
     * Returns the String that StringUtils.strToIntWithNoExp produces from the stored port text
     * with 0 as the second argument; the IMP port getters return their text untouched.
     */
    public String getLogServerSftpPort() {
        return StringUtils.strToIntWithNoExp(logServerSftpPort, 0);
    }

    public void setLogServerSftpPort(String logServerSftpPort) {
        this.logServerSftpPort = logServerSftpPort;
    }

    public String getLogServerSftpUser() {
        return logServerSftpUser;
    }

    public void setLogServerSftpUser(String logServerSftpUser) {
        this.logServerSftpUser = logServerSftpUser;
    }

    public String getLogServerSftpPassword() {
        return logServerSftpPassword;
    }

    public void setLogServerSftpPassword(String logServerSftpPassword) {
        this.logServerSftpPassword = logServerSftpPassword;
    }

    public String getLogServerSftpPath() {
        return logServerSftpPath;
    }

    public void setLogServerSftpPath(String logServerSftpPath) {
        this.logServerSftpPath = logServerSftpPath;
    }

    /**
     * Converted through StringUtils.strToIntWithNoExp with 0 as the second argument; the hot and
     * auto-complete counters below use the same call.
     */
    public String getSearchHistoryNumber() {
        return StringUtils.strToIntWithNoExp(searchHistoryNumber, 0);
    }

    public void setSearchHistoryNumber(String searchHistoryNumber) {
        this.searchHistoryNumber = searchHistoryNumber;
    }

    /**
     * Same conversion as the history count, applied on every read; the stored text is unchanged by
     * this call.
     */
    public String getSearchHotNumber() {
        return StringUtils.strToIntWithNoExp(searchHotNumber, 0);
    }

    public void setSearchHotNumber(String searchHotNumber) {
        this.searchHotNumber = searchHotNumber;
    }

    /**
     * Also converted on read with 0 as the second argument, so all three search counters come back
     * through the same path.
     */
    public String getSearchAutoCompleteNumber() {
        return StringUtils.strToIntWithNoExp(searchAutoCompleteNumber, 0);
    }

    public void setSearchAutoCompleteNumber(String searchAutoCompleteNumber) {
        this.searchAutoCompleteNumber = searchAutoCompleteNumber;
    }

    public String getSearchVodCategoryId() {
        return searchVodCategoryId;
    }

    public void setSearchVodCategoryId(String searchVodCategoryId) {
        this.searchVodCategoryId = searchVodCategoryId;
    }

    public String getmCCMNC() {
        return mCCMNC;
    }

    public void setmCCMNC(String mCCMNC) {
        this.mCCMNC = mCCMNC;
    }

    public String getHelpVideoCategoryId() {
        return helpVideoCategoryId;
    }

    public void setHelpVideoCategoryId(String helpVideoCategoryId) {
        this.helpVideoCategoryId = helpVideoCategoryId;
    }

    /**
     * An inner (non-static) class, so each node holds a reference to the CustomConfig that created
     * it and, from outside, can be constructed only through an instance, as parseSlotConfig does.
     * A node stands for one slot. slotId is assigned afterwards by parseSlotConfig, and adPairList
     * pairs every key in the slot with that slot's single value.
     */
    public class AdSlotNode
    {
        /**
         * Starts at 0, so a node built directly keeps 0 until setSlotId is called; for a config
         * with no bar, 0 is also the id parseSlotConfig assigns.
         */
        private int slotId;
        /**
         * Created once and never replaced; the constructor only appends to it. getADPairList hands
         * out this same list, so changes a caller makes to the returned list change the node
         * itself.
         */
        private final List<Pair<String, String>> adPairList = new ArrayList<>();

        public AdSlotNode(String adSlotStr)
        {
            // Null or empty input leaves the node with no pairs instead of throwing.
            // parseSlotConfig relies on this for empty segments, such as the first piece of
            // "|a:1", which becomes a slot with an empty pair list.
            if(null == adSlotStr || adSlotStr.isEmpty())
            {
                return;
            }

            // Only the whole segment is trimmed, so " a,b:1 " becomes "a,b:1", but spaces inside
            // stay: "a, b:1" yields the keys "a" and " b" with a leading space.
            adSlotStr = adSlotStr.trim();
            // A colon splits the keys from the value. Because split drops trailing empty strings,
            // "a:" gives one part and produces no pairs, while ":1" gives ["", "1"] and one pair
            // with an empty key.
            String[] adStrs = adSlotStr.split(":");
            // Exactly one colon is required: "a,b:1" gives ["a,b", "1"] and two pairs, while
            // "a:1:2" gives three parts and "a" gives one, and both leave the list empty without
            // any error.
            if(2 == adStrs.length)
            {
                // Each comma-separated key gets its own Pair sharing the same value string, in
                // input order. Duplicates are kept, so "x,x:5" yields (x,5) twice; since
                // "".split(",") returns [""], an empty key part still yields one pair.
                for(String eachKey: adStrs[0].split(","))
                {
                    adPairList.add(new Pair<>(eachKey, adStrs[1]));
                }
            }
        }

        public int getSlotId()
        {
            return slotId;
        }

        public void setSlotId(int slotId)
        {
            this.slotId = slotId;
        }

        public List<Pair<String, String>> getADPairList()
        {
            return adPairList;
        }
    }

    /**
     * Turns a config string into one AdSlotNode per bar-separated segment, numbered by position. A
     * new list and new nodes are built on every call, so a result a caller already holds is
     * unaffected when the raw string is later replaced.
     */
    private List<AdSlotNode> parseSlotConfig(String configStr)
    {
        List<AdSlotNode> result = new ArrayList<>();
        // Returns an empty list, not null, for a missing or empty config, so callers can iterate
        // the result without a null check.
        if(null == configStr || configStr.isEmpty())
        {
            return result;
        }

        // A config with a bar goes through the split branch; one without a bar is treated as a
        // single slot in the else branch.
        if(configStr.contains ("|"))
        {
            // Counts every segment that split returns, including empty ones, so slotId equals the
            // segment's position among them.
            int index = 0;
            // split takes a regular expression, so the bar is escaped; unescaped it would match
            // the empty string between characters. Example: "a:1|b,c:2" gives slot 0 with (a,1)
            // and slot 1 with (b,2) and (c,2); "a:1||b:2" gives three slots, the middle one empty,
            // so b:2 becomes slot 2.
            String[] tmpA = configStr.split ("\\|");
            // Trailing empty segments are already gone, so "a:1|" yields a single node. A config
            // of just "|" splits into a zero-length array, leaving the result list empty.
            for(String eachV : tmpA)
            {
                AdSlotNode adSlotNode = new AdSlotNode(eachV);
                adSlotNode.setSlotId(index++);
                result.add(adSlotNode);
            }
        }
        else
        {
            // The whole string becomes one slot, which gives the same result the split branch
            // would give for a single segment.
            AdSlotNode adSlotNode = new AdSlotNode(configStr);
            adSlotNode.setSlotId(0); // only one adslot in config
            result.add(adSlotNode);
        }
        return result;
    }

    /**
     * Parses adSlotPadConfig afresh on each call; nodes returned earlier keep the old pairs after
     * setADSlotPadConfig replaces the source string.
     */
    public List<AdSlotNode> getADSlotPadConfig()
    {
        return parseSlotConfig(adSlotPadConfig);
    }

    /**
     * Same parsing as the pad config. The source is the phone string.
     */
    public List<AdSlotNode> getADSlotPhoneConfig()
    {
        return parseSlotConfig(adSlotPhoneConfig);
    }

    /**
     * Stores the raw string without checking it. Malformed segments show up only later, as nodes
     * with empty pair lists, when getADSlotPadConfig parses it.
     */
    public void setADSlotPadConfig(String config)
    {
        adSlotPadConfig = config;
    }

    public String getVodPosterCategoryID() {
        return vodPosterCategoryID;
    }

    public void setVodPosterCategoryID(String vodPosterCategoryID) {
        this.vodPosterCategoryID = vodPosterCategoryID;
    }

    public String getDomainURL() {
        return domainURL;
    }

    public String getSneUrl()
    {
        return sneUrl;
    }

    public void setSneUrl(String sneUrl)
    {
        this.sneUrl = sneUrl;
    }

    public String getTintSubnetId()
    {
        return tintSubnetId;
    }

    public void setTintSubnetId(String tintSubnetId)
    {
        this.tintSubnetId = tintSubnetId;
    }

    public String getSolSubnetId()
    {
        return solSubnetId;
    }

    public void setSolSubnetId(String solSubnetId)
    {
        this.solSubnetId = solSubnetId;
    }

    public String getGameCategoryID()
    {
        return gameCategoryID;
    }

    public void setGameCategoryID(String gameCategoryID)
    {
        this.gameCategoryID = gameCategoryID;
    }

    public String getProfileParentControlID()
    {
        return profileParentControlID;
    }

    public void setProfileParentControlID(String profileParentControlID)
    {
        this.profileParentControlID = profileParentControlID;
    }

    public String getFamilyMemberServiceID4SOL()
    {
        return familyMemberServiceID4SOL;
    }

    public void setFamilyMemberServiceID4SOL(String familyMemberServiceID4SOL)
    {
        this.familyMemberServiceID4SOL = familyMemberServiceID4SOL;
    }

    public String getGoogleAccountID()
    {
        return googleAccountID;
    }

    public void setGoogleAccountID(String googleAccountID)
    {
        this.googleAccountID = googleAccountID;
    }

    /**
     * Returns newReleaseTypeId; the getter and the setter below spell the suffix differently from
     * each other and from the field, so both names must be matched exactly by callers.
     */
    public String getNewReleaseTypeid()
    {
        return newReleaseTypeId;
    }

    public void setNewReleaseTtypeid(String newReleaseTypeId)
    {
        this.newReleaseTypeId = newReleaseTypeId;
    }

    public String getFamilyMemberServiceID4TINT()
    {
        return familyMemberServiceID4TINT;
    }

    public void setFamilyMemberServiceID4TINT(String familyMemberServiceID4TINT)
    {
        this.familyMemberServiceID4TINT = familyMemberServiceID4TINT;
    }

    public String getFamilyPackServiceID4TINT()
    {
        return familyPackServiceID4TINT;
    }

    public void setFamilyPackServiceID4TINT(String familyPackServiceID4TINT)
    {
        this.familyPackServiceID4TINT = familyPackServiceID4TINT;
    }

    public String getChannelCategoryID(){
        return channelCategoryID;
    }

    public void setChannelCategoryID(String channelCategoryID){
        this.channelCategoryID = channelCategoryID;
    }

    public String getMarketCategory()
    {
        return marketCategory;
    }

    public void setMarketCategory(String marketCategory)
    {
        this.marketCategory = marketCategory;
    }

    public String getOnlineOrderEnable()
    {
        return onlineOrderEnable;
    }

    public void setOnlineOrderEnable(String onlineOrderEnable)
    {
        this.onlineOrderEnable = onlineOrderEnable;
    }

    public String getFamilyPackServiceID4SOL()
    {
        return familyPackServiceID4SOL;
    }

    public void setFamilyPackServiceID4SOL(String familyPackServiceID4SOL)
    {
        this.familyPackServiceID4SOL = familyPackServiceID4SOL;
    }

    public String getSkippableCategoryID()
    {
        return skippableCategoryID;
    }

    public void setSkippableCategoryID(String skippableCategoryID)
    {
        this.skippableCategoryID = skippableCategoryID;
    }

    public String getVodCategoryID() {
        return vodCategoryID;
    }

    public void setVodCategoryID(String vodCategoryID) {
        this.vodCategoryID = vodCategoryID;
    }

    /**
     * Returns 0 only for null; otherwise Integer.valueOf parses the text and the result is
     * unboxed. So "72" gives 72 and "-5" gives -5, while "", " 72" or "7.5" throw
     * NumberFormatException to the caller. Unlike the getters that use StringUtils, this one
     * returns an int.
     */
    public int getRentExpiredTimeLength(){
        return (null == rentExpiredTimeLength) ? 0:Integer.valueOf(rentExpiredTimeLength);
    }

    public void setRentExpiredTimeLength(String rentExpiredTimeLength){
        this.rentExpiredTimeLength = rentExpiredTimeLength;
    }

    /**
     * Returned as stored, without the conversion the reminder and bookmark getters apply.
     */
    public String getPlayHeartBitInterval(){
        return playHeartBitInterval;
    }

    public void setPlayHeartBitInterval(String playHeartBitInterval){
        this.playHeartBitInterval = playHeartBitInterval;
    }

    public String getNumLimitForPopular(){
        return numLimitForPopular;
    }

    public void setNumLimitForPopular(String numLimitForPopular){
        this.numLimitForPopular = numLimitForPopular;
    }

    public String getChannelReportTimeLength(){
        return channelReportTimeLength;
    }

    public void setChannelReportTimeLength(String channelReportTimeLength){
        this.channelReportTimeLength = channelReportTimeLength;
    }

    /**
     * Returned raw, unlike getNPVRRecordInstantAheadTime, which converts its own separate value.
     */
    public String getInstantRecAheadTime() {
        return instantRecAheadTime;
    }

    public void setInstantRecAheadTime(String instantRecAheadTime) {
        this.instantRecAheadTime = instantRecAheadTime;
    }

    public String getNetrixPushServerUrl() {
        return netrixPushServerUrl;
    }

    public void setNetrixPushServerUrl(String netrixPushServerUrl) {
        this.netrixPushServerUrl = netrixPushServerUrl;
    }

    public String getGCMProjectID() {
        return gcmProjectID;
    }

    public void setGCMProjectID(String gcmProjectID) {
        this.gcmProjectID = gcmProjectID;
    }

    public String getLCampaignPoster() {
        return lCampaignPoster;
    }

    public void setLCampaignPoster(String lCampaignPoster) {
        this.lCampaignPoster = lCampaignPoster;
    }

    public String getSCampaignPoster() {
        return sCampaignPoster;
    }

    public void setSCampaignPoster(String sCampaignPoster) {
        this.sCampaignPoster = sCampaignPoster;
    }

    public String getPHONECampaignPoster() {
        return phoneCampaignPoster;
    }

    public void setPHONECampaignPoster(String phoneCampaignPoster) {
        this.phoneCampaignPoster = phoneCampaignPoster;
    }

    public String getChannelRecCategoryID() {
        return channelRecCategoryID;
    }

    public void setChannelRecCategoryID(String channelRecCategoryID) {
        this.channelRecCategoryID = channelRecCategoryID;
    }

    public String getVodRecCategoryID() {
        return vodRecCategoryID;
    }

    public void setVodRecCategoryID(String vodRecCategoryID) {
        this.vodRecCategoryID = vodRecCategoryID;
    }

    public String getIptvNameSpace() {
        return iptvNameSpace;
    }

    public void setIptvNameSpace(String iptvNameSpace) {
        this.iptvNameSpace = iptvNameSpace;
    }

    public String getSocialSharePrefixDomain() {
        return socialSharePrefixDomain;
    }

    public void setSocialSharePrefixDomain(String socialSharePrefixDomain) {
        this.socialSharePrefixDomain = socialSharePrefixDomain;
    }

    public String getSocialShareLinkUrl() {
        return socialShareLinkUrl;
    }

    public void setSocialShareLinkUrl(String socialShareLinkUrl) {
        this.socialShareLinkUrl = socialShareLinkUrl;
    }

    public String getSearchEnable() {
        return searchEnable;
    }
    public void setSearchEnable(String searchEnable) {
        this.searchEnable = searchEnable;
    }

    public String getSearchCategoryId() {
        return searchCategoryId;
    }

    public void setSearchCategoryId(String searchCategoryId) {
        this.searchCategoryId = searchCategoryId;
    }

    public String getCategoryTvodID() {
        return categoryTvodID;
    }

    public void setCategoryTvodID(String categoryTvodID) {
        this.categoryTvodID = categoryTvodID;
    }

    public String getCategorySvodID() {
        return categorySvodID;
    }

    public void setCategorySvodID(String categorySvodID) {
        this.categorySvodID = categorySvodID;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(String avatarList) {
        this.avatarList = avatarList;
    }

    public String getIptvIMPIP() {
        return iptvIMPIP;
    }

    public void setIptvIMPIP(String iptvIMPIP) {
        this.iptvIMPIP = iptvIMPIP;
    }

    public String getIptvIMPPort() {
        return iptvIMPPort;
    }

    public void setIptvIMPPort(String iptvIMPPort) {
        this.iptvIMPPort = iptvIMPPort;
    }

    public String getIptvIMPURL() {
        return iptvIMPURL;
    }

    public void setIptvIMPURL(String iptvIMPURL) {
        this.iptvIMPURL = iptvIMPURL;
    }

    public String getOttIMPIP() {
        return ottIMPIP;
    }

    public void setOttIMPIP(String ottIMPIP) {
        this.ottIMPIP = ottIMPIP;
    }

    public String getOttIMPPort() {
        return ottIMPPort;
    }

    public void setOttIMPPort(String ottIMPPort) {
        this.ottIMPPort = ottIMPPort;
    }

    public String getOttIMPURL() {
        return ottIMPURL;
    }

    public void setOttIMPURL(String ottIMPURL) {
        this.ottIMPURL = ottIMPURL;
    }

    public String getImDomain() {
        return imDomain;
    }

    public void setImDomain(String imDomain) {
        this.imDomain = imDomain;
    }

    /**
     * Returns the stored text as is; no numeric parsing happens here.
     */
    public String getSwipeMinInterval() {
        return swipeMinInterval;
    }

    public void setSwipeMinInterval(String swipeMinInterval) {
        this.swipeMinInterval = swipeMinInterval;
    }

    /**
     * Converted through StringUtils.strToIntWithNoExp with 0 as the second argument on each read,
     * while writeToParcel carries the raw field.
     */
    public String getRecordMinLenForNPVR() {
        return StringUtils.strToIntWithNoExp(recordMinLenForNPVR, 0);
    }

    public void setRecordMinLenForNPVR(String recordMinLenForNPVR) {
        this.recordMinLenForNPVR = recordMinLenForNPVR;
    }

    /**
     * Returned unconverted; it is not one of the values that go through StringUtils.
     */
    public String getReconnectIMPPeriod() {
        return reconnectIMPPeriod;
    }

    public void setReconnectIMPPeriod(String reconnectIMPPeriod) {
        this.reconnectIMPPeriod = reconnectIMPPeriod;
    }

    public String getUrlRegister() {
        return urlRegister;
    }

    public void setUrlRegister(String urlRegister) {
        this.urlRegister = urlRegister;
    }

    public String getUrlForgottenPassword() {
        return urlForgottenPassword;
    }

    public void setUrlForgottenPassword(String urlForgottenPassword) {
        this.urlForgottenPassword = urlForgottenPassword;
    }

    public String getAllowableLocationList() {
        return allowableLocationList;
    }

    public void setAllowableLocationList(String allowableLocationList) {
        this.allowableLocationList = allowableLocationList;
    }

    /**
     * Converts the stored text through StringUtils.strToIntWithNoExp with 0 as the second argument
     * and returns that String, so setPinSession followed by getPinSession need not give back the
     * same text.
     */
    public String getPinSession () { return StringUtils.strToIntWithNoExp(pinSession, 0);}

    public void setPinSession (String pinSession) { this.pinSession = pinSession;}

    public String getNPVREnable () { return NPVREnable; }

    public void setNPVREnable(String NPVREnable) { this.NPVREnable = NPVREnable; }

    public String getBillingEnable()
    {
        return billingEnable;
    }

    public void setBillingEnable(String billingEnable)
    {
        this.billingEnable = billingEnable;
    }

    public String getVodDiscoverCategoryId() {
        return vodDiscoverCategoryId;
    }

    public void setVodDiscoverCategoryId(String vodDiscoverCategoryId) {
        this.vodDiscoverCategoryId = vodDiscoverCategoryId;
    }

    /**
     * Converted with 0 as the second argument, like the recommended featured count;
     * getVodDiscoverCategoryId just above returns its value raw.
     */
    public String getVodDiscoverFeaturedNumber() {
        return StringUtils.strToIntWithNoExp(vodDiscoverFeaturedNumber, 0);
    }

    public void setVodDiscoverFeaturedNumber(String vodDiscoverFeaturedNumber) {
        this.vodDiscoverFeaturedNumber = vodDiscoverFeaturedNumber;
    }

    /**
     * Same conversion as the discover featured count, applied each time it is read.
     */
    public String getVodDiscoverListNumber() {
        return StringUtils.strToIntWithNoExp(vodDiscoverListNumber, 0);
    }

    public void setVodDiscoverListNumber(String vodDiscoverListNumber) {
        this.vodDiscoverListNumber = vodDiscoverListNumber;
    }

    public String getMovieSeriesCategoryId() {
        return movieSeriesCategoryId;
    }

    public void setMovieSeriesCategoryId(String movieSeriesCategoryId) {
        this.movieSeriesCategoryId = movieSeriesCategoryId;
    }

    public String getPreferentialCategoryId() {
        return preferentialCategoryId;
    }

    public void setPreferentialCategoryId(String preferentialCategoryId) {
        this.preferentialCategoryId = preferentialCategoryId;
    }

    public String getSearchHotCategoryId() {
        return searchHotCategoryId;
    }

    public void setSearchHotCategoryId(String searchHotCategoryId) {
        this.searchHotCategoryId = searchHotCategoryId;
    }

    /**
     * The only getter that passes 6 as the second argument; the stored and parcelled value is
     * still the raw text set by the setter or the XML.
     */
    public String getSearchHotCategoryNumber() {
        return StringUtils.strToIntWithNoExp(searchHotCategoryNumber, 6);
    }

    public void setSearchHotCategoryNumber(String searchHotCategoryNumber) {
        this.searchHotCategoryNumber = searchHotCategoryNumber;
    }

    public String getVodDisplayTwoItemCategoryId() {
        return vodDisplayTwoItemCategoryId;
    }

    public void setVodDisplayTwoItemCategoryId(String vodDisplayTwoItemCategoryId) {
        this.vodDisplayTwoItemCategoryId = vodDisplayTwoItemCategoryId;
    }

    public String getVodDisplaySeriesCategoryId() {
        return vodDisplaySeriesCategoryId;
    }

    public void setVodDisplaySeriesCategoryId(String vodDisplaySeriesCategoryId) {
        this.vodDisplaySeriesCategoryId = vodDisplaySeriesCategoryId;
    }

    public String getSnsHostUrl() { return snsHostUrl; }

    public void setSnsHostUrl(String snsHostUrl) { this.snsHostUrl = snsHostUrl;}

    public String getSupportH265() {
        return supportH265;
    }

    public void setSupportH265(String supportH265) {
        this.supportH265 = supportH265;
    }

    public String getUnsupportedHardDecode() {
        return unsupportedHardDecode;
    }

    public void setUnsupportedHardDecode(String unsupportedHardDecode) {
        this.unsupportedHardDecode = unsupportedHardDecode;
    }

    public String getVodGenre() {
        return vodGenre;
    }

    public void setVodGenre(String vodGenre) { this.vodGenre = vodGenre; }

    public String getVodArea() {
        return vodArea;
    }

    public void setVodArea(String vodArea) {
        this.vodArea = vodArea;
    }

    public String getSqmServerUrl() {
        return sqmServerUrl;
    }

    public void setSqmServerUrl(String sqmServerUrl) {
        this.sqmServerUrl = sqmServerUrl;
    }

    public String getFilmYear() {
        return filmYear;
    }

    public void setFilmYear(String filmYear) { this.filmYear = filmYear; }

    public String getVipPackageProductId() { return vipPackageProductId; }

    public void setVipPackageProductId(String vipPackageProductId) { this.vipPackageProductId = vipPackageProductId; }

    public String getUpgradeCheckUrl() { return upgradeCheckUrl; }

    public void setUpgradeCheckUrl(String upgradeCheckUrl) { this.upgradeCheckUrl = upgradeCheckUrl; }

    public String getUpgradeReportUrl() { return upgradeReportUrl; }

    public void setUpgradeReportUrl(String upgradeReportUrl) { this.upgradeReportUrl = upgradeReportUrl; }

    public String getVodShowLogo() { return vodShowLogo; }

    public void setVodShowLogo(String vodShowLogo) { this.vodShowLogo = vodShowLogo; }

    public String getCbgImagePath() { return cbgImagePath; }

    public void setCbgImagePath(String cbgImagePath) { this.cbgImagePath = cbgImagePath; }

    public String getNotSupportAuto() { return notSupportAuto; }

    public void setNotSupportAuto(String notSupportAuto) { this.notSupportAuto = notSupportAuto; }

    public String getMoviewCategoryId() { return moviewCategoryId; }

    public void setMoviewCategoryId(String moviewCategoryId) { this.moviewCategoryId = moviewCategoryId; }

    public String getTeleplayCategoryId() { return teleplayCategoryId; }

    public void setTeleplayCategoryId(String teleplayCategoryId) { this.teleplayCategoryId = teleplayCategoryId; }

    public String getFilmLable() { return filmLable; }

    public void setFilmLable(String filmLable) { this.filmLable = filmLable; }

    public String getTeleplayLable() { return teleplayLable; }

    public void setTeleplayLable(String teleplayLable) { this.teleplayLable = teleplayLable; }

    public String getVipCategoryId() { return vipCategoryId; }

    public void setVipCategoryId(String vipCategoryId) { this.vipCategoryId = vipCategoryId; }

    /**
     * Holds the copy made at the end of XML parsing, or whatever a setter, parcel or
     * deserialization put there afterwards; it is not recomputed from liveCategoryIdNew on read.
     */
    public String getChannelLiveCategoryId() { return channelLiveCategoryId; }

    public void setChannelLiveCategoryId(String channelLiveCategoryId) { this.channelLiveCategoryId = channelLiveCategoryId; }

    @Commit
    private void copyLiveCategoryId() {
        channelLiveCategoryId = liveCategoryIdNew;
    }

    public String getFilmAndTeleplayPage() { return filmAndTeleplayPage; }

    public void setFilmAndTeleplayPage(String filmAndTeleplayPage) { this.filmAndTeleplayPage = filmAndTeleplayPage; }

    public String getCategoryLayout() { return categoryLayout; }

    public void setCategoryLayout(String categoryLayout) { this.categoryLayout = categoryLayout; }

    public String getComicCategoryId() { return comicCategoryId; }

    public void setComicCategoryId(String comicCategoryId) { this.comicCategoryId = comicCategoryId; }

    public String getMagazineUrl() { return magazineUrl; }

    public void setMagazineUrl(String magazineUrl) { this.magazineUrl = magazineUrl; }

    public String getCdnUrl() { return cdnUrl; }

    public void setCdnUrl(String cdnUrl) { this.cdnUrl = cdnUrl; }

    public String getCategoryAction() { return categoryAction; }

    public void setCategoryAction(String categoryAction) { this.categoryAction = categoryAction; }

    public String getCategoryHeader() { return categoryHeader; }

    public String getFirstCategory() {return firstCategory;}

    public void setFirstCategory(String firstCategory) { this.firstCategory = firstCategory; }

    public String getFirstCategoryEnglish() { return firstCategoryEnglish; }

    public void setFirstCategoryEnglish(String firstCategoryEnglish) { this.firstCategoryEnglish = firstCategoryEnglish; }

    public String getFirstCategoryFrench() { return firstCategoryFrench; }

    public void setFirstCategoryFrench(String firstCategroyFrench) { this.firstCategoryFrench = firstCategroyFrench; }

    public String getFirstCategoryurdu() { return firstCategoryurdu; }

    public void setFirstCategoryurdu(String firstCategroyUrdu) { this.firstCategoryurdu = firstCategroyUrdu; }

    public String getFirstCategoryarabic() { return firstCategoryarabic; }

    public void setFirstCategoryarabic(String firstCategroyArabic) { this.firstCategoryarabic = firstCategroyArabic; }

    public String getFirstCategoryindonesia() { return firstCategoryindonesia; }

    public void setFirstCategoryindonesia(String firstCategroyIndonesia) { this.firstCategoryindonesia = firstCategroyIndonesia; }

    public void setCategoryHeader(String categoryHeader) { this.categoryHeader = categoryHeader; }

    public String getAllMoviesCatalogid() { return allMoviesCatalogid; }

    public void setAllMoviesCatalogid(String allMoviesCatalogid) { this.allMoviesCatalogid = allMoviesCatalogid; }

    public String getAllSeriesCatalogid() { return allSeriesCatalogid; }

    public void setAllSeriesCatalogid(String allSeriesCatalogid) { this.allSeriesCatalogid = allSeriesCatalogid; }

    public String getAllPlayletCatalogid() { return allPlayletCatalogid; }

    public void setAllPlayletCatalogid(String allPlayletCatalogid) { this.allPlayletCatalogid = allPlayletCatalogid; }

    public String getVodFilterGenre() { return vodFilterGenre; }

    public void setVodFilterGenre(String vodFilterGenre) { this.vodFilterGenre = vodFilterGenre; }

    public String getVodFilterGenreEnglish() { return vodFilterGenreEnglish; }

    public void setVodFilterGenreEnglish(String vodFilterGenreEnglish) { this.vodFilterGenreEnglish = vodFilterGenreEnglish; }

    public String getVodFilterGenreFrench() { return vodFilterGenreFrench; }

    public void setVodFilterGenreFrench(String vodFilterGenreFrench) { this.vodFilterGenreFrench = vodFilterGenreFrench; }

    public String getVodFilterGenreUrdu() { return vodFilterGenreUrdu; }

    public void setVodFilterGenreUrdu(String vodFilterGenreUrdu) { this.vodFilterGenreUrdu = vodFilterGenreUrdu; }

    public String getVodFilterGenreArabic() { return vodFilterGenreArabic; }

    public void setVodFilterGenreArabic(String vodFilterGenreArabic) { this.vodFilterGenreArabic = vodFilterGenreArabic; }

    public String getVodFilterGenreIndonesia() { return vodFilterGenreIndonesia; }

    public void setVodFilterGenreIndonesia(String vodFilterGenreIndonesia) { this.vodFilterGenreIndonesia = vodFilterGenreIndonesia; }

    public String getVodFilterArea() { return vodFilterArea; }

    public void setVodFilterArea(String vodFilterArea) { this.vodFilterArea = vodFilterArea; }

    public String getVodFilterAreaEnglish() { return vodFilterAreaEnglish; }

    public void setVodFilterAreaEnglish(String vodFilterAreaEnglish) { this.vodFilterAreaEnglish = vodFilterAreaEnglish; }

    public String getVodFilterAreaFrench() { return vodFilterAreaFrench; }

    public void setVodFilterAreaFrench(String vodFilterAreaFrench) { this.vodFilterAreaFrench = vodFilterAreaFrench; }

    public String getVodFilterAreaUrdu() { return vodFilterAreaUrdu; }

    public void setVodFilterAreaUrdu(String vodFilterAreaUrdu) { this.vodFilterAreaUrdu = vodFilterAreaUrdu; }

    public String getVodFilterAreaArabic() { return vodFilterAreaArabic; }

    public void setVodFilterAreaArabic(String vodFilterAreaArabic) { this.vodFilterAreaArabic = vodFilterAreaArabic; }

    public String getVodFilterAreaIndonesia() { return vodFilterAreaIndonesia; }

    public void setVodFilterAreaIndonesia(String vodFilterAreaIndonesia) { this.vodFilterAreaIndonesia = vodFilterAreaIndonesia; }

    public String getVodFilterYear() { return vodFilterYear; }

    public void setVodFilterYear(String vodFilterYear) { this.vodFilterYear = vodFilterYear; }

    public String getVodFilterYearEnglish() { return vodFilterYearEnglish; }

    public void setVodFilterYearEnglish(String vodFilterYearEnglish) { this.vodFilterYearEnglish = vodFilterYearEnglish; }

    public String getVodFilterYearFrench() { return vodFilterYearFrench; }

    public void setVodFilterYearFrench(String vodFilterYearFrench) { this.vodFilterYearFrench = vodFilterYearFrench; }

    public String getVodFilterYearUrdu() { return vodFilterYearUrdu; }

    public void setVodFilterYearUrdu(String vodFilterYearUrdu) { this.vodFilterYearUrdu = vodFilterYearUrdu; }

    public String getVodFilterYearArabic() { return vodFilterYearArabic; }

    public void setVodFilterYearArabic(String vodFilterYearArabic) { this.vodFilterYearArabic = vodFilterYearArabic; }

    public String getVodFilterYearIndonesia() { return vodFilterYearIndonesia; }

    public void setVodFilterYearIndonesia(String vodFilterYearIndonesia) { this.vodFilterYearIndonesia = vodFilterYearIndonesia; }

    public String getVodFilterLanguage() { return vodFilterLanguage; }

    public void setVodFilterLanguage(String vodFilterLanguage) { this.vodFilterLanguage = vodFilterLanguage; }

    public String getVodFilterLanguageEnglish() { return vodFilterLanguageEnglish; }

    public void setVodFilterLanguageEnglish(String vodFilterLanguageEnglish) { this.vodFilterLanguageEnglish = vodFilterLanguageEnglish; }

    public String getVodFilterLanguageFrence() { return vodFilterLanguageFrence; }

    public void setVodFilterLanguageFrence(String vodFilterLanguageFrence) { this.vodFilterLanguageFrence = vodFilterLanguageFrence; }

    public String getVodFilterLanguageUrdu() { return vodFilterLanguageUrdu; }

    public void setVodFilterLanguageUrdu(String vodFilterLanguageUrdu) { this.vodFilterLanguageUrdu = vodFilterLanguageUrdu; }

    public String getVodFilterLanguageArabic() { return vodFilterLanguageArabic; }

    public void setVodFilterLanguageArabic(String vodFilterLanguageArabic) { this.vodFilterLanguageArabic = vodFilterLanguageArabic; }

    public String getVodFilterLanguageIndonesia() { return vodFilterLanguageIndonesia; }

    public void setVodFilterLanguageIndonesia(String vodFilterLanguageIndonesia) { this.vodFilterLanguageIndonesia = vodFilterLanguageIndonesia; }

    public String getVodFilterCharge() { return vodFilterCharge; }

    public void setVodFilterCharge(String vodFilterCharge) { this.vodFilterCharge = vodFilterCharge; }

    public String getVodOrder() { return vodOrder; }

    public void setVodOrder(String vodOrder) { this.vodOrder = vodOrder; }

    /**
     * The currency and objectCategory accessors are the only way these three values get set, since
     * they have neither an XML binding nor a parcel entry.
     */
    public String getCurrencyRate() { return currencyRate; }

    public void setCurrencyRate(String currencyRate) { this.currencyRate = currencyRate; }

    public String getCurrencyAlphCode() { return currencyAlphCode; }

    public void setCurrencyAlphCode(String currencyAlphCode) { this.currencyAlphCode = currencyAlphCode; }

    public String getObjectCategory() {return objectCategory;}

    public void setObjectCategory(String objectCategory) { this.objectCategory = objectCategory; }

    public String getSubMode() {return subMode;}

    public String getOrderMode() {return orderMode;}

    public void setSubMode(String subMode) { this.subMode = subMode; }

    public void setOrderMode(String orderMode) { this.orderMode = orderMode; }

    public String getWaitEPGKnown() { return waitEPGKnown; }

    public void setWaitEPGKnown(String waitEPGKnown) { this.waitEPGKnown = waitEPGKnown; }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors, which is what the
     * CONTENTS_FILE_DESCRIPTOR bit would announce.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the instance into a sequence of strings; flags is ignored because every entry is
     * written the same way. This order is the contract the Parcel constructor reads by, entry for
     * entry. Null fields are written as null strings and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sneUrl);
        dest.writeString(tintSubnetId);
        dest.writeString(solSubnetId);
        dest.writeString(gameCategoryID);
        dest.writeString(profileParentControlID);
        dest.writeString(familyMemberServiceID4SOL);
        dest.writeString(googleAccountID);
        dest.writeString(newReleaseTypeId);
        dest.writeString(familyMemberServiceID4TINT);
        dest.writeString(familyPackServiceID4TINT);
        dest.writeString(channelCategoryID);
        dest.writeString(marketCategory);
        dest.writeString(onlineOrderEnable);
        dest.writeString(familyPackServiceID4SOL);
        dest.writeString(skippableCategoryID);
        dest.writeString(vodCategoryID);
        dest.writeString(rentExpiredTimeLength);
        dest.writeString(playHeartBitInterval);
        dest.writeString(numLimitForPopular);
        dest.writeString(channelReportTimeLength);
        dest.writeString(instantRecAheadTime);
        dest.writeString(netrixPushServerUrl);
        dest.writeString(gcmProjectID);
        dest.writeString(lCampaignPoster);
        dest.writeString(sCampaignPoster);
        dest.writeString(phoneCampaignPoster);
        dest.writeString(vodRecCategoryID);
        dest.writeString(channelRecCategoryID);
        dest.writeString(domainURL);
        dest.writeString(vodPosterCategoryID);
        // Position 31 in the sequence, matching the read in the Parcel constructor; the pad
        // ad-slot string is written only after waitEPGKnown.
        dest.writeString(adSlotPhoneConfig);
        dest.writeString(socialSharePrefixDomain);
        dest.writeString(socialShareLinkUrl);
        dest.writeString(searchEnable);
        dest.writeString(searchCategoryId);
        dest.writeString(categoryTvodID);
        dest.writeString(categorySvodID);
        dest.writeString(avatarPath);
        dest.writeString(avatarList);
        dest.writeString(ntpDomain);
        dest.writeString(ntpDomainBackup);
        dest.writeString(ntpDomainOTT);
        dest.writeString(upgradeDomain);
        dest.writeString(upgradeDomainBackup);
        dest.writeString(productsWithSTB);
        dest.writeString(reliantProductList);
        dest.writeString(ssc4LiveDelay);
        dest.writeString(stbDeviceGroup);
        dest.writeString(internetNTPServer);
        dest.writeString(channelNamespace);
        dest.writeString(lpsEnable);
        dest.writeString(ssc4ChannelEnable);
        dest.writeString(categoryIdLiveTV);
        dest.writeString(categoryIDPremier);
        dest.writeString(categoryIDMovies);
        dest.writeString(categoryIDTVShows);
        // Writes the lowercase ntpdomain field, separate from ntpDomain written above.
        dest.writeString(ntpdomain);
        dest.writeString(vodCategoryList);
        dest.writeString(vodRecommendedUpCategoryId);
        dest.writeString(vodRecommendedUpDefaultNumber);
        dest.writeString(vodRecommendedDownCategoryId);
        dest.writeString(vodRecommendedDownDefaultNumber);
        dest.writeString(liveCategoryId);
        dest.writeString(liveCategoryIdNew);
        dest.writeString(liveCategoryIdVip);
        dest.writeString(reportEnable);
        dest.writeString(logServerSftpIp);
        dest.writeString(logServerSftpPort);
        dest.writeString(logServerSftpUser);
        dest.writeString(logServerSftpPassword);
        dest.writeString(logServerSftpPath);
        dest.writeString(searchHistoryNumber);
        dest.writeString(searchHotNumber);
        dest.writeString(searchAutoCompleteNumber);
        dest.writeString(searchVodCategoryId);
        dest.writeString(mCCMNC);
        dest.writeString(helpVideoCategoryId);
        dest.writeString(nPvrRecordLength);
        dest.writeString(nPvrSpaceBitrate);
        dest.writeString(iptvIMPIP);
        dest.writeString(iptvIMPPort);
        dest.writeString(iptvIMPURL);
        dest.writeString(ottIMPIP);
        dest.writeString(ottIMPPort);
        dest.writeString(ottIMPURL);
        dest.writeString(imDomain);
        dest.writeString(swipeMinInterval); // 水平滑动屏幕时最小间隔
        dest.writeString(vivacomSubnetID);
        dest.writeString(subnetID4JAM);
        dest.writeString(subnetID4TTO);
        dest.writeString(subnetID4SUR);
        dest.writeString(subnetID4GUY);
        dest.writeString(subnetID4BRB);
        dest.writeString(callNumber4JAM);
        dest.writeString(callNumber4TTO);
        dest.writeString(callNumber4SUR);
        dest.writeString(callNumber4GUY);
        dest.writeString(callNumber4BRB);
        dest.writeString(address4JAM);
        dest.writeString(address4TTO);
        dest.writeString(address4SUR);
        dest.writeString(address4GUY);
        dest.writeString(address4BRB);
        dest.writeString(vodCategoryIdList4JAM);
        dest.writeString(vodCategoryIdList4TTO);
        dest.writeString(vodCategoryIdList4SUR);
        dest.writeString(vodCategoryIdList4GUY);
        dest.writeString(vodCategoryIdList4BRB);
        dest.writeString(vodRecommendedCategoryId4JAM);
        dest.writeString(vodRecommendedCategoryId4TTO);
        dest.writeString(vodRecommendedCategoryId4SUR);
        dest.writeString(vodRecommendedCategoryId4GUY);
        dest.writeString(vodRecommendedCategoryId4BRB);
        dest.writeString(liveCategoryId4JAM);
        dest.writeString(liveCategoryId4TTO);
        dest.writeString(liveCategoryId4SUR);
        dest.writeString(liveCategoryId4GUY);
        dest.writeString(liveCategoryId4BRB);
        dest.writeString(searchVodCategoryId4JAM);
        dest.writeString(searchVodCategoryId4TTO);
        dest.writeString(searchVodCategoryId4SUR);
        dest.writeString(searchVodCategoryId4GUY);
        dest.writeString(searchVodCategoryId4BRB);
        dest.writeString(allowableLocationList4JAM);
        dest.writeString(allowableLocationList4TTO);
        dest.writeString(allowableLocationList4SUR);
        dest.writeString(allowableLocationList4GUY);
        dest.writeString(allowableLocationList4BRB);
        dest.writeString(NPVRRecordInstantAheadTime);
        dest.writeString(ratingIdList);
        dest.writeString(ratingNameList);
        dest.writeString(bookmarkStarttime);
        dest.writeString(bookmarkEndtime);
        dest.writeString(reminderSnoozeTime);
        dest.writeString(reminderAheadTime);
        dest.writeString(urlResetPin);
        dest.writeString(urlChangePin);
        dest.writeString(recordMinLenForNPVR); // 录制的视频大于某长度才允许缓存成nPVR文件
        dest.writeString(reconnectIMPPeriod);
        dest.writeString(vodCategoryIdList);
        dest.writeString(vodRecommendedCategoryId);
        dest.writeString(vodRecommendedFeaturedNumber);
        dest.writeString(vodRecommendedListNumber);
        dest.writeString(urlRegister);
        dest.writeString(urlForgottenPassword);
        dest.writeString(callNumber);
        dest.writeString (address);
        dest.writeString (allowableLocationList);
        dest.writeString (pinSession);
        dest.writeString(NPVREnable);
        dest.writeString(billingEnable);
        dest.writeString(vodDiscoverCategoryId);
        dest.writeString(vodDiscoverFeaturedNumber);
        dest.writeString(vodDiscoverListNumber);
        dest.writeString(movieSeriesCategoryId);
        dest.writeString(preferentialCategoryId);
        dest.writeString(searchHotCategoryId);
        dest.writeString(searchHotCategoryNumber);
        dest.writeString(vodDisplayTwoItemCategoryId);
        dest.writeString(supportH265);
        dest.writeString(unsupportedHardDecode);
        dest.writeString(vodArea);
        dest.writeString(vodGenre);
        dest.writeString(sqmServerUrl);
        dest.writeString(filmYear);
        dest.writeString(vipPackageProductId);
        dest.writeString(upgradeCheckUrl);
        dest.writeString(upgradeReportUrl);
        dest.writeString(vodShowLogo);
        dest.writeString(cbgImagePath);
        dest.writeString(notSupportAuto);
        dest.writeString(moviewCategoryId);
        dest.writeString(teleplayCategoryId);
        dest.writeString(teleplayLable);
        dest.writeString(teleplayArea);
        dest.writeString(teleplayGenre);
        dest.writeString(filmLable);
        dest.writeString(vipCategoryId);
        // Writes the field's current value, not liveCategoryIdNew, so any difference made through
        // setters after parsing is carried over.
        dest.writeString(channelLiveCategoryId);
        dest.writeString(filmAndTeleplayPage);
        dest.writeString(categoryLayout);
        dest.writeString(comicCategoryId);
        // Writes the current value, so the reader receives "2" only if this instance still held
        // the initializer's value.
        dest.writeString(autoDownloadMaxNum);
        dest.writeString(autoDownloadCategoryId);
        dest.writeString(magazineUrl);
        dest.writeString(cdnUrl);
        dest.writeString(categoryAction);
        dest.writeString(categoryHeader);
        dest.writeString(allMoviesCatalogid);
        // Playlet is written between movies and series; the Parcel constructor reads in the same
        // order, which differs from the field declarations.
        dest.writeString(allPlayletCatalogid);
        dest.writeString(allSeriesCatalogid);
        dest.writeString(vodFilterArea);
        dest.writeString(vodFilterAreaEnglish);
        dest.writeString(vodFilterAreaFrench);
        dest.writeString(vodFilterAreaUrdu);
        dest.writeString(vodFilterAreaArabic);
        dest.writeString(vodFilterAreaIndonesia);
        dest.writeString(vodFilterGenre);
        dest.writeString(vodFilterGenreEnglish);
        dest.writeString(vodFilterGenreFrench);
        dest.writeString(vodFilterGenreUrdu);
        dest.writeString(vodFilterGenreArabic);
        dest.writeString(vodFilterGenreIndonesia);
        dest.writeString(vodFilterCharge);
        dest.writeString(vodFilterLanguage);
        dest.writeString(vodFilterLanguageEnglish);
        dest.writeString(vodFilterLanguageFrence);
        dest.writeString(vodFilterLanguageUrdu);
        dest.writeString(vodFilterLanguageArabic);
        dest.writeString(vodFilterLanguageIndonesia);
        dest.writeString(vodFilterYear);
        dest.writeString(vodFilterYearEnglish);
        dest.writeString(vodFilterYearFrench);
        dest.writeString(vodFilterYearUrdu);
        dest.writeString(vodFilterYearArabic);
        dest.writeString(vodFilterYearIndonesia);
        dest.writeString(vodOrder);
        dest.writeString(firstCategory);
        dest.writeString(firstCategoryEnglish);
        dest.writeString(firstCategoryFrench);
        dest.writeString(firstCategoryurdu);
        dest.writeString(firstCategoryarabic);
        dest.writeString(firstCategoryindonesia);
        dest.writeString(allCategoryLayout);
        dest.writeString(allCategoryAction);
        dest.writeString(subMode);
        // browse_category goes between subMode and orderMode; moving it would shift orderMode and
        // every entry after it on the reading side.
        dest.writeString(browse_category);
        dest.writeString(orderMode);
        dest.writeString (waitEPGKnown);
        // From here to the end, the order must match the reads after waitEPGKnown in the Parcel
        // constructor: pad ad slots, IPTV namespace, series category, series display category, SNS
        // host, then the old browse category.
        dest.writeString(adSlotPadConfig);
        dest.writeString(iptvNameSpace);
        dest.writeString(seriesCategoryID);
        dest.writeString(vodDisplaySeriesCategoryId);
        dest.writeString(snsHostUrl);
        // The final entry; the Parcel constructor reads it last, into Old_Browse_Second_Category.
        dest.writeString(Old_Browse_Second_Category);
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling; without it,
     * reading a CustomConfig from a Parcel or Bundle fails at runtime with BadParcelableException.
     */
    public static final Parcelable.Creator<CustomConfig> CREATOR = new Parcelable.Creator<CustomConfig>() {

        @Override
        public CustomConfig createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which expects the reader positioned at this
            // object's first string, sneUrl.
            return new CustomConfig(source);
        }

        @Override
        public CustomConfig[] newArray(int size) {
            // Returns an array of the requested length with every slot null; no CustomConfig
            // objects are created here.
            return new CustomConfig[size];
        }
    };
}
