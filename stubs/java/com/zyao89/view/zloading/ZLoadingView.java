// Stand-in for com.zyao89.view.zloading.ZLoadingView (ZLoading): an image view that shows a turning
// arc while it is on screen; setColorFilter tints it. Written from the app's callers.
package com.zyao89.view.zloading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class ZLoadingView extends ImageView {
    private final ArcDrawable mDrawable;
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);

    public ZLoadingView(Context context) {
        this(context, null);
    }

    public ZLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawable = new ArcDrawable(3 * context.getResources().getDisplayMetrics().density);
        setImageDrawable(mDrawable);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDrawable.startAngle = (Float) animation.getAnimatedValue();
                mDrawable.invalidateSelf();
            }
        });
    }

    /**
     * The type is ignored here. In the library's ZLoadingView, the Z_TYPE chooses which loading
     * animation is drawn.
     */
    public void setLoadingBuilder(Z_TYPE type) {
        // Every type draws the same turning arc here.
    }

    void setColor(int color) {
        mDrawable.paint.setColor(color);
        mDrawable.invalidateSelf();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    private static final class ArcDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF oval = new RectF();
        float startAngle;

        ArcDrawable(float strokeWidth) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(0xFF000000);
        }

        @Override
        public void draw(Canvas canvas) {
            float inset = paint.getStrokeWidth();
            oval.set(getBounds());
            oval.inset(inset, inset);
            canvas.drawArc(oval, startAngle, 270f, false, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (paint.getStrokeWidth() * 12);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (paint.getStrokeWidth() * 12);
        }
    }
}
