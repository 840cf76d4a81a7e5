/*
 * Extends the base engine contract with a local video filter and with registration of
 * caller-supplied audio and video frame sources.
 */
package com.melrivel.calllib.adapter.iengine;

import android.graphics.Bitmap;

import com.melrivel.calllib.bussiness.listener.IAudioFrameListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;

/**
 * Each media kind is registered and removed separately: video through registerCustomCapture and
 * unRegisterCustomCapture, audio through registerCustomAudio and unRegisterCustomAudio.
 */
public  interface ICallAdapterEngine extends ICallBaseAdapterEngine{


    /**
     * 设置本地视频滤镜
     */
    void setFilter(final Bitmap bitmap);

    /**
     * 注册自定义视频采集（自定义视频源）
     */
    void registerCustomCapture(IVideoFrameListener frameListener);


    /**
     * 注销自定义视频采集（自定义视频源）
     */
    void unRegisterCustomCapture();

    /**
     * 注册自定义音频采集（自定义音频源）
     */
    void registerCustomAudio(IAudioFrameListener frameListener);

    /**
     * 注销自定义音频采集（自定义音频源）
     */
    void unRegisterCustomAudio();


}
