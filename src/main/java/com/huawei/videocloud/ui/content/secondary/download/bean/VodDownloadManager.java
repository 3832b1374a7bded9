/*
 * Starts a single VOD download and records it in the local task database. startVodDownload sets
 * the store path and bitrate on the shared download manager, then packs the VOD's fields into one
 * semicolon-separated string. startDownloadTasks parses that string into media maps, submits a
 * StartSeries JSON request and saves a config for each returned content ID. It then reads the last
 * listed task's config back to build, serialize and store a DownloadTask. Finally, other tasks in
 * state "0" or "2" get a raised priority. The singleton's mediaItems and taskInfoBuilder fields
 * are overwritten on every call, and the synchronized entry method keeps calls from interleaving.
 */
package com.huawei.videocloud.ui.content.secondary.download.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.android.mobilink.service.DownloadNotificationService;
import com.huawei.download.DownloadParameter;
import com.huawei.videocloud.ability.util.BroadcastManagerUtil;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.huawei.videocloud.sdk.mem.bean.Chapter;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Sitcom;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.ui.content.secondary.download.autodownload.DownloadTaskManager;
import com.huawei.videocloud.util.SerializeUtil;
import com.huawei.videocloud.util.StorageUtil;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载vod业务管理类
 */
public class VodDownloadManager {

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static VodDownloadManager instance;
    /**
     * mediaList
     */
    private List<Map<String, String>> mediaItems;
    public int taskCounter = 0;
    /**
     * Rebuilt on every startVodDownload call and holds the semicolon-separated task info for one
     * VOD.
     */
    private StringBuilder taskInfoBuilder;
    /**
     * 解析任务信息字符串得到媒体列表
     */
    private MediaInfoParser playlistParser;

    public List<String> pendingContentIds = new ArrayList<String>();


    private VodDownloadManager() {
    }

    /**
     * 返回 DownloadVod单例对象
     *
     * @return {@link VodDownloadManager}
     */
    public static VodDownloadManager getInstance() {
        // The null check and creation both happen inside the class lock, so racing threads still
        // get a single instance.
        synchronized (VodDownloadManager.class) {
            if (instance == null) {
                instance = new VodDownloadManager();
            }
            return instance;
        }
    }

