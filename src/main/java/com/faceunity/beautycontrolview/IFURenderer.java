/*
 * A frame arrives in one of three forms: a texture id, one byte array, or separate Y, U and V
 * planes with their row strides.
 */
package com.faceunity.beautycontrolview;

/**
 * 渲染器的生命周期和图像处理接口
 */
public interface IFURenderer {

    void onSurfaceCreated(boolean isCreateEglContext);

    void onSurfaceDestroyed();

    /**
     * @return 处理后的纹理
     */
    int onDrawFrameSingleInput(int texId, int width, int height);

    void onDrawFrameSingleInput(byte[] img, int width, int height);

    void onDrawFrameDualInput(byte[] y, byte[] u, byte[] v, int yStride, int uStride, int vStride, int width, int height);

    /**
     * 在 GL 线程执行
     */
    void queueEvent(Runnable r);
}
