/*
 * Extends BeautyControlListener with the calls a control panel makes into a renderer: filter
 * choice and strength, each tagged with a type code, effect choice, a music time, and registration
 * of a reset listener.
 */
package com.faceunity.beautycontrolview;

import com.faceunity.beautycontrolview.entity.Effect;
import com.faceunity.beautycontrolview.entity.Filter;
import com.garsatix.uikit.beauty.protocol.BeautyControlListener;

/**
 * 美颜控制面板 (美颜、滤镜) 调到渲染器的接口
 */
public interface OnFaceUnityControlListener extends BeautyControlListener {

    /**
     * 参数被恢复为默认值时通知 listener
     */
    void setDataListener(OnFaceDataListener listener);

    /**
     * @param type 1 美颜滤镜, 0 普通滤镜
     */
    void onFilterSelected(Filter filter, int type);

    void onFilterLevelSelected(float progress, int type);

    void onEffectSelected(Effect effect);

    void onMusicFilterTime(long time);
}
