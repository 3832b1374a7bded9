/*
 * Plain holder of VOD list filters: orderType starts at -1 and every other field at null, and
 * filterType takes VodMainControllerInterface.FilterType.
 */
package com.huawei.videocloud.controller.content.bean;

import com.huawei.videocloud.controller.content.api.VodMainControllerInterface.FilterType;

/**
 * The filters of a VOD list; an empty value and an order type of -1 mean none. The publish date
 * applies only with a filter type.
 */
public class VodFilter {

    public int orderType = -1;

    public String produceZone;

    public String genre;

    public String language;

    public String publishDate;

    public FilterType filterType;
}
