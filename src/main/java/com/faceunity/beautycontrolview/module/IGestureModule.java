/*
 * Contract for applying and clearing a gesture-triggered prop.
 */
package com.faceunity.beautycontrolview.module;

import com.faceunity.beautycontrolview.entity.StickerBean;

/**
 * 手势贴纸的控制逻辑
 */
public interface IGestureModule {
    void setGuestProp(final StickerBean sticker);

    void clearProp();
}
