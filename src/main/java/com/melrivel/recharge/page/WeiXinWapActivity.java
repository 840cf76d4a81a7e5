package com.melrivel.recharge.page;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melrivel.common.config.Constants;
import com.melrivel.sleep.recharge.R;

import java.util.HashMap;
import java.util.Map;

public class WeiXinWapActivity extends BaseActivity {
    private String webUrl;
    private String refer;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_wei_xin_wap;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton whichButton) {
        switch (whichButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("微信wap支付")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
       WebView webView = (WebView)findViewById(R.id.wx_webView);
      // getExtras() must be non-null; wexinWap always supplies a bundle. Missing keys fall back to
      // empty strings, so a missing refer sends an empty Referer header.
      webUrl = getIntent().getExtras().getString("url", "");
      refer = getIntent().getExtras().getString("refer", "");
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", refer);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and script-opened windows are enabled for the payment page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override

            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                if(url.startsWith("weixin://wap/pay?")){//调起微信app
                    IWXAPI wxApi = BaseApplication.getInstance().getWeChatApi();
                        if (wxApi == null) {
                            // Falls back to a new API built from Constants.WECHAT_APPID when the
                            // application holds none; the third argument asks for signature
                            // checking.
                            wxApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), Constants.WECHAT_APPID,true);
                        }

                        if(isWXAppInstalledAndSupported(wxApi)){
                            Intent payIntent = new Intent();
                            payIntent.setAction("android.intent.action.VIEW");
                            Uri payUri = Uri.parse(url);
                            payIntent.setData(payUri);
                            startActivity(payIntent);
                            // Finishing right after the hand-off means returning from WeChat does
                            // not land back on this page.
                            finish();
                        } else {//调起默认浏览器
                            Intent intent = new Intent();
                            Uri content_url = Uri.parse(webUrl);
                            intent.setData(content_url);
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                        }
                    return true;
                }else {
                    return false;
                }

            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the load, so the page stops before
                // the dialog appears.
                super.onReceivedSslError(webView, handler, error);
                showSSLDialog();
            }


        });

        webView.loadUrl(webUrl,extraHeaders);


    }

    private boolean isWXAppInstalledAndSupported(IWXAPI api){
        // Only checks that WeChat is installed.
        return api.isWXAppInstalled();
    }

    private void showSSLDialog(){
        // The only button closes both the dialog and the activity, so the user cannot stay on the
        // failed page from this dialog.
        new CustomDialog.Builder(this)
                .setTitle("安全提示")
                .setMessage("访问证书验证失败，继续浏览不安全")
                .setCommitText("关闭")
                .setCustomDialogButtonClickLisener(new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                    @Override
                    public void onCancel(CustomDialog dialog) {

                    }
                })
                .create(false)
                .show();
    }

}
