/*
 * Handles the app's call work: one-to-one calls, pro video calls, match, exclusive, party and
 * audio rooms, IM login and logout, media engine settings and teardown. Most start methods first
 * check a shared destroying flag. They then hand the request to a lazily created
 * CallInitiateManager and, in its success callback, set the media mode, channel profile and client
 * role. After that they either join the media and IM channels themselves or pass callId and token
 * to a creation listener. Shared state is the adapter context and call session, fetched from the
 * CallAdapterEventManager singleton on every use, plus the listener slots held here.
 */
package com.melrivel.calllib.bussiness.workImpl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.adapter.context.CallAdapterContext;
import com.melrivel.calllib.adapter.context.manager.CallSingleManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.adapter.context.session.CallUserProfile;
import com.melrivel.calllib.adapter.iengine.ICallAdapterEngine;
import com.melrivel.calllib.adapter.iim.IAdapterIMLoginListener;
import com.melrivel.calllib.adapter.iim.ICallAdapterIM;
import com.melrivel.calllib.adapter.iim.IGroupAttributesListener;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallRecordCallBack;
import com.melrivel.calllib.adapter.netapi.CallServiceApi;
import com.melrivel.calllib.adapter.netapi.CallServiceCallBack;
import com.melrivel.calllib.bean.CallExtraBean;
import com.melrivel.calllib.bean.CallRefuseBean;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IAudioCallListener;
import com.melrivel.calllib.bussiness.listener.IAudioFrameListener;
import com.melrivel.calllib.bussiness.listener.IMatchCallListener;
import com.melrivel.calllib.bussiness.listener.IMatchCrossCallListener;
import com.melrivel.calllib.bussiness.listener.IReceivedCallListener;
import com.melrivel.calllib.bussiness.listener.ISingleCallListener;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.bussiness.listener.base.IBaseCallCreateListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.bussiness.workImpl.listener.CallWorkEngineListener;
import com.melrivel.calllib.bussiness.workImpl.listener.CallWorkRtmListener;
import com.melrivel.calllib.bussiness.workImpl.manager.CallInitiateManager;
import com.melrivel.calllib.bussiness.workImpl.manager.ICallInitiateCallBack;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.Constants;
import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * introduce:实际处理 Call 业务类
 */
public class CallWorkServiceImpl {

    /*============================================= 业务代理 =========================================*/

    private CallInitiateManager mCallInitiateManager; // 业务管理器

    /**
     * Creates the manager on first use and binds it to the adapter context current at that moment;
     * later calls reuse it. initCallSDK assigns a fresh instance, so a manager built here before
     * initialisation is replaced at that point.
     */
    private CallInitiateManager getCallInitiateManager() {
        if (mCallInitiateManager == null) {
            mCallInitiateManager = new CallInitiateManager().bindWorkContext(CallAdapterEventManager.getInstance().getAdapterContext());
        }
        return mCallInitiateManager;
    }

    /**
     * 获得网络请求代理
     * */
    public CallServiceApi getCallService() {
        // Goes through getCallInitiateManager, so asking for the network API also creates the
        // manager if it does not exist yet.
        return getCallInitiateManager().getCallService();
    }

    /**
     * Fetched from the singleton on every call rather than cached, so this class always works on
     * whatever context the event manager currently holds.
     */
    private CallAdapterContext getAdapterContext() {
        return CallAdapterEventManager.getInstance().getAdapterContext();
    }

    /**
     * 获得会话代理
     * */
    public CallSession getCallSession() {
        // Read fresh each time from the adapter context, which also owns clearing and resetting
        // it.
        return getAdapterContext().getCallSession();
    }

    /*============================================= SDK 初始化 =========================================*/

    /**
     * SDK初始化 IM/Engine/业务
     * */
    public void initCallSDK() {
        // 1.初始化IM
        CallWorkRtmListener rtmListener = new CallWorkRtmListener().bindWorkContext(CallAdapterEventManager.getInstance().getAdapterContext());
        // Each listener is bound to the adapter context before it is handed over, so IM and engine
        // callbacks reach the same context this class reads.
        CallAdapterEventManager.getInstance().initIM(rtmListener);

        // 2.初始化 Engine
        CallWorkEngineListener engineListener = new CallWorkEngineListener().bindWorkContext(CallAdapterEventManager.getInstance().getAdapterContext());
        CallAdapterEventManager.getInstance().createEngine(engineListener);

        // 3.初始化业务层
        mCallInitiateManager = new CallInitiateManager().bindWorkContext(CallAdapterEventManager.getInstance().getAdapterContext());
    }

    /*============================================= IM =========================================*/

    public ICallAdapterEngine getAdapterEngine() {
       // Looked up through the singleton on every call; engine operations in this class go either
       // through here or straight through the singleton.
       return CallAdapterEventManager.getInstance().getAdapterEngine();
    }

    public ICallAdapterIM getAdapterIM() {
        return CallAdapterEventManager.getInstance().getAdapterIM();
    }

