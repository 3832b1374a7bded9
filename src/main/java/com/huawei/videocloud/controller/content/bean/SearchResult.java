/*
 * Plain holder of one page of results with raw, untyped lists; the VOD results and the playbill
 * results each have their own count.
 */
package com.huawei.videocloud.controller.content.bean;

import java.util.List;

/**
 * One page of search results: the VODs found and how many in all, or the playbills found and how
 * many in all.
 */
public class SearchResult {

    public int totalCount;

    public List vodList;

    public int playbillCount;

    public List playbillList;
}
