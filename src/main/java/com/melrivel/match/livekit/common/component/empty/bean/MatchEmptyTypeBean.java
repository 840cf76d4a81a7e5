/*
 * Carries one row of the match empty screen's list: an item type fixed at construction plus the
 * data that row shows. MatchEmptyView builds three kinds of row: a header row with a head image
 * URL and a name, a match-list row holding rooms, or an activity row holding users. It sets the
 * call mode on every row, and getItemType lets the multi-type adapter pick a layout for each row.
 */
package com.melrivel.match.livekit.common.component.empty.bean;

import com.android.baselibrary.bean.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import java.util.List;

public class MatchEmptyTypeBean extends BaseBean implements MultiItemEntity {

    /**
     * Row types returned from getItemType. The header row is the one showEmptyTitle and
     * showEmptyContent add right after clearing the list.
     */
    public static final int LAYOUT_HEADER = 1000 ;
    public static final int LAYOUT_MATCH_LIST = 1001 ;
    public static final int LAYOUT_ACTIVITY_LIST = 1002 ;
    /**
     * Set only in the constructor, so a row keeps its type for life.
     */
    private int itemType ;
    private List<MatchRoomInfo> roomInfoList ;
    private List<UserListDataBean> listBeanList ;
    private String girlImageHead ;
    private String girlName ;
    private CallEnums.CallModeType callModeType ;

    public MatchEmptyTypeBean(int type){
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<MatchRoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<MatchRoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public List<UserListDataBean> getListBeanList() {
        return listBeanList;
    }

    public void setListBeanList(List<UserListDataBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    public String getGirlImageHead() {
        return girlImageHead;
    }

    public void setGirlImageHead(String girlImageHead) {
        this.girlImageHead = girlImageHead;
    }

    public String getGirlName() {
        return girlName;
    }

    public void setGirlName(String girlName) {
        this.girlName = girlName;
    }

    public void setCallModeType(CallEnums.CallModeType callModeType) {
        this.callModeType = callModeType;
    }

    public CallEnums.CallModeType getCallModeType() {
        return callModeType;
    }
}
