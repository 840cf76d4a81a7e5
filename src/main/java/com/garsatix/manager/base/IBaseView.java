package com.garsatix.manager.base;

/**
 * The presenter always passes an empty api name to showDialogLoading.
 */
public interface IBaseView {

    /**
     * 显示网络请求失败
     *
     * @param errorMsg 错误提示语
     * @param taskNo   错误标示
     */
    void showNetError(String errorMsg, int taskNo);

    /**
     * 显示加载框
     *
     * @param api 接口名字
     */
    void showDialogLoading(String api);

    /**
     * 隐藏加载框
     */
    void hideDialogLoading();

}
