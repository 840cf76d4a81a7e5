package com.garsatix.manager.router.core;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * 路由入口: 应用 scheme 的 VIEW 链接 (如网页里的 duochat://...) 交给 Routers.open, 随后关闭自己
 */
public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            Routers.open(this, uri.toString());
        }
        finish();
    }
}
