/*
 * Draws one rounded bar the full height of the view, placed by loaction: centred, pinned to the
 * right edge, or pinned to the left edge, and widened by rectWidth. setRectWidth and setSelecte
 * change the width and fill colour and request a redraw, while onDraw rebuilds rectF from the
 * current size on every pass.
 */
package com.garsatix.mediator.centercall.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VipItemView extends View {

    private static final String TAG = "BannerItemView";

    private Paint mPaint;
    private RectF rectF;
    private float rectWidth;
    private int loaction = 0;


    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    public VipItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF = new RectF();
        mPaint.setColor(0xFFE7E7E7);
    }

    public VipItemView(Context context) {
        this(context, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF = new RectF();
        mPaint.setColor(0xFFE7E7E7);
    }

    public VipItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF = new RectF();
        mPaint.setColor(0xFFE7E7E7);
    }

    /**
     * Chains through the one-, two- and three-argument constructors, so the paint and rectangle
     * exist before the location is stored.
     */
    public VipItemView(Context context,int location) {
        this(context);
        this.loaction = location;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example for CENTER with width 200, height 40 and rectWidth 10: left = (100 - 20) - 10 =
        // 70 and right = (20 + 100) + 10 = 130, a 60 px bar centred on 100, with the halves taken
        // by integer division; any value other than the three constants leaves rectF as it was on
        // the previous draw.
        switch (loaction){
            case CENTER:
                rectF.left = (getWidth()/2-getHeight()/2)-rectWidth;
                rectF.right = (getHeight()/2+getWidth()/2)+rectWidth;
                rectF.top = 0;
                rectF.bottom = getHeight();
                break;
            case LEFT:
                // Anchored at the right edge; with width 200, height 40 and rectWidth 10 the bar
                // spans 150 to 200.
                rectF.left = (getWidth()-getHeight())-rectWidth;
                rectF.right = getWidth();
                rectF.top = 0;
                rectF.bottom = getHeight();
                break;
            case RIGHT:
                rectF.left = 0;
                // Anchored at the left edge; rectWidth grows it only to the right.
                rectF.right = getHeight()+rectWidth;
                rectF.top = 0;
                rectF.bottom = getHeight();
                break;
        }


        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(rectF, getHeight()/2, getHeight()/2, mPaint);
    }

    public float getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    public int getLoaction() {
        return loaction;
    }

    /**
     * Only stores the value; the new placement shows on the next redraw.
     */
    public void setLoaction(int loaction) {
        this.loaction = loaction;
    }

    public void setSelecte(boolean isSelect){
        if (isSelect){
            mPaint.setColor(0xFFFFD839);
        }else {
            mPaint.setColor(0xFFE7E7E7);
        }
        invalidate();
    }
}
