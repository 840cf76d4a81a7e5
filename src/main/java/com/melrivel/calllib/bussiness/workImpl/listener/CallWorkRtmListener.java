package com.melrivel.calllib.bussiness.workImpl.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.adapter.context.manager.CallSingleManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.adapter.context.session.CallUserProfile;
import com.melrivel.calllib.adapter.iim.ICallAdapterIM;
import com.melrivel.calllib.adapter.iim.ICallImAdapterListenerImpl;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.bean.CallExtraBean;
import com.melrivel.calllib.bean.CallRefuseBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.event.SingleCallCancelEvent;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.util.AppSPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Routes IM signalling callbacks to the listener that matches the session's current call mode.
 * Match, party and exclusive modes share the match listener, audio mode uses the audio listener,
 * and the two single modes each have their own.
 */
public class CallWorkRtmListener extends ICallImAdapterListenerImpl<CallWorkRtmListener> {

    private Handler mainHandler;

    /**
     * Listener calls are posted to the main looper so UI listeners run on the main thread. Each
     * runnable re-checks its listener because it may be released between the post and the run.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * The session is fetched from the service on every call, not cached. Code inside a posted
     * runnable therefore sees the session as it is when the runnable runs, which may differ from
     * when it was posted.
     */
    private CallSession getCallSession() {
        return CallWorkService.getInstance().getCallSession();
    }

    //连接与通消息断开
    @Override
    public void onConnectFailedInterrupted() {
    }
    @Override
    public void onReconnecting(int reconnectStatus, int reconnectDuration) {
    }

