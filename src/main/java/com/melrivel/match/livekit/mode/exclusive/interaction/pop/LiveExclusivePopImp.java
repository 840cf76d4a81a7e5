/*
 * Implements the exclusive-mode pop-up protocol by opening dialogs and pop views through the
 * shared LivePopViewManager singleton and sending each button click back into the room's data
 * context. The presenter receives network requests, the impView receives UI updates, the
 * interaction opens gift and recharge flows, and the message manager builds channel messages. The
 * only state this class owns is a LiveRechargeModule created on demand; the update and is-showing
 * methods do nothing or return false until it exists, and onDestroyAllPopView drops it. Many
 * callbacks pick a branch from shared room fields such as isMaster, isMute, price and the
 * control's onWheatFree and onWheatCard flags, combined with the user type read from UserStorage.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.pop;

import android.content.DialogInterface;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.ban.MatchBanManagerDialog;
import com.melrivel.match.livekit.common.popview.fishgame.IMatchFishGamePopView;
import com.melrivel.match.livekit.common.popview.group.MatchGroupDialog;
import com.melrivel.match.livekit.common.popview.kick.MatchKickManagerDialog;
import com.melrivel.match.livekit.common.popview.like.MatchZanDialog;
import com.melrivel.match.livekit.common.popview.lottery.IMatchLotteryPopView;
import com.melrivel.match.livekit.common.popview.more.LiveMatchMoreDialog;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketSendDialog;
import com.melrivel.match.livekit.common.popview.share.IMatchSharePopView;
import com.melrivel.match.livekit.common.popview.turntable.IMatchTurntablePopView;
import com.melrivel.match.livekit.common.popview.userdetail.LiveUserDetailPopView;
import com.melrivel.match.livekit.common.popview.wheat.MatchWheatDialog;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.recharge.LiveRechargeModule;

import java.util.List;

/**
 * function: 独家专属  pop dialog实现层
 */
public class LiveExclusivePopImp extends LiveBaseInteraction<LiveExclusivePopImp, LiveExclusiveContext> implements LiveExclusivePopProtocol {

    /**
     * Created on demand by popShowNotPatExclusiveDialog or popRefreshBalanceDialog, so those two
     * calls and the later update calls all reach the same recharge dialog. It is null before the
     * first of those calls and again after onDestroyAllPopView, so every reader checks it and its
     * dialog for null first.
     */
    private LiveRechargeModule liveRechargeModule;

    /**
     * 不足以购买专属弹框
     * */
    @Override
    public void popShowNotPayExclusiveDialog() {
        // The listener dismisses the dialog itself before acting. Only clickType 1 records the
        // recharge event and opens the recharge page in exclusive mode; any other click just
        // closes the dialog, and cancel does nothing.
        AppCommon.showNotPayExclusiveDialog(getContext(), "你的金币不足", "剩余相亲时间不足1分钟", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int clickType) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }

                if(clickType == 1){
                    MobclickAgent.onEvent(getContext(), "recharge_gift_click");
                    getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.EXCLUSIVE_MODEL); //跳转到充值界面
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void popShowNotPatExclusiveDialog(long balance, int callMode) {
        // Reuses an existing module rather than building a new one, so a dialog already open keeps
        // receiving the time and info updates sent to this field.
        if (liveRechargeModule == null) {
            liveRechargeModule = new LiveRechargeModule(getContext());
        }
        liveRechargeModule.showRechargeDialog("","", balance, callMode);
    }


    @Override
    public void popUpdateNotPayExclusiveDialog(int leftSeconds) {
        // If the recharge dialog has not been shown yet, or the module was released, the countdown
        // update is dropped without effect.
        if(liveRechargeModule != null && liveRechargeModule.getRechargeDialog() != null){
            liveRechargeModule.updateDialogTime(leftSeconds);
        }
    }

