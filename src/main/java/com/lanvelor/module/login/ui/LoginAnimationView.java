/*
 * A full-size FrameLayout whose single background ImageView shows a screen-sized bitmap and is
 * animated by an AnimatorSet loaded from an animator resource. The image stays invisible until
 * setAnimation starts the set 10 ms later and reveals it. startAnimation and stopAnimation restart
 * or cancel that same set. onRecycle frees the decoded bitmap and belongs after the view is no
 * longer drawn.
 */
package com.lanvelor.module.login.ui;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.lanvelor.R;

import java.io.IOException;
import java.io.InputStream;

public class LoginAnimationView extends FrameLayout {
    private Handler mHandler;
    private ImageView mImageView;
    private AnimatorSet mAnimatorSet;
    private Bitmap bitmap = null;
    private Context mContext;

    public LoginAnimationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.login_animation_layout, this);
        mContext = context;
        initUI();
    }

    public LoginAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.login_animation_layout, this);
        mContext = context;
        initUI();
    }

    /**
     * Lazily creates its own Handler on the first caller's thread, so posting works even before
     * the view is attached, when the base View has no handler.
     */
    @Override
    public Handler getHandler() {
        if (mHandler == null)
            mHandler = new Handler();
        return mHandler;
    }

    private void initUI() {
        mImageView = (ImageView) findViewById(R.id.de_img_backgroud);
        bitmap = loginImage();
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        } else {
            mImageView.setImageResource(R.drawable.login_back);
        }
        mAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext,
                R.animator.translate_animator);
        mAnimatorSet.setTarget(mImageView);
        // Kept hidden so the image is not seen before setAnimation starts the animation.
        mImageView.setVisibility(View.INVISIBLE);

    }

    /**
     * Returns null on OutOfMemoryError or any other exception; initUI then falls back to
     * setImageResource on the same drawable.
     */
    private Bitmap loginImage() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        int height = ScreenUtils.getScreenHeight(getContext());
        // 屏幕较小时降低图片质量以节省内存
        if (height <= 1920) {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = 2;
        }

        InputStream is = null;
        try {
            is = getResources()
                    .openRawResource(R.drawable.login_back);
            return BitmapFactory.decodeStream(is, null, opts);
        } catch (OutOfMemoryError e) {
            AsyncBaseLogs.makeLog(getClass(), "IMAGE OOM:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void setAnimation() {
        // Posted on this view's own handler; the image becomes visible in the same step that
        // starts the animation.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimatorSet.start();
                mImageView.setVisibility(View.VISIBLE);
            }
        }, 10);
    }

    /**
     * A set that is already running is left alone instead of being restarted.
     */
    public void startAnimation() {
        if (mAnimatorSet != null && !mAnimatorSet.isRunning())
            mAnimatorSet.start();
    }

    public void stopAnimation() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    public void onRecycle() {
        if (bitmap != null)
            bitmap.recycle();
    }
}
