/*
 * Read-only bean for one VOD as parsed from the reply XML; XmlWire fills every field by name
 * through reflection, and there are no setters. Numeric flags and counts are boxed Integer or
 * Long, so an absent or empty element stays null rather than 0. String, nested bean and list
 * fields take the element's trimmed text or children as they are.
 */
package com.elrotec.plugable.api.videosdk.data;

import java.util.List;

/**
 * A VOD (movie, series, episode or clip) as the video SDK returns it.
 */
public class Vod {
    private String id;
    private String name;
    private String genres;
    /**
     * One NamedParameter per child element of names, each read from its own key and value
     * children.
     */
    private List<NamedParameter> names;
    private String type;
    private String introduce;
    private Picture picture;
    /**
     * The single Cast summary of credit strings; casts below holds the per-person CastInfo
     * entries.
     */
    private Cast cast;
    private List<CastInfo> casts;
    private Integer vodtype;
    private Integer seriesType;
    private Integer sitcomnum;
    private Integer episodeTotalCount;
    private Integer subscriptionType;
    /**
     * Kept as the raw string from the reply.
     */
    private String price;
    private String tags;
    /**
     * String lists take the trimmed text of each child element, in document order.
     */
    private List<String> genreIds;
    /**
     * Each child element of mediafiles becomes one VodMediaFile, whatever the child's name;
     * clipfiles is read the same way.
     */
    private List<VodMediaFile> mediafiles;
    private List<VodMediaFile> clipfiles;
    private List<Chapter> chapters;
    /**
     * The only Long field, so values beyond the int range parse here, while non-numeric text fails
     * the whole read.
     */
    private Long rentperiod;
    private Integer ratingid;
    /**
     * Start and end times stay as the text sent; nothing here parses them.
     */
    private String starttime;
    private String endtime;
    private Integer isfavorited;
    private Integer issubscribed;
    private Integer isRefresh;
    private String restriction;
    private String producedate;
    private String foreignsn;
    /**
     * Each child element becomes one Sitcom bean.
     */
    private List<Sitcom> fathervodlist;
    /**
     * Text in these Integer fields that is not a whole number, such as 4.5, throws
     * NumberFormatException and fails the whole read.
     */
    private Integer statictimes;
    private Integer averagescore;
    private Integer scoresum;
    private Integer loyaltyCount;
    private String languages;
    private String produceZone;
    private Integer creditVodSendLoyalty;
    private Integer visittimes;
    private String country;
    private String subtitles;
    private String awards;
    private String keyword;
    private List<String> advisory;
    private List<String> categoryIds;
    private Integer isPlayable;
    private String externalContentCode;
    /**
     * Read like names, as one NamedParameter per child element.
     */
    private List<NamedParameter> extensionInfo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGenres() {
        return genres;
    }

    public List<NamedParameter> getNames() {
        return names;
    }

    public String getType() {
        return type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public Picture getPicture() {
        return picture;
    }

    public Cast getCast() {
        return cast;
    }

    public List<CastInfo> getCasts() {
        return casts;
    }

    public Integer getVodtype() {
        return vodtype;
    }

    public Integer getSeriesType() {
        return seriesType;
    }

    public Integer getSitcomnum() {
        return sitcomnum;
    }

    public Integer getEpisodeTotalCount() {
        return episodeTotalCount;
    }

    public Integer getSubscriptionType() {
        return subscriptionType;
    }

    public String getPrice() {
        return price;
    }

    public String getTags() {
        return tags;
    }

    public List<String> getGenreIds() {
        return genreIds;
    }

    public List<VodMediaFile> getMediafiles() {
        return mediafiles;
    }

    public List<VodMediaFile> getClipfiles() {
        return clipfiles;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public Long getRentperiod() {
        return rentperiod;
    }

    public Integer getRatingid() {
        return ratingid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public Integer getIsfavorited() {
        return isfavorited;
    }

    public Integer getIssubscribed() {
        return issubscribed;
    }

    public Integer getIsRefresh() {
        return isRefresh;
    }

    public String getRestriction() {
        return restriction;
    }

    public String getProducedate() {
        return producedate;
    }

    public String getForeignsn() {
        return foreignsn;
    }

    public List<Sitcom> getFathervodlist() {
        return fathervodlist;
    }

    public Integer getStatictimes() {
        return statictimes;
    }

    public Integer getAveragescore() {
        return averagescore;
    }

    public Integer getScoresum() {
        return scoresum;
    }

    public Integer getLoyaltyCount() {
        return loyaltyCount;
    }

    public String getLanguages() {
        return languages;
    }

    public String getProduceZone() {
        return produceZone;
    }

    public Integer getCreditVodSendLoyalty() {
        return creditVodSendLoyalty;
    }

    public Integer getVisittimes() {
        return visittimes;
    }

    public String getCountry() {
        return country;
    }

    public String getSubtitles() {
        return subtitles;
    }

    public String getAwards() {
        return awards;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getAdvisory() {
        return advisory;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public Integer getIsPlayable() {
        return isPlayable;
    }

    public String getExternalContentCode() {
        return externalContentCode;
    }

    public List<NamedParameter> getExtensionInfo() {
        return extensionInfo;
    }
}
