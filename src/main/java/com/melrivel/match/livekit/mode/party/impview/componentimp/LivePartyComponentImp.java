/*
 * Receives the user actions that the party live room's UI components report (nav bar, video
 * windows, screen, input bar, banner, red packet, recommend, chat, notice, reconnect and gift) and
 * turns each one into a call on the shared LivePartyContext. That context supplies the presenter
 * for network and engine requests, the interaction object for dialogs and page changes, the view
 * for on-screen updates, and the role, message and skin managers. bindDataContext must run before
 * any callback arrives, because nearly every handler dereferences the context without a null
 * check. Many handlers first set the context's isOperation flag and pass it to the presenter's
 * operation timer before doing their real work.
 */
package com.melrivel.match.livekit.mode.party.impview.componentimp;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.base.bean.CallMessageExtraCustomLinkBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.component.banner.LiveBannerComponentListener;
import com.melrivel.match.livekit.common.component.chat.LiveChatComponentListener;
import com.melrivel.match.livekit.common.component.empty.LiveEmptyComponentListener;
import com.melrivel.match.livekit.common.component.gift.LiveGiftComponentListener;
import com.melrivel.match.livekit.common.component.input.LiveInputComponentListener;
import com.melrivel.match.livekit.common.component.nabar.LiveNavBarComponentListener;
import com.melrivel.match.livekit.common.component.notice.LiveNoticeComponentListener;
import com.melrivel.match.livekit.common.component.party.LivePartyComponentListener;
import com.melrivel.match.livekit.common.component.recommend.LiveRecommendComponentListener;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectComponentListener;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketComponentListener;
import com.melrivel.match.livekit.common.component.screen.LiveScreenComponentListener;
import com.melrivel.match.livekit.common.component.skin.LiveSkinComponentListener;
import com.melrivel.match.livekit.common.iview.ILiveInputListener;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeaveDestroyReason;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeavePopReason;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectState;
import com.melrivel.common.config.Constants;

/**
 * One instance acts as the listener for every component in the room, so all component callbacks
 * end up in the same LivePartyContext. It keeps no state of its own beyond the two references set
 * by bindDataContext.
 */
