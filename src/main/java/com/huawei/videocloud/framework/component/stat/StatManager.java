/*
 * Collects app usage statistics and forwards them to a stat service found through the framework.
 * initStatLogic must run first, once the configuration center is available. It reads the access
 * key and the test-environment flag from ConfigCenterWrapper, creates a stat logic instance, and
 * turns reporting on only when the key is non-empty. Each public sendEvent overload flattens one
 * event type into a map keyed C1, C2 and so on, with C1 always the project number from
 * configuration. The private sendEvent then drops the event unless reporting is on and a stat
 * logic exists.
 */
package com.huawei.videocloud.framework.component.stat;

import android.content.Context;

import com.huawei.videocloud.framework.component.stat.events.BannerClickEvent;
import com.huawei.videocloud.framework.component.stat.events.CacheVideoEvent;
import com.huawei.videocloud.framework.component.stat.events.DescriptionShowEvent;
import com.huawei.videocloud.framework.component.stat.events.FilterContentEvent;
import com.huawei.videocloud.framework.component.stat.events.LivePlayEvent;
import com.huawei.videocloud.framework.component.stat.events.LiveProgramEvent;
import com.huawei.videocloud.framework.component.stat.events.LoginStatisticsEvent;
import com.huawei.videocloud.framework.component.stat.events.LogoutStatisticsEvent;
import com.huawei.videocloud.framework.component.stat.events.PackagePurchaseEvent;
import com.huawei.videocloud.framework.component.stat.events.PackageUnsubscribeEvent;
import com.huawei.videocloud.framework.component.stat.events.PlatformInterfaceCallEvent;
import com.huawei.videocloud.framework.component.stat.events.SearchKeywordsEvent;
import com.huawei.videocloud.framework.component.stat.events.SharesEvent;
import com.huawei.videocloud.framework.component.stat.events.ShowHomeDelayEvent;
import com.huawei.videocloud.framework.component.stat.events.TVODEvent;
import com.huawei.videocloud.framework.component.stat.events.TopicsDetailsEvent;
import com.huawei.videocloud.framework.component.stat.events.VideoDetailsEvent;
import com.huawei.videocloud.framework.component.stat.events.VideoPlayBufferDelayEvent;
import com.huawei.videocloud.framework.component.stat.events.VideoPlayTimeEvent;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.AppUtils;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.IServiceStat;
import com.elrotec.plugable.api.IstatLogic;

import java.util.HashMap;
import java.util.Map;

public class StatManager {
	
	private final static String TAG = "StatManager";
	
	/**
	 * Eagerly created single instance. The private constructor leaves every field at its default,
	 * so reporting stays off until initStatLogic succeeds.
	 */
	private static StatManager instance = new StatManager();
	/**
	 * Null until initStatLogic completes; setUid and the private sendEvent both check it before
	 * use.
	 */
	private IstatLogic mStatLogic;
	/**
	 * Service that produced mStatLogic, kept once initStatLogic finds it.
	 */
	private IServiceStat statService;
	/**
	 * 生产环境
	 */
	private static final String REPORT_PUBLISH_EDATA = "0";
	/**
	 * 测试环境
	 */
	private static final String REPORT_TEST_EDATA = "1";
	/**
	 * 控制是否开启上报edata
	 */
	private boolean eDateEnable;

	private StatManager() {

	}

	public static StatManager getInstance() {
		return instance;
	}

	/**
	 * Calls made before initStatLogic, or with a null or empty id, are logged and ignored. The id
	 * itself is never written to the log.
	 */
	public void setUid(String userId) {
		Logger.d(TAG, "set Uid , userId is ");
		if (mStatLogic == null) {
			Logger.w(TAG, "set Uid , mStatLogic is empty.");
			return;
		}
		if (StringUtil.isEmpty(userId)) {
			Logger.w(TAG, "set Uid , userId is empty.");
			return;
		}
		Logger.d(TAG, "set Uid.");
		// The uid is passed as the app_uid parameter of the stat logic, not in the per-event maps.
		mStatLogic.setParams("app_uid", userId);
	}
	
	/**
	 * Returns early, leaving reporting state untouched, when there is no application context or no
	 * StatService.
	 */
	public void initStatLogic(){
		Logger.d(TAG, "App, initStatLogic.");
		Context context = EnvironmentEx.getApplicationContext();
		if (null == context) {
			Logger.w(TAG, "getStatLogic, no context.");
			return;
		}

		Object object = Framework.getInstance().findService("StatService", "IServiceStat");
		if (null == object) {
			Logger.w(TAG, "getStatLogic, no StatService.");
			return;
		}
		
		statService = (IServiceStat) object;
		
		// Name handed to create along with params to set up the stat logic.
		String configFile = "edata";
		Map params = new HashMap();
		// A missing or empty access key still goes into params, but eDateEnable becomes false.
		// Every later event is then dropped by the private sendEvent without any log.
		String uuid = (String) ConfigCenterWrapper.getInstance().get("cfg_top_edata_aceess_key");
		eDateEnable = !StringUtil.isEmpty(uuid);
		params.put("app_key", uuid);
		params.put("app_version_name", AppUtils.getVersion());
        params.put("app_version", String.valueOf(AppUtils.getVersionCode()));
        params.put("app_it", "video");
        params.put("app_intervals", "120");
        
        // Only a config value of exactly 1 adds a serverurl entry pointing at the test server;
        // otherwise params carries no serverurl at all.
        if (isReportTestEdata()) {
             Logger.e(TAG, "edata report to test environment!");
             params.put("serverurl", "https://203.0.113.10:8460");
        }
        
		// create returns an id, and getStatLogic turns that id into the logic instance used for
		// every event. A repeated initStatLogic replaces both eDateEnable and mStatLogic.
		String id = statService.create(context, configFile, params);

		mStatLogic = statService.getStatLogic(id);
		
		Logger.d(TAG, "App, initStatLogic.success");
		
	}

