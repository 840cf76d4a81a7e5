// Stand-in for the FaceUnity render kit's camera settings: the preview size.
package com.faceunity.beautycontrolview.core.entity;

public class FUCameraConfig {
    public int cameraWidth = 1280;
    public int cameraHeight = 720;
}
