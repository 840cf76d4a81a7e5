package com.android.baselibrary.widget.round;

/**
 * 描述：圆角接口
 */
public interface RoundMethodInterface {
    /**
     * 设置半径边角
     * @param topLeft 左上角半径
     * @param topRight 右上角半径
     * @param bottomRight 右下角半径
     * @param bottomLeft 左下角半径
     */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft);

    /**
     * 设置半径边角
     * @param radius 四个方向的半径
     */
    public void setRadius(float radius);

    /**
     * 设置左边两个圆角半径
     * @param radius 半径
     */
    public void setRadiusLeft(float radius);

    /**
     * 设置右边两个圆角半径
     * @param radius
     */
    public void setRadiusRight(float radius);

    /**
     * 设置上方两个圆角半径
     * @param radius 半径
     */
    public void setRadiusTop(float radius);

    /**
     * 设置下方两个圆角半径
     * @param radius 半径
     */
    public void setRadiusBottom(float radius);

    /**
     * 设置左上角圆角半径
     * @param radius 半径
     */
    public void setRadiusTopLeft(float radius);

    /**
     * 设置右上角圆角半径
     *
     * @param radius 半径
     */
    public void setRadiusTopRight(float radius);

    /**
     * 设置右下角圆角半径
     * @param radius 半径
     */
    public void setRadiusBottomRight(float radius);

    /**
     * 设置左下角圆角半径
     * @param radius 半径
     */
    public void setRadiusBottomLeft(float radius);

    /**
     * 设置边框宽度
     * @param width 边框宽度
     */
    public void setStrokeWidth(float width);

    /**
     * 设置边框颜色
     * @param color 颜色值
     */
    public void setStrokeColor(int color);

    /**
     * 设置边框宽度和颜色
     *
     * @param width 边框的宽度
     * @param color 颜色
     */
    public void setStrokeWidthColor(float width, int color);
}
