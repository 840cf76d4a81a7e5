/*
 * Routes incoming channel messages for an exclusive live room to their handlers.
 * onMessageChannelReceive parses each JSON payload into a CallMsgCmdBean, switches on its integer
 * type, and calls one private handler per type. Handlers keep no state of their own: they read and
 * change the shared data context (role manager, control flags, presenter, impView, interaction,
 * skin and speech managers). Most handlers decide whether a message concerns this device by
 * comparing a target, receiver or reply id with the local user's RongYun id. Many of them decode a
 * second JSON object from the bean's extra field. For down-wheat and kick messages, the legacy
 * handlers act only when versionCode is below 148 and the new ones only at 148 or above.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.servicelisten;

import android.text.TextUtils;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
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
import com.melrivel.common.entity.match.info.MatchChangeSexInfo;
import com.melrivel.common.entity.match.info.MatchChannelAction;
import com.melrivel.common.entity.match.info.MatchExclusiveTimeMsgBean;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchWeekSvgaInfo;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.common.manager.LiveSpeechManager;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeaveDestroyReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveOnWheatReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveDownWheatReason;
import com.melrivel.common.live.LiveChannelActionType;
import com.melrivel.match.livekit.common.enums.LiveSoundGiftState;
import android.view.Gravity;

/**
 * Holds no fields, so every handler reads roles, seat ids, flags and views from getDataContext()
 * at the moment the message is handled. Handlers therefore see whatever state earlier messages or
 * the presenter have left behind, and the order in which messages arrive matters.
 */
public class LiveExclusiveMessageDispatchImp extends LiveBasePresenter<LiveExclusiveMessageDispatchImp, LiveExclusiveContext> {

