/*
 * Adapter for a list of episode Vods in one of two layouts chosen at construction. The fullscreen
 * layout shows "number.name"; the grid layout shows the sitcom number or the position, plus a
 * download status icon. On each bind in grid mode, the downloaded and not-yet-downloaded Vod ids
 * are read from TaskDbHelper to pick that icon. The row at getSelectedIndex, found by matching
 * selectedVod's id, is highlighted. Throttled clicks pass the Vod and its position to the
 * listener.
 */
package com.huawei.videocloud.ui.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.adapter.database.TaskDbHelper;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.player.listener.OnItemClickListener;
import com.huawei.videocloud.util.ClickUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SeriesAdapter extends BaseAdapter {
    /**
     * Filled through setVods and read by getCount, getView and getSelectedIndex.
     */
    public List<Vod> vods = new ArrayList<>();
    /**
     * Matched by id, not by reference, in getSelectedIndex; while it is null the first row is
     * highlighted.
     */
    public Vod selectedVod;
    private Context context;
    /**
     * Fixed at construction; it decides which layout is inflated and whether statusIcon is bound.
     */
    private boolean isFullscreen = false;
    private OnItemClickListener listener;

    /**
     * construct
     *
     * @param context context
     * @param list    list
     * @param listener listener
     * @param isFullscreen isFullscreen ?
     */
    public SeriesAdapter(Context context, List<Vod> list, OnItemClickListener listener, boolean isFullscreen) {
        this.context = context;
        // setVods ignores null or empty lists, so vods stays empty in that case.
        setVods(list);
        this.listener = listener;
        this.isFullscreen = isFullscreen;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return vods.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EpisodeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new EpisodeViewHolder();
            // Only the grid layout binds statusIcon; in fullscreen it stays null, which is why the
            // status block below runs only when isFullscreen is false.
            if (isFullscreen) {
                convertView =
                        LayoutInflater.from(context)
                                .inflate(R.layout.vod_detail_episode_fullscreen_musicvideo_item, parent, false);
                viewHolder.textView =
                        (TextView) convertView.findViewById(R.id.tv_music_video_item_fullscreen);
            } else {
                convertView =
                        LayoutInflater.from(context).inflate(R.layout.vod_detail_episode_gridview, parent, false);
                viewHolder.textView =
                        (TextView) convertView.findViewById(R.id.vod_detail_episod_gride_tv_tv);
                viewHolder.statusIcon =
                        (ImageView) convertView.findViewById(R.id.vod_download_status_iv);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EpisodeViewHolder) convertView.getTag();
        }
        final Vod vod = vods.get(position);
        if (vod == null) {
            Logger.i("EpisodeAdapter", "vod is null ,just return");
        } else {
            //大屏音乐视频不用显示状态
            if (!isFullscreen) {
                TaskDbHelper taskDbHelper = TaskDbHelper.getInstance(App.getContext());
                // Both id lists are read from the database each time a grid row is bound.
                List<String> completedVodIds = taskDbHelper.getDownloadedVodIds();
                List<String> unCompletedVodIds = taskDbHelper.getUndownloadedVodIds();
                //获取正在下载中或已经下载了的VodId
                if (!ArrayUtils.isEmpty(completedVodIds) && completedVodIds.contains(vod.getId())) {
                    viewHolder.statusIcon.setImageResource(R.mipmap.success);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                } else if (!ArrayUtils.isEmpty(unCompletedVodIds)
                        && unCompletedVodIds.contains(vod.getId())) {
                    viewHolder.statusIcon.setImageResource(R.mipmap.download);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.statusIcon.setVisibility(View.GONE);
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click within 800 ms of the previous accepted one is ignored.
                    if (ClickUtil.isFastClick(800)) {
                        Logger.d("EpisodeAdapter", "click too fast ," + "less then 800  return");
                        return;//两次点击间隔小于800ms  不响应
                    }
                    if (listener != null) {
                        listener.onItemClick(vod, position);
                    }
                }
            });

            String name = vod.getName();
            // 大屏音乐视频专辑列表要显示名字
            if (isFullscreen && !TextUtils.isEmpty(name)) {
                // E.g. position 2 with name "X" shows "3.X". In fullscreen, an empty name falls
                // through to the number branch below.
                viewHolder.textView.setText((position + 1) + "." + name);
            } else {
                // A sitcom number of 0 means none is set, so the 1-based position is shown
                // instead, e.g. position 4 shows "5".
                if (vod.getSitcomNumber() != 0) {
                    viewHolder.textView.setText(vod.getSitcomNumber() + "");
                } else {
                    viewHolder.textView.setText((position + 1) + "");
                }
            }
            // The default color is set first so a recycled row loses any earlier highlight text
            // color.
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c20));
            if (getSelectedIndex() == position) {
                if (isFullscreen){
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c1));
                    int color = context.getResources().getColor(R.color.c17);
                    viewHolder.textView.setBackgroundColor(color);
                }else {
                    viewHolder.textView.setBackground(context.getResources().getDrawable(R.mipmap.vod_episodes));
                }
            } else {
                if (isFullscreen){
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.c20));
                }
                // Clears a highlight background left on a recycled row.
                viewHolder.textView.setBackgroundColor(0);
            }

        }

        return convertView;
    }

    /**
     * Scans linearly for the first non-null entry whose id equals selectedVod's id. It returns 0
     * when selectedVod is null or no id matches, so row 0 is highlighted in those cases.
     */
    public int getSelectedIndex() {
        if (selectedVod != null) {
            for (int i = 0; i < vods.size(); i++) {
                if (vods.get(i) == null) {
                    continue;
                }
                if (selectedVod.getId().equals(vods.get(i).getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Replaces the contents only for a non-empty list; null or empty input keeps the current
     * items.
     */
    public void setVods(List<Vod> list) {
        if (!ArrayUtils.isEmpty(list)) {
            vods.clear();
            vods.addAll(list);
        }
    }

    private static final class EpisodeViewHolder {
        TextView textView;
        ImageView statusIcon;
    }

}
