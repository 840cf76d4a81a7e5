/*
 * Bottom sheet holding a rounded bridge WebView sized to a fraction of the screen height, with a
 * close button, an error panel with retry, and JavaScript bridge handlers. initChildView inflates
 * the layout and wires dismissal and retry; initWebView must run after it, because it sizes
 * rootView and configures the webView found there. Before loading, it may clear all cookies when a
 * stored token cookie no longer matches the signed-in user's token. Page-finish callbacks pass
 * that token to the app's pages, and dismiss reports closure through MatchWebViewListener.
 */
package com.garsatix.manager.web.pop.ui;

import com.garsatix.manager.web.HelpWebActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.jsbridge.BridgeHandler;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.android.baselibrary.widget.jsbridge.CallBackFunction;
import com.android.baselibrary.widget.jsbridge.RoundBridgeWebView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.R;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.share.ShareManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.pop.PopActionSheet;
import com.melrivel.common.entity.person.ShareBean;

import org.json.JSONObject;

public class MatchWebView extends PopActionSheet {
    public static final String CLEAR_CHACHE_KEY="CLEAR_CHACHE_KEY";

    private RoundBridgeWebView webView;
    private RelativeLayout rootView;
    private ImageView closeView;
    private String detailUrl;
    /**
     * Notified on every dismiss; MatchWebPopView uses it to clear its showing flag.
     */
    private MatchWebViewListener matchWebViewListener;
    private FrameLayout emptyRoot;
    private EmptyDefaultView emptyView;
    /**
     * Set by the load-error callback and read and reset by the next page-finished callback,
     * because the page-finished callback also runs after a failed load.
     */
    private boolean isError;
    private boolean isClearCache = false;

    public MatchWebView(Context context) {
        super(context);
    }

