/*
 * Each registered tab becomes a Tab keyed by its id. fetcherTabCategoryList runs fetchPage on a
 * new background thread under the Tab's lock. fetchPage resolves the column list once, slices the
 * next page, fetches each column's VODs through withVods, and then posts both messages.
 * Sub-category lists go through categoryCache, which category and the home second-tab path also
 * use; that path is gated by homeHandlers instead of the tab registry.
 */
package com.elrotec.plugable.api.content;

import android.app.Activity;
import android.os.Handler;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.ThreadUtil;
import com.elrotec.plugable.api.content.data.CategoryWrapper;
import com.elrotec.plugable.api.content.data.ContentWrapper;
import com.elrotec.plugable.api.content.data.TabIdWrapper;
import com.elrotec.plugable.api.content.data.TabMsgObjWrapper;
import com.elrotec.plugable.api.player.ServicePlayerImpl;
import com.elrotec.plugable.api.usermgr.ServiceUserMgrImpl;
import com.elrotec.plugable.api.videosdk.Beans;
import com.elrotec.plugable.api.videosdk.ServiceVideoSDKImpl;
import com.elrotec.plugable.api.videosdk.data.Category;
import com.elrotec.plugable.api.videosdk.data.Configuration;
import com.elrotec.plugable.api.videosdk.data.NamedParameter;
import com.elrotec.plugable.api.videosdk.data.Vod;
import com.google.gson.Gson;
import com.huawei.videocloud.framework.pluginbase.view.IViewProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The content plug-in service ("content.IServiceContent"). A tab page's columns are the
 * categories under the tab's category (or the tab's category itself when it has none or is a
 * banner), sent to the tab's handler a page at a time: first the page's columns (60000004), then
 * the same columns with their VODs and sub-categories (60000007), or 60000005 when the server did
 * not answer. Banner columns (the category_header entries of the login configuration with a
 * bannerid) carry their VODs as content wrappers. Category lists are kept until clearContentCache.
 */
public class ServiceContentImpl implements IServiceContent {
    private static final String TAG = "ServiceContentImpl";

    /**
     * Message.what codes the handlers receive. MSG_HOME_TABS carries the sub-category list, the
     * column codes carry a TabMsgObjWrapper, and both failure codes carry null.
     */
    static final int MSG_HOME_TABS = 60000001;
    static final int MSG_HOME_TABS_FAILED = 60000002;
    static final int MSG_COLUMNS = 60000004;
    static final int MSG_COLUMNS_FAILED = 60000005;
    static final int MSG_COLUMN_CONTENTS = 60000007;

    /**
     * A page is at most six columns, so a tab with 14 columns is sent as pages of 6, 6 and 2.
     */
    private static final int COLUMNS_PER_PAGE = 6;
    private static final int VODS_PER_COLUMN = 20;

    private final ServiceVideoSDKImpl videoSdk;
    private final ServiceUserMgrImpl userMgr;
    private final ServicePlayerImpl player;

    /** Sub-categories by category id. */
    private final Map<String, List<Category>> categoryCache = new ConcurrentHashMap<>();

    private final Map<String, Tab> tabs = new ConcurrentHashMap<>();

    private final Set<Handler> homeHandlers = Collections.newSetFromMap(new ConcurrentHashMap<Handler, Boolean>());

    /** A tab page being fetched. */
    private static final class Tab {
        final String tabId;
        final Handler handler;
        final List<CategoryWrapper> all = new ArrayList<>();
        List<Category> columns;
        int pagesSent;

        /**
         * Only the tabId and handler entries of the map Beans.fieldsOf returns are read. The other
         * methods build a throwaway Tab just to get the id.
         */
        Tab(TabIdWrapper wrapper) {
            Map<String, Object> fields = Beans.fieldsOf(wrapper);
            tabId = (String) fields.get("tabId");
            handler = (Handler) fields.get("handler");
        }

        boolean hasMore() {
            // True while the column list is unknown, so a failed first fetch can be retried. With
            // 14 columns it is true after 0, 1 and 2 pages (0, 6, 12 < 14) and false after 3 (18).
            return columns == null || pagesSent * COLUMNS_PER_PAGE < columns.size();
        }
    }

    static final class CategoryListReply {
        private List<Category> categorylist;
    }

    static final class VodListReply {
        int counttotal;
        List<Vod> vodlist;
    }

    public ServiceContentImpl(ServiceVideoSDKImpl videoSdk, ServiceUserMgrImpl userMgr, ServicePlayerImpl player) {
        this.videoSdk = videoSdk;
        this.userMgr = userMgr;
        this.player = player;
    }

