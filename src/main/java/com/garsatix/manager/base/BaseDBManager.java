/*
 * Presenter base for managers that expose a DAO of type T and bind and release data.
 */
package com.garsatix.manager.base;

public abstract class BaseDBManager<T> extends BasePresenter {
    public BaseDBManager() {

    }

    public abstract T getDbDao();

    /**
     * 绑定数据
     */
    public abstract void initData();

    /**
     * 释放数据
     */
    public abstract void releaseData();

}
