// Stand-in for the FaceUnity render kit's sticker prop.
package com.faceunity.beautycontrolview.core.module.prop.sticker;

import com.faceunity.beautycontrolview.core.entity.FUBundleData;
import com.faceunity.beautycontrolview.core.module.prop.Prop;

public class Sticker extends Prop {
    public Sticker(FUBundleData controlBundle) {
        super(controlBundle);
    }
}
