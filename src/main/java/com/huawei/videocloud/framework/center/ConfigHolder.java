/*
 * Keeps a fixed registry of configuration keys, each bound to a handler that checks the value's
 * type and stores or reads it through storage methods inherited from ConfigBase. The constructor
 * fills configIndex once; getConfig and setConfig then find the handler by key and pass the key
 * back to it, so only registered keys can be read or written. String handlers accept only String
 * values, object handlers only the exact registered class, and the WithSP handlers route to the
 * WithSP variants of the storage calls.
 */
package com.huawei.videocloud.framework.center;

import com.huawei.videocloud.framework.pluginbase.config.ConfigBase;
import com.elrotec.framework.plugable.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private, like getConfig and setConfig, so only classes in
 * com.huawei.videocloud.framework.center can use it.
 */
class ConfigHolder extends ConfigBase {
    private static final String TAG = "ConfigHolder";

    /**
     * Maps each key to its handler; filled only from the constructor, and a second register call
     * with the same name would replace the earlier handler.
     */
    private Map<String, IConfigItem> configIndex = new HashMap<>();

    ConfigHolder(String name) {
        super(name);
        // Has to run in the constructor body: field initializers, including configIndex, run only
        // after super(name) returns, so the map does not exist any earlier.
        registerConfig();
    }

    /**
     * Returns null both for an unregistered key, logged here, and for a registered key whose
     * handler finds no value or one of the wrong class, so the result alone cannot tell these
     * cases apart.
     */
    Object getConfig(String key) {
        IConfigItem configItem = configIndex.get(key);
        if (configItem == null) {
            Logger.w(TAG, "Config not registered: " + key);
            return null;
        } else {
            return configItem.get(key);
        }
    }

    /**
     * Returns false for an unregistered key or a value the handler rejects; true means the handler
     * passed the value on to storage.
     */
    boolean setConfig(String key, Object value) {
        IConfigItem configItem = configIndex.get(key);
        if (configItem == null) {
            Logger.w(TAG, "Config not registered: " + key);
            return false;
        } else {
            return configItem.set(key, value);
        }
    }

    /**
     * Handler contract: getItemName gives the registry key, get returns the stored value or null,
     * and set returns whether the value was accepted and stored.
     */
    private interface IConfigItem {
        String getItemName();

        Object get(String key);

        boolean set(String key, Object value);
    }

    /**
     * Keys the handler by its own item name, which is why get and set later receive the same
     * string that found them.
     */
    private void register(IConfigItem configItem) {
        configIndex.put(configItem.getItemName(), configItem);
    }