    @Override
    public void popUpdateNotPayExclusiveInfoDialog(int leftSeconds, int canCallSeconds, int canCallCount) {
        if(liveRechargeModule != null && liveRechargeModule.getRechargeDialog() != null){
            // Logs the three values joined by "===" before forwarding them, so the order in the
            // log is left seconds, callable seconds, callable count.
            AsyncBaseLogs.makeELog(getClass(),"popUpdateNotPayExclusiveInfoDialog:" + leftSeconds + "===" + canCallSeconds + "===" + canCallCount);
            liveRechargeModule.updateDialogInfo(leftSeconds,canCallSeconds,canCallCount);
        }
    }

    @Override
    public boolean popIsShowNotPayExclusiveDialog() {
        // Returns false both when no module exists and when the module has no dialog; otherwise it
        // defers to the module's own showing state.
        if(liveRechargeModule != null && liveRechargeModule.getRechargeDialog() != null){
           return liveRechargeModule.isShowRechargeDialog();
        }
        return false;
    }

    @Override
    public void popRefreshBalanceDialog() {
        // Creating the module here as well lets a balance refresh run even if the recharge dialog
        // has never been opened.
        if (liveRechargeModule == null) {
            liveRechargeModule = new LiveRechargeModule(getContext());
        }
        liveRechargeModule.onRefreshBalance();
    }