    /**
     * The joined-channel flag is restored for every mode, but only match-type and audio listeners
     * are told about the reconnect.
     */
    @Override
    public void onReconnected(int reconnectStatus) {
        getCallSession().setJoinMessageChannel(true);
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
            case PARTY_MODE:
            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onRtmReconnected();
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onRtmReconnected();
                        }
                    }
                });
                break;
        }
    }

    //进入消息频道-用于随机匹配，群语音
    @Override
    public void onChannelJoined(String channelId) {
        // The joined flag is set only for the modes listed. SINGLE_MODE sets it without a
        // notification, and onReciveCall reads this flag to decide whether to refuse a duplicate
        // invitation silently.
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
            case PARTY_MODE:
            case EXCLUSIVE_MODEL:
                getCallSession().setJoinMessageChannel(true);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onSigalConnected();
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getCallSession().setJoinMessageChannel(true);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onSigalConnected();
                        }
                    }
                });
                break;
            case SINGLE_MODE:
                getCallSession().setJoinMessageChannel(true);
                break;
            case SINGLE_PRO_MODEL:
                getCallSession().setJoinMessageChannel(true);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onSigalConnected();
                        }
                    }
                });
                break;
        }

    }

    //消息频道进入失败
    @Override
    public void onChannelJoinFailed(String channelId, int errorInfo) {
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
            case PARTY_MODE:
            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onSigalConnectedFailed();
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onSigalConnectedFailed();
                        }
                    }
                });
                break;
            case SINGLE_PRO_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onSigalConnectedFailed();
                        }
                    }
                });
                break;
            // A failed join with no active mode clears the whole session. SINGLE_MODE failures are
            // ignored here.
            case DEFAULT:

                CallWorkService.getInstance().clearSession();
                break;

        }
    }

    //离开消息频道
    @Override
    public void onChannelLeaved(String channelId, int errorInfo) {
        // The flag is cleared for every mode before the switch, including modes that get no
        // notification.
        getCallSession().setJoinMessageChannel(false);
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
            case PARTY_MODE:

            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onSigalDisconnected();
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onSigalDisconnected();
                        }
                    }
                });
                break;
        }
    }

    //消息频道有人加入
    @Override
    public void onChannelUserJoined(String userId, String channelId) {
        // Our own join and joins on a channel other than the session's are dropped.
        if (TextUtils.isEmpty(userId)) return;
        if (userId.equals(UserStorage.getInstance().getRongYunUserId())) {
            return;
        }
        if (getCallSession() == null || getCallSession().getChannelName() == null) return;
        if (!channelId.equals(getCallSession().getChannelName())) return;
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:

                // A missing listener is only logged here. The post still happens and re-checks the
                // listener when it runs.
                if (CallWorkService.getInstance().getIMatchCallListener() == null) {
                    AsyncBaseLogs.makeLog(getClass(), "CallWorkService.getInstance().getIMatchCallListener()释放了_MATCH_MODEL");
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onUserJoin(userId);
                        }
                    }
                });
                break;
            case PARTY_MODE:

                if (CallWorkService.getInstance().getIMatchCallListener() == null) {
                    AsyncBaseLogs.makeLog(getClass(), "CallWorkService.getInstance().getIMatchCallListener()释放了_PARTY_MODE");
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onUserJoin(userId);
                        }
                    }
                });
                break;
            case EXCLUSIVE_MODEL:

                if (CallWorkService.getInstance().getIMatchCallListener() == null) {
                    AsyncBaseLogs.makeLog(getClass(), "CallWorkService.getInstance().getIMatchCallListener()释放了_EXCLUSIVE_MODEL");
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onUserJoin(userId);
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                if (CallWorkService.getInstance().getIAudioCallListener() == null) {
                    AsyncBaseLogs.makeLog(getClass(), "CallWorkService.getInstance().getIAudioCallListener()释放了_AUDIO_MODE");
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onUserJoin(userId);
                        }
                    }
                });
                break;
            case SINGLE_PRO_MODEL:
                if (CallWorkService.getInstance().getISingleCallProListener() == null) {
                    AsyncBaseLogs.makeLog(getClass(), "CallWorkService.getInstance().getISingleCallProListener()释放了_SINGLE_PRO_MODEL");
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onUserJoin(userId);
                        }
                    }
                });
                break;
            case DEFAULT:
            case SINGLE_MODE:
                break;
        }

    }

    //消息频道有人离开
    @Override
    public void onChannelUserLeaved(String userId, String channelId) {
        // Unlike joins, leaves are not filtered for our own ID or an empty ID.
        if (getCallSession() == null || getCallSession().getChannelName() == null) return;
        if (!channelId.equals(getCallSession().getChannelName())) return;
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
            case PARTY_MODE:
            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onUserLeft(userId);
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onUserLeft(userId);
                        }
                    }
                });
                break;
            case SINGLE_PRO_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onUserLeft(userId);
                        }
                    }
                });
                break;
        }
    }

    //消息频道全量列表
    @Override
    public void onChannelUserList(List<String> rtmChannelUserList) {
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
            case PARTY_MODE:
            case EXCLUSIVE_MODEL:
                // Match-type listeners receive the full list on the callback thread, while the
                // audio listener gets it through the main handler. A null list is always replaced
                // by an empty one.
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    if (rtmChannelUserList != null) {
                        CallWorkService.getInstance().getIMatchCallListener().onSigalChannelUserList(rtmChannelUserList);
                    } else {
                        CallWorkService.getInstance().getIMatchCallListener().onSigalChannelUserList(new ArrayList<>());
                    }

                }
                break;
            case AUDIO_MODE:
                if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                    if (rtmChannelUserList != null) {
                        // The list passed in is reversed in place before posting, so the audio
                        // listener sees the reverse of the adapter's order.
                        Collections.reverse(rtmChannelUserList);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                                    CallWorkService.getInstance().getIAudioCallListener().onSigalChannelUserList(rtmChannelUserList);
                                }
                            }
                        });

                    } else {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                                    CallWorkService.getInstance().getIAudioCallListener().onSigalChannelUserList(new ArrayList<>());
                                }
                            }
                        });

                    }
                }
                break;
        }
    }

    //消息频道增量列表
    @Override
    public void onChannelRefreshUserList(List<String> rtmChannelUserList) {
        // Incremental user lists are delivered only in match-type modes and are dropped in every
        // other mode.
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
            case PARTY_MODE:
            case EXCLUSIVE_MODEL:
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    if (rtmChannelUserList != null) {
                        CallWorkService.getInstance().getIMatchCallListener().onSigalChannelRefreshUserList(rtmChannelUserList);
                    } else {
                        CallWorkService.getInstance().getIMatchCallListener().onSigalChannelRefreshUserList(new ArrayList<>());
                    }
                }
                break;
        }
    }

    //接收邀请
    @Override
    public void onInviteReceived(String callTag, String caller, String fromId, int requestId, String extra) {
        // An invitation from the current target posts the cancel event synchronously, before any
        // of the deferred handling below runs.
        if (fromId.equals(getCallSession().getTargetTid())) {
            EventBus.getDefault().post(new SingleCallCancelEvent(), "SingleCallCancelEvent");
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The extra JSON is parsed on the main thread. The same bean then supplies the
                // platform used to pick the adapter for any refusal.
                CallExtraBean callExtraBean = new Gson().fromJson(extra, CallExtraBean.class);
                AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-1", "targetId:" + fromId);
                // A session without a mode is handled like an idle or 1v1 session.
                if (getCallSession().getCallModeType() != null) {
                    AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-2", "targetId:" + fromId);
                    if (getCallSession().getCallModeType() == CallEnums.CallModeType.DEFAULT || getCallSession().getCallModeType() == CallEnums.CallModeType.SINGLE_MODE) {
                        onReciveCall(callTag, caller, fromId, extra, callExtraBean);
                    } else {
                        // In a group or match mode, the call is refused as busy when we are on the
                        // mic ("wheat") or are a normal user. A busy message is inserted only in
                        // the on-mic case.
                        if (getCallSession().isWheat() || UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-3", "targetId:" + fromId);
                            CallRefuseBean refuseBean = new CallRefuseBean();
                            refuseBean.setReason("BUSY_LINE");
                            if (getCallSession().isWheat()) {
                                CallWorkService.getInstance().getCallWorkImpl().insertBusyMessage(callExtraBean, fromId, extra, CallEnums.CallDisconnectedReason.REMOTE_CANCEL);
                            }
                            getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
                            return;
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-4", "targetId:" + fromId);
                            if (CallWorkService.getInstance().getIReceivedCallListener() != null) {
                                // The final true flag tells the receive listener that another mode
                                // is active. The idle path passes false.
                                if (!CallWorkService.getInstance().getIReceivedCallListener().onReceivedCall(callTag, caller, fromId, extra, callExtraBean, true)) {
                                    CallRefuseBean refuseBean = new CallRefuseBean();
                                    refuseBean.setReason("BUSY_LINE");
                                    getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
                                }
                            }
                        }
                    }
                } else {
                    onReciveCall(callTag, caller, fromId, extra, callExtraBean);
                }

            }
        });

    }


    /**
     * Handles an invitation while idle or in 1v1 mode. Its behaviour depends on whether a target
     * is set and whether that target is the inviter.
     */
    private void onReciveCall(String callTag, String caller, String fromId, String extra, CallExtraBean callExtraBean) {
        if (getCallSession().getTargetTid() != null) {
            if (fromId.equals(getCallSession().getTargetTid())) {//收到对方邀请
                AsyncBaseLogs.makeLog(getClass(), "onInviteReceived4_0", "targetId:" + fromId);
                // We are also calling this same user, so both sides invited each other. The
                // single-call listener is told to treat it as a forced remote busy line instead of
                // refusing the invitation.
                if (getCallSession().isInviter()) {//主动邀请方
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallListener() != null) {
                                CallWorkService.getInstance().getISingleCallListener().onForceRemoteBusyLine();

                            }
                        }
                    });

                } else {//收到对方的邀请

                    // The current target is re-inviting us while we are the callee. If it asks for
                    // the same media type and we are already in the message channel, the duplicate
                    // invitation is refused with an empty reason. Otherwise the refusal says
                    // BUSY_LINE.
                    if (fetchMediaType(CallEnums.CallChannelType.typeOf(callExtraBean.getChannelType())) == getCallSession().getMediaType() && getCallSession().isJoinMessageChannel()) {
                        AsyncBaseLogs.makeLog(getClass(), "onInviteReceived4_1", "targetId:" + fromId);
                        getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation("", false);
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "onInviteReceived4_2", "targetId:" + fromId);
                        CallRefuseBean refuseBean = new CallRefuseBean();
                        refuseBean.setReason("BUSY_LINE");
                        getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), false);
                    }


                }
            } else {

                AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-5", "targetId:" + fromId);
                CallRefuseBean refuseBean = new CallRefuseBean();
                refuseBean.setReason("BUSY_LINE");
                // A target that is non-null but empty still counts as a call in progress. Every
                // pending invitation is refused as busy.
                if (StringUtils.isEmpty(getCallSession().getTargetTid())) {
                    getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
                    return;
                }
                // Here the inviter is someone other than the current target. How the invitation is
                // refused depends on the invite's platform compared with the platform the IM runs
                // on.
                if (callExtraBean.getPlatform() == CallSdkPlatform.PLATFORM_AGORA && CallWorkService.getInstance().imPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {//声网
                    AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-type1", "targetId:" + fromId);
                    if (getCallSession().isInviter()) {
                        // As the inviter on Agora, only the current invitation is refused while
                        // other remote invitations are still queued. When none remain, the true
                        // flag is passed, as in the branch that clears all invitations.
                        if (getRAdapterIM(callExtraBean.getPlatform()).getRemoteInvitationList() != null && getRAdapterIM(callExtraBean.getPlatform()).getRemoteInvitationList().size() > 0) {
                            getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), false);
                        } else {
                            getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
                        }

                    } else {
                        getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), false);
                    }

                } else if (callExtraBean.getPlatform() == CallSdkPlatform.PLATFORM_TENCENT && CallWorkService.getInstance().imPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {//腾讯
                    AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-type2", "targetId:" + fromId);
                    getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), false);
                } else if (callExtraBean.getPlatform() == CallSdkPlatform.PLATFORM_AGORA && CallWorkService.getInstance().imPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {//1v1声网，多人腾讯
                    // A 1v1 invite on Agora while the IM runs on Tencent is answered by refusing
                    // every remote invitation on the Agora adapter.
                    AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-type3", "targetId:" + fromId);
                    getRAdapterIM(callExtraBean.getPlatform()).refuseAllRemoteInvitation(new Gson().toJson(refuseBean));
                } else {
                    // Any other platform pairing also refuses every remote invitation, using the
                    // adapter picked by the invite's platform.
                    AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-type4", "targetId:" + fromId);
                    getRAdapterIM(callExtraBean.getPlatform()).refuseAllRemoteInvitation(new Gson().toJson(refuseBean));
                }
            }

        } else {
            AsyncBaseLogs.makeLog(getClass(), "onInviteReceived-6", "targetId:" + fromId);
            // There is no current target, so the receive listener decides. A false return means
            // the call was not taken, and it is refused as busy.
            if (CallWorkService.getInstance().getIReceivedCallListener() != null) {
                if (!CallWorkService.getInstance().getIReceivedCallListener().onReceivedCall(callTag, caller, fromId, extra, callExtraBean, false)) {
                    CallRefuseBean refuseBean = new CallRefuseBean();
                    refuseBean.setReason("BUSY_LINE");
                    // If single mode is being joined while another mode exists, every invitation
                    // is cleared instead of only this one.
                    if (CallSwitchModeUtils.getInstance().joinSingleModeExistOtherMode()) {
                        //清除所有邀请
                        getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
                    } else {
                        //清除当前邀请
                        getRAdapterIM(callExtraBean.getPlatform()).refuseRemoteInvitation(new Gson().toJson(refuseBean), false);
                    }
                }
            }
        }
    }

    //对方已收到通知
    @Override
    public void onInviteReceivedByPeer(String channelId, String calleeId, int requestId) {

    }

    //对方接受邀请
    @Override
    public void onInviteAcceptedByPeer(String channelId, String peerId, int reqNo, String extra) {

        switch (getCallSession().getCallModeType()) {
            case SINGLE_MODE:
                AsyncBaseLogs.makeLog(getClass(), "onInviteAcceptedByPeer");
                // A peer's accept arriving after we cancelled locally is ignored, so a cancelled
                // call is never reported as connected.
                if (CallSingleManager.getInstance().getDisconnectedReason() != CallEnums.CallDisconnectedReason.CANCEL) {
                    if (CallWorkService.getInstance().getISingleCallListener() != null) {

                        AsyncBaseLogs.makeLog(getClass(), "onInviteAcceptedByPeer2");
                        // Both our own Agora ID and the peer are marked CONNECTED before the
                        // listener is notified. The listener then receives a session that already
                        // shows the connected state.
                        getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallEnums.CallStatus.CONNECTED);
                        getCallSession().updateUserProfile(peerId, getCallSession().getMediaType(), CallEnums.CallStatus.CONNECTED);

                        AsyncBaseLogs.makeLog(getClass(), "onInviteAcceptedByPeer-更新状态");
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (CallWorkService.getInstance().getISingleCallListener() != null) {
                                    CallWorkService.getInstance().getISingleCallListener().onCallConnected(getCallSession());
                                }
                            }
                        });

                    }
                }

                break;
        }
    }


    //对方拒绝邀请
    @Override
    public void onInviteRefusedByPeer(String channelId, String peerId, int reqNo, String extra) {
        switch (getCallSession().getCallModeType()) {
            case SINGLE_MODE:
                // A refusal from anyone other than the current target is only logged, so it cannot
                // end the current call.
                if (!peerId.equals(getCallSession().getTargetTid())) {
                    AsyncBaseLogs.makeLog(getClass(), "对方拒绝邀请-对方ID不匹配");
                    return;
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        CallRefuseBean refuseBean = new Gson().fromJson(extra, CallRefuseBean.class);
                        // Reason mapping: BUSY_LINE becomes remote busy, REFUSE becomes remote
                        // reject, and any other non-empty reason becomes engine unsupported. A
                        // missing body or empty reason falls back to remote busy. The reason is
                        // set before all channels are left.
                        if (refuseBean != null && !TextUtils.isEmpty(refuseBean.getReason())) {
                            if (refuseBean.getReason().equals("BUSY_LINE")) {
                                CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_BUSY_LINE);
                            } else if (refuseBean.getReason().equals("REFUSE")) {
                                CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_REJECT);
                            } else {
                                CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_ENGINE_UNSUPPORTED);
                            }
                        } else {
                            CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_BUSY_LINE);
                        }
                        CallAdapterEventManager.getInstance().leaveAllChannel(true, true);
                    }
                });
                break;
        }
    }

    //接收对方失败
    @Override
    public void onAcceptFailed(String callId, String peerId) {
        switch (getCallSession().getCallModeType()) {
            case SINGLE_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_HANGUP);
                        CallAdapterEventManager.getInstance().leaveAllChannel(true, true);
                    }
                });
                break;
        }
    }


    //邀请失败
    @Override
    public void onInviteFailed(String callId, String callerId, int reqNo, int errorCode, String extra) {
        switch (getCallSession().getCallModeType()) {
            case SINGLE_MODE:
                // A failed invite is retried only while the time difference is below 31, that is 0
                // to 30.
                if (CallSingleManager.getInstance().getTimeDifference() < 31) {
                    CallUserProfile oneselfCallUserProfile = getCallSession().getUserProfile(getCallSession().getSelfUserTid());
                    // A restart happens only when we are the inviter and our own profile is not
                    // yet CONNECTED. A callee, or an already connected inviter, just logs the
                    // failure.
                    if (!CallSingleManager.getInstance().isInviter() || oneselfCallUserProfile.getCallStatus() == CallEnums.CallStatus.CONNECTED) {
                        AsyncBaseLogs.makeLog(getClass(), "已连接:onInviteFailed", "error:" + errorCode);
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "未连接:onInviteFailed", "error:" + errorCode);
                        CallWorkService.getInstance().onReStartSingleCall(getCallSession().getTargetTid(), getCallSession().getExtra());
                    }
                }
                break;
        }
    }

    //邀请结束
    @Override
    public void onInviteEndByPeer(String callId, String callerId, int reqNo, String extra, int e, int platForm) {
        AsyncBaseLogs.makeLog(getClass(), "onInviteEndByPeer", "e:" + e);
        // For platform 1, the ended call's tag is recorded before the mode switch. This happens in
        // every mode, even when the session later ignores the event.
        if (platForm == CallSdkPlatform.PLATFORM_TENCENT && !TextUtils.isEmpty(extra)) {
            CallExtraBean callExtraBean = new Gson().fromJson(extra, CallExtraBean.class);
            CallSingleManager.getInstance().addCancelMsgTx(callExtraBean.getCallTag());
        }
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
            case PARTY_MODE:
            case EXCLUSIVE_MODEL:
            case AUDIO_MODE:
            case DEFAULT:
                CallWorkService.getInstance().clearSession();
                break;
            case SINGLE_MODE:
                CallExtraBean callExtraBean = new Gson().fromJson(extra, CallExtraBean.class);


                // An end from anyone other than the current target is ignored in 1v1 mode.
                if (!callerId.equals(getCallSession().getTargetTid())) {
                    AsyncBaseLogs.makeLog(getClass(), "对方结束呼叫-对方ID不匹配");
                    return;
                }

                if (callExtraBean != null) {
                    AsyncBaseLogs.makeLog(getClass(), "对方结束-通话ID：" + callExtraBean.getCallTag() + "==当前通话ID：" + getCallSession().getCallTag());
                }
                // A call-tag mismatch ends the handling only when both tags are non-empty. If
                // either side has no tag, the end is accepted on the caller ID match alone.
                if (callExtraBean != null && !TextUtils.isEmpty(getCallSession().getCallTag()) && !TextUtils.isEmpty(callExtraBean.getCallTag()) && !getCallSession().getCallTag().equals(callExtraBean.getCallTag())) {
                    AsyncBaseLogs.makeLog(getClass(), "对方结束-通话ID不匹配：" + callExtraBean.getCallTag() + "==当前通话ID：" + getCallSession().getCallTag());
                    return;
                }
                AsyncBaseLogs.makeLog(getClass(), "onInviteEndByPeer", "e:" + e);
                if (CallWorkService.getInstance().getISingleCallListener() != null) {
                    //对方取消了邀请

                    AsyncBaseLogs.makeLog(getClass(), "onInviteEndByPeer2", "e:" + e);
                    // An end code of 0 counts as a normal remote cancel, and any other code as a
                    // cancel with an error. The reason is stored before the post because the
                    // runnable reads it back from CallSingleManager.
                    if (e == 0) {
                        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_CANCEL);
                    } else {
                        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_CANCEL_ERROR);
                    }
                    // The ended caller's pending invitation is removed from the adapter of the
                    // platform that reported the end.
                    getRAdapterIM(platForm).clearRemoteInvitationByCallerId(callerId);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            CallWorkService.getInstance().getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getDisconnectedReason());
                            // When the session also holds another mode, only the 1v1 part is
                            // undone. The target is cleared and the previously saved mode is
                            // restored from preferences, so the other channel keeps running.
                            if (!getCallSession().getIsContainOtherMode()) {
                                CallWorkService.getInstance().clearSession();
                                CallWorkService.getInstance().onCancelCallRequest();
                            } else {
                                getCallSession().setTargetTid(null);
                                // "CHANNEL_MODE" holds a mode number as a string, and "0" means
                                // none was saved. For example, a stored "2" becomes
                                // CallModeType.valueOf(2); a "0" leaves the current mode
                                // unchanged. Both keys are removed afterwards either way.
                                String modeType = String.valueOf(AppSPUtils.get("CHANNEL_MODE", "0"));
                                if (!modeType.equals("0")) {
                                    CallEnums.CallModeType callModeType = CallEnums.CallModeType.valueOf(Integer.parseInt(modeType));
                                    getCallSession().setCallModeType(callModeType);
                                }
                                AppSPUtils.remove("CHANNEL_NAME");
                                AppSPUtils.remove("CHANNEL_MODE");
                            }
                        }
                    });


                }
                break;
        }
    }

    //自己取消了邀请
    @Override
    public void onInviteEndByMyself(String callId, String calleeId, int reqNo) {
        // Leaving all channels does not depend on the call mode.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                CallAdapterEventManager.getInstance().leaveAllChannel(true, true);
            }
        });
    }

    //对方给的自定义消息
    @Override
    public void onMessageInstantReceive(String peerId, int peerevtType, String text) {

        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            // Messages whose text equals our own user ID are dropped, and so are
                            // messages arriving while the session has no channel name.
                            if (text.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(peerId, text);
                        }
                    }
                });
                break;
            case PARTY_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            if (text.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(peerId, text);
                        }
                    }
                });
                break;
            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            if (text.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(peerId, text);
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null && getCallSession().getChannelName() != null) {
                            if (text.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            CallWorkService.getInstance().getIAudioCallListener().onMessageChannelReceive(peerId, text);
                        }
                    }
                });
        }
    }

    //自定义消息频道
    @Override
    public void onMessageChannelReceive(String channelId, String peerId, int messageType, String text) {
        AsyncBaseLogs.makeELog(getClass(), "onMessageChannelReceive:" + channelId + "===" + peerId + "==" + messageType + "==" + text);

        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            // Our own messages and messages for a channel other than the session's
                            // are dropped before they reach the listener.
                            if (peerId.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            if (getCallSession().getChannelName() != null && getCallSession().getChannelName().equals(channelId)) {
                                CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(peerId, text);
                            }
                        }
                    }
                });
                break;

            case PARTY_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            if (peerId.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            if (getCallSession().getChannelName() != null && getCallSession().getChannelName().equals(channelId)) {
                                CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(peerId, text);
                            }
                        }
                    }
                });
                break;
            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            if (peerId.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            if (getCallSession().getChannelName() != null && getCallSession().getChannelName().equals(channelId)) {
                                CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(peerId, text);
                            }
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null && getCallSession().getChannelName() != null) {
                            if (peerId.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            if (getCallSession().getChannelName() != null && getCallSession().getChannelName().equals(channelId)) {
                                CallWorkService.getInstance().getIAudioCallListener().onMessageChannelReceive(peerId, text);
                            }
                        }
                    }
                });
                break;
            case SINGLE_MODE:
                if (CallWorkService.getInstance().getISingleCallListener() != null && getCallSession().getChannelName() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (peerId.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            if (getCallSession().getChannelName().equals(channelId)) {
                                CallWorkService.getInstance().getISingleCallListener().onMessageChannelReceive(peerId, text);
                            }
                        }
                    });

                }
                break;
            case SINGLE_PRO_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null && getCallSession().getChannelName() != null) {
                            if (peerId.equals(UserStorage.getInstance().getRongYunUserId())) return;
                            if (getCallSession().getChannelName().equals(channelId)) {
                                CallWorkService.getInstance().getISingleCallProListener().onMessageChannelReceive(peerId, text);
                            }
                        }
                    }
                });
                break;
            case DEFAULT:
            default:
                break;

        }
    }

    //查询在线状态结果回复
    @Override
    public void onQueryUserStatusResult(String uid, String status) {
        // The status value is not read. Any reply in SINGLE_MODE triggers pushing the call
        // message.
        if (getCallSession().getCallModeType() == CallEnums.CallModeType.SINGLE_MODE) {
            CallSingleManager.getInstance().pushCallMessage(getCallSession());
        }
    }


    /**
     * Only CHANNEL_AUDIO and CHANNEL_RANDOM_AUDIO map to AUDIO. Every other type, including
     * unknown ones, maps to VIDEO.
     */
    private CallEnums.CallMediaType fetchMediaType(CallEnums.CallChannelType channelType) {
        switch (channelType) {
            case CHANNEL_AUDIO:
                return CallEnums.CallMediaType.AUDIO;
            case CHANNEL_VIDEO:
                return CallEnums.CallMediaType.VIDEO;
            case CHANNEL_RANDOM_AUDIO:
                return CallEnums.CallMediaType.AUDIO;
            case CHANNEL_RANDOM_VIDEO:
                return CallEnums.CallMediaType.VIDEO;
            case CHANNEL_MATCH_VIDEO:
                return CallEnums.CallMediaType.VIDEO;
            case CHANNEL_EXCLUSIVE_VIDEO:
                return CallEnums.CallMediaType.VIDEO;
            case CHANNEL_PARTY_VIDEO:
                return CallEnums.CallMediaType.VIDEO;
            default:
                return CallEnums.CallMediaType.VIDEO;
        }
    }

    //网络错误监听（默认错误）
    @Override
    public void onError(int errorCode, String callId) {
        // Every signalling error reaches listeners as SIGNAL_ERROR with the raw code attached.
        // With no active mode, the error is dropped.
        switch (getCallSession().getCallModeType()) {
            case MATCH_MODEL:
            case PARTY_MODE:
            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onError(CallEnums.CallErrorCode.SIGNAL_ERROR, errorCode);
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onError(CallEnums.CallErrorCode.SIGNAL_ERROR, errorCode);
                        }
                    }
                });
                break;
            case SINGLE_MODE:
                if (CallWorkService.getInstance().getISingleCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            CallWorkService.getInstance().getISingleCallListener().onError(CallEnums.CallErrorCode.SIGNAL_ERROR, errorCode);
                        }
                    });

                }
                break;
            case SINGLE_PRO_MODEL:
                if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            CallWorkService.getInstance().getISingleCallProListener().onError(CallEnums.CallErrorCode.SIGNAL_ERROR, errorCode);
                        }
                    });

                }
                break;
            case DEFAULT:

                break;
        }
    }

    /**
     * Platform 0 selects the Agora adapter, and any other value selects the Tencent adapter.
     */
    private ICallAdapterIM getRAdapterIM(int platForm) {
        if (platForm == CallSdkPlatform.PLATFORM_AGORA) {
            return CallAdapterEventManager.getInstance().getAgoraIM();
        } else {
            return CallAdapterEventManager.getInstance().getTencentIM();
        }
    }
}
