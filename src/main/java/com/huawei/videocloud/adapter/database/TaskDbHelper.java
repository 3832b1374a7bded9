/*
 * Stores and looks up video download tasks in the taskdb table of a local SQLite database, with
 * every query and delete limited to the current session's user id, or "guest" when none is set.
 * One shared instance opens a writable database once and reuses it for all calls. Writers build
 * ContentValues from a DownloadTask2 and check isTaskExist first, so inserts only add new vodIds
 * and updates only touch existing ones. Readers filter by vodId, contentId or download status and
 * turn rows into DownloadTask2 objects with fromCursor, which reads columns by position. Most
 * failures are caught, logged and returned as false, null or nothing.
 */
package com.huawei.videocloud.adapter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.adapter.database.DatabaseOpenHelper;
import com.huawei.videocloud.adapter.database.model.DownloadTask2;
import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class TaskDbHelper {
    /**
     * Lazily created shared instance, guarded by the class lock in getInstance.
     */
    private static TaskDbHelper instance = null;
    /**
     * Opened once in the constructor and kept open for the life of the instance; every method
     * reuses it.
     */
    private final SQLiteDatabase database;
    private final DatabaseOpenHelper openHelper;

    /**
     * getWritableDatabase runs here, so the first getInstance call opens or creates local.db on
     * the calling thread.
     */
    private TaskDbHelper(Context context) {
        openHelper = new DatabaseOpenHelper(context, "local.db");
        database = openHelper.getWritableDatabase();
    }

    /**
     * Only the first call uses the given context; later calls return the existing instance
     * whatever context they pass.
     */
    public static TaskDbHelper getInstance(Context context) {
        synchronized (TaskDbHelper.class) {
            if (instance == null)
                instance = new TaskDbHelper(context);
            return instance;
        }
    }

    /**
     * Returns true only when a row for this vodId and user already exists and the update changed
     * at least one row; a new vodId gives false and writes nothing, so new tasks must go through
     * insertTask.
     */
    public final boolean updateTask(DownloadTask2 task) {
        boolean result = true;
        try {
            String userId = getUserId();
            // userId, download_isauto and download_issd are not set here, so an update keeps the
            // values written at insert time.
            ContentValues values = new ContentValues();
            values.put("contentId", task.contentId);
            values.put("vodId", task.vodId);
            values.put("Serializable_str", task.serializableStr);
            values.put("isDownloaded", Integer.valueOf(task.isDownloaded));
            values.put("downloadSize", task.downloadSize);
            values.put("downloadUrl", task.downloadUrl);
            values.put("downlaodDefinition", Integer.valueOf(task.downloadDefinition));
            boolean exists = isTaskExist(task.vodId);
            if (exists) {
                if (database.update("taskdb", values, "vodId= ? and userId =?", new String[]{task.vodId, userId}) > 0) {
                    return result;
                }
                return false;
            }
        } catch (Exception e) {
            Logger.e("TaskDBHelper", e.toString());
        }
        return false;
    }

    public final void deleteTask(String vodId) {
        try {
            database.delete("taskdb", "vodId=? and userId=?", new String[]{vodId, getUserId()});
        } catch (Exception e) {
            Logger.e("TaskDBHelper", e.toString());
        }
    }

    /**
     * Returns true only when the vodId is new for this user and SQLite returns a row id; a
     * duplicate vodId gives false without writing.
     */
    public final boolean insertTask(DownloadTask2 task) {
        String userId = getUserId();
        try {
            ContentValues values = new ContentValues();
            values.put("vodId", task.vodId);
            values.put("contentId", task.contentId);
            values.put("isDownloaded", Integer.valueOf(task.isDownloaded));
            values.put("Serializable_str", task.serializableStr);
            values.put("downloadSize", task.downloadSize);
            values.put("downloadUrl", task.downloadUrl);
            values.put("downlaodDefinition", Integer.valueOf(task.downloadDefinition));
            values.put("download_isauto", Integer.valueOf(task.downloadIsAuto));
            // Stored as the text of a boolean, "true" or "false", taken from the saveStoragePath
            // preference at insert time.
            values.put("download_issd", "" + OttPreferences.getBoolean("saveStoragePath"));
            values.put("userId",userId);
            boolean exists = isTaskExist(task.vodId);
            // insert returns -1 on error, so the > 0 check treats a failed insert like a
            // duplicate.
            if (!exists && database.insert("taskdb", null, values) > 0L) {
                return true;
            }
        } catch (Exception e) {
            Logger.e("TaskDBHelper", e.toString());
        }
        return false;
    }

    /**
     * Returns only the first matching row; null when none match or the query fails.
     */
    public final DownloadTask2 getTaskByVodId(String vodId) {
        Cursor cursor = null;
        DownloadTask2 task;
        try{
            String userId = getUserId();
            ArrayList list = new ArrayList();
            cursor = database.query("taskdb", null, "vodId= ? and userId=?", new String[]{vodId, userId}, null, null, null);
            // Checked before moveToNext so an empty result returns null instead of reaching
            // list.get(0).
            if (cursor.getCount() == 0)
                return null;
            if (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
            task = (DownloadTask2)list.get(0);
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return null;
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
                return task;
    }

    /**
     * Same as getTaskByVodId but keyed by contentId; an empty list is caught by the size check
     * rather than by getCount.
     */
    public final DownloadTask2 getTaskByContentId(String contentId) {
        Cursor cursor = null;
        DownloadTask2 task;
        try{
            ArrayList list = new ArrayList();
            cursor = database.query("taskdb", null, "contentId=? and userId=?", new String[]{contentId, getUserId()}, null, null, null);
            if (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
            if (list.size() == 0)
                return null;
             task = (DownloadTask2)list.get(0);
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return null;
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return task;
    }

    /**
     * Gives an empty list when no rows have isDownloaded 0, but null when the query throws.
     */
    public final List<DownloadTask2> getUndownloadedTasks() {
        Cursor cursor = null;
        try{
            ArrayList list = new ArrayList();
            cursor = database.query("taskdb", null, "isDownloaded=? and userId=?", new String[]{"0", getUserId()}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
            return list;
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return null;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public final List<DownloadTask2> getTasksByAutoDownload(boolean isAuto) {
        Cursor cursor = null;
        String userId = getUserId();
        try{
            ArrayList list = new ArrayList();
            // The flag becomes "1" or "0", so only rows whose stored download_isauto is exactly
            // that integer match.
            cursor = database.query("taskdb", null, "download_isauto=? and userId=?", new String[]{String.valueOf(isAuto ? 1 : 0), userId}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
            return list;
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return null;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Matches by contentId rather than vodId, so every row of this user with that contentId is set
     * to isDownloaded 1; the logged count is the number of rows changed, 0 when none matched.
     */
    public final void updateTaskStatus(DownloadTask2 task) {
        try{
            String userId = getUserId();
            ContentValues values = new ContentValues();
            // contentId is written back with its own value; only isDownloaded actually changes.
            values.put("contentId", task.contentId);
            values.put("isDownloaded", Integer.valueOf(1));
            Logger.d("TaskDBHelper", "update result is " + database.update("taskdb", values, "contentId= ? and userId=?", new String[]{task.contentId, userId}));
        }catch (Exception e){
            Logger.e("TaskDBHelper", "updateTaskStatus has excepton:" + e.getMessage());
        }
    }

    public final String getContentIdByVodId(String vodId) {
        Cursor cursor = null;
        try{
            ArrayList list = new ArrayList();
            // Only the contentId column is requested, so it is read at index 0 below.
            cursor = database.query("taskdb", new String[]{"contentId"}, "vodId= ? and userId=?", new String[]{vodId, getUserId()}, null, null, null);
            if (cursor.getCount() == 0)
                return null;
            if (cursor.moveToNext())
            {
                DownloadTask2 task = new DownloadTask2();
                task.contentId = cursor.getString(0);
                list.add(task);
            }
            return ((DownloadTask2)list.get(0)).contentId;
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return null;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public final List<String> getAllContentIds() {
        Cursor cursor = null;
        try{
            ArrayList list = new ArrayList();
            // No projection is given, so columns come in table order and index 2 is the same
            // position fromCursor reads as contentId.
            cursor = database.query("taskdb", null, "userId=?", new String[]{getUserId()}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(2));
            }
            return list;
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return null;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public final boolean isDownloaded(String contentId) {
        Cursor cursor = null;
        try{
            // The single requested column is compared as text, so a stored integer 1 reads as "1"
            // and counts as downloaded; anything else, or no row, gives false.
            cursor = database.query("taskdb", new String[]{"isDownloaded"}, "contentId= ? and userId=?", new String[]{contentId, getUserId()}, null, null, null);
            boolean downloaded = false;
            if (cursor.getCount() == 0)
                return false;
            if (cursor.moveToNext()) {
                downloaded = ("1".equals(cursor.getString(0)));
            }
            return downloaded;
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return false;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns null, not an empty list, when the user has no undownloaded rows, so callers must
     * check for null before iterating.
     */
    public final List<String> getUndownloadedVodIds() {
        Cursor cursor = null;
        try{
            ArrayList list = new ArrayList();
            cursor = database.query("taskdb", new String[]{"vodId"}, "isDownloaded= ? and userId=?", new String[]{"0", getUserId()}, null, null, null);
            if (cursor.getCount() == 0)
                return null;
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return null;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Same as getUndownloadedVodIds but for isDownloaded 1; also null when nothing has finished.
     */
    public final List<String> getDownloadedVodIds() {
        Cursor cursor = null;
        try{
            ArrayList list = new ArrayList();
            cursor = database.query("taskdb", new String[]{"vodId"}, "isDownloaded= ? and userId=?", new String[]{"1", getUserId()}, null, null, null);
            if (cursor.getCount() == 0)
                return null;
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return null;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }


    /**
     * Existence is decided by the row count alone; a failed query reads as false, which lets
     * insertTask try the insert and makes updateTask return false.
     */
    public final boolean isTaskExist(String vodId) {
        Cursor cursor = null;
        try{
            cursor = database.query("taskdb", null, "vodId= ? and userId=?", new String[]{vodId, getUserId()}, null, null, null);
            boolean exists = false;
            if (cursor.getCount() != 0)
                exists = true;
            return exists;
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return false;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Runs the same query and returns the same result as isTaskExist.
     */
    public final boolean hasTask(String vodId) {
        Cursor cursor = null;
        try{
            cursor = database.query("taskdb", null, "vodId= ? and userId=?", new String[]{vodId, getUserId()}, null, null, null);
            boolean exists = false;
            if (cursor.getCount() != 0)
                exists = true;
            return exists;
        }catch (Exception e){
            Logger.e("TaskDBHelper", e.toString());
            return false;
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Columns are read by position from a full-table query; column 0 is skipped and indices 1 to 8
     * must match the taskdb column order, so a layout change needs these indices changed too.
     */
    private static DownloadTask2 fromCursor(Cursor cursor) {
        DownloadTask2 downloadTask2 = new DownloadTask2();
        downloadTask2.vodId = cursor.getString(1);
        downloadTask2.contentId = cursor.getString(2);
        downloadTask2.serializableStr =  cursor.getString(3);
        // Holds whatever integer was written; the status queries above only look for 0 and 1.
        downloadTask2.isDownloaded = cursor.getInt(4);
        downloadTask2.downloadSize =  cursor.getString(5);
        downloadTask2.downloadUrl = cursor.getString(6);
        downloadTask2.downloadDefinition = cursor.getInt(7);
        downloadTask2.downloadIsAuto = cursor.getInt(8);
        return downloadTask2;
    }

    // Rows belong to the signed-in user, or to "guest" when no user id is set.
    private static String getUserId() {
        return TextUtils.isEmpty(SessionService.getInstance().getUserIdValue())
                ? "guest" : SessionService.getInstance().getUserIdValue();
    }
}
