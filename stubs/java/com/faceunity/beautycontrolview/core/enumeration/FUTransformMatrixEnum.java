// Stand-in for the FaceUnity render kit's rotation/flip transforms.
package com.faceunity.beautycontrolview.core.enumeration;

public enum FUTransformMatrixEnum {
    CCROT0,
    CCROT0_FLIPVERTICAL,
    CCROT0_FLIPHORIZONTAL,
    CCROT90_FLIPVERTICAL,
    CCROT180,
    CCROT270
}
