/*
 * Stores what a login returns and turns the server's configuration into the lookups the UI needs:
 * tab ids, category layouts, request sizes, filters and sort orders. setLoginParameter is the
 * entry point. It merges the login parameters, copies session fields into SessionService, flattens
 * the extension entries of the "configurations" JSON into a key/value map, and then builds merged
 * layout and action arrays from that map. Most getters re-parse JSON array text from the map on
 * every call, trying a system-language key first, then "en", then a plain key. One shared instance
 * comes from getInstance, and neither map is cleared, so entries from earlier logins remain until
 * a later login overwrites them.
 */
package com.huawei.videocloud.logic.impl.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.DateCalendarUtils;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.sdk.mem.bean.Ca;
import com.huawei.videocloud.sdk.mem.bean.CustomConfig;
import com.huawei.videocloud.sdk.mem.bean.FilterParameter;
import com.huawei.videocloud.ui.content.bean.OrderInfo;
import com.huawei.videocloud.ui.content.bean.GenreInfo;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.data.Configuration;
import com.elrotec.plugable.api.videosdk.data.NamedParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Element;

public class LoginConfig {
    private static final String TAG = "LoginConfig";

    /**
     * Type codes accepted by getBrowseIdBytType. Each code selects one of the configured "all
     * movies", "all series" or "all playlet" catalog ids.
     */
    private static final int MOVIES_CATEGORY_ID = 1;
    private static final int SERIES_CATEGORY_ID = 2;
    private static final int PLAYLET_CATEGORY_ID = 3;

    /**
     * volatile is required by the double-checked locking in getInstance, so that other threads
     * never see a partly constructed object through this field.
     */
    private static volatile LoginConfig instance;

    /**
     * Raw login parameters keyed by ConfigKey names. putAll merges each login into this map, so a
     * key missing from a later login keeps its older value.
     */
    private Map<String, String> mLoginParameterMap;
    /**
     * Flattened server configuration. It holds the extension key/value pairs plus derived entries
     * such as all_category_layout and all_category_action, and its values are mostly JSON array
     * text that is parsed on demand.
     */
    private Map<String, String> mConfigurationMap;
    /**
     * 栏目对应的模板 <id,模板>
     */
    private Map<String, Integer> mColumnLayoutMap;
    /**
     * 是否可刷新 <id,1:可刷新,0:不可刷新>
     */
    private Map<String, Integer> mColumnRefreshMap;

    public LoginConfig() {
        mLoginParameterMap = new HashMap<>();
        mConfigurationMap = new HashMap<>();
        mColumnLayoutMap = new HashMap<>();
        mColumnRefreshMap = new HashMap<>();
    }

    /**
     * The unsynchronized first check keeps the common path lock-free. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static LoginConfig getInstance() {
        if (instance == null) {
            synchronized (LoginConfig.class) {
                if (instance == null) {
                    instance = new LoginConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The order of these calls matters. saveSessionData reads the merged login map.
     * setConfigurations then fills mConfigurationMap from the "configurations" JSON.
     * getCustomConfig reads that map, so it has to run last. If setConfigurations returns early
     * after a layout or action parse error, the custom config is still built from whatever pairs
     * were already stored.
     */
    public void setLoginParameter(Map<String, String> loginParameterMap) {
        this.mLoginParameterMap.putAll(loginParameterMap);
        saveSessionData();
        setConfigurations();
        SessionService.getInstance().getSession().setCustomConfig(getCustomConfig());
    }

    /**
     * 平台的自定义配置：每个配置项按CustomConfig中同名的元素取值
     */
    private CustomConfig getCustomConfig() {
        // Every declared field that has a simple-xml @Element annotation whose name is a
        // configuration key receives that key's string value. Fields with no matching key keep
        // their defaults. Because field.set is given a String, a matching field has to be
        // String-typed.
        CustomConfig customConfig = new CustomConfig();
        for (Field field : CustomConfig.class.getDeclaredFields()) {
            Element element = field.getAnnotation(Element.class);
            if (element != null && mConfigurationMap.containsKey(element.name())) {
                // setAccessible lets reflection write private fields. Without it, set would throw
                // IllegalAccessException and the value would only be logged.
                field.setAccessible(true);
                try {
                    field.set(customConfig, mConfigurationMap.get(element.name()));
                } catch (IllegalAccessException e) {
                    Logger.e(TAG, e.toString());
                }
            }
        }
        return customConfig;
    }

    private void saveSessionData() {
        // Copies a fixed set of login keys into SessionService and calls commitSession once, after
        // all the setters. A missing key passes null. Gson returns null when asked to parse null
        // ca_info, and Boolean.valueOf gives true for is_new_register only when the text is
        // "true", ignoring case.
        Gson gson = new Gson();

        SessionService.getInstance().setLoginSuccess(true);
        SessionService.getInstance().setEpgUrl(mLoginParameterMap.get(ConfigKey.KEY_EPG_URL));
        SessionService.getInstance().setEpgHttpsUrl(mLoginParameterMap.get(ConfigKey.KEY_EPG_HTTPS_URL));
        SessionService.getInstance().setCsessionId(mLoginParameterMap.get(ConfigKey.KEY_C_SESSION_ID));
        SessionService.getInstance().setSessionId(mLoginParameterMap.get(ConfigKey.KEY_J_SESSION_ID));
        SessionService.getInstance().setTopSessionId(mLoginParameterMap.get(ConfigKey.KEY_TOP_SESSION_ID));
        SessionService.getInstance().setLoginOccasion(mLoginParameterMap.get(ConfigKey.KEY_LOGIN_OCCASION));
        SessionService.getInstance().setCa(gson.fromJson(mLoginParameterMap.get(ConfigKey.KEY_CAINFO), Ca.class));
        SessionService.getInstance().setTimezone(mLoginParameterMap.get(ConfigKey.KEY_TIME_ZONE));
        SessionService.getInstance().setDeviceId(mLoginParameterMap.get(ConfigKey.KEY_DEVICE_ID));
        SessionService.getInstance().setFirstLogin(Boolean.valueOf(mLoginParameterMap.get(ConfigKey.KEY_IS_NEW_REGISTER)));
        SessionService.getInstance().setUserToken(mLoginParameterMap.get(ConfigKey.KEY_USER_TOKEN));
        // The session's user id value is taken from the mobile_number key, not from user_id.
        SessionService.getInstance().setUserIdValue(mLoginParameterMap.get(ConfigKey.KEY_MOBILE_NUMBER));

        // The same timezone text also goes to DateCalendarUtils, which is a static setting used
        // outside the session object.
        DateCalendarUtils.setTimeZone(mLoginParameterMap.get(ConfigKey.KEY_TIME_ZONE));

        SessionService.getInstance().commitSession();
    }

