/*
 * Builds and sends party-room command messages. Each method fills a new CallMsgCmdBean with the
 * app version code, a message type and the current user's id, nickname and avatar from
 * UserStorage. It then adds the fields that method needs, serializes the bean with Gson and sends
 * the JSON to the room's channel through CallWorkService. No state is kept between calls, since
 * each call creates its own bean, so the methods need no particular call order.
 */
package com.melrivel.match.livekit.mode.party.context.manager;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.video.context.manager.LiveVideoMessageManager;

import java.util.HashMap;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;

public class LivePartyMessageManager extends LiveVideoMessageManager<LivePartyContext> {

    /**
     * Sends the on-wheat invitation with the sender's VIP data, the seat index and the whole seat
     * map. It returns the same bean that was serialized, so the caller holds exactly what was
     * sent.
     */
    public CallMsgCmdBean sendAllowOnWheatMsg(String targetId, String roomId, VipStatusBean.Data vipBean, int wheatPosition, HashMap<Integer, String> wheatMap) {
        CallMsgCmdBean<String> cmdBean = new CallMsgCmdBean<>();
        cmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        cmdBean.setType(VideoMessageType.VIDEO_MSG_REALON_WHEAT);
        cmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        cmdBean.setUserName(UserStorage.getInstance().getNickName());
        cmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        cmdBean.setVipBean(vipBean);
        cmdBean.setWheatPosition(wheatPosition);
        // The seat map is first turned into a JSON string by fastjson and stored as a string
        // field. The outer Gson JSON therefore carries it as an escaped nested string, which a
        // receiver has to parse a second time.
        cmdBean.setWheatJson(JSON.toJSONString(wheatMap));
        cmdBean.setTargetId(targetId);
        // Serialization comes after every setter, so a field set after this point would not reach
        // the receiver.
        String json = new Gson().toJson(cmdBean);
        CallWorkService.getInstance().messageChannelSend(roomId, json, 1);
        return cmdBean;
    }

    /**
     * 再次邀请上麦
     *
     * @param targetId
     * @param roomId
     * @return
     */
    public CallMsgCmdBean sendReAllowOnWheatMsg(String targetId, String roomId, int wheatPosition, HashMap<Integer, String> wheatMap) {
        // Differs from sendAllowOnWheatMsg only in its message type and in leaving the VIP data
        // unset.
        CallMsgCmdBean<String> cmdBean = new CallMsgCmdBean<>();
        cmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        cmdBean.setType(VideoMessageType.VIDEO_MSG_RE_REALON_WHEAT);
        cmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        cmdBean.setUserName(UserStorage.getInstance().getNickName());
        cmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        cmdBean.setWheatPosition(wheatPosition);
        cmdBean.setWheatJson(JSON.toJSONString(wheatMap));
        cmdBean.setTargetId(targetId);
        String json = new Gson().toJson(cmdBean);
        CallWorkService.getInstance().messageChannelSend(roomId, json, 1);
        return cmdBean;
    }

    /**
     * 向麦上听众发送解禁音
     */
    public void sendMessageToOpenMuteVoice(String roomId, String targetId) {
        // Although only the user named by targetId is meant, the command goes to the whole room
        // channel. Receivers are expected to compare targetId with their own id.
        CallMsgCmdBean<String> cmdBean = new CallMsgCmdBean<>();
        cmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        cmdBean.setType(VideoMessageType.VIDEO_MSG_ON_MUTE);
        cmdBean.setTargetId(targetId);
        cmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        cmdBean.setUserName(UserStorage.getInstance().getNickName());
        cmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String json = new Gson().toJson(cmdBean);
        CallWorkService.getInstance().messageChannelSend(roomId, json, 1);
    }

    /**
     * 向麦上听众发送禁音
     */
    public void sendMessageToOffMuteVoice(String roomId, String targetId) {
        // Mirror of sendMessageToOpenMuteVoice: only the message type differs.
        CallMsgCmdBean<String> cmdBean = new CallMsgCmdBean<>();
        cmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        cmdBean.setType(VideoMessageType.VIDEO_MSG_OFF_MUTE);
        cmdBean.setTargetId(targetId);
        cmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        cmdBean.setUserName(UserStorage.getInstance().getNickName());
        cmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String json = new Gson().toJson(cmdBean);
        CallWorkService.getInstance().messageChannelSend(roomId, json, 1);
    }

    /**
     * 再次跳转房间
     */
    public void sendMessageToAgainJumpRoom(String roomId, String targetId) {
        CallMsgCmdBean<String> cmdBean = new CallMsgCmdBean<>();
        cmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // The type here is a bare numeric code rather than a named constant, so a receiver can
        // only match it by value.
        cmdBean.setType(115);
        cmdBean.setTargetId(targetId);
        cmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        cmdBean.setUserName(UserStorage.getInstance().getNickName());
        cmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        String json = new Gson().toJson(cmdBean);
        CallWorkService.getInstance().messageChannelSend(roomId, json, 1);
    }

    /**
     * Broadcasts the guest share percentage with a readable text and no target id. It returns the
     * sent bean.
     */
    public CallMsgCmdBean sendMessageToChangePercent(String roomId, int percent) {
        CallMsgCmdBean<String> cmdBean = new CallMsgCmdBean<>();
        cmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        cmdBean.setType(CallBaseMessageCmd.CALL_MSG_CHANGE_PERCENT);
        cmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        cmdBean.setUserName(UserStorage.getInstance().getNickName());
        cmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // The percent is placed into the text without any range check. For example, 30 makes the
        // text end in "30%", and a negative or very large value is passed along unchanged.
        cmdBean.setMessage("红娘已设置嘉宾分成比例为" + percent + "%" );
        String json = new Gson().toJson(cmdBean);
        CallWorkService.getInstance().messageChannelSend(roomId, json, 1);
        return cmdBean;
    }

}
