package com.android.baselibrary.reporter;

import android.util.SparseIntArray;

/**
 * ItemList的曝光接口
 *
 */
public interface ItemViewReporterApi {
    /**
     * 重置暂存的所有信息
     */
    void reset();

    /**
     * 释放所有资源
     */
    void release();

    /**
     * 获取所有的曝光Item数。
     */
    SparseIntArray getData();

    /**
     * 释放{@link #release()} 资源后为true
     */
    boolean isReleased();

    /**
     * 重新恢复曝光
     */
    void onResume();

    /**
     * 设置Resume的时间间隔
     */
    void setResumeInterval(long interval);

    /**
     * 设置触屏的间隔
     */
    void setTouchInterval(long interval);

    /**
     * 设置曝光回调
     */
    void setOnExposeCallback(OnExposeCallback exposeCallback);
}
