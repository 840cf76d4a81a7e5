/*
 * Turns call-library callbacks for a party room into updates on the shared LivePartyContext:
 * signal and media connection state, users joining and leaving, remote users going on and off
 * wheat, role changes, mute state, network quality and engine errors. Channel and history messages
 * are forwarded to a LivePartyMessageDispatchImp created in bindDataContext. When a remote user
 * arrives, onRemoteUserJoin runs onRemoteUserJoined, which may correct the wheat list
 * asynchronously, and then onRanderRomoteUserVideo, which waits while that correction runs; both
 * paths end in refreshRemoteUserData. Delayed work runs on a lazily created main-looper Handler
 * that onDestroy clears, and the context's abnormal flag is raised when wheat correction fails and
 * lowered when the on-wheat list empties.
 */
package com.melrivel.match.livekit.mode.party.presenter.servicelisten;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IMatchCallListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.party.presenter.imp.PartyWheatListImp;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelog.LiveErrorToast;
import com.melrivel.match.livelog.LiveLog;

import java.util.HashMap;
import java.util.List;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeaveDestroyReason;
import com.melrivel.match.livekit.mode.party.enums.LivePartyOnWheatReason;
import com.melrivel.match.livekit.mode.party.enums.LivePartyDownWheatReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectState;

/**************************************************
 * 派对相亲服务回调监听实现类
 ***************************************************/
