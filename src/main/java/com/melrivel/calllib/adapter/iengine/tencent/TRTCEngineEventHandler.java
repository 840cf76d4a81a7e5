/*
 * Adapts TRTC SDK callbacks to the call library's ICallEngineAdapterListener, converting string
 * user ids with CallIdUtils and turning events, error codes and statistics into the io.agora
 * event-handler types that the listener expects. Every forwarding callback except
 * onConnectionRecovery first checks that a listener is set and that the adapter context reports
 * the Tencent platform, so events are dropped while another media platform is active. Some state
 * persists across callbacks: per-user parity counters for video and audio availability, per-user
 * voice volume sums, the latest RtcStats, and the join time that onEnterRoom stamps and later
 * elapsed and duration values are measured from. Several callbacks also read or change the shared
 * TRTCEngineManager.sInstance (its user set, params and cloud object), and leaveChannel clears the
 * per-call counters and default mute flags.
 */
package com.melrivel.calllib.adapter.iengine.tencent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.adapter.iengine.ICallEngineAdapterListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * The callbacks may arrive in any order. Several of them reread TRTCEngineManager.sInstance on
 * each call and return early when it is null, so the shared manager must exist for room
 * bookkeeping to take place.
 */
public class TRTCEngineEventHandler extends TRTCCloudListener {
    private static final String TAG = TRTCEngineEventHandler.class.getSimpleName();
    /**
     * Receives every translated event. It is set only in the constructor and may be null; in that
     * case callbacks still update local state but forward nothing.
     */
    private ICallEngineAdapterListener engineListener;

    /**
     * Zero until onEnterRoom sets it to wall-clock milliseconds. Every elapsed and totalDuration
     * value below is computed as the current time minus this value, and leaveChannel does not
     * reset it.
     */
    private long joinRoomTime = 0;  // 加入房间的时间

    // TRTC 错误码
    public static final int ERR_NULL = 0;    // 无错误码
    public static final int ERR_ROOM_ID_INVALID = -3318;    // 进房 roomID 字段填写错误
    public static final int ERR_SDK_APPID_INVALID = -3317;    // 进房 sdkAppID 字段填写错误
    public static final int ERR_ROOM_ENTER_FAIL = -3301;    // 进房失败
    public static final int ERR_PLAY_LIVE_STREAM_NET_DISCONNECT = -2301;    // 网络断连, 且经多次重连亦不能恢复
    public static final int ERR_CAMERA_START_FAIL = -1301;    // 摄像头开启失败
    public static final int ERR_MIC_START_FAIL = -1302;    // 麦克风启动失败
    public static final int ERR_MIC_STOP_FAIL = -1320;    // 结束麦克风采集失败
    public static final int ERR_SPEAKER_START_FAIL = -1321;    // 扬声器启动失败
    public static final int ERR_SPEAKER_STOP_FAIL = -1323;    // 结束扬声器采集失败
    public static final int ERR_CAMERA_NOT_AUTHORIZED = -1314;    // 摄像头设备未授权

    /**
     * The most recent aggregate built by onStatistics, which onExitRoom hands to onLeaveChannel.
     * It starts as an empty RtcStats, so onExitRoom has a non-null value even before any
     * statistics arrive.
     */
    private IRtcEngineEventHandler.RtcStats lastStats = new IRtcEngineEventHandler.RtcStats();

    /**
     * Number of non-empty onUserVoiceVolume callbacks that must accumulate before an active
     * speaker is evaluated.
     */
    private final static int            MAX_USER_VOLUME_CONUT = 10;
    /**
     * Running sum of reported volume per converted uid since the last active-speaker decision. It
     * is cleared when a speaker is reported or the channel is left.
     */
    private HashMap<Integer,Integer>    userVoiceVolumeSum = new HashMap<Integer,Integer>();
    /**
     * Counts non-empty volume callbacks since the last reset. It keeps growing past the limit
     * until a speaker qualifies.
     */
    private int                         userVoiceVolumeCnt = 0;

