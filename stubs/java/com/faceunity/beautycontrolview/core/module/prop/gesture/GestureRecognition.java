// Stand-in for the FaceUnity render kit's gesture-triggered prop.
package com.faceunity.beautycontrolview.core.module.prop.gesture;

import com.faceunity.beautycontrolview.core.entity.FUBundleData;
import com.faceunity.beautycontrolview.core.module.prop.Prop;

public class GestureRecognition extends Prop {
    public GestureRecognition(FUBundleData controlBundle) {
        super(controlBundle);
    }
}
