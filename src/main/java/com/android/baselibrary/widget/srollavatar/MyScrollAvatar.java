/*
 * Keeps sizing and timing values, an index and a list of image views for avatars placed in a
 * RelativeLayout. When its size changes, it recomputes scrollLength. LoopHandler holds the view
 * weakly and calls startAnimMove and then sendLoopMsg on it for each message it receives.
 */
package com.android.baselibrary.widget.srollavatar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyScrollAvatar extends RelativeLayout {
    private long animDuration = 700;
    private long animIntervalTime = 1000;
    private double scaleFrom = 0.7;
    /**
     * This is 60 dp converted to pixels through the application instance, so BaseApplication must
     * exist before this view is built.
     */
    private int avatarSize = ScreenUtils.dip2px(BaseApplication.getInstance(), 60F);
    private float scrollLength = 0F;
    private int index = 0;
    private List<ImageView> imageViewList = new ArrayList<>();

    public MyScrollAvatar(Context context) {
        super(context);
    }

    public MyScrollAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyScrollAvatar(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyScrollAvatar(Context context, AttributeSet attrs, int
            defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is the left offset that centres an avatar. For example, a width of 300 px and an
        // avatar of 180 px give (300 - 180) / 2 = 60 px.
        scrollLength = (getWidth() - avatarSize) / 2F;
    }

    private void init() {
    }

    private void sendLoopMsg() {
    }

    private void startAnimMove() {
    }

    private class LoopHandler extends Handler{
        private WeakReference<MyScrollAvatar> weakReference = null;
        public LoopHandler(MyScrollAvatar view){
            this.weakReference = new WeakReference<MyScrollAvatar>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view may already have been collected, so a late message does nothing unless the
            // reference and its context are still present.
            if (null!=weakReference&&null!=weakReference.get()&&null!=weakReference.get().getContext()){
                weakReference.get().startAnimMove();
                weakReference.get().sendLoopMsg();
            }
        }
    }
}
