/*
 * Sends call lifecycle reports to the server and writes call-ended records into the local chat
 * history. Connection and first-upload methods report a single status code through callhistory.
 * When a call disconnects, uploadHistoryAndResult (directly or through fetchSingleProExtra) turns
 * the reason and the user type into status codes for callhistory, callResult and callHangUpResult,
 * and returns the formatted call length. Callers can pass that text as the extra of a terminate
 * message in insertCallMessage or insertVideoProCallMessage. The score type, sender flag and
 * target id come from CallBaseManager, the user type from UserStorage decides which endpoint and
 * code apply, and every network callback ignores its outcome.
 */
package com.melrivel.callkit.manager.record;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.enums.CallHistoryType;
import com.melrivel.callkit.base.enums.CallScoreType;
import com.melrivel.callkit.manager.CallBaseManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * ================================================
 * 描    述：所有和上报相关操作：通话记录、通话结果、挂断记录、白板消息
 * ================================================
 */

public class CallRecordManager extends CallBaseManager {

    /**
     * Passes the token, score type and sender flag to CallBaseManager; every report below reads
     * them back through getScoreType(), isSender() and getTargetId().
     */
    public CallRecordManager(String myToken, CallScoreType call_audio_scoretype, boolean isSender) {
        super(myToken, call_audio_scoretype, isSender);
    }

    @Override
    public String getTargetId() {
        // Prefers the id held by the base manager and falls back to the target tid of the active
        // CallWorkService session when that id is empty, so reports still have a target when the
        // manager was built without one.
        String targetId = super.getTargetId();
        if (StringUtils.isNotEmpty(targetId)) {
            return targetId;
        } else {
            return CallWorkService.getInstance().getCallSession().getTargetTid();
        }
    }

