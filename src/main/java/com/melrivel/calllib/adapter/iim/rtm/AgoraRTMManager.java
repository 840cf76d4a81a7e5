/*
 * Connects the call library to the Agora RTM SDK. It logs in with an RTM token fetched from the
 * app's call service and keeps that token renewed on a timer. It joins one call channel at a time,
 * and it sends, accepts and refuses peer call invitations. SDK results and incoming events are
 * forwarded to one ICallImAdapterListener, and most channel and invitation events go out only when
 * the adapter context reports the Agora platform. Login state is split between the flags here
 * (isLogining, isRefreshToken, isInterrupted) and AgoraLoginManager, which stores the user id,
 * service token and user type so automatic logins, restarts and refreshes can reuse them. init
 * must run first, because it creates the client, the token timer and the invitation listener. A
 * successful login posts IMConnectEvent through EventBus and starts the token timer from server
 * time.
 */
package com.melrivel.calllib.adapter.iim.rtm;

import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.im.servicemanager.event.IMConnectEvent;
import com.garsatix.manager.time.ServerTimerManager;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.adapter.iim.CallAdapterIMImpl;
import com.melrivel.calllib.adapter.iim.IAdapterIMLoginListener;
import com.melrivel.calllib.adapter.iim.ICallImAdapterListener;
import com.melrivel.calllib.adapter.iim.IGroupAttributesListener;
import com.melrivel.calllib.adapter.netapi.CallServiceApi;
import com.melrivel.calllib.adapter.netapi.CallServiceCallBack;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.common.event.RtmKickoutEvent;

import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmChannelMemberCount;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * Holds at most one joined channel, one outgoing invitation and one current incoming invitation.
 * Incoming invitations that arrive while one is already held wait in remoteInvitationList until a
 * refuse or clear call handles them.
 */
public class AgoraRTMManager extends CallAdapterIMImpl<AgoraRTMManager> {
	//rtm客户端
	private RtmClient mRtmClient;
	//邀请的信道
	private RtmChannel mRtmChannel;
	//本地邀请
	private LocalInvitation mLocalInvitation;
	//远程邀请
	private RemoteInvitation mRemoteInvitation;


	/**
	 * Created lazily on the main looper. Login outcomes, connect events and delayed retries are
	 * posted through it so they run on the main thread.
	 */
	private Handler mainHandler;
	//外层
	private ICallImAdapterListener iAgoraRTMListener;
	//服务
	private CallServiceApi mCallService;

	/**
	 * Incoming invitations received while mRemoteInvitation is already set, kept in arrival order.
	 * The refuse and clear methods answer or drop them.
	 */
	private List<RemoteInvitation> remoteInvitationList = new ArrayList<>();

	/**
	 * One-shot listener set by restartLogin. Each report nulls it right after calling it, so one
	 * restart gets at most one outcome.
	 */
	private IAdapterIMLoginListener mAgoraLoginLisener;

	/**
	 * Timer that calls back into fetchNewToken or reLoginByTokenExpired. It is restarted from the
	 * server clock after each successful login or token renewal.
	 */
	private AgoraUpdateTokenManager mUpdateManager;

	/**
	 * Stops loginServer, automaticLogin, restartLogin and reLoginByTokenExpired from starting
	 * overlapping logins. It is set before the token fetch and cleared when the fetch fails or the
	 * RTM login callback returns.
	 */
	private boolean isLogining = false;
	/**
	 * Keeps fetchNewToken from starting a second token fetch while one is still pending. It is
	 * cleared in both fetch callbacks.
	 */
	private boolean isRefreshToken = false;
	/**
	 * Set only when the connection state is 4 with reason 5, and reset on every other state
	 * change. A later login that fails with code 8 then logs out and logs in again instead of
	 * accepting the existing session.
	 */
	private boolean isInterrupted = false;

	/**
	 * Returns the live field rather than a copy, so callers see the queue and can change it.
	 */
	@Override
	public List<RemoteInvitation> getRemoteInvitationList() {
		return remoteInvitationList;
	}

	@Override
	public void setAdapterIMListener(ICallImAdapterListener listener) {
		iAgoraRTMListener = listener;
	}

	/**
	 * Lazily creates the service client that fetches RTM tokens and cancels call requests.
	 */
	private CallServiceApi getCallService() {
		if (mCallService == null) {
			mCallService = new CallServiceApi();
		}
		return mCallService;
	}

