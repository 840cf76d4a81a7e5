// Stand-in for the FaceUnity render kit's input texture kinds.
package com.faceunity.beautycontrolview.core.enumeration;

public enum FUInputTextureEnum {
    FU_ADM_FLAG_COMMON_TEXTURE,
    FU_ADM_FLAG_EXTERNAL_OES_TEXTURE
}
