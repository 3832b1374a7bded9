/*
 * Holds one subscription's price object type and content id as read from XML.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A product the user has subscribed to, and the content it prices.
 */
@Root(name = "subscription", strict = false)
public class SubscriptionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Integer, so a missing element stays null and can be told apart from a sent 0.
     * Unboxing it without a null check would throw NullPointerException.
     */
    @Element(name = "priceObjectType", required = false)
    private Integer priceObjectType;

    @Element(name = "contentId", required = false)
    private String contentId;

    public Integer getPriceObjectType() {
        return priceObjectType;
    }

    public void setPriceObjectType(Integer priceObjectType) {
        this.priceObjectType = priceObjectType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
