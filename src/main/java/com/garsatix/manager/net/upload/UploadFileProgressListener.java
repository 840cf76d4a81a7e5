package com.garsatix.manager.net.upload;

/**
 * Receives upload progress as a percent plus raw byte counts.
 */
public interface UploadFileProgressListener {
    /**
     * 上传进度
     *
     * @param percent       百分比
     * @param progressBytes 已上传的字节
     * @param totalBytes    上传总字节
     */
    void onProgress(int percent, long progressBytes, long totalBytes);

}
