package com.android.baselibrary.widget.turntable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A prize wheel: its slots (colour, icon and prize text) around a GO button. A tap on GO tells
 * the listener (rotateBefore), which draws; the wheel stays still, ready for another GO, until
 * stopRotate names the slot to land on; after at least mMinTimes turns it stops with that slot
 * under the pointer at the top and tells rotateEnd. Slots are numbered from 1, clockwise from the top.
 */
public class WheelSurfView extends FrameLayout {

    /**
     * The wheel's look: slot colours, icons and prizes, their number, the text, the GO and
     * turning images, the turns before stopping and the time of one turn.
     */
    public static class Builder {
        Integer[] mColors;
        List<TurnTableInfoBean.PrizeInfo> prizeInfo = new ArrayList<>();
        List<Bitmap> mIcons = new ArrayList<>();
        int mType = 1;
        int mTypeNum = 0;
        int mMinTimes = 3;
        int mVarTime = 75;
        int mTextColor = 0xFFFFFFFF;
        float mTextSize = 36;
        boolean mTextBold = false;
        float mPriceTextSize = 30;
        int mGoImgRes = 0;
        int mHuanImgRes = 0;
        int paddingSize = 0;
        float imageRite = 1f;
        float imageRiteByRadius = 3f;
        int imageXYLocation = 0;

        public Builder setmColors(Integer[] mColors) {
            this.mColors = mColors;
            return this;
        }

        public Builder setPrizeInfo(List<TurnTableInfoBean.PrizeInfo> prizeInfo) {
            this.prizeInfo = new ArrayList<>(prizeInfo);
            return this;
        }

        public Builder setmIcons(List<Bitmap> mIcons) {
            this.mIcons = new ArrayList<>(mIcons);
            return this;
        }

        /** 1: icon and prize text in each slot. */
        public Builder setmType(int mType) {
            this.mType = mType;
            return this;
        }

        public Builder setmTypeNum(int mTypeNum) {
            this.mTypeNum = mTypeNum;
            return this;
        }

        public Builder setmMinTimes(int mMinTimes) {
            this.mMinTimes = mMinTimes;
            return this;
        }

        /** Milliseconds of one turn at full speed. */
        public Builder setmVarTime(int mVarTime) {
            this.mVarTime = mVarTime;
            return this;
        }

        public Builder setmTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        public Builder setmTextSize(float mTextSize) {
            this.mTextSize = mTextSize;
            return this;
        }

        public Builder setmTextBold(boolean mTextBold) {
            this.mTextBold = mTextBold;
            return this;
        }

        /** Size of the prize text where the slot also shows a price line (reserved). */
        public Builder setmPriceTextSize(float mPriceTextSize) {
            this.mPriceTextSize = mPriceTextSize;
            return this;
        }

        public Builder setmGoImgRes(int mGoImgRes) {
            this.mGoImgRes = mGoImgRes;
            return this;
        }

        public Builder setmHuanImgRes(int mHuanImgRes) {
            this.mHuanImgRes = mHuanImgRes;
            return this;
        }

        /** Space between the view's edge and the wheel, in pixels. */
        public Builder setPaddingSize(int paddingSize) {
            this.paddingSize = paddingSize;
            return this;
        }

        /** Scale of the slot icons. */
        public Builder setImageRite(float imageRite) {
            this.imageRite = imageRite;
            return this;
        }

        /** The GO button's size as a part of the radius (radius / this). */
        public Builder setImageRiteByRadius(float imageRiteByRadius) {
            this.imageRiteByRadius = imageRiteByRadius;
            return this;
        }

        /** The icons' distance from the rim, in pixels. */
        public Builder setImageXYLocation(int imageXYLocation) {
            this.imageXYLocation = imageXYLocation;
            return this;
        }

        public Builder build() {
            if (mTypeNum <= 0) {
                mTypeNum = prizeInfo.size();
            }
            return this;
        }
    }

