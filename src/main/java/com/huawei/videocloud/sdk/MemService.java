package com.huawei.videocloud.sdk;

import com.huawei.videocloud.adapter.cache.MemCacheData;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.adapter.client.MemClient;
import com.huawei.videocloud.adapter.database.CacheDbHelper;
import com.huawei.videocloud.sdk.mem.bean.Content;
import com.huawei.videocloud.sdk.mem.bean.PlayBill;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.request.AuthorizationRequest;
import com.huawei.videocloud.sdk.mem.request.BMMgmtRequest;
import com.huawei.videocloud.sdk.mem.request.CategoryListRequest;
import com.huawei.videocloud.sdk.mem.request.ContentDetailRequest;
import com.huawei.videocloud.sdk.mem.request.DeleteBookmarkRequest;
import com.huawei.videocloud.sdk.mem.request.GetBMRequest;
import com.huawei.videocloud.sdk.mem.request.GetDownloadUrlReq;
import com.huawei.videocloud.sdk.mem.request.GetHotKeywordsRequest;
import com.huawei.videocloud.sdk.mem.request.PlayRecordRequest;
import com.huawei.videocloud.sdk.mem.request.PlayRequest;
import com.huawei.videocloud.sdk.mem.request.QueryDynamicRecmFilmRequest;
import com.huawei.videocloud.sdk.mem.request.QueryHotKeyRequest;
import com.huawei.videocloud.sdk.mem.request.SearchRequest;
import com.huawei.videocloud.sdk.mem.request.SitcomListRequest;
import com.huawei.videocloud.sdk.mem.request.VodListRequest;
import com.huawei.videocloud.sdk.mem.response.AuthorizationResponse;
import com.huawei.videocloud.sdk.mem.response.BMMgmtResponse;
import com.huawei.videocloud.sdk.mem.response.CategoryListResponse;
import com.huawei.videocloud.sdk.mem.response.ContentDetailResponse;
import com.huawei.videocloud.sdk.mem.response.DeleteBookmarkResponse;
import com.huawei.videocloud.sdk.mem.response.GetBMResponse;
import com.huawei.videocloud.sdk.mem.response.GetDownloadUrlResponse;
import com.huawei.videocloud.sdk.mem.response.GetHotKeywordsResponse;
import com.huawei.videocloud.sdk.mem.response.NullResponse;
import com.huawei.videocloud.sdk.mem.response.PlayResponse;
import com.huawei.videocloud.sdk.mem.response.QueryDynamicRecmFilmResponse;
import com.huawei.videocloud.sdk.mem.response.QueryHotKeyResponse;
import com.huawei.videocloud.sdk.mem.response.SearchResponse;
import com.huawei.videocloud.sdk.mem.response.SitcomListResponse;
import com.huawei.videocloud.sdk.mem.response.VodListResponse;

import java.util.List;

/**
 * This class contains all Mem interface
 *
 * @desc Mem interface
 */
public final class MemService {
    /**
     * The SessionService instance
     * 
     */
    private SessionService mSessionService = null;
    /**
     * MemService instance
     */
    private static MemService gInstance = null;

    /**
     * The method to init MemService instance
     */
    private MemService() {
        // Every client built by getClient shares this one session, so it is captured once when the
        // singleton is first created.
        mSessionService = SessionService.getInstance();
    }

    /**
     * This getInstance method to instance MemService
     * 
     * @return MemService
     */
    synchronized public static MemService getInstance() {
        // Synchronized so that concurrent first calls cannot create two instances with different
        // session references.
        if (null == gInstance) {
            gInstance = new MemService();
        }
        return gInstance;
    }

    /**
     * Clear the Mem cache table
     */
    public final void clearMemDataBase() {
        // This drops every cached Mem response in the shared cache database, whatever request type
        // stored it.
        CacheDbHelper.getInstance(SessionService.getAppContext()).clearTable("MemTable");
    }

    /**
     * Get Client
     * 
     * @return MemClient
     */
    protected final MemClient getClient() {
        // A new client is made per call and no client state is kept between requests; only the
        // session is shared.
        return new MemClient(mSessionService);
    }

