// Stand-in for the FaceUnity render kit's input source type.
package com.faceunity.beautycontrolview.core.enumeration;

public enum FUExternalInputEnum {
    EXTERNAL_INPUT_TYPE_CAMERA
}
