/*
 * Value object holding a filter's renderer name and two int resource ids; all three fields are
 * final, set once in the constructor and read through same-named accessors.
 */
package com.faceunity.beautycontrolview.entity;

/**
 * 滤镜: 渲染器里的名字, 图标, 显示的名称 (字符串资源)
 */
public class Filter {
    private final String filterName;
    private final int resId;
    private final int description;

    public Filter(String filterName, int resId, int description) {
        this.filterName = filterName;
        this.resId = resId;
        this.description = description;
    }

    public String filterName() {
        return filterName;
    }

    public int resId() {
        return resId;
    }

    public int description() {
        return description;
    }
}