    /**
     * 开始下载 VOD
     * @param context      上下文
     * @param vod          待下载的vod
     * @param vodUrl       vod的下载地址
     * @param downloadRate 下载比特率
     * @param isPreDownload 是否为预下载
     * @param order        下载类型
     * @param url          记录到任务中的地址
     */
    public final synchronized void startVodDownload(Context context, Vod vod, String vodUrl, int downloadRate,
                                              boolean isPreDownload, int order, String url) {

        // This app-specific relative folder is appended to either the stored SD card root or the
        // external storage root.
        String mStorePath = "/Android/data/" + context.getPackageName() + "/files/Download";
        Logger.i("DownloadVod", "path = " + OttPreferences.getBoolean("saveStoragePath"));

        // 设置下载文件的路径
        if (OttPreferences.getBoolean("saveStoragePath")) {
            // When saveStoragePath is set, the root is the stored "sdPath" (empty if absent) and
            // saveStorageToSD is recorded as true. The else branch leaves that flag as it was.
            DownloadTaskManager.getDownloadManager().setStorePath(OttPreferences.getString("sdPath", "")
                + mStorePath);
            OttPreferences.putBoolean("saveStorageToSD", true);
        } else {
            DownloadTaskManager.getDownloadManager().setStorePath(StorageUtil.externalStoragePath + mStorePath);
        }
        // The bitrate is set on the shared manager here and is also embedded in the request JSON
        // built later.
        DownloadTaskManager.getDownloadManager().setDownloadBitrate(downloadRate);

        // Fields in order: name, type, url, small poster, small title, rent period, id, the
        // literal "true", father id, father name, and two offtime values. That makes twelve fields
        // in total.
        taskInfoBuilder = new StringBuilder();
        /**
         * 配置item url 资源 vodId等的拼接字符串，分割形式
         */
        taskInfoBuilder.append(vod.getName()).append(";").append(vod.getType()).append(";").append(vodUrl).append(";")
                .append(vod.getPicture().getPosterOfSize(Picture.PictureSize.S)).append(";")
                .append(vod.getPicture().getTitleOfSize(Picture.PictureSize.S)).append(";")
                .append(vod.getRentPeriod()).append(";").append(vod.getId()).append(";").append("true");

        // 追加父级vod的id和名称
        if (vod.getFatherVodList() != null && !vod.getFatherVodList().isEmpty()) {
            // Only the first father entry is used.
            Sitcom receovedVod = vod.getFatherVodList().get(0);
            taskInfoBuilder.append(";").append(receovedVod.getVodid())
                .append(";").append(receovedVod.getName());
        } else {
            // 没有父级vod时使用默认值
            taskInfoBuilder.append(";").append("NA_FATEHER_ID").append(";")
                    .append("NA_FATEHER_NAME");
        }

        /**
         * 设置item 的charpter 信息
         */
        if (vod.getChapters() != null && !vod.getChapters().isEmpty()) {
            // The first chapter's offtime is written first and the second chapter's offtime
            // second, with 0 when there is only one chapter. Chapters with offtimes 30 and 600
            // append ";30;600"; a single chapter with 30 appends ";30;0".
            taskInfoBuilder.append(";").append(vod.getChapters().get(0).getOfftime());
            if ((vod.getChapters().size()) >= 2) {
                taskInfoBuilder.append(";").append(vod.getChapters().get(1).getOfftime());
            } else {
                taskInfoBuilder.append(";").append(0);
            }
        } else {
            // With no chapters, both offtime fields are 0, so the field count stays fixed.
            taskInfoBuilder.append(";").append(0);
            taskInfoBuilder.append(";").append(0);
        }

        /**
         * 调用manager执行真正的下载操作
         */
        startDownloadTasks(context, taskInfoBuilder.toString(), isPreDownload, vodUrl, order, downloadRate, url, vod);
    }

