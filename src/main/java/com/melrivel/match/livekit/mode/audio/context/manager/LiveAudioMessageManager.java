/*
 * Builds the command envelopes that a voice room exchanges, each as a new CallMsgCmdBean<String>
 * filled with a type constant from AudioMessageType or CallBaseMessageCmd plus sender fields.
 * Every builder except pushContentMsg stamps the app version code from BaseApplication. The three
 * join and apply builders take the sender's identity from their arguments; all others read id,
 * nickname and header image from UserStorage when called. Larger payloads (gifts, guard, sort
 * list, red packet) are serialized with Gson into the extra string. Most builders only return the
 * envelope for the caller to send; pushZanMsg and pushAudioGuardianData also serialize it and send
 * it through CallWorkService. The class holds no fields, so calls share no state and may come in
 * any order.
 */
package com.melrivel.match.livekit.mode.audio.context.manager;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.livekit.mode.audio.cmd.AudioMessageType;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * 语音房专用消息管理类
 */

public class LiveAudioMessageManager {



    /**
     * 加入房间的消息
     * @param userId
     * @param userName
     * @param userHead
     * @param sendArea
     * @param sendAge
     * @return
     */
    public CallMsgCmdBean onJoinRoomMsg(String userId, String userName, String userHead, String sendArea, int sendAge, MatchGuardBean guard) {
        // The sender's id, name and head all come from the arguments rather than UserStorage, so
        // the caller chooses whose arrival is announced. Area and age are set only on this
        // builder. The guard is attached as given, and a null guard leaves the guard field unset.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_JUMP);
        msgCmd.setUserId(userId);
        msgCmd.setSendAge(sendAge);
        msgCmd.setSendArea(sendArea);
        msgCmd.setMessage("加入频道");
        msgCmd.setUserName(userName);
        msgCmd.setUserHead(userHead);
        if (guard != null){
            guard.hasGuardUser();
        }
        msgCmd.setGuardBean(guard);
        return msgCmd;
    }

    /**
     *  申请上麦的消息
     * @param userId
     * @param userName
     * @param userHead
     * @return
     */
    public CallMsgCmdBean onApplyWheatRoomMsg(String userId, String userName, String userHead,MatchGuardBean guard) {
        // As with the join message, the identity comes from the arguments and the guard is
        // attached without any check, so null is passed through unchanged.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_APPLAY);
        msgCmd.setUserId(userId);
        msgCmd.setMessage("申请上麦");
        msgCmd.setUserName(userName);
        msgCmd.setUserHead(userHead);
        msgCmd.setGuardBean(guard);
        return msgCmd;
    }

    /**
     * 申请上麦失败的消息
     * @param userId
     * @param userName
     * @param userHead
     * @return
     */
    public CallMsgCmdBean onApplyFailWheatRoomMsg(String userId, String userName, String userHead) {
        // The failure notice carries only the identity that was passed in and a fixed text. It has
        // no guard and no target.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_APPLAY_FAIL);
        msgCmd.setUserId(userId);
        msgCmd.setMessage("申请上麦失败");
        msgCmd.setUserName(userName);
        msgCmd.setUserHead(userHead);
        return msgCmd;
    }

