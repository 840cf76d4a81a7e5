/*
 * Replaces VideoView's aspect-fitting measurement with the plain size its parent offers.
 */
package com.garsatix.uikit.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 列表里的视频: 铺满给它的区域 (不按视频比例缩小), 由外层的封面控制显示比例
 */
public class DynamicVideoView extends VideoView {
    public DynamicVideoView(Context context) {
        super(context);
    }

    public DynamicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST, and returns 0 for
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
