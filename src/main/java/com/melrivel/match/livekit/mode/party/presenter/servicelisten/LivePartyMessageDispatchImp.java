/*
 * Turns raw channel messages into on-screen and state changes for a live party room. The JSON
 * content is parsed once into a CallMsgCmdBean, and its type picks one handler. Each handler reads
 * and writes the shared LivePartyContext from getDataContext(), using its presenter, view,
 * interaction, wheat manager and role manager. Many handlers decide what to do by comparing the
 * message's target id with the local user's id from UserStorage, or by checking whether the
 * context marks the local side as master. Several handlers also read the sender's versionCode, so
 * older and newer clients are served by separate branches.
 */
package com.melrivel.match.livekit.mode.party.presenter.servicelisten;

import android.text.TextUtils;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.bean.CallMessageExtraAngleGuardBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.entity.match.info.MatchApplyInfoBean;
import com.melrivel.common.entity.match.info.MatchChangeSexInfo;
import com.melrivel.common.entity.match.info.MatchChannelAction;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchWeekSvgaInfo;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.uitl.GiftUtils;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.common.manager.LiveSpeechManager;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeaveDestroyReason;
import com.melrivel.match.livekit.mode.party.enums.LivePartyOnWheatReason;
import com.melrivel.match.livekit.mode.party.enums.LivePartyDownWheatReason;
import com.melrivel.common.live.LiveChannelActionType;
import com.melrivel.match.livekit.common.enums.LiveSoundGiftState;

/*
 * 说明:接受service解析消息派发
 */

public class LivePartyMessageDispatchImp extends LiveBasePresenter<LivePartyMessageDispatchImp, LivePartyContext> {

