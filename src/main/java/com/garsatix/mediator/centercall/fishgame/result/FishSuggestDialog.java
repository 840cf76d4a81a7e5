/*
 * Shows a full-screen, transparent dialog holding a bridge web view that loads one URL given to
 * the Builder. Builder.create looks up the views, builds the error view, and then configures and
 * loads the web view, so setUrl must be called before create. Before loading, all cookies are
 * wiped when a stored girltoken or usertoken cookie differs from the signed-in user's token. A
 * failed load shows a tap-to-reload error view, and each finished app page receives the user's
 * token through a bridge handler. Custom-scheme links open outside the page, and the back key
 * walks the page history before it reaches the dialog.
 */
package com.garsatix.mediator.centercall.fishgame.result;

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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.android.baselibrary.widget.jsbridge.CallBackFunction;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.R;
import android.webkit.WebSettings;

public class FishSuggestDialog extends Dialog {
   /**
    * Set only by the two-argument constructor. With the one-argument constructor it stays null,
    * and dismiss then always proceeds.
    */
   private Activity activity;

   public FishSuggestDialog(Context context) {
      super(context);
   }

   public FishSuggestDialog(Context context, int themeResId) {
      super(context, themeResId);
      // The cast throws ClassCastException unless the context is an Activity, so this constructor
      // needs an Activity context.
      this.activity = (Activity)context;
   }

   public void show() {
      super.show();
      // Width and height of -1 are MATCH_PARENT, so the dialog fills the screen. ColorDrawable(0)
      // gives a fully transparent background, and the zero decor padding removes the theme's inset
      // around the content.
      WindowManager.LayoutParams lp = this.getWindow().getAttributes();
      lp.gravity = Gravity.CENTER;
      lp.width = -1;
      lp.height = -1;
      this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      this.getWindow().setWindowAnimations(R.style.transparent_dialog);
      this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
      this.getWindow().setAttributes(lp);
   }

   public void dismiss() {
      // Dismissing is skipped while the host activity is finishing. With no activity recorded, the
      // dialog always dismisses.
      if(this.activity == null || !this.activity.isFinishing()) {
         super.dismiss();
      }
   }

   public static class Builder {
      private FishSuggestDialog dialog;
      private View layoutView;
      private ImageView iv_back;
      private BridgeWebView web_suggest;
      private EmptyDefaultView emptyView;
      private FrameLayout rl_empty;
      private String detailUrl;
      /**
       * Set by the load-error callback, then read and cleared by the next page-finished callback.
       * This keeps the error view visible through the finish event of the load that failed.
       */
      private boolean isError;
      private boolean isClearCache = true;

