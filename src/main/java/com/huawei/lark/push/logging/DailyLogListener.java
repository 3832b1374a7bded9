package com.huawei.lark.push.logging;

/**
 * 每天需要执行的回调-在{@link #onEveryDayLogFileFirstCreate()}实现
 * 1-第一次创建日志文件的时候就会执行一次
 * 2-每天创建第一个日志文件的时候会被调用一次
 * 实现可全局唯一
 */
public interface DailyLogListener {
    /**
     * 每天第一次创建日志文件的时候会调用 <br>
     * 每天创建日志文件前调用
     */
    void onEveryDayLogFileFirstCreate();
}