public class LivePartyComponentImp implements LiveBaseProtocol<LivePartyComponentImp, LivePartyContext>, LiveNavBarComponentListener, LiveSkinComponentListener,
        LivePartyComponentListener, LiveScreenComponentListener,LiveInputComponentListener,LiveEmptyComponentListener,
        LiveBannerComponentListener,LiveRedPacketComponentListener,LiveRecommendComponentListener,LiveChatComponentListener,LiveNoticeComponentListener,
        LiveReconnectComponentListener,LiveGiftComponentListener {

    /**
     * Android context used for analytics events, dialogs and gift pop-ups. It is set only through
     * setContext or bindDataContext.
     */
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Shared room state and collaborators for this party room. Every handler reads it through
     * getDataContext(). If it is still null when a callback fires, that handler throws, except
     * onGuardHidden, which checks for null.
     */
    private LivePartyContext dataContext;

    public LivePartyContext getDataContext() {
        return dataContext;
    }

    public void setDataContext(LivePartyContext dataContext) {
        this.dataContext = dataContext;
    }

    @Override
    public LivePartyComponentImp bindDataContext(LivePartyContext dataContext, Context context) {
        setDataContext(dataContext);
        setContext(context);
        return this;
    }

    @Override
    public void onNavBarComponentShowGuard(List<MatchSortBean> guardianBean, String guardianAllMoney) {
        // Uses a fixed title for the dialog. The video-component guard handlers below instead pass
        // the master's or a slot user's name.
        getDataContext().getInteraction().popShowMatchGuardDialog("本场贡献榜", guardianBean, guardianAllMoney);
    }

    @Override
    public void onNavBarComponentBack() {
        // Leaves by the pop path with the nav-back reason, as opposed to the destroy path used
        // when jumping to a user detail page.
        getDataContext().getInteraction().pageToLeaveLiveForPop(LivePartyLeavePopReason.LIVE_LEAVE_NAV_BACK);
    }

    @Override
    public void onNavBarComponentAddGroup() {
        MobclickAgent.onEvent(getContext(),"match_group_join_click");
        // The flag is written to the shared context first and then handed to the presenter's
        // timer, so the timer always sees true here. Handlers below repeat this same two-step
        // pattern before opening any dialog.
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        if(getDataContext().getGroupInfo() != null) {
            // The group id is turned into a String by concatenation, so a numeric id of 123 is
            // sent as "123". When there is no group info, only the operation flag and timer are
            // updated and no request is made.
            getDataContext().getPresenter().requestGetGroupMembersList(getDataContext().getGroupInfo().getId() + "");
        }
    }

    @Override
    public void onVideoComponentMasterVideoClick() {
        LiveLog.W(getClass(),"点击红娘视频窗口");
        MobclickAgent.onEvent(getContext(), "match_video_master_click");
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // Any viewer can tap the master's window. The result is always the gift dialog aimed at
        // the master; no role check is made.
        getDataContext().getInteraction().popGiftSendToMaster(getContext());
    }

    @Override
    public void onVideoComponentWheatManVideoClick(String userId) {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // A master who taps a window whose user holds a role gets the gift dialog for that user. A
        // master tapping a window with no role-holder opens the list dialog at index 0 and asks
        // for a fresh room user count. A non-master always gets the gift dialog, even if the id
        // has no role.
        if (getDataContext().isMaster) {
            //如果自己是红娘，则直接显示礼物列表
            if (getDataContext().getRoleManager().hasUserRole(userId)) {
                LiveLog.W(getClass(),"红娘点击男生视频窗口"+userId);
                getDataContext().getInteraction().popGiftSendToManWheat(getContext(), userId);
            } else {    //否则直接弹出麦位列表
                LiveLog.W(getClass(),"红娘打开男生列表");
                getDataContext().getInteraction().popShowMatchActiveDialog(0);
                getDataContext().getPresenter().requestGetRoomUserNum2();
            }
        } else {
            LiveLog.W(getClass(),"用户点击男生视频窗口"+userId);
            getDataContext().getInteraction().popGiftSendToManWheat(getContext(), userId);
        }
    }

    @Override
    public void onVideoComponentWheatGirlVideoClick(String userId) {
        MobclickAgent.onEvent(getContext(), "match_video_girl_click");
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // Same decision as the man-window handler, but the gift dialog is the girl variant and the
        // list dialog opens at index 1 instead of 0.
        if (getDataContext().isMaster) {
            if (getDataContext().getRoleManager().hasUserRole(userId)) {
                LiveLog.W(getClass(),"红娘点击女生视频窗口"+userId);
                getDataContext().getInteraction().popGiftSendToGirlWheat(getContext(), userId);
            } else {
                LiveLog.W(getClass(),"红娘打开女生列表");
                getDataContext().getInteraction().popShowMatchActiveDialog(1);
                getDataContext().getPresenter().requestGetRoomUserNum2();
            }
        } else {
            LiveLog.W(getClass(),"用户点击女生视频窗口"+userId);
            getDataContext().getInteraction().popGiftSendToGirlWheat(getContext(), userId);
        }
    }

    @Override
    public void onVideoComponentGirlGiftClick(String id) {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // Only opens the gift dialog when the id currently holds a role, so a tap on a gift icon
        // for an empty or stale slot does nothing beyond resetting the operation timer.
        if(getDataContext().getRoleManager().hasUserRole(id)) {
            LiveLog.W(getClass(),"点击弹出给女生送礼物");
            getDataContext().getInteraction().popGiftSendToGirlWheat(getContext(),id);
        }
    }

    @Override
    public void onVideoComponentShowMatchCardInfo() {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // The master's card is shown only when the master id is non-empty. This requires
        // getMasterUserId() to return a non-null String. The last two arguments are false, so the
        // master's card never shows the VIP mark.
        if(getDataContext().getMasterUserId().length() > 0) {
            LiveLog.W(getClass(),"点击弹出视频红娘资料卡");
            getDataContext().getInteraction().popShowPairCardDataInfo(getDataContext().getMasterUserId(),
                    getDataContext().getMasterName(),
                    getDataContext().getMasterHeadUrl(),false,false);
        }
    }

    @Override
    public void onVideoComponentShowManWheatCardInfo(String wheatUserId) {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // Name, head and VIP state all come from the role manager for the same id. For a man's
        // slot, isWheatUserVip decides the VIP mark on the card.
        if(getDataContext().getRoleManager().hasUserRole(wheatUserId)) {
            LiveLog.W(getClass(),"点击弹出视频男生资料卡"+wheatUserId);
            getDataContext().getInteraction().popShowPairCardDataInfo(wheatUserId,
                    getDataContext().getRoleManager().getWheatUserName(wheatUserId),
                    getDataContext().getRoleManager().getWheatUserHead(wheatUserId),
                    false,
                    getDataContext().getRoleManager().isWheatUserVip(wheatUserId));
        }
    }

    @Override
    public void onVideoComponentShowGirlWheatCardInfo(String wheatUserId) {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // Unlike the man's card, the girl's card always passes false for both flags, so no VIP
        // mark is shown for girl slots.
        if(getDataContext().getRoleManager().hasUserRole(wheatUserId)) {
            LiveLog.W(getClass(),"点击弹出视频女生资料卡"+wheatUserId);
            getDataContext().getInteraction().popShowPairCardDataInfo(wheatUserId,
                    getDataContext().getRoleManager().getWheatUserName(wheatUserId),
                    getDataContext().getRoleManager().getWheatUserHead(wheatUserId),
                    false,false);
        }
    }

    @Override
    public void onVideoComponentShowMatchGuardianView(List<MatchSortBean> guardianBean, String guardianAllMoney) {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // The three guardian views share one dialog and differ only in the title: the master's
        // name here, and the slot user's name from the role manager in the two handlers below.
        getDataContext().getInteraction().popShowMatchGuardDialog(getDataContext().getMasterName(), guardianBean, guardianAllMoney);
    }

    @Override
    public void onVideoComponentShowGirlGuardianView(List<MatchSortBean> guardianBean, String guardianAllMoney, String id) {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        getDataContext().getInteraction().popShowMatchGuardDialog(getDataContext().getRoleManager().getWheatUserName(id), guardianBean, guardianAllMoney);
    }

    @Override
    public void onVideoComponentShowManGuardianView(List<MatchSortBean> guardianBean, String guardianAllMoney, String id) {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        getDataContext().getInteraction().popShowMatchGuardDialog(getDataContext().getRoleManager().getWheatUserName(id), guardianBean, guardianAllMoney);
    }

    @Override
    public void onVideoComponentShowUserListView() {
        LiveLog.W(getClass(),"点击数字打开男生列表");
        // Opens the list dialog at index 0 directly. Unlike the video-window taps, it is not
        // limited to masters and does not reset the operation timer.
        getDataContext().getInteraction().popShowMatchActiveDialog(0);
        getDataContext().getPresenter().requestGetRoomUserNum2();
    }

    @Override
    public void onVideoComponentPushMatchGuardianData(MatchSortListBean data) {
        // The three push handlers forward guardian list data to the message manager on the current
        // channel, one method per guardian list, with no local processing.
        getDataContext().getMessageManager().pushMatchGuardianData(getDataContext().channelName,data);
    }

    @Override
    public void onVideoComponentPushGirlGuardianData(MatchSortListBean data) {
        getDataContext().getMessageManager().pushGirlGuardianData(getDataContext().channelName,data);
    }

    @Override
    public void onVideoComponentPushUserGuardianData(MatchSortListBean data) {
        getDataContext().getMessageManager().pushUserGuardianData(getDataContext().channelName,data);
    }

    @Override
    public void onVideoComponentWheatUserOrGirlInfo(String userName, String userHead, String userId,boolean isVip) {
        LiveLog.W(getClass(),"刷新用户信息："+userId+"---"+userName);
        // Caches name and head for the id in the role manager, which the card and guardian
        // handlers later read. The isVip argument is not stored here.
        getDataContext().getRoleManager().setWheatUserInfo(userId,userName,userHead);
    }

    @Override
    public void onVideoComponentApplyWheat() {
        // Applying only works once the first connection to the live service has finished; before
        // that the user just sees a "connecting" toast.
        if(getDataContext().getControl().firstConnect) {
            AsyncBaseLogs.makeELog(getClass(),"onVideoComponentApplyWheat:"+getDataContext().getImpView().impViewGetApplyState());
            // Only apply states 0 and 3 send a request; any other state returns silently with no
            // toast. The state is read again for the request, so the presenter receives the same 0
            // or 3 that passed this check.
            if (getDataContext().getImpView().impViewGetApplyState() == 0 || getDataContext().getImpView().impViewGetApplyState() == 3) {
                LiveLog.W(getClass(),"点击申请上麦");
                MobclickAgent.onEvent(getContext(), "match_screen_apply_click");
                getDataContext().isOperation = true;
                //设置计时时重新操作
                getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
                getDataContext().getImpView().showHudLoading("申请中...");
                // The loading HUD is shown before the request is sent, so the presenter's response
                // path must be what hides it.
                getDataContext().getPresenter().requestUserApplyUserOrGirl(getDataContext().getImpView().impViewGetApplyState(), true);
            }
        } else {
            ToastUtil.showToast("正在连接直播服务...");
        }
    }

    @Override
    public void onVideoComponentReportView() {
        getDataContext().getInteraction().pageToCommentPage(CallEnums.CallModeType.PARTY_MODE, getDataContext().getMasterUserId());
    }

    @Override
    public void onVideoComponentMute(String userId, boolean isOpen) {
        LiveLog.W(getClass(),"设置用户静音："+userId+"==="+isOpen);
        // The local user's own audio is switched through the presenter. Another user's audio is
        // switched by sending a channel message to that user.
        if(userId.equals(UserStorage.getInstance().getRongYunUserId())) {
            // Passing true calls closeAudio and passing false calls openAudio. A return value of 0
            // counts as success, and only then is the mute icon updated in the view.
            int state = isOpen ? getDataContext().getPresenter().closeAudio() : getDataContext().getPresenter().openAudio();
            if (state == 0) {
                getDataContext().getImpView().impViewUserMute(userId, isOpen);
                ToastUtil.showToast("设置成功");
            } else {
                ToastUtil.showToast("设置失败");
            }
        } else {
            if (isOpen) {
                getDataContext().getMessageManager().sendMessageToOpenMuteVoice(getDataContext().channelName, userId);
            } else {
                getDataContext().getMessageManager().sendMessageToOffMuteVoice(getDataContext().channelName, userId);
            }
            // The toast is shown right after the send call, for either direction, without waiting
            // for any result from the channel.
            ToastUtil.showToast("发送成功");
        }
    }

    @Override
    public void onOpenApplyListClickByScreen(int type) {

    }

    @Override
    public void onVideoComponentAngleOpenClick() {
        // Only the master can open the angel session. The double-click guard uses the key
        // "angelOpen", separate from the "angleUrl" key used by the rule-link handler.
        if(!getDataContext().isMaster) return;
        if (AppCommon.isFastDoubleDialogClick("angelOpen", 800)) return;
        // An angel status of 1 means the session is already open, so the user only gets a toast.
        // Any other value opens the opening dialog.
        if(getDataContext().getAngel_status() == 1) {
            ToastUtil.showToast("你已开启天使场！");
        } else {
            getDataContext().getInteraction().popAngleOpenDialog();
        }
    }

    @Override
    public void onVideoComponentAngleUrlClick() {
        if (AppCommon.isFastDoubleDialogClick("angleUrl", 800)) return;
        // Shows the rule page in a web popup, passing 0.7. Screen links pass 0.9.
        getDataContext().getInteraction().popShowWebView(getDataContext().getAngel_rule_url(),0.7);
    }

    @Override
    public void onVideoComponentUpdateAngleData(MatchSortListBean data) {
        getDataContext().getPresenter().setAngleData(data);
    }

    @Override
    public void onScreenComponentApplyWheatByScreen() {
        // Shares its flow with onVideoComponentApplyWheat but does not filter on apply state.
        // Whatever impViewGetApplyState returns is sent to the presenter after the HUD is shown.
        if(getDataContext().getControl().firstConnect) {
            LiveLog.W(getClass(),"点击申请上麦");
            MobclickAgent.onEvent(getContext(), "match_bottom_apply_click");
            getDataContext().isOperation = true;
            //设置计时时重新操作
            getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
            getDataContext().getImpView().showHudLoading("申请中...");
            getDataContext().getPresenter().requestUserApplyUserOrGirl(getDataContext().getImpView().impViewGetApplyState(), true);
        } else {
            ToastUtil.showToast("正在连接直播服务...");
        }
    }

    @Override
    public void onScreenComponentDigressWheatScreen(CallMsgCmdBean data) {

    }

    @Override
    public void onScreenComponentChangeSex() {
        getDataContext().getInteraction().pageToChangeSexPage(CallEnums.CallModeType.PARTY_MODE);
    }

    @Override
    public void onScreenComponentGirlLikeByScreen() {

    }

    @Override
    public void onScreenComponentScrollStart() {

    }

    @Override
    public void onScreenComponentScrollEnd() {

    }

    @Override
    public void onScreenComponentWheatGirlClickByScreen() {

    }

    @Override
    public void onScreenComponentLink(CallMessageExtraCustomLinkBean linkBean) {
        getDataContext().getInteraction().popShowWebView(linkBean.getUrl_redirect(), 0.9);
    }

    @Override
    public void onScreenComponentUserCardInfoClickByScreen(String targetId, String userName, String headUrl, String customUserTag,VipStatusBean.Data data) {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        boolean isVip = false;
        // An id containing "girl_" is treated as a girl's card and never gets a VIP mark. For
        // other ids, isVip is true only when VIP data is present and its status is 0; a null data
        // object leaves isVip false.
        if(targetId.contains("girl_")) {
            LiveLog.W(getClass(),"打开会话时妹子资料卡");
        } else {
            LiveLog.W(getClass(),"打开会话时用户资料卡");
            if (data != null && data.getStatus() == 0) {
                isVip = true;
            }
        }
        getDataContext().getInteraction().popShowPairCardDataInfo(targetId,userName,headUrl,false,isVip);
    }

    @Override
    public void onScreenComponentUserCardInfoLongClickByScreen(CallMsgCmdBean data) {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // A long press on one's own message does nothing after resetting the operation timer.
        if(data.getUserId().equals(UserStorage.getInstance().getRongYunUserId()))return ;
        // Builds the reply target from the message's user and the room's channel, price and room
        // id, then hands it to the input view for replying.
        MatchDialogBean dialogBean = new MatchDialogBean();
        dialogBean.setCallModeType(CallEnums.CallModeType.PARTY_MODE);
        dialogBean.setChannelId(getDataContext().channelName);
        dialogBean.setPrice(getDataContext().price);
        dialogBean.setTargetId(data.getUserId());
        dialogBean.setRoomId(getDataContext().roomId);
        // The sex field is derived from the id: an id containing "girl_" gives 1, anything else
        // gives 0.
        if(data.getUserId().contains("girl_")) {
            dialogBean.setSex(1);
        } else {
            dialogBean.setSex(0);
        }
        dialogBean.setUserHeadUrl(data.getUserHead());
        dialogBean.setUserName(data.getUserName());
        getDataContext().getImpView().impViewUpdateInputReplyUser(dialogBean);
    }

    @Override
    public void onScreenComponentMatchLikeByScreen() {
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // The like is always aimed at the master, using the master id, name and head from the
        // context.
        getDataContext().getInteraction().popGiftLikeById(getDataContext().getMasterUserId(),getDataContext().getMasterName(),getDataContext().getMasterHeadUrl());
    }

    @Override
    public void onInputComponentChatClick() {
        MobclickAgent.onEvent(getContext(),"match_chat_click");
        getDataContext().getImpView().impViewShowChatComponent();
    }

    @Override
    public void onInputComponentSendChannelChatMsg(final CallMsgCmdBean videoMsgBean) {
        // The message is shown locally before any check, so the sender sees it even when it is
        // held back below.
        getDataContext().getImpView().impViewAddChannelMsg(videoMsgBean);
        // A null or empty message skips the keyword check and goes straight to the mute check,
        // which can pass a null message on to requestAddRoomMsg.
        if (videoMsgBean.getMessage() != null && videoMsgBean.getMessage().length() > 0) {
            // The processor is instantiated before its static hasWords check is called.
            SimpleKWSeekerProcessor.newInstance();
            if (SimpleKWSeekerProcessor.hasWords(videoMsgBean.getMessage())) {
                // A message that hits the keyword list is recorded with status argument 1 and no
                // listener. The early return means it is never broadcast to the channel.
                getDataContext().getPresenter().requestAddRoomMsg(3, getDataContext().roomId, 1, videoMsgBean.getMessage(), null);
                return;
            }
        }
        //判断是不是被禁言
        if (!getDataContext().getControl().isBand) {
            // Status argument 0 with a listener. Only after the server confirms is the message
            // stamped with the app version code, serialised with Gson and broadcast on the
            // channel, so other viewers never see a message the server rejected. A failure is
            // ignored.
            getDataContext().getPresenter().requestAddRoomMsg(3, getDataContext().roomId, 0, videoMsgBean.getMessage(), new ILiveInputListener() {
                @Override
                public void onSendSuccess() {
                    videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
                    String extra = new Gson().toJson(videoMsgBean);
                    CallWorkService.getInstance().messageChannelSend(getDataContext().channelName, extra, 0);
                }

                @Override
                public void onSendFail(int res) {

                }
            });
        } else {
            // A muted sender's message is recorded with status argument 2 and is not broadcast,
            // but it stays visible locally because it was added before the checks.
            getDataContext().getPresenter().requestAddRoomMsg(3, getDataContext().roomId, 2, videoMsgBean.getMessage(), null);
        }
    }

    @Override
    public void onInputComponentMasterOrGirlGiftClick() {
        MobclickAgent.onEvent(getContext(), "match_gift_click");
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        // Both user-type branches choose the same way and differ only in their log text. A
        // non-empty last gift recipient who is not the master gets the dialog; otherwise it falls
        // back to the master. getLastSendGiftUser() must be non-null.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (getDataContext().getLastSendGiftUser().length() > 0 && !getDataContext().getLastSendGiftUser().equals(getDataContext().getMasterUserId()))  //如果有上次送礼物的姐子，则送给上次礼物的姐子
            {
                LiveLog.W(getClass(), "点击弹出给女生送礼物");
                getDataContext().getInteraction().popGiftSendToLastUser(getContext(), getDataContext().getLastSendGiftUser(),
                        getDataContext().getLastSendGiftUserName(), getDataContext().getLastSendGiftUserHead());
            } else {
                LiveLog.W(getClass(), "点击弹出给红娘送礼物");
                getDataContext().getInteraction().popGiftSendToMaster(getContext());
            }
        } else {
            if (getDataContext().getLastSendGiftUser().length() > 0 && !getDataContext().getLastSendGiftUser().equals(getDataContext().getMasterUserId()))  //如果有上次送礼物的姐子，则送给上次礼物的姐子
            {
                LiveLog.W(getClass(), "点击弹出给男生送礼物");
                getDataContext().getInteraction().popGiftSendToLastUser(getContext(), getDataContext().getLastSendGiftUser(),
                        getDataContext().getLastSendGiftUserName(), getDataContext().getLastSendGiftUserHead());
            } else {
                LiveLog.W(getClass(), "点击弹出给红娘送礼物");
                getDataContext().getInteraction().popGiftSendToMaster(getContext());
            }
        }
    }

    @Override
    public void onInputComponentShareClick() {
        MobclickAgent.onEvent(getContext(),"match_share_click");
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        getDataContext().getInteraction().popShowSharePopView();
    }

    @Override
    public void onInputComponentCrossClick() {

    }

    @Override
    public void onInputComponentClickShowKeyBoard() {
        // Opening the keyboard only counts as an operation for the timer; the keyboard itself is
        // shown elsewhere.
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
    }

    @Override
    public void onInputComponentClickBeautySet() {
        // Nothing happens when no FURenderer exists. Otherwise the beauty dialog is offered only
        // to the master or to the current user while holding a role; anyone else gets a toast
        // telling them to apply first.
        if(getDataContext().getSkinManager().getFURenderer() != null) {
            if(!getDataContext().isMaster && !getDataContext().getRoleManager().hasUserRole(UserStorage.getInstance().getRongYunUserId())) {
                ToastUtil.showToast("请先申请上麦");
            } else {
                getDataContext().getInteraction().popShowBeautyDialog();
            }
        }
    }

    @Override
    public void onInputComponentClickMore() {
        getDataContext().getInteraction().popShowMoreDialog();
    }

    @Override
    public void onInputComponentMicClick() {
        // Toggles from the shared isMute flag. For example, with isMute false, isOpen becomes true
        // and onVideoComponentMute calls closeAudio for the local user.
        onVideoComponentMute(UserStorage.getInstance().getRongYunUserId(), !getDataContext().isMute);
    }

    @Override
    public void onInputComponentTurnClick() {
        getDataContext().getInteraction().popShowMatchTurnTablePopView();
    }

    @Override
    public void gotoRoom(LoveBean.LoveInfo loveInfo) {
        // The guards run in order: no room info, current user is master, current user holds a
        // slot, already in that channel. The first one that matches ends the jump.
        // getChannel_name() must be non-null for the equality check.
        MatchRoomInfo info =  loveInfo.getRoom_info();
        if(info == null) return;
        if(getDataContext().isMaster){
            ToastUtil.showToast("开播中，无法跳转");
            return ;
        }
        if(getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
            ToastUtil.showToast("上麦中，无法跳转");
            return ;
        }
        if(info.getChannel_name().equals(getDataContext().channelName)) {
            ToastUtil.showToast("你已在该房间！");
            return;
        }
        // Room type 0 combined with type 1 marks an exclusive room. Normal users must confirm in
        // the exclusive dialog and pass the balance check; other user types jump directly. Both
        // exclusive paths pass 2 as the last argument instead of the room's own type.
        if(info.getRoom_type() == 0 && info.getType() == 1) {
            //专属房间
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AppCommon.showExclusiveDialog(getContext(), new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(ExclusiveJoinDialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed before the balance check, so a user with too
                        // little balance only sees the toast and has to start again.
                        if(UserStorage.getInstance().getBlance() < Constants.EXCLUSIVE_PRICE) {
                            ToastUtil.showToast("余额不足");
                        } else {
                            getDataContext().getInteraction().pageToChangeLiveForChat(info.getName(), info.getChannel_name(), String.valueOf(info.getRoom_id()), "girl_"+String.valueOf(info.getCreate_id()),2);
                        }
                    }

                    @Override
                    public void onCancel(ExclusiveJoinDialog dialog) {
                        dialog.dismiss();
                    }
                });
            } else {
                getDataContext().getInteraction().pageToChangeLiveForChat(info.getName(), info.getChannel_name(), String.valueOf(info.getRoom_id()), "girl_"+String.valueOf(info.getCreate_id()),2);
            }
        } else {
            //直接跳转到房间
            getDataContext().getInteraction().pageToChangeLiveForChat(info.getName(), info.getChannel_name(), String.valueOf(info.getRoom_id()), "girl_" + String.valueOf(info.getCreate_id()), info.getRoom_type());
        }
    }

    @Override
    public void onGuardHidden(String userId,boolean isVip) {
        // This is the only handler that tolerates an unbound context; if none is bound, the update
        // is simply dropped.
        if(getDataContext() != null) {
            getDataContext().getPresenter().onUpdateGuardHidden(userId,isVip);
        }
    }

    @Override
    public void onEmptyComponentRefreshNewRoom(MatchRoomInfo info) {
        MobclickAgent.onEvent(getContext(), "END_IN_MATCH_CLICK");
        // Rooms without ext info are ignored after the analytics event, because the channel name
        // comes from ext info. The join is reported to the presenter before the page switch.
        if (info.getExtInfo() != null) {
            getDataContext().getPresenter().uploadAddRoom(String.valueOf(info.getId()), "16", "0");
            getDataContext().getInteraction().pageToChangeLiveForDestroy(info.getName(), info.getExtInfo().getChannel_name(), String.valueOf(info.getId()), "girl_" + String.valueOf(info.getCreateId()));
        }
    }

    @Override
    public void onEmptyComponentClickError() {

    }

    @Override
    public void onEmptyComponentClickUserInfo(UserListDataBean bean) {
        LiveLog.W(getClass(),"跳转用户资料："+bean.getId());
        // The detail page is opened first and then the room is left through the destroy path, with
        // a reason that records why it was destroyed.
        getDataContext().getInteraction().pageToUserDetail(CallEnums.CallModeType.PARTY_MODE,bean);
        getDataContext().getInteraction().pageToLeaveLiveForDestroy(LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_GOTO_USER_DETAIL);
    }

    @Override
    public void onEmptyComponentClickExclusive(String userId) {

    }

    @Override
    public void onEmptyComponentLeaveBack() {
        getDataContext().getInteraction().pageToLeaveLiveForPop(LivePartyLeavePopReason.LIVE_LEAVE_EMPTY_BACK);
    }

    @Override
    public void onEmptyComponentClickKitOutReport(String url) {
        // The URL is handed to the interaction as is; it is not checked here.
        getDataContext().getInteraction().pageToWebPage(url);
    }

    @Override
    public void onNavBarComponentAudioGudianData(MatchSortListBean data, String listDivider, String titleDesc) {

    }

    @Override
    public void onNavBarComponentKtv() {

    }

    @Override
    public void onNavBarComponentPushAudioGudianData(MatchSortListBean data) {

    }

    @Override
    public void onBannerComponentClick(MatchBannerInfo bannerBean) {
        // The keyboard is closed before any banner action, so a web popup or game view does not
        // open under the soft keyboard.
        getDataContext().isOperation = true;
        //设置计时时重新操作
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        MobclickAgent.onEvent(getContext(), "match_banner_click");
        getDataContext().getImpView().impViewCloseKeyboard();
        // Type 0 banners are web pages. A cover value other than 0 or 1 opens a popup and is
        // passed as the popup's numeric argument; cover 0 or 1 opens the full banner page with
        // both URLs, leaving the interaction to choose.
        if (bannerBean.getType() == 0) {
            if(bannerBean.getCover() != 1 && bannerBean.getCover() != 0) {
                String url = bannerBean.getUrl();
                // In the popup path only MARK_USER switches to the girl URL. In the routed path
                // below, every user type other than NOMAL_USER uses the girl URL.
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    url = bannerBean.getGirl_url();
                }
                getDataContext().getInteraction().popShowWebView(url,bannerBean.getCover());
            } else{
                getDataContext().getInteraction().pageToBannerWebPage(CallEnums.CallModeType.PARTY_MODE, bannerBean.getUrl(), bannerBean.getGirl_url());
            }
        } else {
            // Routed banners are checked in a fixed order: turntable, lottery, fish game, router
            // event, and finally a generic router page. The first check that matches wins.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if(RouterUtil.checkTurnTable(bannerBean.getUrl())) {
                    getDataContext().getInteraction().popShowMatchTurnTablePopView();
                } else if(RouterUtil.checkLotteryTable(bannerBean.getUrl())){
                    // The id is whatever follows the first "id=". For example, "page?id=7&x=1"
                    // gives "7&x=1". A URL without "id=" splits into a single element and triggers
                    // the error toast.
                    String[] tip = bannerBean.getUrl().split("id=");
                    if(tip != null && tip.length > 1) {
                        getDataContext().getInteraction().popShowMatchLotteryPopView(tip[1]);
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if(RouterUtil.checkFishGameTable(bannerBean.getUrl())) {
                    String[] tip = bannerBean.getUrl().split("id=");
                    if(tip != null && tip.length > 1) {
                        getDataContext().getInteraction().popShowMatchFishGamePopView(tip[1]);
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if(RouterUtil.checkByEvent(bannerBean.getUrl())) {
                    RouterEvent.routerOperationByEvent(bannerBean.getUrl());
                } else {
                    getDataContext().getInteraction().pageToRouterPage(CallEnums.CallModeType.PARTY_MODE, bannerBean.getUrl());
                }
            } else {
                // Mirrors the normal-user chain above but reads every value from the girl URL.
                if(RouterUtil.checkTurnTable(bannerBean.getGirl_url())) {
                    getDataContext().getInteraction().popShowMatchTurnTablePopView();
                } else if(RouterUtil.checkLotteryTable(bannerBean.getGirl_url())){
                    String[] tip = bannerBean.getGirl_url().split("id=");
                    if(tip != null && tip.length > 1) {
                        getDataContext().getInteraction().popShowMatchLotteryPopView(tip[1]);
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if(RouterUtil.checkFishGameTable(bannerBean.getGirl_url())) {
                    String[] tip = bannerBean.getGirl_url().split("id=");
                    if(tip != null && tip.length > 1) {
                        getDataContext().getInteraction().popShowMatchFishGamePopView(tip[1]);
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if(RouterUtil.checkByEvent(bannerBean.getGirl_url())) {
                    RouterEvent.routerOperationByEvent(bannerBean.getGirl_url());
                } else {
                    getDataContext().getInteraction().pageToRouterPage(CallEnums.CallModeType.PARTY_MODE, bannerBean.getGirl_url());
                }
            }
        }
    }

    @Override
    public void onClickRedPacket(String id) {
        // The first argument is passed as null and only the packet id is supplied.
        getDataContext().getInteraction()
                .popRedPacketShowDialog(null, id);
    }

    @Override
    public void onShowRedPacket(boolean isShow,boolean isFinish) {
        // When hidden, false is always passed to the small-screen view, so isFinish only matters
        // while the packet is shown.
        if(isShow) {
            getDataContext().getImpView().impViewSmallScreenView(isFinish);
        } else {
            getDataContext().getImpView().impViewSmallScreenView(false);
        }
    }

    @Override
    public void onUpdateRedPacket() {
        MatchRedPacketInfoDialog dialog = getDataContext().getInteraction().getRedPacketInfoDialog();
        // Only refreshes the timer when the info dialog currently exists; otherwise the tick is
        // dropped.
        if(dialog != null) {
            dialog.getBuilder().updateTime();
        }
    }

    @Override
    public void onRecommendComponentClick() {
        getDataContext().getImpView().impViewCloseKeyboard();
        // The keyboard is closed before the page pops for the recommend reason.
        getDataContext().getInteraction().pageToLeaveLiveForPop(LivePartyLeavePopReason.LIVE_LEAVE_RECOMMEND);
    }

    @Override
    public void onReconnectComponentReconnect(int type) {
        switch (type) {
            // After a failed first entry, the engine is force-marked as destroyed before the room
            // connect is repeated. That order lets connectPartyRoom start from a released engine.
            case LiveReconnectState.LIVE_RECONNECT_FIRST_FAILED:
                //强制设置引擎释放,重新进入房间
                LiveLog.W(getClass(), "相亲直播首次进入失败,强制设置引擎释放,重新进入房间");
                CallWorkService.getInstance().forceSetDestroy(false);
                getDataContext().getPresenter().connectPartyRoom();
                break;
            // A full disconnect reconnects only the media through the presenter rather than
            // re-entering the room. Any other type value falls through and does nothing.
            case LiveReconnectState.LIVE_RECONNECT_END_FAILED:
                //SDK报错，尝试重新进入房间
                LiveLog.W(getClass(), "相亲直播,sdk于服务彻底断开");
                getDataContext().getPresenter().reConnectMedia();
                break;
        }
    }

    @Override
    public void onReconnectComponentBack() {
        getDataContext().getInteraction().pageToLeaveLiveForPop(LivePartyLeavePopReason.LIVE_LEAVE_RECONNECT_BACK);
    }

    @Override
    public void onReconnectComponentHidden() {
        // Hiding the reconnect view clears the on-slot stutter flag in the shared control state.
        getDataContext().getControl().isOnWheatCaton = false;
    }

    @Override
    public void onGiftComponentGirlLikeByGiftModule(String userId, String userHead, String userName) {
        // Forwards the like to the presenter. The argument order changes from (id, head, name) to
        // (head, name, id).
        getDataContext().getPresenter().requestGiveOnLike(userHead, userName, userId);
    }
}