    /**
     * 开始下载任务
     * @param context            上下文
     * @param singleVodUrlList   任务信息字符串
     * @param isPreDownload      是否为预下载
     * @param requestDownloadUrl vod的下载地址
     * @param downloadType       下载类型
     * @param downloadRate       下载比特率
     * @param url                记录到任务中的地址
     * @param vod                待下载的vod
     */
    private void startDownloadTasks(Context context, String singleVodUrlList, boolean isPreDownload,
                                    String requestDownloadUrl, int downloadType, int downloadRate, String url,
                                    Vod vod) {
        // Each parsed Media becomes a map keyed by the same names that saveTaskConfigs later
        // writes into the saved config.
        playlistParser = new MediaInfoParser(singleVodUrlList);

        // 将媒体列表转换为Map 列表
        List<Media> mList = playlistParser.mediaList;
        List<Map<String, String>> mediaList = new ArrayList<Map<String, String>>();
        for (Media list : mList) {
            Map<String, String> lp = new HashMap<String, String>();

            lp.put("name", list.name);
            lp.put("type", list.type);
            lp.put("url", list.url);
            lp.put("post", list.post);
            lp.put("title", list.title);
            lp.put("rentperiod", list.rentperiod);
            lp.put("vodid", list.vodid);
            lp.put("isGone", list.isGone);
            lp.put("fatherVodid", list.fatherVodid);
            lp.put("fatherVodname", list.fatherVodname);
            lp.put("startOfftime", list.startOfftime);
            lp.put("offtime", list.offtime);
            mediaList.add(lp);
        }

        // 将mediaList添加到类成员mediaItems中
        mediaItems = mediaList;

        /**
         * 遍历 ，添加了isAdd的属性配置
         */
        for (Map<String, String> mediaItem : mediaItems) {
            // Every item is marked isAdd "true", so buildStartSeriesRequest includes all of them
            // in the request.
            mediaItem.put("isAdd", "true");
        }

        // buildStartSeriesRequest fills this list in request order. saveTaskConfigs then pairs its
        // i-th entry with the i-th StartSeriesResults entry.
        List<Map<String, String>> mUrlList = new ArrayList<Map<String, String>>();

        // 组装下载请求参数
        @SuppressWarnings("TypeMayBeWeakened") String strUrl = buildStartSeriesRequest(mUrlList, downloadRate);

        // 执行下载
        String startSeriesResult = DownloadTaskManager.getDownloadManager().startDownload(strUrl);

        // The config is saved per content ID so it can be read back below through getConfig.
        saveTaskConfigs(startSeriesResult, mUrlList);

        DownloadTaskManager instance = DownloadTaskManager.getInstance();

        // 加入文件下载任务到manager中
        String contentIdList = DownloadTaskManager.getDownloadManager().getTaskList();
        // If the task list is empty, nothing is written to the database, but
        // updateDownloadPriorities still runs afterward.
        if (TextUtils.isEmpty(contentIdList)) {
            Logger.d("DownloadTaskParam", "updateTask: contentIdList is null return");
        } else {
            String[] contentId = contentIdList.split(",");
            // The last comma-separated content ID is treated as the task just started. For "a,b,c"
            // it is "c", and its saved config supplies the fields for the new DownloadTask.
            String mContentId = contentId[contentId.length - 1];
            String mConfig = DownloadTaskManager.getDownloadManager().getConfig(mContentId, null);
            Logger.i("DownloadTaskParam", "config info is " + mConfig + "contentid is:" + mContentId);
            try {
                JSONObject jobj = new JSONObject(mConfig);
                String mUrl = jobj.getString("url");
                String mName = jobj.getString("name");
                String mPicurl = jobj.getString("post");
                String mTitle = jobj.getString("title");
                String mRentPeriod = jobj.getString("rentperiod");
                String mVodId = jobj.getString("vodid");
                String mIsGone = jobj.getString("isGone");
                String mFatherVodid = jobj.getString("fatherVodid");
                String mFatherVodname = jobj.getString("fatherVodname");
                // Both offtime values were stored as quoted strings in the config, so they are
                // parsed back to int here.
                int mStartOfftime = Integer.parseInt(jobj.getString("startOfftime"));
                int mOffTime = Integer.parseInt(jobj.getString("offtime"));
                // If a database row already exists for the same vod id, its deserialized task
                // supplies taskType, taskSitcom and taskTime, which are copied into the new task
                // below.
                DownloadTask2 task2 = DownloadTaskManager.getInstance().taskDb.getTaskByVodId(mVodId);

                /**
                 * 当task2信息不为空，反序列化出task2 的实体对象
                 */
                DownloadTask task = null;
                if (task2 != null) {
                    task = SerializeUtil.decodeTask(task2.serializableStr);
                }

                /**
                 * 根据url 构建准备下载时候的task实例，用于后续执行真正的下载行为
                 */
                DownloadTask mTask = new DownloadTask(mUrl, mName);
                mTask.vodid = mVodId;
                mTask.isGone = mIsGone;
                mTask.mPosterUri = mPicurl;
                mTask.mTitle = mTitle;
                mTask.taskSize = 0;
                mTask.rentperiod = mRentPeriod;
                mTask.contentId = contentId[contentId.length - 1];
                mTask.isReallyData = "0";
                mTask.isPreDownload = isPreDownload;
                mTask.fatherVodid = mFatherVodid;
                mTask.fatherVodname = mFatherVodname;
                mTask.startOfftime = mStartOfftime;
                mTask.offtime = mOffTime;
                if (task != null) {
                    mTask.taskType = task.taskType;
                    mTask.taskSitcom = task.taskSitcom;
                    mTask.taskTime = task.taskTime;
                }
                // The row stores the serialized task, the request download URL and the download
                // type, and its downloadSize field holds the url parameter.
                DownloadTask2 taskInfo = new DownloadTask2();
                taskInfo.contentId = contentId[contentId.length - 1];
                taskInfo.vodId = mTask.vodid;
                taskInfo.serializableStr = SerializeUtil.serialize(mTask);
                taskInfo.downloadSize = url;
                taskInfo.isDownloaded = 0;
                taskInfo.downloadUrl = requestDownloadUrl;
                taskInfo.downloadDefinition = downloadType;
                // This assignment comes after serialize, so it changes only the in-memory object,
                // not the stored string.
                mTask.isStart = false;
                boolean downloadTaskRefresh = instance.taskDb.updateTask(taskInfo);
                // If the database update returns false, the content ID just submitted is deleted
                // from the download manager. This way no download is left running without a
                // matching row.
                if (downloadTaskRefresh) {
                    /**
                     * 启动下载通知服务，用来展示下载的notification
                     */
                    if (!isPreDownload) {
                        // Normal downloads start the notification service, while pre-downloads are
                        // paused right after being added.
                        Intent intent = new Intent(context, DownloadNotificationService.class);
                        context.startService(intent);
                    } else {
                        // 预下载任务添加后先暂停
                        DownloadTaskManager.getDownloadManager().pauseDownload(contentId[contentId.length - 1]);
                    }
                    // 全部暂停状态下同样暂停新任务
                    if (OttPreferences.getBoolean("isAllPause")) {
                        // When the global isAllPause flag is set, the new task is paused as well,
                        // even if it was already paused as a pre-download.
                        DownloadTaskManager.getDownloadManager().pauseDownload(mContentId);
                    }
                    // The broadcast carries both the vod id and the content id so that receivers
                    // can locate the updated row.
                    Intent UpdateIntent = new Intent("com.huawei.himovie.updatetask");
                    UpdateIntent.putExtra("updateVodid", mTask.vodid);
                    UpdateIntent.putExtra("updateContentId", contentId[contentId.length - 1]);
                    BroadcastManagerUtil.sendBroadcast(context.getApplicationContext(), UpdateIntent);
                    Logger.d("DownloadTaskParam",
                        "sendBroadcast ACTION_UPDATEDB, updateContentId is " + contentId[contentId.length - 1]);
                } else {
                    String delParam = "\"" + contentId[contentId.length - 1] + "\"";
                    DownloadTaskManager.getDownloadManager().deleteDownload("{\"DeleteSeries\":[" + delParam + "]}");
                }
            } catch (JSONException e) {
                // On a JSON error or an IllegalStateException from startService, the rest of the
                // registration is skipped and only a log line is written. Priorities are still
                // updated afterward.
                Logger.e("DownloadTaskParam", e.getMessage());
            } catch (IllegalStateException e) {
                Logger.e("DownloadTaskParam", "startService, IllegalStateException:" + e);
            }
        }

        updateDownloadPriorities(vod);
    }

