/*
 * Shows a full-width confirmation dialog whose commit button hands the dialog to a caller's
 * listener, and which can reveal a bridge web view that loads a URL that listener supplies. The
 * nested Builder inflates the layout, and create() wires the buttons, builds a retryable error
 * placeholder, then configures and loads the page. Before loading, cookie tokens are compared with
 * the stored login token and every cookie is wiped on a mismatch. When a page on the supplied
 * URL's host finishes, the login token is pushed in through a bridge handler chosen by user type.
 */
package com.melrivel.match.livekit.common.popview.angle;

import com.garsatix.manager.web.HelpWebActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.android.baselibrary.widget.jsbridge.CallBackFunction;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchAngleOpenDialog extends Dialog {

    private Activity activity;

    public MatchAngleOpenDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor records the activity; with the one-argument form activity stays null
     * and dismiss() never skips.
     */
    public MatchAngleOpenDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity)context;
    }

    /**
     * Window attributes are applied after super.show(), overriding the theme's size: centered,
     * full width, height wrapping the content, and no decor padding.
     */
    public void show() {

        super.show();
        //设置窗口的属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置窗口显示位置,将窗口居中
        params.gravity = Gravity.CENTER;
        //设置宽满屏窗口
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //控制四边缩进量为0,自定义的窗口正好可以填满四边
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //重新显示参数
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Skips dismissal while the owning activity is finishing, leaving the window to go away
        // with the activity.
        if(activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * getAngleUrl() supplies the page to load and is read again on every retry; click() receives
     * the dialog on commit and must dismiss it itself if wanted.
     */
    public interface MatchAngleButtonClickListener {

        public String getAngleUrl();

        public void click(MatchAngleOpenDialog dialog);

    }

    /**
     * setMatchCommitClickListener must be called before create(), because initWebView calls
     * getAngleUrl() without a null check, and startsWith and loadUrl then need a non-null URL.
     */
    public static class Builder  extends MatchDialogBuilder {

        private View rootView;
        private MatchAngleOpenDialog dialog;
        public MatchAngleButtonClickListener mCommitClickListener;
        public Builder(Context context) {

            // The context must be an Activity because this constructor casts it; the dialog stays
            // non-cancelable until the end of create().
            dialog = new MatchAngleOpenDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.dialog_match_angle_open, null);
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        public Builder setMatchCommitClickListener(MatchAngleButtonClickListener listener) {
            this.mCommitClickListener =  listener;
            return this;
        }


        public MatchAngleOpenDialog create() {

            rootView.findViewById(R.id.match_nomal_commit_btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mCommitClickListener != null) {
                                mCommitClickListener.click(dialog);
                            }
                        }
                    });

            rootView.findViewById(R.id.match_nomal_cancel_btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });

            // The link only reveals the web overlay; the page was already loaded during create(),
            // so showing it starts no new request.
            rootView.findViewById(R.id.match_angle_url)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            web_root_view.setVisibility(View.VISIBLE);
                        }
                    });

            // The placeholder is built before initWebView, so rl_empty and emptyView already exist
            // when the web callbacks that use them start firing.
            initEmptyView(dialog.activity);

            initWebView();

            dialog.setContentView(rootView);
            dialog.setCancelable(true);

            return dialog;
        }

        private EmptyDefaultView emptyView;
        private FrameLayout rl_empty;
        private BridgeWebView web_suggest;
        private RelativeLayout web_root_view,web_content_view;
        private ImageView iv_back;

        private void initWebView(){

            iv_back = (ImageView)rootView.findViewById(R.id.iv_close);
            web_suggest = rootView.findViewById(R.id.b_webView);
            web_root_view = rootView.findViewById(R.id.web_root_view);
            web_content_view = rootView.findViewById(R.id.web_content_view);
            ViewGroup.LayoutParams layoutParams = web_content_view.getLayoutParams();
            // Sets the web content height to 70% of the screen height, e.g. a 2000 px screen gives
            // 1400 px; the params object is changed in place before the first layout.
            layoutParams.height = (int)(ScreenUtils.getScreenHeight(rootView.getContext()) * 0.70);

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only hides the overlay; the loaded page stays as it is for the next
                    // time it is shown.
                    web_root_view.setVisibility(View.GONE);
                }
            });

            String url = mCommitClickListener.getAngleUrl();
            final String angleUrl = url;
            // Marks the cache-clearing path for the matchmaker page; since isClearCache already
            // starts as true, the cookie check below runs for any URL.
            if(!TextUtils.isEmpty(url) && url.contains("operating/girlwap/toMatchmaker")){
                isClearCache = true;
            }
            // Sets up the cookie sync singleton that removeCookie's sync() relies on.
            CookieSyncManager.createInstance(dialog.getContext());

            if(isClearCache){

                String cookie = CookieManager.getInstance().getCookie(url);

                // If the cookie's girltoken differs from the stored login token, e.g. cookie value
                // A against stored B, every cookie is wiped so the page cannot keep the old
                // session; equal or missing tokens leave cookies alone.
                if(cookie != null && cookie.contains("girltoken")){
                    boolean isNew = false;
                    String token = HelpWebActivity.getCookieValue(cookie, "girltoken");
                    if(UserStorage.getInstance().getToken() !=null && token !=null
                            && !UserStorage.getInstance().getToken().equals(token)){
                        isNew = true;
                    }

                    if(isNew){
                        removeCookie(dialog.getContext());
                    }
                }

                // Same check for the usertoken cookie; both checks can run on one cookie string,
                // and a second wipe changes nothing.
                if(cookie != null && cookie.contains("usertoken")){
                    boolean isNew = false;
                    String token = HelpWebActivity.getCookieValue(cookie, "usertoken");
                    if(UserStorage.getInstance().getToken() !=null && token !=null
                            && !UserStorage.getInstance().getToken().equals(token)){
                        isNew = true;
                    }

                    if(isNew){
                        removeCookie(dialog.getContext());
                    }
                }

            }

            // Disables HTTP caching and pins text zoom at 100% so pages ignore the system font
            // scale.
            web_suggest.clearCache(true);
            web_suggest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_suggest.getSettings().setTextZoom(100);
            WebSettings webSettings2 = web_suggest.getSettings();
            webSettings2.setJavaScriptEnabled(true);
            web_suggest.getSettings().setDomStorageEnabled(true);
            web_suggest.getSettings().setAllowFileAccess(true);
            web_suggest.getSettings().setAppCacheEnabled(true);
            // For this one start page the web view renders in a software layer instead of
            // hardware.
            if (url.startsWith("https://www.makerapp.example/qiyu.html")) {
                web_suggest.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                web_suggest.getSettings().setSafeBrowsingEnabled(false);
            }
            web_suggest.getSettings().setAllowUniversalAccessFromFileURLs(false);

            web_suggest.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return true;
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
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

                    // A load error recorded by jsBridgeOnReceivedError is shown on the next
                    // page-finish and the flag is reset, so a later successful load hides the
                    // placeholder again.
                    if(isError){
                        rl_empty.setVisibility(View.VISIBLE);
                        emptyView.showError(1, "点击页面尝试重新加载");
                        isError = false;
                    }else{
                        emptyView.hidden();
                        rl_empty.setVisibility(View.GONE);
                    }

                    // Tokens are only handed to pages on the same host as the supplied URL; a
                    // redirect to another host returns here without calling any handler.
                    if(!isSameHost(url, angleUrl)){
                        return;
                    }

                    // Regular users get their token through getUserToken and every other user type
                    // through getGirlToken; the page's replies are only logged.
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        web_suggest.callHandler("getUserToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                Log.e("user================",data);
                            }
                        });
                    }else{
                        web_suggest.callHandler("getGirlToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                Log.e("girl===============",data);
                            }
                        });
                    }
                }

                @Override
                public void jsBridgeOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    AsyncBaseLogs.makeELog("jsBridgeOnReceivedError 加载失败："+errorCode+"=="+description);
                    rl_empty.setVisibility(View.VISIBLE);
                    emptyView.showError(1,"点击页面尝试重新加载");
                    isError =true;
                }

                @Override
                public boolean jsBridgeOverrideUrlLoading(WebView view, String url) {
                    // Links in the app's custom scheme go to the system as a VIEW intent and are
                    // never loaded in the web view; if no activity handles them the exception is
                    // caught and the link is still consumed.
                    if(url.startsWith("makerapp://")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        try {
                            dialog.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void jsBridgeFinishActivity() {

                    // A page request to close dismisses the whole dialog, not just the overlay.
                    dialog.dismiss();

                }
            });

            web_suggest.requestFocus();
            web_suggest.loadUrl(url);
            web_suggest.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // On key-down with web history, goes back unless the current page is the start
                    // page; both URLs have https replaced with http first, so a start URL reached
                    // over either scheme counts as the start page and the key falls through.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && web_suggest.canGoBack()) {
                        //这里面是对一些特殊页面的特殊处理
                        String mUrl = web_suggest.getOriginalUrl();

                        if (!mUrl.replace("https", "http").equals(url.replace("https", "http"))) {
                            // Pages on this support host also let the key fall through instead of
                            // going back.
                            if(web_suggest.getOriginalUrl().startsWith("https://qiyukf.com")){
                                return false;
                            }
                            web_suggest.goBack(); //后退
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        /**
         * Compares hosts ignoring case, so HOST and host match; an empty input or a page URL with
         * no host gives false.
         */
        private boolean isSameHost(String pageUrl, String baseUrl) {
            if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(baseUrl)) {
                return false;
            }
            String pageHost = Uri.parse(pageUrl).getHost();
            String baseHost = Uri.parse(baseUrl).getHost();
            return pageHost != null && pageHost.equalsIgnoreCase(baseHost);
        }

        /**
         * Set by the error callback and cleared by the next page-finish.
         */
        private boolean isError;
        private void initEmptyView(Context context) {
            rl_empty = (FrameLayout)rootView.findViewById(R.id.rl_empty);
            emptyView = new EmptyDefaultView(context);
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    AsyncBaseLogs.makeELog("jsBridgeOnPage 重新加载");
                    // Retry reads the URL from the listener again, so it picks up a changed URL
                    // and navigates away from whatever page failed.
                    web_suggest.loadUrl(mCommitClickListener.getAngleUrl());
                }
            });

            // Clearing the container first keeps exactly one placeholder in it.
            rl_empty.removeAllViews();
            rl_empty.addView(emptyView);
        }

        /**
         * Starts as true, so the cookie comparison in initWebView runs even when the URL does not
         * contain the matchmaker path.
         */
        private boolean isClearCache = true;
        private void removeCookie(Context context){
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            // Removes every cookie, not only the token cookies; sync() then flushes the removal to
            // storage.
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

    }

}
