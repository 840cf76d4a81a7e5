/*
 * Routes each JSON message received on a video match room's channel to a handler that updates this
 * client. onMessageChannelReceive parses the text with Gson into a CallMsgCmdBean and switches on
 * its type. Each private handler reads fields of that bean, often parsing its extra string into a
 * second bean, and then acts through the data context's presenter, view, interaction, role, cross,
 * skin and speech objects. Handlers compare the local id from UserStorage with the message's
 * target, receiver or on-mic seat ids to decide whether the message is about this device or about
 * another participant. State is shared through the context, such as the control flags isBand,
 * isChannelMedia and onWheatFree.
 */
package com.melrivel.match.livekit.mode.video.presenter.servicelisten;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.observe.ForeAndbackObserve;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.entity.match.info.MatchApplyInfoBean;
import com.melrivel.common.entity.match.info.MatchChangeSexInfo;
import com.melrivel.common.entity.match.info.MatchChannelAction;
import com.melrivel.common.entity.match.info.MatchCrossMsgBean;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchWeekSvgaInfo;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.uitl.GiftUtils;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.manager.LiveSpeechManager;
import com.melrivel.match.livekit.common.popview.userlist.fragment.MatchRoomUserFragment;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeaveDestroyReason;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoDownWheatReason;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoOnWheatReason;
import com.melrivel.match.livekit.common.enums.LiveSoundGiftState;
import com.melrivel.common.live.LiveChannelActionType;
import com.melrivel.common.config.Constants;

/**
 * Presenter bound to LiveVideoContext through LiveBasePresenter. It declares no fields of its own,
 * so every piece of state it reads or writes lives in the object returned by getDataContext().
 */
public class LiveVideoMessageDispatchImp extends LiveBasePresenter<LiveVideoMessageDispatchImp, LiveVideoContext> {