    /**
     * 发送邀请上麦的消息
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onSendOnWheatMsg(String targetId){
        // targetId names the invited user, while userId, name and head are read from UserStorage
        // at the moment of the call, so the inviter shown is always the user logged in at that
        // time.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_ON_WHEAT);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgCmd.setMessage("邀请上麦");
        return msgCmd;
    }

    /**
     * 发送踢下麦的消息
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onSendKitOutMsg(String targetId){
        // This has the same shape as the invitation. The two differ only in their type constant
        // and message text.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_KICKED);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgCmd.setMessage("踢出");
        return msgCmd;
    }

    /**
     * 订阅自己的消息
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onMessageToBand(String targetId){
        // No message text is set here. The message is described only by its type, targetId and the
        // current user as sender.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(CallBaseMessageCmd.CALL_MSG_BAND_CMD);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }

    /**
     * 取消订阅自己的消息
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onMessageToCancelBand(String targetId){
        // This matches onMessageToBand field for field and differs only in its type constant.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CMD);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }

    /**
     * 订阅频道
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onMessageToBandChannel(String targetId){
        // This has the same fields as onMessageToBand and uses the channel subscription type from
        // CallBaseMessageCmd. The setter order has no effect on the result, because each field is
        // set exactly once.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(CallBaseMessageCmd.CALL_MSG_BAND_CHANNEL_CMD);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgCmd.setTargetId(targetId);
        return msgCmd;
    }

    /**
     * 取消订阅频道
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onMessageToCancelBandChannel(String targetId){
        // This matches onMessageToBandChannel and differs only in its type constant.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CHANNEL_CMD);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgCmd.setTargetId(targetId);
        return msgCmd;
    }

    /**
     * 发送下麦的消息
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onMessageToDownWheat(String targetId){
        // The type is AudioMessageType's down-wheat constant, used under its spelling there. The
        // current user is the sender, targetId is the recipient, and no text is set.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUIDO_MSG_DOWN_WHEAT);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }

    /**
     * 发送送礼物的消息
     * @param isFriend
     * @param giftSendBean
     * @param guard
     * @return
     */
    public CallMsgCmdBean pushGiftMsg(boolean isFriend, GiftSendBean giftSendBean,MatchGuardBean guard) {
        // isFriend is stored as a flag on the envelope, not inside the gift JSON. The whole
        // giftSendBean is serialized into extra when this method runs, so later changes to that
        // bean do not reach this message. Gson turns a null bean into the text null.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setShowFriendAni(isFriend);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setGuardBean(guard);
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD);
        Gson gson = new Gson();
        callMsgCmdBean.setExtra(gson.toJson(giftSendBean));
        return callMsgCmdBean;
    }

    /**
     * 发送说话礼物的消息
     * @param isFriend
     * @param giftSendBean
     * @param guard
     * @return
     */
    public CallMsgCmdBean pushSpeechGiftMsg(int giftLevel,boolean isFriend, GiftSendBean giftSendBean,MatchGuardBean guard) {
        // giftLevel ends up in two places: as giftSoundId on the envelope, and inside giftSendBean
        // before it is serialized. For example, giftLevel 3 makes giftSoundId 3 both at the top
        // level and in the extra JSON. giftSendBean must not be null, because its sound text is
        // read before serialization.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setShowFriendAni(isFriend);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setGuardBean(guard);
        callMsgCmdBean.setGiftSoundId(giftLevel);
        callMsgCmdBean.setSoundGiftTxt(giftSendBean.getSoundGiftTxt());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD);
        // This changes the caller's bean. It has to happen before the toJson call below; otherwise
        // extra would carry whatever sound id the bean held before.
        giftSendBean.setGiftSoundId(giftLevel);
        Gson gson = new Gson();
        callMsgCmdBean.setExtra(gson.toJson(giftSendBean));
        return callMsgCmdBean;
    }

    /**
     * 说话礼物动画播完的回调
     * @param giftLevel
     * @param giftSendBean
     * @param guard
     * @return
     */
    public CallMsgCmdBean pushSpeechGiftSuccessMsg(int giftLevel,GiftSendBean giftSendBean,MatchGuardBean guard) {
        // This builds the same envelope as pushSpeechGiftMsg, but with the success type and
        // without the friend flag. It also writes giftLevel into the caller's giftSendBean before
        // serializing, so the same ordering rule applies.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setGuardBean(guard);
        callMsgCmdBean.setGiftSoundId(giftLevel);
        callMsgCmdBean.setSoundGiftTxt(giftSendBean.getSoundGiftTxt());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD);
        giftSendBean.setGiftSoundId(giftLevel);
        Gson gson = new Gson();
        callMsgCmdBean.setExtra(gson.toJson(giftSendBean));
        return callMsgCmdBean;
    }


    /**
     * 音视频房间文字广播
     * @param contentText
     * @param guard
     */
    public CallMsgCmdBean pushContentMsg(String contentText,MatchGuardBean guard) {
        // The free text goes into message exactly as given, together with the guard. The sender
        // fields come from UserStorage, and the type is the group-add command from
        // CallBaseMessageCmd.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD);
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessage(contentText);
        callMsgCmdBean.setGuardBean(guard);
        return callMsgCmdBean;
    }


    /**
     * 刷新用户守护的消息
     * @param guard
     * @return
     */
    public CallMsgCmdBean onMessageToRefreshUserGuard(MatchGuardBean guard){
        // Here the guard is serialized into extra instead of being attached through setGuardBean
        // as other builders do. It therefore travels only as JSON text, and a null guard becomes
        // the text null.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_USER_GUARD_CMD);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        Gson gson = new Gson();
        callMsgCmdBean.setExtra(gson.toJson(guard));
        return callMsgCmdBean;
    }


    /**
     * 刷新用户VIP状态的消息
     * @param vipStatus
     * @return
     */
    public CallMsgCmdBean onMessageToRefreshUserVip(VipStatusBean.Data vipStatus){
        // The VIP data is attached as an object through setVipBean and is not serialized into
        // extra. Null is passed through unchanged.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_USER_VIP_CMD);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setVipBean(vipStatus);
        return callMsgCmdBean;
    }

    /**
     * 抢麦的动画
     * @return
     */
    public CallMsgCmdBean onMessageToRob(){
        // Takes no target and no payload. It announces only the current user together with the
        // rob-wheat type.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_ROB_WHEAT);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }

    /**
     * 确定上麦开始直播
     * @return
     */
    public CallMsgCmdBean onMessageToRealonWheat(String targetId){
        // targetId identifies the other party and the sender is the current user. The message has
        // no text, so the type alone tells it apart from the refusal below.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_REALON_WHEAT);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }


    /**
     * 拒绝上麦
     * @return
     */
    public CallMsgCmdBean onMessageToRefuseWheat(String targetId){
        // This has the same fields as onMessageToRealonWheat and differs only in its refuse type.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_REFUSE_WHEAT);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }

    /**
     * 打开静音
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onMessageToOpenMuteVoice(String targetId){
        // The ON and OFF mute builders differ only in their type constant. The two MySelf variants
        // below use the _TO_ME types with identical fields, so the type alone tells all four
        // apart.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_ON_MUTE);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }

    /**
     * 关闭静音
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onMessageToOffMuteVoice(String targetId){
        // This pairs with onMessageToOpenMuteVoice and uses the OFF type, with the same target and
        // sender fields.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_OFF_MUTE);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }

    /**
     * 打开静音
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onMessageToOpenMuteVoiceMySelf(String targetId){
        // This has the same fields as onMessageToOpenMuteVoice but uses the _TO_ME mute type, even
        // though its doc text matches the non-MySelf builder.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_ON_MUTE_TO_ME);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }

    /**
     * 关闭静音
     * @param targetId
     * @return
     */
    public CallMsgCmdBean onMessageToOffMuteVoiceMySelf(String targetId){
        // This pairs with onMessageToOpenMuteVoiceMySelf and uses the _TO_ME OFF type.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(AudioMessageType.AUDIO_MSG_OFF_MUTE_TO_ME);
        msgCmd.setTargetId(targetId);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }



    /**
     * 发送赞的消息
     * @param targetRongUserId
     * @return
     */
    public CallMsgCmdBean pushZanMsg(String targetRongUserId, GiftSendBean giftSendBean, VipStatusBean.Data vipStatus,MatchGuardBean guard) {
        // This builder sends as well as builds. After every field is set, the whole envelope is
        // turned into a JSON string and handed to CallWorkService for targetRongUserId. The
        // returned bean is the same object, but changing it afterwards does not alter what was
        // sent, because the string already exists.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setVipBean(vipStatus);
        callMsgCmdBean.setGuardBean(guard);
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD);
        Gson gson = new Gson();
        callMsgCmdBean.setExtra(gson.toJson(giftSendBean));
        // This must come after all setters, including setExtra, because extra is nested inside
        // this string. Any field set after this line would be missing from the sent message.
        String msgString = gson.toJson(callMsgCmdBean);
        // The third argument is the literal 1, the same value pushAudioGuardianData passes.
        CallWorkService.getInstance().messageChannelSend(targetRongUserId, msgString, 1);
        return callMsgCmdBean;
    }


    /**
     * 将自己语音房的在线列表和魅力值发送给在线用户
     */
    public void pushAudioGuardianData(String targetId, MatchSortListBean data){
        // Returns nothing: it builds, serializes and sends to targetId in one step. The sort-list
        // data is nested twice, first as JSON in extra and then inside the outer JSON of the whole
        // envelope.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setType(AudioMessageType.AUDIO_MSG_GUDIAN_DATA);
        Gson gson = new Gson();
        callMsgCmdBean.setExtra(gson.toJson(data));
        String msgString = gson.toJson(callMsgCmdBean);
        // This runs only after extra has been set, so the sent text already contains the
        // serialized sort list.
        CallWorkService.getInstance().messageChannelSend(targetId, msgString, 1);

    }

    /*=============================           音乐消息         ======================================*/

    /**
     * 发送更新礼物数据的消息
     * @return
     */
    public CallMsgCmdBean onSendUpdateGiftMsg(){
        // The message carries only its type and the sender fields, with no gift payload of its
        // own.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(CallBaseMessageCmd.CALL_MSG_LOCAL_UPDATE_GIFT);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        return msgCmd;
    }

    /**
     * 发送增加音乐的消息
     * @param musicInfoBean
     * @return
     */
    public CallMsgCmdBean onSendAddMusicMsg(MusicInfoBean musicInfoBean, MatchGuardBean guardBean){
        // Only the track name and the adding user's name are copied out of musicInfoBean, and the
        // guard is attached as given. A null musicInfoBean throws before any message is returned.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setType(CallBaseMessageCmd.CALL_MSG_ADD_MUSIC);
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgCmd.setMusicName(musicInfoBean.getName());
        msgCmd.setMusicUser(musicInfoBean.getUserName());
        msgCmd.setGuardBean(guardBean);
        return msgCmd;
    }

    /**
     * 发送移除音乐的消息
     * @param musicInfoBean
     * @return
     */
    public CallMsgCmdBean onSendRemoveMusicMsg(MusicInfoBean musicInfoBean,MatchGuardBean guardBean){
        // The sender fields are set first. The type is chosen afterwards, from who added the
        // track.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        //判断是自己的音乐还是用户的音乐
        if (musicInfoBean.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
            msgCmd.setType(CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_SELF);
        }else {
            msgCmd.setType(CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_MASTER);
        }
        msgCmd.setMusicName(musicInfoBean.getName());
        msgCmd.setMusicUser(musicInfoBean.getUserName());
        msgCmd.setGuardBean(guardBean);
        return msgCmd;
    }

    /**
     * 发送同步音乐的消息
     * @return
     */
    public CallMsgCmdBean onSendSynchroMusicMsg(){
        // Carries no track data, only the sync type and the current user as sender.
        CallMsgCmdBean<String> msgCmd = new CallMsgCmdBean<>();
        msgCmd.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        msgCmd.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmd.setUserName(UserStorage.getInstance().getNickName());
        msgCmd.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgCmd.setType(CallBaseMessageCmd.CALL_MSG_SYNCHRO_MUSIC);
        return msgCmd;
    }


    /**
     * 发送高级礼物礼物的消息
     * @param giftSendBean
     * @return
     */
    public CallMsgCmdBean onSendGroupSeniorMsg(GiftSendBean giftSendBean) {
        // The messageId is the current time in milliseconds written as text, so two messages built
        // within the same millisecond share an id. The gift bean is serialized into extra when the
        // method is called.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(117);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        Gson gson = new Gson();
        callMsgCmdBean.setExtra(gson.toJson(giftSendBean));
        return callMsgCmdBean;
    }

    /**
     * 高级礼物可选动画的消息发送
     * @param msg
     * @param giftSendBean
     * @param guardBean
     * @param data
     * @return
     */
    public CallMsgCmdBean onSendGroupSeniorAnimationMsg(String msg, GiftSendBean giftSendBean, MatchGuardBean guardBean,VipStatusBean.Data data) {
        // Combines the senior-gift envelope with the guard, VIP data and the free text msg. The
        // messageId is time-based, built the same way as in onSendGroupSeniorMsg.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(data);
        callMsgCmdBean.setMessage(msg);
        Gson gson = new Gson();
        callMsgCmdBean.setExtra(gson.toJson(giftSendBean));
        return callMsgCmdBean;
    }

    /*===============================         红包相关消息           ===========================================*/

    /**
     * 发送红包开奖消息
     * @param redInfo
     * @param redType
     * @param guardBean
     * @param data
     * @return
     */
    public CallMsgCmdBean onSendRedPacketMsg(MatchRedPacketInfo redInfo,int redType, MatchGuardBean guardBean,VipStatusBean.Data data) {
        // The time-based messageId, guard and VIP data are set as in the senior-gift builders, and
        // the red-packet info travels as JSON in extra.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(data);
        // redType is written into the caller's redInfo before serialization, so the extra JSON
        // carries it and the caller's object keeps the new value. redInfo must not be null.
        redInfo.setRedType(redType);
        Gson gson = new Gson();
        callMsgCmdBean.setExtra(gson.toJson(redInfo));
        return callMsgCmdBean;
    }


    /**
     * 红包哪个用户上座
     * @param userBean
     * @param redScore
     * @param guardBean
     * @param data
     * @return
     */
    public CallMsgCmdBean onRewardRedPacketMsg(MatchNewUserBean userBean, int redScore, MatchGuardBean guardBean,VipStatusBean.Data data) {
        // The chosen user's name, prefixed id and redScore are set as separate top-level fields.
        // Nothing is serialized into extra here.
        CallMsgCmdBean<String> callMsgCmdBean = new CallMsgCmdBean<>();
        callMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        callMsgCmdBean.setType(CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET);
        callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        callMsgCmdBean.setMessageId(String.valueOf(System.currentTimeMillis()));
        callMsgCmdBean.setGuardBean(guardBean);
        callMsgCmdBean.setVipBean(data);
        callMsgCmdBean.setRedUserName(userBean.getName());
        // Type 0 prefixes typeId with user_, and any other type prefixes it with girl_. For
        // example, type 0 with typeId 42 gives user_42, while type 1 with typeId 42 gives girl_42.
        // userBean must not be null.
        if (userBean.getType() == 0){
            callMsgCmdBean.setRedUserId("user_"+userBean.getTypeId());
        }else {
            callMsgCmdBean.setRedUserId("girl_"+userBean.getTypeId());
        }
        callMsgCmdBean.setRedScore(redScore);
        return callMsgCmdBean;
    }



}