    /**
     * Each overload builds a fresh map per call, so no map is shared between events. A null event
     * returns before anything is logged.
     */
    public void sendEvent(BannerClickEvent event) {
        if (event == null) {
            return;
        }

        Logger.d(TAG, "send banner click event.");
        Map<String, String> param = new HashMap<String, String>();

        // C1 is read from configuration on each call rather than cached, so a changed
        // cfg_top_be_id shows up in the next event.
        param.put("C1", getProjectId());
        param.put("C2", event.getUserType());
        param.put("C3", event.getContentName());

        sendEvent(event.getEventName(), event.getTableName(), param);
    }

	public void sendEvent(CacheVideoEvent event) {
		if (event == null) {
			return;
		}

		Logger.d(TAG, "send cache video event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getErrorCodes());
		param.put("C4", event.getBitrate());
		param.put("C5", event.getMovieType());
        param.put("C6", event.getMovieName());
        param.put("C7", event.getId());

        sendEvent(event.getEventName(), event.getTableName(), param);
    }
	
	public void sendEvent(ShowHomeDelayEvent event) {
		if (event == null) {
			return;
		}

		Logger.d(TAG, "send show home delay event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getTime());

        sendEvent(event.getEventName(), event.getTableName(), param);
    }
	
	/**
	 * Unlike most overloads, C2 here is the error code rather than the user type, and the login
	 * delay goes last in C6.
	 */
	public void sendEvent(LoginStatisticsEvent event) {
		if (event == null) {
			return;
		}
		
		Logger.d(TAG, "send login in event." + "user type is : " + event.getTableName());
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getErrorCode());
		param.put("C3", event.getSource());
		param.put("C4", event.getMovieName());
		param.put("C5", event.getMovieType());
		param.put("C6", event.getLoginDelay());

		sendEvent(event.getEventName(), event.getTableName(), param);
	}
	
	/**
	 * Logout sends only two columns: the project number and the error codes.
	 */
	public void sendEvent(LogoutStatisticsEvent event) {
		if (event == null) {
			return;
		}
		Logger.d(TAG, "send login out event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getErrorCodes());

		sendEvent(event.getEventName(), event.getTableName(), param);
	}
	
	public void sendEvent(PackagePurchaseEvent event) {
		if (event == null) {
			return;
		}
		Logger.d(TAG,"send package purchase event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getSource());
		param.put("C4", event.getErrorCodes());
		param.put("C5", event.getMovieName());
		param.put("C6", event.getMovieType());
		param.put("C7", event.getPackageName());

		sendEvent(event.getEventName(), event.getTableName(), param);
	}
	
	/**
	 * C2 is the user type, C3 the error codes and C4 the package name.
	 */
	public void sendEvent(PackageUnsubscribeEvent event) {
		if (event == null) {
			return;
		}
		Logger.d(TAG,"send package subscribe event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());

		param.put("C2", event.getUserType());
		param.put("C3", event.getErrorCodes());
		param.put("C4", event.getPackageName());
		
		sendEvent(event.getEventName(), event.getTableName(), param);
	}


	
	/**
	 * Interface call events carry the interface name in C3 and its delay in C5.
	 */
	public void sendEvent(PlatformInterfaceCallEvent event) {
		if (event == null) {
			return;
		}
		Logger.d(TAG, "send interface call event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getInterName());
		param.put("C4", event.getErrorCodes());
		param.put("C5", event.getInterDelay());


		sendEvent(event.getEventName(), event.getTableName(), param);
	}
	
	public void sendEvent(SearchKeywordsEvent event) {
		if (event == null) {
			return;
		}
		
		Logger.d(TAG,"send search key word event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getSearchResults());
		param.put("C4", event.getKeywordSource());

		sendEvent(event.getEventName(), event.getTableName(), param);
	}
	
	public void sendEvent(SharesEvent event) {
		if (event == null) {
			return;
		}
		
		Logger.d(TAG, "send share event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getShareType());
		param.put("C4", event.getErrorCodes());
		param.put("C5", event.getMovieName());
        param.put("C6", event.getId());

        sendEvent(event.getEventName(), event.getTableName(), param);
    }
	
	public void sendEvent(TopicsDetailsEvent event) {
		if (event == null) {
			return;
		}

		Logger.d(TAG, "send topics detail event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getSource());
		param.put("C4", event.getTopicsName());
		sendEvent(event.getEventName(), event.getTableName(), param);
	}
	
	public void sendEvent(TVODEvent event) {
		if (event == null) {
			return;
		}
		
		Logger.d(TAG, "send TVOD event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getSource());
		param.put("C4", event.getErrorCodes());
		param.put("C5", event.getMovieName());
		sendEvent(event.getEventName(), event.getTableName(), param);
	}
	
	public void sendEvent(VideoDetailsEvent event) {
		if (event == null) {
			return;
		}
		Logger.d(TAG, "send video detail event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getSource());
		param.put("C4", event.getVideotype());
		param.put("C5", event.getContentName());
		sendEvent(event.getEventName(), event.getTableName(), param);
	}
	
	/**
	 * Sends eight columns: buffering duration in C4, then bitrate, movie type and movie name, with
	 * the father id in C8.
	 */
	public void sendEvent(VideoPlayBufferDelayEvent event) {
		if (event == null) {
			return;
		}
		Logger.d(TAG, "send video play buffer delay event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getSource());
		param.put("C4", event.getBufferingDuration());
		param.put("C5", event.getBitrate());
		param.put("C6", event.getMovieType());
        param.put("C7", event.getMovieName());
        param.put("C8", event.getFatherId());

		sendEvent(event.getEventName(), event.getTableName(), param);
		
	}
	
	/**
	 * The start message is logged before the null check, so it appears even when a null event is
	 * then ignored.
	 */
	public void sendEvent(VideoPlayTimeEvent event) {
		Logger.d(TAG, "content_play send event start.");
		if (event == null) {
			return;
		}
		Logger.d(TAG, "send video play time event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getSource());
		param.put("C4", event.getPlayTime());
		param.put("C5", event.getBitrate());
		param.put("C6", event.getMovieType());
        param.put("C7", event.getMovieName());
        param.put("C8", event.getId());
        sendEvent(event.getEventName(), event.getTableName(), param);

    }
	
	/**
	 * Live play puts the channel name in C6, where video play puts the movie type.
	 */
	public void sendEvent(LivePlayEvent event) {
		if (event == null) {
			return;
		}
		Logger.d(TAG, "send live play event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getSource());
		param.put("C4", event.getPlayTime());
		param.put("C5", event.getBitrate());
		param.put("C6", event.getChannelName());
		sendEvent(event.getEventName(), event.getTableName(), param);
	}
	
	public void sendEvent(LiveProgramEvent event) {
		if (event == null) {
			return;
		}
		Logger.d(TAG, "send live program event.");
		Map<String, String> param = new HashMap<String, String>();

		param.put("C1", getProjectId());
		param.put("C2", event.getUserType());
		param.put("C3", event.getChannelName());

		sendEvent(event.getEventName(), event.getTableName(), param);
	}

    public void sendEvent(FilterContentEvent event) {
        if (event == null) {
            return;
        }
        Logger.d(TAG, "send filter content event.");
        Map<String, String> param = new HashMap<String, String>();

        param.put("C1", getProjectId());
        param.put("C2", event.getUserType());
        param.put("C3", event.getFilterValues());
        param.put("C4", event.getMovieType());

        sendEvent(event.getEventName(), event.getTableName(), param);
    }

    public void sendEvent(DescriptionShowEvent event) {
        if (event == null) {
            return;
        }
        Logger.d(TAG, "send description show event.");
        Map<String, String> param = new HashMap<String, String>();

        param.put("C1", getProjectId());
        param.put("C2", event.getUserType());
        param.put("C3", event.getMovieType());

        param.put("C4", event.getMovieName());
        sendEvent(event.getEventName(), event.getTableName(), param);
    }

    /**
     * Common exit for every overload; eventId and event come from the event's name and table name.
     * When reporting is off, the event is dropped without a log. When reporting is on but
     * mStatLogic is null, a warning is logged instead.
     */
    private void sendEvent(String eventId, String event, Map<String, String> param) {
		if (eDateEnable) {
			if (mStatLogic == null) {
				Logger.w(TAG, "sendEvent, mStatLogic is null.");
				return;
			}
			mStatLogic.onEvent(eventId, event, param);
		}
	}
	
	/**
	 * Turns cfg_top_use_test_edata into true or false. Null, empty or 0 gives false and 1 gives
	 * true. Any other value, such as 2, also gives false.
	 */
	private boolean isReportTestEdata(){
	     String flag = null;
	     Logger.i(TAG, "isReportTestEdata in");
	     flag = (String) ConfigCenterWrapper.getInstance().get("cfg_top_use_test_edata");
	     Logger.i(TAG, "isReportTestEdata result = " + flag);
	     if (StringUtil.isEmpty(flag) || REPORT_PUBLISH_EDATA.equals(flag)) {
	            return false;
	        } else {
	            return REPORT_TEST_EDATA.equals(flag);
	        }
	}
	
	/**
	 * 获取项目编号
	 * 
	 * @return String
	 */
	private String getProjectId() {
		// The value is cast to String, so a configured value of any other type throws
		// ClassCastException here.
		return (String) ConfigCenterWrapper.getInstance().get("cfg_top_be_id");
	}
}
