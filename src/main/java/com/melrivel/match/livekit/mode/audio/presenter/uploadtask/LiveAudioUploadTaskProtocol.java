/*
 * Starts and stops the room's periodic upload task.
 */
package com.melrivel.match.livekit.mode.audio.presenter.uploadtask;

public interface LiveAudioUploadTaskProtocol {

    void startLiveUploadTask();

    void stopLiveUploadTask();
}
