// Stand-in for the FaceUnity render kit's CPU buffer formats.
package com.faceunity.beautycontrolview.core.enumeration;

public enum FUInputBufferEnum {
    FU_FORMAT_YUV_BUFFER,
    FU_FORMAT_NV21_BUFFER
}