    /**
     * Single entry point for channel messages. targetId is used only to build the error log when
     * parsing fails; all routing comes from the parsed type. The context must be attached first,
     * because both the error path and every handler call getDataContext() without re-checking it.
     */
    public void onMessageChannelReceive(String targetId, String data) {
        LiveLog.E("onMessageChannelReceive--->" + data);
        // Checked before parsing because even the parse-failure branch needs the context's
        // presenter to upload the error log.
        if (getDataContext() == null) {
            return;
        }
        CallMsgCmdBean msgCmdBean = null;
        // Gson throws on malformed JSON. The exception is caught here, so a bad payload never
        // reaches the switch; msgCmdBean stays null and the method returns below.
        try {
            Gson gson = new Gson();
            msgCmdBean = gson.fromJson(data, CallMsgCmdBean.class);
        } catch (Exception e) {
            // The target id and raw data are packed into one log string and uploaded under
            // "log_match" with the local user id. The exception is not rethrown.
            String errorLog=AppLogUtils.getMatchLogMsg(targetId,data);
            getDataContext().getPresenter().requestUploadErrorMsgLog(UserStorage.getInstance().getRongYunUserId(),"log_match",errorLog);
        }
        // Also null when Gson is given an empty string or the JSON literal null, so those inputs
        // are dropped without an upload.
        if (msgCmdBean == null) {
            return;
        }
        // Types that match no case fall into the empty default and are ignored. Several cases
        // share behaviour but stay separate so each wire type maps to exactly one handler.
        switch (msgCmdBean.getType()) {
            case CallBaseMessageCmd.CALL_MSG_SEND_CMD://普通聊天消息
                progressNormalChatMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_ON_WHEAT://上麦
                progressOnWheatMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_DOWN_WHEAT://下麦
                progressDownWheatMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_GIFT_CMD://当前房间礼物消息
                progressCurrentRoomGiftMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_KICKED://踢出房间
                progressKitOutMessage(msgCmdBean);
                break;
            // Type 9 is written as a bare literal rather than a named constant. It only triggers a
            // fresh room-count request and carries no payload that is read.
            case 9://更新房间人数
                progressUpdateRoomNumMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_ROB_MAN_WHEAT://用户重新上麦
                progressUserRobWheatMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_REALON_WHEAT://同意上麦
                progressAllowedWheatMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_REFUSE_WHEAT://拒绝上麦
                progressRefuseWheatMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_ROB_GIRL_WHEAT://妹子重新上麦
                progressGirlRobWheatMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_MATCH_GUARDIAN://主播守护消息
                progressMasterGuardianMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_GIRL_GUARDIAN://女嘉宾守护消息
                progressGirlGuardianMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD://当前房间点赞消息
                progressCurrentRoomPraiseMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_BAND_CMD://禁言
                progressBandMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CMD://解除禁言
                progressCancelBandMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_USER_GUARD_CMD://跟新聊天守护数据
                progressRefreshChatGuardMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_USER_VIP_CMD://跟新用户vip状态
                progressVipStateMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_NEW_DOWN_WHEAT://频道内下麦
                progressDownWheatNewMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_NEW_MSG_KICKED://频道内踢人
                progressKitOutNewMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_RE_ROB_MAN_WHEAT://用户再次上麦邀请
                progressUserRobWheatAgainMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_RE_ROB_GIRL_WHEAT://妹子再次上麦邀请
                progressGirlRobWheatAgainMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_RE_REALON_WHEAT://执行上麦
                progressAllowedWheatAgainMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_RE_REFUSE_WHEAT://执行拒绝上麦
                progressRefuseWheatAgainMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD://发送加入频道通告
                progressAddGroupChatMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_AUDIENCE_ON_WHEAT: //展示上麦聊天消息
                progressShowOnWheatChatMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_CROSS_APPLY: //连麦申请
                progressCrossApplyMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_CROSS_ACCEPT: //接受连麦申请
                progressReceiveCrossAcceptMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_CROSS_START: //对方开始连麦
                progressReceiveStartCrossMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_CHANNEL_SAVE_CROSS: //保存对方连麦信息
                progressSaveCrossDataMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_CHANNEL_START_CROSS: //开始连麦
                progressStartCrossMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_CROSS_FAIL: //连麦失败
                progressCrossFailedMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_CROSS_FAIL_CHANNEL: //频道内连麦失败
                progressCrossCancelMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_WELCOME://欢迎消息
                progressWelComeMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_CHANGE_SEX://变性通知
                progressChangeSexMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_USER_GUARDIAN://用户守护消息
                progressUserGuardianMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_BAND_CHANNEL_CMD://禁言
                progressBandMessageChannel(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CHANNEL_CMD://解除禁言
                progressCancelBandMessageChannel(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_OTHER_GIFT_CMD://跨房间礼物消息
                progressCrossRoomGiftMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_OTHER_ZAN_CMD://跨房间点赞消息
                progressCrossRoomPraiseMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_SYSTEM_UPDATE_GIFT: //更新系统礼物列表
                // Gift-list updates take no bean; the two handlers decide from isMaster alone
                // which side reacts.
                progressSystemUpdateGiftMessage();
                break;
            case CallBaseMessageCmd.CALL_MSG_LOCAL_UPDATE_GIFT:
                progressLocalUpdateGiftMessage();
                break;
            case CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM:
                progressChangeRoom();
                break;
            case CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_AGREE:
                progressChangeRoomAgree(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_REJECT:
                progressChangeRoomReject(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_NOBALANCE:
                progressChangeRoomNoBalance(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_SUCCESS:
                progressChangeRoomSuccess(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_MASTER_LEAVE:
                progressMasterLeave();
                break;
            case VideoMessageType.VIDEO_MSG_GROUP_SENIOR_JOIN:
                // Logged before the handler runs, so the log records arrival even if parsing the
                // extra string later throws.
                AsyncBaseLogs.makeELog("收到高级群员进入消息");
                progressJoinRoomByGroupSeniorMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR:
                progressCurrentRoomGroupSeniorMessage(msgCmdBean);
                break;
            case VideoMessageType.VIDEO_MSG_APPLY_WHEAT://申请上麦
                progressApplyWheatMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD: //话霸值礼物
                progressCurrentRoomAudioGiftMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN: //话霸值退回
                progressAudioGiftReturnMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD://口令礼物
                progressAudioGiftSuccessMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET://红包
                progressRedPacketMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET:
                progressRewardRedPacketMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_WEEK_SVGA:
                progressWeekSvgaMessage(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_HELPER://小助手消息
                // Helper messages have no dedicated handler and go straight into the chat list as
                // they are.
                getDataContext().getImpView().impViewAddHelperMsg(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_LINK_CHANNEL:
                // Link-channel messages are shown as ordinary chat entries, the same path used by
                // normal chat.
                getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_RESTART_RECORD_CHANNEL://重启声网录制
                progressRestartRecord();
                break;
            case CallBaseMessageCmd.CALL_MSG_CHANNEL_ACTION: //直播间消息
                progressChannelAction(msgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_UPDATE_ROOM_SKIN://直播间皮肤变更
                // Only the message type matters here: the presenter reloads the skin, and nothing
                // in the bean is read.
                getDataContext().getPresenter().updateRoomSkin();
                break;
            default:
                break;
        }
    }

    /**
     * 普通的直播间消息
     *
     * @param msgCmdBean
     */
    private void progressNormalChatMessage(CallMsgCmdBean msgCmdBean) {
        // Plain chat needs no extra parsing; the whole bean is handed to the view's chat list.
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
    }

    /**
     * 收到加入直播间通知
     *
     * @param msgCmdBean
     */
    private void progressAddGroupChatMessage(CallMsgCmdBean msgCmdBean) {
        // Join notices reuse the chat list path, so they appear inline with other messages.
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
    }

    /**
     * 收到上麦消息
     *
     * @param msgCmdBean
     */
    private void progressOnWheatMessage(CallMsgCmdBean msgCmdBean) {
        // An ordinary user ignores the invite while the user seat is occupied, and a MARK_USER
        // ignores it while the girl seat is occupied. Both getters must return non-null strings,
        // because length() is called on them directly.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getDataContext().getRoleManager().getWheatUserId().length() > 0) {
            return;
        }
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
            return;
        }
        // No invite dialog is shown while the red packet dialog is open, so the invite is dropped
        // rather than queued.
        if (getDataContext().getInteraction().isShowRedPacketDialog()) {
            return;
        }
        String targetId = msgCmdBean.getExtra();
        // extra holds a comma-separated list of uids. For example, with extra "12,34" and local
        // uid 34 the invite dialog is shown; with uid 56 nothing happens.
        if (StringUtils.isNotEmpty(targetId) && StringUtils.stringToArrayList(targetId, ",").contains(String.valueOf(UserStorage.getInstance().getUid()))) {
            LiveLog.W(getClass(), "收到主播上麦邀请-弹窗");
            // Only the exact string "2" turns the free flag on; null or any other value turns it
            // off. The flag is stored on the shared control so that later on-mic steps can read
            // it, not just this dialog.
            if (msgCmdBean.getOnFree() != null && msgCmdBean.getOnFree().equals("2")) {
                getDataContext().getControl().onWheatFree = true;
            } else {
                getDataContext().getControl().onWheatFree = false;
            }
            MatchDialogBean matchDialogBean = new MatchDialogBean();
            matchDialogBean.setTargetId(getDataContext().getMasterUserId());
            matchDialogBean.setUserHeadUrl(getDataContext().getMasterHeadUrl());
            // When group-senior info exists and its status is 0 the dialog shows half the context
            // price, for example price 100 shows 50; otherwise the full price is shown.
            if (getDataContext().getGroupSeniorInfo() != null && getDataContext().getGroupSeniorInfo().getStatus() == 0) {
                matchDialogBean.setPrice(getDataContext().price / 2);
            } else {
                matchDialogBean.setPrice(getDataContext().price);
            }
            // The free flag just computed and the stored on-mic card flag travel with the dialog
            // bean, so the dialog can present the cost options without reading the control again.
            matchDialogBean.setOnWheatFree(getDataContext().getControl().onWheatFree);
            matchDialogBean.setOnWheatCard(getDataContext().getControl().onWheatCard);
            getDataContext().getInteraction().popShowInviteOnWheat(matchDialogBean);
        }
    }

    /**
     * 用户下麦
     *
     * @param msgCmdBean
     */
    @Deprecated
    private void progressDownWheatMessage(CallMsgCmdBean msgCmdBean) {
        // Acts only for senders with versionCode below 148; progressDownWheatNewMessage acts only
        // at 148 or above. A sender at one of those versions is therefore handled by just one of
        // the two paths.
        if (msgCmdBean.getVersionCode() < 148) {
            LiveLog.W(getClass(), "收到主播下麦消息");
            // The old message carries no target, so receiving it always switches this client's
            // role, using the value 2 through the presenter.
            getDataContext().getPresenter().setClientRole(2);
        }
    }

    /**
     * 用户下麦
     *
     * @param msgCmdBean
     */
    private void progressDownWheatNewMessage(CallMsgCmdBean msgCmdBean) {
        // Same version split as the old handler. Here the message names a target, so one broadcast
        // can move either this client or someone else off the mic.
        if (msgCmdBean.getVersionCode() >= 148) {
            LiveLog.W(getClass(), msgCmdBean.getTargetId() + "收到主播下麦消息");

            // getTargetId() must be non-null, since equals is called on it. A match means this
            // device leaves the mic, with the master named as the reason.
            if (msgCmdBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//自己下麦
                getDataContext().getPresenter().onWheatDownToMySelf(LiveVideoDownWheatReason.LIVE_DOWN_BY_MASTER);
            } else {//别人下麦
                // Any other target is treated as a remote participant leaving, so their video slot
                // is torn down instead.
                getDataContext().getPresenter().onRemoteUserLeft(msgCmdBean.getTargetId());
            }
        }
    }

    /**
     * 被踢出直播间
     *
     * @param msgCmdBean
     */
    @Deprecated
    private void progressKitOutMessage(CallMsgCmdBean msgCmdBean) {
        // The pre-148 kick has no target check; any client that receives it treats itself as the
        // one kicked.
        if (msgCmdBean.getVersionCode() < 148) {
            LiveLog.W(getClass(), "收到踢出消息:" + msgCmdBean.getBlock_type());
            // Leaving the mic comes before destroying the page, so this client drops its seat
            // before the room screen goes away. The toast is shown afterwards.
            getDataContext().getPresenter().onWheatDownToMySelf(LiveVideoDownWheatReason.LIVE_DOWN_BY_KIT_OUT);
            getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_KIT_OUT);
            // block_type 1, 2 and 3 each select a fixed toast text; any other value, including 0,
            // falls to the generic kicked message.
            if (msgCmdBean.getBlock_type() == 1) {
                ToastUtil.showLongToast("被红娘踢出1小时");
            } else if (msgCmdBean.getBlock_type() == 2) {
                ToastUtil.showLongToast("被红娘踢出1天");
            } else if (msgCmdBean.getBlock_type() == 3) {
                ToastUtil.showLongToast("被红娘踢出7天");
            } else {
                ToastUtil.showLongToast("被红娘踢出");
            }
        }
    }

    /**
     * 频道内踢人
     *
     * @param msgCmdBean
     */
    private void progressKitOutNewMessage(CallMsgCmdBean msgCmdBean) {
        if (msgCmdBean.getVersionCode() >= 148) {
            LiveLog.W(getClass(), msgCmdBean.getTargetId() + "收到主播踢人消息:" + msgCmdBean.getBlock_type());

            // Only the named target leaves and closes the page. The toast choice by block_type
            // follows the same 1, 2, 3 or fallback rule as the old handler.
            if (msgCmdBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//自己下麦
                getDataContext().getPresenter().onWheatDownToMySelf(LiveVideoDownWheatReason.LIVE_DOWN_BY_KIT_OUT);
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_KIT_OUT);
                if (msgCmdBean.getBlock_type() == 1) {
                    ToastUtil.showLongToast("被红娘踢出1小时");
                } else if (msgCmdBean.getBlock_type() == 2) {
                    ToastUtil.showLongToast("被红娘踢出1天");
                } else if (msgCmdBean.getBlock_type() == 3) {
                    ToastUtil.showLongToast("被红娘踢出7天");
                } else {
                    ToastUtil.showLongToast("被红娘踢出");
                }
            } else {//别人被踢出
                // Other clients only drop the kicked person's remote slot and stay in the room.
                getDataContext().getPresenter().onRemoteUserLeft(msgCmdBean.getTargetId());
            }
        }
    }

    /**
     * 礼物消息
     *
     * @param msgCmdBean
     */
    private void progressCurrentRoomGiftMessage(CallMsgCmdBean msgCmdBean) {
        // The gift details travel as a JSON string inside extra and are parsed into a separate
        // GiftSendBean.
        GiftSendBean giftData = new Gson().fromJson(msgCmdBean.getExtra(), GiftSendBean.class);
        // An empty or "0" gift code is replaced with the sender's versionCode as a string. For
        // example, versionCode 400 with code "0" becomes code "400"; code "17" stays as it is.
        if(TextUtils.isEmpty(giftData.getCode())||giftData.getCode().equals("0")) {
            giftData.setCode("" + msgCmdBean.getVersionCode());
        }
        // Senders below version 390 get the circle flag set before the gift is shown.
        if (msgCmdBean.getVersionCode() < 390) {
            giftData.setCircle(true);
        }
        // Every client shows the small and big gift animations; the big one also receives the
        // message's friend-animation flag.
        getDataContext().getImpView().impViewShowSmallGiftView(giftData, true);
        getDataContext().getImpView().impViewShowBigGiftView(giftData, msgCmdBean.isShowFriendAni());
        // A sticker is added only when the local user is the receiver and is either the master or
        // holds the user or girl seat, and a FU renderer exists. For example, an audience member
        // who is the receiver but holds no seat gets no sticker.
        if (((getDataContext().isMaster && giftData.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))//主播收到基本礼物
                || (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId()) && giftData.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))//妹子收到基本礼物
                || (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) && giftData.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())))//用户收到基本礼物
                && getDataContext().getSkinManager().getFURenderer() != null) {
            // 增加礼物贴纸
            getDataContext().getImpView().impViewShowStickerGiftView(giftData, getDataContext().getSkinManager().getFURenderer());
            // The gift time is saved and gesture timing starts only when a sticker was applied, so
            // the gesture timer is tied to sticker gifts.
            getDataContext().setHasGiftTime(System.currentTimeMillis());
            getDataContext().getSkinManager().startGesture();//开启手势计时
        }
        // The chat entry is added whether or not a sticker was shown.
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
        LiveLog.W(getClass(), "收到礼物消息:" + "接收人:" + giftData.getReceiverUid() + " 发送人:" + giftData.getSendUid() + " 礼物：" + giftData.getGiftName());
    }

