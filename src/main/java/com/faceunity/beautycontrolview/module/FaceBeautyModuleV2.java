/*
 * Holds face-beauty settings in a FaceBeautyModel and pushes each change to a
 * FaceBeautyDataFactory that drives the live effect. The constructor loads cached values into the
 * model. create builds and binds the factory on a ThreadHelper worker. Each setter writes the
 * model first and then, once the factory exists, sends the value under a fixed parameter key, so
 * setters called before create finishes update only the model. The factory field is static, so
 * every instance shares it, and destroy on any instance tears it down for all of them.
 */
package com.faceunity.beautycontrolview.module;

import android.content.Context;

import com.faceunity.beautycontrolview.core.utils.ThreadHelper;
import com.faceunity.beautycontrolview.factory.FaceBeautyDataFactory;
import com.faceunity.beautycontrolview.utils.LogUtils;
import com.faceunity.wrapper.faceunity;
import com.garsatix.uikit.beauty.model.FaceBeautyModel;

public class FaceBeautyModuleV2 extends AbstractEffectModule implements IFaceBeautyModule {
    private static final String TAG = "FaceBeautyModule";
    /**
     * Written on the worker thread in create and read by the setters on caller threads. Because
     * the field is volatile, a thread that sees it non-null also sees the initialization done
     * before the assignment.
     */
    private static volatile FaceBeautyDataFactory beautyDataFactory;
    /**
     * Last value passed to setIsBeautyOn, where 1 means on and 0 means off; it is recorded even
     * when the event cannot be queued.
     */
    private int mIsBeautyOn = 1;
    /**
     * Record of the saved settings: the beauty setters write here first, so values chosen before
     * the factory exists are kept and can be cached.
     */
    private FaceBeautyModel mFaceBeautyModel = new FaceBeautyModel();

    public FaceBeautyModel getFaceBeautyModel() {
        return mFaceBeautyModel;
    }

    public FaceBeautyModuleV2() {
        // Restores previously cached settings, so getFaceBeautyModel reflects them before any
        // setter runs.
        mFaceBeautyModel.readCacheData();
    }