	private Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * Creates the client with the connection listener and points the token timer's two callbacks
	 * at fetchNewToken and reLoginByTokenExpired. It then registers the invitation listener.
	 * Calling it again replaces the client and the timer.
	 */
	@Override
	public void init() {
		try {
			mRtmClient = RtmClient.createInstance(BaseApplication.getInstance(), "YOUR_AGORA_APP_ID", mRtmClientListener);
			mUpdateManager = new AgoraUpdateTokenManager();
			mUpdateManager.setAgoraUpdateTokenManagerListener(new AgoraUpdateTokenManager.AgoraUpdateTokenManagerListener() {
				@Override
				public void onTimingToUpdateToken() {
					fetchNewToken();
				}

				@Override
				public void onTimingToReLogin() {
					reLoginByTokenExpired();
				}
			});
			isInterrupted = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if client creation above threw. It goes through getRtmClient, which makes one
		// more attempt to create the client.
		createLocalInvitation();
	}

	/**
	 * Does nothing until init has created the client.
	 */
	@Override
	public void setLogFile(String path) {
		if (mRtmClient != null) {
			mRtmClient.setLogFile(path);
		}
	}

	/**
	 * Creates the client on first use if init has not. Unlike init, it creates no token timer and
	 * registers no invitation listener, and it returns null if creation throws.
	 */
	private RtmClient getRtmClient() {
		if (mRtmClient == null) {
			try {
				mRtmClient = RtmClient.createInstance(BaseApplication.getInstance(), "YOUR_AGORA_APP_ID", mRtmClientListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mRtmClient;
	}

	/**
	 * Saves the id, service token and user type before fetching, so later automatic logins,
	 * restarts and refreshes can reuse them. It then fetches an RTM token and passes it to
	 * loginRtm. isLoadData is forwarded so a renewal can follow the login.
	 */
	@Override
	public void loginServer(final String userId, String token, UserType userType, boolean isLoadData) {
		// A login already in progress turns this call into a no-op, and nothing from this call is
		// saved.
		if (isLogining) {
			AsyncBaseLogs.makeLog(getClass(), "rtm-logging");
			return;
		}
		AsyncBaseLogs.makeLog(getClass(), "rtm-start login");
		isLogining = true;
		AgoraLoginManager.getInstance().saveMyAgoraId(userId);
		AgoraLoginManager.getInstance().saveServiceToken(token);
		AgoraLoginManager.getInstance().saveUserType(userType.getType());
		getCallService().fetchAgoraToken(token, userType, new CallServiceCallBack() {
			@Override
			public void onSuccess(String agoraToken, long rtcUid) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-get token suc");
				loginRtm(agoraToken, isLoadData);
			}

			@Override
			public void onFailed(int errorCode) {
				// Cleared here because loginRtm, which would otherwise clear it, never runs on
				// this path.
				isLogining = false;
				AsyncBaseLogs.makeLog(getClass(), "rtm-get token failed", "error:" + errorCode);
				// Posted to the main thread. The restart listener hears onTokenError once and is
				// then dropped.
				getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						if (mAgoraLoginLisener != null) {
							mAgoraLoginLisener.onTokenError(errorCode);
							mAgoraLoginLisener = null;
						}
					}
				});
			}
		});
	}

	/**
	 * Logs in with the stored credentials only when AgoraLoginManager reports RTM as not logged
	 * in. It passes isLoadData true, so the fresh token is renewed on the session right after
	 * login.
	 */
	@Override
	public synchronized void automaticLogin() {
		if (isLogining) {
			AsyncBaseLogs.makeLog(getClass(), "rtm-auto logging");
			return;
		}
		if (!AgoraLoginManager.getInstance().isRTMLogin()) {
			AsyncBaseLogs.makeLog(getClass(), "rtm-auto get token");
			//自动获取token登录
			loginServer(AgoraLoginManager.getInstance().getMyAgoraId(), AgoraLoginManager.getInstance().getServiceToken(), AgoraLoginManager.getInstance().getUserType(), true);
		}
	}

	/**
	 * Asks the timer to check for a due renewal only while AgoraLoginManager reports RTM as logged
	 * in.
	 */
	@Override
	public void checkRtmUpdateAndTimerTask() {
		if (AgoraLoginManager.getInstance().isRTMLogin()) {
			if (mUpdateManager != null) {
				mUpdateManager.checkUpdateAndTimerTask();
			}
		}
	}

	/**
	 * The listener is stored before the in-progress check. A restart that arrives during an
	 * ongoing login therefore still receives that login's outcome. A new login uses isLoadData
	 * false, so no renewal follows it.
	 */
	@Override
	public void restartLogin(IAdapterIMLoginListener adapterIMLoginListener) {
		mAgoraLoginLisener = adapterIMLoginListener;
		if (isLogining) {
			AsyncBaseLogs.makeLog(getClass(), "rtm-restart logging");
			return;
		}
		loginServer(AgoraLoginManager.getInstance().getMyAgoraId(), AgoraLoginManager.getInstance().getServiceToken(), AgoraLoginManager.getInstance().getUserType(), false);
	}

	@Override
	public void removeLoginListener() {
		mAgoraLoginLisener = null;
	}

