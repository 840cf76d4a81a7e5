/*
 * Opens the live video room's pop-up dialogs and routes each dialog's answers back into the room's
 * shared data context. Every public method asks the LivePopViewManager singleton to show or hide
 * one dialog, passing the current context and an anonymous listener. The listener callbacks then
 * call the presenter for server requests, the message manager for channel messages, the view for
 * on-screen updates, or other pop-up methods through getInteraction(). Several pop views lock the
 * room's view pager scrolling while they are open and unlock it on hide, unless the isOnWheatCaton
 * control flag is set. Shared flags such as isOperation, autoInvite, autoWheat and isVoiceStop
 * live in the data context, so dialogs opened here change how later calls behave.
 */
package com.melrivel.match.livekit.mode.video.interaction.pop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.ban.MatchBanManagerDialog;
import com.melrivel.match.livekit.common.popview.change.MatchChangeGirlDialog;
import com.melrivel.match.livekit.common.popview.change.MatchChangeUserDialog;
import com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog;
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
import com.melrivel.match.livekit.common.popview.warn.MatchOperationWarnDialog;
import com.melrivel.match.livekit.common.popview.wheat.MatchWheatDialog;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.recharge.LiveRechargeModule;

import java.util.List;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeaveDestroyReason;

public class LiveVideoPopImp extends LiveBaseInteraction<LiveVideoPopImp, LiveVideoContext> implements LiveVideoPopProtocol{

	/**
	 * Created lazily by whichever of popShowNotBalanceDialog or popRefreshBalanceDialog runs
	 * first, then reused, so the recharge dialog and the balance refresh act on the same instance.
	 */
	private LiveRechargeModule liveRechargeModule;//充值

	@Override
	public void popShowMatchGuardDialog(String masterName,List<MatchSortBean> list) {
		getDataContext().isOperation = true;
		getDataContext().getPresenter().timerTaskToSetOperation(getDataContext().isOperation);
		LivePopViewManager.getInstance().showMatchGuardDialog(getContext(),masterName,list);
	}

	@Override
	public void popShowUserDetailPopView(MatchDialogBean bean,boolean isRobUser) {
		// The bean is dereferenced here and in the listeners, so a null bean throws before any pop
		// view is shown.
		LiveLog.W(getClass(),"打开用户资料详情页："+bean.getTargetId());
		// The first listener sends join-group and send-gift actions back to the presenter and
		// interaction layer. The second locks page swiping while the detail view is visible.
		LivePopViewManager.getInstance().showUserDetailPopView(getContext(),getDataContext().getImpView().getRootFirstView(),bean, isRobUser, new LiveUserDetailPopView.LiveUserDetailPopViewListener() {
			@Override
			public void onJoinGroup(GroupInfoBean gi) {
				getDataContext().getPresenter().addUserGroupByGroupInfo(gi);
			}

			@Override
			public void onUserSendGift(MatchDialogBean bean,boolean fromGroup) {
				getDataContext().getInteraction().popGiftSendToAudience(getContext(),bean.getTargetId(),bean.getUserName(),bean.getUserHeadUrl(), fromGroup);
			}
		}, new LiveUserDetailPopView.LiveUserDetailActionListener() {
			@Override
			public void onDetailShow() {
				getDataContext().getViewPager().setScroll(false);
			}

			@Override
			public void onDetailDismiss() {
				// Swiping is restored only when isOnWheatCaton is false. Otherwise the pager stays
				// locked after the detail view closes.
				if(!getDataContext().getControl().isOnWheatCaton){
					getDataContext().getViewPager().setScroll(true);
				}
			}
		});
	}