    private final PanView panView;
    private final ImageView goView;
    private Builder config = new Builder();
    private RotateListener rotateListener;
    private ValueAnimator spinAnimator;
    private boolean rotating = false;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panView = new PanView(context);
        addView(panView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goView = new ImageView(context);
        goView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(goView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        goView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rotating || config.mTypeNum <= 0) {
                    return;
                }
                if (rotateListener != null) {
                    rotateListener.rotateBefore(goView);
                }
            }
        });
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setConfig(Builder builder) {
        this.config = builder;
        if (builder.mGoImgRes != 0) {
            goView.setImageResource(builder.mGoImgRes);
        }
        requestLayout();
        panView.invalidate();
    }

    /**
     * Slot number (from 1) of an index in the prize list (from 0).
     */
    public int getWheelPosition(int index) {
        return index + 1;
    }

    /**
     * Stops any turn and sets the wheel back to slot 1 under the pointer.
     */
    public void reset() {
        if (spinAnimator != null) {
            spinAnimator.removeAllListeners();
            spinAnimator.cancel();
            spinAnimator = null;
        }
        rotating = false;
        panView.setRotation(0);
        if (config.mGoImgRes != 0) {
            goView.setImageResource(config.mGoImgRes);
        }
    }

    /**
     * Lands on slot position (from 1) after at least mMinTimes more turns, then tells rotateEnd
     * with the position and result.
     */
    public void stopRotate(final int position, final TurnResultBean result) {
        if (spinAnimator != null) {
            spinAnimator.removeAllListeners();
            spinAnimator.cancel();
            spinAnimator = null;
        }
        rotating = true;
        if (config.mHuanImgRes != 0) {
            goView.setImageResource(config.mHuanImgRes);
        }
        int n = Math.max(1, config.mTypeNum);
        float sweep = 360f / n;
        // Slot k (from 0) is centred at k * sweep clockwise from the top; the wheel turns by
        // -that so the slot comes under the pointer.
        float target = 360 - ((position - 1) % n + n) % n * sweep;
        float current = panView.getRotation() % 360;
        float end = current - current % 360 + 360 * Math.max(1, config.mMinTimes) + target;
        spinAnimator = ValueAnimator.ofFloat(current, end);
        spinAnimator.setDuration(Math.max(1, config.mVarTime) * 10L * Math.max(1, config.mMinTimes));
        spinAnimator.setInterpolator(new DecelerateInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                panView.setRotation((Float) animation.getAnimatedValue());
                if (rotateListener != null) {
                    rotateListener.rotating(animation);
                }
            }
        });
        spinAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
                spinAnimator = null;
                if (config.mGoImgRes != 0) {
                    goView.setImageResource(config.mGoImgRes);
                }
                if (rotateListener != null) {
                    rotateListener.rotateEnd(position, result);
                }
            }
        });
        spinAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (spinAnimator != null) {
            spinAnimator.removeAllListeners();
            spinAnimator.cancel();
            spinAnimator = null;
        }
        rotating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The GO button takes (radius / imageRiteByRadius) * 2 of the wheel.
        final int go = (int) (Math.min(w, h) / Math.max(1f, config.imageRiteByRadius));
        if (go > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    LayoutParams lp = (LayoutParams) goView.getLayoutParams();
                    lp.width = go;
                    lp.height = go;
                    goView.setLayoutParams(lp);
                }
            });
        }
    }

    /**
     * Each icon turned to face out of its slot: the i-th of n by i * 360 / n degrees.
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> result = new ArrayList<>();
        int n = source.size();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = source.get(i);
            if (bitmap == null) {
                result.add(null);
                continue;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(360f * i / n);
            result.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return result;
    }

    /**
     * The wheel face: slots drawn clockwise from the top, each with its colour, icon and text.
     */
    private class PanView extends View {

        private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        PanView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = config.mTypeNum;
            if (n <= 0) {
                return;
            }
            float size = Math.min(getWidth(), getHeight()) - 2f * config.paddingSize;
            float radius = size / 2;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f / n;
            textPaint.setColor(config.mTextColor);
            textPaint.setTextSize(config.mTextSize);
            textPaint.setFakeBoldText(config.mTextBold);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                // Slot i is centred at the top when the wheel is unturned, then clockwise.
                float start = -90 - sweep / 2 + i * sweep;
                if (config.mColors != null && config.mColors.length > 0) {
                    arcPaint.setColor(config.mColors[i % config.mColors.length]);
                }
                canvas.drawArc(oval, start, sweep, true, arcPaint);
                canvas.save();
                canvas.rotate(i * sweep, cx, cy);
                if (i < config.prizeInfo.size() && config.prizeInfo.get(i).getPrize_info() != null) {
                    canvas.drawText(config.prizeInfo.get(i).getPrize_info(), cx, cy - radius * 0.78f, textPaint);
                }
                canvas.restore();
                if (i < config.mIcons.size() && config.mIcons.get(i) != null) {
                    Bitmap icon = config.mIcons.get(i);
                    double angle = Math.toRadians(i * sweep - 90);
                    float distance = radius * 0.55f - config.imageXYLocation / 4f;
                    float iconSize = radius / 3.5f * config.imageRite;
                    float ix = (float) (cx + distance * Math.cos(angle));
                    float iy = (float) (cy + distance * Math.sin(angle));
                    RectF dst = new RectF(ix - iconSize / 2, iy - iconSize / 2, ix + iconSize / 2, iy + iconSize / 2);
                    canvas.drawBitmap(icon, null, dst, null);
                }
            }
        }
    }
}
