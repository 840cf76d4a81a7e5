// Stand-in for the FaceUnity render kit's AI settings reached through FURenderKit.
package com.faceunity.beautycontrolview.core.faceunity;

public class FUAIController {
    private int maxFaces = 1;

    public void setMaxFaces(int maxFaces) {
        this.maxFaces = maxFaces;
    }

    public int getMaxFaces() {
        return maxFaces;
    }
}
