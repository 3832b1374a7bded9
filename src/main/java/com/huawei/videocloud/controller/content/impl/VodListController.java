package com.huawei.videocloud.controller.content.impl;

import android.content.Context;

import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.List;

/**
 * Holds the MemService used by VodListAsyncTask and defines the callback interface that the
 * task reports to.
 */
public final class VodListController extends BaseController {

	/**
	 * 日志
	 */
	static final String TAG = VodListController.class.getSimpleName();

	/**
	 * MemService实例
	 */
	MemService memService = MemService.getInstance();

	public Context context;

	/**
	 * VodList加载监听，监听数据的加载回调
	 */
	public interface VodListLoadCallback {
		/**
		 * 回调媒资数据
		 * 
		 * @param sitcomList
		 *            媒资数据列表
		 */
		void onVodListLoaded(List<Vod> sitcomList);

		/**
		 * 获取失败的回调
		 * 
		 * @param e
		 *            获取失败
		 */
		void onException(Exception e);
	}

	/**
	 * Only the context is stored; the service instance is fetched when the field is initialised.
	 */
	public VodListController(Context context) {
		this.context = context;
			}

}