    /**
     * Entry point for a raw channel message. The source argument is used only to build the error
     * log on a parse failure. A payload Gson cannot parse is reported and dropped. Gson returns
     * null for a null input string, so that case also ends at the null check without dispatching.
     */
    public void onMessageChannelReceive(String source, String json) {
        LiveLog.E("Exclusive onMessageChannelReceive--->" + json);

        // Starts as null so that a failed parse reaches the early return below instead of a
        // half-built bean.
        CallMsgCmdBean bean = null;
        // 解析失败时上报原始消息
        try {
            bean = new Gson().fromJson(json, CallMsgCmdBean.class);
        } catch (Exception e) {
            String matchLogMsg = AppLogUtils.getMatchLogMsg(source, json);
            // The exception is swallowed after this upload, so a malformed payload never reaches
            // the switch. The log is tagged "log_match" and keyed by the local RongYun id.
            this.getDataContext().getPresenter().requestUploadErrorMsgLog(UserStorage.getInstance().getRongYunUserId(), "log_match", matchLogMsg);
        }

        if (bean == null) {
            return;
        } else {
            // Java requires every case label to be a distinct constant. The CallBaseMessageCmd and
            // VideoMessageType values used here can therefore never collide, and a new type that
            // reuses an existing value will not compile. The default branch sits in the middle,
            // but matching does not depend on position: any unlisted type falls to it and is
            // ignored.
            switch (bean.getType()) {
                case CallBaseMessageCmd.CALL_MSG_SEND_CMD:
                    //普通聊天消息
                    this.progressNormalChatMessage(bean);
                    break;
                default:
                    break;
                case VideoMessageType.VIDEO_MSG_ON_WHEAT:
                    //主播邀请上麦消息
                    this.progressOnWheatMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_DOWN_WHEAT:
                    //主播主动下麦 (兼容老版本)
                    this.progressDownWheatMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_GIFT_CMD:
                    //收到礼物
                    this.progressCurrentRoomGiftMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_KICKED:
                    //主播踢人消息
                    this.progressKitOutMessage(bean);
                    break;
                case 9:
                    //刷新房间人数
                    this.progressUpdateRoomNumMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_ROB_MAN_WHEAT:
                    //用户抢麦
                    this.progressUserRobWheatMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_REALON_WHEAT:
                    //主播允许上麦
                    this.progressAllowedWheatMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_REFUSE_WHEAT:
                    //主播拒绝上麦消息
                    this.progressRefuseWheatMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_ROB_GIRL_WHEAT:
                    //红娘抢麦
                    this.progressGirlRobWheatMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_MATCH_GUARDIAN:
                    //主播守护信息
                    this.progressMasterGuardianMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_GIRL_GUARDIAN:
                    //红娘守护信息
                    this.progressGirlGuardianMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD:
                    //点赞
                    this.progressCurrentRoomPraiseMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_BAND_CMD:
                    //收到主播房间禁言消息
                    this.progressBandMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CMD:
                    //收到主播房间解除禁言消息
                    this.progressCancelBandMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_USER_GUARD_CMD:
                    //刷新聊天守护信息
                    this.progressRefreshChatGuardMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_USER_VIP_CMD:
                    //vip的状态发生变化
                    this.progressVipStateMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_NEW_DOWN_WHEAT:
                    //主播下麦消息新版
                    this.progressDownWheatNewMessage(bean);
                    break;
                case VideoMessageType.VIDEO_NEW_MSG_KICKED:
                    //主播踢人消息新版
                    this.progressKitOutNewMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_RE_ROB_MAN_WHEAT:
                    //再次抢麦,用户
                    this.progressUserRobWheatAgainMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_RE_ROB_GIRL_WHEAT:
                    //再次抢麦,红娘
                    this.progressGirlRobWheatAgainMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_RE_REALON_WHEAT:
                    //再次允许用户上麦
                    this.progressAllowedWheatAgainMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_RE_REFUSE_WHEAT:
                    //再次用户拒绝上麦
                    this.progressRefuseWheatAgainMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD:
                    //加入群聊
                    this.progressAddGroupChatMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_AUDIENCE_ON_WHEAT:
                    //收到聊天消息
                    this.progressShowOnWheatChatMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_WELCOME:
                    //欢迎、进入房间消息
                    this.progressWelComeMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_CHANGE_SEX:
                    //更换性别消息
                    this.progressChangeSexMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_EXCLUSIVE_TIME:
                    //专属时间
                    this.progressExclusiveTimeMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_USER_GUARDIAN:
                    //用户守护信息
                    this.progressUserGuardianMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_BAND_CHANNEL_CMD:
                    //成员在该频道内被禁言
                    this.progressBandMessageChannel(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CHANNEL_CMD:
                    //房间成员在该频道内被解除禁言
                    this.progressCancelBandMessageChannel(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD:
                    //该频道内发送音频礼物
                    this.progressCurrentRoomAudioGiftMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD:
                    //音频礼物发送成功消息
                    this.progressAudioGiftSuccessMessage(bean);
                    break;
                case VideoMessageType.VIDEO_MSG_GROUP_SENIOR_JOIN:
                    //高级群员进入
                    AsyncBaseLogs.makeELog("收到高级群员进入消息");
                    this.progressJoinRoomByGroupSeniorMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_SYSTEM_UPDATE_GIFT:
                    //系统礼物列表更新
                    this.progressSystemUpdateGiftMessage();
                    break;
                case CallBaseMessageCmd.CALL_MSG_LOCAL_UPDATE_GIFT:
                    //本地礼物列表更新
                    this.progressLocalUpdateGiftMessage();
                    break;
                case CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR:
                    //高级群员开通广播
                    this.progressCurrentRoomGroupSeniorMessage(bean);
                    break;
                // The presenter reloads the skin itself; nothing from the bean is read for this
                // type.
                case CallBaseMessageCmd.CALL_MSG_UPDATE_ROOM_SKIN:
                    this.getDataContext().getPresenter().updateRoomSkin();
                    break;
                case CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET:
                    this.progressRedPacketMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET:
                    this.progressRewardRedPacketMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_EXCLUSIVE_TIME:
                    //专属时间提示
                    int exclusiveTime = bean.getExclusiveTime();
                    // Only MARK_USER clients show the tip; every other user type ignores this
                    // message type.
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        this.getDataContext().getImpView().impViewShowExclusiveTimeTip(exclusiveTime);
                    }
                    break;
                case CallBaseMessageCmd.CALL_MSG_HELPER:
                    //助手消息
                    this.getDataContext().getImpView().impViewAddHelperMsg(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN:
                    //音频礼物退回消息
                    this.progressAudioGiftReturnMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_WEEK_SVGA:
                    //周星消息
                    this.progressWeekSvgaMessage(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_LINK_CHANNEL:
                    //添加消息到频道
                    this.getDataContext().getImpView().impViewAddChannelMsg(bean);
                    break;
                case CallBaseMessageCmd.CALL_MSG_RESTART_RECORD_CHANNEL:
                    //重启录制
                    this.progressRestartRecord();
                    break;
                case CallBaseMessageCmd.CALL_MSG_CHANNEL_ACTION:
                    //频道行为
                    this.progressChannelAction(bean);
                    break;
            }

        }
    }

    /**
     * Normal chat, group-join, on-wheat chat and reward red-packet messages all end in the same
     * impViewAddChannelMsg call, with no filtering by user.
     */
    private void progressNormalChatMessage(CallMsgCmdBean bean) {
        this.getDataContext().getImpView().impViewAddChannelMsg(bean);
    }

    private void progressAddGroupChatMessage(CallMsgCmdBean bean) {
        this.getDataContext().getImpView().impViewAddChannelMsg(bean);
    }

    /**
     * Shows the on-wheat invitation dialog only if four gates pass: this client's kind of seat is
     * still empty, no red packet dialog is open, extra is non-empty, and the local uid appears in
     * extra's comma-separated list. A message that fails any gate is dropped here; nothing is
     * stored for later.
     */
    private void progressOnWheatMessage(CallMsgCmdBean bean) {
        // A NOMAL_USER goes on only while the wheat user seat id is empty (length 0). Other user
        // types pass this check whatever the seat holds.
        if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER || this.getDataContext().getRoleManager().getWheatUserId().length() <= 0) {
            // The same seat check for MARK_USER against the girl seat, so the two checks together
            // block an invite when the viewer's own seat type is already taken.
            if (UserStorage.getInstance().getUserType() != UserType.MARK_USER || this.getDataContext().getRoleManager().getWheatGirlId().length() <= 0) {
                boolean isShowRedPacket = this.getDataContext().getInteraction().isShowRedPacketDialog();
                // While the red packet dialog is open, the invite is not shown, which keeps the
                // two dialogs from stacking.
                if (!isShowRedPacket) {
                    String extra = bean.getExtra();
                    if (StringUtils.isNotEmpty(extra)) {
                        // Compares the numeric uid, not the RongYun id. For example, extra
                        // "101,205" is split into ["101","205"], so a local uid of 205 matches and
                        // the dialog opens, while uid 20 does not match.
                        if (StringUtils.stringToArrayList(extra, ",").contains(String.valueOf(UserStorage.getInstance().getUid()))) {
                            LiveLog.W(this.getClass(), "收到主播上麦邀请-弹窗");
                            // Only the exact string "2" marks the seat as free. A null onFree or
                            // any other value sets the flag to false, so a stale true is never
                            // carried over from an earlier invite.
                            if (bean.getOnFree() != null && bean.getOnFree().equals("2")) {
                                this.getDataContext().getControl().onWheatFree = true;
                            } else {
                                this.getDataContext().getControl().onWheatFree = false;
                            }

                            // Built after onWheatFree is written, so setOnWheatFree below copies
                            // the value just decided. The price and the on-wheat card flag come
                            // from the context unchanged.
                            MatchDialogBean dialogBean = new MatchDialogBean();
                            dialogBean.setTargetId(this.getDataContext().getMasterUserId());
                            dialogBean.setUserHeadUrl(this.getDataContext().getMasterHeadUrl());
                            dialogBean.setPrice(this.getDataContext().price);
                            dialogBean.setOnWheatFree(this.getDataContext().getControl().onWheatFree);
                            dialogBean.setOnWheatCard(this.getDataContext().getControl().onWheatCard);
                            this.getDataContext().getInteraction().popShowInviteOnWheat(dialogBean);
                        }
                    }

                }
            }
        }
    }

    @Deprecated
    private void progressDownWheatMessage(CallMsgCmdBean bean) {
        // Legacy path: only senders below versionCode 148 act here, so a 148+ sender is left to
        // progressDownWheatNewMessage. No target id is checked; any qualifying message sets this
        // client's role to 2.
        if (bean.getVersionCode() < 148) {
            this.getDataContext().getPresenter().setClientRole(2);
            LiveLog.W(this.getClass(), "收到主播下麦消息");
        }
    }

    /**
     * New down-wheat path for versionCode 148 and above. If the target is the local user, this
     * client steps down and leaves the page. Otherwise only the remote participant's leave is
     * applied, and this client stays in the room.
     */
    private void progressDownWheatNewMessage(CallMsgCmdBean bean) {
        if (bean.getVersionCode() >= 148) {
            if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                ToastUtil.showToast("本次专属相亲已结束");
                // The step down runs before the page leave, so the seat is released while the room
                // objects still exist; the reason records that the master did it.
                this.getDataContext().getPresenter().onWheatDownToMySelf(LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_MASTER);
                this.getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_DOWN_OR_KIT_OUT);
            } else {
                this.getDataContext().getPresenter().onRemoteUserLeft(bean.getTargetId());
            }

            // Logged in both branches, after the action, with the target id as prefix.
            LiveLog.W(this.getClass(), bean.getTargetId() + "收到主播下麦消息");
        }
    }