    /**
     * 调整等待中或暂停任务的下载优先级
     * @param vod 当前下载的vod
     */
    private static void updateDownloadPriorities(Vod vod) {
        // If any listed task already carries this VOD's id, the method returns without touching
        // any priority.
        List<DownloadTask> tasks = DownloadTaskManager.getInstance().getAllTasks(true);
        for (DownloadTask task : tasks) {
            if (task.vodid.equals(vod.getId())) {
                Logger.d("DownloadVod", "setDownloadLevel: vodid not equal receovedVod id return");
                return;
            }
        }
        // The new level is the task count plus 2. With 5 tasks, each task in state "0" or "2" is
        // set to level 7.
        int maxLevel = DownloadTaskManager.getInstance().getTaskCount();
        for (DownloadTask task : tasks) {
            String condition = DownloadTaskManager.getDownloadManager().getOption(DownloadParameter.EOP_DOWNLOAD_STATE,
                task.contentId);
            if ("0".equals(condition) || "2".equals(condition)) {
                DownloadTaskManager.getDownloadManager().setOption(
                    DownloadParameter.EOP_DOWNLOAD_PRIORITY_LEVEL, (maxLevel + 2) + ":" + task.contentId);
                // Each matching task is paused and then resumed right after its level is set.
                DownloadTaskManager.getDownloadManager().pauseDownload(task.contentId);
                DownloadTaskManager.getDownloadManager().resumeDownload(task.contentId);
            }
        }
    }

