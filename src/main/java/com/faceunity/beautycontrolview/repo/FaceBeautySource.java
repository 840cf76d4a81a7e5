/*
 * Keeps one shared set of face-beauty parameters (a filter name and level, plus skin, blur, color
 * and face-shape intensities) in fields, and applies them to a FaceBeauty effect. Values come from
 * field defaults, from a FaceBeautyModel cached through BaseSPUtils under one key, or from a reset
 * to defaults. getDefaultFaceBeauty reads the cache first, then builds a FaceBeauty for the bundle
 * path and pushes every field onto it through initConfigs. setDefaultData restores defaults, can
 * also drop the cached model, and reapplies them to a given FaceBeauty. buildFilters hands back
 * the filter list that FilterEnum gives for an item type.
 */
package com.faceunity.beautycontrolview.repo;

import com.android.baselibrary.util.BaseSPUtils;
import com.faceunity.beautycontrolview.FilterEnum;
import com.faceunity.beautycontrolview.core.entity.FUBundleData;
import com.faceunity.beautycontrolview.core.module.faceunity.FaceBeauty;
import com.faceunity.beautycontrolview.entity.Filter;
import com.faceunity.beautycontrolview.utils.LogUtils;
import com.garsatix.uikit.beauty.model.FaceBeautyModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class FaceBeautySource implements Serializable {
    private static final String TAG = "FaceBeautySource";

    private static FaceBeautySource instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so field
     * changes made through one caller are seen by every other caller.
     */
    public static FaceBeautySource newInstance() {
        if (instance == null) {
            instance = new FaceBeautySource();
        }
        return instance;
    }

    /**
     * Relative bundle path joined with the platform separator; on Android this gives
     * "graphics/face_beautification.bundle".
     */
    public static String BUNDLE_FACE_BEAUTIFICATION = "graphics" + File.separator + "face_beautification.bundle";

    /**
     * Storage key for the cached FaceBeautyModel: readCacheData reads it and setDefaultData(...,
     * true) removes it.
     */
    private static String FaceBeautyKey = "FaceBeauty";

    /**
     * initConfigs turns skin detection on only when this is exactly 1.0f; any other value, such as
     * 0.5f, turns it off.
     */
    public float mSkinDetect = 1.0f;
    public float mBlurLevel = 6f;
    public float mColorLevel = 0.5f;
    public float mRedLevel = 0.5f;
    /**
     * Passed to setFaceShapeIntensity together with the fixed face-shape mode 4 in initConfigs.
     */
    public float mFaceShape = 1.0f;//脸型
    public float mCheekThinning = 0.5f;//瘦脸
    public float mEyeEnlarging = 0.4f;//大眼
    public float mCheekSmall = 0.1f;//小脸
    public float mCheekV = 0.5f;//V脸
    public float mCheekNarrow = 0.0f;//窄脸
    public float mIntensityChin = 0.3f;//下巴
    public float mIntensityNose = 0.5f;//鼻子
    public float mEyeBright = 0f;//亮眼
    public float mToothWhiten = 0f;//美牙

    public float mIntensityForehead = 0.3f;//额头
    public float mIntensityMouth = 0.4f;//嘴型

    public float mRemovePouchStrength = 0f;//去黑眼圈
    public float mRemoveNasolabialFoldsStrength = 0f;//去法令纹
    public float mIntensitySmile = 0f;//微笑嘴角强度

    public float mIntensityCanthus = 0f;//开眼角
    public float mIntensityPhiltrum = 0.5f;//人中
    public float mIntensityLongNose = 0.5f;//长鼻
    public float mIntensityEyeSpace = 0.5f;//眼睛间距
    public float mIntensityEyeRotate = 0.5f;//眼睛角度

    /**
     * Filter name and level are private and change only through setDefaultData and readCacheData.
     */
    private String mFilterName = "bailiang1";
    private float mFilterLevel = 0.5f;


    /**
     * When resetFilter is true the cached model is also deleted, so later readCacheData calls find
     * nothing and the defaults stay. When it is false the cache is kept, and the next
     * getDefaultFaceBeauty brings the cached values back.
     */
    public void setDefaultData(FaceBeauty faceBeauty, boolean resetFilter) {

        if (resetFilter) {
            BaseSPUtils.remove(FaceBeautyKey);
        }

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

        // Runs after every field is reset, so faceBeauty receives the full default set in one
        // pass.
        initConfigs(faceBeauty);

    }

    /**
     * When no model is stored under the key, every field keeps its current value. Otherwise the
     * stored values replace the fields one by one.
     */
    public void readCacheData() {
        FaceBeautyModel make3DDTO = BaseSPUtils.getObject(FaceBeautyKey, FaceBeautyModel.class);

        if (make3DDTO != null) {
            mFilterName = make3DDTO.getmFilterName();
            mFilterLevel = make3DDTO.getmFilterLevel();

            mSkinDetect = make3DDTO.mSkinDetect;
            mBlurLevel = make3DDTO.mBlurLevel;
            // Only upper limits are enforced, and only for color and red. For example, a stored
            // color of 1.2 becomes 1.0, a stored red of 1.2 is kept, and a stored red of 2.0
            // becomes 1.5.
            if (make3DDTO.mColorLevel > 1.0) {
                mColorLevel = 1.0f;
            } else {
                mColorLevel = make3DDTO.mColorLevel;
            }
            if (make3DDTO.mRedLevel > 1.5) {
                mRedLevel = 1.5f;
            } else {
                mRedLevel = make3DDTO.mRedLevel;
            }
            mEyeBright = make3DDTO.mEyeBright;
            mToothWhiten = make3DDTO.mToothWhiten;
            mCheekThinning = make3DDTO.mCheekThinning;
            mCheekV = make3DDTO.mCheekV;
            mCheekNarrow = make3DDTO.mCheekNarrow;
            mCheekSmall = make3DDTO.mCheekSmall;
            mEyeEnlarging = make3DDTO.mEyeEnlarging;
            mIntensityChin = make3DDTO.mIntensityChin;
            mIntensityForehead = make3DDTO.mIntensityForehead;
            mIntensityMouth = make3DDTO.mIntensityMouth;
            mIntensityNose = make3DDTO.mIntensityNose;
            mRemovePouchStrength = make3DDTO.mRemovePouchStrength;
            mRemoveNasolabialFoldsStrength = make3DDTO.mRemoveNasolabialFoldsStrength;
            mIntensitySmile = make3DDTO.mIntensitySmile;
            mIntensityCanthus = make3DDTO.mIntensityCanthus;
            mIntensityPhiltrum = make3DDTO.mIntensityPhiltrum;
            mIntensityLongNose = make3DDTO.mIntensityLongNose;
            mIntensityEyeSpace = make3DDTO.mIntensityEyeSpace;
            mIntensityEyeRotate = make3DDTO.mIntensityEyeRotate;

        }
    }


    /**
     * The cache has to be read before initConfigs so that the new effect gets the cached values
     * instead of the current fields. Each call builds a new FaceBeauty.
     */
    public FaceBeauty getDefaultFaceBeauty() {
        readCacheData();
        FaceBeauty faceBeauty = new FaceBeauty(new FUBundleData(BUNDLE_FACE_BEAUTIFICATION));
        initConfigs(faceBeauty);
        return faceBeauty;
    }

    /**
     * Copies every stored field onto faceBeauty. Heavy blur off, blur type 2 and face-shape mode 4
     * are fixed here and do not depend on any field.
     */
    public void initConfigs(FaceBeauty faceBeauty) {
        faceBeauty.setEnableSkinDetect(mSkinDetect == 1.0f);

        faceBeauty.setFilterName(mFilterName);
        faceBeauty.setFilterIntensity(mFilterLevel);

        faceBeauty.setEnableHeavyBlur(false);
        faceBeauty.setBlurType(2);
        faceBeauty.setBlurIntensity(mBlurLevel);
        faceBeauty.setColorIntensity(mColorLevel);
        faceBeauty.setRedIntensity(mRedLevel);
        faceBeauty.setEyeBrightIntensity(mEyeBright);  //亮眼
        faceBeauty.setToothIntensity(mToothWhiten); //美牙

        faceBeauty.setFaceShape(4);
        faceBeauty.setFaceShapeIntensity(mFaceShape); //脸型
        faceBeauty.setEyeEnlargingIntensity(mEyeEnlarging);//大眼
        faceBeauty.setCheekThinningIntensity(mCheekThinning);//瘦脸
        faceBeauty.setCheekNarrowIntensityV2(mCheekNarrow);//窄脸
        faceBeauty.setCheekSmallIntensityV2(mCheekSmall);//小脸
        faceBeauty.setCheekVIntensity(mCheekV);//V脸

        faceBeauty.setNoseIntensityV2(mIntensityNose);//鼻子
        faceBeauty.setChinIntensity(mIntensityChin);//下巴
        faceBeauty.setForHeadIntensityV2(mIntensityForehead);//额头
        faceBeauty.setMouthIntensityV2(mIntensityMouth);//嘴型

        faceBeauty.setRemovePouchIntensity(mRemovePouchStrength);//去黑眼圈
        faceBeauty.setRemoveLawPatternIntensity(mRemoveNasolabialFoldsStrength);//去法令纹
        faceBeauty.setSmileIntensity(mIntensitySmile);//微笑嘴角

        faceBeauty.setCanthusIntensity(mIntensityCanthus);//开眼角
        faceBeauty.setPhiltrumIntensity(mIntensityPhiltrum);//人中
        faceBeauty.setLongNoseIntensity(mIntensityLongNose);//长鼻
        faceBeauty.setEyeSpaceIntensity(mIntensityEyeSpace);//眼睛间距
        faceBeauty.setEyeRotateIntensity(mIntensityEyeRotate);//眼睛角度

        // Logs the values just applied so they can be checked in debug output; mSkinDetect and
        // mFaceShape are not included.
        LogUtils.debug(TAG, "FaceBeautySource face beauty param: " +
                "filterName:" + mFilterName + ", " +
                "filterLevel:" + mFilterLevel + ", " +
                "blurLevel:" + mBlurLevel + ", " +
                "colorLevel:" + mColorLevel + ", " +
                "redLevel:" + mRedLevel + ", " +
                "eyeBright:" + mEyeBright + ", " +
                "toothWhiten:" + mToothWhiten + ", " +
                "eyeEnlarging:" + mEyeEnlarging + ", " +
                "cheekThinning:" + mCheekThinning + ", " +
                "cheekNarrow:" + mCheekNarrow + ", " +
                "cheekSmall:" + mCheekSmall + ", " +
                "cheekV:" + mCheekV + ", " +
                "intensityNose:" + mIntensityNose + ", " +
                "intensityChin:" + mIntensityChin + ", " +
                "intensityForehead:" + mIntensityForehead + ", " +
                "intensityMouth:" + mIntensityMouth + ", " +
                "removePouchStrength:" + mRemovePouchStrength + ", " +
                "removeNasolabialFoldsStrength:" + mRemoveNasolabialFoldsStrength + ", " +
                "intensitySmile:" + mIntensitySmile + ", " +
                "intensityCanthus:" + mIntensityCanthus + ", " +
                "intensityPhiltrum:" + mIntensityPhiltrum + ", " +
                "intensityLongNose:" + mIntensityLongNose + ", " +
                "intensityEyeSpace:" + mIntensityEyeSpace + ", " +
                "eyeRotate:" + mIntensityEyeRotate);
    }

    /**
     * Returns whatever list FilterEnum.getFiltersByFilterType gives for itemType.
     */
    public static ArrayList<Filter> buildFilters(int itemType) {
        ArrayList<Filter> filters = new ArrayList<>();
        return FilterEnum.getFiltersByFilterType(itemType);
    }
}
