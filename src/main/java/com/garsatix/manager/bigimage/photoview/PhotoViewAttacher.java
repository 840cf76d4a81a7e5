/*
 * Drives an ImageView's image matrix from touch gestures. mBaseMatrix fits the drawable to the
 * view and is rebuilt by update: centred, or width-filling and top-aligned for long images.
 * mSuppMatrix accumulates the user's zoom and pan on top of it. applyMatrix multiplies the two
 * into mDrawMatrix, clamps the result to the view and installs it. Touches reach the scale and
 * gesture detectors through onTouch, and a size change seen by onLayoutChange re-runs update,
 * which discards any zoom.
 */
package com.garsatix.manager.bigimage.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、拖动、双击放大和单击回调。
 * 普通图按居中适应显示; 长图 (setLong) 按宽铺满、从顶部开始, 可上下拖动。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Upper zoom limit relative to the fitted size. The lower limit, 1, is the fitted size itself.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    public interface OnPhotoTapListener {
        /**
         * @param x 点在图片上的横向位置, 0 到 1
         * @param y 点在图片上的纵向位置, 0 到 1
         */
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base fit. Its X scale is what getScale reports.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private boolean mZoomable = true;
    private boolean mLong = false;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the step so the cumulative scale stays within 1 to MAX_SCALE. For
                // example, at scale 2.5 a factor of 1.5 would give 3.75, so the factor becomes 3 /
                // 2.5 = 1.2.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                // Scaling around the gesture focus keeps the point between the fingers fixed,
                // until applyMatrix clamps the edges.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Reports the tap as fractions of the displayed image. An image drawn from x 100 to
            // 500 and tapped at x 300 gives 0.5. Taps outside the image produce no callback.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mZoomable) {
                    return false;
                }
                // Acts as a toggle: any zoom above the fit resets to the fit, otherwise the image
                // zooms 2x around the tap point.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Long images can be dragged even when zooming is off.
                if (!mZoomable && !mLong) {
                    return false;
                }
                // The distances run from the current event back to the previous one, so they are
                // negated to move the image with the finger. applyMatrix then undoes any move that
                // would expose empty space.
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        // Lets PhotoView keep this attacher so that its drawable changes trigger update.
        if (imageView instanceof PhotoView) {
            ((PhotoView) imageView).setAttacher(this);
        }
        update();
    }

    void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        // Drops the current zoom and pan. The view shows this on the next applyMatrix.
        if (!zoomable) {
            mSuppMatrix.reset();
        }
    }

    /**
     * 长图: 按宽铺满并从顶部显示
     */
    public void setLong(boolean isLong) {
        // Takes effect on the next update, such as after a new drawable or a size change.
        mLong = isLong;
    }

    /**
     * 图片或控件大小变化后重新计算显示位置
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        // The fit uses the content area inside the padding.
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        // Resetting the user matrix here means any change of image or view size returns to the
        // fitted, unzoomed state.
        mSuppMatrix.reset();
        // Skipped until the view is laid out and the drawable reports a positive size. Both
        // matrices then stay identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            if (mLong) {
                // The width fills the view. For example, a 540 x 4000 drawable in a 1080-wide view
                // scales by 2 to 1080 x 8000 and starts at the top with no translation.
                float scale = viewWidth / dw;
                mBaseMatrix.postScale(scale, scale);
            } else {
                // Fits both dimensions and centres. For example, 2000 x 1000 in a 1080 x 1920 view
                // gives scale 0.54: a 1080 x 540 image shifted down by 690.
                float scale = Math.min(viewWidth / dw, viewHeight / dh);
                mBaseMatrix.postScale(scale, scale);
                mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
            }
        }
        applyMatrix();
    }

    /**
     * Reads only the user matrix's X scale, since zoom is applied uniformly. A value of 1 means
     * the fitted size.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Maps the drawable bounds through the last installed draw matrix to give the on-screen image
     * rectangle. Returns null when there is no drawable.
     */
    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 限制拖动范围: 图比控件小时居中, 大时不露出空白
     */
    private void applyMatrix() {
        // Composes base then user matrix so that the clamping below sees the image where it would
        // be drawn.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = mImageView.getWidth();
            float viewHeight = mImageView.getHeight();
            float dx = 0;
            float dy = 0;
            // Images narrower than the view are centred. Wider ones are pulled back only when an
            // edge leaves a gap: a left edge at 50 gives dx -50.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                // Long images shorter than the view stick to the top instead of being centred.
                dy = mLong ? -rect.top : (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // The correction goes into the user matrix so later gestures start from the clamped
            // position. The draw matrix is then recomputed from it.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        mImageView.setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector is fed only while zooming is allowed. The gesture detector always is,
        // so taps and long-image drags keep working.
        if (mZoomable) {
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only size changes re-fit the image. Moving the view without resizing it keeps the
        // current zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
