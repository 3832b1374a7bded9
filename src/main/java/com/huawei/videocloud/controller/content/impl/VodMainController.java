/*
 * Loads pages of the VOD list on background tasks and reports them to a VodListCallback.
 * loadVodList builds a VodListTask from the category, filter and start offset, registers it with
 * BaseController to get an id, and then starts it. The task's call turns the filter into a
 * VodListRequest and queries MemService through the MemServiceHolder. onSuccess then hands the
 * list and count to the callback, and handleOnException hands it the task id. Cancelling goes
 * through synchronized overrides of the base methods.
 */
package com.huawei.videocloud.controller.content.impl;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.content.api.VodMainControllerInterface;
import com.huawei.videocloud.controller.content.bean.VodFilter;
import com.huawei.videocloud.controller.content.callback.VodListCallback;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.bean.ExcluderParameter;
import com.huawei.videocloud.sdk.mem.bean.FilterParameter;
import com.huawei.videocloud.sdk.mem.request.VodListRequest;
import com.huawei.videocloud.sdk.mem.response.VodListResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class VodMainController extends BaseController implements VodMainControllerInterface {

    /**
     * receives the loaded vod list.
     */
    protected VodListCallback callback;

    /**
     * Android context.
     */
    protected Context context;

    /**
     * memService.
     */
    protected MemService memService;

    /**
     * vodDataSource.
     */
    protected MemServiceHolder vodDataSource;

    /**
     * constructor.
     *
     * @param callback receives the loaded vod list
     * @param context android context
     */
    public VodMainController(VodListCallback callback, Context context) {
        super();
        this.callback = callback;
        this.context = context;
        this.memService = MemService.getInstance();
        // The task reads the service through vodDataSource.memService, not through the memService
        // field directly.
        this.vodDataSource = new MemServiceHolder(memService);
    }

    /**
     * load vod list from server.
     * @param categoryId category id
     * @param filter filter
     * @param start start index
     * @return task id.
     */
    public int loadVodList(String categoryId, VodFilter filter, int start) {
        VodListTask task = new VodListTask(context, categoryId, filter, start);
        // The id is stored on the task before execute, so handleOnException can report the same id
        // that the caller got back.
        int taskId = task.taskId = registeTask(task);
        task.execute();
        return taskId;
    }

    @Override
    public synchronized void cancelAllTask() {
        super.cancelAllTask();
    }

    @Override
    public synchronized void cancelTask(long taskId) {
        super.cancelTask(taskId);
    }

    /**
     * Task that loads one page of the vod list.
     */
    private final class VodListTask extends BaseAsyncTask {

        /**
         * Set by loadVodList right after construction; it stays 0 if the task is built any other
         * way.
         */
        int taskId;

        /**
         * category id.
         */
        private String categoryId;

        /**
         * filter object.
         */
        private VodFilter filter;

        /**
         * start index.
         */
        private int start;

        /**
         * page size.
         */
        private int pageSize;

        protected VodListTask(Context context, String categoryId,
                VodFilter filter, int start) {
            super(context);
            this.categoryId = categoryId;
            this.filter = filter;
            this.start = start;
            // The page size is fixed, so callers move through pages by start alone; for example,
            // start 36 asks for items from offset 36, count 18, which is the third page.
            this.pageSize = 18;
        }

        @Override
        protected void onPreExecute() throws Exception {
            super.onPreExecute();
        }

        @Override
        protected void onSuccess(Object result) {
            VodListResponse response = (VodListResponse)result;
            // A null response is reported as an empty success with count 0 rather than as an
            // exception.
            if (null == response) {
                callback.onVodListSuccess(null, 0);
            } else {
                List<com.huawei.videocloud.sdk.mem.bean.Vod> vodList = response
                        .getVodList();
                callback.onVodListSuccess(vodList, response.getVodListCount());
            }
        }

        @Override
        public Object call() throws Exception {
            VodListRequest request = new VodListRequest();
            // A null or empty category leaves the request without a category id.
            if (categoryId != null && !"".equals(categoryId)) {
                request.setVodListCategoryid(categoryId);
            }
            if (filter != null) {
                ArrayList<FilterParameter> filterList = new ArrayList<FilterParameter>();
                // An orderType of -1 leaves the request's ordering unset.
                if (filter.orderType != -1) {
                    request.setOrderType(filter.orderType);
                }
                // Each non-empty field adds one FilterParameter; for example, a filter with only
                // genre and language set gives two entries.
                if (!TextUtils.isEmpty(filter.produceZone)) {
                    filterList.add(new FilterParameter("Producezone", filter.produceZone));
                }
                if (!TextUtils.isEmpty(filter.genre)) {
                    filterList.add(new FilterParameter("Genre", filter.genre));
                }
                if (!TextUtils.isEmpty(filter.language)) {
                    filterList.add(new FilterParameter("Language", filter.language));
                }
                // The publish date is used only when a filter type is also given; with a null type
                // it is dropped.
                if (!TextUtils.isEmpty(filter.publishDate) && filter.filterType != null) {
                    // INCLUDE filters on the publish date, any other type excludes it
                    if (VodMainControllerInterface.FilterType.INCLUDE.equals(filter.filterType)) {
                        filterList.add(new FilterParameter("Publishdate", filter.publishDate));
                    } else {
                        List<ExcluderParameter> excluderList = new ArrayList<ExcluderParameter>();
                        excluderList.add(new ExcluderParameter("Publishdate", filter.publishDate));
                        request.setExcluderList(excluderList);
                    }
                }
                // The filter list is set only when it has at least one entry, so an all-empty
                // filter sends no filter list.
                if (!filterList.isEmpty()) {
                    request.setFilterList(filterList);
                }
            }
            request.setCount(pageSize);
            request.setOffset(start);
            return vodDataSource.memService.getVodList(request, false);
        }

        @Override
        protected void handleOnException(Exception e) {
            // The callback gets the task id, so it can match the failure to the value loadVodList
            // returned.
            callback.onException(taskId);
            Logger.e("VodMainController", e.toString());
        }
    }
}
