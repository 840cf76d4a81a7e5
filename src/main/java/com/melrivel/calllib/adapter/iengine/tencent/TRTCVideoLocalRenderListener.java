package com.melrivel.calllib.adapter.iengine.tencent;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;

/**
 * Forwards TRTC local video frame callbacks to an IVideoFrameListener. isCreate records whether
 * the current listener has been given onGLContextCreated.
 */
public class TRTCVideoLocalRenderListener implements TRTCCloudListener.TRTCVideoFrameListener{


    private IVideoFrameListener iVideoFrameListener;
    private boolean isCreate = false;

    public void setVideoFrameListener(IVideoFrameListener iVideoFrameListener)
    {
        AsyncBaseLogs.makeELog(getClass(),"TRTCVideoLocalRenderListener-setVideoFrameListener");
        this.iVideoFrameListener = iVideoFrameListener;
        // Reset so that a newly set listener gets onGLContextCreated before its first frame, even
        // if the GL context already exists.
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
        AsyncBaseLogs.makeELog(getClass(),"TRTCVideoLocalRenderListener-onGLContextCreated:"+iVideoFrameListener);
        if(iVideoFrameListener!=null)
        {
            iVideoFrameListener.onGLContextCreated();
            isCreate = true;
        }
    }

    @Override
    public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame trtcVideoFrame, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame1) {
        if(iVideoFrameListener!=null)
        {
            // A listener set after the GL context was created gets the create callback here, on
            // its first frame.
            if(!isCreate)
                onGLContextCreated();
            iVideoFrameListener.onProcessVideoFrame(trtcVideoFrame,trtcVideoFrame1);
        }
        // Always 0, whether or not a listener is set.
        return 0;
    }

    @Override
    public void onGLContextDestory() {
        AsyncBaseLogs.makeELog(getClass(),"TRTCVideoLocalRenderListener-onGLContextDestory:"+iVideoFrameListener);
        if(iVideoFrameListener!=null)
        {
            iVideoFrameListener.onGLContextDestory();
        }
    }


}
