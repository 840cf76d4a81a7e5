// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer): the view that plays an animation.
// Plain stand-in: nothing moves; a started animation with a loop count finishes at once (on the next
// main-loop turn) and tells its callback; one with loops 0 (endless) runs until stopped. The loop
// count comes from setLoops or the layout's loopCount.
// Written from the app's callers.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int mLoops;
    private boolean mAnimating;
    private SVGACallback mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            mAnimating = false;
            if (mCallback != null) {
                mCallback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the play count that a layout gives (app:loopCount)
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("loopCount".equals(attrs.getAttributeName(i))) {
                mLoops = attrs.getAttributeIntValue(i, 0);
            }
        }
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        mHandler.removeCallbacks(mFinish);
        mAnimating = true;
        if (mLoops > 0) {
            mHandler.post(mFinish);
        }
    }

    public void stopAnimation() {
        mHandler.removeCallbacks(mFinish);
        mAnimating = false;
    }

    public void stopAnimation(boolean clear) {
        stopAnimation();
        if (clear) {
            setImageDrawable(null);
        }
    }

    public void clear() {
        stopAnimation();
        setImageDrawable(null);
    }
}