    public  void  setMatchWebViewListener(MatchWebViewListener matchWebViewListener){
        this.matchWebViewListener = matchWebViewListener;
    }
    @Override
    protected void initChildView(Context context, ViewGroup viewGroup) {
        // An alpha of zero makes the sheet's container fully transparent, so only the inflated
        // layout is visible.
        viewGroup.setBackgroundColor(0x00FFFFFF);
        LayoutInflater.from(context).inflate(R.layout.match_web_layout,viewGroup);
        rootView = viewGroup.findViewById(R.id.match_web_root_view);
        closeView = viewGroup.findViewById(R.id.iv_close);
        emptyRoot = viewGroup.findViewById(R.id.rl_empty);
        webView = viewGroup.findViewById(R.id.b_webView);

        // Tapping the root area, as well as the close icon below, dismisses the sheet.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        emptyView = new EmptyDefaultView(getContext());
        emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {

            @Override
            public void onErrorClickRefresh() {
                AsyncBaseLogs.makeELog("jsBridgeOnPage 重新加载");
                // Retry reloads detailUrl, so it only works after initWebView has set it.
                webView.loadUrl(detailUrl);
            }
        });
        emptyRoot.removeAllViews();
        emptyRoot.addView(emptyView);
    }

    public void  initWebView(String url, double height,boolean isClearCache){
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The height argument is a fraction of the screen height: 0.6 on a 2000 px screen gives
        // 1200 px.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(getContext())*height);
        this.isClearCache = isClearCache;
        detailUrl = url;
        // Pages under this path always get the cookie check, even when the caller passed false.
        if(detailUrl!=null&&detailUrl.contains("operating/girlwap/toMatchmaker")){
            this.isClearCache = true;
        }

        CookieSyncManager.createInstance(getContext());
        if(this.isClearCache){
            // Reads the cookies stored for detailUrl; null means none are stored, and then nothing
            // is removed.
            String cookieStr = CookieManager.getInstance().getCookie(detailUrl);

            if(cookieStr!=null&&cookieStr.contains("girltoken")){
                String strToken = HelpWebActivity.getCookieValue(cookieStr, "girltoken");
                boolean isClear = false;
                if(strToken!=null){
                    // A girltoken cookie that differs from the stored user token triggers removal;
                    // a null stored token leaves the cookies in place.
                    if(UserStorage.getInstance().getToken() != null && strToken!=null && !UserStorage.getInstance().getToken().equals(strToken)){
                        isClear = true;
                    }
                }
                if(isClear){
                    // removeCookie clears every cookie, not just the mismatched token.
                    removeCookie(getContext());
                }
            }

            // Same check for the usertoken cookie; if both mismatch, cookies are cleared twice
            // with the same result.
            if(cookieStr!=null&&cookieStr.contains("usertoken")){
                String strToken = HelpWebActivity.getCookieValue(cookieStr, "usertoken");
                boolean isClear = false;
                if(strToken!=null){
                    if(UserStorage.getInstance().getToken() != null && strToken!=null && !UserStorage.getInstance().getToken().equals(strToken)){
                        isClear = true;
                    }
                }
                if(isClear){
                    removeCookie(getContext());
                }
            }

        }

        // Runs whatever the cache flag is, and together with LOAD_NO_CACHE makes each load fetch
        // from the network.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        // A fixed 100 percent text zoom keeps pages from scaling with the system font size.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        if(detailUrl.startsWith("https://www.app.example/qiyu.html")){
            // Renders this one page with a software layer instead of hardware acceleration.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setSafeBrowsingEnabled exists only from API 26 (Android O), hence the version guard.
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // Returning true marks console messages as handled, so the default console logging
                // is skipped.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false leaves alert dialogs to the WebView's default handling.
                return false;
            }
        });
        webView.setBridgeWebViewLoadingListener(new BridgeWebView.BridgeWebViewLoadingListener() {
            @Override
            public void jsBridgeOnPageFinished(WebView view, String url) {
                AsyncBaseLogs.makeELog("jsBridgeOnPageFinished--->" + url);
                // A failed load still ends in this callback, so the error panel stays visible here
                // and the flag is reset so the next successful load hides the panel.
                if (isError) {

                    emptyRoot.setVisibility(View.VISIBLE);
                    emptyView.showError(1, "点击页面尝试重新加载");

                    isError = false;
                } else {

                    emptyView.hidden();
                    emptyRoot.setVisibility(View.GONE);
                }
                // The token goes only to the app's own pages, those under the backend's address.
                boolean isAppPage = url != null && url.startsWith(UrlConstants.BASE_URL);
                // A NOMAL_USER receives the token through the getUserToken handler; every other
                // user type gets it through getGirlToken.
                if (isAppPage && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    //普通用户
                    webView.callHandler("getUserToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.e("user================", data);
                        }
                    });
                } else if (isAppPage) {
                    //主播
                    webView.callHandler("getGirlToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.e("girl===============", data);
                        }
                    });
                }
            }

            @Override
            public void jsBridgeOnReceivedError(WebView webView, int i, String s, String s1) {

                AsyncBaseLogs.makeELog("jsBridgeOnReceivedError 加载失败：" + i + "==" + s);
                // Shows the error panel at once; isError keeps it visible through the
                // page-finished callback that follows.
                emptyRoot.setVisibility(View.VISIBLE);
                emptyView.showError(1, "点击页面尝试重新加载");
                isError = true;
            }

            @Override
            public void jsBridgeOnPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public boolean jsBridgeOverrideUrlLoading(WebView webView, String url) {
                // appscheme links are handed to the system as a VIEW intent and returning true
                // stops the WebView from loading them; if no activity handles the intent, it is
                // dropped after printing the stack trace.
                if (url.startsWith("appscheme://")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning false lets the WebView load every other URL itself.
                return false;
            }

            @Override
            public void jsBridgeFinishActivity() {
                    // A page's finish request closes the sheet, which also notifies the listener.
                    dismiss();
            }
        });
        webView.requestFocus();
        // Loading starts before the handlers below are registered; both happen in this one call on
        // the same thread.
        webView.loadUrl(detailUrl);
        //app跳转下载,比如下载app
        webView.registerHandler("downloadNewVersion", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    // The string from the page is opened as a URI; the page is told success even
                    // when no activity could open it.
                    getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                }catch (Exception e){
                    e.printStackTrace();
                }
                callBackFunction.onCallBack("success");
            }
        });

        //调起微信分享
        webView.registerHandler("shareToWx", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                Gson gson = new Gson();
                ShareBean.ShareInfo shareMsg = gson.fromJson(s, ShareBean.ShareInfo.class);
                // share_type 2 shares to the WeChat timeline and any other value to a friend; each
                // result is sent back to the page, and an error also shows a toast.
                if (shareMsg.getShare_type() == 2) {
                    ShareManager.shareWxToCircle(shareMsg, new ShareManager.ISendWxCallBack() {
                        @Override
                        public void onSendSucess() {
                            function.onCallBack("success");
                        }

                        @Override
                        public void onError(String data) {
                            function.onCallBack("error");
                            ToastUtil.showToast(data);
                        }
                    });
                } else {
                    ShareManager.shareWxToFriend(shareMsg, new ShareManager.ISendWxCallBack() {
                        @Override
                        public void onSendSucess() {
                            function.onCallBack("success");
                        }

                        @Override
                        public void onError(String data) {
                            function.onCallBack("error");
                            ToastUtil.showToast(data);
                        }
                    });
                }

            }
        });

        webView.registerHandler("jumpAction", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    AsyncBaseLogs.makeELog("JUMP_ACTION--->" + jsonObject.getString("action"));
                    // A missing action key throws and is swallowed by the catch below; an empty
                    // action returns early; neither case calls the page's callback.
                    String action = jsonObject.getString("action");
                    if (TextUtils.isEmpty(action)) {
                        return;
                    }
                    // Opens the screen that RouterUtil resolves for the action string.
                    RouterUtil.openActivityByRouter(getContext(), action);
                } catch (Exception e) {

                }
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
                    if (webView.canGoBack()&& !webView.getOriginalUrl().replace("https","http").equals(detailUrl.replace("https","http"))) {
                        if(webView.getOriginalUrl().startsWith("https://qiyukf.com")){
                            // On qiyukf pages the key is not consumed, so the back press is left
                            // to other handlers.
                            return false;
                        }
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie for all sites, then sync pushes the change to storage.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void dismiss() {
        // The sheet is dismissed before the listener is told, so MatchWebPopView's isShow flag
        // turns false only after the sheet has closed.
        super.dismiss();
        if(matchWebViewListener!=null){
            matchWebViewListener.onDismiss();
        }
    }

    /**
     * Implemented by MatchWebPopView to learn when the sheet closes.
     */
    public interface  MatchWebViewListener{
        void onDismiss();
    }
}
