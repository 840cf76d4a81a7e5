package com.garsatix.manager.im.datamanager.group.type;

/**
 * 群列表数据的加载状态
 */
public enum DataLoadType {
    LOADING,
    SUCCESS,
    EMPTY,
    ERROR
}
