package com.android.baselibrary.widget.jsbridge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.baselibrary.BaseConstants;
import com.android.baselibrary.widget.dialog.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

/**
 * 描述：Webview封装处理者
 * <p>
 * 1.加载javascript到web页（加载到assets静态文件中的js）
 * 2.loadurl发起消息的拦截（我们定义的js发，android消耗）
 * <p>
 */
public class BridgeWebViewClient extends WebViewClient {

    public static final String TAG = BridgeWebViewClient.class.getSimpleName();

    //WebView用来显示的控制器
    private BridgeWebView webView;
    private SoftReference<Context> softReference;
    private WeakReference<Dialog> sslDialog;

    public BridgeWebViewClient(BridgeWebView webView, Context context) {
        this.webView = webView;
        this.softReference = new SoftReference<>(context);
    }

    /**
     * 拦截所有的WebViewClient的url动作，业务处理
     *
     * @param view
     * @param url  将要加载的url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //如果出现乱码我们可以通过utf-8格式进行解码
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.startsWith("iszjs://return/")) { // 如果是返回数据
            //直接return true，拦截了url，这条url就结束了
            webView.handlerReturnData(url);
            return true;
        } else if (url.startsWith("iszjs://")) {
            webView.flushMessageQueue();
            return true;

        } else if (url.startsWith("http")
                || url.startsWith("www")) {
            if (!url.startsWith("https://qiyukf.com")) {
                webView.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            if (webView.getBridgeWebViewLoadingListener() != null) {
                boolean isTrue = webView.getBridgeWebViewLoadingListener().jsBridgeOverrideUrlLoading(view, url);
                if (isTrue) {
                    return true;
                }
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Notify the host application that a page has started loading.
     *
     * @param view
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webView.getBridgeWebViewLoadingListener() != null) {
            webView.getBridgeWebViewLoadingListener().jsBridgeOnPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        //执行自己要处理的事情
        if (webView.getBridgeWebViewLoadingListener() != null) {
            webView.getBridgeWebViewLoadingListener().jsBridgeOnPageFinished(view, url);
        }
        BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
        //执行onPageFinished没有执行完之前的任务
        if (webView.getStartupMessage() != null) {
            for (Message m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    /**
     * Report web resource loading error to the host application. These errors usually indicate
     * inability to connect to the server. Note that unlike the deprecated version of the callback,
     * the new version will be called for any resource (iframe, image, etc), not just for the main
     * page. Thus, it is recommended to perform minimum required work in this callback.
     *
     * @param view        The WebView that is initiating the callback.
     * @param errorCode   The error code corresponding to an ERROR_* value.
     * @param description A String describing the error.
     * @param failingUrl  The url that failed to load.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webView.getBridgeWebViewLoadingListener() != null) {
            webView.getBridgeWebViewLoadingListener().jsBridgeOnReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Notify the host application that there has been an SSL error while loading a resource.
     *
     * @param view    The WebView that is initiating the callback.
     * @param handler An SslErrorHandler object that will handle the user's response.
     * @param error   The SSL error object.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        showSSLDialog();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            request.getRequestHeaders().put("client", BaseConstants.CLIENT_KEY);
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * 弹出ssl证书异常提示框
     */
    private void showSSLDialog() {
        if (sslDialog != null) {
            if (sslDialog.get() != null) {
                if (sslDialog.get().isShowing()) {
                    return;
                }
            }
        }
        CustomDialog dialog = new CustomDialog.Builder(webView.getContext())
                .setTitle("安全提示")
                .setMessage("访问证书验证失败，继续浏览不安全").setCommitText("关闭").setCustomDialogButtonClickLisener(new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog dialog) {
                        dialog.dismiss();
                        if (null != webView.getBridgeWebViewLoadingListener()) {
                            webView.getBridgeWebViewLoadingListener().jsBridgeFinishActivity();
                        }
                    }

                    @Override
                    public void onCancel(CustomDialog dialog) {

                    }
                }).create(false);
        dialog.show();
        sslDialog = new WeakReference<Dialog>(dialog);
    }
}
