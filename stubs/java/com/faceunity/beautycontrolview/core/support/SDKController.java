// Stand-in for the FaceUnity native avatar (PTA) controls that the app's avatar actions call. The
// native renderer is not here: each switch is kept per avatar instance and nothing is drawn.
package com.faceunity.beautycontrolview.core.support;

import java.util.HashMap;
import java.util.Map;

public class SDKController {
    private static final Map<String, Object> STATE = new HashMap<>();

    private static synchronized void keep(int instanceId, String key, Object value) {
        STATE.put(instanceId + "/" + key, value);
    }

    public static void bindItemsToInstance(int instanceId, int[] items) { keep(instanceId, "items", items.clone()); }
    public static void enableARMode(int instanceId, boolean enable) { keep(instanceId, "arMode", enable); }
    public static void enableBackgroundColor(int instanceId, boolean enable) { keep(instanceId, "backgroundColor", enable); }
    public static void enableCameraAnimation(int instanceId, boolean enable) { keep(instanceId, "cameraAnimation", enable); }
    public static void enableCameraAnimationInternalLerp(int instanceId, boolean enable) { keep(instanceId, "cameraAnimationLerp", enable); }
    public static void enableFaceProcessor(int instanceId, boolean enable) { keep(instanceId, "faceProcessor", enable); }
    public static void enableHumanProcessor(int instanceId, boolean enable) { keep(instanceId, "humanProcessor", enable); }
    public static void enableInstanceAnimationInternalLerp(int instanceId, boolean enable) { keep(instanceId, "animationLerp", enable); }
    public static void enableInstanceDynamicBone(int instanceId, boolean enable) { keep(instanceId, "dynamicBone", enable); }
    public static void enableInstanceDynamicBoneRootRotationSpeedLimitMode(int instanceId, boolean enable) { keep(instanceId, "boneRootRotationLimit", enable); }
    public static void enableInstanceDynamicBoneRootTranslationSpeedLimitMode(int instanceId, boolean enable) { keep(instanceId, "boneRootTranslationLimit", enable); }
    public static void enableInstanceDynamicBoneTeleportMode(int instanceId, boolean enable) { keep(instanceId, "boneTeleport", enable); }
    public static void enableInstanceExpressionBlend(int instanceId, boolean enable) { keep(instanceId, "expressionBlend", enable); }
    public static void enableInstanceFaceUpMode(int instanceId, boolean enable) { keep(instanceId, "faceUp", enable); }
    public static void enableInstanceFocusEyeToCamera(int instanceId, boolean enable) { keep(instanceId, "focusEyeToCamera", enable); }
    public static void enableInstanceModelMatToBone(int instanceId, boolean enable) { keep(instanceId, "modelMatToBone", enable); }
    public static void enableLowQualityLighting(int instanceId, boolean enable) { keep(instanceId, "lowQualityLighting", enable); }
    public static void enableRenderCamera(int instanceId, boolean enable) { keep(instanceId, "renderCamera", enable); }
    public static void enableShadow(int instanceId, boolean enable) { keep(instanceId, "shadow", enable); }
    public static void humanProcessorSet3DScene(int instanceId, boolean isFull) { keep(instanceId, "3dSceneFull", isFull); }

    public static void humanProcessorSetAvatarAnimFilterParams(int bufferFrames, float pos, float angle) {
        keep(0, "animFilter", new float[]{bufferFrames, pos, angle});
    }
}
