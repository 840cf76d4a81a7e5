/*
 * Builds and shows the audio room's pop-up dialogs and panels through the LivePopViewManager
 * singleton, and turns each dialog's callbacks into actions on the room's shared LiveAudioContext.
 * Callbacks read state from getDataContext(), such as the room id, the master flag and the user,
 * KTV and message managers, and pass work to its presenter, its impView or back to the interaction
 * itself. This lets one dialog open another, as the More dialog does with the ban, kick and
 * red-packet dialogs. Channel messages are built by the message manager and sent by the presenter,
 * and several are also appended to the local view. State that callbacks write back, such as
 * autoInvite, isVoiceStop and the KTV song list, is read again the next time the matching dialog
 * opens.
 */
package com.melrivel.match.livekit.mode.audio.interaction.pop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.ban.MatchBanManagerDialog;
import com.melrivel.match.livekit.common.popview.fishgame.IMatchFishGamePopView;
import com.melrivel.match.livekit.common.popview.group.MatchGroupDialog;
import com.melrivel.match.livekit.common.popview.kick.MatchKickManagerDialog;
import com.melrivel.match.livekit.common.popview.ktv.MatchKtvCloseDialog;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvDialogListener;
import com.melrivel.match.livekit.common.popview.like.MatchZanDialog;
import com.melrivel.match.livekit.common.popview.lottery.IMatchLotteryPopView;
import com.melrivel.match.livekit.common.popview.more.LiveMatchMoreDialog;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketSendDialog;
import com.melrivel.match.livekit.common.popview.share.IMatchSharePopView;
import com.melrivel.match.livekit.common.popview.turntable.IMatchTurntablePopView;
import com.melrivel.match.livekit.common.popview.userdetail.LiveUserDetailPopView;
import com.melrivel.match.livekit.common.popview.wheat.MatchWheatDialog;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.recharge.LiveRechargeModule;

import java.util.List;

public class LiveAudioPopImp extends LiveBaseInteraction<LiveAudioPopImp,LiveAudioContext> implements LiveAudioPopProtocol {

    /**
     * Recharge module shared by popShowNotBalanceDialog and popRefreshBalanceDialog. It is created
     * on first use by either method with the current context and reused afterwards, so a balance
     * refresh acts on the same module that showed the recharge dialog.
     */
    private LiveRechargeModule liveRechargeModule;

