/*
 * Helpers for the recommended-content screens: parseCategoryLayout fills two caller-owned maps
 * from a JSON layout config, and getViewByType turns a layout number from such a map into an
 * inflated view tagged with that number and a refresh flag. The slicing helpers cut fixed-size
 * windows out of Category or Vod lists, and the random pickers draw distinct indexes through
 * getRandomNumbers. getVodType, getVodTypeString and isLandscopePoster classify a Vod, with a
 * playlet category overriding the Vod's own type.
 */
package com.huawei.videocloud.ui.content.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.sdk.mem.bean.Category;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnHelpUtils {
    /**
     * Tag keys for View.setTag(int, Object): getViewByType stores the layout number and refresh
     * flag under them, so holders of the view read them back with getTag(LAYOUT_TYPE) and
     * getTag(IS_REFRESH).
     */
    public static final int LAYOUT_TYPE = -0xFFFFFF;
    public static final int IS_REFRESH = -0xFFFFFE;
    private static final String TAG = "ColumnHelpUtils";
    private static final int LAYOUT_TYPE_ONE = 1;
    private static final int LAYOUT_TYPE_TWO = 2;
    private static final int LAYOUT_TYPE_THREE = 3;
    private static final int LAYOUT_TYPE_FOUR = 4;
    private static final int LAYOUT_TYPE_FIVE = 5;
    private static final int LAYOUT_TYPE_SIX = 6;
    private static final int LAYOUT_TYPE_SEVEN = 7;
    private static final int LAYOUT_TYPE_EIGHT = 8;
    private static final int LAYOUT_TYPE_NINE = 9;
    private static final int LAYOUT_TYPE_TEN = 10;
    private static final int LAYOUT_TYPE_EIGHTEEN = 18;

    /**
     * 解析CategoryID和LayOut的关系及是否需要刷新
     */
    public static void parseCategoryLayout(String layoutStr, Map<String, Integer> categoryIdMap, Map<String, Integer> isRefreshMap) {

        // Any null argument makes this a silent no-op, and the caller's maps are filled in place
        // rather than returned.
        if (layoutStr != null && categoryIdMap != null && isRefreshMap != null) {
            try {
                JSONArray categoryLayoutArray = new JSONArray(layoutStr);
                // Expects an array of objects such as [{"categoryid":"a","layout":3,"refresh":1}],
                // which gives categoryIdMap a→3 and isRefreshMap a→1; a later entry with the same
                // id overwrites an earlier one.
                for (int i = 0; i < categoryLayoutArray.length(); i++) {
                    JSONObject categoryLayoutJson = (JSONObject) categoryLayoutArray.get(i);
                    // Entries without a categoryid are skipped, and layout and refresh are stored
                    // independently, so an entry may land in only one map.
                    if (categoryLayoutJson.has("categoryid")) {
                        String categoryId = categoryLayoutJson.getString("categoryid");

                        if (categoryLayoutJson.has("layout")) {
                            categoryIdMap.put(categoryId, categoryLayoutJson.getInt("layout"));
                        }

                        if (categoryLayoutJson.has("refresh")) {
                            isRefreshMap.put(categoryId, categoryLayoutJson.getInt("refresh"));
                        }

                    }
                }
            } catch (JSONException e) {
                // A parse error stops the loop, but entries put before it stay in the maps.
                Logger.e(TAG, "parse category layout failed.", e);
            }
        }
    }

    /**
     * 根据不同的type创建不同的页面
     */
    public static View getViewByType(Activity activity, int newsType, int refresh) {

        View v;
        LayoutInflater inflater = activity.getLayoutInflater();

        // Type 18 reuses layout 4, and any unlisted type falls back to layout 1, so a view is
        // always inflated.
        switch (newsType) {
            case LAYOUT_TYPE_ONE:
                // Inflating with a null root returns the layout's own root view unattached,
                // leaving the caller to add it to a parent.
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout1, null);
                break;
            case LAYOUT_TYPE_TWO:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout2, null);
                break;
            case LAYOUT_TYPE_THREE:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout3, null);
                break;
            case LAYOUT_TYPE_FOUR:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout4, null);
                break;
            case LAYOUT_TYPE_FIVE:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout5, null);
                break;
            case LAYOUT_TYPE_SIX:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout6, null);
                break;
            case LAYOUT_TYPE_SEVEN:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout7, null);
                break;
            case LAYOUT_TYPE_EIGHT:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout8, null);
                break;
            case LAYOUT_TYPE_NINE:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout9, null);
                break;
            case LAYOUT_TYPE_TEN:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout10, null);
                break;
            case LAYOUT_TYPE_EIGHTEEN:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout4, null);
                break;
            default:
                v = inflater.inflate(R.layout.fragment_phone_recommended_sub_category_main_layout1, null);
                break;
        }

        if (v != null) {
            v.setTag(LAYOUT_TYPE, newsType);
            v.setTag(IS_REFRESH, refresh);
        }

        return v;
    }

    /**
     * Returns the items from index start up to, but not including, end, with end clamped to the
     * list size; for size 5, start 2, end 10 the result holds items 2, 3 and 4. A start past the
     * size, or start at or beyond end, yields an empty list.
     */
    public static List<Category> getCategoryList(List<Category> beans, int start, int end) {
        List<Category> list = new ArrayList<Category>();
        if (beans.size() >= start) {

            int len = end;
            if (beans.size() < end) {
                len = beans.size();
            }

            for (int i = start; i < len; i++) {
                list.add(beans.get(i));
            }
        }
        return list;
    }


    /**
     * Same windowing as getCategoryList, applied to Vod items.
     */
    public static List<Vod> getVodList(List<Vod> beans, int start, int end) {
        List<Vod> list = new ArrayList<Vod>();
        if (beans.size() >= start) {

            int len = end;
            if (beans.size() < end) {
                len = beans.size();
            }

            for (int i = start; i < len; i++) {
                list.add(beans.get(i));
            }

        }
        return list;
    }

    /**
     * Returns count distinct integers in [iMin, iMax] in draw order, or null when the range is
     * inverted or holds fewer than count values; that check is also what lets the loop below
     * finish.
     */
    public static int[] getRandomNumbers(int iMin, int iMax, int count) {
        if (iMax < iMin || count > (iMax - iMin + 1)) {
            return null;
        }

        int[] iResults = new int[count];

        // The index only advances when a draw is new, so duplicates are retried until all count
        // slots hold distinct values.
        for (int i = 0; i < iResults.length; ) {
            // Math.random() is below 1, so scaling by the range size times 100, truncating, then
            // dividing by 100 floors to 0..size-1; for iMin 0 and iMax 4 a draw of 0.73 gives 365,
            // then 3.
            int tmp = (int) (Math.random() * (iMax - iMin + 1) * 100) / 100 + iMin;

            boolean bFlag = true;

            // 只与已选出的数字比较
            for (int j = 0; j < i; j++) {
                if (tmp == iResults[j]) {
                    bFlag = false;
                    break;
                }
            }

            if (bFlag) {
                iResults[i] = tmp;
                i++;
            }
        }

        return iResults;
    }


    /**
     * An empty list makes the upper bound -1, below iMin 0, so getRandomNumbers returns null and
     * so does this method; asking for more items than the list holds also returns null.
     */
    public static List<Vod> getRandomVodList(List<Vod> vods, int count) {
        if (vods == null) {
            return null;
        }

        List<Vod> vodList = new ArrayList<Vod>();
        int[] nums = getRandomNumbers(0, vods.size() - 1, count);

        if (nums != null) {
            for (int i = 0; i < nums.length; ++i) {
                vodList.add(vods.get(nums[i]));
            }
        } else {
            vodList = null;
        }
        return vodList;
    }

    /**
     * Same selection as getRandomVodList, over categories.
     */
    public static List<Category> getRandomCategoryList(List<Category> cats, int count) {
        if (cats == null) {
            return null;
        }

        List<Category> catList = new ArrayList<Category>();
        int[] nums = getRandomNumbers(0, cats.size() - 1, count);

        if (nums != null) {
            for (int i = 0; i < nums.length; ++i) {
                catList.add(cats.get(nums[i]));
            }
        } else {
            catList = null;
        }
        return catList;
    }

    /**
     * 是否横屏海报
     */
    public static boolean isLandscopePoster(int vodType) {
        // The config value is a text list that is searched by substring for the type names below.
        String landscopePoster = (String) ConfigCenterWrapper.getInstance().get("top_cfg_landscope_poster");

        if (TextUtils.isEmpty(landscopePoster)) {
            Logger.d(TAG, "landscopePoster is empty, return false.");
            return false;
        }

        String vodTypeStr = "";
        // Types 1 and 2 both count as "series", and 1002 as "playlet", the value getVodType gives
        // for playlet categories.
        switch (vodType) {
            case 0: {
                vodTypeStr = "movie";
            }
            break;
            case 1:
            case 2: {
                vodTypeStr = "series";
            }
            break;
            case 1002: {
                vodTypeStr = "playlet";
            }
            break;
            default: {
            }

        }

        return landscopePoster.contains(vodTypeStr);
    }


    /**
     * 获取影片类型
     */
    public static int getVodType(Vod vod) {

        // -1 marks a missing vod; getVodTypeString turns it into "movie".
        if (vod == null) {
            Logger.i(TAG, "getVodType: vod is null , return -1");
            return -1;
        }

        boolean isPlaylet = false;
        if (vod.getCategoryIds() != null) {
            // Any category id flagged as playlet by LoginConfig is enough to override the vod's
            // own type with 1002.
            for (String categroyId : vod.getCategoryIds()) {
                if (LoginConfig.getInstance().isPlaylet(categroyId)) {
                    isPlaylet = true;
                }
            }
        }

        int vodType;
        if (isPlaylet) {
            vodType = 1002;
        } else {
            vodType = vod.getVodType();
        }

        return vodType;

    }

    public static String getVodTypeString(Vod vod) {
        String vodTypeStr;
        // Only 0, 1 and 1002 get their own name; every other value, including -1, is reported as
        // "movie".
        switch (getVodType(vod)) {
            case 0:
                vodTypeStr = "movie";
                break;
            case 1:
                vodTypeStr = "series";
                break;
            case 1002:
                vodTypeStr = "playlet";
                break;
            default:
                vodTypeStr = "movie";
                break;
        }

        return vodTypeStr;
    }

}