    private void setConfigurations() {
        // Steps: parse the "configurations" JSON (empty text keeps an empty Configuration), copy
        // the extension pairs into mConfigurationMap, then pick the browse category list from
        // browse_category, falling back to the older Browse_Second_Category. The merged layout and
        // action arrays are then built and stored. A null from either builder returns before
        // setCommonConfig runs.
        String configurationsJson = mLoginParameterMap.get(ConfigKey.KEY_CONFIGURATIONS);
        Configuration configuration = new Configuration();
        if (!TextUtils.isEmpty(configurationsJson)) {
            Gson gson = new Gson();
            // Gson returns null for the literal text "null", which the null check below guards
            // against.
            configuration = gson.fromJson(configurationsJson, Configuration.class);
        }
        if (configuration != null) {
            List<NamedParameter> extensionInfo = configuration.getExtensionInfo();
            if (!ArrayUtils.isEmpty(extensionInfo)) {
                for (NamedParameter namedParameter : extensionInfo) {
                    // A later pair with the same key overwrites an earlier one. Keys from previous
                    // logins stay unless they are overwritten here.
                    mConfigurationMap.put(namedParameter.getKey(), namedParameter.getValue());
                }
            }

            // 处理全部分类布局
            String browseCategory = mConfigurationMap.get(ConfigKey.KEY_BROWSE_CATEGORY);
            if (TextUtils.isEmpty(browseCategory)) {
                browseCategory = mConfigurationMap.get(ConfigKey.KEY_OLD_BROWSE_SECOND_CATEGORY);
            }
            String allCategoryLayout = getCategoryLayout(browseCategory);
            // getCategoryLayout returns null only when the browse list or one of its entries fails
            // JSON parsing. An empty list still yields "[]", so that case continues.
            if (allCategoryLayout == null) {
                Logger.d(TAG, "setConfigurations: allCategoryLayout is empty return");
                return;
            }
            mConfigurationMap.put(ConfigKey.KEY_ALL_CATEGORY_LAYOUT, allCategoryLayout);
            // The merged layout text and both column maps are handed to ColumnHelpUtils.
            // getRequestSizeByID later reads mColumnLayoutMap and mColumnRefreshMap by category
            // id.
            ColumnHelpUtils.parseCategoryLayout(allCategoryLayout, mColumnLayoutMap, mColumnRefreshMap);

            // 处理全部分类行为
            String allCategoryAction = getCategoryAction(browseCategory);
            // Same rule as the layout check: null here means a JSON error in the browse list, and
            // then neither setCommonConfig nor later steps run.
            if (allCategoryAction == null) {
                Logger.d(TAG, "setConfigurations: allCategoryAction is empty return");
                return;
            }
            mConfigurationMap.put(ConfigKey.KEY_ALL_CATEGORY_ACTION, allCategoryAction);
        }

        // 设置公共配置项
        setCommonConfig();
    }

    /**
     * 获取<取值集合>的json字符串，根据一二级resdesign集合(key)，通过configuration(value)做拼接操作、不做排重处理
     */
    private String getCategoryLayout(String firstLevel) {
        // flag records whether anything has been written after the opening "[", so that
        // appendString knows whether to put a comma before the next piece.
        boolean flag = false;
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        if (!TextUtils.isEmpty(firstLevel)) {
            try {
                // firstLevel is a JSON array of objects. Each object's "layout" text, or its
                // "value" when layout is absent or empty, names another configuration key whose
                // value is itself a JSON array of layout entries. Example: [{"layout":"k1"}] with
                // k1 = [{"layout":"01","categoryid":"288"}] contributes
                // {"layout":"01","categoryid":"288"}.
                JSONArray firstLevelArray = new JSONArray(firstLevel);
                for (int i = 0; i < firstLevelArray.length(); i++) {
                    String value = null;
                    if (firstLevelArray.getJSONObject(i).has("layout")) {
                        value = firstLevelArray.getJSONObject(i).getString("layout");
                    }
                    if (TextUtils.isEmpty(value) && firstLevelArray.getJSONObject(i).has("value")) {
                        value = firstLevelArray.getJSONObject(i).getString("value");
                    }

                    // 拼接firstLevel的layout
                    String secondLevel = mConfigurationMap.get(value);
                    // A name that is not a configuration key gives null, and appendString skips it
                    // without changing the flag.
                    flag = appendString(sb, secondLevel, flag);
                }
            } catch (JSONException e) {
                // getJSONObject throws when an entry is not an object, so a single bad entry
                // discards the whole merged layout.
                Logger.e(TAG, e.toString());
                return null;
            }
        }

        // 拼接featured的layout
        String featuredSecondLevel = mConfigurationMap.get(ConfigKey.KEY_FEATURED_CATEGORY_LAYOUT);
        // Featured and discover layouts come after the browse entries. No duplicate check is made,
        // so an id present in several sources appears more than once in the result.
        if (appendString(sb, featuredSecondLevel, flag)) {
            flag = true;
        }
        // 拼接discover的layout
        String discoverSecondLevel = mConfigurationMap.get(ConfigKey.KEY_DISCOVER_CATEGORY_LAYOUT);
        if (appendString(sb, discoverSecondLevel, flag)) {
            flag = true;
        }
        // 拼接动态拼接的key为browse_category_layout开头的layout
        Iterator entries = mConfigurationMap.entrySet().iterator();
        // Every key that begins with browse_category_layout_ adds its array. HashMap iteration
        // order is unspecified, so these extension pieces arrive in no fixed order.
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (key.startsWith(ConfigKey.KEY_BROWSE_CATEGORY_LAYOUT_EXTEND)) {
                if (appendString(sb, value, flag)) {
                    flag = true;
                }
            }
        }

