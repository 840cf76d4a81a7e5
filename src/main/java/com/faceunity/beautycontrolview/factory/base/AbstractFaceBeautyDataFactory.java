package com.faceunity.beautycontrolview.factory.base;

import com.faceunity.beautycontrolview.entity.Filter;

import java.util.ArrayList;

/**
 * <p>
 * 提供美颜面板需要的数据类。
 */
public abstract class AbstractFaceBeautyDataFactory {

    /**
     * 更新整体 滤镜强度
     *
     * @param value 滤镜强度
     */
    public abstract void updateFilterIntensity(double value);

  /**
     * 设置当前滤镜下标
     *
     * @param index 滤镜下标
     */
    public abstract void setCurrentFilterIndex(int index);

    /**
     * 更新滤镜修饰
     *
     * @param key    需要更新的参数key
     * @param radio 更新后参数value
     */

    public abstract void updateParamIntensity(String key, double radio);

    /**
     * @param key 参数key
     * @return 参数value
     */
    public abstract double getParamIntensity(String key);

    /**
     * 启用或禁用美颜功能
     *
     * @param enable 是否启用
     */
    public abstract void enableFaceBeauty(boolean enable);

    /**
     * 选择了滤镜
     *
     * @param key      更新后的滤镜key
     * @param value    更新后滤镜value
     * @param position 更新后滤镜已选中下标
     */
    public abstract void onFilterSelected(String key, double value, int position);

    /**
     * 切换了模式
     *
     * @param modeName 更新后的模式名称
     */
    public abstract void onChangeFilter(String modeName);

    /**
     * 获取美颜数据类型的滤镜
     *
     * @param pid 美颜数据类型
     * @return 对应类型的滤镜
     */
    public abstract ArrayList<Filter> getBeautyFilters(int pid);

    /**
     * Reads back the current filter index that setCurrentFilterIndex sets. The storage and the
     * valid range are left to each subclass, so callers should check the value before using it as
     * an index into a list such as getBeautyFilters returns.
     */
    public abstract int getCurrentFilterIndex();
}
