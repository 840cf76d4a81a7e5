/*
 * Callback contract for a download's lifecycle: start, progress, success, error and stop, each
 * passing the task's stored download record, with progress and stop adding one boolean flag each.
 */
package com.android.baselibrary.multidownload;

import com.android.baselibrary.multidownload.dbcontrol.bean.SQLDownLoadInfo;

public interface DownLoadListener {
    /**
     * 回调下载成功
     *
     * @param args
     */
    void onSuccess(SQLDownLoadInfo args);

    /**
     * 回调下载错误
     *
     * @param args
     */
    void onError(SQLDownLoadInfo args);

    /**
     * 回调下载进度
     *
     * @param args
     */
    void onProgress(SQLDownLoadInfo args, boolean isNotifyUi);

    void onStart(SQLDownLoadInfo args);

    void onStop(SQLDownLoadInfo args, boolean isManualStop);
}
