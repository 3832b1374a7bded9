/*
 * Lists the user's favorite videos and runs a multi-select edit mode used to delete them. Rows
 * come from vods and the chosen rows are tracked by id in selectedIds; getView binds each row and
 * installs click handlers that toggle selection in edit mode or open the detail screen otherwise.
 * A long click switches edit mode on with the pressed row already selected. Selection changes go
 * out through SelectionListener, and deleteSelected sends the chosen ids to the mine service. Rows
 * of type 1 show a season or episode summary, and every other row shows a visit count.
 */
package com.huawei.videocloud.ui.mine.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.component.adjust.AdjustEventValue;
import com.huawei.videocloud.framework.component.imageloader.ImageLoader;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.ui.content.util.ColumnHelpUtils;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.mine.IServiceMine;
import com.elrotec.plugable.api.mine.StdListener;
import com.elrotec.plugable.api.videosdk.data.NamedParameter;
import com.elrotec.plugable.api.videosdk.data.Vod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The public fields below are read and written by callers as well as by the row handlers, so they
 * form shared state.
 */
public final class FavoriteAdapter extends BaseAdapter {
    private static final String KEY_BASE_VISIT_TIMES = "cfg_top_base_visit_times";
    private static final String KEY_VISIT_ADJUST_TIMES = "visitAdjustTimes";
    private static final String TAG = "FavoriteAdapter";
    private Context context;
    private IServiceMine mineService;

    /**
     * Row order here defines the positions used by getItem, getView and the click handlers.
     */
    public List<Vod> vods = new ArrayList();

    /**
     * Keyed by vod id, and only true is ever stored; the map's size is taken as the selected
     * count, which isAllSelected compares against the row count.
     */
    public Map<String, Boolean> selectedIds = new HashMap();

    public SelectionListener listener;

    /**
     * Controls checkbox visibility and what a row click does; a long click sets it to true, and
     * this class never sets it back to false.
     */
    public boolean editMode = false;

