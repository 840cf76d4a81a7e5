/*
 * Clips the web view's drawing to a rectangle whose top two corners are rounded, and rebuilds that
 * shape on every draw.
 */
package com.android.baselibrary.widget.jsbridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A bridge web view with its top corners rounded (12dp), for pages shown in a sheet.
 */
public class RoundBridgeWebView extends BridgeWebView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundBridgeWebView(Context context) {
        this(context, null);
    }

    public RoundBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp in pixels: at density 3 the radius is 36 px.
        radius = 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The canvas is shifted by the scroll offset, so the clip rectangle adds it to stay over
        // the visible area instead of the page top.
        rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        path.addRoundRect(rect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
