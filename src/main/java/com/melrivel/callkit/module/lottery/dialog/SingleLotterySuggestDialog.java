/*
 * Shows a web page inside a full-screen transparent dialog and connects it to a JavaScript bridge.
 * The Builder inflates the layout. create() then finds the views, installs the retry view,
 * configures and loads the WebView, and makes the dialog cancelable. setUrl must be called before
 * create() because loading reads the stored URL. Before loading, cookies are cleared if a token
 * stored in them differs from the logged-in user's token. When a page on the same host as the
 * detail URL finishes, the user's token is pushed to that page through a bridge handler chosen by
 * user type.
 */
package com.melrivel.callkit.module.lottery.dialog;

import com.garsatix.manager.web.HelpWebActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.android.baselibrary.widget.jsbridge.CallBackFunction;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.turntable.dialog.SingleDialogBuilder;

public class SingleLotterySuggestDialog extends Dialog {
    /**
     * Set only by the themed constructor. With the single-argument constructor it stays null, and
     * dismiss() never skips.
     */
    private Activity activity;

    public SingleLotterySuggestDialog(Context context) {
        super(context);
    }

    public SingleLotterySuggestDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    /**
     * super.show() runs first so the window exists before its attributes are applied. The result
     * fills the screen with a transparent background and no decor padding.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog); //设置窗口弹出动画
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Skips dismissing while the owning activity is finishing, so a dismiss that arrives
        // during teardown does nothing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }


    /**
     * 自定义一个建造类，里面有自己的dialog，设置好大小
     */
    public static class Builder extends SingleDialogBuilder {

        private SingleLotterySuggestDialog dialog;
        private BridgeWebView web_suggest;
        private ImageView iv_back;
        /**
         * Starts true and is only ever assigned true here, so the cookie check in initWebView runs
         * on every load.
         */
        private boolean isClearCache = true;
        private String detailUrl;
        private EmptyDefaultView emptyView;
        private FrameLayout rl_empty;
        /**
         * Set by the error callback, then read and reset by the page-finished callback, so an
         * error keeps the retry view up for that one load only.
         */
        private boolean isError;

        private View layout_2;

        /**
         * The dialog starts non-cancelable. create() later makes it cancelable by the back key but
         * not by outside touches.
         */
        public Builder(Context context) {
            dialog = new SingleLotterySuggestDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_lottery_suggest_layout, null);
            dialog.addContentView(layout_2,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

        }

        /**
         * Must be set before create(), which loads this URL and compares host and back navigation
         * against it.
         */
        public Builder setUrl(String detailUrl) {
            this.detailUrl = detailUrl;
            return this;
        }