    /**
     * The handler type chosen here fixes how each key is served: StringConfigItem through
     * getString and put, StringWithSPConfigItem through getStringWithSP and putWithSP,
     * ObjectConfigItem through getObj and put with an exact HashMap class check.
     */
    private void registerConfig() {
        register(new StringConfigItem("cfg_AppKey"));
        register(new StringConfigItem("cfg_AppSecret"));
        register(new StringConfigItem("cfg_eds_server_login_url"));
        register(new StringConfigItem("cfg_top_contact_Us"));
        register(new StringConfigItem("cfg_miniboss_url1"));
        register(new StringConfigItem("cfg_miniboss_url2"));
        register(new StringConfigItem("cfg_mobile_Flow_Warn"));
        register(new StringConfigItem("cfg_cdn_url"));
        register(new StringConfigItem("cfg_top_guest_need_login"));
        // Sits among plain string keys but uses the WithSP storage calls, while its neighbours use
        // getString and put.
        register(new StringWithSPConfigItem("cfg_app_system_lang"));
        register(new StringConfigItem("cfg_use_https_switch"));
        register(new StringConfigItem("cfg_epg_subnet_id"));
        register(new StringConfigItem("cfg_mobile_web_base_url"));

        // Moving a key to another handler type changes which ConfigBase storage calls serve it.
        register(new StringWithSPConfigItem("cfg_top_server_base_url"));
        register(new StringWithSPConfigItem("cfg_top_user_token"));
        register(new StringWithSPConfigItem("cfg_top_be_id"));
        register(new StringConfigItem("cfg_top_currency_rate"));
        register(new StringConfigItem("cfg_top_currency_code"));
        register(new StringConfigItem("cfg_top_calling_code"));
        register(new StringConfigItem("cfg_top_tvod_sub_mode"));
        register(new StringConfigItem("cfg_top_svod_sub_mode"));
        register(new StringConfigItem("cfg_top_object_category"));
        register(new StringConfigItem("cfg_top_passwd_login_enable"));
        register(new StringConfigItem("cfg_top_twitter_aceess_key"));
        register(new StringConfigItem("cfg_top_twitter_aceess_secret"));
        register(new StringConfigItem("cfg_top_use_country_code"));
        register(new StringConfigItem("cfg_top_facebook_aceess_key"));
        register(new StringConfigItem("cfg_top_edata_aceess_key"));
        register(new StringConfigItem("cfg_top_use_new_authenticator"));
        // Object entries accept only an instance whose class is exactly HashMap; a LinkedHashMap,
        // though a HashMap subclass, fails getClass().equals and is rejected.
        register(new ObjectConfigItem<>("cfg_top_vod_share_text_map", HashMap.class));
        register(new StringConfigItem("cfg_top_vod_tw_share_url"));
        register(new StringConfigItem("cfg_top_vod_fb_share_url"));
        register(new ObjectConfigItem<>("cfg_top_live_share_text_map ", HashMap.class));
        register(new StringConfigItem("cfg_top_live_fb_share_url"));
        register(new StringConfigItem("cfg_top_live_tw_share_url"));
        register(new ObjectConfigItem<>("cfg_top_serial_share_text_map", HashMap.class));
        register(new StringConfigItem("cfg_top_serial_fb_share_url"));
        register(new StringConfigItem("cfg_top_serial_tw_share_url"));
        register(new ObjectConfigItem<>("cfg_top_playlet_share_text_map", HashMap.class));
        register(new StringConfigItem("cfg_top_playlet_fb_share_url"));
        register(new StringConfigItem("cfg_top_playlet_tw_share_url"));
        register(new StringConfigItem("cfg_top_language_range"));
        register(new StringConfigItem("cfg_top_sensitive_word_key"));
        register(new StringConfigItem("cfg_top_verification_code_login_enable"));
        register(new StringConfigItem("cfg_top_use_test_edata"));
        register(new StringConfigItem("cfg_top_log_level"));
        register(new StringConfigItem("cfg_top_hvs_area_id"));
        register(new StringConfigItem("cfg_top_hvs_boss_id"));
        register(new StringConfigItem("cfg_top_vod_lable"));
        register(new StringConfigItem("cfg_top_live_lable"));
        register(new StringConfigItem("cfg_top_user_id"));

        register(new StringWithSPConfigItem("cfg_epg_server_login_url"));
        register(new StringWithSPConfigItem("cfg_epg_live_category_root_id"));
        register(new StringConfigItem("cfg_open_live_func_switch"));
        register(new ObjectConfigItem<>("cfg_top_ext_agreement_url", HashMap.class));
        register(new ObjectConfigItem<>("top_cfg_hard_decode_devices", HashMap.class));
        register(new StringConfigItem("top_cfg_special_password_character"));
        register(new StringConfigItem("top_cfg_estimate_password_strength"));
        register(new StringConfigItem("top_cfg_landscope_poster"));
        register(new StringConfigItem("top_cfg_support_download"));
        register(new ObjectConfigItem<>("cfg_iso_639_1_code_table", HashMap.class));
        register(new ObjectConfigItem<>("cfg_iso_639_3_code_table", HashMap.class));
        register(new ObjectConfigItem<>("cfg_rating_system", HashMap.class));
        // The only ObjectWithSPConfigItem: set stores any value without a class check, and get
        // passes HashMap.class on to getObjWithSP.
        register(new ObjectWithSPConfigItem<>("cfg_user_group", HashMap.class));
        register(new StringWithSPConfigItem("cfg_authorization_token"));
        register(new StringWithSPConfigItem("cfg_c_session_id"));
        register(new StringWithSPConfigItem("cfg_j_session_id"));
        register(new StringWithSPConfigItem("cfg_top_session_id"));
        register(new StringWithSPConfigItem("cfg_hvs_server_url"));
        register(new StringWithSPConfigItem("cfg_hvs_https_server_url"));
        register(new StringWithSPConfigItem("cfg_epg_http_url"));
        register(new StringWithSPConfigItem("cfg_epg_https_url"));
        register(new StringWithSPConfigItem("cfg_login_occasion"));
        register(new StringWithSPConfigItem("cfg_time_zone"));
        register(new StringWithSPConfigItem("cfg_device_id"));
        register(new StringWithSPConfigItem("cfg_is_new_register"));
        register(new StringWithSPConfigItem("cfg_mobile_number"));
        register(new StringWithSPConfigItem("cfg_agreement_url"));
        register(new StringWithSPConfigItem("cfg_ssl_alerted"));
        register(new StringWithSPConfigItem("cfg_play_ready_server"));
        register(new StringWithSPConfigItem("cfg_static_ad_available"));
        register(new StringConfigItem("top_user_type"));
        register(new StringConfigItem("show_contentview"));
        register(new StringWithSPConfigItem("cfg_top_static_ad_key"));
        register(new StringWithSPConfigItem("cfg_top_static_ad_show_time"));
        register(new StringConfigItem("cfg_top_static_ad_show_id"));
        register(new StringConfigItem("cfg_top_static_client_version"));
        register(new StringConfigItem("cfg_top_gcm_project_id"));
        register(new StringConfigItem("cfg_top_ad_root_url"));
        register(new StringConfigItem("cfg_app_unavailable"));
        register(new ObjectConfigItem<>("cfg_top_currency_code_text", HashMap.class));
        register(new StringConfigItem("cfg_top_show_unsubscribe"));

        register(new StringConfigItem("cfg_top_block_wifi_access"));

        register(new StringConfigItem("cfg_top_sms_code_pattern"));
        register(new StringConfigItem("cfg_top_auto_fill_sms_code"));
        register(new StringConfigItem("cfg_top_sms_verify_code_key"));
        register(new StringConfigItem("cfg_top_support_feedback"));
        register(new StringConfigItem("cfg_top_support_agreement"));
        register(new StringConfigItem("cfg_top_base_visit_times"));
        register(new StringConfigItem("cfg_top_support_facebookshare"));
        register(new StringConfigItem("cfg_top_support_twittershare"));
        register(new StringConfigItem("cfg_top_support_tstv"));
        register(new StringConfigItem("cfg_top_support_faq"));
        register(new StringConfigItem("cfg_top_support_ga"));
        register(new StringConfigItem("cfg_top_ga_tracking_id"));
        register(new StringConfigItem("cfg_top_playlet_auto_play"));
        register(new StringConfigItem("cfg_top_support_catchup_tv"));
        register(new StringConfigItem("cfg_top_playbill_days"));
        register(new StringConfigItem("cfg_top_publish_time"));
        register(new StringConfigItem("cfg_top_recommend_top"));
        register(new StringConfigItem("cfg_top_visit_times_weekly"));
        register(new StringConfigItem("cfg_top_hot_vod_list"));
        register(new StringConfigItem("cfg_top_live_icon"));
        register(new StringConfigItem("agreement_version"));
        register(new StringConfigItem("cfg_top_you_may_like_switch"));
        register(new StringConfigItem("cfg_top_you_may_like_layout"));
        register(new StringConfigItem("cfg_top_integral_info"));
        register(new StringConfigItem("cfg_top_not_show_price"));
        register(new StringConfigItem("cfg_top_hide_banner_name"));


    }