    /**
     * This method use to get Mem user authorization
     * 
     * @param request User authorization request parameters
     * @return AuthorizationResponse
     */
    public final AuthorizationResponse authorization(AuthorizationRequest request) {
        return getClient().request("Authorization", AuthorizationResponse.class,
                request);
    }

    /**
     * Modify bookmark information
     * 
     * @param request The Modify bookmark request parameters
     * @return BMMgmtResponse
     */
    public final BMMgmtResponse manageBookmark(BMMgmtRequest request) {
        // The bookmark list is fetched again after every management call, even when the response
        // reports a failure, so cached bookmarks follow the server.
        BMMgmtResponse response = getClient().request("BookmarkManagement",
                BMMgmtResponse.class, request);
        // This runs after the request returns, so the refetch sees the change just made.
        MemCacheData.getInstance().fetchAllBookMarks();
        return response;
    }

    /**
     * Get the detailed information of a category of all programs (VOD) online
     * 
     * @param request Get the detailed information of a category of all programs
     *            request parameters
     * @param addCache Whether to save in the cache
     * @return VodListResponse
     */
    public final VodListResponse getVodList(VodListRequest request, boolean addCache) {
        // The cached and uncached paths use the same interface name, so both hit the same server
        // operation; only storage differs.
        return addCache ? getClient().requestWithCache("VodList",
                VodListResponse.class, request) : getClient().request("VodList",
                VodListResponse.class, request);
    }

    /**
     * Get Vod catalog tree
     * 
     * @param request Get Vod catalog tree request
     * @param addCache The whether to save in the cache
     * @return CategoryListResponse
     */
    public final CategoryListResponse getCategoryList(CategoryListRequest request,
            boolean addCache) {
        // The cached path takes no interface name, unlike the uncached path, so the client must
        // derive it from the response class or request.
        return addCache ? getClient().requestNewWithCache(CategoryListResponse.class, request) :
                getClient().requestNew("CategoryList", CategoryListResponse.class,
                        request);
    }

    /**
     * Get the detailed information of a category of all programs (VOD) online
     * 
     * @param request Get the detailed information of a category of all programs
     *            request parameters
     * @param addCache Whether to save in the cache
     * @return VodListResponse
     */
    public final VodListResponse getVodListNew(VodListRequest request, boolean addCache) {
        // This uses the requestNew path rather than request as in getVodList; callers must pick
        // the one that matches the server interface version they target.
        return addCache ? getClient().requestNewWithCache(VodListResponse.class, request) :
                getClient().requestNew("VodList", VodListResponse.class, request);
    }

    /**
     * Get hot keywords
     * 
     * @param request Get hot keywords request
     * @return GetHotKeywordsResponse
     */
    public final GetHotKeywordsResponse getHotKeywords(GetHotKeywordsRequest request) {
        return getClient().request("GetHotKeywords",
                GetHotKeywordsResponse.class, request);
    }

    /**
     * Report the playback information
     * 
     * @param request Report the playback information
     * @return NullResponse
     */
    public final NullResponse playRecord(PlayRecordRequest request) {
        return getClient().request("PlayRecord", NullResponse.class, request);
    }

    /**
     * Playback verification location interface
     * 
     * @param request Playback verification location request
     * @return PlayResponse
     */
    public final PlayResponse play(PlayRequest request) {
        return getClient().request("Play", PlayResponse.class, request);
    }

    /**
     * Get the details of personalized recommendation of a program
     * 
     * @param request Get the details of personalized recommendation of a program
     *            request
     * @return QueryDynamicRecmFilmResponse
     */
    public final QueryDynamicRecmFilmResponse queryDynamicRecmFilm(
            QueryDynamicRecmFilmRequest request) {
        return getClient().request("QueryDynamicRecmFilm",
                QueryDynamicRecmFilmResponse.class, request);
    }

    /**
     * Query hot keywords for smart search
     * 
     * @param request Query hot keywords for smart search request
     * @return QueryHotKeyResponse
     */
    public final QueryHotKeyResponse queryHotKey(QueryHotKeyRequest request) {
        return getClient().request("QueryHotKey", QueryHotKeyResponse.class,
                request);
    }

