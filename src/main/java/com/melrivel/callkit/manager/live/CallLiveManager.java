/*
 * Gives call screens one entry point over the singleton CallWorkService for starting, accepting,
 * refusing and ending one-to-one calls, leaving the single video Pro channel, switching audio and
 * video devices, and sending signalling messages. Outgoing calls put their options into a
 * CallExtraBean, which is serialized with Gson. The channel type is picked from the match type and
 * the media type, then read back with typeOf. The local and remote SurfaceViews are cached here,
 * so repeated create calls reuse them until removeRenderView drops them. Remote views are bound to
 * the session's target media id at the moment they are created. Session state is read through
 * CallWorkService each time, not stored here.
 */
package com.melrivel.callkit.manager.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.bean.CallExtraBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.callkit.cmd.SingleProMessageType;

/**
 * Only getInstance is synchronized; the cached view fields are read and written without any
 * locking.
 */
public class CallLiveManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CallLiveManager mInstance;
    /**
     * Cached local view; createLocalRendererView returns it while it is non-null.
     */
    private SurfaceView localAdapterView;
    /**
     * Cached remote view, shared by both remote create methods.
     */
    private SurfaceView remoteAdapterView;

    /**
     * Synchronized so that concurrent first calls still build a single instance.
     */
    public static synchronized CallLiveManager getInstance(){
        if(mInstance == null){
            mInstance = new CallLiveManager();
        }
        return mInstance;
    }

    /**
     * 开启预览
     */
    public int startPreview() {
        // The service's status code is returned unchanged.
        return CallWorkService.getInstance().startPreview();
    }

    /**
     * 停止预览
     */
    public int stopPreview() {
        // Returns -1 without calling the service once it reports itself destroyed; any other value
        // comes from the service.
        if (CallWorkService.getInstance().isDestroy()) {
            return -1;
        }

        return CallWorkService.getInstance().stopPreview();
    }


    /**
     * 接受通话
     *
     * @param targetId
     * @param bean
     */
    public void acceptCall(String targetId, CallExtraBean bean) {
        // A null or empty targetId is only logged: no call is accepted and the caller gets no
        // failure signal.
        if (TextUtils.isEmpty(targetId)) {
            AsyncBaseLogs.makeLog(getClass(), "acceptCall : Illegal Argument.");
        } else {
            // The local user's id from UserStorage is passed as the second argument next to the
            // peer's id.
            CallWorkService.getInstance().acceptCall(targetId, UserStorage.getInstance().getRongYunUserId(), bean);
        }
    }

    public void hangUpCall(String targetId, boolean isServer, int reason) {
        // An empty id is logged to both loggers and the call returns without touching the service.
        if (TextUtils.isEmpty(targetId)) {
            AsyncBaseLogs.makeLog(getClass(), "hangUpCall : Illegal Argument.");
            RLog.e("sleep", "hangUpCall : Illegal Argument.");
            return;
        } else {
            CallWorkService.getInstance().hangUpCall(targetId, isServer, reason);
        }
    }

    public void randomHangUpCall(String targetId){
        // Unlike hangUpCall, an empty id is ignored here without logging.
        if(!TextUtils.isEmpty(targetId)){
            CallWorkService.getInstance().randomHangUpCall(targetId);
        }
    }

    /**
     * 拒绝通话
     * @param targetId
     * @param reason
     */
    public void refusedCall(String targetId, int reason) {
        // An empty id is logged and nothing is refused.
        if (TextUtils.isEmpty(targetId)) {
            RLog.e("sleep", "hangUpCall : Illegal Argument.");
            return;
        } else {
            CallWorkService.getInstance().refusedCall(targetId, reason);
        }
    }

    public void refusedPermissionCall(String targetId, int reason) {
        // An empty id is ignored silently.
        if (!TextUtils.isEmpty(targetId)) {
            CallWorkService.getInstance().refusedPermissionCall(targetId, reason);
        }
    }

    /**
     * 女性发起通话
     *
     * @param matchType 发起的类型，聊天以及匹配
     * @param mediaType
     */
    public void startSingleIncomeCall(String rongTargetId, CallEnums.CallMediaType mediaType, String matchType) {
        // girlIncome is set to 1 here and to 0 in the other start methods; price and callback are
        // left unset.
        CallExtraBean bean = new CallExtraBean();
        //是否设置对方需在线
        bean.set_require_peer_online(0);
        bean.set_timeout(30);
        bean.setGirlIncome(1);

        //判断操作者类型和视频类型，及匹配类型，从而确定通道编号
        if (matchType != null) {
            // The comparison is case-sensitive, so "Random" falls through to the regular channels.
            if (matchType.equals("random")) {
                if (mediaType == CallEnums.CallMediaType.AUDIO)
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_RANDOM_AUDIO.getType());
                else
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_RANDOM_VIDEO.getType());
            } else {
                if (mediaType == CallEnums.CallMediaType.AUDIO)
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_AUDIO.getType());
                else
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_VIDEO.getType());
            }
        } else {
            if (mediaType == CallEnums.CallMediaType.AUDIO)
                bean.setChannelType(CallEnums.CallChannelType.CHANNEL_AUDIO.getType());
            else
                bean.setChannelType(CallEnums.CallChannelType.CHANNEL_VIDEO.getType());
        }

        // The serialized bean travels with the call as its extra info.
        String extraInfo = new Gson().toJson(bean);

        AsyncBaseLogs.makeLog(getClass(), "发起单人通话ref_4");
        // rongTargetId is not checked here; a null or empty value goes straight to the service.
        CallWorkService.getInstance().startSingleCall(rongTargetId, CallEnums.CallChannelType.typeOf(bean.getChannelType())
                , extraInfo);

    }

    /**
     * 聊天以及匹配
     *
     * @param matchType 发起的类型，聊天以及匹配
     * @param mediaType
     * @param isProVideo
     */
    public void startSingleCall(String rongTargetId, int price, boolean isBack
            , CallEnums.CallMediaType mediaType, String matchType, boolean isProVideo) {
        // Same channel selection as startSingleIncomeCall, plus price, callback flag and the Pro
        // video flag.
        CallExtraBean bean = new CallExtraBean();
        //是否设置对方需在线
        bean.set_require_peer_online(0);
        bean.set_timeout(30);
        bean.setPrice(price);
        bean.setCallBack(isBack);
        bean.setGirlIncome(0);
        bean.setCallVideoPro(isProVideo);

        //判断操作者类型和视频类型，及匹配类型，从而确定通道编号
        if (matchType != null) {
            if (matchType.equals("random")) {
                if (mediaType == CallEnums.CallMediaType.AUDIO)
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_RANDOM_AUDIO.getType());
                else
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_RANDOM_VIDEO.getType());
            } else {
                if (mediaType == CallEnums.CallMediaType.AUDIO)
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_AUDIO.getType());
                else
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_VIDEO.getType());
            }
        } else {
            if (mediaType == CallEnums.CallMediaType.AUDIO)
                bean.setChannelType(CallEnums.CallChannelType.CHANNEL_AUDIO.getType());
            else
                bean.setChannelType(CallEnums.CallChannelType.CHANNEL_VIDEO.getType());
        }

        String extraInfo = new Gson().toJson(bean);
        // This check only guards the log line; a null id is still passed to startSingleCall below.
        if (rongTargetId != null) {
            AsyncBaseLogs.makeLog(getClass(), "发起单人通话ref_5+" + rongTargetId);
        }

        CallWorkService.getInstance().startSingleCall(rongTargetId, CallEnums.CallChannelType.typeOf(bean.getChannelType())
                , extraInfo);
    }

    /**
     * 聊天以及匹配
     *
     * @param matchType 发起的类型，聊天以及匹配
     * @param mediaType
     * @param isProVideo
     */
    public void startSingleCallByGirlPay(String rongTargetId, int price, boolean isBack
            , CallEnums.CallMediaType mediaType, String matchType, boolean isProVideo) {
        CallExtraBean bean = new CallExtraBean();
        // Differs from startSingleCall only in naming the local user as the payScoreUserId.
        bean.setPayScoreUserId(UserStorage.getInstance().getRongYunUserId());
        //是否设置对方需在线
        bean.set_require_peer_online(0);
        bean.set_timeout(30);
        bean.setPrice(price);
        bean.setCallBack(isBack);
        bean.setGirlIncome(0);
        bean.setCallVideoPro(isProVideo);

        //判断操作者类型和视频类型，及匹配类型，从而确定通道编号
        if (matchType != null) {
            if (matchType.equals("random")) {
                if (mediaType == CallEnums.CallMediaType.AUDIO)
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_RANDOM_AUDIO.getType());
                else
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_RANDOM_VIDEO.getType());
            } else {
                if (mediaType == CallEnums.CallMediaType.AUDIO)
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_AUDIO.getType());
                else
                    bean.setChannelType(CallEnums.CallChannelType.CHANNEL_VIDEO.getType());
            }
        } else {
            if (mediaType == CallEnums.CallMediaType.AUDIO)
                bean.setChannelType(CallEnums.CallChannelType.CHANNEL_AUDIO.getType());
            else
                bean.setChannelType(CallEnums.CallChannelType.CHANNEL_VIDEO.getType());
        }

        String extraInfo = new Gson().toJson(bean);
        if (rongTargetId != null) {
            AsyncBaseLogs.makeLog(getClass(), "发起单人通话ref_5+" + rongTargetId);
        }

        CallWorkService.getInstance().startSingleCall(rongTargetId, CallEnums.CallChannelType.typeOf(bean.getChannelType())
                , extraInfo);
    }

    /**
     * 发起单人视频Pro通话
     *
     * @param channelName
     */
    public void startVideoProCall(String channelName, boolean isLive) {
        // Passes straight through to the service.
        CallWorkService.getInstance().startVideoProCall(channelName, isLive);
    }

    /**
     * 设置用户角色，观众，还是主播
     *
     * @param role
     */
    public void setClientRole(int role) {
        CallWorkService.getInstance().setClientRole(role);
    }

    /**
     * 离开单人视频Pro聊天室
     */
    public void leaveSingleVideoProMode(boolean isImOpen, boolean cancleMatchSuccess) {
        // The pending call request is cancelled first. The media channel is left only while the
        // service is not destroyed; the signalling channel is left and the session is cleared in
        // every case.
        CallWorkService.getInstance().onCancelCallRequest();

        if (!CallWorkService.getInstance().isDestroy()) {
            // On the Tencent platform the media channel is left only when cancleMatchSuccess is
            // true. Other platforms always leave it, after setting role 0x02.
            if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                if (cancleMatchSuccess) {
                    CallWorkService.getInstance().leaveMediaChannel();
                }
            } else {
                // The role is changed before leaving, matching the order of these two calls.
                setClientRole(0x02);
                CallWorkService.getInstance().leaveMediaChannel();
            }
        }

        CallWorkService.getInstance().leaveSingalChannel(false, isImOpen);
        CallWorkService.getInstance().clearSession();
        // Quiet hours are handled through UserStorage as the final step.
        closeDisturb();
    }

    /**
     * 设置静音
     *
     * @param mute
     */
    public void muteAllRemoteAudioStreams(boolean mute) {
        CallWorkService.getInstance().muteAllRemoteAudioStreams(mute);
    }

    /**
     * 离开单人视频Pro聊天室
     */
    public void leaveSingleVideoProChannel(boolean cancleMatchSuccess) {
        // Unlike leaveSingleVideoProMode, this neither clears the session nor calls closeDisturb.
        CallWorkService.getInstance().leaveAllChannel(false, cancleMatchSuccess);
    }

    /**
     * 保存跨房间的Id
     */
    public void setVideoProVideoId(int mediaId) {
        // setupSingleRemoteVideo and setSingleRemoteRenderMode read this id. Set it before a
        // remote view is created, or the view binds to whatever id the session held before.
        getCallSession().setTargetMid(mediaId);
    }

    /**
     * 发送消息取消单人通话匹配，以及总计次数
     */
    public void sendCallMessage(String signalChannel) {
        // Both userId and payUserIdSinglePro are the local user. signalChannel goes into the
        // message body, while the message is sent on the session's current channel.
        CallMsgCmdBean bean = new CallMsgCmdBean();
        bean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        bean.setType(SingleProMessageType.SINGLE_PRO_USER_CALL);
        bean.setUserId(UserStorage.getInstance().getRongYunUserId());
        bean.setUserName(UserStorage.getInstance().getNickName());
        bean.setUserHead(UserStorage.getInstance().getHeaderImg());
        bean.setPayUserIdSinglePro(UserStorage.getInstance().getRongYunUserId());
        bean.setCallChannel(signalChannel);

        String msg = new Gson().toJson(bean);
        // The channel name is read from the session at send time, so a session must be active.
        CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), msg, 1);
    }

    /**
     * 发送消息接受单人通话
     * 200: 取消匹配
     * 201: 接受单人通话
     * 202: 拒绝单人通话
     * 204: 挂断单人通话
     */

    public void sendAceptCallMessage(String rongTargetId, String icon) {
        CallMsgCmdBean bean = new CallMsgCmdBean();
        bean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        bean.setType(SingleProMessageType.SINGLE_PRO_GIRL_ACEPT);
        bean.setTargetId(rongTargetId);
        bean.setUserId(UserStorage.getInstance().getRongYunUserId());
        bean.setUserName(UserStorage.getInstance().getNickName());
        bean.setUserHead(UserStorage.getInstance().getHeaderImg());
        // The icon argument is written into payUserIdSinglePro; the head image comes from
        // UserStorage.
        bean.setPayUserIdSinglePro(icon);

        String msg = new Gson().toJson(bean);
        CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), msg, 1);
    }

    /**
     * 发送消息拒绝单人通话
     */
    public void sendRefuseCallMessage(String rongTargetId) {
        CallMsgCmdBean bean = new CallMsgCmdBean();
        bean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // Built like sendAceptCallMessage but without a payUserIdSinglePro value.
        bean.setType(SingleProMessageType.SINGLE_PRO_GIRL_REFUSE);
        bean.setTargetId(rongTargetId);
        bean.setUserId(UserStorage.getInstance().getRongYunUserId());
        bean.setUserName(UserStorage.getInstance().getNickName());
        bean.setUserHead(UserStorage.getInstance().getHeaderImg());

        String msg = new Gson().toJson(bean);
        CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), msg, 1);
    }

    /**
     * 通话过程中挂断电话
     */
    public void sendHangupCallMessage(String rongTargetId) {
        CallMsgCmdBean bean = new CallMsgCmdBean();
        bean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
        // The literal 204 matches the hang-up code listed above sendAceptCallMessage; the other
        // senders use SingleProMessageType constants.
        bean.setType(204);
        bean.setTargetId(rongTargetId);
        bean.setUserId(UserStorage.getInstance().getRongYunUserId());
        bean.setUserName(UserStorage.getInstance().getNickName());
        bean.setUserHead(UserStorage.getInstance().getHeaderImg());

        String msg = new Gson().toJson(bean);
        CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), msg, 1);
    }

    /**
     * 设置是否关闭本地摄像头
     *
     * @param enabled
     */
    public void setSingleEnableLocalVideo(boolean enabled) {
        // The flag is passed through unchanged.
        CallWorkService.getInstance().setEnableLocalVideo(enabled);
    }

    /**
     * 设置是否关闭本地声音
     *
     * @param muted
     */
    public void setSingleEnableMuteLocalAudio(boolean muted) {
        // The flag is inverted: muted true calls setEnableMuteLocalAudio(false).
        CallWorkService.getInstance().setEnableMuteLocalAudio(!muted);
    }

    /**
     * 是否关闭对方声音
     *
     * @param muted
     */
    public void setEnableRemoteAudio(boolean muted) {
        // Does nothing while the session has no target tid; otherwise muted is passed through
        // unchanged.
        if (StringUtils.isNotEmpty(getCallSession().getTargetTid()))
            CallWorkService.getInstance().setEnableRemoteAudio(getCallSession().getTargetTid(), muted);
    }

    /**
     * 设置是否使用扬声器
     *
     * @param enabled
     */
    public void setEnableSpeakerphone(boolean enabled) {
        CallWorkService.getInstance().setEnableSpeakerphone(enabled);
    }

    public void messageChannelSend(CallMsgCmdBean bean, int qos) {
        // Only types 2, 4, 7, 52 and 53 are forwarded, all in the same way with the caller's qos.
        // Any other type is dropped without a log.
        if (bean.getType() == 2) { //上麦
            String msg = new Gson().toJson(bean);
            CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), msg, qos);
        } else if (bean.getType() == 4) { //上麦通知
            String msg = new Gson().toJson(bean);
            CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), msg, qos);
        } else if (bean.getType() == 7) { //静音
            String msg = new Gson().toJson(bean);
            CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), msg, qos);
        } else if (bean.getType() == 52) { //房主回收私聊权限
            String msg = new Gson().toJson(bean);
            CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), msg, qos);
        } else if (bean.getType() == 53) { //房主赋予私聊权限
            String msg = new Gson().toJson(bean);
            CallWorkService.getInstance().messageChannelSend(CallWorkService.getInstance().getCallSession().getChannelName(), msg, qos);
        }
    }

    /**
     * 开启免打扰
     */
    public void openDisturb(){
        // The quiet window starts at 00:00:00 and spans 23 * 60 + 59 = 1439 minutes, running up to
        // 23:59. Both callbacks are empty, so a failure is ignored.
        RongIM.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 关闭免打扰
     */
    public void closeDisturb(){
        // Delegates to UserStorage rather than calling RongIM directly from here.
        UserStorage userStorage = UserStorage.getInstance();
        userStorage.notificationQuiet();
    }

    public SurfaceView getLocalAdapterView() {
        return localAdapterView;
    }

    public SurfaceView getRemoteAdapterView() {
        return remoteAdapterView;
    }


    /**
     * 单人视频PRO
     *
     * @return
     */
    public SurfaceView createVideoProRemoteRendererView(Context context, boolean isVideo) {
        // A null context returns null and leaves the cache untouched.
        if (context != null) {
            if (isVideo) {
                // Only the video case reuses a cached remote view.
                if (remoteAdapterView != null) {
                    return remoteAdapterView;
                }

                // If creation returns null, the field becomes null and null is returned without
                // registering anything.
                remoteAdapterView = CallWorkService.getInstance().CreateRemoteRendererView(context);
                if (remoteAdapterView != null) {
                    setupSingleRemoteVideo(remoteAdapterView);
                }
            } else {
                // In the non-video case a new view is always created and overwrites the cached
                // reference.
                remoteAdapterView = CallWorkService.getInstance().CreateRemoteRendererView(context);
                if (remoteAdapterView != null) {
                    setupSingleRemoteVideo(remoteAdapterView);
                }
            }

            return remoteAdapterView;
        }
        return null;
    }

    /**
     * 创建一个本地渲染对象
     *
     * @return
     */
    public SurfaceView createLocalRendererView(Context context) {

        if (context != null) {
            // A cached view is returned as is, without registering it again.
            if (localAdapterView != null) {
                return localAdapterView;
            }

            // A new view is registered as the local video before it is cached and returned.
            localAdapterView = CallWorkService.getInstance().CreateLocalRendererView(context);
            if (localAdapterView != null) {
                setupLocalVideo(localAdapterView);
            }

            return localAdapterView;
        }

        return null;
    }

    /**
     * 单人聊天，创建一个远端渲染对象
     *
     * @return
     */
    public SurfaceView createSingleRemoteRendererView(Context context) {

        if (context != null) {
            // Shares remoteAdapterView with createVideoProRemoteRendererView, so either method may
            // return a view the other created.
            if (remoteAdapterView != null) {
                return remoteAdapterView;
            }

            remoteAdapterView = CallWorkService.getInstance().CreateRemoteRendererView(context);
            if (remoteAdapterView != null) {
                setupSingleRemoteVideo(remoteAdapterView);
            }

            return remoteAdapterView;
        }

        return null;
    }

    /**
     * 单人视频聊天设置窗口缩放模式
     */
    public void setSingleRemoteRenderMode() {
        // Applies render mode 1 to the session's current target media id.
        CallWorkService.getInstance().setRemoteRenderMode(getCallSession().getTargetMid(), 1);
    }

    /**
     * 注册远端数据
     */
    private void setupSingleRemoteVideo(SurfaceView adapterView) {
        // Binds to the target media id read at this moment; a later setVideoProVideoId does not
        // rebind an existing view.
        CallWorkService.getInstance().setupRemoteVideo(adapterView, getCallSession().getTargetMid());
    }

    /**
     * 注册本地数据
     */
    private void setupLocalVideo(SurfaceView adapterView) {
        CallWorkService.getInstance().setupLocalVideo(adapterView);
    }

    public void removeRenderViewNotNull() {
        // Detaches both views from their parents but keeps the references, so the next create call
        // returns the same views. The parent is cast to ViewGroup.
        if (localAdapterView != null && localAdapterView.getParent() != null) {
            ((ViewGroup) localAdapterView.getParent()).removeView(localAdapterView);
        }

        if (remoteAdapterView != null && remoteAdapterView.getParent() != null) {
            ((ViewGroup) remoteAdapterView.getParent()).removeView(remoteAdapterView);
        }
    }

    /**
     * Detaches both views and then drops the references, so the next create call builds and
     * registers fresh views.
     */
    public void removeRenderView() {
        if (localAdapterView != null && localAdapterView.getParent() != null) {
            ((ViewGroup) localAdapterView.getParent()).removeView(localAdapterView);
        }
        if (remoteAdapterView != null && remoteAdapterView.getParent() != null) {
            ((ViewGroup) remoteAdapterView.getParent()).removeView(remoteAdapterView);
        }

        // Cleared after detaching; clearing first would lose the views that still need removing.
        localAdapterView = null;
        remoteAdapterView = null;
    }

    public CallSession getCallSession(){
        // Not cached, so it always reflects the service's current session.
        return CallWorkService.getInstance().getCallSession();
    }

}
