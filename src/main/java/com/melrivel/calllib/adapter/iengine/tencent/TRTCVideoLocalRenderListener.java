/*
 * Forwards TRTC local video-frame callbacks to a replaceable IVideoFrameListener and tracks
 * whether that listener has been told its GL context exists. Each callback reads the field into a
 * local once, so one call keeps using the same listener even if it is swapped meanwhile. If frames
 * arrive before the current listener saw onGLContextCreated, onProcessVideoFrame sends that call
 * first.
 */
package com.melrivel.calllib.adapter.iengine.tencent;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;

public class TRTCVideoLocalRenderListener implements TRTCCloudListener.TRTCVideoFrameListener{


    private IVideoFrameListener iVideoFrameListener;
    /**
     * True once the current listener has received onGLContextCreated. It is reset whenever a
     * listener is set or removed, so a newly attached listener gets its own creation call.
     */
    private boolean isCreate = false;

    public void setVideoFrameListener(IVideoFrameListener iVideoFrameListener)
    {
        AsyncBaseLogs.makeELog(getClass(),"TRTCVideoLocalRenderListener-setVideoFrameListener");
        this.iVideoFrameListener = iVideoFrameListener;
        isCreate = false;
    }

    public void removeVideoFrameListener()
    {
        AsyncBaseLogs.makeELog(getClass(),"TRTCVideoLocalRenderListener-removeVideoFrameListener");
        this.iVideoFrameListener = null;
        isCreate = false;
    }

    @Override
    public void onGLContextCreated() {
        IVideoFrameListener listener = iVideoFrameListener;
        AsyncBaseLogs.makeELog(getClass(),"TRTCVideoLocalRenderListener-onGLContextCreated:"+listener);
        if(listener!=null)
        {
            listener.onGLContextCreated();
            isCreate = true;
        }
    }

    @Override
    public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame trtcVideoFrame, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame1) {
        IVideoFrameListener listener = iVideoFrameListener;
        if(listener!=null)
        {
            // Covers a listener attached after the GL context already existed: the first frame
            // delivers the creation call before any frame.
            if(!isCreate)
                onGLContextCreated();
            listener.onProcessVideoFrame(trtcVideoFrame,trtcVideoFrame1);
        }
        // Returns 0 whether or not a listener is attached.
        return 0;
    }

    @Override
    public void onGLContextDestory() {
        IVideoFrameListener listener = iVideoFrameListener;
        AsyncBaseLogs.makeELog(getClass(),"TRTCVideoLocalRenderListener-onGLContextDestory:"+listener);
        if(listener!=null)
        {
            listener.onGLContextDestory();
        }
    }


}
