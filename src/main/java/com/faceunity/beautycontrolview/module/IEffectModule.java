package com.faceunity.beautycontrolview.module;

import android.content.Context;

/**
 * Common lifecycle of effect modules: create, set parameters, executeEvent, destroy.
 */
public interface IEffectModule {

    /**
     * create module
     *
     * @param context
     * @param callback
     */
    void create(Context context,ModuleCallback callback);

    /**
     * 设置图像旋转
     *
     * @param rotationMode
     */
    void setRotationMode(int rotationMode);

    /**
     * destroy module
     */
    void destroy();

    /**
     * executeEvent
     */
    void executeEvent();

    /**
     * 回调
     */
    interface ModuleCallback {
        /**
         * The sticker and gesture modules pass 1 for success and 0 for failure; the face beauty
         * module always passes -1.
         */
        void onCreateFinish(int result);
    }

}
