/*
 * Read-only bean for a value-added service item, filled by XmlWire from the reply. Flags such as
 * issubscribed, and ratingid, stay strings, unlike the Integer fields of Vod, and times are kept
 * as the text sent.
 */
package com.elrotec.plugable.api.videosdk.data;

import java.util.List;

/**
 * A value-added service entry of a category (a link shown like a VOD).
 */
public class Vas {
    private String id;
    private String name;
    private String type;
    private String introduce;
    private String url;
    private String ratingid;
    private String issubscribed;
    /**
     * Read as a nested bean from the children of the picture element.
     */
    private Picture picture;
    private String starttime;
    private String endtime;
    /**
     * Each list field takes one item per child element, whatever the child's name, holding that
     * element's trimmed text.
     */
    private List<String> categoryIds;
    private List<String> genreIds;
    private String nodeId;
    private List<NamedParameter> extensionInfo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUrl() {
        return url;
    }

    public String getRatingid() {
        return ratingid;
    }

    public String getIssubscribed() {
        return issubscribed;
    }

    public Picture getPicture() {
        return picture;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public List<String> getGenreIds() {
        return genreIds;
    }

    public String getNodeId() {
        return nodeId;
    }

    public List<NamedParameter> getExtensionInfo() {
        return extensionInfo;
    }
}
