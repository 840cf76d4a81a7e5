/*
 * Keeps one FaceBeauty parameter set, filled lazily from FaceBeautySource, and routes UI requests
 * to it. Parameter names are matched as strings to its setters and getters, and filter choices
 * write the filter name and intensity into the same object. bindCurrentRenderer sets face landmark
 * quality from FUConfig.DEVICE_LEVEL and then hands the object to the FURenderKit singleton.
 * enableFaceBeauty instead toggles whatever beauty object the kit currently holds. initFaceBeauty
 * must run before the filter and parameter methods, because they dereference defaultFaceBeauty
 * without a null check. After destroy, those methods throw NullPointerException until
 * initFaceBeauty runs again.
 */
package com.faceunity.beautycontrolview.factory;

import com.faceunity.beautycontrolview.FUConfig;
import com.faceunity.beautycontrolview.core.faceunity.FUAIKit;
import com.faceunity.beautycontrolview.core.faceunity.FURenderKit;
import com.faceunity.beautycontrolview.core.module.faceunity.FaceBeauty;
import com.faceunity.beautycontrolview.entity.Filter;
import com.faceunity.beautycontrolview.factory.base.AbstractFaceBeautyDataFactory;
import com.faceunity.beautycontrolview.repo.FaceBeautySource;
import com.faceunity.beautycontrolview.utils.LogUtils;

import java.util.ArrayList;

/**
 * DESC：人脸美型数据工厂类
 */
public class FaceBeautyDataFactory extends AbstractFaceBeautyDataFactory {
    /**
     * Public and shared with callers; it is created only by initFaceBeauty and set to null only by
     * destroy.
     */
    public FaceBeauty defaultFaceBeauty; // 默认美颜内容
    private FURenderKit mFURenderKit;
    /**
     * Only stored and returned here, with no range check against the filter list, so callers must
     * keep it in bounds.
     */
    private int currentFilterIndex = 0; // 当前滤镜索引
    private int mIsBeautyOn = 1; // 是否开启美颜

    public FaceBeautyDataFactory() {
        mFURenderKit = FURenderKit.getInstance();
    }

    /**
     * Lazy: repeated calls keep the existing object and every edit made to it, so calling this
     * again does not reset values.
     */
    public void initFaceBeauty() {
        if (defaultFaceBeauty == null) {
            defaultFaceBeauty = FaceBeautySource.newInstance().getDefaultFaceBeauty();
        }
    }

    @Override
    public ArrayList<Filter> getBeautyFilters(int type) {
        // Returns whatever FaceBeautySource builds for type; this factory does not cache the list
        // or relate it to currentFilterIndex.
        return FaceBeautySource.buildFilters(type);
    }

    @Override
    public int getCurrentFilterIndex() {
        return currentFilterIndex;
    }

    @Override
    public void setCurrentFilterIndex(int index) {
        currentFilterIndex = index;
    }

    @Override
    public void enableFaceBeauty(boolean isChecked) {
        // Acts on the object the kit currently holds, not on defaultFaceBeauty, and does nothing
        // if bindCurrentRenderer has not bound one yet.
        if (mFURenderKit.getFaceBeauty() != null) {
            mFURenderKit.getFaceBeauty().setEnable(isChecked);
        }
    }

    @Override
    public double getParamIntensity(String paramName) {
        // Routed through the same name table as updateParamIntensity, so a value written under a
        // name can be read back under it, except skin_detect.
        return getBeautyValue(paramName);
    }

    @Override
    public void updateParamIntensity(String paramName, double value) {
        updateBeauty(paramName, value);
    }

    @Override
    public void onFilterSelected(String name, double intensity, int position) {
        // position is ignored; only the name and intensity are kept on defaultFaceBeauty.
        defaultFaceBeauty.setFilterName(name);
        defaultFaceBeauty.setFilterIntensity(intensity);
    }

    @Override
    public void onChangeFilter(String name) {
        // Changes only the filter name, leaving the previously set filter intensity in place.
        defaultFaceBeauty.setFilterName(name);
    }

    @Override
    public void updateFilterIntensity(double intensity) {
        defaultFaceBeauty.setFilterIntensity(intensity);
    }

