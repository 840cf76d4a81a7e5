package com.lanvelor.module.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the mine page; the item type picks the row's layout in MineTypeAdapter.
 */
public class MineTypeBean implements MultiItemEntity {

    private int itemType;

    public MineTypeBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
