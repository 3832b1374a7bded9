/*
 * Wraps a Palette swatch with a Total shared by all wrappers of one palette, and derives three
 * numbers from the swatch: colourfulness as channel spread, population share of that total, and
 * luma.
 */
package com.huawei.videocloud.ui.content.util.blur;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

/**
 * A palette swatch with the measures the background colour is chosen by: how colourful it is, its
 * share of all sampled pixels and how light it is.
 */
public class SwatchWraper {
    private final Palette.Swatch swatch;

    /**
     * Shared and read at each call, so the sum can be filled in after the wrappers are made.
     */
    private final Total total;

    public SwatchWraper(Palette.Swatch swatch, Total total) {
        this.swatch = swatch;
        this.total = total;
    }

    public Palette.Swatch getSwatch() {
        return swatch;
    }

    /** The spread between the strongest and the weakest colour channel, 0 for a grey. */
    public int getdiff() {
        int rgb = swatch.getRgb();
        int r = Color.red(rgb);
        int g = Color.green(rgb);
        int b = Color.blue(rgb);
        // For rgb (200, 100, 50) this gives 200 - 50 = 150.
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
    }

    /** This swatch's share of the pixels of all swatches. */
    public float getPersent() {
        // A total of 0 gives 0 instead of an infinite or NaN share.
        return total.mNums == 0 ? 0f : (float) swatch.getPopulation() / total.mNums;
    }

    /** The luma, 0 (black) to 255 (white). */
    public int getBlackOrWhite() {
        int rgb = swatch.getRgb();
        // The weights sum to 1; pure red (255, 0, 0) gives 76, and white gives 255.
        return (int) (0.299 * Color.red(rgb) + 0.587 * Color.green(rgb) + 0.114 * Color.blue(rgb));
    }

    /** The pixel count of all swatches of one palette, shared by its wrappers. */
    public static class Total {
        public int mNums;
    }
}
