/*
 * Adapts the Tencent IM V2 SDK to the call library's IM adapter contract. It initializes the SDK
 * and logs in by first fetching a user signature from the call service. Call signalling travels as
 * JSON custom messages: commands go out through sendCallC2CMessage, and mTIMMessageListener parses
 * incoming ones and forwards them to iCallImAdapterListener. One-to-one calls are tracked through
 * mLocalInvitation, mRemoteInvitation and remoteInvitationList, while group calls join, quit or
 * dismiss an IM group whose id is mIMChannel. Login results go to a one-shot listener on the main
 * thread, and connection changes are broadcast as an IMConnectEvent on the event bus.
 */
package com.melrivel.calllib.adapter.iim.tim;

import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.im.servicemanager.event.IMConnectEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.melrivel.calllib.adapter.iim.CallAdapterIMImpl;
import com.melrivel.calllib.adapter.iim.IAdapterIMLoginListener;
import com.melrivel.calllib.adapter.iim.ICallImAdapterListener;
import com.melrivel.calllib.adapter.iim.IGroupAttributesListener;
import com.melrivel.calllib.adapter.netapi.CallServiceApi;
import com.melrivel.calllib.adapter.netapi.CallServiceCallBack;
import com.melrivel.calllib.bean.CallExtraBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bean.CallRefuseBean;
import com.melrivel.common.event.IMKickoutEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.calllib.adapter.CallCmdPriority;

/**
 * Passes itself as the type argument of CallAdapterIMImpl. Many listener callbacks below fire only
 * when getAdapterContext() reports PLATFORM_TENCENT, so the same listener can be shared with
 * another IM platform without double notifications.
 */
public class TencentIMManager extends CallAdapterIMImpl<TencentIMManager> {

    // Tencent IM SDKAppID
    private static final int TIM_SDK_APP_ID = 0;

    /**
     * Set when a login attempt starts. It is cleared when the signature fetch fails, when the SDK
     * login succeeds or fails, and on logout. While it is set, loginServer,
     * forceLoginTencentServer, automaticLogin and restartLogin return early, so only one attempt
     * runs at a time.
     */
    private boolean isLogining = false;
    private Handler mainHandler;
    /**
     * Holds the boolean returned by initSDK. The login methods call init again while this is
     * false, so an initialization that failed is retried on the next login.
     */
    private boolean mIsInitIMSDK;
    private ICallImAdapterListener iCallImAdapterListener;
    /**
     * One-shot listener: each login outcome posted to the main thread calls it and then sets it to
     * null, so a listener installed by restartLogin receives exactly one result.
     */
    private IAdapterIMLoginListener mIMLoginListener;
    private CallServiceApi mCallService;
    private V2TIMManager mV2TIMManager;
    private String mRemoteInvitation; // 存放当前通话请求者的ID
    private String mLocalInvitation;//存放当前通话被请求者的ID

    private String mIMChannel; // 当前正在通话的频道id
    private boolean isJoinChannel = false;
    /**
     * Holds the senders of im_call_ing that arrived while mRemoteInvitation was already set.
     * Entries are added without a membership check, so the same caller can appear twice. The list
     * is rejected in bulk by refuseRemoteInvitation and refuseAllRemoteInvitation and emptied by
     * clearRemoteInvitation.
     */
    private List<String> remoteInvitationList = new ArrayList<>();
    /**
     * Set by createChannel and cleared at the end of leaveChannel. It chooses between direct
     * messages and group operations in leaveChannel, messageChannelSend and the receive path.
     */
    private boolean isC2C = false; //TIM 通话类型
    /**
     * Read only by leaveChannel in the group branch: a master may dismiss the group, while any
     * other member quits it.
     */
    private boolean isMaster = false;

