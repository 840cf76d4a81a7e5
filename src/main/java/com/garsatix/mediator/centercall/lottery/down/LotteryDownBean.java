/*
 * Wraps one list of strings behind a getter and setter. The list is null until setDataList is
 * called.
 */
package com.garsatix.mediator.centercall.lottery.down;

import java.util.List;

/**
 * 已下载完成的抽奖资源地址, 存在本地, 用来跳过重复下载
 */
public class LotteryDownBean {
    private List<String> dataList;

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
