// Stand-in for the FaceUnity render kit's camera renderer on a GLSurfaceView. There is no camera
// or GL thread here: resuming reports the surface created and sized to the camera preview,
// pausing reports it destroyed; no frame is ever drawn. Callbacks arrive on the main thread.
package com.faceunity.beautycontrolview.core.render;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.faceunity.beautycontrolview.core.entity.FUCameraConfig;
import com.faceunity.beautycontrolview.core.listener.OnGlRendererListener;

public class CameraRenderer {
    private final OnGlRendererListener listener;
    private final FUCamera camera;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean surfaceCreated;

    public CameraRenderer(GLSurfaceView view, FUCameraConfig config, OnGlRendererListener listener) {
        this.listener = listener;
        this.camera = new FUCamera(config.cameraWidth, config.cameraHeight);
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
                }
            }
        });
    }

    public void onPause() {
        if (surfaceCreated) {
            surfaceCreated = false;
            listener.onSurfaceDestroy();
        }
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
