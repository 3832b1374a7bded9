/*
 * Runs the search screen: a text box that fetches suggestion words as the user types, and a
 * default page of hot words and recent searches. Results, loading and network-error panels swap in
 * over that page. Typed text flows through the TextWatcher into setSearchHotWord and quryHotKey,
 * whose video SDK reply fills the suggestion list through onQueryHotKeySuccess. Submitting a
 * search, from the keyboard or from a history, hot or suggestion item, goes through gotoSearch. It
 * starts the query on the result view, logs an event and saves the word to a small SQLite history
 * table. The show* methods each set one panel visible and hide the others.
 */
package com.huawei.videocloud.ui.content.secondary.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.controller.content.bean.SearchResult;
import com.huawei.videocloud.controller.content.callback.SearchCallback;
import com.huawei.videocloud.controller.content.impl.SearchController;
import com.huawei.videocloud.framework.component.facebookLogger.FacebookLoggerManager;
import com.huawei.videocloud.framework.component.facebookLogger.events.FacebookLoggerEvent;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.logic.impl.login.LoginConfig;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.secondary.search.adapter.HotSearchAdapter;
import com.huawei.videocloud.ui.content.secondary.search.db.SearchHistoryHelper;
import com.huawei.videocloud.ui.content.secondary.search.view.SearchHistoryView;
import com.huawei.videocloud.ui.content.secondary.search.view.SearchHotView;
import com.huawei.videocloud.ui.content.secondary.search.view.SearchResultView;
import com.huawei.videocloud.ui.content.view.LoadingView;
import com.huawei.videocloud.ui.content.view.NetworkExceptionView;
import com.huawei.videocloud.ui.content.view.TouchFinishLayout;
import com.huawei.videocloud.util.NetWorkUtils;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.queryHotKey.QueryHotKeyRequest;
import com.elrotec.plugable.api.videosdk.request.queryHotKey.QueryHotKeyResponse;

import java.util.List;

/**
 * Registers itself as the SearchController's callback, but every SearchCallback method here is
 * empty; suggestion results arrive through quryHotKey's own callback instead.
 */
public class SearchActivityNow extends BaseActivity implements SearchCallback {

    /**
     * Log tag for every Logger call in this activity.
     */
    private static final String TAG = "SearchActivityNow";

    // hot word item
    private HotSearchAdapter mSearchHotAdapter;
    /**
     * Created in initListener; only cancelAllTask is called on it here, when suggestions change,
     * when a search starts and on destroy.
     */
    private SearchController mSearchController;
    /**
     * Suggestion dropdown under the input; shown while the input has text and hidden when it is
     * cleared.
     */
    private ListView mLstHotWord;
    private AutoCompleteTextView etSearch;
    private ImageView ivDelete;
    private ImageView ivSearch;
    private LinearLayout linCancel;
    private SearchHotView searchHotView;
    private RelativeLayout rlNoData;

    private ScrollView svSearchHotHistory;
    private SearchResultView searchResultView;
    private NetworkExceptionView networkErrorView;
    private LoadingView loadingView;
    private SearchHistoryView searchHistoryView;
    /**
     * Root layout whose sliding-finish gesture closes the activity.
     */
    private TouchFinishLayout touchFinishLayout;
    /**
     * search hot word argument
     */
    private final int searchHotCount = 10;

    /**
     * search result order.
     */
    private final String searchResultOrder = "8";
    /**
     * Last keyword actually submitted; gotoSearch sets it only when the keyword is non-empty.
     */
    private String searchWord;
    /**
     * Remembers which request failed so a tap on the network-error view knows what to retry; set
     * only by showNetworkErrorView.
     */
    private TouchRefreshType currentTouchRefreshType;

    private static final String SEARCH_WORD_FROM_MANUAL = "manual";
    private static final String SEARCH_WORD_FROM_HOT = "hot";

    /**
     * Read once, when the activity object is constructed, from the config key and attached to
     * every search log event.
     */
    String curLanguage = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");

    /**
     * Tells the retry handler what to repeat: SEARCHR runs the last search again through
     * gotoSearch, HOTKEYWORD asks searchHotView to reload its hot words.
     */
    public enum TouchRefreshType{
        SEARCHR/*search result page*/, HOTKEYWORD
    }

    /**
     * Acts as a one-shot switch: item clicks set it false just before setText so that the
     * resulting text change does not start a suggestion query, and onTextChanged sets it back to
     * true after each change.
     */
    private boolean mCanSearchHotWord = true;/* true mean can search hot word, false means can not search hot word*/

