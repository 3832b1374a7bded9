/*
 * Uploads the locally stored play history to the server as bookmarks, one row at a time. The
 * constructor copies the rows from HistoryDbHelper into records, and doInBackground sends the last
 * row. Each successful result in BookmarkListener then deletes that row from the database, drops
 * it from the list and sends the new last row, so the list is worked from its end to its start.
 * currentRecord is shared between the upload and the callback and names the row whose result is
 * awaited. A failed result stops the chain and leaves the remaining rows stored.
 */
package com.huawei.videocloud.ui.mine.history.task;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.videocloud.adapter.database.bean.BookmarkRecord;
import com.huawei.videocloud.adapter.database.HistoryDbHelper;
import com.huawei.videocloud.controller.content.ControllerFactory;
import com.huawei.videocloud.controller.content.callback.BookmarkCallback;
import com.huawei.videocloud.controller.content.impl.VodBookmarkController;
import com.huawei.videocloud.framework.utils.ArrayUtils;
import com.huawei.videocloud.ui.mine.history.bean.HistoryRecord;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务执行AsynTask线程
 */
public final class HistoryTask extends AsyncTask {
    private Context context;

    /**
     * 书签操作类
     */
    private VodBookmarkController bookmarkManager = null;

    /**
     * 历史记录操作类
     */
    private HistoryDbHelper historyDao;

    /**
     * 任务执行列表
     */
    private List<BookmarkRecord> records = new ArrayList<BookmarkRecord>();

    /**
     * 当前执行的任务
     */
    private BookmarkRecord currentRecord;

    /**
     * 任务管理线程
     */
    public HistoryTask(Context context) {
        this.context = context;
        // The listener is bound to the controller here, before any upload, because its
        // add-bookmark results are what move the chain on to the next row.
        bookmarkManager = ControllerFactory.createBookmarkController(new BookmarkListener(), this.context);
        historyDao = HistoryDbHelper.getInstance(this.context);
        // The rows are read once here, so rows written to the database after construction are not
        // part of this task's run.
        List<BookmarkRecord> tasks = historyDao.getHistory();
        if (!ArrayUtils.isEmpty(tasks)) {
            records.addAll(tasks);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // With no rows nothing is sent, no callback arrives and the task ends at once.
        if (!ArrayUtils.isEmpty(records)) {
            //执行任务列表中最后一个记录
            currentRecord = records.get(records.size() - 1);
            // The position is stored in milliseconds and sent in seconds, e.g. "95000" becomes 95;
            // a non-numeric position or type throws NumberFormatException, which is caught and logged.
            try {
                HistoryRecord.upload(bookmarkManager, currentRecord);
            } catch (Exception e) {
                Logger.e("HistoryAsynTask", "doInBackground, has exception:" + e.getMessage());
            }

        }
        return null;
    }

    /**
     * 批量添加书签接口下行通知接收类
     * 单个处理完成后进行书签处理
     */
    private final class BookmarkListener implements BookmarkCallback {
        @Override
        public void onQueryBookmark(int errorCode) {
            //do nothing
        }

        @Override
        public void onQueryBookmarkException(Exception e) {
            //do nothing
        }

        @Override
        public void onAddBookmarkResult(boolean isSync) {
            //每次处理更新书签信息后清理该记录
            if (isSync) {
                // A false isSync leaves the row in both the database and the list and ends the
                // chain. On success the row is deleted by its vodid, the key of a history row,
                // before the list is touched.
                historyDao.deleteHistory(currentRecord.vodId,"vodid");
                // The element removed is currentRecord, because uploads always take the last
                // element: with three rows, indexes 2, 1 and 0 are sent in that order.
                if (!ArrayUtils.isEmpty(records)) {
                    //删除已成功的记录
                    records.remove(records.size() - 1);
                    //继续添加书签
                    if (records.size() > 0) {
                        currentRecord = records.get(records.size() - 1);
                        // As in doInBackground, parse errors here are caught and logged, which
                        // stops the chain at the bad record.
                        try {
                            HistoryRecord.upload(bookmarkManager, currentRecord);
                        } catch (Exception e) {
                            Logger.e("HistoryAsynTask", "onAddBookmarkResult, has exception:" + e.getMessage());
                        }

                    }
                }
            }
        }
    }
}
