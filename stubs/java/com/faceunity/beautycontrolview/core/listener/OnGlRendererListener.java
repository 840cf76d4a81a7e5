// Stand-in for the FaceUnity render kit's renderer listener, as the app implements it.
package com.faceunity.beautycontrolview.core.listener;

import com.faceunity.beautycontrolview.core.entity.FURenderFrameData;
import com.faceunity.beautycontrolview.core.entity.FURenderInputData;
import com.faceunity.beautycontrolview.core.entity.FURenderOutputData;

public interface OnGlRendererListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onRenderBefore(FURenderInputData inputData);

    void onRenderAfter(FURenderOutputData outputData, FURenderFrameData frameData);

    void onDrawFrameAfter();

    void onSurfaceDestroy();
}
