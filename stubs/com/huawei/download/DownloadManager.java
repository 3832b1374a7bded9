// Stand-in for the Huawei offline-download SDK's engine (com.huawei.download), which no registry
// serves. It downloads for real over HTTP(S), one task at a time (the waiting task of the lowest
// priority level first), into the store path, and resumes a paused task where its file ends. A
// task is named by the file it writes: its content id is that file's path, which the player opens
// as "offline://" + content id. It decodes nothing, so of a stream it knows only the size. Tasks
// live in memory for the life of the process. Events reach the listener on the main thread:
// 101 started, 102 progress, 104 finished, 105 failed.
package com.huawei.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadManager {

    public interface DownloadListener {
        void onDownLoadEvent(String contentID, int eventCode, int eventLevel, String description);

        void onError(String contentID, int errorCode, int pageIndex, String errorMsg);
    }

    private static final class Task {
        final String url;
        final File file;
        /** As DownloadParameter.EOP_DOWNLOAD_STATE tells it. */
        String state = "2";
        int level = 1;
        long size = -1;
        long downloaded;
        int speed;
        String config;
        /** The transfer now running for the task; a paused or deleted task's transfer stops. */
        Thread worker;
        HttpURLConnection connection;

        Task(String url, File file) {
            this.url = url;
            this.file = file;
        }
    }

    /** The tasks by content id, oldest first; also the lock of all task state. */
    private static final Map<String, Task> TASKS = new LinkedHashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile DownloadListener listener;

    private String storePath;

    public DownloadManager(Context context) {
        storePath = new File(context.getFilesDir(), "Download").getPath();
    }

    public void setStorePath(String path) {
        storePath = path;
    }

    /** The files served have one stream each, so there is no bitrate to pick among. */
    public void setDownloadBitrate(int bitrate) {
    }

    public void setEventCallback(DownloadListener downloadListener) {
        listener = downloadListener;
    }

    /** {"StartSeries":[{"StartPara":{"DownloadUrl":...}}...]}: one task a URL, in that order. */
    public String startDownload(String json) {
        try {
            JSONArray series = new JSONObject(json).getJSONArray("StartSeries");
            JSONArray results = new JSONArray();
            for (int i = 0; i < series.length(); i++) {
                String url = series.getJSONObject(i).getJSONObject("StartPara").getString("DownloadUrl");
                results.put(new JSONObject().put("TaskResult", new JSONObject().put("contentId", add(url))));
            }
            schedule();
            return new JSONObject().put("StartSeriesResults", results).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private String add(String url) {
        File dir = new File(storePath);
        dir.mkdirs();
        String name = url.replaceFirst("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        synchronized (TASKS) {
            File file = new File(dir, name);
            for (int n = 1; TASKS.containsKey(file.getPath()) || file.exists(); n++) {
                file = new File(dir, n + "-" + name);
            }
            TASKS.put(file.getPath(), new Task(url, file));
            return file.getPath();
        }
    }

    /** The content ids, comma-separated, oldest first. */
    public String getTaskList() {
        synchronized (TASKS) {
            return String.join(",", TASKS.keySet());
        }
    }

    public String getConfig(String contentId, String name) {
        synchronized (TASKS) {
            Task task = TASKS.get(contentId);
            return task == null ? null : task.config;
        }
    }

    public void saveConfig(String contentId, String name, String config) {
        synchronized (TASKS) {
            Task task = TASKS.get(contentId);
            if (task != null) {
                task.config = config;
            }
        }
    }

    public void pauseDownload(String contentId) {
        synchronized (TASKS) {
            Task task = TASKS.get(contentId);
            if (task != null && ("0".equals(task.state) || "2".equals(task.state))) {
                task.state = "1";
                task.speed = 0;
                stop(task);
            }
        }
        schedule();
    }

    public void resumeDownload(String contentId) {
        synchronized (TASKS) {
            Task task = TASKS.get(contentId);
            if (task != null && ("1".equals(task.state) || "4".equals(task.state))) {
                task.state = "2";
            }
        }
        schedule();
    }

    /** A content id, or {"DeleteSeries":[ids]}: the tasks end and their files go. */
    public void deleteDownload(String request) {
        JSONArray ids = new JSONArray();
        try {
            ids = request.startsWith("{") ? new JSONObject(request).getJSONArray("DeleteSeries") : ids.put(request);
        } catch (JSONException e) {
            return;
        }
        synchronized (TASKS) {
            for (int i = 0; i < ids.length(); i++) {
                Task task = TASKS.remove(ids.optString(i));
                if (task != null) {
                    stop(task);
                    task.file.delete();
                }
            }
        }
        schedule();
    }

    public String getOption(String param, String contentId) {
        synchronized (TASKS) {
            Task task = TASKS.get(contentId);
            return task == null ? "" : task.state;
        }
    }

    /** DownloadParameter.EOP_DOWNLOAD_PRIORITY_LEVEL with "level:contentId". */
    public void setOption(String param, String value) {
        int colon = value.indexOf(':');
        synchronized (TASKS) {
            Task task = TASKS.get(value.substring(colon + 1));
            if (DownloadParameter.EOP_DOWNLOAD_PRIORITY_LEVEL.equals(param) && task != null) {
                task.level = Integer.parseInt(value.substring(0, colon));
            }
        }
    }

    /** {"MediaInfo":[{StreamBitrate, StreamDuration, StreamSize, StreamResolution}]}; "{}" when the URL fails. */
    public String getDownloadInfo(String url, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (connection.getResponseCode() != 200) {
                return "{}";
            }
            JSONObject stream = new JSONObject().put("StreamBitrate", 0).put("StreamDuration", 0)
                    .put("StreamSize", connection.getContentLengthLong()).put("StreamResolution", "0x0");
            return new JSONObject().put("MediaInfo", new JSONArray().put(stream)).toString();
        } catch (IOException | JSONException e) {
            return "{}";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** {"GetChunkOpts":[names]} gives {"GetChunkOptsResult":[{name: value}...]}; "{}" for no such task. */
    public static String getDownloadParamsJson(String contentId, String json) {
        try {
            JSONArray names = new JSONObject(json).getJSONArray("GetChunkOpts");
            JSONArray result = new JSONArray();
            synchronized (TASKS) {
                Task task = TASKS.get(contentId);
                if (task == null) {
                    return "{}";
                }
                for (int i = 0; i < names.length(); i++) {
                    String name = names.getString(i);
                    if ("Status".equals(name)) {
                        result.put(new JSONObject().put(name, Integer.parseInt(task.state)));
                    } else if ("Speed".equals(name)) {
                        result.put(new JSONObject().put(name, task.speed));
                    } else if ("Progress".equals(name)) {
                        result.put(new JSONObject().put(name, task.size > 0 ? (int) (task.downloaded * 100 / task.size) : 0));
                    } else if ("DownloadedBytes".equals(name)) {
                        result.put(new JSONObject().put(name, task.downloaded));
                    }
                }
            }
            return new JSONObject().put("GetChunkOptsResult", result).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Starts the waiting task of the lowest level when none is downloading. */
    private static void schedule() {
        synchronized (TASKS) {
            Task next = null;
            for (Task task : TASKS.values()) {
                if ("0".equals(task.state)) {
                    return;
                }
                if ("2".equals(task.state) && (next == null || task.level < next.level)) {
                    next = task;
                }
            }
            if (next != null) {
                final Task task = next;
                final Thread previous = task.worker;
                task.state = "0";
                task.worker = new Thread(() -> transfer(task, previous), "download");
                task.worker.start();
            }
        }
    }

    /** Ends the task's transfer at once, even one that waits for the server. */
    private static void stop(Task task) {
        if (task.connection != null) {
            task.connection.disconnect();
        }
    }

    private static boolean current(Task task) {
        synchronized (TASKS) {
            return TASKS.get(task.file.getPath()) == task && task.worker == Thread.currentThread()
                    && "0".equals(task.state);
        }
    }

    private static void transfer(Task task, Thread previous) {
        HttpURLConnection connection = null;
        try {
            if (previous != null) {
                previous.join();
            }
            long from = task.file.length();
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Range", "bytes=" + from + "-");
            synchronized (TASKS) {
                if (!current(task)) {
                    return;
                }
                task.connection = connection;
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new IOException("HTTP " + code);
            }
            from = code == 206 ? from : 0;
            long length = connection.getContentLengthLong();
            synchronized (TASKS) {
                task.size = length < 0 ? -1 : from + length;
                task.downloaded = from;
            }
            event(task, 101);
            long mark = System.nanoTime();
            long markBytes = from;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(task.file, from > 0)) {
                byte[] buffer = new byte[16 * 1024];
                for (int n; current(task) && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    long now = System.nanoTime();
                    synchronized (TASKS) {
                        task.downloaded += n;
                        if (now - mark < 500_000_000L) {
                            continue;
                        }
                        task.speed = (int) ((task.downloaded - markBytes) * 1_000_000_000L / (now - mark));
                        mark = now;
                        markBytes = task.downloaded;
                    }
                    event(task, 102);
                }
            }
            synchronized (TASKS) {
                if (!current(task)) {
                    return;
                }
                task.state = "3";
                task.speed = 0;
                task.size = task.downloaded;
            }
            event(task, 104);
        } catch (IOException | InterruptedException e) {
            synchronized (TASKS) {
                if (!current(task)) {
                    return;
                }
                task.state = "4";
                task.speed = 0;
            }
            event(task, 105);
            final String id = task.file.getPath();
            MAIN.post(() -> {
                if (listener != null) {
                    listener.onError(id, 105, 0, String.valueOf(e.getMessage()));
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            synchronized (TASKS) {
                if (!TASKS.containsValue(task)) {
                    task.file.delete();
                }
            }
            schedule();
        }
    }

    private static void event(Task task, final int code) {
        final String id = task.file.getPath();
        MAIN.post(() -> {
            if (listener != null) {
                listener.onDownLoadEvent(id, code, 0, "");
            }
        });
    }
}