    @Deprecated
    private void progressKitOutMessage(CallMsgCmdBean bean) {
        // Legacy kick for senders below 148. Like the legacy down-wheat handler, it checks no
        // target id, so every such receiver steps down and leaves.
        if (bean.getVersionCode() < 148) {
            LiveLog.W(this.getClass(), "收到踢出消息");
            this.getDataContext().getPresenter().onWheatDownToMySelf(LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_KIT_OUT);
            this.getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_DOWN_OR_KIT_OUT);
            // Maps block_type to the toast text: 1, 2 and 3 each have their own duration message,
            // and 0 or any other value shows the plain kicked message. The toast is shown after
            // the page leave has been requested.
            if (bean.getBlock_type() == 1) {
                ToastUtil.showLongToast("被红娘踢出1小时");
            } else if (bean.getBlock_type() == 2) {
                ToastUtil.showLongToast("被红娘踢出1天");
            } else if (bean.getBlock_type() == 3) {
                ToastUtil.showLongToast("被红娘踢出7天");
            } else {
                ToastUtil.showLongToast("被红娘踢出");
            }
        }
    }

    /**
     * Kick path for versionCode 148 and above. It acts on the local user only when the target id
     * matches; otherwise it just removes the remote user, the same split as
     * progressDownWheatNewMessage.
     */
    private void progressKitOutNewMessage(CallMsgCmdBean bean) {
        if (bean.getVersionCode() >= 148) {
            LiveLog.W(this.getClass(), bean.getTargetId() + "收到主播踢人消息");
            if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                this.getDataContext().getPresenter().onWheatDownToMySelf(LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_KIT_OUT);
                this.getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_DOWN_OR_KIT_OUT);
                if (bean.getBlock_type() == 1) {
                    ToastUtil.showLongToast("被红娘踢出1小时");
                } else if (bean.getBlock_type() == 2) {
                    ToastUtil.showLongToast("被红娘踢出1天");
                } else if (bean.getBlock_type() == 3) {
                    ToastUtil.showLongToast("被红娘踢出7天");
                } else {
                    ToastUtil.showLongToast("被红娘踢出");
                }
            } else {
                this.getDataContext().getPresenter().onRemoteUserLeft(bean.getTargetId());
            }

        }
    }

    /**
     * Decodes the gift from extra and shows it three ways: the small gift view, the channel list
     * and the big animation. When the local user is a seated or master receiver and the beauty
     * renderer exists, it also plays a sticker effect.
     */
    private void progressCurrentRoomGiftMessage(CallMsgCmdBean bean) {
        GiftSendBean giftBean = (new Gson()).fromJson(bean.getExtra(), GiftSendBean.class);
        // Fills in a missing code from the sender's version. For example, with versionCode 412 an
        // empty or "0" code becomes "412", while a parsed code "7" is kept.
        if (TextUtils.isEmpty(giftBean.getCode()) || giftBean.getCode().equals("0")) {
            giftBean.setCode(bean.getVersionCode() + "");
        }

        // Senders below 390 get the circle flag forced on; at 390 or above, the parsed value is
        // kept as is.
        if (bean.getVersionCode() < 390) {
            giftBean.setCircle(true);
        }

        // The big-view call below passes the bean's isShowFriendAni, while the small view always
        // gets true.
        this.getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);
        this.getDataContext().getImpView().impViewAddChannelMsg(bean);
        this.getDataContext().getImpView().impViewShowBigGiftView(giftBean, bean.isShowFriendAni());
        // True when the gift's receiver is the local user and that user is the master, in the girl
        // seat or in the wheat user seat, and the skin manager has a non-null FU renderer. A gift
        // to someone else never starts the sticker or gesture.
        if ((this.getDataContext().isMaster && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()) || this.getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId()) && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()) || this.getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) && giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) && this.getDataContext().getSkinManager().getFURenderer() != null) {
            this.getDataContext().getImpView().impViewShowStickerGiftView(giftBean, this.getDataContext().getSkinManager().getFURenderer());
            // The gift time is stamped before the gesture starts, so the context holds the time of
            // the latest sticker gift.
            this.getDataContext().setHasGiftTime(System.currentTimeMillis());
            this.getDataContext().getSkinManager().startGesture();
        }

        LiveLog.W(this.getClass(), "收到礼物消息:接收人:" + giftBean.getReceiverUid() + " 发送人:" + giftBean.getSendUid() + " 礼物：" + giftBean.getGiftName());
    }

    /**
     * The bean content is ignored. The count is re-requested from the server using the master's
     * other id, so the view shows the server value rather than anything carried in the message.
     */
    private void progressUpdateRoomNumMessage(CallMsgCmdBean bean) {
        this.getDataContext().getPresenter().requestGetRoomUserNum2(this.getDataContext().getRoleManager().getMasterOtherId());
    }

    /**
     * Only the master handles seat requests; other clients drop them. The first user request
     * passes the VIP bean, while the girl and repeat variants below pass only id, name and head.
     */
    private void progressUserRobWheatMessage(CallMsgCmdBean bean) {
        if (this.getDataContext().isMaster) {
            this.getDataContext().getPresenter().robWheatByUser(bean.getUserId(), bean.getUserName(), bean.getUserHead(), bean.getVipBean());
        }

    }

    private void progressGirlRobWheatMessage(CallMsgCmdBean bean) {
        if (this.getDataContext().isMaster) {
            this.getDataContext().getPresenter().robWheatByGirl(bean.getUserId(), bean.getUserName(), bean.getUserHead());
        }

    }

    private void progressUserRobWheatAgainMessage(CallMsgCmdBean bean) {
        if (this.getDataContext().isMaster) {
            this.getDataContext().getPresenter().robWheatByUserAgain(bean.getUserId(), bean.getUserName(), bean.getUserHead());
        }

    }

    private void progressGirlRobWheatAgainMessage(CallMsgCmdBean bean) {
        if (this.getDataContext().isMaster) {
            this.getDataContext().getPresenter().robWheatByGirlAgain(bean.getUserId(), bean.getUserName(), bean.getUserHead());
        }

    }

    /**
     * The target id decides the branch. If it is the local user, the wheat dialog is hidden and
     * this client goes on wheat with the normal reason and the bean's VIP data. Any other target
     * only refreshes that remote user, using the video id derived by CallIdUtils and a false flag.
     */
    private void progressAllowedWheatMessage(CallMsgCmdBean bean) {
        if (UserStorage.getInstance().getRongYunUserId().equals(bean.getTargetId())) {
            LiveLog.W(this.getClass(), "收到允许上麦消息");
            this.getDataContext().getInteraction().popHiddenMatchWheatDialog();
            this.getDataContext().getPresenter().onWheatOnToMySelf(LiveExclusiveOnWheatReason.LIVE_EXCLUSIVE_ON_WHEAT_NORMAL, bean.getVipBean());
        } else {
            this.getDataContext().getPresenter().refreshRemoteUserData(bean.getTargetId(), CallIdUtils.transfromVideoId(bean.getTargetId()), false);
        }

    }

    /**
     * Same as progressAllowedWheatMessage except for the on-wheat reason, which lets the presenter
     * tell a repeat approval from a first one.
     */
    private void progressAllowedWheatAgainMessage(CallMsgCmdBean bean) {
        if (UserStorage.getInstance().getRongYunUserId().equals(bean.getTargetId())) {
            LiveLog.W(this.getClass(), "收到再次允许上麦消息");
            this.getDataContext().getInteraction().popHiddenMatchWheatDialog();
            this.getDataContext().getPresenter().onWheatOnToMySelf(LiveExclusiveOnWheatReason.LIVE_EXCLUSIVE_ON_WHEAT_AGAIN_NORMAL, bean.getVipBean());
        } else {
            this.getDataContext().getPresenter().refreshRemoteUserData(bean.getTargetId(), CallIdUtils.transfromVideoId(bean.getTargetId()), false);
        }

    }

    /**
     * Reads nothing from the bean. Every client that receives it shows the seat-taken toast
     * centred and leaves the room with the refuse reason.
     */
    private void progressRefuseWheatMessage(CallMsgCmdBean bean) {
        LiveLog.W(this.getClass(), "收到拒绝上麦消息");
        ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入", Gravity.CENTER);
        this.getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_REFUSE);
    }

    /**
     * Unlike the first refusal, this only shows a toast; the page is not left.
     */
    private void progressRefuseWheatAgainMessage(CallMsgCmdBean bean) {
        LiveLog.W(this.getClass(), "收到再次拒绝上麦消息");
        ToastUtil.showLongToast("您已经被主播下麦");
    }

    /**
     * Master, girl and user guardian messages decode the same MatchSortListBean from extra and
     * differ only in which guardian slot of the view they update.
     */
    private void progressMasterGuardianMessage(CallMsgCmdBean bean) {
        MatchSortListBean sortListBean = (new Gson()).fromJson(bean.getExtra(), MatchSortListBean.class);
        this.getDataContext().getImpView().impViewUpdateMasterGuardianForData(sortListBean);
    }

    private void progressGirlGuardianMessage(CallMsgCmdBean bean) {
        MatchSortListBean sortListBean = (new Gson()).fromJson(bean.getExtra(), MatchSortListBean.class);
        this.getDataContext().getImpView().impViewUpdateGirlGuardianForData(sortListBean);
    }

    private void progressUserGuardianMessage(CallMsgCmdBean bean) {
        MatchSortListBean sortListBean = (new Gson()).fromJson(bean.getExtra(), MatchSortListBean.class);
        this.getDataContext().getImpView().impViewUpdateUserGuardianForData(sortListBean);
    }

    /**
     * Handled like a gift but lighter: no code or circle adjustment, no big animation and no
     * sticker, only the small view and the channel list.
     */
    private void progressCurrentRoomPraiseMessage(CallMsgCmdBean bean) {
        GiftSendBean giftBean = (new Gson()).fromJson(bean.getExtra(), GiftSendBean.class);
        this.getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);
        this.getDataContext().getImpView().impViewAddChannelMsg(bean);
        LiveLog.W(this.getClass(), "收到点赞消息 sendId:" + giftBean.getSendUid() + " receiveId:" + giftBean.getReceiverUid());
    }

    private void progressBandMessage(CallMsgCmdBean bean) {
        // Room-wide mute flag on the shared control object. The channel-level mute type only
        // refreshes the view and leaves this flag alone.
        this.getDataContext().getControl().isBand = true;
        LiveLog.W(this.getClass(), "收到禁言消息");
    }

    private void progressCancelBandMessage(CallMsgCmdBean bean) {
        this.getDataContext().getControl().isBand = false;
        LiveLog.W(this.getClass(), "收到解除禁言消息");
    }

    private void progressBandMessageChannel(CallMsgCmdBean bean) {
        LiveLog.W(this.getClass(), "收到" + bean.getTargetId() + "的禁言消息");
        // Marks the target's messages in the view as muted; the true argument selects muting.
        this.getDataContext().getImpView().impViewRefreshBandMsg(bean.getTargetId(), true);
    }

    private void progressCancelBandMessageChannel(CallMsgCmdBean bean) {
        LiveLog.W(this.getClass(), "收到" + bean.getTargetId() + "的解除禁言消息");
    }

    private void progressRefreshChatGuardMessage(CallMsgCmdBean bean) {
        MatchGuardBean guardBean = (new Gson()).fromJson(bean.getExtra(), MatchGuardBean.class);
        // The guard info comes from extra, while the user it applies to comes from the bean's
        // userId.
        this.getDataContext().getImpView().impViewRefreshScreenGuard(bean.getUserId(), guardBean);
    }

    private void progressVipStateMessage(CallMsgCmdBean bean) {
        // The VIP data travels on the bean itself, so no second decode of extra is needed here.
        VipStatusBean.Data vipBean = bean.getVipBean();
        this.getDataContext().getImpView().impViewRefreshScreenVipState(bean.getUserId(), vipBean);
    }

    private void progressShowOnWheatChatMessage(CallMsgCmdBean bean) {
        this.getDataContext().getImpView().impViewAddChannelMsg(bean);
    }

    private void progressWelComeMessage(CallMsgCmdBean bean) {
        // A welcome is shown only to the user it replies to. A null or empty reply id fails
        // TextUtils.isEmpty, so the message is dropped without being compared.
        if (!TextUtils.isEmpty(bean.getReplyUserId()) && bean.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            this.getDataContext().getImpView().impViewAddChannelMsg(bean);
        }
    }

    private void progressChangeSexMessage(CallMsgCmdBean bean) {
        MatchChangeSexInfo info = (new Gson()).fromJson(bean.getExtra(), MatchChangeSexInfo.class);
        // Both the room id and the channel name must equal this context's values, so a message
        // meant for another room opens no dialog.
        if (info.getRoom_id().equals(this.getDataContext().roomId) && info.getChannel_name().equals(this.getDataContext().channelName)) {
            this.getDataContext().getInteraction().popShowChangSexDialog();
        }

    }

    private void progressExclusiveTimeMessage(CallMsgCmdBean bean) {
        // Runs only on a MARK_USER who currently holds the girl seat; everyone else skips the
        // decode entirely.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && this.getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
            MatchExclusiveTimeMsgBean timeBean = (new Gson()).fromJson(bean.getExtra(), MatchExclusiveTimeMsgBean.class);
            // A null decode or a time of 0 or less shows nothing. Otherwise the long time is
            // narrowed to int for the timer, so a value of 600 starts a timer of 600.
            if (timeBean != null && timeBean.getTime() > 0L) {
                this.getDataContext().getImpView().impViewShowExclusiveTime(this.getDataContext().isMaster);
                this.getDataContext().getPresenter().startExclusiveTimer((int) timeBean.getTime());
            }
        }

    }

    /**
     * System gift-list updates are handled only by the master, which refreshes its own list and
     * then sends an update-gift message on the current channel. Non-master clients refresh through
     * progressLocalUpdateGiftMessage instead, so each client acts on at most one of the two types.
     */
    private void progressSystemUpdateGiftMessage() {
        // This is the only handler that checks for a null data context, together with
        // progressLocalUpdateGiftMessage.
        if (this.getDataContext() != null) {
            if (this.getDataContext().isMaster) {
                LiveLog.W(this.getClass(), "received update gift system msg");
                this.getDataContext().getPresenter().onRefreshGiftList(this.getDataContext().roomId, LiveConstants.LIVE_MATCH_ROOM);
                this.getDataContext().getMessageManager().onSendUpdateGiftMsg(this.getDataContext().channelName);
            }

        }
    }

    private void progressLocalUpdateGiftMessage() {
        if (this.getDataContext() != null) {
            // The inverse role check of the system path: only non-master clients refresh here,
            // with the same room id and room type.
            if (!this.getDataContext().isMaster) {
                LiveLog.W(this.getClass(), "received update gift local msg");
                this.getDataContext().getPresenter().onRefreshGiftList(this.getDataContext().roomId, LiveConstants.LIVE_MATCH_ROOM);
            }

        }
    }

    /**
     * Group senior announcements reuse the gift animation: the big view runs with the friend
     * animation off, and senders below 390 get the circle flag, the same as in the gift handler.
     */
    private void progressCurrentRoomGroupSeniorMessage(CallMsgCmdBean bean) {
        GiftSendBean giftBean = (new Gson()).fromJson(bean.getExtra(), GiftSendBean.class);
        if (bean.getVersionCode() < 390) {
            giftBean.setCircle(true);
        }

        this.getDataContext().getImpView().impViewShowBigGiftView(giftBean, false);
        this.getDataContext().getImpView().impViewAddChannelMsg(bean);
        LiveLog.W(this.getClass(), "收到高级群员开通消息 发送人:" + bean.getUserId());
    }

    private void progressJoinRoomByGroupSeniorMessage(CallMsgCmdBean bean) {
        GiftSendBean giftBean = (new Gson()).fromJson(bean.getExtra(), GiftSendBean.class);
        if (bean.getVersionCode() < 390) {
            giftBean.setCircle(true);
        }

        // Only a join animation is queued; unlike the announcement above, nothing is added to the
        // channel list.
        this.getDataContext().getImpView().impViewAddJoinAnimation(giftBean);
    }

    /**
     * Both the bean and the decoded gift must have a sound id above 0, or the message is only
     * logged. When the local user is the receiver, a speech listener is installed, then speech
     * starts directly or after a token request. Other receivers just get the channel message.
     */
    private void progressCurrentRoomAudioGiftMessage(CallMsgCmdBean bean) {
        GiftSendBean giftBean = (new Gson()).fromJson(bean.getExtra(), GiftSendBean.class);
        if (bean.getGiftSoundId() > 0 && giftBean.getGiftSoundId() > 0) {
            if (giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) {
                // The listener is installed before speech starts, so its callbacks are in place
                // for the recognition that follows. Each callback reads the data context when it
                // fires, not when it was created.
                this.getDataContext().getSpeechManager().setOnLiveSpeechListener(new LiveSpeechManager.OnLiveSpeechListener() {
                    // Success callback: reports the gift as successful with the message's sound
                    // id, then shows the recognised text only if it is non-empty.
                    public void showAudioGift(CallMsgCmdBean msgBean, String speechText) {
                        AsyncBaseLogs.makeELog("SpeechManager showAudioGift" + msgBean);
                        LiveExclusiveMessageDispatchImp.this.getDataContext().getPresenter().requestGetSoundGift(msgBean, msgBean.getGiftSoundId(), LiveSoundGiftState.LIVE_SOUND_GIFT_SUCCESS);
                        if (!TextUtils.isEmpty(speechText)) {
                            LiveExclusiveMessageDispatchImp.this.getDataContext().getImpView().impViewAddSpeechMsg(speechText);
                        }

                    }

                    // Timeout callback: reports the same gift with the fail state, so the server
                    // hears about the gift whether speech succeeds or times out.
                    public void timeOutAudioGift(CallMsgCmdBean msgBean) {
                        AsyncBaseLogs.makeELog(this.getClass(), "LiveSpeechManager timeOutAudioGift");
                        LiveExclusiveMessageDispatchImp.this.getDataContext().getPresenter().requestGetSoundGift(msgBean, msgBean.getGiftSoundId(), LiveSoundGiftState.LIVE_SOUND_GIFT_FAIL);
                    }

                    // Called when no speech task remains, and hides the speech view.
                    public void noTaskAudioGift() {
                        LiveExclusiveMessageDispatchImp.this.getDataContext().getImpView().impViewHiddenSpeechView();
                    }

                    // Reads the context's isMute at the moment of the call, so a mute toggled
                    // after setup takes effect.
                    public boolean isMute() {
                        return LiveExclusiveMessageDispatchImp.this.getDataContext().isMute;
                    }
                });
                // When the token needs updating, only a token request is made here with the bean.
                // In that branch, speech, the channel message and the speech text are not started
                // or added in this method.
                if (SpeechManager.getInstance().isUpdateToken()) {
                    this.getDataContext().getPresenter().requestGetSpeechToken(bean);
                } else {
                    // The speech task starts before the view updates, and the gift's sound text is
                    // shown alongside the channel message.
                    this.getDataContext().getSpeechManager().startSpeech(bean, true);
                    this.getDataContext().getImpView().impViewAddChannelMsg(bean);
                    this.getDataContext().getImpView().impViewAddSpeechMsg(bean.getSoundGiftTxt());
                }
            } else {
                this.getDataContext().getImpView().impViewAddChannelMsg(bean);
            }

        } else {
            LiveLog.W(this.getClass(), "收到口令礼物异常，giftSoundId为0");
        }
    }

    private void progressAudioGiftReturnMessage(CallMsgCmdBean bean) {
        // A returned audio gift is logged with its raw extra and then shown in the channel like
        // any other message.
        LiveLog.W(this.getClass(), "LiveSpeechManager 收到退回通知:" + bean.getExtra());
        this.getDataContext().getImpView().impViewAddChannelMsg(bean);
    }

    private void progressAudioGiftSuccessMessage(CallMsgCmdBean bean) {
        // Added to the channel first, so the message shows even when extra is empty or names
        // another sender.
        this.getDataContext().getImpView().impViewAddChannelMsg(bean);
        if (bean.getExtra() != null && !TextUtils.isEmpty(bean.getExtra())) {
            GiftSendBean giftBean = (new Gson()).fromJson(bean.getExtra(), GiftSendBean.class);
            // Compares the sender with the numeric uid as a string, the same form the on-wheat
            // invite uses, and refreshes guard info only for the local user's own gifts.
            if (giftBean != null && giftBean.getSendUid().equals(String.valueOf(UserStorage.getInstance().getUid()))) {
                AsyncBaseLogs.makeELog(this.getClass(), "更新自己的守护信息");
                this.getDataContext().getPresenter().updateGuardInfo();
            }

        }
    }

    private void progressRedPacketMessage(CallMsgCmdBean bean) {
        // An empty extra drops the message entirely. Otherwise the channel message and the red
        // packet list refresh even if decoding yields null; only the popup needs a decoded info.
        if (bean.getExtra() != null && !TextUtils.isEmpty(bean.getExtra())) {
            MatchRedPacketInfo info = (new Gson()).fromJson(bean.getExtra(), MatchRedPacketInfo.class);
            this.getDataContext().getImpView().impViewAddChannelMsg(bean);
            this.getDataContext().getImpView().impViewRedPacketList();
            if (info != null) {
                boolean isShowRedPacket = this.getDataContext().getInteraction().isShowRedPacketDialog();
                // No new red packet popup is shown while one is already open. Its id is passed as
                // a string.
                if (!isShowRedPacket) {
                    this.getDataContext().getInteraction().popRedPacketShowDialog(info, String.valueOf(info.getId()));
                }
            }

        }
    }

    private void progressRewardRedPacketMessage(CallMsgCmdBean bean) {
        this.getDataContext().getImpView().impViewAddChannelMsg(bean);
    }

    /**
     * Turns a weekly-star payload into a synthetic gift so the big gift view can play it: gift id
     * "0", count 1, the payload's SVGA as the animation, its name and head frame styles, the
     * sender from dto, and circle set on.
     */
    private void progressWeekSvgaMessage(CallMsgCmdBean bean) {
        if (bean.getExtra() != null && !TextUtils.isEmpty(bean.getExtra())) {
            MatchWeekSvgaInfo info = (new Gson()).fromJson(bean.getExtra(), MatchWeekSvgaInfo.class);
            GiftSendBean giftBean = new GiftSendBean();
            giftBean.setGiftId("0");
            giftBean.setGiftCount("1");
            giftBean.setAnimationUrl(info.getSvga());
            giftBean.setUserNameTxt(info.getZx_username_frame());
            giftBean.setUserHeadFrame(info.getZx_headimg_frame());
            giftBean.setUserNameSize(info.getZx_username_size());
            giftBean.setUserNameColor(info.getZx_username_color());
            giftBean.setSendImage(info.getDto().getHeadImg());
            giftBean.setSendName(info.getDto().getName());
            giftBean.setCircle(true);
            // The bean's message is overwritten with the payload content before it is added to the
            // channel, so the list shows that text rather than the original message field.
            bean.setMessage(info.getContent());
            AsyncBaseLogs.makeLog(this.getClass(), "播放周星榜动画");
            this.getDataContext().getImpView().impViewAddChannelMsg(bean);
            this.getDataContext().getImpView().impViewShowBigGiftView(giftBean, false);
        }
    }

    private void progressRestartRecord() {
        // The record restart runs only when the user storage flag for Agora recording is set;
        // otherwise the message is ignored.
        if (UserStorage.getInstance().isAgoraRecord()) {
            CallWorkService.getInstance().getCallWorkImpl().restartAgoraRecord();
        }

    }

    /**
     * Handles a channel action from extra. MSG_ALL adds the message for everyone, MSG_ONLY adds it
     * only for the action's user, and MSG_GIFT pops a gift on screen only for that user and only
     * when the gift id is non-empty. Any exception while decoding or dispatching is caught and
     * logged, so a bad payload never escapes the dispatcher.
     */
    private void progressChannelAction(CallMsgCmdBean bean) {
        if (bean.getExtra() != null && !TextUtils.isEmpty(bean.getExtra())) {
            try {
                MatchChannelAction action = (new Gson()).fromJson(bean.getExtra(), MatchChannelAction.class);
                AsyncBaseLogs.makeELog(this.getClass(), "progressChannelAction:" + action.getActionType());
                if (action == null) {
                    return;
                }

                if (action.getActionType() == LiveChannelActionType.MSG_ALL) {
                    this.getDataContext().getImpView().impViewAddChannelMsg(bean);
                } else {
                    GiftSendBean giftBean;
                    // The action user id is compared with the RongYun id; on any other client,
                    // MSG_ONLY messages are dropped.
                    if (action.getActionType() == LiveChannelActionType.MSG_ONLY) {
                        if (action.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            this.getDataContext().getImpView().impViewAddChannelMsg(bean);
                        }
                    } else if (action.getActionType() == LiveChannelActionType.MSG_GIFT && action.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        // The gift is a second JSON layer inside the action's content, decoded
                        // only after the type and user checks have passed.
                        giftBean = (new Gson()).fromJson(action.getContent(), GiftSendBean.class);
                        if (giftBean != null && !TextUtils.isEmpty(giftBean.getGiftId())) {
                            this.getDataContext().getInteraction().popGiftShowOnScreen(giftBean);
                        }
                    }
                }
            } catch (Exception e) {
                AsyncBaseLogs.makeELog(this.getClass(), "progressChannelAction error:" + e.toString());
            }

        }
    }
}
