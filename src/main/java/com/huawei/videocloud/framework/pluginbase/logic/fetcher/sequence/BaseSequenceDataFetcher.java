/*
 * Sends a list of requests through the subclass's sendFetcherRequest, starting with fetcherSize of
 * them and sending one more after each reply passed to finishFetchedData. Cache and server replies
 * merge per request into mFetchedDataMap: valid server data replaces cache data, and cache data
 * fills only entries left in an error status. Each new entry triggers onFetchDatas with the data
 * so far, in request order. Once every request is sent and has an entry, fetchDataFinished decides
 * whether to report onFetchDataFinished. mCurrent is advanced under lock, isFetching blocks
 * overlapping runs, and reloadData resends every request while keeping the merged data.
 */
package com.huawei.videocloud.framework.pluginbase.logic.fetcher.sequence;

import com.huawei.videocloud.framework.pluginbase.logic.fetcher.BaseDataFetcher;
import com.huawei.videocloud.framework.pluginbase.logic.fetcher.data.FetcherDataWrapper;
import com.huawei.videocloud.framework.pluginbase.logic.fetcher.data.FetcherInfo;
import com.huawei.videocloud.framework.pluginbase.logic.fetcher.sequence.callback.SequenceFetcherCallback;
import com.huawei.videocloud.framework.pluginbase.server.BaseVideoResponse.HttpStatus;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseSequenceDataFetcher
 * 顺序模型的数据抓取器基类，继承于BaseDataFetcher。按请求列表的顺序依次发送请求，每收到一个新的响应（来自服务器或者缓存）
 * 就通过onFetchDatas方法回调当前已拉取的数据，所有请求都响应后回调onFetchDataFinished。
 * <p>
 * data fetcher common flow:
 * 1. client maybe call @BaseSequenceDataFetcher fetchData method, then the fetcher will judge fetcher request status. If it is fetching, the method will return directly, if not, it will start fetching.
 * 2. send series fetcher request one by one.
 * 3. the callback of a single fetcher request is in @finishFetchedData method.
 * 4. when the all request is back, the SequenceFetcherCallback callback is back for callback transmit.
 *
 */
public abstract class BaseSequenceDataFetcher<T, R> extends BaseDataFetcher {
    /**
     * SequenceDataFetcher TAG
     */
    private static final String TAG = "BaseSequenceDataFetcher";

    /**
     * 默认拉取数量
     */
    private static final int DEFAULT_FETCH_SIZE = 1;
    /**
     * 每次拉取时同时发送的请求数
     */
    private int fetcherSize = DEFAULT_FETCH_SIZE;
    /**
     * 请求列表
     */
    private List<R> mReqFetchedList = new ArrayList<>();
    /**
     * 请求与返回数据的映射
     */
    private Map<R, FetcherDataWrapper<T>> mFetchedDataMap = new HashMap<>();
    /**
     * 请求标识
     */
    private String identifier;
    /**
     * 首次回调标识
     */
    private boolean mFirstCallback = false;
    /**
     * 服务器全部返回标识
     */
    private boolean mAllServerCallback = false;
    /**
     * 请求时间
     */
    private Date mRequestDate;
    /**
     * 请求发送状态标识
     */
    private boolean isFetching = false;
    /**
     * 回调
     */
    private SequenceFetcherCallback callback;
    /**
     * 下一个待发送请求的索引
     */
    private int mCurrent = 0;
    /**
     * 同步锁
     */
    private final Object lock = new Object();


    /**
     * 默认不可见的构造函数，子类必须走入参使用的构造函数，否则发送请求时无参数
     */
    private BaseSequenceDataFetcher() {
    }

    /**
     * 构造函数，设置数据请求集合列表、数据请求标识、回调
     *
     * @param reqFetchedList       数据请求集合列表
     * @param identifier           数据请求标识
     * @param sequenceFetcherCallback 回调
     */
    public BaseSequenceDataFetcher(List<R> reqFetchedList, String identifier, SequenceFetcherCallback sequenceFetcherCallback) {
        // fetcherSize stays 1, so each request goes out only after a reply to the one before.
        initSequenceDataFetcher(reqFetchedList, identifier, sequenceFetcherCallback);
    }

    /**
     * 构造方法
     *
     * @param reqFetchedList       数据请求集合列表
     * @param identifier           数据请求标识
     * @param sequenceFetcherCallback 数据请求回调
     * @param size                 拉取数据组个数
     */
    public BaseSequenceDataFetcher(List<R> reqFetchedList, String identifier, int size, SequenceFetcherCallback sequenceFetcherCallback) {
        // The size is not checked here; fetchBlockData replaces a value of zero or less with 1
        // when a run starts.
        initSequenceDataFetcher(reqFetchedList, identifier, sequenceFetcherCallback);
        fetcherSize = size;
    }

