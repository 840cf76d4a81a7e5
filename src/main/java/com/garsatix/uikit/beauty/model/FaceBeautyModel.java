/*
 * Keeps one set of beauty settings: a filter name and level, plus public float levels for skin,
 * blur, color, face shape and similar adjustments. readCacheData overwrites the fields from the
 * copy stored under the "FaceBeauty" key through BaseSPUtils. saveDataToCache writes the whole
 * object back under that key. setDefaultData restores the built-in values and can also drop the
 * stored copy. A new instance starts at the defaults, so the usual order is: construct,
 * readCacheData, change values through the setters, then saveDataToCache.
 */
package com.garsatix.uikit.beauty.model;

import com.android.baselibrary.util.BaseSPUtils;

/**
 * 美颜参数 (滤镜名/强度和各项美型值), 以 "FaceBeauty" 存在本地, 与 FaceBeautySource 读的是同一份
 */
public class FaceBeautyModel {
    /**
     * One key is shared by read, save and remove, so all three work on the same stored copy.
     */
    private static final String FaceBeautyKey = "FaceBeauty";

    /**
     * These initial values must match the ones in setDefaultData. A change to one list needs the
     * same change in the other, or a fresh instance and a reset instance would differ.
     */
    public float mSkinDetect = 1.0f;
    public float mBlurLevel = 6.0f;
    public float mColorLevel = 0.5f;
    public float mRedLevel = 0.5f;
    public float mEyeBright = 0f;
    public float mToothWhiten = 0f;
    public float mCheekThinning = 0.5f;
    public float mCheekV = 0.5f;
    public float mCheekNarrow = 0f;
    public float mCheekSmall = 0.1f;
    public float mEyeEnlarging = 0.4f;
    public float mIntensityChin = 0.3f;
    public float mIntensityForehead = 0.3f;
    public float mIntensityMouth = 0.4f;
    public float mIntensityNose = 0.5f;
    public float mRemovePouchStrength = 0f;
    public float mRemoveNasolabialFoldsStrength = 0f;
    public float mIntensitySmile = 0f;
    public float mIntensityCanthus = 0f;
    public float mIntensityPhiltrum = 0.5f;
    public float mIntensityLongNose = 0.5f;
    public float mIntensityEyeSpace = 0.5f;
    public float mIntensityEyeRotate = 0.5f;

    /**
     * Filter name and level are private and reached through getters and setters, while the other
     * levels are public fields read directly.
     */
    private String mFilterName = "bailiang1";
    private float mFilterLevel = 0.5f;

    /**
     * 读出本地保存的参数; 没有保存过时保持默认值
     */
    public void readCacheData() {
        // A null result means nothing is stored under the key, and then every field keeps its
        // current value.
        FaceBeautyModel cache = BaseSPUtils.getObject(FaceBeautyKey, FaceBeautyModel.class);
        if (cache == null) {
            return;
        }
        // The values are copied field by field rather than replacing this object, so holders of
        // this instance see the stored values. A field added to the class also needs a line here,
        // or it keeps its default after a read.
        mFilterName = cache.mFilterName;
        mFilterLevel = cache.mFilterLevel;
        mSkinDetect = cache.mSkinDetect;
        mBlurLevel = cache.mBlurLevel;
        mColorLevel = cache.mColorLevel;
        mRedLevel = cache.mRedLevel;
        mEyeBright = cache.mEyeBright;
        mToothWhiten = cache.mToothWhiten;
        mCheekThinning = cache.mCheekThinning;
        mCheekV = cache.mCheekV;
        mCheekNarrow = cache.mCheekNarrow;
        mCheekSmall = cache.mCheekSmall;
        mEyeEnlarging = cache.mEyeEnlarging;
        mIntensityChin = cache.mIntensityChin;
        mIntensityForehead = cache.mIntensityForehead;
        mIntensityMouth = cache.mIntensityMouth;
        mIntensityNose = cache.mIntensityNose;
        mRemovePouchStrength = cache.mRemovePouchStrength;
        mRemoveNasolabialFoldsStrength = cache.mRemoveNasolabialFoldsStrength;
        mIntensitySmile = cache.mIntensitySmile;
        mIntensityCanthus = cache.mIntensityCanthus;
        mIntensityPhiltrum = cache.mIntensityPhiltrum;
        mIntensityLongNose = cache.mIntensityLongNose;
        mIntensityEyeSpace = cache.mIntensityEyeSpace;
        mIntensityEyeRotate = cache.mIntensityEyeRotate;
    }

    public void saveDataToCache() {
        // Hands this object to BaseSPUtils under the key that readCacheData looks up, so the next
        // read returns what is saved here.
        BaseSPUtils.putObject(FaceBeautyKey, this);
    }

