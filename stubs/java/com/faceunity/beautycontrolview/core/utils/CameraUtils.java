// Stand-in for the FaceUnity render kit's camera helper: the sensor orientation per facing, as a
// usual phone reports it (there is no camera here).
package com.faceunity.beautycontrolview.core.utils;

import android.hardware.Camera;

public class CameraUtils {
    public static final CameraUtils INSTANCE = new CameraUtils();

    public int getCameraOrientation(int cameraFacing) {
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }
}