      public Builder(Context context) {
         this.dialog = new FishSuggestDialog(context, R.style.transparent_dialog);
         // The dialog is not cancelable while it is being built; create switches this to true.
         this.dialog.setCancelable(false);
         LayoutInflater inflate = (LayoutInflater)context.getSystemService("layout_inflater");
         this.layoutView = inflate.inflate(R.layout.dialog_lottery_suggest_layout, (ViewGroup)null);
         // create sets the same view again with setContentView.
         this.dialog.addContentView(this.layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }

      public Builder setUrl(String url) {
         // Read by initWebView and by the error view's reload, so it must be set before create. A
         // null URL makes initWebView throw at its startsWith check.
         this.detailUrl = url;
         return this;
      }

      public FishSuggestDialog create() {
         this.iv_back = (ImageView)this.layoutView.findViewById(R.id.iv_back);
         this.web_suggest = (BridgeWebView)this.layoutView.findViewById(R.id.web_suggest);
         this.rl_empty = (FrameLayout)this.layoutView.findViewById(R.id.rl_empty);
         // The empty view is built before the web view because the web view's error and finish
         // callbacks show and hide it and its container.
         this.initEmptyView(this.dialog.getContext());
         this.initWebView();
         this.layoutView.findViewById(R.id.turn_suggest_root).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               Builder.this.dialog.dismiss();
            }
         });
         // Giving the content area its own click listener makes it consume taps. Only taps on the
         // surrounding root then reach the root's dismiss listener.
         this.layoutView.findViewById(R.id.turn_suggest_content).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
         });
         this.iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               Builder.this.dialog.dismiss();
            }
         });
         this.dialog.setContentView(this.layoutView);
         // Turning cancelable on lets the back key cancel the dialog once the web view passes that
         // key on.
         this.dialog.setCancelable(true);
         this.dialog.setCanceledOnTouchOutside(false);
         return this.dialog;
      }

      private void initEmptyView(Context context) {
         this.emptyView = new EmptyDefaultView(context);
         // Tapping the error view reloads the original URL, not the page that failed.
         this.emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            public void onErrorClickRefresh() {
               AsyncBaseLogs.makeELog("jsBridgeOnPage 重新加载");
               Builder.this.web_suggest.loadUrl(Builder.this.detailUrl);
            }
         });
         // Clearing the container first keeps it down to a single error view.
         this.rl_empty.removeAllViews();
         this.rl_empty.addView(this.emptyView);
      }

      private void initWebView() {
         if(this.detailUrl != null && this.detailUrl.contains("operating/girlwap/toMatchmaker")) {
            // isClearCache already starts as true, so the cookie check below runs for every URL.
            this.isClearCache = true;
         }

         boolean needClean = true;
         CookieSyncManager.createInstance(this.dialog.getContext());
         if(this.isClearCache) {
            String cookie = CookieManager.getInstance().getCookie(this.detailUrl);
            // Clear cookies when the stored token no longer matches the current user's token
            if(cookie != null && cookie.contains("girltoken")) {
               needClean = false;
               // The split only checks that the cookie string holds at least one '='; the token
               // itself is read with HelpWebActivity.getCookieValue. Example: a cookie
               // girltoken=abc with current token xyz differs, so every cookie is removed. A null
               // current token or a missing cookie value keeps them.
               String[] strCookies = cookie.split("=");
               if(strCookies.length > 1) {
                  String token = HelpWebActivity.getCookieValue(cookie, "girltoken");
                  if(UserStorage.getInstance().getToken() != null && token != null && !UserStorage.getInstance().getToken().equals(token)) {
                     needClean = true;
                  }
               }

               if(needClean) {
                  this.removeCookie(this.dialog.getContext());
               }
            }

            // This check reads the same cookie string taken before any removal. When both tokens
            // are present and stale, removeCookie runs twice.
            if(cookie != null && cookie.contains("usertoken")) {
               needClean = false;
               String[] strCookies = cookie.split("=");
               if(strCookies.length > 1) {
                  String token = HelpWebActivity.getCookieValue(cookie, "usertoken");
                  if(UserStorage.getInstance().getToken() != null && token != null && !UserStorage.getInstance().getToken().equals(token)) {
                     needClean = true;
                  }
               }

               if(needClean) {
                  this.removeCookie(this.dialog.getContext());
               }
            }
         }

         // Clearing the cache and using LOAD_NO_CACHE makes every load, reloads included, fetch
         // the page from the network.
         this.web_suggest.clearCache(true);
         this.web_suggest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
         // A fixed 100 percent text zoom keeps the page layout from following the system font
         // size.
         this.web_suggest.getSettings().setTextZoom(100);
         this.web_suggest.getSettings().setJavaScriptEnabled(true);
         this.web_suggest.getSettings().setDomStorageEnabled(true);
         this.web_suggest.getSettings().setAllowFileAccess(true);
         this.web_suggest.getSettings().setAppCacheEnabled(true);
         // One specific page is drawn with a software layer instead of hardware acceleration.
         if(this.detailUrl.startsWith("https://www.sample.example/qiyu.html")) {
            this.web_suggest.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
         }

         // setSafeBrowsingEnabled exists only from API level 26, hence the version check.
         if(Build.VERSION.SDK_INT >= 26) {
            this.web_suggest.getSettings().setSafeBrowsingEnabled(false);
         }

         this.web_suggest.getSettings().setAllowUniversalAccessFromFileURLs(false);
         this.web_suggest.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
               super.onReceivedTitle(view, title);
            }

            public void onProgressChanged(WebView view, int newProgress) {
               super.onProgressChanged(view, newProgress);
            }

            // Returning true marks console messages as handled, so the WebView does not log them
            // itself.
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
               return true;
            }

            // Returning false leaves JavaScript alerts to the WebView's default handling.
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
               return false;
            }
         });
         this.web_suggest.setBridgeWebViewLoadingListener(new BridgeWebView.BridgeWebViewLoadingListener() {
            public void jsBridgeOnPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            public void jsBridgeOnPageFinished(WebView webView, String s) {
               AsyncBaseLogs.makeELog("jsBridgeOnPageFinished--->" + s);
               // Example: a failed load calls jsBridgeOnReceivedError, which sets isError. This
               // finish then keeps the error view shown and clears the flag, and after a
               // successful reload the next finish hides it.
               if(Builder.this.isError) {
                  Builder.this.rl_empty.setVisibility(View.VISIBLE);
                  Builder.this.emptyView.showError(1, "点击页面尝试重新加载");
                  Builder.this.isError = false;
               } else {
                  Builder.this.emptyView.hidden();
                  Builder.this.rl_empty.setVisibility(View.GONE);
               }

               // The token goes only to the app's own pages, those under the backend's address.
               boolean isAppPage = s != null && s.startsWith(UrlConstants.BASE_URL);
               // Regular users get the token through the getUserToken handler, and every other
               // user type through getGirlToken. The callbacks only log the page's reply.
               if(isAppPage && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                  Builder.this.web_suggest.callHandler("getUserToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                     public void onCallBack(String data) {
                        Log.e("user================", data);
                     }
                  });
               } else if(isAppPage) {
                  Builder.this.web_suggest.callHandler("getGirlToken", UserStorage.getInstance().getToken(), new CallBackFunction() {
                     public void onCallBack(String data) {
                        Log.e("girl===============", data);
                     }
                  });
               }

            }

            public void jsBridgeOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
               AsyncBaseLogs.makeELog("jsBridgeOnReceivedError 加载失败：" + errorCode + "==" + description);
               Builder.this.rl_empty.setVisibility(View.VISIBLE);
               Builder.this.emptyView.showError(1, "点击页面尝试重新加载");
               Builder.this.isError = true;
            }

            public boolean jsBridgeOverrideUrlLoading(WebView view, String url) {
               // Links with the custom scheme go to the system as a VIEW intent and are never
               // loaded in the page. True is returned even when no app handles them, because the
               // ActivityNotFoundException is swallowed. Every other URL returns false so the
               // WebView loads it itself.
               if(url.startsWith("sample://")) {
                  Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                  try {
                     Builder.this.dialog.getContext().startActivity(intent);
                  } catch (ActivityNotFoundException e) {
                     e.printStackTrace();
                  }
                  return true;
               } else {
                  return false;
               }
            }

            // Lets the page close the dialog through the bridge.
            public void jsBridgeFinishActivity() {
               Builder.this.dialog.dismiss();
            }
         });
         this.web_suggest.requestFocus();
         this.web_suggest.loadUrl(this.detailUrl);
         this.web_suggest.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
               // Only a back key press with page history is handled here. Anything else returns
               // false and reaches the dialog, which cancels because it is cancelable.
               if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && Builder.this.web_suggest.canGoBack()) {
                  // Replacing https with http on both sides ignores the scheme, so the same
                  // address over http or https counts as the starting page. There the key is
                  // passed on, so back closes the dialog instead of navigating further back.
                  if(Builder.this.web_suggest.getOriginalUrl().replace("https", "http").equals(Builder.this.detailUrl.replace("https", "http"))) {
                     return false;
                  } else if(Builder.this.web_suggest.getOriginalUrl().startsWith("https://qiyukf.com")) {
                     return false;
                  } else {
                     Builder.this.web_suggest.goBack();
                     return true;
                  }
               } else {
                  return false;
               }
            }
         });
      }

      private void removeCookie(Context p_context) {
         CookieSyncManager.createInstance(p_context);
         CookieManager cookieManager = CookieManager.getInstance();
         // Removes the cookies of every site, not only those of detailUrl, and sync then writes
         // the change to storage.
         cookieManager.removeAllCookie();
         CookieSyncManager.getInstance().sync();
      }
   }
}