    /**
     * Once results are visible, the screen name is left to the result view's current fragment and
     * null is returned; otherwise the default page reports "search".
     */
    @Override
    protected String googleAnalyticScreenName() {
        if (searchResultView.getVisibility() == View.VISIBLE) {
            // means current search results
            searchResultView.selectedCurrentFragment();
            return null;
        } else {
            return "search";
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_now);
        // Views must be bound before the loading panel is shown and before listeners, which all
        // touch these fields, are attached.
        initView();
        showLoadingView();
        initListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, so a drag that starts inside the input keeps the
        // keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // hide the keyboard when touching outside the input box
            float x = ev.getRawX();
            float y = ev.getRawY();
            int[] location = new int[2];
            etSearch.getLocationOnScreen(location);
            // Uses screen coordinates on both sides; the bounds are strict, so a touch exactly on
            // the input's edge counts as outside and hides the keyboard.
            if (x > location[0] && x < (location[0] + etSearch.getWidth())
                    && y > location[1] && y < (location[1] + etSearch.getHeight())) {
                Logger.d(TAG, "dispatchTouchEvent");
            } else {
                hideKeyboard(etSearch);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows a touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * findViewById
     */
    private void initView() {
        touchFinishLayout = (TouchFinishLayout) findViewById(R.id.lin_search_home);
        loadingView = (LoadingView) findViewById(R.id.loading_layout);
        networkErrorView = (NetworkExceptionView) findViewById(R.id.network_exception_layout);
        svSearchHotHistory = (ScrollView) findViewById(R.id.sv_search_hot_history);
        etSearch = (AutoCompleteTextView) findViewById(R.id.et_search_input);
        linCancel = (LinearLayout) findViewById(R.id.lin_cancel);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        searchResultView = (SearchResultView) findViewById(R.id.custom_search_view);
        searchHistoryView = (SearchHistoryView) findViewById(R.id.custom_search_history);
        searchHotView = (SearchHotView) findViewById(R.id.custom_search_hot);

        // hot word list view
        mLstHotWord = (ListView) findViewById(R.id.search_hotword);
        // Starts with no items; updateItems fills it once suggestions arrive, and hideRank turns
        // off rank display for this list.
        mSearchHotAdapter = new HotSearchAdapter(this, null);
        mSearchHotAdapter.hideRank = true;

        ivSearch.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        mLstHotWord.setAdapter(mSearchHotAdapter);

        // Focuses the input at startup; the keyboard itself appears 500 ms later through
        // showKeyboard.
        setSearchInputHasFocus();
    }

    private void initListener() {

        // Must exist before the TextWatcher below can fire, since setSearchHotWord calls
        // cancelAllTask on it.
        mSearchController = new SearchController(this, this);

        touchFinishLayout.setOnSildingFinishListener(new TouchFinishLayout.SlidingFinishListener() {
            @Override
            public void onSlidingFinish() {
                finish();
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivSearch.setVisibility(View.GONE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    gotoSearch(SEARCH_WORD_FROM_MANUAL);
                    return true;
                } else {
                    return false;
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            // Holds the previous text so that a change event with the same content does not query
            // suggestions again.
            CharSequence lastText = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivSearch.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
                // Example: clicking the history word "cat" sets the flag false, setText fires this
                // with "cat", no query runs, lastText becomes "cat" and the flag returns to true.
                if (mCanSearchHotWord && !lastText.equals(s.toString())) {
                    setSearchHotWord(s.toString());
                }
                lastText = s.toString();
                mCanSearchHotWord = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        linCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted to run later on the main thread. setText("") triggers onTextChanged,
                // which hides and empties the suggestion state, before the history is re-read and
                // the default page is shown.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        etSearch.setText("");
                        searchHistoryView.updateHistory(searchHistoryView.getDbHelper().getRecentSearches());
                        showSearchDefaultView();
                    }
                });
            }
        });
        searchHistoryView.setOnHistoryItemClickListener(new SearchHistoryView.OnHistoryItemClickListener() {
            @Override
            public void onKeywordClick(String keyword) {
                mCanSearchHotWord = false;
                etSearch.setText(keyword);
                etSearch.setSelection(keyword.length());
                // History clicks are reported as manual searches; only hot-view clicks use the hot
                // source.
                gotoSearch(SEARCH_WORD_FROM_MANUAL);
            }
        });
        searchHotView.setOnHotItemClickListener(new SearchHotView.OnHotItemClickListener() {
            @Override
            public void onKeywordClick(String keyword) {
                mCanSearchHotWord = false;
                etSearch.setText(keyword);
                etSearch.setSelection(keyword.length());
                gotoSearch(SEARCH_WORD_FROM_HOT);
            }
        });
        mLstHotWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Ignores positions whose item is null; the item is cast to String, so the adapter
                // must hold only strings.
                if (mSearchHotAdapter != null && mSearchHotAdapter.getItem(position) != null) {
                    mCanSearchHotWord = false;
                    String hotSearchWord = (String) mSearchHotAdapter.getItem(position);
                    etSearch.setText(hotSearchWord);
                    etSearch.setSelection(hotSearchWord.length());
                    gotoSearch(SEARCH_WORD_FROM_MANUAL);
                }
            }
        });

        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading first; the retried request is then expected to replace it with
                // results or with the error view again.
                showLoadingView();
                if (currentTouchRefreshType == TouchRefreshType.HOTKEYWORD) {
                    if (searchHotView != null) {
                        searchHotView.quryHotKeyWords();
                    }
                } else if (currentTouchRefreshType == TouchRefreshType.SEARCHR) {
                    // its search list request, once been return correct result then show content view
                    gotoSearch(SEARCH_WORD_FROM_MANUAL);
                }
            }
        });
    }

    /**
     * Null is treated as empty. Non-empty text shows the suggestion list and requests up to
     * searchHotCount (10) words for it; empty text hides the list. Both paths cancel the
     * controller's tasks first.
     */
    private void setSearchHotWord(String word) {
        if (word == null) {
            word = "";
        }
        if (word.length() > 0) {
            if (mLstHotWord.getVisibility() != View.VISIBLE) {
                mLstHotWord.setVisibility(View.VISIBLE);
            }
            mSearchController.cancelAllTask();
            quryHotKey(searchHotCount, word);
        } else {
            mSearchController.cancelAllTask();
            mLstHotWord.setVisibility(View.GONE);
        }
    }

    private void quryHotKey(int count, String key) {
        // The SDK is looked up by service name on every call; if it is not registered, no request
        // is sent and the list keeps its old items.
        IServiceVideoSDK videoSDK = (IServiceVideoSDK) Framework.getInstance().findService("videosdk.IServiceVideoSDK");
        if (videoSDK == null) {
            Logger.e(TAG, "quryHotKey: video sdk is null return");
            return;
        }
        QueryHotKeyRequest request = new QueryHotKeyRequest();
        request.setCount(count);
        request.setKey(key);
        videoSDK.send(request, new CallbackBridge() {
            @Override
            protected void postOnSuccess(ResultData result) {
                // Only a QueryHotKeyResponse payload is applied; a null result, null data or any
                // other type is logged and dropped.
                if (result != null && result.getData() != null) {
                    if (!(result.getData() instanceof QueryHotKeyResponse)) {
                        Logger.e(TAG, "postOnSuccess: response is not queryHotKeyResponse return");
                        return;
                    }

                    final QueryHotKeyResponse response = (QueryHotKeyResponse) result.getData();
                    onQueryHotKeySuccess(response.getResults());
                } else {
                    Logger.e(TAG, "postOnSuccess: result is null return");
                }
            }

            @Override
            protected void postOnFailed(ResultData result) {
                // Failure is only logged, so the list keeps whatever it showed before.
                Logger.e(TAG, "postOnFailed: query hot key failed");
            }
        });
    }

    // when search button be clicked
    private void gotoSearch(String searchWordFrom) {
        // Hides and cancels suggestions before searching; this runs whether or not a search
        // follows.
        setSearchHotWord("");
        // Trimmed here, so input of only spaces gives an empty keyword. The raw text is not empty,
        // so the hint fallback below is skipped and no search runs.
        String keyword = etSearch.getText().toString().trim();
        //add for facebook logger
        FacebookLoggerEvent event = new FacebookLoggerEvent();
        event.setEventName("Search");
        event.setSearchInfo(keyword);
        event.setLanguage(curLanguage);
        // The event carries the trimmed typed text, sent before the hint fallback, so a hint-based
        // search is logged with empty search info.
        FacebookLoggerManager.getManager().sendEvent(event);

        // Checks the untrimmed text: only a truly empty box falls back to the hint as the keyword.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            if (etSearch.getHint() != null) {
                keyword = etSearch.getHint().toString();
            }
        }

        if (!TextUtils.isEmpty(keyword)) {
            searchWord = keyword;
            searchResultView.setIsAutoSearch(true);
            String categoryId = LoginConfig.getInstance().getAllMoviesCategoryId();
            searchResultView.clearSearchResult();
            // Every search is limited to the all-movies category from LoginConfig and uses the
            // fixed searchResultOrder value.
            searchResultView.search(searchWord, categoryId, searchResultOrder);
            searchResultView.setSearchWordFrom(searchWordFrom);
            // Loading replaces the default page once the request has been started; the input loses
            // the keyboard.
            showLoadingView();
            hideKeyboard(etSearch);
            // save the keyword and keep only the most recent entries
            SearchHistoryHelper dbHelper = searchHistoryView.getDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("word", searchWord);
            // replace is SQLite's INSERT OR REPLACE on the word column.
            db.replace("RecentSearchHistory", null, values);
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM RecentSearchHistory;", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            // Keeps the table near four rows: each search removes at most the one row with the
            // lowest id. For example, a fifth stored word gives count 5, the oldest row is deleted
            // and 4 remain.
            if (count > 4) {
                db.execSQL("DELETE FROM RecentSearchHistory WHERE id in (SELECT id FROM RecentSearchHistory ORDER BY id LIMIT 1);");
            }
            // The database is closed before the history view reloads through the helper's
            // getRecentSearches.
            db.close();
            searchHistoryView.updateHistory(searchHistoryView.getDbHelper().getRecentSearches());
        }

    }

    /**
     * Makes the input focusable in touch mode so requestFocus takes effect, then asks for the
     * keyboard.
     */
    public void setSearchInputHasFocus() {
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        showKeyboard(etSearch);
    }

    /**
     * Same as showSearchDefaultView except that the no-data message is shown.
     */
    public void showSearchDefaultNoDataView() {
        searchResultView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // The history block is hidden when the stored history is empty, so an empty header is not
        // shown.
        if (searchHistoryView.getDbHelper().getRecentSearches().size() == 0) {
            searchHistoryView.setVisibility(View.GONE);
        } else {
            searchHistoryView.setVisibility(View.VISIBLE);
        }
        rlNoData.setVisibility(View.VISIBLE);
        svSearchHotHistory.setVisibility(View.VISIBLE);
    }

    public void showSearchDefaultView() {
        searchResultView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        if (searchHistoryView.getDbHelper().getRecentSearches().size() == 0) {
            searchHistoryView.setVisibility(View.GONE);
        } else {
            searchHistoryView.setVisibility(View.VISIBLE);
        }
        rlNoData.setVisibility(View.GONE);
        svSearchHotHistory.setVisibility(View.VISIBLE);
    }

    public void showSearchResultView() {
        svSearchHotHistory.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        svSearchHotHistory.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the result view laid out while loading covers it.
        searchResultView.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the failing request type for the retry click, then shows an error text that depends
     * on whether any network is currently available.
     */
    public void showNetworkErrorView(TouchRefreshType currentTouchRefreshType) {
        this.currentTouchRefreshType = currentTouchRefreshType;
        svSearchHotHistory.setVisibility(View.GONE);
        searchResultView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        if (NetWorkUtils.isNetworkAvailable(this)) {
            networkErrorView.showNetworkErrorView();
        } else {
            networkErrorView.showNetworkNoView();
        }
    }

    /**
     * Exposes the input so other views can read or change the search text.
     */
    public AutoCompleteTextView getEtSearch() {
        return etSearch;
    }

    private void hideKeyboard(View view) {
        // Without a window token the view is not attached and there is nothing to hide, so the
        // call is skipped.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending controller work before the activity is torn down.
        mSearchController.cancelAllTask();
        super.onDestroy();
    }

    private void showKeyboard(final View view) {
        // Delayed 500 ms on the decor view, giving the window time to attach and take focus;
        // showSoftInput tends to do nothing if called sooner.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, 0);
                }
            }
        }, 500);
    }

    @Override
    public void onGetHotKeywordsSuccess(int seq, List<String> keywords) {

    }

    /**
     * Query the hot key results come back.
     * @param results query the hot key results.
     */
    public void onQueryHotKeySuccess(List<String> results) {
        // Results are applied only while the suggestion list is visible. A reply arriving after
        // the list was hidden, for example after a search started, is dropped.
        if (mLstHotWord != null
                && mLstHotWord.getVisibility() == View.VISIBLE
                && mSearchHotAdapter != null) {
            mSearchHotAdapter.updateItems(results);
        }
    }

    /**
     * Not called anywhere here; query failures are handled in quryHotKey's postOnFailed.
     */
    public void onQueryHotKeyException(Exception exception) {
    }

    @Override
    public void onSearchedSuccess(String language, SearchResult result, Object context) {
    }

    @Override
    public void onSearchedException(Exception exception, Object context) {
    }

    @Override
    public void onException(int seq) {
    }
}