    /**
     * 构造方法,初始化变量
     *
     * @param reqFetchedList       数据请求集合列表
     * @param identifier           数据请求标识
     * @param sequenceFetcherCallback 数据请求回调
     */
    private void initSequenceDataFetcher(List<R> reqFetchedList, String identifier, SequenceFetcherCallback sequenceFetcherCallback) {
        // A null or empty list also leaves callback and identifier null. A later fetchData goes
        // straight to the finish check, which finds an empty map, clears isFetching and reports to
        // no one.
        if (reqFetchedList == null || reqFetchedList.size() == 0) {
            Logger.d(TAG, "input reqFetchedList is empty!");
        } else {
            this.callback = sequenceFetcherCallback;
            this.identifier = identifier;
            if (!mReqFetchedList.isEmpty()) {
                mReqFetchedList.clear();
            }
            mReqFetchedList.addAll(reqFetchedList);
        }
    }

    /**
     * 判断是否正在拉取数据
     *
     * @return true(正在拉取数据)、false(没有在拉取数据)
     */
    public boolean isFetching() {
        return isFetching;
    }

    /**
     * 获取拉取数据标识
     *
     * @return 数据标识
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * 获取请求时间的副本
     *
     * @return 请求时间
     */
    public Date getRequestDate() {
        // mRequestDate is null until fetchData or reloadData runs, so call this only after one of
        // them. The clone keeps callers from changing the stored date.
        return (Date) mRequestDate.clone();
    }

    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    public List<T> getFetchedDataList() {
        List<T> tList = new ArrayList<>();
        if (mFetchedDataMap.isEmpty() || mReqFetchedList.isEmpty()) {
            Logger.d(TAG, "mFetchedDataMap.isEmpty() || mReqFetchedList.isEmpty()");
            return tList;
        }

        // The loop walks the request list, not the map, so data comes out in request order.
        // Requests with no entry and entries holding null data are skipped. Example: requests [A,
        // B, C], where A has data, B had only a failed server reply and C is unanswered, give
        // [dataA].
        for (R r : mReqFetchedList) {
            FetcherDataWrapper<T> tFetcherDataWrapper = mFetchedDataMap.get(r);
            if (tFetcherDataWrapper != null) {
                T t = tFetcherDataWrapper.getFetchedData();
                if (t != null) {
                    tList.add(t);
                }
            }
        }

        return tList;
    }

    /**
     * 拉取数据
     */
    public void fetchData() {
        // 避免重复请求
        if (isFetching) {
            Logger.d(TAG, "data fetcher is fetching now, plz wait for a moment!");
            return;
        }

        // isFetching is set before any request goes out, so a fetchData call made from inside
        // sendFetcherRequest or a callback is ignored.
        isFetching = true;
        mRequestDate = new Date();
        fetchBlockData();
    }

    /**
     * 拉取块数据
     */
    public void fetchBlockData() {
        // The replacement value 1 is kept in the field for later runs.
        if (fetcherSize <= 0) {
            fetcherSize = DEFAULT_FETCH_SIZE;
            Logger.d(TAG, "input fetcher size is empty, set default " + DEFAULT_FETCH_SIZE +".");
        }

        Logger.d(TAG, "input fetcher size :" + fetcherSize);
        // Each pass sends the next unsent request; once the list is used up, the remaining passes
        // only run the finish check. Example: size 3 with two requests sends index 0 and index 1,
        // and the third pass compares mCurrent 2 with the map size.
        for (int i = 0; i < fetcherSize; ++i) {
            fetchSingleData();
            Logger.d(TAG, "send index:" + i);
        }
    }

    /**
     * 拉取单个数据
     */
    private void fetchSingleData() {
        // Under the lock, reading and advancing mCurrent form one step, so replies handled on
        // different threads cannot send the same request twice or skip one.
        synchronized (lock) {
            // 发送请求索引超出界限
            if (mCurrent < 0 || mCurrent > mReqFetchedList.size()) {
                Logger.d(TAG, "mCurrent:" + mCurrent + " is out, mReqFetchedList :");
            } else if (mCurrent == mReqFetchedList.size()) {// 所有请求均已发送
                // The map is keyed by request, so the cache and server replies for one request
                // share one entry. Requests that are equal under equals and hashCode collapse into
                // one, so the list must hold distinct requests or the map never reaches mCurrent
                // entries.
                Logger.d(TAG, "mCurrent == mReqFetchedList.size(), all request is send, now judge fetch end or not!");
                // Finishing needs one map entry per request. Failed server responses with no prior
                // entry are stored with their status and no data.
                if (mCurrent == mFetchedDataMap.size()) {
                    Logger.d(TAG, "mCurrent == mFetchedDataMap.size(), fetch data finished!");
                    fetchDataFinished();
                } else {// 尚有请求未返回，继续等待
                    Logger.d(TAG, "mCurrent != mReqFetchedList.size(), waiting......");
                }
            } else {
                // 取出当前请求发送至服务器
                R r = mReqFetchedList.get(mCurrent);
                Logger.d(TAG, "start send request: " + r + "mCurrent：" + mCurrent);
                // mCurrent advances before the send, so a reply that arrives synchronously inside
                // sendFetcherRequest and calls back into this method moves on to the next request.
                // Java locks are reentrant, so that nested call does not block.
                mCurrent++;

                sendFetcherRequest(r);
            }
        }
    }

