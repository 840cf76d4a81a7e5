// Stand-in for the FaceUnity render kit's GL helper: the identity matrix.
package com.faceunity.beautycontrolview.core.utils;

public class GlUtil {
    public static final float[] IDENTITY_MATRIX = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };
}
