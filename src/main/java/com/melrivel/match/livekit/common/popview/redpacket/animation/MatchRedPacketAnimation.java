package com.melrivel.match.livekit.common.popview.redpacket.animation;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Frame animation of the "open" button of a red packet: from construction on, the view's
 * background steps through the given frames, one every {@code duration} ms, from the last frame
 * back to the first while {@code repeat} is set. {@link #release()} stops it and reports a pause,
 * so the listener can put the resting frame back.
 */
public class MatchRedPacketAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationPause();
    }

    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mRepeat;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AnimationListener mAnimationListener;
    private boolean mStopped;

    public MatchRedPacketAnimation(ImageView imageView, int[] frameRes, int duration, boolean repeat) {
        this.mImageView = imageView;
        this.mFrameRes = frameRes;
        this.mDuration = duration;
        this.mRepeat = repeat;
        // Posted, so that a listener set right after construction hears the start.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStopped) {
                    return;
                }
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationStart();
                }
                play(0);
            }
        });
    }

    public void setAnimationListener(AnimationListener listener) {
        this.mAnimationListener = listener;
    }

    private void play(final int index) {
        mImageView.setBackgroundResource(mFrameRes[index]);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStopped) {
                    return;
                }
                if (index + 1 < mFrameRes.length) {
                    play(index + 1);
                } else if (mRepeat) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationRepeat();
                    }
                    play(0);
                } else if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnd();
                }
            }
        }, mDuration);
    }

    /**
     * Stops the frames; safe to call more than once (the pause is reported once).
     */
    public void release() {
        if (mStopped) {
            return;
        }
        mStopped = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationPause();
        }
    }
}