    /**
     * 存储任务属性
     * @param startSeriesResult 开始下载的返回结果
     * @param mUrlList          已提交下载的媒体列表
     */
    private static void saveTaskConfigs(String startSeriesResult, List<Map<String, String>> mUrlList) {
        try {
            // Each StartSeriesResults element must hold TaskResult.contentId. Results are matched
            // to mUrlList by position, so both lists need the same order and length.
            JSONObject jsonObject = new JSONObject(startSeriesResult);
            JSONArray startSeriesResults = jsonObject.getJSONArray("StartSeriesResults");
            for (int i = 0; i < startSeriesResults.length(); i++) {
                JSONObject taskResult = (startSeriesResults.getJSONObject(i)).getJSONObject("TaskResult");
                String contentid = taskResult.getString("contentId");
                String urltemp = mUrlList.get(i).get("url");
                // The config uses unquoted keys with quoted values, which org.json's JSONObject
                // accepts when startDownloadTasks reads it back. The key names must match the ones
                // read there.
                String mConfig = "{" + "name:\"" + mUrlList.get(i).get("name") + "\"," + "url:\"" + urltemp + "\","
                    + "post:\"" + mUrlList.get(i).get("post") + "\"," + "title:\"" + mUrlList.get(i).get("title")
                    + "\"," + "rentperiod:\"" + mUrlList.get(i).get("rentperiod") + "\"," + "vodid:\""
                    + mUrlList.get(i).get("vodid") + "\"," + "isGone:\"" + mUrlList.get(i).get("isGone") + "\","
                    + "fatherVodid:\"" + mUrlList.get(i).get("fatherVodid") + "\"," + "fatherVodname:\""
                    + mUrlList.get(i).get("fatherVodname") + "\"," + "startOfftime:\""
                    + mUrlList.get(i).get("startOfftime") + "\"," + "offtime:\"" + mUrlList.get(i).get("offtime")
                    + "\"" + "}";
                DownloadTaskManager.getDownloadManager().saveConfig(contentid, null, mConfig);
            }
        } catch (JSONException e) {
            // A parse error stops the loop, so no configs after that point are saved.
            Logger.e("DownloadVod", e.toString());
        }
    }

    /**
     * 组装StartSeries下载请求
     * @param mUrlList     用于收集已加入请求的媒体
     * @param downloadRate 下载比特率
     * @return 请求字符串
     */
    private String buildStartSeriesRequest(List<Map<String, String>> mUrlList, int downloadRate) {
        // Starts empty so that the first added item opens the array with the StartSeries header
        // and later items are prefixed with a comma.
        String strUrl = "";
        String userId = SessionService.getInstance().getUserIdValue();
        // Each entry is this shared prefix, then the item url, closed by a quote and two braces.
        // The bitrate and user id are inserted into the prefix once.
        String format = "{\"StartPara\":{\"PostInfo\":{\"1\":\"http://www.media-portal.example/"
            + "image/banner.jpg\",\"2\":\"http://www.media-portal.example/"
            + "image/logo.png\"},\"CaMode\":\"1\",\"BitRate\":\"" + downloadRate + "\",\"UserInfo\"" +
            ":{\"uid\":\"\",\"vodid\":\"\",\"parent\":\"\"},\"userId\":\"" + userId + "\",\"DownloadUrl\":\"";

        for (int index = 0; index < mediaItems.size(); index++) {
            if (Boolean.valueOf(mediaItems.get(index).get("isAdd"))) {
                String url = mediaItems.get(index).get("url");
                // Two items with urls A and B produce {"StartSeries":[prefixA"}},prefixB"}}]}.
                strUrl += (TextUtils.isEmpty(strUrl)) ? "{\"StartSeries\":[" + format + url
                    + "\"}}" : ("," + format + mediaItems.get(index).get("url") + "\"}}");
                mUrlList.add(mediaItems.get(index));
                Logger.i("mUrlList", mediaItems.get(index).toString());
            }
        }
        // If no item is marked isAdd, the returned string is only "]}".
        strUrl += "]}";
        return strUrl;
    }
}
