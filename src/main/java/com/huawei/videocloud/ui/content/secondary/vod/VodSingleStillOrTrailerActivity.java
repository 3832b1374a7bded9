/*
 * Shows one Vod either as a full-screen trailer in the preview player or as a swipeable gallery of
 * stills, chosen by the isStill extra that start() packs into the launching Intent. onCreate reads
 * those extras, then either attaches GalleryAdapter or starts playback through
 * MultipleViewControl, and keeps the title as "current/total" in step with the gallery selection.
 * Three broadcast receivers registered in onCreate feed the player view with screen-off, clock,
 * battery and connectivity changes. onResume, onPause and onDestroy drive the controller's
 * surface, audio focus and release, and onDestroy also unregisters the receivers and clears the
 * from-still flag set in onCreate.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.image.UrlImageViewHelper;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.util.VodUtil;
import com.huawei.videocloud.ui.content.view.MGalleryView;
import com.huawei.videocloud.ui.player.MultipleViewControl;
import com.huawei.videocloud.ui.player.view.PlayerMultipleView;
import com.elrotec.framework.plugable.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 型录片单张剧照/单个预告片播放界面
 */
public class VodSingleStillOrTrailerActivity extends BaseActivity implements
        OnClickListener {
    private static final String TAG = "VodSingleStillsOrTrailerActivity";
    
    TextView titleText; //单张剧照或预告片界面标题
    PlayerMultipleView playerView; //预览界面播放器(预告片)
    private MGalleryView gallery; //剧照画廊
    
    private Vod vod; //型录片(Vod)

    /**
     * Decides which of playerView and gallery is shown, and whether stills is read from the extras
     * at all.
     */
    private boolean isStill; //剧照或者预告片标志位,false表示预告片,true表示剧照
    /**
     * Only read from the extras in still mode, so in trailer mode it stays null; updateTitleText
     * and GalleryAdapter count a null list as zero items.
     */
    ArrayList<Picture> stills; //剧照集合(用于剧照界面,左右滑动gallery)
    public boolean enabled;
    /**
     * In still mode this is the gallery index to select first; in trailer mode it is handed to
     * setVodAndPlay. It is -1 when the extras lack the key, and stays 0 when there are no extras.
     */
    private int position; //剧照集合的选中位置(用于剧照界面,左右滑动gallery)
    
    private GalleryAdapter galleryAdapter; //画廊适配器(用于剧照界面,左右滑动gallery)
    public MultipleViewControl playerControl; //预览播放器控制器

    /**
     * All three receivers are registered at the end of onCreate and unregistered in onDestroy.
     */
    private ScreenReceiver screenReceiver; // 锁屏状态广播
    private BroadcastReceiver timeReceiver; // 时间状态广播接收器
    private ConnectivityReceiver connectivityReceiver; //网络状态广播接收器
    
    /**
     * Width in pixels of the default display, given to each gallery item so a still fills the
     * screen width.
     */
    private int screenWidth; //屏幕宽度,用作剧照图片宽度
    
	/**
	 * Writes the Vod, stills, position and mode flag under the same keys that onCreate reads back.
	 * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of this screen in
	 * the task.
	 */
	public static void start(Context context, Vod vod, int position, boolean isStill, ArrayList<Picture> stills) {
		Intent intent = new Intent(context, VodSingleStillOrTrailerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mvod", vod);
		bundle.putSerializable("stillList", stills);
		bundle.putInt("position", position);
		bundle.putBoolean("isStill", isStill);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * The steps run in a fixed order: views are looked up before the extras are read, and the
	 * adapter and selection are set before the title is filled. The receivers are registered last,
	 * so their callbacks find playerView and playerControl already created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView, which is why the title bar is
		// removed before any content is set.
		super.onCreate(savedInstanceState);
		//设置内容布局 vod_single_still_tailer_activity
		setContentView(R.layout.vod_single_still_tailer_activity);
		//标记从剧照界面进入
		VodUtil.getInstance().setFromStill(true);
		
		//初始化:单张剧照或预告片界面标题控件
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.title_line).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.common_title_center_tv);
		
		//初始化播放器和剧照画廊控件
		playerView = (PlayerMultipleView) findViewById(R.id.pm_single_still_trailer);
		gallery = (MGalleryView) findViewById(R.id.gallery);
		
		//设置剧照视图的监听器,根据当前选中位置更新标题
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The gallery reports a 0-based index; updateTitleText turns it into the 1-based
				// number shown.
				updateTitleText(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
        //从intent中获取到剧照的型录片对象,判断标记,选中位置,加载所有剧照用于gallery的滑动 
        Intent intent = getIntent();
        // With no extras, vod stays null and isStill stays false, so the screen falls into trailer
        // mode with nothing to attach to the gallery.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                isStill = extras.getBoolean("isStill", false);
                vod = (Vod) extras.getSerializable("mvod");
                position = extras.getInt("position", -1);
                if (isStill) {
                    // Unchecked cast from the Serializable that start() stored under "stillList".
                    stills = (ArrayList<Picture>) extras.getSerializable("stillList");
                } 
            }
            Logger.i(TAG, "VodSingleStillsOrTrailerActivity------->getIntentFromActivity:" + position);
        }
        
        // The adapter is attached only when a Vod arrived and still mode is on; otherwise the
        // gallery has no adapter.
        if (null != vod) {
            if (isStill) {					//导入剧照
                galleryAdapter = new GalleryAdapter(this);
                gallery.setAdapter(galleryAdapter);
                gallery.setSelection(position);
            } 
        }
        
        //初始化播放器
        playerControl = new MultipleViewControl(playerView, null);
        
        //更新标题中的当前位置和总数
        if (null == stills) {
        	// Reached in trailer mode every time, because stills is left null there.
        	Logger.e(TAG, "null == stillList");
		}else {
			// Example: position 2 with five stills gives the title "3/5".
			updateTitleText(position);
		}
        
        //根据选中类别(剧照或者预告片)设置预览播放器view和gallery剧照View的visibility
        if (isStill) {
            //设置剧照view
            playerView.setVisibility(View.GONE);		//播放器view为不可见
            gallery.setVisibility(View.VISIBLE);		//剧照view为可见
        } else { //播放预告片
            //设置预告片view
            playerView.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.GONE);
            
            // Trailer playback starts right away with the passed Vod and position, and the player
            // is then switched to full screen.
            playerView.setGestureEnable(true);
            //开始播放预告片
            playerControl.setVodAndPlay(vod, position);
            playerView.enterFullScreen(); //调节预览播放view为全屏
        }
        
        //屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	// Read after the adapter is attached, but before the gallery lays out its items, which is
    	// when getView uses it.
    	screenWidth = wm.getDefaultDisplay().getWidth(); 

        //添加锁屏状态广播
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // SCREEN_ON and USER_PRESENT are registered too, but ScreenReceiver acts only on
        // SCREEN_OFF; the surface is restarted in onResume.
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, screenFilter);

        //监听时间广播
        timeReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // TIME_TICK arrives once a minute and refreshes the HH:mm clock in the player
                    // overlay.
                    if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                        // 每60秒触发一次,分别是HH和mm(小时和分钟)
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        String str = formatter.format(new Date());
                        if (playerView != null) {
                            playerView.setTimeText(str);
                        }
                    }
                    if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                        // Defaults of 0 and 100 apply when an extra is missing. Example: level 45
                        // and scale 100 report 45%.
                        int level = intent.getIntExtra("level", 0);
                        int scale = intent.getIntExtra("scale", 100);
                        // Only the CHARGING status counts as charging, so a FULL or DISCHARGING
                        // status reports false.
                        boolean isCharging = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)
                                == BatteryManager.BATTERY_STATUS_CHARGING;
                        playerView.updatePower(level, scale, isCharging);
                    }
                }
            }
        };
        // 时间广播
        IntentFilter filter = new IntentFilter();
        // 时间改变
        filter.addAction(Intent.ACTION_TIME_TICK);
        // 电池改变
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once.
        registerReceiver(timeReceiver, filter);
        
      	//注册网络状态
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter ntfilter = new IntentFilter();
        ntfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, ntfilter);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back area is handled; it closes the screen, and onDestroy then does the
		// cleanup.
		switch (v.getId()) {
		case R.id.back_layout:
            finish(); //销毁界面
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// When the device is offline, the error is shown and the surface is stopped. After that,
		// the controller is still resumed and its surface restarted.
		super.onResume();
        //网络不可用时显示网络错误并停止画面
        if (!isNetworkConnected()) {
            playerView.showNetworkError(true);
            if (playerControl != null) {
                playerControl.stopSurface();
            }
        }
        if (playerControl != null) {
            playerControl.onResume();
            playerControl.restartSurface();
        }
	}
	
	@Override
	protected void onPause() {
		 if (playerControl != null) {
             // Audio focus is given up before super.onPause runs.
             playerControl.releaseAudioFocus();
         }
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the flag that onCreate set, so other screens no longer see an entry from the
		// stills screen.
		VodUtil.getInstance().setFromStill(false);
		playerControl.isPortrait = true;
        if (null != connectivityReceiver) {
            unregisterReceiver(connectivityReceiver);
        }
        // No null check is needed here, because onCreate always assigns timeReceiver.
        unregisterReceiver(timeReceiver);
        if (null != screenReceiver) {
            unregisterReceiver(screenReceiver);
        }
		 if (playerControl != null) {
             // The controller is released before it is destroyed.
             playerControl.release();
             playerControl.destroy();
         }
	}
	
    /**
     * 更新标题栏
     * @param position 位置
     */
    private void updateTitleText(int position) {
        // Example: a null list with position 0 gives "1/0".
        int totalNum = null == stills ? 0 : stills.size();
        int currentNum = position + 1;
        StringBuilder sb = new StringBuilder();
        sb.append(currentNum);
        sb.append("/");
        sb.append(totalNum);
        titleText.setText(sb.toString());
    }

	private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Reports false when there is no active network.
        return null != networkInfo ? networkInfo.isConnected() : false;
    }
	
    /**
     * 剧照画廊适配器
     */
    final class GalleryAdapter extends BaseAdapter {
        /**
         * A non-static inner class, so it reads the activity's current stills list and screenWidth
         * directly rather than holding copies.
         */
        private LayoutInflater inflater;

        final class ItemHolder {
            ImageView image;
        }

        public GalleryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
        	// Returns 0 for a null list, so the gallery never calls getItem or getView in that
        	// case.
        	return null == stills ? 0 : stills.size();
        }

        @Override
        public Object getItem(int position) {
        	return stills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder = null;
            // A new view gets a full-screen-width, wrap-content size and FIT_XY scaling. A
            // recycled view keeps the ones set when it was created.
            if (convertView == null) {
                // With a null root, the XML root's layout params are not applied, which is why
                // explicit LinearLayout params are set below.
                convertView = inflater.inflate(R.layout.still_item_page, null);
                itemHolder = new ItemHolder();
                itemHolder.image = (ImageView) convertView.findViewById(R.id.iv_still_item);
                itemHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            			screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            	itemHolder.image.setLayoutParams(params);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            //设置剧照Imageview
            final String still = stills.get(position).getStill();
            // The still's URL is loaded into the image, with the placeholder drawable shown
            // meanwhile.
            UrlImageViewHelper.setUrlDrawable(itemHolder.image, still, R.mipmap.common_750x1334_img);
            return convertView;
        }
    }
    
    /**
     * 监听锁屏广播,锁屏时停止播放画面
     */
    public final class ScreenReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                Logger.w(TAG, "onReceive: intent is null return");
                return;
            }
            String action = intent.getAction();
            // Broadcasts are ignored unless isTopActivity() reports this screen on top.
            if (!isTopActivity()) {
                Logger.d(TAG, "onReceive: is not top activity");
                return;
            }
            // On screen off, only the surface is stopped; the player itself is not released.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 锁屏
                if (null != playerView && null != playerControl) {
                	playerControl.stopSurface();
                }
            }
        }
    }	
    
    /**
     * 监听网络状态广播,根据网络是否可用更新播放器的网络错误提示
     */
    private final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null || null == intent.getAction()) {
                Logger.d(TAG, "onReceive: intent is null return");
                return;
            }
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Clears the network error as soon as connectivity returns.
                if (null != playerControl && isNetworkConnected()) {
                    playerView.showNetworkError(false);
                }
                // Shows the error only when offline, with a non-zero buffer state, and when the
                // controller has not already shown it, so the error is not raised twice.
                if (!isNetworkConnected() && playerView.getBufferState() != 0
                        && null != playerControl && !playerControl.networkErrorShown) {
                    playerView.showNetworkError(true);
                }
            }
        }
    }	
}
