/*
 * Starts outgoing calls, accepts incoming ones, and joins room-style channels. Each entry point
 * writes its fields into the shared CallSession and the CallSingleManager singleton, then asks
 * CallServiceApi for a channel config. A successful config updates the media and IM platforms on
 * CallAdapterEventManager. It then checks the signalling login with isSigalLogin and, if needed,
 * runs restartLogin before handing the channel name and sigal to
 * ICallInitiateCallBack.onSuccessToJoin. Every failure path is posted to the main thread, notifies
 * the mode's listener, and clears the adapter session, so callers get success through the join
 * callback and failure through their listener.
 */
package com.melrivel.calllib.bussiness.workImpl.manager;

import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.adapter.context.CallBindAdapterContextImpl;
import com.melrivel.calllib.adapter.context.manager.CallSingleManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.adapter.iim.IAdapterIMLoginListener;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.iim.tim.TencentIMLoginManager;
import com.melrivel.calllib.adapter.netapi.CallChannelConfigCallBack;
import com.melrivel.calllib.adapter.netapi.CallServiceApi;
import com.melrivel.calllib.adapter.netapi.CallServiceCallBack;
import com.melrivel.calllib.bussiness.listener.IAudioCallListener;
import com.melrivel.calllib.bussiness.listener.IMatchCallListener;
import com.melrivel.calllib.bussiness.listener.ISingleCallListener;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums.CallChannelType;
import com.melrivel.calllib.config.CallEnums.CallDisconnectedReason;
import com.melrivel.calllib.config.CallEnums.CallErrorCode;
import com.melrivel.calllib.config.CallEnums.CallMediaType;
import com.melrivel.calllib.config.CallEnums.CallModeType;
import com.melrivel.calllib.config.CallEnums.CallStatus;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Reaches the current session through the inherited getAdapterContext(), and builds a main-thread
 * Handler and a CallServiceApi lazily. Every start method reuses the same two objects for each
 * request it makes.
 */
public class CallInitiateManager extends CallBindAdapterContextImpl<CallInitiateManager> {

	/**
	 * Bound to the main Looper, so every failure notification below reaches its listener on the
	 * main thread, whatever thread the service or login callback runs on.
	 */
	private Handler mainHandler;
	/**
	 * Created once on first use, then shared by all channel-name and channel-config requests made
	 * through this manager.
	 */
	private CallServiceApi mCallService;

