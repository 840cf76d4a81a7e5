/*
 * Turns media-engine callbacks into calls on whichever call listener CallWorkService currently
 * holds for the session's mode, so one engine handler serves single, single-pro, match, exclusive,
 * party and audio calls. Each callback reads the CallEnums.CallModeType from the shared
 * CallSession, updates session or CallSingleManager state where needed, and usually posts the
 * listener call to the main looper through a Handler created on first use. EXCLUSIVE_MODEL and
 * PARTY_MODE report through the match listener. In SINGLE_MODE, callbacks such as onUserOffline
 * and onRtcStats store a disconnect reason in CallSingleManager and then leave all channels.
 * onSingleEnd, run from the leave callback, reports the stored reason and clears the session.
 */
package com.melrivel.calllib.bussiness.workImpl.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.adapter.context.manager.CallSingleManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.adapter.context.session.CallUserProfile;
import com.melrivel.calllib.adapter.iengine.CallEngineAdapterListenerImpl;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.bean.CallExtraBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;
import com.melrivel.calllib.config.CallConfig;

/**
 * Description :会议逻辑Engine层回调
 */
public class CallWorkEngineListener extends CallEngineAdapterListenerImpl<CallWorkEngineListener> {
    /**
     * Bound to the main looper and built lazily by getMainHandler. Every Runnable posted in this
     * class runs through it, so listener calls made inside those runnables happen on the main
     * thread.
     */
    private Handler mainHandler;

    /**
     * Builds the handler the first time it is asked for and returns that same instance on later
     * calls.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Fetched again from the adapter context on every call instead of being cached. Runnables
     * therefore read session fields such as channel name, target id or media type at the moment
     * they run, not at the moment they were posted.
     */
    private CallSession getCallSession() {
        return getAdapterContext().getCallSession();
    }

