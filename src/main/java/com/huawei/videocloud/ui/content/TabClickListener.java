/*
 * Records a tapped tab as current and passes its category to the content service. The position
 * indexes the static categoryList, so it must be below that list's size. The chosen VodCategory is
 * stored on the fragment and copied into a new Category with the same id and name before
 * setCurrentTab is called. The currentTabIndex set here is the page that the next category reply
 * opens.
 */
package com.huawei.videocloud.ui.content;

import com.huawei.videocloud.controller.content.bean.VodCategory;
import com.huawei.videocloud.ui.content.view.PagerSlidingTabStrip;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.content.IServiceContent;
import com.elrotec.plugable.api.videosdk.data.Category;

final class TabClickListener implements PagerSlidingTabStrip.OnTabClickListener {
    final BrowseFragment browseFragment;

    TabClickListener(BrowseFragment browseFragment) {
        this.browseFragment = browseFragment;
    }

    @Override
    public void onTabClick(int position) {
        browseFragment.currentTabIndex = position;
        browseFragment.currentCategory = (VodCategory) BrowseFragment.categoryList
                .get(browseFragment.currentTabIndex);
        Category category = new Category();
        category.setId(browseFragment.currentCategory.id);
        category.setName(browseFragment.currentCategory.name);
        Logger.d("BrowseFragment", "category=======" + category);
        IServiceContent contentService = (IServiceContent) Framework.getInstance().findService(
                "content.IServiceContent");
        contentService.setCurrentTab(category);
    }
}
