/*
 * Singleton that rescales pixel sizes from a reference layout, 1080x1920 portrait for phones, to
 * the real screen. init reads the real screen size, turns it to the reference orientation and sets
 * mScaleRate to width / targetTvWidth. scaleView and the setView helpers multiply sizes by that
 * rate. setDeviceType followed by the next scaleView swaps the reference size and forces init to
 * run again. The class also holds view helpers that do not scale: a right-to-left check, episode
 * labels, a battery bar, subscription prompts and series list items.
 */
package com.huawei.videocloud.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.ui.mine.subscribe.view.BorderProgressView;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 控件显示工具类
 */
public class ViewUtil {
    /**
     * 缩放是忽略的tag标签
     */
    private static final int IGNORE_SCALE = R.id.view_ignore_scale_tag;
    /**
     * 无效值
     */
    private static final int INVALID = Integer.MIN_VALUE;
    private static final String TAG = "ViewUtil";
    /**
     * Tolerance for the float comparisons of densities and scale rate.
     */
    private static final float CONSTAINVALUE = 0.001f;

    //实例
    private static volatile ViewUtil instance = null;

    private Context mContext = null;

    /**
     * Oriented screen width divided by targetTvWidth; for example 720 / 1080 gives about 0.667. It
     * stays 0 until init runs, so helpers that use it directly need init first.
     */
    private float mScaleRate;
    private float mDensity;
    /**
     * Divisor that turns scaled pixel text sizes back into sp.
     */
    private float mFontDensity;
    private int mWindowWidth;
    private int mWindowHeight;

    // 参考密度
    private float mReferencedDensity = 1;
    /**
     * Both reference densities are 1, so any device whose density is not 1 sets mNeedScale before
     * the rate check runs.
     */
    private float mReferencedFontDensity = 1;
    /**
     * Reference layout size; prepareScale rewrites it per device type and init compares the real
     * screen against it.
     */
    private int targetTvWidth = 1080;
    private int targetTvHeight = 1920;

    private boolean mNeedScale;
    /**
     * Cleared by resetViewUtil so the next scaleView or getScaleRate runs init again.
     */
    private boolean isInitViewUtil = false;
    /**
     * Set by setDeviceType and cleared at the end of the private scaleView, so an explicit type is
     * applied for one pass only.
     */
    private boolean isSetDeviceType = false;

    private DeviceType mDeviceType = DeviceType.NONE;

    /**
     *
     * 获取实例方法
     *
     * @return ViewUtil 实例
     */
    public static ViewUtil getInstance() {
        // Double-checked locking; the volatile field makes sure the second check sees a fully
        // built instance.
        if (instance == null) {
            synchronized (ViewUtil.class) {
                if (instance == null) {
                    instance = new ViewUtil();
                }
            }
        }
        return instance;
    }

    public float getDensity() {
        return mDensity;
    }

    public void init() {
        mContext = App.getContext();
        // Returns {0, 0} when the application context is null, which makes mScaleRate 0.
        int[] w_h = getScreenSize(mContext);
        mWindowWidth = w_h[0];
        mWindowHeight = w_h[1];

        // Puts the screen in the reference orientation; with a portrait target, a 1920x1080
        // reading becomes 1080x1920.
        if (targetTvWidth < targetTvHeight) {
            if (mWindowWidth > mWindowHeight) {
                int temp = mWindowWidth;
                mWindowWidth = mWindowHeight;
                mWindowHeight = temp;
            }
        } else if (mWindowWidth < mWindowHeight) {
            int temp = mWindowWidth;
            mWindowWidth = mWindowHeight;
            mWindowHeight = temp;
        }

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mFontDensity = dm.scaledDensity;
        mDensity = dm.density;

        mNeedScale = false;
        // Scaling is needed when the size or either density differs from the reference.
        mNeedScale = (mWindowWidth != targetTvWidth) || (mWindowHeight != targetTvHeight)
                || Math.abs(mDensity - mReferencedDensity) >= CONSTAINVALUE
                || Math.abs(mFontDensity - mReferencedFontDensity) >= CONSTAINVALUE;

        mScaleRate = 1.0f * mWindowWidth / targetTvWidth;
        // A rate within 0.001 of 1 turns scaling off even when a density differs; a 1080-wide
        // screen with density 3 gives rate 1.0 and no scaling.
        if (Math.abs(mScaleRate - 1.0) <= CONSTAINVALUE) {
            mNeedScale = false;
        }
        Logger.i(TAG, "mNeedScale=" + mNeedScale);
        isInitViewUtil = true;
    }

