package com.melrivel.recharge.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.net.UrlConstants;
import com.melrivel.sleep.recharge.R;

/**
 * Alipay page: shows the order form that the server built (extra "form", HTML that submits
 * itself) in a web view. A link to the Alipay app is handed to that app; without it the page stays.
 * The caller has set PayStateInstance before opening this page and checks the order when it
 * comes back to the front.
 */
public class AlipayActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_alipay;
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
        titleBuilder.setMiddleTitleText("支付宝支付")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        WebView webView = (WebView) findViewById(R.id.alipay_webView);
        String form = getIntent().getStringExtra("form");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast("您未安装支付宝");
                }
                return true;
            }
        });
        webView.loadDataWithBaseURL(UrlConstants.BASE_URL, form == null ? "" : form, "text/html", "UTF-8", null);
    }
}
