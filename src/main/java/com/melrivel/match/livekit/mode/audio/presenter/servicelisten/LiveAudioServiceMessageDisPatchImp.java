/*
 * Parses each incoming room channel message from JSON into a command bean and routes it by its
 * type to a private handler that updates the audio room. Every handler works through
 * getDataContext(): it reads and changes shared state in the control flags and the user, KTV,
 * agree and speech managers, then pushes results to the view, the interaction layer or the
 * presenter, which may send reply messages back out. Many handlers compare a target or user id
 * with the local user's id from UserStorage. That check decides whether this device acts itself or
 * only refreshes lists about someone else. Several handlers split on isMaster: the room owner
 * answers requests and relays updates, and the other devices react to those relays.
 */
package com.melrivel.match.livekit.mode.audio.presenter.servicelisten;

import android.text.TextUtils;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.entity.match.info.MatchChannelAction;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchWeekSvgaInfo;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.manager.LiveSpeechManager;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livekit.mode.audio.cmd.AudioMessageType;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.audio.enums.LiveAudioLeaveDestroyReason;

/**
 * @Description: 语聊房消息分发实现
 */

public class LiveAudioServiceMessageDisPatchImp extends LiveBasePresenter<LiveAudioServiceMessageDisPatchImp, LiveAudioContext> {

