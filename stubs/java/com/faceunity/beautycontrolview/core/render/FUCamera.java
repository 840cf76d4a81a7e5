// Stand-in for the FaceUnity render kit's camera, of which the app reads the preview size.
package com.faceunity.beautycontrolview.core.render;

public class FUCamera {
    private final int cameraWidth;
    private final int cameraHeight;

    FUCamera(int cameraWidth, int cameraHeight) {
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }
}