    /**
     * groupId is used only in the log line and in the error upload. content must be the JSON form
     * of a CallMsgCmdBean. Every handler below calls getDataContext() again rather than caching
     * it, so they all rely on the check made here.
     */
    public void onMessageChannelReceive(String groupId, String content) {

        LiveLog.E("onMessageChannelReceive--->"+groupId+"===="+content);

        // The check has to come before parsing, because the error path in the catch block also
        // calls getDataContext().getPresenter().
        if (getDataContext() == null)return;

        //无法解析成功的消息回调
        CallMsgCmdBean msgBean = null;
        // A parse failure leaves msgBean null and uploads the raw text. Gson also returns null
        // without throwing when content is null or empty, so both cases end at the null check that
        // follows.
        try {
            msgBean = new Gson().fromJson(content, CallMsgCmdBean.class);
        } catch (Exception e){
            // The log body is built from the group id and the untouched content. It is uploaded
            // under the local user's id with the tag "log_match".
            String errorContent = AppLogUtils.getMatchLogMsg(groupId,content);
            getDataContext().getPresenter().requestUploadErrorMsgLog(UserStorage.getInstance().getRongYunUserId(), "log_match", errorContent);
        }

        // Handlers dereference msgBean without checking it, so a message that could not be parsed
        // stops here.
        if (msgBean == null)return;

        // Types that match no case fall through silently, with no log. Most cases go to a private
        // handler, and a few act inline on the context.
        switch (msgBean.getType()) {
            case CallBaseMessageCmd.CALL_MSG_SEND_CMD://普通文本
                progressNormalChatMessage(msgBean);
                break;
            case VideoMessageType.VIDEO_MSG_AUDIENCE_ON_WHEAT://上麦文本
                progressShowOnWheatChatMessage(msgBean);
                break;
            case VideoMessageType.VIDEO_MSG_WELCOME://欢迎退出语
                progressWelComeMessage(msgBean);
                break;
            case VideoMessageType.VIDEO_MSG_ROB_MAN_WHEAT:
                progressUserRobWheatMessage(msgBean);//用户申请上麦
                break;
            case VideoMessageType.VIDEO_MSG_RE_REFUSE_WHEAT:
                progressRefuseWheatAgainMessage(msgBean);//再次拒绝上麦
                break;
            case VideoMessageType.VIDEO_MSG_ROB_GIRL_WHEAT:
                progressGirlRobWheatMessage(msgBean);//女嘉宾申请上麦
                break;
            case VideoMessageType.VIDEO_MSG_RE_ROB_MAN_WHEAT:
                progressUserRobWheatAgainMessage(msgBean);//用户再次申请上麦
                break;
            case VideoMessageType.VIDEO_MSG_RE_ROB_GIRL_WHEAT:
                progressGirlRobWheatAgainMessage(msgBean);//女嘉宾再次申请上麦
                break;
            case VideoMessageType.VIDEO_MSG_ON_WHEAT://邀请上麦
                progressOnWheatMessage(msgBean);
                break;
            case VideoMessageType.VIDEO_MSG_REALON_WHEAT://允许上麦
                progressAllowedWheatMessage(msgBean);
                break;
            case VideoMessageType.VIDEO_MSG_RE_REALON_WHEAT://允许上麦(第二次)
                progressAllowedWheatAgainMessage(msgBean);
                break;
            case VideoMessageType.VIDEO_MSG_REFUSE_WHEAT://拒绝上麦
                progressRefuseWheatMessage(msgBean);
                break;
            // Type 9 is matched by its literal value. The handler ignores the payload and asks the
            // presenter to fetch the room count again.
            case 9:
                progressUpdateRoomNumMessage(msgBean);//刷新房间人数
                break;
            case VideoMessageType.VIDEO_MSG_KICKED:
                progressKitOutMessage(msgBean);//踢出直播间
                break;
            case VideoMessageType.VIDEO_NEW_MSG_KICKED:
                progressKitOutNewMessage(msgBean);//踢出直播间
                break;
            case VideoMessageType.VIDEO_MSG_DOWN_WHEAT:
                progressDownWheatMessage(msgBean);//主播下麦
                break;
            case VideoMessageType.VIDEO_MSG_NEW_DOWN_WHEAT:
                progressDownWheatNewMessage(msgBean);//主播下麦
                break;
            case VideoMessageType.VIDEO_MSG_USER_GUARDIAN:
                progressUserGuardianMessage(msgBean);//用户守护信息
                break;
            case VideoMessageType.VIDEO_MSG_GIRL_GUARDIAN:
                progressGirlGuardianMessage(msgBean);//女嘉宾守护信息
                break;
            case CallBaseMessageCmd.CALL_MSG_GIFT_CMD://活动礼物消息
                progressCurrentRoomGiftMessage(msgBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_OTHER_GIFT_CMD://跨房间礼物消息
                progressCrossRoomGiftMessage(msgBean);
                break;
            case VideoMessageType.VIDEO_MSG_MATCH_GUARDIAN:
                progressMasterGuardianMessage(msgBean);//主播守护信息
                break;
            case CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD://活动点赞消息
                progressCurrentRoomPraiseMessage(msgBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_OTHER_ZAN_CMD://跨房间点赞消息
                progressCrossRoomPraiseMessage(msgBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD:
                progressAddGroupChatMessage(msgBean);//增加匹配消息
                break;
            case CallBaseMessageCmd.CALL_MSG_BAND_CMD:
                progressBandMessage(msgBean);//禁言
                break;
            case CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CMD:
                progressCancelBandMessage(msgBean);//解除禁言
                break;
            case CallBaseMessageCmd.CALL_MSG_BAND_CHANNEL_CMD:
                progressBandMessageChannel(msgBean);//禁言提醒
                break;
            case CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CHANNEL_CMD:
                progressCancelBandMessageChannel(msgBean);//解除禁言提醒
                break;
            case CallBaseMessageCmd.CALL_MSG_USER_GUARD_CMD:
                progressRefreshChatGuardMessage(msgBean);//刷新房间守护信息
                break;
            case CallBaseMessageCmd.CALL_MSG_USER_VIP_CMD:
                progressVipStateMessage(msgBean);//刷新房间会员信息
                break;
            case CallBaseMessageCmd.CALL_MSG_SYSTEM_UPDATE_GIFT:
                progressSystemUpdateGiftMessage();//刷新礼物系统消息
                break;
            case CallBaseMessageCmd.CALL_MSG_LOCAL_UPDATE_GIFT:
                progressLocalUpdateGiftMessage();//刷新礼物本地消息
                break;
            case VideoMessageType.VIDEO_MSG_CHANGE_SEX:
                progressChangeSexMessage(msgBean);//男女转化
                break;
            case VideoMessageType.VIDEO_MSG_ON_MUTE:
                progressOnMuteMessage(msgBean);//静音
                break;
            case VideoMessageType.VIDEO_MSG_OFF_MUTE:
                progressOffMuteMessage(msgBean);//取消静音
                break;
            // Type 115 is matched by its literal value. Its handler acts only when the local side
            // is master.
            case 115:
                progressAgainJumpMessage(msgBean);//再次异常踢出
                break;
            case VideoMessageType.VIDEO_MSG_ROB_ERROR_DOWN:
                progressErrorDownWheatNewMessage(msgBean);//下麦异常踢出
                break;
            case VideoMessageType.VIDEO_MSG_GROUP_SENIOR_JOIN:
                // The arrival is logged before the handler runs, so it is recorded even if the
                // handler's own parsing of extra fails.
                AsyncBaseLogs.makeELog("收到高级群员进入消息");
                progressJoinRoomByGroupSeniorMessage(msgBean);//高级群员加入房间消息
                break;
            case CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR:
                progressCurrentRoomGroupSeniorMessage(msgBean);//高级群员礼物
                break;
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD:
                progressCurrentRoomAudioGiftMessage(msgBean);//口令礼物邀请
                break;
            case CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN:
                progressAudioGiftReturnMessage(msgBean);//口令礼物退回
                break;
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD:
                progressAudioGiftSuccessMessage(msgBean);//口令礼物接取成功通知
                break;
            case CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET:
                progressRedPacketMessage(msgBean);  //观看者抢红包
                break;
            case CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET:
                progressRewardRedPacketMessage(msgBean);//红包奖励
                break;
            case CallBaseMessageCmd.CALL_MSG_WEEK_SVGA:
                progressWeekSvgaMessage(msgBean);//周星榜动画播放
                break;
            case VideoMessageType.VIDEO_MSG_APPLY_WHEAT:
                progressApplyWheatMessage(msgBean);//用户主动上麦信息(自动同意)
                break;
            case CallBaseMessageCmd.CALL_MSG_UPDATE_ROOM_SKIN:
                // The message body is not read; the presenter is asked to refresh the room skin.
                getDataContext().getPresenter().updateRoomSkin();
                break;
            case CallBaseMessageCmd.CALL_MSG_LINK_CHANNEL://大区域频道消息
                // The message goes into the chat list unchanged, with no filtering by sender or
                // room.
                getDataContext().getImpView().impViewAddChannelMsg(msgBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_HELPER://聊天区域管理员提示
                // Helper prompts use their own view method rather than the normal chat entry
                // method.
                getDataContext().getImpView().impViewAddHelperMsg(msgBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_ANGLE_OPEN://天使开启清除拍卖
                // The status is stored first, so the presenter call and the view refresh both see
                // the value 1. The view gets the value read back from the context rather than a
                // literal.
                getDataContext().setAngel_status(1);//拍卖打开
                getDataContext().getPresenter().setAngleByOpen();
                getDataContext().getImpView().impViewRefreshAngleStatus(getDataContext().getAngel_status());
                break;
            case CallBaseMessageCmd.CALL_MSG_ANGLE_GUARD_GIFT://天使拍卖礼物
                progressCurrentRoomAngleGiftMessage(msgBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_ANGLE_GUARD_CHANNEL://天使赠送守护
                progressAngleGuardMessage(msgBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_RESTART_RECORD_CHANNEL://再次录制
                progressRestartRecord();
                break;
            case CallBaseMessageCmd.CALL_MSG_CHANGE_PERCENT://更新百分比
                progressUpdatePercent(msgBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_CHANNEL_ACTION://频道动画
                progressChannelAction(msgBean);
                break;
        }
    }

    /**
     * 接受普通文本聊天消息给详情页
     */
    private void progressNormalChatMessage(CallMsgCmdBean msgBean) {
        // The message is added as is. progressAddGroupChatMessage and
        // progressShowOnWheatChatMessage do exactly the same thing.
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
    }

    /**
     * 增加匹配聊天消息
     */
    private void progressAddGroupChatMessage(CallMsgCmdBean msgBean) {
        // Same as the normal chat path; the two types differ only in the case that reaches them.
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
    }

    /**
     * 邀请用户上麦
     */
    private void progressOnWheatMessage(CallMsgCmdBean msgBean) {
        // An invitation is dropped once the role list already holds six or more entries.
        if(getDataContext().getRoleManager().getRoles().size()>=6){
            return;
        }
        // A user who already holds a wheat slot ignores further invitations.
        if(getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
            return;
        }

        //如果正在显示红包弹窗
        if(getDataContext().getInteraction().isShowRedPacketDialog()){
            // The invitation is dropped, not queued, while the red packet dialog is up, so the
            // user never sees it.
            return;
        }

        // extra is a comma-separated list of uids, matched against getUid() and not against the
        // prefixed id used elsewhere. With extra "12,34", only the user whose uid is 34 or 12 gets
        // the dialog. An empty extra matches no one.
        String targetIds = msgBean.getExtra();
        if(StringUtils.isNotEmpty(targetIds) &&
                StringUtils.stringToArrayList(targetIds, ",").contains(String.valueOf(UserStorage.getInstance().getUid()))) {
            LiveLog.W(getClass(), "收到主播上麦邀请-弹窗");

            // The dialog is filled from the context: the master's id and avatar, the onWheatFree
            // flag and the price. Accepting the invitation is handled by the interaction layer,
            // not here.
            MatchDialogBean dialogBean = new MatchDialogBean();
            dialogBean.setTargetId(getDataContext().getMasterUserId());
            dialogBean.setUserHeadUrl(getDataContext().getMasterHeadUrl());
            dialogBean.setOnWheatFree(getDataContext().getControl().onWheatFree);
            dialogBean.setPrice(getDataContext().price);
            getDataContext().getInteraction().popShowInviteOnWheat(dialogBean);
        }
    }


    /**
     * 主播下麦
     */
    @Deprecated
    private void progressDownWheatMessage(CallMsgCmdBean msgBean) {
        //仅版本号小于148生效
        if(msgBean.getVersionCode() < 148) {
            // This branch and progressDownWheatNewMessage split work by versionCode: below 148 it
            // is handled here, 148 or higher there. No given versionCode triggers both.
            LiveLog.W(getClass(), "收到主播下麦消息");
            // No target id is checked, so every client that passes the version test calls
            // setClientRole(2).
            getDataContext().getPresenter().setClientRole(2);
        }
    }

    /**
     * 主播下麦新消息
     */
    private void progressDownWheatNewMessage(CallMsgCmdBean msgBean) {
        //仅版本号大于等于148生效
        if(msgBean.getVersionCode() >= 148) {
            // targetId is dereferenced with equals, so messages of this type must carry a target
            // id.
            LiveLog.W(getClass(), msgBean.getTargetId()+"收到主播下麦消息");

            //主播下来
            if(msgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                // When the local user is the target, it steps down with the reason
                // LIVE_DOWN_BY_MASTER. Any other receiver instead removes that remote user through
                // onRemoteUserLeft.
                getDataContext().getPresenter().onWheatDownToMySelf(LivePartyDownWheatReason.LIVE_DOWN_BY_MASTER);
            } else {
                getDataContext().getPresenter().onRemoteUserLeft(msgBean.getTargetId());
            }
        }
    }
    /**
     * 下麦异常踢出新消息
     */
    private void progressErrorDownWheatNewMessage(CallMsgCmdBean msgBean) {
        //仅版本号大于等于148生效
        if(msgBean.getVersionCode() >= 148) {
            // Only the targeted user acts on this message. Every other receiver just logs it.
            LiveLog.W(getClass(), msgBean.getTargetId()+"收到主播发送的异常用户下麦消息");

            //自己下麦
            if(msgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                // The local user leaves through requestLeftVideoPayUserOrGirl and not through
                // onWheatDownToMySelf, unlike the normal down-wheat path.
                getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
            }
        }
    }

    /**
     * 踢出直播间
     */
    @Deprecated
    private void progressKitOutMessage(CallMsgCmdBean msgBean) {
        //仅版本号小于148生效
        if(msgBean.getVersionCode() < 148) {
            // This legacy path has no target check, so every receiver below version 148 is taken
            // off the wheat and leaves the page. It steps down first, then leaves and destroys the
            // page, then shows the toast.
            LiveLog.W(getClass(), "收到踢出消息:" + msgBean.getBlock_type());
            getDataContext().getPresenter().onWheatDownToMySelf(LivePartyDownWheatReason.LIVE_DOWN_BY_KIT_OUT);
            getDataContext().getInteraction().pageToLeaveLiveForDestroy(LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_KIT_OUT);

            // Block types map to durations: 1 gives one hour, 2 gives one day, 3 gives seven days.
            // Any other value, including 0, shows the kick message with no duration.
            if(msgBean.getBlock_type() == 1) {
                ToastUtil.showLongToast("被红娘踢出" + "1小时");
            } else if(msgBean.getBlock_type() == 2) {
                ToastUtil.showLongToast("被红娘踢出" + "1天");
            } else if(msgBean.getBlock_type() == 3) {
                ToastUtil.showLongToast("被红娘踢出" + "7天");
            } else {
                ToastUtil.showLongToast("被红娘踢出");
            }
        }
    }


    /**
     * 踢出直播间新消息
     */
    private void progressKitOutNewMessage(CallMsgCmdBean msgBean) {
        //仅版本号大于等于148生效
        if(msgBean.getVersionCode() >= 148) {
            // The newer kick message names its target. Only that user steps down, leaves and sees
            // the toast, while every other receiver removes the kicked user from its own view.
            LiveLog.W(getClass(), msgBean.getTargetId()+"收到主播踢人消息:" + msgBean.getBlock_type());

            //如果是自己被踢
            if(msgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                getDataContext().getPresenter().onWheatDownToMySelf(LivePartyDownWheatReason.LIVE_DOWN_BY_KIT_OUT);
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_KIT_OUT);

                // Same block-type mapping as the legacy kick handler: 1, 2 and 3 add a duration,
                // and anything else shows the plain text.
                if(msgBean.getBlock_type() == 1) {
                    ToastUtil.showLongToast("被红娘踢出" + "1小时");
                } else if(msgBean.getBlock_type() == 2) {
                    ToastUtil.showLongToast("被红娘踢出" + "1天");
                } else if(msgBean.getBlock_type() == 3) {
                    ToastUtil.showLongToast("被红娘踢出" + "7天");
                } else {
                    ToastUtil.showLongToast("被红娘踢出");
                }
            } else {
                //不是自己被踢，下麦
                getDataContext().getPresenter().onRemoteUserLeft(msgBean.getTargetId());
            }
        }
    }

    /**
     * 礼物消息
     */
    private void progressCurrentRoomGiftMessage(CallMsgCmdBean msgBean) {
        // extra is parsed with no null guard, so the message must carry gift JSON. An empty or "0"
        // code is replaced with the sender's versionCode as a string: code "0" with versionCode
        // 400 becomes "400", while code "12" is kept.
        GiftSendBean giftBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);
        if (!TextUtils.isEmpty(giftBean.getCode())) {
            if (giftBean.getCode().equals("0"))
                giftBean.setCode(msgBean.getVersionCode() + "");
        } else {
            giftBean.setCode(msgBean.getVersionCode() + "");
        }
        //版本号小于390的消息需要填充
        if(msgBean.getVersionCode() < 390){
            // Only messages with versionCode below 390 are forced into circle mode: 389 sets it,
            // and 390 keeps whatever the JSON carried.
            giftBean.setCircle(true);
        }
        // The small gift view always runs. The big gift view gets the message's friend-animation
        // flag, so whether the friend animation shows depends on the sender.
        getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);
        getDataContext().getImpView().impViewShowBigGiftView(giftBean, msgBean.isShowFriendAni());
        // A sticker effect plays only when the local user is the receiver and is either the master
        // or holds a role. Gifts to anyone else skip it.
        if (((getDataContext().isMaster && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())))
                || getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId()) && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())){
            // If the renderer is not ready, the sticker, the gift timestamp and the gesture start
            // are all skipped together, so hasGiftTime is set only when a sticker was really
            // shown.
            if(getDataContext().getSkinManager().getFURenderer() != null) {
                getDataContext().getImpView().impViewShowStickerGiftView(giftBean, getDataContext().getSkinManager().getFURenderer());

                // The timestamp is stored before startGesture is called, so whatever the gesture
                // reads from the context already sees it.
                getDataContext().setHasGiftTime(System.currentTimeMillis());
                getDataContext().getSkinManager().startGesture();
            }
        }

        // Every gift is added to chat, whoever the receiver is. The log line follows the UI work,
        // so it appears only if none of the calls above threw.
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
        LiveLog.W(getClass(), "收到礼物消息"+":接收人:" + giftBean.getReceiverUid() + " 发送人:" + giftBean.getSendUid() + " 礼物：" + giftBean.getGiftName());
    }


    /**
     * 跨房间礼物消息
     */
    private void progressCrossRoomGiftMessage(CallMsgCmdBean msgBean) {
        // Cross-room gifts are shown only when the control's isChannelMedia flag is set and the
        // gift names the room it came from.
        GiftSendBean giftBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);
        if (!getDataContext().getControl().isChannelMedia
                || TextUtils.isEmpty(giftBean.getSendRoomId()))return;

        // Gifts whose sendRoomId equals this room's id are skipped here.
        if (!TextUtils.isEmpty(giftBean.getSendRoomId())
                && giftBean.getSendRoomId().equals(getDataContext().roomId))return;

        // Unlike the current-room path, the code and circle fields are not normalised for gifts
        // from other rooms.
        getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);

        // The chat entry is rewritten to show the gift sender. For example, a sendUid of 57
        // becomes the user id "user_57", with the sender's avatar and name copied in.
        msgBean.setUserId("user_" + giftBean.getSendUid());
        msgBean.setUserHead(giftBean.getSendImage());
        msgBean.setUserName(giftBean.getSendName());

        // Lucky gifts get a luckyGift object built by GiftUtils before the big gift view reads the
        // bean.
        if(giftBean.isLucky()) {
            giftBean.setLuckyGift(GiftUtils.sendGiftToLuckyGift(giftBean));
        }
        getDataContext().getImpView().impViewShowBigGiftView(giftBean, msgBean.isShowFriendAni());
        // Same sticker rule as for gifts in the current room: the local user must be the receiver
        // and either master or holding a role.
        if (((getDataContext().isMaster && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())))
                || getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId()) && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())){
            if(getDataContext().getSkinManager().getFURenderer() != null) {
                getDataContext().getImpView().impViewShowStickerGiftView(giftBean, getDataContext().getSkinManager().getFURenderer());

                getDataContext().setHasGiftTime(System.currentTimeMillis());
                getDataContext().getSkinManager().startGesture();
            }
        }

        // The chat entry uses the sender fields rewritten above, not the ones that came in the
        // message.
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
        LiveLog.W(getClass(), "收到跨房间礼物消息"+":接收人:" + giftBean.getReceiverUid() + " 发送人:" + giftBean.getSendUid() + " 礼物：" + giftBean.getGiftName());
    }


    /**
     * 主动上麦
     */
    private void progressApplyWheatMessage(CallMsgCmdBean msgBean) {
        // Only the master auto-accepts, and only while the context's autoWheat is 1. Any other
        // value leaves the request for the normal apply flow.
        if(getDataContext().isMaster){
            // Gson may return null here for empty extra, and the null check below covers that. A
            // missing dto skips the request too.
            MatchApplyInfoBean applyInfoBean = new Gson().fromJson(msgBean.getExtra(), MatchApplyInfoBean.class);
            if(applyInfoBean!=null
                    && applyInfoBean.getDto() != null
                    && getDataContext().autoWheat==1){
                AsyncBaseLogs.makeELog(getClass(),"自动上麦："+applyInfoBean.getDto().getTypeId()+"=="+applyInfoBean.getDto().getType());
                // Type 0 is prefixed "user_" and any other type "girl_". For example, typeId 88
                // with type 0 gives "user_88", and with type 1 gives "girl_88".
                String userIds = (applyInfoBean.getDto().getType()==0) ? "user_" + applyInfoBean.getDto().getTypeId() : "girl_" + applyInfoBean.getDto().getTypeId();
                getDataContext().getPresenter().initiativeAllowOnWheat(applyInfoBean.getDto().getType(),
                        userIds, applyInfoBean.getDto().getName(), applyInfoBean.getDto().getHeadImg(), applyInfoBean.getVip_info());
            }
        }
    }

    /**
     * 刷新房间人数信息
     */
    private void progressUpdateRoomNumMessage(CallMsgCmdBean msgBean) {
        // The payload is not used; the count is requested again from the presenter.
        getDataContext().getPresenter().requestGetRoomUserNum2();
    }

    /**
     * 用户申请上麦消息
     */
    private void progressUserRobWheatMessage(CallMsgCmdBean msgBean) {
        // Only the master handles apply requests. Of the four apply handlers, this is the only one
        // that passes the sender's VIP data.
        if(getDataContext().isMaster){
            getDataContext().getPresenter().robWheatByUser(msgBean.getUserId(), msgBean.getUserName(), msgBean.getUserHead(),msgBean.getVipBean());
        }
    }

    /**
     * 女嘉宾申请上麦消息
     */
    private void progressGirlRobWheatMessage(CallMsgCmdBean msgBean) {

        if(getDataContext().isMaster){
            // The same master-only rule applies, using the sender fields of the message.
            getDataContext().getPresenter().robWheatByGirl(msgBean.getUserId(), msgBean.getUserName(), msgBean.getUserHead());
        }
    }

    /**
     * 用户再次申请上麦消息
     */
    private void progressUserRobWheatAgainMessage(CallMsgCmdBean msgBean) {

        if(getDataContext().isMaster){
            // A repeat request from a user goes to its own presenter method, without VIP data.
            getDataContext().getPresenter().robWheatByUserAgain(msgBean.getUserId(), msgBean.getUserName(), msgBean.getUserHead());
        }
    }

    /**
     * 女嘉宾再次申请上麦消息
     */
    private void progressGirlRobWheatAgainMessage(CallMsgCmdBean msgBean) {

        if(getDataContext().isMaster){
            // A repeat request from a girl guest also goes to its own presenter method.
            getDataContext().getPresenter().robWheatByGirlAgain(msgBean.getUserId(), msgBean.getUserName(), msgBean.getUserHead());
        }
    }

    /**
     * 允许上麦
     */
    private void progressAllowedWheatMessage(CallMsgCmdBean msgBean) {

        // The local id is the one that calls equals, so a null targetId falls into the remote
        // branch instead of throwing. In the self branch, the apply dialog is hidden first, then
        // the slot list is reconciled, then the user is seated.
        if(UserStorage.getInstance().getRongYunUserId().equals(msgBean.getTargetId())) {
            LiveLog.W(getClass(), "收到允许上麦消息");
            getDataContext().getInteraction().popHiddenMatchWheatDialog();
            //校正麦位列表
            if(!getDataContext().getPresenter().proofWheatList(msgBean.getWheatJson())) {
                // proofWheatList returns false when the local slot list disagrees with the
                // server's wheatJson. The list is then rebuilt from that JSON, and any slot record
                // the target already holds is cleared before it is added again below.
                LiveLog.W(getClass(), "本地麦位列表存在异常，矫正数据");
                getDataContext().getPresenter().correctWheatList(msgBean.getWheatJson());
                getDataContext().getWheatManager().clearUserOnWheat(msgBean.getTargetId());
            }
            //判断对应位置是否存在信息对这个位置的用户清除
            if(getDataContext().getWheatManager().isHasUserWheatByPosition(msgBean.getWheatPosition())) {
                // If the target slot is still occupied locally and the context is not marked
                // abnormal, the occupant is evicted. If abnormal is set, the whole list is rebuilt
                // from the JSON instead of evicting one user.
                LiveLog.W(getClass(), "上麦时有麦位异常：" + msgBean.getWheatPosition());
                if(!getDataContext().abnormal) {

                    //判断该麦位上的用户是否仍在麦上
                    if(getDataContext().getRoleManager().hasUserRole(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()))) {
                        //清除用户-清理用户信息
                        getDataContext().getPresenter().onRemoteUserLeft(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()));
                    } else {
                        // wheatPosition is used directly as an index into getHasUserIdList, so it
                        // must fall inside that list's range. A user who still holds a role gets a
                        // full onRemoteUserLeft; otherwise only the slot record is cleared.
                        LiveLog.W(getClass(), "清空信息："+getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()) + "===="+msgBean.getWheatPosition());
                        //否则仅仅清除麦位信息
                        getDataContext().getWheatManager().clearUserOnWheat(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()));
                    }
                }else {
                    getDataContext().getPresenter().correctWheatList(msgBean.getWheatJson());
                }
            }

            // The local user is recorded at the slot only after any conflict is resolved. The
            // presenter is then told with the reason LIVE_ON_WHEAT_NORMAL, the VIP data and the
            // position.
            getDataContext().getWheatManager().addUserWheatId(UserStorage.getInstance().getRongYunUserId(), msgBean.getWheatPosition());
            getDataContext().getPresenter().onWheatOnToMySelf(LivePartyOnWheatReason.LIVE_ON_WHEAT_NORMAL, msgBean.getVipBean(), msgBean.getWheatPosition());
        } else {

            //校正麦位列表
            if(!getDataContext().getPresenter().proofWheatList(msgBean.getWheatJson())) {
                // The same reconciliation runs when someone else is allowed up: the list is
                // rebuilt and the target's old record cleared.
                LiveLog.W(getClass(), "本地麦位列表存在异常，矫正数据");
                getDataContext().getPresenter().correctWheatList(msgBean.getWheatJson());
                getDataContext().getWheatManager().clearUserOnWheat(msgBean.getTargetId());
            }

            //判断这个麦位是否存在用户
            if(getDataContext().getWheatManager().isHasUserWheatByPosition(msgBean.getWheatPosition())) {
                // Only non-master clients evict the occupant of a clashing slot. The master skips
                // both the eviction and the slot add below.
                if(!getDataContext().isMaster) {
                    //麦位异常是否处理
                    if (!getDataContext().abnormal) {
                        // This line is logged through the async logger rather than LiveLog, before
                        // the eviction runs.
                        AsyncBaseLogs.makeELog("保存上麦信息(异常情况)："+msgBean.getTargetId()+"==="+msgBean.getWheatPosition());
                        //判断该麦位上的用户是否仍在麦上
                        if(getDataContext().getRoleManager().hasUserRole(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()))) {
                            //清除用户-清理用户信息
                            getDataContext().getPresenter().onRemoteUserLeft(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()));
                        } else {
                            LiveLog.W(getClass(), "清空信息："+getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()) + "===="+msgBean.getWheatPosition());
                            //否则仅仅清除麦位信息
                            getDataContext().getWheatManager().clearUserOnWheat(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()));
                        }
                    } else {
                        getDataContext().getPresenter().correctWheatList(msgBean.getWheatJson());
                    }
                }
            }
            // The master's wheat manager is left unchanged here. Non-master clients record the
            // target at the given position.
            if(!getDataContext().isMaster) {
                getDataContext().getWheatManager().addUserWheatId(msgBean.getTargetId(), msgBean.getWheatPosition());
            }
            // Every receiver in this branch, master included, refreshes the remote user's data,
            // using a video id that CallIdUtils derives from the target id.
            getDataContext().getPresenter().refreshRemoteUserData(msgBean.getTargetId(), CallIdUtils.transfromVideoId(msgBean.getTargetId()));
        }
    }

    /**
     * 再次允许上麦
     */
    private void progressAllowedWheatAgainMessage(CallMsgCmdBean msgBean) {

        if(UserStorage.getInstance().getRongYunUserId().equals(msgBean.getTargetId())) {
            // This is the same flow as the first allow message. Only the reason passed to
            // onWheatOnToMySelf differs.
            LiveLog.W(getClass(), "收到再次允许上麦消息");
            getDataContext().getInteraction().popHiddenMatchWheatDialog();
            //校正麦位列表
            if(!getDataContext().getPresenter().proofWheatList(msgBean.getWheatJson())) {
                LiveLog.W(getClass(), "本地麦位列表存在异常，矫正数据");
                // The list is rebuilt from the server JSON when proofWheatList reports a mismatch.
                // The target's old slot record is cleared below.
                getDataContext().getPresenter().correctWheatList(msgBean.getWheatJson());

                getDataContext().getWheatManager().clearUserOnWheat(msgBean.getTargetId());
            }
            //判断对应位置是否存在信息对这个位置的用户清除
            if(getDataContext().getWheatManager().isHasUserWheatByPosition(msgBean.getWheatPosition())) {
                // The abnormal flag is logged too, which helps tell whether the branch below will
                // evict the occupant or resync the whole list.
                LiveLog.W(getClass(), "上麦时有麦位异常：" + msgBean.getWheatPosition() + "===" + getDataContext().abnormal);
                if(!getDataContext().abnormal) {

                    //判断该麦位上的用户是否仍在麦上
                    if(getDataContext().getRoleManager().hasUserRole(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()))) {
                        //清除用户-清理用户信息
                        getDataContext().getPresenter().onRemoteUserLeft(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()));
                    } else {
                        // Reached when the occupant no longer holds a role, so only the stale slot
                        // record is removed.
                        LiveLog.W(getClass(), "清空信息："+getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()) + "===="+msgBean.getWheatPosition());
                        //否则仅仅清除麦位信息
                        getDataContext().getWheatManager().clearUserOnWheat(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()));
                    }
                }else {
                    getDataContext().getPresenter().correctWheatList(msgBean.getWheatJson());
                }
            }
            // The local user is recorded at the slot after any eviction or resync.
            getDataContext().getWheatManager().addUserWheatId(UserStorage.getInstance().getRongYunUserId(), msgBean.getWheatPosition());
            // The reason LIVE_ON_WHEAT_AGAIN lets the presenter tell this entry apart from the
            // first approval.
            getDataContext().getPresenter().onWheatOnToMySelf(LivePartyOnWheatReason.LIVE_ON_WHEAT_AGAIN, msgBean.getVipBean(), msgBean.getWheatPosition());
        } else {

            //校正麦位列表
            if(!getDataContext().getPresenter().proofWheatList(msgBean.getWheatJson())) {
                LiveLog.W(getClass(), "本地麦位列表存在异常，矫正数据");
                // In the remote branch, a mismatch also triggers a full rebuild and clears the
                // target's earlier slot record.
                getDataContext().getPresenter().correctWheatList(msgBean.getWheatJson());

                getDataContext().getWheatManager().clearUserOnWheat(msgBean.getTargetId());
            }

            //判断这个麦位是否存在用户
            if(getDataContext().getWheatManager().isHasUserWheatByPosition(msgBean.getWheatPosition())) {
                // As in the first allow handler, the master never evicts and never records the
                // slot here.
                if(!getDataContext().isMaster) {
                    if (!getDataContext().abnormal) {
                        // This line is logged when a non-master client starts to resolve a slot
                        // conflict without the abnormal flag set.
                        AsyncBaseLogs.makeELog("保存上麦信息(异常情况)："+msgBean.getTargetId()+"==="+msgBean.getWheatPosition());
                        //判断该麦位上的用户是否仍在麦上
                        if(getDataContext().getRoleManager().hasUserRole(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()))) {
                            //清除用户-清理用户信息
                            getDataContext().getPresenter().onRemoteUserLeft(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()));
                        } else {
                            LiveLog.W(getClass(), "清空信息："+getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()) + "===="+msgBean.getWheatPosition());
                            //否则仅仅清除麦位信息
                            getDataContext().getWheatManager().clearUserOnWheat(getDataContext().getWheatManager().getHasUserIdList().get(msgBean.getWheatPosition()));
                        }
                    } else {
                        getDataContext().getPresenter().correctWheatList(msgBean.getWheatJson());
                    }
                }
            }
            // Only non-master clients store the target's slot locally.
            if(!getDataContext().isMaster) {
                getDataContext().getWheatManager().addUserWheatId(msgBean.getTargetId(), msgBean.getWheatPosition());
            }
            // Every receiver still refreshes the remote user's data.
            getDataContext().getPresenter().refreshRemoteUserData(msgBean.getTargetId(), CallIdUtils.transfromVideoId(msgBean.getTargetId()));
        }
    }

    /**
     * 拒绝上麦
     */
    private void progressRefuseWheatMessage(CallMsgCmdBean msgBean) {
        // No target is checked. Every receiver sends its current apply state, as read from the
        // view, with false to the presenter.
        LiveLog.W(getClass(), "收到拒绝上麦消息");
        getDataContext().getPresenter().requestUserApplyUserOrGirl(getDataContext().getImpView().impViewGetApplyState(), false);
    }

    /**
     * 再次拒绝上麦
     */
    private void progressRefuseWheatAgainMessage(CallMsgCmdBean msgBean) {
        // A user who holds a role is taken down with the master reason. Anyone else goes through
        // the leave request instead.
        if(getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())){            //如果在麦上则下麦
            getDataContext().getPresenter().onWheatDownToMySelf(LivePartyDownWheatReason.LIVE_DOWN_BY_MASTER);
        }else {
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
        }
        // The log line and the toast follow whichever branch ran, so the toast shows for every
        // receiver, with no target check.
        LiveLog.W(getClass(), "收到再次拒绝上麦消息");
        ToastUtil.showLongToast("您已经被主播下麦");
    }

    /**
     * 主播守护信息
     */
    private void progressMasterGuardianMessage(CallMsgCmdBean msgBean) {
        // Unlike the girl and user guardian handlers, this one does not call setAngleData.
        MatchSortListBean bean = new Gson().fromJson(msgBean.getExtra(), MatchSortListBean.class);
        getDataContext().getImpView().impViewUpdateMasterGuardianForData(bean);
        getDataContext().getImpView().impViewRefreshRoomSortData();
    }

    /**
     * 女嘉宾守护信息
     */
    private void progressGirlGuardianMessage(CallMsgCmdBean msgBean) {
        // extra is parsed with no null guard, so the message must carry ranking JSON.
        MatchSortListBean bean = new Gson().fromJson(msgBean.getExtra(), MatchSortListBean.class);

        // The view data is updated before the sort refresh, so the refresh reads the new ranking.
        // The angel data is then set from the same bean.
        getDataContext().getImpView().impViewUpdateGirlGuardianForData(bean);
        getDataContext().getImpView().impViewRefreshRoomSortData();

        //刷新第一守护信息
        getDataContext().getPresenter().setAngleData(bean);
    }

    /**
     * 用户守护信息
     */
    private void progressUserGuardianMessage(CallMsgCmdBean msgBean) {
        // This follows the same order as the girl guardian handler: update the view data, refresh
        // the sort, then set the angel data.
        MatchSortListBean bean = new Gson().fromJson(msgBean.getExtra(), MatchSortListBean.class);

        getDataContext().getImpView().impViewUpdateUserGuardianForData(bean);
        getDataContext().getImpView().impViewRefreshRoomSortData();

        //刷新第一守护信息
        getDataContext().getPresenter().setAngleData(bean);
    }

    /**
     * 点赞消息
     */
    private void progressCurrentRoomPraiseMessage(CallMsgCmdBean msgBean) {
        // Likes in the current room are not filtered by room id. Each one shows the small gift
        // view and a chat entry.
        GiftSendBean giftBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);
        getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);

        LiveLog.W(getClass(), "收到点赞消息"+" sendId:" + giftBean.getSendUid()+" receiveId:"+giftBean.getReceiverUid());
    }


    /**
     * 跨房间点赞消息
     */
    private void progressCrossRoomPraiseMessage(CallMsgCmdBean msgBean) {
        // Like the cross-room gift handler, this needs isChannelMedia and a sending room. It shows
        // only likes whose sendRoomId differs from this room's.
        GiftSendBean giftBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);
        if (!getDataContext().getControl().isChannelMedia
                || TextUtils.isEmpty(giftBean.getSendRoomId()))return;

        //仅处理来自其他房间的点赞
        if (!TextUtils.isEmpty(giftBean.getSendRoomId())
                && !giftBean.getSendRoomId().equals(getDataContext().roomId)) {
            // The sender id and name are rewritten for the chat entry, as in the cross-room gift
            // path, but the avatar is not set.
            msgBean.setUserId("user_" + giftBean.getSendUid());
            msgBean.setUserName(giftBean.getSendName());
            getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);
            getDataContext().getImpView().impViewAddChannelMsg(msgBean);
            LiveLog.W(getClass(), "收到跨房间点赞消息"+":接收人:" + giftBean.getReceiverUid() + " 发送人:" + giftBean.getSendUid());
        }
    }

    /**
     * 禁言
     */
    private void progressBandMessage(CallMsgCmdBean msgBean) {
        // The control's isBand flag is set for whoever receives the message, with no target check
        // and no UI change.
        getDataContext().getControl().isBand = true;
        LiveLog.W(getClass(), "收到禁言消息");
    }

    /**
     * 解除禁言
     */
    private void progressCancelBandMessage(CallMsgCmdBean msgBean) {
        // This clears the same flag, again with no target check.
        getDataContext().getControl().isBand = false;
        LiveLog.W(getClass(), "收到解除禁言消息");
    }

    /**
     * 禁言提醒
     */
    private void progressBandMessageChannel(CallMsgCmdBean msgBean) {
        // The banned user's id is taken from targetId and marked in the chat view as banned.
        LiveLog.W(getClass(), "收到"+msgBean.getTargetId()+"的禁言消息");
        getDataContext().getImpView().impViewRefreshBandMsg(msgBean.getTargetId(), true);
    }

    /**
     * 解除禁言提醒
     */
    private void progressCancelBandMessageChannel(CallMsgCmdBean msgBean) {
        // Lifting a ban is only logged. The view's ban mark is not cleared here.
        LiveLog.W(getClass(), "收到"+msgBean.getTargetId()+"的解除禁言消息");
    }

    /**
     * 房间守护刷新消息
     */
    private void progressRefreshChatGuardMessage(CallMsgCmdBean msgBean) {
        // The guard data from extra is applied to the chat entries of the message's userId.
        MatchGuardBean bean = new Gson().fromJson(msgBean.getExtra(), MatchGuardBean.class);
        getDataContext().getImpView().impViewRefreshScreenGuard(msgBean.getUserId(), bean);
    }



    /**
     * 房间VIP头像刷新消息
     */
    private void progressVipStateMessage(CallMsgCmdBean msgBean) {
        // The VIP data comes straight from the bean, not from extra.
        VipStatusBean.Data data = msgBean.getVipBean();
        getDataContext().getImpView().impViewRefreshScreenVipState(msgBean.getUserId(), data);
    }


    /**
     * 上麦文本提示
     */
    private void progressShowOnWheatChatMessage(CallMsgCmdBean msgBean) {
        // The text is added as is, with no target check.
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
    }

    /**
     * 欢迎退出语
     */
    private void progressWelComeMessage(CallMsgCmdBean msgBean) {
        // A welcome line is shown only to the user it replies to. An empty replyUserId shows it to
        // no one.
        if(!TextUtils.isEmpty(msgBean.getReplyUserId()) && msgBean.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            getDataContext().getImpView().impViewAddChannelMsg(msgBean);
        }
    }

    /**
     * 男女转化消息
     */
    private void progressChangeSexMessage(CallMsgCmdBean msgBean) {
        // The dialog opens only when both the room id and the channel name in extra match the
        // context.
        MatchChangeSexInfo bean = new Gson().fromJson(msgBean.getExtra(), MatchChangeSexInfo.class);
        if(bean.getRoom_id().equals(getDataContext().roomId) && bean.getChannel_name().equals(getDataContext().channelName)) {
            getDataContext().getInteraction().popShowChangSexDialog();
        }
    }

    /**
     * 更新礼物列表消息
     */
    private void progressSystemUpdateGiftMessage() {
        // The master refreshes its own gift list and then tells the channel. The local-update
        // handler below acts only on non-master clients, so the two split the refresh by role.
        if (getDataContext() == null)return;
        if(getDataContext().isMaster) {
            LiveLog.W(getClass(), "received update gift system msg");

            getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_PARTY_ROOM);
            //通知用户端也刷新;
            getDataContext().getMessageManager().onSendUpdateGiftMsg(getDataContext().channelName);
        }
    }
    /**
     * 本地刷新礼物列表
     */
    private void progressLocalUpdateGiftMessage() {
        // Non-master clients refresh from the presenter. The master ignores this type because it
        // has already refreshed in the system-update handler.
        if (getDataContext() == null)return;
        if(!getDataContext().isMaster) {
            LiveLog.W(getClass(), "received update gift local msg");
            getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_PARTY_ROOM);
        }
    }

    /**
     * 静音
     */
    private void progressOnMuteMessage(CallMsgCmdBean msgBean){
        // Muting applies only when the local user is the target and holds a slot. The view shows
        // the mute only if closeAudio returns 0.
        LiveLog.W(getClass(), "收到静音消息"+" sendId:" + msgBean.getUserId()+" receiveId:"+msgBean.getTargetId());
        if(msgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
            if(getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
                if(getDataContext().getPresenter().closeAudio() == 0){
                    getDataContext().getImpView().impViewUserMute(msgBean.getTargetId(), true);
                }
            }
        }
    }

    /**
     * 取消静音
     */
    private void progressOffMuteMessage(CallMsgCmdBean msgBean){
        // Unmuting mirrors muting: the view is updated only when openAudio returns 0.
        LiveLog.W(getClass(), "收到取消静音消息"+" sendId:" + msgBean.getUserId()+" receiveId:"+msgBean.getTargetId());
        if(msgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
            if(getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
                if(getDataContext().getPresenter().openAudio() == 0){
                    getDataContext().getImpView().impViewUserMute(msgBean.getTargetId(), false);
                }
            }
        }
    }

    /**
     * 再次异常踢出
     */
    private void progressAgainJumpMessage(CallMsgCmdBean msgBean){
        // Only the master acts, and only if the target holds a slot. The user is removed only when
        // onErrorDownWheat returns true.
        LiveLog.W(getClass(), "收到用户进入消息"+" sendId:" + msgBean.getUserId()+" receiveId:"+msgBean.getTargetId());
        if(getDataContext().isMaster) {
            if(getDataContext().getWheatManager().isHasWheatUser(msgBean.getTargetId())){
                if(getDataContext().getPresenter().onErrorDownWheat(msgBean.getTargetId())){
                    getDataContext().getPresenter().onRemoteUserLeft(msgBean.getTargetId());
                }
            }
        }
    }


    /**
     * 高级群员开通消息
     */
    private void progressCurrentRoomGroupSeniorMessage(CallMsgCmdBean msgBean) {

        // The big view runs without the friend animation, and circle mode is forced below version
        // 390.
        GiftSendBean giftBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);
        //版本号小于390的消息需要填充
        if(msgBean.getVersionCode() < 390){
            giftBean.setCircle(true);
        }
        getDataContext().getImpView().impViewShowBigGiftView(giftBean, false);
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);

        LiveLog.W(getClass(), "收到高级群员开通消息"+" 发送人:" + msgBean.getUserId());
    }

    /**
     * 加入的礼物
     */
    private void progressJoinRoomByGroupSeniorMessage(CallMsgCmdBean msgBean) {

        // Only the join animation is shown. No chat entry is added for this type.
        GiftSendBean giftBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);
        //版本号小于390的消息需要填充
        if(msgBean.getVersionCode() < 390){
            giftBean.setCircle(true);
        }
        getDataContext().getImpView().impViewAddJoinAnimation(giftBean);
    }

    /**
     * 当前频道收到口令礼物方法
     */
    private void progressCurrentRoomAudioGiftMessage(final CallMsgCmdBean msgBean) {

        // Both the message and the parsed gift must carry a giftSoundId above 0, so 0 in either
        // logs the fault and shows nothing. Only the receiver sets up speech; everyone else just
        // sees the chat entry.
        final GiftSendBean giftBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);


        if(msgBean.getGiftSoundId() > 0 && giftBean.getGiftSoundId() > 0) {
            if(giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) {
                // The listener's callbacks report the result. Success or timeout sends SUCCESS or
                // FAIL to requestGetSoundGift, no task hides the speech view, and isMute reports
                // the context's mute flag.
                getDataContext().getSpeechManager().setOnLiveSpeechListener(new LiveSpeechManager.OnLiveSpeechListener() {
                    @Override
                    public void showAudioGift(CallMsgCmdBean bean, String speechStr) {

                        AsyncBaseLogs.makeELog("SpeechManager showAudioGift"+bean);

                        // The bean passed into the callback is used, not the outer msgBean, so the
                        // result refers to whichever gift the speech manager just finished.
                        getDataContext().getPresenter().requestGetSoundGift(bean, bean.getGiftSoundId(), LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS);
                        if(!TextUtils.isEmpty(speechStr)) {
                            getDataContext().getImpView().impViewAddSpeechMsg(speechStr);
                        }
                    }

                    @Override
                    public void timeOutAudioGift(CallMsgCmdBean msgBean) {
                        AsyncBaseLogs.makeELog(getClass(), "LiveSpeechManager timeOutAudioGift");
                        // A timeout reports the sound gift as failed, using the callback's bean
                        // and its giftSoundId.
                        getDataContext().getPresenter().requestGetSoundGift(msgBean, msgBean.getGiftSoundId(), LiveSoundGiftState.LIVE_SOUND_GIFT_FAIL);
                    }

                    @Override
                    public void noTaskAudioGift() {
                        getDataContext().getImpView().impViewHiddenSpeechView();
                    }

                    @Override
                    public boolean isMute() {
                        return getDataContext().isMute;
                    }
                });

                //判断是否需要刷新token
                if(!SpeechManager.getInstance().isUpdateToken()) {
                    // Speech starts at once only when no token refresh is needed. The chat entry
                    // and the prompt text are added right after it.
                    getDataContext().getSpeechManager().startSpeech(msgBean, true);
                    getDataContext().getImpView().impViewAddChannelMsg(msgBean);
                    getDataContext().getImpView().impViewAddSpeechMsg(msgBean.getSoundGiftTxt());
                } else {
                    // When the token needs a refresh, only the token request is made with this
                    // msgBean. No chat entry or prompt is added here.
                    getDataContext().getPresenter().requestGetSpeechToken(msgBean);
                }

            } else {
                getDataContext().getImpView().impViewAddChannelMsg(msgBean);
            }
        } else {
            // The fault is logged when either sound id is 0 or less.
            LiveLog.W(getClass(), "收到口令礼物异常，giftSoundId为0");
        }
    }


    /**
     * 对方口令礼物退回
     */
    private void progressAudioGiftReturnMessage(CallMsgCmdBean msgBean) {
        // The returned gift is logged with its extra and then shown in chat.
        LiveLog.W(getClass(), "LiveSpeechManager 收到退回通知:"+msgBean.getExtra());
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
    }

    /**
     * 口令礼物发送成功
     */
    private void progressAudioGiftSuccessMessage(CallMsgCmdBean msgBean) {
        // The chat entry is added first, so it shows even when extra is missing. Guard info is
        // refreshed only when the sender's uid equals getUid() as a string.
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
        //自己更新自己的信息
        if(msgBean.getExtra() != null && !TextUtils.isEmpty(msgBean.getExtra())) {
            GiftSendBean giftBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);

            if(giftBean != null) {
                //如果是自己发送的则更新守护信息
                if(giftBean.getSendUid().equals(String.valueOf(UserStorage.getInstance().getUid()))) {
                    AsyncBaseLogs.makeELog(getClass(), "更新自己的守护信息");
                    getDataContext().getPresenter().updateGuardInfo();
                }
            }
        }
    }

    /**
     * 红包消息
     */
    private void progressRedPacketMessage(CallMsgCmdBean msgBean) {

        // Empty extra drops the whole message, including its chat entry.
        if(msgBean.getExtra() == null || TextUtils.isEmpty(msgBean.getExtra())) {
            return;
        }

        MatchRedPacketInfo redPacketInfo = new Gson().fromJson(msgBean.getExtra(), MatchRedPacketInfo.class);

        // The chat entry and the packet list refresh run before the dialog check, so both happen
        // even when a dialog is already open.
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
        getDataContext().getImpView().impViewRedPacketList();

        //如果正在显示红包弹窗
        if(getDataContext().getInteraction().isShowRedPacketDialog()){
            return;
        }

        // Gson may return null for blank JSON, so a null result stops before the dialog. The id is
        // passed as a string built from the parsed info.
        if(redPacketInfo == null)return;
        getDataContext().getInteraction().popRedPacketShowDialog(redPacketInfo, String.valueOf(redPacketInfo.getId()));
    }

    /**
     * 红包奖励消息
     */
    private void progressRewardRedPacketMessage(CallMsgCmdBean msgBean) {
        // The reward text is only added to chat.
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
    }

    /**
     * 周星榜动画
     */
    private void progressWeekSvgaMessage(CallMsgCmdBean msgBean) {
        // Without extra, no animation or chat entry is shown.
        if(msgBean.getExtra() == null || TextUtils.isEmpty(msgBean.getExtra())) {
            return;
        }

        MatchWeekSvgaInfo info = new Gson().fromJson(msgBean.getExtra(), MatchWeekSvgaInfo.class);

        // A gift bean is built for the animation: gift id "0", count "1", the svga as the
        // animation URL, name and avatar styling from info, the sender from dto, and circle mode
        // on.
        GiftSendBean giftSendBean = new GiftSendBean();
        giftSendBean.setGiftId("0");
        giftSendBean.setGiftCount("1");
        giftSendBean.setAnimationUrl(info.getSvga());
        giftSendBean.setUserNameTxt(info.getZx_username_frame());
        giftSendBean.setUserHeadFrame(info.getZx_headimg_frame());
        giftSendBean.setUserNameSize(info.getZx_username_size());
        giftSendBean.setUserNameColor(info.getZx_username_color());
        giftSendBean.setSendImage(info.getDto().getHeadImg());
        giftSendBean.setSendName(info.getDto().getName());
        giftSendBean.setCircle(true);

        // The chat message text is replaced with info's content before it is added, so the chat
        // shows that text rather than the original message.
        msgBean.setMessage(info.getContent());

        AsyncBaseLogs.makeLog(getClass(), "播放周星榜动画");
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);
        getDataContext().getImpView().impViewShowBigGiftView(giftSendBean, false);

    }

    /**
     * 天使拍卖礼物
     */
    private void progressCurrentRoomAngleGiftMessage(final CallMsgCmdBean msgBean) {

        // Angel auction gifts show only the big view. No chat entry or sticker effect is added.
        final GiftSendBean giftBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);

        if(msgBean.getVersionCode() < 390){
            giftBean.setCircle(true);
        }

        getDataContext().getImpView().impViewShowBigGiftView(giftBean, msgBean.isShowFriendAni());

        LiveLog.W(getClass(), "收到天使守护礼物消息"+":接收人:" + giftBean.getReceiverUid() + " 发送人:" + giftBean.getSendUid() + " 礼物：" + giftBean.getGiftName());
    }

    /**
     * 天使赠送守护
     */
    private void progressAngleGuardMessage(final CallMsgCmdBean msgBean) {

        // Empty extra stops the method before both the animation and the chat entry.
        if(TextUtils.isEmpty(msgBean.getExtra()))return;

        final CallMessageExtraAngleGuardBean giftBean = new Gson().fromJson(msgBean.getExtra(), CallMessageExtraAngleGuardBean.class);

        if(giftBean.getAngel_reward() != null) {
            // from_type 0 gives "user_" plus from_id, and any other value gives "girl_". For
            // example, from_type 1 with from_id 9 gives "girl_9".
            String userId = (giftBean.getFrom_type() == 0) ?
                    "user_" + giftBean.getFrom_id() : "girl_" + giftBean.getFrom_id();

            // GiftNewManager builds the bean that is shown from the reward, the sender id and this
            // room's id.
            GiftSendBean guardSendBean = GiftNewManager.getInstance().getAngleGuardSendBean(giftBean.getAngel_reward(), userId, getDataContext().roomId);

            getDataContext().getImpView().impViewShowBigGiftView(guardSendBean, false);
        }

        // The chat entry is added whether or not a reward was present.
        getDataContext().getImpView().impViewAddChannelMsg(msgBean);

    }

    /**
     * 重新录制
     */
    private void progressRestartRecord() {
        // Recording restarts only when UserStorage reports that recording is enabled.
        if(UserStorage.getInstance().isAgoraRecord()) {
            CallWorkService.getInstance().getCallWorkImpl().restartAgoraRecord();
        }
    }

    /**
     * 更新百分比
     */
    private void progressUpdatePercent(final CallMsgCmdBean msgBean) {

        //用户
        if(UserStorage.getInstance().getUserType() ==  UserType.MARK_USER){
            //处于上麦提示的会话
            if(getDataContext().getControl().isOnWheatCaton){
                // Only MARK_USER clients with the control's isOnWheatCaton flag set add this
                // message to chat. Everyone else ignores it.
                getDataContext().getImpView().impViewAddChannelMsg(msgBean);
            }
        }
    }

    /**
     * 频道动画
     */
    private void progressChannelAction(final CallMsgCmdBean msgBean) {

        // Unlike most handlers, this parse is wrapped in a try block, so bad JSON is logged and
        // the method returns instead of throwing.
        if(msgBean.getExtra() == null || TextUtils.isEmpty(msgBean.getExtra()))return ;
        try {
            MatchChannelAction info = new Gson().fromJson(msgBean.getExtra(), MatchChannelAction.class);

            AsyncBaseLogs.makeELog(getClass(), "progressChannelAction:"+info.getActionType());
            if(info == null)return;
            // MSG_ALL goes to every receiver, and MSG_ONLY only to the user whose id matches. Any
            // other action type is ignored.
            if (info.getActionType() == LiveChannelActionType.MSG_ALL) {
                getDataContext().getImpView().impViewAddChannelMsg(msgBean);
            } else if (info.getActionType() == LiveChannelActionType.MSG_ONLY) {
                if(info.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    getDataContext().getImpView().impViewAddChannelMsg(msgBean);
                }
            } else if (info.getActionType() == LiveChannelActionType.MSG_GIFT) {
                if(info.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    // For MSG_GIFT, the matching user parses content as a gift. A bean with an
                    // empty giftId is not shown.
                    GiftSendBean giftSendBean = new Gson().fromJson(info.getContent(), GiftSendBean.class);
                    if(giftSendBean == null || TextUtils.isEmpty(giftSendBean.getGiftId()))return;
                    getDataContext().getInteraction().popGiftShowOnScreen(giftSendBean);
                }
            }
        } catch (Exception e) {
            // Any failure inside the block ends here as one error log. No upload or UI change
            // follows.
            AsyncBaseLogs.makeELog(getClass(),"progressChannelAction error:"+e.toString());
        }
    }
}
