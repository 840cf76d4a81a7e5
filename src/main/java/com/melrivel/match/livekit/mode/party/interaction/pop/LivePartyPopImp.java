/*
 * Connects the party-mode live room to its pop-up dialogs and panels. Each pop method asks the
 * LivePopViewManager singleton to show a view and passes an anonymous listener. The listener sends
 * user actions back through the shared LivePartyContext: its presenter handles requests, its
 * impView updates the screen, its message manager builds channel commands, and its interaction
 * opens further pops. Room state such as isOperation, autoInvite, autoWheat, isVoiceStop and the
 * guest percent lives on that context, and these callbacks write to it. The recharge module is
 * created the first time it is needed and then reused.
 */
package com.melrivel.match.livekit.mode.party.interaction.pop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchPartyPercent;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.angle.MatchAngleOpenDialog;
import com.melrivel.match.livekit.common.popview.ban.MatchBanManagerDialog;
import com.melrivel.match.livekit.common.popview.fishgame.IMatchFishGamePopView;
import com.melrivel.match.livekit.common.popview.group.MatchGroupDialog;
import com.melrivel.match.livekit.common.popview.inviteroom.MatchInviteRoomDialog;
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
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.recharge.LiveRechargeModule;

import java.util.List;

/**
 * Typed on itself and LivePartyContext so that getDataContext() returns the party context. Many
 * callbacks reach other pops through getDataContext().getInteraction() rather than calling this
 * class directly, so they go through whatever interaction the context holds.
 */
public class LivePartyPopImp extends LiveBaseInteraction<LivePartyPopImp, LivePartyContext> implements LivePartyPopProtocol {

    /**
     * Created by popShowNotBalanceDialog or popRefreshBalanceDialog, whichever runs first, and
     * kept afterwards. A balance refresh therefore acts on the same module instance that showed
     * the recharge dialog.
     */
    private LiveRechargeModule liveRechargeModule;

    @Override
    public void popShowMatchGuardDialog(String title, List<MatchSortBean> listData, String guardLevel) {
        // Sets the busy flag before the guard list opens and hands the new value to the
        // presenter's timer task. popShowTimerRecommendRoom checks this flag and shows nothing
        // while it is true.
        getDataContext().isOperation = true;
        getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
        LivePopViewManager.getInstance().showPartyGuardDialog(getContext(), title, guardLevel, listData);
    }

    @Override
    public void popShowUserDetailPopView(MatchDialogBean mMatchDialogBean, boolean isSendGift) {
        // mMatchDialogBean is dereferenced here for the log, so it must not be null.
        LiveLog.W(getClass(), "打开用户资料详情页：" + mMatchDialogBean.getTargetId());
        // The popup is anchored to the impView's root first view. Only joining a group and sending
        // a gift are handled, and both are routed back through the context instead of being acted
        // on inside the popup.
        LivePopViewManager.getInstance().showUserDetailPopView(getContext(), getDataContext().getImpView().getRootFirstView(), mMatchDialogBean, isSendGift, new LiveUserDetailPopView.LiveUserDetailPopViewListener() {
            @Override
            public void onJoinGroup(GroupInfoBean groupInfoBean) {
                getDataContext().getPresenter().addUserGroupByGroupInfo(groupInfoBean);
            }

            @Override
            public void onUserSendGift(MatchDialogBean mMatchDialogBean, boolean isMan) {
                // Gift target id, name and avatar all come from the bean the popup hands back; the
                // isMan flag is passed through unchanged.
                getDataContext().getInteraction().popGiftSendToAudience(getContext(), mMatchDialogBean.getTargetId(), mMatchDialogBean.getUserName(), mMatchDialogBean.getUserHeadUrl(), isMan);
            }
        }, null);

    }