public class LivePartyServiceListenerImp extends LiveBasePresenter<LivePartyServiceListenerImp, LivePartyContext>
		implements IMatchCallListener, LivePartyServiceListenerProtocol{
	/**
	 * Message dispatcher sharing this presenter's data context; it is null until bindDataContext
	 * runs, and until then the message callbacks drop their messages.
	 */
	private LivePartyMessageDispatchImp mLiveVideoMessageDispatchImp;
	/**
	 * Handle管理，延迟请求
	 */
	private Handler mHandler;

	/**
	 * 上次信令重连时间
	 */
	private long joinFailTime = 0;

	/**
	 * 延迟的信令重连，同一时间只保留一个
	 */
	private final Runnable mSigalReconnectRunnable = new Runnable() {
		@Override
		public void run() {
			// Stamps the attempt time before reconnecting, so the 3-second throttle in
			// onSigalConnectedFailed measures from this delayed attempt too.
			joinFailTime = System.currentTimeMillis();
			CallWorkService.getInstance().reConnectLiveSigalChannel(getDataContext().isMaster, getDataContext().channelName);
		}
	};

	/**
	 * Created on first use and bound to the main looper, so every posted or delayed runnable here
	 * runs on the main thread; onDestroy clears it only if it was ever created.
	 */
	public Handler getHandler(){
		if(mHandler == null){
			mHandler = new Handler(Looper.getMainLooper());
		}
		return mHandler;
	}

	@Override
	public LivePartyServiceListenerImp bindDataContext(LivePartyContext dataContext, Context context){
		// Each bind builds a new dispatcher on the same data context and Android Context, so
		// channel messages update the same room state as these callbacks.
		mLiveVideoMessageDispatchImp = new LivePartyMessageDispatchImp().bindDataContext(dataContext, context);
		return super.bindDataContext(dataContext, context);
	}

	@Override
	public void onFirstStartServiceError() {
		LiveLog.W(getClass(), "相亲服务连接失败");
		// A failure of the first service start shows the reconnect view in the FIRST_FAILED state
		// with a tap-to-retry text.
		getDataContext().getImpView().impViewShowReConnectView("","相亲服务连接失败，点击重试", LiveReconnectState.LIVE_RECONNECT_FIRST_FAILED);
	}

	@Override
	public void onSigalConnected(){
		// firstConnect makes this block run once per room: later signal reconnects skip the rejoin
		// message, history fetch, VIP refresh and entry effect, and only reset the switch-mode
		// join type below.
		if(!getDataContext().getControl().firstConnect){
			//通知重新进入房间
			getDataContext().getMessageManager().sendMessageToAgainJumpRoom(getDataContext().channelName, UserStorage.getInstance().getRongYunUserId());
			//首次加入房间提示
			LiveLog.W(getClass(),"callLib - onCallConnected");

			// Set right after the rejoin message is sent, so a repeated onSigalConnected cannot
			// send it again.
			getDataContext().getControl().firstConnect = true;

			//非房主拉取历史消息
			if(!getDataContext().isMaster){
				getDataContext().getPresenter().requestGetHistoryMessage(CallEnums.CallModeType.PARTY_MODE);
			}

			//IM连接成功
			getDataContext().getImpView().impViewUpdateIMState(true);


			// The VIP refresh is queued 300 ms later on the main handler, and the runnable reads
			// getVipInfo again when it runs rather than capturing the value.
			if(getDataContext().getVipInfo() != null){
				getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getDataContext().getMessageManager().onMessageToRefreshUserVip(getDataContext().getVipInfo());
					}
				}, 300);
			}

			/**
			 * 发送守护进场
			 */
			if(!getDataContext().getControl().isSendEnterAnimation && getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getEnter_svga() != null){
				// The guard entry effect goes out at most once, because isSendEnterAnimation is
				// set after sending, and only when the guard bean carries an enter_svga.
				GiftSendBean entryBean = MatchRoomDataUtils.enterToGiftData(getDataContext().getMyGuardBean().getEnter_svga() , getDataContext().roomId, getDataContext().getMasterUserId(), getDataContext().getMasterHeadUrl(), getDataContext().getMasterName());
				getDataContext().getMessageManager().onSendGroupSeniorMsg(getDataContext().channelName , entryBean);
				getDataContext().getControl().isSendEnterAnimation = true;
			}
		}
		//重置切换标识
		CallSwitchModeUtils.getInstance().reInitJoinType();
	}

	@Override
	public void onRtmReconnected() {
		//重新拉取房间信息
		getDataContext().getPresenter().requestGetRoomUserNum2();
		// After an RTM reconnect the member count and the channel member list are requested again.
		CallWorkService.getInstance().getChannelMembers();
	}

	@Override
	public void onMediaConnected(){
		LiveLog.W(getClass(),"callLib - onMediaConnected");
		// The channel sign is cleared once the media channel is joined.
		getDataContext().channelSign = "";
		if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT){
			// On the Tencent media platform the view is told to apply its default mute.
			getDataContext().getImpView().impViewDefaultMute(true);
		}
		//房主
		if(getDataContext().isMaster){
			//房主首次连接
			getDataContext().getPresenter().setMasterVideoConfig();
		}

		//重置麦位列表任务
		getDataContext().getPresenter().resetWheatListTask();

		//非房主默认隐藏重连视图
		if(!getDataContext().isMaster){
			// A non-master who is not on wheat is put into client role 2; onClientRoleChanged
			// treats role 1 as on wheat, so 2 is the off-wheat role here.
			if (!getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
				getDataContext().getPresenter().setClientRole(2);
			}
			getDataContext().getImpView().impViewHiddenReconnectComponent();
		}

		//设置录音音量
		getDataContext().getPresenter().adjustRecordingSignalVolume(200);
		getDataContext().getImpView().impViewHiddenReconnectComponent();
	}

	@Override
	public void onMediaReConnected() {
		//音视频引擎重连
		getDataContext().getPresenter().autoReConnect();
	}


	/**
	 * 媒体网络丢失，引导用户重连
	 */
	@Override
	public void onMediaLostFailed(){
		getDataContext().getImpView().impViewShowReConnectView("","", LiveReconnectState.LIVE_RECONNECT_END_FAILED);
	}

	@Override
	public void onSigalChannelUserList(List<String> userList){
		//初始化用户列表
		getDataContext().getWheatManager().initUserList(userList);
		// The incoming list seeds the wheat manager's user list; later changes arrive through
		// onSigalChannelRefreshUserList.
		LiveLog.W(getClass(),"callLib - onSigalChannelUserList");
	}

	@Override
	public void onSigalChannelRefreshUserList(List<String> userList){
		/**
		 * 必须形成唯一性用户列表
		 */
		LiveLog.W(getClass(),"callLib - onSigalChannelRefreshUserList");
		// Only ids the wheat manager does not already hold are added, which keeps the local user
		// list free of repeats across refreshes.
		for(int i = 0 ; i < userList.size() ;i++){
			if(!getDataContext().getWheatManager().isHasUser(userList.get(i))){
				getDataContext().getWheatManager().joinAddUserProfile(userList.get(i));
			}
		}
	}


	@Override
	public void onUserJoin(String userId){
		//用户加入频道成功（包含房主）
		LiveLog.W(getClass(),"用户/妹子加入", "userId:" + userId);
		// Returns early once the context or its presenter is gone, so callbacks that arrive late
		// after a reset do nothing.
		if(getDataContext() == null || getDataContext().getPresenter() == null) return ;

		// The second argument marks the direction: "0" for a join here and "1" for a leave in
		// onUserLeft.
		getDataContext().getPresenter().requestGetRoomUserNum1(userId, "0");
		getDataContext().getPresenter().requestGetJoinUserName(userId);
		getDataContext().getWheatManager().joinAddUserProfile(userId);
	}


	@Override
	public void onUserLeft(String userId) {
		LiveLog.W(getClass(),"用户/妹子离开", "userId:" + userId);
		if(getDataContext() == null || getDataContext().getPresenter() == null) return ;
		getDataContext().getPresenter().requestGetRoomUserNum1(userId, "1");

		// Leaving removes the user's profile and any invite history for that user.
		getDataContext().getWheatManager().leftDeleteUserProfile(userId);
		getDataContext().getWheatManager().leftDeleteHistoryInviteUser(userId);
	}

	@Override
	public void onRemoteUserJoin(String liveUserId, int mediaId){
		// Order matters: onRemoteUserJoined puts a user who needs correction into the loading list
		// before onRanderRomoteUserVideo checks it, so rendering waits until the wheat position is
		// known.
		onRemoteUserJoined(liveUserId, mediaId);
		onRanderRomoteUserVideo(liveUserId, mediaId);
	}





	@Override
	public void onRemoteUserJoined(String liveUserId, int mediaId) {
		//有人上麦
		LiveLog.W(getClass(),"有人上麦", "userId:" + liveUserId);

		// When the master arrives, a viewer who is not on wheat has its apply button state
		// refreshed from the on-wheat card before the master's data is shown.
		if(liveUserId.equals(getDataContext().getMasterUserId())){
			//自己不在麦上，刷新申请状态
			if(!getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
				getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
			}
			refreshRemoteUserData(liveUserId, mediaId);
		}else{

			//默认静音
			getDataContext().getRoleManager().getUserMuteList().put(liveUserId, true);

			// Other users are first recorded as muted until onUserMuteAudio reports otherwise; a
			// user the wheat manager does not list as on wheat triggers a server wheat-list fetch
			// to correct local positions.
			if(!getDataContext().getWheatManager().isHasWheatUser(liveUserId)){
				getDataContext().getWheatManager().loadingAddUser(liveUserId);
				getDataContext().getPresenter().getWheatList(getDataContext().roomId, new PartyWheatListImp(){
					@Override
					public void onSuccess(String result) {
						LiveLog.W(getClass(), "getWheatList" + " success:" + result);
						if(!TextUtils.isEmpty(result)){
							// The result is read as a map of wheat position to user id, and
							// containsValue checks whether this user sits in any position.
							HashMap<Integer, String> wheatList = JSON.parseObject(result, HashMap.class);

							// Once the room is abnormal, the whole server list goes to
							// correctWheatList instead of correcting only this user.
							if(getDataContext().abnormal){
								// 麦位已存在异常状态
								getDataContext().getPresenter().correctWheatList(result);
							}else{
								//麦位已存在正常状态

								if(wheatList.containsValue(liveUserId)){
									// 矫正上麦用户

									int wheatId = getDataContext().getWheatManager().getUserPosition(liveUserId, wheatList);

									// getUserPosition returns -1 when it cannot resolve the user's
									// position; then the room is marked abnormal and the user is
									// registered through setHasUserWheatId without a position.
									if(wheatId != -1){
										//上麦用户矫正存在
										getDataContext().getWheatManager().addUserWheatId(liveUserId , wheatId);
									}else{
										//上麦用户矫正失败
										getDataContext().abnormal = true;
										getDataContext().getWheatManager().setHasUserWheatId(liveUserId);
									}
								}
							}
						}else{
							//麦位初始化矫正一次没有找到该用户
							LiveLog.W(getClass(), "矫正失败，没有该用户信息：" + liveUserId);
							// An empty server result also marks the room abnormal, because the
							// user could not be matched to any position.
							getDataContext().abnormal = true;
						}

						// The loading entry is removed on success and on failure alike, which ends
						// the 200 ms wait loop in onRanderRomoteUserVideo.
						getDataContext().getWheatManager().loadingDeleteUser(liveUserId);

						// remoteUserJoin is posted to the main-looper handler, so it runs on the
						// main thread after this callback returns.
						getHandler().post(new Runnable() {
							@Override
							public void run() {
								remoteUserJoin(liveUserId , mediaId);
							}
						});
					}

					@Override
					public void onFail(int code, String desc) {
						//访问接口失败，本地不矫正用户列表麦位

						LiveLog.W(getClass(), "矫正失败，访问接口失败：" + liveUserId + "===" + code + "===" + desc);
						// When the request fails the local list is left uncorrected, the room is
						// flagged abnormal and the join continues as on success.
						getDataContext().abnormal = true;
						getDataContext().getWheatManager().loadingDeleteUser(liveUserId);
						getHandler().post(new Runnable() {
							@Override
							public void run() {
								remoteUserJoin(liveUserId , mediaId);
							}
						});
					}
				});
			}else{

				// A user already known to be on wheat skips the fetch and continues at once.
				getDataContext().getWheatManager().loadingDeleteUser(liveUserId);
				remoteUserJoin(liveUserId , mediaId);
			}
		}
	}

	/**
	 * 远程用户加入
	 * @param liveUserId
	 * @param mediaId
	 */
	private void remoteUserJoin(String liveUserId , int mediaId){

		//未记录首次上麦时才刷新远程用户数据
		boolean firstOnWheat = false;//要加入第一个
		// Only the first arrival while no first-on-wheat user is recorded refreshes remote data
		// here; addFirstNum records it, so later arrivals rely on the render path for their
		// refresh.
		if(!getDataContext().getRoleManager().isHasFirstOnWheatUserId()){
			firstOnWheat = true;
			getDataContext().getRoleManager().addFirstNum();
		}
		if(firstOnWheat){
			refreshRemoteUserData(liveUserId, mediaId);
		}
	}


	@Override
	public void onRanderRomoteUserVideo(String liveUserId, int mediaId) {
		/**
		 * 麦位同步中，检查是否在加载队列中
		 * 延迟200ms执行
		 */
		if(getDataContext().getWheatManager().getLoadingUserList().contains(liveUserId)){
			LiveLog.W(getClass(),"加载远程视频延迟执行，该用户麦位正在同步","liveUserId:" + liveUserId + " mediaId:" + mediaId);
			// Re-posts itself every 200 ms while the user is still loading, with no retry limit;
			// the loop stops once loadingDeleteUser runs or onDestroy clears the handler.
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onRanderRomoteUserVideo(liveUserId, mediaId);
				}
			}, 200);
		}else{
			LiveLog.W(getClass(),"加载远程视频","liveUserId:" + liveUserId + " mediaId:" + mediaId);
			// Remote data is refreshed before the view is placed, so the role and wheat managers
			// know the user when the position is looked up below.
			refreshRemoteUserData(liveUserId, mediaId);


			//渲染远程用户视频
			SurfaceView surfaceView = getDataContext().getPresenter().createRemoteRendererView(mediaId);
			//用户渲染显示
			if(surfaceView == null){
				// Without a renderer view nothing is placed, and the master's room-count refresh
				// at the end is skipped as well.
				return ;
			}
			if(liveUserId.equals(getDataContext().getMasterUserId())){
				//先从窗口删除之前的主播渲染视频
				getDataContext().getPresenter().removeMasterAdapterView();
				// The old master view is removed first, so a repeated render for the master leaves
				// only one view.
				getDataContext().getPresenter().addMasterAdapterView(surfaceView);

				//拉取红娘守护
				getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, false);

				getDataContext().getImpView().impViewRefreshRoomSortData();

				//当自己用户上麦，拉取自己的守护
				if(getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
					// The guardian request for the local user depends on its own user type: normal
					// users use the user request, all others the girl request.
					if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
						getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), getDataContext().roomId, true);
					}else{
						getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), getDataContext().roomId, true);
					}
				}

				// Marks the master as present; onRemoteUserLeft clears the flag when the master
				// leaves.
				getDataContext().isHasMaster = true;
				LiveLog.W(getClass(),"红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
			}else{
				//当收到远端数据，而本地未登陆，则跳过
				if(liveUserId.contains("user_") && !getDataContext().getRoleManager().hasUserRole(liveUserId)){
					// Video from a user_ or girl_ id that the role manager has not registered is
					// not shown, for example when refreshRemoteUserData returned early.
					return ;
				}
				if(liveUserId.contains("girl_") && !getDataContext().getRoleManager().hasUserRole(liveUserId)){
					return ;
				}

				//根据用户userId显示用户或者女嘉宾
				if(liveUserId.contains("user_")){
					//先从窗口删除之前的用户渲染视频
					getDataContext().getPresenter().removeUserVideoAdapterView(liveUserId);

					// The wheat manager's position for this user picks the slot that receives the
					// view.
					getDataContext().getPresenter().addManAdapterView(surfaceView, getDataContext().getWheatManager().getUserPosition(liveUserId));
					LiveLog.W(getClass(),"用户上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
				}else{
					//先从窗口删除之前的女嘉宾渲染视频
					getDataContext().getPresenter().removeGirlAdapterView(liveUserId);

					// Any id without the user_ prefix takes the girl view path.
					getDataContext().getPresenter().addGirlAdapterView(surfaceView, getDataContext().getWheatManager().getUserPosition(liveUserId));
					LiveLog.W(getClass(),"女嘉宾上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
				}
			}

			if(getDataContext().isMaster){
				// Only the master refreshes the room count after a render.
				getDataContext().getPresenter().requestGetRoomUserNum2();
			}
		}


	}


	@Override
	public void onFirstShowRomoteUserVideo(String liveUserId, int mediaId) {
		//首次第一帧显示，渲染远程用户
		if(mediaId == CallIdUtils.transfromVideoId(getDataContext().getMasterUserId())){
			//设置房主 视频 渲染模式
			CallWorkService.getInstance().setRemoteRenderMode(CallIdUtils.transfromVideoId(getDataContext().getMasterUserId()), 1);
		}

	}





	@Override
	public void onRemoteUserLeft(String userId) {
		LiveLog.W(getClass(),"麦位上-下麦", "userId:" + userId);

		//房主刷新房间人数
		if(getDataContext().isMaster){
			// The master refreshes the room count on every leave, whichever branch below runs.
			getDataContext().getPresenter().requestGetRoomUserNum2();
		}

		// A departing girl_ id registered in the role manager has its view, role data, mute entry
		// and wheat entry cleared.
		if(userId.startsWith("girl_") && getDataContext().getRoleManager().hasUserRole(userId)){
			// 妹子下麦
			LiveLog.E("用户上-下麦 妹子下麦" + userId);
			getDataContext().getPresenter().removeGirlAdapterView(userId);
			getDataContext().getImpView().impViewShowGirlScreenType(false, userId);

			getDataContext().getRoleManager().clearWheatUserInfo(userId);

			getDataContext().getRoleManager().getUserMuteList().remove(userId);
			getDataContext().getWheatManager().clearUserOnWheat(userId);

			// When no one is left on wheat the abnormal flag is reset, so the next join starts
			// correction from a normal state.
			if(getDataContext().getWheatManager().getHasUserIdList().size() == 0){
				getDataContext().abnormal = false;
			}

			if(getDataContext().isMaster){
				// Only the master writes the list back: an empty string when no one is on wheat,
				// otherwise the on-wheat id list as JSON.
				if(getDataContext().getWheatManager().getHasUserIdList().size() == 0){
					//上麦用户列表为空，删除
					getDataContext().getPresenter().updateWheatList(getDataContext().roomId, "", null);
				}else{
					//手动更新麦位列表
					String wheatList = JSON.toJSONString(getDataContext().getWheatManager().getHasUserIdList());
					getDataContext().getPresenter().updateWheatList(getDataContext().roomId, wheatList, null);
				}
			}

			// Angle state is updated after the leaving user is cleared from the managers.
			getDataContext().getPresenter().updateAngleByLeave(userId);
			LiveLog.W(getClass(),"妹子已下麦");
		} else if(userId.startsWith("user_") && getDataContext().getRoleManager().hasUserRole(userId)){
			// 用户下麦
			LiveLog.E("用户上-下麦 用户下麦" + userId);
			// Same clean-up as the girl branch, but for user_ ids and the user views.
			getDataContext().getPresenter().removeUserVideoAdapterView(userId);
			getDataContext().getImpView().impViewShowUserScreenType(false, userId);
			getDataContext().getRoleManager().clearWheatUserInfo(userId);

			getDataContext().getRoleManager().getUserMuteList().remove(userId);
			getDataContext().getWheatManager().clearUserOnWheat(userId);


			if(getDataContext().getWheatManager().getHasUserIdList().size() == 0){
				getDataContext().abnormal = false;
			}

			if(getDataContext().isMaster){
				if(getDataContext().getWheatManager().getHasUserIdList().size() == 0){
					getDataContext().getPresenter().updateWheatList(getDataContext().roomId, "", null);
				}else{
					String wheatList = JSON.toJSONString(getDataContext().getWheatManager().getHasUserIdList());
					getDataContext().getPresenter().updateWheatList(getDataContext().roomId, wheatList, null);
				}
			}

			getDataContext().getPresenter().updateAngleByLeave(userId);
			LiveLog.W(getClass(),"用户已下麦");
		} else if(getDataContext().getMasterUserId().equals(userId) && !getDataContext().isMaster){

			//自己在麦上，拉取自己的守护
			if(getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()){
				if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
					getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), getDataContext().roomId, true);
				}else{
					getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), getDataContext().roomId, true);
				}
			}

			getDataContext().getImpView().impViewRefreshRoomSortData();


			//红娘下麦，拉取红娘守护
			getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, false);

			getDataContext().getPresenter().removeMasterAdapterView();
			getDataContext().getImpView().impViewShowMasterScreenType(false);
			// The room angle status is refreshed and isHasMaster cleared once the master view is
			// gone.
			getDataContext().getPresenter().updateRoomAngleStatus();//更新房间麦位信息
			getDataContext().isHasMaster = false;

			LiveLog.W(getClass(),"红娘离开");
		}

	}


	@Override
	public void onError(CallEnums.CallErrorCode errorCode, int innerCode) {
		//错误信息
		if(errorCode == CallEnums.CallErrorCode.ENGINE_ERROR){
			// Engine errors are shown as a toast for the current media platform; code 4 is logged
			// as a camera start failure and leaves the room with the media-error reason.
			LiveErrorToast.showError(CallWorkService.getInstance().mediaPlatForm() , innerCode);
			if(innerCode == 4){
				LiveLog.W(getClass(),"摄像头启动失败");
				getDataContext().getInteraction().pageToLeaveLiveForDestroy(LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_MEDIA_ERROR);
			}
		}
	}

	@Override
	public void onFetchChannelDataFailed() {
		//拉取频道失败，重新拉取
		if(getDataContext() != null) {
			// No reconnect once isFinishRoom is set, because the user is leaving the room.
			if (getDataContext().getControl() != null && !getDataContext().getControl().isFinishRoom) {
				//主动退出不需要重连
				getDataContext().getPresenter().connectPartyRoom();
			}
		}
	}

	@Override
	public void onSigalDisconnected() {
		//信令服务断开通知
		LiveLog.W(getClass(),"callLib - onSigalDisconnected");
	}

	@Override
	public void onSigalConnectedFailed() {
		//连接信令服务失败，在这里做信令连接重连

		LiveLog.W(getClass(), "callLib - onSigalConnectedFailed");
		/**
		 * 重新连接信令服务
		 */
		//重连时间大于3秒
		if((System.currentTimeMillis() - joinFailTime) > 1000 * 3){
			// Throttles signal reconnects to at most one every 3 seconds; a failure more than 3
			// seconds after the last attempt reconnects at once.
			joinFailTime = System.currentTimeMillis();
			CallWorkService.getInstance().reConnectLiveSigalChannel(getDataContext().isMaster, getDataContext().channelName);
		}else{
			//重连时间小于3秒
			final long joinTime = 1000 * 3 - (System.currentTimeMillis() - joinFailTime);
			// Otherwise the rest of the window is waited out: a failure 1000 ms after the last
			// attempt waits 3000 - 1000 = 2000 ms, and removing the callback first keeps only one
			// pending retry.
			getHandler().removeCallbacks(mSigalReconnectRunnable);
			getHandler().postDelayed(mSigalReconnectRunnable, joinTime);
		}

	}

	@Override
	public void onMediaDisconnected(int lossType) {
		//媒体服务丢失通知
		LiveLog.W(getClass(),"callLib - onMediaDisconnected");
	}


	@Override
	public void onMessageChannelReceive(String userId, String content) {
		//信道消息回调
		if(mLiveVideoMessageDispatchImp != null){
			// Live messages and history messages both go through the dispatcher's
			// onMessageChannelReceive.
			mLiveVideoMessageDispatchImp.onMessageChannelReceive(userId, content);
		}
	}

	@Override
	public void onMessageChannelHistory(String userId, String content) {
		//历史消息回调
		if(mLiveVideoMessageDispatchImp != null){
			mLiveVideoMessageDispatchImp.onMessageChannelReceive(userId, content);
		}
		//更新个人守护值
		if(userId.equals(UserStorage.getInstance().getRongYunUserId())){
			// A history message from the local user refreshes that user's own guard display.
			getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), getDataContext().getMyGuardBean());
		}
	}

	@Override
	public void onClientRoleChanged(int oldRole, int newRole) {
		//角色转变回调
		if(!getDataContext().isMaster) {
			// Role 1 means on wheat: a viewer entering it goes on wheat at its position from the
			// wheat manager, and a viewer leaving it goes down wheat.
			if (oldRole != 1 && newRole == 1) {//观众上麦
				getDataContext().getPresenter().onWheatOnToMySelf(LivePartyOnWheatReason.LIVE_ON_WHEAT_LIVE_LISTENER , null , getDataContext().getWheatManager().getUserPosition(UserStorage.getInstance().getRongYunUserId()));
			}else if(oldRole == 1 && newRole != 1){//观众下麦
				getDataContext().getPresenter().onWheatDownToMySelf(LivePartyDownWheatReason.LIVE_DOWN_BY_LIVE_LISTENER);
			}
		}else{
			if (oldRole != 1 && newRole == 1) {//红娘上麦
				// The master entering role 1 only has its video configuration applied again.
				getDataContext().getPresenter().setMasterVideoConfig();
			}
		}
	}

	@Override
	public void onUserMuteAudio(String userId, int uniqueId, boolean muted) {
		//声音静音回调
		LiveLog.W(getClass(),"用户音频回调：" + userId + "===" + muted);
		// The reported state overwrites the default mute that onRemoteUserJoined stores.
		getDataContext().getRoleManager().getUserMuteList().put(userId, muted);
		/**
		 * 更新房间麦位音频UI
		 */
		getDataContext().getImpView().impViewUserMute(userId, muted);
	}

	@Override
	public void onMediaLoss() {
		//媒体丢失
		if(!getDataContext().isMaster){
			// A viewer flagged with isOnWheatCaton is taken off wheat automatically; any viewer
			// then sees the reconnecting view.
			if(getDataContext().getControl().isOnWheatCaton){
				LiveLog.W(getClass(),"媒体异常,自动下麦");
				getDataContext().getPresenter().onWheatDownToMySelf(LivePartyDownWheatReason.LIVE_DOWN_BY_MEDIA_ERROR);
			}
			getDataContext().getImpView().impViewShowReConnectView("","", LiveReconnectState.LIVE_RECONNECT_ING);
		}
	}

	@Override
	public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
		//网络质量回调
		if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT){
			//如果视频重连动画显示,才做触发处理
			if(getDataContext().getImpView().impViewReconnectState() == LiveReconnectState.LIVE_RECONNECT_ING){
				// Only on Tencent and only while the reconnecting view shows: transmit quality 0
				// or 6 is ignored, and every other report counts.
				if(txQuality == 0 || txQuality == 6){
					return ;
				}
				getDataContext().netReconnectCount ++;
				// On the third counted report the media channel is marked joined and autoReConnect
				// runs; for example, reports of 1, 6 and 2 reach a count of 2, and one more
				// counted report triggers the reconnect and resets the count to 0.
				if(getDataContext().netReconnectCount == 3){
					LiveLog.W(getClass(),"网络已经重连3次,默认恢复连接");
					CallWorkService.getInstance().getCallSession().setJoinMediaChannel(true);
					getDataContext().getPresenter().autoReConnect();
					getDataContext().netReconnectCount = 0 ;
				}
			}
		}
	}

	@Override
	public void	onDestroy(){
		super.onDestroy();

		if(mHandler != null){
			// Removes every pending runnable, including the VIP refresh, the delayed signal
			// reconnect and the deferred render loop.
			mHandler.removeCallbacksAndMessages(null);
		}

		if(mLiveVideoMessageDispatchImp != null){
			mLiveVideoMessageDispatchImp.onDestroy();
		}
	}

	@Override
	public void onResetContext() {
		super.onResetContext();

		if(mLiveVideoMessageDispatchImp != null){
			// The reset is passed on to the dispatcher so it matches this presenter's reset.
			mLiveVideoMessageDispatchImp.onResetContext();
		}
	}

	@Override
	public void refreshRemoteUserData(String liveUserId, int mediaId) {
		LiveLog.W(getClass(),"刷新远程信息" ,"userId:" + liveUserId + " videoId:" + mediaId);
		// For the master id, only a viewer updates the master panel; a master receiving its own id
		// does nothing here.
		if(liveUserId.equals(getDataContext().getMasterUserId())){
			//房主登录

			if(!getDataContext().isMaster){
				getDataContext().getImpView().impViewShowMasterScreenType(true);
				getDataContext().getImpView().impViewUpdateMasterInfo(getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl());
			}
		}else{
			//是否有空闲麦位
			if(getDataContext().getRoleManager().isHasWheatByUserType()){
				LiveLog.W(getClass(),"判断是否有空闲麦位");
				return ;
			}

			//防止上麦重复的用户登录
			if(liveUserId.contains("user_") && getDataContext().getRoleManager().hasUserRole(liveUserId)){
				LiveLog.W(getClass(),"判断用户是否在麦上");
				return ;
			}
			if(liveUserId.contains("girl_") && getDataContext().getRoleManager().hasUserRole(liveUserId)){
				LiveLog.W(getClass(),"判断妹子是否在麦上");
				return ;
			}
			//上麦用户或者女嘉宾登录
			showUserVideo(liveUserId);
		}
	}

	/**
	 * 显示用户视频
	 * @param liveUserId
	 */
	private void showUserVideo(String liveUserId){
		if(liveUserId.startsWith("user_")){
			LiveLog.W(getClass(),"更新男嘉宾id");
			//用户
			getDataContext().getWheatManager().setHasUserWheatId(liveUserId);
			getDataContext().getRoleManager().setWheatUserId(liveUserId);
			getDataContext().getImpView().impViewShowUserScreenType(true, liveUserId);
			getDataContext().getImpView().impViewUpdateUserByAgoraUserId(liveUserId);
			//拉取用户守护
			getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(liveUserId, getDataContext().roomId ,false);
		}else{
			//妹子
			LiveLog.W(getClass(),"更新女嘉宾id");

			// Every id without the user_ prefix is treated as a girl here.
			getDataContext().getWheatManager().setHasUserWheatId(liveUserId);

			getDataContext().getRoleManager().setWheatUserId(liveUserId);

			getDataContext().getImpView().impViewShowGirlScreenType(true, liveUserId);
			getDataContext().getImpView().impViewUpdateGirlByAgoraUserId(liveUserId);
			//拉取妹子守护
			getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(liveUserId, getDataContext().roomId, false);
		}

		/**
		 * 房主没有空闲麦位时，清空自动邀请列表
		 */
		if(getDataContext().isMaster){
			// A free wheat count of -1 means no position is free, and the master then clears the
			// auto-invite list.
			if(getDataContext().getWheatManager().getFreeWheatNum() == -1){
				getDataContext().getWheatManager().clearAutoInviteList();
			}
		}

	}
}
