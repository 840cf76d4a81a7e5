/*
 * Row model for a multi-type list adapter. The itemType passed to the constructor selects one of
 * the LAYOUT_ view types, and the adapter reads it back through getItemType. Rows of the dynamic
 * type can also carry one DynamicBean.ListData entry.
 */
package com.garsatix.mediator.centercall.bean;

import com.android.baselibrary.bean.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melrivel.common.entity.dynamic.DynamicBean;

public class UserOrGirlDetailTypeBean extends BaseBean implements MultiItemEntity {

    /**
     * View type codes returned by getItemType. Each value must stay distinct and match the layouts
     * the adapter registers for it.
     */
    public static final int LAYOUT_TITLE = 0;
    public static final int LAYOUT_SIGN = 1;
    public static final int LAYOUT_DYNAMIC = 2;
    public static final int LAYOUT_BASE_DATA = 3;
    public static final int LAYOUT_CONDITION = 4;
    public static final int LAYOUT_GROUP = 5;
    public static final int LAYOUT_BOTTOM = 6;
    public static final int LAYOUT_DYNAMIC_EMPTY = 7;
    /**
     * Only used by dynamic rows, and null unless setDynamicItem is called.
     */
    private DynamicBean.ListData dynamicItem;
    private int itemType;

    public DynamicBean.ListData getDynamicItem() {
        return dynamicItem;
    }

    public void setDynamicItem(DynamicBean.ListData dynamicItem) {
        this.dynamicItem = dynamicItem;
    }

    public UserOrGirlDetailTypeBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
