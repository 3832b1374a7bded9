/*
 * Shows the contents of one category as a plain list of names. launch passes the category id in
 * the intent. onCreate sets up the list, then starts a task for that id with COUNT as its count,
 * and the task's callback fills both the vods list and the adapter. A tap looks up the Vod at the
 * tapped position and opens its detail.
 */
package com.huawei.videocloud.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.controller.content.impl.VodListAsyncTask;
import com.huawei.videocloud.controller.content.impl.VodListController;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended contents of one category, opened by a points task of the web pages (watch,
 * share, cast): a tap opens the content's detail, where the task can be done.
 */
public class SelecteRecommendActivity extends BaseActivity {
    private static final String TAG = "SelecteRecommendActivity";
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final int COUNT = 30;

    /**
     * Kept in the same order as the adapter's names, so a list position indexes straight into it.
     */
    private final List<Vod> vods = new ArrayList<>();

    public static void launch(Context context, String categoryId) {
        Intent intent = new Intent(context, SelecteRecommendActivity.class);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is built when the base class asks for a restart.
        if (noInitAndNeedRestart) {
            return;
        }
        setContentView(R.layout.activity_selecte_recommend);
        ListView listView = (ListView) findViewById(R.id.recommend_list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category id is not passed on; the play source is reported as
                // PLAY_FROM_CATEGORY.
                VodUtil.getInstance().goToVodDetail(SelecteRecommendActivity.this, vods.get(position), null, null,
                        null, AdjustEventValue.PLAY_FROM_CATEGORY);
            }
        });

        VodListController controller = new VodListController(this);
        String categoryId = getIntent().getStringExtra(KEY_CATEGORY_ID);
        VodListAsyncTask task = new VodListAsyncTask(controller, this, categoryId, COUNT,
                new VodListController.VodListLoadCallback() {
                    @Override
                    public void onVodListLoaded(List<Vod> list) {
                        // Both lists are emptied and refilled together so their positions stay
                        // aligned; a null result leaves the list empty.
                        vods.clear();
                        adapter.clear();
                        if (list != null) {
                            vods.addAll(list);
                            for (Vod vod : list) {
                                adapter.add(vod.getName());
                            }
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // A failed load is only logged, and the list keeps whatever it showed
                        // before.
                        Logger.e(TAG, "load the recommended contents of " + categoryId + ": " + e);
                    }
                });
        // Loading starts only after the adapter and the click listener exist, so the callback
        // always has a list to fill.
        task.execute();
    }
}
