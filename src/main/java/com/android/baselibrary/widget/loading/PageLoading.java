/*
 * A LinearLayout that inflates page_loading_layout into itself in both constructors, so it shows
 * the same content whether created in code or from XML.
 */
package com.android.baselibrary.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.baselibrary.R;

/**
 * 用途：页面加载布局
 */

public class PageLoading extends LinearLayout {

    public PageLoading(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.page_loading_layout, this);
    }

    public PageLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.page_loading_layout, this);
    }
}