    /**
     *消息分发
     */
    public void onMessageChannelReceive(final String fromUserID, String extra) {
        // Logs the sender and the raw payload before parsing, so a payload that fails to parse
        // still leaves a trace.
        AsyncBaseLogs.makeELog("onMessageChannelReceive："+fromUserID+"=="+extra);
        // A new Gson instance is built per message and extra must hold the command JSON. Any type
        // value with no case below falls through the switch and the message is dropped without a
        // log.
        CallMsgCmdBean callMsgCmdBean=new Gson().fromJson(extra,CallMsgCmdBean.class);
        // Some cases hand the whole bean to their handler, while the seat and mute cases pass only
        // the target id. Those handlers therefore see nothing but that one id.
        switch (callMsgCmdBean.getType()) {
            case CallBaseMessageCmd.CALL_MSG_SEND_CMD://公聊
                progressChatMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_GIFT_CMD:
                progressGiftMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD://点赞
                progressZanMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_BAND_CMD:
                progressBandMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CMD:
                progressCancelBandMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD://进入聊天室
                progressAddGroupMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_USER_GUARD_CMD:
                progressScreenGurdianMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_USER_VIP_CMD:
                progressVipMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_BAND_CHANNEL_CMD:
                progressBandMessageChannel(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_CANCEL_BAND_CHANNEL_CMD:
                progressCancelBandMessageChannel(callMsgCmdBean);
                break;
            case AudioMessageType.AUDIO_MSG_APPLAY://申请排麦
                progressApplyMessage(callMsgCmdBean);
                break;
            case AudioMessageType.AUDIO_MSG_ON_WHEAT://邀请上麦
                // The target id is the invited user, so only the device whose local id matches
                // shows the invite.
                progressOnWheatMessage(callMsgCmdBean.getTargetId());
                break;
            case AudioMessageType.AUIDO_MSG_DOWN_WHEAT://下麦
                progressDownWheatMessage(callMsgCmdBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_KICKED://踢出房间语聊房
                progressKitOutMessage(callMsgCmdBean.getTargetId());
                break;

            // Takes the sender's user id rather than the target, because the requester is the one
            // asking for a seat and the master's device answers it.
            case AudioMessageType.AUDIO_MSG_ROB_WHEAT://抢麦
                progressRobMessage(callMsgCmdBean.getUserId());
                break;
            case AudioMessageType.AUDIO_MSG_REALON_WHEAT://真正的上麦
                progressRealOnWheatMessage(callMsgCmdBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_REFUSE_WHEAT://拒绝上麦
                progressRefuseOnWheatMessage(callMsgCmdBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_ON_MUTE://房主关闭麦克风
                progressOpenMuteMessage(callMsgCmdBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_OFF_MUTE://房主开启麦克风
                progressOffMuteMessage(callMsgCmdBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_ON_MUTE_TO_ME://自己关闭麦克风
                progressOpenMuteMessageMyself(callMsgCmdBean.getTargetId());
                break;
            case AudioMessageType.AUDIO_MSG_OFF_MUTE_TO_ME://自己开启麦克风
                progressOffMuteMessageMyself(callMsgCmdBean.getTargetId());
                break;
            // Matched by a literal value instead of a named constant. It logs receipt and then
            // plays the join animation built from the payload.
            case 117://高级群员进入
                AsyncBaseLogs.makeELog("收到高级群员进入消息");
                progressJoinRoomByGroupSeniorMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR://群员开通提示
                progressCurrentRoomGroupSeniorMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_HELPER://热门留言
                // Helper messages skip a private handler and go straight to the view as a chat
                // entry.
                getDataContext().getImpView().impViewAddHelperMsg(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN:
                progressAudioGiftReturnMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD:
                progressAudioGiftSuccessMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD:
                progressCurrentRoomAudioGiftMessage(callMsgCmdBean);
                break;
            case AudioMessageType.AUDIO_MSG_APPLAY_FAIL://上麦失败
                progressApplyFailMessage(callMsgCmdBean);
                break;
            case AudioMessageType.AUDIO_MSG_GUDIAN_DATA://刷新榜单
                progressRefreshGudian(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_SYSTEM_UPDATE_GIFT://更新礼物
                // The two gift-list update cases take no bean, since their handlers read only the
                // room id and the master flag.
                progressSystemUpdateGiftMessage();
                break;
            case CallBaseMessageCmd.CALL_MSG_LOCAL_UPDATE_GIFT://更新礼物
                progressLocalUpdateGiftMessage();
                break;
            case CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET://新增用户红包
                progressRedPacketMessage(callMsgCmdBean);
                break;
                case CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET://红包领取回调
                progressRewardRedPacketMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_WEEK_SVGA://周星榜动画
                progressWeekSvgaMessage(callMsgCmdBean);
                break;
            case AudioMessageType.AUDIO_MSG_ADD_MUSIC://新增歌曲通知
                // Each KTV case logs the raw payload before handling, which leaves the song id
                // visible in the log when the queue goes out of step.
                AsyncBaseLogs.makeELog("KTV 收到新增歌曲通知："+extra);
                progressAddSong(callMsgCmdBean);
                break;
            case AudioMessageType.AUDIO_MSG_CUT_MUSIC://切歌通知
                AsyncBaseLogs.makeELog("KTV 收到切换歌曲通知："+extra);
                progressCutSong(callMsgCmdBean);
                break;
            case AudioMessageType.AUDIO_MSG_MUSIC_USER_LEAVE:/**用户离开通知**/
                AsyncBaseLogs.makeELog("KTV 收到用户离开通知："+extra);
                progressUserLeave(callMsgCmdBean);
                break;
            case AudioMessageType.AUDIO_MSG_REMOVE_MUSIC://移除歌曲通知
                AsyncBaseLogs.makeELog("KTV 收到移除歌曲通知："+extra);
                // Song removal reads nothing from the bean; it only triggers a fresh fetch of the
                // song list.
                progressKtvSongList();
                break;
            case AudioMessageType.AUDIO_MSG_OPEN_KTV://开启ktv
                progressOpenKtv();
                break;
            case AudioMessageType.AUDIO_MSG_CLOSE_KTV://关闭ktv
                progressCloseKtv();
                break;
            // These three music cases share one handler, which only posts the bean as a chat line.
            case CallBaseMessageCmd.CALL_MSG_ADD_MUSIC:
                progressChatAddMusicMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_SELF:
                progressChatAddMusicMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_MASTER:
                progressChatAddMusicMessage(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_SYNCHRO_MUSIC://同步歌曲
                progressSynchroMusic();
                break;
            case CallBaseMessageCmd.CALL_MSG_LINK_CHANNEL:
                // Link-channel messages, like helper messages, go directly to the chat view.
                getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
                break;
            case CallBaseMessageCmd.CALL_MSG_CHANNEL_ACTION://频道或者轮播等推过来的消息
                progressChannelAction(callMsgCmdBean);
                break;
        }
    }



    /****************************************************************分发实现****************************************************************/

    /**
     * 公聊
     */
    private void progressChatMessage(CallMsgCmdBean callMsgCmdBean) {
        // Public chat needs no parsing; the whole bean is appended to the chat list as is.
        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
    }
    /**
     * 礼物
     * @param callMsgCmdBean
     */
    private void progressGiftMessage(CallMsgCmdBean callMsgCmdBean) {
        // The gift details arrive as a second JSON document nested inside the bean's extra string.
        GiftSendBean giftSendBean=new Gson().fromJson(callMsgCmdBean.getExtra(),GiftSendBean.class);
        // An empty or "0" code is replaced by the sender's version code as text, so a sender on
        // version 412 yields code "412".
        if (TextUtils.isEmpty(giftSendBean.getCode()) || giftSendBean.getCode().equals("0")){
            giftSendBean.setCode(callMsgCmdBean.getVersionCode() +"");
        }
        // Senders whose version code is below 390 get the circle flag set before the gift is
        // drawn.
        if (callMsgCmdBean.getVersionCode()<390){
            giftSendBean.setCircle(true);
        }
        // Shows the small gift banner first, then the chat line, then the full-screen animation,
        // whose friend variant depends on the bean's isShowFriendAni.
        getDataContext().getImpView().impViewShowSmallGiftView(giftSendBean,true);
        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
        getDataContext().getImpView().impViewShowBigGiftView(giftSendBean, callMsgCmdBean.isShowFriendAni());
        LiveLog.W(getClass(),"收到礼物消息:接收人:"+giftSendBean.getReceiverUid()+" 发送人:"+giftSendBean.getSendUid()+" 礼物："+giftSendBean.getGiftName()+" extra:"+callMsgCmdBean.getExtra());
        // The score passed on is count times price, both parsed as ints. For example, count "3" at
        // price "20" gives 60 for the receiver. Both strings must hold whole numbers, because
        // parseInt throws otherwise and that exception is not caught here.
        int gameState=Integer.parseInt(giftSendBean.getGiftCount())*Integer.parseInt(giftSendBean.getGiftPrice());
        String receiverId=giftSendBean.getReceiverUid();
        AsyncBaseLogs.makeELog(getClass(),"impViewRefreshFireAndRankData 6");
        getDataContext().getImpView().impViewRefreshFireAndRankData(gameState,receiverId,false);
    }

    /**
     * 禁言
     * @param callMsgCmdBean
     */
    private void progressBandMessage(CallMsgCmdBean callMsgCmdBean) {
        // Sets the shared control flag isBand for the local user. No view is refreshed here; other
        // code reads the flag later.
        getDataContext().getControl().isBand=true;
        LiveLog.W(getClass(), "收到禁言消息");
    }

    /**
     * 禁言取消
     * @param callMsgCmdBean
     */
    private void progressCancelBandMessage(CallMsgCmdBean callMsgCmdBean) {
        // Clears the same isBand flag that the band message set.
        getDataContext().getControl().isBand=false;
        LiveLog.W(getClass(), "收到解除禁言消息");
    }

    /**
     * 禁言
     * @param callMsgCmdBean
     */
    private void progressBandMessageChannel(CallMsgCmdBean callMsgCmdBean) {
        // The channel variant concerns a specific target user, and the view marks that id as
        // banned with true.
        LiveLog.W(getClass(), "收到"+callMsgCmdBean.getTargetId()+"的禁言消息");
        getDataContext().getImpView().impViewRefreshBandMsg(callMsgCmdBean.getTargetId(),true);
    }

    /**
     * 禁言取消
     * @param callMsgCmdBean
     */
    private void progressCancelBandMessageChannel(CallMsgCmdBean callMsgCmdBean) {
        // The cancel variant for a channel target only writes a log entry; no view state is
        // changed.
        LiveLog.W(getClass(), "收到"+callMsgCmdBean.getTargetId()+"的解除禁言消息");
    }

    /**
     * 添加聊天室消息
     */
    private void progressAddGroupMessage(CallMsgCmdBean callMsgCmdBean) {
        // A room-join notice is shown in the chat list without any parsing.
        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
    }
    /**
     * 屏幕推送守护信息
     */
    private void progressScreenGurdianMessage(CallMsgCmdBean callMsgCmdBean) {
        // Guard details are parsed from extra and passed to the view together with the sending
        // user's id.
        MatchGuardBean guardBean=new Gson().fromJson(callMsgCmdBean.getExtra(),MatchGuardBean.class);
        getDataContext().getImpView().impViewRefreshScreenGuard(callMsgCmdBean.getUserId(),guardBean);
    }
    /**
     * 屏幕推送vip状态
     */
    private void progressVipMessage(CallMsgCmdBean callMsgCmdBean) {
        // VIP state already comes deserialized on the bean, so nothing is parsed here.
        VipStatusBean.Data data=callMsgCmdBean.getVipBean();
        getDataContext().getImpView().impViewRefreshScreenVipState(callMsgCmdBean.getUserId(),data);
    }

    /**
     * 申请上麦
     */
    private void progressApplyMessage(final CallMsgCmdBean callMsgCmdBean){
        // Only the master's device records the applicant in the agree manager and shows the
        // request in chat; other devices ignore apply messages.
        if (getDataContext().isMaster){
           getDataContext().getAgreeManager().addAgreeUserId(callMsgCmdBean.getUserId());
           getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
        }
    }
    /**
     * 上麦申请失败
     */
    private void progressApplyFailMessage(final CallMsgCmdBean callMsgCmdBean){
        // Resets the local apply button state with false, because the pending apply request is no
        // longer valid.
        getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(false);
        AsyncBaseLogs.makeLog(getClass(),"上麦失败：申请已过期");
    }

    /**
     * 邀请上麦
     */
    private void progressOnWheatMessage(String userId){
        // Only the invited device reacts. If the voice seats are already full, the invite is
        // dropped without any prompt.
        if (userId.equals(UserStorage.getInstance().getRongYunUserId())){
            if (getDataContext().getUserManager().isVoiceMax()){
                return;
            }
            // The dialog bean carries the master's id and head image, so the popup shows who sent
            // the invite.
            MatchDialogBean bean=new MatchDialogBean();
            bean.setTargetId(getDataContext().getMasterUserId());
            bean.setUserHeadUrl(getDataContext().getMasterHeadUrl());
            getDataContext().getInteraction().popShowInviteOnWheat(bean);
        }
    }
    /**
     * 邀请下麦
     */
    private void progressDownWheatMessage(String userId){
        // When the local user is the one taken off the seat, the presenter handles the teardown;
        // every other device only updates its lists.
        if(UserStorage.getInstance().getRongYunUserId().equals(userId)){//被下麦了
           getDataContext().getPresenter().onWheatDownToMySelf(userId);
        }else{
           // Drops the user from the mute set and the voice list, and redraws the voice list only
           // when removeVoiceUser reports that something was removed.
           getDataContext().getUserManager().removeMuteUser(userId);
           if (getDataContext().getUserManager().removeVoiceUser(userId)){
               getDataContext().getImpView().impViewRefreshVoiceListView();
           }
            // Puts the user back among ordinary room users under the master, then always redraws
            // the normal list.
            getDataContext().getUserManager().addRoomUser(userId,getDataContext().getMasterUserId());
           getDataContext().getImpView().impViewRefreshNormalListView();
        }
    }

    /**
     * 踢出房间
     */
    private void progressKitOutMessage(String userId){
        // When the local user is the one kicked, the page leaves with the master-kick reason and a
        // long toast is shown.
        if(UserStorage.getInstance().getRongYunUserId().equals(userId)){//被踢出了
            getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_MASTER_KIT_OUT);
            ToastUtil.showLongToast("你已被主播踢出房间");
        }else{
            // For another user, removes them from the mute, voice and room lists, and redraws each
            // list only when its remove call reports a change.
            getDataContext().getUserManager().removeMuteUser(userId);
            if (getDataContext().getUserManager().removeVoiceUser(userId)){
                getDataContext().getImpView().impViewRefreshVoiceListView();
            }
            if (getDataContext().getUserManager().removeRoomUser(userId)){
                getDataContext().getImpView().impViewRefreshNormalListView();
            }
        }
    }

    /**
     *抢麦
     */
    private void progressRobMessage(String userId){
        // Only the master decides rob requests; listeners' devices do nothing with them.
        if (getDataContext().isMaster){
            if (getDataContext().getUserManager().isVoiceMax()){//如果人满的状态
                //麦位已满，拒绝上麦
                CallMsgCmdBean callMsgCmdBean=getDataContext().getMessageManager().onMessageToRefuseWheat(userId);
                // With every seat taken, a refuse message is built for the requester and sent to
                // that user alone instead of the whole channel.
                getDataContext().getPresenter().messageSendToUser(callMsgCmdBean,userId,1);
            }else{
                // Otherwise the master seats the requester directly through the presenter.
                getDataContext().getPresenter().onWheatOnToMySelf(userId);
            }
        }
    }


    /**
     *真正上麦
     */
    private void progressRealOnWheatMessage(final String userId){
        // On the local user's own device, switches the client role to 1, marks the session as
        // seated, starts the upload task, gives chat master rights, sets isOnWheatCaton and closes
        // all popups.
        if (UserStorage.getInstance().getRongYunUserId().equals(userId)){//是自己
            getDataContext().getPresenter().setClientRole(1);
            getDataContext().getImpView().impViewRefreshApplyStateByOnWheat();
            getDataContext().getPresenter().setSessionWheat(true);
            getDataContext().getPresenter().startLiveUploadTask();
            getDataContext().getImpView().impViewSetChatIsMaster(true);
            getDataContext().getControl().isOnWheatCaton=true;
            getDataContext().getInteraction().onDestroyAllPopView();
            // Passes null because no gift is waiting; the token refresh here only prepares for
            // later speech gifts.
            if(SpeechManager.getInstance().isUpdateToken()){//如果需要刷新，就去刷新
                getDataContext().getPresenter().requestGetSpeechToken(null);
            }
        }
        // Every device adds the user to the voice list, and it redraws the voice list before
        // removing the user from the normal list.
        getDataContext().getUserManager().addVoiceUser(userId, getDataContext().getMasterUserId());
        //先刷新语音列表再刷新普通列表
        getDataContext().getImpView().impViewRefreshVoiceListView();
        if (getDataContext().getUserManager().removeRoomUser(userId)){
            getDataContext().getImpView().impViewRefreshNormalListView();
        }
        // A newly seated local user starts muted when KTV is open, at least one song is queued and
        // they are not its singer. Audio is closed, a self-mute is broadcast, the user joins the
        // mute set and a ban request with true is sent. For example, two queued songs sung by
        // someone else lead to a muted seat.
        if (UserStorage.getInstance().getRongYunUserId().equals(userId)&&getDataContext().getKtvManager().isOpen()&& getDataContext().getKtvManager().getMusicList().size()>0&&!getDataContext().getKtvManager().isSingerByUser(UserStorage.getInstance().getRongYunUserId())){
            AsyncBaseLogs.makeELog(getClass(),"progressRealOnWheatMessage 1");
            getDataContext().getPresenter().closeAudio();
            CallMsgCmdBean callMsgCmdBean=getDataContext().getMessageManager().onMessageToOpenMuteVoiceMySelf(userId);
            getDataContext().getPresenter().messageSendChannel(callMsgCmdBean,1);
            getDataContext().getUserManager().addMuteUser(userId);
            getDataContext().getImpView().impViewRefreshMuteListView();
            getDataContext().getPresenter().requestAddOrDelBan(true);
        }else if (UserStorage.getInstance().getRongYunUserId().equals(userId)){
            getDataContext().getPresenter().openAudio();
        }
    }

    /**
     *拒绝上麦
     */
    private void progressRefuseOnWheatMessage(final String userId){
        // Only the refused user re-sends the apply request, using the view's current apply state
        // and the flags false and true.
        if (UserStorage.getInstance().getRongYunUserId().equals(userId)){
            LiveLog.W(getClass(),"收到拒绝上麦消息");
            getDataContext().getPresenter().requestUserApplyUserOrGirl(getDataContext().getImpView().impViewGetApplyState(),false,true);
        }
    }

    /**
     *房主关闭麦克风
     */
    private void progressOpenMuteMessage(final String userId){
        // The master's id only toggles the master's mic icon. Any other id joins the mute set, and
        // the device of that user also closes its own audio.
        if (userId.equals(getDataContext().getMasterUserId())){
            getDataContext().getImpView().impViewRefreshMasterMoueState(true);
        }else{
            if (userId.equals(UserStorage.getInstance().getRongYunUserId())){
                getDataContext().getPresenter().closeAudio();
            }
            getDataContext().getUserManager().addMuteUser(userId);
            getDataContext().getImpView().impViewRefreshMuteListView();
        }
    }

    /**
     *房主开启麦克风
     */
    private void progressOffMuteMessage(final String userId){
        // Mirrors the mute handler: the master's icon is switched back, while others leave the
        // mute set and reopen their audio on their own device.
        if (userId.equals(getDataContext().getMasterUserId())){
            getDataContext().getImpView().impViewRefreshMasterMoueState(false);
        }else{
            if (userId.equals(UserStorage.getInstance().getRongYunUserId())){
                getDataContext().getPresenter().openAudio();
            }
            getDataContext().getUserManager().removeMuteUser(userId);
            getDataContext().getImpView().impViewRefreshMuteListView();
        }
    }

    /**
     *自己关闭麦克风
     */
    private void progressOpenMuteMessageMyself(final String userId){
        // The sending device updates its own mute set before or after broadcasting, as the seat
        // handler does with addMuteUser, so its own echo is skipped to avoid a second update.
        if (userId.equals(UserStorage.getInstance().getRongYunUserId())){//如果是自己就直接return
            return;
        }
        getDataContext().getUserManager().addMuteUser(userId);
        getDataContext().getImpView().impViewRefreshMuteListView();
    }

    /**
     *自己开启麦克风
     */
    private void progressOffMuteMessageMyself(final String userId){
        // Skips the device's own echo for the same reason as the self-mute handler, then removes
        // the sender from the mute set.
        if (userId.equals(UserStorage.getInstance().getRongYunUserId())){
            return;
        }
        getDataContext().getUserManager().removeMuteUser(userId);
        getDataContext().getImpView().impViewRefreshMuteListView();
    }


    /**
     *点赞
     */
    private void progressZanMessage(final CallMsgCmdBean callMsgCmdBean){
        // A like reuses the gift payload format but shows no full-screen animation, and it always
        // adds a fixed score of 1 for the receiver.
        GiftSendBean giftSendBean=new Gson().fromJson(callMsgCmdBean.getExtra(),GiftSendBean.class);
        getDataContext().getImpView().impViewShowSmallGiftView(giftSendBean,true);
        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
        LiveLog.W(getClass(),"收到礼物消息:接收人:"+giftSendBean.getReceiverUid()+" 发送人:"+giftSendBean.getSendUid()+" 礼物："+giftSendBean.getGiftName());
        String receiverId=giftSendBean.getReceiverUid();
        AsyncBaseLogs.makeELog(getClass(),"impViewRefreshFireAndRankData 7");
        getDataContext().getImpView().impViewRefreshFireAndRankData(1,receiverId,false);
    }

    /**
     *刷新榜单
     */
    private void progressRefreshGudian(final CallMsgCmdBean callMsgCmdBean){
        // The bean's content is ignored; the ranking is re-sorted using only the current room id.
        getDataContext().getImpView().impViewNavBarRefreshGudianSort(getDataContext().roomId);
    }

    /**
     *刷新系统礼物
     */
    private void progressSystemUpdateGiftMessage(){
        // Returns early when there is no data context, because every later step reads it.
        if (getDataContext()==null){
            return;
        }
        // Only the master reacts: it reloads its own gift list, then broadcasts a local update
        // message so the other devices reload theirs through the local handler.
        if (!getDataContext().isMaster){
            return;
        }
        LiveLog.W(getClass(),"received update gift system msg");
        getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_AUDIO_ROOM);
        CallMsgCmdBean callMsgCmdBean=getDataContext().getMessageManager().onSendUpdateGiftMsg();
        getDataContext().getPresenter().messageSendChannel(callMsgCmdBean,1);
    }
    /**
     *刷新本地礼物
     */
    private void progressLocalUpdateGiftMessage(){
        if (getDataContext()==null){
            return;
        }
        // The master returns here because it already reloaded the list when it relayed the system
        // update.
        if (getDataContext().isMaster){
            return;
        }
        LiveLog.W(getClass(),"received update gift local msg");
        getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_AUDIO_ROOM);
    }
    /**
     *新增歌曲通知
     */
    private void progressAddSong(CallMsgCmdBean callMsgCmdBean){
        if (getDataContext()==null){
            return;
        }
        AsyncBaseLogs.makeELog("KTV 新增歌曲处理: "+callMsgCmdBean.getSelect_id());
        LiveLog.W(getClass(),"收到新增歌曲通知，获取歌曲信息："+callMsgCmdBean.getSelect_id());
        // A positive select id becomes the current song. A zero or negative id only refreshes the
        // queue from the server.
        if (callMsgCmdBean.getSelect_id()>0){
            getDataContext().getKtvManager().setCurrentMusicId(callMsgCmdBean.getSelect_id());
            // When the manager's current song matches the id, its detail is requested from the
            // local bean and the count is updated. Otherwise the detail is fetched by id and the
            // whole list is reloaded.
            if (getDataContext().getKtvManager().getCurrentMusic()!=null&&getDataContext().getKtvManager().getCurrentMusic().getSelect_id()==callMsgCmdBean.getSelect_id()){
                MusicInfoBean musicInfoBean=getDataContext().getKtvManager().getCurrentMusic();
                AsyncBaseLogs.makeELog("KTV 新增歌曲 列表已存在："+callMsgCmdBean.getSelect_id());
                getDataContext().getPresenter().requestSongDetail(musicInfoBean);
                getDataContext().getImpView().impViewUpdateMusicCount(getDataContext().getKtvManager().getMusicList().size());
            }else{
                AsyncBaseLogs.makeELog("KTV 新增歌曲 列表不存在："+callMsgCmdBean.getSelect_id());
                getDataContext().getPresenter().requestSongDetailById(String.valueOf(callMsgCmdBean.getSelect_id()));
                progressKtvSongList();
            }
        }else{
            progressKtvSongList();
        }
    }
    /**
     *切歌通知
     */
    private void progressCutSong(CallMsgCmdBean callMsgCmdBean){
        if (getDataContext()==null){
            return;
        }
        AsyncBaseLogs.makeELog("KTV 切歌处理："+callMsgCmdBean.getSelect_id());
        LiveLog.W(getClass(),"收到切歌通知,开始切歌："+callMsgCmdBean.getSelect_id());
        // Advances the queue first and shows its new head, or null when the queue is empty, before
        // the detail for the incoming id is resolved.
        getDataContext().getKtvManager().switchMusic();
        if (getDataContext().getKtvManager().getMusicList().size()==0){
            getDataContext().getImpView().impViewChangeMusic(null);
        }else{
            getDataContext().getImpView().impViewChangeMusic(getDataContext().getKtvManager().getMusicList().get(0));
        }
        // Resolves the incoming id the same way as an added song, and on a local match also
        // refreshes any open KTV song dialog.
        if (callMsgCmdBean.getSelect_id()>0){
            getDataContext().getKtvManager().setCurrentMusicId(callMsgCmdBean.getSelect_id());
            if (getDataContext().getKtvManager().getCurrentMusic()!=null&&getDataContext().getKtvManager().getCurrentMusic().getSelect_id()==callMsgCmdBean.getSelect_id()){
                MusicInfoBean musicInfoBean=getDataContext().getKtvManager().getCurrentMusic();
                AsyncBaseLogs.makeELog("KTV 切歌 列表已存在："+callMsgCmdBean.getSelect_id());
                getDataContext().getPresenter().requestSongDetail(musicInfoBean);
                getDataContext().getImpView().impViewUpdateMusicCount(getDataContext().getKtvManager().getMusicList().size());
                LivePopViewManager.getInstance().refreshMatchKtvMusicDialog(getDataContext().getKtvManager().getMusicList());
            }else{
                AsyncBaseLogs.makeELog("KTV 切歌 列表不存在："+callMsgCmdBean.getSelect_id());
                getDataContext().getPresenter().requestSongDetailById(String.valueOf(callMsgCmdBean.getSelect_id()));
                progressKtvSongList();
            }
        }else{
            // With no next song id, the current id is reset to -1 before the list is fetched
            // again.
            getDataContext().getKtvManager().setCurrentMusicId(-1);
            progressKtvSongList();
        }
    }
    /**
     *离开用户(为演唱者)
     */
    private void progressUserLeave(CallMsgCmdBean callMsgCmdBean){
        if (getDataContext()==null){
            return;
        }
        if (callMsgCmdBean.getSelect_id()>0){
            LiveLog.W(getClass(),"收到演唱者离开通知，开始切歌："+callMsgCmdBean.getSelect_id());
            AsyncBaseLogs.makeELog("KTV 离开用户为演唱者 切歌处理："+callMsgCmdBean.getSelect_id());
            // Unlike a cut, this handler sets the current id before switching, so switchMusic runs
            // with the new id already in place.
            getDataContext().getKtvManager().setCurrentMusicId(callMsgCmdBean.getSelect_id());
            getDataContext().getKtvManager().switchMusic();
            if (getDataContext().getKtvManager().getMusicList().size()==0){
                getDataContext().getImpView().impViewChangeMusic(null);
            }else{
                getDataContext().getImpView().impViewChangeMusic(getDataContext().getKtvManager().getMusicList().get(0));
            }
            // After the switch, the same local-or-fetch lookup runs as in a cut, including the
            // refresh of the open song dialog.
            if (getDataContext().getKtvManager().getCurrentMusic()!=null&&getDataContext().getKtvManager().getCurrentMusic().getSelect_id()==callMsgCmdBean.getSelect_id()){
                MusicInfoBean musicInfoBean=getDataContext().getKtvManager().getCurrentMusic();
                AsyncBaseLogs.makeELog("KTV 离开用户为演唱者 切歌 列表已存在："+callMsgCmdBean.getSelect_id());
                getDataContext().getPresenter().requestSongDetail(musicInfoBean);
                getDataContext().getImpView().impViewUpdateMusicCount(getDataContext().getKtvManager().getMusicList().size());
                LivePopViewManager.getInstance().refreshMatchKtvMusicDialog(getDataContext().getKtvManager().getMusicList());
            }else{
                AsyncBaseLogs.makeELog("KTV 离开用户为演唱者 切歌 列表不存在："+callMsgCmdBean.getSelect_id());
                getDataContext().getPresenter().requestSongDetailById(String.valueOf(callMsgCmdBean.getSelect_id()));
                progressKtvSongList();
            }
        }else{
            progressKtvSongList();
        }
    }
    /**
     *刷新歌曲列表
     */
    private void progressKtvSongList(){
        if (getDataContext()==null){
            return;
        }
        // Fetches the song list with false; only the sync handler passes true.
        getDataContext().getPresenter().requestKtvSongList(false);
    }
    /**
     * 新增歌曲列表消息
     */
    private void progressChatAddMusicMessage(CallMsgCmdBean callMsgCmdBean){
        // Shared by the add, self-remove and master-remove music messages, which are all shown
        // only as chat lines.
        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
    }
    /**
     * 开启ktv
     */
    private void progressOpenKtv(){
        if (getDataContext()==null){
            return;
        }
        // Only listeners respond, since the master's own device opened KTV. They switch the view
        // into KTV mode and load the queue.
        if (!getDataContext().isMaster){
            LiveLog.W(getClass(),"房主已开启KTV");
            getDataContext().getImpView().impViewOpenKtv();
            getDataContext().getPresenter().requestKtvSongList(false);
        }
    }
    /**
     * 关闭Ktv
     */
    private void progressCloseKtv(){
        if (getDataContext()==null){
            return;
        }
        // Listeners only switch the view out of KTV mode; the queue is left as it is.
        if (!getDataContext().isMaster){
            LiveLog.W(getClass(),"房主已关闭KTV");
            getDataContext().getImpView().impViewCloseKtv();
        }
    }
    /**
     * 同步歌曲
     */
    private void progressSynchroMusic(){
        // Non-master devices reload the queue with true, the only request in this dispatcher that
        // passes true.
        if (!getDataContext().isMaster){
            getDataContext().getPresenter().requestKtvSongList(true);
        }
    }
    /**
     *群员开通提示
     */
    private void progressCurrentRoomGroupSeniorMessage(final CallMsgCmdBean callMsgCmdBean){
        // The senior-member notice reuses the gift format and shows the full-screen animation
        // without the friend variant.
        GiftSendBean giftSendBean=new Gson().fromJson(callMsgCmdBean.getExtra(),GiftSendBean.class);
        if (callMsgCmdBean.getVersionCode()<390){
            giftSendBean.setCircle(true);
        }
        getDataContext().getImpView().impViewShowBigGiftView(giftSendBean,false);
        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
        LiveLog.W(getClass(),"收到高级群员开通消息 发送人:"+callMsgCmdBean.getUserId());
        // The price is read as a decimal, multiplied by 10 and truncated. For example, "9.99"
        // gives 99.9, which becomes 99. This score always goes to the master.
        int gameState=(int)(Double.valueOf(giftSendBean.getGiftPrice())*10);
        String receiverId=getDataContext().getMasterUserId();
        AsyncBaseLogs.makeELog(getClass(),"impViewRefreshFireAndRankData 8");
        getDataContext().getImpView().impViewRefreshFireAndRankData(gameState,receiverId,false);
    }

    /**
     *进入礼物
     */
    private void progressJoinRoomByGroupSeniorMessage(final CallMsgCmdBean callMsgCmdBean){
        // Applies the same version-below-390 circle rule before handing the bean to the join
        // animation.
        GiftSendBean giftSendBean=new Gson().fromJson(callMsgCmdBean.getExtra(),GiftSendBean.class);
        if (callMsgCmdBean.getVersionCode()<390){
            giftSendBean.setCircle(true);
        }
        getDataContext().getImpView().impViewAddJoinAnimation(giftSendBean);
    }


    /**
     *收到声鉴礼物广播
     */
    private void progressCurrentRoomAudioGiftMessage(final CallMsgCmdBean callMsgCmdBean){
        GiftSendBean giftSendBean=new Gson().fromJson(callMsgCmdBean.getExtra(),GiftSendBean.class);
        // Acts only when both the outer bean and the embedded gift carry a sound id above zero;
        // otherwise it only writes a log entry.
        if (callMsgCmdBean.getGiftSoundId()>0&&giftSendBean.getGiftSoundId()>0){
            // Only the receiver's device plays the speech gift and registers callbacks; every
            // other device just posts the chat line.
            if (giftSendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())){
                //设置声鉴礼物监听
                getDataContext().getSpeechManager().setOnLiveSpeechListener(new LiveSpeechManager.OnLiveSpeechListener() {
                    @Override
                    public void showAudioGift(CallMsgCmdBean callMsgCmdBean, String toName) {
                        AsyncBaseLogs.makeELog("SpeechManager showAudioGift"+callMsgCmdBean);
                        getDataContext().getPresenter().requestGetSoundGift(callMsgCmdBean,callMsgCmdBean.getGiftSoundId(),1);
                        if (!TextUtils.isEmpty(toName)){
                            getDataContext().getImpView().impViewAddSpeechMsg(toName);
                        }
                    }

                    @Override
                    public void timeOutAudioGift(CallMsgCmdBean callMsgCmdBean) {
                        AsyncBaseLogs.makeELog(getClass(),"LiveSpeechManager timeOutAudioGift");
                        getDataContext().getPresenter().requestGetSoundGift(callMsgCmdBean,callMsgCmdBean.getGiftSoundId(),2);
                    }

                    @Override
                    public void noTaskAudioGift() {
                        getDataContext().getImpView().impViewHiddenSpeechView();
                    }

                    @Override
                    public boolean isMute() {
                        // Mute state depends on the role: the master reads the isOpenAudio control
                        // flag, while others look themselves up in the mute set.
                        if (getDataContext().isMaster){
                            return !getDataContext().getControl().isOpenAudio;
                        }else{
                            return getDataContext().getUserManager().isMuteByUser(UserStorage.getInstance().getRongYunUserId());
                        }
                    }
                });
                // A stale token is refreshed first with the bean passed along for later playback.
                // With a valid token, speech starts at once and both chat lines are added.
                if(SpeechManager.getInstance().isUpdateToken()){//如果需要刷新，就去刷新 没刷新就直接播放
                    getDataContext().getPresenter().requestGetSpeechToken(callMsgCmdBean);
                }else{
                    getDataContext().getSpeechManager().startSpeech(callMsgCmdBean,true);
                    getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
                    getDataContext().getImpView().impViewAddSpeechMsg(callMsgCmdBean.getSoundGiftTxt());
                }
            }else{
                getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
            }
        }else{
            LiveLog.W(getClass(),"收到口令礼物异常，giftSoundId为0");
        }
    }

    /**
     * 收到声鉴礼物退回消息
     * @param callMsgCmdBean
     */
    private void progressAudioGiftReturnMessage(CallMsgCmdBean callMsgCmdBean){
        // A returned sound gift is logged with its payload and shown as a chat line.
        LiveLog.W(getClass(),"LiveSpeechManager 收到退回通知:"+callMsgCmdBean.getExtra());
        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
    }
    /**
     * 收到声鉴礼物转换成功消息
     * @param callMsgCmdBean
     */
    private void progressAudioGiftSuccessMessage(CallMsgCmdBean callMsgCmdBean){
        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
        // Only the device whose numeric uid matches the gift's sendUid updates its own guard info;
        // the chat line appears on every device.
        if (callMsgCmdBean.getExtra()!=null&&!TextUtils.isEmpty(callMsgCmdBean.getExtra())){
            GiftSendBean giftSendBean=new Gson().fromJson(callMsgCmdBean.getExtra(),GiftSendBean.class);
            if (giftSendBean!=null&&giftSendBean.getSendUid().equals(String.valueOf(UserStorage.getInstance().getUid()))){
                AsyncBaseLogs.makeELog(getClass(),"更新自己的守护信息");
                getDataContext().getPresenter().updateGuardInfo();
            }
        }
    }
    /**
     * 新增用户红包
     * @param callMsgCmdBean
     */
    private void progressRedPacketMessage(CallMsgCmdBean callMsgCmdBean){
        // Posts the message and refreshes the packet list, then pops the dialog only when none is
        // showing, so a second packet does not stack dialogs.
        if (callMsgCmdBean.getExtra()!=null&&!TextUtils.isEmpty(callMsgCmdBean.getExtra())){
            MatchRedPacketInfo info=new Gson().fromJson(callMsgCmdBean.getExtra(),MatchRedPacketInfo.class);
            getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
            getDataContext().getImpView().impViewRedPacketList();
            if (info!=null&&!getDataContext().getInteraction().isShowRedPacketDialog()){
                getDataContext().getInteraction().popRedPacketShowDialog(info,String.valueOf(info.getId()));
            }
        }
    }
    /**
     * 领取奖励
     * @param callMsgCmdBean
     */
    private void progressRewardRedPacketMessage(CallMsgCmdBean callMsgCmdBean){
        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
    }
    /**
     * 周星榜动画
     * @param callMsgCmdBean
     */
    private void progressWeekSvgaMessage(CallMsgCmdBean callMsgCmdBean){
        if (callMsgCmdBean.getExtra()!=null&&!TextUtils.isEmpty(callMsgCmdBean.getExtra())){
            MatchWeekSvgaInfo info=new Gson().fromJson(callMsgCmdBean.getExtra(),MatchWeekSvgaInfo.class);
            // Builds a placeholder gift with id "0" and count "1" that carries the svga url, name
            // frame, head frame, text styling and the sender from the nested dto.
            GiftSendBean giftSendBean=new GiftSendBean();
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
            // The message text is replaced with the info content before posting, so the chat line
            // shows that content.
            callMsgCmdBean.setMessage(info.getContent());
            AsyncBaseLogs.makeLog(getClass(),"播放周星榜动画");
            getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
            getDataContext().getImpView().impViewShowBigGiftView(giftSendBean,false);
        }
    }
    /**
     * 频道回复
     * @param callMsgCmdBean
     */
    private void progressChannelAction(CallMsgCmdBean callMsgCmdBean){
        if (callMsgCmdBean.getExtra()!=null&&!TextUtils.isEmpty(callMsgCmdBean.getExtra())){
            // Parsing and field access are wrapped in try, and any exception is only logged, so a
            // bad action payload does not escape the dispatcher.
            try {
                MatchChannelAction action=new Gson().fromJson(callMsgCmdBean.getExtra(),MatchChannelAction.class);
                AsyncBaseLogs.makeELog(getClass(),"progressChannelAction:"+action.getActionType());
                if (action!=null){
                    // Action type 0 posts for everyone, 1 posts only on the named user's device,
                    // and 2 plays a gift on that user's device. Any other value is ignored.
                    if (action.getActionType()==0){//全局
                        getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
                    }else if (action.getActionType()==1){//个人聊天
                        if (action.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                            getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
                        }
                    }else if (action.getActionType()==2){
                        if (action.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                            //通知主动播放礼物
                            GiftSendBean giftSendBean=new Gson().fromJson(action.getContent(),GiftSendBean.class);
                            if (giftSendBean!=null&&!TextUtils.isEmpty(giftSendBean.getGiftId())){
                                getDataContext().getInteraction().popGiftShowOnScreen(giftSendBean);
                            }
                        }
                    }
                }
            }catch (Exception e){
                AsyncBaseLogs.makeELog(getClass(),"progressChannelAction error:"+e.toString());
            }
        }
    }
}
