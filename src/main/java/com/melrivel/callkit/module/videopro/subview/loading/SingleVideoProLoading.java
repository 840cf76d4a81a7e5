/*
 * Loading overlay that pairs an indicator with a message: showLoading makes the whole view
 * visible, sets the text and starts the indicator, and hiddenLoading reverses this, leaving the
 * default text in place for the next show.
 */
package com.melrivel.callkit.module.videopro.subview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.callkit.R;
import com.melrivel.callkit.widget.loading.SingleLoadingindicatorView;

public class SingleVideoProLoading extends LinearLayout {
    private SingleLoadingindicatorView mLoadingView;
    private TextView mloadTextView;
    public SingleVideoProLoading(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_pro_loading_layout,this);
        initUI();
    }

    public SingleVideoProLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_pro_loading_layout,this);
        initUI();
    }

    /**
     * Must run after the inflate in each constructor, because both lookups search the children
     * that the inflate attached to this view.
     */
    private void initUI(){
         mLoadingView = findViewById(R.id.video_pro_loading);
         mloadTextView = findViewById(R.id.video_pro_loading_msg);
    }

    public void showLoading(String msg){
        setVisibility(VISIBLE);
        mloadTextView.setText(msg);
        mLoadingView.show();
    }

    public void hiddenLoading(){
        // Restores the default text before hiding, so a caller's message is not left behind.
        mloadTextView.setText("加载中");
        mLoadingView.hide();
        setVisibility(GONE);
    }
}
