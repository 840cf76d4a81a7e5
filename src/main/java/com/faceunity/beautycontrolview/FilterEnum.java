/*
 * The table is read only through getFiltersByFilterType, which walks values() in declaration order
 * and builds a new Filter for each constant of the requested type. The order of the constants is
 * therefore the order of the list returned.
 */
package com.faceunity.beautycontrolview;

import com.faceunity.beautycontrolview.entity.Filter;

import java.util.ArrayList;

/**
 * 滤镜列表: 渲染器里的滤镜名, 图标, 显示名称, 类型 (1 美颜滤镜, 0 普通滤镜)
 */
public enum FilterEnum {
    /**
     * Type 1 has these six constants.
     */
    bailiang1("bailiang1", R.drawable.beauty_filter_bailiang1, R.string.beauty_filter_bailiang1, 1),
    bailiang2("bailiang2", R.drawable.beauty_filter_bailiang2, R.string.beauty_filter_bailiang2, 1),
    fennen1("fennen1", R.drawable.beauty_filter_fennen1, R.string.beauty_filter_fennen1, 1),
    fennen2("fennen2", R.drawable.beauty_filter_fennen2, R.string.beauty_filter_fennen2, 1),
    xiaoqingxin1("xiaoqingxin1", R.drawable.beauty_filter_xiaoqingxin1, R.string.beauty_filter_xiaoqingxin1, 1),
    ziran1("ziran1", R.drawable.beauty_filter_ziran1, R.string.beauty_filter_ziran1, 1),

    /**
     * Type 0 has these five, with origin first.
     */
    origin("origin", R.drawable.beauty_filter_origin, R.string.beauty_filter_origin, 0),
    lengsediao1("lengsediao1", R.drawable.beauty_filter_lengsediao1, R.string.beauty_filter_lengsediao1, 0),
    nuansediao1("nuansediao1", R.drawable.beauty_filter_nuansediao1, R.string.beauty_filter_nuansediao1, 0),
    gexing1("gexing1", R.drawable.beauty_filter_gexing1, R.string.beauty_filter_gexing1, 0),
    heibai1("heibai1", R.drawable.beauty_filter_heibai1, R.string.beauty_filter_heibai1, 0);

    private final String filterName;
    private final int resId;
    /**
     * This is a string resource id, not text.
     */
    private final int description;
    private final int filterType;

    FilterEnum(String filterName, int resId, int description, int filterType) {
        this.filterName = filterName;
        this.resId = resId;
        this.description = description;
        this.filterType = filterType;
    }

    /**
     * Any type other than 0 or 1 gives an empty list, and each call builds a new list.
     */
    public static ArrayList<Filter> getFiltersByFilterType(int filterType) {
        ArrayList<Filter> filters = new ArrayList<>();
        for (FilterEnum f : values()) {
            if (f.filterType == filterType) {
                filters.add(new Filter(f.filterName, f.resId, f.description));
            }
        }
        return filters;
    }
}