    /**
     * Marks the session as joined to the media channel and tells the mode's listener that media is
     * up. SINGLE_MODE splits by role. For the other modes the connected callback is sent only if
     * the session still has a channel name when the posted runnable runs, so a join that finishes
     * after the channel name is cleared is not reported. DEFAULT mode matches no case and the join
     * flag is left untouched.
     */
    @Override
    public void onJoinChannelSuccess(final String channel, int uid, int elapsed) {
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        switch (mode) {
            case SINGLE_MODE:
                // The inviter side only records the engine's channel name and the joined flag. It
                // does not change profiles or call the single listener here.
                if (CallSingleManager.getInstance().isInviter()) {
                    getCallSession().setChannelName(channel);
                    getCallSession().setJoinMediaChannel(true);

                    AsyncBaseLogs.makeLog(getClass(), "加入媒体频道成功_SINGLE_MODE_invite+" + channel);
                } else {
                    // On the invitee side the joined flag is always set. Profile updates and the
                    // connected callback happen only if a single-call listener is registered when
                    // the join arrives.
                    getCallSession().setJoinMediaChannel(true);
                    if (CallWorkService.getInstance().getISingleCallListener() != null) {
                        AsyncBaseLogs.makeLog(getClass(), "加入媒体频道成功_SINGLE_MODE+" + channel);
                        // Both the inviter's id and this device's own id are marked CONNECTED with
                        // the session's media type before the post. The listener's onCallConnected
                        // therefore already sees both profiles as connected.
                        getCallSession().updateUserProfile(getCallSession().getInviterUserTid(), getCallSession().getMediaType(), CallEnums.CallStatus.CONNECTED);
                        getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallEnums.CallStatus.CONNECTED);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The listener is checked again because it can be removed between
                                // posting and running.
                                if (CallWorkService.getInstance().getISingleCallListener() != null) {
                                    CallWorkService.getInstance().getISingleCallListener().onCallConnected(getCallSession());
                                }

                                // Runs after the connected callback and outside the listener
                                // check. The member-count check for this channel and call tag is
                                // requested even if the listener was removed in the meantime.
                                CallAdapterEventManager.getInstance().getAdapterIM().checkChannelMemberCountBySingle(channel, getCallSession().getCallTag(), -1L, null);
                            }
                        });
                    }
                }
                break;
            // SINGLE_PRO_MODEL, MATCH_MODEL, EXCLUSIVE_MODEL, PARTY_MODE and AUDIO_MODE all follow
            // the same steps: set the joined flag on the callback thread, then post
            // onMediaConnected behind a check that the listener is still registered and the
            // channel name is present.
            case SINGLE_PRO_MODEL:
                getCallSession().setJoinMediaChannel(true);
                AsyncBaseLogs.makeLog(getClass(), "加入视频聊频道成功_SINGLE_PRO_MODEL+" + channel);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null && getCallSession().getChannelName() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onMediaConnected();
                        }
                    }
                });
                break;
            case MATCH_MODEL:
                getCallSession().setJoinMediaChannel(true);
                AsyncBaseLogs.makeLog(getClass(), "加入相亲媒体频道成功_MATCH_MODEL+" + channel);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onMediaConnected();
                        }
                    }
                });
                break;
            // Exclusive calls have no listener of their own here and report through the match
            // listener.
            case EXCLUSIVE_MODEL:
                getCallSession().setJoinMediaChannel(true);
                AsyncBaseLogs.makeLog(getClass(), "加入专属媒体频道成功_EXCLUSIVE_MODEL+" + channel);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onMediaConnected();
                        }
                    }
                });
                break;
            // Party calls also report through the match listener.
            case PARTY_MODE:
                getCallSession().setJoinMediaChannel(true);
                AsyncBaseLogs.makeLog(getClass(), "加入多人媒体频道成功_MATCH_MODEL+" + channel);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onMediaConnected();
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getCallSession().setJoinMediaChannel(true);
                AsyncBaseLogs.makeLog(getClass(), "加入语音媒体频道成功_AUDIO_MODE+" + channel);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null && getCallSession().getChannelName() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onMediaConnected();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Handles a reconnect after a dropped connection. The joined flag is set back to true for
     * every mode before dispatch, including SINGLE_MODE, which has no case here and gets nothing
     * beyond the flag and the log line.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        getCallSession().setJoinMediaChannel(true);
        AsyncBaseLogs.makeLog(getClass(), "再次加入媒体频道成功+" + channel);
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        switch (mode) {
            // Single-pro reuses onMediaConnected instead of a reconnect callback. It uses the same
            // channel-name guard as the first join.
            case SINGLE_PRO_MODEL:
                AsyncBaseLogs.makeLog(getClass(), "再次加入视频聊频道成功_SINGLE_PRO_MODEL+" + channel);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null && getCallSession().getChannelName() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onMediaConnected();
                        }
                    }
                });
                break;
            // The three match-listener modes share one reconnect notification.
            case MATCH_MODEL:
            case EXCLUSIVE_MODEL:
            case PARTY_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null && getCallSession().getChannelName() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onMediaReConnected();
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null && getCallSession().getChannelName() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onMediaReConnected();
                        }
                    }
                });
                break;
            // With no call mode in the session, nothing is left to serve the channel. On the main
            // thread the listener leaves every channel first and then tears the engine down
            // asynchronously. Reversing the two calls would ask a destroyed engine to leave.
            case DEFAULT:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AsyncBaseLogs.makeLog(getClass(), "不存在房间页面，直接退出频道");
                        CallWorkService.getInstance().leaveAllChannel(true, false);
                        CallWorkService.getInstance().asynAgoraOnDestroy();
                    }
                });
                break;
        }
    }

    /**
     * Engine errors take one of two routes. A few codes only mark the session as joined and stop
     * there. Every other code is dispatched by call mode: SINGLE_MODE ends the call through the
     * single listener, while the other modes forward the raw code to their listener as
     * ENGINE_ERROR. DEFAULT mode has no case, so such errors are only dropped.
     */
    @Override
    public void onError(final int errorCode) {
        // Codes 18, 1005 and 1017 set the joined flag to true, log, and return before the mode
        // switch, so no listener ever hears about them.
        switch (errorCode) {
            case 18:
                getCallSession().setJoinMediaChannel(true);
                AsyncBaseLogs.makeLog(getClass(), "media-onError:" + errorCode);
                return;
            case 1005:
            case 1017:
                getCallSession().setJoinMediaChannel(true);
                AsyncBaseLogs.makeLog(getClass(), "media-onError:" + errorCode);
                return;
        }
        switch (getCallSession().getCallModeType()) {
            case SINGLE_MODE:
                // Code 17 makes the engine leave the channel right away on the callback thread.
                // This happens before, and independent of, the listener check below.
                if (errorCode == 17) {
                    CallAdapterEventManager.getInstance().getAdapterEngine().leaveChannel();
                }
                /**引擎执行错误**/
                if (CallWorkService.getInstance().getISingleCallListener() != null) {
                    AsyncBaseLogs.makeLog(getClass(), "media-onError_SINGLE_MODE:" + errorCode);
                    // Only this device's own profile is reset to IDLE. The remote profile is left
                    // as it was.
                    getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallEnums.CallStatus.IDLE);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallListener() != null) {
                                // Picks the reason for onCallDisconnected. For example, code 14 or
                                // 112 gives REMOTE_NETWORK_ERROR, while code 17 or 100 gives
                                // NO_RESPONSE.
                                if (errorCode == 13 || errorCode == 14 || errorCode == 15 || errorCode == 111 || errorCode == 112) {
                                    CallWorkService.getInstance().getISingleCallListener().onCallDisconnected(getCallSession(), CallEnums.CallDisconnectedReason.REMOTE_NETWORK_ERROR);
                                } else {
                                    CallWorkService.getInstance().getISingleCallListener().onCallDisconnected(getCallSession(), CallEnums.CallDisconnectedReason.NO_RESPONSE);
                                }
                                // The session is cleared only when the listener is still
                                // registered at run time. If the listener was removed before the
                                // runnable ran, the session keeps its state.
                                getAdapterContext().clearSession();
                            }
                        }
                    });
                }
                break;
            // The non-single modes forward the engine's own error code unchanged, tagged as
            // ENGINE_ERROR, to their listener on the main thread.
            case SINGLE_PRO_MODEL:
                AsyncBaseLogs.makeLog(getClass(), "media-onError_SINGLE_PRO_MODEL:" + errorCode);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, errorCode);
                        }
                    }
                });
                break;
            case MATCH_MODEL:
                AsyncBaseLogs.makeLog(getClass(), "media-onError_MATCH_MODEL" + errorCode);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, errorCode);
                        }
                    }
                });
                break;
            case EXCLUSIVE_MODEL:
                AsyncBaseLogs.makeLog(getClass(), "media-onError_EXCLUSIVE_MODEL" + errorCode);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, errorCode);
                        }
                    }
                });
                break;
            case PARTY_MODE:
                AsyncBaseLogs.makeLog(getClass(), "media-onError_PARTY_MODE" + errorCode);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, errorCode);
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                AsyncBaseLogs.makeLog(getClass(), "media-onError_AUDIO_MODE" + errorCode);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, errorCode);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Runs when the local side leaves the media channel. The joined flag is cleared first for
     * every mode. SINGLE_MODE ends the call through onSingleEnd, the listener modes get
     * onMediaDisconnected with the engine's reason, and DEFAULT clears the session.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats, final int reason) {
        AsyncBaseLogs.makeLog(getClass(), "onLeaveChannel:" + getCallSession().getChannelName() + " mode:" + getCallSession().getCallModeType());
        getCallSession().setJoinMediaChannel(false);
        switch (getCallSession().getCallModeType()) {
            case SINGLE_MODE:
                // Only the log text depends on the channel name. The ending logic below runs
                // either way.
                if (getCallSession().getChannelName() != null) {
                    AsyncBaseLogs.makeLog(getClass(), "onLeaveChannel_SINGLE_MODE+" + getCallSession().getChannelName());
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "onLeaveChannel_SINGLE_MODE");
                }
                // onSingleEnd does nothing when the session also holds another mode. In that case
                // the block below sends the disconnect to both the match listener and the audio
                // listener instead.
                onSingleEnd();
                if (getCallSession().getIsContainOtherMode()) {
                    AsyncBaseLogs.makeLog(getClass(), "onLeaveChannel2_SINGLE_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Each listener is checked on its own, so whichever of the two is
                            // registered receives the same leave reason.
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onMediaDisconnected(reason);
                            }
                            if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                                CallWorkService.getInstance().getIAudioCallListener().onMediaDisconnected(reason);
                            }
                        }
                    });
                }
                break;
            case SINGLE_PRO_MODEL:
                AsyncBaseLogs.makeLog(getClass(), "onLeaveChannel_SINGLE_PRO_MODEL");
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onMediaDisconnected(reason);
                        }
                    }
                });
                break;
            case MATCH_MODEL:
                AsyncBaseLogs.makeLog(getClass(), "onLeaveChannel_MATCH_MODEL");
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onMediaDisconnected(reason);
                        }
                    }
                });
                break;
            case EXCLUSIVE_MODEL:
                AsyncBaseLogs.makeLog(getClass(), "onLeaveChannel_EXCLUSIVE_MODEL");
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onMediaDisconnected(reason);
                        }
                    }
                });
                break;
            case PARTY_MODE:
                AsyncBaseLogs.makeLog(getClass(), "onLeaveChannel_PARTY_MODE");
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onMediaDisconnected(reason);
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                AsyncBaseLogs.makeLog(getClass(), "onLeaveChannel_AUDIO_MODE");
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onMediaDisconnected(reason);
                        }
                    }
                });
                break;
            // With no mode there is no listener to tell, so the session is cleared directly on the
            // callback thread without a post.
            case DEFAULT:
                getAdapterContext().clearSession();
                break;
        }
    }

    /**
     * Handles periodic engine statistics. In SINGLE_MODE it also acts as the ring timeout for the
     * inviter: the call is cancelled when the engine's total duration falls in a window and the
     * call has not yet connected. Only the two single modes receive statistics. Every other mode
     * ignores them.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        Log.d("ICallEngineListener", "onRtcStats,Rtc Engine统计数据回调");
        switch (mode) {
            case SINGLE_MODE:
                // The engine's totalDuration is stored in CallSingleManager on every SINGLE_MODE
                // statistics event, whether or not the timeout below fires.
                CallSingleManager.getInstance().setTimeDifference(stats.totalDuration);
                // Window check, inclusive at both ends. For example, 59, 62 or 65 passes and 58 or
                // 66 does not. It also requires that no disconnect reason has been recorded yet,
                // still DEFULTS.
                if (CallSingleManager.getInstance().getTimeDifference() >= 59 && CallSingleManager.getInstance().getTimeDifference() <= 65 && CallSingleManager.getInstance().getDisconnectedReason() == CallEnums.CallDisconnectedReason.DEFULTS) {
                    CallUserProfile profile = getCallSession().getUserProfile(getCallSession().getSelfUserTid());
                    // Only the inviter times out, and only while its own profile is not CONNECTED.
                    // An invitee, or a connected inviter, goes straight on to the stats
                    // forwarding.
                    if (CallSingleManager.getInstance().isInviter() && profile.getCallStatus() != CallEnums.CallStatus.CONNECTED) {
                        // The pending invitation is cancelled only when both a target and a
                        // channel are known. The local hang-up below is posted in either case.
                        if (getCallSession().getTargetTid() != null && getCallSession().getChannelName() != null) {
                            // The session's extra JSON is parsed into CallExtraBean, its call tag
                            // is replaced with the session's current tag, and it is serialized
                            // again as the cancel payload.
                            CallExtraBean bean = new Gson().fromJson(getCallSession().getExtra(), CallExtraBean.class);
                            bean.setCallTag(getCallSession().getCallTag());
                            String extra = new Gson().toJson(bean);
                            CallAdapterEventManager.getInstance().getAdapterIM().cancelLocalInvitation(extra);
                        }

                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The reason is stored before leaving so that onSingleEnd, from
                                // the leave callback, reports REMOTE_NO_RESPONSE. Once it is
                                // stored, later statistics inside the window fail the DEFULTS test
                                // and do not cancel again.
                                CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_NO_RESPONSE);
                                CallAdapterEventManager.getInstance().leaveAllChannel(true, true);
                                AsyncBaseLogs.makeLog(getClass(), "呼叫自动挂断");
                            }
                        });
                    }

                }
                // Statistics are forwarded directly on the callback thread, not posted. This
                // happens on every SINGLE_MODE event, including the one that triggers the timeout.
                if (CallWorkService.getInstance().getISingleCallListener() != null) {
                    CallWorkService.getInstance().getISingleCallListener().onRtcStats(stats);
                }
                break;
            case SINGLE_PRO_MODEL:
                if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                    CallWorkService.getInstance().getISingleCallProListener().onRtcStats(stats);
                }
                break;
        }
    }

    /**
     * Reports a remote user joining to the mode's listener. Users whose id marks them as system
     * users are logged and ignored. Most listeners get both the converted user id and the raw
     * engine uid.
     */
    @Override
    public void onUserJoined(final int uid, int elapsed) {
        // The superclass handler runs before the system-user filter, so it sees system users too.
        super.onUserJoined(uid, elapsed);
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        Log.d("ICallEngineListener", "onUserJoined,其他用户加入当前频道回调" + uid + "-" + elapsed);

        // ids starting with 60 belong to system users
        String agoraCode = String.valueOf(uid);
        // The uid's decimal text is compared with the decimal text of CallConfig.SYSTEM_60.
        // String.valueOf of an int is never empty, so only the prefix test can reject a uid.
        if (!TextUtils.isEmpty(agoraCode) && agoraCode.length() > 0 && agoraCode.startsWith(String.valueOf(CallConfig.SYSTEM_60))) {
            AsyncBaseLogs.makeLog(getClass(), "系统用户加入媒体频道：" + agoraCode);
            return;
        }

        switch (mode) {
            case SINGLE_MODE:
                // In a single call only audio media is reported here, and only when the session
                // holds no other mode. For video, the join is reported from
                // onRemoteVideoStateChanged once the remote video starts running.
                if (CallWorkService.getInstance().getISingleCallListener() != null && !getCallSession().getIsContainOtherMode()) {
                    if (getCallSession().getMediaType() == CallEnums.CallMediaType.AUDIO) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (CallWorkService.getInstance().getISingleCallListener() != null) {
                                    // The single listener receives the session's target id, not an
                                    // id derived from the engine uid.
                                    CallWorkService.getInstance().getISingleCallListener().onRemoteUserJoined(getCallSession().getTargetTid(), getCallSession().getMediaType());
                                }
                            }
                        });
                    }
                }
                break;
            case SINGLE_PRO_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                            // CallIdUtils.transfromUserId turns the engine's numeric uid into the
                            // listener's user id. The raw uid is passed alongside it, for example
                            // for binding video views.
                            CallWorkService.getInstance().getISingleCallProListener().onRemoteUserJoined(CallIdUtils.transfromUserId(uid), uid);
                        }
                    }
                });
                break;
            case MATCH_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onRemoteUserJoined(CallIdUtils.transfromUserId(uid), uid);
                        }
                    }
                });
                break;
            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onRemoteUserJoined(CallIdUtils.transfromUserId(uid), uid);
                        }
                    }
                });
                break;
            case PARTY_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onRemoteUserJoined(CallIdUtils.transfromUserId(uid), uid);
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            // The audio listener receives only the converted id, without the raw
                            // uid.
                            CallWorkService.getInstance().getIAudioCallListener().onRemoteUserJoined(CallIdUtils.transfromUserId(uid));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Reports a remote user leaving. In SINGLE_MODE this ends the whole call. In SINGLE_PRO_MODEL
     * the engine reason is turned into a disconnect reason. The match-listener and audio modes
     * only get the converted user id.
     */
    @Override
    public void onUserOffline(final int uid, final int reason) {
        super.onUserOffline(uid, reason);
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        Log.d("ICallEngineListener", "onUserOffline,其他用户离开当前频道回调");
        switch (mode) {
            case SINGLE_MODE:
                // When the session also holds another mode, the single call is not torn down on a
                // remote leave.
                if (!getCallSession().getIsContainOtherMode()) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AsyncBaseLogs.makeLog(getClass(), "onUserOffline_" + uid + "_" + reason);
                            // Reason 0 is stored as REMOTE_HANGUP and any other value as
                            // REMOTE_NETWORK_ERROR. Either way all channels are left afterwards,
                            // so onSingleEnd reports the stored reason once the leave callback
                            // arrives.
                            if (reason == 0) {
                                Log.d("ICallEngineListener", "onUserOffline single");
                                CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_HANGUP);
                                CallAdapterEventManager.getInstance().leaveAllChannel(true, true);
                            } else {
                                Log.d("ICallEngineListener", "onUserOffline single");
                                CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REMOTE_NETWORK_ERROR);
                                CallAdapterEventManager.getInstance().leaveAllChannel(true, true);
                                Log.d("ICallEngineListener", "网络原因,其他用户离开当前频道回调");
                            }

                        }
                    });
                }
                break;
            case SINGLE_PRO_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AsyncBaseLogs.makeLog(getClass(), "onUserOffline__" + uid + "_" + reason);
                        // Reasons 0 and 2 count as a hang-up and every other value as a network
                        // error. For example, 1 gives REMOTE_NETWORK_ERROR.
                        if (reason == 0 || reason == 2) {//正常退出
                            Log.d("ICallEngineListener", "onUserOffline single");
                            // Already on the main thread, this posts a second runnable. The
                            // listener call therefore runs on a later turn of the main loop, after
                            // anything queued in between.
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                                        CallWorkService.getInstance().getISingleCallProListener().onRemoteUserLeft(CallIdUtils.transfromUserId(uid), CallEnums.CallDisconnectedReason.REMOTE_HANGUP);
                                    }
                                }
                            });
                        } else {
                            Log.d("ICallEngineListener", "onUserOffline single");
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                                        CallWorkService.getInstance().getISingleCallProListener().onRemoteUserLeft(CallIdUtils.transfromUserId(uid), CallEnums.CallDisconnectedReason.REMOTE_NETWORK_ERROR);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case MATCH_MODEL:
                // The match-listener and audio modes receive only the converted id, with no leave
                // reason.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onRemoteUserLeft(CallIdUtils.transfromUserId(uid));
                        }
                    }
                });
                break;
            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onRemoteUserLeft(CallIdUtils.transfromUserId(uid));
                        }
                    }
                });
                break;
            case PARTY_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onRemoteUserLeft(CallIdUtils.transfromUserId(uid));
                        }
                    }
                });
                break;
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onRemoteUserLeft(CallIdUtils.transfromUserId(uid));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Every mode except DEFAULT, including both single modes and AUDIO_MODE, sends mute changes to
     * the match listener. Callers that register only a single or audio listener will not receive
     * these events.
     */
    @Override
    public void onUserMuteAudio(final int uid, final boolean muted) {
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        Log.d("ICallEngineListener", "onUserMuteAudio,其他用户静音设置回调:" + uid + "===" + muted);
        switch (mode) {
            case SINGLE_MODE:
            case SINGLE_PRO_MODEL:
            case MATCH_MODEL:
            case EXCLUSIVE_MODEL:
            case PARTY_MODE:
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onUserMuteAudio(CallIdUtils.transfromUserId(uid), uid, muted);
                        }
                    }
                });
                break;
        }
    }

    /**
     * First remote video frame. SINGLE_PRO_MODEL goes to its own listener and the three
     * match-listener modes go to the match listener. SINGLE_MODE and AUDIO_MODE ignore it.
     */
    @Override
    public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        Log.d("CallWorkContext", "onFirstRemoteVideoFrame,远端视频显示回调");
        switch (mode) {
            case SINGLE_PRO_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onFirstShowRomoteUserVideo(CallIdUtils.transfromUserId(uid), uid);
                        }
                    }
                });
                break;
            case MATCH_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onFirstShowRomoteUserVideo(CallIdUtils.transfromUserId(uid), uid);
                        }
                    }
                });
                break;
            case EXCLUSIVE_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onFirstShowRomoteUserVideo(CallIdUtils.transfromUserId(uid), uid);
                        }
                    }
                });
                break;
            case PARTY_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                            CallWorkService.getInstance().getIMatchCallListener().onFirstShowRomoteUserVideo(CallIdUtils.transfromUserId(uid), uid);
                        }
                    }
                });
                break;
        }
    }


    /**
     * Only audio rooms react to the first decoded remote audio. They pass the converted id and the
     * raw uid to the audio listener.
     */
    @Override
    public void onFirstRemoteAudioDecoded(final int uid, int elapsed) {
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        switch (mode) {
            case AUDIO_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                            CallWorkService.getInstance().getIAudioCallListener().onRanderRomoteUserAudio(CallIdUtils.transfromUserId(uid), uid);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Role changes are forwarded with the old and new roles unchanged. The outer listener check
     * avoids posting when nobody is registered, and the inner check covers a listener removed
     * before the post runs. Single mode and DEFAULT ignore the event.
     */
    @Override
    public void onClientRoleChanged(final int oldRole, final int newRole) {
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        Log.d("ICallEngineListener", "onClientRoleChanged===" + oldRole + "===" + newRole);
        switch (mode) {
            case SINGLE_PRO_MODEL:
                if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                                CallWorkService.getInstance().getISingleCallProListener().onClientRoleChanged(oldRole, newRole);
                            }
                        }
                    });
                }
                break;
            case MATCH_MODEL:
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onClientRoleChanged(oldRole, newRole);
                            }
                        }
                    });
                }
                break;
            case EXCLUSIVE_MODEL:
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onClientRoleChanged(oldRole, newRole);
                            }
                        }
                    });
                }
                break;
            case PARTY_MODE:
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onClientRoleChanged(oldRole, newRole);
                            }
                        }
                    });
                }
                break;
            case AUDIO_MODE:
                if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                                CallWorkService.getInstance().getIAudioCallListener().onClientRoleChanged(oldRole, newRole);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * In audio rooms, reduces the volume report to a list of current speakers. A speaker is anyone
     * whose volume is strictly above 20. For example, entries (uid 0, 30), (uid 1234, 20) and (uid
     * 5678, 21) give this user's own id and the converted id for 5678. The entry at exactly 20 is
     * left out.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume) {
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        switch (mode) {
            case AUDIO_MODE:
                if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                    // The list is built on the callback thread and then handed to the runnable. It
                    // is not changed after the post.
                    final List<String> audioUser = new ArrayList<String>();
                    for (int i = 0; i < infos.length; i++) {
                        IRtcEngineEventHandler.AudioVolumeInfo volumeInfo = infos[i];
                        // Uid 0 stands for the local user and is mapped to the id from
                        // UserStorage. Every other uid is converted through CallIdUtils.
                        if (volumeInfo.uid == 0 ) {
                            if (volumeInfo.volume > 20) {
                                audioUser.add(UserStorage.getInstance().getRongYunUserId());
                            }
                            Log.e("onAudioation=", volumeInfo.volume+"");
                        }else{
                            if (volumeInfo.volume > 20) {
                                audioUser.add(CallIdUtils.transfromUserId(volumeInfo.uid));
                            }
                        }
                    }
                    // The list is posted even when it is empty, including when infos has no
                    // entries. The listener can then clear speaking indicators.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                                CallWorkService.getInstance().getIAudioCallListener().onAudioVolumeIndication(audioUser);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Reports loss of the media connection. Single modes and DEFAULT ignore it.
     */
    @Override
    public void onConnectionLost() {
        Log.d("ICallEngineListener", "onConnectionLost");
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        switch (mode) {
            case MATCH_MODEL:
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                // For the match-listener modes, the joined flag is cleared on the
                                // main thread, and only if the listener is still registered when
                                // the runnable runs.
                                getCallSession().setJoinMediaChannel(false);
                                CallWorkService.getInstance().getIMatchCallListener().onMediaLoss();
                            }
                        }
                    });
                }
                break;
            case EXCLUSIVE_MODEL:
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                getCallSession().setJoinMediaChannel(false);
                                CallWorkService.getInstance().getIMatchCallListener().onMediaLoss();
                            }
                        }
                    });
                }
                break;
            case PARTY_MODE:
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                getCallSession().setJoinMediaChannel(false);
                                CallWorkService.getInstance().getIMatchCallListener().onMediaLoss();
                            }
                        }
                    });
                }
                break;
            // The audio branch reports the loss but does not change the joined flag.
            case AUDIO_MODE:
                if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                                CallWorkService.getInstance().getIAudioCallListener().onMediaLoss();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Only the pair state 3 and reason 4 is acted on, and only after the superclass has seen every
     * change. EXCLUSIVE_MODEL and the single modes fall to default and are not told about it.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        if (state == 3 && reason == 4) {
            CallEnums.CallModeType mode = getCallSession().getCallModeType();
            switch (mode) {
                case MATCH_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onMediaLostFailed();
                            }
                        }
                    });
                    break;
                case PARTY_MODE:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onMediaLostFailed();
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                                CallWorkService.getInstance().getIAudioCallListener().onMediaLostFailed();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only local video state 4 is reported. The engine's error value is passed to the mode's
     * listener as ENGINE_ERROR. AUDIO_MODE and DEFAULT are not handled.
     */
    @Override
    public void onLocalVideoStateChanged(int localVideoState, final int error) {
        super.onLocalVideoStateChanged(localVideoState, error);
        if (localVideoState == 4) {

            CallEnums.CallModeType mode = getCallSession().getCallModeType();
            switch (mode) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(), localVideoState + "_SINGLE_MODE-" + error);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallListener() != null) {
                                CallWorkService.getInstance().getISingleCallListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, error);
                            }
                        }
                    });

                    break;
                case SINGLE_PRO_MODEL:
                    AsyncBaseLogs.makeLog(getClass(), localVideoState + "_SINGLE_PRO_MODE-" + error);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                                CallWorkService.getInstance().getISingleCallProListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, error);
                            }
                        }
                    });

                    break;
                case MATCH_MODEL:
                    AsyncBaseLogs.makeLog(getClass(), localVideoState + "_MATCH_MODEL-" + error);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, error);
                            }
                        }
                    });

                    break;
                case EXCLUSIVE_MODEL:
                    AsyncBaseLogs.makeLog(getClass(), localVideoState + "_EXCLUSIVE_MODEL-" + error);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, error);
                            }
                        }
                    });
                    break;
                case PARTY_MODE:
                    AsyncBaseLogs.makeLog(getClass(), localVideoState + "_PARTY_MODE-" + error);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR, error);
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Only logs the state and error after the superclass has handled them. No listener is told.
     */
    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        super.onLocalAudioStateChanged(state, error);
        AsyncBaseLogs.makeLog(getClass(), "onLocalAudioStateChanged:" + state + "==" + error);
    }

    /**
     * Media relay state changes are forwarded directly on the callback thread, whatever the call
     * mode, to the cross-call listener if one is registered.
     */
    @Override
    public void onChannelMediaRelayStateChanged(final int state, final int code) {
        Log.d("ICallEngineListener", "onChannelMediaRelayStateChanged,用户跨频道媒体流转发状态发生改变:" + state + " code:" + code);
        if (CallWorkService.getInstance().getIMatchCrossCallListener() != null) {
            CallWorkService.getInstance().getIMatchCrossCallListener().onRelayStateChanged(state, code);
        }
    }

    /**
     * Relay events follow the same direct path to the cross-call listener as the state changes
     * above.
     */
    @Override
    public void onChannelMediaRelayEvent(final int code) {
        Log.d("ICallEngineListener", "onChannelMediaRelayEvent,用户跨频道媒体流转发事件:" + code);
        if (CallWorkService.getInstance().getIMatchCrossCallListener() != null) {
            CallWorkService.getInstance().getIMatchCrossCallListener().onRelayEvent(code);
        }
    }

    /**
     * @param uid    远端视频的用户ID
     * @param state  远端视频流状态 如下任意一个：
     *               REMOTE_VIDEO_STATE_STOPPED(0)：视频默认初始状态
     *               REMOTE_VIDEO_STATE_RUNNING(1)：视频流正在播放
     *               REMOTE_VIDEO_STATE_FROZEN(2)：视频流卡顿
     * @param reason 远端视频流状态发生改变的原因 如下任意一个：
     *               REMOTE_VIDEO_STATE_REASON_INTERNAL(0)：内部原因
     *               REMOTE_VIDEO_STATE_REASON_NETWORK_CONGESTION(1)：网络阻塞。
     *               REMOTE_VIDEO_STATE_REASON_NETWORK_RECOVERY(2)：网络恢复正常。
     *               REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED(3)：本地用户停止接收远端视频流或本地用户禁用视频模块。
     *               REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED(4)：本地用户重新接收远端视频流或本地用户启用视频模块。
     *               REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED(5)：远端用户停止发送视频流或远端用户禁用视频模块。
     *               REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED(6)：远端用户重新发送视频流或远端用户启用视频模块。
     *               REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE(7)：远端用户离开频道。
     * @param elapsed 开始调用 joinChannel (String channelName, String optionalInfo, int optionalUid) 到发生此事件过去的时间（毫秒）
     */
    @Override
    public void onRemoteVideoStateChanged(final int uid, final int state, final int reason, int elapsed) {
        // Single modes act on three state and reason pairs, and the match-listener modes act only
        // on the running state. AUDIO_MODE and DEFAULT ignore remote video changes.
        final CallEnums.CallModeType mode = getCallSession().getCallModeType();
        Log.d("CallWorkContext", "onRemoteVideoStateChanged,远端视频流状态发生改变回调" + uid + "-" + state + "-" + reason);
        switch (mode) {
            case SINGLE_MODE:
                AsyncBaseLogs.makeLog(getClass(), "onRemoteVideoStateChanged_SINGLE_MODE-" + uid + " state=" + state + " reason=" + reason + " elapsed=" + elapsed);
                if (state == 1) {//显示远端视频
                    // The join is reported here only for single video calls with no other mode in
                    // the session and a registered listener.
                    if (!getCallSession().getIsContainOtherMode()) {
                        if (CallWorkService.getInstance().getISingleCallListener() != null) {
                            if (getCallSession().getMediaType() == CallEnums.CallMediaType.VIDEO) {
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The event is used only if the uid converts to the
                                        // session's target id. Video from any other uid is
                                        // ignored.
                                        if (getCallSession().getTargetTid() != null && getCallSession().getTargetTid().equals(CallIdUtils.transfromUserId(uid))) {
                                            // The raw uid of the matched target is stored as the
                                            // target's media id before the join is reported.
                                            getCallSession().setTargetMid(uid);
                                            if (CallWorkService.getInstance().getISingleCallListener() != null) {
                                                CallWorkService.getInstance().getISingleCallListener().onRemoteUserJoined(getCallSession().getTargetTid(), getCallSession().getMediaType());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if (state == 0 && reason == 5) {//关闭远端视频
                    // State 0 with reason 5 tells the listener that the remote video is off by
                    // passing false.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallListener() != null) {
                                CallWorkService.getInstance().getISingleCallListener().onRemoteVideoStateChanged(CallIdUtils.transfromUserId(uid), false);
                            }
                        }
                    });
                } else if (state == 2 && reason == 6) {//远端视频卡顿
                    // State 2 with reason 6 passes true to the listener. Any other pair, such as
                    // state 2 with reason 1, is dropped.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallListener() != null) {
                                CallWorkService.getInstance().getISingleCallListener().onRemoteVideoStateChanged(CallIdUtils.transfromUserId(uid), true);
                            }
                        }
                    });
                }
                break;
            case SINGLE_PRO_MODEL:
                // When the remote video starts running, single-pro asks the listener to render it
                // with both ids. The other two pairs are handled the same way as in SINGLE_MODE.
                if (state == 1) {//显示远端视频
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                                CallWorkService.getInstance().getISingleCallProListener().onRanderRomoteUserVideo(CallIdUtils.transfromUserId(uid), uid);
                            }
                        }
                    });
                } else if (state == 0 && reason == 5) {//关闭远端视频
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                                CallWorkService.getInstance().getISingleCallProListener().onRemoteVideoStateChanged(CallIdUtils.transfromUserId(uid), false);
                            }
                        }
                    });
                } else if (state == 2 && reason == 6) {//远端视频卡顿
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                                CallWorkService.getInstance().getISingleCallProListener().onRemoteVideoStateChanged(CallIdUtils.transfromUserId(uid), true);
                            }
                        }
                    });
                }
                break;
            // The match-listener modes act only on the running state, asking the listener to
            // render the remote user's video.
            case MATCH_MODEL:
            case EXCLUSIVE_MODEL:
            case PARTY_MODE:
                if (state == 1) {//显示远端视频
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                                CallWorkService.getInstance().getIMatchCallListener().onRanderRomoteUserVideo(CallIdUtils.transfromUserId(uid), uid);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Only the single modes report the first local video frame. The listener call is posted to the
     * main thread.
     */
    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        switch (mode) {
            case SINGLE_MODE:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallListener() != null) {
                            CallWorkService.getInstance().getISingleCallListener().onFirstLocalVideoFrame();
                        }
                    }
                });
                break;
            case SINGLE_PRO_MODEL:
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                            CallWorkService.getInstance().getISingleCallProListener().onFirstLocalVideoFrame();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Network quality is forwarded directly on the callback thread, not posted, after the
     * superclass has seen it. EXCLUSIVE_MODEL and DEFAULT are not forwarded.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        super.onNetworkQuality(uid, txQuality, rxQuality);
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        switch (mode) {
            case SINGLE_MODE:
                if (CallWorkService.getInstance().getISingleCallListener() != null) {
                    CallWorkService.getInstance().getISingleCallListener().onNetworkQuality(uid, txQuality, rxQuality);
                }
                break;
            case SINGLE_PRO_MODEL:
                if (CallWorkService.getInstance().getISingleCallProListener() != null) {
                    CallWorkService.getInstance().getISingleCallProListener().onNetworkQuality(uid, txQuality, rxQuality);
                }
                break;
            case MATCH_MODEL:
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    CallWorkService.getInstance().getIMatchCallListener().onNetworkQuality(uid, txQuality, rxQuality);
                }
                break;
            case PARTY_MODE:
                if (CallWorkService.getInstance().getIMatchCallListener() != null) {
                    CallWorkService.getInstance().getIMatchCallListener().onNetworkQuality(uid, txQuality, rxQuality);
                }
                break;
            case AUDIO_MODE:
                if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                    CallWorkService.getInstance().getIAudioCallListener().onNetworkQuality(uid, txQuality, rxQuality);
                }
                break;
        }
    }

    /**
     * Ends a single call from the leave callback using the reason stored in CallSingleManager. It
     * acts only when the session holds no other mode and a single listener is registered.
     */
    private void onSingleEnd() {
        Log.e("onSingleEnd", "结束");
        if (!getCallSession().getIsContainOtherMode()) {
            if (CallWorkService.getInstance().getISingleCallListener() != null) {
                // DEFULTS means no reason was recorded before the leave. In that case no
                // disconnect is reported and the session is not cleared here.
                if (CallSingleManager.getInstance().getDisconnectedReason() == CallEnums.CallDisconnectedReason.DEFULTS) {
                    return;
                }
                CallEnums.CallDisconnectedReason reason = CallEnums.CallDisconnectedReason.CALL_RANDOM_CANCEL;
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CallWorkService.getInstance().getISingleCallListener() != null) {
                            // The reason is read again when the runnable runs, so a reason set
                            // between the post and the run is the one the listener receives.
                            CallWorkService.getInstance().getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getDisconnectedReason());
                        }
                        // The session is cleared even if the listener was removed before the
                        // runnable ran.
                        getAdapterContext().clearSession();
                    }
                });
            }
        }
    }

    /**
     * Audio-mixing state changes are forwarded directly on the callback thread, and only in audio
     * rooms.
     */
    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        Log.e("AudioMixingStateChanged", "onAudioMixingStateChanged state = " + state + " errorCode = " + errorCode);
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        switch (mode) {
            case AUDIO_MODE:
                if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                    CallWorkService.getInstance().getIAudioCallListener().onAudioMixingStateChanged( state,  errorCode);
                }
                break;
        }
    }

    /**
     * In audio rooms, stream messages go to the audio listener after the superclass has handled
     * them. The uid, stream id and raw bytes are passed on without any decoding.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        super.onStreamMessage(uid, streamId, data);
        CallEnums.CallModeType mode = getCallSession().getCallModeType();
        switch (mode) {
            case AUDIO_MODE:
                if (CallWorkService.getInstance().getIAudioCallListener() != null) {
                    CallWorkService.getInstance().getIAudioCallListener().onStreamMessage(uid, streamId, data);
                }
                break;
        }
    }
}
