/*
 * Event carrying one DiaryBean.DataList, plus a TAG constant; the list is null until setDataList
 * is called.
 */
package com.lanvelor.event;

import com.melrivel.common.entity.person.DiaryBean;

public class MyPicEvent {

    public static final String TAG = "MyPicEvent";

    private DiaryBean.DataList dataList;

    public DiaryBean.DataList getDataList() {
        return dataList;
    }

    public void setDataList(DiaryBean.DataList dataList) {
        this.dataList = dataList;
    }
}
