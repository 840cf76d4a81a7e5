/*
 * Contract for a live room's network actions: gift download by call mode, error-log upload,
 * history replay and room-message posting. Results come back through callbacks or listeners, never
 * as return values.
 */
package com.melrivel.match.livekit.mvp.presenter.network;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.common.iview.ILiveInputListener;

public interface LiveBaseNetworkProtocol {

    /***
     * 根据类型下载礼物
     * @param modeType
     */
    void requestDownGiftData(CallEnums.CallModeType modeType);

    void requestUploadErrorMsgLog(String userAgoraId, String className, String msg);

    void requestGetHistoryMessage(CallEnums.CallModeType modeType);

    void requestAddRoomMsg(int changeTopIconType, String roomTopic, int expense, String samllIcon, ILiveInputListener inputListener);

}
