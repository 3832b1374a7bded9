package com.elrotec.plugable.api.usermgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.ConfigConsumerBase;
import com.elrotec.plugable.api.mine.StdListener;
import com.elrotec.plugable.api.usermgr.listener.IModifyProfileListener;
import com.elrotec.plugable.api.videosdk.ServiceVideoSDKImpl;
import com.elrotec.plugable.api.videosdk.data.NamedParameter;
import com.elrotec.plugable.api.videosdk.request.usermgr.userprofile.ModifyProfileResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.videocloud.ability.util.CommonLibUtil;
import com.huawei.videocloud.framework.center.IConfigFetcher;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user manager plug-in service ("usermgr.IServiceUserMgr"): signs in at the sign-in server
 * (config cfg_epg_server_login_url) as a user or as a guest, keeps the login parameters and the
 * user's name and password (encrypted, as the app keeps its user data) for the next start, writes
 * the configuration that login answers into the config centre, and names ratings and languages
 * from the tables in it.
 */
public class ServiceUserMgrImpl extends ConfigConsumerBase implements IServiceUserMgr {
    private static final String TAG = "ServiceUserMgrImpl";

    private static final String PREFERENCES = "usermgr";
    private static final String KEY_USER = "user";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_PARAMETERS = "parameters";

    /** What login writes into the config centre: the session's and the server's configuration. */
    private static final String[] WRITABLE = {"cfg_j_session_id", "cfg_epg_http_url", "cfg_hvs_server_url",
        "cfg_top_user_id", "cfg_mobile_number", "cfg_top_currency_code", "cfg_top_currency_rate",
        "cfg_top_currency_code_text", "cfg_top_tvod_sub_mode", "cfg_top_passwd_login_enable",
        "cfg_top_language_range", "cfg_iso_639_1_code_table", "cfg_iso_639_3_code_table", "cfg_rating_system",
        "cfg_top_integral_info", "cfg_top_support_agreement", "cfg_agreement_url", "cfg_top_contact_Us",
        "cfg_top_you_may_like_switch", "cfg_top_block_wifi_access", "cfg_top_base_visit_times", "cfg_top_be_id",
        "cfg_top_edata_aceess_key", "cfg_mobile_web_base_url",
        "cfg_top_vod_share_text_map", "cfg_top_vod_tw_share_url", "cfg_top_serial_share_text_map",
        "cfg_top_serial_tw_share_url", "cfg_top_playlet_share_text_map", "cfg_top_playlet_tw_share_url",
        "cfg_top_support_ga", "cfg_top_ga_tracking_id", "cfg_top_facebook_aceess_key", "cfg_top_twitter_aceess_key",
        "cfg_top_twitter_aceess_secret", "cfg_top_gcm_project_id", "cfg_open_live_func_switch"};

    /**
     * The config items that hold the session, and the login parameters they come from; the
     * address first, as a new session id sends the other services to it.
     */
    private static final String[][] SESSION_CONFIG = {{"cfg_epg_http_url", "epg_url"},
        {"cfg_j_session_id", "j_session_id"}, {"cfg_top_user_id", "mobile_number"}, {"cfg_mobile_number", "mobile_number"}};

    private final ServiceVideoSDKImpl videoSdk;

    /** The answer of the sign-in server. */
    private static final class LoginReply {
        private String retcode;
        private List<NamedParameter> parameters;
        private List<NamedParameter> configs;
    }

    /** The answer of a password or profile change. */
    private static final class ChangeReply {
        private String retcode;
    }

    public ServiceUserMgrImpl(ServiceVideoSDKImpl videoSdk) {
        super(new String[] {"cfg_epg_server_login_url", "cfg_rating_system", "cfg_iso_639_1_code_table",
            "cfg_iso_639_3_code_table", "cfg_app_system_lang"}, WRITABLE);
        this.videoSdk = videoSdk;
    }

    /** The app's strings follow the language setting: the saved one from the start on. */
    @Override
    public void setConfigFetcher(IConfigFetcher configFetcher) {
        super.setConfigFetcher(configFetcher);
        onConfigChange("cfg_app_system_lang", getConfig("cfg_app_system_lang"));
    }

