/*
 * Runs content searches and hot-keyword lookups against the MemService singleton on background
 * tasks, and reports the results to one SearchCallback. Each public method builds an anonymous
 * BaseAsyncTask whose call() makes the blocking service calls. It then starts the task, passes it
 * to the inherited registeTask and returns that value. A search takes two steps: a keyword search
 * yields content ids, and a second detail call turns those ids into full playbill or VOD objects
 * stored in a SearchResult. The tag argument is handed back untouched, so callers can match each
 * reply to its request.
 */
package com.huawei.videocloud.controller.content.impl;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.content.api.ContentSearchApi;
import com.huawei.videocloud.controller.content.bean.SearchResult;
import com.huawei.videocloud.controller.content.callback.SearchCallback;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.bean.Content;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.request.GetHotKeywordsRequest;
import com.huawei.videocloud.sdk.mem.request.SearchRequest;
import com.huawei.videocloud.sdk.mem.response.GetHotKeywordsResponse;
import com.huawei.videocloud.sdk.mem.response.SearchResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SearchController extends BaseController implements ContentSearchApi {

    /**
     * Every success and error callback dereferences this without a null check, so it must be
     * non-null before any task finishes.
     */
    protected SearchCallback listener = null;
    protected Context context = null;
    protected MemService memService = null;

    public SearchController(Context context, SearchCallback listener) {
        this.context = context;
        this.listener = listener;
        this.memService = MemService.getInstance();
    }

    /**
     * 获取热门搜索关键词
     *
     * @param count 需要获取的热门搜索关键词个数
     * @return registeTask 的返回值
     */
    public int getHotKeywords(final int count) {
        Logger.d("SearchController", "doGetHotKeywords count=" + count);
        final BaseAsyncTask task = new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                GetHotKeywordsRequest req = new GetHotKeywordsRequest(count);
                GetHotKeywordsResponse resp = memService.getHotKeywords(req);
                return resp;
            }

            @Override
            protected void onSuccess(Object result) {
                GetHotKeywordsResponse resp = (GetHotKeywordsResponse) result;
                // The keyword list may be null. The log then shows size 0, and the null list is
                // still passed on to the listener.
                List keywords = resp.getKeylist();
                // The total is read from its own response field and reported alongside the list,
                // separately from the list's size.
                int keywordsCount = resp.getKeyCountTotal();
                Logger.d("SearchController", "getHotKeywords size=" + (keywords == null ? 0 : keywords.size()) + ""
                        + ",counttotal=" + keywordsCount);
                listener.onGetHotKeywordsSuccess(keywordsCount, keywords);
            }

            protected void handleOnException(Exception e) {
                Logger.e("SearchController", e.toString());
                // Every failure reaches the listener as the same fixed code, 30001. The exception
                // itself is only logged.
                listener.onException(30001);
            }
        };
        // The task is started before it is registered. The method returns whatever registeTask
        // returns.
        task.execute();
        return registeTask(task);
    }

    /**
     * 搜索
     *
     * @param key             搜索关键字
     * @param searchType      搜索类型
     * @param categoryId      当searchType为VIDEO_VOD时，要增加点播栏目ID，搜索该栏目下的点播
     * @param offset          设置查询列表的偏移量
     * @param order           排序类型
     * @param detailedVodType 点播详细类型
     * @param tag             回调时原样返回的标记
     * @return registeTask 的返回值
     */
    public int search(final String key,
                      final String searchType,
                      final String categoryId,
                      final int offset,
                      final String order,
                      final String detailedVodType,
                      final Object tag) {


        final BaseAsyncTask task = new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                // These fixed values go into every search request whatever the type. Only key and
                // offset come from the caller's paging state.
                int sizeOfType = 12;
                int searchTypes = 1023;
                SearchRequest req = null;
                SearchResponse resp = null;
                List<Content> contentList = null;

                // This is returned on every normal path. If searchType matches none of the three
                // branches, no request is made and every field keeps its default.
                SearchResult searchResult = new SearchResult();
                // PROGRAM and TVOD searches use a fixed order of "3" and ignore the caller's
                // order, categoryId and detailedVodType. Both fill playbillCount and playbillList.
                if ("PROGRAM".equals(searchType)) {
                    req = new SearchRequest(key, "PROGRAM", searchTypes, sizeOfType, offset);
                    req.setOrder("3");
                    resp = memService.search(req);
                    if (resp != null) {
                        searchResult.playbillCount = resp.getSearchCount();
                        contentList = resp.getContentList();

                        // The detail lookup runs only when the search returned ids. Otherwise
                        // playbillList stays unset while playbillCount still holds the server's
                        // count.
                        if (contentList != null && !contentList.isEmpty()) {
                            List<String> uiplaybillIds = new ArrayList<String>();
                            for (Content c : contentList) {
                                uiplaybillIds.add(c.getId());
                            }
                            // Ids are collected in search-result order and resolved to full
                            // playbill details in a single call.
                            List playbillList = memService.getPlayBillDetails(uiplaybillIds, 0);
                            Logger.i("SearchController", "searchPlaybill---->playBillList.size()=" + playbillList.size());
                            searchResult.playbillList = playbillList;
                        }
                    }
                } else if ("VIDEO_VOD".equals(searchType)) {
                    // The VOD search applies the caller's order and detailed type, and narrows to
                    // categoryId only when it is non-empty. Its results go to totalCount and
                    // vodList instead of the playbill fields.
                    req = new SearchRequest(key, ContentType.VIDEO_VOD.name(), searchTypes, sizeOfType, offset);
                    Logger.d("SearchController", "searchVod key=" + key
                            + ",searchType=" + searchTypes
                            + ",offset=" + offset);
                    if (!TextUtils.isEmpty(categoryId)) {
                        req.setCategoryId(categoryId);
                    }
                    req.setOrder(order);
                    req.setDetailedVODType(detailedVodType);
                    resp = memService.search(req);
                    if (resp != null) {
                        searchResult.totalCount = resp.getSearchCount();
                        contentList = resp.getContentList();

                        if (contentList != null && !contentList.isEmpty()) {
                            List<String> contentIds = new ArrayList<String>();
                            for (Content c : contentList) {
                                contentIds.add(c.getId());
                            }
                            // All returned ids are resolved to VOD details in one call, and
                            // vodList holds whatever this call returns.
                            List vodList = memService.getVodsDetails(contentIds, 0, false);
                            Logger.i("SearchController", "searchVod---->vodList.size()=" + vodList.size());
                            searchResult.vodList = vodList;
                        }
                    }
                } else if ("TVOD".equals(searchType)) {
                    // This branch matches the PROGRAM branch except for the type string, so both
                    // write the same playbill fields.
                    req = new SearchRequest(key, "TVOD", searchTypes, sizeOfType, offset);
                    req.setOrder("3");
                    resp = memService.search(req);
                    if (resp != null) {
                        searchResult.playbillCount = resp.getSearchCount();
                        contentList = resp.getContentList();

                        if (contentList != null && !contentList.isEmpty()) {
                            List<String> uiplaybillIds = new ArrayList<String>();
                            for (Content c : contentList) {
                                uiplaybillIds.add(c.getId());
                            }
                            List playbillList = memService.getPlayBillDetails(uiplaybillIds, 0);
                            Logger.i("SearchController", "searchPlaybill---->playBillList.size()=" + playbillList.size());
                            searchResult.playbillList = playbillList;
                        }
                    }
                }

                return searchResult;
            }

            @Override
            protected void onSuccess(Object result) {
                SearchResult searchResult = (SearchResult) result;
                // searchType is passed back with the result so the listener knows which fields to
                // read: playbillCount and playbillList for PROGRAM and TVOD, totalCount and
                // vodList for VIDEO_VOD.
                listener.onSearchedSuccess(searchType, searchResult, tag);
            }

            @Override
            protected void handleOnException(Exception e) {
                Logger.e("SearchController", e.toString());
                // The raw exception and the caller's tag go to the listener, whereas
                // getHotKeywords reports only a fixed code.
                listener.onSearchedException(e, tag);
            }
        };
        task.execute();
        return registeTask(task);
    }
}
