/*
 * Callbacks around a rotation: the ImageView before it, the ValueAnimator during it, and an int
 * label with a TurnResultBean at its end.
 */
package com.android.baselibrary.widget.turntable;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.android.baselibrary.bean.turntable.TurnResultBean;

public interface RotateListener {

    void rotating(ValueAnimator valueAnimator);

    void rotateBefore(ImageView imageView);

    void rotateEnd(int label, TurnResultBean resultBean);

}
