/*
 * Builds and sends two exclusive-mode command messages. Each method fills a CallMsgCmdBean with
 * the app version, a command type, and the current user's id, nickname and avatar from
 * UserStorage. It then uses the current millisecond time as the message id, turns the bean into
 * JSON with Gson and hands the JSON to CallWorkService. The change-room notice goes out by instant
 * send and the balance notice by channel send. Neither method reads instance state, so they can be
 * called in any order.
 */
package com.melrivel.match.livekit.mode.exclusive.context.manager;

import com.android.baselibrary.BaseApplication;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mode.video.context.manager.LiveVideoMessageManager;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

public class LiveExclusiveMessageManager extends LiveVideoMessageManager<LiveExclusiveContext> {

    /**
     * 红娘发送转频道成功命令
     * @param targetId
     * @param roomName
     * @param channelName
     * @param roomId
     * @param exclusiveRoomInfo
     */
    public void sendChangeRoomSuccess(String targetId, String roomName, String channelName, String roomId, String exclusiveRoomInfo){
        LiveLog.W(getClass(), "红娘发送转频道成功命令");
        CallMsgCmdBean cmd = new CallMsgCmdBean();
        cmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        cmd.setType(CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_SUCCESS);
        cmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        cmd.setUserName(UserStorage.getInstance().getNickName());
        cmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        // The id comes from the clock, so two commands built in the same millisecond get the same
        // message id.
        cmd.setMessageId(String.valueOf(System.currentTimeMillis()));
        cmd.setRoomName(roomName);
        cmd.setRoomId(roomId);
        cmd.setChannelName(channelName);
        // The creator id is the sender's own id, the same value already set as the user id.
        cmd.setCreateId(UserStorage.getInstance().getRongYunUserId());
        // The room info string is passed through unchanged, and the receiver must parse it.
        cmd.setExclusiveRoomInfo(exclusiveRoomInfo);

        String sendMsg = new Gson().toJson(cmd);
        // The JSON goes to the single target as an instant message, not over the channel.
        CallWorkService.getInstance().messageInstantSend(targetId, sendMsg, 1);
    }

    /**
     * 用户发送余额不足提示
     * @param targetId
     * @param btime
     */
    public void sendExclusiveNotTime(String targetId, int btime){
        LiveLog.W(getClass(), "用户发送余额提示");
        CallMsgCmdBean cmd = new CallMsgCmdBean();
        cmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        cmd.setType(CallBaseMessageCmd.CALL_MSG_EXCLUSIVE_TIME);
        cmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        cmd.setUserName(UserStorage.getInstance().getNickName());
        cmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        cmd.setMessageId(String.valueOf(System.currentTimeMillis()));
        // The time is copied as given, with no range check, so zero or a negative value is sent as
        // is.
        cmd.setExclusiveTime(btime);

        String sendMsg = new Gson().toJson(cmd);
        // Unlike the change-room notice, this one is sent with channel send to the target.
        CallWorkService.getInstance().messageChannelSend(targetId, sendMsg, 1);
    }
}
