/*
 * One row of the grouped watch-record list: either a day header holding only dayString (ITEM_TIME)
 * or a group row (ITEM_NORMAL, the default) whose recordList collects that day's records.
 * getItemType lets a multi-type adapter pick the row layout.
 */
package com.melrivel.match.livekit.common.popview.rightroom.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchRightRecordBean implements MultiItemEntity {

    public static final int ITEM_TIME = 1;
    public static final int ITEM_NORMAL = 0;

    private int		  itemType = ITEM_NORMAL;
    public final List<MatchRecommendRoomInfo.RecordData> recordList = new ArrayList<>();
    private String dayString;

    public MatchRightRecordBean() {
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDayString() {
        return dayString;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
