/*
 * Contract for selecting a sticker prop and for setting parameters on its item.
 */
package com.faceunity.beautycontrolview.module;

import com.faceunity.beautycontrolview.entity.StickerBean;

/**
 * 贴纸的控制逻辑
 */
public interface IStickerModule {
    void selectSticker(final StickerBean sticker);

    void setItemParam(final String  key, final Object object);

}