    /**
     * 重置单聊的流模式
     * @param callChannelType
     */
    public void resetSingleModeMediaProperty(CallEnums.CallChannelType callChannelType) {
        // Only the four single-call types change anything; any other type falls to default and
        // leaves the engine as it is. For the video types, video is enabled before setVideoProfile
        // sets the encoder, then audio, dual stream and audio profile (1, 0) follow. The audio
        // types turn video off and use the same audio profile. These branches match the first two
        // groups in setMediaProperty.
        switch (callChannelType) {
            case CHANNEL_VIDEO:
            case CHANNEL_RANDOM_VIDEO:
                getAdapterEngine().enableVideo();
                setVideoProfile();
                getAdapterEngine().enableAudio();
                getAdapterEngine().enableDualStreamMode(true);
                getAdapterEngine().setAudioProfile(1, 0);
                break;
            case CHANNEL_AUDIO:
            case CHANNEL_RANDOM_AUDIO:
                getAdapterEngine().disableVideo();
                getAdapterEngine().enableAudio();
                getAdapterEngine().setAudioProfile(1, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 重置单聊的类型
     * */
    public void resetSingleSessionMediaType(CallEnums.CallChannelType callChannelType) {
        // The manager owns the media type of the single session; nothing on the engine changes
        // here.
        getCallInitiateManager().resetSingleSessionMediaType(callChannelType);
    }

    /**
     * 重置会话的用户标示和设置channelName
     * */
    public void reSetSessionUserProflieAndChannel() {
        // Acts on the adapter context's session, resetting its user entries and channel name
        // together.
        getAdapterContext().reSetSessionUserProflieAndChannel();
    }

    /**
     * 设置视频采集格式
     * */
    private void setVideoProfile() {
        // Picks an encoder size from an exact match on the screen's pixel width and height. For
        // example, a screen 360 wide and 640 tall gives 320x180, and 480x848 gives 424x240.
        // 720x1280, or any size not in the table such as 1080x2340, gives 1280x720. Only exact
        // pairs match, so 360x641 also lands on 1280x720.
        int width = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
        int height = ScreenUtils.getScreenHeight(BaseApplication.getInstance());
        VideoEncoderConfiguration.VideoDimensions videoDimensions = VideoEncoderConfiguration.VD_640x360;
        if (height == 480 && width == 360) {
            videoDimensions = VideoEncoderConfiguration.VD_240x180;
        } else if (height == 640 && width == 360) {
            videoDimensions = VideoEncoderConfiguration.VD_320x180;
        } else if (height == 640 && width == 480) {
            videoDimensions = VideoEncoderConfiguration.VD_320x240;
        } else if (height == 848 && width == 480) {
            videoDimensions = VideoEncoderConfiguration.VD_424x240;
        } else if (height == 1280 && width == 720) {
            videoDimensions = VideoEncoderConfiguration.VD_1280x720;
        } else {
            videoDimensions = VideoEncoderConfiguration.VD_1280x720;
        }
        // Every encoder profile in this class uses 15 fps and adaptive orientation and passes 0 as
        // the third argument; only the dimensions differ between them.
        getAdapterEngine().setVideoEncoderConfiguration(
                new VideoEncoderConfiguration(
                        videoDimensions,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE)
        );
    }


    /**
     * 设置大于2人的视频采集格式
     * */
    private void setMatchVideoProfile() {
        // Fixed 240x240 whatever the screen size; setMediaProperty uses it for both match and
        // exclusive rooms.
        VideoEncoderConfiguration.VideoDimensions videoDimensions = VideoEncoderConfiguration.VD_240x240;
        getAdapterEngine().setVideoEncoderConfiguration(
                new VideoEncoderConfiguration(
                        videoDimensions,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE)
        );
    }

    /**
     * 设置多人通话的视频采集格式
     * */
    private void setPartyVideoProfile() {
        // Fixed 180x180, the smallest size used here, applied only to party rooms.
        VideoEncoderConfiguration.VideoDimensions videoDimensions = VideoEncoderConfiguration.VD_180x180;
        getAdapterEngine().setVideoEncoderConfiguration(
                new VideoEncoderConfiguration(
                        videoDimensions,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE)
        );
    }

    /**
     * 设置单聊的视频采集格式
     * */
    private void setSingleProVideoProfile() {
        // Same lookup table as setVideoProfile except at the top. A 720x1280 screen and any
        // unlisted size both get 640x360 instead of 1280x720, so no outcome of this method is
        // larger than 640x360.
        int width = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
        int height = ScreenUtils.getScreenHeight(BaseApplication.getInstance());
        VideoEncoderConfiguration.VideoDimensions videoDimensions = VideoEncoderConfiguration.VD_640x360;
        if (height == 480 && width == 360) {
            videoDimensions = VideoEncoderConfiguration.VD_240x180;
        } else if (height == 640 && width == 360) {
            videoDimensions = VideoEncoderConfiguration.VD_320x180;
        } else if (height == 640 && width == 480) {
            videoDimensions = VideoEncoderConfiguration.VD_320x240;
        } else if (height == 848 && width == 480) {
            videoDimensions = VideoEncoderConfiguration.VD_424x240;
        } else if (height == 1280 && width == 720) {
            videoDimensions = VideoEncoderConfiguration.VD_640x360;
        } else {
            videoDimensions = VideoEncoderConfiguration.VD_640x360;
        }
        getAdapterEngine().setVideoEncoderConfiguration(
                new VideoEncoderConfiguration(
                        videoDimensions,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE)
        );
    }

    /*============================================= IM =========================================*/
    /**
     * 强制登入腾讯im
     *
     * @param imId         用户的im Id
     * @param yunxinToken  加密密钥
     * @param usertype     用户类型
     */
    public void forceLoginTencent(String imId, String yunxinToken, UserType usertype) {
        // Logs into the Tencent IM only, with the trailing flag passed as false; the Agora IM is
        // not touched.
        CallAdapterEventManager.getInstance().getTencentIM().forceLoginTencentServer(imId,yunxinToken,usertype,false);
    }

    /**
     * 登入im，同时登录 Agora 与腾讯的im
     *
     * @param imId         用户的im Id
     * @param yunxinToken  加密密钥
     * @param usertype     用户类型
     */
    public void login(String imId, String yunxinToken, UserType usertype) {
        // Sends the same id, token and user type to both IM clients, Agora first, each with the
        // trailing flag false as in forceLoginTencent.
        CallAdapterEventManager.getInstance().getAgoraIM().loginServer(imId, yunxinToken, usertype, false);
        CallAdapterEventManager.getInstance().getTencentIM().loginServer(imId, yunxinToken, usertype, false);
    }


    /**
     * 自动登录
     * 1、若用户非登录状态，则无所作为
     * 2、若已登录，对已存在的im执行自动登录
     */
    public void automaticLogin() {
        // Does nothing unless the stored user is logged in. Each IM client is null-checked
        // separately, so automatic login still runs on whichever one exists.
        if(!UserStorage.getInstance().isLogin()) {
            return;
        }
        if(CallAdapterEventManager.getInstance().getAgoraIM() != null) {
            CallAdapterEventManager.getInstance().getAgoraIM().automaticLogin();
        }
        if(CallAdapterEventManager.getInstance().getTencentIM() != null) {
            CallAdapterEventManager.getInstance().getTencentIM().automaticLogin();
        }
    }

    /**
     * 被系统杀死，需要重新登入
     */
    public void sysKillByLogin() {
        // There is no null check here as there is in automaticLogin, so both IM clients must
        // already exist when this is called.
        CallAdapterEventManager.getInstance().getAgoraIM().sysKillByLogin();
        CallAdapterEventManager.getInstance().getTencentIM().sysKillByLogin();
    }

    /**
     * 检测是否需要刷新RtmToken，并启动定时器
     */
    public void checkRtmUpdateAndTimerTask() {
        // Only the Agora IM has this token check; the Tencent IM is left alone.
        CallAdapterEventManager.getInstance().getAgoraIM().checkRtmUpdateAndTimerTask();
    }

    /**
     * 取消之前发起的约聊请求
     * */
    public void onCancelCallRequest() {
        // Cancels on the IM side first, then the network request, and leaves the session intact so
        // callers can still read it. startVideoProCall calls this on success to drop an earlier
        // single-call request before setting up media.
        getAdapterIM().onCancelCallRequest();
        getCallService().cancelCallRequest();
    }

    /**
     * 取消之前发起的约聊请求(会话置空)
     * */
    public void onCancelCallRequestAndClearSession() {
        // Same two cancels as onCancelCallRequest, followed by clearing the session through the
        // adapter context.
        getAdapterIM().onCancelCallRequest();
        getCallService().cancelCallRequest();
        clearSession();
    }

    /**
     * 清除远端邀请
     * */
    public void clearRemoteInvitation() {
        // Acts on whichever IM getAdapterIM currently returns.
        getAdapterIM().clearRemoteInvitation();
    }


    /**
     * 退出im，并清理会话
     */
    public void logout() {
        // Logs out of both IM clients before clearing the session; neither client is null-checked
        // here.
        CallAdapterEventManager.getInstance().getAgoraIM().imLoginOut();
        CallAdapterEventManager.getInstance().getTencentIM().imLoginOut();
        clearSession();
    }

    /**
     * 清理会话
     * */
    public void clearSession() {
        // Shared by the cancel, logout, disconnect and refuse paths of this class.
        getAdapterContext().clearSession();
    }

    public void checkChannelMemberCountBySingle(String channcelId, String noPlatforemChannelId, long nick , CallServiceCallBack callback) {
        // Always routed to the Tencent IM, whatever the current platform; the outcome comes back
        // through the callback.
        CallAdapterEventManager.getInstance().getTencentIM().checkChannelMemberCountBySingle(channcelId,noPlatforemChannelId,nick,callback);
    }

    /*==================== 等待类或者校验类Listener ！！优先处理相关的逻辑！！ =========================*/

    private ISingleCallListener mISingleCallListener; // 普通的单聊监听器
    /**
     * Each listener slot holds one object; a setter replaces the previous one and null is allowed.
     * Wherever this class invokes a listener directly it checks for null first. The start methods
     * pass the listener held at call time on to the manager.
     */
    private IReceivedCallListener mIReceivedCallListener; // 普通的单聊接收监听器
    private IMatchCallListener mIMatchCallListener; // 随机连接的监听
    private IMatchCrossCallListener mIMatchCrossCallListener; // 跨频道的监听
    private IAudioCallListener mIAudioCallListener; // 语音聊天室的监听
    // 一对一视频通话的监听
    private ISingleCallProListener mISingleCallProListener;



    public ISingleCallListener getISingleCallListener() {
        return mISingleCallListener;
    }

    public void setISingleCallListener(ISingleCallListener ISingleCallListener) {
        mISingleCallListener = ISingleCallListener;
    }

    public IReceivedCallListener getIReceivedCallListener() {
        return mIReceivedCallListener;
    }

    public void setIReceivedCallListener(IReceivedCallListener IReceivedCallListener) {
        mIReceivedCallListener = IReceivedCallListener;
    }

    public IMatchCallListener getIMatchCallListener() {
        return mIMatchCallListener;
    }

    public void setIMatchCallListener(IMatchCallListener IMatchCallListener) {
        mIMatchCallListener = IMatchCallListener;
    }

    public IMatchCrossCallListener getIMatchCrossCallListener() {
        return mIMatchCrossCallListener;
    }

    public void setIMatchCrossCallListener(IMatchCrossCallListener IMatchCrossCallListener) {
        mIMatchCrossCallListener = IMatchCrossCallListener;
    }

    public IAudioCallListener getIAudioCallListener() {
        return mIAudioCallListener;
    }

    public void setIAudioCallListener(IAudioCallListener IAudioCallListener) {
        mIAudioCallListener = IAudioCallListener;
    }

    /// 一对一视频通话
    public ISingleCallProListener getISingleCallProListener() {
        return mISingleCallProListener;
    }

    /**
     * The parameter has the same name as the field, hence the explicit this.
     */
    public void setISingleCallProListener(ISingleCallProListener mISingleCallProListener) {
        this.mISingleCallProListener = mISingleCallProListener;
    }

    /*======================================= 用户发起状态监听类开启起点 =============================================*/

    /**
     * 开启 - 单聊的网络请求校验
     * */
    public void startSingleCall(String targetId, CallEnums.CallChannelType callChannelType, String extra) {
       // Runs the manager's pre-call checks with the single-call listener; the callback body runs
       // only after the manager reports success with the call id and media token. It stores a
       // fresh tag and extra fields in the session, queries the target's status and opens the IM
       // channel. It then applies the media mode, sets engine profile, volume and role, joins, and
       // sends the invitation.
       getCallInitiateManager().startSingleCall(targetId, callChannelType, extra, getISingleCallListener(), new ICallInitiateCallBack() {
           @Override
           public void onSuccessToJoin(String callId, String token) {
               // extra must be JSON for CallExtraBean, and the parsed bean is used right away. The
               // tag is the current time in milliseconds as text, so 123456789 ms gives
               // "123456789". hangUpCall copies the session tag into its cancel payload, so the
               // cancel and the invitation carry the same tag.
               CallExtraBean call = new Gson().fromJson( extra,CallExtraBean.class);
               String callTag = String.valueOf(System.currentTimeMillis());
               getCallSession().setCallTag(callTag);
               getCallSession().setCallVideoPro(call.isCallVideoPro());
               getCallSession().setPayScoreUserId(call.getPayScoreUserId());
               // The flags given to createChannel here (false, true) are the same ones accept
               // uses, so caller and callee open the IM channel the same way; the room flows pass
               // (isMaster, false).
               getAdapterIM().queryUserStatus(targetId);
               getAdapterIM().createChannel(callId, false, true);
               // 设置最新的流媒体模式
               setMediaProperty(callChannelType);
               // Profile 0, recording volume 300 and role 1 are set before joinChannel; accept
               // applies the same three values on the answering side.
               getAdapterEngine().setChannelProfile(0);
               getAdapterEngine().adjustRecordingSignalVolume(300);
               getAdapterEngine().setClientRole(1);
               // The channel name is the call id, and the engine uid is derived from the Agora
               // login id through CallIdUtils.
               getAdapterEngine().joinChannel(token, callId, "", CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()));
               // Tag and IM platform are written into the bean after joining and it is
               // re-serialized. The local extra below shadows the method parameter, so the
               // invitation carries this new JSON, not the caller's original string.
               call.setCallTag(callTag);
               call.setPlatform(getAdapterContext().getImPlatForm());
               String extra= new Gson().toJson(call);
               getAdapterIM().sendLocalInvitation(targetId,extra);
           }
       });
    }
    /**
     * 开启 - 有会话时的来电逻辑
     * */
    public void onReStartSingleCall(String channelId,String userId) {
        // Hands an incoming call during an existing session to the manager with the single-call
        // listener; no engine setup happens here.
        getCallInitiateManager().onReStartSingleCall( channelId, userId, getISingleCallListener());
    }

    /**
     * 开启 - 一对一视频单聊请求发起校验
     * */
    public void startVideoProCall(String userId,boolean isMaster) {
        // While the adapter context is being torn down, the pro listener gets ENGINE_ERROR with
        // code -1001 and the method returns, so no request reaches the manager.
        if(getAdapterContext().isDestroying()) {
            if(getISingleCallProListener() != null) {
                getISingleCallProListener().onError(CallEnums.CallErrorCode.ENGINE_ERROR,-1001);
            }
            return;
        }
        // On the Tencent media platform audio is enabled before the request is sent; on other
        // platforms setMediaProperty turns audio on only after success.
        if(getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
            getAdapterEngine().enableAudio();
        }
        getCallInitiateManager().startVideoProCall(userId, isMaster, getISingleCallProListener(), new ICallInitiateCallBack() {
            @Override
            public void onSuccessToJoin(String callId, String token) {
                // Drops any earlier single-call request first. The media mode is
                // CHANNEL_SINGLE_PRO and the channel profile is 1. The role is 1 for the master
                // and 2 for the other side.
                onCancelCallRequest();
                setMediaProperty(CallEnums.CallChannelType.CHANNEL_SINGLE_PRO);
                getAdapterEngine().setChannelProfile(1);
                if(isMaster) {
                    getAdapterEngine().setClientRole(1);
                }else {
                    getAdapterEngine().setClientRole(2);
                }
                // The media join comes before the IM channel here, the reverse of startSingleCall.
                getAdapterEngine().joinChannel( token,  callId, "",  CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()));
                getAdapterIM().createChannel(callId,isMaster,false);
                // Content-inspection settings are fetched only on the Agora media platform. The
                // tag is 5 for NOMAL_USER and 0 for any other user type, and the engine uid is
                // sent as text by concatenation with "".
                if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
                    int reocrdTag = UserStorage.getInstance().getUserType() == UserType.NOMAL_USER? 5 : 0;
                    getCallService().fetchAgoraRecordConfig(reocrdTag, ""+CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()), callId, new CallRecordCallBack() {
                        @Override
                        public void onRecordConfig(int shoot, boolean open) {
                            // A successful fetch is saved to UserStorage before it is applied. A
                            // later failed fetch in onRecordFail therefore falls back to the last
                            // saved values, or to whatever UserStorage returns if no fetch has
                            // succeeded yet.
                            UserStorage.getInstance().setAgoraRecordSinglePro(open);
                            UserStorage.getInstance().setAgoraRecordTimeSinglePro(shoot);
                            CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(shoot, open);
                        }

                        @Override
                        public void onRecordFail() {
                            // 网络错误，没获得到配置，则从本地获取
                            CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(UserStorage.getInstance().getAgoraRecordTimeSinglePro(),UserStorage.getInstance().isAgoraRecordSinglePro());
                        }
                    });
                }
            }
        });
    }

    /**
     * 开启 - 随机连接的请求发起校验
     * */
    public void startMatchRoomCall(String channelId, boolean isMaster, IBaseCallCreateListener callCreateListener) {

        // Same destroying guard as the other room starters, reported through
        // onFirstStartServiceError. On success the media mode, channel profile 1 and role are set,
        // but nothing joins here. callId and token go to callCreateListener, and joinMatchChannel
        // is the method here that joins with such values. With a null listener no join happens.
        if(getAdapterContext().isDestroying()) {
            if(getIMatchCallListener() != null) {
                getIMatchCallListener().onFirstStartServiceError();
            }
            return;
        }
        getCallInitiateManager().startMatchRoomCall(channelId, isMaster, getIMatchCallListener(), new ICallInitiateCallBack() {
            @Override
            public void onSuccessToJoin(String callId, String token) {
                setMediaProperty(CallEnums.CallChannelType.CHANNEL_MATCH_VIDEO, isMaster);
                getAdapterEngine().setChannelProfile(1);
                if(isMaster) {
                    getAdapterEngine().setClientRole(1);
                }else {
                    getAdapterEngine().setClientRole(2);
                }
                if(callCreateListener != null) {
                    callCreateListener.onCallCreateSuccess( callId,  token, isMaster);
                }
            }
        });
    }

    public void startAudioRoomCall(String channelId, boolean isMaster, IBaseCallCreateListener callCreateListener) {
        // On success sets audio-room media (CHANNEL_MATCH_AUDIO), channel profile 1 and volume
        // indication with arguments 600 and 3. The role follows isMaster, and joining is left to
        // callCreateListener as in startMatchRoomCall.
        getCallInitiateManager().startAudioRoomCall(channelId, isMaster, getIAudioCallListener(), new ICallInitiateCallBack() {
            @Override
            public void onSuccessToJoin(String callId, String token) {
                setMediaProperty(CallEnums.CallChannelType.CHANNEL_MATCH_AUDIO);
                getAdapterEngine().setChannelProfile(1);
                getAdapterEngine().enableAudioVolumeIndication(600,3);
                if(isMaster) {
                    getAdapterEngine().setClientRole(1);
                }else {
                    getAdapterEngine().setClientRole(2);
                }
                if(callCreateListener != null) {
                    callCreateListener.onCallCreateSuccess( callId,  token, isMaster);
                }
            }
        });
    }

    /**
     * 开启 - 专属房间的请求发起校验
     * */
    public void startExclusiveRoomCall(String channelId, boolean isMaster) {
        // isDestroy reads the same destroying flag the other starters check directly. This starter
        // takes no creation listener: on success it joins the media channel and opens the IM
        // channel itself.
        if(isDestroy()) {
            if(getIMatchCallListener() != null) {
                getIMatchCallListener().onFirstStartServiceError();
            }
            return;
        }
        getCallInitiateManager().startExclusiveRoomCall(channelId, isMaster, getIMatchCallListener(), new ICallInitiateCallBack() {
            @Override
            public void onSuccessToJoin(String callId, String token) {
                setMediaProperty(CallEnums.CallChannelType.CHANNEL_EXCLUSIVE_VIDEO, isMaster);
                getAdapterEngine().setChannelProfile(1);
                if(isMaster) {
                    getAdapterEngine().setClientRole(1);
                }else {
                    getAdapterEngine().setClientRole(2);
                }
                getAdapterEngine().joinChannel( token,  callId, "",  CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()));
                getAdapterIM().createChannel(callId, isMaster, false);
            }
        });
    }

    /**
     * 开启多人通话
     * */
    public void startPartyRoomCall(String channelId, boolean isMaster, IBaseCallCreateListener callCreateListener) {
        // Reports the destroying case through the match listener and uses the party video profile
        // of 180x180. Joining is left to callCreateListener, as in startMatchRoomCall.
        if(getAdapterContext().isDestroying()) {
            if(getIMatchCallListener() != null) {
                getIMatchCallListener().onFirstStartServiceError();
            }
            return;
        }
        getCallInitiateManager().startPartyRoomCall(channelId, isMaster, getIMatchCallListener(), new ICallInitiateCallBack() {
            @Override
            public void onSuccessToJoin(String callId, String token) {
                setMediaProperty(CallEnums.CallChannelType.CHANNEL_PARTY_VIDEO, isMaster);
                getAdapterEngine().setChannelProfile(1);
                if(isMaster) {
                    getAdapterEngine().setClientRole(1);
                }else {
                    getAdapterEngine().setClientRole(2);
                }
                if(callCreateListener != null) {
                    callCreateListener.onCallCreateSuccess( callId,  token, isMaster);
                }
            }
        });
    }

    /**
     * 加入随机或跨频道直播间
     * */
    public void joinMatchChannel(String callId, String token, boolean isMaster) {
        // Joins media with the transformed Agora id as uid, then opens the IM channel with
        // isMaster and the last flag false, the same flags the room starters use.
        getAdapterEngine().joinChannel( token,  callId, "",  CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()));
        getAdapterIM().createChannel(callId,isMaster,false);
    }

    /**
     * 重连 -直播间im
     * 1、channel为空，则重连session中的频道
     * 2、若channel存在，则重连该频道
     * */
    public void reConnectLiveSigalChannel(boolean isBroadcaster, String channel) {
        // An empty channel falls back to the session's channel name; either way the last flag is
        // false, as for the other room channels.
        if(StringUtils.isEmpty(channel)) {
            getAdapterIM().createChannel(getCallSession().getChannelName(),isBroadcaster,false);
        }else {
            getAdapterIM().createChannel(channel,isBroadcaster,false);
        }
    }

    /**
     * 重连 -  rtc 媒体
     * 离开当前频道，重新获取token后加入
     * */
    public void reConnectLiveMediaChannel(String channelName) {
        // Leaves the current channel and stores the new name in the session before any token
        // request, so the session shows the new channel even if the fetch fails. On Agora a
        // channel-specific token is fetched. Otherwise an IM signature, fetched with the user's
        // stored token and type, serves as the join token. In both cases rtmId is ignored, and a
        // failure is only logged.
        getAdapterEngine().leaveChannel();
        getCallSession().setChannelName(channelName);
        if(getAdapterContext().getMediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
            getCallService().fetchAttendeePrivileges(channelName, CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()), new CallServiceCallBack() {
                @Override
                public void onSuccess(String token, long rtmId) {
                    getAdapterEngine().joinChannel( token,  channelName, "",  CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()));
                }
                @Override
                public void onFailed(int code) {
                    AsyncBaseLogs.makeLog(getClass(),"重连直播间媒体sdk网络失败");
                }
            });
        }else {
            getCallService().fetchIMSig(UserStorage.getInstance().getToken(),UserStorage.getInstance().getUserType(), new CallServiceCallBack() {
                @Override
                public void onSuccess(String token, long rtmId) {
                    getAdapterEngine().joinChannel( token,  channelName, "",  CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()));
                }
                @Override
                public void onFailed(int code) {
                    AsyncBaseLogs.makeLog(getClass(),"重连直播间媒体sdk网络失败");
                }
            });
        }
    }

    /**
     * 设置 setAudioProfile--调整Event
     *
     * */
    private void setMediaProperty(CallEnums.CallChannelType callChannelType) {
        // Convenience form that passes false for isMaster.
        setMediaProperty(callChannelType, false);
    }
    /**
     * 设置 setAudioProfile--调整Event
     *
     * */
    private void setMediaProperty(CallEnums.CallChannelType callChannelType, boolean isMaster) {
        // Configures the engine for one channel type. CHANNEL_PARTY_VIDEO, for example, enables
        // audio and video, sets 180x180 at 15 fps and audio profile (2, 0). CHANNEL_MATCH_AUDIO
        // disables video and uses profile 2 with the GAME_STREAMING scenario. The single-call
        // video and audio types use profile 1, while the room and pro types use 2. Types not
        // listed change nothing.
        switch (callChannelType) {
            case CHANNEL_VIDEO:
            case CHANNEL_RANDOM_VIDEO:
                getAdapterEngine().enableVideo();
                setVideoProfile();
                getAdapterEngine().enableAudio();
                getAdapterEngine().enableDualStreamMode(true);
                getAdapterEngine().setAudioProfile(1, 0);
                break;
            case CHANNEL_AUDIO:
            case CHANNEL_RANDOM_AUDIO:
                getAdapterEngine().disableVideo();
                getAdapterEngine().enableAudio();
                getAdapterEngine().setAudioProfile(1, 0);
                break;
            // Match and exclusive rooms get identical settings, including the 240x240 profile.
            case CHANNEL_MATCH_VIDEO:
                getAdapterEngine().enableAudio();
                getAdapterEngine().enableVideo();
                setMatchVideoProfile();
                getAdapterEngine().setAudioProfile(2, 0);
                break;

            case CHANNEL_EXCLUSIVE_VIDEO:
                getAdapterEngine().enableAudio();
                getAdapterEngine().enableVideo();
                setMatchVideoProfile();
                getAdapterEngine().setAudioProfile(2, 0);

                break;
            case CHANNEL_PARTY_VIDEO:
                getAdapterEngine().enableAudio();
                getAdapterEngine().enableVideo();
                setPartyVideoProfile();
                getAdapterEngine().setAudioProfile(2, 0);
                break;
            case CHANNEL_MATCH_AUDIO:
                getAdapterEngine().disableVideo();
                getAdapterEngine().enableAudio();
                // The scenario comes from the Agora constant; this is the only branch whose second
                // argument is not the literal 0.
                getAdapterEngine().setAudioProfile(2, Constants.AudioScenario.getValue(Constants.AudioScenario.GAME_STREAMING));
                break;
            // Pro calls use the capped single-pro profile rather than the screen-sized one from
            // setVideoProfile.
            case CHANNEL_SINGLE_PRO:
                getAdapterEngine().enableAudio();
                getAdapterEngine().enableVideo();
                setSingleProVideoProfile();
                getAdapterEngine().setAudioProfile(2, 0);
                break;
            default:
                break;
        }
    }

    /*====================== 用户设置状态监听类的开启 ==================================*/

    /**
     * 设置 SingalCall 中的连接用户的角色 - 业务操作
     *
     * */
    public void setClientRole(int clientRole) {
        // Passes the role straight to the engine; the room and pro start methods use 1 for the
        // master and 2 otherwise.
        getAdapterEngine().setClientRole(clientRole);
    }

    /**
     * 创建本地渲染视图
     * */
    public SurfaceView CreateLocalRendererView(Context context) {
        // Local and remote views come from the same engine call. A view becomes local or remote
        // only by being passed to setupLocalVideo or setupRemoteVideo.
        return getAdapterEngine().createRendererView(context);
    }

    /**
     * 创建远端渲染视图
     * */
    public SurfaceView CreateRemoteRendererView(Context context) {
        return getAdapterEngine().createRendererView(context);
    }

    /**
     * setupLocalVideo
     * */
    public void setupLocalVideo(SurfaceView localVideoView) {
        getAdapterEngine().setupLocalVideo(localVideoView);
    }

    /**
     * setupRemoteVideo
     * */
    public void setupRemoteVideo(SurfaceView remoteVideoView, int uId) {
        getAdapterEngine().setupRemoteVideo(remoteVideoView, uId);
    }

    /**
     * 调节录音音量
     * */
    public void adjustRecordingSignalVolume(int volume) {
        getAdapterEngine().adjustRecordingSignalVolume(volume);
    }

    /**
     * 开启预览
     *
     */
    public int startPreview() {
        // Returns the engine's result code unchanged, as stopPreview does.
        return getAdapterEngine().startPreview();
    }

    /**
     * 开启发送推流
     *
     */
    public void  enableVideo() {
        getAdapterEngine().enableVideo();
    }


    /**
     * 停止预览
     *
     */
    public int stopPreview() {
        return getAdapterEngine().stopPreview();
    }

    /**
     * 设置本地流可以开启预览和推流
     */
    public void setEnableLocalVideo(boolean enabled) {
        getAdapterEngine().enableLocalVideo(enabled);
    }


    /**
     * 静音所有远端音频或取消
     */
    public void muteAllRemoteAudioStreams(boolean enabled) {
        getAdapterEngine().muteAllRemoteAudioStreams(enabled);
    }

    /**
     * 静音模式
     *
     */
    public int setEnableMuteLocalAudio(boolean mute) {
        // The engine's return code is passed back to the caller unchanged.
        return getAdapterEngine().muteLocalAudioStream(mute);
    }

    /**
     * 静音模式或者取消
     */
    public void setEnableRemoteAudio(String member, boolean enabled) {
        AsyncBaseLogs.makeLog(getClass(),"设置对方静音："+member);
        // The flag is inverted on the way to the engine: enabled true unmutes the member, false
        // mutes them. The member id is logged first.
        getAdapterEngine().muteRemoteAudioStream(member, !enabled);
    }

    /**
     * 扬声器模式
     *
     */
    public void setEnableSpeakerphone(boolean enabled) {
        getAdapterEngine().setEnableSpeakerphone(enabled);
    }


    /**
     *  设置远端 Render mode
     */
    public void setRemoteRenderMode(int uid, int renderMode) {
        getAdapterEngine().setRemoteRenderMode(uid, renderMode);
    }

    /**
     * 设置前置摄像头
     * */
    public void setDefalutFontCamera() {
        // Switches only when the context says the front camera is not active, and flips the stored
        // flag together with the engine. Calling it while already on the front camera does
        // nothing, so the flag must stay in step with the real camera for this check to hold.
        if(!getAdapterContext().isCameraFont()) {
            // 1.通知sdk 变更摄像头状态
            getAdapterEngine().switchCamera();
            // 2.通知本地变更摄像头状态
            getAdapterContext().setCameraFont(!getAdapterContext().isCameraFont());
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // 1.通知sdk 变更摄像头状态
        getAdapterEngine().switchCamera();
        // 2.通知本地变更摄像头状态
        getAdapterContext().setCameraFont(!getAdapterContext().isCameraFont());
    }

    /**
     * 是否开启前置
     */
    public boolean cameraFront() {
        // Reads the stored flag; switchCamera and setDefalutFontCamera are what keep it in step
        // with the engine.
        return getAdapterContext().isCameraFont();
    }


    /**
     * 开启耳返
     * enabled - 是否开启. 真: 开启. 假: 不开启
     */
    public void enableInEarMonitoring(boolean enabled) {
        getAdapterEngine().enableInEarMonitoring(enabled);
    }

    /**
     * 设置混音的音量
     */
    public void setMediaVolume(int volume) {
        getAdapterEngine().setMediaVolume(volume);
    }


    /**
     * 设置音质
     */
    public void setSystemAudioType(int type) {
        getAdapterEngine().setSystemAudioType(type);
    }

    /**
     * 注册视频帧监听器
     *
     */
    public boolean registerPreViewVideoFrameListener(IVideoFrameListener videoFrameListener, FURenderer mFurenderer) {
        // Forwards both the frame listener and the FURenderer to the event manager and returns its
        // result.
        return CallAdapterEventManager.getInstance().registerPreViewVideoFrameListener(videoFrameListener, mFurenderer);
    }

    /**
     * 取消视频帧监听器
     */
    public synchronized void unregisterPreViewVideoFrameObserver() {
        // Synchronized on this instance, as is isSnapshot, so the two cannot run at the same time
        // through this object.
        CallAdapterEventManager.getInstance().unregisterPreViewVideoFrameObserver();
    }

    /**
     * 设置是否截图
     *
     */
    public synchronized void isSnapshot(boolean isSnapshot) {
        CallAdapterEventManager.getInstance().isSnapshot(isSnapshot);
    }

    /**
     * 注册音频帧监听器
     *
     */
    public void registerPreViewAudioFrameListener(IAudioFrameListener audioFrameListener) {
        CallAdapterEventManager.getInstance().registerPreViewAudioFrameListener(audioFrameListener);
    }

    /**
     * 注销音频帧监听器
     */
    public void unRegisterPreViewAudioFrameObserver() {
        CallAdapterEventManager.getInstance().unRegisterPreViewAudioFrameObserver();
    }
    /*======================================= IM 行为 =============================================*/
    /**
     * 接听来电，rtm 未登录时先重新登录
     *
     * @param myUserId
     */
    public void acceptCall(String callId, final String myUserId,final CallExtraBean callExtraBean) {
        // Marks this side as the invitee in both the singleton manager and the session before
        // anything else. The listener hears onAcceptOutgoing before the RTM login check, so it is
        // told of the accept even if the re-login below then fails.
        CallSingleManager.getInstance().setInviter(false); // 非邀请方
        getCallSession().setInviter(false);
        if (getISingleCallListener() != null) {
            // 设置当前单聊连接的用户状态
            getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(), getCallSession().getMediaType(), CallEnums.CallStatus.ACCEPT);
            // 通知监听方已接听
            getISingleCallListener().onAcceptOutgoing(getCallSession());
        }
        //rtm 是否登陆
        if (AgoraLoginManager.getInstance().isRTMLogin()) {
          // When RTM is logged in, accept runs at once; otherwise the IM re-logs in and accept
          // runs from the success callback. Login failure and token error both end the call as
          // NETWORK_ERROR, and the session is cleared only when a single-call listener is set.
          accept(callId, myUserId,callExtraBean);
        } else {
            getAdapterIM().restartLogin(new IAdapterIMLoginListener() {
                @Override
                public void onLoginSuccess() {
                    accept(callId, myUserId,callExtraBean);
                }

                @Override
                public void onLoginFailed(int errorCode) {
                    if (getISingleCallListener() != null) {
                        getISingleCallListener().onCallDisconnected(getCallSession(), CallEnums.CallDisconnectedReason.NETWORK_ERROR);
                        getAdapterContext().clearSession();
                    }
                }

                @Override
                public void onTokenError(int errorCode) {
                    if (getISingleCallListener() != null) {
                        getISingleCallListener().onCallDisconnected(getCallSession(), CallEnums.CallDisconnectedReason.NETWORK_ERROR);
                        getAdapterContext().clearSession();
                    }
                }
            });
        }
    }

    private void accept(String callId, final String myUserId,final CallExtraBean callExtraBean) {
        // After the manager confirms, the media mode is reset from the channel type in the extra
        // bean and the IM channel is opened as on the caller's side. The invitation is accepted,
        // then profile 0, volume 300 and role 1 are set before joining. The uid comes from
        // myUserId, not from the Agora login id the caller side uses. callExtraBean must be
        // non-null, since it is read first.
        getCallInitiateManager().onSingleAccept(callId, myUserId, getISingleCallListener(), new ICallInitiateCallBack() {
            @Override
            public void onSuccessToJoin(String channelId, String token) {
                resetSingleModeMediaProperty(CallEnums.CallChannelType.typeOf(callExtraBean.getChannelType()));
                getAdapterIM().createChannel(callId, false, true);
                getAdapterIM().acceptRemoteinvitation();
                getAdapterEngine().setChannelProfile(0);
                getAdapterEngine().adjustRecordingSignalVolume(300);
                getAdapterEngine().setClientRole(1);
                // The caller's tag is copied only when present, so a null tag leaves the session's
                // existing tag in place.
                if (callExtraBean.getCallTag() != null && callExtraBean.getCallTag() !=null) {
                    getCallSession().setCallTag(callExtraBean.getCallTag());
                }
                getAdapterEngine().joinChannel(token, callId, "", CallIdUtils.transfromVideoId(myUserId));
            }
        });
    }

    /**
     * 挂断电话
     *
     * @param callId
     * @param isInviter
     * @param pushType
     * 已连接则挂断，未连接时邀请方取消、被邀请方拒接
     */
    public void hangUpCall(String callId, boolean isInviter, int pushType) {
        // The outcome depends on this side's profile status and isInviter. If connected, a toast
        // shows, then after 100 ms the reason is set to HANGUP and all channels are left. If not
        // connected, the inviter cancels with reason CANCEL and the invitee refuses. With no
        // profile, the inviter sets CANCEL, leaves all channels at once and cancels, while the
        // invitee refuses. For example, an invitee whose status is ACCEPT, not CONNECTED, takes
        // the refuse path.
        CallUserProfile callUserProfile = getCallSession().getUserProfile(getCallSession().getSelfUserTid());
        if (callUserProfile != null) {
            if (callUserProfile.getCallStatus() == CallEnums.CallStatus.CONNECTED) { // 挂断
                ToastUtil.showLongToast("已挂断");
                AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 已挂断");
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread. The reason is set inside the runnable,
                // just before leaving, not at the moment of the call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.HANGUP);
                        leaveAllChannel(true, true);
                    }
                }, 100);
            } else { // 未连接-已取消
                // The cancel payload is the session extra with its callTag set to the session tag;
                // if Gson yields null, the original extra string is sent as it is.
                if (isInviter) { // 取消
                    AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 已取消");
                    ToastUtil.showLongToast("已取消");
                    CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.CANCEL);
                    String extra = getCallSession().getExtra();
                    CallExtraBean cancelCallBean = new Gson().fromJson(getCallSession().getExtra(),  CallExtraBean.class);
                    if (cancelCallBean != null) {
                        cancelCallBean.setCallTag(getCallSession().getCallTag());
                        extra = new Gson().toJson(cancelCallBean);
                    }
                    getAdapterIM().cancelLocalInvitation(extra);
                } else { // 未连接-拒接
                    AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 拒接");
                    // pushType becomes refusedCall's type, so 0 refuses through the Agora IM and
                    // any other value through Tencent.
                    refusedCall(callId, pushType);
                }
            }
        } else {
            // Without a profile, the inviter leaves all channels immediately, before the cancel is
            // sent, whereas the branch with a profile only cancels.
            if (isInviter) { // 取消
                ///////////////////////////  已取消 /////////////////////////////////
                AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 已取消2");
                CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.CANCEL);
                leaveAllChannel(true, true);
                CallExtraBean cancelCallBean = new Gson().fromJson(getCallSession().getExtra(),  CallExtraBean.class);
                String extra = getCallSession().getExtra();
                if (cancelCallBean != null) {
                    cancelCallBean.setCallTag(getCallSession().getCallTag());
                    extra = new Gson().toJson(cancelCallBean);
                }
                getAdapterIM().cancelLocalInvitation(extra);
            } else { // 未连接-拒接
                AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 拒接");
                refusedCall(callId, pushType);
            }
        }

        // 如果当前无网络，则直接按网络错误断开处理
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            // Reached after whichever branch ran above, so the cancel or refuse has already been
            // attempted. When offline, both profiles go to IDLE and the listener gets
            // NETWORK_ERROR. In the connected case the delayed leave still fires 100 ms later.
            // Clearing the session again depends on a listener being set.
            getCallSession().updateUserProfile(getCallSession().getTargetTid(), getCallSession().getMediaType(), CallEnums.CallStatus.IDLE);
            getCallSession().updateUserProfile(getCallSession().getSelfUserTid(), getCallSession().getMediaType(), CallEnums.CallStatus.IDLE);

            if (getISingleCallListener() != null) {
                getISingleCallListener().onCallDisconnected(getCallSession(), CallEnums.CallDisconnectedReason.NETWORK_ERROR);
                getAdapterContext().clearSession();
            }
        }
    }

    /**
     * 挂断电话，按用户类型区分邀请方
     *
     * @param callId
     * 已连接则挂断，未连接时普通用户取消、其他用户拒接
     */
    public void hangUpCallByNoPlatform(String callId) {
        // Same decision table as hangUpCall, but the inviter is inferred from the stored user
        // type: NOMAL_USER cancels and any other type refuses. The refuse route is the adapter
        // context's IM platform value, so a value of 0 goes through Agora.
        CallUserProfile callUserProfile = getCallSession().getUserProfile(getCallSession().getSelfUserTid());
        if (callUserProfile != null) {
            if (callUserProfile.getCallStatus() == CallEnums.CallStatus.CONNECTED) { // 挂断
                ToastUtil.showLongToast("已挂断");
                AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 已挂断");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.HANGUP);
                        leaveAllChannel(true, true);
                    }
                }, 100);
            } else { // 未连接-已取消
                UserType userType = UserStorage.getInstance().getUserType();
                if (userType==UserType.NOMAL_USER) { // 取消
                    AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 已取消");
                    ToastUtil.showLongToast("已取消");
                    CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.CANCEL);
                    String extra = getCallSession().getExtra();
                    CallExtraBean cancelCallBean = new Gson().fromJson(getCallSession().getExtra(),  CallExtraBean.class);
                    if (cancelCallBean != null) {
                        cancelCallBean.setCallTag(getCallSession().getCallTag());
                        extra = new Gson().toJson(cancelCallBean);
                    }
                    getAdapterIM().cancelLocalInvitation(extra);
                } else { // 未连接-拒接
                    AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 拒接");
                    refusedCall(callId, getAdapterContext().getImPlatForm());
                }
            }
        } else {
            UserType userType = UserStorage.getInstance().getUserType();
            if (userType==UserType.NOMAL_USER) { // 取消
                ///////////////////////////  已取消 /////////////////////////////////
                AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 已取消2");
                CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.CANCEL);
                leaveAllChannel(true, true);
                String extra = getCallSession().getExtra();
                CallExtraBean cancelCallBean = new Gson().fromJson(getCallSession().getExtra(),  CallExtraBean.class);
                if (cancelCallBean != null) {
                    cancelCallBean.setCallTag(getCallSession().getCallTag());
                    extra = new Gson().toJson(cancelCallBean);
                }
                getAdapterIM().cancelLocalInvitation(extra);
            } else { // 未连接-拒接
                AsyncBaseLogs.makeLog(getClass(),  "hangUpCall - 拒接");
                refusedCall(callId, getAdapterContext().getImPlatForm());
            }
        }

        // 如果当前无网络，则直接按网络错误断开处理
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            getCallSession().updateUserProfile(getCallSession().getTargetTid(), getCallSession().getMediaType(), CallEnums.CallStatus.IDLE);
            getCallSession().updateUserProfile(getCallSession().getSelfUserTid(), getCallSession().getMediaType(), CallEnums.CallStatus.IDLE);

            if (getISingleCallListener() != null) {
                getISingleCallListener().onCallDisconnected(getCallSession(), CallEnums.CallDisconnectedReason.NETWORK_ERROR);
                getAdapterContext().clearSession();
            }
        }
    }

    /**
     * 主播挂断
     *
     */
    public void randomHangUpCall(String callId) {
        // Always sends a cancel stamped with the session tag and stores CALL_RANDOM_CANCEL; it
        // does not leave any channel itself. When offline, both profiles go to IDLE and the
        // listener receives the stored reason rather than NETWORK_ERROR.
        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.CALL_RANDOM_CANCEL);
        String extra = getCallSession().getExtra();
        CallExtraBean cancelCallBean = new Gson().fromJson(getCallSession().getExtra(),  CallExtraBean.class);
        if (cancelCallBean != null) {
            cancelCallBean.setCallTag(getCallSession().getCallTag());
            extra = new Gson().toJson(cancelCallBean);
        }
        getAdapterIM().cancelLocalInvitation(extra);

        // 如果当前无网络，则直接按断开处理
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            getCallSession().updateUserProfile(getCallSession().getTargetTid(), getCallSession().getMediaType(), CallEnums.CallStatus.IDLE);
            getCallSession().updateUserProfile(getCallSession().getSelfUserTid(), getCallSession().getMediaType(), CallEnums.CallStatus.IDLE);
            if (getISingleCallListener() != null) {
                getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getDisconnectedReason());
                getAdapterContext().clearSession();
            }
        }
    }

    /**
     * 拒接来电
     * type 为 0 时通过 Agora 拒绝，否则通过腾讯拒绝
     */
    public void refusedCall(String callId, int type) {
        // The refusal payload is a CallRefuseBean with reason "REFUSE", sent as JSON. REJECT is
        // then stored and reported. The session is cleared only when a listener is set and
        // getIsContainOtherMode is false, so a session holding another mode survives the refusal.
        CallRefuseBean refuse = new CallRefuseBean();
        refuse.setReason("REFUSE");
        if (type == 0) {
            CallAdapterEventManager.getInstance().getAgoraIM().refuseRemoteInvitation(new Gson().toJson(refuse), true);
        }else {
            CallAdapterEventManager.getInstance().getTencentIM().refuseRemoteInvitation(new Gson().toJson(refuse), true);
        }
        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.REJECT);
        if (getISingleCallListener() != null) {
            getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getDisconnectedReason());
            if(!getCallSession().getIsContainOtherMode()){
                getAdapterContext().clearSession();
            }
        }
    }

    /**
     * 因缺少权限拒接来电
     * type 为 0 时通过 Agora 拒绝，否则通过腾讯拒绝
     */
    public void refusedPermissionCall(String callId, int type) {
        // Differs from refusedCall in the reason string and in storing ENGINE_UNSUPPORTED. It also
        // clears the session whenever a listener is set, whatever other mode the session holds.
        CallRefuseBean refuse = new CallRefuseBean();
        refuse.setReason("PERMISSON_REFUSE");
        if (type == 0) {
            CallAdapterEventManager.getInstance().getAgoraIM().refuseRemoteInvitation(new Gson().toJson(refuse), true);
        }else {
            CallAdapterEventManager.getInstance().getTencentIM().refuseRemoteInvitation(new Gson().toJson(refuse), true);
        }
        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.ENGINE_UNSUPPORTED);
        if (getISingleCallListener() != null) {
            getISingleCallListener().onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getDisconnectedReason());
            getAdapterContext().clearSession();
        }
    }
    /*======================================= 会话 =============================================*/
    /**
     * 更新会话中的用户状态
     *
     */
    public void updateSessionUserProfile(String tid, CallEnums.CallMediaType mediaType, CallEnums.CallStatus callStatus) {
        // Writes straight into the session's profile for tid; the hang-up paths use the same
        // session method to set IDLE.
        getCallSession().updateUserProfile(tid, mediaType, callStatus);
    }

    /*======================================= insert 消息 ===========================================*/

    /**
     * 在与来电方的私聊会话中插入一条通话结束消息
     *
     * @param senderId  来电方
     * @param extra
     */
    public void insertBusyMessage(final CallExtraBean call, final String senderId, final String extra , final CallEnums.CallDisconnectedReason reason) {
        // Each call starts a new thread. call must be non-null, since its tag is logged before any
        // check, and an empty senderId skips the insert after logging. channelType must equal
        // "video" exactly to give VIDEO; anything else gives AUDIO. The message is inserted as
        // incoming from senderId into the private conversation with senderId.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AsyncBaseLogs.makeLog(getClass(), "收到对方来电，插入正忙消息：" + senderId + "==" + call.getCallTag());
                AsyncBaseLogs.makeELog(getClass(), "insertCallMessage:" + senderId + "==" + extra);
                if (!TextUtils.isEmpty(senderId)) {
                    CallSTerminateMessage callMessage = new CallSTerminateMessage();
                    callMessage.setReason(reason);
                    if(call.getChannelType().equals("video")){
                        callMessage.setMediaType(CallEnums.CallMediaType.VIDEO);
                    }else{
                        callMessage.setMediaType(CallEnums.CallMediaType.AUDIO);
                    }
                    callMessage.setExtra(extra);
                    callMessage.setDirection("MT");
                    Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                    // Status starts from 0 and is marked read for every reason except
                    // REMOTE_CANCEL, so only a remote cancel shows up as unread.
                    if (reason != CallEnums.CallDisconnectedReason.REMOTE_CANCEL) {
                        receivedStatus.setRead();
                    }
                    RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, senderId, senderId, receivedStatus, callMessage, null);
                }
            }
        }).start();
    }

    /*======================================= 跨频道 ===========================================*/
    public void startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        // The three relay methods pass straight to the engine; the caller builds the
        // configuration.
        getAdapterEngine().startChannelMediaRelay(configuration);
    }

    public void updateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        getAdapterEngine().updateChannelMediaRelay(configuration);
    }

    public void stopChannelMediaRelay() {
        getAdapterEngine().stopChannelMediaRelay();
    }


    /*=============================================即时弹幕=========================================*/
    /**
     * 点对点消息发送
     *
     * @param imId
     * @param message
     * @param type
     */
    public void messageInstantSend(String imId, String message, int type) {
        // Goes through the current adapter IM; type is forwarded as given.
        getAdapterIM().messageInstantSend(imId, message, type);
    }

    /**
     * 房间内的消息发送
     *
     * @param message
     * @param type
     */
    public void messageChannelSend(String message, int type) {
        // Sends to the channel the adapter IM currently has open, with no channel argument here.
        getAdapterIM().messageChannelSend(message, type);
    }

    /*=============================== 资源清理 ===========================================*/

    /**
     * 全部free掉
     * @param leaveIM
     * @param leaveEngine
     */
    public void leaveAllChannel(boolean leaveIM, boolean leaveEngine) {
        // Both flags go to the event manager, which decides what to tear down; the hang-up paths
        // pass (true, true).
        CallAdapterEventManager.getInstance().leaveAllChannel(leaveIM,leaveEngine);
    }

    /**
     * 单聊信令模块
     * @param leaveIM
     * @param leaveEngine
     */
    public void leaveSingalChannel(boolean leaveIM, boolean leaveEngine) {
        // Goes through the adapter IM only, even for the engine flag.
        getAdapterIM().leaveChannel(leaveIM,leaveEngine);
    }

    /**
     * 离开房间时异步销毁
     * */
    public void asynAgoraOnDestroy() {
        // Teardown is delegated to the event manager; this class keeps no state of its own to
        // release.
        CallAdapterEventManager.getInstance().asynAgoraOnDestroy();
    }

    /**
     * 同步处理session的清理
     * */
    public void syncAgoraOnDestroyByMatch() {
        // Delegates to the event manager, like the asynchronous variants around it.
        CallAdapterEventManager.getInstance().syncAgoraOnDestroyByMatch();
    }

    /**
     * 异步清理
     */
    public void asynClearAgora() {
        // Delegates to the event manager's asyncClearAgora.
        CallAdapterEventManager.getInstance().asyncClearAgora();
    }

    /*======================================= 专属 ===========================================*/

    /**
     * 获取正在离开直播间的状态
     * */
    public boolean isExitRooming() {
        // The exit and destroying flags live in the adapter context, not here, so anything else
        // holding that context sees the same values.
        return getAdapterContext().isExitRooming();
    }

    /**
     * 设置无条件通知方，处于离开房间ing
     * */
    public void forceSetExitRoom(boolean exitRoom) {
        getAdapterContext().setExitRooming(exitRoom);
    }

    /**
     * 获取正在清理session的状态
     * */
    public boolean isDestroy() {
        return getAdapterContext().isDestroying();
    }

    /**
     * 设置无条件通知方，清理session中
     * */
    public void forceSetDestroy(boolean destroy) {
        // Setting true makes startVideoProCall, startMatchRoomCall, startExclusiveRoomCall and
        // startPartyRoomCall report an error and return before any request.
        getAdapterContext().setDestroying(destroy);
    }

    /**
     * 从业务层重置监听器
     *
     * */
    public void clearRtmLoginListener() {
        // Removes the adapter IM's login listener.
        getAdapterIM().removeLoginListener();
    }

    /**
     * The attribute methods go to the current adapter IM, keyed by callId; reads come back through
     * the listener.
     */
    public void setRtmChannelAttribute(String key, String value, String callId) {
        CallAdapterEventManager.getInstance().getAdapterIM().setRtmChannelAttribute(key,value,callId);
    }

    public void getRtmChannelAttribute(String key, final String callId, IGroupAttributesListener listener) {
        CallAdapterEventManager.getInstance().getAdapterIM().getRtmChannelAttribute(key,callId,listener);
    }

    public void clearRtmChannelAttribute(String callId) {
        CallAdapterEventManager.getInstance().getAdapterIM().clearRtmChannelAttribute(callId);
    }

    /**
     * 截屏
     *
     * @param userId
     * @param streamType
     * @param listener
     */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        // The listener type comes from the TRTC SDK and is passed through to the engine unchanged.
        CallAdapterEventManager.getInstance().getAdapterEngine().snapshotVideo(userId, streamType, listener);
    }

    /**
     * 获取所有成员列表
     *
     */
    public void getChannelMembers() {
        // Nothing is returned here; the call is forwarded to the adapter IM.
        CallAdapterEventManager.getInstance().getAdapterIM().getChannelMembers();
    }

    /**
     * The mixing methods forward their arguments as given and return the engine's result codes
     * unchanged.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        return CallAdapterEventManager.getInstance().getAdapterEngine().startAudioMixing(filePath, loopback, replace, cycle, startPos);

    }

    public int pauseAudioMixing() {
        return CallAdapterEventManager.getInstance().getAdapterEngine().pauseAudioMixing();
    }

    public int stopAudioMixing() {
        return CallAdapterEventManager.getInstance().getAdapterEngine().stopAudioMixing();
    }

    public int resumeAudioMixing() {
        return CallAdapterEventManager.getInstance().getAdapterEngine().resumeAudioMixing();
    }

    public void setAudioMixingPosition(int pos) {
        CallAdapterEventManager.getInstance().getAdapterEngine().setAudioMixingPosition(pos);
    }

    public int getAudioMixingDuration(String path) {
        return CallAdapterEventManager.getInstance().getAdapterEngine().getAudioMixingDuration(path);

    }

    public int getAudioMixingCurrentPosition() {
        return CallAdapterEventManager.getInstance().getAdapterEngine().getAudioMixingCurrentPosition();
    }

    public int adjustAudioMixingVolume(int volume) {
        return CallAdapterEventManager.getInstance().getAdapterEngine().adjustAudioMixingVolume(volume);
    }

    public int selectAudioTrack(int index) {
        return CallAdapterEventManager.getInstance().getAdapterEngine().selectAudioTrack(index);
    }

    public int getAudioTrack() {
        return CallAdapterEventManager.getInstance().getAdapterEngine().getAudioTrack();
    }

    public int setAudioMixingDualMonoMode(int mode) {
        return CallAdapterEventManager.getInstance().getAdapterEngine().setAudioMixingDualMonoMode(mode);
    }

    /**
     * Like the mixing calls, the data stream methods return the engine's results unchanged.
     */
    public int createDataStream(DataStreamConfig config) {
        return CallAdapterEventManager.getInstance().getAdapterEngine().createDataStream(config);
    }

    public int sendStreamMessage(int streamId, byte[] data) {
        return CallAdapterEventManager.getInstance().getAdapterEngine().sendStreamMessage(streamId, data);
    }

    public int setAudioEffectPreset(int audioEffect, TXAudioEffectManager.TXVoiceReverbType type) {
        return CallAdapterEventManager.getInstance().getAdapterEngine().setAudioEffectPreset(audioEffect, type);
    }

    public int setInEarMonitoringVolume(int volume) {
        return CallAdapterEventManager.getInstance().getAdapterEngine().setInEarMonitoringVolume(volume);
    }

    /**
     * 更新内容审核截图配置
     * @param interval  截图间隔
     * @param open      开启或关闭
     */
    public void updateAgoraRecordConfig(int interval, boolean open) {
        // Called from startVideoProCall with either the fetched or the stored interval and switch.
        // It uses the two-argument enableContentInspect, separate from the one-argument form
        // below.
        CallAdapterEventManager.getInstance().getAdapterEngine().enableContentInspect(interval, open);
    }

    /**
     * 重新开启内容审核
     */
    public void restartAgoraRecord() {
        // Restarts inspection through the engine without new settings.
        CallAdapterEventManager.getInstance().getAdapterEngine().enableRestartInspect();
    }

    /**
     * 开启或关闭内容审核
     * @param open      开启或关闭
     */
    public void enableContentInspect(boolean open) {
        // Uses the engine's one-argument enableContentInspect, which takes no interval.
        CallAdapterEventManager.getInstance().getAdapterEngine().enableContentInspect(open);
    }
}
