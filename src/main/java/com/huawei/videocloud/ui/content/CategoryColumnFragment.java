/*
 * Builds column pages for one video category, with the category id (and, from newInstance, also a
 * position and name) kept in the fragment arguments. The id doubles as the page identifier. A
 * retry marks the shared BrowseFragment for reinitialisation and reruns the external init, which
 * loads data through initData.
 */
package com.huawei.videocloud.ui.content;

import android.os.Bundle;

import com.huawei.videocloud.controller.content.bean.VodCategory;

/**
 * 点播子分类栏目.
 */
public final class CategoryColumnFragment extends BaseBrowseSubFragment {

    /**
     * Never assigned here, so it must be set from outside before onRetry runs, or that call fails
     * with a NullPointerException.
     */
    public BrowseFragment columnState;

    /**
     * 创建带位置和分类信息的栏目页面.
     *
     * @param position 位置
     * @param category 栏目
     * @return fragment
     */
    public static CategoryColumnFragment newInstance(int position, VodCategory category) {
        CategoryColumnFragment categoryColumnFragment = new CategoryColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("CategoryId", category.id);
        bundle.putString("CategoryName", category.name);
        categoryColumnFragment.setArguments(bundle);
        return categoryColumnFragment;
    }

    /**
     * 创建指定分类的栏目页面.
     *
     * @param categoryId 分类 id
     * @return fragment
     */
    public static CategoryColumnFragment getColumnInfo(String categoryId) {
        // Stores only the category id, so pages built here have no "position" or "CategoryName"
        // argument.
        CategoryColumnFragment columnFragment = new CategoryColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CategoryId", categoryId);
        columnFragment.setArguments(bundle);
        return columnFragment;
    }

    @Override
    protected String getPageIdentifier() {
        return getArguments().getString("CategoryId");
    }

    @Override
    protected void onRetry() {
        // The flag is raised before externalInitFragment so that the init it triggers sees the
        // browse state already marked for reinitialisation.
        columnState.needReinit = true;
        externalInitFragment();
    }

    @Override
    protected void onExternalInit() {
        initData();
    }

}
