package com.melrivel.gifts.widget.svga;

import java.util.List;

/**
 * The record of downloaded resource URLs that the download queues keep in the preferences
 * (one record per queue's cache key).
 */
public class GiftDownBean {

    private List<String> dataList;

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
