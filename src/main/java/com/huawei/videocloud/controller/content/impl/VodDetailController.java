/*
 * Loads data for a VOD detail view: episode lists, whether a series has a bookmark, recommended
 * videos and a download URL. Each public method wraps one service or cache call in an anonymous
 * BaseAsyncTask, registers it with the inherited registeTask, and only then starts it. Results go
 * to the VodDetailView listener from onSuccess; errors go to onException as a message prefixed
 * with the task's name. No callback checks the listener, so it must be non-null. In both
 * episode-list callbacks that convert languages, each Vod's language codes are rewritten as
 * display names in the app's configured system language.
 */
package com.huawei.videocloud.controller.content.impl;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.videocloud.adapter.cache.MemCacheData;
import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.content.callback.VodDetailView;
import com.huawei.videocloud.framework.component.adjust.AdjustManager;
import com.huawei.videocloud.framework.component.adjust.data.AdjustEventTokenInfo;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.request.GetDownloadUrlReq;
import com.huawei.videocloud.sdk.mem.request.QueryDynamicRecmFilmRequest;
import com.huawei.videocloud.sdk.mem.request.SitcomListRequest;
import com.huawei.videocloud.sdk.mem.response.GetDownloadUrlResponse;
import com.huawei.videocloud.sdk.mem.response.QueryDynamicRecmFilmResponse;
import com.huawei.videocloud.sdk.mem.response.SitcomListResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class VodDetailController extends BaseController {

    protected VodDetailView listener;
    protected Context context;
    protected MemService memService;

    /**
     * Built once from the configured system language. It is used only to render language names in
     * the two episode-list callbacks that convert them.
     */
    private Locale locale;

    /**
     * constructor
     */
    public VodDetailController(VodDetailView listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.memService = MemService.getInstance();
        // The config value is cast straight to String and read once here, so a later change in
        // config does not reach an existing controller.
        String sysLanguage = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
        locale = new Locale(sysLanguage);
    }

    /**
     * 异步获取连续剧集列表
     */
    public void getSitcomList(final String vodId, final int page) {
        BaseAsyncTask<SitcomListResponse> getSitcomlistTask = new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                // The first argument is a fixed -1; only page and vodId come from the caller.
                SitcomListRequest request = new SitcomListRequest(-1, page, vodId);
                return memService.getSitcomList(request);
            }

            @Override
            protected void onSuccess(Object result) {
                SitcomListResponse response = (SitcomListResponse) result;
                // A null response reports null to the view. A non-null response with a null vod
                // list makes no callback at all.
                if (response == null) {
                    listener.showSitcomList(null);
                } else {
                    List<Vod> vodList = response.getVodList();
                    if (vodList != null) {
                        Logger.d("VodDetailController", "getSitcomlist, listSize = " + vodList.size());
                        for (Vod vod : vodList) {
                            Logger.d("VodDetailController", "getSitcomlist, vodType = " + vod.getVodType()
                                    + ",vodName = " + vod.getName());
                            // languages holds comma-separated codes. Each code becomes its name in
                            // the app locale and the names are rejoined with commas; for example,
                            // "en,fr" with an English app locale becomes "English,French".
                            String language = vod.getLanguages();
                            if (!TextUtils.isEmpty(language)) {
                                String[] language_list = language.split(",");
                                List<String> localeList = new ArrayList<String>(language_list.length);
                                for (String str : language_list) {
                                    // An unrecognised code comes back as the code itself, which is
                                    // what Locale.getDisplayLanguage does when it has no name.
                                    String displayLanguage = new Locale(str).getDisplayLanguage(locale);
                                    localeList.add(displayLanguage);
                                }
                                StringBuilder displayNameBuilder = new StringBuilder();
                                // i is declared outside the loop so it still holds the last index
                                // when the loop stops, letting the final name be appended without
                                // a trailing comma. For three names the loop writes two and i ends
                                // at 2.
                                int i = 0;
                                for (; i < localeList.size() - 1; i++) {
                                    displayNameBuilder.append(localeList.get(i)).append(',');
                                }
                                displayNameBuilder.append(localeList.get(i));
                                // The Vod is changed in place, so the list sent to the view
                                // carries display names instead of codes.
                                vod.setLanguages(displayNameBuilder.toString());
                            }
                        }
                        listener.showSitcomList(vodList);
                    }
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                // The task name is prefixed to the message because this one onException callback
                // serves every task in this class.
                listener.onException("getSitcomlistTask: " + e.getMessage());
                Logger.e("VodDetailController", "getSitcomlistTask: " + e.toString());
            }
        };
        // Registration happens before execute, whereas SearchController starts its tasks first and
        // registers them afterwards.
        registeTask(getSitcomlistTask);
        getSitcomlistTask.execute();
    }


    /**
     * Sends the same request and does the same language conversion as getSitcomList. It differs
     * only in the view callback, showSeasonSitcomList, and in its log and error text.
     */
    public void getSeasonSitcomList(final String vodId, final int page) {
        BaseAsyncTask<SitcomListResponse> getSitcomlistTask = new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                SitcomListRequest request = new SitcomListRequest(-1, page, vodId);
                return memService.getSitcomList(request);
            }

            @Override
            protected void onSuccess(Object result) {
                SitcomListResponse response = (SitcomListResponse) result;
                if (response == null) {
                    // Null handling matches getSitcomList: a null response reports null, and a
                    // null vod list reports nothing.
                    listener.showSeasonSitcomList(null);
                } else {
                    List<Vod> vodList = response.getVodList();
                    if (vodList != null) {
                        Logger.d("VodDetailController", "getSeasonSitcomlist, listSize = " + vodList.size());
                        for (Vod vod : vodList) {
                            Logger.d("VodDetailController", "getSeasonSitcomlist, vodType = " + vod.getVodType()
                                    + ",vodName = " + vod.getName());
                            String language = vod.getLanguages();
                            if (!TextUtils.isEmpty(language)) {
                                String[] language_list = language.split(",");
                                List<String> localeList = new ArrayList<String>(language_list.length);
                                for (String str : language_list) {
                                    String displayLanguage = new Locale(str).getDisplayLanguage(locale);
                                    localeList.add(displayLanguage);
                                }
                                StringBuilder displayNameBuilder = new StringBuilder();
                                int i = 0;
                                for (; i < localeList.size() - 1; i++) {
                                    displayNameBuilder.append(localeList.get(i)).append(',');
                                }
                                displayNameBuilder.append(localeList.get(i));
                                vod.setLanguages(displayNameBuilder.toString());
                            }
                        }
                        listener.showSeasonSitcomList(vodList);
                    }
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                listener.onException("getSeasonSitcomlistTask: " + e.getMessage());
                Logger.e("VodDetailController", "getSeasonSitcomlistTask: " + e.toString());
            }
        };
        registeTask(getSitcomlistTask);
        getSitcomlistTask.execute();
    }

    public void querySitcomInBookmark(final String vodId) {
        Logger.d("VodDetailController", "querySitcomInBookmark, vodId = " + vodId);
        BaseAsyncTask<String> querySitcomInBookmarkTask = new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                // This stays null when vodId is empty, the cache is missing, or no cached bookmark
                // has vodId as its father id. In those cases sitcomIsInBookmark receives null.
                String bookmarkId_find = null;
                if (!TextUtils.isEmpty(vodId)) {
                    // Only the in-memory cache is searched, with no service call, so the answer is
                    // only as current as the cache.
                    Map<String, Bookmark> bookmarkMap = MemCacheData.getInstance().getCachedBookmarkMap();
                    if (null == bookmarkMap || null == bookmarkMap.entrySet()) {
                        return null;
                    }
                    // The first match in the map's iteration order wins. If several bookmarks
                    // share this father id, which one is returned depends on that order.
                    for (Map.Entry<String, Bookmark> entry : bookmarkMap.entrySet()) {
                        Bookmark bkmk = entry.getValue();
                        Logger.d("VodDetailController", "querySitcomInBookmark, bookmarkFatherVodId = "
                                + bkmk.getBookmarkFatherVodId());
                        // vodId is compared with each bookmark's father id, not its own id, so
                        // this finds bookmarks whose parent is vodId.
                        if (vodId.equals(bkmk.getBookmarkFatherVodId())) {
                            bookmarkId_find = bkmk.getBookmarkId();
                            Logger.d("VodDetailController", "bookmarkId = " + bkmk.getBookmarkId());
                            break;
                        }
                    }
                }
                return bookmarkId_find;
            }

            @Override
            protected void onSuccess(Object result) {
                String bookmarkId_find = (String) result;
                listener.sitcomIsInBookmark(bookmarkId_find);
            }

            @Override
            protected void handleOnException(Exception e) {
                listener.onException("querySitcomInBookmark, " + e.getMessage());
                Logger.e("VodDetailController", "querySitcomInBookmark, " + e.toString());
            }
        };
        registeTask(querySitcomInBookmarkTask);
        querySitcomInBookmarkTask.execute();
    }


    /**
     * 单集获取推荐视频列表
     */
    public void getDynamicRecmFilmVod(final int vodId, final int offset) {
        Logger.d("VodDetailController", "getDynamicRecmFilmVod, vodId = " + vodId);
        BaseAsyncTask getDynamicRecmFilmVodTask = new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                QueryDynamicRecmFilmRequest request = new QueryDynamicRecmFilmRequest();
                // The count of -1 and the type of 1 are fixed; only the vod id and offset come
                // from the caller.
                request.setSyncCount(-1);
                request.setSyncVodid(vodId);
                request.setSyncOffset(offset);
                request.setSyncType(1);
                return memService.queryDynamicRecmFilm(request);
            }

            @Override
            protected void onSuccess(Object result) {
                QueryDynamicRecmFilmResponse response = (QueryDynamicRecmFilmResponse) result;
                // A null response is shown as no items with a count of 0. Otherwise the list and
                // total count are passed on unchanged.
                if (response == null) {
                    listener.showRecmVod(null, 0);
                } else {
                    List<Vod> vodList = response.getRecmContentlist();
                    listener.showRecmVod(vodList, response.getRecmFilmCount());
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                listener.onException("getDynamicRecmFilmVod, " + e.getMessage());
                Logger.e("VodDetailController", "getDynamicRecmFilmVod, " + e.toString());
            }
        };
        registeTask(getDynamicRecmFilmVodTask);
        getDynamicRecmFilmVodTask.execute();
    }

    /**
     * 获取播放器下载地址
     *
     * @param contentId   内容id
     * @param contentType 内容类型
     * @param mediaId     媒体id
     */
    public void getVodDownloadUrl(final String contentId, final String contentType, final String mediaId) {
        Logger.d("VodDetailController", "getVodDownloadUrl, contentId = " + contentId);
        BaseAsyncTask<GetDownloadUrlResponse> getVodDownloadUrlTask = new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                GetDownloadUrlReq req = new GetDownloadUrlReq();
                req.setContentId(contentId);  //内容id
                req.setContentType(contentType);  //内容类型
                req.setBusinessType(1);  //业务类型
                req.setMediaId(mediaId);  //媒体id
                // This uses the MemService singleton directly instead of the memService field the
                // other methods use.
                return MemService.getInstance().getDownloadUrl(req);
            }

            @Override
            protected void onSuccess(Object result) {
                GetDownloadUrlResponse response = (GetDownloadUrlResponse) result;
                // A null response and a response without a URL both reach the view as null.
                if (response != null && response.getDownloadUrl() != null) {
                    listener.showDownloadUrl(response.getDownloadUrl());
                } else {
                    listener.showDownloadUrl(null);
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                listener.onException("getVodDownloadUrl, " + e.getMessage());
                Logger.e("VodDetailController", "getVodDownloadUrl, " + e.toString());
            }
        };
        registeTask(getVodDownloadUrlTask);
        getVodDownloadUrlTask.execute();
        // The download event is tracked as soon as the task starts, before its outcome is known,
        // so failed lookups are counted too.
        AdjustManager.getInstance().trackEvent(AdjustEventTokenInfo.getInstance().getDownloadContent());

    }

    /**
     * 获取本地连续剧集列表
     */
    public void getSitcomListLocal(final String vodId, final int page) {
        Logger.d("VodDetailController", "getSitcomlistLocal, vodId = " + vodId);
        BaseAsyncTask getSitcomlistLocalTask = new BaseAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                // Sends the same request as getSitcomList. The difference is that the vod list
                // goes to the view without language conversion, and a null list is still
                // forwarded.
                SitcomListRequest request = new SitcomListRequest(-1, page, vodId);
                return memService.getSitcomList(request);
            }

            @Override
            protected void onSuccess(Object result) {
                SitcomListResponse response = (SitcomListResponse) result;
                if (response == null) {
                    listener.showSitcomList(null);
                } else {
                    List<Vod> vodList = response.getVodList();
                    listener.showSitcomList(vodList);
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                listener.onException("getSitcomlistLocal, " + e.getMessage());
                Logger.e("VodDetailController", "getSitcomlistLocal, " + e.toString());
            }
        };
        registeTask(getSitcomlistLocalTask);
        getSitcomlistLocalTask.execute();
    }
}
