/*
 * Shows a web page in a full-screen, transparent dialog with a bridge WebView. The nested Builder
 * inflates the layout and creates the dialog in its constructor, and setUrl stores the address.
 * setUrl has to be called before create, because create configures the WebView from detailUrl and
 * loads it. Before loading, WebView cookies are dropped when their token differs from the stored
 * one. Load errors raise the shared isError flag, which the page-finished callback reads to choose
 * between the retry view and the page. When a page on detailUrl's host finishes, the stored token
 * is pushed to it through a bridge handler picked by user type.
 */
package com.melrivel.match.livekit.common.popview.lottery.dialog;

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

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.android.baselibrary.widget.jsbridge.CallBackFunction;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchLotterySuggestDialog extends Dialog {


    /**
     * Only the two-argument constructor sets this, by casting its context, so that context must be
     * an Activity. With the one-argument constructor it stays null and dismiss always goes ahead.
     */
    private Activity activity;

    public MatchLotterySuggestDialog(Context context) {
        super(context);
    }

    public MatchLotterySuggestDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped once the owning activity is destroyed; this only applies when the
        // two-argument constructor set activity.
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    /**
     * Owns the dialog and every view in it; the listeners built in create and initWebView all
     * refer back to these fields.
     */
    public static class Builder extends MatchDialogBuilder {

        private ImageView iv_back;

        private View layout_2;
        private BridgeWebView web_suggest;
        private String detailUrl;
        private FrameLayout rl_empty;
        private EmptyDefaultView emptyView;
        /**
         * Set by jsBridgeOnReceivedError and cleared by the next jsBridgeOnPageFinished, so an
         * error stays on screen after the failed load finishes.
         */
        private boolean isError;
        /**
         * Gates the cookie comparison in initWebView and starts out true.
         */
        private boolean isClearCache = true;
        private MatchLotterySuggestDialog dialog;

        public Builder(Context context) {
            // The dialog is not cancelable while it is being built; create makes it cancelable by
            // the back key.
            dialog = new MatchLotterySuggestDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent and then attached with MATCH_PARENT params, so
            // it fills the full-screen window set up in show.
            layout_2 = inflater.inflate(R.layout.dialog_lottery_suggest_layout, null);
            dialog.addContentView(layout_2, new ViewGroup.
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setUrl(String url) {
            this.detailUrl = url;
            return this;
        }

        public MatchLotterySuggestDialog create() {
            iv_back = (ImageView) layout_2.findViewById(R.id.iv_back);
            web_suggest = (BridgeWebView) layout_2.findViewById(com.melrivel.callkit.R.id.web_suggest);
            rl_empty = (FrameLayout) layout_2.findViewById(com.melrivel.callkit.R.id.rl_empty);
            // The views must be looked up first, because initEmptyView adds into rl_empty and its
            // retry reloads web_suggest.
            initEmptyView(dialog.getContext());
            initWebView();

            // A tap on the root, outside the content, dismisses the dialog.
            layout_2.findViewById(R.id.turn_suggest_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The empty listener makes the content view clickable, so taps on it are consumed
            // there and never dismiss the dialog through the root.
            layout_2.findViewById(R.id.turn_suggest_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            // The back key cancels the dialog, but touches outside the window do not; outside taps
            // are handled by the root listener instead.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * 初始化空页面
         */
        private void initEmptyView(Context context) {
            emptyView = new EmptyDefaultView(context);
            // Tapping the error view reloads detailUrl from the start rather than the page that
            // failed.
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    AsyncBaseLogs.makeELog("jsBridgeOnPage " + "重新加载");
                    web_suggest.loadUrl(detailUrl);
                }
            });
            rl_empty.removeAllViews();
            rl_empty.addView(emptyView);
        }

        /**
         * 初始化WebView
         */
        private void initWebView() {
            //主播接口
            if (detailUrl != null && detailUrl.contains("operating/girlwap/toMatchmaker")) {
                isClearCache = true;
            }

            // CookieSyncManager is set up before CookieManager is read, as removeCookie does
            // before it clears cookies.
            CookieSyncManager.createInstance(dialog.getContext());
            if (isClearCache) {
                // If the stored token is non-null and differs from the cookie's token, every
                // WebView cookie is removed. This keeps the page from loading under a previous
                // account. For "girltoken=abc", the girltoken cookie's value "abc" is compared with
                // the stored token.
                String cookieStr = CookieManager.getInstance().getCookie(detailUrl);
                boolean isGirl = false;
                if (cookieStr != null && cookieStr.contains("girltoken")) {
                    String[] cookieTokens = cookieStr.split("=");
                    String cookieToken = "";
                    if (cookieTokens.length > 1) {
                        cookieToken = HelpWebActivity.getCookieValue(cookieStr, "girltoken");
                        isGirl = UserStorage.getInstance().getToken() != null
                                && cookieToken != null && !UserStorage.getInstance().getToken().equals(cookieToken);
                    }
                    if (isGirl) {
                        removeCookie(dialog.getContext());
                    }
                }
                boolean isUser = false;
                // The user token is checked the same way as girltoken. When both differ from the
                // stored token, removeCookie runs twice.
                if (cookieStr != null && cookieStr.contains("usertoken")) {
                    String[] cookieTokens = cookieStr.split("=");
                    String cookieToken = "";
                    if (cookieTokens.length > 1) {
                        cookieToken = HelpWebActivity.getCookieValue(cookieStr, "usertoken");
                        isUser = UserStorage.getInstance().getToken() != null
                                && cookieToken != null && !UserStorage.getInstance().getToken().equals(cookieToken);
                    }
                    if (isUser) {
                        removeCookie(dialog.getContext());
                    }
                }
            }

            // The cache is cleared and caching is off, so the page is fetched fresh on each open.
            // Text zoom is pinned at 100 so the system font scale does not resize the page.
            web_suggest.clearCache(true);
            web_suggest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_suggest.getSettings().setTextZoom(100);
            // JavaScript and DOM storage are enabled because the page talks to the app through the
            // JS bridge.
            web_suggest.getSettings().setJavaScriptEnabled(true);
            web_suggest.getSettings().setDomStorageEnabled(true);
            web_suggest.getSettings().setAllowFileAccess(true);
            web_suggest.getSettings().setAppCacheEnabled(true);
            if (detailUrl.startsWith("https://www.lanvelor.com/qiyu.html")) {
                web_suggest.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // setSafeBrowsingEnabled exists only from API 26, hence the version check.
            if (Build.VERSION.SDK_INT >= 26) {
                web_suggest.getSettings().setSafeBrowsingEnabled(false);
            }
            web_suggest.getSettings().setAllowUniversalAccessFromFileURLs(false);
            web_suggest.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return true;
                }

                @Override
                public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                    return false;
                }
            });
            web_suggest.setBridgeWebViewLoadingListener(new BridgeWebView.BridgeWebViewLoadingListener() {
                @Override
                public void jsBridgeOnPageStarted(WebView view, String url, Bitmap favicon) {

                }

                @Override
                public void jsBridgeOnPageFinished(WebView view, String url) {
                    AsyncBaseLogs.makeELog("jsBridgeOnPageFinished" + "--->" + url);
                    // The error flag is consumed here. After an error, the retry view stays
                    // visible and the flag resets, so the next successful finish hides the view.
                    if (isError) {
                        rl_empty.setVisibility(View.VISIBLE);
                        emptyView.showError(1, "点击页面尝试重新加载");
                        isError = false;
                    } else {
                        emptyView.hidden();
                        rl_empty.setVisibility(View.GONE);
                    }

                    // Tokens go only to pages whose host equals detailUrl's host. A redirect to
                    // another host gets nothing.
                    if (!isDetailHost(url)) {
                        return;
                    }
                    // Normal users get their token through the getUserToken handler and all other
                    // user types through getGirlToken; the page's reply is only logged.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        web_suggest.callHandler("getUserToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String s) {
                                Log.e("user================", s);
                            }
                        });
                    } else {
                        web_suggest.callHandler("getGirlToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String s) {
                                Log.e("girl===============", s);
                            }
                        });
                    }
                }

                @Override
                public void jsBridgeOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    AsyncBaseLogs.makeELog("jsBridgeOnReceivedError" + " 加载失败：" + errorCode + "==" + description);
                    rl_empty.setVisibility(View.VISIBLE);
                    emptyView.showError(1, "点击页面尝试重新加载");
                    isError = true;
                }

                @Override
                public boolean jsBridgeOverrideUrlLoading(WebView view, String url) {
                    // URLs with the custom scheme go to an ACTION_VIEW intent. They count as
                    // handled even when no activity accepts them, so the WebView never tries to
                    // load them; other URLs load in place.
                    if (url.startsWith("lanvelor://")) {
                        Intent intenta = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            dialog.getContext().startActivity(intenta);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void jsBridgeFinishActivity() {
                    dialog.dismiss();
                }
            });
            web_suggest.requestFocus();
            web_suggest.loadUrl(detailUrl);
            web_suggest.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && web_suggest.canGoBack()) {
                        if (web_suggest.getOriginalUrl().replace("https", "http").equals(detailUrl.replace
                                ("https", "http"))) {
                            return false;
                        } else {
                            if (web_suggest.getOriginalUrl().startsWith("https://qiyukf.com")) {
                                return false;
                            } else {
                                web_suggest.goBack();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }

        private boolean isDetailHost(String url) {
            if (url == null || detailUrl == null) {
                return false;
            }
            String host = Uri.parse(url).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(detailUrl).getHost());
        }

        /**
         * Removes every WebView cookie, not only the token cookies, then syncs so the removal is
         * persisted.
         */
        private void removeCookie(Context context) {
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }
}
