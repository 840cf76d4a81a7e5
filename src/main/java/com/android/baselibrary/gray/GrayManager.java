/*
 * Applies a greyscale look to a view by giving it a hardware layer whose paint has a colour filter
 * with saturation set to zero. One grey paint and matrix are shared by all calls.
 * clearLayerGrayType puts a full-saturation paint on the view and then rebuilds the grey pair
 * through init. The isGray flag changes only when a caller passes true as the remember argument.
 */
package com.android.baselibrary.gray;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * 实现设置灰色滤镜
 */
public class GrayManager {

    private static GrayManager mInstance;
    private boolean isGray = false;
    private Paint mGrayPaint;
    private ColorMatrix mGrayMatrix;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static GrayManager getInstance() {
        if (mInstance == null) {
            synchronized (GrayManager.class) {
                if (mInstance == null) {
                    mInstance = new GrayManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        mGrayMatrix = new ColorMatrix();
        mGrayPaint = new Paint();

        mGrayMatrix.setSaturation(0f);
        mGrayPaint.setColorFilter(new ColorMatrixColorFilter(mGrayMatrix));
    }

    /**
     * Builds the grey paint through init if it is missing, so callers need not call init first.
     */
    public void setLayerGrayType(View view, boolean isRemeber) {
        if (mGrayMatrix == null || mGrayPaint == null) {
            init();
        }
        if (isRemeber) {
            isGray = true;
        }
        // The paint is applied to the view's layer, so every child of the view is drawn grey as
        // well.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, mGrayPaint);
    }

    public void clearLayerGrayType(View view, boolean isRemeber) {
        // This draws through a fresh matrix and paint, then restores the shared grey ones. Saturation 1 keeps the original colours, and
        // the view stays on a hardware layer.
        mGrayMatrix = new ColorMatrix();
        mGrayPaint = new Paint();

        mGrayMatrix.setSaturation(1f);
        mGrayPaint.setColorFilter(new ColorMatrixColorFilter(mGrayMatrix));
        if (isRemeber) {
            isGray = false;
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE, mGrayPaint);
        init();
    }

    public boolean isGray() {
        return isGray;
    }
}
