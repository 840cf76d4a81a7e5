// Stand-in for PictureSelector's PictureSelectionModel: the gallery settings that the app sets, and
// build() giving the gallery fragment.
package com.luck.picture.lib.basic;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Each setter copies one value into a SelectorConfig, and build() publishes it for the next
 * gallery fragment. Unlike PictureSelector, the activity is ignored and the gallery never reads
 * the camera or recording settings.
 */
public final class PictureSelectionModel {
    private final SelectorConfig config = new SelectorConfig();

    PictureSelectionModel(Activity activity, int chooseMode) {
        config.chooseMode = chooseMode;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isDirectReturnSingle(boolean isDirectReturn) {
        config.isDirectReturnSingle = isDirectReturn;
        return this;
    }

    public PictureSelectionModel setTitleText(String title) {
        config.titleText = title;
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setMaxVideoSelectNum(int maxVideoSelectNum) {
        config.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public PictureSelectionModel setSelectMaxDurationSecond(int seconds) {
        config.selectMaxDurationSecond = seconds;
        return this;
    }

    public PictureSelectionModel setRecordVideoMaxSecond(int seconds) {
        config.recordVideoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionModel isWebp(boolean isWebp) {
        config.isWebp = isWebp;
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean isDisplayCamera) {
        config.isDisplayCamera = isDisplayCamera;
        return this;
    }

    public PictureSelectionModel setImageSpanCount(int spanCount) {
        config.imageSpanCount = spanCount;
        return this;
    }

    public PictureSelectorFragment build() {
        SelectorConfig.current = config;
        return new PictureSelectorFragment();
    }
}
