/*
 * Shows a full-screen dialog that hosts a JS-bridge web page for turntable suggestions, with an
 * error placeholder layered over the page. The Builder inflates the layout in its constructor, and
 * create() then wires the views, the placeholder and the web view. setUrl must be called before
 * create(), because initWebView reads the URL at once. Before loading, all web cookies are cleared
 * when the token held in a girltoken or usertoken cookie differs from the one in UserStorage. When
 * a page finishes and has the same host and scheme as the configured URL, the stored token is
 * passed to it through a bridge handler chosen by user type.
 */
package com.melrivel.callkit.module.turntable.dialog;

import com.garsatix.manager.web.HelpWebActivity;
import android.annotation.SuppressLint;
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
import com.melrivel.callkit.R;

/**
 *      转盘 问题建议
 */

public class SingleTurnSuggestDialog extends Dialog {



    /**
     * Set only by the themed constructor; dismiss reads it to skip dismissing while this activity
     * is finishing.
     */
    private Activity activity;

    /**
     * This constructor leaves activity null, so dismiss always goes through.
     */
    public SingleTurnSuggestDialog(Context context) {
        super(context);
    }



    public SingleTurnSuggestDialog(Context context, int theme) {
        super(context, theme);
        // The cast throws if context is not an Activity, so the themed constructor needs an
        // Activity context.
        activity = (Activity) context;
    }