    /**
     * 拉取数据请求完毕
     */
    private void fetchDataFinished() {
        // onFetchDataFinished can fire twice per run. It fires once at the first check, and again
        // when every entry has a server reply and none is left with SocketError, IllegalInputParam
        // or InnerError. If the first check already meets that condition, it fires only once.
        Logger.d(TAG, "fetchDataFinished: mAllServerCallback is " + mAllServerCallback + ", mFirstCallback is " + mFirstCallback);
        // 判断服务器请求是否全部返回
        if (!mAllServerCallback) {
            boolean isCompleted = true;
            boolean allServerBack = true;
            for (Map.Entry<R, FetcherDataWrapper<T>> entry : mFetchedDataMap.entrySet()) {
                FetcherDataWrapper<T> tFetcherDataWrapper = entry.getValue();
                // 是否全部响应完成
                if (!tFetcherDataWrapper.isServerBack()) {
                    isCompleted = false;
                    allServerBack = false;
                    break;
                } else {
                    // 有一个请求返回无效状态则视为未完成
                    HttpStatus httpStatus = tFetcherDataWrapper.getResultStatus();
                    // A failed entry does not stop the scan, since a later entry may still lack a
                    // server reply and must clear allServerBack. A cache reply stored after a
                    // failure resets the status to HttpSuccess, so that entry then counts as
                    // complete.
                    if (HttpStatus.SocketError == httpStatus
                            || HttpStatus.IllegalInputParam == httpStatus
                            || HttpStatus.InnerError == httpStatus) {
                        isCompleted = false;
                        continue;
                    }
                }
            }

            // isFetching clears once every entry has a server reply, even a failed one.
            // mAllServerCallback stays false in that case, so a later cache reply can still
            // complete the run.
            if (allServerBack) {
                isFetching = false;
            }

            // Once mAllServerCallback is true, later checks skip this whole block. Setting
            // mFirstCallback here keeps the block below from reporting a second time.
            if (isCompleted) {
                isFetching = false;
                mAllServerCallback = true;
                Logger.d(TAG, "fetchDataFinished: all server request is back, set mAllServerCallback = true");
                if (!mFirstCallback) {
                    mFirstCallback = true;
                    Logger.d(TAG, "fetchDataFinished: all server request is back, set mFirstCallback = true");
                }

                if (callback != null) {
                    callback.onFetchDataFinished(identifier);
                }
            }
        }

        // 首次所有请求都有响应时，回调给使用者
        if (!mFirstCallback) {
            mFirstCallback = true;
            Logger.d(TAG, "fetchDataFinished: all first response is back, set mFirstCallback = true");

            // 数据回调
            if (callback != null) {
                callback.onFetchDataFinished(identifier);
            }
        }
    }

    /**
     * 拉取列表数据
     *
     * @param dataList 拉取列表数据
     */
    private void fetchDataList(List<T> dataList) {
        if (callback != null) {
            callback.onFetchDatas(identifier, dataList);
        }
    }

