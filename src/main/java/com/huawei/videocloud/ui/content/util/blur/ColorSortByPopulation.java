/*
 * Orders by descending population: second minus first is negative when first has more pixels.
 */
package com.huawei.videocloud.ui.content.util.blur;

import java.util.Comparator;

/**
 * Orders swatches from the most to the least common.
 */
public class ColorSortByPopulation implements Comparator<SwatchWraper> {
    @Override
    public int compare(SwatchWraper first, SwatchWraper second) {
        return second.getSwatch().getPopulation() - first.getSwatch().getPopulation();
    }
}
