/*
 * Shows a grid of episodes in one of two modes and reports which one the user picks. In SERIAL
 * mode the grid lists vods in order and shows each sitcom number. In VARIETY mode setVodList
 * groups the VODs by the year in the first four characters of their produce date, and the adapter
 * flattens those groups in first-seen year order into one list of names. selItem is the
 * highlighted position, shared by selectEpisod, the item click listener, the close message and the
 * adapter. Set the mode before setVodList, since that call picks which store is filled and also
 * attaches the click listeners.
 */
package com.huawei.videocloud.ui.content.secondary.vod.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.util.StaticClass;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public class VodEpisodMoreView extends LinearLayout {

    // 关闭更多集数视图的消息
    public static final int MSG_CLOSE_EPISOD_MOREVIEW = 1;

    private static final String TAG = "VodEpisodMoreView";

    private LayoutInflater mInflater;

    private GridView mGridView;

    private ImageView closeImg;

    private BaseAdapter mGridViewAdapter;

    /**
     * Chooses the data store, the item layout and the cell text the adapter uses.
     */
    public static enum EpoisodType {
        SERIAL, VARIETY,
    }

    /**
     * SERIAL store, filled in place so the adapter keeps reading the same list.
     */
    private List<Vod> vods = new ArrayList<Vod>();

    /**
     * VARIETY group keys in first-seen order; grid order follows this list.
     */
    private List<Integer> yearList;

    /**
     * VARIETY groups keyed by year; created on the first VARIETY call to setVodList.
     */
    private SparseArray<List<Vod>> vodsMap;

    private OnItemSelectListener mOnItemSelectListener;

    private EpoisodType mEpoisodType = EpoisodType.SERIAL;

    /**
     * Highlighted grid position, also sent as msg.obj when the view is closed.
     */
    private int selItem;

    private Handler closeHandler;

    public void setEpoisodType(EpoisodType epoisodType) {

        this.mEpoisodType = epoisodType;
    }

    public EpoisodType getEpoisodType() {

        return mEpoisodType;
    }

    /**
     * Receives the clicked VOD, its flat grid position and the current mode.
     */
    public interface OnItemSelectListener {

        public void onItemSelectListener(Vod vod, int selectPos, EpoisodType epoisodType);
    }

    public VodEpisodMoreView(Context paramContext) {

        super(paramContext);
        init();
    }

    public VodEpisodMoreView(Context paramContext, AttributeSet paramAttributeSet) {

        super(paramContext, paramAttributeSet);
        init();
    }

    public VodEpisodMoreView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {

        super(paramContext, paramAttributeSet, paramInt);
        init();
    }

    @SuppressLint("UseSparseArrays")
    private void init() {

        yearList = new ArrayList<>();
        mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.activity_phone_vod_detail_episod_selected_more,
                this, true);
        initAdapter();
        mGridView = (GridView) findViewById(R.id.rl_episod_more_gridview);
        mGridView.setAdapter(mGridViewAdapter);

        closeImg = (ImageView) findViewById(R.id.activity_vod_episod_iv_close);
    }

    public void setOnItemSelectListener(
            OnItemSelectListener paramOnItemSelectListener, Handler paramHandler) {

        closeHandler = paramHandler;
        mOnItemSelectListener = paramOnItemSelectListener;
    }

    /**
     * Listeners are reattached on each call, replacing earlier ones. In SERIAL mode a null or
     * empty list leaves the previous episodes in place. In VARIETY mode the groups are always
     * cleared and rebuilt. The adapter is refreshed either way.
     */
    public void setVodList(List<Vod> vodList) {

        initListener();

        if (mEpoisodType == EpoisodType.SERIAL) {
            if (!ArrayUtils.isEmpty(vodList)) {
                vods.clear();
                vods.addAll(vodList);
            }
        } else if (mEpoisodType == EpoisodType.VARIETY) {
            yearList.clear();
            if (vodsMap != null) {
                vodsMap.clear();
            } else {
                vodsMap = new SparseArray<List<Vod>>();
            }
            initVarietyVods(vodList);
        }

        notifyDataSetChanged();
    }

    /**
     * Each VOD joins the group for its year. For example, dates starting 2019, 2018, 2019 give
     * yearList [2019, 2018], with two VODs under 2019 and one under 2018.
     */
    private void initVarietyVods(List<Vod> vodList) {

        // 按年份划组
        if (!ArrayUtils.isEmpty(vodList)) {
            for (Vod vod : vodList) {

                // 组集合
                int produceYear = getVaretyProduceYear(vod);
                if (!yearList.contains(produceYear)) {

                    // 根据数据先后顺序进行分组
                    yearList.add(produceYear);
                }
                // 集合赋值
                List<Vod> itemList = vodsMap.get(produceYear);
                if (itemList == null) {
                    itemList = new ArrayList<>();
                    vodsMap.put(produceYear, itemList);
                }
                itemList.add(vod);
            }
        }

    }

    /**
     * Returns -1 for a null date, one shorter than four characters, or a non-numeric prefix, so
     * all such VODs share one -1 group.
     */
    private int getVaretyProduceYear(Vod vod) {

        try {
            String produceDate = vod.getProduceDate();
            if (produceDate != null && produceDate.length() >= 4) {
                return Integer.parseInt(produceDate.substring(0, 4));
            }
        } catch (NumberFormatException e) {
            Logger.e(TAG, e.toString());
        }
        return -1;
    }

    /**
     * In SERIAL mode, values above the list size become the last index and negatives become 0. In
     * VARIETY mode, group sizes are subtracted in yearList order until the value fits a group, and
     * the remainder is used as the position. For groups of 3 and 5, input 5 becomes 5 - 3 = 2. If
     * no group fits, or there are no groups, 0 is used.
     */
    public void selectEpisod(int selectItem) {

        if (mEpoisodType == EpoisodType.SERIAL) {

            // 新集数限制，超出最大值，取最大集数
            if (selectItem > vods.size()) {
                selectItem = vods.size() - 1;
            }
            
            // 负值时默认选中第一集
            if(selectItem < 0) {
                selectItem = 0;
            }
            
        } else {
            if (!ArrayUtils.isEmpty(yearList)) {
                for (Integer key : yearList) {
                    int listSize = vodsMap.get(key).size();
                    if (selectItem > listSize) {
                        selectItem -= listSize;
                    } else {
                        selItem = selectItem;
                        mGridView.setSelection(selItem);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
            selectItem = 0;
        }
        selItem = selectItem;
        mGridView.setSelection(selItem);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {

        // 更新列表
        mGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Close taps are debounced and send MSG_CLOSE_EPISOD_MOREVIEW with the current selItem. A grid
     * tap moves the highlight, then passes the adapter's item at that position to the listener.
     */
    private void initListener() {

        closeImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View paramView) {

                if (StaticClass.isFastClick()) {
                    return;
                }

                if (closeHandler != null) {
                    Message msg = new Message();
                    msg.what = MSG_CLOSE_EPISOD_MOREVIEW;
                    msg.obj = selItem;
                    closeHandler.sendMessage(msg);
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                    int paramInt, long paramLong) {

                selItem = paramInt;
                notifyDataSetChanged();
                if (mOnItemSelectListener != null) {
                    Vod vod = (Vod) paramAdapterView.getAdapter().getItem(paramInt);
                    mOnItemSelectListener.onItemSelectListener(vod, paramInt,
                            mEpoisodType);
                }
            }
        });
    }

    /**
     * The layout is chosen by the mode at the moment a cell is inflated.
     */
    private int getItemLayoutId() {

        int itemId = 0;
        if (mEpoisodType == EpoisodType.SERIAL) {
            itemId = R.layout.vod_detail_episode_gridview;
        } else if (mEpoisodType == EpoisodType.VARIETY) {
            itemId = R.layout.rl_episod_more_variety_item_layout;
        }

        return itemId;
    }

    /**
     * View references cached on each cell; the VARIETY fields stay null for cells inflated in
     * SERIAL mode.
     */
    private static class Holder {

        TextView textView;

        ImageView downLoadImage;

        TextView produceDate;

        View varietyLine;
    }

    private void initAdapter() {

        mGridViewAdapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Holder holder = null;
                // A recycled cell is reused only if it suits the mode. In VARIETY mode, a holder
                // without produceDate came from the SERIAL layout and is replaced by a fresh
                // inflation.
                if (convertView == null || (mEpoisodType == EpoisodType.VARIETY
                        && ((Holder) convertView.getTag()).produceDate == null)) {
                    convertView = mInflater.inflate(getItemLayoutId(), parent, false);
                    holder = new Holder();
                    holder.textView = (TextView) convertView
                            .findViewById(R.id.vod_detail_episod_gride_tv_tv);

                    if (mEpoisodType == EpoisodType.VARIETY) {
                        holder.downLoadImage = (ImageView) convertView
                                .findViewById(R.id.rl_episod_more_gridview_download_image);
                        holder.produceDate = (TextView) convertView
                                .findViewById(R.id.rl_episod_more_gridview_date);
                        holder.varietyLine = convertView.findViewById(R.id.variety_line);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                // 选中条目高亮
                if (position == selItem) {
                    if (mEpoisodType == EpoisodType.VARIETY) {
                        holder.textView.setTextColor(getResources().getColor(
                                R.color.c20));
                        holder.produceDate.setTextColor(getResources().getColor(
                                R.color.c20));
                    } else {
                        holder.textView.setTextColor(getResources().getColor(
                                R.color.c20));
                        holder.textView.setBackground(getResources().getDrawable(
                                R.mipmap.vod_episodes));
                    }
                } else {
                    holder.textView.setTextColor(getResources().getColor(R.color.c2));
                    holder.textView.setBackgroundResource(R.color.c3);
                    if (mEpoisodType == EpoisodType.VARIETY) {
                        holder.produceDate.setTextColor(getResources().getColor(
                                R.color.c2));
                    }
                }

                if (mEpoisodType == EpoisodType.SERIAL) {
                    // SERIAL cells show the sitcom number as text.
                    holder.textView.setText(vods.get(position).getSitcomNumber() + "");
                } else if (mEpoisodType == EpoisodType.VARIETY) {
                    // getItem returns null when the position fits no group, so the name is set
                    // only when a VOD is found.
                    if(null != getItem(position)) {
                        holder.textView.setText(getItem(position).getName());
                    }

                    // 隐藏下载图标
                    holder.downLoadImage.setVisibility(View.GONE);

                }
                
                // The last VARIETY row hides its divider line.
                if(position == getCount()-1 && mEpoisodType == EpoisodType.VARIETY){
                    holder.varietyLine.setVisibility(View.GONE);
                }
                return convertView;
            }

            @Override
            public long getItemId(int paramInt) {

                // Uses the position as the id, or 0 in SERIAL mode when the list is empty.
                if (mEpoisodType == EpoisodType.SERIAL) {
                    if (vods.size() > 0) {
                        return paramInt;
                    }
                } else if (mEpoisodType == EpoisodType.VARIETY) {

                    return paramInt;
                }

                return 0;
            }

            @Override
            public Vod getItem(int paramInt) {

                // VARIETY positions are mapped by subtracting group sizes in yearList order; with
                // groups of 2 and 3, position 3 gives index 3 - 2 = 1 in the second group.
                Vod vod = null;
                if (mEpoisodType == EpoisodType.SERIAL) {
                    if (vods.size() > 0) {
                        vod = vods.get(paramInt);
                    }
                } else if (mEpoisodType == EpoisodType.VARIETY) {
                    int index = paramInt;
                    for (Integer key : yearList) {
                        List<Vod> group = vodsMap.get(key);
                        if (index < group.size()) {
                            vod = group.get(index);
                            break;
                        }
                        index -= group.size();
                    }
                }
                return vod;
            }

            @Override
            public void notifyDataSetChanged() {

                super.notifyDataSetChanged();
            }

            @Override
            public int getCount() {

                int count = 0;
                if (mEpoisodType == EpoisodType.SERIAL) {
                    count = vods.size();
                } else if (mEpoisodType == EpoisodType.VARIETY) {
                    // VARIETY counts the items of every group in yearList.
                    for (Integer key : yearList) {
                        count += vodsMap.get(key).size();
                    }
                }
                return count;
            }
        };

    }
}
