/*
 * Builds its whole view in code: one TextView padded 40 px on each side, filled from the
 * router_not_found_manager string formatted with the "key" extra.
 */
package com.garsatix.manager.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.garsatix.manager.R;

/**
 * 路由没有匹配到页面时打开, 显示未匹配的地址 (extra "key")
 */
public class NotFoundActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(40, 40, 40, 40);
        textView.setText(getString(R.string.router_not_found_manager, getIntent().getStringExtra("key")));
        setContentView(textView);
    }
}
