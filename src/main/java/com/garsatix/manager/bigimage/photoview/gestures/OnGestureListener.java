/*
 * Callbacks a gesture detector invokes for drag deltas, for flings with start point and velocity,
 * and for scaling about a focus point.
 */
package com.garsatix.manager.bigimage.photoview.gestures;

public interface OnGestureListener {
    void onDrag( float dx, float dy );

    void onFling( float startX, float startY, float velocityX, float velocityY );

    void onScale( float scaleFactor, float focusX, float focusY );
}
