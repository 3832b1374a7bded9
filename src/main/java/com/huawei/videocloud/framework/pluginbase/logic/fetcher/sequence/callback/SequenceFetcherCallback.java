/*
 * Callback of a fetcher that delivers data in steps; the identifier tells which fetch each call
 * belongs to.
 */
package com.huawei.videocloud.framework.pluginbase.logic.fetcher.sequence.callback;

import java.util.List;

/**
 * 顺序获取器的回调：每有新数据时给出已获取的全部数据，全部返回后通知结束
 */
public interface SequenceFetcherCallback {

    void onFetchDatas(String identifier, List dataList);

    void onFetchDataFinished(String identifier);
}
