/*
 * Start and stop calls for a presenter's repeating background task.
 */
package com.melrivel.match.livekit.mode.party.presenter.uploadtask;

public interface LivePartyUploadTaskProtocol {

    void startLiveUploadTask();

    void stopLiveUploadTask();
}
