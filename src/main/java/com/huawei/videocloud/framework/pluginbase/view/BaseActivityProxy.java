/*
 * Ties each proxied plugin activity into app-wide bookkeeping and undoes all of it in onDestroy.
 * In onCreate it adds the activity to ActivityHelper, registers a receiver for the
 * "com.zbc.acfinish" action that finishes it, and registers its Handler with HandlerManager.
 * Messages that reach that Handler are forwarded to handlerLogicMessage for subclasses to handle.
 * On every resume, the name from googleAnalyticScreenName is sent to AnalyticsManager unless it is
 * empty.
 */
package com.huawei.videocloud.framework.pluginbase.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.pluginbase.logic.HandlerManager;
import com.huawei.videocloud.framework.utils.ActivityHelper;
import com.elrotec.framework.foundation.BasePluginActivity;
import com.elrotec.framework.plugable.Logger;

public abstract class BaseActivityProxy extends BasePluginActivity {
	private static final String TAG = "BaseActivityProxy";
	private FlushStackBroadcast flushBroad;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handlerLogicMessage runs there. The same instance is passed to both register and unRegister.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handlerLogicMessage(msg);
		}

	};

	/**
	 * callback for subclass to handler activity's logic msg. 
	 * @param msg the logic message
	 */
	protected void handlerLogicMessage(Message msg) {

	}

	/**
	 * set the screen name, return "" to give up GA of google analytics.
	 * @return the screen name
	 */
	protected String googleAnalyticScreenName() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.addActivity(getActivity());
		flushBroad = new FlushStackBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zbc.acfinish");
		// Uses this proxy as the context, matching the unregisterReceiver call in onDestroy that
		// passes the same receiver object.
		BroadcastManagerUtil.registerReceiver(BaseActivityProxy.this, flushBroad, filter);

		HandlerManager.getInstance().register(handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityHelper.removeActivity(getActivity());
		BroadcastManagerUtil.unregisterReceiver(this, flushBroad);
		HandlerManager.getInstance().unRegister(handler);
	}

	/**
	 * returns the proxied activity instance
	 * 
	 */
	protected Activity getActivity() {
		return this.proxyComponent;
	}

	/**
	 * Each activity instance registers its own receiver, so one broadcast of the filtered action
	 * finishes every instance still registered.
	 */
	class FlushStackBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			Logger.d(TAG, "exit .");
			BaseActivityProxy.this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TextUtils.isEmpty treats null and "" alike, so the default "" from the base method skips
		// the analytics call.
		if (!TextUtils.isEmpty(googleAnalyticScreenName())) {
			AnalyticsManager.getInstance().sendScreenName(googleAnalyticScreenName());
		}
	}
}