    /**
     * 单视频上报
     *
     * @param targetId
     */
    public void userVideoProFirstUpload(String targetId) {
        // Reports code 10 only for the three listed score types and only for a normal user, with
        // the caller's target id passed through unchanged; any other combination sends nothing.
        if (getScoreType() == CallScoreType.AUDIO_NOAML || getScoreType() == CallScoreType.VEDIO_NOAML ||
                getScoreType() == CallScoreType.VEDIO_PRO) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AsyncBaseLogs.makeLog(getClass(), "用户上报10");
                callhistory(CallHistoryType.HISTORY_10.getType(), targetId);
            }
        }
    }

    /**
     * 通信回调回来后
     */
    public void userFirstUpload() {
        // Same score-type gate as the single-video report, but the target id is read from the
        // value stored under "TARGET_ID" (default "") rather than taken as a parameter; normal
        // users report 10 and every other user type reports 160.
        if (getScoreType() == CallScoreType.AUDIO_NOAML || getScoreType() == CallScoreType.VEDIO_NOAML ||
                getScoreType() == CallScoreType.VEDIO_PRO) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AsyncBaseLogs.makeLog(getClass(), "用户上报10");
                callhistory(CallHistoryType.HISTORY_10.getType(), String.valueOf(AppSPUtils.get("TARGET_ID", "")));
            } else {
                AsyncBaseLogs.makeLog(getClass(), "女生上报160");
                callhistory(CallHistoryType.HISTORY_160.getType(), String.valueOf(AppSPUtils.get("TARGET_ID", "")));
            }
        }
    }

    /**
     * 女生付费上报
     */
    public void girlPayFirstUpload() {
        // Only a MARK_USER on one of the three score types reports 180, again against the stored
        // "TARGET_ID" value.
        if (getScoreType() == CallScoreType.AUDIO_NOAML || getScoreType() == CallScoreType.VEDIO_NOAML
                || getScoreType() == CallScoreType.VEDIO_PRO) {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                AsyncBaseLogs.makeLog(getClass(), "女生付费上报180");
                callhistory(CallHistoryType.HISTORY_180.getType(), String.valueOf(AppSPUtils.get("TARGET_ID", "")));
            }
        }
    }

    /**
     * 上报连接成功
     */
    public void uploadConnected() {
        AsyncBaseLogs.makeLog(getClass(), "上报连接成功,开始计时");
        // Picks the code from direction and user type: a normal-user caller reports 30 and a
        // normal-user callee reports 170, while any other user type reports 85 in both directions.
        if (isSender()) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                callhistory(CallHistoryType.HISTORY_30.getType(), getTargetId());
            } else {
                callhistory(CallHistoryType.HISTORY_85.getType(), getTargetId());
            }
        } else {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                callhistory(CallHistoryType.HISTORY_170.getType(), getTargetId());
            } else {
                callhistory(CallHistoryType.HISTORY_85.getType(), getTargetId());
            }
        }
    }

    /**
     * 挂断原因上报，返回通话时长文本
     *
     * @param reason
     * @param duration
     */
    public String uploadHistoryAndResult(String historyId,String resultId,CallEnums.CallDisconnectedReason reason, long duration, boolean isCommon) {
        // Stays empty for every reason whose branch does not format a duration, so callers get ""
        // rather than a time for cancels, rejects, busy lines, timeouts and unhandled reasons.
        String callTime = "";
        // In each reported branch a normal user gets callhistory plus callHangUpResult, and other
        // user types get callhistory plus, in most branches, callResult with the same code; the
        // code numbers swap between local and remote variants of one reason (e.g. REJECT gives
        // 25/90, REMOTE_REJECT gives 90/25).
        switch (reason) {
            case CANCEL:// 主动取消通话
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_25.getType(), getTargetId());
                    // callResult posts only for MARK_USER, so on this normal-user path only the
                    // history and hang-up reports reach the server.
                    callResult(CallHistoryType.HISTORY_20.getType(), getTargetId(), duration);
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    callhistory(CallHistoryType.HISTORY_80.getType(), getTargetId());
                    callResult(CallHistoryType.HISTORY_80.getType(), getTargetId(), duration);
                }
                return callTime;
            case REJECT:// 主动拒绝通话
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_25.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    callhistory(CallHistoryType.HISTORY_90.getType(), getTargetId());
                    callResult(CallHistoryType.HISTORY_90.getType(), getTargetId(), duration);
                }
                return callTime;
            case REMOTE_REJECT:// 对方主动拒绝通话
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_90.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    callhistory(CallHistoryType.HISTORY_25.getType(), getTargetId());
                    callResult(CallHistoryType.HISTORY_25.getType(), getTargetId(), duration);
                }
                return callTime;
            case REMOTE_BUSY_LINE:// 对方占线中
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_110.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    callhistory(CallHistoryType.HISTORY_40.getType(), getTargetId());
                    callResult(CallHistoryType.HISTORY_40.getType(), getTargetId(), duration);
                }
                return callTime;
            case HANGUP:// 通话成功后主动挂断
                // 添加挂断结果
                if (duration >= 3600) {
                    // Hour form for calls of an hour or more: duration 3725 gives 3725/3600 = 1,
                    // (3725 % 3600)/60 = 2 and 3725 % 60 = 5, so "1:02:05".
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    // Minute form for shorter calls: duration 125 gives 125/60 = 2 and 125 % 60 =
                    // 5, so "02:05"; duration 0 gives "00:00".
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // isCommon chooses between the two hang-up codes: 26 instead of 20 for normal
                    // users, 86 instead of 100 for other user types.
                    if (isCommon) {
                        callhistory(CallHistoryType.HISTORY_26.getType(), getTargetId());
                    } else {
                        callhistory(CallHistoryType.HISTORY_20.getType(), getTargetId());
                    }
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    if (isCommon) {
                        callhistory(CallHistoryType.HISTORY_86.getType(), getTargetId());
                        callResult(CallHistoryType.HISTORY_86.getType(), getTargetId(), duration);
                    } else {
                        callhistory(CallHistoryType.HISTORY_100.getType(), getTargetId());
                        callResult(CallHistoryType.HISTORY_100.getType(), getTargetId(), duration);
                    }
                }
                return callTime;
            case REMOTE_HANGUP:// 对方挂断通话
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // Reports the mirror codes of a local hang-up (100 for normal users, 20
                    // otherwise) before the duration is formatted; the formatted text is the same
                    // as in the HANGUP branch.
                    callhistory(CallHistoryType.HISTORY_100.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    callhistory(CallHistoryType.HISTORY_20.getType(), getTargetId());
                    callResult(CallHistoryType.HISTORY_20.getType(), getTargetId(), duration);
                }
                // 添加挂断结果
                if (duration >= 3600) {
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                return callTime;
            case NO_RESPONSE:// 呼叫超时无响应
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_50.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    callhistory(CallHistoryType.HISTORY_120.getType(), getTargetId());
                    callResult(CallHistoryType.HISTORY_120.getType(), getTargetId(), duration);
                }
                return callTime;
            case REMOTE_NO_RESPONSE:// 对方无应答
                // For user types other than normal users nothing at all is reported on a remote
                // no-answer.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_120.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                }
                return callTime;
            // Normal users report 60 and other user types 130 when this reason arrives; no
            // duration text is produced.
            case ENGINE_UNSUPPORTED: // 必须要升级版本了
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_60.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    callhistory(CallHistoryType.HISTORY_130.getType(), getTargetId());
                    callResult(CallHistoryType.HISTORY_130.getType(), getTargetId(), duration);
                }
                return callTime;
            case NETWORK_ERROR:
                // 添加挂断结果
                if (duration >= 3600) {
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                // Network errors still format the elapsed time first, because a call can drop
                // after it has connected and the caller shows that length.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_70.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    callhistory(CallHistoryType.HISTORY_140.getType(), getTargetId());
                    callResult(CallHistoryType.HISTORY_140.getType(), getTargetId(), duration);
                }
                return callTime;
            case REMOTE_NETWORK_ERROR:
                // 添加挂断结果
                if (duration >= 3600) {
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_140.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    // For user types other than normal users only the history code 70 is sent
                    // here; no callResult follows.
                    callhistory(CallHistoryType.HISTORY_70.getType(), getTargetId());
                }
                return callTime;
            case REMOTE_CANCEL_ERROR:
                // 添加挂断结果
                if (duration >= 3600) {
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                // Both user types report the same code 150; only normal users also send the
                // hang-up record.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callhistory(CallHistoryType.HISTORY_150.getType(), getTargetId());
                    callHangUpResult(historyId,resultId,getTargetId());
                } else {
                    callhistory(CallHistoryType.HISTORY_150.getType(), getTargetId());
                }
                return callTime;
            case OTHER_DEVICE_HAD_ACCEPTED: // 其他设备已接受
                // Posts the toast to the main looper because this method may run off the UI
                // thread; nothing is reported to the server for this reason.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("其它设备已处理");
                    }
                });

                return callTime;

        }
        // Reached only for reasons with no case above; they produce no report and return "".
        return callTime;
    }

    /**
     * 插入消息
     *
     * @param callSession
     * @param senderId
     * @param extra
     * @param reason
     */
    public void insertCallMessage(final CallSession callSession, final String senderId, final String
            extra, final CallEnums.CallDisconnectedReason reason) {
        // Runs the chat insert on a new background thread, so the method returns before the
        // message exists and callers cannot rely on it being present right after the call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty sender id skips the insert entirely, so no terminate record appears in
                // the conversation.
                if (!TextUtils.isEmpty(senderId)) {
                    CallSTerminateMessage callSTerminateMessage = new CallSTerminateMessage();
                    callSTerminateMessage.setReason(reason);
                    callSTerminateMessage.setMediaType(callSession.getMediaType());
                    callSTerminateMessage.setExtra(extra);
                    // The direction depends on who sent the terminate: when senderId equals the
                    // session's own tid, the record is inserted as outgoing ("MO") with SENT
                    // status, otherwise as incoming ("MT") from senderId; both go into the private
                    // conversation with the session's target tid.
                    if (senderId.equals(callSession.getSelfUserTid())) {
                        // outgoing message
                        callSTerminateMessage.setDirection("MO");
                        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                                callSession.getTargetTid(), Message.SentStatus.SENT, callSTerminateMessage,null);
                    } else {
                        // incomming message
                        callSTerminateMessage.setDirection("MT");
                        // Starts the received status at 0 and marks it read for every reason
                        // except REMOTE_CANCEL, so only a call the other side cancelled is left as
                        // an unread incoming record.
                        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus
                                (0);
                        if (reason != CallEnums.CallDisconnectedReason.REMOTE_CANCEL) {
                            receivedStatus.setRead();
                        }
                        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                                callSession.getTargetTid(), senderId, receivedStatus, callSTerminateMessage,null);
                    }
                }
            }
        }).start();
    }

    /**
     * 音频调用挂掉后推送一条融云私聊定制化消息给对方
     */
    public void sendNoBalanceRecordByRongyun(){
        // Sends only while the session has a target tid; with no target the method does nothing.
        if (CallWorkService.getInstance().getCallSession().getTargetTid()!=null){
            CallRechargeMessage callRechargeMessage = new CallRechargeMessage("对方余额不足挂断");
            // Attaches the sender's profile, looked up under "user_" plus the local uid, so the
            // receiving side can render who sent the notice.
            callRechargeMessage.setUserInfo(RongUserInfoManager.getInstance().getUserInfo("user_" + String.valueOf
                    (UserStorage.getInstance().getUid())));
            final io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(CallWorkService.getInstance().getCallSession().getTargetTid(), Conversation.ConversationType.PRIVATE, callRechargeMessage);
            // The same text is passed as the message body and as the first extra string argument,
            // with "call" as the second; all three callbacks are empty, so a failed send is
            // neither retried nor surfaced.
            RongIM.getInstance().sendMessage(message, "对方余额不足挂断", "call", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {
                }
                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {
                }
                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * 音频调用挂掉后推送一条融云私聊定制化消息给对方
     */
    public void sendNoBalanceRecordByRongyunByVideoPro(){
        // Same flow as sendNoBalanceRecordByRongyun; the only difference is how the profile key is
        // built below.
        if (CallWorkService.getInstance().getCallSession().getTargetTid()!=null){
            CallRechargeMessage callRechargeMessage = new CallRechargeMessage("对方余额不足挂断");

            String targetId = "user_" + String.valueOf
                    (UserStorage.getInstance().getUid());
            // A MARK_USER is looked up under "girl_" plus the uid and every other user type under
            // "user_" plus the uid, e.g. uid 42 becomes "girl_42" or "user_42".
            if (UserStorage.getInstance().getUserType()==UserType.MARK_USER){
                targetId = "girl_" + String.valueOf
                        (UserStorage.getInstance().getUid());
            }
            callRechargeMessage.setUserInfo(RongUserInfoManager.getInstance().getUserInfo(targetId));
            final io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(CallWorkService.getInstance().getCallSession().getTargetTid(), Conversation.ConversationType.PRIVATE, callRechargeMessage);
            RongIM.getInstance().sendMessage(message, "对方余额不足挂断", "call", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {
                }
                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {
                }
                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }


    /**
     * 单视频挂断结果上报
     *
     * @param reason
     * @param duration
     */
    public String fetchSingleProExtra(CallEnums.CallDisconnectedReason reason, long duration, boolean isCommon) {
        // Starts as null, but every case including default assigns a string, so the text is always
        // set before the suffix is added.
        String callTime = null;
        switch (reason) {
            case HANGUP:// 通话成功后主动挂断
                // 添加挂断结果
                if (duration >= 3600) {
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                break;

            case REMOTE_HANGUP:// 对方挂断通话
                if (duration >= 3600) {
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                break;

            case OTHER_DEVICE_HAD_ACCEPTED: // 其他设备已接受
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("其它设备已处理");
                    }
                });
                callTime = "";
                break;

            case NETWORK_ERROR:
                // 添加挂断结果
                if (duration >= 3600) {
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                break;

            case REMOTE_NETWORK_ERROR:
                // 添加挂断结果
                if (duration >= 3600) {
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                break;

            case  REMOTE_CANCEL_ERROR:
                // 添加挂断结果
                if (duration >= 3600) {
                    callTime = String.format(
                            "%d:%02d:%02d",
                            duration / 3600,
                            (duration % 3600) / 60,
                            duration % 60);
                } else {
                    callTime = String.format(
                            "%02d:%02d",
                            (duration % 3600) / 60,
                            duration % 60);
                }
                break;
            default:
                callTime = "";
                break;
        }
        // Tags the text as a single-video result, e.g. a 125-second hang-up becomes
        // "02:05&video_pro" and a reason without a duration becomes "&video_pro".
        if (callTime != null) {
            callTime += "&video_pro";
        } else {
            callTime = " &video_pro";
        }
        // Reuses the shared disconnect reporting with null history and result ids, so the empty-id
        // guard in callHangUpResult drops the hang-up record for this path;
        // OTHER_DEVICE_HAD_ACCEPTED is skipped because its toast has already been shown above.
        if (reason != CallEnums.CallDisconnectedReason.OTHER_DEVICE_HAD_ACCEPTED) {
            uploadHistoryAndResult(null, null, reason, duration, isCommon);
        }

        return callTime;
    }

    /**
     * 视频消息插入
     * 单视频插入消息 token当做id
     *
     * @param myToken
     * @param extra
     * @param reason
     */
    public void insertVideoProCallMessage(final String myToken, final String
            extra, final CallEnums.CallDisconnectedReason reason) {
        // Unlike insertCallMessage this runs on the caller's thread, and the token serves as both
        // the conversation target and the incoming sender id; an empty token inserts nothing.
        if (!TextUtils.isEmpty(myToken)) {
            CallSTerminateMessage callSTerminateMessage = new CallSTerminateMessage();
            callSTerminateMessage.setReason(reason);
            callSTerminateMessage.setMediaType(CallEnums.CallMediaType.VIDEO);
            callSTerminateMessage.setExtra(extra);
            // The direction follows user type rather than the sender: normal users always get an
            // outgoing "MO" record and every other user type an incoming "MT" one, and the media
            // type is fixed to VIDEO.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // outgoing message
                callSTerminateMessage.setDirection("MO");
                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                        myToken, Message.SentStatus.SENT, callSTerminateMessage,null);
            } else {
                // incomming message
                callSTerminateMessage.setDirection("MT");
                // Same read rule as insertCallMessage: every reason except REMOTE_CANCEL is marked
                // read on insert.
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus
                        (0);
                if (reason != CallEnums.CallDisconnectedReason.REMOTE_CANCEL) {
                    receivedStatus.setRead();
                }
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                        myToken, myToken, receivedStatus, callSTerminateMessage,null);
            }
        }
    }

    /**
     * 类型上报
     *
     * @param type
     */
    public void callhistory(int type, String targetId) {
        // A null target sends no report; an empty string is not caught here and continues to the
        // request.
        if (targetId == null) {
            return;
        }
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                String targetIdNew = targetId;
                // For normal users the first five characters are dropped only when the id contains
                // "girl_", e.g. "girl_42" becomes "42", while an id without that text is sent as
                // it is.
                if (targetIdNew.length()>1&&targetIdNew.contains("girl_")){
                    targetIdNew = targetIdNew.substring(5);
                }
                // Sends the score type, the status code as a string and the stripped id; the
                // callback discards success, failure and network errors, so a lost report is not
                // retried.
                requestDateNew(NetService.getInstance().userCallhistory(getScoreType().getType(), String.valueOf
                                (type), targetIdNew),
                        "", new BaseCallBack() {
                            @Override
                            public void onSuccess(@io.reactivex.annotations.NonNull Object json) {

                            }

                            @Override
                            public void onFaild(@io.reactivex.annotations.NonNull Object json) {
                                BaseBean baseBean = (BaseBean) json;
                            }

                            @Override
                            public void onNetWorkError(@io.reactivex.annotations.NonNull String throwable) {

                            }
                        });
            } catch (OpensnsException e) {
                // Only a signing failure from building the request is caught here; it is printed
                // and the report is dropped.
                e.printStackTrace();
            }
        } else {
            try {
                String targetIdNew ="";
                // For user types other than normal users the first five characters are dropped
                // whenever the id is longer than one character, e.g. "user_42" becomes "42", and
                // an id of length 0 or 1 is sent as "".
                if (targetId.length()>1){
                    targetIdNew = targetId.substring(5);
                }
                requestDateNew(NetService.getInstance().girlCallhistory(getScoreType().getType(), String
                                                .valueOf
                                (type), targetIdNew),
                        "", new BaseCallBack() {
                            @Override
                            public void onSuccess(@io.reactivex.annotations.NonNull Object json) {

                            }

                            @Override
                            public void onFaild(@io.reactivex.annotations.NonNull Object json) {
                                BaseBean baseBean = (BaseBean) json;
                            }

                            @Override
                            public void onNetWorkError(@io.reactivex.annotations.NonNull String throwable) {

                            }
                        });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 单次通话的结果上报
     */
    public void callResult(int type, String targetId, long duration) {
        // Returns early on a null target, and only a MARK_USER actually posts a result; for any
        // other user type this method sends nothing.
        if (targetId == null) {
            return;
        }
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            try {
                String targetIdNew = "";
                // Applies the same five-character strip as the non-normal branch of callhistory
                // before posting the code and the duration in seconds.
                if (targetId.length()>1){
                    targetIdNew = targetId.substring(5);
                }
                requestDateNew(NetService.getInstance().girlCallResult(getScoreType().getType(), String.valueOf(type),
                        targetIdNew, duration),
                        "", new BaseCallBack() {
                            @Override
                            public void onSuccess(@io.reactivex.annotations.NonNull Object json) {

                            }

                            @Override
                            public void onFaild(@io.reactivex.annotations.NonNull Object json) {
                                BaseBean baseBean = (BaseBean) json;
                            }

                            @Override
                            public void onNetWorkError(@io.reactivex.annotations.NonNull String throwable) {

                            }
                        });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 挂断上报数据
     */
    private void callHangUpResult(String historyId,String resultId,String targetId) {
        // All three guards must pass: an empty history id, empty result id or null target sends
        // nothing, which is how fetchSingleProExtra's null ids suppress this report.
        if (TextUtils.isEmpty(historyId))return;
        if (TextUtils.isEmpty(resultId))return;
        if (targetId == null) {
            return;
        }
        // Only normal users send the hang-up record, and resultId goes first and historyId second
        // to calloffhistoryAdd; this goes through requestDateNoLog rather than requestDateNew.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                String targetIdNew ="";
                if (targetId.length()>1){
                    targetIdNew = targetId.substring(5);
                }
                requestDateNoLog(NetService.getInstance().calloffhistoryAdd(resultId, historyId, targetIdNew),
                        new BaseCallBack() {
                            @Override
                            public void onSuccess(@io.reactivex.annotations.NonNull Object json) {

                            }

                            @Override
                            public void onFaild(@io.reactivex.annotations.NonNull Object json) {
                                BaseBean baseBean = (BaseBean) json;
                            }

                            @Override
                            public void onNetWorkError(@io.reactivex.annotations.NonNull String throwable) {

                            }
                        });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 上报白板信息
     *
     * @param msg
     */
    public void uploadChatMsg(String tid, String msg) {
        // An empty message or a null tid sends nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (tid == null) {
            return;
        }
        try {

            // Marks the sender side for the server: "1" for a normal user, "0" for any other user
            // type.
            String userType = "0";
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                userType = "1";
            } else {
                userType = "0";
            }
            String targetIdNew ="";
            // The tid loses its first five characters when longer than one character, e.g.
            // "girl_7" becomes "7"; a tid of length 0 or 1 is sent as "".
            if (tid.length()>1){
                targetIdNew = tid.substring(5);
            }
            requestDateNoLog(NetService.getInstance().oneToOneMessageAddMsg
                            (userType, targetIdNew, msg),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(@io.reactivex.annotations.NonNull Object json) {

                        }

                        @Override
                        public void onFaild(@io.reactivex.annotations.NonNull Object json) {
                            BaseBean baseBean = (BaseBean) json;
                        }

                        @Override
                        public void onNetWorkError(@io.reactivex.annotations.NonNull String throwable) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same reports as the REMOTE_BUSY_LINE branch of uploadHistoryAndResult, with
     * mSessionId as the history id, mCallId as the result id and a duration of 0 for the result
     * post.
     */
    public void forceBusyLine(String mSessionId, String mCallId) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            callhistory(CallHistoryType.HISTORY_110.getType(), getTargetId());
            callHangUpResult(mSessionId,mCallId,getTargetId());
        } else {
            callhistory(CallHistoryType.HISTORY_40.getType(), getTargetId());
            callResult(CallHistoryType.HISTORY_40.getType(), getTargetId(), 0);
        }
    }

}