    /**
     * Static because it needs no outer instance; it only holds the name that register uses as the
     * map key.
     */
    private static abstract class ConfigItemBase implements IConfigItem {
        private String itemName;

        ConfigItemBase(String itemName) {
            this.itemName = itemName;
        }

        @Override
        public String getItemName() {
            return itemName;
        }
    }

    // common config
    private class StringConfigItem extends ConfigItemBase {
        /**
         * Non-static inner class, so get and set can call the holder's inherited getString and
         * put; the key serves as both the item name and the storage key.
         */
        StringConfigItem(String key) {
            super(key);
        }

        @Override
        public Object get(String key) {
            // A null from storage is logged and passed on as null.
            String value = getString(key);
            if (value == null) {
                Logger.w(TAG, "get config item failed, value is null, key :  " + key);
                return null;
            }
            return value;
        }

        @Override
        public boolean set(String key, Object obj) {
            // instanceof is false for null, so a null value is rejected and logged with class null
            // rather than stored.
            if (obj instanceof String) {
                put(key, obj);
                return true;
            }
            Logger.w(TAG, "set config item failed, not string: " + (obj == null ? null : obj.getClass()));
            return false;
        }
    }

    // common config to sp
    private class StringWithSPConfigItem extends ConfigItemBase {
        /**
         * Same contract as StringConfigItem, but reads through getStringWithSP and writes through
         * putWithSP.
         */
        StringWithSPConfigItem(String key) {
            super(key);
        }