    @Override
    public void popShowMatchTurnTablePopView() {
        LivePopViewManager.getInstance().showMatchTurnTablePopView(getContext(), getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.PARTY_MODE, new IMatchTurntablePopView() {

            @Override
            public void sendTurnGift(int sendGiftCount, TurnRoomUserInfo bean, GiftItemBean giftItem) {
                // The selected user's id is compared with the master id, and getUserId() must not
                // be null because equals is called on it. For example, with master id "100": bean
                // id "100" sends with an empty room id and true; bean id "200" sends with
                // getLinkRoomId() and false.
                if (bean.getUserId().equals(getDataContext().getMasterUserId())) {
                    getDataContext().getInteraction().popGiftSendTurnTableToUser(bean, bean.getUserId(), "", sendGiftCount, giftItem, true);
                } else {
                    getDataContext().getInteraction().popGiftSendTurnTableToUser(bean, bean.getUserId(), getDataContext().getLinkRoomId(), sendGiftCount, giftItem, false);
                }
            }

            @Override
            public void showTurnGiftView() {
                // Opens the bag gift view with true. The lottery and fish game panels use the same
                // call for their bag buttons.
                getDataContext().getInteraction().popGiftSendBagToUser(getContext(), true);
            }

            @Override
            public void hiddenTurnView() {

            }

            @Override
            public void dismiss() {
                // Closing goes through the manager's hide method, so the manager, not the panel,
                // decides how the turntable is removed.
                LivePopViewManager.getInstance().hiddenMatchTurnTablePopView();
            }
        });
    }

