package com.faceunity.beautycontrolview.factory.base;

import com.faceunity.beautycontrolview.entity.StickerBean;

/**
 * <p>
 * 道具的数据类，主要方法为实现道具的互斥。
 */
public abstract class AbstractPropDataFactory {
    /**
     * 处理选中的道具，实现道具的互斥的方法。<br/>
     * @param item     选中的道具
     * @param position 选中的下标
     */
    public abstract boolean onItemSelected(StickerBean item, int position);

    /**
     * 设置未选中的道具。
     */
    public abstract void clearPropItem();

    /**
     * 把手势的StickerItem设置成没选中的状态。
     */
    public abstract void clearGesturePropItem();

    /**
     * 把脸部贴纸的StickerItem设置成没选中的状态。
     */
    public abstract void clearStickerPropItem();

}