    /**
     * 更新美颜参数
     *
     * @param name  ：美颜参数名
     * @param value ：美颜参数值
     */
    private void updateBeauty(String name, double value) {
        // name.equals throws NullPointerException for a null name, and a name that matches no
        // branch is silently ignored.
        if (name.equals("skin_detect")) {
            // Only exactly 1.0 enables skin detection: 1.0 turns it on, while 0.5 or 0.99 turns it
            // off.
            defaultFaceBeauty.setEnableSkinDetect(value == 1.0);
        } else if (name.equals("color_level")) {
            defaultFaceBeauty.setColorIntensity(value);
        } else if (name.equals("blur_level")) {
            defaultFaceBeauty.setBlurIntensity(value);
        } else if (name.equals("red_level")) {
            defaultFaceBeauty.setRedIntensity(value);
        } else if (name.equals("sharpen")) {
            defaultFaceBeauty.setSharpenIntensity(value);
        } else if (name.equals("eye_bright")) {
            defaultFaceBeauty.setEyeBrightIntensity(value);
        } else if (name.equals("tooth_whiten")) {
            defaultFaceBeauty.setToothIntensity(value);
        } else if (name.equals("remove_pouch_strength")) {
            defaultFaceBeauty.setRemovePouchIntensity(value);
        } else if (name.equals("remove_nasolabial_folds_strength")) {
            defaultFaceBeauty.setRemoveLawPatternIntensity(value);
        } else if (name.equals("face_shape_level")) {
            defaultFaceBeauty.setFaceShapeIntensity(value);
        } else if (name.equals("cheek_thinning")) {
            defaultFaceBeauty.setCheekThinningIntensity(value);
        } else if (name.equals("cheek_v")) {
            defaultFaceBeauty.setCheekVIntensity(value);
        } else if (name.equals("cheek_narrow_mode2")) {
            defaultFaceBeauty.setCheekNarrowIntensityV2(value);
        } else if (name.equals("cheek_short")) {
            defaultFaceBeauty.setCheekShortIntensity(value);
        } else if (name.equals("cheek_small_mode2")) {
            defaultFaceBeauty.setCheekSmallIntensityV2(value);
        } else if (name.equals("intensity_cheekbones")) {
            defaultFaceBeauty.setCheekBonesIntensity(value);
        } else if (name.equals("intensity_lower_jaw")) {
            defaultFaceBeauty.setLowerJawIntensity(value);
        } else if (name.equals("eye_enlarging_mode2")) {
            defaultFaceBeauty.setEyeEnlargingIntensityV2(value);
        } else if (name.equals("intensity_eye_circle")) {
            defaultFaceBeauty.setEyeCircleIntensity(value);
        } else if (name.equals("intensity_chin")) {
            defaultFaceBeauty.setChinIntensity(value);
        } else if (name.equals("intensity_forehead_mode2")) {
            defaultFaceBeauty.setForHeadIntensityV2(value);
        } else if (name.equals("intensity_nose_mode2")) {
            defaultFaceBeauty.setNoseIntensityV2(value);
        } else if (name.equals("intensity_mouth_mode2")) {
            defaultFaceBeauty.setMouthIntensityV2(value);
        } else if (name.equals("intensity_canthus")) {
            defaultFaceBeauty.setCanthusIntensity(value);
        } else if (name.equals("intensity_eye_space")) {
            defaultFaceBeauty.setEyeSpaceIntensity(value);
        } else if (name.equals("intensity_eye_rotate")) {
            defaultFaceBeauty.setEyeRotateIntensity(value);
        } else if (name.equals("intensity_long_nose")) {
            defaultFaceBeauty.setLongNoseIntensity(value);
        } else if (name.equals("intensity_philtrum")) {
            defaultFaceBeauty.setPhiltrumIntensity(value);
        } else if (name.equals("intensity_smile")) {
            defaultFaceBeauty.setSmileIntensity(value);
        }
    }