        // Worked example: the pieces "[{a}]" and "[{b},{c}]" give "[{a},{b},{c}]". With no usable
        // pieces the result is "[]".
        sb.append("]");
        return sb.toString();
    }

    /**
     * 获取<过滤管控>的json字符串，根据一二级action集合(key)，通过configuration(value)做拼接操作、不做排重处理
     */
    private String getCategoryAction(String firstLevel) {
        // Uses the same merging scheme as getCategoryLayout, applied to actions: the browse
        // entries' "action" keys, then category_action, then every browse_category_action_ key.
        // Entries without "action" are skipped; they do not fall back to "value".
        boolean flag;
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        flag = false;
        if (!TextUtils.isEmpty(firstLevel)) {
            try {
                JSONArray secondLevelArray = new JSONArray(firstLevel);
                for (int i = 0; i < secondLevelArray.length(); i++) {
                    if (secondLevelArray.getJSONObject(i).has("action")) {
                        String value = secondLevelArray.getJSONObject(i).getString("action");
                        // 拼接secondLevel的action
                        String actiong = mConfigurationMap.get(value);
                        // appendString returns true once anything has been appended, so flag only
                        // ever turns from false to true.
                        boolean resultFlag = appendString(sb, actiong, flag);
                        if (resultFlag) {
                            flag = true;
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, e.toString());
                return null;
            }
        }

        // 拼接category_action
        String featuredLevel = mConfigurationMap.get(ConfigKey.KEY_CATEGORY_ACTION);
        if (appendString(sb, featuredLevel, flag)) {
            flag = true;
        }

        // 拼接动态拼接的key为browse_category_action开头的action
        Iterator entries = mConfigurationMap.entrySet().iterator();
        // Extension action arrays are appended in HashMap order, which is unspecified, and
        // duplicates are kept.
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (key.startsWith(ConfigKey.KEY_BROWSE_CATEGORY_ACTION_EXTEND)) {
                if (appendString(sb, value, flag)) {
                    flag = true;
                }
            }
        }

        sb.append("]");
        return sb.toString();
    }

    /**
     * Drops the first and last character of secondLevel, which should be JSON array text, and
     * appends the inner part, with a comma first when flag is already true. Text of length 2 or
     * less, such as "[]", adds nothing. The new flag is returned because assigning the parameter
     * does not change the caller's variable.
     */
    private boolean appendString(StringBuilder sb, String secondLevel, boolean flag) {
        if (!TextUtils.isEmpty(secondLevel) && secondLevel.length() > 2) {
            if (flag) {
                sb.append(",");
            }
            sb.append(secondLevel.substring(1, secondLevel.length() - 1));
            flag = true;
        }
        return flag;
    }


    /**
     * 获取登陆场景
     *
     * @return String
     */
    public String getLoginOccasion() {
        // Returns an empty string instead of null so callers can use the result without a null
        // check.
        String loginOccasion = mLoginParameterMap.get(ConfigKey.KEY_LOGIN_OCCASION);
        return loginOccasion == null ? "" : loginOccasion;
    }

    /**
     * 首页分类信息 [{"tab":"首页","categoryid":"373","categoryname":"首页"},
     */
    public String getFirstCategory() {
        // Lookup order is tab_category_ plus the system language (the prefix already ends in "_",
        // giving for example "tab_category_ar"), then tab_category_en, then First_Category. An
        // empty value falls through to the next step, and the method never returns null.
        String systemLang = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

        // 先取多语言Key: tab_category_ar
        String value = mConfigurationMap.get(ConfigKey.KEY_TAB_CATEGORY_MULTI_LANGUAGE + systemLang);
        // 取英文
        if (TextUtils.isEmpty(value)) {
            value = mConfigurationMap.get(ConfigKey.KEY_TAB_CATEGORY_MULTI_LANGUAGE + "en");
        }

        // 最后再取全局
        if (TextUtils.isEmpty(value)) {
            value = mConfigurationMap.get(ConfigKey.KEY_FIRST_CATEGORY);
        }

        return value == null ? "" : value;
    }

    /**
     * These five wrappers each look up a built-in tab label such as "Featured" or "HomeMix"
     * through getCategoryId and return "" when the label is not configured.
     */
    public String getFeaturedId() {
        return getCategoryId(ConfigKey.KEY_FEATURED_NAME);
    }

    public String getBrowseId() {
        return getCategoryId(ConfigKey.KEY_BROWSE_NAME);
    }


    public String getHomeId() {
        return getCategoryId(ConfigKey.KEY_HOME_NAME);
    }

    public String getLiveId() {
        return getCategoryId(ConfigKey.KEY_LIVE_NAME);
    }

    public String getDiscoverId() {
        return getCategoryId(ConfigKey.KEY_DISCOVER_NAME);
    }

    private String getCategoryId(String categoryName) {
        // Scans the home tab list for the first object whose "tab" (or "categoryname" when tab is
        // absent or empty) equals categoryName, and returns its "categoryid". Non-object entries
        // are skipped. No match, or bad JSON, gives "".
        String firstCategory = getFirstCategory();
        String categoryId = "";
        try {
            if (!TextUtils.isEmpty(firstCategory)) {
                JSONArray jsonArray = new JSONArray(firstCategory);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object obj = jsonArray.get(i);
                    if (obj instanceof JSONObject) {
                        JSONObject object = (JSONObject) obj;
                        String category = "";
                        if (object.has("tab")) {
                            category = object.optString("tab");
                        }
                        if (TextUtils.isEmpty(category)) {
                            category = object.optString("categoryname");
                        }
                        if (category.equals(categoryName)) {
                            categoryId = object.optString("categoryid");
                            break;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            Logger.e(TAG, e.toString());
        }
        return categoryId;
    }


    public List<String> getFirstCategorys(){
        // Returns the tab labels in array order, taking "tab" or falling back to "categoryname".
        // An empty label is still added. A missing configuration gives an empty list, but bad JSON
        // gives null.
        List<String> datas = new ArrayList<String>();
        String firstCategory = getFirstCategory();
        try {
            if(!TextUtils.isEmpty(firstCategory)){
                JSONArray jsonArray = new JSONArray(firstCategory);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries are cast to JSONObject, so this array must hold only objects.
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    String pageName = "";
                    if (object.has("tab")) {
                        pageName = object.optString("tab");
                    }
                    if(TextUtils.isEmpty(pageName)){
                        pageName = object.optString("categoryname");
                    }
                    datas.add(pageName);
                }
                Logger.i(TAG, "getFirstCategory--datas--after:" + datas);
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return datas;
    }


    /**
     * 首页推荐信息<br/>
     * [{"categoryid":"81","categoryname":"Smart Series","type":0,"genre":1}, {"categoryname":"Horror
     * Category","bannerid":"2","type":0,"genre":1}, {"categoryname":"Kid's collection 2",
     * "categoryid":"287","type":0,"genre":0}, {"categoryname":"Test Category11",
     * "categoryid":"341","type":1,"genre":0}]
     */
    public boolean isBanner(String categoryId) {
        // Only header entries that have both "categoryid" and "bannerid" count, and the argument
        // is compared with "bannerid", not with "categoryid". Example: with
        // {"categoryid":"81","bannerid":"2"}, isBanner("2") is true and isBanner("81") is false. A
        // JSON error leaves the result false.
        String header = getCategoryHeader();
        boolean isBanner = false;
        try {
            if (!TextUtils.isEmpty(header)) {
                JSONArray jsonArray = new JSONArray(header);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object.has("categoryid") && object.has("bannerid")) {
                        String bannerId = object.optString("bannerid");
                        if (categoryId.equals(bannerId)) {
                            isBanner = true;
                            break;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return isBanner;
    }

    /**
     * 根据类型筛选普通影视的分类子id
     */
    public String getBrowseIdBytType(int type) {
        // Type 1, 2 and 3 map to the all-movies, all-series and all-playlet catalog ids. Any other
        // type, or an unconfigured id, yields "".
        String browseId = "";
        switch (type) {
            case MOVIES_CATEGORY_ID:
                browseId = getAllMoviesCategoryId();
                break;
            case SERIES_CATEGORY_ID:
                browseId = getAllSeriesCategoryId();
                break;
            case PLAYLET_CATEGORY_ID:
                browseId = getAllPlayletCategoryId();
                break;
            default:
                break;
        }
        return browseId;
    }

    /**
     * [{"layout":"01","categoryid":"288"},
     * ,{"layout":"16","categoryid":"340"},{"layout":"01","categoryid":"341"},{"layout":"01","categoryid":"81"},
     */
    public String getAllCategoryLayout() {
        // Stored by setConfigurations. Returns "" before any login or when the layout build
        // stopped on a JSON error.
        String allCategoryLayout = mConfigurationMap.get(ConfigKey.KEY_ALL_CATEGORY_LAYOUT);
        return allCategoryLayout == null ? "" : allCategoryLayout;
    }

    /**
     * [{"action":"0","categoryid":"288"},{"action":"0","categoryid":"289"}]
     */
    private String getAllCategoryAction() {
        // Read by the order, filter, visibility and scope lookups below. It is empty when the
        // action build did not finish.
        String allCategoryAction = mConfigurationMap.get(ConfigKey.KEY_ALL_CATEGORY_ACTION);
        return allCategoryAction == null ? "" : allCategoryAction;
    }

    /**
     * 首页推荐信息<br>
     * [{"categoryid":"81","categoryname":"Smart Series","type":0,"genre":1}, <br>
     * {"categoryname":"Horror Category","bannerid":"2","type":0,"genre":1}, <br>
     * {"categoryname":"Kid's collection 2","categoryid":"287","type":0,"genre":0}, <br>
     * {"categoryname":"Test Category11","categoryid":"341","type":1,"genre":0}]
     */
    public boolean hasGenre(String categoryId) {
        // Matches header entries on "bannerid" as isBanner does, and additionally requires a
        // "genre" field. genre 1 returns true and genre 0 returns false at once. Any other number
        // keeps scanning, so a later matching entry can still decide. The default is false.
        String header = getCategoryHeader();
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(header)) {
                JSONArray jsonArray = new JSONArray(header);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object.has("categoryid") && object.has("bannerid") && object.has("genre")) {
                        String Id = object.optString("bannerid");
                        if (categoryId.equals(Id)) {
                            int isgenre = object.optInt("genre");
                            // optInt yields 0 when "genre" is not numeric, so such an entry counts
                            // as an explicit false.
                            if (isgenre == 1) {
                                result = true;
                                break;
                            } else if (isgenre == 0) {
                                result = false;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 根据排序值typeValue，获取对应的name。
     */
    private String getOrderNameByID(String typeValue) {
        // Reverse lookup in the vod_order list: the first entry whose "value" text equals
        // typeValue supplies its "name". An entry that matches but has no name lets the scan
        // continue. Errors are logged and the name found so far, usually "", is returned.
        String orderString = getVodOrder();
        String orderName = "";
        if (TextUtils.isEmpty(orderString)) {
            return orderName;
        }
        try {
            JSONArray jsonArray = new JSONArray(orderString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                if (object.has("value")) {
                    String map = object.optString("value");
                    if (typeValue.equals(map)) {
                        if (object.has("name")) {
                            orderName = object.optString("name");
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "parse vod_order error.", e);
        } catch (Exception e) {
            Logger.e(TAG, "parse order to int value error.",e);
        }
        return orderName;
    }

    /**
     * 内容数量和模板有关
     */
    public int getRequestSizeByID(String id) {
        // Decision order: an empty id gives 20, a banner (matched by bannerid) gives 12, a refresh
        // flag of 1 gives 20, and otherwise the layout code picks the size. Unknown or missing
        // layouts give 20. Example: a column with layout 9 and no refresh flag requests 9 items,
        // and layout 8 requests 0.
        if(TextUtils.isEmpty(id)){
            Logger.d(TAG, "input categoryId is empty, return 20.");
            return 20;
        }

        /**banner加载十二条*/
        boolean isBanner = getInstance().isBanner(id);
        if(isBanner){
            Logger.d(TAG, "this is banner, return 12. id :" + id);
            return 12;
        }

        int contentNumber = 20;

        // The column maps are filled only during setConfigurations, so before a successful login
        // every non-banner id falls through to 20.
        Integer refresh = mColumnRefreshMap.get(id);
        if(refresh != null && 1 == refresh){
            contentNumber = 20;
            Logger.d(TAG, "this column has refresh, return 20. id :" + id);
            return contentNumber;
        }
        /**
         * [{"layout":"01","categoryid":"288"},
         * ,{"layout":"16","categoryid":"340"},{"layout":"01","categoryid":"341"},{"layout":"01","categoryid":"81"},]
         */
        Integer layout = mColumnLayoutMap.get(id);
        if (layout == null) {
            Logger.d(TAG, "this column has no type, return 20. id :" + id);
            return contentNumber;
        } else {
            switch (layout) {
                case Template.TEMPLATE_FIRST:
                    contentNumber = 6;
                    break;
                case Template.TEMPLATE_SECOND:
                    contentNumber = 3;
                    break;
                case Template.TEMPLATE_THIRD:
                    contentNumber = 3;
                    break;
                case Template.TEMPLATE_FOURTH:
                    contentNumber = 6;
                    break;
                case Template.TEMPLATE_FIFTH:
                    contentNumber = 4;
                    break;
                case Template.TEMPLATE_SIXTH:
                    contentNumber = 6;
                    break;
                case Template.TEMPLATE_SEVENTH:
                    contentNumber = 5;
                    break;
                case Template.TEMPLATE_EIGHTH:
                    contentNumber = 0;
                    break;
                case Template.TEMPLATE_NINTH:
                    contentNumber = 9;
                    break;
                case Template.TEMPLATE_TENTH:
                    contentNumber = 4;
                    break;
                default:
                    contentNumber = 20;
                    break;
            }
            Logger.d(TAG, "this column need content size :" + contentNumber + ", id :" + id);
            return contentNumber;
        }
    }

    /**
     * 根据二级分类ID，获取对应的OrderInfo。
     */
    public OrderInfo getOrderInfoByID(String id) {
        // Defaults are name "" and value 3. They are returned when the category has no "order"
        // action or vod_order is empty.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setName("");
        orderInfo.setValue(3);  // value，默认为3
        String orderActiong = getOrderByIDInCategoryAction(id);
        if (TextUtils.isEmpty(orderActiong)) {
            return orderInfo;
        }

        //orderActiong是数字，无需按照name匹配
        if(VodUtil.isInteger(orderActiong)){
            // A numeric order becomes the sort value only when it lies in 0..5, and its display
            // name is then looked up in vod_order. Example: order "2" gives value 2 plus the name
            // of the entry whose value is "2". An out-of-range number such as "7" falls through to
            // name matching below.
            Integer sortOrder = VodUtil.stringToInt(orderActiong);
            //同时需要为0-5的有效值
            if(sortOrder >= 0 && sortOrder <= 5){
                orderInfo.setValue(sortOrder);
                orderInfo.setName(getOrderNameByID(String.valueOf(sortOrder)));
                return orderInfo;
            }
        }

        // Otherwise the order text is treated as a display name, and the first vod_order entry
        // with that name and a value supplies the value. No match leaves the defaults.
        String orderString = getVodOrder();
        if (TextUtils.isEmpty(orderString)) {
            return orderInfo;
        }
        try {
            JSONArray jsonArray = new JSONArray(orderString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                if (object.has("name")) {
                    String orderName = object.optString("name");
                    if (orderActiong.equals(orderName)) {
                        if (object.has("value")) {
                            orderInfo.setValue(object.optInt("value"));
                            orderInfo.setName(orderActiong);
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "parse vod_order error.", e);
            // Callers can therefore get the defaults, a match, or null when vod_order is not valid
            // JSON.
            return null;
        }
        return orderInfo;
    }

    /**
     * 获取服务器配置的所有排序方式。
     */
    public List<OrderInfo> getAllOrderInfo() {
        // Only entries that have both "name" and "value" are added, in configuration order. A
        // missing configuration gives an empty list, and bad JSON gives null.
        List<OrderInfo> orderInfos = new ArrayList<>();
        String orderString = getVodOrder();
        if (TextUtils.isEmpty(orderString)) {
            return orderInfos;
        }
        try {
            JSONArray jsonArray = new JSONArray(orderString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                if (object.has("name")) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setName(object.optString("name"));
                    if (object.has("value")) {
                        orderInfo.setValue(object.optInt("value"));
                        orderInfos.add(orderInfo);
                    }
                }
            }
        } catch (JSONException e) {
            orderInfos = null;
            Logger.e(TAG, "parse vod_order error.", e);
        }
        return orderInfos;
    }

    private String getOrderByIDInCategoryAction(String id) {
        // Finds the first merged action entry for this category id that has an "order" field.
        // Entries for the same id without that field are passed over. Returns "" when there is
        // none or the JSON is bad.
        String categoryAction = getAllCategoryAction();
        String orderAction = "";
        if (TextUtils.isEmpty(categoryAction)) {
            return orderAction;
        }
        try {
            JSONArray jsonArray = new JSONArray(categoryAction);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);

                if (object.has("categoryid")) {
                    String Id = object.optString("categoryid");
                    if (id.equals(Id)) {
                        if (object.has("order")) {
                            orderAction = object.optString("order");
                            break;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            Logger.e(TAG, "parse category_action error.", e);
        }
        return orderAction;
    }

    /**
     * 根据typeId转换为value。
     */
    private String getGenreValueFromId(String typeId) {
        // Maps a genre display name to its "value" in the genre filter list, so typeId is compared
        // with "name", not with "value". Empty input or an unknown name gives "".
        String typeValue = "";
        if (TextUtils.isEmpty(typeId)) {
            return typeValue;
        }

        List<GenreInfo> genreInfos = getOriginGenreInfos();
        if (genreInfos == null) {
            return typeValue;
        }
        for (GenreInfo genreInfo : genreInfos) {
            if (typeId.equals(genreInfo.name)) {
                typeValue = genreInfo.value;
                break;
            }
        }
        return typeValue;
    }

    public List<FilterParameter> getCategoryActionById(String id) {
        // Builds filter parameters from the "filter" of the first action entry with this id. The
        // loop stops at that entry even when it has no filter. Parameters are added in the order
        // Genre, Producezone, Language, Publishdate, each only when its field is present. A JSON
        // error returns null.
        List<FilterParameter> filterParameters = new ArrayList<>();
        String categoryAction = getAllCategoryAction();
        try {
            if (!TextUtils.isEmpty(categoryAction)) {
                JSONArray jsonArray = new JSONArray(categoryAction);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object.has("categoryid")) {
                        String Id = object.optString("categoryid");
                        if (id.equals(Id)) {
                            if (object.has("filter")) {
                                // optString turns a nested object into its JSON text, so the
                                // filter may be a nested object or a string that holds JSON; both
                                // are parsed here.
                                JSONObject object1 = new JSONObject(object.optString("filter"));
                                if (object1.has("genre")) {
                                    String typeId = object1.getString("genre");
                                    String typeValue = getGenreValueFromId(typeId);
                                    // When the genre text is not a known display name, it is sent
                                    // unchanged. Example: "Action" maps to "action" if configured,
                                    // while "xyz" stays "xyz".
                                    typeValue = TextUtils.isEmpty(typeValue) ? typeId : typeValue;
                                    // 如果value为空就放入typeId
                                    filterParameters.add(new FilterParameter("Genre", typeValue));
                                }
                                if (object1.has("area")) {
                                    filterParameters.add(new FilterParameter("Producezone", object1.getString("area")));
                                }
                                if (object1.has("language")) {
                                    filterParameters.add(new FilterParameter("Language", object1.getString("language")));
                                }
                                if (object1.has("year")) {
                                    filterParameters.add(new FilterParameter("Publishdate", object1.getString("year")));
                                }
                            }
                            // The break sits outside the filter check, so a later entry with the
                            // same id is never consulted.
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }

        /**
         * 以下代码为打印
         */
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < filterParameters.size(); i++) {
            String str1 = filterParameters.get(i).toString() + "-->\n";
            buffer.append(str1);
        }
        Logger.d(TAG, "filterParameters:" + buffer.toString());
        return filterParameters;
    }

    /**
     * [{"value":"0","categoryid":"288"},{"value":"0","categoryid":"289"}]
     */
    public Boolean showCategory(String categoryId) {
        // True when any merged action entry carries this category id, whatever its other fields
        // are. Bad JSON gives false.
        Boolean flag = false;
        String categoryAction = getAllCategoryAction();
        try {
            if (!TextUtils.isEmpty(categoryAction)) {
                JSONArray jsonArray = new JSONArray(categoryAction);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object.has("categoryid")) {
                        String Id = object.optString("categoryid");
                        if (categoryId.equals(Id)) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return false;
        }
        return flag;
    }

    /**
     * [{"scope":"movie","categoryid":"289"}] movie series micro
     */
    public String getScopeById(String categoryId) {
        // Reads "scope" from the first action entry for this id that has one. Entries with the id
        // but no scope are skipped. Bad JSON returns "".
        String scope = "";
        String categoryAction = getAllCategoryAction();
        try {
            if (!TextUtils.isEmpty(categoryAction)) {
                JSONArray jsonArray = new JSONArray(categoryAction);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object.has("categoryid")) {
                        String Id = object.optString("categoryid");
                        if (categoryId.equals(Id)) {
                            if (object.has("scope")) {
                                scope = object.optString("scope");
                                break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return "";
        }

        // The words movie, series and micro are replaced by the matching catalog id. Any other
        // scope text is returned unchanged, and no scope gives "".
        if ("movie".equals(scope)) {
            scope = getAllMoviesCategoryId();
        } else if ("series".equals(scope)) {
            scope = getAllSeriesCategoryId();
        } else if ("micro".equals(scope)) {
            scope = getAllPlayletCategoryId();
        }

        return scope;
    }

    /**
     * 首页推荐信息<br/>
     * [{"categoryid":"81","categoryname":"Smart Series","type":0,"genre":1}, {"categoryname":"Horror
     * Category","bannerid":"2","type":0,"genre":1}, {"categoryname":"Kid's collection 2",
     * "categoryid":"287","type":0,"genre":0}, {"categoryname":"Test Category11",
     * "categoryid":"341","type":1,"genre":0}]
     */
    public String getCategoryHeader() {
        // Reads only the plain category_header key, with no language fallback, and returns "" when
        // it is absent.
        String categoryHeader = mConfigurationMap.get(ConfigKey.KEY_CATEGORY_HEADER);
        return categoryHeader == null ? "" : categoryHeader;
    }

    /**
     * [{"value":"action","name":"Action"},{"value":"adventure",
     * "name":"Adventure"},{"value":"ancient0",
     * "name":"Ancient"},{"value":"cartoon","name":"Animation"
     * },{"value":"comedy","name":"Comedy"},{"value":"crime","name":"Crime"}, {"value":"drama",
     * "name":"Drama"},{"value":"family","name":"Family"},{"value":"horror", "name":"Horror"},{
     * "value":"romance","name":"Romance"},{"value":"war","name":"War"}]
     */
    private List<GenreInfo> getOriginGenreInfos() {
        // Uses the fallback vod_filter_genre_<lang>, then vod_filter_genre_en, then
        // vod_filter_genre. An empty result returns an empty list, and bad JSON returns null.
        List<GenreInfo> genreInfos = new ArrayList<>();

        String genreFilter = null;
        String systemLang = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

        // 先取多语言Key: vod_filter_genre_ar
        genreFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_GENRE + "_" + systemLang);

        // 再取英文
        if (TextUtils.isEmpty(genreFilter)) {
            genreFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_GENRE + "_" + "en");
        }

        // 最后再取全局
        if (TextUtils.isEmpty(genreFilter)) {
            genreFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_GENRE);
        }

        if (TextUtils.isEmpty(genreFilter)) {
            return genreInfos;
        }

        try {
            JSONArray jsonArray = new JSONArray(genreFilter);
            for (int i = 0; i < jsonArray.length(); i++) {
                GenreInfo genreInfo = new GenreInfo();
                JSONObject object = (JSONObject) jsonArray.get(i);
                if (object.has("name")) {
                    genreInfo.name = object.optString("name");
                }
                if (object.has("value")) {
                    genreInfo.value = object.optString("value");
                }
                // Every array item becomes a GenreInfo, even one without name or value, whose
                // missing fields stay at their defaults.
                genreInfos.add(genreInfo);
            }
        } catch (JSONException e) {
            genreInfos = null;
            Logger.e(TAG, "getAllGenreInfos failed. " + e.getMessage());
        }

        return genreInfos;
    }

    public List<GenreInfo> getAllGenreInfos(Context context) {
        // Puts a localized "all" entry first, with name and value both set to the same resource
        // string, but only when the server list is non-empty. A null or empty server list gives an
        // empty result.
        List<GenreInfo> genreInfos = new ArrayList<>();

        GenreInfo genreAll = new GenreInfo();
        genreAll.name = context.getResources().getString(R.string.m_browse_all);
        genreAll.value = context.getResources().getString(R.string.m_browse_all);

        List<GenreInfo> originGenreInfos = getOriginGenreInfos();
        if (null != originGenreInfos) {

            // Both size checks are true in the same case, so the "all" entry and the server genres
            // are added together or not at all.
            if (originGenreInfos.size() != 0) {
                genreInfos.add(0, genreAll);
            }

            if (originGenreInfos.size() > 0) {
                genreInfos.addAll(originGenreInfos);
            }
        }

        return genreInfos;
    }

    /**
     * {vod_filter_genre=[{"value":"action","name":"Action"}, {"value":"adventure","name":"Adventure"},
     * {"value":"ancient0","name":"Ancient"}, {"value":"cartoon","name":"Animation"},
     * {"value":"comedy","name":"Comedy"}, {"value":"crime","name":"Crime"}, {"value":"drama","name":"Drama"},
     * {"value":"family","name":"Family"}, {"value":"horror","name":"Horror"}, {"value":"romance","name":"Romance"},
     * {"value":"sci-fi","name":"Science
     * Fiction"},{"value":"war","name":"War"}], vod_filter_language=[{"value":"arabic",
     * "name":"Arabic"},{"value":"english", "name":"English"},{"value":"hindi","name":"Hindi"}],
     * vod_filter_area=[{"value":"china", "name":"China"}], vod_filter_year=[{"end":"2016",
     * "start":"2005", "name":"","naturalYear":"2015"}, {"end":"2002", "start":"1900", "name":"Before
     * 2002","naturalYear":"2001"}]}
     */
    public LinkedHashMap<String, String> getAllGenres(Context context) {

        // Same language fallback as getOriginGenreInfos, turned into a name-to-value map by
        // getMapByString, which gives null for bad JSON. The context argument is not read.
        String genreFilter = null;
        String systemLang = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

        // 先取多语言Key: vod_filter_genre_ar
        genreFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_GENRE + "_" + systemLang);

        // 再取英文
        if (TextUtils.isEmpty(genreFilter)) {
            genreFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_GENRE + "_" + "en");
        }
        // 最后再取全局
        if (TextUtils.isEmpty(genreFilter)) {
            genreFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_GENRE);
        }

        LinkedHashMap<String, String> mapByString = getMapByString(genreFilter);
        return mapByString;
    }

    /**
     * Language filter lookup with the same fallback as genres: vod_filter_language_<lang>, then
     * _en, then the plain key.
     */
    public LinkedHashMap<String, String> getAllLanguage(Context context) {
        String languageFilter = null;
        String systemLang = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

        // 先取多语言Key: vod_filter_language_ar
        languageFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_LANGUAGE + "_" + systemLang);

        // 再取英文
        if (TextUtils.isEmpty(languageFilter)) {
            languageFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_LANGUAGE + "_" + "en");
        }
        // 最后再取全局
        if (TextUtils.isEmpty(languageFilter)) {
            languageFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_LANGUAGE);
        }

        LinkedHashMap<String, String> mapByString = getMapByString(languageFilter);
        return mapByString;
    }

    /**
     * Area filter lookup with the same three-step fallback, from vod_filter_area_<lang> down to
     * vod_filter_area.
     */
    public LinkedHashMap<String, String> getAllArea(Context context) {
        String areaFilter = null;
        String systemLang = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

        // 先取多语言Key: vod_filter_area_ar
        areaFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_AREA + "_" + systemLang);

        // 再取英文
        if (TextUtils.isEmpty(areaFilter)) {
            areaFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_AREA + "_" + "en");
        }
        // 最后再取全局
        if (TextUtils.isEmpty(areaFilter)) {
            areaFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_AREA);
        }

        LinkedHashMap<String, String> mapByString = getMapByString(areaFilter);
        return mapByString;
    }

    /**
     * Maps each entry's "name" to a year value, with the same three-step key fallback. Entries
     * without a name are skipped, a repeated name keeps its first position with the latest value,
     * and bad JSON returns null.
     */
    public LinkedHashMap<String, String> getAllYears(Context context) {

        LinkedHashMap<String, String> Years = new LinkedHashMap<>();
        String yearFilter = null;
        String systemLang = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

        // 先取多语言Key: vod_filter_year_ar
        yearFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_YEAR + "_" + systemLang);

        // 再取英文
        if (TextUtils.isEmpty(yearFilter)) {
            yearFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_YEAR + "_" + "en");
        }
        // 最后再取全局
        if (TextUtils.isEmpty(yearFilter)) {
            yearFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_YEAR);
        }

        try {
            if (!TextUtils.isEmpty(yearFilter)) {
                JSONArray jsonArray = new JSONArray(yearFilter);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object.has("name")) {
                        String value = object.optString("start");
                        String value1 = object.optString("end");

                        // 只有start和end都是数字，才需要进行数字转化。
                        if (VodUtil.isInteger(value) && VodUtil.isInteger(value1)) {
                            // Only when both ends are integers and start < end is the value
                            // widened to every year between them, inclusive and comma-separated.
                            // Example: start "2005", end "2008" gives "2005,2006,2007,2008". Equal
                            // ends, or start above end, keep the raw start text, so start "2016",
                            // end "2016" gives "2016".
                            Integer int_start = VodUtil.stringToInt(value);
                            Integer int_end = VodUtil.stringToInt(value1);

                            // 只有小于，即范围大于1个时，才取并集。
                            if (int_start < int_end) {
                                // The first year is written before the loop, so each later year is
                                // preceded by exactly one comma.
                                StringBuffer buffer = new StringBuffer(String.valueOf(int_start));
                                int_start++;
                                while (int_start <= int_end) {
                                    buffer.append(",");
                                    buffer.append(String.valueOf(int_start));
                                    int_start++;
                                }
                                value = buffer.toString();
                            }
                        }
                        // When the ends are not both numeric, the stored value is the raw "start"
                        // text, which is "" if start is absent.
                        Years.put(object.optString("name"), value);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return Years;
    }

    /**
     * Returns the genre values, not the display names, in configuration order.
     */
    public String[] getGenerslist(Context context) {
        LinkedHashMap<String, String> Genres = getAllGenres(context);
        Iterator<Map.Entry<String, String>> iterator = Genres.entrySet().iterator();
        String[] genreNames = new String[Genres.size()];
        int i = 0;
        while (iterator.hasNext()) {
            genreNames[i++] = iterator.next().getValue();
        }
        return genreNames;
    }

    /**
     * Returns 4 when no object-category group matches. Otherwise the first comma field of the
     * matching group is trimmed and parsed with MathUtils.parseInt.
     */
    public int getObjectTypeByPackageType(String packageType) {
        int ret = 4;
        String object = getObjectByPackageType(packageType, 0);
        if (null != object) {
            ret = MathUtils.parseInt(object.trim());
        }
        return ret;
    }

    /**
     * Same source choice as in setConfigurations: browse_category first, then the older
     * Browse_Second_Category. Returns "" when neither is set.
     */
    public String getBrowseSecondCategory() {
        String value = mConfigurationMap.get(ConfigKey.KEY_BROWSE_CATEGORY);
        if (TextUtils.isEmpty(value)) {
            value = mConfigurationMap.get(ConfigKey.KEY_OLD_BROWSE_SECOND_CATEGORY);
        }

        return value == null ? "" : value;
    }

    /**
     * 所有分类列表，带类型。 Map<id, layout>。
     */
    private LinkedHashMap<String, String> getBrowseSecondCategoryMap() {
        // Builds a category-id-to-layout map from the browse list. A JSON error keeps the entries
        // parsed before it.
        LinkedHashMap<String, String> secondMaps = new LinkedHashMap<>();
        String value = getBrowseSecondCategory();
        try {
            if (!TextUtils.isEmpty(value)) {
                JSONArray jsonArray = new JSONArray(value);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    String key = "";
                    String key1 = "";

                    // 使用新的key取值：categoryid, layout
                    if (object.has("categoryid")) {
                        // The newer format names its fields categoryid and layout. Example:
                        // {"categoryid":"340","layout":"16"} maps 340 to 16.
                        key = object.optString("categoryid");
                        if (object.has("layout")) {
                            key1 = object.optString("layout");
                        }
                    }

                    // 旧的key取值：key, value
                    if (TextUtils.isEmpty(key) && object.has("key")) {
                        // The older key/value format is used only when no categoryid was found,
                        // and entries missing either part are skipped below.
                        key = object.optString("key");
                        if (object.has("value")) {
                            key1 = object.optString("value");
                        }
                    }

                    // 都要判空
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key1)) {
                        continue;
                    }

                    secondMaps.put(key, key1);
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }

        return secondMaps;
    }


    /**
     * Builds a name-to-value map in array order. Null or empty input gives an empty map, and bad
     * JSON gives null.
     */
    private LinkedHashMap<String, String> getMapByString(String filter) {
        LinkedHashMap<String, String> secondMaps = new LinkedHashMap<>();
        try {
            if (!TextUtils.isEmpty(filter)) {
                JSONArray jsonArray = new JSONArray(filter);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    String key = "";
                    String key1 = "";
                    // Entries missing either field are skipped, and a repeated name overwrites the
                    // earlier value in place.
                    if (object.has("name") && object.has("value")) {
                        key = object.optString("name");
                        key1 = object.optString("value");
                    } else {
                        continue;
                    }
                    secondMaps.put(key, key1);
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "getMapByString: " + e.getMessage());
            return null;
        }

        return secondMaps;
    }

    /**
     * Scans the category header and reports whether entries carry a "scope" field.
     */
    public boolean getHasScope() {
        String header = getCategoryHeader();
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(header)) {
                JSONArray jsonArray = new JSONArray(header);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object.has("categoryid")) {
                        // Each entry with a categoryid overwrites result, so only the last such
                        // entry decides. Example: if the first entry has a scope and the last
                        // lacks one, the answer is false.
                        result = object.has("scope");
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    public LinkedHashMap<String, String> getBrowseSecondScope() {
        // Maps category id to scope for header entries that have both fields. Bad JSON returns
        // null.
        LinkedHashMap<String, String> secondScope = new LinkedHashMap<>();
        String value = getCategoryHeader();
        try {
            if (!TextUtils.isEmpty(value)) {
                JSONArray jsonArray = new JSONArray(value);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object.has("categoryid")) {
                        String categoryid = object.optString("categoryid");
                        if (object.has("scope")) {
                            String scope = object.optString("scope");
                            secondScope.put(categoryid, scope);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return secondScope;
    }

    /**
     * Returns the header scope for this id, or null when the id has none.
     */
    public String getScope(String optString) {
        LinkedHashMap<String, String> secondScope = getBrowseSecondScope();
        return secondScope.get(optString);
    }

    /**
     * A category counts as playlet when it appears in the configured playlet list, or else when
     * its browse layout equals "Playlet_Category_layout", ignoring case.
     */
    public boolean isPlaylet(String categoryId) {
        boolean flag = false;
        if(TextUtils.isEmpty(categoryId)){
            Logger.d(TAG, "input categoryId is empty, return false!");
            return false;
        }

        // 判断是不是配置的微电分类
        flag = getInstance().isPlayletCategory(categoryId);

        // 按分类布局判断
        if(!flag){
            // An id missing from the map gives null, and equalsIgnoreCase(null) is false, so such
            // ids are not playlet.
            String pattenName = getBrowseSecondCategoryMap().get(categoryId);
            flag = ConfigKey.KEY_PLAYLET_CATEGORY_LAYOUT.equalsIgnoreCase(pattenName);
        }

        return flag;
    }

    /**
     * Returns the raw category_action value, not the merged all_category_action built at login.
     */
    public String getCategoryAction() {
        String categoryAction = mConfigurationMap.get(ConfigKey.KEY_CATEGORY_ACTION);
        return categoryAction == null ? "" : categoryAction;
    }

    public String getAllMoviesCategoryId() {
        String moviesCategoryId = mConfigurationMap.get(ConfigKey.KEY_ALL_MOVIES_CATALOGID);
        return moviesCategoryId == null ? "" : moviesCategoryId;
    }

    public String getAllSeriesCategoryId() {
        String seriesCategoryId = mConfigurationMap.get(ConfigKey.KEY_ALL_SERIES_CATALOGID);
        return seriesCategoryId == null ? "" : seriesCategoryId;
    }

    public String getAllPlayletCategoryId() {
        String playletCategoryId = mConfigurationMap.get(ConfigKey.KEY_ALL_PLAYLET_CATALOGID);
        return playletCategoryId == null ? "" : playletCategoryId;
    }

    public String getPlayletCategoryList() {
        String categoryList = mConfigurationMap.get(ConfigKey.KEY_PALYLET_CATEGORY_LIST);
        return categoryList == null ? "" : categoryList;
    }

    /**
     * Decides from the configured playlet category list alone, without parsing it.
     */
    public boolean isPlayletCategory(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            Logger.d(TAG, "input categoryId is empty, return false!");
            return false;
        }

        String categoryList = getPlayletCategoryList();
        if (TextUtils.isEmpty(categoryList)) {
            Logger.d(TAG, "no playletCategoryList, return false!");
            return false;
        }

        // This is a plain substring test on the raw list text.
        return categoryList.contains(categoryId);
    }

    /**
     * These four filter getters read only the plain keys, without the language fallback that
     * getAllGenres and similar methods use.
     */
    public String getGenreFilter() {
        String genresFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_GENRE);
        return genresFilter == null ? "" : genresFilter;
    }

    public String getAreaFilter() {
        String areaFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_AREA);
        return areaFilter == null ? "" : areaFilter;
    }

    public String getYearFilter() {
        String yearFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_YEAR);
        return yearFilter == null ? "" : yearFilter;
    }

    public String getLanguageFilter() {
        String languageFilter = mConfigurationMap.get(ConfigKey.KEY_VOD_FILTER_LANGUAGE);
        return languageFilter == null ? "" : languageFilter;
    }

    /**
     * Lookup order: vod_order_<lang>, then vod_order_en, then vod_order. An empty value falls
     * through, and the result is never null.
     */
    public String getVodOrder() {
        String systemLang = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

        // 先取多语言Key: vod_order_ar
        String value = mConfigurationMap.get(ConfigKey.KEY_VOD_ORDER + "_" + systemLang);

        // 取英文
        if (TextUtils.isEmpty(value)) {
            value = mConfigurationMap.get(ConfigKey.KEY_VOD_ORDER + "_" + "en");
        }

        // 最后再取全局
        if (TextUtils.isEmpty(value)) {
            value = mConfigurationMap.get(ConfigKey.KEY_VOD_ORDER);
        }
        return value == null ? "" : value;
    }

    /**
     * Returns the second comma field of the matching object-category group, trimmed. Returns null
     * when no group matches or the group has only one field.
     */
    public String getObjectIdByPackageType(String packageType) {
        String objectId = getObjectByPackageType(packageType, 1);
        if (!TextUtils.isEmpty(objectId)) {
            objectId = objectId.trim();
        }
        return objectId;
    }

    /**
     * 根据packageType获取到对应的objectType objectId
     */
    private String getObjectByPackageType(String packageType, int index) {
        // A blank package type or a negative index returns null at once.
        if (TextUtils.isEmpty(packageType) || index < 0) {
            return null;
        }

        // This value comes from the local config center, not from the server's configuration map.
        String objectCategory =
            (String) ConfigCenterWrapper.getInstance().get("cfg_top_object_category");
        if (!TextUtils.isEmpty(objectCategory)) {
            // Groups are separated by ";" and fields by ",". The first group whose lower-case text
            // contains packageType decides. Example: "abc,1,x;def,2,y" with packageType "DEF" and
            // index 1 gives "2". Containment is tested against the whole group text, including its
            // later fields.
            String[] objectArr = objectCategory.split(";");//多个用；分隔
            for (String strObj : objectArr) {
                if (!TextUtils.isEmpty(strObj) && strObj.toLowerCase()
                    .contains(packageType.toLowerCase())) {
                    //每组用,分隔
                    String[] objStr = strObj.split(",");
                    // A matching group that is too short returns null here; later groups are not
                    // tried.
                    if (objStr.length > index) {
                        return objStr[index];
                    } else {
                        return null;
                    }
                }
            }
        }

        return null;
    }

    public int getWaitEpgKnown() {
        return MathUtils.parseInt(mConfigurationMap.get(ConfigKey.KEY_WAIT_EPG_KNOWN), 0);
    }

    /**
     * 根据首页Tab名称拿到分类名称。
     */
    public String getCategoryName(String categoryNum) {
        // Given a tab label, returns "categoryname" from the first entry that has both categoryid
        // and categoryname and whose tab (or categoryname when tab is empty) equals the label.
        // Otherwise it returns "".
        String firstCategory = getFirstCategory();
        String categoryName = "";
        try {
            if (!TextUtils.isEmpty(firstCategory)) {
                JSONArray jsonArray = new JSONArray(firstCategory);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object.has("categoryid") && object.has("categoryname")) {
                        String tab = "";
                        if (object.has("tab")) {
                            tab = object.optString("tab");
                        }
                        if (TextUtils.isEmpty(tab)) {
                            tab = object.optString("categoryname");
                        }
                        if (tab.equals(categoryNum)) {
                            categoryName = object.optString("categoryname");
                            break;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return categoryName;
    }

    /**
     * Reads the flag from the login map. It is true only for the text "true", ignoring case, and
     * false when the key is missing.
     */
    public boolean isSetPassword() {
        return Boolean.valueOf(mLoginParameterMap.get(ConfigKey.KEY_IS_SET_PASSWORD));
    }

    /**
     * Updates only the in-memory login map. It is not copied to SessionService, and a later login
     * containing is_set_password overwrites it.
     */
    public void setPassword(boolean b) {
        mLoginParameterMap.put(ConfigKey.KEY_IS_SET_PASSWORD, String.valueOf(b));
    }

    /**
     * 设置公共配置项
     */
    private void setCommonConfig() {
        // 货币兑换率
        String currencyRate = mConfigurationMap.get("currencyRate");
        // Only logs each server value beside the matching local config-center value; nothing is
        // stored or changed here.
        Logger.d(TAG, "setCommonConfig | currencyRate = " + currencyRate + " , localCurrencyRate = "
            + (String) ConfigCenterWrapper.getInstance().get("cfg_top_currency_rate"));

        // 货币名字
        String currencyName = mConfigurationMap.get("currencyAlphCode");
        Logger.d(TAG, "setCommonConfig | currencyAlphCode = " + currencyName + " , localCurrencyAlphCode = "
            + (String) ConfigCenterWrapper.getInstance().get("cfg_top_currency_code"));

        // 品类开关
        String objectCategory = mConfigurationMap.get("objectCategory");
        Logger.d(TAG, "setCommonConfig | objectCategory = " + objectCategory + " , localObjectCategory = "
            + (String) ConfigCenterWrapper.getInstance().get("cfg_top_object_category"));

        // 平台类型
        String subMode = mConfigurationMap.get("subMode");
        Logger.d(TAG, "setCommonConfig | subMode = " + subMode + " , localSubMode = "
            + (String) ConfigCenterWrapper.getInstance().get("cfg_epg_subnet_id"));
    }

    /**
     * Layout codes of column templates as held in mColumnLayoutMap. The switch in
     * getRequestSizeByID maps each code to an item count, and interface fields are implicit
     * compile-time constants, which switch cases require.
     */
    private interface Template {
        int TEMPLATE_FIRST = 1;
        int TEMPLATE_SECOND = 2;
        int TEMPLATE_THIRD = 3;
        int TEMPLATE_FOURTH = 4;
        int TEMPLATE_FIFTH = 5;
        int TEMPLATE_SIXTH = 6;
        int TEMPLATE_SEVENTH = 7;
        int TEMPLATE_EIGHTH = 8;
        int TEMPLATE_NINTH = 9;
        int TEMPLATE_TENTH = 10;
    }

    /**
     * Key names used in two places: the login parameter map (session ids, urls, user and device
     * data) and the flattened configuration map read by the getters.
     */
    private static final class ConfigKey {
        public static final String KEY_J_SESSION_ID = "j_session_id";
        public static final String KEY_C_SESSION_ID = "c_session_id";
        public static final String KEY_TOP_SESSION_ID = "top_session_id";
        public static final String KEY_EPG_URL = "epg_url";
        public static final String KEY_EPG_HTTPS_URL = "epg_https_url";
        private static final String KEY_LOGIN_OCCASION = "login_occasion";
        private static final String KEY_CAINFO = "ca_info";
        private static final String KEY_NTP_DOMAIN = "ntp_domain";
        private static final String KEY_CONFIGURATIONS = "configurations";

        private static final String KEY_PALYLET_CATEGORY_LIST = "playlet_category_list";
        private static final String KEY_ALL_MOVIES_CATALOGID = "all_movies_catalogid";
        private static final String KEY_ALL_SERIES_CATALOGID = "all_series_catalogid";
        private static final String KEY_ALL_PLAYLET_CATALOGID = "all_playlet_catalogid";
        private static final String KEY_CATEGORY_HEADER = "category_header";
        private static final String KEY_FIRST_CATEGORY = "First_Category";
        private static final String KEY_ALL_CATEGORY_LAYOUT = "all_category_layout";
        private static final String KEY_ALL_CATEGORY_ACTION = "all_category_action";
        private static final String KEY_VOD_FILTER_AREA = "vod_filter_area";
        private static final String KEY_VOD_FILTER_GENRE = "vod_filter_genre";
        private static final String KEY_VOD_FILTER_YEAR = "vod_filter_year";
        private static final String KEY_VOD_FILTER_LANGUAGE = "vod_filter_language";
        private static final String KEY_CATEGORY_ACTION = "category_action";
        private static final String KEY_BROWSE_CATEGORY = "browse_category";
        private static final String KEY_VOD_ORDER = "vod_order";
        private static final String KEY_OLD_BROWSE_SECOND_CATEGORY = "Browse_Second_Category";
        private static final String KEY_WAIT_EPG_KNOWN = "waitEPGKnown";
        private static final String KEY_PARAMETERS = "parameters";
        private static final String KEY_USER_TOKEN = "user_token";
        private static final String KEY_USER_ID = "user_id";
        private static final String KEY_MOBILE_NUMBER = "mobile_number";
        private static final String KEY_LOGIN_NAME = "login_name";
        private static final String KEY_DEVICE_ID = "device_id";
        private static final String KEY_DEVICE_NAME = "device_name";
        private static final String KEY_DST_TIME = "dst_time";
        private static final String KEY_TIME_ZONE = "timezone";
        private static final String KEY_IS_NEW_REGISTER = "is_new_register";
        private static final String KEY_PICTURE_URLS = "picture_urls";
        private static final String KEY_PROFILE_ID = "profile_id";
        private static final String KEY_PROFILES = "profiles";
        private static final String KEY_RRSADDR = "rrs_addr";
        private static final String KEY_LOGIN_IP = "login_ip";
        private static final String KEY_ANTI_TAMPER_URI = "anti_tamper_uri";
        private static final String KEY_LOCATION = "location";
        private static final String KEY_SUBNET_ID = "subnet_id";
        private static final String KEY_TRIGGERS = "triggers";
        private static final String KEY_LOCKED_NUM = "locked_num";
        private static final String KEY_REMAIN_LOCKED_NUM = "remain_locked_num";
        private static final String KEY_WAIT_UNLOCK_TIME = "wait_unlock_time";
        private static final String KEY_AVAILABLE_HLSOTT_NUM = "available_hlsot_num";
        private static final String KEY_PWD_RESET_TIME = "pwd_reset_time";
        private static final String KEY_IS_SET_PASSWORD = "is_set_password";

        /**
         * 拓展栏目索引KEY。
         */
        private static final String KEY_BROWSE_CATEGORY_LAYOUT_EXTEND = "browse_category_layout_";
        /**
         * Any configuration key that starts with one of these prefixes is merged by
         * getCategoryLayout or getCategoryAction, in unspecified order.
         */
        private static final String KEY_BROWSE_CATEGORY_ACTION_EXTEND = "browse_category_action_";

        /**
         * 内置栏目索引KEY。
         */
        private static final String KEY_FEATURED_CATEGORY_LAYOUT = "featured_category_layout";
        private static final String KEY_DISCOVER_CATEGORY_LAYOUT = "discover_category_layout";
        /**
         * Compared, ignoring case, with a category's layout value in isPlaylet; it is not used as
         * a map key.
         */
        private static final String KEY_PLAYLET_CATEGORY_LAYOUT = "Playlet_Category_layout";

        /**
         * 内置栏目的名称。
         */
        private static final String KEY_FEATURED_NAME = "Featured";
        /**
         * These tab labels are matched against "tab" or "categoryname" in the home tab list by
         * getCategoryId.
         */
        private static final String KEY_BROWSE_NAME = "Browse";
        private static final String KEY_HOME_NAME = "HomeMix";
        private static final String KEY_LIVE_NAME = "Live";
        private static final String KEY_DISCOVER_NAME = "Discover";

        /**
         * 多语言Tab KEY
         */
        private static final String KEY_TAB_CATEGORY_MULTI_LANGUAGE = "tab_category_";
    }

}