    @Override
    public void popShowInviteOnWheat(MatchDialogBean bean) {
        // Handles the invitation to join the mic. Accepting dismisses the dialog, records an event
        // and then passes three guards in order: no other active match link, a joined media
        // channel, and enough balance. Only after all three does it either send an apply request
        // or send a rob message.
        LivePopViewManager.getInstance().showMatchWheatDialog(getContext(), CallEnums.CallModeType.EXCLUSIVE_MODEL, bean, new MatchWheatDialog.MatchWheatDialogClickLisener() {
            @Override
            public void commit(MatchWheatDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MobclickAgent.onEvent(getContext(), "match_accept_link_click");
                if(getDataContext().getRoleManager().isHasOtherMatch()){ //已有其他连麦时无法操作
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }

                // Without a joined media channel nothing is requested; the user sees a reconnect
                // toast and a warning is logged instead.
                if(CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {

                  //1.判断是否免费上麦、上麦卡和余额
                    if(!getDataContext().getControl().onWheatFree && !getDataContext().getControl().onWheatCard) { //非免费上麦且没有上麦卡
                        // The balance check applies only when the mic is neither free nor covered
                        // by a card, and only to normal users. Other user types skip it and go
                        // straight to the request below.
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            // Example: price 20, balance 15, no free mic and no card, normal user:
                            // the shortage dialog opens and the method returns without any
                            // request. With balance 20 the check passes, because the comparison is
                            // strictly less than.
                            if (UserStorage.getInstance().getBlance() < getDataContext().price) {
                                // As in popShowNotPayExclusiveDialog, only clickType 1 leads to
                                // the recharge page; other clicks just dismiss.
                                AppCommon.showNotBuyGiftDialog(getContext(), "你的金币不足", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                                    @Override
                                    public void click(CustomMainDialog dialog, int clickType) {
                                        if(dialog.isShowing()){
                                            dialog.dismiss();
                                        }

                                        if(clickType == 1){
                                            MobclickAgent.onEvent(getContext(), "recharge_gift_click");
                                            getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.EXCLUSIVE_MODEL); //跳转到充值界面
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                                return;
                            }
                        }
                    }

                    // When the role manager reports a mic seat for this user type, an apply
                    // request is sent. The first argument is 0 for normal users and 1 otherwise,
                    // together with the view's current apply state and false.
                    if (getDataContext().getRoleManager().isHasWheatByUserType()) {
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            getDataContext().getPresenter().requestUserApplyUserOrGirl(0, getDataContext().getImpView().impViewGetApplyState(),false);
                        } else {
                            getDataContext().getPresenter().requestUserApplyUserOrGirl(1, getDataContext().getImpView().impViewGetApplyState(),false);
                        }
                    } else {
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            // The normal-user branch needs a non-empty channel name before sending
                            // the rob message with master id and VIP info. The other branch below
                            // only needs a non-null name, so an empty name still sends girlRobMsg.
                            if (getDataContext().channelName != null && getDataContext().channelName.length() > 0) {
                                getDataContext().getMessageManager().manRobMsg(getDataContext().getMasterUserId(), getDataContext().getVipInfo());
                            }
                        } else {
                            if (getDataContext().channelName != null) {
                                getDataContext().getMessageManager().girlRobMsg(getDataContext().getMasterUserId());
                            }
                        }
                    }
                }else {
                    ToastUtil.showToast("上麦失败,正在尝试重新连接...");
                    LiveLog.W(getClass(), "上麦时,媒体断开");
                }

            }

            @Override
            public void cancel(MatchWheatDialog dialog, MatchDialogBean bean) {
                // Refusing first refreshes the apply state using the current onWheatCard flag. It
                // then sends a disagree request coded 0 for normal users and 1 for everyone else.
                MobclickAgent.onEvent(getContext(), "match_refuse_link_click");
                getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    getDataContext().getPresenter().requestDisAgreeOnVideoUserOrGirl(0);
                } else {
                    getDataContext().getPresenter().requestDisAgreeOnVideoUserOrGirl(1);
                }
            }
        });
    }

    @Override
    public void popHiddenMatchWheatDialog() {
        LivePopViewManager.getInstance().hiddenMatchWheatDialog();
    }

    @Override
    public void popShowChangSexDialog() {
        // Two-step flow: confirming the first dialog dismisses it and opens the commit dialog,
        // which is the one that sends the request.
        LivePopViewManager.getInstance().showMatchChangeSexDialog(getContext(),new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog,MatchDialogBean bean) {
                dialog.dismiss();
                popShowCommitChangeSexDialog();
            }
        });
    }

    @Override
    public void popShowCommitChangeSexDialog() {
        // The commit dialog's click sends the change-sex request for the current roomId. This
        // listener does not dismiss that dialog.
        LivePopViewManager.getInstance().showMatchCommitChangeSexDialog(getContext(),new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog,MatchDialogBean bean) {
                getDataContext().getPresenter().requestFetchChangeSex(getDataContext().roomId);
            }
        });
    }

    @Override
    public void popShowGroupMembersDialog(MatchGroupMembersBean groupInfoBean) {
        // The group id is turned into a string by concatenation with an empty string. The master's
        // head URL and name are passed so the dialog can show the owner.
        LivePopViewManager.getInstance().showMatchGroupMembersDialog(getContext(), getDataContext().getGroupInfo().getId() + "", getDataContext().getMasterHeadUrl(), getDataContext().getMasterName(), groupInfoBean, CallEnums.CallModeType.EXCLUSIVE_MODEL, new MatchGroupDialog.MatchGroupDialogClickLisener() {
            @Override
            public void joinGroup(MatchGroupDialog dialog, String groupId) {
                // The groupId argument is ignored; joining always targets the master's group via
                // addMasterGroup.
                getDataContext().getPresenter().addMasterGroup();
            }

            @Override
            public void payGroup(MatchGroupDialog dialog, String groupId, VipInfoBean.PayChannel payChannel) {
                // The room master is refused with a toast before any payment starts.
                if (getDataContext().isMaster) {
                    ToastUtil.showToast("群主不支持开启高级群员");
                    return;
                }
                // The pay channel type is compared to "wechat" and "alipay" exactly. Any other
                // type falls through with no request and no message.
                if (payChannel.getType().equals("wechat")) {
                    getDataContext().getPresenter().requestGroupWechatPay(groupId);
                } else if (payChannel.getType().equals("alipay")) {
                    getDataContext().getPresenter().requestGroupAliPay(groupId);
                }
            }
        });
    }

    @Override
    public void popShowMatchTurnTablePopView() {
        // In the turntable view, hiddenTurnView does nothing and dismiss hides the view through
        // the manager. The other two callbacks open the gift bag or send the turntable gift.
        LivePopViewManager.getInstance().showMatchTurnTablePopView(getContext(), getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.EXCLUSIVE_MODEL, new IMatchTurntablePopView() {
            @Override
            public void hiddenTurnView() {

            }

            @Override
            public void dismiss() {
                LivePopViewManager.getInstance().hiddenMatchTurnTablePopView();
            }

            @Override
            public void showTurnGiftView() {
                // The gift bag is opened with false when a mic girl id is non-empty. A null or
                // empty id opens it with true, which the existing note describes as sending to the
                // whole mic.
                if (getDataContext().getRoleManager().getWheatGirlId() != null && getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                    getDataContext().getInteraction().popGiftSendBagToUser(getContext(), false);
                } else {
                    //全麦发送转盘礼物
                    getDataContext().getInteraction().popGiftSendBagToUser(getContext(), true);
                }
            }

            @Override
            public void sendTurnGift(int giftCount, TurnRoomUserInfo turnRoomUserInfo, GiftItemBean giftItemBean) {
                // The last argument is true only when the chosen recipient is the room master.
                // Both calls pass the recipient's id as the target and an empty string as the
                // third argument.
                if (turnRoomUserInfo.getUserId().equals(getDataContext().getMasterUserId())) {
                    getDataContext().getInteraction().popGiftSendTurnTableToUser(turnRoomUserInfo, turnRoomUserInfo.getUserId(), "", giftCount, giftItemBean, true);
                } else {
                    getDataContext().getInteraction().popGiftSendTurnTableToUser(turnRoomUserInfo, turnRoomUserInfo.getUserId(), "", giftCount, giftItemBean, false);

                }
            }
        });
    }

    @Override
    public void popShowMatchLotteryPopView(String lotteryIds) {
        // The lottery view mirrors the turntable: hiddenLotteryView is empty, dismiss hides
        // through the manager, and the gift bag choice uses the same mic-girl rule.
        LivePopViewManager.getInstance().showMatchLotteryPopView(getContext(), lotteryIds, getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.EXCLUSIVE_MODEL, new IMatchLotteryPopView() {
            @Override
            public void hiddenLotteryView() {

            }

            @Override
            public void dismiss() {
                LivePopViewManager.getInstance().hiddenMatchLotteryPopView();
            }

            @Override
            public void showRecharge() {
                //去充值
                if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)){
                    // The event and the recharge dialog fire only when isFastDoubleDialogClick
                    // does not flag a repeat for the key "lotteryNotBalanceBtn" with 800. A fast
                    // repeated tap therefore neither records a second event nor opens a second
                    // dialog.
                    MobclickAgent.onEvent(getContext(),"recharge_lottery_click");
                    getDataContext().getPresenter().showRechargeDialog();
                }
            }

            @Override
            public void showNotBalanceDialog() {
                //提示余额不足
                if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)){
                    // This path uses a separate key from the recharge button, so one guard does
                    // not block the other. It shows a shortage toast and then the same presenter
                    // recharge dialog.
                    MobclickAgent.onEvent(getContext(),"recharge_lottery_dialog_click");
                    ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
                    getDataContext().getPresenter().showRechargeDialog();
                }
            }

            @Override
            public void showBagGiftView() {
                if (getDataContext().getRoleManager().getWheatGirlId() != null && getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                    getDataContext().getInteraction().popGiftSendBagToUser(getContext(), false);
                } else {
                    //全麦发送礼物
                    getDataContext().getInteraction().popGiftSendBagToUser(getContext(), true);
                }
            }

        });
    }

    @Override
    public void popShowMatchFishGamePopView(String turnId) {
        // The fish game view has the same callback shape as the lottery view and passes the same
        // guard keys and event names to isFastDoubleDialogClick. It differs only in taking a turn
        // id and hiding the fish game view on dismiss.
        LivePopViewManager.getInstance().showMatchFishGamePopView(getContext(), turnId, getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.EXCLUSIVE_MODEL, new IMatchFishGamePopView() {
            @Override
            public void hiddenFishGameView() {

            }

            @Override
            public void dismiss() {
                LivePopViewManager.getInstance().hiddenMatchFishGamePopView();
            }

            @Override
            public void showRecharge() {
                //去充值
                if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)){
                    MobclickAgent.onEvent(getContext(),"recharge_lottery_click");
                    getDataContext().getPresenter().showRechargeDialog();
                }
            }

            @Override
            public void showNotBalanceDialog() {
                //提示余额不足
                if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)){
                    MobclickAgent.onEvent(getContext(),"recharge_lottery_dialog_click");
                    ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
                    getDataContext().getPresenter().showRechargeDialog();
                }
            }

            @Override
            public void showBagGiftView() {
                if (getDataContext().getRoleManager().getWheatGirlId() != null && getDataContext().getRoleManager().getWheatGirlId().length() > 0) {
                    getDataContext().getInteraction().popGiftSendBagToUser(getContext(), false);
                } else {
                    //全麦发送礼物
                    getDataContext().getInteraction().popGiftSendBagToUser(getContext(), true);
                }
            }
        });
    }

    @Override
    public void popShowUserDetailPopView(MatchDialogBean bean, boolean isShowFollow) {
        // Sending a gift from the detail view targets the shown user's id, name and head URL, and
        // passes the view's full-mode flag through. Joining uses the presenter with the group bean
        // from the view. The final argument passed to the manager is null.
        LivePopViewManager.getInstance().showUserDetailPopView(getContext(), getDataContext().getImpView().getRootFirstView(), bean, isShowFollow, new LiveUserDetailPopView.LiveUserDetailPopViewListener() {
            @Override
            public void onUserSendGift(MatchDialogBean bean, boolean isFullMode) {
                getDataContext().getInteraction().popGiftSendToAudience(getContext(), bean.getTargetId(), bean.getUserName(), bean.getUserHeadUrl(), isFullMode);
            }

            @Override
            public void onJoinGroup(GroupInfoBean groupBean) {
                getDataContext().getPresenter().addUserGroupByGroupInfo(groupBean);
            }
        },null);
    }

    @Override
    public void popShowMatchGuardDialog(String userName, List<MatchSortBean> sortBeans) {
        // Passes the user name and ranking list straight to the manager without any check.
        LivePopViewManager.getInstance().showMatchGuardDialog(getContext(), userName, sortBeans);
    }

    @Override
    public void popShowOnLikeDialog(String userId, String userName, String userHead) {
        // An empty MatchDialogBean is passed to the like dialog. The user id, name and head are
        // captured by the listener, and only a click of type 1 sends the like request with them.
        MatchDialogBean bean = new MatchDialogBean();
        LivePopViewManager.getInstance().showMatchZanDialog(getContext(), bean, new MatchZanDialog.MatchZanDialogClickLisener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    getDataContext().getPresenter().requestGiveOnLike(userName, userHead, userId);
                }
            }
        });
    }

    @Override
    public void popShowSharePopView() {
        // The share view's loading callbacks map onto the room's HUD. On success, only normal
        // users fetch unused cards, while every user gets a share-earn message for the
        // destination.
        LivePopViewManager.getInstance().showSharePopView(getContext(), new IMatchSharePopView() {
            @Override
            public void showDialogLoading(String content) {
                getDataContext().getImpView().showHudLoading(content);
            }

            @Override
            public void hideDialogLoading() {
                getDataContext().getImpView().hiddenHudLoading();
            }

            @Override
            public void onUserShareSuccess(String destination) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    //分享成功后拉取未使用的卡
                    getDataContext().getPresenter().requestFetchUnUseCard();
                }
                getDataContext().getImpView().impViewAddShareEarnMsg(destination);
            }
        });
    }

    @Override
    public void popShowBeautyDialog() {
        // Both the skin manager and its FURenderer must exist, because the dialog receives the
        // renderer. Until then the user gets a toast saying the camera is still starting.
        if (getDataContext().getSkinManager() != null && getDataContext().getSkinManager().getFURenderer() != null) {
            LivePopViewManager.getInstance().showLiveBeautyDialog(getContext(), getDataContext().getSkinManager().getFURenderer());
        } else {
            ToastUtil.showToast("摄像头启动中，请稍后");
        }
    }

    @Override
    public void popShowFilterDialog() {
        // Uses the same readiness check as popShowBeautyDialog, because the filter dialog also
        // needs the FURenderer.
        if (getDataContext().getSkinManager() != null && getDataContext().getSkinManager().getFURenderer() != null) {
            LivePopViewManager.getInstance().showLiveFilterDialog(getContext(), getDataContext().getSkinManager().getFURenderer());
        } else {
            ToastUtil.showToast("摄像头启动中，请稍后");
        }
    }

    @Override
    public void popShowReportDialog(String liveUserId, int sex) {
        // Confirming the report dismisses the dialog and then asks the view to take a screenshot
        // tagged with the reported user id and sex.
        LivePopViewManager.getInstance().showMatchCommitReportxDialog(getContext(), new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog,MatchDialogBean bean) {
                dialog.dismiss();
                getDataContext().getImpView().impViewScreenShot(liveUserId, sex);
            }
        });
    }

    @Override
    public void popShowMoreDialog() {
        // Example: the master gets 0. A non-master on the mic whose type is MARK_USER gets 1. A
        // non-master normal user gets 2 even when on the mic, because both conditions must hold
        // for 1.
        int onWheatLevel = 0; //0表示房主, 1表示嘉宾, 2表示无
        if (!getDataContext().isMaster) {
            onWheatLevel = getDataContext().getRoleManager().isHasWheatByUserTypeIsMe() && UserStorage.getInstance().getUserType() == UserType.MARK_USER ? 1 : 2;
        }
        //设置是否静音 true 表示已经静音
        LivePopViewManager.getInstance().showLiveMoreDialog(getContext(), getDataContext().roomId, getDataContext().isMute, getDataContext().isVoiceStop,onWheatLevel, CallEnums.CallModeType.EXCLUSIVE_MODEL, null, new LiveMatchMoreDialog.OnMoreClickListener() {
            @Override
            public void onSkinClick(LiveMatchMoreDialog dialog) {
                // Opens the decoration center through the router; this more dialog is left open.
                RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/mine_decorate_center_activity");
            }

            @Override
            public void onBeautyClick(LiveMatchMoreDialog dialog) {
                // Each action that opens another dialog dismisses this one first, so only one
                // dialog is visible at a time.
                dialog.dismiss();
                popShowBeautyDialog();
            }

            @Override
            public void onFilterClick(LiveMatchMoreDialog dialog) {
                dialog.dismiss();
                popShowFilterDialog();
            }

            @Override
            public void onBanClick(LiveMatchMoreDialog dialog) {
                dialog.dismiss();
                popBanManageDialog();
            }

            @Override
            public void onKickClick(LiveMatchMoreDialog dialog) {
                dialog.dismiss();
                popKickManageDialog();
            }

            // The helper, auto-invite, auto-wheat and guest-percent callbacks are empty in
            // exclusive mode.
            @Override
            public void onHelperClick(LiveMatchMoreDialog dialog) {

            }

            @Override
            public void onMicClick(LiveMatchMoreDialog dialog) {

                // isMute is the target state, the opposite of the current one. The presenter's
                // close or open call returns a code, and only 0 updates the view and the dialog's
                // mute switch. Example: currently unmuted, so closeAudio runs; a 0 result shows
                // the user muted, while any other code only shows a failure toast.
                boolean isMute = !getDataContext().isMute;
                //切换自己的麦克风开关
                int mCode = 0;
                if (isMute) {
                    mCode = getDataContext().getPresenter().closeAudio();
                } else {
                    mCode = getDataContext().getPresenter().openAudio();
                }
                if (mCode == 0) {
                    getDataContext().getImpView().impViewUserMute(isMute);
                    dialog.getBuilder().updateMute(isMute);

                    ToastUtil.showToast("设置成功");
                } else {
                    ToastUtil.showToast("设置失败");
                }
            }

            @Override
            public void onRedBagClick(LiveMatchMoreDialog dialog) {
                dialog.dismiss();
                getDataContext().getInteraction().popRedPacketSendDialog();
            }

            @Override
            public void onSetAutoInvite(LiveMatchMoreDialog dialog, int value) {

            }

            @Override
            public void onSetAutoWheat(LiveMatchMoreDialog dialog, int value) {

            }


            @Override
            public void updateVoiceStop(boolean isVoiceStop) {
                // Stored on the data context, so the next time this dialog opens it receives the
                // latest value through isVoiceStop.
                getDataContext().isVoiceStop = isVoiceStop;
            }

            @Override
            public void updateGuestPercent(int guestPercent) {

            }
        });
    }

    @Override
    public void popBanManageDialog() {
        // Removing a ban sends the cancel request for that user id through the presenter; this
        // listener does not touch the dialog.
        LivePopViewManager.getInstance().showMatchBanManagerDialog(getContext(),getDataContext().roomId, new MatchBanManagerDialog.MatchBanDialogListener() {
            @Override
            public void onDelBand(String userId, MatchBanManagerDialog dialog) {
                getDataContext().getPresenter().onMessageToCancelBand(userId);
            }
        });
    }

    @Override
    public void popKickManageDialog() {
        // The kick manager dialog opens, but removing a kick triggers no action here.
        LivePopViewManager.getInstance().showMatchKickManagerDialog(getContext(), new MatchKickManagerDialog.MatchKickDialogListener() {
            @Override
            public void onDelKick(String userId, MatchKickManagerDialog dialog) {

            }
        });
    }

    @Override
    public void popUpdateGroupMembersDialog(MatchGroupMembersBean groupInfoBean,boolean isUpdateMemberCount) {
        //刷新群弹层
        LivePopViewManager.getInstance().updateMatchGroupDialog(groupInfoBean,isUpdateMemberCount);
    }

    @Override
    public boolean isShowRedPacketDialog() {
        // Reads the manager's state, so the answer covers a red-packet dialog opened from any
        // caller of the singleton.
        return LivePopViewManager.getInstance().isShowRedPacketDialog();
    }

    @Override
    public void popRedPacketSendDialog() {
        LivePopViewManager.getInstance().showMatchRedPacketSendDialog(getContext(), new MatchRedPacketSendDialog.OnMatchRedPacketSendListener() {
            @Override
            public void onSendRedPacket(MatchRedPacketSendDialog dialog, int redPacketCount, int redPacketNumber, int redPacketType) {
                // A loading HUD with blank text appears before the request. The send dialog closes
                // only on success; on failure or a network error it stays open so the user can
                // retry.
                getDataContext().getImpView().showHudLoading("");
                getDataContext().getPresenter().requestSendRedPacket(redPacketCount, redPacketNumber, redPacketType, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String error) {
                    }
                });
            }

            @Override
            public void onRechargeClick(MatchRedPacketSendDialog dialog) {
                // The recharge button opens the recharge page through the router and leaves the
                // send dialog in place.
                RouterUtil.openActivityByRouter(getContext(), "duochat://recharge/index_activity");
            }
        });
    }

    @Override
    public void popRedPacketShowDialog(MatchRedPacketInfo redPacketInfo, String userId) {
        // Closing the info dialog refreshes the red-packet list. A successful grab builds a
        // channel message from the channel name, the user, the angle, the user's guard and VIP
        // info, and appends it to the chat; the timer callback asks the view to update the
        // countdown.
        LivePopViewManager.getInstance().showMatchRedPacketInfoDialog(getContext(), redPacketInfo, userId, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getDataContext().getImpView().impViewRedPacketList();
            }
        }, new MatchRedPacketInfoDialog.OnRedPacketListener() {
            @Override
            public void onRewardSuccess(int angle, MatchNewUserBean userEntity) {
                CallMsgCmdBean msg = getDataContext().getMessageManager().onRewardRedPacketMsg(getDataContext().channelName, userEntity, angle, getDataContext().getMyGuardBean(),getDataContext().getVipInfo());
                getDataContext().getImpView().impViewAddChannelMsg(msg);
            }

            @Override
            public void onUpdateRedPacketTime() {
                getDataContext().getImpView().impViewRedPacketUpdateTimeByDialog();
            }
        });
    }

    @Override
    public MatchRedPacketInfoDialog getRedPacketInfoDialog() {
        // Returns whatever info dialog the shared manager currently holds, which may come from
        // another caller.
        return LivePopViewManager.getInstance().getRedPacketInfoDialog();
    }

    @Override
    public void onDestroyAllPopView() {
        // The base cleanup runs first. Nulling the module afterwards makes the next recharge show
        // or balance refresh build a fresh one, and turns update calls into no-ops until then.
        super.onDestroyAllPopView();
        liveRechargeModule = null;
    }
}
