package com.garsatix.manager.report.bean;

/**
 * 动态上报的一条: 动态 id, type 0 曝光 1 点击, num 点击次数
 */
public class ReportDynamicBean {
    private int id;
    private int type;
    private int num;

    public ReportDynamicBean(int id, int type, int num) {
        this.id = id;
        this.type = type;
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