    /**
     * Creates the main-looper Handler lazily. Login results and connect-state events are posted
     * through it so that listeners and the event bus run on the UI thread.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private CallServiceApi getCallService() {
        if (null == mCallService) {
            mCallService = new CallServiceApi();
        }
        return mCallService;
    }

    /**
     * Decodes the custom element's bytes with the platform default charset and parses them as a
     * CallMsgCmdBean. A null message yields null, and so does any exception, such as malformed
     * JSON or a message without a custom element (the exception is printed first).
     * onRecvNewMessage then drops the message.
     */
    private CallMsgCmdBean convert2VideoCallData(V2TIMMessage rcMessage) {
        CallMsgCmdBean callData = null;
        try {
            if (null == rcMessage) {
                return null;
            }
            String content = new String(rcMessage.getCustomElem().getData());
            AsyncBaseLogs.makeELog(getClass(), "IM-convert2VideoCallData:" + content);
            callData = new Gson().fromJson(content, CallMsgCmdBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callData;
    }

    /**
     * Fetches the SDK singleton and initializes it with the application context, the app id and a
     * config. It then registers the message, SDK and group listeners defined below, which route
     * every SDK event into this adapter.
     */
    @Override
    public void init() {
        mV2TIMManager = V2TIMManager.getInstance();
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);
        mIsInitIMSDK = mV2TIMManager.initSDK(BaseApplication.getInstance().getApplicationContext(),
                TIM_SDK_APP_ID, config, mV2TIMSDKListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this.mTIMMessageListener);
        mV2TIMManager.setGroupListener(mV2TIMGroupListener);
    }

    @Override
    public void setAdapterIMListener(ICallImAdapterListener iCallImAdapterListener) {
        this.iCallImAdapterListener = iCallImAdapterListener;
    }

    /**
     * Follows the same steps as loginServer. Neither method reads isAutoLogin. The account, token
     * and user type are saved in TencentIMLoginManager before the network call, so automaticLogin,
     * sysKillByLogin, restartLogin and onUserSigExpired can replay them later.
     */
    @Override
    public void forceLoginTencentServer(final String account, final String serviceToken, final UserType userType, final boolean isAutoLogin) {
        if (isLogining) {
            AsyncBaseLogs.makeLog(getClass(), "IM-logging");
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "IM-force login");
        isLogining = true;
        // Initializes lazily, so a login also works when init was never called or initSDK returned
        // false.
        if (!mIsInitIMSDK) {
            init();
        }
        TencentIMLoginManager.getInstance().saveImId(account);
        TencentIMLoginManager.getInstance().saveServiceToken(serviceToken);
        TencentIMLoginManager.getInstance().saveUserType(userType.getType());
        // Exchanges the service token for an IM signature. On success, loginIM keeps isLogining
        // set until the SDK answers. On failure the flag is cleared and the error code reaches the
        // pending login listener on the main thread.
        getCallService().fetchIMSig(serviceToken, userType, new CallServiceCallBack() {
            @Override
            public void onSuccess(String data, long serviceTime) {
                AsyncBaseLogs.makeLog(getClass(), "IM-force login getImSig suc");
                loginIM(account, data);
            }

            @Override
            public void onFailed(final int errorCode) {
                isLogining = false;
                AsyncBaseLogs.makeLog(getClass(), "IM-force login tokenError", "error:" + errorCode);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mIMLoginListener) {
                            mIMLoginListener.onTokenError(errorCode);
                            mIMLoginListener = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * Performs the normal login: it guards on isLogining, initializes the SDK if needed, stores
     * the credentials, fetches the signature and then calls loginIM. Errors during the signature
     * fetch are reported to mIMLoginListener as onTokenError.
     */
    @Override
    public void loginServer(final String account, final String serviceToken, final UserType userType, final boolean isAutoLogin) {
        if (isLogining) {
            AsyncBaseLogs.makeLog(getClass(), "IM-logging");
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "IM-start login");
        isLogining = true;
        if (!mIsInitIMSDK) {
            init();
        }
        TencentIMLoginManager.getInstance().saveImId(account);
        TencentIMLoginManager.getInstance().saveServiceToken(serviceToken);
        TencentIMLoginManager.getInstance().saveUserType(userType.getType());
        getCallService().fetchIMSig(serviceToken, userType, new CallServiceCallBack() {
            @Override
            public void onSuccess(String data, long serviceTime) {
                AsyncBaseLogs.makeLog(getClass(), "IM-login getImSig suc");
                loginIM(account, data);
            }

            @Override
            public void onFailed(final int errorCode) {
                isLogining = false;
                AsyncBaseLogs.makeLog(getClass(), "IM-tokenError", "error:" + errorCode);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mIMLoginListener) {
                            mIMLoginListener.onTokenError(errorCode);
                            mIMLoginListener = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * Replays a login with the stored credentials only when no attempt is running and
     * TencentIMLoginManager reports the IM as logged out. It sets no login listener, so the
     * outcome shows up only in the logs, in IMConnectEvent and in any listener already pending.
     */
    @Override
    public void automaticLogin() {
        if (isLogining) {
            AsyncBaseLogs.makeLog(getClass(), "IM-auto logging");
            return;
        }
        if (!TencentIMLoginManager.getInstance().isIMLogin()) {
            AsyncBaseLogs.makeLog(getClass(), "IM-auto get token");
            loginServer(TencentIMLoginManager.getInstance().getMyIMId(), TencentIMLoginManager.getInstance().getServiceToken(), TencentIMLoginManager.getInstance().getUserType(), true);
        }
    }

    /**
     * Marks the local login state as logged out first, then logs in again with the stored
     * credentials. The isLogining guard inside loginServer still applies, so this does nothing
     * while another attempt is running.
     */
    @Override
    public void sysKillByLogin() {
        TencentIMLoginManager.getInstance().loginIMOut(true);
        AsyncBaseLogs.makeLog(getClass(), "IM-system kill to Login");
        loginServer(TencentIMLoginManager.getInstance().getMyIMId(), TencentIMLoginManager.getInstance().getServiceToken(), TencentIMLoginManager.getInstance().getUserType(), true);
    }

    /**
     * Stores the listener before the isLogining check. If a login is already in progress, that
     * attempt's outcome is delivered to this new listener.
     */
    @Override
    public void restartLogin(final IAdapterIMLoginListener iloginListener) {
        this.mIMLoginListener = iloginListener;
        if (isLogining) {
            AsyncBaseLogs.makeLog(getClass(), "IM-restart logging");
            return;
        }
        loginServer(TencentIMLoginManager.getInstance().getMyIMId(), TencentIMLoginManager.getInstance().getServiceToken(), TencentIMLoginManager.getInstance().getUserType(), false);
    }

    @Override
    public void removeLoginListener() {
        this.mIMLoginListener = null;
    }

    /**
     * On success, the IM is marked logged in, the listener is notified on the main thread and a
     * connected IMConnectEvent is posted. On error, only the listener is notified and the connect
     * state is left as it was.
     */
    private void loginIM(final String account, String imSig) {
        isLogining = true;
        V2TIMManager.getInstance().login(account, imSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                isLogining = false;
                AsyncBaseLogs.makeLog(getClass(), "IM-login suc");
                TencentIMLoginManager.getInstance().imLogin();
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mIMLoginListener) {
                            mIMLoginListener.onLoginSuccess();
                            mIMLoginListener = null;
                        }
                    }
                });
                notifyRtmConnectState(true);
            }

            @Override
            public void onError(final int i, final String s) {
                isLogining = false;
                AsyncBaseLogs.makeLog(getClass(), "IM-loginFailed", "error:" + i + " s:" + s);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mIMLoginListener) {
                            mIMLoginListener.onLoginFailed(i);
                            mIMLoginListener = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * Does not contact the SDK. It reports "1" for every user id straight away, on the caller's
     * thread.
     */
    @Override
    public void queryUserStatus(String userId) {
        if (null != iCallImAdapterListener) {
            iCallImAdapterListener.onQueryUserStatusResult(userId, "1");
        }
    }

    /**
     * One-to-one calls use no IM group: the channel is marked joined and onChannelJoined fires at
     * once. Group calls join the IM group named channelName, and on success getMemberList reports
     * the join and the member list. A null channel name is reported as a join failure with -1004.
     * Without a listener, the group is not joined and only a log line is written.
     */
    @Override
    public void createChannel(String channelName, boolean isMasterRole, boolean isC2C) {
        mIMChannel = channelName;
        isMaster = isMasterRole;
        this.isC2C = isC2C;
        if (isC2C) {
            isJoinChannel = true;
            if (null != iCallImAdapterListener) {
                if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                    iCallImAdapterListener.onChannelJoined(channelName);
                    AsyncBaseLogs.makeLog(getClass(), "IM-createChannelSuc-1v1", "channel:" + channelName);
                }
            }
        } else {
            if (channelName != null) {
                if (null != iCallImAdapterListener) {
                    mV2TIMManager.joinGroup(channelName, "", new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            // Re-checks mIMChannel because leaveChannel may have set it to null
                            // before the join completed. In that case the join is reported as
                            // failed with an empty channel and -1.
                            if (null != iCallImAdapterListener && null != mIMChannel) {
                                getMemberList();
                            } else if (null != iCallImAdapterListener) {
                                iCallImAdapterListener.onChannelJoinFailed("", -1);
                                AsyncBaseLogs.makeLog(getClass(), "IM-onChannelJoinFailed", "channel:" + " error:" + -1);
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            // A join error is reported only while the channel is still set, so an
                            // error arriving after leaveChannel produces no callback.
                            if (null != iCallImAdapterListener && null != mIMChannel) {
                                iCallImAdapterListener.onChannelJoinFailed(mIMChannel, i);
                                AsyncBaseLogs.makeLog(getClass(), "IM-onChannelJoinFailed", "channel:" + mIMChannel + " error:" + i);
                            }
                        }
                    });
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "IM-onChannelJoinFailed", "channel:" + " error:" + -1);
                }
            } else {
                if (null != iCallImAdapterListener) {
                    iCallImAdapterListener.onChannelJoinFailed("", -1004);
                    AsyncBaseLogs.makeLog(getClass(), "IM-onChannelJoinFailed", "channel:" + " error:" + -1004);
                }
            }
        }
    }

    /**
     * Requests the member list of mIMChannel. On success it reports onChannelJoined first and then
     * onChannelUserList. On error it still reports onChannelJoined but sends no user list, so the
     * caller proceeds with an unknown membership.
     */
    private void getMemberList() {
        V2TIMManager.getGroupManager().getGroupMemberList(mIMChannel, 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(final V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if (null != iCallImAdapterListener) {
                    List<String> idList = new ArrayList<>();
                    boolean hasMyTid = false;
                    for (int index = 0; index < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); index++) {
                        V2TIMGroupMemberFullInfo userId = v2TIMGroupMemberInfoResult.getMemberInfoList().get(index);
                        idList.add(userId.getUserID());
                        // Compares each member with the stored user id from UserStorage. If the
                        // local user is absent it is appended, so the reported list always
                        // includes self. For example, members [A, B] with local id C gives [A, B,
                        // C].
                        if (userId.getUserID().equals(UserStorage.getInstance().getRongYunUserId())) {
                            hasMyTid = true;
                        }
                    }
                    if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                        AsyncBaseLogs.makeLog(getClass(), "IM-createChannelSuc-MemberListSuc", "channel:" + mIMChannel);
                        iCallImAdapterListener.onChannelJoined(mIMChannel);
                        if (!hasMyTid) {
                            AsyncBaseLogs.makeELog("IM-insert my tid");
                            idList.add(UserStorage.getInstance().getRongYunUserId());
                        }
                        iCallImAdapterListener.onChannelUserList(idList);
                    }
                }
            }

            @Override
            public void onError(final int i, final String s) {
                if (null != iCallImAdapterListener && getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                    AsyncBaseLogs.makeLog(getClass(), "IM-createChannelSuc-MemberListFailed", "channel:" + mIMChannel + " error:" + i + " errorInfo:" + s);
                    iCallImAdapterListener.onChannelJoined(mIMChannel);
                }
            }
        });
    }

    /**
     * For one-to-one calls, the channel is reported as left with code 0 and im_call_hangup is sent
     * to the peer. Normal users send it to mLocalInvitation and other user types to
     * mRemoteInvitation. For groups, the leave is reported immediately without waiting for the SDK
     * result. Nothing is reported when mIMChannel is already null in the group branch.
     */
    @Override
    public void leaveChannel(boolean isClearRemoteCall, boolean isCreateRoomInvite) {
        isJoinChannel = false;
        if (isC2C) {
            if (null != iCallImAdapterListener) {
                if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                    iCallImAdapterListener.onChannelLeaved(mIMChannel, 0);
                }
                AsyncBaseLogs.makeLog(getClass(), "IM-onChannelLeaved-1", "error:0");
            }
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                if (null != mLocalInvitation) {
                    sendCallC2CMessage(mLocalInvitation, "im_call_hangup", true, "", null);
                }
            }else{
                if (null != mRemoteInvitation) {
                    sendCallC2CMessage(mRemoteInvitation, "im_call_hangup", true, "", null);
                }
            }
            if (isClearRemoteCall) {
                clearRemoteInvitation();
                AsyncBaseLogs.makeLog(getClass(), "IM-onChannelLeaved clear mRemoteInvitation");
            }
        } else {
            if (null != mIMChannel) {
                if (isMaster) {
                    // A master with isCreateRoomInvite false neither dismisses nor quits the
                    // group. Only the listener notification and the state reset below happen.
                    if (isCreateRoomInvite) {
                        mV2TIMManager.dismissGroup(mIMChannel, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                AsyncBaseLogs.makeLog(getClass(), "IM-dismissGroupSuc");
                            }

                            @Override
                            public void onError(int i, String s) {
                                AsyncBaseLogs.makeLog(getClass(), "IM-dismissGroupFailed:" + i + " s:" + s);
                            }
                        });
                    }
                } else {
                    mV2TIMManager.quitGroup(mIMChannel, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            AsyncBaseLogs.makeLog(getClass(), "IM-quitGroupSuc");
                        }

                        @Override
                        public void onError(int i, String s) {
                            AsyncBaseLogs.makeLog(getClass(), "IM-quitGroupFailed:" + i);
                        }
                    });
                }
                if (null != iCallImAdapterListener) {
                    if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                        iCallImAdapterListener.onChannelLeaved(mIMChannel, 0);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "IM-onChannelLeaved-2", "error:0");
                }
                if (isClearRemoteCall) {
                    clearRemoteInvitation();
                    AsyncBaseLogs.makeLog(getClass(), "IM-leaveChannel clear mRemoteInvitation");
                }
            }
        }
        // Resets the state at the end of both branches. Commands sent afterwards through
        // sendCallC2CMessage therefore carry a null callChannel.
        isC2C = false;
        mIMChannel = null;
    }

    /**
     * Stamps extraData with the UTC send time, the local clock plus the server offset, and the app
     * version code, then re-serializes it. Receivers use these fields in their one-minute
     * staleness check. Example: a local clock of 1,000,000 ms and an offset of 500 gives
     * sendLocalTime 1,000,500. extraData must be a non-empty JSON object, because fromJson returns
     * null for null or empty input and setSendTime would then throw.
     */
    @Override
    public void sendLocalInvitation(String callerId, String extraData) {
        CallExtraBean callExtraBean = new Gson().fromJson(extraData, CallExtraBean.class);
        callExtraBean.setSendTime(GetTimeUtil.getUTCTime());
        long localtime = System.currentTimeMillis();
        callExtraBean.setSendLocalTime(localtime + UserStorage.getInstance().getServeceTime());
        callExtraBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        extraData = new Gson().toJson(callExtraBean);
        final String finalExtra = extraData;
        // Records the callee before sending, so cancelLocalInvitation, leaveChannel and
        // messageChannelSend can address it. A successful send is silent; only a failure is
        // reported, as onInviteFailed with the stamped extra.
        mLocalInvitation = callerId;
        sendCallC2CMessage(callerId, "im_call_ing", false, extraData, new V2TIMSendCallback() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(int i, String s) {
                if (null != iCallImAdapterListener && getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                    iCallImAdapterListener.onInviteFailed(mIMChannel, mLocalInvitation, 0, i, finalExtra);
                }
            }
        });
    }

    /**
     * Does nothing when there is no callee. Success is reported as onInviteEndByMyself. After a
     * send failure, the call is still reported as ended by myself when a channel is set; otherwise
     * onError is raised with the SDK code. mLocalInvitation itself is not cleared here.
     */
    @Override
    public void cancelLocalInvitation(String extraData) {
        if (null != mLocalInvitation && mLocalInvitation.length() > 0) {
            sendCallC2CMessage(mLocalInvitation, "im_call_cancel", false, extraData, new V2TIMSendCallback() {
                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onSuccess(Object o) {
                    if (null != iCallImAdapterListener && null != mLocalInvitation && mLocalInvitation.length() > 0) {
                        AsyncBaseLogs.makeLog(getClass(), "IM-onInviteEndByMyself");
                        if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                            iCallImAdapterListener.onInviteEndByMyself(mIMChannel, mLocalInvitation, 0);
                        }
                    }
                }

                @Override
                public void onError(int i, String s) {
                    AsyncBaseLogs.makeLog(getClass(), "IM-cancelLocalInvitation+error=", "error:" + i);
                    if (null != mIMChannel && mIMChannel.length() > 0) {
                        if (null != iCallImAdapterListener) {
                            AsyncBaseLogs.makeLog(getClass(), "IM-onInviteEndByMyself");
                            if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                                iCallImAdapterListener.onInviteEndByMyself(mIMChannel, mLocalInvitation, 0);
                            }
                        }
                    } else {
                        if (null != iCallImAdapterListener) {
                            AsyncBaseLogs.makeLog(getClass(), "IM-onError:" + i + " errMsg:" + "cancelLocalInvitation");
                            if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                                iCallImAdapterListener.onError(i, "cancelLocalInvitation");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the accept command with a null extra. Success is silent. On failure, onAcceptFailed is
     * reported while the caller is still known; otherwise onError is raised with -1004.
     */
    @Override
    public void acceptRemoteinvitation() {
        if (null != mRemoteInvitation && mRemoteInvitation.length() > 0) {
            sendCallC2CMessage(mRemoteInvitation, "im_call_accept", true, null, new V2TIMSendCallback() {
                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(int i, String s) {
                    if (null != iCallImAdapterListener && null != mRemoteInvitation && mRemoteInvitation.length() > 0) {
                        AsyncBaseLogs.makeLog(getClass(), "IM-onAcceptFailed targetId:" + mRemoteInvitation + " errMsg:" + "invitationError");
                        if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                            iCallImAdapterListener.onAcceptFailed(mRemoteInvitation, "invitationError");
                        }
                    } else {
                        if (null != iCallImAdapterListener) {
                            AsyncBaseLogs.makeLog(getClass(), "IM-onError:-1004 errMsg:acceptRemoteinvitation");
                            if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                                iCallImAdapterListener.onError(-1004, "acceptRemoteinvitation");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * With isHangupCall true, the current caller is rejected and cleared immediately, before the
     * send result arrives. Every queued caller is then rejected with the same extra without a
     * callback. With isHangupCall false, only the first queued caller is rejected but the whole
     * queue is cleared. For example, with the queue [B, C], only B receives the reject, and C is
     * removed as well.
     */
    @Override
    public void refuseRemoteInvitation(String extraData, boolean isHangupCall) {
        if (isHangupCall) {
            if (null != mRemoteInvitation) {
                sendCallC2CMessage(mRemoteInvitation, "im_call_reject", true, extraData, new V2TIMSendCallback() {
                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        if (null != iCallImAdapterListener) {
                            AsyncBaseLogs.makeLog(getClass(), "IM-onError:" + i + " errMsg:refuseRemoteInvitation");
                            if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                                iCallImAdapterListener.onError(i, "refuseRemoteInvitation");
                            }
                        }
                    }
                });
                // Clearing here means a send error still leaves no current caller, so a later
                // im_call_ing becomes the new mRemoteInvitation instead of being queued.
                AsyncBaseLogs.makeLog(getClass(), "IM-initiative to hang up clear mRemoteInvitation");
                mRemoteInvitation = null;
                if (remoteInvitationList != null) {
                    Iterator<String> iterator = remoteInvitationList.iterator();
                    while (iterator.hasNext()) {
                        String userId = iterator.next();
                        sendCallC2CMessage(userId, "im_call_reject", true, extraData, null);

                    }
                    remoteInvitationList.clear();
                }
            }
        } else {
            if (null != remoteInvitationList && remoteInvitationList.size() > 0) {
                AsyncBaseLogs.makeLog(getClass(), "IM-users who refuse queued invitations");
                sendCallC2CMessage(remoteInvitationList.get(0), "im_call_reject", true, extraData, new V2TIMSendCallback() {
                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        AsyncBaseLogs.makeLog(getClass(), "IM-users who refuse queued invitations Suc");
                    }

                    @Override
                    public void onError(int i, String s) {
                        AsyncBaseLogs.makeLog(getClass(), "IM-users who refuse queued invitations Failed");
                    }

                });
                remoteInvitationList.clear();
            }
        }
    }

    /**
     * Rejects one caller with a CallRefuseBean whose reason is "REFUSE". All send results are
     * ignored, and neither mRemoteInvitation nor the queue is changed.
     */
    private void refuseTimeOutRemoteInvitation(String targetId) {
        AsyncBaseLogs.makeLog(getClass(), "IM-time out Users who refuse queued invitations");
        CallRefuseBean bean = new CallRefuseBean();
        bean.setReason("REFUSE");
        sendCallC2CMessage(targetId, "im_call_reject", true, new Gson().toJson(bean), new V2TIMSendCallback() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Unlike refuseRemoteInvitation, the queue is rejected and cleared even when there is no
     * current caller. The current caller is cleared before its send result is known.
     */
    @Override
    public void refuseAllRemoteInvitation(String extraData) {
        if (null != mRemoteInvitation) {
            sendCallC2CMessage(mRemoteInvitation, "im_call_reject", true, extraData, new V2TIMSendCallback() {
                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(int i, String s) {
                    if (null != iCallImAdapterListener) {
                        AsyncBaseLogs.makeLog(getClass(), "IM-onError:" + i + " errMsg:refuseRemoteInvitation");
                        if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                            iCallImAdapterListener.onError(i, "refuseRemoteInvitation");
                        }
                    }
                }
            });
            AsyncBaseLogs.makeLog(getClass(), "IM-active hang up empty");
            mRemoteInvitation = null;
        }
        if (remoteInvitationList != null) {
            Iterator<String> iterator = remoteInvitationList.iterator();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                sendCallC2CMessage(userId, "im_call_reject", true, extraData, null);
            }
            remoteInvitationList.clear();
        }
    }

    /**
     * Derives a numeric id from mRemoteInvitation. When the id contains "user_" or "girl_", the
     * first five characters are removed, so "user_1234" becomes 1234. The remainder must be
     * numeric because Integer.parseInt parses it. The service is then asked for that user's
     * hang-up state. Nothing happens when there is no current caller.
     */
    @Override
    public void checkChannelMemberCountBySingle(String uId, String token, long time, CallServiceCallBack callActionCallBack) {
        String targetId = mRemoteInvitation;
        if (null != targetId) {
            String userTid = targetId;
            if (userTid.contains("user_")) {
                userTid = userTid.substring(5);
            } else if (userTid.contains("girl_")) {
                userTid = userTid.substring(5);
            }
            if (null != uId && null != token && token.length() > 0) {
                getCallService().fetchUserIsHangUpState(uId, token, Integer.parseInt(userTid), new CallServiceCallBack() {
                    @Override
                    public void onSuccess(String data, long serviceTime) {
                        // Any state other than 1 reports onAcceptFailed, with the peer treated as
                        // offline. A state of 1 produces no callback. When the request fails, or
                        // the uId or token is missing, callActionCallBack receives onSuccess with
                        // "1".
                        if (Integer.parseInt(data) != 1) {
                            if (null != iCallImAdapterListener && null != mRemoteInvitation && mRemoteInvitation.length() > 0) {
                                AsyncBaseLogs.makeLog(getClass(), "IM-onAcceptFailed targetId:" + mRemoteInvitation + " errMsg:The person receiving the invitation is offline");
                                if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                                    iCallImAdapterListener.onAcceptFailed(mRemoteInvitation, "The person receiving the invitation is offline");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (null != callActionCallBack) {
                            callActionCallBack.onSuccess("1", 0);
                        }
                    }
                });
            } else {
                if (null != callActionCallBack) {
                    callActionCallBack.onSuccess("1", 0);
                }
            }
        }
    }

    @Override
    public void clearRemoteInvitation() {
        AsyncBaseLogs.makeLog(getClass(), "IM-clear all remote call Invitation");
        mRemoteInvitation = null;
        remoteInvitationList.clear();
    }

    @Override
    public void clearRemoteInvitationByCallerId(String callerId) {
        AsyncBaseLogs.makeLog(getClass(), "IM-clear remote Invitation", "callerId:" + callerId);
        if (null != mRemoteInvitation && mRemoteInvitation.equals(callerId)) {
            mRemoteInvitation = null;
        }
        if (null != remoteInvitationList && remoteInvitationList.size() > 0) {
            Iterator<String> it = remoteInvitationList.iterator();
            while (it.hasNext()) {
                String data = it.next();
                if (data.equals(callerId)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * 发送单个不可重复发送的自定义信息(静默自定义消息)
     *
     * @param userId
     * @param data
     * @param priorityDefault
     */
    @Override
    public void messageInstantSend(String userId, String data, int priorityDefault) {
        // Sends the raw string bytes (default charset) to userId, with no group and no callback.
        // The receiver only surfaces the message if the bytes parse as a JSON object with an empty
        // messageCmd; any other payload is dropped by convert2VideoCallData.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, userId, "", priorityDefault,
                true, null, null);
    }

    /**
     * 发送频道可以重复发送的自定义信息
     *
     * @param data
     * @param priorityDefault
     */
    @Override
    public void messageChannelSend(String data, int priorityDefault) {
        // In a one-to-one call, data goes directly to the callee if one is set, otherwise to the
        // caller. The group fallback uses mIMChannel as the group id. Group calls always send to
        // mIMChannel with high priority.
        if (isC2C) {
            if (null != mLocalInvitation && mLocalInvitation.length() > 0) {
                messageInstantSend(mLocalInvitation, data, priorityDefault);
            } else if (null != mRemoteInvitation && mRemoteInvitation.length() > 0) {
                messageInstantSend(mRemoteInvitation, data, priorityDefault);
            } else {//已经挂断
                V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
                V2TIMManager.getMessageManager().sendMessage(message, "", mIMChannel, CallCmdPriority.V2TIM_PRIORITY_HIGH,
                        false, null, null);
            }
        } else {//非1v1TIM
            V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
            V2TIMManager.getMessageManager().sendMessage(message, "", mIMChannel,
                    CallCmdPriority.V2TIM_PRIORITY_HIGH, false, null, null);
        }
    }

    @Override
    public void setLogFile(String absolutePath) {

    }

    /**
     * Maps SDK connection events onto the adapter listener and IMConnectEvent. The reconnect
     * callbacks always pass zeros for their numeric arguments.
     */
    private V2TIMSDKListener mV2TIMSDKListener = new V2TIMSDKListener() {
        @Override
        public void onConnecting() {
            if (null != iCallImAdapterListener) {
                iCallImAdapterListener.onReconnecting(0, 0);
            }
        }

        @Override
        public void onConnectSuccess() {
            if (null != iCallImAdapterListener) {
                iCallImAdapterListener.onReconnected(0);
            }
            AsyncBaseLogs.makeLog(getClass(), "IM-onConnectSuccess");
            // Posts a connected event on every reconnect, not only after an explicit login, so
            // subscribers see recovery from network loss.
            notifyRtmConnectState(true);
        }

        @Override
        public void onConnectFailed(int i, String s) {
            AsyncBaseLogs.makeLog(getClass(), "IM-onConnectFailed:" + i);
            if (null != iCallImAdapterListener) {
                AsyncBaseLogs.makeLog(getClass(), "IM-onConnectFailed-hasListener");
                iCallImAdapterListener.onConnectFailedInterrupted();
            }
            notifyRtmConnectState(false);
        }

        @Override
        public void onKickedOffline() {
            AsyncBaseLogs.makeLog(getClass(), "IM-onKickedOffline");
            EventBusUtil.postEventByEventBus(new IMKickoutEvent(), "IMKickoutEvent");
        }

        // When a service token is stored, loginServer runs again to fetch a fresh signature and
        // log in. Without a token, the expiry is only logged and the IM stays logged out until
        // another login.
        @Override
        public void onUserSigExpired() {
            if (StringUtils.isNotEmpty(TencentIMLoginManager.getInstance().getServiceToken()) == false) {
                AsyncBaseLogs.makeLog(getClass(), "IM-onUserSigExpired no has server token");
            } else if (StringUtils.isNotEmpty(TencentIMLoginManager.getInstance().getServiceToken()) == true) {
                AsyncBaseLogs.makeLog(getClass(), "IM-onUserSigExpired - restartLogin");
                loginServer(TencentIMLoginManager.getInstance().getMyIMId(), TencentIMLoginManager.getInstance().getServiceToken(),
                        TencentIMLoginManager.getInstance().getUserType(), false);
            } else {
                AsyncBaseLogs.makeLog(getClass(), "IM-onUserSigExpired - tokenFailure");
            }
        }
    };

    /**
     * Reports each entering member separately with the group id. Leaves are reported one member
     * per event.
     */
    private V2TIMGroupListener mV2TIMGroupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String s, List<V2TIMGroupMemberInfo> list) {
            super.onMemberEnter(s, list);
            for (V2TIMGroupMemberInfo userId : list) {
                if (null != iCallImAdapterListener) {
                    if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                        iCallImAdapterListener.onChannelUserJoined(userId.getUserID(), s);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "IM-onChannelUserJoined", "account:" + userId.getUserID() + " channel:" + s);
                }
            }
        }

        @Override
        public void onMemberLeave(String s, V2TIMGroupMemberInfo v2TIMGroupMemberInfo) {
            super.onMemberLeave(s, v2TIMGroupMemberInfo);
            if (null != iCallImAdapterListener) {
                if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                    iCallImAdapterListener.onChannelUserLeaved(v2TIMGroupMemberInfo.getUserID(), s);
                }
                AsyncBaseLogs.makeLog(getClass(), "IM-onChannelUserLeaved", "account:" + v2TIMGroupMemberInfo.getUserID() + " channel:" + s);
            }
        }
    };

    /**
     * Decodes every incoming message. Call commands are matched by their string: im_received_call
     * maps to 0, im_call_ing to 1, im_call_cancel to 2, im_call_accept to 3, im_call_reject to 4
     * and im_call_hangup to 5. An unknown command stays at -1, matches no case and is ignored. A
     * message with an empty messageCmd is treated as channel or instant data.
     */
    private V2TIMAdvancedMsgListener mTIMMessageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage TIMMessage) {
            if (null == TIMMessage) {
                return;
            }
            CallMsgCmdBean callData = convert2VideoCallData(TIMMessage);
            if (null != callData) {
                if (callData.messageCmd != null && callData.messageCmd.length() > 0) {
                    String messageCmd = callData.messageCmd;
                    //收到呼叫者 用户发送的信息，则调用对方 的执行方法
                    int messageCommand = -1;
                    if (messageCmd.equals("im_call_ing")) {
                        messageCommand = 1;
                    } else if (messageCmd.equals("im_call_cancel")) {
                        messageCommand = 2;
                    } else if (messageCmd.equals("im_call_accept")) {
                        messageCommand = 3;
                    } else if (messageCmd.equals("im_call_reject")) {
                        messageCommand = 4;
                    } else if (messageCmd.equals("im_call_hangup")) {
                        messageCommand = 5;
                    } else if (messageCmd.equals("im_received_call")) {
                        messageCommand = 0;
                    }
                    switch (messageCommand) {
                        case 0:
                            if (null != iCallImAdapterListener) {
                                iCallImAdapterListener.onInviteReceivedByPeer(callData.getCallChannel(), TIMMessage.getSender(), 0);
                                AsyncBaseLogs.makeLog(getClass(), "IM-onInviteReceivedByPeer" + " channel:" + callData.getCallChannel() + " sender:" + TIMMessage.getSender());
                            }
                            break;
                        case 1:
                            // Ignores an invitation echoed back from the local account before any
                            // state changes, and sends no im_received_call to self.
                            if (TIMMessage.getSender().equals(TencentIMLoginManager.getInstance().getMyIMId())) {
                                return;
                            }
                            // Busy case: the sender is queued and still reported through
                            // onInviteReceived with a null tag. No staleness check runs, and the
                            // current caller stays unchanged.
                            if (null != mRemoteInvitation) {
                                remoteInvitationList.add(TIMMessage.getSender());
                                if (null != iCallImAdapterListener) {
                                    iCallImAdapterListener.onInviteReceived(null, callData.getCallChannel(), TIMMessage.getSender(), 0, callData.getExtra());
                                }
                            } else {
                                CallExtraBean callExtraBean = new Gson().fromJson(callData.getExtra(), CallExtraBean.class);
                                // 收到的邀请若已超过一分钟，则直接忽略
                                if (callExtraBean.getVersionCode() >= 242) {
                                    AsyncBaseLogs.makeLog(getClass(), "IM-serverTime different:" + (System.currentTimeMillis() + UserStorage.getInstance().getServeceTime()) + "____" + callExtraBean.getSendLocalTime());
                                    if (callExtraBean.getSendLocalTime() != -1) {
                                        // Example: now 1,000,000 ms plus an offset of 500 gives
                                        // 1,000,500. With sendLocalTime 930,000 the difference is
                                        // 70,500, which is over 60,000, so the invitation is
                                        // dropped without a receipt. A value of -1 in the relevant
                                        // field skips the check. Senders below version code 242
                                        // are checked against UTC times instead.
                                        if (System.currentTimeMillis() + UserStorage.getInstance().getServeceTime() - callExtraBean.getSendLocalTime() > 60 * 1000) {
                                            AsyncBaseLogs.makeLog(getClass(), "IM-call timeOut:" + TIMMessage.getSender());
                                            return;
                                        }
                                    }
                                } else if (callExtraBean.getSendTime() != -1) {
                                    AsyncBaseLogs.makeLog(getClass(), "IM-UTCTime different");
                                    if (GetTimeUtil.getUTCTime() - callExtraBean.getSendTime() > 60 * 1000) {
                                        AsyncBaseLogs.makeLog(getClass(), "IM-call timeOut:" + TIMMessage.getSender());
                                        return;
                                    }
                                }
                                // The sender becomes the current caller only after passing the
                                // staleness check. The call tag from the extra is forwarded when
                                // it is present.
                                mRemoteInvitation = TIMMessage.getSender();
                                if (null != iCallImAdapterListener) {
                                    if (null == callExtraBean.getCallTag()) {
                                        iCallImAdapterListener.onInviteReceived(null, callData.getCallChannel(), mRemoteInvitation, 0, callData.getExtra());
                                    } else {
                                        iCallImAdapterListener.onInviteReceived(callExtraBean.getCallTag(), callData.getCallChannel(), mRemoteInvitation, 0, callData.getExtra());
                                    }
                                }
                            }
                            // Sends the receipt for both queued and accepted invitations, so the
                            // caller gets onInviteReceivedByPeer. Timed-out invitations and
                            // invitations from self returned earlier and get no receipt.
                            sendCallC2CMessage(TIMMessage.getSender(), "im_received_call", true, "", null);
                            break;
                        // A cancel is reported only when it comes from the current caller. Cancels
                        // from queued callers are logged but neither reported nor removed from the
                        // queue.
                        case 2:
                            AsyncBaseLogs.makeLog(getClass(), "IM-onInviteEndByPeer" + " channel:" + callData.getCallChannel() + " sender:" + TIMMessage.getSender() + " extra:" + callData.getExtra());
                            if (null != iCallImAdapterListener) {
                                if (null != mRemoteInvitation && mRemoteInvitation.equals(TIMMessage.getSender())) {
                                    iCallImAdapterListener.onInviteEndByPeer(callData.getCallChannel(), TIMMessage.getSender(), 0, callData.getExtra(), 0, 1);
                                }
                            }
                            break;
                        case 3:
                            // Accepts are forwarded without the platform check, unlike rejects.
                            if (null != iCallImAdapterListener) {
                                iCallImAdapterListener.onInviteAcceptedByPeer(callData.getCallChannel(), TIMMessage.getSender(), 0, callData.getExtra());
                            }
                            break;
                        case 4:
                            if (null != iCallImAdapterListener) {
                                if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                                    iCallImAdapterListener.onInviteRefusedByPeer(callData.getCallChannel(), TIMMessage.getSender(), 0, callData.getExtra());
                                }
                                AsyncBaseLogs.makeLog(getClass(), "IM-onInviteRefusedByPeer");
                            }
                            break;
                        // A received hangup is matched but triggers no callback.
                        case 5:
                            break;
                    }
                } else {
                    // Data message: in a one-to-one call it is delivered as a channel message for
                    // mIMChannel whatever the sender, and dropped when no channel is set.
                    // Otherwise group messages are keyed by their group id, and direct messages go
                    // to onMessageInstantReceive.
                    if (null != iCallImAdapterListener) {
                        String content = new String(TIMMessage.getCustomElem().getData());
                        if (isC2C) {
                            if (null != mIMChannel) {
                                iCallImAdapterListener.onMessageChannelReceive(mIMChannel, TIMMessage.getSender(), 0, content);
                            }
                        } else {
                            if (null != TIMMessage.getGroupID() && TIMMessage.getGroupID().length() > 0) {
                                if (null != iCallImAdapterListener) {
                                    iCallImAdapterListener.onMessageChannelReceive(TIMMessage.getGroupID(), TIMMessage.getSender(), 0, content);
                                }
                            } else {
                                iCallImAdapterListener.onMessageInstantReceive(TIMMessage.getSender(), 0, content);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Wraps the command, the current channel, the target and the extra into the CallMsgCmdBean
     * JSON that convert2VideoCallData parses on the receiving side. The message always goes
     * directly to targetId with high priority. isNeedReceipt is passed as the SDK's
     * online-user-only argument, and sendCallback may be null.
     */
    private void sendCallC2CMessage(String targetId, String messageCmd, boolean isNeedReceipt, String extra, V2TIMSendCallback sendCallback) {
        CallMsgCmdBean callBean = new CallMsgCmdBean();
        callBean.messageCmd = messageCmd;
        callBean.setCallChannel(mIMChannel);
        callBean.setTargetId(targetId);
        callBean.setExtra(extra);
        String content = new Gson().toJson(callBean);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, targetId, "", CallCmdPriority.V2TIM_PRIORITY_HIGH,
                isNeedReceipt, null, sendCallback);
    }

    /**
     * 取消已发送的呼叫请求
     */
    @Override
    public void onCancelCallRequest() {
        // Delegates to the call service, which cancels the call request it sent.
        getCallService().cancelCallRequest();
    }

    /**
     * Clears isLogining, cancels any pending call request, and marks the login state as logged out
     * before the SDK logout runs. Local state is therefore logged out even if the SDK logout
     * fails. No IMConnectEvent is posted here.
     */
    @Override
    public void imLoginOut() {
        isLogining = false;
        AsyncBaseLogs.makeLog(getClass(), "IM-start logout");
        onCancelCallRequest();
        TencentIMLoginManager.getInstance().loginIMOut(true);
        mV2TIMManager.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                AsyncBaseLogs.makeLog(getClass(), "IM-logoutSuc");
            }

            @Override
            public void onError(int i, String s) {
                AsyncBaseLogs.makeLog(getClass(), "IM-logoutFailed", "error:" + i);
            }
        });
    }

    /**
     * On the main thread, stores the flag as TencentIMLoginManager's IM state and broadcasts it in
     * an IMConnectEvent. Keeping both in one runnable makes subscribers observe the updated state.
     */
    private void notifyRtmConnectState(final boolean isAgoraLogin) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                IMConnectEvent event = new IMConnectEvent();
                event.setAgoraLogin(isAgoraLogin);
                TencentIMLoginManager.getInstance().setImState(isAgoraLogin);
                EventBusUtil.postEventByEventBus(event, "IMConnectEvent");
            }
        });
    }

    /**
     * 设置频道属性
     *
     * @param channelName
     * @param key
     * @param value
     */
    @Override
    public void setRtmChannelAttribute(String channelName, String key, String value) {
        // Returns silently when init has never run. Each call sets a single key, and the result is
        // only logged.
        if (null == mV2TIMManager) {
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "IM-set attribute", "channelName:" + channelName + "==key:" + key + "===data:" + value);
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(key, value);
        V2TIMManager.getGroupManager().setGroupAttributes(channelName, attributes, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                AsyncBaseLogs.makeLog(getClass(), "IM-set attribute success");
            }

            @Override
            public void onError(int i, String s) {
                AsyncBaseLogs.makeLog(getClass(), "IM-set attribute error:" + i + "==" + s);
            }
        });
    }

    /**
     * 获取频道属性
     *
     * @param channelName
     * @param key
     * @param resultCallback
     */
    @Override
    public void getRtmChannelAttribute(String channelName, String key, final IGroupAttributesListener resultCallback) {
        // Returns without calling resultCallback when init has never run. Only the requested key
        // is fetched, and the SDK's map or error is forwarded unchanged, so resultCallback must be
        // non-null.
        if (null == mV2TIMManager) {
            return;
        }
        List<String> keys = new ArrayList<>();
        keys.add(key);
        V2TIMManager.getGroupManager().getGroupAttributes(channelName, keys, new V2TIMSendCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                resultCallback.onSuccess(stringStringMap);
            }

            @Override
            public void onError(int i, String s) {
                resultCallback.onError(i, s);
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    /**
     * 清除频道所有属性
     *
     * @param channelName
     */
    @Override
    public void clearRtmChannelAttribute(String channelName) {
        if (null == mV2TIMManager) {
            return;
        }
        // Passes a null key list for the channel. The outcome is only logged, and callers get no
        // notification.
        V2TIMManager.getGroupManager().deleteGroupAttributes(channelName, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                AsyncBaseLogs.makeLog(getClass(), "IM-clear attribute success");
            }

            @Override
            public void onError(int i, String s) {
                AsyncBaseLogs.makeLog(getClass(), "IM-clear attribute error:" + i + "===" + s);
            }
        });
    }

    /**
     * Runs the same member query as getMemberList but reports through onChannelRefreshUserList. It
     * does not add the local user and does not call onChannelJoined. Failures are only logged, and
     * only when a listener is set.
     */
    @Override
    public void getChannelMembers() {
        V2TIMManager.getGroupManager().getGroupMemberList(mIMChannel, 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if (null != iCallImAdapterListener) {
                    List<String> idList = new ArrayList<>();
                    for (int index = 0; index < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); index++) {
                        V2TIMGroupMemberFullInfo userId = v2TIMGroupMemberInfoResult.getMemberInfoList().get(index);
                        idList.add(userId.getUserID());
                    }
                    if (getAdapterContext().getImPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                        AsyncBaseLogs.makeLog(getClass(), "IM-getMemberList success", "channel:" + mIMChannel + "===" + v2TIMGroupMemberInfoResult.getMemberInfoList().size());
                        iCallImAdapterListener.onChannelRefreshUserList(idList);
                    }
                }
            }

            @Override
            public void onError(final int i, final String s) {
                if (null != iCallImAdapterListener) {
                    AsyncBaseLogs.makeLog(getClass(), "IM--getMemberList Failed", "channel:" + mIMChannel + " error:" + i + " errorInfo:" + s);
                }
            }
        });
    }
}
