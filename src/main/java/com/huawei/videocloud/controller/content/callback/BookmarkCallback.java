package com.huawei.videocloud.controller.content.callback;

/**
 * onAddBookmarkResult reports both add and delete, so a listener cannot tell which action it is
 * answering from the boolean alone.
 */
public interface BookmarkCallback {

    /**添加/删除收藏夹结果
     *
     * @param isSuccess true：成功 ；false: 失败
     */
    void onAddBookmarkResult(boolean isSuccess);

    /**查询收藏夹回调
     */
    void onQueryBookmark(int total);

    /**异常
     */
    void onQueryBookmarkException(Exception e);
}
