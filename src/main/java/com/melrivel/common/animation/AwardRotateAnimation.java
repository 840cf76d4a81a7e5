/*
 * Spins a view one full turn about its vertical axis, slowing toward the end; initialize caches
 * the view's center, which every frame then uses as its pivot.
 */
package com.melrivel.common.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/*
    抽奖旋转动画
 */
public class AwardRotateAnimation extends Animation {
    Camera camera = new Camera();
    int centerX;
    int centerY;
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        // initialize runs as the animation starts, so this overrides any duration set earlier.
        setDuration(1200);
        //减速插值器
        setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        //保存camera状态
        camera.save();
        // 绕Y轴旋转，角度单位为度
        camera.rotateY(interpolatedTime*360.0f);
        // Angle is interpolatedTime × 360, so 0.5 gives 180°; the save and restore around this
        // stop rotations piling up across frames on the shared Camera.
        camera.getMatrix(matrix);
        /*
            以视图中心为旋转中心
         */
        matrix.preTranslate(-centerX,-centerY);
        // Shifting the center to the origin and back makes the turn pivot on the center, not on
        // the top-left corner.
        matrix.postTranslate(centerX,centerY);
        //恢复camera状态
        camera.restore();

    }
}
