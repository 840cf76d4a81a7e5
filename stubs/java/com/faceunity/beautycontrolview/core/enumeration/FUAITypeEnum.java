// Stand-in for the FaceUnity render kit's AI processor types that the app loads.
package com.faceunity.beautycontrolview.core.enumeration;

public enum FUAITypeEnum {
    FUAITYPE_FACEPROCESSOR,
    FUAITYPE_HANDGESTURE
}
