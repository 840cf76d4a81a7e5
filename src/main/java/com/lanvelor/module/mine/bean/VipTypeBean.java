/*
 * Wraps one integer item type so a multi-type list adapter can choose a row layout; the constants
 * supply seven layout codes, 1 through 7, which the constructor accepts without checking.
 */
package com.lanvelor.module.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VipTypeBean implements MultiItemEntity {
    public static final int LAYOUT_VIP_BEFORE_1 = 1;
    public static final int LAYOUT_VIP_BEFORE_2 = 2;
    public static final int LAYOUT_VIP_BEFORE_3 = 3;
    public static final int LAYOUT_VIP_AFTER_1 = 4;
    public static final int LAYOUT_VIP_AFTER_2 = 5;
    public static final int LAYOUT_VIP_AFTER_3 = 6;
    /**
     * Numbered 7, after the three AFTER codes, so the numeric order of the codes does not follow
     * the BEFORE/AFTER naming.
     */
    public static final int LAYOUT_VIP_BEFORE_4 = 7;
    private int itemType;

    public VipTypeBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
