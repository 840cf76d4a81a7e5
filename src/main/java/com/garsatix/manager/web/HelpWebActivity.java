/*
 * Shows a bridge-enabled WebView that loads the URL passed in the launching intent with a client
 * header and connects the page to native features. initUiAndListener relies on initToolBar having
 * already set detailUrl and isClearCache. It may clear stale token cookies, then configures the
 * view, installs chrome and loading listeners, loads the page and registers JavaScript handlers
 * for opening links, sharing to WeChat and routing. Load errors show a tap-to-retry view that
 * reloads the same URL. File chooser requests start a content picker, and onActivityResult hands
 * the result to whichever upload callback was stored.
 */
package com.garsatix.manager.web;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.jsbridge.BridgeHandler;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.android.baselibrary.widget.jsbridge.CallBackFunction;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.share.ShareManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.ShareBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description: 设置的帮助中心WEB
 */

public class HelpWebActivity extends BaseActivity {
    private BridgeWebView webView;
    /**
     * Start URL from the intent; back handling compares the current page against it with "https"
     * read as "http".
     */
    private String detailUrl;

    /**
     * Intent extra key for a boolean that asks for token cookies to be checked and possibly
     * cleared before loading.
     */
    public final static String CLEAR_CHACHE_KEY = "CLEAR_CHACHE_KEY";

    private EmptyDefaultView emptyView;

    private boolean isClearCache = false;

    private FrameLayout emptyRoot;

    /**
     * Set by the error callback so that the page-finished callback that follows keeps the error
     * view shown instead of hiding it; that callback resets it.
     */
    private boolean isError;

    /**
     * Pending upload callback from onShowFileChooser, filled by onActivityResultAboveL and then
     * cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending upload callback from the older openFileChooser forms, given a single Uri and then
     * cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for the picker intent, checked again when the result comes back.
     */
    private int RESULT_CODE = 101;

    /**
     * Headers sent with every load of detailUrl, including retries from the error view.
     */
    private HashMap<String, String> header = new HashMap<>();


