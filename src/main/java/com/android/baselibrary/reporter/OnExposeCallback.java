/*
 * Callback contract that receives exposed item views together with their sizes.
 */
package com.android.baselibrary.reporter;

import android.view.View;

import java.util.List;

public interface OnExposeCallback {
    /**
     * 曝光回调
     */
    void onExpose(List<Integer> viewSizeList, List<View> itemViewList);
}