    // 当前使用的媒体平台，1 表示腾讯 TRTC
    public int                          mediaPlatform(){
        // Read on every call rather than cached, so a platform change in the adapter context takes
        // effect on the very next callback.
        return CallAdapterEventManager.getInstance().getAdapterContext().getMediaPlatForm();
    }
    /**
     * Per-user call counts for onUserVideoAvailable and onUserAudioAvailable. Their parity decides
     * which events are forwarded, and entries are dropped when the user leaves or leaveChannel
     * runs.
     */
    private Map<String, Integer> remoteVideoAvaibleCnt = new HashMap<>(); // 记录远端用户的可用视频数
    private Map<String, Integer> remoteAudioAvaibleCnt = new HashMap<>(); // 记录远端用户的可用音频数
    /**
     * Default receive policy applied to each remote user in onRemoteUserEnterRoom, where true
     * mutes that stream. Only the audio flag has a setter here, and leaveChannel resets both flags
     * to false.
     */
    private boolean bDefaultMuteAllRemoteVideoStreams = false;
    private boolean bDefaultMuteAllRemoteAudioStreams = false;
    /**
     * Becomes true when the first local frame renders in onFirstVideoFrame, or through the setter.
     * leaveChannel does not reset it.
     */
    private boolean isFirstLocalVideoRender = false;

    public TRTCEngineEventHandler(ICallEngineAdapterListener l) {
        super();
        engineListener = l;
    }

    public ICallEngineAdapterListener getEngineListener() {
        return engineListener;
    }

    public void setFirstLocalVideoRender(boolean bRender) {
        isFirstLocalVideoRender = bRender;
    }