    public int[] getScreenSize(Context context) {
        int[] w_h = { 0, 0 };
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // On API 17 and later, getRealSize gives the full display including system
            // decorations.
            if (Build.VERSION.SDK_INT >= 17) {
                Point size = new Point();
                display.getRealSize(size);
                w_h[0] = size.x;
                w_h[1] = size.y;
            } else if (Build.VERSION.SDK_INT >= 14) {
                try {
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    w_h[0] = (int) mGetRawW.invoke(display);
                    w_h[1] = (int) mGetRawH.invoke(display);
                } catch (Exception e) {
                    w_h[0] = display.getWidth();
                    w_h[1] = display.getHeight();
                    Logger.d(TAG, "getRawHeight or getRawWidth has Exception:" + e.getMessage());
                }
            } else {
                w_h[0] = display.getWidth();
                w_h[1] = display.getHeight();
            }
        }
        return w_h;
    }

    public int getWidth() {
        return mWindowWidth;
    }

    public int getHeight() {
        return mWindowHeight;
    }

    public void scaleView(final View view) {
        //被屏蔽的控件不进行缩放
        if (view == null) {
            Logger.w(TAG, "scaleView : view is null");
            return;
        }

        // Views tagged with IGNORE_SCALE are skipped and keep their layout sizes.
        if (view.getTag(ViewUtil.IGNORE_SCALE) != null) {
            Logger.w(TAG, "scaleView : view ignore scale");
            return;
        }

        scaleView(view, mScaleRate);
    }

    private void scaleView(View view, float scaleRate) {
        // prepareScale runs first because it can reset the init flag, and init then runs in the
        // same call.
        prepareScale();

        if (!isInitViewUtil) {
            init();
        }
        // The argument is replaced by the current rate, read after any init.
        scaleRate = mScaleRate;

        if (!mNeedScale || view == null || scaleRate <= CONSTAINVALUE) {
            return;
        }

        if (view instanceof TextView) {
            TextView tv = ((TextView) view);
            // getTextSize returns pixels and setTextSize(float) takes sp, so the result is divided
            // by the font density. For example, 48 px * 0.667 / 2 gives 16 sp, which is 32 px.
            tv.setTextSize(tv.getTextSize() * scaleRate / mFontDensity);

            if (Build.VERSION.SDK_INT >= 16) {
                tv.setMaxWidth(getScaleNum(tv.getMaxWidth()));
            }
        }

        if (view instanceof GridView) {
            GridView gridView = ((GridView) view);
            if (Build.VERSION.SDK_INT >= 16) {
                gridView.setVerticalSpacing(getScaleNum(gridView.getVerticalSpacing()));
            }
            // These two tagged grids use fixed reference spacings of 144 and 40 rather than their
            // current values.
            if ("mRecommendEntryListGridView".equals(view.getTag())) {
                gridView.setHorizontalSpacing(getScaleNum(144));
            } else if ("playerSeriesGrideView".equals(view.getTag())) {
                gridView.setHorizontalSpacing(getScaleNum(40));
            } else if (Build.VERSION.SDK_INT >= 16) {
                gridView.setHorizontalSpacing(getScaleNum(gridView.getHorizontalSpacing()));
            }
        }

        if (view instanceof SeekBar) {
            SeekBar seekBar = ((SeekBar) view);
            seekBar.setThumbOffset(getScaleNum(seekBar.getThumbOffset()));
        }

        if (view instanceof BorderProgressView) {
            BorderProgressView progressView = ((BorderProgressView) view);
            int radius = progressView.getRadius();
            int lineWidth = progressView.getLineWidth();
            progressView.setRadius(getScaleNum(radius));
            progressView.setLineWidth(getScaleNum(lineWidth));
        }

        view.setPadding(getScaleNum(view.getPaddingLeft(), scaleRate), getScaleNum(view.getPaddingTop(), scaleRate),
                getScaleNum(view.getPaddingRight(), scaleRate), getScaleNum(view.getPaddingBottom(), scaleRate));

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // WRAP_CONTENT and MATCH_PARENT are negative markers, not sizes, so only explicit
            // sizes are scaled.
            if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = getScaleNum(params.width, scaleRate);
            }
            if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.height = getScaleNum(params.height, scaleRate);
            }
        }

        // Margins are changed in place on the same layout params object that was scaled above.
        Object paramsObj = view.getLayoutParams();
        if (paramsObj instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams paramsMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            if (paramsMargin != null) {
                paramsMargin.leftMargin = getScaleNum(paramsMargin.leftMargin, scaleRate);
                paramsMargin.rightMargin = getScaleNum(paramsMargin.rightMargin, scaleRate);
                paramsMargin.topMargin = getScaleNum(paramsMargin.topMargin, scaleRate);
                paramsMargin.bottomMargin = getScaleNum(paramsMargin.bottomMargin, scaleRate);
            }
        }
        isSetDeviceType = false;
    }

    /**
     * Unless setDeviceType was just called, the type is detected (always PHONE). If setDeviceType
     * was just called, its stored type is applied and init is forced again.
     */
    private void prepareScale() {
        DeviceType deviceType = mDeviceType;
        if (!isSetDeviceType) {
            deviceType = getDeviceType();
        }

        // When the detected type is unchanged and no type was set explicitly, the targets and init
        // state stay as they are.
        if (mDeviceType == deviceType && !isSetDeviceType) {
            return;
        }

        mDeviceType = deviceType;
        resetViewUtil();
        if (mDeviceType == DeviceType.PHONE) {
            //手机状态下竖屏
            targetTvWidth = 1080;
            targetTvHeight = 1920;
        } else if (mDeviceType == DeviceType.PAD) {
            // A pad targets a landscape 2560x1600 layout, so init turns the screen to landscape.
            targetTvWidth = 2560;
            targetTvHeight = 1600;
        } else {
            targetTvWidth = 1080;
            targetTvHeight = 1920;
        }
    }

    private DeviceType getDeviceType() {
        DeviceType deviceType;
        deviceType = DeviceType.PHONE;
        return deviceType;
    }

    /**
     * 直接指定控件宽度和高度
     * @param view 控件对象
     * @param width 宽
     * @param height 高
     */
    public void setViewSize(View view, int width, int height) {
        // Both values are computed, but INVALID (Integer.MIN_VALUE) leaves that dimension
        // untouched.
        int wNew = getScaleNum(width, mScaleRate);
        int hNew = getScaleNum(height, mScaleRate);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (width != ViewUtil.INVALID) {
                params.width = wNew;
            }
            if (height != ViewUtil.INVALID) {
                params.height = hNew;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * 根据设备高度指定控件大小
     * @param view 控件对象
     * @param width 宽
     * @param height 高
     */
    public void setViewSizeByHeight(View view, int width, int height) {
        // Scales by height rather than width and truncates with no 1 px floor; with a 1280 px
        // height, 300 becomes 200.
        double mScaleRateByHeight = 1.0 * mWindowHeight / targetTvHeight;
        int wNew = (int) (width * mScaleRateByHeight);
        int hNew = (int) (height * mScaleRateByHeight);

        // The cast requires the view's params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (width != ViewUtil.INVALID) {
            marginLayoutParams.width = wNew;
        }
        if (height != ViewUtil.INVALID) {
            marginLayoutParams.height = hNew;
        }
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * 直接指定控件内边距
     * @param view 控件对象
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     */
    public void setViewPadding(View view, int left, int top, int right, int bottom) {
        int lNew = getScaleNum(left, mScaleRate);
        int tNew = getScaleNum(top, mScaleRate);
        int rNew = getScaleNum(right, mScaleRate);
        int bNew = getScaleNum(bottom, mScaleRate);
        view.setPadding(lNew, tNew, rNew, bNew);
    }

    /**
     * 直接指定控件Margin
     * @param view 控件对象
     */
    public void setViewMargin(View view, int left, int right, int top, int bottom) {
        int lNew = getScaleNum(left, mScaleRate);
        int rNew = getScaleNum(right, mScaleRate);
        int tNew = getScaleNum(top, mScaleRate);
        int bNew = getScaleNum(bottom, mScaleRate);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != ViewUtil.INVALID) {
            params.leftMargin = lNew;
        }
        if (right != ViewUtil.INVALID) {
            params.rightMargin = rNew;
        }
        if (top != ViewUtil.INVALID) {
            params.topMargin = tNew;
        }
        if (bottom != ViewUtil.INVALID) {
            params.bottomMargin = bNew;
        }
        view.setLayoutParams(params);
    }

    /**
     * Same px-to-sp conversion that scaleView applies to TextViews.
     */
    public float formateTextSize(float textSize) {
        return (textSize * mScaleRate) / mFontDensity;
    }

    /**
     * Truncates toward zero with no minimum; 1 * 0.5 gives 0 here, while getScaleNum gives 1.
     */
    public int getWidthSize(int width) {
        return (int) (width * mScaleRate);
    }

    public int getScaleNum(int itemNum) {
        return getScaleNum(itemNum, mScaleRate);
    }

    /**
     * Positive results below 1 are raised to 1 so small nonzero sizes never vanish; other results
     * truncate, so 5 * 0.5 = 2.5 becomes 2.
     */
    private int getScaleNum(int itemNum, float scaleRate) {
        float tmpValue = itemNum * scaleRate;
        if ((tmpValue < 1) && (tmpValue > 0)) {
            tmpValue = 1;
        }
        return (int) tmpValue;
    }

    /**
     * 设置控件获取焦点的 方法
     *
     * @param view
     *            需要设置焦点的控件
     */
    public static void requestFocus(final View view) {
        // Makes the view focusable in both key and touch modes before asking for focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }

    /**
     * 乌尔都语和阿拉伯语是从右到左排版
     *
     * @return 是否需要从左到右排版
     */
    public boolean isNeedLTR() {
        // Only API 25 and later are checked; older versions always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            LocaleList localeList = LocaleList.getDefault();
            // Reads the second locale in the list, index 1, so a single-locale list returns false.
            if (localeList.size() <= 1) {
                return false;
            }
            Locale ldefault = localeList.get(1);

            String currentLanguage = ldefault.getLanguage();
            String inputLanguage = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
            if (inputLanguage == null || currentLanguage == null) {
                Logger.i(TAG, "switchLanguage, input language is null.");
                return false;
            }

            // Substring match: true when the configured language contains "ur" or "ar" and the
            // second locale's language contains neither.
            if ((inputLanguage.contains("ur") || inputLanguage.contains("ar")) && (!currentLanguage.contains("ur")) && (!currentLanguage.contains("ar"))) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * show update info
     *
     * @param context
     *            context
     * @param vod
     *            the current vod
     * @param tv1
     *            update info
     */
    public void setEpisodeTitleShow(final Context context, Vod vod, TextView tv1, View view1) {
        if (context == null || vod == null || tv1 == null) {
            return;
        }

        int sitcomNumber = vod.getSitcomNumber();
        // Hidden when there is no positive episode number or the vod type is 1002; view1 follows
        // tv1's visibility.
        if ((0 >= sitcomNumber) || (ColumnHelpUtils.getVodType(vod) == 1002)) {
            tv1.setVisibility(View.GONE);

            if (view1 != null) {
                view1.setVisibility(View.GONE);
            }
            return;
        }

        String serialTotalNum = StaticClass.getNamedParameterValue(vod.getExtensionInfo(), "serialTotalNum");
        tv1.setVisibility(View.VISIBLE);
        if (view1 != null) {
            view1.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(serialTotalNum)) {
            // An unparsable total becomes 0, so any positive episode number then counts as
            // complete. With a total of 20, episode 12 shows the update text and episode 20 shows
            // the full-count text.
            int parseInt = MathUtils.parseInt(serialTotalNum, 0);
            if (sitcomNumber >= parseInt) {
                String text;
                // A nonzero episode total count selects the seasons wording; otherwise the
                // episodes wording is used.
                if (vod.getEpisodeTotalCount() != 0) {
                    text = String.format(context.getResources().getString(R.string.m_his_all_seasons),
                            String.valueOf(sitcomNumber));
                } else {
                    text = String.format(context.getResources().getString(R.string.m_his_all_episodes),
                            String.valueOf(sitcomNumber));
                }
                tv1.setText(text);
            } else {
                tv1.setText(context.getString(R.string.m_detail_updateserials, sitcomNumber));
            }
            return;
        }

        // Without serialTotalNum, the vod is shown as complete at its current episode number.
        String text;
        if (vod.getEpisodeTotalCount() != 0) {
            text = String.format(context.getResources().getString(R.string.m_his_all_seasons),
                    String.valueOf(sitcomNumber));
        } else {
            text = String.format(context.getResources().getString(R.string.m_his_all_episodes),
                    String.valueOf(sitcomNumber));
        }
        tv1.setText(text);
        return;
    }

    public void updatePowerProgress(Context context, View powerView, ImageView chargingImage, int level, int total,
            boolean isCharging) {

        // The bar spans up to 46 reference pixels times the scale rate; level 50 of 100 at rate 1
        // gives 23 px. total must be positive.
        float curLength = level * 1.0f / total * (46 * ViewUtil.getInstance().getScaleRate());
        if (null != powerView) {
            ViewGroup.LayoutParams mLayoutparams = powerView.getLayoutParams();
            mLayoutparams.width = (int) curLength;
            powerView.setLayoutParams(mLayoutparams);
            powerView.invalidate();
        }

        // Charging colours are set only when both views exist.
        if (null != chargingImage && null != powerView) {
            if (isCharging) {
                chargingImage.setVisibility(View.VISIBLE);
                powerView.setBackgroundColor(context.getResources().getColor(R.color.power_progress_charge));

            } else {
                chargingImage.setVisibility(View.GONE);
                powerView.setBackgroundColor(context.getResources().getColor(R.color.power_progress_common));
            }
        }
    }

    public float getScaleRate() {
        // Lazy init, so callers get a valid rate even before the first scaleView.
        if (!isInitViewUtil) {
            init();
        }
        return mScaleRate;
    }

    public boolean isInitViewUtil() {
        return isInitViewUtil;
    }

    /**
     * 订购结果获取提示
     *
     * @param subscribeResultCode 订购code
     * @return 提示
     */
    public String getSubscribeResultPrompt(Context context, String subscribeResultCode) {
        String prompt;
        // Code "003" and every unknown code share the generic prompt; 004 to 008 share one prompt.
        if ("A991".equals(subscribeResultCode)) {
            // 购买失败
            prompt = context.getResources().getString(R.string.d_purchase_failed);
        } else if ("A881".equals(subscribeResultCode)) {
            // 操作进行中
            prompt = context.getResources().getString(R.string.m_detail_proceeding);
        } else if ("001".equals(subscribeResultCode)) {
            prompt = context.getResources().getString(R.string.getorderstatus_001);
        } else if ("002".equals(subscribeResultCode)) {
            prompt = context.getResources().getString(R.string.getorderstatus_002);
        } else if ("003".equals(subscribeResultCode)) {
            prompt = context.getResources().getString(R.string.getorderstatus_other);
        } else if ("004".equals(subscribeResultCode) || "005".equals(subscribeResultCode)
                || "006".equals(subscribeResultCode) || "007".equals(subscribeResultCode)
                || "008".equals(subscribeResultCode)) {
            prompt = context.getResources().getString(R.string.getorderstatus_004_008);
        } else {
            prompt = context.getResources().getString(R.string.getorderstatus_other);
        }
        return prompt;
    }

    /**
     * 初始化系列集点播的focus和noFocus背景、图标
     * @param context 上下文
     * @param vod 剧集
     * @param tv 剧集显示文本框
     * @param position 当前剧集索引
     * @param positionFocus 焦点的剧集索引
     * @param songBackgroundColor 为true时只改变字体颜色
     */
    public void initSerialAdapterView(Context context, Vod vod, TextView tv, int position, int positionFocus, boolean songBackgroundColor) {
        if (vod == null) {
            Logger.w(TAG, "initSerialAdapterView, no vod info in position " + position);
            return;
        }

        if (context == null || tv == null) {
            Logger.w(TAG, "initSerialAdapterView, no context or no tv in position  " + position);
            return;
        }

        if (!songBackgroundColor) {
            // Labels are 1-based, so position 0 shows "1".
            tv.setText((position + 1) + "");
        } else {
            if (StringUtil.isEmpty(vod.getName())) {
                // Song mode with an empty name shows the episode number instead of the position.
                tv.setText(vod.getSitcomNumber() + "");
            } else {
                tv.setText((position + 1) + "." + vod.getName());
            }
        }
        //只进行字体颜色的改变
        if (songBackgroundColor) {
            // Song mode only recolours the text and leaves the background as it is.
            if (position == positionFocus) {
                tv.setTextColor(context.getResources().getColor(R.color.c1));
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.c6));
            }
            return;
        }
        // The focused item gets the episode drawable as background; the others get a plain colour.
        if (position == positionFocus) {
            tv.setTextColor(context.getResources().getColor(R.color.c20));
            tv.setBackground(context.getResources().getDrawable(R.mipmap.vod_episodes));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.c2));
            tv.setBackgroundResource(R.color.c3);
        }
    }

    /**
     * Applied on the next scaleView that gets past its null and ignore-tag checks; prepareScale
     * then uses this type instead of detecting one.
     */
    public void setDeviceType(DeviceType deviceType) {
        mDeviceType = deviceType;
        isSetDeviceType = true;
    }

    private void resetViewUtil() {
        // Only clears the flag; the fields keep their old values until init runs.
        isInitViewUtil = false;
    }

    /**
     * NONE is the starting state, so the first scaleView sees detected PHONE as a change and sets
     * the targets.
     */
    public enum DeviceType { NONE, PHONE, PAD }
}
