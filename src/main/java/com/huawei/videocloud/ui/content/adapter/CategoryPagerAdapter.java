package com.huawei.videocloud.ui.content.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.videocloud.controller.content.bean.VodCategory;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.ui.content.BrowseFragment;
import com.huawei.videocloud.ui.content.CategoryColumnFragment;
import com.huawei.videocloud.ui.content.PlayletFragment;
import com.huawei.videocloud.ui.content.view.horizontallist.widget.HorizontalList.HorizontalListController;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager关联的PagerAdapter
 */
public final class CategoryPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener
{
    private static final String TAG = "CategoryAdapter";
    
    private FragmentManager fragmentManager;
    
    /**
     * Each item in the pager has an associated Fragment to show.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    
    private List<VodCategory> categories = new ArrayList<VodCategory>();
    
    private HorizontalListController listener;
    
    private int currentPosition = 0;
    
    /**
     * CategoryPagerAdapter
     * <p>
     * Use the supplied FragmentManager to perform transactions.
     * @param fm FragmentManager
     * @param vodCategories List<VodCategory>
     * @param listener
     */
    public CategoryPagerAdapter(FragmentManager fm, List<VodCategory> vodCategories, HorizontalListController listener)
    {
        // The manager may be null; instantiateItem then skips adding the Fragment.
        this.fragmentManager = fm;
        this.listener = listener;
        // Only the category list is copied here; no Fragments are built until setData, so getCount
        // stays 0 until then.
        if (!ArrayUtils.isEmpty(vodCategories))
        {
            categories.addAll(vodCategories);
            
            saveFirstCategoryId(vodCategories);
        }
    }
    
    /**
     * 
     * 第一个分类的ID
     * @param vodCategories
     */
    private static void saveFirstCategoryId(List<VodCategory> vodCategories)
    {
        if (ArrayUtils.isEmpty(vodCategories))
        {
            Logger.d("CategoryAdapter", "vodCategories is empty, return.");
            return;
        }
        VodCategory vod = vodCategories.get(0);
        // An empty string is stored when the first entry or its id is null, so the stored value is
        // never null.
        IntegralUtils.setFirstCategoryId((vod != null && vod.id != null) ? vod.id : "");
    }
    
    public void setData(List<VodCategory> vodCategories)
    {
        // An empty or null list leaves the current categories and fragments untouched rather than
        // clearing the pager.
        if (ArrayUtils.isEmpty(vodCategories))
        {
            Logger.d("CategoryAdapter", "setData is empty, return.");
            return;
        }
        
        saveFirstCategoryId(vodCategories);
        
        // Categories and fragments are rebuilt in the same order, so index i in both lists refers
        // to the same category.
        categories.clear();
        categories.addAll(vodCategories);
        
        if (fragments.size() > 0)
        {
            
            fragments.clear();
        }
        int len = categories.size();
        for (int i = 0; i < len; i++)
        {
            // Each entry is dereferenced without a null check, so a null element in the list
            // throws here.
            boolean isPlaylet = LoginConfig.getInstance().isPlaylet(vodCategories.get(i).id);
            Logger.d("CategoryAdapter", "is playlet category :" + isPlaylet);
            if (isPlaylet)
            {
                // 如果是小剧场，则采用小剧场对应的Fragment
                // 同时传入 对应的栏目ID
                String categoryId = vodCategories.get(i).id;
                String categoryName = vodCategories.get(i).name;
                Logger.d("CategoryAdapter", "categoryId is " + categoryId + " categoryName is " + categoryName);
                PlayletFragment playletFragment = PlayletFragment.newInstance(i, categoryId, categoryName);
                fragments.add(playletFragment);
            }
            else
            {
                CategoryColumnFragment categoryFragment = CategoryColumnFragment.newInstance(i, vodCategories.get(i));
                // The controller is shared by every column page; when it is the BrowseFragment it
                // also receives their column state.
                categoryFragment.horizontalListController = listener;
                // 每一个栏目列表的滚动，实现什么功能，在此设置
                // 此处为BrowseFragment
                if (listener instanceof BrowseFragment)
                {
                    BrowseFragment browserFragment = (BrowseFragment)listener;
                    categoryFragment.columnState = browserFragment;
                }
                fragments.add(categoryFragment);
            }
        }
        
        // Must run after both lists are rebuilt so the pager reads the new count and titles.
        notifyDataSetChanged();
    }
    
    @Override
    public CharSequence getPageTitle(int position)
    {
        return categories.get(position).name;
    }
    
    /**
     * Remove a page for the given position.
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     *        {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        
        // Position 0 is never removed here, so the first page's view stays attached to the
        // container; any other position outside the list is ignored instead of throwing.
        if (position <= 0 || position >= fragments.size())
        {
            return;
        }
        
        container.removeView(fragments.get(position).getView());
    }
    
    /**
     * Determines whether a page View is associated with a specific key object
     * @param view Page View to check for association with object
     * @param object Object to check for association with view
     * @return true if view is associated with the key object object
     */
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the Fragment's root View, so the key object and the page View
        // are the same instance.
        return view == object;
    }
    
    /**
     * Return the number of views available.
     */
    @Override
    public int getCount()
    {
        
        return fragments.size();
    }
    
    /**
     * @param container The containing View in which the page will be shown
     * @param position The page position to be instantiated.
     * @return Returns the root View of the page's Fragment.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        
        // Fetch the correct Fragment from the local list
        Fragment f = fragments.get(position);
        
        // Set before adding so the Fragment's options menu is shown once it is attached.
        f.setMenuVisibility(true);
        
        // Add the Fragment to the FragmentManager if it is not added yet
        if (!f.isAdded() && fragmentManager != null)
        {
            // Executing pending transactions right away makes the Fragment create its View now, so
            // getView below is not null on first use.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(f, f.getClass().getSimpleName());
            // Allows the add even after the host has saved state, at the cost of losing it if
            // state is restored.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        
        // Finally, attach the root View from the Fragment
        // to the ViewPager
        if (f.getView().getParent() == null)
        {
            container.addView(f.getView());
        }
        
        return f.getView();
    }
    
    @Override
    public void onPageScrolled(int i, float v, int i1)
    {
    }
    
    public Fragment getFragment(int position)
    {
        if (position < 0 || position >= fragments.size())
        {
            Logger.d("CategoryAdapter", "position is out of range return null");
            return null;
        }
        return fragments.get(position);
    }
    
    @Override
    public void onPageSelected(int position)
    {
        
        // The page being left gets onPause called directly; currentPosition starts at 0, so the
        // first selection pauses page 0.
        if (currentPosition < fragments.size())
        {
            fragments.get(currentPosition).onPause();
        }
        
        if (fragments.get(position).isAdded())
        {
            // Playlet pages are skipped because calling onResume on them while added is not
            // wanted; only other page types are resumed here.
            if (fragments.get(position) instanceof PlayletFragment)
            {
                Logger.d(TAG, "ContentPlayletFragment need not call onResume method when isAdded true");
            }
            else
            {
                fragments.get(position).onResume();
            }
            
        }
        
        // Remembered so the next selection knows which page to pause.
        currentPosition = position;
        
    }
    
    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
    
}
