/*
 * Holds only the HorizontalListController callback, which receives four float scroll values; the
 * private constructor keeps this holder from being instantiated.
 */
package com.huawei.videocloud.ui.content.view.horizontallist.widget;

/**
 * Names the party that takes the scroll parameters of a horizontal list, so that a pager holding
 * the list can tell a swipe of the list from a swipe of the page.
 */
public final class HorizontalList {
    private HorizontalList() {
    }

    public interface HorizontalListController {
        void setScrollParams(float common, float pixel, float xpixel, float ypixel);
    }
}
