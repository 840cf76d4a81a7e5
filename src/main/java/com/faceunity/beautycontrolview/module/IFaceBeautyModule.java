/*
 * Declares the beauty controls that FaceBeautyModuleV2 implements: face count and on/off
 * switching, filter choice and level, float intensities for skin, color and face shape, and
 * default-data and cache operations. In that implementation each float setter stores its value in
 * a FaceBeautyModel and forwards it to the renderer once the renderer exists.
 */
package com.faceunity.beautycontrolview.module;

public interface IFaceBeautyModule {
    /**
     * 设置最多识别几张脸
     *
     * @param maxFaces
     */
    void setMaxFaces(int maxFaces);

    /**
     * @param isBeautyOn=1 开启美颜效果，=0 关闭美颜效果
     */
    void setIsBeautyOn(int isBeautyOn);

    /**
     * 设置肤色检测
     */
    void setSkinDetect(float skinDetect);

    /**
     * 设置美颜风格
     *
     * @param type 为1时同时保存到美颜数据
     */
    void setFilterName(String filterName, int type);

    /**
     * In the implementation, type 1 also stores the level in the saved settings; any other value
     * only changes the live filter, as with setFilterName.
     */
    void setFilterLevel(float filterLevel, int type);

    /**
     * 设置美白
     */
    void setColorLevel(float colorLevel);

    /**
     * 设置磨皮
     */
    void setBlurLevel(float blurLevel);

    /**
     * 设置红润
     */
    void setRedLevel(float redLevel);

    /**
     * 设置亮眼程度
     */
    void setEyeBright(float eyeBright);

    /**
     * 设置美牙程度
     */
    void setToothWhiten(float toothWhiten);

    /**
     * 设置大眼
     */
    void setEyeEnlarging(float eyeEnlarging);

    /**
     * 设置瘦脸
     */
    void setCheekThinning(float cheekThinning);

    /**
     * 窄脸
     */
    void setCheekNarrow(float cheekNarrow);

    /**
     * 设置瘦颧骨（小脸）
     */
    void setCheekSmall(float cheekSmall);

    /**
     * 设置V脸
     */
    void setCheekV(float cheekV);

    /**
     * 小下巴
     */
    void setIntensityChin(float intensityChin);

    /**
     * 大额头
     */
    void setIntensityForehead(float intensityForehead);

    /**
     * 瘦鼻
     */
    void setIntensityNose(float intensityNose);

    /**
     * 嘴型
     */
    void setIntensityMouth(float intensityMouth);

    /**
     * 去眼袋
     */
    void setRemovePouchStrength(float removePouchStrength);

    /**
     * 去法令纹
     */
    void setRemoveNasolabialFoldsStrength(float removeNasolabialFoldsStrength);

    /**
     * 微笑嘴角
     */
    void setIntensitySmile(float intensitySmile);

    /**
     * 开眼角
     */
    void setIntensityCanthus(float intensityCanthus);

    /**
     * 人中
     */
    void setIntensityPhiltrum(float intensityPhiltrum);

    /**
     * 长鼻
     */
    void setIntensityLongNose(float intensityLongNose);

    /**
     * 眼睛间距
     */
    void setIntensityEyeSpace(float intensityEyeSpace);

    /**
     * 眼睛角度
     */
    void setIntensityEyeRotate(float intensityEyeRotate);

    /**
     * 设置使用默认数据
     */
   void  setDefaultData(boolean defaultData) ;

    /**
     * 保存视图数据到缓存：包括美颜参数
     */
    void saveToCache();
}
