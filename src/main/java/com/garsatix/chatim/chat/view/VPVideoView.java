package com.garsatix.chatim.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class VPVideoView extends VideoView {
    private Context mContext;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int videoRealW =1;
    private int videoRealH =1;

    public VPVideoView(Context context) {
        super(context);
        this.mContext = context;
    }

    public VPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setMeasure(int w, int h){
        this.mVideoWidth = w;
        this.mVideoHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View.MeasureSpec.getSize(widthMeasureSpec);
        int width = mVideoWidth;
        int height = mVideoHeight;
        if(width <= 0 || height <=0){
           width = getDefaultSize(0,widthMeasureSpec);
           height = getDefaultSize(0,heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }
}
