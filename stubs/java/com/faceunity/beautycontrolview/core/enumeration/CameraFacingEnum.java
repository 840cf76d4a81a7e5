// Stand-in for the FaceUnity render kit's camera facing.
package com.faceunity.beautycontrolview.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT,
    CAMERA_BACK
}