    @Override
    public void registerTabHandler(TabIdWrapper tabIdWrapper) {
        Tab tab = new Tab(tabIdWrapper);
        tabs.put(tab.tabId, tab);
    }

    @Override
    public void unRegisterTabHandler(TabIdWrapper tabIdWrapper) {
        // Removal is by id alone, so it also drops a Tab registered through another wrapper with
        // the same id.
        tabs.remove(new Tab(tabIdWrapper).tabId);
    }

    @Override
    public int fetcherTabCategoryList(TabIdWrapper tabIdWrapper) {
        final Tab tab = tabs.get(new Tab(tabIdWrapper).tabId);
        // Returns -1 when the tab was never registered or every page has been sent. A 0 only means
        // a fetch thread was started; results arrive as messages.
        if (tab == null || !tab.hasMore()) {
            return -1;
        }
        ThreadUtil.runOnNewBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Locking the Tab serialises fetches for one tab. hasMore is checked again inside
                // because several calls can pass the outer check before a page is sent.
                synchronized (tab) {
                    if (tab.hasMore()) {
                        fetchPage(tab);
                    }
                }
            }
        });
        return 0;
    }

    @Override
    public boolean tabCategoryHasMore(TabIdWrapper tabIdWrapper) {
        Tab tab = tabs.get(new Tab(tabIdWrapper).tabId);
        return tab != null && tab.hasMore();
    }

    private void fetchPage(Tab tab) {
        // The column list is worked out once per Tab. When the sub-category request fails, the
        // failure message is sent and columns stays null, so the next call tries again.
        if (tab.columns == null) {
            List<Category> children = subCategories(tab.tabId);
            if (children == null) {
                send(tab, MSG_COLUMNS_FAILED, null);
                return;
            }
            // A tab with no sub-categories, or whose id is among the banner ids, becomes a single
            // column of its own category.
            tab.columns = children.isEmpty() || bannerIds().contains(tab.tabId) ? Collections.singletonList(category(tab.tabId))
                    : children;
        }
        int from = tab.pagesSent * COLUMNS_PER_PAGE;
        // subList is a view of columns from index from up to from + 6, clipped to the end; page 3
        // of 14 columns covers indexes 12 and 13.
        List<Category> page = tab.columns.subList(from, Math.min(from + COLUMNS_PER_PAGE, tab.columns.size()));
        // pagesSent rises before any VODs are fetched, so identifiers run tabId@1, tabId@2 and so
        // on, and a page counts as sent even if its VOD requests fail.
        tab.pagesSent++;
        String pageIdentifier = tab.tabId + "@" + tab.pagesSent;
        Set<String> banners = bannerIds();
        List<CategoryWrapper> shells = new ArrayList<>();
        List<CategoryWrapper> filled = new ArrayList<>();
        // One VodList call per column, plus a CategoryList call for each uncached column with
        // children, all on this thread and before either message goes out.
        for (Category category : page) {
            boolean banner = banners.contains(category.getId());
            shells.add(Beans.create(CategoryWrapper.class, "category", category, "banner", banner));
            filled.add(withVods(category, banner));
        }
        // Only the shells accumulate in all, so the all list of both messages lacks VODs. Copying
        // it keeps later pages from changing lists already posted.
        tab.all.addAll(shells);
        send(tab, MSG_COLUMNS, Beans.create(TabMsgObjWrapper.class, "allCategoryWrapperList",
                new ArrayList<>(tab.all), "curCategoryWrapperList", shells, "currentPageIdentifier", pageIdentifier));
        send(tab, MSG_COLUMN_CONTENTS, Beans.create(TabMsgObjWrapper.class, "allCategoryWrapperList",
                new ArrayList<>(tab.all), "curCategoryWrapperList", filled, "currentPageIdentifier", pageIdentifier));
    }

    /** The column with its VODs (as content wrappers for a banner) and the sub-categories of one that has them. */
    private CategoryWrapper withVods(Category category, boolean banner) {
        VodListReply reply = vods(category.getId(), VODS_PER_COLUMN);
        List<ContentWrapper> contents = new ArrayList<>();
        // Content wrappers are built only for banner columns whose VodList call answered. A failed
        // call leaves vodListSuccess false, vodList null and vodCountTotal 0.
        if (banner && reply != null) {
            for (Vod vod : reply.vodlist) {
                contents.add(Beans.create(ContentWrapper.class, "type",
                        ContentWrapper.ContentWrapperType.VodContentWrapper, "vod", vod));
            }
        }
        return Beans.create(CategoryWrapper.class, "category", category, "banner", banner, "vodListSuccess",
                reply != null, "vodList", reply == null ? null : reply.vodlist, "vodCountTotal",
                reply == null ? 0 : reply.counttotal, "contentWrapperList", banner ? contents : null, "categoryList",
                category.getHasChildren() == 1 ? subCategories(category.getId()) : null);
    }

    /** Up to count VODs of the category, from the first; null when the server did not answer. */
    VodListReply vods(String categoryId, int count) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("categoryid", categoryId);
        request.put("offset", 0);
        request.put("count", count);
        return videoSdk.call("VodList", request, VodListReply.class);
    }

    private void send(Tab tab, int what, Object obj) {
        // Identity comparison: a Tab that was unregistered, or replaced by a re-registration under
        // its id, no longer matches, so its late results are dropped.
        if (tabs.get(tab.tabId) == tab) {
            tab.handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /** The sub-categories of a category, or null when the server did not answer. */
    private List<Category> subCategories(String categoryId) {
        List<Category> children = categoryCache.get(categoryId);
        if (children == null) {
            CategoryListReply reply = videoSdk.call("CategoryList", Collections.singletonMap("categoryid", categoryId),
                    CategoryListReply.class);
            if (reply == null) {
                return null;
            }
            children = reply.categorylist;
            categoryCache.put(categoryId, children);
        }
        return children;
    }

    /** The category of that id, named as a list already fetched names it. */
    private Category category(String categoryId) {
        // Searches every cached list for a category with that id, so the column keeps the fetched
        // fields. Failing that, a bare Category holding only the id is built.
        for (List<Category> list : categoryCache.values()) {
            for (Category category : list) {
                if (category.getId().equals(categoryId)) {
                    return category;
                }
            }
        }
        return Beans.create(Category.class, "id", categoryId);
    }

    /** The category ids that category_header of the login configuration shows as banners. */
    private Set<String> bannerIds() {
        Set<String> ids = new HashSet<>();
        // The configurations login parameter is parsed with Gson on every call. When it parses to
        // nothing or has no extension info, the set is empty.
        Configuration configuration = new Gson().fromJson(userMgr.getLoginParameters().get("configurations"),
                Configuration.class);
        if (configuration == null || configuration.getExtensionInfo() == null) {
            return ids;
        }
        for (NamedParameter parameter : configuration.getExtensionInfo()) {
            if (!"category_header".equals(parameter.getKey())) {
                continue;
            }
            try {
                JSONArray header = new JSONArray(parameter.getValue());
                for (int i = 0; i < header.length(); i++) {
                    JSONObject entry = header.getJSONObject(i);
                    // Only entries with both categoryid and bannerid count, and the bannerid value
                    // is what is collected; [{"categoryid":"10","bannerid":"20"}] adds 20.
                    if (entry.has("categoryid") && entry.has("bannerid")) {
                        ids.add(entry.getString("bannerid"));
                    }
                }
            } catch (JSONException e) {
                // A value that is not a JSON array of objects ends that parameter's parse. Ids
                // collected before the error are kept, and later parameters are still read.
                Logger.w(TAG, "category_header is not a list of columns: " + e.getMessage());
            }
        }
        return ids;
    }

    @Override
    public void getHomeSecondTabList(final String categoryId, final Handler handler) {
        // The handler is added before the thread starts, so a removeHandler call made any time
        // before the result is ready stops delivery.
        homeHandlers.add(handler);
        ThreadUtil.runOnNewBackgroundThread(new Runnable() {
            @Override
            public void run() {
                List<Category> children = subCategories(categoryId);
                if (homeHandlers.contains(handler)) {
                    handler.obtainMessage(children == null ? MSG_HOME_TABS_FAILED : MSG_HOME_TABS, children)
                            .sendToTarget();
                }
            }
        });
    }

    @Override
    public void removeHandler(Handler handler) {
        homeHandlers.remove(handler);
    }

    /** Each tab is fetched when its page asks, so the tab in front changes nothing here. */
    @Override
    public void setCurrentTab(Category category) {
    }

    @Override
    public IViewProxy getShortVideoView(Activity activity, String categoryId) {
        return new ShortVideoView(activity, this, player, categoryId);
    }

    @Override
    public void clearContentCache() {
        // Only the cache is cleared. Tabs that already worked out their columns keep them, so this
        // affects tabs resolved afterwards and the category lookups.
        categoryCache.clear();
    }
}
