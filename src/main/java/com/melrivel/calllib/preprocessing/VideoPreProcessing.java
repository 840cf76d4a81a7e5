package com.melrivel.calllib.preprocessing;

import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;

/**
 * 视频前处理
 */

public class VideoPreProcessing
{
    /**
     * Loads the native library once, on first use of this class, so the native methods below can
     * bind.
     */
    static
    {
        System.loadLibrary("apm-plugin-video-preprocessing");
    }


    /**
     * brief register video frame object
     * 注册获取视频数据的监听
     * param listener
     */
    public native void registerVideoFrameObserver(IVideoFrameListener listener);

    /**
     * brief unregister video frame object
     */
    public native void unRegisterVideoFrameObserver();


    //获取截图
    public native void setShot(boolean is_shut);
}
