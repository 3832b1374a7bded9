/*
 * Custom layout that shows free storage and the number of download tasks, and in a second style a
 * used-space bar, for the current download location. That location is the SD card path saved in
 * preferences when "saveStoragePath" is set and a card is mounted, and otherwise the external
 * storage path; the constructor, refreshStorage and updateUsedSpace each repeat this choice.
 * storageReceiver reacts to media broadcasts by refreshing the free-space text and pointing the
 * download manager at the matching directory. Only the two-argument constructor inflates the
 * layout.
 */
package com.huawei.videocloud.ui.content.secondary.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.util.StorageUtil;

public class StorageView extends RelativeLayout {

  private TextView availableText;
  private TextView seeDownloadView;
  private View style1View;
  private View style2View;
  private TextView storageText;
  private ProgressBar progressBar;
  private TextView downloadNumText;

  /**
   * Inflates nothing and leaves every view field null, so the other methods need an instance built
   * with the two-argument constructor.
   */
  public StorageView(final Context context) {
    super(context);
  }

  public StorageView(final Context context, final AttributeSet atts) {
    super(context, atts);
    View view = LayoutInflater.from(context).inflate(R.layout.download_progress, this, true);
    availableText = (TextView) view.findViewById(R.id.available_text);
    seeDownloadView = (TextView) view.findViewById(R.id.see_download);
    downloadNumText = (TextView) view.findViewById(R.id.btn_download_number);
    style1View = view.findViewById(R.id.style1);
    style2View = view.findViewById(R.id.style2);
    storageText = (TextView) view.findViewById(R.id.storage_tv);
    progressBar = (ProgressBar) view.findViewById(R.id.progress);
    // The count comes from getAllTasks(false); refreshStorage repeats the same call to keep it
    // current.
    downloadNumText.setText(DownloadTaskManager.getInstance().getAllTasks(false).size() + "");
    updateStoragePath(context);

  }

  public void setDownloadable(boolean visible) {
    if (visible) {
      seeDownloadView.setVisibility(View.VISIBLE);
      downloadNumText.setVisibility(View.VISIBLE);
    } else {
      seeDownloadView.setVisibility(View.GONE);
      downloadNumText.setVisibility(View.GONE);
    }
  }

  /**
   * 
   * @Title: refreshStorage
   * @Description: 刷新SD卡空间
   * @param context
   * @throws Exception
   */
  public final void refreshStorage(Context context) throws Exception {
    String storePageth = StorageUtil.externalStoragePath;
    String filePath = storePageth;
    // Both conditions are needed: with the preference set but no card mounted, free space is
    // measured on external storage.
    if (OttPreferences.getBoolean("saveStoragePath")
        && StorageUtil.isSdCardMounted(context)) {
      filePath = OttPreferences.getString("sdPath", "");
    }
    String spaceFree = StorageUtil.getFormattedAvailableSpace(context, filePath);
    downloadNumText.setText(DownloadTaskManager.getInstance().getAllTasks(false).size() + "");
    availableText.setText(spaceFree + " " + context.getString(R.string.m_detail_remaining));
  }

  /**
   * 
   * @Title: updateUsedSpace
   * @Description: 刷新存储空间展示
   * @param context
   * @throws Exception
   */

  public final void updateUsedSpace(Context context) throws Exception {
    // Hides the first style block and shows the second, which holds the text and progress bar
    // filled below.
    style1View.setVisibility(View.GONE);
    style2View.setVisibility(View.VISIBLE);
    String storePath = StorageUtil.externalStoragePath;
    String filePath = storePath;
    if (OttPreferences.getBoolean("saveStoragePath")
        && StorageUtil.isSdCardMounted(context)) {
      filePath = OttPreferences.getString("sdPath", "");
    }
    long availableSpace = StorageUtil.getAvailableBytes(filePath);
    long totalSpace = StorageUtil.getTotalBytes(filePath);
    // The label is followed by the formatted available size, a slash and the total size. For
    // example, 3 GB available of 32 GB reads as the label then about "3.00 GB/32.00 GB".
    String total = context.getText(R.string.m_download_used_space)
        + Formatter.formatFileSize(context, availableSpace)
        + "/" + Formatter.formatFileSize(context, totalSpace);
    storageText.setText(total);
    int percentageSpaces = StorageUtil.getUsedPercent(filePath);
    progressBar.setProgress(percentageSpaces);
  }

  private void updateStoragePath(Context context) {
    String externalStoragePath = StorageUtil.externalStoragePath;
    // detectSdCardPath runs before the mount check below each time the view is built or a media
    // scan finishes.
    StorageUtil.detectSdCardPath(context);
    int pos = 0;
    if (OttPreferences.getBoolean("saveStoragePath") && StorageUtil.isSdCardMounted(context)) {
      pos = 1;
    }
    String filePath = externalStoragePath;
    if (pos == 1) {
      filePath = OttPreferences.getString("sdPath", "");
    }
    String spaceFree = StorageUtil.getFormattedAvailableSpace(context, filePath);
    availableText.setText(spaceFree + " " + context.getString(R.string.m_detail_remaining));
  }

  /**
   * 存储卡挂载或弹出时更新下载存储路径
   */
  public BroadcastReceiver storageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (context == null || intent == null || intent.getAction() == null) {
        return;
      }
      // Suffix appended to the chosen root; for example, package com.example.app gives root +
      // "/Android/data/com.example.app/files/Download".
      String path = "/Android/data/" + context.getPackageName() + "/files/Download";
      // A finished media scan only refreshes the free-space text and does not change the store
      // path.
      if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
        updateStoragePath(context);
      }
      // Reads the "saveStorageToSD" key, not the "saveStoragePath" key used for the free-space
      // display.
      boolean isSave = OttPreferences.getBoolean("saveStorageToSD");
      // On eject the store path always falls back to external storage; the update-task broadcast
      // is sent first only when saving to SD was chosen.
      if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
        if (isSave) {
          Intent broadCast = new Intent("com.huawei.himovie.updatetask");
          BroadcastManagerUtil.sendBroadcast(context.getApplicationContext(), broadCast);
        }
        DownloadTaskManager.getDownloadManager().setStorePath(StorageUtil.externalStoragePath + path);
      } else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED))

      {
        // On mount, saving to SD sends the update-task broadcast and moves the store path to the
        // saved SD path; otherwise the path is set to external storage.
        if (isSave) {
          Intent broadCast = new Intent("com.huawei.himovie.updatetask");
          BroadcastManagerUtil.sendBroadcast(context.getApplicationContext(), broadCast);
          DownloadTaskManager.getDownloadManager()
              .setStorePath(OttPreferences.getString("sdPath", "") + path);
        } else {
          DownloadTaskManager.getDownloadManager().setStorePath(StorageUtil.externalStoragePath + path);
        }
      }
    }
  };

}
