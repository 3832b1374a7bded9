/*
 * Builds a drop-down popup with two horizontal lists, each fed by its own SearchTabAdapter. A tap
 * in the sort list restyles that list's visible children so the tapped item carries the highlight
 * color. The tap's position then goes to whatever FilterSelectListener the owner has put in the
 * package-visible field.
 */
package com.huawei.videocloud.ui.content.secondary.search.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.content.secondary.search.adapter.SearchTabAdapter;
import com.huawei.videocloud.ui.content.view.horizontallist.HorizontalListView;

public final class SearchFilterPopup extends PopupWindow {
	private Context context;
	private HorizontalListView sortList;
	private SearchTabAdapter sortAdapter;
	private HorizontalListView languageList;
	private SearchTabAdapter languageAdapter;
	FilterSelectListener filterSelectListener;

	public SearchFilterPopup(Context context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_search_filter, null);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A non-null, transparent background lets the popup close on touches outside it and on the
		// back key, which setOutsideTouchable depends on.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setContentView(view);
		sortList = (HorizontalListView) view.findViewById(R.id.hlv_sort_filter);
		sortAdapter = new SearchTabAdapter(this.context, 1);
		sortList.setAdapter(sortAdapter);
		languageList = (HorizontalListView) view.findViewById(R.id.hlv_language_filter);
		languageAdapter = new SearchTabAdapter(this.context, 2);
		languageList.setAdapter(languageAdapter);
		sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every visible child is reset to the normal color first, so the tapped item is
				// the only one left highlighted.
				for (int index = 0, length = parent.getChildCount(); index < length; index++) {
					TextView tv = (TextView) parent.getChildAt(index);
					tv.setTextColor(SearchFilterPopup.this.context.getResources().getColor(R.color.c2));
				}
				if (view instanceof TextView) {
					((TextView) view).setTextColor(SearchFilterPopup.this.context.getResources().getColor(
							R.color.videocloud_color));
				}
				// The listener is optional; with none set, a tap only changes colors.
				if (filterSelectListener != null) {
					filterSelectListener.onItemSelected(position);
				}
			}
		});

	}

	/**
	 * Gets the tapped position in the sort list; the owner maps positions to sort types.
	 */
	public interface FilterSelectListener {
		public void onItemSelected(int position);
	}
}
