// Stand-in for the FaceUnity render kit's camera renderer on a GLSurfaceView. There is no camera
// or GL thread here: resuming reports the surface created and sized to the camera preview, then,
// while resumed, hands the listener one blank frame of the configured size every 33 ms (30 fps):
// onRenderBefore with a blank NV21 buffer and texture 1, the render kit's output in
// onRenderAfter, then onDrawFrameAfter. Pausing stops the frames and reports the surface
// destroyed. Callbacks arrive on the main thread.
package com.faceunity.beautycontrolview.core.render;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.faceunity.beautycontrolview.core.entity.FUCameraConfig;
import com.faceunity.beautycontrolview.core.entity.FURenderFrameData;
import com.faceunity.beautycontrolview.core.entity.FURenderInputData;
import com.faceunity.beautycontrolview.core.enumeration.FUInputBufferEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUInputTextureEnum;
import com.faceunity.beautycontrolview.core.faceunity.FURenderKit;
import com.faceunity.beautycontrolview.core.listener.OnGlRendererListener;

public class CameraRenderer {
    private static final long FRAME_INTERVAL_MS = 33;
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private final OnGlRendererListener listener;
    private final FUCamera camera;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final byte[] blankFrame;
    private boolean surfaceCreated;

    private final Runnable drawFrame = new Runnable() {
        @Override
        public void run() {
            FURenderInputData input = new FURenderInputData(camera.getCameraWidth(), camera.getCameraHeight());
            input.setTexture(new FURenderInputData.FUTexture(FUInputTextureEnum.FU_ADM_FLAG_EXTERNAL_OES_TEXTURE, 1));
            input.setImageBuffer(new FURenderInputData.FUImageBuffer(FUInputBufferEnum.FU_FORMAT_NV21_BUFFER, blankFrame));
            listener.onRenderBefore(input);
            listener.onRenderAfter(FURenderKit.getInstance().renderWithInput(input), new FURenderFrameData(IDENTITY));
            listener.onDrawFrameAfter();
            mainHandler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public CameraRenderer(GLSurfaceView view, FUCameraConfig config, OnGlRendererListener listener) {
        this.listener = listener;
        this.camera = new FUCamera(config.cameraWidth, config.cameraHeight);
        this.blankFrame = new byte[config.cameraWidth * config.cameraHeight * 3 / 2];
    }

    public FUCamera getFUCamera() {
        return camera;
    }

    public void onResume() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!surfaceCreated) {
                    surfaceCreated = true;
                    listener.onSurfaceCreated();
                    listener.onSurfaceChanged(camera.getCameraHeight(), camera.getCameraWidth());
                    mainHandler.postDelayed(drawFrame, FRAME_INTERVAL_MS);
                }
            }
        });
    }

    public void onPause() {
        mainHandler.removeCallbacks(drawFrame);
        if (surfaceCreated) {
            surfaceCreated = false;
            listener.onSurfaceDestroy();
        }
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