    //跨房间礼物消息
    private void progressCrossRoomGiftMessage(CallMsgCmdBean msgCmdBean) {
        // Cross-room gift data uses the same GiftSendBean shape as local gifts.
        GiftSendBean giftData = new Gson().fromJson(msgCmdBean.getExtra(), GiftSendBean.class);
        // Handled only during a cross-channel link (isChannelMedia) and only when the sending room
        // id is present and differs from this room. Gifts tagged with this room's own id are
        // ignored here.
        if (getDataContext().getControl().isChannelMedia && !TextUtils.isEmpty(giftData.getSendRoomId()) && !giftData.getSendRoomId().equals(getDataContext().roomId)) {
            getDataContext().getImpView().impViewShowSmallGiftView(giftData, true);
            // The chat entry's sender fields are rewritten from the gift data, with "user_"
            // prefixed to the sender uid, so the chat line names the remote sender.
            msgCmdBean.setUserId("user_" + giftData.getSendUid());
            msgCmdBean.setUserHead(giftData.getSendImage());
            msgCmdBean.setUserName(giftData.getSendName());
            // Lucky gifts get their lucky-gift data filled in before the big animation is shown,
            // since that view receives the same bean.
            if (giftData.isLucky()) {
                giftData.setLuckyGift(GiftUtils.sendGiftToLuckyGift(giftData));
            }
            getDataContext().getImpView().impViewShowBigGiftView(giftData, msgCmdBean.isShowFriendAni());
            // Same sticker rule as the current-room gift: the local receiver must be the master or
            // hold a seat, and a FU renderer must exist.
            if (((getDataContext().isMaster && giftData.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))//主播收到基本礼物
                    || (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId()) && giftData.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))//妹子收到基本礼物
                    || (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) && giftData.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())))//用户收到基本礼物
                    && getDataContext().getSkinManager().getFURenderer() != null) {
                // 增加礼物贴纸
                getDataContext().getImpView().impViewShowStickerGiftView(giftData, getDataContext().getSkinManager().getFURenderer());
                getDataContext().setHasGiftTime(System.currentTimeMillis());
                getDataContext().getSkinManager().startGesture();//开启手势计时
            }
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
            LiveLog.W(getClass(), "收到跨房间礼物消息:" + "接收人:" + giftData.getReceiverUid() + " 发送人:" + giftData.getSendUid() + " 礼物：" + giftData.getGiftName());
        }
    }

    /**
     * 更新房间用户人数
     *
     * @param msgCmdBean
     */
    private void progressUpdateRoomNumMessage(CallMsgCmdBean msgCmdBean) {
        // The count is requested for the master's other id held by the role manager; the message
        // body is not read.
        getDataContext().getPresenter().requestGetRoomUserNum2(getDataContext().getRoleManager().getMasterOtherId());
    }

    /**
     * 用户重新上麦
     *
     * @param msgCmdBean
     */
    private void progressUserRobWheatMessage(CallMsgCmdBean msgCmdBean) {
        // Only the master acts on a user's rob-mic request; every other client ignores it. The
        // sender's id, name, head, vip data and version are passed on.
        if (getDataContext().isMaster) {
            getDataContext().getPresenter().robWheatByUser(msgCmdBean.getUserId(), msgCmdBean.getUserName(), msgCmdBean.getUserHead(), msgCmdBean.getVipBean(), msgCmdBean.getVersionCode());
        }
    }

    /**
     * 妹子重新上麦
     *
     * @param msgCmdBean
     */
    private void progressGirlRobWheatMessage(CallMsgCmdBean msgCmdBean) {
        // Master-only as well, but no vip data is passed for the girl seat.
        if (getDataContext().isMaster) {
            getDataContext().getPresenter().robWheatByGirl(msgCmdBean.getUserId(), msgCmdBean.getUserName(), msgCmdBean.getUserHead(), msgCmdBean.getVersionCode());
        }
    }

    /**
     * 用户在频道内重新上麦
     *
     * @param msgCmdBean
     */
    private void progressUserRobWheatAgainMessage(CallMsgCmdBean msgCmdBean) {
        // Master-only; this repeat request passes no vip data.
        if (getDataContext().isMaster) {
            getDataContext().getPresenter().robWheatByUserAgain(msgCmdBean.getUserId(), msgCmdBean.getUserName(), msgCmdBean.getUserHead(), msgCmdBean.getVersionCode());
        }
    }

    /**
     * 妹子在频道重新上麦
     *
     * @param msgCmdBean
     */
    private void progressGirlRobWheatAgainMessage(CallMsgCmdBean msgCmdBean) {
        // Master-only; this mirrors the user repeat request for the girl seat.
        if (getDataContext().isMaster) {
            getDataContext().getPresenter().robWheatByGirlAgain(msgCmdBean.getUserId(), msgCmdBean.getUserName(), msgCmdBean.getUserHead(), msgCmdBean.getVersionCode());
        }
    }

    /**
     * 在直播间同意上麦
     *
     * @param msgCmdBean
     */
    private void progressAllowedWheatMessage(CallMsgCmdBean msgCmdBean) {
        // When this device is the target it closes the pending mic dialog before going on mic,
        // using the NORMAL reason and the vip data from the message.
        if (UserStorage.getInstance().getRongYunUserId().equals(msgCmdBean.getTargetId())) {
            LiveLog.W(getClass(), "收到允许上麦消息");
            getDataContext().getInteraction().popHiddenMatchWheatDialog();
            getDataContext().getPresenter().onWheatOnToMySelf(LiveVideoOnWheatReason.LIVE_ON_WHEAT_NORMAL, msgCmdBean.getVipBean());
        } else {
            // When someone else goes on mic with a "girl_" id that the presenter reports as
            // matching the other match user, the stored cross-link application is cleared.
            if (msgCmdBean.getTargetId().startsWith("girl_") && getDataContext().getPresenter().checkOtherMatchUserId(msgCmdBean.getTargetId())) {//清除连麦信息
                getDataContext().getCrossManager().setCrossApplyInfo(null);
            }
            // The remote user's data is refreshed with both the channel id and the video id that
            // CallIdUtils derives from it.
            getDataContext().getPresenter().refreshRemoteUserData(msgCmdBean.getTargetId(),
                    CallIdUtils.transfromVideoId(msgCmdBean.getTargetId()));
        }
    }

    /**
     * 频道内同意上麦
     *
     * @param msgCmdBean
     */
    private void progressAllowedWheatAgainMessage(CallMsgCmdBean msgCmdBean) {
        // Same flow as progressAllowedWheatMessage, except that going on mic here uses the AGAIN
        // reason.
        if (UserStorage.getInstance().getRongYunUserId().equals(msgCmdBean.getTargetId())) {
            LiveLog.W(getClass(), "收到再次允许上麦消息");
            getDataContext().getInteraction().popHiddenMatchWheatDialog();
            getDataContext().getPresenter().onWheatOnToMySelf(LiveVideoOnWheatReason.LIVE_ON_WHEAT_AGAIN, msgCmdBean.getVipBean());
        } else {
            if (msgCmdBean.getTargetId().startsWith("girl_") && getDataContext().getPresenter().checkOtherMatchUserId(msgCmdBean.getTargetId())) {//清除连麦信息
                getDataContext().getCrossManager().setCrossApplyInfo(null);
            }
            getDataContext().getPresenter().refreshRemoteUserData(msgCmdBean.getTargetId(),
                    CallIdUtils.transfromVideoId(msgCmdBean.getTargetId()));
        }
    }

    /**
     * 在直播间拒绝上麦
     *
     * @param msgCmdBean
     */
    private void progressRefuseWheatMessage(CallMsgCmdBean msgCmdBean) {
        LiveLog.W(getClass(), "收到拒绝上麦消息");
        // NOMAL_USER re-applies with 0 and every other user type with 1. Both pass the view's
        // current apply state and false.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            getDataContext().getPresenter().requestUserApplyUserOrGirl(0
                    , getDataContext().getImpView().impViewGetApplyState(), false);
        } else {//妹子重新上麦
            getDataContext().getPresenter().requestUserApplyUserOrGirl(1
                    , getDataContext().getImpView().impViewGetApplyState(), false);
        }
    }

    /**
     * 频道内拒绝上麦
     *
     * @param msgCmdBean
     */
    private void progressRefuseWheatAgainMessage(CallMsgCmdBean msgCmdBean) {
        // The leave request is sent before the log and toast, so it goes out even though the
        // message content is never read.
        getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        LiveLog.W(getClass(), "收到再次拒绝上麦消息");
        ToastUtil.showLongToast("您已经被主播下麦");
    }

    /**
     * 守护消息
     *
     * @param msgCmdBean
     */
    private void progressMasterGuardianMessage(CallMsgCmdBean msgCmdBean) {
        // Master guardian ranking is parsed from extra and passed to the view's master slot; the
        // girl and user variants below differ only in the view method they call.
        MatchSortListBean matchSortListBean = new Gson().fromJson(msgCmdBean.getExtra(), MatchSortListBean.class);
        getDataContext().getImpView().impViewUpdateMasterGuardianForData(matchSortListBean);
    }

    /**
     * 守护消息
     *
     * @param msgCmdBean
     */
    private void progressGirlGuardianMessage(CallMsgCmdBean msgCmdBean) {
        MatchSortListBean matchSortListBean = new Gson().fromJson(msgCmdBean.getExtra(), MatchSortListBean.class);
        getDataContext().getImpView().impViewUpdateGirlGuardianForData(matchSortListBean);
    }

    /**
     * 守护消息
     *
     * @param msgCmdBean
     */
    private void progressUserGuardianMessage(CallMsgCmdBean msgCmdBean) {
        MatchSortListBean matchSortListBean = new Gson().fromJson(msgCmdBean.getExtra(), MatchSortListBean.class);
        getDataContext().getImpView().impViewUpdateUserGuardianForData(matchSortListBean);
    }

    /**
     * 点赞消息
     *
     * @param msgCmdBean
     */
    private void progressCurrentRoomPraiseMessage(CallMsgCmdBean msgCmdBean) {
        // Praise reuses GiftSendBean and the small gift view, but no big animation and no sticker.
        GiftSendBean giftPraiseData = new Gson().fromJson(msgCmdBean.getExtra(), GiftSendBean.class);
        getDataContext().getImpView().impViewShowSmallGiftView(giftPraiseData, true);
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
        LiveLog.W(getClass(), "收到点赞消息 sendId:" + giftPraiseData.getSendUid() + " receiveId:" + giftPraiseData.getReceiverUid());
    }

    /**
     * 跨房间点赞消息
     *
     * @param msgCmdBean
     */
    private void progressCrossRoomPraiseMessage(CallMsgCmdBean msgCmdBean) {
        GiftSendBean giftPraiseData = new Gson().fromJson(msgCmdBean.getExtra(), GiftSendBean.class);
        // Same cross-room gating as gifts. Only the sender id and name are rewritten here; the
        // head image is left unchanged.
        if (getDataContext().getControl().isChannelMedia && !TextUtils.isEmpty(giftPraiseData.getSendRoomId()) && !giftPraiseData.getSendRoomId().equals(getDataContext().roomId)) {
            msgCmdBean.setUserId("user_" + giftPraiseData.getSendUid());
            msgCmdBean.setUserName(giftPraiseData.getSendName());
            getDataContext().getImpView().impViewShowSmallGiftView(giftPraiseData, true);
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
            LiveLog.W(getClass(), "收到跨房间点赞消息:" + "接收人:" + giftPraiseData.getReceiverUid() + " 发送人:" + giftPraiseData.getSendUid());
        }
    }

    /**
     * 主播端-当前直播间禁言
     *
     * @param msgCmdBean
     */
    private void progressBandMessage(CallMsgCmdBean msgCmdBean) {
        // Sets the shared isBand flag on the control; nothing in the message beyond its type is
        // read.
        getDataContext().getControl().isBand = true;
        LiveLog.W(getClass(), "收到禁言消息");
    }

    /**
     * 主播端-解除当前直播间禁言
     *
     * @param msgCmdBean
     */
    private void progressCancelBandMessage(CallMsgCmdBean msgCmdBean) {
        // Clears the flag that progressBandMessage sets.
        getDataContext().getControl().isBand = false;
        LiveLog.W(getClass(), "收到解除禁言消息");
    }

    /**
     * 频道内禁言
     *
     * @param msgCmdBean
     */
    private void progressBandMessageChannel(CallMsgCmdBean msgCmdBean) {
        LiveLog.W(getClass(), "收到" + msgCmdBean.getTargetId() + "的禁言消息");
        // The view marks the target id as banned in the channel, with true meaning banned.
        getDataContext().getImpView().impViewRefreshBandMsg(msgCmdBean.getTargetId(), true);
    }

    /**
     * 频道内解除禁言
     *
     * @param msgCmdBean
     */
    private void progressCancelBandMessageChannel(CallMsgCmdBean msgCmdBean) {
        // The un-ban for targetId is recorded in the log.
        LiveLog.W(getClass(), "收到" + msgCmdBean.getTargetId() + "的解除禁言消息");
    }

    /**
     * 页面接收更新聊天守护
     *
     * @param msgCmdBean
     */
    private void progressRefreshChatGuardMessage(CallMsgCmdBean msgCmdBean) {
        // The guard data is parsed from extra and applied to the sender's userId on screen.
        MatchGuardBean matchGuardBean = new Gson().fromJson(msgCmdBean.getExtra(), MatchGuardBean.class);
        getDataContext().getImpView().impViewRefreshScreenGuard(msgCmdBean.getUserId(), matchGuardBean);
    }

    /**
     * 接收更新vip状态消息
     *
     * @param msgCmdBean
     */
    private void progressVipStateMessage(CallMsgCmdBean msgCmdBean) {
        // The vip data already sits on the bean, so no second parse is needed.
        VipStatusBean.Data vipBean = msgCmdBean.getVipBean();
        getDataContext().getImpView().impViewRefreshScreenVipState(msgCmdBean.getUserId(), vipBean);
    }

    /**
     * 展示快速上麦成功的聊天信息
     *
     * @param msgCmdBean
     */
    private void progressShowOnWheatChatMessage(CallMsgCmdBean msgCmdBean) {
        // Quick on-mic success notices are shown as chat entries.
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
    }

    /**
     * 收到连麦请求
     *
     * @param msgCmdBean
     */
    private void progressCrossApplyMessage(CallMsgCmdBean msgCmdBean) {
        // The payload is not read; arrival only affects the cross dialog and the badge count.
        LiveLog.E("get message --->VIDEO_MSG_CROSS_APPLY");
        // While the cross dialog is open it refreshes itself and the badge count is cleared;
        // otherwise the badge count goes up by one per application.
        if (LivePopViewManager.getInstance().isMatchCrossDialogShow()) {
            LivePopViewManager.getInstance().refreshMatchCrossDialog();
            getDataContext().getImpView().impViewClearCrossNum();
        } else {
            getDataContext().getImpView().impViewAddCrossNum();
        }
    }

    /**
     * 连麦申请成功
     *
     * @param msgCmdBean
     */
    private void progressReceiveCrossAcceptMessage(CallMsgCmdBean msgCmdBean) {
        // The other side's checkOtherCross runs first. On failure a fail message goes to the other
        // user on this channel, and a link-leave request is sent, before returning.
        MatchCrossMsgBean matchCrossMsgBean = new Gson().fromJson(msgCmdBean.getExtra(), MatchCrossMsgBean.class);
        if (!getDataContext().getPresenter().checkOtherCross(matchCrossMsgBean)) {
            LiveLog.W(getClass(), "对方同意连麦，但对方不符合连麦条件");
            getDataContext().getPresenter().sendCrossFailMessage(matchCrossMsgBean.getUser_id(), getDataContext().channelName);
            getDataContext().getPresenter().requestLinkLeft(matchCrossMsgBean.getUser_id());
            return;
        }
        // The self check receives whether the other side's sex equals 1. On failure the user also
        // sees a toast, then the same fail message and link-leave request follow.
        if (!getDataContext().getPresenter().checkSelfCross(matchCrossMsgBean.getSex() == 1)) {
            ToastUtil.showToast("你不符合连麦条件");
            LiveLog.W(getClass(), "对方同意连麦，但本房间不符合连麦条件");
            getDataContext().getPresenter().sendCrossFailMessage(matchCrossMsgBean.getUser_id(), getDataContext().channelName);
            getDataContext().getPresenter().requestLinkLeft(matchCrossMsgBean.getUser_id());
            return;
        }
        // Only after both checks pass does the applying side start the cross and hide the banner.
        getDataContext().getPresenter().startApplyCross(matchCrossMsgBean);
        getDataContext().getImpView().impViewIsHiddenBanner(true);
    }

    /**
     * 收到开始推流
     *
     * @param msgCmdBean
     */
    private void progressReceiveStartCrossMessage(CallMsgCmdBean msgCmdBean) {
        // Same two checks and the same failure steps as the accept handler, for the start-stream
        // message.
        MatchCrossMsgBean matchCrossMsgBean = new Gson().fromJson(msgCmdBean.getExtra(), MatchCrossMsgBean.class);
        if (!getDataContext().getPresenter().checkOtherCross(matchCrossMsgBean)) {
            LiveLog.W(getClass(), "对方开始推流，但对方不符合连麦条件");
            getDataContext().getPresenter().sendCrossFailMessage(matchCrossMsgBean.getUser_id(), getDataContext().channelName);
            getDataContext().getPresenter().requestLinkLeft(matchCrossMsgBean.getUser_id());
            return;
        }
        if (!getDataContext().getPresenter().checkSelfCross(matchCrossMsgBean.getSex() == 1)) {
            ToastUtil.showToast("你不符合连麦条件");
            LiveLog.W(getClass(), "对方开始推流，但本房间不符合连麦条件");
            getDataContext().getPresenter().sendCrossFailMessage(matchCrossMsgBean.getUser_id(), getDataContext().channelName);
            getDataContext().getPresenter().requestLinkLeft(matchCrossMsgBean.getUser_id());
            return;
        }
        // The accepting side then starts its half with startAcceptCross instead of
        // startApplyCross.
        getDataContext().getPresenter().startAcceptCross(matchCrossMsgBean);
        getDataContext().getImpView().impViewIsHiddenBanner(true);
    }

    /**
     * 收到保存连麦信息的请求
     *
     * @param msgCmdBean
     */
    private void progressSaveCrossDataMessage(CallMsgCmdBean msgCmdBean) {
        // Stores the other side's cross data on the cross manager; the allow-on-mic handlers and
        // auto on-mic clear it again when a matching girl id goes on mic.
        MatchCrossMsgBean matchCrossMsgBean = new Gson().fromJson(msgCmdBean.getExtra(), MatchCrossMsgBean.class);
        getDataContext().getCrossManager().setCrossApplyInfo(matchCrossMsgBean);
    }

    /**
     * 开始跨频道对接
     *
     * @param msgCmdBean
     */
    private void progressStartCrossMessage(CallMsgCmdBean msgCmdBean) {
        LiveLog.W(getClass(), "用户开始跨频道连麦");
        // Set before anything else, because the cross-room gift, praise and cross-fail handlers
        // read this flag.
        getDataContext().getControl().isChannelMedia = true;
        MatchCrossMsgBean matchCrossMsgBean = new Gson().fromJson(msgCmdBean.getExtra(), MatchCrossMsgBean.class);

        getDataContext().getImpView().impViewIsHiddenBanner(true);
        // The banner is hidden and the view switches to its linked state, using the cross time
        // held by the cross manager.
        getDataContext().getImpView().impViewRefreshOnCrossSuccess(getDataContext().getCrossManager().getCrossTime());

        // Only a device whose id equals the user seat or the girl seat starts its own cross
        // stream, and both seats call the same method. The master and the audience get only the
        // view update above.
        if (StringUtils.isNotEmpty(getDataContext().getRoleManager().getWheatUserId())&&getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {//本地是用户
            getDataContext().getPresenter().startUserCross(matchCrossMsgBean);

        }else if(StringUtils.isNotEmpty(getDataContext().getRoleManager().getWheatGirlId())&&getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())){//本地是妹子
            getDataContext().getPresenter().startUserCross(matchCrossMsgBean);
        }
    }

    /**
     * 收到连麦失败的消息
     *
     * @param msgCmdBean
     */
    private void progressCrossFailedMessage(CallMsgCmdBean msgCmdBean) {
        LiveLog.W(getClass(), "连麦失败:VIDEO_MSG_CROSS_FAIL");
        ToastUtil.showToast("连麦条件不符合，连麦失败");
        // A non-empty sender id gets a link-leave request, whether or not a link was running.
        if (msgCmdBean != null && !TextUtils.isEmpty(msgCmdBean.getUserId())) {
            getDataContext().getPresenter().requestLinkLeft(msgCmdBean.getUserId());
        }
        // Only while linked: a fail message with an empty target is sent on this channel, then the
        // cross is stopped and the view leaves its linked state.
        if (getDataContext().getControl().isChannelMedia) {
            getDataContext().getPresenter().sendCrossFailMessage("", getDataContext().channelName);
            getDataContext().getPresenter().stopCross();
            getDataContext().getImpView().impViewRefreshOnCrossStop();
        }
    }

    /**
     * 收到频道内连麦失败的消息
     *
     * @param msgCmdBean
     */
    private void progressCrossCancelMessage(CallMsgCmdBean msgCmdBean) {
        LiveLog.W(getClass(), "连麦失败:VIDEO_MSG_CROSS_FAIL_CHANNEL");
        ToastUtil.showToast("连麦条件不符合，连麦失败");
        // Unlike progressCrossFailedMessage, no fail message is sent; the link is only stopped
        // locally if it was running.
        if (getDataContext().getControl().isChannelMedia) {
            getDataContext().getPresenter().stopCross();
            getDataContext().getImpView().impViewRefreshOnCrossStop();
        }
    }

    /**
     * 接受欢迎用户
     *
     * @param msgCmdBean
     */
    private void progressWelComeMessage(CallMsgCmdBean msgCmdBean) {
        // A welcome is shown only on the device of the user it replies to; every other client
        // drops it.
        if (!TextUtils.isEmpty(msgCmdBean.getReplyUserId()) && msgCmdBean.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
        }
    }


    /**
     * 接受变性通知
     *
     * @param msgCmdBean
     */
    private void progressChangeSexMessage(CallMsgCmdBean msgCmdBean) {
        MatchChangeSexInfo matchChangeSexInfo = new Gson().fromJson(msgCmdBean.getExtra(), MatchChangeSexInfo.class);
        // The dialog appears only if both the room id and the channel name in the notice match
        // this room, so notices for other rooms are ignored.
        if (matchChangeSexInfo.getRoom_id().equals(getDataContext().roomId) && matchChangeSexInfo.getChannel_name().equals(getDataContext().channelName)) {
            getDataContext().getInteraction().popShowChangSexDialog();
        }
    }

    /**
     * 更新房间系统礼物
     */
    private void progressSystemUpdateGiftMessage() {
        // Only the master reacts to a system gift update: it reloads the gift list for this room,
        // then asks the message manager to send an update message on this channel.
        if (getDataContext() != null && getDataContext().isMaster) {
            LiveLog.W(getClass(), "received update gift system msg");
            getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_MATCH_ROOM);
            getDataContext().getMessageManager().onSendUpdateGiftMsg(getDataContext().channelName);
        }
    }

    /**
     * 更新房间本地礼物
     */
    private void progressLocalUpdateGiftMessage() {
        // Non-master clients reload the gift list when the local update arrives; the master
        // ignores it.
        if (getDataContext() != null && !getDataContext().isMaster) {
            LiveLog.W(getClass(), "received update gift local msg");
            getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_MATCH_ROOM);
        }
    }

    /**
     * 收到切换到专属房间消息
     */
    private void progressChangeRoom() {
        // The exclusive-room prompt goes only to a non-master who holds the user or girl seat.
        if (getDataContext() != null && !getDataContext().isMaster) {
            if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) || getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                getDataContext().getInteraction().popShowChangeRoomDialog();
            }
        }
    }

    /**
     * 收到用户同意转专属房间消息
     */
    private void progressChangeRoomAgree(CallMsgCmdBean msgCmdBean) {
        // The status flag is set for whichever seat the sender holds; a sender on neither seat
        // changes nothing. This runs on every client, before the master-only checks.
        if (getDataContext() != null) {
            LiveLog.W(getClass(), "收到用户同意转专属通知：" + msgCmdBean.getUserId());
            if (msgCmdBean.getUserId().equals(getDataContext().getRoleManager().getWheatUserId())) {
                getDataContext().getRoleManager().setWheatUserChangeStatus(true);
            }
            if (msgCmdBean.getUserId().equals(getDataContext().getRoleManager().getWheatGirlId())) {
                getDataContext().getRoleManager().setWheatGirlChangeStatus(true);
            }
            if (getDataContext().isMaster) {
                // A click time of 0 means the master never started a switch, so the agreement is
                // ignored.
                if (getDataContext().getClickChangeRoomTime() == 0) {
                    LiveLog.W(getClass(), "同意消息异常");
                    return;
                }
                // Agreements more than 20 seconds after the master's click are ignored. For
                // example, a click at 1000 ms and a message at 25000 ms gives a gap of 24000 ms,
                // so nothing happens.
                if (System.currentTimeMillis() - getDataContext().getClickChangeRoomTime() > 20 * 1000) {
                    LiveLog.W(getClass(), "同意消息延时");
                    return;
                }
                // The room is created only when the role manager reports that the switch can go
                // ahead.
                if (getDataContext().getRoleManager().isCanChangeRoom()) {
                    // In the background the pending switch data is cleared and the attempt fails.
                    // The toast is posted to the main looper so it runs on the main thread,
                    // whatever thread delivered the message.
                    if (ForeAndbackObserve.get().isBackground()) {
                        getDataContext().getRoleManager().clearChangeRoomData();
                        LiveLog.W(getClass(), "处于后台运行，转专属房间失败！");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("处于后台运行，转专属房间失败！");
                            }
                        });
                        return;
                    }
                    // The stored exclusive name is preferred; when it is empty the name of the
                    // first room info is used.
                    String exclusiveName = UserStorage.getInstance().getMatchExclusiveName();
                    if (TextUtils.isEmpty(exclusiveName)) {
                        exclusiveName = getDataContext().getFirstRoomInfo().getName();
                    }
                    LiveLog.W(getClass(), "开始转专属房间");
                    getDataContext().getPresenter().requestCreateExclusiveRoom(exclusiveName);
                }
            }
        }
    }

    /**
     * 收到用户拒绝转专属房间消息
     */
    private void progressChangeRoomReject(CallMsgCmdBean msgCmdBean) {
        // The master clears the pending switch and names the refusing user in a toast.
        if (getDataContext().isMaster) {
            LiveLog.W(getClass(), "收到用户拒绝转专属通知：" + msgCmdBean.getUserId());
            getDataContext().getRoleManager().clearChangeRoomData();
            ToastUtil.showToast(msgCmdBean.getUserName() + "不同意跳专属房间");
        } else {
            // Other clients also clear the pending data, but only a seat holder closes the prompt
            // and sees the toast.
            getDataContext().getRoleManager().clearChangeRoomData();
            if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) || getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                getDataContext().getInteraction().popHiddenChangeRoomDialog();
                ToastUtil.showToast(msgCmdBean.getUserName() + "不同意跳专属房间");
            }
        }
    }

    /**
     * 收到用户转房间余额不足拒绝转专属房间消息
     */
    private void progressChangeRoomNoBalance(CallMsgCmdBean msgCmdBean) {
        // Same handling as a refusal, with a low-balance toast text.
        if (getDataContext().isMaster) {
            LiveLog.W(getClass(), "收到用户余额不足拒绝转专属通知：" + msgCmdBean.getUserId());
            getDataContext().getRoleManager().clearChangeRoomData();
            ToastUtil.showToast(msgCmdBean.getUserName() + "余额不足无法跳专属房间");
        } else {
            getDataContext().getRoleManager().clearChangeRoomData();
            if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) || getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                getDataContext().getInteraction().popHiddenChangeRoomDialog();
                ToastUtil.showToast(msgCmdBean.getUserName() + "余额不足无法跳专属房间");
            }
        }
    }

    /**
     * 收到专属房间创建成功消息
     */
    private void progressChangeRoomSuccess(CallMsgCmdBean msgCmdBean) {
        LiveLog.W(getClass(), "收到红娘转专属成功通知：" + msgCmdBean.getUserId());
        // Only seat holders follow the master to the new room. The exclusive room info is saved on
        // the context before the page is closed and reopened with the new room name, channel, id
        // and creator id.
        if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) || getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
            getDataContext().exclusiveRoomInfo = msgCmdBean.getExclusiveRoomInfo();
            getDataContext().getInteraction().exclusiveToChangeLiveForDestroy(msgCmdBean.getRoomName(), msgCmdBean.getChannelName(), msgCmdBean.getRoomId(),
                    msgCmdBean.getCreateId(), false, "", "");
        }
    }

    /**
     * 收到直播间下播消息
     */
    private void progressMasterLeave() {
        // Seat holders stay; everyone else marks the current room as ending, resets isConnectRtc
        // and channelSign, leaves with the room-end reason and is shown the empty view for this
        // room and master.
        if (!getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) && !getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
            if (getDataContext().getImpView() != null && getDataContext().getImpView().getCurrentRoom() != null) {
                getDataContext().getImpView().getCurrentRoom().setEnding(true);
            }
            //退出直播间
            getDataContext().isConnectRtc = false;
            getDataContext().channelSign = "";
            getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_ROOM_END);
            getDataContext().getImpView().impViewShowEmptyView(getDataContext().roomId, getDataContext().roomName, getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
        }
    }

    /**
     * 收到高级群员进入直播间消息
     */
    private void progressJoinRoomByGroupSeniorMessage(CallMsgCmdBean msgCmdBean) {
        // The join animation reuses GiftSendBean and the same below-390 circle rule as gifts.
        GiftSendBean giftData = new Gson().fromJson(msgCmdBean.getExtra(), GiftSendBean.class);
        if (msgCmdBean.getVersionCode() < 390) {
            giftData.setCircle(true);
        }
        getDataContext().getImpView().impViewAddJoinAnimation(giftData);
    }

    /**
     * 收到高级群员开通消息
     */
    private void progressCurrentRoomGroupSeniorMessage(CallMsgCmdBean msgCmdBean) {
        // The senior-member opening shows only the big animation, with the friend animation off,
        // and a chat entry.
        GiftSendBean giftData = new Gson().fromJson(msgCmdBean.getExtra(), GiftSendBean.class);
        if (msgCmdBean.getVersionCode() < 390) {
            giftData.setCircle(true);
        }
        getDataContext().getImpView().impViewShowBigGiftView(giftData, false);
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
        LiveLog.W(getClass(), "收到高级群员开通消息 发送人:" + msgCmdBean.getUserId());
    }

    /**
     * 收到申请上麦消息
     */
    private void progressApplyWheatMessage(CallMsgCmdBean msgCmdBean) {
        // Only the master auto-accepts, and only when autoWheat is 1 and the parsed application
        // carries a dto; otherwise the message is ignored.
        if (getDataContext().isMaster) {
            MatchApplyInfoBean applyInfoBean = new Gson().fromJson(msgCmdBean.getExtra(), MatchApplyInfoBean.class);
            if (applyInfoBean != null && applyInfoBean.getDto() != null && getDataContext().autoWheat == 1) {
                AsyncBaseLogs.makeELog(getClass(), "自动上麦：" + applyInfoBean.getDto().getTypeId() + "==" + applyInfoBean.getDto().getType());
                String targetId;
                // Dto type 0 builds a "user_" id and any other type a "girl_" id, for example type
                // 1 with typeId 42 gives "girl_42".
                if (applyInfoBean.getDto().getType() == 0) {//用户
                    targetId = "user_" + applyInfoBean.getDto().getTypeId();
                } else {//妹子
                    targetId = "girl_" + applyInfoBean.getDto().getTypeId();
                    // As in progressAllowedWheatMessage, a girl id that matches the other match
                    // user clears the stored cross application.
                    if (getDataContext().getPresenter().checkOtherMatchUserId(targetId)) {//清除连麦信息
                        getDataContext().getCrossManager().setCrossApplyInfo(null);
                    }
                }
                // Stays 0 unless the applicant's version passes the check below.
                int agoraType = 0;
                if (!TextUtils.isEmpty(applyInfoBean.getDto().getAppVersion())) {
                    String appVersion = applyInfoBean.getDto().getAppVersion();
                    // The dot-free copy is used only for the log line and the emptiness check; the
                    // version comparison uses the original string. For example, "6.9.3" is logged
                    // as "693" and passes the 6.9.3 check, which sets MATCH_CHANGE_CODE.
                    appVersion = appVersion.replace(".", "");
                    AsyncBaseLogs.makeELog("自动允许上麦用户版本：" + appVersion);
                    if (!TextUtils.isEmpty(appVersion) && MatchRoomUserFragment.isVersionAtLeast(applyInfoBean.getDto().getAppVersion(), new int[]{6, 9, 3})) {
                        agoraType = Constants.MATCH_CHANGE_CODE;
                    }

                }
                // Puts the applicant on mic with the built id, name, head, vip info and the chosen
                // agoraType, without the master tapping anything.
                getDataContext().getPresenter().initiativeAllowOnWheat(applyInfoBean.getDto().getType(),
                        targetId, applyInfoBean.getDto().getName(), applyInfoBean.getDto().getHeadImg(), applyInfoBean.getVip_info(),agoraType);
            }
        }
    }

    /**
     * 音频礼物
     *
     * @param msgCmdBean
     */
    private void progressCurrentRoomAudioGiftMessage(CallMsgCmdBean msgCmdBean) {
        // Both the message and the parsed gift must carry a sound id above 0; if either is 0 or
        // below, only a warning is logged.
        GiftSendBean giftData = new Gson().fromJson(msgCmdBean.getExtra(), GiftSendBean.class);
        if (msgCmdBean.getGiftSoundId() > 0 && giftData.getGiftSoundId() > 0) {
            // Only the receiver runs speech recognition; other clients just add the chat entry.
            if (giftData.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) {
                // A new listener is installed on every such gift, replacing the previous one on
                // the speech manager.
                getDataContext().getSpeechManager().setOnLiveSpeechListener(new LiveSpeechManager.OnLiveSpeechListener() {
                    @Override
                    public void showAudioGift(CallMsgCmdBean bean, String txt) {
                        AsyncBaseLogs.makeELog("SpeechManager showAudioGift" + bean);
                        // A recognised phrase reports success for that bean's sound id and, when
                        // text is returned, shows it as a speech message.
                        getDataContext().getPresenter().requestGetSoundGift(bean, bean.getGiftSoundId(), LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS);
                        if (!TextUtils.isEmpty(txt)) {
                            getDataContext().getImpView().impViewAddSpeechMsg(txt);
                        }
                    }

                    // A timeout reports the same sound id with the fail state.
                    @Override
                    public void timeOutAudioGift(CallMsgCmdBean bean) {
                        AsyncBaseLogs.makeELog(getClass(), "LiveSpeechManager timeOutAudioGift");
                        getDataContext().getPresenter().requestGetSoundGift(bean, bean.getGiftSoundId(), LiveSoundGiftState.LIVE_SOUND_GIFT_FAIL);
                    }

                    // When no speech task remains, the speech view is hidden.
                    @Override
                    public void noTaskAudioGift() {
                        getDataContext().getImpView().impViewHiddenSpeechView();
                    }

                    // Lets the speech manager read the room's current mute flag on each call
                    // rather than a copy taken now.
                    @Override
                    public boolean isMute() {
                        return getDataContext().isMute;
                    }
                });

                // When the speech token needs refreshing, the message is handed to the token
                // request instead of starting speech here.
                if (SpeechManager.getInstance().isUpdateToken()) {
                    getDataContext().getPresenter().requestGetSpeechToken(msgCmdBean);
                } else {
                    // With a valid token, speech starts at once and both the chat entry and the
                    // gift's phrase text are shown.
                    getDataContext().getSpeechManager().startSpeech(msgCmdBean, true);
                    getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
                    getDataContext().getImpView().impViewAddSpeechMsg(msgCmdBean.getSoundGiftTxt());
                }
            } else {
                // Non-receivers see the chat entry without any speech handling.
                getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
            }

        } else {
            // Reached when either sound id is 0 or below; nothing is shown.
            LiveLog.W(getClass(), "收到口令礼物异常，giftSoundId为0");
        }
    }

    /**
     * 收到话霸值退回
     *
     * @param msgCmdBean
     */
    private void progressAudioGiftReturnMessage(CallMsgCmdBean msgCmdBean) {
        // The refund notice is logged with its extra and shown in chat; nothing else is updated.
        LiveLog.W(getClass(), "LiveSpeechManager 收到退回通知:" + msgCmdBean.getExtra());
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
    }

    /**
     * 收到口令礼物
     *
     * @param msgCmdBean
     */
    private void progressAudioGiftSuccessMessage(CallMsgCmdBean msgCmdBean) {
        // The chat entry is added first. The guard info is refreshed only when the gift's sender
        // equals the local uid as a string, so only the sender's own device refreshes it.
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
        if (msgCmdBean.getExtra() != null && !TextUtils.isEmpty(msgCmdBean.getExtra())) {
            GiftSendBean giftData = new Gson().fromJson(msgCmdBean.getExtra(), GiftSendBean.class);
            if (giftData != null && giftData.getSendUid().equals(String.valueOf(UserStorage.getInstance().getUid()))) {
                AsyncBaseLogs.makeELog(getClass(), "更新自己的守护信息");
                getDataContext().getPresenter().updateGuardInfo();
            }
        }
    }

    /**
     * 收到红包
     */
    private void progressRedPacketMessage(CallMsgCmdBean msgCmdBean) {
        // An empty or missing extra skips everything, including the chat entry.
        if (msgCmdBean.getExtra() != null && !TextUtils.isEmpty(msgCmdBean.getExtra())) {
            MatchRedPacketInfo bean = new Gson().fromJson(msgCmdBean.getExtra(), MatchRedPacketInfo.class);
            // The chat entry and the red packet list refresh happen even if the popup is skipped.
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
            getDataContext().getImpView().impViewRedPacketList();
            // The popup opens only if no red packet dialog is already showing, passing the packet
            // id as a string.
            if (bean != null && !getDataContext().getInteraction().isShowRedPacketDialog()) {//红包弹框展示
                getDataContext().getInteraction().popRedPacketShowDialog(bean, String.valueOf(bean.getId()));
            }
        }
    }

    /**
     * 收到红包奖励
     */
    private void progressRewardRedPacketMessage(CallMsgCmdBean msgCmdBean) {
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
    }

    /**
     * 周星榜svga消息
     */
    private void progressWeekSvgaMessage(CallMsgCmdBean msgCmdBean) {
        // Nothing is shown when extra is empty. Otherwise a GiftSendBean is built by hand so the
        // week-star animation can reuse the big gift view.
        if (msgCmdBean.getExtra() != null && !TextUtils.isEmpty(msgCmdBean.getExtra())) {
            MatchWeekSvgaInfo bean = new Gson().fromJson(msgCmdBean.getExtra(), MatchWeekSvgaInfo.class);
            GiftSendBean gift = new GiftSendBean();
            // Fixed gift id "0" and count "1", with the animation, name frame, head frame, name
            // size and colour taken from the parsed info.
            gift.setGiftId("0");
            gift.setGiftCount("1");
            gift.setAnimationUrl(bean.getSvga());
            gift.setUserNameTxt(bean.getZx_username_frame());
            gift.setUserHeadFrame(bean.getZx_headimg_frame());
            gift.setUserNameSize(bean.getZx_username_size());
            gift.setUserNameColor(bean.getZx_username_color());
            // bean.getDto() must be non-null here, since the sender head and name are read from
            // it.
            gift.setSendImage(bean.getDto().getHeadImg());
            gift.setSendName(bean.getDto().getName());
            gift.setCircle(true);
            // The chat text is replaced with the notice content before the entry is added.
            msgCmdBean.setMessage(bean.getContent());
            AsyncBaseLogs.makeLog(getClass(), "播放周星榜动画");
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
            getDataContext().getImpView().impViewShowBigGiftView(gift, false);
        }
    }

    /**
     * 重启声网录制
     */
    private void progressRestartRecord() {
        // Recording is restarted only when the local storage flag enables it; otherwise the
        // message is ignored.
        if (UserStorage.getInstance().isAgoraRecord()) {
            CallWorkService.getInstance().getCallWorkImpl().restartAgoraRecord();
        }
    }

    /**
     * 直播间消息（禁言、提示和特效）
     *
     * @param msgCmdBean
     */
    private void progressChannelAction(CallMsgCmdBean msgCmdBean) {
        // Parsing and dispatch sit in one try block, so any exception, including a bad nested
        // payload, is logged and the message is dropped.
        if (msgCmdBean.getExtra() != null && !TextUtils.isEmpty(msgCmdBean.getExtra())) {
            try {
                MatchChannelAction action = new Gson().fromJson(msgCmdBean.getExtra(), MatchChannelAction.class);
                AsyncBaseLogs.makeELog(getClass(), "progressChannelAction:" + action.getActionType());
                if (action != null) {
                    // MSG_ALL is shown to every client.
                    if (action.getActionType() == LiveChannelActionType.MSG_ALL) {//0:全员禁言
                        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
                    } else if (action.getActionType() == LiveChannelActionType.MSG_ONLY) {//1：单人禁言
                        // MSG_ONLY is shown only on the device of the named user;
                        // action.getUserId() must be non-null for this comparison.
                        if (action.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
                        }
                    } else if (action.getActionType() == LiveChannelActionType.MSG_GIFT) {//2：特效通知
                        // MSG_GIFT applies only to the named user. Its content is a nested
                        // GiftSendBean JSON, and the effect plays only when that bean has a gift
                        // id.
                        if (action.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            GiftSendBean giftData = new Gson().fromJson(action.getContent(), GiftSendBean.class);
                            if (giftData != null && !TextUtils.isEmpty(giftData.getGiftId())) {
                                getDataContext().getInteraction().popGiftShowOnScreen(giftData);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AsyncBaseLogs.makeELog(getClass(), "progressChannelAction error:" + e.toString());
            }
        }

    }

}
