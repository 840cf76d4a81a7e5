// Stand-in for the FaceUnity render kit's prop (an effect loaded from a bundle).
package com.faceunity.beautycontrolview.core.module.prop;

import com.faceunity.beautycontrolview.core.entity.FUBundleData;

public class Prop {
    private final FUBundleData controlBundle;

    public Prop(FUBundleData controlBundle) {
        this.controlBundle = controlBundle;
    }

    public FUBundleData getControlBundle() {
        return controlBundle;
    }
}
