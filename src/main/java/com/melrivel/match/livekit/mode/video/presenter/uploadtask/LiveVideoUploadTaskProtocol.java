/*
 * Start/stop control for the periodic background upload timer, plus success and failure callbacks
 * that reset or advance its online-count upload retry counters.
 */
package com.melrivel.match.livekit.mode.video.presenter.uploadtask;

public interface LiveVideoUploadTaskProtocol {
    /**
     * 开启后台定时上传功能
     */
    public void startLiveUploadTask();

    /**
     * 停止后台定时上传功能
     */
    public void stopLiveUploadTask();

    /**
     * 上传在线人员信息回调成功，重置次数
     */
    public void callBackLiveUploadSuccess();

    /**
     * 上传在线人员信息回调失败
     *
     * @param failReason 失败原因
     */
    public void callBackLiveUploadError(String failReason);
}