	/**
	 * Creates the handler on the first call and returns the same instance afterwards; no Handler
	 * is built unless a failure actually needs posting.
	 */
	private Handler getMainHandler() {
		if (null == mainHandler) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * Same lazy pattern as getMainHandler; it is public, so outside code gets the same service
	 * instance used here.
	 */
	public CallServiceApi getCallService() {
		if (null == mCallService) {
			mCallService = new CallServiceApi();
		}
		return mCallService;
	}

	/**
	 * Not cached: every call asks the adapter context again, so code running after clearSession()
	 * sees whatever session the context holds at that moment.
	 */
	public CallSession getCallSession() {
		return getAdapterContext().getCallSession();
	}

	/**
	 * 发起单人通话
	 *
	 * @param userTid 被邀请者
	 */


	public void startSingleCall(final String userTid, final CallChannelType callChannelType, String extraData, final ISingleCallListener singleCallListener, final ICallInitiateCallBack iCallInitiateCallBack) {
		// The listener is required. With a null singleCallListener nothing is set up, no request
		// is sent, and only SEND_C2C_SINGLE_MODE_ERROR is logged.
		if (null != singleCallListener) {
			AsyncBaseLogs.makeLog(getClass(), "SEND_C2C_SINGLE_MODE");

			// Fired synchronously on the caller's thread before any network work, so the UI can
			// show the outgoing state even if the later requests fail.
			singleCallListener.onCallOutgoing();

			// The singleton and the session both record this side as inviter; the room-style
			// methods below set false in both places.
			CallSingleManager.getInstance().setInviter(true);
			CallSingleManager.getInstance().setCallChannelType(callChannelType);

			// Must run before the setters that follow, because clearing afterwards would wipe the
			// fields just written. Only this single-call path clears first; the room methods
			// overwrite selected fields without clearing.
			getAdapterContext().clearSession();

			getCallSession().setInviter(true);
			getCallSession().setCallModeType(CallModeType.SINGLE_MODE);
			// Both inviter and self ids are this device's own id, since the outgoing side is
			// always the inviter here.
			getCallSession().setInviterUserTid(AgoraLoginManager.getInstance().getMyAgoraId());//邀请者
			getCallSession().setSelfUserTid(AgoraLoginManager.getInstance().getMyAgoraId());//自身imid
			getCallSession().setTargetTid(userTid);//被邀请者
			getCallSession().setExtra(extraData);

			// Media type must be set before updateUserProfile, which reads getMediaType(). For
			// example, CHANNEL_RANDOM_VIDEO sets VIDEO, and the profile is then marked OUTGOING
			// with VIDEO.
			resetSingleSessionMediaType(callChannelType);
			getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallStatus.OUTGOING);

			//获取频道名
			getCallService().fetchSingleChannelName(callChannelType, new CallServiceCallBack() {
				// The first request yields the channel name. It is stored on the session and then
				// used to request the channel config, so the two requests always run in this
				// order.
				@Override
				public void onSuccess(final String channelName, long channelDuration) {
					// The config request below passes userTid as the target when the stored user
					// type is NOMAL_USER. For any other type it passes
					// CallIdUtils.transformSystemId of this device's own id. The video id always
					// comes from the own id, and the boolean flag is fixed at true.
					getCallSession().setChannelName(channelName);

					//请求频道配置
					getCallService().fetchSdkChannelConfig(channelName, CallModeType.SINGLE_MODE.getValue(), UserStorage.getInstance().getUserType() == UserType.NOMAL_USER ? userTid : CallIdUtils.transformSystemId(AgoraLoginManager.getInstance().getMyAgoraId()), CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()), true, new CallChannelConfigCallBack() {
						// The config reply supplies the media platform code, the IM platform code
						// and the sigal string that is later passed to the join callback
						// unchanged.
						@Override
						public void onSuccess(int mediaPlatform, int imPlatform, String sigal) {

							//更新平台
							CallAdapterEventManager.getInstance().updateMediaPlatform(mediaPlatform);
							// Both platforms are updated before the login check, and isSigalLogin
							// picks its login manager from the adapter context's IM platform.
							CallAdapterEventManager.getInstance().updateIMPlatform(imPlatform);

							//判断是否登录成功
							if (isSigalLogin()) {
								// Already logged in: joining starts at once with the channel name
								// from the first reply and the sigal from the second. A null
								// iCallInitiateCallBack means nothing further happens on success.
								AsyncBaseLogs.makeLog(getClass(), "登录成功,发起加入_SINGLE_MODE");
								//发起加入
								if (null != iCallInitiateCallBack) {
									iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
								}

							} else {
								// Not logged in: the join is deferred until restartLogin reports
								// success, so onSuccessToJoin fires on only one of the two
								// branches for a given config reply.
								AsyncBaseLogs.makeLog(getClass(), "未登录,开始登录_SINGLE_MODE");

								//重新登录信令
								CallAdapterEventManager.getInstance().getAdapterIM().restartLogin(new IAdapterIMLoginListener() {
									// Same join call as the logged-in branch, reached only after
									// the signalling login completes.
									@Override
									public void onLoginSuccess() {
										AsyncBaseLogs.makeLog(getClass(), "重新登录成功,发起加入_SINGLE_MODE");

										if (null != iCallInitiateCallBack) {
											iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
										}

									}

									@Override
									public void onLoginFailed(int loginErrorCode) {
										// The listener receives the session before clearSession()
										// runs inside the same posted task, so it can still read
										// the failed call's fields.
										AsyncBaseLogs.makeLog(getClass(), "登录失败_SINGLE_MODE");
										getMainHandler().post(new Runnable() {
											@Override
											public void run() {
												if (null != singleCallListener) {
													singleCallListener.onCallDisconnected(getCallSession(), CallDisconnectedReason.NETWORK_ERROR);
													getAdapterContext().clearSession();
												}
											}
										});

									}

									@Override
									public void onTokenError(int loginErrorCode) {
										// A token failure during login is reported to the listener
										// exactly like a login failure, as NETWORK_ERROR.
										AsyncBaseLogs.makeLog(getClass(), "登录token获取失败_SINGLE_MODE");
										getMainHandler().post(new Runnable() {
											@Override
											public void run() {
												if (null != singleCallListener) {
													singleCallListener.onCallDisconnected(getCallSession(), CallDisconnectedReason.NETWORK_ERROR);
													getAdapterContext().clearSession();
												}
											}
										});
									}
								});

							}
						}

						@Override
						public void onFailed(int requestCode) {
							// The config request failed after the channel name was obtained. The
							// channel name stays on the session until the posted task clears it.
							AsyncBaseLogs.makeLog(getClass(), "加入频道网络失败_SINGLE_MODE");

							if (null != singleCallListener) {
								// The profile is set back to IDLE right away on the callback's
								// thread; the disconnect notification follows later on the main
								// thread.
								getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallStatus.IDLE);
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										if (null != singleCallListener) {
											singleCallListener.onCallDisconnected(getCallSession(), CallDisconnectedReason.NETWORK_ERROR);
										}
										// Unlike the login-failure tasks, the session is cleared
										// even if the listener check fails, because the clear sits
										// outside the inner check.
										getAdapterContext().clearSession();
									}
								});
							}
						}
					});
				}

				@Override
				public void onFailed(int requestCode) {
					// Fetching the channel name failed, so no config request is made. Cleanup
					// mirrors the config-failure path: IDLE profile, posted NETWORK_ERROR
					// disconnect, then session clear.
					AsyncBaseLogs.makeLog(getClass(), "获取频道token网络失败_SINGLE_MODE");

					if (null != singleCallListener) {
						getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallStatus.IDLE);
						getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								if (null != singleCallListener) {
									singleCallListener.onCallDisconnected(getCallSession(), CallDisconnectedReason.NETWORK_ERROR);
								}
								getAdapterContext().clearSession();
							}
						});
					}
				}
			});

		} else {
			// Reached only when singleCallListener is null; no session state has been touched at
			// this point.
			AsyncBaseLogs.makeLog(getClass(), "SEND_SINGLE_MODE_ERROR");
		}
	}

	/**
	 * 重新发起单人通话
	 *
	 * @param userTid
	 */

	public void onReStartSingleCall(final String userTid, final String extra, final ISingleCallListener singleCallListener) {
		// Sends the invitation again without clearing or refilling the session and without
		// fetching a config. It relies on whatever channel and session data are already present,
		// and only the inviter flags are reasserted.
		AsyncBaseLogs.makeLog(getClass(), "重新发起呼叫_SINGLE_MODE");

		CallSingleManager.getInstance().setInviter(true);

		getCallSession().setInviter(true);

		// Sends the invitation only after confirming the login. No success callback is given, so
		// the caller learns of success only through whatever the IM adapter reports later.
		if (isSigalLogin()) {
			AsyncBaseLogs.makeLog(getClass(), "重新发起呼叫,登录成功,连接信令_SINGLE_MODE");
			///连接信令
			CallAdapterEventManager.getInstance().getAdapterIM().sendLocalInvitation(userTid, extra);

		} else {
			AsyncBaseLogs.makeLog(getClass(), "未登录成功,重新登录_SINGLE_MODE");
			// On a successful re-login the same sendLocalInvitation(userTid, extra) is issued as
			// in the logged-in branch.
			CallAdapterEventManager.getInstance().getAdapterIM().restartLogin(new IAdapterIMLoginListener() {
				@Override
				public void onLoginSuccess() {
					AsyncBaseLogs.makeLog(getClass(), "重新发起呼叫,登录成功,连接信令2_SINGLE_MODE");
					CallAdapterEventManager.getInstance().getAdapterIM().sendLocalInvitation(userTid, extra);
				}

				@Override
				public void onLoginFailed(int loginErrorCode) {
					AsyncBaseLogs.makeLog(getClass(), "重新登录失败1_SINGLE_MODE");
					// With a null singleCallListener, login failure is only logged and the session
					// is left untouched.
					getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							if (null != singleCallListener) {
								singleCallListener.onCallDisconnected(getCallSession(), CallDisconnectedReason.NETWORK_ERROR);
								getAdapterContext().clearSession();
							}
						}
					});
				}

				@Override
				public void onTokenError(int loginErrorCode) {
					AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_SINGLE_MODE");
					// A token failure is treated like a login failure: a NETWORK_ERROR disconnect
					// is reported, then the session is cleared.
					getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							if (null != singleCallListener) {
								singleCallListener.onCallDisconnected(getCallSession(), CallDisconnectedReason.NETWORK_ERROR);
								getAdapterContext().clearSession();
							}
						}
					});
				}
			});
		}


	}


	/**
	 * 发起accept 接听
	 *
	 * @param channelName
	 * @param sdkAgoraId
	 */
	public void onSingleAccept(final String channelName, final String sdkAgoraId, final ISingleCallListener iSingleCallListener, final ICallInitiateCallBack iCallInitiateCallBack) {
		// Accepting side: the target argument is an empty string, the video id is derived from the
		// given sdkAgoraId rather than the own id, and the flag is false. No session fields are
		// set here and no login check is made before joining.
		getCallService().fetchSdkChannelConfig(channelName, CallModeType.SINGLE_MODE.getValue(), "", CallIdUtils.transfromVideoId(sdkAgoraId), false, new CallChannelConfigCallBack() {
			// Joins directly after updating the platforms, with no isSigalLogin check, unlike the
			// start paths.
			@Override
			public void onSuccess(int mediaPlatform, int imPlatform, String sigal) {
				//更新平台
				CallAdapterEventManager.getInstance().updateMediaPlatform(mediaPlatform);
				CallAdapterEventManager.getInstance().updateIMPlatform(imPlatform);

				if (null != iCallInitiateCallBack) {
					iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
				}
			}

			@Override
			public void onFailed(int requestCode) {
				AsyncBaseLogs.makeLog(getClass(), "accept-onWebFailed");
				// A null iSingleCallListener turns a failed config request into a log entry only;
				// the profile and session are left as they are.
				if (null != iSingleCallListener) {
					getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallStatus.IDLE);
					getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							// No inner null check is needed because the final parameter was
							// already checked before posting and cannot change.
							iSingleCallListener.onCallDisconnected(getCallSession(), CallDisconnectedReason.NETWORK_ERROR);
							getAdapterContext().clearSession();
						}
					});

				}
			}
		});

	}


	/**
	 * 进入视频聊模式
	 *
	 * @param channelName
	 */

	public void startVideoProCall(final String channelName, boolean isAudioPro, final ISingleCallProListener iSingleCallProListener, final ICallInitiateCallBack iCallInitiateCallBack) {
		// Video-pro entry. A null listener only logs SEND_VIDEO_PRO_MODE_ERROR. The session is not
		// cleared first, so fields not set below keep their earlier values.
		if (null != iSingleCallProListener) {
			AsyncBaseLogs.makeLog(getClass(), "进入视频聊模式_SINGLE_PRO_MODE");

			// This side is recorded as non-inviter, yet the inviter id is set to the own id, as in
			// every room-style mode below.
			CallSingleManager.getInstance().setInviter(false);
			getCallSession().setInviter(false);
			getCallSession().setCallModeType(CallModeType.SINGLE_PRO_MODEL);
			getCallSession().setIsContainOtherMode(true);
			getCallSession().setInviterUserTid(AgoraLoginManager.getInstance().getMyAgoraId());
			getCallSession().setChannelName(channelName);
			getCallSession().setSelfUserTid(AgoraLoginManager.getInstance().getMyAgoraId());

			//发起加入频道信息
			getCallService().fetchSingleProSdkChannelConfig(channelName, CallModeType.SINGLE_PRO_MODEL.getValue(), "", CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()), isAudioPro, new CallChannelConfigCallBack() {
				// The config comes from fetchSingleProSdkChannelConfig with the isAudioPro flag,
				// rather than fetchSdkChannelConfig as in the other modes.
				@Override
				public void onSuccess(int mediaPlatform, int imPlatform, String sigal) {

					//更新平台
					CallAdapterEventManager.getInstance().updateMediaPlatform(mediaPlatform);
					CallAdapterEventManager.getInstance().updateIMPlatform(imPlatform);

					//判断是否登录成功
					if (isSigalLogin()) {
						AsyncBaseLogs.makeLog(getClass(), "登录成功,进入视频聊模式_SINGLE_PRO_MODE");

						if (null != iCallInitiateCallBack) {
							iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
						}

					} else {
						AsyncBaseLogs.makeLog(getClass(), "未登录成功,开始登录_SINGLE_PRO_MODE");
						//重新登录信令
						CallAdapterEventManager.getInstance().getAdapterIM().restartLogin(new IAdapterIMLoginListener() {
							@Override
							public void onLoginSuccess() {
								AsyncBaseLogs.makeLog(getClass(), "重新登录成功,进入相亲模式_SINGLE_PRO_MODE");
								if (null != iCallInitiateCallBack) {
									iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
								}
							}

							@Override
							public void onLoginFailed(int loginErrorCode) {
								// Login problems in this mode are reported as
								// onSigalConnectedFailed instead of a disconnect with a reason.
								AsyncBaseLogs.makeLog(getClass(), "重新登录失败_SINGLE_PRO_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										if (null != iSingleCallProListener) {
											iSingleCallProListener.onSigalConnectedFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}

							@Override
							public void onTokenError(int loginErrorCode) {
								AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_SINGLE_PRO_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										if (null != iSingleCallProListener) {
											iSingleCallProListener.onSigalConnectedFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}
						});
					}
				}

				@Override
				public void onFailed(int requestCode) {

					// A failed config request is reported as onError with ENGINE_ERROR and the
					// fixed code -1004. Unlike the single-call paths, no profile status is
					// changed.
					AsyncBaseLogs.makeLog(getClass(), "进入视频聊网络失败_SINGLE_PRO_MODE");

					if (null != iSingleCallProListener) {
						getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								if (null != iSingleCallProListener) {
									iSingleCallProListener.onError(CallErrorCode.ENGINE_ERROR, -1004);
									getAdapterContext().clearSession();
								}
							}
						});
					}
				}
			});

		} else {
			AsyncBaseLogs.makeLog(getClass(), "SEND_VIDEO_PRO_MODE_ERROR");
		}
	}

	/**
	 * 进入相亲模式
	 *
	 * @param channelName
	 * @param iMatchCallListener
	 */

	public void startMatchRoomCall(final String channelName, boolean isAudioMode, final IMatchCallListener iMatchCallListener, final ICallInitiateCallBack iCallInitiateCallBack) {
		// Match-room entry. A null listener only logs SEND_VIDEO_MODE_ERROR. The session keeps
		// fields not overwritten here, since it is not cleared first.
		if (null != iMatchCallListener) {
			AsyncBaseLogs.makeLog(getClass(), "进入相亲模式_MATCH_MODE");

			CallSingleManager.getInstance().setInviter(false);
			getCallSession().setInviter(false);
			getCallSession().setCallModeType(CallModeType.MATCH_MODEL);
			getCallSession().setIsContainOtherMode(true);
			getCallSession().setInviterUserTid(AgoraLoginManager.getInstance().getMyAgoraId());
			getCallSession().setChannelName(channelName);
			getCallSession().setSelfUserTid(AgoraLoginManager.getInstance().getMyAgoraId());

			//发起加入频道信息
			getCallService().fetchSdkChannelConfig(channelName, CallModeType.MATCH_MODEL.getValue(), "", CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()), isAudioMode, new CallChannelConfigCallBack() {
				@Override
				public void onSuccess(int mediaPlatform, int imPlatform, String sigal) {

					//更新平台
					CallAdapterEventManager.getInstance().updateMediaPlatform(mediaPlatform);
					CallAdapterEventManager.getInstance().updateIMPlatform(imPlatform);

					//判断是否登录成功
					if (isSigalLogin()) {
						AsyncBaseLogs.makeLog(getClass(), "登录成功,进入相亲模式_MATCH_MODE");
						if (null != iCallInitiateCallBack) {
							iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
						}

					} else {
						AsyncBaseLogs.makeLog(getClass(), "未登录成功,开始登录_MATCH_MODE");
						//重新登录信令
						CallAdapterEventManager.getInstance().getAdapterIM().restartLogin(new IAdapterIMLoginListener() {
							@Override
							public void onLoginSuccess() {
								AsyncBaseLogs.makeLog(getClass(), "重新登录成功,进入相亲模式_MATCH_MODE");
								if (null != iCallInitiateCallBack) {
									iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
								}
							}

							@Override
							public void onLoginFailed(int loginErrorCode) {
								AsyncBaseLogs.makeLog(getClass(), "重新登录失败_MATCH_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										if (null != iMatchCallListener) {
											// Every failure in this mode, whether login, token or
											// network, reaches the listener as the same
											// onFetchChannelDataFailed, so the listener cannot
											// tell them apart.
											iMatchCallListener.onFetchChannelDataFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}

							@Override
							public void onTokenError(int loginErrorCode) {
								AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_MATCH_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										if (null != iMatchCallListener) {
											iMatchCallListener.onFetchChannelDataFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}
						});
					}
				}

				@Override
				public void onFailed(int requestCode) {

					// Network failure of the config request; cleanup is identical to the login
					// failures in this mode.
					AsyncBaseLogs.makeLog(getClass(), "加入相亲频道网络失败_MATCH_MODE");

					if (null != iMatchCallListener) {
						getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								if (null != iMatchCallListener) {
									iMatchCallListener.onFetchChannelDataFailed();
									getAdapterContext().clearSession();
								}
							}
						});
					}
				}
			});

		} else {
			AsyncBaseLogs.makeLog(getClass(), "SEND_VIDEO_MODE_ERROR");
		}
	}


	/**
	 * 语音房
	 *
	 * @param channelName
	 * @param iMatchCallListener
	 * @param iCallInitiateCallBack
	 */
	public void startAudioRoomCall(final String channelName, boolean isAudioMode, final IAudioCallListener iMatchCallListener, final ICallInitiateCallBack iCallInitiateCallBack) {
		// Audio-room entry takes an IAudioCallListener. A null listener only logs
		// SEND_AUDIO_MODE_ERROR, and the session is not cleared before the fields below are set.
		if (null != iMatchCallListener) {
			AsyncBaseLogs.makeLog(getClass(), "进入语音直播模式_AUDIO_MODE");

			CallSingleManager.getInstance().setInviter(false);
			getCallSession().setInviter(false);
			getCallSession().setCallModeType(CallModeType.AUDIO_MODE);
			getCallSession().setIsContainOtherMode(true);
			getCallSession().setInviterUserTid(AgoraLoginManager.getInstance().getMyAgoraId());
			getCallSession().setChannelName(channelName);
			getCallSession().setSelfUserTid(AgoraLoginManager.getInstance().getMyAgoraId());

			//发起加入频道信息
			getCallService().fetchSdkChannelConfig(channelName, CallModeType.AUDIO_MODE.getValue(), "", CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()), isAudioMode, new CallChannelConfigCallBack() {
				@Override
				public void onSuccess(int mediaPlatform, int imPlatform, String sigal) {

					//更新平台
					CallAdapterEventManager.getInstance().updateMediaPlatform(mediaPlatform);
					CallAdapterEventManager.getInstance().updateIMPlatform(imPlatform);

					//判断是否登录成功
					if (isSigalLogin()) {
						AsyncBaseLogs.makeLog(getClass(), "登录成功,进入语音直播模式_AUDIO_MODE");

						if (null != iCallInitiateCallBack) {
							iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
						}

					} else {
						AsyncBaseLogs.makeLog(getClass(), "未登录成功,开始登录_AUDIO_MODE");
						//重新登录信令
						CallAdapterEventManager.getInstance().getAdapterIM().restartLogin(new IAdapterIMLoginListener() {
							@Override
							public void onLoginSuccess() {
								AsyncBaseLogs.makeLog(getClass(), "重新登录成功_AUDIO_MODE");
								if (null != iCallInitiateCallBack) {
									iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
								}
							}

							@Override
							public void onLoginFailed(int loginErrorCode) {
								AsyncBaseLogs.makeLog(getClass(), "重新登录失败_AUDIO_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										// As in the match room, every failure maps to
										// onFetchChannelDataFailed followed by a session clear on
										// the main thread.
										if (null != iMatchCallListener) {
											iMatchCallListener.onFetchChannelDataFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}

							@Override
							public void onTokenError(int loginErrorCode) {
								AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_AUDIO_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										if (null != iMatchCallListener) {
											iMatchCallListener.onFetchChannelDataFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}
						});
					}
				}

				@Override
				public void onFailed(int requestCode) {

					AsyncBaseLogs.makeLog(getClass(), "加入语音直播频道网络失败_AUDIO_MODE");

					if (null != iMatchCallListener) {
						getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								// Called without an inner null check; the captured final listener
								// was already checked before the task was posted.
								iMatchCallListener.onFetchChannelDataFailed();
								getAdapterContext().clearSession();
							}
						});
					}
				}
			});

		} else {
			AsyncBaseLogs.makeLog(getClass(), "SEND_AUDIO_MODE_ERROR");
		}
	}

	/**
	 * 专属
	 *
	 * @param channelName
	 * @param iMatchCallListener
	 * @param iCallInitiateCallBack
	 */
	public void startExclusiveRoomCall(final String channelName, boolean isAudnioMode, final IMatchCallListener iMatchCallListener, final ICallInitiateCallBack iCallInitiateCallBack) {
		// Exclusive-room entry. A null listener only logs SEND_EXCLUSIVE_MODE_ERROR. Session setup
		// matches the other room modes, apart from the mode value EXCLUSIVE_MODEL.
		if (null != iMatchCallListener) {
			AsyncBaseLogs.makeLog(getClass(), "进入专属模式_EXCLUSIVE_MODE");

			CallSingleManager.getInstance().setInviter(false);
			getCallSession().setInviter(false);
			getCallSession().setIsContainOtherMode(true);
			getCallSession().setCallModeType(CallModeType.EXCLUSIVE_MODEL);
			getCallSession().setInviterUserTid(AgoraLoginManager.getInstance().getMyAgoraId());
			getCallSession().setChannelName(channelName);
			getCallSession().setSelfUserTid(AgoraLoginManager.getInstance().getMyAgoraId());

			//发起加入频道信息
			getCallService().fetchSdkChannelConfig(channelName, CallModeType.EXCLUSIVE_MODEL.getValue(), "", CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()), isAudnioMode, new CallChannelConfigCallBack() {
				@Override
				public void onSuccess(int mediaPlatform, int imPlatform, String sigal) {

					//更新平台
					CallAdapterEventManager.getInstance().updateMediaPlatform(mediaPlatform);
					CallAdapterEventManager.getInstance().updateIMPlatform(imPlatform);

					//判断是否登录成功
					if (isSigalLogin()) {
						AsyncBaseLogs.makeLog(getClass(), "登录成功,进入专属模式_EXCLUSIVE_MODE");
						if (null != iCallInitiateCallBack) {
							iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
						}

					} else {
						AsyncBaseLogs.makeLog(getClass(), "未登录成功,开始登录_EXCLUSIVE_MODE");
						//重新登录信令
						CallAdapterEventManager.getInstance().getAdapterIM().restartLogin(new IAdapterIMLoginListener() {
							@Override
							public void onLoginSuccess() {
								AsyncBaseLogs.makeLog(getClass(), "重新登录成功,进入专属模式_EXCLUSIVE_MODE");
								if (null != iCallInitiateCallBack) {
									iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
								}
							}

							@Override
							public void onLoginFailed(int loginErrorCode) {
								AsyncBaseLogs.makeLog(getClass(), "重新登录失败_EXCLUSIVE_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										// Login and token failures both end in
										// onFetchChannelDataFailed and a cleared session.
										if (null != iMatchCallListener) {
											iMatchCallListener.onFetchChannelDataFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}

							@Override
							public void onTokenError(int loginErrorCode) {
								AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_EXCLUSIVE_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										if (null != iMatchCallListener) {
											iMatchCallListener.onFetchChannelDataFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}
						});
					}
				}

				@Override
				public void onFailed(int requestCode) {

					AsyncBaseLogs.makeLog(getClass(), "加入相亲频道网络失败_MATCH_MODE");

					// A network failure is handled exactly like the login failures in this mode.
					if (null != iMatchCallListener) {
						getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								if (null != iMatchCallListener) {
									iMatchCallListener.onFetchChannelDataFailed();
									getAdapterContext().clearSession();
								}
							}
						});
					}
				}
			});

		} else {
			AsyncBaseLogs.makeLog(getClass(), "SEND_EXCLUSIVE_MODE_ERROR");
		}
	}

	/**
	 * 多人语音视频聊模式
	 */
	public void startPartyRoomCall(final String channelName, boolean isAudnioMode, final IMatchCallListener iMatchCallListener, final ICallInitiateCallBack iCallInitiateCallBack) {
		// Party-room entry, same flow as the other room modes with PARTY_MODE. A null listener
		// only logs SEND_PARTY_MODE_ERROR.
		if (null != iMatchCallListener) {
			AsyncBaseLogs.makeLog(getClass(), "进入多人直播模式_PARTY_MODE");

			CallSingleManager.getInstance().setInviter(false);
			getCallSession().setInviter(false);
			getCallSession().setCallModeType(CallModeType.PARTY_MODE);
			getCallSession().setIsContainOtherMode(true);
			getCallSession().setInviterUserTid(AgoraLoginManager.getInstance().getMyAgoraId());
			getCallSession().setChannelName(channelName);
			getCallSession().setSelfUserTid(AgoraLoginManager.getInstance().getMyAgoraId());

			//发起加入频道信息
			getCallService().fetchSdkChannelConfig(channelName, CallModeType.PARTY_MODE.getValue(), "", CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()), isAudnioMode, new CallChannelConfigCallBack() {
				@Override
				public void onSuccess(int mediaPlatform, int imPlatform, String sigal) {

					//更新平台
					CallAdapterEventManager.getInstance().updateMediaPlatform(mediaPlatform);
					CallAdapterEventManager.getInstance().updateIMPlatform(imPlatform);

					//判断是否登录成功
					if (isSigalLogin()) {
						AsyncBaseLogs.makeLog(getClass(), "登录成功,进入多人直播模式_PARTY_MODE");
						if (null != iCallInitiateCallBack) {
							iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
						}

					} else {
						AsyncBaseLogs.makeLog(getClass(), "未登录成功,开始登录_PARTY_MODE");
						//重新登录信令
						CallAdapterEventManager.getInstance().getAdapterIM().restartLogin(new IAdapterIMLoginListener() {
							@Override
							public void onLoginSuccess() {
								AsyncBaseLogs.makeLog(getClass(), "重新登录成功,进入多人直播模式_PARTY_MODE");
								if (null != iCallInitiateCallBack) {
									iCallInitiateCallBack.onSuccessToJoin(channelName, sigal);
								}
							}

							@Override
							public void onLoginFailed(int loginErrorCode) {
								AsyncBaseLogs.makeLog(getClass(), "重新登录失败_PARTY_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										// All party-mode failures report onFetchChannelDataFailed
										// and then clear the session.
										if (null != iMatchCallListener) {
											iMatchCallListener.onFetchChannelDataFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}

							@Override
							public void onTokenError(int loginErrorCode) {
								AsyncBaseLogs.makeLog(getClass(), "重新登录获取token失败_PARTY_MODE");
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										if (null != iMatchCallListener) {
											iMatchCallListener.onFetchChannelDataFailed();
											getAdapterContext().clearSession();
										}
									}
								});
							}
						});
					}
				}

				@Override
				public void onFailed(int requestCode) {

					AsyncBaseLogs.makeLog(getClass(), "加入相亲频道网络失败_PARTY_MODE");

					// The post happens only for a non-null listener, so with no listener the
					// session is not cleared on network failure.
					if (null != iMatchCallListener) {
						getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								if (null != iMatchCallListener) {
									iMatchCallListener.onFetchChannelDataFailed();
									getAdapterContext().clearSession();
								}
							}
						});
					}
				}
			});

		} else {
			AsyncBaseLogs.makeLog(getClass(), "SEND_PARTY_MODE_ERROR");
		}
	}

	/**
	 * Reads the IM platform from the adapter context on each call. An exact match with
	 * PLATFORM_AGORA asks AgoraLoginManager; any other value, known or not, asks
	 * TencentIMLoginManager.
	 */
	private boolean isSigalLogin() {

		boolean result;

		// 0 为声网 RTM，其余为腾讯 IM
		if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
			// RTM login state of the own account; a false result sends the start paths into
			// restartLogin.
			result = AgoraLoginManager.getInstance().isRTMLogin();
		} else {
			// Fallback for every non-Agora platform value.
			result = TencentIMLoginManager.getInstance().isIMLogin();
		}

		return result;

	}


	/**
	 * Maps the channel type to the session media type. For example, CHANNEL_RANDOM_AUDIO gives
	 * AUDIO and CHANNEL_VIDEO gives VIDEO. Any other enum value leaves the existing media type
	 * unchanged. It is public, so callers can reapply the mapping outside startSingleCall.
	 */
	public void resetSingleSessionMediaType(CallChannelType channelType) {
		switch (channelType) {
			case CHANNEL_AUDIO:
			case CHANNEL_RANDOM_AUDIO://随机语音
				getCallSession().setMediaType(CallMediaType.AUDIO);
				break;
			case CHANNEL_VIDEO:
			case CHANNEL_RANDOM_VIDEO://随机视频
				getCallSession().setMediaType(CallMediaType.VIDEO);
				break;
		}
	}

}
