package com.huawei.videocloud.controller.content.callback;

import com.huawei.videocloud.controller.content.bean.SearchResult;

import java.util.List;

/**
 * The request type constants are boxed Integer values, but the callback takes an int, so they are
 * unboxed when compared.
 */
public interface SearchCallback {

	/**
	 * 获取热词请求
	 */
	public final Integer TYPE_HOT_KEYWORD = 1;
	/**
	 * 获取搜索关键字result请求
	 */
	public final Integer TYPE_SEARCH = 4;

	/**
	 * 
	 * @param type
	 *            可通过 {@link #TYPE_HOT_KEYWORD},
	 *            {@link #TYPE_SEARCH}来区分不同请求类型
	 * @param arrayList
	 *            返回热词集合
	 */
	public void onGetHotKeywordsSuccess(int type, List<String> arrayList);

	/**
	 * 搜索异常
	 *
	 * @param ex
	 *            异常
	 */
	public void onSearchedException(Exception ex, Object tag);

	/**
	 * 搜索成功
	 *
	 * @param response
	 *            搜索结果
	 */
	public void onSearchedSuccess(String id, SearchResult response, Object tag);

	/**
	 * 
	 * @param errorCode
	 *            错误码
	 */
	public void onException(int errorCode);
}
