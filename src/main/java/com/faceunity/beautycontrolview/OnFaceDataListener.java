/*
 * Single-method callback interface; onRestData takes no arguments and returns nothing.
 */
package com.faceunity.beautycontrolview;

/**
 * 美颜参数被恢复为默认值时的回调 (FURenderer.onSetDefaultMode)
 */
public interface OnFaceDataListener {

    void onRestData();
}