        @Override
        public Object get(String key) {
            String value = getStringWithSP(key);
            if (value == null) {
                Logger.w(TAG, "get config item with sp failed, value is null, key :  " + key);
                return null;
            }
            return value;
        }

        @Override
        public boolean set(String key, Object obj) {
            if (obj instanceof String) {
                // The instanceof check above guarantees this cast succeeds.
                putWithSP(key, (String)obj);
                return true;
            }
            Logger.w(TAG, "set config item with sp failed, not string, key : " + key);
            return false;
        }
    }

    // generic
    private class ObjectConfigItem<T> extends ConfigItemBase {
        private Class<T> objClass;

        /**
         * objClass is the exact class a value must have; subclasses do not match.
         */
        ObjectConfigItem(String key, Class<T> objClass) {
            super(key);
            this.objClass = objClass;
        }

        @Override
        public Object get(String key) {
            Object obj = getObj(key);
            if (obj == null) {
                Logger.w(TAG, "get config item failed, obj is null, key :  " + key);
                return null;
            }

            // A stored value of another class is logged and hidden behind null rather than
            // returned.
            if (!obj.getClass().equals(objClass)) {
                Logger.w(TAG, "get config item failed, not [" + objClass + "]: " + obj.getClass() + ", key : "
                    + key);
                return null;
            }
            return obj;
        }

        @Override
        public boolean set(String key, Object obj) {
            // A null value is refused without a log line, unlike a value of the wrong class.
            if (obj == null) {
                return false;
            }
            if (obj.getClass().equals(objClass)) {
                put(key, obj);
                return true;
            }
            Logger.w(TAG, "set config item failed, not [" + objClass + "]: " + obj.getClass() + ", key : "
                + key);
            return false;
        }
    }

    // generic
    private class ObjectWithSPConfigItem<T> extends ConfigItemBase {
        private Class<T> objClass;

        /**
         * objClass is used only when reading; set ignores it.
         */
        ObjectWithSPConfigItem(String key, Class<T> objClass) {
            super(key);
            this.objClass = objClass;
        }

        @Override
        public Object get(String key) {
            // Unlike ObjectConfigItem, no class check happens here; objClass is only passed on to
            // getObjWithSP.
            return getObjWithSP(key, objClass);
        }

        @Override
        public boolean set(String key, Object obj) {
            // 这里不做类型判断
            putObjWithSP(key, obj);
            // Returns true once putObjWithSP returns, so setConfig reports success for this key
            // whatever value is passed, null included.
            return true;
        }

    }
}
