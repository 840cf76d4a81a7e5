package com.garsatix.manager.net.upload;

/**
 * Progress callback that reports only the percent, without byte counts.
 */
public interface UploadNetProgressListener {
    /**
     * 上传进度
     *
     * @param percent 百分比
     */
    void onProgress(int percent);

}