    /**
     * 处理单个请求的响应。响应数据封装在FetcherInfo里，根据是否来自缓存及返回状态更新mFetchedDataMap，
     * 服务器的有效数据会覆盖缓存数据。每当有新请求的数据加入mFetchedDataMap时，将已返回的数据按请求顺序
     * 组装成列表，通过fetchDataList()方法回调；最后继续发送下一个请求。
     *
     * @param fetchedData 响应数据
     * @param fetcherInfo 响应数据封装
     * @param reqParams   以请求参数的形式封装响应数据
     */
    protected void finishFetchedData(T fetchedData, FetcherInfo fetcherInfo, R reqParams) {
        boolean cache = fetcherInfo.isCache();
        Logger.d(TAG, "isCache:" + cache + ", status:" + fetcherInfo.getResultStatus() + ", fetchedData:" + fetchedData);
        // Updating an existing entry never calls fetchDataList, so a server value that replaces
        // cached data reaches the caller through getFetchedDataList, typically after
        // onFetchDataFinished.
        if (mFetchedDataMap.containsKey(reqParams)) {
            Logger.d(TAG, "finishFetchedData, mFetchedDataMap.containsKey(request)!");
            FetcherDataWrapper<T> dataWrapper = mFetchedDataMap.get(reqParams);
            // 响应来自服务器
            if (!cache) {
                dataWrapper.setServerBack(true);
                // 请求成功
                if (HttpStatus.HttpSuccess == fetcherInfo.getResultStatus()) {
                    // 覆盖缓存数据
                    dataWrapper.setFetchedData(fetchedData);
                    dataWrapper.setResultStatus(fetcherInfo.getResultStatus());

                    Logger.d(TAG, "finishFetchedData, from server, result status :" + fetcherInfo.getResultStatus() + ", update fetched data.");
                } else { // 返回无效响应，服务器的数据不覆盖缓存中的数据
                    // The stored status is kept as well, so an entry filled from cache stays
                    // HttpSuccess and the finish check treats it as complete.
                    Logger.d(TAG, "finishFetchedData, from server, invalid data, result status :" + fetcherInfo.getResultStatus());
                }
            } else {// 响应来自缓存
                // The cache reply's own status is not read. Data is replaced only when the stored
                // status is one of the three error codes, and the entry is then marked HttpSuccess
                // even if fetchedData is null.
                dataWrapper.setCacheBack(true);
                // 只有无效数据才更新，已经有有效数据则不更新
                if (HttpStatus.SocketError == dataWrapper.getResultStatus()
                        || HttpStatus.IllegalInputParam == dataWrapper.getResultStatus()
                        || HttpStatus.InnerError == dataWrapper.getResultStatus()) {
                    dataWrapper.setFetchedData(fetchedData);
                    dataWrapper.setResultStatus(HttpStatus.HttpSuccess);
                    Logger.d(TAG, "finishFetchedData, from cache, exited data status :" + dataWrapper.getResultStatus() + ", update fetched data.");
                } else {
                    Logger.d(TAG, "finishFetchedData, from cache, exited data is valid, exited status :" + dataWrapper.getResultStatus());
                }
            }
        } else {
            FetcherDataWrapper<T> dataWrapper = new FetcherDataWrapper<>();
            // 响应来自服务器
            if (!cache) {
                // 只有有效数据才保存数据，无效响应只记录状态
                if (HttpStatus.HttpSuccess == fetcherInfo.getResultStatus()) {
                    dataWrapper.setServerBack(true);
                    dataWrapper.setFetchedData(fetchedData);
                    dataWrapper.setResultStatus(fetcherInfo.getResultStatus());
                    mFetchedDataMap.put(reqParams, dataWrapper);

                    Logger.d(TAG, "Data from server, resultStatus is HttpSuccess, update dataWrapper.");
                } else {
                    // A failed server reply still creates an entry, with its status and no data.
                    // The request then counts toward the finish check, and getFetchedDataList
                    // skips it.
                    dataWrapper.setServerBack(true);
                    dataWrapper.setResultStatus(fetcherInfo.getResultStatus());
                    mFetchedDataMap.put(reqParams, dataWrapper);
                }
            } else {
                // A first reply from cache is stored as HttpSuccess whatever fetcherInfo reports.
                // serverBack stays false until the server answers.
                dataWrapper.setCacheBack(true);
                dataWrapper.setFetchedData(fetchedData);
                dataWrapper.setResultStatus(HttpStatus.HttpSuccess);
                mFetchedDataMap.put(reqParams, dataWrapper);
            }

            // 拉取数据一次，刷新一次
            fetchDataList(getFetchedDataList());
        }

        // 发送下一个请求
        fetchSingleData();
    }

    /**
     * 数据重新加载
     */
    public void reloadData() {
        // Refused while a run is active; isFetching clears only once every entry has a server
        // reply.
        if (isFetching()) {
            Logger.w(TAG, "reloadData error, data fetcher is fetching now!");
            return;
        }

        // The map and mFirstCallback are kept; mAllServerCallback and the server-back flags are
        // reset so the reload finishes only after new server responses.
        isFetching = true;
        mAllServerCallback = false;
        for (FetcherDataWrapper<T> wrapper : mFetchedDataMap.values()) {
            wrapper.setServerBack(false);
        }
        mRequestDate = new Date();
        // Resetting mCurrent resends every request in order. Because every entry already exists,
        // replies take the existing-entry branch, so onFetchDatas is not called. With
        // mFirstCallback still true, onFetchDataFinished fires only when the reload completes
        // without an error status.
        mCurrent = 0;
        fetchBlockData();
    }

    /**
     * 发送请求的抽象方法
     *
     * @param reqParams 请求参数
     */
    protected abstract void sendFetcherRequest(R reqParams);
}