    /** 警告回调 */
    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        // The warning message and extra bundle are only logged; the listener receives the code
        // alone, unchanged.
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
            AsyncBaseLogs.makeELog("tencent-onWarning:"+warningCode +" warningMsg:"+warningMsg);
            engineListener.onWarning(warningCode);
        }
    }

    /** 错误回调 */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Logged before the platform check, so errors appear in the log even while another
        // platform is active.
        AsyncBaseLogs.makeLog(getClass(),"tencent-onError:"+errCode + "errMsg:"+errMsg);

        // Any code not matched below keeps type 1, for example -9999 gives 1, and ERR_NULL maps to
        // 0. Several SDK codes share one type: network disconnect, mic start failure and speaker
        // start failure all map to 111, and both stop failures map to 1010.
        int errorType = 1;
        switch (errCode){
            case ERR_NULL:
                errorType = 0;
                break;
            case ERR_ROOM_ID_INVALID:
                errorType = 102;
                break;
            case ERR_SDK_APPID_INVALID:
                errorType = 101;
                break;
            case ERR_ROOM_ENTER_FAIL:
                errorType = 17;
                break;
            case ERR_PLAY_LIVE_STREAM_NET_DISCONNECT:
                errorType = 111;
                break;
            case ERR_CAMERA_START_FAIL:
                errorType = 1003;
                break;
            case ERR_MIC_START_FAIL:
                errorType = 111;
                break;
            case ERR_MIC_STOP_FAIL:
                errorType = 1010;
                break;
            case ERR_SPEAKER_STOP_FAIL:
                errorType = 1010;
                break;
            case ERR_SPEAKER_START_FAIL:
                errorType = 111;
                break;
            case ERR_CAMERA_NOT_AUTHORIZED:
                errorType = 1501;
                break;
        }

        if(engineListener != null &&  mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
            engineListener.onError(errorType);
        }
    }

    /**
     * Counts calls per user and acts on the parity of the count. An odd count with bAvailable true
     * forwards first-decoded and then state changes 1 and 2; an odd count with false deletes the
     * entry so counting restarts; an even count forwards state 0 with reason 5 whatever bAvailable
     * is. Trace: true gives count 1 and three events, false gives count 2 and state 0, true gives
     * count 3 and the three events again.
     */
    @Override
    public void onUserVideoAvailable(String userId, boolean bAvailable) {
        AsyncBaseLogs.makeELog("tencent-onUserVideoAvailable:"+userId + " available:"+bAvailable);

        try {
            // Returns before counting, so a call made while no manager exists leaves the user's
            // parity unchanged.
            if(TRTCEngineManager.sInstance == null){
                return;
            }
            Integer oldCnt = remoteVideoAvaibleCnt.get(userId);
            if (null == oldCnt) {
                oldCnt = new Integer(0);
            }

            // A missing entry starts from 0, so a user's first call yields 1, which is odd.
            Integer newCnt = (int)(oldCnt) + 1;

            remoteVideoAvaibleCnt.remove(userId);
            remoteVideoAvaibleCnt.put(userId, newCnt);

            if ( (int)newCnt % 2 != 0 ) {
                // onFirstRemoteVideoDecoded onRemoteVideoStateChanged 回调只通知1次
                if (bAvailable) {
                    if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                        engineListener.onFirstRemoteVideoDecoded(CallIdUtils.transfromVideoId(userId),0,0,0);
                        engineListener.onRemoteVideoStateChanged(CallIdUtils.transfromVideoId(userId),1, 6,0);
                        engineListener.onRemoteVideoStateChanged(CallIdUtils.transfromVideoId(userId),2, 6,0);
                    }
                } else {
                    // Removing the entry makes the next call count as 1 again; no listener event
                    // is sent in this case.
                    remoteVideoAvaibleCnt.remove(userId);

                }
            } else {
                if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                    engineListener.onRemoteVideoStateChanged(CallIdUtils.transfromVideoId(userId),0, 5,0);
                }
            }

        } catch (NumberFormatException numberFormatException) {
            // A NumberFormatException thrown inside the try is logged and the event is dropped;
            // the counter may already have been updated by then.
            Log.e(TAG, "1 uid is not Integer type uid:" + CallIdUtils.transfromVideoId(userId));
        }
    }

    /**
     * Uses the same parity counting as video, but it has no sInstance check and does not reset on
     * an odd false call. Odd counts forward first-audio-decoded and then the mute state, and even
     * counts forward only the mute state, which is always the inverse of bAvailable. Trace: true
     * gives 1 with decoded and unmuted, false gives 2 with muted, false gives 3 with decoded and
     * muted.
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean bAvailable) {
        Log.d("ICallEngineListener","tencent-onUserAudioAvailable:"+userId + "===" + bAvailable);
        AsyncBaseLogs.makeELog("tencent-onUserAudioAvailable:"+userId + " available:"+bAvailable);

        try {
            Integer oldCnt = remoteAudioAvaibleCnt.get(userId);
            if (null == oldCnt) {
                oldCnt = new Integer(0);
            }

            Integer newCnt = (int)(oldCnt) + 1;
            remoteAudioAvaibleCnt.remove(userId);
            remoteAudioAvaibleCnt.put(userId, newCnt);

            if ( (int)newCnt % 2 != 0 ) {
                // onFirstRemoteAudioDecoded 只在奇数次回调时通知
                int elapsed = (int) (System.currentTimeMillis() - joinRoomTime);
                Log.d("ICallEngineListener","onUserMuteAudio 1,其他用户静音设置回调:"+userId + "===" + bAvailable);
                if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                    Log.d("ICallEngineListener","onUserMuteAudio 2,其他用户静音设置回调:"+userId + "===" + bAvailable);
                    engineListener.onFirstRemoteAudioDecoded(CallIdUtils.transfromVideoId(userId),elapsed);
                    engineListener.onUserMuteAudio(CallIdUtils.transfromVideoId(userId),!bAvailable);
                }
            } else {
                if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                    Log.d("ICallEngineListener","onUserMuteAudio 3,其他用户静音设置回调:"+userId + "===" + bAvailable);
                    engineListener.onUserMuteAudio(CallIdUtils.transfromVideoId(userId),!bAvailable);
                }
            }
        } catch (NumberFormatException numberFormatException) {
            Log.e(TAG, "7 uid is not Integer type uid:" + CallIdUtils.transfromVideoId(userId));
        }
    }


    /**
     * 视频第一帧渲染完成回调，userId 为 null 时表示本地视频
     */
    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        AsyncBaseLogs.makeELog("tencent-onFirstVideoFrame:"+userId);
        // Milliseconds since onEnterRoom stamped joinRoomTime, shared by the remote and local
        // branches.
        int elapsed = (int) (System.currentTimeMillis() - joinRoomTime);

        try {
            // Both branches forward width, height and elapsed; streamType is not passed on.
            if (userId != null) {
                if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                    engineListener.onFirstRemoteVideoFrame(CallIdUtils.transfromVideoId(userId),width,height,elapsed);
                }
            } else {
                if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                    engineListener.onFirstLocalVideoFrame(width,height,elapsed);
                }
                // Set even when no listener exists or another platform is active, so the flag
                // follows what the SDK rendered, not what was forwarded.
                isFirstLocalVideoRender = true;
            }
        } catch (NumberFormatException numberFormatException) {
            Log.e(TAG, "2 uid is not Integer type uid:" + CallIdUtils.transfromVideoId(userId));
        }
    }

    /**
     * 第一帧远端音频的回调
     */
    @Override
    public void onFirstAudioFrame(String userId) {
        AsyncBaseLogs.makeELog("tencent-onFirstAudioFrame:"+userId);
        int elapsed = (int) (System.currentTimeMillis() - joinRoomTime);
        // Frames with a null userId are ignored, so only remote audio is forwarded.
        if(userId != null){
            try {
                if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                    engineListener.onFirstRemoteAudioFrame(CallIdUtils.transfromVideoId(userId),elapsed);
                }
            } catch (NumberFormatException numberFormatException) {
                Log.e(TAG, "3 uid is not Integer type uid:" + CallIdUtils.transfromVideoId(userId));
            }
        }
    }

    /**
     * 远端用户进房回调
     */
    @Override
    public void onRemoteUserEnterRoom(String userId) {
        AsyncBaseLogs.makeELog("tencent-onRemoteUserEnterRoom:"+userId);
        int elapsed = (int) (System.currentTimeMillis() - joinRoomTime);
        if(TRTCEngineManager.sInstance == null){
            return;
        }
        try {
            // Adds the raw string id to the manager's user set before notifying;
            // onRemoteUserLeaveRoom removes the same string.
            TRTCEngineManager.sInstance.users.add(userId);

            if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                engineListener.onUserJoined(CallIdUtils.transfromVideoId(userId),elapsed);
            }

        } catch (NumberFormatException numberFormatException) {
            Log.e(TAG, "4 uid is not Integer type uid:" + CallIdUtils.transfromVideoId(userId));
            // Returning here skips the default mute policy below for a user whose id failed to
            // convert.
            return;
        }

        // 按默认设置决定是否接收该用户的音视频
        if (bDefaultMuteAllRemoteAudioStreams) {
            // Both branches call the SDK explicitly, so each new user gets a definite mute state
            // that matches the current flag.
            TRTCEngineManager.sInstance.getTrtcCloud().muteRemoteAudio(userId, true);
        } else {
            TRTCEngineManager.sInstance.getTrtcCloud().muteRemoteAudio(userId, false);
        }

        if(bDefaultMuteAllRemoteVideoStreams){
            TRTCEngineManager.sInstance.getTrtcCloud().muteRemoteVideoStream(userId, true);
        } else {
            TRTCEngineManager.sInstance.getTrtcCloud().muteRemoteVideoStream(userId, false);
        }
    }

    /**
     * 远端用户退房回调
     */
    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        AsyncBaseLogs.makeELog("tencent-onRemoteUserLeaveRoom:"+userId+"reason:"+reason);
        try {
            if(TRTCEngineManager.sInstance == null ){
                return;
            }
            // The listener is notified first. The user is then dropped from the manager's set and
            // from both availability counters, so a later re-entry starts again at an odd count.
            if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                engineListener.onUserOffline(CallIdUtils.transfromVideoId(userId),reason);
            }
            TRTCEngineManager.sInstance.users.remove(userId);
            remoteVideoAvaibleCnt.remove(userId);
            remoteAudioAvaibleCnt.remove(userId);
        } catch (NumberFormatException numberFormatException) {
            Log.e(TAG, "5 uid is not Integer type uid:" + userId);
        }
    }

    /**
     * 进房回调
     */
    @Override
    public void onEnterRoom(long result) {
        AsyncBaseLogs.makeELog("tencent-onEnterRoom:"+result);
        // Stamped before the sInstance check, so timing is set even if the rest of this method
        // returns early. Callbacks that run before the first onEnterRoom see joinRoomTime as 0.
        joinRoomTime = System.currentTimeMillis();
        try {
            if(TRTCEngineManager.sInstance == null){
                return;
            }
            TRTCCloudDef.TRTCParams trtcParams = TRTCEngineManager.sInstance.getTRTCParams();
            // Empty means the channel is not yet resolved. It is filled either from strGroupId in
            // businessInfo or from the numeric roomId.
            String real_channel = "";
            // roomId 为 -1 时，房间号以字符串形式放在 businessInfo 中
            if (-1 == trtcParams.roomId &&  !TextUtils.isEmpty(trtcParams.businessInfo)) {
                try {
                    // A parse failure or a missing strGroupId key throws JSONException, which is
                    // logged and leaves real_channel empty, so the numeric fallback below applies.
                    JSONObject jsonObject = new JSONObject(trtcParams.businessInfo);
                    String real_roomid = jsonObject.getString("strGroupId");
                    real_channel = real_roomid;
                } catch (JSONException e) {
                    Log.e(TAG, "onEnterRoom parse json error: " + trtcParams.businessInfo);
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(real_channel)) {
                // Example: roomId 1234 gives "1234"; roomId -1 with businessInfo
                // {"strGroupId":"g1"} gives "g1"; roomId -1 with unparsable info gives "-1".
                real_channel = String.valueOf(trtcParams.roomId);
            }
            if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                // result is narrowed to int for the listener.
                engineListener.onJoinChannelSuccess(real_channel,CallIdUtils.transfromVideoId(trtcParams.userId),(int)result);
            }
            // Local audio starts only after the join has been reported. It runs whether or not the
            // platform check allowed forwarding.
            TRTCEngineManager.sInstance.getTrtcCloud().startLocalAudio();
        } catch (NumberFormatException numberFormatException) {
            // Re-checks sInstance, because the exception may have come from any step inside the
            // try.
            if(TRTCEngineManager.sInstance != null){
                Log.e(TAG, "6 uid is not Integer type uid:"+ TRTCEngineManager.sInstance.getTRTCParams().userId);
            }
        }
    }

    /**
     * 退房回调
     */
    @Override
    public void onExitRoom(int reason) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
            // Passes lastStats, so the listener gets the figures from the latest onStatistics
            // call, or an empty RtcStats if none has arrived. The exit is logged only when it is
            // forwarded.
            engineListener.onLeaveChannel(lastStats,reason);
            AsyncBaseLogs.makeLog(getClass(),"tencent-onExitRoom:"+reason);
        }
    }


    /**
     * 用户音量回调，并按累计音量推算当前主讲人
     */
    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // An empty list does nothing at all; it does not even count toward the speaker window.
        int userSize = userVolumes.size();
        if (userSize > 0) {
            int index = 0;
            int total=0;
            // The array is sized to the whole list. Entries whose userId is empty stay null, so
            // the listener must accept null elements whenever total is smaller than the array
            // length.
            IRtcEngineEventHandler.AudioVolumeInfo[] info = new IRtcEngineEventHandler.AudioVolumeInfo[userSize];
            for ( index = 0; index < userSize; index++) {
                String user = userVolumes.get(index).userId;
                if (!TextUtils.isEmpty(user)) {
                    total++;
                    info[index] = new IRtcEngineEventHandler.AudioVolumeInfo();
                    info[index].uid = CallIdUtils.transfromVideoId(user);
                    info[index].volume = userVolumes.get(index).volume;

                    Integer uid = info[index].uid;
                    Integer volume = info[index].volume;

                    // Sums accumulate per uid across callbacks; for example, volumes 20 then 35
                    // give a sum of 55.
                    if (userVoiceVolumeSum.containsKey(uid)) {
                        Integer oldVolumeSum = userVoiceVolumeSum.get(uid);
                        Integer newVolumeSum = oldVolumeSum + volume;
                        userVoiceVolumeSum.put(uid, newVolumeSum);
                    } else {
                        userVoiceVolumeSum.put(uid, volume);
                    }
                }
            }

            // Skipped when every entry had an empty id.
            if( total > 0 && engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                engineListener.onAudioVolumeIndication(info,totalVolume);
            }

            // Counted even when total is 0, as long as the list was non-empty.
            userVoiceVolumeCnt++;

            // Once ten callbacks have been counted, this check runs on every later callback until
            // a speaker qualifies.
            if (userVoiceVolumeCnt >= MAX_USER_VOLUME_CONUT) {
                Integer topUser = 0;

                Integer user1st = 0;  // 第一名
                Integer user2nd = 0; // 第二名
                // The first pass finds the largest sum and its uid. Because the search starts at
                // 0, a map holding only zero sums leaves topUser and user1st at 0, and that cannot
                // pass the test below.
                for (Map.Entry<Integer, Integer> entry : userVoiceVolumeSum.entrySet()) {
                    if (entry.getValue() > user1st) {
                        user1st = entry.getValue();
                        topUser = entry.getKey();
                    }
                }

                // The second pass finds the largest sum among the other users. With a single user,
                // user2nd stays 0, so any positive sum wins.
                for (Map.Entry<Integer, Integer> entry : userVoiceVolumeSum.entrySet()) {
                    if (entry.getKey() == topUser) {
                        continue;
                    }

                    if (entry.getValue() > user2nd) {
                        user2nd = entry.getValue();
                    }
                }

                // 第一名音量超过第二名两倍时才认定为主讲人
                if (user1st > user2nd * 2) {
                    // Example: sums A 300 and B 120 give 300 > 240, so A is reported and the
                    // window restarts. Sums A 300 and B 160 give 300 > 320 false, so the sums keep
                    // growing and the test runs again on the next callback.
                    if (engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT) {
                        engineListener.onActiveSpeaker(topUser);
                    }
                    // Reset only after a report, so a window with no clear leader keeps
                    // accumulating instead of restarting.
                    userVoiceVolumeCnt = 0;
                    userVoiceVolumeSum.clear();
                }
            }
        }
    }

    /**
     * api执行结果回调
     */
    public void onApiCallExecuted (int errCode, String funcName, String errMsg){
        // Forwards the code, function name and message unchanged, behind the usual listener and
        // platform check.
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
            engineListener.onApiCallExecuted(errCode,funcName,errMsg);
        }
    }

    /**
     * RTC网络质量回调
     * 1. localQuality 本地网络质量
     * 2. remoteQuality 远端用户网络质量
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // Makes one listener call per remote user, each paired with the same local quality. With
        // no remote users nothing is reported, not even the local quality.
        for (TRTCCloudDef.TRTCQuality quality:remoteQuality) {
            try {
                if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                    engineListener.onNetworkQuality(CallIdUtils.transfromVideoId(quality.userId), localQuality.quality,quality.quality);
                }
            } catch (NumberFormatException numberFormatException) {
                Log.e(TAG, "8 uid is not Integer type uid:" + quality.userId);
                // A conversion failure stops the loop, so users after the failing one get no
                // report this round.
                break;
            }
        }
    }

    /**
     * SDK状态回调
     * 1. statics 统计数据，包括本地和远程的
     */
    @Override
    public void onStatistics(TRTCStatistics statics) {
        // The sizes are read once. The loops below sum audio and video bitrates over all local
        // entries for tx and over all remote entries for rx.
        int localArraySize = statics.localArray.size();
        int remoteArraySize = statics.remoteArray.size();

        IRtcEngineEventHandler.RtcStats rtcStats = new IRtcEngineEventHandler.RtcStats();
        IRtcEngineEventHandler.LocalVideoStats videoStats = new IRtcEngineEventHandler.LocalVideoStats();
        IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats = new IRtcEngineEventHandler.RemoteVideoStats();

        int txAudioBitrate = 0;
        int txVideoBitrate = 0;
        int rxAudioBitrate = 0;
        int rxVideoBitrate = 0;

        for (int i = 0 ; i < localArraySize; i ++) {
            txAudioBitrate += statics.localArray.get(i).audioBitrate;
            txVideoBitrate += statics.localArray.get(i).videoBitrate;

        }

        for (int j = 0 ; j < remoteArraySize; j ++) {
            rxAudioBitrate += statics.remoteArray.get(j).audioBitrate;
            rxVideoBitrate += statics.remoteArray.get(j).videoBitrate;
        }

        rtcStats.cpuAppUsage = statics.appCpu;
        rtcStats.cpuTotalUsage = statics.systemCpu;
        rtcStats.lastmileDelay = statics.rtt;
        rtcStats.rxAudioKBitRate = rxAudioBitrate;
        rtcStats.txAudioKBitRate = txAudioBitrate;
        rtcStats.rxVideoKBitRate = rxVideoBitrate;
        rtcStats.txVideoKBitRate = txVideoBitrate;
        // Each total is audio plus video; for example, tx audio 48 and video 600 give txKBitRate
        // 648.
        rtcStats.txKBitRate = rtcStats.txAudioKBitRate + rtcStats.txVideoKBitRate;
        rtcStats.rxKBitRate = rtcStats.rxAudioKBitRate + rtcStats.rxVideoKBitRate;
        // The byte counters are narrowed from long to int.
        rtcStats.rxBytes = (int)statics.receiveBytes;
        rtcStats.txBytes = (int)statics.sendBytes;
        int duration = (int) (System.currentTimeMillis() - joinRoomTime);
        // Example: 95,400 ms since joinRoomTime gives 95 seconds.
        rtcStats.totalDuration = duration / 1000;   // 通话时长
        // The number of remote statistics entries plus one for the local user.
        rtcStats.users = remoteArraySize + 1;            // 通话用户数量

        videoStats.sentBitrate = txVideoBitrate;
        // The frame rate comes from the first local entry only; with no local entries it keeps its
        // default.
        if (localArraySize > 0) {
            videoStats.sentFrameRate = statics.localArray.get(0).frameRate;
        }

        // Stored before the platform check, so onExitRoom always has the latest figures.
        lastStats = rtcStats;
        if (engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT) {
            engineListener.onRtcStats(rtcStats);
            engineListener.onLocalVideoStats(videoStats);
        }

        // 远端视频统计
        for (int i = 0; i < remoteArraySize; i++) {
            try {
                remoteVideoStats.width = statics.remoteArray.get(i).width;
                remoteVideoStats.height = statics.remoteArray.get(i).height;
                remoteVideoStats.receivedBitrate = statics.remoteArray.get(i).videoBitrate;
                remoteVideoStats.rendererOutputFrameRate = statics.remoteArray.get(i).frameRate;
                // streamType 1 stays 1; 0 and any other value become 0.
                switch (statics.remoteArray.get(i).streamType) {
                    case 0:
                        remoteVideoStats.rxStreamType = 0;
                        break;
                    case 1:
                        remoteVideoStats.rxStreamType = 1;
                        break;
                    default:
                        remoteVideoStats.rxStreamType = 0;
                        break;
                }
                if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                    engineListener.onRemoteVideoStats(remoteVideoStats);
                }
            } catch (NumberFormatException numberFormatException) {
                Log.e(TAG, "9 uid is not Integer type uid:");
                break;
            }
        }
    }


    /**
     * 收到自定义消息的回调
     */
    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        AsyncBaseLogs.makeELog("tencent-onRecvCustomCmdMsg:"+userId+" cmdID:"+cmdID+" seq:"+seq);
        try {
            if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                // cmdID goes in the listener's second position, and seq is only logged.
                engineListener.onStreamMessage(CallIdUtils.transfromVideoId(userId),cmdID,message);
            }
        } catch (NumberFormatException numberFormatException) {
            Log.e(TAG, "10 uid is not Integer type uid:" + CallIdUtils.transfromVideoId(userId));
        }
    }

    /**
     * 自定义消息丢失的回调
     */
    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        AsyncBaseLogs.makeELog("tencent-onMissCustomCmdMsg:"+userId+" cmdID:"+cmdID+" errCode:"+errCode+" missed:"+missed);
        try {
            if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                // errCode and missed are forwarded as given; the fifth argument is always 0.
                engineListener.onStreamMessageError(CallIdUtils.transfromVideoId(userId),cmdID,errCode,missed,0);
            }
        } catch (NumberFormatException numberFormatException) {
            Log.e(TAG, "11 uid is not Integer type uid:" + CallIdUtils.transfromVideoId(userId));
        }
    }

    /**
     * 开始cdn 推流
     */
    @Override
    public void onStartPublishCDNStream(int err, String errmsg) {
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
            // err is forwarded with an empty first argument; errmsg is not passed on.
            engineListener.onStreamPublished("",err);
        }
    }

    /**
     * 音频路由变化
     */
    @Override
    public void onAudioRouteChanged(int newRoute, int oldRoute) {
        AsyncBaseLogs.makeELog("tencent-onRecvCustomCmdMsg: newRoute:"+newRoute+" oldRoute:"+oldRoute);
        // Only routes 0 and 1 are translated, to 3 and 1 respectively; any other route is reported
        // as -1.
        int route = 0;
        if(newRoute == 0){
            // 扬声器
            route = 3;
        } else if(newRoute == 1){
            // 听筒
            route = 1;
        } else {
            route = -1;
        }

        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
            engineListener.onAudioRouteChanged(route);
        }
    }

    /**
     * 摄像头就绪
     */
    @Override
    public void onCameraDidReady() {

    }

    /**
     * 网络链接丢失，
     */
    @Override
    public void onConnectionLost() {
        AsyncBaseLogs.makeELog("tencent-onConnectionLost");
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
            // Reports error 112 first and then the connection-lost event, so the listener sees
            // both, in that order.
            engineListener.onError(112);
        }

        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
            engineListener.onConnectionLost();
        }
    }

    @Override
    public void onTryToReconnect() {
        // Only logged; the listener hears nothing until recovery.
        AsyncBaseLogs.makeELog("tencent-onTryToReconnect");
    }


    /**
     * 掉线之后的处理
     */
    @Override
    public void onConnectionRecovery() {
        AsyncBaseLogs.makeELog("tencent-onConnectionRecovery");
        // Unlike the other forwarding callbacks, this one skips the media-platform check. The
        // first argument is the stored businessInfo when params exist, otherwise an empty string,
        // and both numeric arguments are 0.
        if(engineListener != null){
            if(TRTCEngineManager.sInstance != null && TRTCEngineManager.sInstance.getTRTCParams() != null){
                engineListener.onRejoinChannelSuccess(TRTCEngineManager.sInstance.getTRTCParams().businessInfo,0,0);
            } else {
                engineListener.onRejoinChannelSuccess("",0,0);
            }

        }
    }

    /**
     * 主播 PK 时，跨房连麦
     */
    @Override
    public void onConnectOtherRoom(String userID, int errCode, String errMsg) {
        AsyncBaseLogs.makeELog("tencent-onConnectOtherRoom userID:"+CallIdUtils.transfromVideoId(userID)+" err:"+errCode+" errMsg:"+errMsg);
        try {
            if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
                // The error code and message pass through unchanged next to the converted id.
                engineListener.onConnectOtherRoom(CallIdUtils.transfromVideoId(userID),errCode,errMsg);
            }
        } catch (NumberFormatException numberFormatException) {
            Log.e(TAG, "12 uid is not Integer type uid:" + CallIdUtils.transfromVideoId(userID));
        }
    }

    /**
     * 退出其他房间
     */
    @Override
    public void onDisConnectOtherRoom(int errCode, String errMsg) {
        AsyncBaseLogs.makeELog("tencent-onConnectOtherRoom err:"+errCode+" errMsg:"+errMsg);
        if(engineListener != null && mediaPlatform() == CallSdkPlatform.PLATFORM_TENCENT){
            engineListener.onDisConnectOtherRoom(errCode,errMsg);
        }
    }

    /**
     * Passing true mutes the audio of remote users who enter afterwards; users already in the room
     * are not changed by this setter.
     */
    public void setbDefaultMuteAllRemoteAudioStreams(boolean bDefaultRecv){
        bDefaultMuteAllRemoteAudioStreams = bDefaultRecv;
    }

    /**
     * Clears the speaker window, both availability counters and both default mute flags.
     * joinRoomTime, lastStats and isFirstLocalVideoRender keep their values.
     */
    public void leaveChannel(){
        userVoiceVolumeSum.clear();
        userVoiceVolumeCnt = 0;
        remoteVideoAvaibleCnt.clear();
        remoteAudioAvaibleCnt.clear();
        bDefaultMuteAllRemoteVideoStreams = false;
        bDefaultMuteAllRemoteAudioStreams = false;
    }
}