    /**
     * 查询美颜参数
     *
     * @param name ：美颜参数名
     */
    private Double getBeautyValue(String name) {
        // name must be non-null; names not listed below read as 0.0.
        if (name.equals("color_level")) {
            return defaultFaceBeauty.getColorIntensity();
        } else if (name.equals("blur_level")) {
            return defaultFaceBeauty.getBlurIntensity();
        } else if (name.equals("red_level")) {
            return defaultFaceBeauty.getRedIntensity();
        } else if (name.equals("sharpen")) {
            return defaultFaceBeauty.getSharpenIntensity();
        } else if (name.equals("eye_bright")) {
            return defaultFaceBeauty.getEyeBrightIntensity();
        } else if (name.equals("tooth_whiten")) {
            return defaultFaceBeauty.getToothIntensity();
        } else if (name.equals("remove_pouch_strength")) {
            return defaultFaceBeauty.getRemovePouchIntensity();
        } else if (name.equals("remove_nasolabial_folds_strength")) {
            return defaultFaceBeauty.getRemoveLawPatternIntensity();
        } else if (name.equals("face_shape_level")) {
            return defaultFaceBeauty.getFaceShapeIntensity();
        } else if (name.equals("cheek_thinning")) {
            return defaultFaceBeauty.getCheekThinningIntensity();
        } else if (name.equals("cheek_v")) {
            return defaultFaceBeauty.getCheekVIntensity();
        } else if (name.equals("cheek_narrow_mode2")) {
            return defaultFaceBeauty.getCheekNarrowIntensityV2();
        } else if (name.equals("cheek_short")) {
            return defaultFaceBeauty.getCheekShortIntensity();
        } else if (name.equals("cheek_small_mode2")) {
            return defaultFaceBeauty.getCheekSmallIntensityV2();
        } else if (name.equals("intensity_cheekbones")) {
            return defaultFaceBeauty.getCheekBonesIntensity();
        } else if (name.equals("intensity_lower_jaw")) {
            return defaultFaceBeauty.getLowerJawIntensity();
        } else if (name.equals("eye_enlarging_mode2")) {
            return defaultFaceBeauty.getEyeEnlargingIntensityV2();
        } else if (name.equals("intensity_eye_circle")) {
            return defaultFaceBeauty.getEyeCircleIntensity();
        } else if (name.equals("intensity_chin")) {
            return defaultFaceBeauty.getChinIntensity();
        } else if (name.equals("intensity_forehead_mode2")) {
            return defaultFaceBeauty.getForHeadIntensityV2();
        } else if (name.equals("intensity_nose_mode2")) {
            return defaultFaceBeauty.getNoseIntensityV2();
        } else if (name.equals("intensity_mouth_mode2")) {
            return defaultFaceBeauty.getMouthIntensityV2();
        } else if (name.equals("intensity_canthus")) {
            return defaultFaceBeauty.getCanthusIntensity();
        } else if (name.equals("intensity_eye_space")) {
            return defaultFaceBeauty.getEyeSpaceIntensity();
        } else if (name.equals("intensity_eye_rotate")) {
            return defaultFaceBeauty.getEyeRotateIntensity();
        } else if (name.equals("intensity_long_nose")) {
            return defaultFaceBeauty.getLongNoseIntensity();
        } else if (name.equals("intensity_philtrum")) {
            return defaultFaceBeauty.getPhiltrumIntensity();
        } else if (name.equals("intensity_smile")) {
            return defaultFaceBeauty.getSmileIntensity();
        }
        // skin_detect also lands here because the getter table has no branch for it, so after
        // updateParamIntensity("skin_detect", 1.0) a read still returns 0.0.
        return 0.0;
    }

    /**
     * The flag is passed through unchanged to FaceBeautySource, which decides the values; nothing
     * happens before initFaceBeauty has created the object.
     */
    public void setDefaultData(boolean mIsDualInputType) {
        if (defaultFaceBeauty != null) {
            FaceBeautySource.newInstance().setDefaultData(defaultFaceBeauty, mIsDualInputType);
        }
    }

    public void bindCurrentRenderer() {
        // Set before the beauty object is bound, so the landmark quality is in place when the kit
        // starts using it.
        FUAIKit.getInstance().faceProcessorSetFaceLandmarkQuality(FUConfig.DEVICE_LEVEL);
        mFURenderKit.setFaceBeauty(defaultFaceBeauty);
        // Checks the binding by reading it back. If defaultFaceBeauty was still null (before
        // initFaceBeauty or after destroy), this logs the warning.
        if (mFURenderKit.getFaceBeauty() == null) {
            LogUtils.warn("FaceBeautyDataFactory", "load face beauty item failed");
        }
    }

    /**
     * 释放默认美颜数据
     */
    public void destroy() {
        // Only drops this factory's reference; mFURenderKit is not called, so an object already
        // bound to the kit stays bound.
        if (defaultFaceBeauty != null) {
            defaultFaceBeauty = null;
        }
    }

    /**
     * 美颜调用接口
     */
    interface FaceBeautySetParamInterface {
        void setValue(double value);
    }
    interface FaceBeautyGetParamInterface {
        double getValue();
    }
}
