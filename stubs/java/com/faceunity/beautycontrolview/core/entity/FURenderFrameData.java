// Stand-in for the FaceUnity render kit's per-frame drawing data: the texture matrix.
package com.faceunity.beautycontrolview.core.entity;

public class FURenderFrameData {
    private final float[] texMatrix;

    public FURenderFrameData(float[] texMatrix) {
        this.texMatrix = texMatrix;
    }

    public float[] getTexMatrix() {
        return texMatrix;
    }
}
