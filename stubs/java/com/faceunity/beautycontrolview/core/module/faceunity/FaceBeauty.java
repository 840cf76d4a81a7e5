// Stand-in for the FaceUnity render kit's face beauty effect: the bundle it comes from, whether it
// is on, and every beauty, filter and face-shape parameter that the app sets, kept and read back.
// Nothing is drawn.
package com.faceunity.beautycontrolview.core.module.faceunity;

import com.faceunity.beautycontrolview.core.entity.FUBundleData;

import java.util.HashMap;
import java.util.Map;

public class FaceBeauty {
    private final FUBundleData controlBundle;
    private final Map<String, Object> params = new HashMap<>();
    private boolean enable = true;

    public FaceBeauty(FUBundleData controlBundle) {
        this.controlBundle = controlBundle;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    private void set(String key, Object value) {
        params.put(key, value);
    }

    private double get(String key) {
        Object v = params.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    public String getFilterName() {
        return (String) params.get("filterName");
    }

    public void setFilterName(String name) { set("filterName", name); }
    public double getFilterIntensity() { return get("filterIntensity"); }
    public void setFilterIntensity(double v) { set("filterIntensity", v); }
    public boolean getEnableSkinDetect() { return Boolean.TRUE.equals(params.get("enableSkinDetect")); }
    public void setEnableSkinDetect(boolean v) { set("enableSkinDetect", v); }
    public boolean getEnableHeavyBlur() { return Boolean.TRUE.equals(params.get("enableHeavyBlur")); }
    public void setEnableHeavyBlur(boolean v) { set("enableHeavyBlur", v); }
    public int getBlurType() { return (int) get("blurType"); }
    public void setBlurType(int v) { set("blurType", v); }
    public int getFaceShape() { return (int) get("faceShape"); }
    public void setFaceShape(int v) { set("faceShape", v); }
    public double getFaceShapeIntensity() { return get("faceShapeIntensity"); }
    public void setFaceShapeIntensity(double v) { set("faceShapeIntensity", v); }
    public double getBlurIntensity() { return get("blurIntensity"); }
    public void setBlurIntensity(double v) { set("blurIntensity", v); }
    public double getColorIntensity() { return get("colorIntensity"); }
    public void setColorIntensity(double v) { set("colorIntensity", v); }
    public double getRedIntensity() { return get("redIntensity"); }
    public void setRedIntensity(double v) { set("redIntensity", v); }
    public double getSharpenIntensity() { return get("sharpenIntensity"); }
    public void setSharpenIntensity(double v) { set("sharpenIntensity", v); }
    public double getEyeBrightIntensity() { return get("eyeBrightIntensity"); }
    public void setEyeBrightIntensity(double v) { set("eyeBrightIntensity", v); }
    public double getToothIntensity() { return get("toothIntensity"); }
    public void setToothIntensity(double v) { set("toothIntensity", v); }
    public double getRemovePouchIntensity() { return get("removePouchIntensity"); }
    public void setRemovePouchIntensity(double v) { set("removePouchIntensity", v); }
    public double getRemoveLawPatternIntensity() { return get("removeLawPatternIntensity"); }
    public void setRemoveLawPatternIntensity(double v) { set("removeLawPatternIntensity", v); }
    public double getCheekThinningIntensity() { return get("cheekThinningIntensity"); }
    public void setCheekThinningIntensity(double v) { set("cheekThinningIntensity", v); }
    public double getCheekVIntensity() { return get("cheekVIntensity"); }
    public void setCheekVIntensity(double v) { set("cheekVIntensity", v); }
    public double getCheekNarrowIntensityV2() { return get("cheekNarrowIntensityV2"); }
    public void setCheekNarrowIntensityV2(double v) { set("cheekNarrowIntensityV2", v); }
    public double getCheekShortIntensity() { return get("cheekShortIntensity"); }
    public void setCheekShortIntensity(double v) { set("cheekShortIntensity", v); }
    public double getCheekSmallIntensityV2() { return get("cheekSmallIntensityV2"); }
    public void setCheekSmallIntensityV2(double v) { set("cheekSmallIntensityV2", v); }
    public double getCheekBonesIntensity() { return get("cheekBonesIntensity"); }
    public void setCheekBonesIntensity(double v) { set("cheekBonesIntensity", v); }
    public double getLowerJawIntensity() { return get("lowerJawIntensity"); }
    public void setLowerJawIntensity(double v) { set("lowerJawIntensity", v); }
    public double getEyeEnlargingIntensity() { return get("eyeEnlargingIntensity"); }
    public void setEyeEnlargingIntensity(double v) { set("eyeEnlargingIntensity", v); }
    public double getEyeEnlargingIntensityV2() { return get("eyeEnlargingIntensityV2"); }
    public void setEyeEnlargingIntensityV2(double v) { set("eyeEnlargingIntensityV2", v); }
    public double getEyeCircleIntensity() { return get("eyeCircleIntensity"); }
    public void setEyeCircleIntensity(double v) { set("eyeCircleIntensity", v); }
    public double getChinIntensity() { return get("chinIntensity"); }
    public void setChinIntensity(double v) { set("chinIntensity", v); }
    public double getForHeadIntensityV2() { return get("forHeadIntensityV2"); }
    public void setForHeadIntensityV2(double v) { set("forHeadIntensityV2", v); }
    public double getNoseIntensityV2() { return get("noseIntensityV2"); }
    public void setNoseIntensityV2(double v) { set("noseIntensityV2", v); }
    public double getMouthIntensityV2() { return get("mouthIntensityV2"); }
    public void setMouthIntensityV2(double v) { set("mouthIntensityV2", v); }
    public double getCanthusIntensity() { return get("canthusIntensity"); }
    public void setCanthusIntensity(double v) { set("canthusIntensity", v); }
    public double getEyeSpaceIntensity() { return get("eyeSpaceIntensity"); }
    public void setEyeSpaceIntensity(double v) { set("eyeSpaceIntensity", v); }
    public double getEyeRotateIntensity() { return get("eyeRotateIntensity"); }
    public void setEyeRotateIntensity(double v) { set("eyeRotateIntensity", v); }
    public double getLongNoseIntensity() { return get("longNoseIntensity"); }
    public void setLongNoseIntensity(double v) { set("longNoseIntensity", v); }
    public double getPhiltrumIntensity() { return get("philtrumIntensity"); }
    public void setPhiltrumIntensity(double v) { set("philtrumIntensity", v); }
    public double getSmileIntensity() { return get("smileIntensity"); }
    public void setSmileIntensity(double v) { set("smileIntensity", v); }
}
