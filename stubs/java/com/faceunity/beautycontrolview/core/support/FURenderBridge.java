// Stand-in for the FaceUnity render kit's bridge, through which the app's avatar attributes reach
// the avatar controller.
package com.faceunity.beautycontrolview.core.support;

import com.faceunity.beautycontrolview.core.avater.control.AvatarController;

public class FURenderBridge {
    public static final FURenderBridge instance = new FURenderBridge();

    public final AvatarController mAvatarController = new AvatarController();
}