    @Override
    public void popShowMatchLotteryPopView(String firstGiftImg) {
        // Same shape as the turntable: the first gift image is passed for display, and the panel's
        // callbacks route bag, recharge and balance actions back through the context's
        // interaction.
        LivePopViewManager.getInstance().showMatchLotteryPopView(getContext(), firstGiftImg, getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.PARTY_MODE, new IMatchLotteryPopView() {
            @Override
            public void showBagGiftView() {
                getDataContext().getInteraction().popGiftSendBagToUser(getContext(), true);
            }

            @Override
            public void hiddenLotteryView() {
            }

            @Override
            public void dismiss() {
                LivePopViewManager.getInstance().hiddenMatchLotteryPopView();
            }

            @Override
            public void showRecharge() {
                // The analytics event is logged and recharge opened only when
                // isFastDoubleDialogClick returns false for this key with 800. The button path and
                // the low-balance path below use different keys.
                if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)) {
                    MobclickAgent.onEvent(getContext(), "recharge_lottery_click");
                    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }

            @Override
            public void showNotBalanceDialog() {
                // Besides the analytics event, the user sees a low-balance toast before the same
                // recharge dialog opens as for the button.
                if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)) {
                    MobclickAgent.onEvent(getContext(), "recharge_lottery_dialog_click");
                    ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
                    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }
        });
    }

    @Override
    public void popShowMatchFishGamePopView(String fishGiftImg) {
        // Mirrors the lottery panel. The fish game uses the same debounce keys and analytics event
        // names as the lottery, so neither the keys nor the events tell the two apart.
        LivePopViewManager.getInstance().showMatchFishGamePopView(getContext(), fishGiftImg, getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.PARTY_MODE, new IMatchFishGamePopView() {
            @Override
            public void showBagGiftView() {
                getDataContext().getInteraction().popGiftSendBagToUser(getContext(), true);
            }

            @Override
            public void hiddenFishGameView() {

            }

            @Override
            public void dismiss() {
                LivePopViewManager.getInstance().hiddenMatchFishGamePopView();
            }

            @Override
            public void showRecharge() {
                // The key is the lottery's "lotteryNotBalanceBtn", so this check shares that key
                // with the lottery's recharge button.
                if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)) {
                    MobclickAgent.onEvent(getContext(), "recharge_lottery_click");
                    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }

            @Override
            public void showNotBalanceDialog() {
                if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)) {
                    MobclickAgent.onEvent(getContext(), "recharge_lottery_dialog_click");
                    ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
                    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }
        });
    }

    @Override
    public void popShowSharePopView() {
        // The share panel does not own the loading HUD or the earnings message; it asks the room
        // view for both through these callbacks.
        LivePopViewManager.getInstance().showSharePopView(getContext(), new IMatchSharePopView() {
            @Override
            public void onUserShareSuccess(String shareEarn) {
                // The earnings string from a successful share is added to the room view as a
                // message.
                getDataContext().getImpView().impViewAddShareEarnMsg(shareEarn);
            }

            @Override
            public void showDialogLoading(String tip) {
                // The HUD belongs to the room view, so the share panel's loading tip covers the
                // whole room screen.
                getDataContext().getImpView().showHudLoading(tip);
            }

            @Override
            public void hideDialogLoading() {
                getDataContext().getImpView().hiddenHudLoading();
            }
        });
    }

    @Override
    public void popShowTimerRecommendRoom(MatchRecommendInfo recommendInfo) {
        // The timed recommendation appears only while isOperation is false. The guard list and
        // accepting an invite to the mic both set the flag, so either one suppresses the
        // recommendation.
        if (!getDataContext().isOperation) {
            LivePopViewManager.getInstance().showRecommedDialog(getContext(), recommendInfo, new MatchInviteRoomDialog.MatchInviteRoomDialogLisener() {
                @Override
                public void commit(final MatchRecommendInfo info) {
                    LiveLog.W(getClass(), "正在切换房间...");
                    MobclickAgent.onEvent(getContext(), "match_recommend_see_click");
                    // info.getData().getRoom() must not be null, because its id, name and creator
                    // are read below.
                    final MatchRoomInfo bean = info.getData().getRoom();
                    // Reports the join for the new room id before leaving. The fixed "16" and "0"
                    // are passed as given.
                    getDataContext().getPresenter().uploadAddRoom(String.valueOf(bean.getId()), "16", "0");
                    // Switches with the room name, channel name, room id, and a key built from the
                    // creator id. For example, creator id 42 gives "girl_42".
                    getDataContext().getInteraction().pageToChangeLiveForDestroy(bean.getName(), info.getData().getChannel_name(), String.valueOf(bean.getId()), "girl_" + String.valueOf(bean.getCreate_id()));
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    public void popShowInviteOnWheat(MatchDialogBean matchDialogBean) {
        LivePopViewManager.getInstance().showMatchWheatDialog(getContext(), CallEnums.CallModeType.PARTY_MODE, matchDialogBean, new MatchWheatDialog.MatchWheatDialogClickLisener() {
            @Override
            public void commit(MatchWheatDialog matchWheatDialog, MatchDialogBean matchDialogBean) {
                // The dialog is dismissed only while it is showing, so a dialog that has already
                // closed is left alone before the accept flow continues.
                if (matchWheatDialog.isShowing()) {
                    matchWheatDialog.dismiss();
                }
                MobclickAgent.onEvent(getContext(), "match_accept_link_click");
                // The busy flag is set before any mic step. Recommendations therefore stay
                // suppressed even when the media check below fails.
                getDataContext().isOperation = true;
                getDataContext().getPresenter().timerTaskToSetOperation(true);
                // Taking the mic needs a joined media channel. Without one, the user sees a
                // reconnecting toast and a log line, and nothing is sent.
                if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                    // When the role manager reports the user type has a mic, an apply request is
                    // sent with the current apply state from the view. Otherwise a rob message is
                    // sent: NOMAL_USER sends manRobMsg with the VIP info, and every other user
                    // type sends girlRobMsg with only the master id.
                    if (getDataContext().getRoleManager().isHasWheatByUserType()) {
                        AsyncBaseLogs.makeELog(getClass(), "申请上麦");
                        getDataContext().getPresenter().requestUserApplyUserOrGirl(getDataContext().getImpView().impViewGetApplyState(), false);
                    } else {
                        AsyncBaseLogs.makeELog(getClass(), "发送抢麦");
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            getDataContext().getMessageManager().manRobMsg(getDataContext().getMasterUserId(), getDataContext().getVipInfo());
                        } else {
                            getDataContext().getMessageManager().girlRobMsg(getDataContext().getMasterUserId());
                        }
                    }
                } else {
                    ToastUtil.showToast("上麦失败,正在尝试重新连接...");
                    LiveLog.W(getClass(), "上麦时,媒体断开");
                }
            }

            @Override
            public void cancel(MatchWheatDialog matchWheatDialog, MatchDialogBean matchDialogBean) {
                MobclickAgent.onEvent(getContext(), "match_refuse_link_click");
                // Refusing first resets the view's apply state from the control's onWheatCard
                // value, then asks the presenter to send the refusal.
                getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
                getDataContext().getPresenter().requestDisAgreeOnVideoUserOrGirl();
            }
        });
    }

    @Override
    public void popHiddenMatchWheatDialog() {
        LivePopViewManager.getInstance().hiddenMatchWheatDialog();
    }

    @Override
    public void popShowChangSexDialog() {
        LivePopViewManager.getInstance().showMatchChangeSexDialog(getContext(), new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog matchNormalDialog, MatchDialogBean matchDialogBean) {
                matchNormalDialog.dismiss();
                // A two-step confirmation. The first dialog is dismissed and the confirm dialog
                // opened; only the confirm click sends the change request.
                popShowCommitChangeSexDialog();
            }
        });
    }

    @Override
    public void popShowCommitChangeSexDialog() {
        LivePopViewManager.getInstance().showMatchCommitChangeSexDialog(getContext(), new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog matchNormalDialog, MatchDialogBean matchDialogBean) {
                // The confirm dialog is not dismissed here. The request carries the current roomId
                // from the context.
                getDataContext().getPresenter().requestFetchChangeSex(getDataContext().roomId);
            }
        });
    }

    @Override
    public void popShowGroupMembersDialog(MatchGroupMembersBean matchGroupMembersBean) {
        // The group id is the context's group info id turned into a string by appending "", so
        // getGroupInfo() must not be null. The master's head and name label the dialog.
        LivePopViewManager.getInstance().showMatchGroupMembersDialog(getContext(), getDataContext().getGroupInfo().getId() + "", getDataContext().getMasterHeadUrl(), getDataContext().getMasterName(), matchGroupMembersBean, CallEnums.CallModeType.PARTY_MODE, new MatchGroupDialog.MatchGroupDialogClickLisener() {
            @Override
            public void joinGroup(MatchGroupDialog matchGroupDialog, String groupId) {
                // Joining always targets the master's group through the presenter; the groupId
                // argument is not used.
                getDataContext().getPresenter().addMasterGroup();
            }

            @Override
            public void payGroup(MatchGroupDialog matchGroupDialog, String groupId, VipInfoBean.PayChannel channel) {
                // The master is shown a toast instead of paying. Otherwise the channel type picks
                // the request: "wechat" goes to the WeChat request and "alipay" to the Alipay one.
                // Any other type does nothing, and a null type would throw.
                if (getDataContext().isMaster) {
                    ToastUtil.showToast("群主不支持开启高级群员");
                } else {
                    if (channel.getType().equals("wechat")) {
                        //微信
                        getDataContext().getPresenter().requestGroupWechatPay(groupId);
                    } else if (channel.getType().equals("alipay")) {
                        //支付宝
                        getDataContext().getPresenter().requestGroupAliPay(groupId);
                    }
                }
            }
        });
    }

    @Override
    public void popShowOnLikeDialog(final String targetId, final String targetName, final String targetHead) {
        // A fresh empty bean is passed, so the dialog starts with no prefilled data.
        MatchDialogBean likeDialogBean = new MatchDialogBean();
        LivePopViewManager.getInstance().showMatchZanDialog(getContext(), likeDialogBean, new MatchZanDialog.MatchZanDialogClickLisener() {
            @Override
            public void onClick(int sex) {
                // Only sex == 1 sends the like, using the target name, head and id captured from
                // the method arguments; any other value is ignored.
                if (sex == 1) {
                    getDataContext().getPresenter().requestGiveOnLike(targetName, targetHead, targetId);
                }
            }
        });
    }

    @Override
    public void popShowBeautyDialog() {
        // Beauty and filter both need the skin manager and its FURenderer to exist. Before the
        // camera is ready, the user sees a camera-starting toast instead of the dialog.
        if (getDataContext().getSkinManager() != null && getDataContext().getSkinManager().getFURenderer() != null) {
            LivePopViewManager.getInstance().showLiveBeautyDialog(getContext(), getDataContext().getSkinManager().getFURenderer());
        } else {
            ToastUtil.showToast("摄像头启动中，请稍后");
        }
    }

    @Override
    public void popShowFilterDialog() {
        if (getDataContext().getSkinManager() != null && getDataContext().getSkinManager().getFURenderer() != null) {
            LivePopViewManager.getInstance().showLiveFilterDialog(getContext(), getDataContext().getSkinManager().getFURenderer());
        } else {
            ToastUtil.showToast("摄像头启动中，请稍后");
        }
    }

    @Override
    public void popShowMoreDialog() {
        // identify is 0 for the master, 1 for a MARK_USER who holds a mic
        // (isHasWheatByUserTypeIsMe), and 2 for everyone else. For example, a non-master
        // NOMAL_USER on the mic gets 2.
        int identify = 0;
        if (getDataContext().isMaster) {
            identify = 0;
        } else if (getDataContext().getRoleManager().isHasWheatByUserTypeIsMe() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            identify = 1;
        } else {
            identify = 2;
        }
        // The more dialog receives a snapshot of the room, guest, minimum and maximum guest
        // percents taken from the context.
        MatchPartyPercent percent = new MatchPartyPercent();
        percent.setRoom_percent(getDataContext().getRoom_percent());
        percent.setGuest_percent(getDataContext().getGuest_percent());
        percent.setMin_guest_percent(getDataContext().getMin_guest_percent());
        percent.setMax_guest_percent(getDataContext().getMax_guest_percent());
        LivePopViewManager.getInstance().showLiveMoreDialog(getContext(), getDataContext().roomId, false, getDataContext().isVoiceStop, identify, CallEnums.CallModeType.PARTY_MODE, percent, new LiveMatchMoreDialog.OnMoreClickListener() {
            @Override
            public void onBeautyClick(LiveMatchMoreDialog v) {
                // The more dialog is dismissed before the beauty dialog opens, so the two are
                // never shown together.
                v.dismiss();
                popShowBeautyDialog();
            }

            @Override
            public void onFilterClick(LiveMatchMoreDialog v) {
                v.dismiss();
                popShowFilterDialog();
            }

            @Override
            public void onSetAutoInvite(LiveMatchMoreDialog v, int selectId) {
                // The selected id is stored on the context as is; other code reads autoInvite and
                // autoWheat from there.
                getDataContext().autoInvite = selectId;
            }

            @Override
            public void onSetAutoWheat(LiveMatchMoreDialog v, int selectId) {
                getDataContext().autoWheat = selectId;
            }

            @Override
            public void onBanClick(LiveMatchMoreDialog v) {
                v.dismiss();
                popBanManageDialog();
            }

            @Override
            public void onMicClick(LiveMatchMoreDialog v) {

            }

            @Override
            public void onKickClick(LiveMatchMoreDialog v) {
                v.dismiss();
                popKickManageDialog();
            }

            @Override
            public void onHelperClick(LiveMatchMoreDialog v) {
                // Opens HelpWebActivity with the help page address, activity type 1, and the
                // cache-clear flag set.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/index");
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent webIntent = new Intent(getContext(), HelpWebActivity.class);
                webIntent.putExtras(bundle);
                getContext().startActivity(webIntent);
            }

            @Override
            public void onRedBagClick(LiveMatchMoreDialog v) {
                v.dismiss();
                getDataContext().getInteraction().popRedPacketSendDialog();
            }

            @Override
            public void onSkinClick(LiveMatchMoreDialog v) {
                // Opens the decoration center through the router by path rather than by an
                // activity class.
                RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/mine_decorate_center_activity");
            }

            @Override
            public void updateVoiceStop(boolean selectVoiceStop) {
                // Writing the choice back to the context means the next opening of the more dialog
                // starts from it.
                getDataContext().isVoiceStop = selectVoiceStop;
            }

            @Override
            public void updateGuestPercent(int updateGuestPercent) {
                // The context is updated first. The message manager then builds a channel command
                // for the new percent, and the same command is added to the local channel view so
                // this screen shows the change too.
                getDataContext().setGuest_percent(updateGuestPercent);
                CallMsgCmdBean cmdBean = getDataContext().getMessageManager().sendMessageToChangePercent(getDataContext().channelName, updateGuestPercent);
                getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
            }
        });
    }

    @Override
    public void popShowReportDialog(final String touid, final int type) {
        LivePopViewManager.getInstance().showMatchCommitReportxDialog(getContext(), new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog matchNormalDialog, MatchDialogBean matchDialogBean) {
                matchNormalDialog.dismiss();
                // Confirming dismisses the dialog, then has the view take a screenshot tied to the
                // reported user id and report type.
                getDataContext().getImpView().impViewScreenShot(touid, type);
            }
        });
    }

    @Override
    public void popBanManageDialog() {
        // The ban list is loaded for the current roomId. Removing a ban goes through the presenter
        // by the operated user's id.
        LivePopViewManager.getInstance().showMatchBanManagerDialog(getContext(), getDataContext().roomId, new MatchBanManagerDialog.MatchBanDialogListener() {
            @Override
            public void onDelBand(String operation_uid, MatchBanManagerDialog dialog) {
                getDataContext().getPresenter().onMessageToCancelBand(operation_uid);
            }
        });
    }

    @Override
    public void popKickManageDialog() {
        LivePopViewManager.getInstance().showMatchKickManagerDialog(getContext(), new MatchKickManagerDialog.MatchKickDialogListener() {
            @Override
            public void onDelKick(String operation_uid, MatchKickManagerDialog dialog) {

            }
        });
    }

    @Override
    public void popUpdateGroupMembersDialog(MatchGroupMembersBean matchGroupMembersBean, boolean isMaster) {
        // Refreshes an already open group dialog in place instead of building a new one.
        LivePopViewManager.getInstance().updateMatchGroupDialog(matchGroupMembersBean, isMaster);
    }

    @Override
    public void popShowNotBalanceDialog() {
        // Both recharge entry points create the module on demand, so either can run first.
        if (liveRechargeModule == null) {
            liveRechargeModule = new LiveRechargeModule(getContext());
        }
        // Opens the recharge dialog with the arguments "充值", "", -1L and 0.
        liveRechargeModule.showRechargeDialog("充值", "", -1L, 0);
    }

    @Override
    public void popRefreshBalanceDialog() {
        if (liveRechargeModule == null) {
            liveRechargeModule = new LiveRechargeModule(getContext());
        }
        liveRechargeModule.onRefreshBalance();
    }

    @Override
    public boolean isShowRedPacketDialog() {
        // Both this query and getRedPacketInfoDialog defer to the manager, which owns the
        // red-packet dialogs.
        return LivePopViewManager.getInstance().isShowRedPacketDialog();
    }

    @Override
    public void popRedPacketSendDialog() {
        LivePopViewManager.getInstance().showMatchRedPacketSendDialog(getContext(), new MatchRedPacketSendDialog.OnMatchRedPacketSendListener() {
            @Override
            public void onSendRedPacket(final MatchRedPacketSendDialog dialog, final int coin, final int count, final int type) {
                // The HUD is shown before the request. The send dialog is closed only in
                // onSuccess, so it stays open after a failure or network error.
                getDataContext().getImpView().showHudLoading("");
                getDataContext().getPresenter().requestSendRedPacket(coin, count, type, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String s) {
                    }
                });
            }

            @Override
            public void onRechargeClick(MatchRedPacketSendDialog dialog) {
                // Recharge from the red-packet dialog opens the recharge page through the router.
                // The lottery and fish game use the recharge module instead.
                RouterUtil.openActivityByRouter(getContext(), "duochat://recharge/index_activity");
            }
        });
    }

    @Override
    public void popRedPacketShowDialog(MatchRedPacketInfo redPacketInfo, String remainTime) {
        // When the info dialog closes, the view reloads its red-packet list.
        LivePopViewManager.getInstance().showMatchRedPacketInfoDialog(getContext(), redPacketInfo, remainTime, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getDataContext().getImpView().impViewRedPacketList();
            }
        }, new MatchRedPacketInfoDialog.OnRedPacketListener() {
            @Override
            public void onRewardSuccess(int coin, MatchNewUserBean userInfo) {
                // A reward is announced by building a channel command that carries the claimer,
                // the coin amount, this user's guard bean and VIP info, and adding it to the local
                // channel view.
                CallMsgCmdBean cmdBean = getDataContext().getMessageManager().onRewardRedPacketMsg(getDataContext().channelName, userInfo, coin, getDataContext().getMyGuardBean(), getDataContext().getVipInfo());
                getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
            }

            @Override
            public void onUpdateRedPacketTime() {
                // The dialog asks the room view to update its red-packet time.
                getDataContext().getImpView().impViewRedPacketUpdateTimeByDialog();
            }
        });
    }

    @Override
    public MatchRedPacketInfoDialog getRedPacketInfoDialog() {
        return LivePopViewManager.getInstance().getRedPacketInfoDialog();
    }

    @Override
    public void popAngleOpenDialog() {
        // Clicking dismisses the dialog before asking the presenter to open the feature. The rule
        // URL is read from the context each time the dialog asks for it.
        LivePopViewManager.getInstance().showMatchAngleOpenDialog(getContext(), new MatchAngleOpenDialog.MatchAngleButtonClickListener() {
            @Override
            public void click(MatchAngleOpenDialog matchAngleOpenDialog) {
                matchAngleOpenDialog.dismiss();
                getDataContext().getPresenter().requestOpenAngle();
            }

            @Override
            public String getAngleUrl() {
                return getDataContext().getAngel_rule_url();
            }
        });
    }
}
