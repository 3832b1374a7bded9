/*
 * Shows recommended VODs in a grid inside a sheet with a close icon. init inflates the layout and
 * finds the close icon and the RecyclerView. setRecommendMoreData then sets up a two- or
 * three-column grid, fills it through a RecommendAdapter, and makes the close icon send message 1
 * to the given handler. The grid stays empty until setRecommendMoreData has run.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.GridSpacingItemDecoration;
import com.huawei.videocloud.ui.content.secondary.vod.adapter.RecommendAdapter;
import com.huawei.videocloud.util.StaticClass;

import java.util.List;

public class VodRecommendMoreView extends LinearLayout {

  private LayoutInflater mInflater;

  private ImageView closeImg;
  
  private RecyclerView recyclerMoreView;
  
  public VodRecommendMoreView(Context paramContext) {

    super(paramContext);
    init();
  }

  public VodRecommendMoreView(Context paramContext,
      AttributeSet paramAttributeSet) {

    super(paramContext, paramAttributeSet);
    init();
  }

  public VodRecommendMoreView(Context paramContext,
      AttributeSet paramAttributeSet, int paramInt) {

    super(paramContext, paramAttributeSet, paramInt);
    init();
  }

  /**
   * 显示推荐更多数据
   * 
   * @param threeColumn 需要展示三列
   */
  public void setRecommendMoreData(Context context,List<Vod> recomVodLists, 
  		boolean threeColumn, Handler recommendMoreHandler) {
    
  	// 设置RecyclerView
  	int columnNumber;

  	GridLayoutManager layoutManager;

  	if (threeColumn) {
  		columnNumber = 3;
  	} else {
  		columnNumber = 2;
    }
  	// Vertical grid; the spacing decoration gets the same column count so gaps match the columns.
  	layoutManager = new GridLayoutManager(context,columnNumber,GridLayoutManager.VERTICAL,false);
  	recyclerMoreView.addItemDecoration(new GridSpacingItemDecoration(columnNumber));
  	// The list does not take part in nested scrolling with its parent.
  	recyclerMoreView.setNestedScrollingEnabled(false);
  	recyclerMoreView.setLayoutManager(layoutManager);
  	RecommendAdapter recommendAdapter = new RecommendAdapter(recomVodLists, context, threeColumn,null);
  	recyclerMoreView.setAdapter(recommendAdapter);
  
    // Debounced close; message 1 goes to the handler passed in this call.
    closeImg.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View paramView) {
      	if (StaticClass.isFastClick()) {
          return;
        }

        if (recommendMoreHandler != null) {
          recommendMoreHandler.sendEmptyMessage(1);
        }
      }
    });
  }

  @SuppressLint("UseSparseArrays")
  private void init() {

    mInflater = LayoutInflater.from(getContext());
    View view = mInflater.inflate(
        R.layout.activity_phone_vod_detail_recommend_more, this, true);

    closeImg = (ImageView) view.findViewById(R.id.activity_vod_recommend_iv_close);
    // No layout manager or adapter is set here; both come from setRecommendMoreData.
    recyclerMoreView = (RecyclerView) view.findViewById(R.id.rl_recommend_more_gridview);	

  }
  
}
