/*
 * Builds the content controllers through static methods, each bound to a view or callback and a
 * Context; the factory keeps no state of its own.
 */
package com.huawei.videocloud.controller.content;

import android.content.Context;

import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.callback.VodDetailView;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;
import com.huawei.videocloud.controller.content.impl.VodDetailController;

/**
 * Controller工厂类，所有Controller类对外提供的方法要在该类中加入对应创建该Controller对象的方法。
 */
public final class ControllerFactory {

	/**创建媒资详情信息请求的Controller类
	 */
	public static VodDetailController createDetailController(VodDetailView videoDetailView, Context context) {
		return new VodDetailController(videoDetailView, context);
	}

	/**创建添加、删除、查询收藏夹请求的Controller类
	 */
	public static VodBookmarkController createBookmarkController(BookmarkCallback callback, Context context) {
		// Context goes first here because the VodBookmarkController constructor takes it in that
		// order.
		return new VodBookmarkController(context, callback);
	}

}
