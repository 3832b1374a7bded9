/*
 * Holds a single shared adapter around a ConfigCenter. setWrappedFetcher stores the center and
 * registers an inner IConfigConsumer; every later get and set goes to the center together with
 * that consumer. The consumer gives the center two fixed key lists, one for reading and one for
 * writing. It reacts to change notifications for three keys: it reinitialises Facebook sharing,
 * updates the StatManager user id, or points GlideUrlNoEpgImage at a new server URL. Typed helpers
 * built on get read the currency code, a localized currency label and the EPG URL, and return ""
 * instead of null.
 */
package com.huawei.videocloud.framework.temp;

import com.huawei.videocloud.framework.center.ConfigCenter;
import com.huawei.videocloud.framework.center.IConfigConsumer;
import com.huawei.videocloud.framework.center.IConfigFetcher;
import com.huawei.videocloud.framework.component.share.ShareManager;
import com.huawei.videocloud.framework.component.stat.StatManager;
import com.huawei.videocloud.framework.glidecache.GlideUrlNoEpgImage;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ConfigCenterWrapper {
	private static final String TAG = "ConfigCenterWrapper";

	/**
	 * Null until setWrappedFetcher runs. get checks for this; set does not.
	 */
	ConfigCenter fetcher;

	private ConfigCenterWrapper() {
	}

	/**
	 * Built eagerly during class initialization, so getInstance needs no locking and always
	 * returns this one object.
	 */
	private static final ConfigCenterWrapper INSTANCE = new ConfigCenterWrapper();

	/**
	 * The same consumer object is registered in setWrappedFetcher and passed with each get and set
	 * call to the center.
	 */
	IConfigConsumer consumer = new IConfigConsumer() {

		@Override
		public void setConfigFetcher(IConfigFetcher configFetcher) {
		}

		@Override
		public String[] registerReadableConfig() {
			return doRegisterReadableConfig();
		}

		@Override
		public String[] registerWritableConfig() {
			return doRegisterWritableConfig();
		}

		@Override
		public void onConfigChange(String key, Object obj) {
			Logger.d(TAG, "the change config is " + key + '.');
			if ("cfg_top_facebook_aceess_key".equals(key)) {
				ShareManager.getInstance().initShareFacebookLogic();
			} else if ("cfg_top_user_id".equals(key)) {
				StatManager.getInstance().setUid((String) obj);
			} else if ("cfg_hvs_server_url".equals(key)) {
				// set the url for glide.
				GlideUrlNoEpgImage.setEpgUrl((String) obj);
			}
		}
	};

	/**
	 * Builds a new array on each call. The readable and writable lists overlap but differ:
	 * cfg_AppKey and cfg_AppSecret appear only here, while the session, token and device keys
	 * appear only in the writable list.
	 */
	private String[] doRegisterReadableConfig() {
		String[] readableConfig = { "cfg_AppKey", "cfg_AppSecret", "cfg_eds_server_login_url", "cfg_top_contact_Us",
				"cfg_miniboss_url1", "cfg_miniboss_url2", "cfg_epg_server_login_url", "cfg_top_server_base_url",
				"cfg_mobile_web_base_url", "cfg_top_user_token", "cfg_epg_subnet_id", "cfg_app_system_lang",
				"cfg_use_https_switch", "cfg_top_user_id", "cfg_epg_live_category_root_id", "cfg_open_live_func_switch",
				"cfg_iso_639_3_code_table", "cfg_iso_639_1_code_table", "cfg_rating_system", "cfg_top_be_id",
				"cfg_top_currency_code", "cfg_top_currency_rate", "cfg_top_calling_code", "cfg_top_tvod_sub_mode",
				"cfg_top_svod_sub_mode", "cfg_top_object_category", "cfg_top_passwd_login_enable", "cfg_top_use_country_code",
				"cfg_top_use_new_authenticator", "cfg_top_vod_share_text_map", "cfg_top_vod_fb_share_url", "cfg_top_vod_tw_share_url",
				"cfg_top_live_share_text_map ", "cfg_top_live_fb_share_url", "cfg_top_live_tw_share_url", "cfg_top_playlet_share_text_map",
				"cfg_top_playlet_fb_share_url", "cfg_top_playlet_tw_share_url", "cfg_top_serial_share_text_map",
				"cfg_top_serial_fb_share_url", "cfg_top_serial_tw_share_url", "cfg_top_language_range", "cfg_top_sensitive_word_key",
				"cfg_top_verification_code_login_enable", "cfg_top_use_test_edata", "cfg_top_log_level", "cfg_top_hvs_area_id",
				"cfg_top_hvs_boss_id", "cfg_top_facebook_aceess_key", "cfg_top_edata_aceess_key", "cfg_top_twitter_aceess_key",
				"cfg_top_twitter_aceess_secret", "cfg_top_vod_lable", "cfg_top_live_lable", "cfg_top_ext_agreement_url",
				"cfg_agreement_url", "cfg_play_ready_server", "cfg_ssl_alerted", "top_cfg_landscope_poster",
				"top_cfg_support_download", "top_user_type", "show_contentview", "cfg_top_static_ad_key",
				"cfg_static_ad_available", "cfg_top_static_ad_show_id", "top_cfg_hard_decode_devices",
				"cfg_top_static_client_version", "cfg_top_gcm_project_id", "cfg_top_currency_code_text",
				"cfg_top_show_unsubscribe", "cfg_top_block_wifi_access", "cfg_top_sms_code_pattern", "cfg_top_auto_fill_sms_code",
				"cfg_top_sms_verify_code_key", "cfg_top_support_feedback", "cfg_top_support_agreement", "agreement_version",
				"cfg_top_base_visit_times", "cfg_top_support_facebookshare", "cfg_top_support_twittershare", "cfg_top_support_tstv",
				"cfg_top_support_faq", "cfg_top_playlet_auto_play", "cfg_top_support_catchup_tv", "cfg_top_playbill_days",
				"cfg_top_support_ga", "cfg_top_hot_vod_list", "cfg_top_publish_time", "cfg_top_recommend_top", "cfg_top_live_icon",
				"cfg_top_visit_times_weekly", "cfg_top_ga_tracking_id", "cfg_cdn_url", "cfg_top_guest_need_login",
				"cfg_hvs_server_url", "cfg_top_you_may_like_switch", "cfg_top_you_may_like_layout", "cfg_top_not_show_price",
				"cfg_mobile_Flow_Warn", "cfg_top_integral_info", "cfg_top_contact_Us", "cfg_top_hide_banner_name" };
		return readableConfig;
	}

	/**
	 * Keys such as cfg_top_session_id, cfg_authorization_token and cfg_device_id appear only in
	 * this list, not in the readable one.
	 */
	private String[] doRegisterWritableConfig() {
		String[] writableConfig = { "cfg_eds_server_login_url", "cfg_top_contact_Us", "cfg_miniboss_url1", "cfg_miniboss_url2",
				"cfg_epg_server_login_url", "cfg_mobile_Flow_Warn", "cfg_top_server_base_url", "cfg_mobile_web_base_url",
				"cfg_top_user_token", "cfg_epg_subnet_id", "cfg_app_system_lang", "cfg_use_https_switch", "cfg_top_user_id",
				"cfg_epg_live_category_root_id", "cfg_open_live_func_switch", "cfg_iso_639_3_code_table", "cfg_iso_639_1_code_table",
				"cfg_rating_system", "cfg_top_be_id", "cfg_top_currency_code", "cfg_top_currency_rate", "cfg_top_calling_code",
				"cfg_top_tvod_sub_mode", "cfg_top_svod_sub_mode", "cfg_top_object_category", "cfg_top_passwd_login_enable",
				"cfg_top_use_country_code", "cfg_top_facebook_aceess_key", "cfg_top_edata_aceess_key", "cfg_top_twitter_aceess_key",
				"cfg_top_twitter_aceess_secret", "cfg_top_use_new_authenticator", "cfg_top_vod_share_text_map", "cfg_top_vod_fb_share_url",
				"cfg_top_vod_tw_share_url", "cfg_top_live_share_text_map ", "cfg_top_live_fb_share_url", "cfg_top_live_tw_share_url",
				"cfg_top_playlet_share_text_map", "cfg_top_playlet_fb_share_url", "cfg_top_playlet_tw_share_url", "cfg_top_serial_share_text_map",
				"cfg_top_serial_fb_share_url", "cfg_top_serial_tw_share_url", "cfg_top_language_range", "cfg_top_sensitive_word_key",
				"cfg_top_verification_code_login_enable", "cfg_top_use_test_edata", "cfg_hvs_server_url", "cfg_hvs_https_server_url",
				"cfg_top_session_id", "cfg_j_session_id", "cfg_c_session_id", "cfg_authorization_token", "cfg_epg_http_url",
				"cfg_epg_https_url", "cfg_login_occasion", "cfg_time_zone", "cfg_device_id", "cfg_is_new_register",
				"cfg_user_group", "cfg_mobile_number", "cfg_play_ready_server", "cfg_ssl_alerted", "top_cfg_landscope_poster",
				"top_user_type", "show_contentview", "top_cfg_hard_decode_devices", "cfg_top_static_client_version",
				"cfg_top_gcm_project_id", "cfg_top_currency_code_text", "cfg_top_show_unsubscribe", "cfg_top_support_tstv",
				"cfg_top_playlet_auto_play", "cfg_top_support_catchup_tv", "cfg_top_playbill_days", "cfg_top_support_ga",
				"cfg_top_hot_vod_list", "cfg_top_publish_time", "cfg_top_recommend_top", "cfg_top_visit_times_weekly",
				"cfg_top_live_icon", "cfg_top_ga_tracking_id", "cfg_cdn_url", "cfg_top_guest_need_login",
				"cfg_top_you_may_like_switch", "cfg_top_not_show_price", "cfg_top_you_may_like_layout", "cfg_top_integral_info",
				"cfg_top_hide_banner_name" };
		return writableConfig;
	}

	public static ConfigCenterWrapper getInstance() {

		return INSTANCE;
	}

	/**
	 * Calling this again replaces the stored center and registers the consumer with the new one.
	 * Nothing here removes the registration with the previous center.
	 */
	public void setWrappedFetcher(ConfigCenter configCenter) {
		Logger.d(TAG, "setWrappedFetcher." + configCenter);
		fetcher = configCenter;
		fetcher.registerConsumer(consumer);
	}

	/**
	 * Returns null both when no center is set and when the center itself yields null, so callers
	 * cannot tell the two cases apart.
	 */
	public Object get(String strKey) {
		if (fetcher == null) {
			Logger.d(TAG, "fetcher is null, fetcher.get() return null!");
			return null;
		}
		return fetcher.get(strKey, consumer);
	}

	/**
	 * Unlike get, this has no null check, so setWrappedFetcher must already have run or a
	 * NullPointerException is thrown.
	 */
	public void set(String strKey, Object value) {
		fetcher.set(strKey, value, consumer);
	}

	/**
	 * Casts the stored value to String and turns null into "", so callers get an empty string
	 * rather than null.
	 */
	public String getCurrencyCode() {
		String str = (String) get("cfg_top_currency_code");
		if (str == null) {
			str = "";
		}
		return str;

	}

	/**
	 * Picks a display label in this order: the entry for the app language ("en" when the language
	 * is unset), the "en" entry, the first non-empty value in map iteration, and finally the plain
	 * code. Example: map {en:"", fr:"€"} with language "de" misses both "de" and "en", then the
	 * scan returns "€".
	 */
	public String getCurrencyCodeText() {
		Map currencyTextMap = (Map) get("cfg_top_currency_code_text");
		String strCurrencyCode = "";
		// When ArrayUtils.isEmpty reports the map as empty, the lookup chain is skipped and the
		// raw code from getCurrencyCode is used.
		if (ArrayUtils.isEmpty(currencyTextMap)) {

			Logger.d(TAG, "currencyCodeMap is empty.");
			strCurrencyCode = getCurrencyCode();
		} else {
			String currentLanguage = (String) get("cfg_app_system_lang");
			if (StringUtil.isEmpty(currentLanguage)) {
				currentLanguage = "en";
			}
			strCurrencyCode = (String) currencyTextMap.get(currentLanguage);
			if (StringUtil.isEmpty(strCurrencyCode)) {
				strCurrencyCode = (String) currencyTextMap.get("en");
			}

			if (StringUtil.isEmpty(strCurrencyCode)) {
				// The map is raw, so its entries are treated as String pairs unchecked. Iteration
				// order depends on the map implementation, so when several values are non-empty,
				// which one wins is not fixed by this code.
				Set<Entry<String, String>> set = currencyTextMap.entrySet();
				for (Entry<String, String> entry : set) {
					strCurrencyCode = entry.getValue();
					// use the first non-empty currency text found, even if its
					// language key does not match the current language
					if (!StringUtil.isEmpty(strCurrencyCode)) {
						Logger.d(TAG, "get getCurrencyCodeText : " + strCurrencyCode + ", language : " + entry.getKey());
						break;
					}
				}
			} else {
				Logger.d(TAG, "get getCurrencyCodeText success, currencyCode is : " + strCurrencyCode + '.');
			}
			// Reached with an empty value when every map value is empty: the loop ends holding the
			// last value it saw, and the raw currency code replaces it.
			if (StringUtil.isEmpty(strCurrencyCode)) {
				strCurrencyCode = getCurrencyCode();
			}
		}
		return strCurrencyCode;
	}

	/**
	 * get EPG url
	 */
	public String getCurrentEpgUrl() {
		// Reads the same key that the consumer forwards to GlideUrlNoEpgImage on change, and turns
		// null into "".
		String str = (String) get("cfg_hvs_server_url");
		if (str == null) {
			str = "";
		}
		return str;
	}
}
