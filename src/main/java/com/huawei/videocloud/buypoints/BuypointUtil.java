/*
 * Derives labels for reporting purchase points. A Vod's type gives a content kind, a gateway
 * address gives an interface family, and the login and VIP state gives a user kind. getUserType
 * also stores its result in ConfigCenterWrapper under top_user_type. The context is held in static
 * state set through setContext.
 */
package com.huawei.videocloud.buypoints;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;

public class BuypointUtil {

	private static Context context;

	private static String vipExpireTime = null;

	private static boolean isVipUser = false;
	public static final String BUY_POINT_APP_KEY = "YOUR_BUY_POINT_APP_KEY";

	public static void setContext(Context context) {
		BuypointUtil.context = context;
	}
	
	/**
	 * As written, type 0 returns movie, types 1 and 2 return series, and every other value returns
	 * an empty string.
	 */
	public static String getVodType(Vod vod) {

		if (vod.getVodType() == 0) {
			return "movie";
		} else if (vod.getVodType() == 1 || vod.getVodType() == 2) {
			return "series";
		} else {
			if (vod.getVodType() == 0 && vod.isPlaylet()) {
				return "playlet";
			} else {
				return "";
			}
		}
	}
	
	/**
	 * Matches only the two spellings tested. /EPG/ or /epg/ gives hvs, /AEP/ or /aep/ gives top,
	 * and an EPG match wins if both appear. Null or empty input returns null; any other string
	 * returns an empty string.
	 */
	public static String getInterfaceCall(String epggw) {
		
		 if(TextUtils.isEmpty(epggw)) {
           
            return null;
        } else {
            
            if(epggw.contains("/EPG/") || epggw.contains("/epg/")) {
               
                return "hvs";
            } else if (epggw.contains("/AEP/") || epggw.contains("/aep/")) {
               
                return "top";
            } else {
            	
                return "";
            }
        }
	}
	

	public static String getUserType() {

		String userType = "";
	
		// The service is looked up by name on every call but is only queried when a user id is
		// present.
		IServiceSubscribe service = (IServiceSubscribe) Framework.getInstance()
				.findService("subscribe.IServiceSubscribe");

		// A non-empty user id decides between the two logged-in kinds; without one the result is
		// guest and the VIP check is skipped.
		if (!TextUtils.isEmpty(SessionService.getInstance().getUserIdValue())) {

			if(service.isVip()) {
				userType = "vip";
				ConfigCenterWrapper.getInstance().set(
			               "top_user_type", userType);
			} else {
				userType = "subscriber";
                ConfigCenterWrapper.getInstance().set( 
			                "top_user_type", userType);
			}
		} else {
			userType = "guest";
			ConfigCenterWrapper.getInstance().set(
		            "top_user_type", userType);
		}
		return userType;
	}
	
}