	@Override
	public void popShowMatchTurnTablePopView() {
		// Locks swiping before the turntable appears. Only hiddenTurnView unlocks it again.
		getDataContext().getViewPager().setScroll(false);
		LivePopViewManager.getInstance().showMatchTurnTablePopView(getContext(),getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.MATCH_MODEL, new IMatchTurntablePopView() {
			@Override
			public void sendTurnGift(int giftNum, TurnRoomUserInfo turnRoomUserInfo, GiftItemBean recodeBean) {
				// When the chosen user is the room master, the gift goes out with an empty link
				// room id and a true last flag. For anyone else, the current link room id and
				// false are used. A null user id throws here because equals is called on it.
				if(turnRoomUserInfo.getUserId().equals(getDataContext().getMasterUserId())){
					getDataContext().getInteraction().popGiftSendTurnTableToUser(turnRoomUserInfo,turnRoomUserInfo.getUserId(),"",giftNum,recodeBean,true);

				}else {
					getDataContext().getInteraction().popGiftSendTurnTableToUser(turnRoomUserInfo,turnRoomUserInfo.getUserId(),getDataContext().getLinkRoomId(),giftNum,recodeBean,false);
				}
			}

			@Override
			public void showTurnGiftView() {
				// A non-empty wheat girl id opens the bag with false, and a null or empty id opens
				// it with true. For example, "" fails the length check and passes true.
				if(getDataContext().getRoleManager().getWheatGirlId() != null && getDataContext().getRoleManager().getWheatGirlId().length() > 0){
					getDataContext().getInteraction().popGiftSendBagToUser(getContext(),false);
				}else {
					getDataContext().getInteraction().popGiftSendBagToUser(getContext(),true);
				}

			}

			@Override
			public void dismiss() {
				LivePopViewManager.getInstance().hiddenMatchTurnTablePopView();
			}

			@Override
			public void hiddenTurnView() {
				// Restores swiping only if it is currently off and the caton flag is clear, so a
				// closed pop view never re-enables swiping that another state locked.
				if(!getDataContext().getViewPager().isScroll() && !getDataContext().getControl().isOnWheatCaton){
					getDataContext().getViewPager().setScroll(true);
				}
			}
		});
	}