    /**
     * Returns at once; the factory appears only when the worker task completes, and setters called
     * before then reach only the model.
     */
    public void create(final Context mContext, final ModuleCallback moduleCallback) {
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The factory is initialized and bound to the current renderer before it is
                // published, so a setter that sees a non-null field never gets a half-built one.
                FaceBeautyDataFactory factory = new FaceBeautyDataFactory();
                factory.initFaceBeauty();
                factory.bindCurrentRenderer();
                beautyDataFactory = factory;
                if(moduleCallback != null){
                    // Always reports -1 whatever the initialization did, whereas the sticker and
                    // gesture modules report 1 or 0.
                    moduleCallback.onCreateFinish(-1);
                }
            }
        });
    }

    /**
     * 设置最多识别几张脸
     */
    public void setMaxFaces(final int maxFaces) {
        // A count of zero or less is ignored, as is any call made while no render queue exists.
        if (maxFaces > 0 && mRenderEventQueue != null) {
            mRenderEventQueue.add(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug(TAG, "setMaxFaces maxFaces: %d", maxFaces);
                    // The native call runs only when the queued runnable is executed by whatever
                    // drains the queue, not on the calling thread.
                    faceunity.fuSetMaxFaces(maxFaces);
                }
            });
        }
    }

    /**
     * @param mIsBeautyOn=1 开启美颜效果，=0 关闭美颜效果
     */
    public void setIsBeautyOn(final int mIsBeautyOn) {
        // The field is stored before the null check, so it changes even when the event is dropped.
        this.mIsBeautyOn = mIsBeautyOn;
        if (mRenderEventQueue != null) {
            // Sets is_beauty_on on the item identified by mItemHandle through the queue rather
            // than directly.
            mRenderEventQueue.addItemSetParamEvent(mItemHandle, "is_beauty_on", mIsBeautyOn);
        }
    }

    /**
     * 设置肤色检测
     */
    public void setSkinDetect(float skinDetect) {
        // Model first, renderer second: the setters from here through setIntensityEyeRotate all
        // follow this order, so a value survives even when the factory is not built yet.
        mFaceBeautyModel.setmSkinDetect(skinDetect);
        if (beautyDataFactory != null) {
            // The key must match a parameter name of the effect, and several shape keys below
            // carry a _mode2 suffix that has to be passed exactly as written.
            beautyDataFactory.updateParamIntensity("skin_detect", skinDetect);
        }
    }

    /**
     * 设置美颜风格
     *
     * @param type 为1时同时保存到美颜数据
     */
    public void setFilterName(String filterName, int type) {
        // type 1 makes the choice persistent; any other value previews the filter without changing
        // the model, so saveToCache keeps the previous name.
        if (type == 1) {
            mFaceBeautyModel.setmFilterName(filterName);
        }
        if (beautyDataFactory != null) {
            beautyDataFactory.onChangeFilter(filterName);
        }
    }

    /**
     * 更新滤镜强度
     *
     * @param type 为1时同时保存到美颜数据
     */
    public void setFilterLevel(float filterIntensity, int type) {
        // For example, setFilterLevel(0.6f, 0) changes only the live filter, so after saveToCache
        // the cache still holds the older level; setFilterLevel(0.6f, 1) also stores 0.6.
        if (type == 1) {
            mFaceBeautyModel.setmFilterLevel(filterIntensity);
        }
        if (beautyDataFactory != null) {
            beautyDataFactory.updateFilterIntensity(filterIntensity);
        }
    }

    /**
     * 设置美白
     */
    public void setColorLevel(float colorLevel) {
        // A value set before the factory exists stays in the model only; this method never pushes
        // it to the factory afterwards.
        mFaceBeautyModel.setmColorLevel(colorLevel);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("color_level", colorLevel);
        }
    }

    /**
     * 设置磨皮
     */
    public void setBlurLevel(float blurLevel) {
        mFaceBeautyModel.setmBlurLevel(blurLevel);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("blur_level", blurLevel);//磨皮强度
        }
    }

    /**
     * 设置红润
     */
    public void setRedLevel(float redLevel) {
        mFaceBeautyModel.setmRedLevel(redLevel);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("red_level", redLevel);//红润强度
        }
    }

    /**
     * 设置亮眼程度
     */
    public void setEyeBright(float eyeBrightLevel) {
        mFaceBeautyModel.setmEyeBright(eyeBrightLevel);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("eye_bright", eyeBrightLevel);
        }
    }

    /**
     * 设置美牙程度
     */
    public void setToothWhiten(float toothWhitenLevel) {
        mFaceBeautyModel.setmToothWhiten(toothWhitenLevel);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("tooth_whiten", toothWhitenLevel);
        }
    }

    /**
     * 设置大眼
     */
    public void setEyeEnlarging(float eyeEnlarging) {
        mFaceBeautyModel.setmEyeEnlarging(eyeEnlarging);
        if (beautyDataFactory != null) {
            // Eye enlarging, cheek narrow and small, forehead, nose and mouth use _mode2 keys
            // while the others use plain names.
            beautyDataFactory.updateParamIntensity("eye_enlarging_mode2", eyeEnlarging);
        }
    }

    /**
     * 设置瘦脸
     */
    public void setCheekThinning(float cheekThinning) {
        mFaceBeautyModel.setmCheekThinning(cheekThinning);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("cheek_thinning", cheekThinning);
        }
    }

    /**
     * 窄脸
     */
    public void setCheekNarrow(float cheekNarrow) {
        mFaceBeautyModel.setmCheekNarrow(cheekNarrow);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("cheek_narrow_mode2", cheekNarrow);
        }
    }

    /**
     * 设置瘦颧骨（小脸）
     */
    public void setCheekSmall(float cheekSmall) {
        mFaceBeautyModel.setmCheekSmall(cheekSmall);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("cheek_small_mode2", cheekSmall);
        }
    }

    /**
     * 设置V脸
     */
    public void setCheekV(float cheekV) {
        mFaceBeautyModel.setmCheekV(cheekV);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("cheek_v", cheekV);
        }
    }

    /**
     * 小下巴
     */
    public void setIntensityChin(float intensityChin) {
        mFaceBeautyModel.setmIntensityChin(intensityChin);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_chin", intensityChin);
        }
    }

    /**
     * 大额头
     */
    public void setIntensityForehead(float intensityForehead) {
        mFaceBeautyModel.setmIntensityForehead(intensityForehead);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_forehead_mode2", intensityForehead);
        }
    }

    /**
     * 瘦鼻
     */
    public void setIntensityNose(float intensityNose) {
        mFaceBeautyModel.setmIntensityNose(intensityNose);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_nose_mode2", intensityNose);
        }
    }

    /**
     * 嘴型
     */
    public void setIntensityMouth(float intensityMouth) {
        mFaceBeautyModel.setmIntensityMouth(intensityMouth);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_mouth_mode2", intensityMouth);
        }
    }

    /**
     * 去眼袋强度
     */
    public void setRemovePouchStrength(float removePouchStrength) {
        mFaceBeautyModel.setmRemovePouchStrength(removePouchStrength);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("remove_pouch_strength", removePouchStrength);
        }
    }

    /**
     * 去法令纹强度
     */
    public void setRemoveNasolabialFoldsStrength(float removeNasolabialFoldsStrength) {
        mFaceBeautyModel.setmRemoveNasolabialFoldsStrength(removeNasolabialFoldsStrength);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("remove_nasolabial_folds_strength", removeNasolabialFoldsStrength);
        }
    }

    /**
     * 微笑嘴角
     */
    public void setIntensitySmile(float intensitySmile) {
        mFaceBeautyModel.setmIntensitySmile(intensitySmile);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_smile", intensitySmile);
        }
    }

    /**
     * 开眼角
     */
    public void setIntensityCanthus(float intensityCanthus) {
        mFaceBeautyModel.setmIntensityCanthus(intensityCanthus);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_canthus", intensityCanthus);
        }
    }

    /**
     * 人中
     */
    public void setIntensityPhiltrum(float intensityPhiltrum) {
        mFaceBeautyModel.setmIntensityPhiltrum(intensityPhiltrum);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_philtrum", intensityPhiltrum);
        }
    }

    /**
     * 长鼻
     */
    public void setIntensityLongNose(float intensityLongNose) {
        mFaceBeautyModel.setmIntensityLongNose(intensityLongNose);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_long_nose", intensityLongNose);
        }
    }

    /**
     * 眼睛间距
     */
    public void setIntensityEyeSpace(float intensityEyeSpace) {
        mFaceBeautyModel.setmIntensityEyeSpace(intensityEyeSpace);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_eye_space", intensityEyeSpace);
        }
    }

    /**
     * 眼睛角度
     */
    public void setIntensityEyeRotate(float intensityEyeRotate) {
        mFaceBeautyModel.setmIntensityEyeRotate(intensityEyeRotate);
        if (beautyDataFactory != null) {
            beautyDataFactory.updateParamIntensity("intensity_eye_rotate", intensityEyeRotate);
        }
    }

    /**
     * 设置使用默认数据
     *
     */
    public void setDefaultData(boolean defaultData) {
        // Sent to both the model and the factory so that the stored flag and the live effect
        // agree.
        mFaceBeautyModel.setDefaultData(defaultData);
        if (beautyDataFactory != null) {
            beautyDataFactory.setDefaultData(defaultData);
        }
    }

    /**
     * 保存视图数据到缓存：包括美颜参数
     *
     */
    public void saveToCache() {
        // Writes only the model, so filter changes sent with a type other than 1 are not included.
        mFaceBeautyModel.saveDataToCache();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the shared factory is destroyed and cleared. Because the
        // field is static, other instances lose it too, and their setters fall back to model-only
        // updates.
        super.destroy();
        if (beautyDataFactory != null) {
            beautyDataFactory.destroy();
            beautyDataFactory = null;
        }
    }
}