    @Override
    public void show() {
        // Window attributes are changed after super.show() so they apply to the window the dialog
        // has just created: full screen, transparent background, no decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }


    @Override
    public void dismiss() {
        // Dismissing is skipped while the host activity is finishing; with a null activity it
        // always proceeds.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        }
        super.dismiss();
    }

    /**
     * Builder
     */
    public static class Builder extends SingleDialogBuilder {


        /**
         * Created in the constructor and returned by create(); the back button, background tap and
         * page close callback all dismiss it.
         */
        private SingleTurnSuggestDialog dialog;
        private ImageView iv_back;
        private BridgeWebView web_suggest;
        private String detailUrl;
        private View contentView;
        private FrameLayout rl_empty;
        private EmptyDefaultView emptyView;
        /**
         * Starts true, so initWebView runs the cookie-token check unless this is set to false.
         */
        private boolean isClearCache=true;
        /**
         * Set by the error callback and read, then reset, by the next page-finished callback, so
         * one failed load keeps the placeholder visible once.
         */
        private boolean isError;

        public Builder(Context context) {

            dialog = new SingleTurnSuggestDialog(context, R.style.transparent_dialog);
            // The dialog stays non-cancelable until create() turns on back-key cancel.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_turn_suggest_layout, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        }

        /**
         * Must be called before create(), since initWebView uses detailUrl right away and calls
         * startsWith on it.
         */
        public Builder setUrl(String url){
            this.detailUrl=url;
            return this;
        }



        @SuppressLint("SetTextI18n")
        public SingleTurnSuggestDialog create() {
            iv_back = (ImageView) contentView.findViewById(R.id.iv_back);
            web_suggest = (BridgeWebView) contentView.findViewById(R.id.web_suggest);
            rl_empty = (FrameLayout) contentView.findViewById(R.id.rl_empty);
            initEmptyView(dialog.getContext());
            initWebView();

            // 点击背景关闭弹窗
            contentView.findViewById(R.id.turn_suggest_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }
            });



            // 拦截主体事件，防止误操作
            contentView.findViewById(R.id.turn_suggest_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }
            });
            // Back cancels the dialog but outside touches do not; background taps go through the
            // root listener above instead.
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void initEmptyView(Context context){

            // The retry callback reloads detailUrl in the same web view; rl_empty is emptied first
            // so it holds only this one placeholder.
            emptyView =new EmptyDefaultView(context);
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {

                    // 重新加载
                    AsyncBaseLogs.makeELog("jsBridgeOnPage 重新加载");
                    web_suggest.loadUrl(detailUrl);

                }
            });
            rl_empty.removeAllViews();
            rl_empty.addView(emptyView);
        }

        private void initWebView(){

            // URLs containing this path force the cookie-token check on.
            if(detailUrl!=null && detailUrl.contains("operating/girlwap/toMatchmaker")){
               isClearCache=true;
            }
            // CookieSyncManager has to be created before removeCookie calls its getInstance.
            CookieSyncManager.createInstance(dialog.getContext());
            if(isClearCache){

                // The cookie string for detailUrl is read once. If it holds girltoken or usertoken
                // and that value differs from the stored token, every cookie is removed. Example:
                // if getCookieValue returns "abc" while the stored token is "xyz", removeCookie
                // runs. A null stored token or a null extracted value leaves the cookies in place.
                String cookieStr = CookieManager.getInstance().getCookie(detailUrl);
                if(cookieStr!=null && cookieStr.contains("girltoken")){
                    // The split only checks that an '=' appears; the value itself comes from
                    // getCookieValue.
                    String[] values = cookieStr.split("=");
                    boolean isDifferentToken =false;
                    if(values.length>1){
                        String status = HelpWebActivity.getCookieValue(cookieStr, "girltoken");
                        if(UserStorage.getInstance().getToken()!=null && (status!=null && !UserStorage.getInstance().getToken().equals(status))){
                            isDifferentToken=true;
                        }
                    }
                    if(isDifferentToken){
                        removeCookie(dialog.getContext());
                    }

                }
                // Same check for usertoken, run on the cookie string read before any removal.
                if(cookieStr!=null && cookieStr.contains("usertoken")){
                    String[] values = cookieStr.split("=");
                    boolean isDifferentToken =false;
                    if(values.length>1){
                        String status = HelpWebActivity.getCookieValue(cookieStr, "usertoken");
                        if(UserStorage.getInstance().getToken()!=null&&(status!=null && !UserStorage.getInstance().getToken().equals(status))){
                            isDifferentToken=true;
                        }
                    }
                    if(isDifferentToken){
                        removeCookie(dialog.getContext());
                    }

                }

            }

            // The cache is cleared and bypassed so each open fetches the page fresh.
            web_suggest.clearCache(true);
            web_suggest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_suggest.getSettings().setTextZoom(100);
            web_suggest.getSettings().setJavaScriptEnabled(true);
            web_suggest.getSettings().setDomStorageEnabled(true);
            web_suggest.getSettings().setAllowFileAccess(true);
            web_suggest.getSettings().setAppCacheEnabled(true);

            if(detailUrl.startsWith("https://www.app-host.example/qiyu.html")){
                // Software layering is used only for pages starting with that prefix.
                web_suggest.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // 关闭安全浏览检查
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
                    // Returning true marks console messages as handled.
                    return true;
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // Returning false leaves alerts to the WebView's default handling.
                    return false;
                }

            });
            web_suggest.setBridgeWebViewLoadingListener(new BridgeWebView.BridgeWebViewLoadingListener() {
                @Override
                public void jsBridgeOnPageStarted(WebView webView, String s, Bitmap bitmap) {

                }

                @Override
                public void jsBridgeOnPageFinished(WebView webView, String s) {
                    AsyncBaseLogs.makeELog("jsBridgeOnPageFinished--->"+s);
                    // This runs on every page finish, including navigations inside the page. After
                    // an error the placeholder stays and the flag is cleared; otherwise the
                    // placeholder is hidden.
                    if(isError){
                        rl_empty.setVisibility(View.VISIBLE);
                        emptyView.showError(1, "点击页面尝试重新加载");
                        isError=false;
                    }else{
                        emptyView.hidden();
                        rl_empty.setVisibility(View.GONE);
                    }

                    // The token is passed only to pages whose host and scheme match detailUrl;
                    // other pages get only the placeholder update above.
                    if(!isSameOrigin(s)){
                        return;
                    }
                    // Normal users get the getUserToken handler and any other user type gets
                    // getGirlToken; both send the same stored token.
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        //向页面传递登录的token
                        web_suggest.callHandler("getUserToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                Log.e("user================",data);
                            }
                        });
                    }else{
                        web_suggest.callHandler("getGirlToken",UserStorage.getInstance().getToken(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                Log.e("girl===============",data);
                            }
                        });
                    }
                }

                @Override
                public void jsBridgeOnReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    AsyncBaseLogs.makeELog("jsBridgeOnReceivedError 加载失败：" + errorCode+"=="+description);
                    // The placeholder shows at once, and isError makes the next finish callback
                    // keep it rather than hide it.
                    rl_empty.setVisibility(View.VISIBLE);
                    emptyView.showError(1, "点击页面尝试重新加载");
                    isError=true;
                }

                @Override
                public boolean jsBridgeOverrideUrlLoading(WebView webView, String url) {
                    if (url.startsWith("exampleapp://")){
                        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
                    //点击关闭页面
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }
            });
            // Focus lets the key listener below receive the back key.
            web_suggest.requestFocus();
            web_suggest.loadUrl(detailUrl);
            web_suggest.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (web_suggest.canGoBack()) {
                            if(web_suggest.getOriginalUrl().replace("https","http").equals(detailUrl.replace("https","http"))){
                                return false;
                            }
                            //客服页面不拦截返回键
                            if(web_suggest.getOriginalUrl().startsWith("https://qiyukf.com")){
                                return false;
                            }
                            web_suggest.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });

        }

        private boolean isSameOrigin(String url) {
            if (url == null || detailUrl == null) {
                return false;
            }
            Uri page = Uri.parse(url);
            Uri base = Uri.parse(detailUrl);
            return page.getHost() != null && page.getScheme() != null
                    && page.getHost().equalsIgnoreCase(base.getHost())
                    && page.getScheme().equalsIgnoreCase(base.getScheme());
        }

        /**
         * Removes every cookie in the shared CookieManager, not only the token cookies, then syncs
         * through CookieSyncManager.
         */
        private void removeCookie(Context context) {
            //同步一下cookie
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

    }
}
