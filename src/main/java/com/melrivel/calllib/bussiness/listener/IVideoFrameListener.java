/*
 * Abstract video-frame callback. Subclasses must implement the rendered-frame method (format,
 * size, rotation, two plane ints, timestamp and data) and the captured Y, U and V plane method
 * with strides. The TRTC capture, GL context and frame-processing hooks are optional and empty by
 * default.
 */
package com.melrivel.calllib.bussiness.listener;

import com.tencent.trtc.TRTCCloudDef;

public abstract class IVideoFrameListener {


    public abstract void onRenderVideoFrame(int uid, int streamType,
                                            int format, int width, int height, int length,
                                            int rotation, int plane_0, int plane_1, long renderTimeMs, byte[] data);

    public abstract void onCaptureVideoFrame(byte[] yData, byte[] uData, byte[] vData, int yStride, int uStride, int vStride, int width, int height,int rotation);

    public void onCaptureVideoFrame(int streamType,TRTCCloudDef.TRTCVideoFrame frame)
    {

    }

    public void onGLContextCreated(){}

    /**
     * The default body is empty and leaves output untouched, so an override that processes frames
     * must fill output itself.
     */
    public void onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame input, TRTCCloudDef.TRTCVideoFrame output){}

    public void onGLContextDestory(){}
}