    @Override
    protected int getLayoutView() {
        return R.layout.activity_help_web;
    }


    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                if (webView.canGoBack() && (!webView.getOriginalUrl().replace("https", "http").equals(detailUrl.replace("https",
                        "http")))) {
                    // On pages whose original URL starts with this host, back closes the screen
                    // instead of stepping back in history.
                    if (webView.getOriginalUrl().startsWith("https://qiyukf.com")) {
                        finish();
                    } else {
                        webView.goBack();
                    }
                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // Without extras there is no URL to show, so the screen closes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            titleBuilder.setMiddleTitleText("").setLeftDrawable(R.mipmap.icon_title_back_black);

            // Bundle.getString with a default returns "" when the key is missing or null, so
            // detailUrl is non-null from here on.
            detailUrl = getIntent().getExtras().getString("KEY_INTENT_ACTIVITY", "");

            isClearCache = getIntent().getBooleanExtra(CLEAR_CHACHE_KEY, false);

            // Pages on this path always get the token-cookie check, whatever the intent flag says.
            if (detailUrl != null && detailUrl.contains("operating/girlwap/toMatchmaker")) {
                isClearCache = true;
            }

        } else {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // CookieSyncManager is created before CookieManager is used, as older platform versions
        // need.
        CookieSyncManager.createInstance(HelpWebActivity.this);
        if (isClearCache) {
            CookieManager cookieManager = CookieManager.getInstance();
            String Cookie = cookieManager.getCookie(detailUrl);

            boolean isRemoveCookie = false;

            // If the girltoken cookie differs from the stored token, every cookie is removed; if
            // there is no stored token, or the values match, the cookies stay.
            if (Cookie != null && Cookie.contains("girltoken")) {
                String strongKey = getCookieValue(Cookie, "girltoken");
                if (strongKey != null) {
                    if ((UserStorage.getInstance().getToken() != null && strongKey != null && !UserStorage
                            .getInstance().getToken().equals(strongKey))) {
                        isRemoveCookie = true;
                    }
                }
            }

            if (isRemoveCookie) {
                removeCookie(this);
            }


            boolean isNoaml = false;

            // Same comparison for the usertoken cookie; it reads the Cookie string captured before
            // any removal above, so removeCookie can run twice.
            if (Cookie != null && Cookie.contains("usertoken")) {
                String strongKey = getCookieValue(Cookie, "usertoken");
                if (strongKey != null) {
                    if ((UserStorage.getInstance().getToken() != null && strongKey != null && !UserStorage
                            .getInstance().getToken().equals(strongKey))) {
                        isNoaml = true;
                    }
                }
            }

            if (isNoaml) {
                removeCookie(this);
            }
        }

        header.put("client", BaseConstants.CLIENT_KEY);
        AsyncBaseLogs.makeELog("设置Header:" + BaseConstants.CLIENT_KEY);

        emptyRoot = (FrameLayout) this.findViewById(R.id.fl_empty);
        webView = (BridgeWebView) this.findViewById(R.id.b_webView);

        // Clearing the cache and using LOAD_NO_CACHE makes each load, including retries, fetch
        // from the network.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        initEmpty();

        // A fixed 100 percent zoom keeps page text from following the system font scale.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // Pages under this address are drawn with a software layer instead of hardware
        // acceleration.
        if (detailUrl.startsWith("https://www.lanvelor.com/qiyu.html")) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }

        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the toolbar title, which initToolBar set to empty.
                mTitleBuilder.setMiddleTitleText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                AsyncBaseLogs.makeELog(getClass(), "onProgressChanged:" + newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                AsyncBaseLogs.makeELog(getClass(), "onConsoleMessage:" + consoleMessage.message());
                // Returning true marks console messages as handled, so WebView does not log them
                // itself.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AsyncBaseLogs.makeELog(getClass(), "onJsAlert:" + url + "===" + message + "==" + result.toString());
                // Returning false leaves the alert to WebView's default dialog.
                return false;
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                AsyncBaseLogs.makeELog("onShowFileChooser");

                // Kept so onActivityResult can answer this request later.
                mUploadCallbackAboveL = filePathCallback;

                // The first accept type picks the MIME filter, with an empty entry falling back to
                // images; if no types are listed, no picker starts even though true is returned.
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    if (TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
                        pickFile("image/*");
                    } else {
                        pickFile(fileChooserParams.getAcceptTypes()[0]);
                    }
                }
                return true;
            }

            // Hidden file chooser callbacks used by older WebView versions
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                AsyncBaseLogs.makeELog("openFileChooser1");
                // The capture hint is ignored and the request goes to the two-argument form.
                openFileChooser(valueCallback, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                AsyncBaseLogs.makeELog("openFileChooser2");
                mUploadMessage = valueCallback;
                pickFile(acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                AsyncBaseLogs.makeELog("openFileChooser3");
                mUploadMessage = valueCallback;
                pickFile("image/*");
            }
        });

        webView.setBridgeWebViewLoadingListener(new BridgeWebView.BridgeWebViewLoadingListener() {
            @Override
            public void jsBridgeOnPageStarted(WebView view, String url, Bitmap favicon) {
                AsyncBaseLogs.makeELog(getClass(), "jsBridgeOnPageStarted:" + url);
            }

            @Override
            public void jsBridgeOnPageFinished(WebView view, String url) {
                AsyncBaseLogs.makeELog("jsBridgeOnPageFinished--->" + url);
                // Each finished page's title is shown in the toolbar.
                mTitleBuilder.setMiddleTitleText(view.getTitle());

                // The token goes only to the app's own pages, those under the backend's address; a page of
                // another site, opened or reached by a link, gets none.
                boolean isAppPage = url != null && url.startsWith(UrlConstants.BASE_URL);
                // Normal users get the token through the getUserToken handler and every other user
                // type through getGirlToken, so the page learns which kind of account it serves.
                if (isAppPage && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

                    webView.callHandler("getUserToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.e("user================", data);
                        }
                    });
                } else if (isAppPage) {
                    webView.callHandler("getGirlToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.e("girl===============", data);
                        }
                    });
                }


                // A finished load after an error keeps the error view and clears the flag, so the
                // next successful load hides it.
                if (isError) {
                    emptyRoot.setVisibility(View.VISIBLE);
                    emptyView.showError(1, "点击页面尝试重新加载");
                    isError = false;
                } else {
                    emptyView.hidden();
                    emptyRoot.setVisibility(View.GONE);
                }
            }

            @Override
            public void jsBridgeOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AsyncBaseLogs.makeELog(getClass(), "jsBridgeOnReceivedError:" + errorCode + "===" + description);
                mTitleBuilder.setMiddleTitleText(view.getTitle());

                // The error view covers the page, and tapping it calls onErrorClickRefresh, which
                // reloads detailUrl.
                emptyRoot.setVisibility(View.VISIBLE);
                emptyView.showError(1, "点击页面尝试重新加载");
                isError = true;
            }

            @Override
            public boolean jsBridgeOverrideUrlLoading(WebView view, String url) {
                AsyncBaseLogs.makeELog("jsBridgeOverrideUrlLoading：" + url);

                // URLs using the app's own scheme go to an ACTION_VIEW intent and never load in
                // the WebView; returning false lets WebView load any other URL itself.
                if (url.startsWith(BaseApplication.getScheme())) {
                    //这个URL直接拦截掉
                    Intent clickShareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(clickShareIntent);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void jsBridgeFinishActivity() {
                finish();
            }
        });

        // Focus is requested so the page can take keyboard input.
        webView.requestFocus();
        //参数 加载链接 需要添加的Header数据
        webView.loadUrl(detailUrl, header);

        webView.registerHandler("downloadNewVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The page's data is treated as a URI to open; the reply is "success" even
                    // when starting the activity threw.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                function.onCallBack("success");
            }
        });

        webView.registerHandler("shareToWx", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // The JSON payload maps onto ShareInfo; share_type 2 shares to the WeChat circle
                // and any other value to a friend, with the page told "success" or "error".
                ShareBean.ShareInfo shareInfo = new Gson().fromJson(data, ShareBean.ShareInfo.class);
                if (shareInfo.getShare_type() == 2) {
                    //朋友圈
                    ShareManager.shareWxToCircle(shareInfo, new ShareManager.ISendWxCallBack() {
                        @Override
                        public void onSendSucess() {
                            function.onCallBack("success");
                        }

                        @Override
                        public void onError(String eMsg) {
                            function.onCallBack("error");
                            // On failure the user also sees the error message as a toast.
                            ToastUtil.showToast(eMsg);
                        }
                    });
                } else {
                    //好友
                    ShareManager.shareWxToFriend(shareInfo, new ShareManager.ISendWxCallBack() {
                        @Override
                        public void onSendSucess() {
                            function.onCallBack("success");
                        }

                        @Override
                        public void onError(String eMsg) {
                            function.onCallBack("error");
                            ToastUtil.showToast(eMsg);
                        }
                    });
                }

            }
        });

        webView.registerHandler("jumpAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // 拿到传进来的数据
                    JSONObject obj = new JSONObject(data);
                    AsyncBaseLogs.makeELog("JUMP_ACTION--->" + obj.getString("action"));
                    String ROUTER_ACTION = obj.getString("action");
                    // An empty action routes nowhere; neither this path nor a parse error in the
                    // catch below replies to the page.
                    if (TextUtils.isEmpty(ROUTER_ACTION)) {
                        return;
                    }
                    RouterUtil.openActivityByRouter(HelpWebActivity.this, ROUTER_ACTION);

                } catch (Exception e) {

                }
            }

        });
    }

    private void initEmpty() {
        // Must run after emptyRoot is found in initUiAndListener; tapping retry reloads detailUrl
        // with the same headers.
        emptyView = new EmptyDefaultView(this);
        emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                AsyncBaseLogs.makeELog("jsBridgeOnPage 重新加载");
                webView.loadUrl(detailUrl, header);
            }
        });
        // Old children are removed so the container holds only this one empty view.
        emptyRoot.removeAllViews();
        emptyRoot.addView(emptyView);
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before the activity is torn down to free its resources.
            webView.destroy();
        }
        super.onDestroy();
    }

    public static String getCookieValue(String cookie, String name) {
        // Splits on ";", trims each part and splits only at the first "=", so "a=1;
        // girltoken=ab=c" gives "ab=c" for girltoken; matching is exact and case-sensitive, parts
        // without "=" are skipped, and null means not found.
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length > 1 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    /**
     * 移除WebView的Cookie
     *
     */
    private void removeCookie(Context context) {

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes all of WebView's cookies, not just those of detailUrl, then syncs so the removal
        // is persisted.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the toolbar back button and returns true
        // when it handles the key, so the activity does not also finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && (!webView.getOriginalUrl().replace("https", "http")
                .equals(detailUrl.replace("https", "http")))) {

            if (webView.getOriginalUrl().startsWith("https://qiyukf.com")) {
                finish();
            } else {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void pickFile(String types) {
        // ACTION_GET_CONTENT with the given MIME type opens a content picker, whose answer returns
        // under RESULT_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(types);
        startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RESULT_CODE) {
            // With no pending upload callback, the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;

            // Cancel or an empty intent gives null, which the older callback receives as-is.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The newer callback takes precedence when both are set.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                // Cleared so the callback receives exactly one value.
                mUploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Returns unless this is the picker result and a newer callback is waiting.
        if (requestCode != RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections come as ClipData, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string, when present, replaces any clip list: a result with three clip
                // items plus a data string yields a one-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // null is delivered on cancel so WebView knows the chooser ended, and the callback is then
        // cleared.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }
}