    @Override
    public void popShowInviteOnWheat(MatchDialogBean dialogBean) {
        // Shows the invite-to-mic dialog in audio mode. commit tries to put the user on the mic,
        // while cancel declines the invite and resets the local apply state.
        LivePopViewManager.getInstance().showMatchWheatDialog(getContext(), CallEnums.CallModeType.AUDIO_MODE, dialogBean, new MatchWheatDialog.MatchWheatDialogClickLisener() {
            @Override
            public void commit(MatchWheatDialog dialog, MatchDialogBean bean) {
                // Dismiss only while still showing, so a dialog that other code has already closed
                // is not dismissed again.
                if (dialog.isShowing())
                    dialog.dismiss();
                // Joining the mic needs a joined media channel. Without one, nothing is sent to
                // the master and the user only gets a reconnecting toast plus a warning log.
                if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                    // When the user manager reports the voice seats as full, this falls back to a
                    // normal apply request using the current apply state instead of taking a seat
                    // directly.
                    if (getDataContext().getUserManager().isVoiceMax()) {
                        getDataContext().getPresenter().requestUserApplyUserOrGirl(getDataContext().getImpView().impViewGetApplyState(), false, true);
                    }else{
                        // Otherwise the seat message is first sent privately to the master, with
                        // the trailing 1 passed as given. Only after that is the agree request
                        // made for this room.
                        CallMsgCmdBean cmdBean = getDataContext().getMessageManager().onMessageToRob();
                        getDataContext().getPresenter().messageSendToUser(cmdBean, getDataContext().getMasterUserId(), 1);
                        getDataContext().getPresenter().requestAgreeOnVoice(getDataContext().roomId);
                    }
                }else{
                    ToastUtil.showToast("上麦失败,正在尝试重新连接...");
                    LiveLog.W(getClass(),"上麦时,媒体断开");
                }
            }

            @Override
            public void cancel(MatchWheatDialog dialog, MatchDialogBean bean) {
                // Declining resets the view's apply state with false before the decline request
                // for this room is sent.
                getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(false);
                getDataContext().getPresenter().requestDisagreeOnVedio(getDataContext().roomId);
            }
        });
    }

    @Override
    public void popShowGroupMembersDialog(MatchGroupMembersBean groupInfoBean) {
        // The group id is turned into a string by appending an empty string, so a numeric id of 42
        // is passed as "42". The master's head url and name are passed alongside the members bean.
        LivePopViewManager.getInstance().showMatchGroupMembersDialog(getContext(), getDataContext().getGroupInfo().getId() + "", getDataContext().getMasterHeadUrl(), getDataContext().getMasterName(), groupInfoBean, CallEnums.CallModeType.AUDIO_MODE, new MatchGroupDialog.MatchGroupDialogClickLisener() {
            @Override
            public void joinGroup(MatchGroupDialog dialog, String rongyunGroupId) {
                getDataContext().getPresenter().addMasterGroup();
            }

            @Override
            public void payGroup(MatchGroupDialog dialog, String rongyunGroupId, VipInfoBean.PayChannel channel) {
                // The room master cannot buy premium membership in their own group, so payment
                // stops here with a toast before any request is made.
                if (getDataContext().isMaster) {
                    ToastUtil.showToast("群主不支持开启高级群员");
                    return;
                }
                // The channel type picks the request. Each of the two checked type strings maps to
                // its own group pay request, and any other type does nothing.
                if (channel.getType().equals("wechat"))
                    getDataContext().getPresenter().requestGroupWechatPay(rongyunGroupId);
                else if (channel.getType().equals("alipay")) {
                    getDataContext().getPresenter().requestGroupAliPay(rongyunGroupId);
                }
            }
        });
    }

    @Override
    public void popShowOnLikeDialog(final String userId, final String userName, final String userHeadUrl) {
        // An empty bean is passed. The like dialog reports its choice through onClick, and only
        // type 1 does anything.
        MatchDialogBean bean = new MatchDialogBean();
        LivePopViewManager.getInstance().showMatchZanDialog(getContext(), bean, new MatchZanDialog.MatchZanDialogClickLisener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    // Without a room id, no like is sent and no card opens.
                    if (getDataContext().roomId == null)
                        return;
                    getDataContext().getPresenter().requestGiveOnLike(getDataContext().roomId, userName, userHeadUrl, userId);
                    // After the like request, the user's audio card opens. isOnLine tells whether
                    // that user currently holds a mic seat. Both the like and the card use the id,
                    // name and head url captured when this method was called.
                    boolean isOnLine = getDataContext().getUserManager().isUserOnWheatByUserId(userId);
                    getDataContext().getInteraction().popShowAudioCardDataInfo(getDataContext().getMasterUserId(), isOnLine, userId, userName, userHeadUrl);
                }
            }
        });
    }

    @Override
    public void popShowUserDetailPopView(MatchDialogBean bean, boolean isMaster) {
        // The detail view is anchored to the root first view, and the last argument is passed as
        // null. Joining a group goes to the presenter, and sending a gift goes back to the
        // interaction.
        LivePopViewManager.getInstance().showUserDetailPopView(getContext(), getDataContext().getImpView().getRootFirstView(), bean, isMaster, new LiveUserDetailPopView.LiveUserDetailPopViewListener() {
            @Override
            public void onJoinGroup(GroupInfoBean mGroupInfo) {
                getDataContext().getPresenter().addUserGroupByGroupInfo(mGroupInfo);
            }

            @Override
            public void onUserSendGift(MatchDialogBean mDialogBean, boolean isVip) {
                // The gift goes to the target id, name and head url carried by the bean the view
                // reports, with the view's VIP flag passed through.
                getDataContext().getInteraction().popGiftSendToMaster(getContext(), mDialogBean.getTargetId(), mDialogBean.getUserName(), mDialogBean.getUserHeadUrl(), isVip);
            }

        }, null);

    }

    @Override
    public void popShowSharePopView() {
        // The share view drives the HUD through these callbacks. On success, the returned tip text
        // is added to the chat as a share-earnings message.
        LivePopViewManager.getInstance().showSharePopView(getContext(), new IMatchSharePopView() {
            @Override
            public void showDialogLoading(String tip) {
                getDataContext().getImpView().showHudLoading(tip);
            }

            @Override
            public void hideDialogLoading() {
                getDataContext().getImpView().hiddenHudLoading();
            }

            @Override
            public void onUserShareSuccess(String tips) {
                getDataContext().getImpView().impViewAddShareEarnMsg(tips);
            }
        });
    }

    @Override
    public void popShowMatchTurnTablePopView() {
        LivePopViewManager.getInstance().showMatchTurnTablePopView(getContext(), getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.AUDIO_MODE, new IMatchTurntablePopView() {
            @Override
            public void showTurnGiftView() {
                getDataContext().getInteraction().popGiftSendBagToUser(getContext(),true);
            }

            @Override
            public void sendTurnGift(int turnTableId, TurnRoomUserInfo userId, GiftItemBean giftInfoBean) {
                // Both branches make the same turntable gift call. The last flag is true only when
                // the chosen user is the room master: picking the master's own id gives true, and
                // any other user gives false.
                if (userId.getUserId().equals(getDataContext().getMasterUserId()))
                    getDataContext().getInteraction().popGiftSendTurnTableToUser(userId, userId.getUserId(), turnTableId, giftInfoBean, true);
                else{
                    getDataContext().getInteraction().popGiftSendTurnTableToUser(userId, userId.getUserId(), turnTableId, giftInfoBean, false);
                }
            }

            @Override
            public void dismiss() {
                LivePopViewManager.getInstance().hiddenMatchTurnTablePopView();
            }

            @Override
            public void hiddenTurnView() {

            }
        });
    }

    @Override
    public void popShowMatchLotteryPopView(String gameId) {
        // Lottery panel in audio mode for the given game id. Its bag button opens the gift bag,
        // and both recharge paths end in popShowNotBalanceDialog.
        LivePopViewManager.getInstance().showMatchLotteryPopView(getContext(),gameId,getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.AUDIO_MODE, new IMatchLotteryPopView() {
            @Override
            public void showBagGiftView() {
                getDataContext().getInteraction().popGiftSendBagToUser(getContext(),true);
            }

            @Override
            public void dismiss() {
                LivePopViewManager.getInstance().hiddenMatchLotteryPopView();
            }

            @Override
            public void showRecharge() {
                // Each recharge entry is gated by AppCommon.isFastDoubleDialogClick with its own
                // tag and 800. While that returns true the tap is ignored, so neither the
                // analytics event nor the recharge dialog fires.
                if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)){

                    MobclickAgent.onEvent(getContext(),"recharge_lottery_click");

                    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }

            @Override
            public void showNotBalanceDialog() {
                // Unlike the recharge button, this path also shows an insufficient-balance toast
                // before opening the recharge dialog. Its tag differs from the button's, so the
                // two entries are gated separately.
                if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)){
                    MobclickAgent.onEvent(getContext(),"recharge_lottery_dialog_click");
                    ToastUtil.showToast("你的余额不足，请充值后再开宝箱");

                    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }

            @Override
            public void hiddenLotteryView() {

            }
        });
    }

    @Override
    public void popShowMatchFishGamePopView(String gameId) {
        // Fish game panel, wired the same way as the lottery panel. It reuses the lottery panel's
        // click tags and analytics event names.
        LivePopViewManager.getInstance().showMatchFishGamePopView(getContext(),gameId,getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.AUDIO_MODE, new IMatchFishGamePopView() {
            @Override
            public void showBagGiftView() {
                getDataContext().getInteraction().popGiftSendBagToUser(getContext(),true);
            }

            @Override
            public void dismiss() {
                LivePopViewManager.getInstance().hiddenMatchFishGamePopView();
            }

            @Override
            public void showRecharge() {
                if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)){

                    MobclickAgent.onEvent(getContext(),"recharge_lottery_click");

                    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }

            @Override
            public void showNotBalanceDialog() {
                if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)){
                    MobclickAgent.onEvent(getContext(),"recharge_lottery_dialog_click");
                    ToastUtil.showToast("你的余额不足，请充值后再开宝箱");

                    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }

            @Override
            public void hiddenFishGameView() {

            }
        });
    }

    @Override
    public void popShowKtvCloseView() {
        LivePopViewManager.getInstance().showMatchKtvCloseDialog(getContext(), new MatchKtvCloseDialog.MatchCloseDialogLisenter() {
            @Override
            public void onCommit(MatchKtvCloseDialog dialog) {
                // The dialog is closed first, then the action is logged as a warning and the
                // close-KTV request is made.
                dialog.dismiss();
                LiveLog.W(getClass(),"关闭KTV");
                getDataContext().getPresenter().requestCloseKtv();
            }
        });
    }

    @Override
    public void popShowKtvMusicView(boolean b) {
        // Dialog type is 2 when b is true and 0 otherwise. The song-list size currently held by
        // the KTV manager is passed along with it.
        int ktvType = b ? 2 : 0;
        // getContext() is cast to BaseActivity here, so this method requires the context to be a
        // BaseActivity, or the cast throws.
        LivePopViewManager.getInstance().showMatchKtvMusicDialog((BaseActivity) getContext(), getDataContext().roomId, getDataContext().getKtvManager().getMusicList().size(), ktvType, getDataContext().isMaster, new IMatchKtvDialogListener() {
            @Override
            public void addMusic(MusicInfoBean musicInfoBean) {
                // Singing needs a mic seat. A non-master who is not on the mic gets an automatic
                // mic application with a toast, and the chosen song is not added.
                if (!getDataContext().isMaster && getDataContext().getPresenter().getSessionWheat() == false) {
                    int applyState = getDataContext().getImpView().impViewGetApplyState();
                    // The application is sent only when the apply state is 0 or 3. For any other
                    // state the user just sees the toast.
                    if (applyState == 0 || applyState == 3) {
                        // The apply message carries the local user's id, nickname and avatar, the
                        // guard bean and the VIP info. It is sent privately to the master before
                        // the presenter's apply request.
                        CallMsgCmdBean cmdBean = getDataContext().getMessageManager().onApplyWheatRoomMsg(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg(), getDataContext().getMyGuardBean());
                        cmdBean.setVipBean(getDataContext().getVipInfo());
                        getDataContext().getPresenter().messageSendToUser(cmdBean, getDataContext().getMasterUserId(), 1);
                        LiveLog.W(getClass(),"点歌自动申请上麦");
                        getDataContext().getPresenter().requestUserApplyUserOrGirl(getDataContext().getImpView().impViewGetApplyState(), true, false);
                    }
                    ToastUtil.showToast("唱歌必须先上麦，已为你申请上麦");
                }else {
                    // The master and users on the mic may add songs up to a stored count of 20. A
                    // count of 19 still lets the request through, while 20 or more shows the limit
                    // toast and stops.
                    if (UserStorage.getInstance().getAlreadyMusicCount() >= 20) {
                        ToastUtil.showToast("最多点20首");
                        return;
                    }
                    getDataContext().getPresenter().requestAddMusic(musicInfoBean);
                }

            }

            @Override
            public void cancelMusic(MusicInfoBean musicInfoBean) {
                // Removing a song is broadcast on the channel, and the same message is also
                // appended to the local chat so the sender sees it.
                CallMsgCmdBean cmdBean = getDataContext().getMessageManager().onSendRemoveMusicMsg(musicInfoBean, getDataContext().getMyGuardBean());
                getDataContext().getPresenter().messageSendChannel(cmdBean, 1);
                getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
            }

            @Override
            public void updateCount(List<MusicInfoBean> mList) {
                // Storing the list keeps the KTV manager in step with the dialog, so the next
                // popShowKtvMusicView passes the new size. The view's counter is set to the same
                // size.
                getDataContext().getKtvManager().setMusicList(mList);
                getDataContext().getImpView().impViewUpdateMusicCount(mList.size());
            }
        });
    }

    @Override
    public void popShowMoreDialog() {
        // Click type is 2 for a non-master and 0 for the master.
        int moreClickType =
                !getDataContext().isMaster ? 2 : 0;

        // The current isVoiceStop is passed in and updateVoiceStop writes the dialog's change
        // back, so reopening the dialog starts from the latest value.
        LivePopViewManager.getInstance().showLiveMoreDialog(getContext(), getDataContext().roomId, false,
                getDataContext().isVoiceStop, moreClickType,
                CallEnums.CallModeType.AUDIO_MODE, null,new LiveMatchMoreDialog.OnMoreClickListener() {
                    @Override
                    public void onBeautyClick(LiveMatchMoreDialog dialog) {

                    }

                    @Override
                    public void onFilterClick(LiveMatchMoreDialog dialog) {

                    }

                    @Override
                    public void updateGuestPercent(int percent) {

                    }

                    @Override
                    public void onMicClick(LiveMatchMoreDialog dialog) {

                    }

                    // The chosen auto-invite type is only stored on the context here, not sent
                    // anywhere by this method.
                    @Override
                    public void onSetAutoInvite(LiveMatchMoreDialog dialog, int type) {
                        //设置自动邀请
                        getDataContext().autoInvite = type;
                    }

                    @Override
                    public void onSetAutoWheat(LiveMatchMoreDialog dialog, int type) {
                    }

                    @Override
                    public void onBanClick(LiveMatchMoreDialog dialog) {
                        // The More dialog is dismissed before the ban dialog opens. The kick and
                        // red-packet entries below follow the same order, so two dialogs are not
                        // left open together.
                        dialog.dismiss();
                        popBanManageDialog();
                    }

                    @Override
                    public void onKickClick(LiveMatchMoreDialog dialog) {
                        dialog.dismiss();
                        popKickManageDialog();
                    }

                    @Override
                    public void onHelperClick(LiveMatchMoreDialog dialog) {
                        // The help page opens in HelpWebActivity, with the page address, type 1
                        // and a clear-cache flag passed as intent extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_INTENT_ACTIVITY", "https://api.example/operating/girlwap/index");
                        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                        bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                        Intent intent = new Intent(getContext(), HelpWebActivity.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void onRedBagClick(LiveMatchMoreDialog dialog) {
                        dialog.dismiss();
                        getDataContext().getInteraction().popRedPacketSendDialog();
                    }

                    @Override
                    public void onSkinClick(LiveMatchMoreDialog dialog) {
                        // The decoration center opens through a router path instead of an explicit
                        // intent.
                        RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/mine_decorate_center_activity");
                    }

                    @Override
                    public void updateVoiceStop(boolean isVoiceStop) {
                        getDataContext().isVoiceStop = isVoiceStop;
                    }

        });
    }

    @Override
    public void popBanManageDialog() {
        LivePopViewManager.getInstance().showMatchBanManagerDialog(getContext(),
                getDataContext().roomId,
                new MatchBanManagerDialog.MatchBanDialogListener() {
                    @Override
                    public void onDelBand(String id, final MatchBanManagerDialog popView) {
                        // Lifting a ban is broadcast on the channel as a message built from the
                        // given id. Unlike other broadcasts here, no local chat message is added.
                        CallMsgCmdBean cmdBean = getDataContext().getMessageManager().onMessageToCancelBand(id);
                        getDataContext().getPresenter().messageSendChannel(cmdBean, 1);
                    }
                });
    }

    @Override
    public void popKickManageDialog() {
        LivePopViewManager.getInstance().showMatchKickManagerDialog(getContext(), new MatchKickManagerDialog.MatchKickDialogListener() {
            @Override
            public void onDelKick(String id, final MatchKickManagerDialog kickPopView) {
            }
        });
    }

    @Override
    public void popUpdateGroupMembersDialog(MatchGroupMembersBean groupInfoBean, boolean isBuy) {
        // Updates the group dialog held by the manager with the new members bean and the bought
        // state, without opening a new dialog.
        LivePopViewManager.getInstance().updateMatchGroupDialog(groupInfoBean, isBuy);
    }

    @Override
    public void popShowNotBalanceDialog() {
        if(liveRechargeModule == null){
            liveRechargeModule = new LiveRechargeModule(getContext());
        }
        // Opens the recharge dialog with a fixed title and the other arguments as given.
        liveRechargeModule.showRechargeDialog("充值", "", -1, 0);
    }

    @Override
    public void popRefreshBalanceDialog() {
        if(liveRechargeModule == null){
            liveRechargeModule = new LiveRechargeModule(getContext());
        }
        // A refresh called before any recharge dialog was shown still creates the module first, so
        // it never runs on a null field.
        liveRechargeModule.onRefreshBalance();
    }

    @Override
    public boolean isShowRedPacketDialog() {
        return LivePopViewManager.getInstance().isShowRedPacketDialog();
    }

    @Override
    public void popRedPacketSendDialog() {
        LivePopViewManager.getInstance().showMatchRedPacketSendDialog(getContext(), new MatchRedPacketSendDialog.OnMatchRedPacketSendListener() {
            @Override
            public void onSendRedPacket(MatchRedPacketSendDialog dialog, int totalCount, int count, int type) {
                // The HUD loading is shown before the request, and the send dialog closes only in
                // onSuccess. The failure and network-error callbacks leave the dialog open.
                getDataContext().getImpView().showHudLoading("");
                getDataContext().getPresenter().requestSendRedPacket(totalCount, count, type, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onFaild(Object data) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            }

            @Override
            public void onRechargeClick(MatchRedPacketSendDialog dialog) {
                // The recharge button here opens the recharge screen through the router,
                // separately from the recharge module field.
                RouterUtil.openActivityByRouter(getContext(),"duochat://recharge/index_activity");
            }
        });
    }

    @Override
    public void popRedPacketShowDialog(MatchRedPacketInfo redPacketInfo, final String redPacketId) {
        // Dismissing the info dialog refreshes the view's red packet list. A successful claim
        // builds a reward message with the amount, the giver, the guard bean and the VIP info,
        // broadcasts it and appends it locally.
        LivePopViewManager.getInstance().showMatchRedPacketInfoDialog(getContext(), redPacketInfo, redPacketId, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getDataContext().getImpView().impViewRedPacketList();
            }
        }, new MatchRedPacketInfoDialog.OnRedPacketListener() {
            @Override
            public void onRewardSuccess(int amount, MatchNewUserBean giftUser) {
                CallMsgCmdBean cmdBean = getDataContext().getMessageManager().onRewardRedPacketMsg(giftUser, amount, getDataContext().getMyGuardBean(), getDataContext().getVipInfo());
                getDataContext().getPresenter().messageSendChannel(cmdBean, 1);
                getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
            }

            @Override
            public void onUpdateRedPacketTime() {
                // Countdown updates raised by the dialog are forwarded to the view.
                getDataContext().getImpView().impViewRedPacketUpdateTimeByDialog();
            }
        });
    }


    @Override
    public MatchRedPacketInfoDialog getRedPacketInfoDialog() {
        return LivePopViewManager.getInstance().getRedPacketInfoDialog();
    }

    @Override
    public void popShowMatchGuardDialog(String guardGry, List<MatchSortBean> data, String giftName) {
        // The guard ranking dialog only displays the given category, gift name and list, and no
        // callbacks are attached.
        LivePopViewManager.getInstance().showPartyGuardDialog(getContext(), guardGry, giftName, data);
    }

    @Override
    public void popShowMatchGuardUserDialog(String userId, String roomId, String giftName) {
        // The last argument is true when the master's user id equals the roomId parameter. The
        // context's own room id is passed separately, before that parameter.
        LivePopViewManager.getInstance().showAudioGuardDialog(getContext(), userId, getDataContext().roomId, roomId, getDataContext().getMasterUserId().equals(roomId));
    }


}