	/**
	 * 登陆rtm
	 *
	 * @param agoraToken token
	 * @param isLoadData 是否获取token更新
	 */
	private void loginRtm(final String agoraToken, final boolean isLoadData) {
		// Set again here because the code-8 relogin path calls loginRtm directly, without going
		// through loginServer.
		isLogining = true;
		getRtmClient().login(agoraToken, AgoraLoginManager.getInstance().getMyAgoraId(), new ResultCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				isLogining = false;
				AsyncBaseLogs.makeLog(getClass(), "rtm-login suc");
				AgoraLoginManager.getInstance().rtmLogin();
				// With isLoadData true, this renews the session with the same token it just logged
				// in with. A successful renewal repeats the login mark, the connected event and
				// the timer restart.
				if (isLoadData) {
					renewRtmToken(agoraToken);
				}
				getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						if (mAgoraLoginLisener != null) {
							mAgoraLoginLisener.onLoginSuccess();
							mAgoraLoginLisener = null;
						}
					}
				});
				// Posts the connected state, then restarts the renewal timer from the server clock
				// rather than the device clock.
				notifyRtmConnectState(true);
				if (mUpdateManager != null) {
					mUpdateManager.startTimerTask(ServerTimerManager.getInstance().getCurrentTimeMillis());
				}

			}

			@Override
			public void onFailure(final ErrorInfo errorInfo) {
				isLogining = false;
				AsyncBaseLogs.makeLog(getClass(), "rtm-login failed", "error:" + errorInfo.getErrorCode());

				// 8: already logged in
				if (errorInfo.getErrorCode() == 8) {
					// After an interrupted connection, the stale session is logged out and
					// loginRtm is retried with the same token. If that logout fails, the session
					// is treated as logged in, with the same steps as a normal success.
					if (isInterrupted) {
						getRtmClient().logout(new ResultCallback<Void>() {
							@Override
							public void onSuccess(Void aVoid) {
								AsyncBaseLogs.makeLog(getClass(), "rtm-logout by login error success", " relogin");
								loginRtm(agoraToken, isLoadData);
							}

							@Override
							public void onFailure(ErrorInfo errorInfo) {
								AsyncBaseLogs.makeLog(getClass(), "rtm-logout by login error failed", "error:" + errorInfo.getErrorCode());
								AgoraLoginManager.getInstance().rtmLogin();
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										if (mAgoraLoginLisener != null) {
											mAgoraLoginLisener.onLoginSuccess();
											mAgoraLoginLisener = null;
										}
									}
								});
								notifyRtmConnectState(true);
								if (mUpdateManager != null) {
									mUpdateManager.startTimerTask(ServerTimerManager.getInstance().getCurrentTimeMillis());
								}
							}
						});
					} else {
						// Already logged in and not interrupted: treated as success with the same
						// steps as onSuccess, except that no token renewal runs.
						AgoraLoginManager.getInstance().rtmLogin();
						getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								if (mAgoraLoginLisener != null) {
									mAgoraLoginLisener.onLoginSuccess();
									mAgoraLoginLisener = null;
								}
							}
						});
						notifyRtmConnectState(true);
						if (mUpdateManager != null) {
							mUpdateManager.startTimerTask(ServerTimerManager.getInstance().getCurrentTimeMillis());
						}
					}
				} else if (errorInfo.getErrorCode() == 6) {
					// 6: token expired
					if (StringUtils.isNotEmpty(AgoraLoginManager.getInstance().getServiceToken())) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-login Token expired");
						reLoginByTokenExpired();
					} else {
						AsyncBaseLogs.makeLog(getClass(), "rtm-login Token not refresh");
					}
				} else if (errorInfo.getErrorCode() == 5) {
					// 5: invalid token
					if (StringUtils.isNotEmpty(AgoraLoginManager.getInstance().getServiceToken())) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-login Token failure");
						reLoginByTokenExpired();
					} else {
						AsyncBaseLogs.makeLog(getClass(), "rtm-login Token failure not refresh");
					}
				} else {
					// Any other code is reported to the restart listener as a login failure, and
					// no connect event is posted.
					getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							if (mAgoraLoginLisener != null) {
								mAgoraLoginLisener.onLoginFailed(errorInfo.getErrorCode());
								mAgoraLoginLisener = null;
							}
						}
					});
				}
			}
		});

	}

	//从服务器获取新token并更新rtm
	public void fetchNewToken() {
		if (StringUtils.isNotEmpty(AgoraLoginManager.getInstance().getServiceToken())) {
			if (isRefreshToken) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-updating token");
				return;
			}
			AsyncBaseLogs.makeLog(getClass(), "rtm-get new token");
			isRefreshToken = true;
			getCallService().fetchAgoraToken(AgoraLoginManager.getInstance().getServiceToken(), AgoraLoginManager.getInstance().getUserType(), new CallServiceCallBack() {
				@Override
				public void onSuccess(String agoraToken, long rtcUid) {
					isRefreshToken = false;
					renewRtmToken(agoraToken);
				}

				@Override
				public void onFailed(int errorCode) {
					isRefreshToken = false;
					// Service error -1004 schedules another attempt after 5 * 1000 = 5000 ms on
					// the main thread. The flag is already cleared by then, so the retry is not
					// blocked. Other errors are only logged.
					if (errorCode == -1004) {
						getMainHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								fetchNewToken();
							}
						}, 5 * 1000);
					}
					AsyncBaseLogs.makeLog(getClass(), "rtm-update token failed by server", "error:" + errorCode);
				}
			});
		} else {
			AsyncBaseLogs.makeLog(getClass(), "rtm-The login variable is invalid");
		}
	}

	/**
	 * Replaces the token on the current session. On success it marks RTM logged in, posts the
	 * connected state and restarts the timer from server time.
	 */
	private void renewRtmToken(final String token) {
		AsyncBaseLogs.makeLog(getClass(), "rtm-update rtm token");
		getRtmClient().renewToken(token, new ResultCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				AgoraLoginManager.getInstance().rtmLogin();
				AsyncBaseLogs.makeLog(getClass(), "rtm-update token suc");
				notifyRtmConnectState(true);
				if (mUpdateManager != null) {
					mUpdateManager.startTimerTask(ServerTimerManager.getInstance().getCurrentTimeMillis());
				}
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-update token failed" + "error:" + errorInfo.getErrorCode());
				// Called directly from the SDK callback rather than posted through the main
				// handler as the other login reports are.
				if (mAgoraLoginLisener != null) {
					mAgoraLoginLisener.onTokenError(errorInfo.getErrorCode());
					mAgoraLoginLisener = null;
				}
			}
		});
	}

	/**
	 * 重新登陆
	 */
	private void reLoginByTokenExpired() {
		if (isLogining) {
			AsyncBaseLogs.makeLog(getClass(), "rtm-token expired restart login");
			return;
		}
		isLogining = true;
		getCallService().fetchAgoraToken(AgoraLoginManager.getInstance().getServiceToken(), AgoraLoginManager.getInstance().getUserType(), new CallServiceCallBack() {
			@Override
			public void onSuccess(String agoraToken, long rtcUid) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-update token suc");
				loginRtm(agoraToken, true);
			}

			@Override
			public void onFailed(int errorCode) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-update token error by sever", "error:" + errorCode);
				isLogining = false;
				getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						if (mAgoraLoginLisener != null) {
							mAgoraLoginLisener.onTokenError(errorCode);
							mAgoraLoginLisener = null;
						}
					}
				});
			}
		});
	}

	/**
	 * The stored RTM state and the IMConnectEvent are changed together in one main-thread step, so
	 * subscribers reading AgoraLoginManager see the state the event announced.
	 */
	private void notifyRtmConnectState(final boolean isSuc) {
		getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				IMConnectEvent event = new IMConnectEvent();
				event.setAgoraLogin(isSuc);
				AgoraLoginManager.getInstance().setRtmState(isSuc);
				EventBusUtil.postEventByEventBus(event, "IMConnectEvent");
			}
		});
	}


	@Override
	public void imLoginOut() {
		isLogining = false;
		isInterrupted = false;
		AsyncBaseLogs.makeLog(getClass(), "rtm-start logout");
		onCancelCallRequest();

		AgoraLoginManager.getInstance().loginAgoraRtmOut(true);
		getRtmClient().logout(new ResultCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-logout suc");
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-logout failed", "error:" + errorInfo.getErrorCode());
			}
		});
		mUpdateManager.stopTimerTask();
	}

	@Override
	public void queryUserStatus(String account) {
		if (iAgoraRTMListener != null) {
			iAgoraRTMListener.onQueryUserStatusResult(account, "1");
		}
	}

	//用于创建频道
	@Override
	public void createChannel(String channelId, boolean isNoDisturbing, boolean isBusyNum) {
		mRtmChannel = getRtmClient().createChannel(channelId, rtmChannelListener);
		if (mRtmChannel != null) {
			mRtmChannel.join(new ResultCallback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
					if (iAgoraRTMListener != null && mRtmChannel != null) {
						//获取频道成员列表
						mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
							@Override
							public void onSuccess(List<RtmChannelMember> list) {
								if (iAgoraRTMListener != null) {
									List<String> userList = new ArrayList<>();
									for (int i = 0; i < list.size(); i++) {
										userList.add(list.get(i).getUserId());
									}
									// Joined and member-list callbacks are only forwarded when the
									// adapter context's IM platform is Agora. Any other platform
									// hears nothing from this join.
									if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
										iAgoraRTMListener.onChannelJoined(mRtmChannel.getId());
										AsyncBaseLogs.makeLog(getClass(), "rtm-createChannelSuc-1", "channel:" + mRtmChannel.getId());
										iAgoraRTMListener.onChannelUserList(userList);
									}
								}
							}

							@Override
							public void onFailure(ErrorInfo errorInfo) {
								if (iAgoraRTMListener != null && getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
									iAgoraRTMListener.onChannelJoined(mRtmChannel.getId());
									AsyncBaseLogs.makeLog(getClass(), "rtm-createChannelSuc-getMembersFailed", "channel:" + mRtmChannel.getId() + " errorInfo:" + errorInfo.getErrorCode());
								}
							}
						});

					} else {
						if (iAgoraRTMListener != null && getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
							iAgoraRTMListener.onChannelJoinFailed("", -1);
							AsyncBaseLogs.makeLog(getClass(), "rtm-onChannelJoinFailed", "channel:none error:-1");
						}
					}
				}

				@Override
				public void onFailure(ErrorInfo errorInfo) {
					if (iAgoraRTMListener != null && mRtmChannel != null && getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
						iAgoraRTMListener.onChannelJoinFailed(mRtmChannel.getId(), errorInfo.getErrorCode());
						AsyncBaseLogs.makeLog(getClass(), "rtm-onChannelJoinFailed", "channel:" + mRtmChannel.getId() + " error:" + errorInfo.getErrorCode());
					}
				}
			});
		} else {
			if (iAgoraRTMListener != null && getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
				iAgoraRTMListener.onChannelJoinFailed("", -1004);
				AsyncBaseLogs.makeLog(getClass(), "rtm-onChannelJoinFailed", "channel:none error:-1004");
			}
		}
	}

	/**
	 * leave is called with no callback, so onChannelLeaved reports code 0 at once instead of
	 * waiting for the result. The log line runs for any platform. The channel is then released and
	 * nulled, so later invitations and channel messages find no channel.
	 */
	@Override
	public void leaveChannel(boolean isEndInvite, boolean isLoadData) {
		if (mRtmChannel != null) {
			mRtmChannel.leave(null);
			if (iAgoraRTMListener != null) {
				if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
					iAgoraRTMListener.onChannelLeaved(mRtmChannel.getId(), 0);
				}
				AsyncBaseLogs.makeLog(getClass(), "rtm-onChannelLeaved", "error:" + 0);
			}
			// With isEndInvite, the held and queued incoming invitations are also dropped, without
			// being answered.
			if (isEndInvite) {
				clearRemoteInvitation();
				AsyncBaseLogs.makeLog(getClass(), "rtm-leaveChannel clear mRemoteInvitation");
			}
			mRtmChannel.release();
			mRtmChannel = null;
		}
	}

	/**
	 * Creates no invitation. It registers the call-manager listener that turns events on sent and
	 * received invitations into adapter callbacks.
	 */
	private void createLocalInvitation() {
		getRtmClient().getRtmCallManager().setEventListener(new RtmCallEventListener() {
			@Override
			public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
				if (iAgoraRTMListener != null) {
					iAgoraRTMListener.onInviteReceivedByPeer(localInvitation.getChannelId(), localInvitation.getCalleeId(), 0);
					AsyncBaseLogs.makeLog(getClass(), "rtm-onInviteReceivedByPeer" + " channel:" + localInvitation.getChannelId() + " sender:" + localInvitation.getCalleeId());
				}
			}

			@Override
			public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
				if (iAgoraRTMListener != null) {
					iAgoraRTMListener.onInviteAcceptedByPeer(localInvitation.getChannelId(), localInvitation.getCalleeId(), 0, localInvitation.getContent());
				}
			}

			@Override
			public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
				if (iAgoraRTMListener != null && getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
					AsyncBaseLogs.makeLog(getClass(), "rtm-onInviteRefusedByPeer:" + localInvitation.getChannelId() + " CalleeId:" + localInvitation.getCalleeId());
					iAgoraRTMListener.onInviteRefusedByPeer(localInvitation.getChannelId(), localInvitation.getCalleeId(), 0, response);
				}
			}

			@Override
			public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
			}

			@Override
			public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
				if (iAgoraRTMListener != null && getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
					iAgoraRTMListener.onInviteFailed(localInvitation.getChannelId(), localInvitation.getCalleeId(), 0, errorCode, localInvitation.getContent());
				}
			}

			@Override
			public void onRemoteInvitationReceived(final RemoteInvitation remoteInvitation) {
				if (mRemoteInvitation != null) {
					remoteInvitationList.add(remoteInvitation);
					if (iAgoraRTMListener != null) {
						iAgoraRTMListener.onInviteReceived(null, remoteInvitation.getChannelId(), remoteInvitation.getCallerId(), 0, remoteInvitation.getContent());
					}
				} else {
					mRemoteInvitation = remoteInvitation;
					if (iAgoraRTMListener != null) {
						iAgoraRTMListener.onInviteReceived(null, mRemoteInvitation.getChannelId(), mRemoteInvitation.getCallerId(), 0, mRemoteInvitation.getContent());
					}
				}
			}

			@Override
			public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {

			}

			@Override
			public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
			}

			@Override
			public void onRemoteInvitationCanceled(final RemoteInvitation remoteInvitation) {
				// A cancelled incoming invitation is reported 20 ms later on the main thread as
				// onInviteEndByPeer with error 0. The held or queued invitation itself is not
				// removed here.
				if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
					getMainHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (iAgoraRTMListener != null) {
								iAgoraRTMListener.onInviteEndByPeer(remoteInvitation.getChannelId(), remoteInvitation.getCallerId(), 0, remoteInvitation.getContent(), 0, 0);
							}
						}
					}, 20);
				}
			}

			@Override
			public void onRemoteInvitationFailure(final RemoteInvitation remoteInvitation, final int errorCode) {
				// Same delayed report as a cancel, except that the SDK error code is passed
				// through.
				if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
					getMainHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (iAgoraRTMListener != null) {
								iAgoraRTMListener.onInviteEndByPeer(remoteInvitation.getChannelId(), remoteInvitation.getCallerId(), 0, remoteInvitation.getContent(), errorCode, 0);
							}
						}
					}, 20);
				}
			}
		});
	}

	@Override
	public void sendLocalInvitation(String peerId, String message) {
		mLocalInvitation = getRtmClient().getRtmCallManager().createLocalInvitation(peerId);
		mLocalInvitation.setContent(message);
		if (mRtmChannel != null) {
			mLocalInvitation.setChannelId(mRtmChannel.getId());
			getRtmClient().getRtmCallManager().sendLocalInvitation(mLocalInvitation, new ResultCallback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {

				}

				@Override
				public void onFailure(ErrorInfo errorInfo) {
					if (iAgoraRTMListener != null) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-onError:" + errorInfo.getErrorCode() + " errMsg:sendLocalInvitation");
						if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
							iAgoraRTMListener.onError(errorInfo.getErrorCode(), "sendLocalInvitation");
						}
					}
				}
			});
		} else {
			if (iAgoraRTMListener != null && getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
				iAgoraRTMListener.onInviteFailed("", peerId, 0, -1004, message);
			}
		}
	}

	@Override
	public void cancelLocalInvitation(String callid) {
		if (mLocalInvitation != null) {
			getRtmClient().getRtmCallManager().cancelLocalInvitation(mLocalInvitation, new ResultCallback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
					if (iAgoraRTMListener != null && mLocalInvitation != null) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-onInviteEndByMyself");
						if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
							iAgoraRTMListener.onInviteEndByMyself(mLocalInvitation.getChannelId(), mLocalInvitation.getCalleeId(), 0);
						}
					}
				}

				@Override
				public void onFailure(ErrorInfo errorInfo) {
					AsyncBaseLogs.makeLog(getClass(), "rtm-cancelLocalInvitation+error=", "error:" + errorInfo.getErrorCode());
					if (mRtmChannel != null) {
						if (iAgoraRTMListener != null) {
							AsyncBaseLogs.makeLog(getClass(), "rtm-onInviteEndByMyself");
							if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
								iAgoraRTMListener.onInviteEndByMyself(mRtmChannel.getId(), mLocalInvitation.getCalleeId(), 0);
							}
						}
					} else {
						if (iAgoraRTMListener != null) {
							AsyncBaseLogs.makeLog(getClass(), "rtm-onError:" + errorInfo.getErrorCode() + " errMsg:cancelLocalInvitation");
							if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
								iAgoraRTMListener.onError(errorInfo.getErrorCode(), "cancelLocalInvitation");
							}
						}
					}

				}
			});
		}
	}

	@Override
	public void acceptRemoteinvitation() {
		if (mRemoteInvitation != null) {
			getRtmClient().getRtmCallManager().acceptRemoteInvitation(mRemoteInvitation, new ResultCallback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
				}

				@Override
				public void onFailure(ErrorInfo errorInfo) {
					if (iAgoraRTMListener != null && mRemoteInvitation != null && mRemoteInvitation.getChannelId() != null) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-onAcceptFailed channel:" + mRemoteInvitation.getChannelId() + " errMsg:接收邀请失败:" + errorInfo.getErrorCode());
						if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
							iAgoraRTMListener.onAcceptFailed(mRemoteInvitation.getChannelId(), "接收邀请失败:" + errorInfo.getErrorCode());
						}
					} else {
						if (iAgoraRTMListener != null) {
							AsyncBaseLogs.makeLog(getClass(), "rtm-onError:" + errorInfo.getErrorCode() + " errMsg:acceptRemoteinvitation");
							if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
								iAgoraRTMListener.onError(errorInfo.getErrorCode(), "acceptRemoteinvitation");
							}
						}
					}
				}
			});
		}
	}


	@Override
	public synchronized void refuseRemoteInvitation(String message, boolean isInitiative) {
		if (isInitiative) {
			if (mRemoteInvitation != null) {
				mRemoteInvitation.setResponse(message);
				getRtmClient().getRtmCallManager().refuseRemoteInvitation(mRemoteInvitation, new ResultCallback<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
					}

					@Override
					public void onFailure(ErrorInfo errorInfo) {
						if (iAgoraRTMListener != null) {
							AsyncBaseLogs.makeLog(getClass(), "rtm-onError:" + errorInfo.getErrorCode() + " errMsg:refuseRemoteInvitation");
							if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
								iAgoraRTMListener.onError(errorInfo.getErrorCode(), "refuseRemoteInvitation");
							}
						}
					}
				});
				AsyncBaseLogs.makeLog(getClass(), "rtm-active hang up empty mRemoteInvitation");
				// Cleared right after the request is sent, without waiting for the refuse result.
				mRemoteInvitation = null;
				if (remoteInvitationList != null) {
					for (RemoteInvitation remoteInvitation : remoteInvitationList) {
						remoteInvitation.setResponse(message);
						// Queued refusals pass no callback, so their failures are never reported.
						getRtmClient().getRtmCallManager().refuseRemoteInvitation(remoteInvitation, null);
					}
					remoteInvitationList.clear();
				}
			}
		} else {
			if (remoteInvitationList != null && remoteInvitationList.size() > 0) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-users who refuse queued invitations");
				RemoteInvitation remoteInvitation = remoteInvitationList.get(0);
				remoteInvitation.setResponse(message);
				getRtmClient().getRtmCallManager().refuseRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-users who refuse queued invitations Suc");
					}

					@Override
					public void onFailure(ErrorInfo errorInfo) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-users who refuse queued invitations Failed", "error:" + errorInfo.getErrorCode() + " msg:" + errorInfo.getErrorDescription());
					}
				});
				remoteInvitationList.clear();
			} else {
				AsyncBaseLogs.makeLog(getClass(), "remoteInvitationList empty");
			}
		}
	}

	@Override
	public void checkChannelMemberCountBySingle(String localUserId, String fromAgoraUserId, long timetamp, CallServiceCallBack callServiceCallBack) {
		if (mRemoteInvitation != null && mRtmChannel != null) {
			List<String> channelList = new ArrayList<>();
			channelList.add(mRemoteInvitation.getChannelId());
			getRtmClient().getChannelMemberCount(channelList, new ResultCallback<List<RtmChannelMemberCount>>() {
				@Override
				public void onSuccess(List<RtmChannelMemberCount> channelMemberCount) {
					if (channelMemberCount.size() <= 0) {
						if (iAgoraRTMListener != null && mRemoteInvitation != null && mRemoteInvitation.getChannelId() != null) {
							AsyncBaseLogs.makeLog(getClass(), "rtm-onAcceptFailed channel:" + mRemoteInvitation.getChannelId() + " errMsg:The other party's room is closed when the invitation is received");
							if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
								iAgoraRTMListener.onAcceptFailed(mRemoteInvitation.getChannelId(), "接收邀请时对方房间已经关闭");
							}
						}
					} else if (channelMemberCount.get(0).getMemberCount() <= 1) {
						if (iAgoraRTMListener != null && mRemoteInvitation != null && mRemoteInvitation.getChannelId() != null) {
							AsyncBaseLogs.makeLog(getClass(), "rtm-onAcceptFailed channel:" + mRemoteInvitation.getChannelId() + " errMsg:Accept the invitation when the person has left");
							if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
								iAgoraRTMListener.onAcceptFailed(mRemoteInvitation.getChannelId(), "接收邀请时对方已经离开");
							}
						}
					}
				}

				@Override
				public void onFailure(ErrorInfo errorInfo) {

				}
			});
		}
	}

	@Override
	public void refuseAllRemoteInvitation(String message) {
		if (mRemoteInvitation != null) {
			mRemoteInvitation.setResponse(message);
			getRtmClient().getRtmCallManager().refuseRemoteInvitation(mRemoteInvitation, new ResultCallback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
				}

				@Override
				public void onFailure(ErrorInfo errorInfo) {
					if (iAgoraRTMListener != null) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-onError:" + errorInfo.getErrorCode() + " errMsg:refuseRemoteInvitation");
						if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
							iAgoraRTMListener.onError(errorInfo.getErrorCode(), "refuseRemoteInvitation");
						}
					}
				}
			});
			AsyncBaseLogs.makeLog(getClass(), "rtm-active hang up empty");
			mRemoteInvitation = null;

		}
		if (remoteInvitationList != null) {
			for (RemoteInvitation remoteInvitation : remoteInvitationList) {
				remoteInvitation.setResponse(message);
				getRtmClient().getRtmCallManager().refuseRemoteInvitation(remoteInvitation, null);
			}
			remoteInvitationList.clear();
		}
	}

	@Override
	public void clearRemoteInvitation() {
		AsyncBaseLogs.makeLog(getClass(), "rtm-clear all remote call Invitation");
		mRemoteInvitation = null;
		remoteInvitationList.clear();
	}

	@Override
	public void clearRemoteInvitationByCallerId(String callerId) {
		AsyncBaseLogs.makeLog(getClass(), "rtm-clear remote Invitation", "callerId:" + callerId);
		if (mRemoteInvitation != null) {
			if (mRemoteInvitation.getCallerId().equals(callerId)) {
				mRemoteInvitation = null;
			}
		}
		if (remoteInvitationList != null && remoteInvitationList.size() > 0) {
			ListIterator<RemoteInvitation> insI = remoteInvitationList.listIterator();
			while (insI.hasNext()) {
				RemoteInvitation remoteInvitation = insI.next();
				if (remoteInvitation.getCallerId().equals(callerId)) {
					insI.remove();
					break;
				}
			}
		}
	}

	@Override
	public void sysKillByLogin() {
	}

	/**
	 * Writes one key/value pair with member notification turned on. The result is only logged.
	 */
	@Override
	public void setRtmChannelAttribute(String channelId, String key, String value) {
		AsyncBaseLogs.makeLog(getClass(), "rtm-set attribute", "channelName:" + channelId + "==key:" + key + "===data:" + value);
		RtmChannelAttribute articles = new RtmChannelAttribute(key, value);
		List<RtmChannelAttribute> list = new ArrayList<>();
		list.add(articles);
		ChannelAttributeOptions channelAttributeOptions = new ChannelAttributeOptions();
		channelAttributeOptions.setEnableNotificationToChannelMembers(true);
		getRtmClient().setChannelAttributes(channelId, list, channelAttributeOptions, new ResultCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-set attribute success");
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-set attribute error:" + errorInfo.toString());
			}
		});
	}

	@Override
	public void getRtmChannelAttribute(String channelId, String key, final IGroupAttributesListener resultCallback) {
		final List<String> keys = new ArrayList<>();
		keys.add(key);
		getRtmClient().getChannelAttributesByKeys(channelId, keys, new ResultCallback<List<RtmChannelAttribute>>() {
			@Override
			public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
				if (rtmChannelAttributes != null && rtmChannelAttributes.size() > 0) {
					Map<String, String> map = new HashMap<>();
					for (int i = 0; i < rtmChannelAttributes.size(); i++) {
						map.put(rtmChannelAttributes.get(i).getKey(), rtmChannelAttributes.get(i).getValue());
					}
					resultCallback.onSuccess(map);
				} else {
					resultCallback.onSuccess(null);
				}
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				resultCallback.onError(errorInfo.getErrorCode(), errorInfo.getErrorDescription());
			}
		});
	}

	@Override
	public void clearRtmChannelAttribute(String channelId) {
		ChannelAttributeOptions channelAttributeOptions = new ChannelAttributeOptions();
		channelAttributeOptions.setEnableNotificationToChannelMembers(true);
		getRtmClient().clearChannelAttributes(channelId, channelAttributeOptions, new ResultCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-clear attribute success");
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-clear attribute error:" + errorInfo.toString());
			}
		});
	}

	@Override
	public void getChannelMembers() {
		if (mRtmChannel != null) {
			//获取频道成员列表
			mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
				@Override
				public void onSuccess(List<RtmChannelMember> list) {
					if (iAgoraRTMListener != null) {
						List<String> userList = new ArrayList<>();
						for (int i = 0; i < list.size(); i++) {
							userList.add(list.get(i).getUserId());
						}
						if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
							AsyncBaseLogs.makeLog(getClass(), "rtm-getMembers success", "channel:" + mRtmChannel.getId());
							iAgoraRTMListener.onChannelRefreshUserList(userList);
						}
					}
				}

				@Override
				public void onFailure(ErrorInfo errorInfo) {
					AsyncBaseLogs.makeLog(getClass(), "rtm-getMembers Failed", "channel:" + mRtmChannel.getId() + " errorInfo:" + errorInfo.getErrorCode());
				}
			});
		}
	}

	@Override
	public void messageInstantSend(String peerId, String message, int msgType) {
		RtmMessage rtmMessage = getRtmClient().createMessage(message);
		SendMessageOptions sendMessageOptions = new SendMessageOptions();
		sendMessageOptions.enableHistoricalMessaging = false;
		sendMessageOptions.enableOfflineMessaging = false;
		getRtmClient().sendMessageToPeer(peerId, rtmMessage, sendMessageOptions, new ResultCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				if (iAgoraRTMListener != null) {
					AsyncBaseLogs.makeLog(getClass(), "rtm-onError:" + errorInfo.getErrorCode() + " errMsg:messageInstantSend");
					if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
						iAgoraRTMListener.onError(errorInfo.getErrorCode(), "messageInstantSend");
					}
				}
			}
		});
	}

	@Override
	public void messageChannelSend(String message, int msgType) {
		RtmMessage rtmMessage = getRtmClient().createMessage(message);
		SendMessageOptions sendMessageOptions = new SendMessageOptions();
		// Parses the message as a CallMsgCmdBean to choose the options, and only CALL_MSG_SEND_CMD
		// enables historical messaging. The message must be non-empty JSON for that type.
		// Malformed or empty text makes this line throw before anything is sent.
		if (new Gson().fromJson(message, CallMsgCmdBean.class).getType() == CallBaseMessageCmd.CALL_MSG_SEND_CMD) {
			sendMessageOptions.enableHistoricalMessaging = true;
			sendMessageOptions.enableOfflineMessaging = false;
		} else {
			sendMessageOptions.enableHistoricalMessaging = false;
			sendMessageOptions.enableOfflineMessaging = false;
		}
		// With no joined channel, the message is dropped and nothing is reported.
		if (mRtmChannel != null) {
			mRtmChannel.sendMessage(rtmMessage, sendMessageOptions, new ResultCallback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
				}

				@Override
				public void onFailure(ErrorInfo errorInfo) {
					if (iAgoraRTMListener != null) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-onError:" + errorInfo.getErrorCode() + " errMsg:messageChannelSend");
						if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
							iAgoraRTMListener.onError(errorInfo.getErrorCode(), "messageChannelSend");
						}
					}
				}
			});
		}
	}

	@Override
	public void onCancelCallRequest() {
		getCallService().cancelCallRequest();
	}

	//rtm连接状态
	private RtmClientListener mRtmClientListener = new RtmClientListener() {
		@Override
		public void onConnectionStateChanged(int state, int reason) {
			AsyncBaseLogs.makeLog(getClass(), "rtm-RTMConnectionStateChanged", "state:" + state + " reason:" + reason);
			// Reset on every state change, so only the latest change decides whether a code-8
			// login failure forces a logout and relogin.
			isInterrupted = false;
			// States 4 and 1 both report reconnecting when a channel is joined, and both post a
			// disconnected event. State 4 with reason 5 also reports the interruption and sets
			// isInterrupted.
			if (state == 4 || state == 1) {
				if (mRtmChannel != null && iAgoraRTMListener != null) {
					iAgoraRTMListener.onReconnecting(state, reason);
				}
				if (state == 4 && reason == 5) {
					//中断
					if (iAgoraRTMListener != null) {
						AsyncBaseLogs.makeLog(getClass(), "rtm-connect the interrupt");
						iAgoraRTMListener.onConnectFailedInterrupted();
					}
					isInterrupted = true;
				}
				notifyRtmConnectState(false);
			} else if (state == 3) {
				if (mRtmChannel != null && iAgoraRTMListener != null) {
					iAgoraRTMListener.onReconnected(state);
				}
				notifyRtmConnectState(true);
			} else if (state == 5 && reason == 8) {
				EventBusUtil.postEventByEventBus(new RtmKickoutEvent(), "RtmKickoutEvent");
			}
		}

		@Override
		public void onMessageReceived(RtmMessage rtmMessage, String s) {
			if (iAgoraRTMListener != null) {
				iAgoraRTMListener.onMessageInstantReceive(s, 0, rtmMessage.getText());
			}
		}

		@Override
		public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

		}

		@Override
		public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

		}

		@Override
		public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

		}

		@Override
		public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

		}

		// Renews the token on the live session through fetchNewToken while a service token is
		// stored. Otherwise the expiry is only logged.
		@Override
		public void onTokenExpired() {
			if (StringUtils.isNotEmpty(AgoraLoginManager.getInstance().getServiceToken())) {
				AsyncBaseLogs.makeLog(getClass(), "rtm-onTokenExpired but has server token");
				if (StringUtils.isNotEmpty(AgoraLoginManager.getInstance().getServiceToken())) {
					fetchNewToken();
				} else {
					AsyncBaseLogs.makeLog(getClass(), "rtm-onTokenExpired - server token failed");
				}
			} else {
				AsyncBaseLogs.makeLog(getClass(), "rtm-onTokenExpired no has server token");
			}
		}

		@Override
		public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

		}
	};


	//rtm频道监听，没有对房间进行人数监控管理
	private RtmChannelListener rtmChannelListener = new RtmChannelListener() {
		@Override
		public void onMemberCountUpdated(int i) {
		}

		@Override
		public void onAttributesUpdated(List<RtmChannelAttribute> list) {
		}

		@Override
		public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember member) {
			// Messages that arrive after leaveChannel has nulled mRtmChannel are dropped.
			if (iAgoraRTMListener != null && mRtmChannel != null) {
				iAgoraRTMListener.onMessageChannelReceive(mRtmChannel.getId(), member.getUserId(), 0, rtmMessage.getText());
			}
		}

		@Override
		public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

		}

		@Override
		public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

		}

		@Override
		public void onMemberJoined(RtmChannelMember member) {
			// The log line runs for any platform, but the join is only forwarded when the IM
			// platform is Agora.
			if (iAgoraRTMListener != null) {
				if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
					iAgoraRTMListener.onChannelUserJoined(member.getUserId(), member.getChannelId());
				}
				AsyncBaseLogs.makeLog(getClass(), "rtm-onChannelUserJoined", "account:" + member.getUserId() + " channel:" + member.getChannelId());
			}
		}

		@Override
		public void onMemberLeft(RtmChannelMember member) {
			// The log line runs for any platform, but the leave is only forwarded when the IM
			// platform is Agora.
			if (iAgoraRTMListener != null) {
				if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
					iAgoraRTMListener.onChannelUserLeaved(member.getUserId(), member.getChannelId());
				}
				AsyncBaseLogs.makeLog(getClass(), "rtm-onChannelUserLeaved", "account:" + member.getUserId() + " channel:" + member.getChannelId());
			}
		}
	};

}
