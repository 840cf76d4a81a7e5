/*
 * Routes touches on a text view to the spans under the finger. Each down or up event is turned
 * into a character offset in the view's layout. A down over a span is claimed, so the up that
 * follows can click it. On the up, the first link wins over any clickable image at the same
 * offset. Every other touch, and any touch that misses all spans, is left unhandled.
 */
package com.melrivel.match.livekit.common.component.screen.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Delivers taps on a room message to the {@link ClickableSpan}s and {@link ClickableImageSpan}s
 * under the finger. A tap beside them is not consumed, so the row still gets its own clicks.
 */
public class ClickableMovementMethod extends LinkMovementMethod {

    /**
     * One shared instance serves every text view, since the class keeps no per-view state.
     */
    private static ClickableMovementMethod sInstance;

    public static ClickableMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves and cancels are not claimed, so the view's own handling still sees them.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll; for example, a touch at x 50 with 10 left padding and no scroll becomes x 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        // The offset lookup below snaps to the nearest character, so without this bounds check a
        // tap in the blank space after a short line would still hit the span at its end.
        if (x > layout.getLineRight(line) || x < layout.getLineLeft(line)) {
            return false;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        ClickableImageSpan[] images = buffer.getSpans(off, off, ClickableImageSpan.class);
        if (links.length == 0 && images.length == 0) {
            return false;
        }
        // A down over a span only returns true, so nothing fires until the finger lifts over a
        // span.
        if (action == MotionEvent.ACTION_UP) {
            if (links.length != 0) {
                links[0].onClick(widget);
            } else {
                images[0].onClick(widget);
            }
        }
        return true;
    }
}
