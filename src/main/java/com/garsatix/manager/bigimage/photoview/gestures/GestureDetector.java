/*
 * Contract for touch handlers that consume motion events, report whether scaling is underway and
 * notify a gesture listener.
 */
package com.garsatix.manager.bigimage.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean isScaling();

    boolean onTouchEvent( MotionEvent t );

    void setOnGestureListener( OnGestureListener t );
}
