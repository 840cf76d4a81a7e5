/*
 * Shows a failed route's Uri and its exception's stack trace as scrollable text; makeIntent packs
 * both into extras that onCreate reads back, so the activity is meant to be started with an Intent
 * built there.
 */
package com.garsatix.manager.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 路由打开页面出错时显示出错的地址和异常栈
 */
public class ErrorStackActivity extends Activity {
    private static final String KEY_URI = "uri";
    private static final String KEY_STACK = "stack";

    public static Intent makeIntent(Context context, Uri uri, Throwable e) {
        Intent intent = new Intent(context, ErrorStackActivity.class);
        intent.putExtra(KEY_URI, uri);
        // The trace is stored as an already formatted String, so the extra is plain text.
        intent.putExtra(KEY_STACK, Log.getStackTraceString(e));
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(40, 40, 40, 40);
        // A missing Uri extra shows as the text null, since the Parcelable is concatenated as a
        // string.
        textView.setText(getIntent().getParcelableExtra(KEY_URI) + "\n\n" + getIntent().getStringExtra(KEY_STACK));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