        public SingleLotterySuggestDialog create() {
            iv_back = layout_2.findViewById(R.id.iv_back);
            web_suggest = layout_2.findViewById(R.id.web_suggest);
            rl_empty = layout_2.findViewById(R.id.rl_empty);
            // initEmptyView needs rl_empty, and its retry handler calls web_suggest, so both
            // lookups must come before it.
            initEmptyView(dialog.getContext());
            initWebView();
            // Taps on the root dismiss the dialog. The empty listener on the content area consumes
            // its taps so they never reach the root.
            layout_2.findViewById(R.id.turn_suggest_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // 拦截内容区域的点击，避免关闭弹窗
            layout_2.findViewById(R.id.turn_suggest_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout_2);

            // Being cancelable here lets the back key close the dialog whenever the WebView's key
            // listener does not consume the key.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;

        }

        /**
         * The retry handler reloads detailUrl from the start, not the page that failed.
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
            // Clearing first keeps a single empty view in the container even if create() runs
            // again.
            rl_empty.removeAllViews();
            rl_empty.addView(emptyView);
        }

        private void initWebView() {
            if (detailUrl != null && detailUrl.contains("operating/girlwap/toMatchmaker")) {
                isClearCache = true;
            }
            CookieSyncManager.createInstance(dialog.getContext());
            // Example: a cookie string "girltoken=abc; uid=1" with a stored user token "xyz"
            // yields token "abc", which differs, so every cookie is removed. When either token is
            // null or the two match, the cookies stay.
            if (isClearCache) {
                // 登录用户的token与cookie中的不一致时清除cookie
                String oldCookie = CookieManager.getInstance().getCookie(detailUrl);
                boolean isReLogin = false;
                if (oldCookie != null && oldCookie.contains("girltoken")) {
                    // The split on "=" only checks that some name=value pair exists before the
                    // named value is extracted.
                    String[] cookies = oldCookie.split("=");
                    if (cookies.length > 1) {
                        String token = HelpWebActivity.getCookieValue(oldCookie, "girltoken");
                        if (UserStorage.getInstance().getToken() != null && token != null &&
                                !UserStorage.getInstance().getToken().equals(token)) {
                            isReLogin = true;
                        } else {
                            isReLogin = false;
                        }
                    }
                    if (isReLogin) {
                        removeCookie(dialog.getContext());
                    }
                }
                // This check reads the same cookie string captured before any removal, so it works
                // on the values as they were before clearing.
                if (oldCookie != null && oldCookie.contains("usertoken")) {
                    String[] cookies = oldCookie.split("=");
                    if (cookies.length > 1) {
                        String token = HelpWebActivity.getCookieValue(oldCookie, "usertoken");
                        if (UserStorage.getInstance().getToken() != null && token != null &&
                                !UserStorage.getInstance().getToken().equals(token)) {
                            isReLogin = true;
                        } else {
                            isReLogin = false;
                        }
                    }
                    if (isReLogin) {
                        removeCookie(dialog.getContext());
                    }
                }

            }

            // The cache is cleared and disabled so each opening of the dialog fetches fresh
            // content.
            web_suggest.clearCache(true);
            web_suggest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_suggest.getSettings().setTextZoom(100);
            web_suggest.getSettings().setJavaScriptEnabled(true);
            web_suggest.getSettings().setDomStorageEnabled(true);
            web_suggest.getSettings().setAllowFileAccess(true);
            web_suggest.getSettings().setAppCacheEnabled(true);
            // Pages under this address prefix render with a software layer instead of hardware
            // acceleration.
            if (detailUrl.startsWith("https://www.lottery-app.example/qiyu.html")) {
                web_suggest.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // setSafeBrowsingEnabled exists only from API 26, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

                // Returning false leaves alerts to the WebView's default handling.
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return false;
                }

                // Returning true marks console messages as handled, so they are not passed on to
                // default logging.
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return  true;
                }
            });
            web_suggest.setBridgeWebViewLoadingListener(new BridgeWebView.BridgeWebViewLoadingListener() {
                @Override
                public void jsBridgeOnPageStarted(WebView view, String url, Bitmap favicon) {

                }

                @Override
                public void jsBridgeOnPageFinished(WebView view, String url) {
                    AsyncBaseLogs.makeELog("jsBridgeOnPageFinished--->" + url);
                    // If an error callback came before this finish, the retry view stays visible
                    // and the flag is cleared, so the next successful load hides the view.
                    if (isError) {
                        rl_empty.setVisibility(View.VISIBLE);
                        emptyView.showError(1, "点击页面尝试重新加载");
                        isError = false;
                    } else {
                        emptyView.hidden();
                        rl_empty.setVisibility(View.GONE);
                    }
                    // Tokens go only to pages whose host matches detailUrl's host, compared
                    // case-insensitively.
                    if (!isDetailHost(url)) {
                        return;
                    }
                    // Normal users send their token through the "getUserToken" handler; every
                    // other user type uses "getGirlToken". The page's reply is only logged.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        web_suggest.callHandler("getUserToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                Log.e("user================", data);

                            }
                        });
                    } else {
                        web_suggest.callHandler("getGirlToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                Log.e("girl===============", data);
                            }
                        });
                    }
                }

                @Override
                public boolean jsBridgeOverrideUrlLoading(WebView view, String url) {
                    // Links with this custom scheme are handed to the system as a view intent.
                    // Returning true stops the WebView from loading them, even when no activity
                    // handles the intent. Other URLs return false and load in the WebView.
                    if (url.startsWith("exampleapp://")) {
                        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        try {
                            dialog.getContext().startActivity(intent2);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void jsBridgeFinishActivity() {
                    // A page's request to finish closes only this dialog.
                    dialog.dismiss();
                }

                @Override
                public void jsBridgeOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Shows the retry view immediately and flags the error for the page-finished
                    // callback that follows.
                    AsyncBaseLogs.makeELog("jsBridgeOnReceivedError 加载失败：" + errorCode + "==" + description);
                    rl_empty.setVisibility(View.VISIBLE);
                    emptyView.showError(1, "点击页面尝试重新加载");
                    isError = true;
                }
            });
            web_suggest.requestFocus();

            // Loading happens after the clients and listener are installed so that the first
            // page's callbacks are received.
            web_suggest.loadUrl(detailUrl);
            web_suggest.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN &&
                            web_suggest.canGoBack() && !web_suggest.getOriginalUrl().replace("https", "http")
                            .equals(detailUrl.replace("https", "http"))) {
                        // For pages under this prefix nothing happens and false is returned, so
                        // back goes to the dialog instead of the page history.
                        if (web_suggest.getOriginalUrl().startsWith("https://qiyukf.com")) {

                        } else {
                            web_suggest.goBack();   //后退
                            return true;    //已处理
                        }

                    }
                    return false;
                }
            });

        }

        /**
         * Returns false for a null url, a null detailUrl, or a detailUrl without a host.
         */
        private boolean isDetailHost(String url) {
            if (url == null || detailUrl == null) {
                return false;
            }
            String host = Uri.parse(detailUrl).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
        }

        /**
         * Removes every cookie in the app's WebView store, not only the token cookies, then syncs.
         */
        private void removeCookie(Context context) {
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }
}
