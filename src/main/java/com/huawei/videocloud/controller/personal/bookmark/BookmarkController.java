/*
 * Fetches, deletes and syncs the user's bookmarks on background tasks and reports the results to a
 * BookmarkListener. getBookmarks reads the bookmark list for one type and asks MemService for
 * details of each bookmarked content and of each parent VOD. It then pairs each bookmark with its
 * matching Vod, parent Vod, PlayBill and Channel in a ComboBookmark. deleteBookmarks copies the
 * given list into the bookmarks field and sends one delete request for each entry. loadBookmarks
 * hands the work to BookmarkSyncTask. Each method starts its task first and then registers it,
 * returning the registration id.
 */
package com.huawei.videocloud.controller.personal.bookmark;

import android.content.Context;
import android.os.Build;

import com.huawei.videocloud.controller.BaseAsyncTask;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.personal.api.BookmarkControllerInterface;
import com.huawei.videocloud.controller.personal.callback.BookmarkListener;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.bean.Bookmark;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;
import com.huawei.videocloud.sdk.mem.bean.Channel;
import com.huawei.videocloud.sdk.mem.bean.Content;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.bean.PlayBill;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.sdk.mem.request.DeleteBookmarkRequest;
import com.huawei.videocloud.sdk.mem.request.GetBMRequest;
import com.huawei.videocloud.sdk.mem.response.ContentDetailResponse;
import com.huawei.videocloud.sdk.mem.response.DeleteBookmarkResponse;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkController extends BaseController implements BookmarkControllerInterface {
  BookmarkListener bookmarkView = null;
  private Context context = null;
  MemService memService = null;
  /**
   * Holds the list from the latest deleteBookmarks call; the delete task reads it when it runs,
   * not when it is created.
   */
  private List<ComboBookmark> bookmarks = new ArrayList<ComboBookmark>();

  public BookmarkController(Context context, BookmarkListener bookmarkView) {
    this.context = context;
    this.memService = MemService.getInstance();
    this.bookmarkView = bookmarkView;
  }

  @Override
  public int getBookmarks(final BookmarkType bookmarkType, final boolean fromCache) {
    BaseAsyncTask bookmarkTask=new BaseAsyncTask(context) {

      @Override
      public List<ComboBookmark> call() throws Exception {
        GetBMRequest request = new GetBMRequest();
        // The device model is sent as the terminal type.
        String str = Build.MODEL;
        request.setBookMarkType(bookmarkType.getValue());
        request.setOrderType(1);
        request.setTerminalType(str);
        List<Bookmark> response = memService.getBookMark(request,fromCache).getBookmarkList();
        // A null list is treated as empty, so the result is an empty ComboBookmark list;
        // getContentDetails is still called, with no ids.
        if(response ==null)
        {
            response = new ArrayList<Bookmark>();
        }
        List<Content> bookmarkFatherIdVods = new ArrayList<Content>();
        // Each bookmark adds its own id and, unless the father id is "-1", its father id too; for
        // example, bookmark A with father P and bookmark B with father "-1" ask for A, P, B.
        for(Bookmark bookmark : response){
          Content bookmarkContent = new Content();
          bookmarkContent.setId(bookmark.getBookmarkId());
          bookmarkContent.setContentType(ContentType.VIDEO_VOD);
          bookmarkFatherIdVods.add(bookmarkContent);
          if(!"-1".equals(bookmark.getBookmarkFatherVodId())){
            Content content = new Content();
            content.setId(bookmark.getBookmarkFatherVodId());
            content.setContentType(ContentType.VIDEO_VOD);
            bookmarkFatherIdVods.add(content);
          }
        }
        ContentDetailResponse detailResponse = memService.getContentDetails(bookmarkFatherIdVods,fromCache);

        List<ComboBookmark> comboBookmarks = new ArrayList<ComboBookmark>();
        List<Vod> detailVods = detailResponse.getDetailVodList();
        List<PlayBill> detailPlayBills = detailResponse.getDetailPlayBillList();
        List<Channel> detailChannels = detailResponse.getDetailChannelList();

        // Lookups match by id, and any id with no detail leaves its field null; for each bookmark
        // the whole detail lists are scanned.
        for(Bookmark bookmark :response) {
          ComboBookmark comboBookmark = new ComboBookmark();
          comboBookmark.bookmark = bookmark;
          String fatherVodId = bookmark.getBookmarkFatherVodId();
          if(!"-1".equals(fatherVodId)){
            comboBookmark.parent = findVod(fatherVodId,detailVods);
          }
          comboBookmark.myself = findVod(bookmark.getBookmarkId(),detailVods);
          comboBookmark.playBill = findPlayBill(bookmark.getBookmarkId(),detailPlayBills);
          comboBookmark.channel = findChannel(bookmark.getBookmarkId(),detailChannels);
          comboBookmarks.add(comboBookmark);
        }
        return comboBookmarks;
      }

      @Override
      protected void onSuccess(Object result) {
        List<ComboBookmark> response = (List<ComboBookmark>) result;

        bookmarkView.getBookmarkSucceed(response);

      }

      @Override
      protected void handleOnException(Exception e) {
        Logger.e("HistoryController", e.toString());
        // Reports 0 because the anonymous task is never given the id that registeTask returns.
        bookmarkView.onException(0);
      }

    };
    // The task starts before it is registered, so its work may already be running when the id is
    // returned.
    bookmarkTask.execute();

    return registeTask(bookmarkTask);
  }

  private static PlayBill findPlayBill(String id,List<PlayBill> playBills){
    for(PlayBill playBill:playBills){
      // The first item with a matching id wins; null means no match. findChannel and findVod work
      // the same way.
      if(playBill.getId().equals(id)){
        return playBill;
      }
    }
    return null;
  }

  private static Channel findChannel(String id,List<Channel> channels){
    for(Channel channel:channels){
      if(channel.getId().equals(id)){
        return channel;
      }
    }
    return null;
  }

  private static Vod findVod(String id,List<Vod> vods){
    for(Vod vod:vods){
      if(vod.getId().equals(id)){
        return vod;
      }
    }
    return null;
  }

  @Override
  public int deleteBookmarks(final List<ComboBookmark> bookmarksTemp) {
    // Clearing first means only the entries passed in this call are deleted.
    bookmarks.clear();
    bookmarks.addAll(bookmarksTemp);
    BaseAsyncTask deleteTask = new BaseAsyncTask(this.context) {

      @Override
      public DeleteBookmarkResponse call() throws Exception {
        // Builds the plain Bookmark list from the shared field at run time.
        List<Bookmark> bookmarksTemp = new ArrayList<Bookmark>();
        for(ComboBookmark comboBookmark:bookmarks){
          bookmarksTemp.add(comboBookmark.bookmark);
        }
        for (Bookmark bookmark : bookmarksTemp){
          DeleteBookmarkRequest request = new DeleteBookmarkRequest();
          // Each request uses bookmark type 0 and the bookmark id as the content id.
          request.setBookmarkType(0);
          request.setContentId(bookmark.getBookmarkId());
          // The response is not checked; an exception stops the loop, leaves the earlier deletes
          // done, and goes to handleOnException.
          memService.deleteBookMark(request);
        }
        // onSuccess ignores the result, so null is enough.
        return null;
      }

      @Override
      protected void onSuccess(Object result) {
        bookmarkView.deleteBookmarkSucceed();
      }

      @Override
      protected void handleOnException(Exception e) {
        Logger.e("HistoryController", e.getMessage());
        bookmarkView.onException(0);
      }

    };
    deleteTask.execute();
    return registeTask(deleteTask);

  }

  @Override
  public int loadBookmarks() {
    // The sync task is given this controller as well as the context.
    BaseAsyncTask bookmarkSyncTask = new BookmarkSyncTask(this, context);
    bookmarkSyncTask.execute();
    return registeTask(bookmarkSyncTask);
  }
}