    /** A language picked becomes the app's at once; the screens show it as they are opened again. */
    @Override
    public void onConfigChange(String key, Object obj) {
        if ("cfg_app_system_lang".equals(key) && !StringUtil.isEmpty((String) obj)
                && !obj.equals(Locale.getDefault().getLanguage())) {
            Locale.setDefault(new Locale((String) obj));
            Resources resources = EnvironmentEx.getApplicationContext().getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(Locale.getDefault());
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Signs in; the listener gets the login parameters, or the sign-in server's error code (null
     * when no answer came). A user name of null signs in as a guest.
     */
    public void login(final String userName, final String password, final StdListener listener) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("userName", userName);
        body.put("password", password);
        videoSdk.post(getConfig("cfg_epg_server_login_url"), "Login", body, LoginReply.class,
                new ServiceVideoSDKImpl.Answer<LoginReply>() {
                    @Override
                    public void onAnswer(boolean ok, LoginReply reply) {
                        if (!ok || !"0".equals(reply.retcode)) {
                            Logger.w(TAG, "login refused: " + (reply == null ? null : reply.retcode));
                            listener.onFailure(reply == null ? null : reply.retcode, null);
                            return;
                        }
                        Map<String, String> parameters = toMap(reply.parameters);
                        for (String[] pair : SESSION_CONFIG) {
                            setConfig(pair[0], parameters.get(pair[1]));
                        }
                        for (NamedParameter config : reply.configs) {
                            setConfig(config.getKey(), config.getValue());
                        }
                        preferences().edit().putString(KEY_USER, userName)
                                .putString(KEY_PASSWORD, CommonLibUtil.encrypt(password))
                                .putString(KEY_PARAMETERS, new Gson().toJson(parameters)).apply();
                        listener.onSuccess(parameters);
                    }
                });
    }

    /** Signs in with the name and password of the last sign-in, or as a guest when there is none. */
    public void autoLogin(StdListener listener) {
        SharedPreferences preferences = preferences();
        login(preferences.getString(KEY_USER, null), CommonLibUtil.decrypt(preferences.getString(KEY_PASSWORD, null)),
                listener);
    }

    /** Whether a user (not a guest) is signed in. */
    public boolean isUserLogin() {
        return !StringUtil.isEmpty(preferences().getString(KEY_USER, null));
    }

    /** The login parameters of the last sign-in, empty when there was none. */
    public Map<String, String> getLoginParameters() {
        String json = preferences().getString(KEY_PARAMETERS, null);
        return json == null ? new HashMap<String, String>() : toMap(json);
    }

    /** Ends the user's session: the server is told, and the session, name and password are dropped. */
    public void logout(final StdListener listener) {
        videoSdk.post("Logout", Collections.emptyMap(), ChangeReply.class, new ServiceVideoSDKImpl.Answer<ChangeReply>() {
            @Override
            public void onAnswer(boolean ok, ChangeReply reply) {
                preferences().edit().clear().apply();
                setConfig("cfg_j_session_id", "");
                setConfig("cfg_top_user_id", "");
                setConfig("cfg_mobile_number", "");
                listener.onSuccess(Collections.<String, String>emptyMap());
            }
        });
    }

    /** Changes (or, with oldPassword null, sets) the user's password. */
    public void modifyPassword(String oldPassword, final String newPassword, final StdListener listener) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("oldPassword", oldPassword);
        body.put("newPassword", newPassword);
        videoSdk.post("ModifyPassword", body, ChangeReply.class, new ServiceVideoSDKImpl.Answer<ChangeReply>() {
            @Override
            public void onAnswer(boolean ok, ChangeReply reply) {
                if (ok && "0".equals(reply.retcode)) {
                    preferences().edit().putString(KEY_PASSWORD, CommonLibUtil.encrypt(newPassword)).apply();
                    listener.onSuccess(Collections.<String, String>emptyMap());
                } else {
                    listener.onFailure(reply == null ? null : reply.retcode, null);
                }
            }
        });
    }

    @Override
    public String getRatingName(int ratingId) {
        return lookUp("cfg_rating_system", String.valueOf(ratingId));
    }

    @Override
    public String getIsoCode1Name(String code) {
        return lookUp("cfg_iso_639_1_code_table", code);
    }

    @Override
    public String getIsoCode3Name(String code) {
        return lookUp("cfg_iso_639_3_code_table", code);
    }

    @Override
    public void modifyLanguage(String language, final IModifyProfileListener listener) {
        videoSdk.post("ModifyProfile", Collections.singletonMap("language", language), ModifyProfileResponse.class,
                new ServiceVideoSDKImpl.Answer<ModifyProfileResponse>() {
                    @Override
                    public void onAnswer(boolean ok, ModifyProfileResponse reply) {
                        if (ok) {
                            listener.modifyProfileSuccess();
                        } else {
                            listener.modifyProfileFailed(new ResultData(reply));
                        }
                    }
                });
    }

    private String lookUp(String table, String key) {
        Map<?, ?> names = configFetcher == null ? null : (Map<?, ?>) configFetcher.get(table, this);
        return names == null ? null : (String) names.get(key);
    }

    /** Writes a text item, or a map item given as a JSON object. */
    private void setConfig(String key, String value) {
        if (!configFetcher.set(key, value, this) && value != null && value.startsWith("{")) {
            configFetcher.set(key, toMap(value), this);
        }
    }

    private static SharedPreferences preferences() {
        return EnvironmentEx.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static Map<String, String> toMap(List<NamedParameter> parameters) {
        Map<String, String> map = new HashMap<>();
        for (NamedParameter parameter : parameters) {
            map.put(parameter.getKey(), parameter.getValue());
        }
        return map;
    }

    private static HashMap<String, String> toMap(String json) {
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() { }.getType());
    }
}