    /**
     * 恢复默认参数; resetFilter 为 true 时同时删掉本地保存的参数
     */
    public void setDefaultData(boolean resetFilter) {
        if (resetFilter) {
            // With true, the stored copy is deleted, so a later readCacheData finds nothing and
            // keeps the defaults. With false, only the fields in memory reset, and the stored copy
            // stays until the next save.
            BaseSPUtils.remove(FaceBeautyKey);
        }
        // These repeat the field initializers; for example, mBlurLevel returns to 6.0 and
        // mCheekSmall to 0.1.
        mFilterName = "bailiang1";
        mFilterLevel = 0.5f;
        mSkinDetect = 1.0f;
        mBlurLevel = 6.0f;
        mColorLevel = 0.5f;
        mRedLevel = 0.5f;
        mEyeBright = 0f;
        mToothWhiten = 0f;
        mCheekThinning = 0.5f;
        mCheekV = 0.5f;
        mCheekNarrow = 0f;
        mCheekSmall = 0.1f;
        mEyeEnlarging = 0.4f;
        mIntensityChin = 0.3f;
        mIntensityForehead = 0.3f;
        mIntensityMouth = 0.4f;
        mIntensityNose = 0.5f;
        mRemovePouchStrength = 0f;
        mRemoveNasolabialFoldsStrength = 0f;
        mIntensitySmile = 0f;
        mIntensityCanthus = 0f;
        mIntensityPhiltrum = 0.5f;
        mIntensityLongNose = 0.5f;
        mIntensityEyeSpace = 0.5f;
        mIntensityEyeRotate = 0.5f;
    }

    public String getmFilterName() {
        return mFilterName;
    }

    public void setmFilterName(String mFilterName) {
        this.mFilterName = mFilterName;
    }

    public float getmFilterLevel() {
        return mFilterLevel;
    }

    public void setmFilterLevel(float mFilterLevel) {
        this.mFilterLevel = mFilterLevel;
    }

    /**
     * The setters only assign. No range is checked, so any float, negative ones included, is
     * stored and later saved as given.
     */
    public void setmSkinDetect(float mSkinDetect) {
        this.mSkinDetect = mSkinDetect;
    }

    public void setmBlurLevel(float mBlurLevel) {
        this.mBlurLevel = mBlurLevel;
    }

    public void setmColorLevel(float mColorLevel) {
        this.mColorLevel = mColorLevel;
    }

    public void setmRedLevel(float mRedLevel) {
        this.mRedLevel = mRedLevel;
    }

    public void setmEyeBright(float mEyeBright) {
        this.mEyeBright = mEyeBright;
    }

    public void setmToothWhiten(float mToothWhiten) {
        this.mToothWhiten = mToothWhiten;
    }

    public void setmCheekThinning(float mCheekThinning) {
        this.mCheekThinning = mCheekThinning;
    }

    public void setmCheekV(float mCheekV) {
        this.mCheekV = mCheekV;
    }

    public void setmCheekNarrow(float mCheekNarrow) {
        this.mCheekNarrow = mCheekNarrow;
    }

    public void setmCheekSmall(float mCheekSmall) {
        this.mCheekSmall = mCheekSmall;
    }

    public void setmEyeEnlarging(float mEyeEnlarging) {
        this.mEyeEnlarging = mEyeEnlarging;
    }

    public void setmIntensityChin(float mIntensityChin) {
        this.mIntensityChin = mIntensityChin;
    }

    public void setmIntensityForehead(float mIntensityForehead) {
        this.mIntensityForehead = mIntensityForehead;
    }

    public void setmIntensityMouth(float mIntensityMouth) {
        this.mIntensityMouth = mIntensityMouth;
    }

    public void setmIntensityNose(float mIntensityNose) {
        this.mIntensityNose = mIntensityNose;
    }

    public void setmRemovePouchStrength(float mRemovePouchStrength) {
        this.mRemovePouchStrength = mRemovePouchStrength;
    }

    public void setmRemoveNasolabialFoldsStrength(float mRemoveNasolabialFoldsStrength) {
        this.mRemoveNasolabialFoldsStrength = mRemoveNasolabialFoldsStrength;
    }

    public void setmIntensitySmile(float mIntensitySmile) {
        this.mIntensitySmile = mIntensitySmile;
    }

    public void setmIntensityCanthus(float mIntensityCanthus) {
        this.mIntensityCanthus = mIntensityCanthus;
    }

    public void setmIntensityPhiltrum(float mIntensityPhiltrum) {
        this.mIntensityPhiltrum = mIntensityPhiltrum;
    }

    public void setmIntensityLongNose(float mIntensityLongNose) {
        this.mIntensityLongNose = mIntensityLongNose;
    }

    public void setmIntensityEyeSpace(float mIntensityEyeSpace) {
        this.mIntensityEyeSpace = mIntensityEyeSpace;
    }

    public void setmIntensityEyeRotate(float mIntensityEyeRotate) {
        this.mIntensityEyeRotate = mIntensityEyeRotate;
    }
}
