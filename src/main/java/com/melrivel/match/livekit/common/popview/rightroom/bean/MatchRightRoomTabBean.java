/*
 * Data for one tab of the right-side room panel, chosen by itemType. The recommend tab fills
 * recommendList and fiveRecordList, and the record tab fills allRecordList and hasNextPage.
 * loadState starts at LOADING, and the presenter moves it to SUCCESS or ERROR after each request.
 */
package com.melrivel.match.livekit.common.popview.rightroom.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchRightRoomTabBean implements MultiItemEntity {

    public static final int ITEM_RECOMMEND = 0;
    public static final int ITEM_RECORD = 1;

    @MatchRightRoomLoadState
    public int loadState = MatchRightRoomLoadState.LOADING;
    public boolean hasNextPage;

    public final List<MatchRecommendRoomInfo.RecordData> recommendList = new ArrayList<>();
    public final List<MatchRecommendRoomInfo.RecordData> fiveRecordList = new ArrayList<>();

    public final List<MatchRightRecordBean> allRecordList = new ArrayList<>();

    private final int itemType;

    public MatchRightRoomTabBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
