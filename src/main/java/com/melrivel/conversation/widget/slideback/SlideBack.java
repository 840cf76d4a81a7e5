/*
 * Builds swipe-back strips on the activity's decor view. with() creates a builder whose setters
 * return the same instance, and register() turns the settings into one or two EdgeView strips
 * tracked in a static registry. Strip width, side count and top margin are fixed at register time.
 * Each EdgeView, however, reads haveScroll, dragRate, slideAnimationView, topY and callBack from
 * the builder on every event, so setters called after register still change dragging and drawing.
 */
package com.melrivel.conversation.widget.slideback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.WeakHashMap;

/**
 * Swipe-back for an activity: a strip along the screen edge (edgeMode 0 left, 1 right, 2 both),
 * sideSlideLength dp wide and starting topY px below the top, catches a drag towards the middle.
 * The drag distance times dragRate is the progress; once it reaches a third of the screen width
 * when the finger lifts, the callback runs. haveScroll: the page under the strip scrolls, so a drag
 * that goes more up or down than sideways is left alone. With the slide animation view on, the
 * strip draws a growing arc while dragging.
 */
public class SlideBack {

    /**
     * Strips per activity, with weak keys; register and unregister keep at most one set per
     * activity.
     */
    private static final WeakHashMap<Activity, View[]> registered = new WeakHashMap<>();

    private final Activity activity;
    private boolean haveScroll;
    private int edgeMode;
    private boolean slideAnimationView = true;
    /**
     * In dp, converted to pixels in register.
     */
    private float sideSlideLength = 20;
    private float dragRate = 1;
    private int topY;
    private SlideBackCallBack callBack;

    private SlideBack(Activity activity) {
        this.activity = activity;
    }

    public static SlideBack with(Activity activity) {
        return new SlideBack(activity);
    }

    public SlideBack haveScroll(boolean haveScroll) {
        this.haveScroll = haveScroll;
        return this;
    }

    public SlideBack edgeMode(int edgeMode) {
        this.edgeMode = edgeMode;
        return this;
    }

    public SlideBack setSlideAnimationView(boolean slideAnimationView) {
        this.slideAnimationView = slideAnimationView;
        return this;
    }

    public SlideBack sideSlideLength(float sideSlideLength) {
        this.sideSlideLength = sideSlideLength;
        return this;
    }

    public SlideBack dragRate(float dragRate) {
        this.dragRate = dragRate;
        return this;
    }

    public SlideBack setTopY(int topY) {
        this.topY = topY;
        return this;
    }

    public SlideBack callBack(SlideBackCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void register() {
        // Clears any earlier strips first, so calling register twice replaces them rather than
        // stacking them.
        unregister(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Example: 20 dp at density 2.75 gives a 55 px strip.
        int width = (int) (sideSlideLength * activity.getResources().getDisplayMetrics().density);
        // edgeMode 2 makes two strips (index 0 left, index 1 right); 1 makes one right strip; any
        // other value makes one left strip.
        View[] strips = new View[edgeMode == 2 ? 2 : 1];
        for (int i = 0; i < strips.length; i++) {
            boolean right = edgeMode == 1 || i == 1;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                    right ? Gravity.END : Gravity.START);
            params.topMargin = topY;
            strips[i] = new EdgeView(activity, right);
            decor.addView(strips[i], params);
        }
        registered.put(activity, strips);
    }

    public static void unregister(Activity activity) {
        View[] strips = registered.remove(activity);
        if (strips != null) {
            for (View strip : strips) {
                // Only strips still attached are removed from their parent; an activity that was
                // never registered is a no-op.
                if (strip.getParent() instanceof ViewGroup) {
                    ((ViewGroup) strip.getParent()).removeView(strip);
                }
            }
        }
    }

    private class EdgeView extends View {
        private final boolean right;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX;
        private float downY;
        private float progress;
        private boolean dragging;

        EdgeView(Context context, boolean right) {
            super(context);
            this.right = right;
            paint.setColor(Color.argb(120, 0, 0, 0));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Horizontal travel since touch-down, with the sign flipped on the right strip so that
            // a drag toward the middle is positive on both sides. On ACTION_DOWN it is computed
            // but unused.
            float dx = (event.getRawX() - downX) * (right ? -1 : 1);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    progress = 0;
                    dragging = true;
                    // Consuming the down makes this strip receive the rest of the gesture, so
                    // views under the strip get none of it.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Once vertical travel exceeds horizontal travel, dragging stays off until the
                    // next ACTION_DOWN, so later sideways motion in that gesture does nothing.
                    if (dragging && haveScroll && Math.abs(event.getRawY() - downY) > Math.abs(dx)) {
                        dragging = false;
                    }
                    progress = dragging ? Math.max(0, dx * dragRate) : 0;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    // On a 1080 px wide screen the threshold is 360: with dragRate 1 the finger
                    // must travel 360 px, and with dragRate 2 only 180 px.
                    boolean back = dragging && Math.max(0, dx * dragRate) >= getResources().getDisplayMetrics().widthPixels / 3f;
                    dragging = false;
                    progress = 0;
                    invalidate();
                    // The arc is cleared before the callback runs; with no callback, a long swipe
                    // just resets.
                    if (back && callBack != null) {
                        callBack.onSlideBack();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    progress = 0;
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!slideAnimationView || progress <= 0) {
                return;
            }
            // The radius is a quarter of progress, capped at the strip width: progress 100 draws
            // 25 px, and a 55 px strip stops growing at progress 220.
            float radius = Math.min(progress / 4, getWidth());
            canvas.drawCircle(right ? getWidth() : 0, downY - topY, radius, paint);
        }
    }
}
