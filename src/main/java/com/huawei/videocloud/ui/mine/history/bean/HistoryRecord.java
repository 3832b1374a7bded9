package com.huawei.videocloud.ui.mine.history.bean;

import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.videocloud.ability.util.DateCalendarUtils;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.adapter.database.bean.BookmarkRecord;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.framework.utils.MathUtils;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.bean.Picture;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.bean.VodMediaFile;
import com.huawei.videocloud.ui.App;
import com.elrotec.framework.plugable.Logger;

import java.util.Collections;
import java.util.List;

/**
 * 历史记录主任务实体，用于对多条历史记录进行管理
 */
public final class HistoryRecord implements Comparable{

    /**
     * 记录日期，以紧凑日期格式的字符串存储，用于排序
     */
    public String date;

    public ComboBookmark bookmark;
    public int position;


    /**
     * 按日期降序排序
     */
    @Override
    public int compareTo(Object another) {
        HistoryRecord anotherRecord = (HistoryRecord) another;
        // Operands are reversed (another before this) so sorting puts the newest date first; a
        // date that parseCompact cannot handle fails here for both sides alike.
        return DateCalendarUtils.parseCompact(anotherRecord.date).compareTo(DateCalendarUtils.parseCompact(this.date));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        HistoryRecord historyRecord = (HistoryRecord) o;
        // Equality uses only the parsed date, matching compareTo and hashCode, so two records with
        // different bookmarks but the same date count as equal.
        return DateCalendarUtils.parseCompact(historyRecord.date).equals(DateCalendarUtils.parseCompact(this.date));
    }

    @Override
    public  int hashCode() {
        return DateCalendarUtils.parseCompact(this.date).hashCode();
    }


    /**
     * 获取任务列表中时间最新的任务
     */
    public static HistoryRecord getMaxHistory(List<HistoryRecord> historys) {
        if (ArrayUtils.isEmpty(historys)) {
            Logger.w("MainHistory", "getMaxHistory: historys is empty return");
            return null;
        }

        // Sorts the caller's list in place, so the caller sees its order changed to newest first.
        Collections.sort(historys);
        return historys.get(0);
    }

    /**
     * The bookmark that a row of the local history stands for. A row is keyed by its series
     * (vodid), or by the content itself when it has none, and holds the content played
     * (contentid), its name and picture, the position and length in milliseconds and the time of
     * the last play (yyyyMMddHHmmss).
     */
    public static ComboBookmark toBookmark(BookmarkRecord record) {
        ComboBookmark bookmark = new ComboBookmark();
        bookmark.myself = toVod(record.contentId, record);
        if (!TextUtils.equals(record.vodId, record.contentId)) {
            bookmark.parent = toVod(record.vodId, record);
        }
        bookmark.bookmark = new Bookmark();
        bookmark.bookmark.setTime(MathUtils.parseInt(record.position, 0) / 1000);
        bookmark.bookmark.setUpdateTime(record.time);
        return bookmark;
    }

    private static Vod toVod(String id, BookmarkRecord record) {
        Vod vod = new Vod();
        vod.setId(id);
        vod.setName(record.name);
        Picture picture = new Picture();
        picture.setTitle(record.picture);
        vod.setPicture(picture);
        VodMediaFile mediaFile = new VodMediaFile();
        mediaFile.setElapsetime(MathUtils.parseInt(record.duration, 0) / 1000);
        vod.setMediaFiles(Collections.singletonList(mediaFile));
        return vod;
    }

    /**
     * Whether the row is marked deleted (has_delete "1") while its server copy is kept.
     */
    public static boolean isDeleted(BookmarkRecord record) {
        Cursor cursor = HistoryDbHelper.getInstance(App.getContext()).db.query("history",
                new String[]{"has_delete"}, "vodid=? and userid=?",
                new String[]{record.vodId, HistoryDbHelper.currentUserId()}, null, null, null);
        try {
            return cursor.moveToNext() && "1".equals(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    /**
     * Saves the row on the server as a bookmark of its content, under its series if it has one.
     */
    public static void upload(VodBookmarkController controller, BookmarkRecord record) {
        String father = TextUtils.equals(record.vodId, record.contentId) ? null : record.vodId;
        controller.addBookmark(record.contentId, father, Integer.parseInt(record.position) / 1000,
                Integer.parseInt(record.type));
    }
}