	@Override
	public void popShowMatchLotteryPopView(String gameType) {
		// Same scroll lock as the turntable. Only hiddenLotteryView unlocks it.
		getDataContext().getViewPager().setScroll(false);
		LivePopViewManager.getInstance().showMatchLotteryPopView(getContext(),gameType,getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.MATCH_MODEL, new IMatchLotteryPopView() {
			@Override
			public void showBagGiftView() {
				// Same rule as the turntable bag: a present, non-empty wheat girl id passes false,
				// and anything else passes true.
				if(getDataContext().getRoleManager().getWheatGirlId() != null && getDataContext().getRoleManager().getWheatGirlId().length() > 0){
					getDataContext().getInteraction().popGiftSendBagToUser(getContext(),false);
				}else {
					getDataContext().getInteraction().popGiftSendBagToUser(getContext(),true);
				}
			}

			@Override
			public void dismiss() {
				LivePopViewManager.getInstance().hiddenMatchLotteryPopView();
			}

			@Override
			public void hiddenLotteryView() {
                if(!getDataContext().getViewPager().isScroll() && !getDataContext().getControl().isOnWheatCaton){
                    getDataContext().getViewPager().setScroll(true);
                }
			}

			@Override
			public void showRecharge() {
				// Debounced for 800 ms under its own key. The fish game pop view uses the same
				// key, so a tap in either view blocks the other for that window.
				if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)) {
					MobclickAgent.onEvent(getContext(), "recharge_lottery_click");
					getDataContext().getInteraction().popShowNotBalanceDialog();
				}
			}

			@Override
			public void showNotBalanceDialog() {
				// Uses a separate debounce key from showRecharge, so the button and the
				// balance-dialog path do not block each other. Both log an event and then open the
				// recharge dialog through popShowNotBalanceDialog. This path also shows a toast
				// saying the balance is too low to open the box.
				if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)) {
					MobclickAgent.onEvent(getContext(), "recharge_lottery_dialog_click");
					ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
					getDataContext().getInteraction().popShowNotBalanceDialog();
				}
			}
		});
	}

	@Override
	public void popShowMatchFishGamePopView(String gameType) {
		// The fish game pop view mirrors the lottery one: it locks scrolling here and unlocks in
		// hiddenFishGameView.
		getDataContext().getViewPager().setScroll(false);
		LivePopViewManager.getInstance().showMatchFishGamePopView(getContext(),gameType,getDataContext().getImpView().getRootFirstView(), CallEnums.CallModeType.MATCH_MODEL, new IMatchFishGamePopView() {
			@Override
			public void showBagGiftView() {
				// Bag target chosen the same way as in the turntable and lottery views, from
				// whether the wheat girl id is non-empty.
				if(getDataContext().getRoleManager().getWheatGirlId() != null && getDataContext().getRoleManager().getWheatGirlId().length() > 0){
					getDataContext().getInteraction().popGiftSendBagToUser(getContext(),false);
				}else {
					getDataContext().getInteraction().popGiftSendBagToUser(getContext(),true);
				}
			}

			@Override
			public void dismiss() {
				LivePopViewManager.getInstance().hiddenMatchFishGamePopView();
			}

			@Override
			public void hiddenFishGameView() {
                // Re-enables swiping only when it is off and the caton flag is clear.
                if(!getDataContext().getViewPager().isScroll() && !getDataContext().getControl().isOnWheatCaton){
                    getDataContext().getViewPager().setScroll(true);
                }
			}

            @Override
            public void showRecharge() {
                // Shares the lottery debounce key and analytics event name, so recharge taps from
                // the two game views are throttled and counted together.
                if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)) {
                    MobclickAgent.onEvent(getContext(), "recharge_lottery_click");
				    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }

            @Override
            public void showNotBalanceDialog() {
                // Same shared key and toast as the lottery balance path, followed by the recharge
                // dialog.
                if(!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)) {
                    MobclickAgent.onEvent(getContext(), "recharge_lottery_dialog_click");
                    ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
                    getDataContext().getInteraction().popShowNotBalanceDialog();
                }
            }
        });
	}

	@Override
	public void popShowSharePopView(){
		// The share view drives the room's loading HUD through the first two callbacks, and it
		// reports a successful share through the third.
		LivePopViewManager.getInstance().showSharePopView(getContext(), new IMatchSharePopView() {
			@Override
			public void showDialogLoading(String msg) {
				getDataContext().getImpView().showHudLoading(msg);
			}

			@Override
			public void hideDialogLoading() {
				getDataContext().getImpView().hiddenHudLoading();
			}

			@Override
			public void onUserShareSuccess(String msg) {
				// Only normal users fetch unused cards after sharing. The share-earn message is
				// added to the view for every user type.
				if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
					getDataContext().getPresenter().requestFetchUnUseCard();//拉取一次未使用点卡
				}
				getDataContext().getImpView().impViewAddShareEarnMsg(msg);
			}
		});
	}

	@Override
	public void popShowTimerRecommendRoom(MatchRecommendInfo recommendInfo) {
		// The recommendation is dropped silently while isOperation is true. Nothing queues it for
		// later.
		if(!getDataContext().isOperation){
			LivePopViewManager.getInstance().showRecommedDialog(getContext(), recommendInfo, new MatchInviteRoomDialog.MatchInviteRoomDialogLisener() {
				@Override
				public void commit(MatchRecommendInfo info) {
					LiveLog.W(getClass(),"正在切换房间...");
					MobclickAgent.onEvent(getContext(), "match_recommend_see_click");
					// Assumes the recommend info carries a non-null data object and room. Either
					// one being null throws before the room switch starts.
					MatchRoomInfo room = info.getData().getRoom();
					getDataContext().getPresenter().uploadAddRoom(String.valueOf( room.getId()), "16","0");
					// The target user id is built by prefixing "girl_" to the room creator id. For
					// example, creator id 42 gives "girl_42".
					getDataContext().getInteraction().pageToChangeLiveForDestroy( room.getName(),info.getData().getChannel_name(),String.valueOf(room.getId()),"girl_" + String.valueOf( room.getCreate_id()));
				}

				@Override
				public void cancel() {

				}
			});
		}
	}

	@Override
	public void popShowInviteOnWheat(MatchDialogBean dialogBean) {
		LivePopViewManager.getInstance().showMatchWheatDialog(getContext(), CallEnums.CallModeType.MATCH_MODEL, dialogBean, new MatchWheatDialog.MatchWheatDialogClickLisener() {
			@Override
			public void commit(MatchWheatDialog dialog, MatchDialogBean bean) {
				// Dismisses the invite first, so every outcome below, including the early returns,
				// leaves it closed.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				MobclickAgent.onEvent(getContext(), "match_accept_link_click");
				// The operation flag is set before any check, so even a refused or failed attempt
				// counts as activity for the timer.
				getDataContext().isOperation = true;
				getDataContext().getPresenter().timerTaskToSetOperation(true);
				// While another match link is active, the only result is a toast saying the action
				// is not possible during a link.
				if(getDataContext().getRoleManager().isHasOtherMatch()){
					ToastUtil.showToast("连麦时无法操作");
					return;
				}
				// Going on the wheat requires the call session to be joined to the media channel.
				// Otherwise a reconnecting toast is shown and the reason is logged.
				if(CallWorkService.getInstance().getCallSession().isJoinMediaChannel()){
					// The balance gate applies only when there is no free wheat and no wheat card,
					// the user is a normal user, and the balance is below the price. For example,
					// a balance of 5 with a price of 10 shows the not-enough-coins dialog and
					// returns.
					if(!getDataContext().getControl().onWheatFree && !getDataContext().getControl().onWheatCard && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().getBlance() < getDataContext().price){
						AppCommon.showNotBuyGiftDialog(getContext(),"你的金币不足", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
							@Override
							public void click(CustomMainDialog dialog, int which) {
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								// Only button index 1 leads to the recharge page. Any other button
								// just closes the dialog.
								if(which == 1){
									MobclickAgent.onEvent(getContext(), "recharge_gift_click");
									//弹出充值引导
									getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.MATCH_MODEL);
								}
							}

							@Override
							public void cancel() {
							}
						});
						return;
					}
					// If the user's type already holds a wheat, an apply request is sent, with 0
					// for normal users and 1 for others. If not, a rob message is sent to the
					// master over the channel instead.
					if(getDataContext().getRoleManager().isHasWheatByUserType()){
						if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
							getDataContext().getPresenter().requestUserApplyUserOrGirl(0,getDataContext().getImpView().impViewGetApplyState(),false);
						}else {
							getDataContext().getPresenter().requestUserApplyUserOrGirl(1,getDataContext().getImpView().impViewGetApplyState(),false);
						}
					}else {
						if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){//普通用户抢麦
							getDataContext().getMessageManager().manRobMsg(getDataContext().getMasterUserId(),getDataContext().getVipInfo());
						}else {//红娘上麦
							getDataContext().getMessageManager().girlRobMsg(getDataContext().getMasterUserId());
						}
					}
				}else {
					ToastUtil.showToast("上麦失败,正在尝试重新连接...");
					LiveLog.W(getClass(),"上麦时,媒体断开");
				}
			}

			@Override
			public void cancel(MatchWheatDialog dialog,MatchDialogBean bean) {
				MobclickAgent.onEvent(getContext(), "match_refuse_link_click");
				// Refusing resets the apply state in the view using the wheat-card flag, then
				// reports the refusal with 0 for normal users and 1 for others.
				getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
				if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
					getDataContext().getPresenter().requestDisAgreeOnVideoUserOrGirl(0);
				}else {
					getDataContext().getPresenter().requestDisAgreeOnVideoUserOrGirl(1);
				}
			}
		});
	}

	/**
	 * Hides the invite dialog from outside, for example when the invite is no longer valid.
	 */
	@Override public void popHiddenMatchWheatDialog() {
		LivePopViewManager.getInstance().hiddenMatchWheatDialog();
	}


	@Override
	public void popShowChangSexDialog() {
		LivePopViewManager.getInstance().showMatchChangeSexDialog(getContext(), new MatchNormalDialog.MatchNamalButtonClickLisener() {
			@Override
			public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
				// The first dialog closes itself and chains straight into the confirmation dialog.
				dialog.dismiss();
				popShowCommitChangeSexDialog();
			}
		});
	}

	@Override
	public void popShowCommitChangeSexDialog() {
		LivePopViewManager.getInstance().showMatchCommitChangeSexDialog(getContext(), new MatchNormalDialog.MatchNamalButtonClickLisener() {
			@Override
			public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
				// The confirmation does not dismiss its own dialog. It only sends the change-sex
				// request for the current room id.
				getDataContext().getPresenter().requestFetchChangeSex(getDataContext().roomId);
			}
		});
	}

	@Override
	public void popShowGroupMembersDialog(MatchGroupMembersBean groupMembersBean) {
		// The group id is turned into a string by concatenation, and getGroupInfo() must be
		// non-null here. The group dialog also gets the master's head image and name.
		LivePopViewManager.getInstance().showMatchGroupMembersDialog(getContext(),getDataContext().getGroupInfo().getId()+"",getDataContext().getMasterHeadUrl(),getDataContext().getMasterName(),groupMembersBean, CallEnums.CallModeType.MATCH_MODEL, new MatchGroupDialog.MatchGroupDialogClickLisener() {
			@Override
			public void joinGroup(MatchGroupDialog dialog, String groupId) {
				getDataContext().getPresenter().addMasterGroup();
			}

			@Override
			public void payGroup(MatchGroupDialog dialog, String groupId, VipInfoBean.PayChannel payChannel) {
				// The room master is refused with a toast before any payment request is made.
				if(getDataContext().isMaster){
					ToastUtil.showToast("群主不支持开启高级群员");
					return;
				}
				// Only the "wechat" and "alipay" channel types start a payment, and any other type
				// does nothing. A null type throws because equals is called on it.
				if(payChannel.getType().equals("wechat")){
					getDataContext().getPresenter().requestGroupWechatPay(groupId);
				}else if(payChannel.getType().equals("alipay")){
					getDataContext().getPresenter().requestGroupAliPay(groupId);
				}
			}
		});
	}

	@Override
	public void popShowOnLikeDialog(final String targetId, final String targetName, final String targetHead) {
		// The like dialog receives a fresh empty bean. The target data reaches the request only
		// through the captured final parameters.
		MatchDialogBean bean = new MatchDialogBean();
		LivePopViewManager.getInstance().showMatchZanDialog(getContext(), bean, new MatchZanDialog.MatchZanDialogClickLisener() {
			@Override
			public void onClick(int commit) {
				// Only a commit value of 1 sends the like, and any other value is ignored.
				if(commit == 1){
					getDataContext().getPresenter().requestGiveOnLike(targetName,targetHead,targetId);
				}
			}
		});

	}

	@Override
	public void popShowCrossListDialog() {
		// The context is cast to BaseActivity, so calling this from a non-BaseActivity context
		// throws ClassCastException.
		LivePopViewManager.getInstance().showMatchCrossListDialog((BaseActivity) getContext(),getDataContext().roomId, new MatchCrossListDialog.OnMatchPKDialogClickListener() {
			@Override
			public void onApplyCross(MatchCrossInfo info) {

				// The presenter checks whether this room may link with the other side, given
				// whether that side's sex is 1. On failure, the request is logged, a toast is
				// shown and nothing is sent.
				if(!getDataContext().getPresenter().checkSelfCross(info.getSex()==1)){
					LiveLog.W(getClass(),"申请连麦：不符合连麦条件");;
					ToastUtil.showToast("你不符合连麦条件");
					return;
				}
				getDataContext().getPresenter().applyCross(getDataContext().channelName,info);
			}

			@Override
			public void onAcceptCross(MatchCrossInfo info) {

				// On a failed check after a request arrives, the requesting host gets a cross-fail
				// message and a link-left call, and the request is not accepted.
				if(!getDataContext().getPresenter().checkSelfCross(info.getSex()==1)){
					ToastUtil.showToast("你不符合连麦条件");
					LiveLog.W(getClass(),"接受连麦请求成功，但本房间不符合连麦条件");;
					getDataContext().getPresenter().sendCrossFailMessage(info.getHost_id(), getDataContext().channelName);
					getDataContext().getPresenter().requestLinkLeft(info.getHost_id());
					return;
				}
				getDataContext().getPresenter().acceptCross(info);
			}
		});
	}

	@Override
	public void popShowBeautyDialog() {
		// With no skin manager or no renderer yet, the camera is treated as still starting. A wait
		// toast replaces the dialog.
		if(getDataContext().getSkinManager() == null || getDataContext().getSkinManager().getFURenderer() == null){
			ToastUtil.showToast("摄像头启动中，请稍后");
			return;
		}
		LivePopViewManager.getInstance().showLiveBeautyDialog(getContext(),getDataContext().getSkinManager().getFURenderer());
	}

	@Override
	public void popShowFilterDialog() {
		// Same readiness check as the beauty dialog, because the filter dialog needs the same
		// renderer.
		if(getDataContext().getSkinManager() == null || getDataContext().getSkinManager().getFURenderer() == null){
			ToastUtil.showToast("摄像头启动中，请稍后");
			return;
		}
		LivePopViewManager.getInstance().showLiveFilterDialog(getContext(),getDataContext().getSkinManager().getFURenderer());
	}

	@Override
	public void popShowMoreDialog() {

		AsyncBaseLogs.makeELog(getClass(),"popShowMoreDialog:"+getDataContext().isMute);

		// The master gets 0. Anyone else gets 1 only when holding a wheat as a MARK_USER, and 2
		// otherwise. For example, a non-master normal user gets 2.
		int videoType = 0;//0-主播，1是被连麦人，2未连麦用户
		if(!getDataContext().isMaster){
			//被连麦人或未连麦用户，
			boolean hasVideo = getDataContext().getRoleManager().isHasWheatByUserTypeIsMe() && UserStorage.getInstance().getUserType() == UserType.MARK_USER;
			videoType = hasVideo ? 1 : 2;
		}

		// The current mute and voice-stop flags are passed in so the menu opens showing the live
		// state.
		LivePopViewManager.getInstance().showLiveMoreDialog(getContext(), getDataContext().roomId, getDataContext().isMute, getDataContext().isVoiceStop, videoType, CallEnums.CallModeType.MATCH_MODEL, null, new LiveMatchMoreDialog.OnMoreClickListener() {
			@Override
			public void onBeautyClick(LiveMatchMoreDialog dialog) {
				dialog.dismiss();
				popShowBeautyDialog();
			}

			@Override
			public void onFilterClick(LiveMatchMoreDialog dialog) {
				dialog.dismiss();
				popShowFilterDialog();
			}

			@Override
			public void onSetAutoInvite(LiveMatchMoreDialog dialog,int auto) {
				// This only stores the choice in the data context. Code that reads autoInvite acts
				// on it later.
				getDataContext().autoInvite = auto;
			}

			@Override
			public void onSetAutoWheat(LiveMatchMoreDialog dialog,int auto) {
				// Stored the same way as autoInvite, for later readers of autoWheat.
				getDataContext().autoWheat = auto;
			}

			@Override
			public void onBanClick(LiveMatchMoreDialog dialog) {
				// Closes the menu before opening the ban manager, so only one dialog is on screen.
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
				// Opens the help web page in HelpWebActivity with a type and a clear-cache flag.
				// The menu stays open behind it.
				Bundle data = new Bundle();
				data.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/index");
				data.putInt("KEY_TYPE_ACTIVITY",1);
				data.putBoolean("CLEAR_CHACHE_KEY", true);
				Intent intent = new Intent(getContext(), HelpWebActivity.class);
				intent.putExtras(data);
				getContext().startActivity(intent);
			}

			@Override
			public void onMicClick(LiveMatchMoreDialog dialog) {
				// Computes the target state as the inverse of the current mute flag, then opens
				// audio when unmuting and closes it when muting.
				boolean isMute = !getDataContext().isMute;
				int code = !isMute ? getDataContext().getPresenter().openAudio():getDataContext().getPresenter().closeAudio();
				// A return code of 0 means success, and only then are the view and the menu's mute
				// display updated. Any other code only shows a failure toast.
				if(code == 0){
					getDataContext().getImpView().impViewUserMute(isMute);
					dialog.getBuilder().updateMute(isMute);
					ToastUtil.showToast("设置成功");
				}else {
					ToastUtil.showToast("设置失败");
				}
			}

			@Override
			public void onRedBagClick(LiveMatchMoreDialog dialog) {
				// Debounced for 800 ms, keyed on the menu class name, so a double tap opens the
				// red packet sender once.
				if(!AppCommon.isFastDoubleDialogClick(LiveMatchMoreDialog.class.getName(), 800)) {
                    dialog.dismiss();
                    getDataContext().getInteraction().popRedPacketSendDialog();
                }
			}

			@Override
			public void onSkinClick(LiveMatchMoreDialog dialog) {
				dialog.dismiss();
				RouterUtil.openActivityByRouter(getContext(),"duochat://userInfo/mine_decorate_center_activity");
			}

			@Override public void updateVoiceStop(boolean isStop) {
				// Stored in the context so the next menu open shows the updated voice-stop state.
				getDataContext().isVoiceStop = isStop;
			}

			@Override
			public void updateGuestPercent(int percent) {

			}
		});
	}

	@Override
	public void popShowReportDialog(final String liveUserId, final int sex) {
		LivePopViewManager.getInstance().showMatchCommitReportxDialog(getContext(),new MatchNormalDialog.MatchNamalButtonClickLisener() {
				@Override
				public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
					// After confirming, the report dialog closes and the view takes a screenshot
					// tied to the reported user and sex.
					dialog.dismiss();
					getDataContext().getImpView().impViewScreenShot(liveUserId,sex);
				}
			});
	}

	@Override public void popShowOperationWarning() {
		LiveLog.W(getClass(),"红娘弹出无操作警告弹窗");
		LivePopViewManager.getInstance().showMatchOperationWarnDialog(getContext(), new MatchOperationWarnDialog.MatchWarnListener() {
			@Override
			public void onCloseRoom(MatchOperationWarnDialog dialog) {
				dialog.dismiss();
				// Each occupied wheat slot, user first and then girl, is taken down. The
				// remote-left handling runs only when onDownWheat returns true. The id getters
				// must return non-null because length() is called on them.
				if(getDataContext().getWheatManager().getHasUserWheatId().length() > 0){
					if(getDataContext().getPresenter().onDownWheat(getDataContext().getWheatManager().getHasUserWheatId())){
						getDataContext().getPresenter().onRemoteUserLeft(getDataContext().getWheatManager().getHasUserWheatId());
					}
				}
				if(getDataContext().getWheatManager().getHasGirlWheatId().length() > 0){
					if(getDataContext().getPresenter().onDownWheat(getDataContext().getWheatManager().getHasGirlWheatId())){
						getDataContext().getPresenter().onRemoteUserLeft(getDataContext().getWheatManager().getHasGirlWheatId());
					}
				}
				LiveLog.W(getClass(),"30分钟无操作自动关闭");
				// The room is always left, with the master-leave reason, whether or not any wheat
				// was taken down.
				getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_MASTER_LEAVE);
			}
		});
	}

	@Override public void popShowChangeRoomDialog() {
		LiveLog.W(getClass(),"嘉宾弹出转专属弹窗");
		// Normal users get a dialog with agree, reject and no-balance outcomes. Every other user
		// type gets the girl dialog with only agree and reject. Each outcome sends its message on
		// the current channel name.
		if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
			LivePopViewManager.getInstance().showMatchChangeUserDialog(getContext(), new MatchChangeUserDialog.MatchChangeListener() {
				@Override
				public void onAgreeClick(MatchChangeUserDialog dialog) {
					LiveLog.W(getClass(),"同意转专属");
					getDataContext().getMessageManager().onSendChangeRoomAgreeMsg(getDataContext().channelName);
				}

				@Override
				public void onRejectClick(MatchChangeUserDialog dialog) {
					LiveLog.W(getClass(),"拒绝转专属");
					getDataContext().getMessageManager().onSendChangeRoomRejectMsg(getDataContext().channelName);
				}

				@Override
				public void onNoBalance(MatchChangeUserDialog dialog) {
					LiveLog.W(getClass(),"余额不足拒绝转专属");
					getDataContext().getMessageManager().onSendChangeRoomNoBalanceMsg(getDataContext().channelName);
				}
			});

		}else {
			LivePopViewManager.getInstance().showMatchChangeGirlDialog(getContext(), new MatchChangeGirlDialog.MatchChangeListener() {
				@Override
				public void onAgreeClick(MatchChangeGirlDialog dialog) {
					LiveLog.W(getClass(),"同意转专属");
					getDataContext().getMessageManager().onSendChangeRoomAgreeMsg(getDataContext().channelName);
				}

				@Override
				public void onRejectClick(MatchChangeGirlDialog dialog) {
					LiveLog.W(getClass(),"拒绝转专属");
					getDataContext().getMessageManager().onSendChangeRoomRejectMsg(getDataContext().channelName);
				}
			});

		}

	}

	@Override public void popHiddenChangeRoomDialog() {
		// Closes whichever change-room dialog is open, because the manager dismisses it without a
		// type.
		LivePopViewManager.getInstance().dismissChangeRoomDialog();
	}

	@Override public void popBanManageDialog() {
		LivePopViewManager.getInstance().showMatchBanManagerDialog(getContext(), getDataContext().roomId, new MatchBanManagerDialog.MatchBanDialogListener() {
			@Override
			public void onDelBand(String id, MatchBanManagerDialog dialog) {
				// Removing an entry from the ban list asks the presenter to lift the ban for that
				// id.
				getDataContext().getPresenter().onMessageToCancelBand(id);
			}
		});
	}

	@Override public void popKickManageDialog() {
		LivePopViewManager.getInstance().showMatchKickManagerDialog(getContext(), new MatchKickManagerDialog.MatchKickDialogListener() {
			@Override
			public void onDelKick(String id, MatchKickManagerDialog dialog) {

			}
		});
	}

	@Override
	public void popUpdateGroupMembersDialog(MatchGroupMembersBean groupMembersBean, boolean remove) {
		// Refreshes the open group dialog's member data, with remove passed through to the
		// manager.
		LivePopViewManager.getInstance().updateMatchGroupDialog(groupMembersBean, remove);
	}

	@Override
	public void popShowNotBalanceDialog() {
		if(liveRechargeModule == null){
			liveRechargeModule = new LiveRechargeModule(getContext());
		}
		// Uses the lazily created module to show the recharge dialog with a fixed title and fixed
		// arguments.
		liveRechargeModule.showRechargeDialog("充值","",-1,0);
	}

	@Override
	public void popRefreshBalanceDialog() {
		if(liveRechargeModule == null){
			liveRechargeModule = new LiveRechargeModule(getContext());
		}
		// Shares the lazily created module with popShowNotBalanceDialog, so a refresh reaches the
		// same dialog instance that may be on screen.
		liveRechargeModule.onRefreshBalance();;
	}

	@Override
	public boolean isShowRedPacketDialog() {
		// Delegates to the manager, which tracks which red packet dialog is open.
		return LivePopViewManager.getInstance().isShowRedPacketDialog();
	}

	@Override
	public void popRedPacketSendDialog() {
		LivePopViewManager.getInstance().showMatchRedPacketSendDialog(getContext(), new MatchRedPacketSendDialog.OnMatchRedPacketSendListener() {
			@Override
			public void onSendRedPacket(MatchRedPacketSendDialog dialog, int long_type, int amount, int newbie) {
				// The loading HUD is shown before the request so the user cannot act while it is
				// pending. On success, the send dialog is dismissed.
				getDataContext().getImpView().showHudLoading("");
				getDataContext().getPresenter().requestSendRedPacket(long_type, amount, newbie, new BaseCallBack() {
					@Override
					public void onSuccess(Object o) {
						dialog.dismiss();
					}

					@Override
					public void onFaild(Object o) {

					}

					@Override
					public void onNetWorkError(String errorMsg) {

					}
				});
			}

			@Override
			public void onRechargeClick(MatchRedPacketSendDialog dialog) {
				// The recharge link opens the recharge page through the router. It does not use
				// the recharge module dialog.
				RouterUtil.openActivityByRouter(getContext(),"duochat://recharge/index_activity");
			}
		});
	}

	@Override public void popRedPacketShowDialog(MatchRedPacketInfo redPacketInfo,String packetId) {
		// Whenever the info dialog closes, for any reason, the red packet list in the view is
		// refreshed.
		LivePopViewManager.getInstance().showMatchRedPacketInfoDialog(getContext(), redPacketInfo, packetId, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				getDataContext().getImpView().impViewRedPacketList();
			}
		}, new MatchRedPacketInfoDialog.OnRedPacketListener() {
			@Override
			public void onRewardSuccess(int count,MatchNewUserBean bean) {
				// A successful grab is announced by building a channel message with the count,
				// guard and VIP data, then adding it locally to the room's message list.
				CallMsgCmdBean msgBean = getDataContext().getMessageManager().onRewardRedPacketMsg(getDataContext().channelName,bean,count,getDataContext().getMyGuardBean(),getDataContext().getVipInfo());
				getDataContext().getImpView().impViewAddChannelMsg(msgBean);
			}

			@Override
			public void onUpdateRedPacketTime() {
				// Passes the dialog's countdown change on to the view so the room's red packet
				// timer stays in step.
				getDataContext().getImpView().impViewRedPacketUpdateTimeByDialog();
			}
		});
	}

    @Override
    public MatchRedPacketInfoDialog getRedPacketInfoDialog() {
        // Returns the manager's current info dialog, so callers can reach the red packet dialog
        // that is open.
        return LivePopViewManager.getInstance().getRedPacketInfoDialog();
    }

}
