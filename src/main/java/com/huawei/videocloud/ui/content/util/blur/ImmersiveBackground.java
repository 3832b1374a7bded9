/*
 * Picks background, detail-page and button colors from a bitmap, and builds the color arrays and
 * animation that show them. getSwatchWrapers runs the support-library Palette over the bitmap,
 * wraps each swatch with a shared population total and sorts the wrappers. getColorByPalette,
 * getColorByPaletteForDetails and getButtonColor then scan the first ten wrappers for a qualifying
 * swatch, and may snap it to the nearest hue row of DEFAULT_COLOR_LIST or to the matching entry of
 * DEFAULT_BUTTON_COLOR_LIST. The alphaValue and reduceValue methods expand one color into arrays
 * of gradient stops. Instances hold only the last and next colors for startColorAnim, while the
 * gradient drawable is static and shared.
 */
package com.huawei.videocloud.ui.content.util.blur;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.graphics.Palette;

import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImmersiveBackground {
    private static final String TAG = "ImmersiveBackground";

    private static final float ONE_HALF = 0.5f;

    private static final float ZERO_POINT_ONE = 0.1f;

    private static final float ZERO_POINT_THREE = 0.3f;

    private static final float ZERO_POINT_FOUR = 0.4f;

    private static final float ZERO_POINT_NINE = 0.9f;

    private static final int WHITECOLOR = 0xffffffff;

    private static final int BGCOLOR = 0xff282828;

    /**
     * Upper bound on the number of colors Palette.generate may quantize each bitmap into.
     */
    private static final int DEFAULT_COLOR_NUMS = 24;

    /**
     * Starting minimum for the hue distance search. Hues lie in [0, 360), so every real difference
     * is below 361 and the first row always replaces this value.
     */
    private static final  float CONSTAINT_MIN_VALUE = 361;

    private static final  float MAX_COLOR_VALUE = 255;

    /**
     * Target color of the next startColorAnim run; it changes only through setMusicAppNewColor.
     */
    private int mMusicAppNewColor = DEFAULT_COLOR;

    /**
     * Color the previous animation was heading to; startColorAnim animates from here and then
     * takes over the new value.
     */
    private int mMusicAppLastColor = DEFAULT_COLOR;

    private static final int DEFAULT_COLOR = 0xff252628;

    /**
     * Hue rows used for snapping. Each row holds two hex ARGB strings for Color.parseColor.
     * Matching compares only the hue of column 0, then walks the row in order by saturation. The
     * row order also sets the index used in DEFAULT_BUTTON_COLOR_LIST.
     */
    private static final String[][] DEFAULT_COLOR_LIST = new String[][] {
                                                                        {"#ff590000", "#ff650000"},
                                                                        {"#ff661707", "#ff731502"},
                                                                        {"#ff591e00", "#ff662200"},
                                                                        {"#ff592d00", "#ff733900"},
                                                                        {"#ffb27700", "#ffbf8000"},
                                                                        {"#ff997f00", "#ff806a00"},
                                                                        {"#ff737302", "#ff7f8000"},
                                                                        {"#ff607307", "#ff758c00"},
                                                                        {"#ff578006", "#ff699908"},
                                                                        {"#ff438006", "#ff3c7306"},
                                                                        {"#ff3c970f", "#ff3c801a"},
                                                                        {"#ff26990f", "#ff20800d"},
                                                                        {"#ff0d800d", "#ff0a660a"},
                                                                        {"#ff0f8022", "#ff0b731d"},
                                                                        {"#ff0a6629", "#ff0d8033"},
                                                                        {"#ff0a6638", "#ff048042"},
                                                                        {"#ff0a6647", "#ff068057"},
                                                                        {"#ff42a695", "#ff1a806f"},
                                                                        {"#ff42a6a6", "#ff1a8080"},
                                                                        {"#ff116273", "#ff07768c"},
                                                                        {"#ff115273", "#ff07608c"},
                                                                        {"#ff114273", "#ff074a8c"},
                                                                        {"#ff113273", "#ff07338c"},
                                                                        {"#ff112173", "#ff15298c"},
                                                                        {"#ff111173", "#ff15158c"},
                                                                        {"#ff211173", "#ff29158c"},
                                                                        {"#ff321173", "#ff3d158c"},
                                                                        {"#ff421173", "#ff51158c"},
                                                                        {"#ff521173", "#ff65158c"},
                                                                        {"#ff621173", "#ff78158c"},
                                                                        {"#ff731173", "#ff8c158c"},
                                                                        {"#ff731162", "#ff8c1578"},
                                                                        {"#ff730b50", "#ff8c1565"},
                                                                        {"#ff730b3f", "#ff8c1551"},
                                                                        {"#ff730b2e", "#ff8c153d"},
                                                                        {"#ff730b1d", "#ff8c1529"}
                                                                       };

    /**
     * Button colors read by the row index chosen in DEFAULT_COLOR_LIST, so this array needs an
     * entry at every row position there, in the same order.
     */
    private static final String[] DEFAULT_BUTTON_COLOR_LIST = new String[] {
                                                                        "#ffe54545",
                                                                        "#ffe56045",
                                                                        "#ffe57a45",
                                                                        "#ffe59545",
                                                                        "#ffe5b045",
                                                                        "#ffe5cb45",
                                                                        "#ffe3e545",
                                                                        "#ffcbe545",
                                                                        "#ffb0e545",
                                                                        "#ff95e545",
                                                                        "#ff7ae545",
                                                                        "#ff60e545",
                                                                        "#ff45e545",
                                                                        "#ff45e560",
                                                                        "#ff45e57a",
                                                                        "#ffe5e595",
                                                                        "#ff45e5b0",
                                                                        "#ff45e5cb",
                                                                        "#ffe5e5e5",
                                                                        "#ff45cbe5",
                                                                        "#ff45b0e5",
                                                                        "#ff4ca6ff",
                                                                        "#ff4c88ff",
                                                                        "#ff4362ff",
                                                                        "#ff6767e5",
                                                                        "#ff7c67e5",
                                                                        "#ff884cff",
                                                                        "#ff9545e5",
                                                                        "#ffb045e5",
                                                                        "#ffcb45e5",
                                                                        "#ffe345e5",
                                                                        "#ffe545cb",
                                                                        "#ffe545b0",
                                                                        "#ffe54595",
                                                                        "#ffe54579",
                                                                        "#ffe54560"
                                                                       };

    private static final int BGDETAILCOLOR = 0xff252628;

    /**
     * Built at class initialization from reduceValue(DEFAULT_COLOR), giving a top-to-bottom fade
     * from opaque to transparent. DEFAULT_COLOR is a compile-time constant, so declaring it
     * further down does not leave it zero here.
     */
    private static final GradientDrawable DEFAULT_GRADIENTDRAWABLE = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, ImmersiveBackground.reduceValue(DEFAULT_COLOR));

    /**
     * Static, so all instances share one drawable. It must stay after DEFAULT_GRADIENTDRAWABLE,
     * because static fields initialize in text order and an earlier position would copy null.
     */
    private static GradientDrawable mMusicAppGradientDrawable = DEFAULT_GRADIENTDRAWABLE;

    public ImmersiveBackground() {

    }

    public ImmersiveBackground(final BaseActivity activity) {

    }

    public void setMusicAppNewColor(int mMusicAppNewColor) {
        this.mMusicAppNewColor = mMusicAppNewColor;
    }

    /**
     * Package-private; the change is seen by every instance because the field is static.
     */
    static void setMusicAppGradientDrawable(GradientDrawable mMusicAppGradientDrawable) {
        ImmersiveBackground.mMusicAppGradientDrawable = mMusicAppGradientDrawable;
    }

    /**
     * Animates from the previous target to the current one. Calling it twice without a new color
     * animates from a color to itself.
     */
    public void startColorAnim() {
        // ObjectAnimator resolves the property named bgColor on this instance by reflection and
        // feeds it each frame's value.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "bgColor",
                mMusicAppLastColor, mMusicAppNewColor);
        // Updated before the animation starts, so a later call begins from this target even if the
        // current animation has not finished.
        mMusicAppLastColor = mMusicAppNewColor;
        objectAnimator.setDuration(600);
        // Plain ofInt would interpolate the packed int as one number and mix channel bits.
        // ArgbEvaluator interpolates alpha, red, green and blue separately.
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();
    }

    /**
     * Returns the largest of the red, green and blue bytes over 255, which equals HSV value.
     * Example: 0xff804020 has a largest channel of 0x80 = 128, giving about 0.502.
     */
    public static float brightness(int color1) {
        int max = Math.max(Math.max(color1 & 0xFF, (color1 >> 16) & 0xFF), (color1 >> 8) & 0xFF);
        return max / MAX_COLOR_VALUE;
    }

    /**
     * Returns null for a null bitmap or when Palette finds no swatches, so callers only ever see a
     * non-empty list or null.
     */
    private static List<SwatchWraper> getSwatchWrapers(Bitmap bitmapIn) {
        if (bitmapIn == null) {
            return null;
        }
        Palette palette = Palette.generate(bitmapIn, DEFAULT_COLOR_NUMS);
        List<Palette.Swatch> listTemp = palette.getSwatches();
        if (ArrayUtils.isEmpty(listTemp)) {
            Logger.i(TAG, "getSwatchWrapers, generate color is null");
            return null;
        }
        List<SwatchWraper> list = new ArrayList<SwatchWraper>();
        // One Total object is handed to every wrapper; after the loop its mNums is the sum of all
        // swatch populations, not just those added so far.
        SwatchWraper.Total total = new SwatchWraper.Total();
        for (Palette.Swatch swatch : listTemp) {
            total.mNums += swatch.getPopulation();
            list.add(new SwatchWraper(swatch, total));
        }
        // Sorted before returning because each caller scans only the first ten entries and falls
        // back to entry 0.
        Collections.sort(list, new ColorSortByPopulation());
        return list;
    }

    /**
     * Background color from a bitmap. Returns DEFAULT_COLOR when no swatches exist. Bright picks
     * are snapped to the hue table and capped at value 0.4 so light text stays readable over them;
     * dark picks are returned unchanged.
     */
    public static int getColorByPalette(Bitmap bitmapIn) {
        List<SwatchWraper> listTemp = getSwatchWrapers(bitmapIn);
        if (listTemp == null) {
            return DEFAULT_COLOR;
        }

        // The first of at most ten wrappers with a difference value above 15 and a share above 0.1
        // decides the result, even if a later one would fit better.
        for (int i = 0; i < listTemp.size() && i < 10; i++) {
            SwatchWraper swatchWraper = listTemp.get(i);
            if (swatchWraper.getdiff() > 15 && swatchWraper.getPersent() > 0.1f) {

                int color = swatchWraper.getSwatch().getRgb();
                // Example: a swatch with brightness 0.8 is replaced by the nearest table color; if
                // that is still above 0.5, its value is set to 0.4.
                if (brightness(color) > ONE_HALF) {
                    int c = getSimilarColorInPattle(color, DEFAULT_COLOR_LIST);
                    return brightness(c) > ONE_HALF ? reduceBrightness(c, ZERO_POINT_FOUR) : c;
                } else {
                    return color;
                }
            }
        }

        // Reached only when none of the first ten qualified; the top-sorted wrapper is used
        // instead.
        if (!listTemp.isEmpty()) {
            SwatchWraper swatchWraper = listTemp.get(0);
            // A difference value below 15 keeps the swatch's own color. Exactly 15, or any higher
            // value, goes to the hue table instead.
            if (swatchWraper.getdiff() < 15) {
                int color = swatchWraper.getSwatch().getRgb();
                return brightness(color) > ONE_HALF ?
                        reduceBrightness(color, ZERO_POINT_FOUR) :
                        color;
            } else {
                return getSimilarColorInPattle(swatchWraper.getSwatch().getRgb(),
                        DEFAULT_COLOR_LIST);
            }
        }
        return DEFAULT_COLOR;
    }

    /**
     * Same scan as getColorByPalette, but with detail-page brightness bands: above 0.4 the color
     * is snapped to the table and set to value 0.3, below 0.1 its value is raised to 0.1, and
     * anything between is returned as is.
     */
    public static int getColorByPaletteForDetails(Bitmap bitmapIn) {
        List<SwatchWraper> listTemp = getSwatchWrapers(bitmapIn);

        if (listTemp == null) {
            return DEFAULT_COLOR;
        }

        for (int i = 0; i < listTemp.size() && i < 10; i++) {
            SwatchWraper swatchWraper = listTemp.get(i);
            if (swatchWraper.getdiff() > 15 && swatchWraper.getPersent() > 0.1f) {
                int color = swatchWraper.getSwatch().getRgb();
                if (brightness(color) > ZERO_POINT_FOUR) {
                    int c = getSimilarColorInPattle(color, DEFAULT_COLOR_LIST);
                    // reduceBrightness sets the value outright, so a table color at value 0.7 or
                    // at 0.45 both come out at 0.3.
                    return reduceBrightness(c, ZERO_POINT_THREE);
                } else if (brightness(color) < ZERO_POINT_ONE ){
                    // Lifts near-black picks. Example: brightness 0.05 becomes value 0.1 with hue
                    // and saturation kept.
                    return reduceBrightness(color, ZERO_POINT_ONE);
                } else{
                    return color;
                }
            }
        }

        // Fallback on the top wrapper, using the same brightness bands as the scan above.
        if (!listTemp.isEmpty()) {
            SwatchWraper swatchWraper = listTemp.get(0);
            if (swatchWraper.getdiff() < 15) {
                int color = swatchWraper.getSwatch().getRgb();
                return brightness(color) > ZERO_POINT_FOUR ?
                        reduceBrightness(color, ZERO_POINT_THREE) :
                        brightness(color) < ZERO_POINT_ONE ? reduceBrightness(color,
                        ZERO_POINT_ONE) : color;
            } else {
                return getSimilarColorInPattle(swatchWraper.getSwatch().getRgb(),
                        DEFAULT_COLOR_LIST);
            }
        }
        return DEFAULT_COLOR;
    }

    /**
     * Finds the row whose first color is closest in hue, then picks from that row by saturation.
     * Returns Integer.MAX_VALUE, an opaque-looking non-table value, if the table or its first row
     * is empty.
     */
    private static  int getSimilarColorInPattle(int color, String[][] colorArr) {
        if (colorArr.length == 0 || colorArr[0].length == 0) {
            return Integer.MAX_VALUE;
        }

        float [] hsv = new float [3];
        Color.colorToHSV(color, hsv);
        // Hue and saturation are copied out here because the same hsv array is overwritten for
        // every row in the loop below.
        float hue = hsv[0];
        float colorSaturation = hsv[1];
        float min = CONSTAINT_MIN_VALUE;
        int index = 0;
        // Distance is a plain absolute difference with no wrap-around, so hue 355 counts as 350
        // away from hue 5. Strict comparison keeps the earlier row on a tie.
        for (int i = 0; i < colorArr.length; i++) {
            Color.colorToHSV(Color.parseColor(colorArr[i][0]), hsv);
            float dis = Math.abs(hue - hsv[0]);
            if (min > dis) {
                min = dis;
                index = i;
            }
        }

        int len = colorArr[index].length;
        // Returns the first entry in the row that is more saturated than the input; when none is,
        // the last entry of the row is returned.
        for (int i = 0; i < colorArr[index].length; i++) {
            int temp = Color.parseColor(colorArr[index][i]);
            if (colorSaturation < saturation(temp)) {
                // Example: input saturation 0.2 against an entry at 0.8 gives a gap of 0.6, so the
                // input itself is kept with its value set to 0.4 instead of jumping to a much
                // stronger color.
                if (saturation(temp) - colorSaturation >= 0.5f) {
                    return (reduceBrightness(color, 0.4f));
                }
                return Color.parseColor(colorArr[index][i]);
            }
        }
        return Color.parseColor(colorArr[index][len - 1]);
    }

    /**
     * Computes HSV saturation directly from the RGB bytes as (max - min) / max. Example: (128, 64,
     * 32) gives 96 / 128 = 0.75.
     */
    public static float saturation(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color) & 0xFF;
        int max = Math.max(Math.max(r, g), b);
        int min = Math.min(Math.min(r, g), b);
        // Gray colors, black included, return 0 here, which also avoids dividing by a zero max.
        return max == min ? 0 : (float) (max - min) / max;
    }

    /**
     * Uses the same hue search as getSimilarColorInPattle but ignores saturation, returning the
     * button color at the matched row index. Returns Integer.MAX_VALUE for an empty table.
     */
    private static int getSimilarColorForButton(int color, String[][] colorArr, String[] buttonColors) {
        if (colorArr.length == 0 || colorArr[0].length == 0) {
            return Integer.MAX_VALUE;
        }
        float [] hsv = new float [3];
        Color.colorToHSV(color, hsv);
        float hue = hsv[0];
        float min = CONSTAINT_MIN_VALUE;
        int index = 0;
        for (int i = 0; i < colorArr.length; i++) {
            Color.colorToHSV(Color.parseColor(colorArr[i][0]), hsv);
            float dis = Math.abs(hue - hsv[0]);
            if (min >  dis) {
                min = dis;
                index = i;
            }
        }
        // buttonColors must be at least as long as colorArr, or a match on a late row throws
        // ArrayIndexOutOfBoundsException.
        return Color.parseColor(buttonColors[index]);
    }

    /**
     * Returns four copies of the color with hue, saturation and value kept and alpha set to 0,
     * 127, 220 and 255, a fade from transparent to opaque.
     */
    public static int[] alphaValue(int color) {
        float [] hsv = new float [3];
        int [] values = new int[4];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 1.0f;
        values[0] = Color.HSVToColor(0, hsv);
        values[1] = Color.HSVToColor(127, hsv);
        values[2] = Color.HSVToColor(220, hsv);
        values[3] = Color.HSVToColor(255, hsv);
        return values;
    }

    /**
     * Eight stops from transparent to opaque. The last three are all fully opaque, so evenly
     * spaced gradient stops stay solid for the final part of the span.
     */
    public static int[] alphaValueForThree(int color) {
        float [] hsv = new float [3];
        int [] values = new int[8];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 1.0f;
        values[0] = Color.HSVToColor(0, hsv);
        values[1] = Color.HSVToColor(70, hsv);
        values[2] = Color.HSVToColor(140, hsv);
        values[3] = Color.HSVToColor(200, hsv);
        values[4] = Color.HSVToColor(245, hsv);
        values[5] = Color.HSVToColor(255, hsv);
        values[6] = Color.HSVToColor(255, hsv);
        values[7] = Color.HSVToColor(255, hsv);
        return values;
    }

    /**
     * Like alphaValueForThree, but the first two stops are transparent and only the last two are
     * opaque, shifting the fade toward the end.
     */
    public static int[] alphaValueForBanner(int color) {
        float [] hsv = new float [3];
        int [] values = new int[8];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 1.0f;
        values[0] = Color.HSVToColor(0, hsv);
        values[1] = Color.HSVToColor(0, hsv);
        values[2] = Color.HSVToColor(70, hsv);
        values[3] = Color.HSVToColor(140, hsv);
        values[4] = Color.HSVToColor(200, hsv);
        values[5] = Color.HSVToColor(245, hsv);
        values[6] = Color.HSVToColor(255, hsv);
        values[7] = Color.HSVToColor(255, hsv);
        return values;
    }


    /**
     * Sets HSV value to percent rather than scaling it, so it can also brighten. Example: a color
     * at value 0.2 with percent 0.4 comes out brighter. The alpha of the input is not carried
     * over.
     */
    public static int reduceBrightness(int color, float percent) {
        float [] hsv = new float [3];
        Color.colorToHSV(color, hsv);
        hsv[2] = percent;
        return Color.HSVToColor(hsv);
    }

    /**
     * Returns opaque stops of the input color followed by two stops of DEFAULT_COLOR: four plus
     * two when isMultiChoice, three plus two otherwise.
     */
    public static int[] reduceValueForDetail(int color, boolean isMultiChoice) {
        float [] hsv = new float [3];
        int[] values = new int[5];
        if (isMultiChoice) {
           values = new int[6];
        }
        Color.colorToHSV(color, hsv);
        hsv[2] *= 1.0f;
        if (isMultiChoice) {
            values[0] = Color.HSVToColor(255, hsv);
            values[1] = Color.HSVToColor(255, hsv);
            values[2] = Color.HSVToColor(255, hsv);
            values[3] = Color.HSVToColor(255, hsv);
            // Reuses the hsv array for DEFAULT_COLOR, so every stop written after this line is
            // DEFAULT_COLOR, not the input.
            Color.colorToHSV(DEFAULT_COLOR, hsv);
            values[4] =  Color.HSVToColor(255, hsv);
            values[5] = Color.HSVToColor(255, hsv);
        } else {
            values[0] = Color.HSVToColor(255, hsv);
            values[1] = Color.HSVToColor(255, hsv);
            values[2] = Color.HSVToColor(255, hsv);
            Color.colorToHSV(DEFAULT_COLOR, hsv);
            values[3] = Color.HSVToColor(255, hsv);
            values[4] = Color.HSVToColor(255, hsv);
        }

        return values;
    }

    /**
     * Four stops of the same color with alpha 255, 127, 63 and 0, an opaque-to-transparent fade;
     * used for the default gradient drawable.
     */
    public static int[] reduceValue(int color) {
        float [] hsv = new float [3];
        int[] values = new int[4];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 1.0f;
        values[0] = Color.HSVToColor(255, hsv);
        values[1] = Color.HSVToColor(127, hsv);
        values[2] = Color.HSVToColor(63, hsv);
        values[3] = Color.HSVToColor(0, hsv);
        return values;
    }

    /**
     * Six stops: three opaque, then alpha 127, 63 and 0. With evenly spaced gradient stops, the
     * color stays solid for the first 40 percent before fading.
     */
    public static int[] reduceValue2(int color) {
        float [] hsv = new float [3];
        int[] values = new int[6];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 1.0f;
        values[0] = Color.HSVToColor(255, hsv);
        values[1] = Color.HSVToColor(255, hsv);
        values[2] = Color.HSVToColor(255, hsv);
        values[3] = Color.HSVToColor(127, hsv);
        values[4] = Color.HSVToColor(63, hsv);
        values[5] = Color.HSVToColor(0, hsv);
        return values;
    }
    /**
     * Button color from a bitmap: a qualifying swatch among the first ten is mapped to
     * DEFAULT_BUTTON_COLOR_LIST by hue. Returns DEFAULT_COLOR when no swatches exist.
     */
    public static int getButtonColor(Bitmap bitmapIn) {
        List<SwatchWraper> listTemp = getSwatchWrapers(bitmapIn);

        if (listTemp == null) {
            return DEFAULT_COLOR;
        }

        for (int i = 0; i < listTemp.size() && i < 10; i++) {
            SwatchWraper temp = listTemp.get(i);
            if (temp.getdiff() > 15 && temp.getPersent() > 0.1f) {
                int color = temp.getSwatch().getRgb();
                return getSimilarColorForButton(color, DEFAULT_COLOR_LIST, DEFAULT_BUTTON_COLOR_LIST);
            }
        }
        if (!listTemp.isEmpty()) {
            SwatchWraper temp = listTemp.get(0);
            if (temp.getdiff() < 15) {
                // For a low-difference top swatch, a getBlackOrWhite value below 125 gives the
                // swatch at value 0.9, otherwise at value 0.1, which pushes the button to the
                // opposite brightness.
                int color = temp.getBlackOrWhite() < 125 ? reduceBrightness(temp.getSwatch().getRgb(), 0.9f) : reduceBrightness(temp.getSwatch().getRgb(), 0.1f);
                return color;
            } else {
                int color = temp.getSwatch().getRgb();
                return getSimilarColorForButton(color, DEFAULT_COLOR_LIST, DEFAULT_BUTTON_COLOR_LIST);
            }
        }
        return DEFAULT_COLOR;
    }

    /**
     * Returns one Palette target swatch chosen by posit: 0 dark muted, 1 light muted, 2 dark
     * vibrant, 3 light vibrant. Any other posit returns white.
     */
    public static int getColor(Bitmap bitmapIn, int posit) {
        if (bitmapIn == null) {
            // With no bitmap, position 0 falls back to the dark background color and every other
            // position to white.
            return posit == 0 ? BGCOLOR : WHITECOLOR;
        }

        Palette palette = Palette.generate(bitmapIn, DEFAULT_COLOR_NUMS);

        if (palette == null) {
            return WHITECOLOR;
        }

        int des = WHITECOLOR;

        if (posit == 0) {
             // A missing target swatch falls back per position: BGCOLOR for position 0, white for
             // the rest.
             des = palette.getDarkMutedSwatch() == null ? BGCOLOR : palette.getDarkMutedSwatch().getRgb();
        } else if (posit == 1) {
             des = palette.getLightMutedSwatch() == null ? WHITECOLOR : palette.getLightMutedSwatch().getRgb();
        } else if (posit == 2) {
             des = palette.getDarkVibrantSwatch() == null ? WHITECOLOR : palette.getDarkVibrantSwatch().getRgb();
        } else if (posit == 3) {
             des = palette.getLightVibrantSwatch() == null ? WHITECOLOR : palette.getLightVibrantSwatch().getRgb();
        }
        return des;
    }
}
