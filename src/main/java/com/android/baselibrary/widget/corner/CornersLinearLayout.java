/*
 * Clips child drawing to a rounded rectangle the size of the view whenever the radius is positive,
 * rebuilding the path on each draw.
 */
package com.android.baselibrary.widget.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout whose content is clipped to round corners (setRadius, pixels).
 */
public class CornersLinearLayout extends LinearLayout {

    /**
     * Path and rect are reused across frames rather than allocated in every draw.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius = 0;

    public CornersLinearLayout(Context context) {
        super(context);
    }

    public CornersLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornersLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring confines the clip to the children, so whatever is drawn after
        // dispatchDraw is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
