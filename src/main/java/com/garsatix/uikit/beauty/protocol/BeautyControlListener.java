/*
 * Callback contract that a beauty control panel uses to report float levels for skin and
 * face-shape adjustments, to request a save or a default mode, and to read the implementer's
 * current FaceBeautyModel.
 */
package com.garsatix.uikit.beauty.protocol;

import com.garsatix.uikit.beauty.model.FaceBeautyModel;

public interface BeautyControlListener {

    void onBlurLevelSelected(float level);

    void onColorLevelSelected(float level);

    void onRedLevelSelected(float level);

    void onBrightEyesSelected(float level);

    void onALLBlurLevelSelected(float level);

    void onBeautySkinTypeSelected(float level);

    void onBeautyTeethSelected(float level);

    void onSave();

    void onSetDefaultMode(boolean isSystemMode);

    /**
     * This is the only method here that returns a value; every other method is a one-way void
     * notification.
     */
    FaceBeautyModel getFaceBeautyModel();

    //FaceShape
    void onFaceShapeSelected(float level);

    void onEnlargeEyeSelected(float level);

    void onCheekThinSelected(float level);

    void onCheekNarrowSelected(float level);

    void onForeheadLevelSelected(float level);

    void onMouthShapeSelected(float level);

    void onChinLevelSelected(float level);

    void onThinNoseLevelSelected(float level);

    void onCheekSmallSelected(float level);

    void onCheekVSelected(float level);
}