    /**
     * Search Interface
     * 
     * @param request Search request
     * @return SearchResponse
     */
    public final SearchResponse search(SearchRequest request) {
        // Search always goes through requestNew and never through the cache.
        return getClient().requestNew("Search", SearchResponse.class, request);
    }

    /**
     * Query series and episodes list
     * 
     * @param request Query series and episodes list request
     * @return SitcomListResponse
     */
    public final SitcomListResponse getSitcomList(SitcomListRequest request) {
        return getClient().request("SitcomList", SitcomListResponse.class,
                request);
    }

    /**
     * Get bookmark information
     * 
     * @param request Get bookmark request parameters
     * @param addCache Whether to save in the cache
     * @return GetBMResponse
     */
    public final GetBMResponse getBookMark(GetBMRequest request, boolean addCache) {
        // With addCache true a stored bookmark answer may be returned, which manageBookmark keeps
        // fresh by refetching after each change.
        return addCache ? getClient().requestWithCache("GetBookmark", GetBMResponse.class,
                request) : getClient().request("GetBookmark", GetBMResponse.class,
                request);
    }

    /**
     * Get program details
     * 
     * @param vodIds The list of programs to query
     * @param idType Passback of the program ID type, the value range: 0: means
     *            non clip
     * @param addCache Whether to cache
     * @return List<Vod>
     */
    public final List<Vod> getVodsDetails(List<String> vodIds, int idType, boolean addCache) {
        // A request for VOD details only; the playbill list stays unset.
        ContentDetailRequest request = new ContentDetailRequest();
        request.setVodIdList(vodIds);
        request.setIdType(idType);
        // Filter type 0 is fixed here, so callers cannot choose another filter through this
        // method.
        request.setFilterType(0);
        ContentDetailResponse response;
        if (addCache) {
            response = getClient().requestWithCache("ContentDetail",
                    ContentDetailResponse.class, request);
        } else {
            response = getClient().request("ContentDetail",
                    ContentDetailResponse.class, request);
        }
        // A null response throws NullPointerException here, and the list itself may be null when
        // the server returns no VOD details.
        return response.getDetailVodList();
    }

    /**
     * Get program time heavy list
     * 
     * @param playBillLists Request programs list
     * @param idType Program ID
     * @return List<PlayBill>
     */
    public final List<PlayBill> getPlayBillDetails(List<String> playBillLists, int idType) {
        // A playbill-only detail request that never consults the cache.
        ContentDetailRequest request = new ContentDetailRequest();
        request.setPlaybillIdList(playBillLists);
        request.setIdType(idType);
        request.setFilterType(0);

        ContentDetailResponse response = getClient().request(
                "ContentDetail", ContentDetailResponse.class, request);
        // As in getVodsDetails, a null response throws here instead of returning an empty list.
        return response.getDetailPlayBillList();
    }

    /**
     * Detailed call to obtain program (supporting VOD ID and program time heavy
     * ID list list)
     * 
     * @param contentList program list
     * @param addCache Whether to cache
     * @return ContentDetailResponse
     */
    public final ContentDetailResponse getContentDetails(List<Content> contentList,
            boolean addCache) {
        // Unlike the other detail methods, no id type or filter type is set, so the request
        // defaults apply.
        ContentDetailRequest request = new ContentDetailRequest();
        request.setDetailContentList(contentList);
        if (addCache) {
            return getClient().requestWithCache("ContentDetail",
                    ContentDetailResponse.class, request);
        }
        return getClient().request("ContentDetail",
                ContentDetailResponse.class, request);
    }

    /**
     * Get download address
     * 
     * @param request Get download address request
     * @return GetDownloadUrlResponse
     */
    public final GetDownloadUrlResponse getDownloadUrl(GetDownloadUrlReq request) {
        return getClient().request("GetDownloadUrl", GetDownloadUrlResponse.class,
                request);
    }

    /**
     * Delete cloud side bookmark information
     * 
     * @param request Delete cloud side bookmark information request
     * @return DeleteBookmarkResponse
     */
    public final DeleteBookmarkResponse deleteBookMark(DeleteBookmarkRequest request) {
        return getClient().request("DeleteBookmark",
                DeleteBookmarkResponse.class, request);
    }
}
