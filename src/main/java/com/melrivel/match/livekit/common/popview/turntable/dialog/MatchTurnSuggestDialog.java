/*
 * Shows a web page in a full-screen dialog through a bridge-enabled WebView. The Builder takes the
 * URL, and create() builds an error overlay, configures the WebView and loads the page. Before
 * loading, all WebView cookies are removed when a token cookie for the URL holds a value other
 * than the stored user token. Load callbacks show or hide the overlay, and when a page on the
 * URL's host finishes, the stored token is handed to it through a bridge handler picked by user
 * type. The back key walks the web history until the start page is reached.
 */
package com.melrivel.match.livekit.common.popview.turntable.dialog;

import com.garsatix.manager.web.HelpWebActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.android.baselibrary.widget.jsbridge.CallBackFunction;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchTurnSuggestDialog extends Dialog {
    /**
     * Set only by the themed constructor; it stays null otherwise, and then dismiss() is never
     * skipped.
     */
    private Activity activity;




    public MatchTurnSuggestDialog(@NonNull Context context) {
        super(context);
    }

    public MatchTurnSuggestDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The cast fails with ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // Applied after super.show(): full-screen size, a fully transparent background and zero
        // decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获得窗口参数
        layoutParams.gravity = Gravity.CENTER;//设置对话框居中显示
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;// 高度
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Only a destroyed host blocks dismissal; a host that is finishing but not yet destroyed still
     * dismisses normally.
     */
    @Override
    public void dismiss() {
        // Skip dismissing once the host activity is destroyed.
        if(activity != null && activity.isDestroyed()){
            return;
        }
        super.dismiss();
    }

    /**
     * setUrl() must be called before create(), because initWebView() calls detailUrl.startsWith()
     * and would throw on null.
     */
    public static class Builder extends MatchDialogBuilder {


        private MatchTurnSuggestDialog dialog;

        private ImageView iv_back;
        private BridgeWebView web_suggest;
        private FrameLayout rl_empty;
        private View  layout;
        private String detailUrl;
        /**
         * Starts true and is only ever assigned true, so the token-cookie check runs on every
         * create().
         */
        private boolean isClearCache = true;
        private EmptyDefaultView emptyView;

        /**
         * Set by the load-error callback and read by the next page-finished callback, which keeps
         * the overlay up once and resets the flag; WebView reports a finished page even after a
         * failed load.
         */
        private boolean isError;

        public Builder(Context context) {

            dialog = new MatchTurnSuggestDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dialog_turn_suggest_layout, null);
            // 将自定义的布局文件设置给dialog
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        public Builder setUrl(String url){
            this.detailUrl = url;
            return this;
        }


        /**
         * initEmptyView() runs first because the WebView callbacks wired in initWebView() use
         * emptyView and rl_empty; initWebView() also starts loading the URL.
         */
        public MatchTurnSuggestDialog create() {


            iv_back = layout.findViewById(R.id.iv_back);
            web_suggest = layout.findViewById(com.melrivel.callkit.R.id.web_suggest);
            rl_empty = layout.findViewById(com.melrivel.callkit.R.id.rl_empty);

            initEmptyView(dialog.getContext());
            initWebView();

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.setContentView(layout);
            dialog.setCancelable(true);// 使dialog可以使用返回键
            dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失;
            return dialog;
        }

        /**
         * The retry reloads detailUrl, not whatever page failed; the overlay frame is emptied
         * first so only this view sits in it.
         */
        private void initEmptyView(Context context) {
            emptyView = new EmptyDefaultView(context);
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    AsyncBaseLogs.makeELog("jsBridgeOnPage 重新加载");
                    web_suggest.loadUrl(detailUrl);
                }
            });
            rl_empty.removeAllViews();
            rl_empty.addView(emptyView);
        }
        /**
         * 初始化WebView配置
         */
        private void initWebView() {
            if (detailUrl != null && detailUrl.contains("operating/girlwap/toMatchmaker")) {
                isClearCache = true;
            }
            /*token与当前用户不一致时清空webview cookie*/
            CookieSyncManager.createInstance(dialog.getContext());
            // Cookie cleanup compares the value of the named token cookie with the stored token.
            // Example: cookie "girltoken=abc" and token "xyz" give "abc", a mismatch, so
            // cookies are cleared.
            if (isClearCache) {
                // num counts token mismatches for one cookie name and is reset in each block;
                // arr.length > 1 only asks that the cookie string contains at least one '='.
                int num;
                CookieManager cookieManager = CookieManager.getInstance();
                String cookieStr = cookieManager.getCookie(detailUrl);
                // Each cookie name is checked on its own, so removeCookie() can run twice. With
                // stored token xyz and cookie girltoken=xyz nothing happens; a null stored token,
                // or getCookieValue() returning null, also removes nothing.
                if (cookieStr != null && cookieStr.contains("girltoken")) {
                    num = 0;
                    String[] arr = cookieStr.split("=");
                    if (arr.length > 1) {
                        String arr2 = HelpWebActivity.getCookieValue(cookieStr, "girltoken");
                        if (UserStorage.getInstance().getToken() != null && arr2 != null
                                && !UserStorage.getInstance().getToken().equals(arr2)) {
                            num++;
                        }
                    }
                    if (num != 0) {
                        removeCookie(dialog.getContext());
                    }
                }
                if (cookieStr != null && cookieStr.contains("usertoken")) {
                    num = 0;
                    String[] arr = cookieStr.split("=");
                    if (arr.length > 1) {
                        String arr2 = HelpWebActivity.getCookieValue(cookieStr, "usertoken");
                        if (UserStorage.getInstance().getToken() != null && arr2 != null
                                && !UserStorage.getInstance().getToken().equals(arr2)) {
                            num++;
                        }
                    }
                    if (num != 0) {
                        removeCookie(dialog.getContext());
                    }
                }

            }

            // The cache is cleared and LOAD_NO_CACHE is set, so each load comes from the network;
            // text zoom 100 keeps the page's own text size whatever the system font scale.
            web_suggest.clearCache(true);//清空缓存

            web_suggest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_suggest.getSettings().setTextZoom(100);//强制设置页面正常字体大小
            //在WebView中支持JavaScript
            web_suggest.getSettings().setJavaScriptEnabled(true);
            web_suggest.getSettings().setAllowUniversalAccessFromFileURLs(false);
            //设置是否开启本地DOM存储
            web_suggest.getSettings().setDomStorageEnabled(true);
            web_suggest.getSettings().setAllowFileAccess(true);
            web_suggest.getSettings().setAppCacheEnabled(true);

            // Pages under this one prefix are drawn with a software layer instead of hardware.
            if(detailUrl.startsWith("https://www.app.example/qiyu.html")){
                web_suggest.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // setSafeBrowsingEnabled exists only from API 26, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                web_suggest.getSettings().setSafeBrowsingEnabled(false);
            }

            web_suggest.setWebChromeClient(new WebChromeClient() {
                //获取Web页中的标题
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                //当前加载页面的进度
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                // Returning true consumes console messages so none reach logcat.
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    //不打印
                    return true;
                }

                @Override
                public boolean onJsAlert(WebView view, String
                        url, String message, JsResult result) {

                    // Returning false leaves alerts to WebView's default handling.
                    return false;
                }
            });

            web_suggest.setBridgeWebViewLoadingListener(new BridgeWebView.BridgeWebViewLoadingListener() {

                @Override
                public void jsBridgeOnPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public void jsBridgeOnPageFinished(WebView view, String url) {
                    AsyncBaseLogs.makeELog("jsBridgeOnPageFinished--->" + url);
                    // Example: an error callback sets isError, then this callback shows the retry
                    // message and clears the flag; the next finished load without an error hides
                    // the overlay.
                    if(isError){
                        rl_empty.setVisibility(View.VISIBLE);
                        emptyView.showError(1,"点击页面尝试重新加载");

                        isError = false;
                    }else {
                        emptyView.hidden();
                        rl_empty.setVisibility(View.GONE);
                    }

                    // The token is only sent to pages on detailUrl's host; other pages still get
                    // the overlay update above.
                    if (!isDetailOrigin(url)) {
                        return;
                    }

                    // User type picks the handler, getUserToken for normal users and getGirlToken
                    // otherwise; both receive the stored token and only log the page's reply.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            web_suggest.callHandler("getUserToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    Log.e("user================", data);
                                }
                            });
                    }else{
                            web_suggest.callHandler("getGirlToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    Log.e("girl===============", data);
                                }
                            });
                        }
                }

                @Override
                public void jsBridgeOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Shows the overlay at once; isError keeps it shown through the finished
                    // callback that follows.
                    AsyncBaseLogs.makeELog("jsBridgeOnReceivedError 加载失败："+errorCode + "==" + description);
                    rl_empty.setVisibility(View.VISIBLE);
                    emptyView.showError(1,"点击页面尝试重新加载");
                    isError = true;
                }

                @Override
                public boolean jsBridgeOverrideUrlLoading(WebView view, String url) {
                    //外部协议交给系统处理
                    if (url.startsWith("exampleapp://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // If no app handles the custom-scheme intent, the exception is printed,
                        // and the URL is still reported as handled so the WebView does not load
                        // it.
                        try {
                            dialog.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    // Any other URL loads inside the WebView.
                    return false;
                }

                @Override
                public void jsBridgeFinishActivity() {
                    // Lets the page close the dialog through the bridge.
                    dialog.dismiss();
                }


            });
            //使得WebView有焦点，否则网页上的输入框、按钮等不会有反应
            web_suggest.requestFocus();
            // Loads only after the clients and the bridge listener are set, so the first page's
            // callbacks are caught.
            web_suggest.loadUrl(detailUrl);



            web_suggest.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && web_suggest.canGoBack()) {

                        String url = web_suggest.getOriginalUrl();
                        String mUrl = detailUrl;
                        url = url.replace("https", "http");
                        mUrl = mUrl.replace("https", "http");
                        if (url.equals(mUrl)) {

                        } else {
                            if (web_suggest.getOriginalUrl().startsWith("https://qiyukf.com")) {
                                return false;
                            }
                            web_suggest.goBack();//不会退出webview,只是goBack
                            return true;
                        }

                    }
                    return false;
                }
            });
        }

        private boolean isDetailOrigin(String url) {
            if (url == null || detailUrl == null) {
                return false;
            }
            Uri page = Uri.parse(url);
            Uri base = Uri.parse(detailUrl);
            String host = page.getHost();
            String scheme = page.getScheme();
            if (host == null || scheme == null || !host.equalsIgnoreCase(base.getHost())) {
                return false;
            }
            return scheme.equalsIgnoreCase(base.getScheme()) || "https".equalsIgnoreCase(scheme);
        }

        /**
         * Removes every WebView cookie for all sites, not only the token ones, then syncs the
         * store.
         */
        private void removeCookie(Context context) {
            //清理Webview cookie
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

    }

}
