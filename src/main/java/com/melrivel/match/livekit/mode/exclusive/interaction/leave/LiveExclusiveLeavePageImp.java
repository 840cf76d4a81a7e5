/*
 * Turns back presses and leave reasons into the teardown of an exclusive live page, and also
 * handles moving to another room. Back presses enter through pageToLeaveLiveForPop, which may hand
 * off to a bound LiveExclusiveLeaveDisPatchPopImp that shows a confirm dialog. Confirmed or
 * system-driven exits arrive as reason codes in pageToLeaveLiveForDestroy. Most reasons repeat one
 * order: report the leave, clear isOnWheatCaton, switch client role, leave all channels, then call
 * finishRoom. finishRoom releases views, business, popups and call state, then finishes the
 * activity or opens another room, depending on its three flags and on flags in the shared context.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.leave;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchChangerInfo;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import org.simple.eventbus.EventBus;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeaveDestroyReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeavePopReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class LiveExclusiveLeavePageImp extends LiveBaseInteraction<LiveExclusiveLeavePageImp, LiveExclusiveContext>
	implements LiveExclusiveLeavePageProtocol {
	/**
	 * Created in bindDataContext and bound to the same data context, so the dialogs it shows act
	 * on this page's state.
	 */
	private LiveExclusiveLeaveDisPatchPopImp mLiveExclusiveLeaveDisPatchPopImp;
	private Handler mHandler;

	/**
	 * Created lazily on first use. A no-argument Handler binds to the calling thread's Looper, so
	 * the delayed finishRoom and the room-switch runnable run on that thread.
	 */
	public Handler getHandler() {
		if (mHandler == null) {
			mHandler = new Handler();
		}
		return mHandler;
	}

	@Override public LiveExclusiveLeavePageImp bindDataContext(LiveExclusiveContext context,Context applicationContext){
		// The dispatcher is bound before super.bindDataContext returns. Calling
		// pageToLeaveLiveForPop before binding would dereference a null field.
		mLiveExclusiveLeaveDisPatchPopImp = new LiveExclusiveLeaveDisPatchPopImp().bindDataContext(context,applicationContext);
		return super.bindDataContext(context, applicationContext);
	}

	@Override
	public void pageToLeaveLiveForPop(int type) {
		switch (type) {
			case LiveExclusiveLeavePopReason.LIVE_EXCLUSIVE_LEAVE_SYSTEM_BACK:
				// A system back closes only the first popup found visible, in this order: user
				// detail, turntable, lottery, fish game, chat component, share, web. Only when
				// none is showing does it ask the user to confirm leaving. Type values other than
				// the three cases do nothing.
				if (getDataContext().getInteraction().isPopShowUserDetail()) getDataContext().getInteraction().popHiddenUserDetailPopView();
				else if (getDataContext().getInteraction().isPopShowMatchTurnTablePopView()) getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
				else if (getDataContext().getInteraction().isPopShowMatchLotteryPopView()) getDataContext().getInteraction().popHiddenMatchLotteryPopView();
				else if (getDataContext().getInteraction().isPopShowMatchFishGamePopView()) getDataContext().getInteraction().popHiddenMatchFishGamePopView();
				else if (getDataContext().getImpView().impViewIsShowChatComponent()) getDataContext().getImpView().impViewHiddenChatComponent();
				else if (getDataContext().getInteraction().isPopShowSharePopView()) getDataContext().getInteraction().popHiddenSharePopView();
				else if (getDataContext().getInteraction().isPopShowWebPopView()) getDataContext().getInteraction().popHiddenWebPopView();
				else
					mLiveExclusiveLeaveDisPatchPopImp.showPairOutDialog();
				break;
			case LiveExclusiveLeavePopReason.LIVE_EXCLUSIVE_LEAVE_NAV_BACK:
			case LiveExclusiveLeavePopReason.LIVE_EXCLUSIVE_LEAVE_EMPTY_BACK:
				mLiveExclusiveLeaveDisPatchPopImp.showPairOutDialog();
				break;
		}
	}


	@Override
	public void pageToLeaveLiveForDestroy(int type) {
		// Reason codes outside these cases fall through with no effect.
		switch (type) {
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_MASTER_LEAVE://房主关闭本次直播
				// The master reports leaving and stops the exclusive timer before channels are
				// left. setClientRole(2) is skipped on the Tencent platform, and in every case
				// here it comes before leaveAllChannel.
				getDataContext().getPresenter().requestMasterLeftRoomData();
				if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
					getDataContext().getPresenter().setClientRole(2);
				}
				getDataContext().getControl().isOnWheatCaton = false;
				getDataContext().getPresenter().stopExclusiveTimer();
				CallWorkService.getInstance().leaveAllChannel(false, false);
				finishRoom(true, false, true);
				break;
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_DOWN_WHEAT_LEAVE://会长已退出房间
			// These two reasons report nothing to the presenter and leave isOnWheatCaton
			// unchanged. They only switch role, leave channels and finish.
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_WHEAT_FAIL:
				if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
					getDataContext().getPresenter().setClientRole(2);
				}
				CallWorkService.getInstance().leaveAllChannel(false, false);
				finishRoom(true, false, true);
				break;
			// Case 2 is a literal rather than a named reason. The user reports leaving only if
			// their id matches the wheat user or the wheat girl.
			case 2://女嘉宾退出房间
				if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
					getDataContext().getPresenter().setClientRole(2);
				}
				if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) //男嘉宾
				{
					getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
				}
				if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) //女嘉宾
				{
					getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
				}
				CallWorkService.getInstance().leaveAllChannel(false, false);
				finishRoom(true, false, true);
				break;
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_ONE_TO_ONE: //1V1邀请通话
				// isReceiveSingle must be set before finishRoom runs. finishRoom reads it to take
				// the branch that posts MatchToSingleEvent instead of resetting the session.
				getDataContext().getControl().isReceiveSingle = true;
				if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) //男嘉宾
				{
					getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
				}
				if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) //女嘉宾
				{
					getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
				}
				if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
					getDataContext().getPresenter().setClientRole(2);
				}
				CallWorkService.getInstance().leaveAllChannel(false, false);
				// finishRoom(true, true, false) runs 10 ms later on the handler's thread. Because
				// isChangeRoom is true, the incoming-call timer is not started at the end of
				// finishRoom.
				getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finishRoom(true, true, false);
					}
				}, 10);
				break;
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_MEDIA_ERROR: //用户重连次数已大于最大时结束房间
				// The master reports a master leave. Any other user reports a guest leave only
				// when holding one of the two seats.
				if (getDataContext().isMaster) getDataContext().getPresenter().requestMasterLeftRoomData();
				else //上下嘉宾
				{
					if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) //男嘉宾
					{
						getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
					}
					if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) //女嘉宾
					{
						getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
					}
				}
				getDataContext().getControl().isOnWheatCaton = false;
				if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
					getDataContext().getPresenter().setClientRole(2);
				}
				CallWorkService.getInstance().leaveAllChannel(false, false);
				finishRoom(true, false, true);
				break;
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_GOTO_USER_DETAIL:
				// Only finishRoom runs here: no leave is reported, no role switch and no
				// leaveAllChannel.
				finishRoom(true, false, true);
				break;
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_SYSTEM_OUT: //IM结束
				// Same sequence as the media-error case: a master report or a seated-guest report,
				// then the common teardown.
				if (getDataContext().isMaster) getDataContext().getPresenter().requestMasterLeftRoomData();
				else //上下嘉宾
				{
					if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) //男嘉宾
					{
						getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
					}
					if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) //女嘉宾
					{
						getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
					}
				}
				getDataContext().getControl().isOnWheatCaton = false;
				if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
					getDataContext().getPresenter().setClientRole(2);
				}
				CallWorkService.getInstance().leaveAllChannel(false, false);
				finishRoom(true, false, true);
				break;
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_HANG_UP:
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_DOWN_OR_KIT_OUT: //上下嘉宾
				if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) //男嘉宾
				{
					getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
				}
				if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) //女嘉宾
				{
					getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
				}
				getDataContext().getControl().isOnWheatCaton = false;
				if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
					getDataContext().getPresenter().setClientRole(2);
				}
				CallWorkService.getInstance().leaveAllChannel(false, false);
				finishRoom(true, false, true);
				break;
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_REFUSE: // 用户退出房间
				getDataContext().getControl().isOnWheatCaton = false;
				if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
					getDataContext().getPresenter().setClientRole(2);
				}
				CallWorkService.getInstance().leaveAllChannel(false, false);
				finishRoom(true, false, true);
				break;
			// This case and the early exit in case 12 tear down by hand instead of calling
			// finishRoom. They do not set isFinishRoom, stop the preview, leave channels or start
			// the incoming-call timer.
			case LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_CHANEL_ERROR: // 频道名称有误
				ToastUtil.showLongToast("频道名称有误");
				CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
				LiveLog.W(getClass(), "频道名称有误,关闭页面");
				getDataContext().getImpView().onDestroyComponent();
				getDataContext().getPresenter().onDestroyBusiness();
				getDataContext().getInteraction().onDestroyAllPopView();
				getDataContext().getSpeechManager().onDestroy();
				getDataContext().isFinishPage = true;
				((BaseActivity) getContext()).finish();
				break;
			case 12: // 点击离开的
				// A user who holds no seat for their type and has no RTC connection skips
				// reporting and channel teardown. The page is finished directly and the method
				// returns.
				if(!getDataContext().getRoleManager().isHasWheatByUserTypeIsMe() && !getDataContext().isConnectRtc){
					CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
					getDataContext().getImpView().onDestroyComponent();
					getDataContext().getPresenter().onDestroyBusiness();
					getDataContext().getInteraction().onDestroyAllPopView();
					getDataContext().getSpeechManager().onDestroy();
					getDataContext().isFinishPage = true;
					((BaseActivity) getContext()).finish();
					return;
				}
				if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) //男嘉宾
				{
					getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
				}
				if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) //女嘉宾
				{
					getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
				}
				getDataContext().getControl().isOnWheatCaton = false;
				if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
					getDataContext().getPresenter().setClientRole(2);
				}
				CallWorkService.getInstance().leaveAllChannel(false, false);
				finishRoom(true, false, true);
				break;
		}
	}

	@Override
	public void pageToChangeLiveForChat(final String roomName, final String channelName, final String roomId, final String masterUserId, final int matchType) {
		// The loading HUD stays up until the delayed runnable hides it.
		getDataContext().getImpView().showHudLoading("正在切换房间...");
		//上下嘉宾
		if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) //男嘉宾
		{
			getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
		}
		if (getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) //女嘉宾
		{
			getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
		}
		getDataContext().getControl().isOnWheatCaton = false;
		if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
			getDataContext().getPresenter().setClientRole(2);
		}
		CallWorkService.getInstance().leaveAllChannel(false, false);
		// Called with isFinish false and isChangeRoom true, so the activity is not finished here.
		// The call session is not released and the incoming-call timer is not started. When
		// isReceiveSingle is false, the session is reset because initiativeOut is true, and the
		// call mode returns to DEFAULT.
		finishRoom(false, true, true);

		// After 400 ms the HUD is hidden and the new room is started, with matchType 2 calling
		// matchExclusiveStart. A matchType outside 0 to 3 starts nothing, but the activity is
		// still finished.
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LiveLog.W(getClass(), "====== 切换房间 ======= :" + channelName);
				getDataContext().getImpView().hiddenHudLoading();
				if (matchType == 0) LiveMatchManager.matchMakerStart(getContext(), false, roomName, channelName, roomId, masterUserId, "", "");
				else if (matchType == 1) LiveMatchManager.matchAudioStart(getContext(), false, roomName, channelName, roomId, masterUserId, "", "");
				else if (matchType == 2) LiveMatchManager.matchExclusiveStart(getContext(), false, roomName, channelName, roomId, masterUserId, "", "");
				else if (matchType == 3) LiveMatchManager.matchPartyStart(getContext(), false, roomName, channelName, roomId, masterUserId, "", "");
				((BaseActivity) getContext()).finish();

			}
		}, 400);
	}

	@Override
	public void pageToChangeLiveForDestroy(String roomName, String channelName, String roomId, String masterUserId) {

	}


	/**
	 * synchronized on this instance, so overlapping calls, such as the delayed one-to-one finish
	 * and another destroy, run one at a time. isFinish controls whether the activity ends,
	 * isChangeRoom keeps the call session and timer for a room switch, and initiativeOut resets
	 * the session profile and channel.
	 */
	private synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
		// isFinishRoom is set first, before any component is destroyed, so it is already true
		// while the teardown runs.
		getDataContext().getControl().isFinishRoom = true;
		LiveLog.W(getClass(), "*************** MATCH END : isFinish:" + isFinish + "===isChangeRoom:" + isChangeRoom + "===initiativeOut:" + initiativeOut + " ***************");
		getDataContext().getImpView().onDestroyComponent();
		getDataContext().getPresenter().onDestroyBusiness();
		getDataContext().getInteraction().onDestroyAllPopView();
		UserStorage.getInstance().notificationQuiet();
		CallWorkService.getInstance().stopPreview();//停止预览
		CallWorkService.getInstance().onCancelCallRequest();
		getDataContext().getSpeechManager().onDestroy();
		// If the activity is already finishing, the release and navigation steps below are
		// skipped. The incoming-call check at the end still runs.
		if (!((BaseActivity) getContext()).isFinishing()) {
			// The one-to-one path always releases the call session. It finishes the page when
			// isFinish is true and then posts MatchToSingleEvent under the tag MatchToSingleEvent.
			if (getDataContext().getControl().isReceiveSingle) {
				CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
				CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
				CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
				if (isFinish) {
					getDataContext().isFinishPage = true;
					((BaseActivity) getContext()).finish();
				}
				EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
			} else {
				if (initiativeOut) {
					CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
				}
				// The session is released only when not switching rooms. A room switch keeps it
				// for the next room.
				if (!isChangeRoom) {
					CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
					CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
					CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
				}
				// The call mode is reset to DEFAULT in the non-single path whatever the flags are.
				CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
				if (isFinish) {
					getDataContext().isFinishPage = true;
					// A NOMAL_USER whose context has isChange set and a non-empty lastRoomInfoJson
					// returns to the previous room. The JSON is parsed into MatchChangerInfo, the
					// change is reported, the page finishes without animation, and matchMakerStart
					// opens that room.
					if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getDataContext().isChange && !TextUtils.isEmpty(getDataContext().lastRoomInfoJson)) {
						MatchChangerInfo info = new Gson().fromJson(getDataContext().lastRoomInfoJson, MatchChangerInfo.class);
						getDataContext().getInteraction().exclusiveToChangeLiveForDestroy(info.getRoomName(), info.getChannelName(), info.getRoomId(), info.getUserId(), info.getUserName(), info.getUserHead(), false);
						LiveLog.W(getClass(), "====== 切换房间 ======= :" + info.getChannelName() + "==false");
						getDataContext().getImpView().hiddenHudLoading();
						((BaseActivity) getContext()).finish();
						((BaseActivity) getContext()).overridePendingTransition(0, 0);
						LiveMatchManager.matchMakerStart(getContext(), false,
							info.getRoomName(), info.getChannelName(), info.getRoomId(), info.getUserId(), info.getUserName(), info.getUserHead(), true);
						((BaseActivity) getContext()).overridePendingTransition(0, 0);
					} else ((BaseActivity) getContext()).finish();
				}
			}
		}
		// The incoming-call timer starts after every teardown except a room switch.
		if(!isChangeRoom){
			CallModuleObserve.getInstance().startInComeTimer();
		}
	}


}
