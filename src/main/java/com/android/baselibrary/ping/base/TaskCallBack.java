package com.android.baselibrary.ping.base;

/**
 * Description: 回调
 *
 */
public interface TaskCallBack {
    /**
     * 正在加载
     */
    void onUpdated(String message);

    /**
     * 任务正常完成
     */
    void onFinish(String message);

    /**
     * 任务执行异常
     */
    void onFailed(Exception e);
}
