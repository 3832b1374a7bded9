/*
 * Shows a web page in a WebView under a native title bar, for the settings screens listed in
 * TitleViewType, which the launching intent picks along with a URL; for AGREEMENT the URL comes
 * from the config centre instead. Page load callbacks drive a waiting indicator and a network
 * error view that reloads the page when tapped. For INTEGRAL_MALL and MY_PROFILE, the finished
 * page receives user details through a JavaScript call and is asked to refresh on each resume. The
 * page calls back into the app through the "app" JavaScript object, and links that are not web
 * links are handed to other apps as browsable intents.
 */
package com.huawei.videocloud.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ability.util.StringUtils;
import com.huawei.videocloud.framework.component.safe.SafeIntent;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.IntegralUtils;
import com.huawei.videocloud.framework.utils.NetStateUtils;
import com.huawei.videocloud.framework.utils.ScreenUtils;
import com.huawei.videocloud.framework.utils.ViewUtils;
import com.huawei.videocloud.logic.impl.event.PlayEventUtil;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.ui.content.view.NetworkExceptionView;
import com.huawei.videocloud.ui.main.SelecteRecommendActivity;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.subscribe.IServiceSubscribe;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class AgreementActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Set to this activity in onCreate, and read for the network state check.
     */
    private Context context;
    private WebView webView;
    protected View titleBar;
    private TextView titleView;
    private View statusBarView;
    private View backLayout;
    private ImageView backIcon;
    private NetworkExceptionView networkExceptionView;
    /**
     * Replaced in onCreate by the "url" extra, which may be null. It is the page URL for every
     * type except AGREEMENT.
     */
    private String urlFrom = "";
    /**
     * Stays null until loadPage builds it. onDestroy reuses it for its final load.
     */
    private Map<String, String> headers;
    /**
     * Keeps AGREEMENT when the intent carries no "isSetting" extra.
     */
    private TitleViewType titleViewType = TitleViewType.AGREEMENT;
    /**
     * Set false by onPageStarted and true by onPageFinished. onResume only calls into the page
     * while it is true.
     */
    private boolean pageFinished = false;
    /**
     * Cleared only for INTEGRAL_MALL. loadPage reads it to decide whether the title bar shows.
     */
    private boolean showTitleBar = true;

    public static enum TitleViewType {
        AGREEMENT, VIDEOCLOUD, FAQ, FEEDBACK, CONTACT_US, INTEGRAL_MALL, MY_PROFILE, OPEN_SOURCE_LICENCES;
    }

    /**
     * The type travels under the "isSetting" key and the URL under "url". onCreate reads both keys
     * back.
     */
    public static void start(Context context, TitleViewType type, String url) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("isSetting", type);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Methods exposed to the page's JavaScript under the name "app".
     */
    final class AppJsInterface
    {
        /**
         * Runs when the page calls app.compliteTask. Flags 2, 3 and 4 open the recommendation
         * screen for the integral category, 5 reports an "other" play event, and 6 opens this
         * screen again as MY_PROFILE on the birthday URL. Any other flag is only logged.
         */
        @JavascriptInterface
        public final void compliteTask(int flag) {
            Logger.i("AgreementActivity", "compliteTask: flag is " + flag);
            if (flag == 2 || 
                flag == 3 || 
                flag == 4) {
                SelecteRecommendActivity.launch(AgreementActivity.this, IntegralUtils.getCategoryId());
            } else if (flag == 5) {
                PlayEventUtil.getInstance();
                PlayEventUtil.report("other");
            } else if (flag == 6) {
                AgreementActivity.start(AgreementActivity.this, AgreementActivity.TitleViewType.MY_PROFILE, IntegralUtils.getBirthdayUrl());
            }
        }
        
        /**
         * Lets the page close this screen. Back navigation in the web history is skipped.
         */
        @JavascriptInterface
        public final void backToVip() {
            Logger.i("AgreementActivity", "backToVip: message is ");
            AgreementActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.c3));
        setContentView(R.layout.agreement_activity);
        SafeIntent safeIntent = new SafeIntent(getIntent());
        TitleViewType type = (TitleViewType) safeIntent.getSerializableExtra("isSetting");
        if (type != null) {
            this.titleViewType = type;
        }
        this.urlFrom = safeIntent.getStringExtra("url");
        this.context = this;
        this.titleBar = findViewById(R.id.title_bar_total);
        this.webView = (WebView) findViewById(R.id.agreement_content);
        this.titleView = (TextView) findViewById(R.id.common_title_center_tv);
        this.networkExceptionView = (NetworkExceptionView) findViewById(R.id.content_network_error_view);
        String titleText = "";
        // Chooses the native title for each type. INTEGRAL_MALL gets empty text and a hidden bar.
        // For FAQ, FEEDBACK, CONTACT_US and MY_PROFILE, onReceivedTitle may later replace the text
        // with the page's own title.
        switch (this.titleViewType) {
            case AGREEMENT:
                titleText = getString(R.string.m_my_settings_agreement);
                break;
            case VIDEOCLOUD:
                titleText = getString(R.string.m_logo_name);
                break;
            case FAQ:
                titleText = getString(R.string.m_faq);
                break;
            case FEEDBACK:
                titleText = getString(R.string.m_feedback_title);
                break;
            case CONTACT_US:
                titleText = getString(R.string.m_contact_us);
                break;
            case MY_PROFILE:
                titleText = getString(R.string.m_my_data);
                break;
            case INTEGRAL_MALL:
                this.showTitleBar = false;
                break;
            case OPEN_SOURCE_LICENCES:
                titleText = getString(R.string.m_open_source);
            default:
                break;
        }
        this.titleView.setText(titleText);
        this.titleView.setVisibility(View.VISIBLE);
        // Empties the private "ssl-data" preferences file each time this screen is created.
        SharedPreferences clearPref = getSharedPreferences("ssl-data", Context.MODE_PRIVATE);
        clearPref.edit().clear().apply();
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
                Logger.d("AgreementActivity", "onReceivedSslError " + sslerror);
                AgreementActivity.this.dismissWaiting();
                sslerrorhandler.cancel();
            }

            @Override
            public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
                super.onPageStarted(webview, url, favicon);
                AgreementActivity.this.pageFinished = false;
                Logger.d("AgreementActivity", "onPageStarted, url : " + url);
                AgreementActivity.this.showWaitting();
                AgreementActivity.this.networkExceptionView.setVisibility(View.GONE);
            }


            @Override
            public final void onPageFinished(WebView webview, String url) {
                super.onPageFinished(webview, url);
                Logger.d("AgreementActivity", "onPageFinished, url : " + url + " ,mUrlFrom " + AgreementActivity.this.urlFrom);
                AgreementActivity.this.dismissWaiting();
                AgreementActivity.this.pageFinished = true;
                // Hand the user info over to the page once it has loaded
                if ((AgreementActivity.this.titleViewType == TitleViewType.INTEGRAL_MALL || 
                        AgreementActivity.this.titleViewType == TitleViewType.MY_PROFILE)
                        && AgreementActivity.this.isExpectedHost(url)) {
                    Logger.d("AgreementActivity", "INTEGRAL_MALL onPageFinished, url : ");
                    String phoneNumber = IntegralUtils.getPhoneNumber();
                    String userId = IntegralUtils.getUserId();
                    IServiceSubscribe iServiceSubscribe = (IServiceSubscribe) Framework.getInstance().findService("subscribe.IServiceSubscribe");
                    int isVip = 0;
                    if (iServiceSubscribe.isVip()) {
                        isVip = 1;
                    }
                    AgreementActivity.this.webView.loadUrl("javascript:client.getUserInfoForClient(\"" + userId + "\",\"android\",\"" + isVip + "\",\"" + phoneNumber + "\")");
                }
            }


            @Override
            public final void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror) {
                super.onReceivedError(webview, webresourcerequest, webresourceerror);
                Logger.d("AgreementActivity", "onReceivedError, mUrlFrom : " + AgreementActivity.this.urlFrom + " ,error: " + webresourceerror);
                if (webresourcerequest.isForMainFrame()) {
                    AgreementActivity.this.dismissWaiting();
                    AgreementActivity.this.showNetworkError();
                }
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
                if (AgreementActivity.this.handleUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webview, url);
            }

        };
        this.webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = new WebChromeClient() {
            // When the reported title is part of the current URL, as when the WebView reports the
            // address because the page has no title, the native title is kept. Only FAQ, FEEDBACK,
            // CONTACT_US and MY_PROFILE take the page title; other types keep their fixed text.
            @Override
            public final void onReceivedTitle(WebView webview, String webviewTitle) {
                super.onReceivedTitle(webview, webviewTitle);
                if (webview.getUrl().contains(webviewTitle)) {
                    Logger.d("AgreementActivity", "onReceivedTitle, title contains url, return.");
                    return;
                }
                Logger.d("AgreementActivity", "TITLE=" + webviewTitle);
                if (AgreementActivity.this.titleViewType == TitleViewType.FAQ) {
                    AgreementActivity.this.titleView.setText(webviewTitle);
                } else if (AgreementActivity.this.titleViewType == TitleViewType.FEEDBACK) {
                    AgreementActivity.this.titleView.setText(webviewTitle);
                } else if (AgreementActivity.this.titleViewType == TitleViewType.CONTACT_US) {
                    AgreementActivity.this.titleView.setText(webviewTitle);
                } else if (AgreementActivity.this.titleViewType == TitleViewType.MY_PROFILE) {
                    AgreementActivity.this.titleView.setText(webviewTitle);
                }
            }
        };
        this.webView.setWebChromeClient(webChromeClient);
        // Fully transparent, so the decor background set above shows through while the page loads.
        this.webView.setBackgroundColor(Color.parseColor("#00000000"));
        this.titleView.setVisibility(View.VISIBLE);
        this.webView.setHorizontalScrollBarEnabled(false);
        if ("com.huawei.vc.telenor".equals(getPackageName())) {
            this.webView.setVerticalScrollBarEnabled(true);
        } else {
            this.webView.setVerticalScrollBarEnabled(false);
        }
        WebSettings webSettings = this.webView.getSettings();
        this.statusBarView = findViewById(R.id.system_status_bar);
        this.backLayout = findViewById(R.id.common_back_layout);
        this.backIcon = (ImageView) findViewById(R.id.common_back_iv);
        ViewUtils.setImageAutoMirrored(this.backIcon, true);
        this.backLayout.setVisibility(View.VISIBLE);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        // The page reaches AppJsInterface as the global "app" object. Methods marked
        // @JavascriptInterface run on a thread owned by the WebView, not the main thread.
        this.webView.addJavascriptInterface(new AppJsInterface(), "app");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // The application cache is capped at 8388608 bytes (8 MiB) and kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(8388608L);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With any network state other than -1, the cache is bypassed so every load fetches fresh
        // content. With -1 the default cache mode stays, so cached pages can still appear offline.
        if (NetStateUtils.getNetWorkState(this.context) != -1) {
            Logger.d("AgreementActivity", "NetStateUtils  !=NETWORK_NONE");
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        this.backLayout.setOnClickListener(this);
        this.networkExceptionView.setOnClickListener(this);
        new AgreementHelper(this);

        // A blank URL (a missing "url" extra, or empty config for AGREEMENT) shows the error view
        // at once instead of loading.
        if (StringUtils.isBlank(getAgreementUrl())) {
            Logger.i("AgreementActivity", "onPageFinished: isBlank");
            showNetworkError();
        } else {
            loadPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.pageFinished) {
            Logger.i("AgreementActivity", "refreshIntegralMall: page not finished return");
        } else if (this.titleViewType == TitleViewType.INTEGRAL_MALL || 
              this.titleViewType == TitleViewType.MY_PROFILE) {
            this.webView.loadUrl("javascript:client.appRefresh()");
        }
    }

    /**
     * Compares hosts without regard to case, so hosts "Mall.Host" and "mall.host" match. A null
     * URL, a URL without a host, or a null expected URL all give false.
     */
    private boolean isExpectedHost(String url) {
        String expected = getAgreementUrl();
        String host = url == null ? null : Uri.parse(url).getHost();
        return expected != null && host != null && host.equalsIgnoreCase(Uri.parse(expected).getHost());
    }

    /**
     * The title bar is forced visible, even for INTEGRAL_MALL, so the back button stays reachable
     * while the page is replaced by the error view.
     */
    private void showNetworkError() {
        this.titleBar.setVisibility(View.VISIBLE);
        this.networkExceptionView.showNetworkErrorView();
        this.networkExceptionView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String googleAnalyticScreenName() {
        String classText = "";
        if (this.titleViewType == TitleViewType.AGREEMENT) {
            classText = "agreement";
        } else if (this.titleViewType == TitleViewType.VIDEOCLOUD) {
            classText = "advertise_banner";
        } else if (this.titleViewType == TitleViewType.FAQ) {
            classText = "faq";
        } else if (this.titleViewType == TitleViewType.FEEDBACK) {
            classText = "feedback";
        } else if (this.titleViewType == TitleViewType.CONTACT_US) {
            classText = "contactUs";
        }
        return classText;
    }

    @Override
    protected void setTranslucentStatus(boolean translucent) {
        super.setTranslucentStatus(translucent);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.width = ScreenUtils.getDisplayWidth();
            layoutParams.height = ScreenUtils.getStatusBarHeight();
            this.statusBarView.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = ScreenUtils.getDisplayWidth();
            layoutParams.height = 0;
            this.statusBarView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only AGREEMENT reads its URL from the "cfg_agreement_url" config, turning a null or empty
     * value into "". Every other type returns the intent URL unchanged, which may be null.
     */
    private String getAgreementUrl() {
        String value = this.urlFrom;
        if (this.titleViewType == TitleViewType.AGREEMENT) {
            value = (String) ConfigCenterWrapper.getInstance().get("cfg_agreement_url");
            if (TextUtils.isEmpty(value)) {
                value = "";
                Logger.d("AgreementActivity", "AGREEMENT url is empty.");
            }
        }
        return value;
    }

    /**
     * Rebuilds the headers on every call, so a retry from the error view picks up the current app
     * language. The headers are sent with this request, and the map is kept for onDestroy.
     */
    private void loadPage() {
        if (this.showTitleBar) {
            this.titleBar.setVisibility(View.VISIBLE);
        } else {
            this.titleBar.setVisibility(View.GONE);
        }
        this.headers = new HashMap<String, String>();
        this.headers.put("x-vc-source", "android");
        String lang = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
        this.headers.put("x-app-lang", lang);
        String url = getAgreementUrl();
        this.webView.loadUrl(url, this.headers);
        Logger.d("AgreementActivity", "AGREEMENT url : " + url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_layout:
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                    return;
                }
                finish();
                return;
            case R.id.content_network_error_view:
                if (!TextUtils.isEmpty(getAgreementUrl())) {
                    loadPage();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy and the field is nulled, so later
        // code sees that the WebView is gone.
        if (this.webView != null) {
            this.webView.loadUrl("about blank", this.headers);
            this.webView.clearHistory();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean returnValue;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.getRepeatCount() == 0 && this.webView.canGoBack()) {
            this.webView.goBack();
            returnValue = true;
        } else {
            returnValue = super.dispatchKeyEvent(keyEvent);
        }
        return returnValue;
    }

    /**
     * Opens non-web links through a browsable intent; returns true when the link was handled here.
     */
    private boolean handleUrl(String url) {
        // Any scheme starting with "http" or "ftp" is left for the WebView to load itself.
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
            Logger.i("AgreementActivity", "url start with http || https || ftp return");
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, 1);
        } catch (URISyntaxException e) {
            Logger.e("AgreementActivity", "URISyntaxException: " + e.getLocalizedMessage());
            return false;
        }
        // Adding BROWSABLE and clearing the component and selector means the link cannot name a
        // target component. Only activities whose intent filters accept browsable links can
        // receive it.
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.e("AgreementActivity", "ActivityNotFoundException: " + e.getLocalizedMessage());
        }

        return false;
    }
}
