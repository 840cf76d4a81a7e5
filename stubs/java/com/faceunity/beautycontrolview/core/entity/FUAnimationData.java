// Stand-in for the FaceUnity render kit's avatar animation description. The app's avatar code only
// passes it on to AvatarController.
package com.faceunity.beautycontrolview.core.entity;

public class FUAnimationData {
}
