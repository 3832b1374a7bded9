package com.huawei.videocloud.ui.mine.history.bean;

import com.huawei.videocloud.ability.util.DateCalendarUtils;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.framework.utils.ArrayUtils;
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
}