    public FavoriteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.vods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.vods.get(position);
    }

    /**
     * The rows are copied into the adapter's own list, so later changes to the caller's list do
     * not affect it; selectedIds is left untouched.
     */
    public void setVods(List<Vod> vods) {
        this.vods.clear();
        this.vods.addAll(vods);
        notifyDataSetChanged();
    }

    /**
     * Counts are compared, not ids: with 3 rows and 3 selected ids this gives true, and with an
     * empty list it gives false even when nothing is selected.
     */
    public boolean isAllSelected() {
        return getCount() > 0 && getCount() == this.selectedIds.size();
    }

    /**
     * Clears the selection when every row was selected, otherwise selects every row.
     */
    public void selectAll(boolean allSelected) {
        this.selectedIds.clear();
        if (!allSelected) {
            for (Vod vod : this.vods) {
                this.selectedIds.put(vod.getId(), Boolean.valueOf(true));
            }
        }
        // Redraws every row so the checkboxes match the new selection.
        notifyDataSetChanged();
    }

    public void deleteSelected() {
        List<String> vods = new ArrayList();
        // The ids are copied before the map is cleared, so the request still receives them; the
        // selection is emptied at once, whatever the request's outcome.
        vods.addAll(this.selectedIds.keySet());
        this.selectedIds.clear();
        // The service is looked up on the first delete and then reused.
        if (this.mineService == null) {
            this.mineService = (IServiceMine) Framework.getInstance().findService("mine.IServiceMine");
        }
        this.mineService.deleteFavorites(vods, new StdListener() {
            public void onSuccess(Map<String, String> result) {
                Logger.d(FavoriteAdapter.TAG, "removeFavorites request success");
                if (FavoriteAdapter.this.listener != null) {
                    // On success the listener is told that not everything is selected; no rows are
                    // removed from vods here.
                    FavoriteAdapter.this.listener.onSelectAllChanged(false);
                }
            }

            public void onFailure(String errorCode, String errorMsg) {
                Logger.d(FavoriteAdapter.TAG, "removeFavorites request fail: " + errorCode + '/' + errorMsg);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to a particular vod across setVods
        // calls.
        return (long) position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // A new row is inflated only when there is no recycled view; otherwise the cached holder
        // is taken from the view's tag.
        if (contentView == null) {
            itemViewHolder = new ItemViewHolder();
            contentView = LayoutInflater.from(this.context).inflate(R.layout.favorite_vods_item, null);
            itemViewHolder.checkBox = (CheckBox) contentView.findViewById(R.id.select_check_box);
            itemViewHolder.poster = (ImageView) contentView.findViewById(R.id.vod_image);
            itemViewHolder.posterTop = (ImageView) contentView.findViewById(R.id.vod_image_top);
            itemViewHolder.viewCountIcon = (ImageView) contentView.findViewById(R.id.view_count_iv);
            itemViewHolder.nameView = (TextView) contentView.findViewById(R.id.vod_name);
            itemViewHolder.descriptionView = (TextView) contentView.findViewById(R.id.description);
            contentView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) contentView.getTag();
        }
        Logger.d(TAG, "initItemData start.");
        Vod vod = this.vods.get(position);
        String vId = vod.getId();
        // The vod is converted to the SDK bean to obtain its type, and type 1 selects the series
        // layout below.
        Integer vodType = ColumnHelpUtils.getVodType(com.huawei.videocloud.sdk.mem.bean.Vod.transferLogicVod(vod));
        Boolean isSelected;
        // Recycled rows can carry a previous row's check state, so it is set explicitly here; a
        // missing or false entry means unchecked.
        if (this.editMode) {
            isSelected = (Boolean) this.selectedIds.get(vId);
            if (isSelected == null || !isSelected.booleanValue()) {
                itemViewHolder.checkBox.setChecked(false);
            } else {
                itemViewHolder.checkBox.setChecked(true);
            }
            itemViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.checkBox.setVisibility(View.GONE);
        }
        itemViewHolder.nameView.setText(vod.getName());
        if (1 == vodType.intValue()) {
            Integer sitcomNum = vod.getSitcomnum();
            itemViewHolder.posterTop.setVisibility(View.VISIBLE);
            itemViewHolder.viewCountIcon.setVisibility(View.GONE);
            Integer episodeTotalCount = vod.getEpisodeTotalCount();
            // When the episode total is null or 0 the all-episodes string is used, otherwise the
            // all-seasons one, and sitcomNum fills its placeholder.
            String seasonFormat = (episodeTotalCount == null || episodeTotalCount.intValue() == 0) ? this.context.getString(R.string.m_his_all_episodes) : this.context.getString(R.string.m_his_all_seasons);
            itemViewHolder.descriptionView.setText(String.format(seasonFormat, sitcomNum));
        } else {
            int visitTimes = vod.getVisittimes();
            String visitAdjustTimes = null;
            List<NamedParameter> extensionInfo = vod.getExtensionInfo();
            if (!(extensionInfo == null || extensionInfo.isEmpty())) {
                if (!"".equals(KEY_VISIT_ADJUST_TIMES)) {
                    // The first extension whose key matches supplies the adjustment value.
                    for (NamedParameter ext : extensionInfo) {
                        if (KEY_VISIT_ADJUST_TIMES.equals(ext.getKey())) {
                            visitAdjustTimes = ext.getValue();
                            break;
                        }
                    }
                }
            }
            // Shown count = configured base + per-item adjustment + real visit count
            int totalVisitTimes = 0;
            // For example, a base of "100", an adjustment of "5" and 20 visits give 125; an empty
            // or non-numeric base or adjustment adds 0.
            String baseVisitTimes = (String) ConfigCenterWrapper.getInstance().get(KEY_BASE_VISIT_TIMES);
            if (!StringUtil.isEmpty(baseVisitTimes) && StringUtil.isNumber(baseVisitTimes)) {
                totalVisitTimes = 0 + Integer.parseInt(baseVisitTimes);
            }
            if (!StringUtil.isEmpty(visitAdjustTimes) && StringUtil.isNumber(visitAdjustTimes)) {
                totalVisitTimes += Integer.parseInt(visitAdjustTimes);
            }
            totalVisitTimes = visitTimes + totalVisitTimes;
            itemViewHolder.posterTop.setVisibility(View.GONE);
            itemViewHolder.viewCountIcon.setVisibility(View.VISIBLE);
            itemViewHolder.descriptionView.setText(String.valueOf(totalVisitTimes));
        }
        // The picture title is split on commas by spliteString to yield the single URL that is
        // loaded, with a default image as placeholder.
        String imgUrl = StaticClass.spliteString(vod.getPicture().getTitle(), ",");
        ImageLoader imageLoader = ImageLoader.getImageLoader();
        imageLoader.loadImage(itemViewHolder.poster, imgUrl, R.mipmap.common_256x256_img);
        // A final copy is needed so the click listener can reach this row's checkbox.
        final ItemViewHolder holder = itemViewHolder;
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and the list may have been replaced since,
                // so a stale position is ignored.
                if (FavoriteAdapter.this.vods.size() <= position) {
                    Logger.d(FavoriteAdapter.TAG, "initItemClickListener: position is out of range return");
                    return;
                }
                String vodId = ((Vod) FavoriteAdapter.this.vods.get(position)).getId();
                if (FavoriteAdapter.this.editMode) {
                    // The toggle reads the checkbox, which getView keeps in step with selectedIds.
                    boolean isChecked = holder.checkBox.isChecked();
                    if (isChecked) {
                        FavoriteAdapter.this.selectedIds.remove(vodId);
                    } else {
                        FavoriteAdapter.this.selectedIds.put(vodId, Boolean.valueOf(true));
                    }
                    holder.checkBox.setChecked(!isChecked);
                    if (FavoriteAdapter.this.listener != null) {
                        FavoriteAdapter.this.listener.onSelectionChanged(FavoriteAdapter.this.isAllSelected(), FavoriteAdapter.this.selectedIds.size());
                    }
                    return;
                }
                Logger.d(FavoriteAdapter.TAG, "initItemClickListener: mStatusEdit  is false return");
                VodUtil.getInstance().goToVodDetail(FavoriteAdapter.this.context, vodId, AdjustEventValue.PLAY_FROM_FAVORITE);
            }
        });
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In edit mode the long click is not consumed, so it falls through to normal
                // handling.
                if (FavoriteAdapter.this.editMode) {
                    Logger.d(FavoriteAdapter.TAG, "onLongClick: mStatusEdit  is false return");
                    return false;
                }
                String vodId = ((Vod) FavoriteAdapter.this.vods.get(position)).getId();
                // Enters edit mode with the pressed row selected, and reports a count of 1 to the
                // listener.
                FavoriteAdapter.this.editMode = true;
                FavoriteAdapter.this.selectedIds.put(vodId, Boolean.valueOf(true));
                if (FavoriteAdapter.this.listener != null) {
                    FavoriteAdapter.this.listener.onEditStarted();
                    FavoriteAdapter.this.listener.onSelectionChanged(FavoriteAdapter.this.isAllSelected(), 1);
                }
                // Every row is rebound so all checkboxes become visible.
                FavoriteAdapter.this.notifyDataSetChanged();
                return true;
            }
        });
        return contentView;
    }

    /** Receives edit-mode and selection changes of the favorites list. */
    public interface SelectionListener {
        void onEditStarted();

        /**
         * Called with false after a successful deletion.
         */
        void onSelectAllChanged(boolean allSelected);

        /**
         * Called with the all-selected flag and the number of selected ids after each selection
         * change.
         */
        void onSelectionChanged(boolean allSelected, int selectedCount);
    }

    /**
     * Holds the row's views, found once when the row is inflated and kept in the view's tag.
     */
    private static final class ItemViewHolder {
        CheckBox checkBox;
        ImageView poster;
        ImageView posterTop;
        ImageView viewCountIcon;
        TextView nameView;
        TextView descriptionView;
    }
}
