/*
 * Singleton that receives call-library events as an ISingleCallProListener, keeps the anchor-side
 * state of a one-to-one paid video call and relays most events to a single ISingleAnchorVideoProxy
 * set through setCallListener. Channel messages arrive as JSON; a call request is decided here by
 * sendChannelWheatMessage, which refuses or accepts it by call mode, by whether mWheatUserId is
 * already taken and by whether the request names the current channel, and on accept records the
 * link and opens the live page, while other message types go to the listener. setVideoSkin builds
 * a beauty renderer and hooks it into captured preview frames, and onRecycle or removeFURender
 * release it. reInit resets only the remote-side flags; mWheatUserId is cleared separately.
 */
package com.melrivel.callkit.proxy;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.push.CallNotificationManager;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.callkit.cmd.SingleProMessageType;

public class SingleAnchorVideoProxy  implements ISingleCallProListener {

    /**
     * Created lazily by getInstance and shared by all callers, so the state below lives for the
     * whole process.
     */
    private static SingleAnchorVideoProxy mInstance;
    /**
     * Single listener; when null, events are dropped apart from the state updates this class makes
     * itself.
     */
    private ISingleAnchorVideoProxy iSingleAnchorVideoProxy;
    /**
     * Created lazily by setVideoSkin and released, then set to null, by onRecycle or
     * removeFURender.
     */
    private FURenderer mFURenderer;

    //是否进入房间
    private boolean isGirlJoinChannel = false;
    //远端用户视频打开状态，-1表示未知状态，0表示远端没打开摄像头，1表示打开了摄像头
    private int isRemoteOpenVideo = -1;
    //是否远端挂断
    private boolean isRemoteHangUp = false;
    //是否收到远端视频
    private boolean isReceiveFirstVideo = false;
    //是否已关闭
    private boolean isCloseed = true;
    /**
     * User currently accepted into the call; starts null and is reset to an empty string, and
     * onRemoteUserLeft only reacts to this user.
     */
    private String mWheatUserId;
    /**
     * Requests naming any other channel are refused as stale; with the empty default, a request
     * naming a non-empty channel is refused.
     */
    private String currentChannelName = "";
    //本地首帧渲染
    private boolean isFirstLocalVideoFrame = false;
    private boolean isLink = false;
    /**
     * Wall-clock milliseconds when the link started, or 0 while not linked.
     */
    private long linkTime = 0;
    /**
     * Stored for callers; nothing in this class reads it.
     */
    private int price;
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isGirlJoinChannel() {
        return isGirlJoinChannel;
    }

    public String getWheatUserId() {
        return mWheatUserId;
    }

    public void setCurrentChannelName(String currentChannelName) {
        this.currentChannelName = currentChannelName;
    }

    public String getCurrentChannelName() {
        return currentChannelName;
    }

    public void setCloseed(boolean closeed) {
        isCloseed = closeed;
    }

    public boolean isCloseed() {
        return isCloseed;
    }

    public boolean isReceiveFirstVideo() {
        return isReceiveFirstVideo;
    }

    public boolean isFirstLocalVideoFrame() {
        return isFirstLocalVideoFrame;
    }

    public void setFirstLocalVideoFrame(boolean firstLocalVideoFrame) {
        isFirstLocalVideoFrame = firstLocalVideoFrame;
    }

    public boolean isRemoteHangUp() {
        return isRemoteHangUp;
    }

    public int getIsRemoteOpenVideo() {
        return isRemoteOpenVideo;
    }

    public boolean isLink() {
        return isLink;
    }
    /**
     * Passing true stamps the current time even if already linked, so a repeated setLink(true)
     * restarts getLinkTime; false resets it to 0.
     */
    public void setLink(boolean link) {
        if (link){
            linkTime = System.currentTimeMillis();
        }else {
            linkTime = 0;
        }
        isLink = link;
    }

    public long getLinkTime() {
        return linkTime;
    }

    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    public void setCallListener(ISingleAnchorVideoProxy listener) {
        iSingleAnchorVideoProxy = listener;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized SingleAnchorVideoProxy getInstance(){
        if (mInstance == null){
            mInstance = new SingleAnchorVideoProxy();
        }
        return mInstance;
    }

    /**
     * Restores the remote-side flags to their initial values; isGirlJoinChannel,
     * isFirstLocalVideoFrame, the link state and mWheatUserId are left untouched.
     */
    public void reInit(){
        isRemoteOpenVideo = -1;
        isRemoteHangUp = false;
        isReceiveFirstVideo = false;
    }
    //连接成功后
    @Override
    public void onSigalConnected() {
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onSigalConnected();
        }
    }

    @Override
    public void onSigalConnectedFailed() {
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onSigalConnectedFailed();
        }
    }

    @Override
    public void onMediaConnected() {
        // The flag is set before notifying, so a listener that calls isGirlJoinChannel() from its
        // callback already sees the new value.
        isGirlJoinChannel = true;

        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onMediaConnected();
        }
    }

    @Override
    public void onMediaDisconnected(int reason) {
        isGirlJoinChannel = false;
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onMediaDisconnected(reason);
        }
    }

    @Override
    public void onUserJoin(String userId) {
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onUserJoin(userId);
        }
    }

    @Override
    public void onUserLeft(String userId) {
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onUserLeft(userId);
        }
    }

    @Override
    public void onRemoteUserJoined(String userId, int uid) {
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onRemoteUserJoined(userId,uid);
        }
    }

    @Override
    public void onRanderRomoteUserVideo(String userId, int uid) {
        // Records that remote video arrived and stores the remote media uid as the session's
        // target before the listener is told.
        isReceiveFirstVideo = true;
        CallWorkService.getInstance().getCallSession().setTargetMid(uid);
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onRanderRomoteUserVideo(userId,uid);
        }
    }

    @Override
    public void onRemoteUserLeft(String userId, CallEnums.CallDisconnectedReason reason) {
        Log.e("onRemoteUserLeft==", "已经离开1");
        // Left events for any other user are ignored completely, with no flag change and no
        // callback; the null check covers mWheatUserId before any request was accepted.
        if (mWheatUserId != null && mWheatUserId.equals(userId)){
            isRemoteHangUp = true;
            Log.e("onRemoteUserLeft==", "已经离开2");
            if (iSingleAnchorVideoProxy != null) {
                iSingleAnchorVideoProxy.onRemoteUserLeft(userId, reason);
            }
        }
    }

    @Override
    public void onRemoteVideoStateChanged(String userId, boolean enabled) {
        if (iSingleAnchorVideoProxy != null){
            // Maps enabled to 1 and disabled to 0; the -1 set by reInit remains until the first
            // change event.
            if (enabled){
                isRemoteOpenVideo = 1;
            }else {
                isRemoteOpenVideo = 0;
            }
            iSingleAnchorVideoProxy.onRemoteVideoStateChanged(userId,enabled);
        }
    }

    /**
     * Does nothing; the first-remote-video state is set in onRanderRomoteUserVideo instead.
     */
    @Override
    public void onFirstShowRomoteUserVideo(String userId, int uid){

    }

    @Override
    public void onFirstLocalVideoFrame() {
        // Only recorded, not forwarded; the flag is later handed to girlPushSingleVideoProLivePage
        // when a request is accepted.
        isFirstLocalVideoFrame = true;
    }

    @Override
    public void onClientRoleChanged(int i, int i1) {
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onClientRoleChanged(i,i1);
        }
    }

    @Override
    public void onMessageChannelReceive(String account, String msg) {
        // Gson returns null for null or empty input, which the check below drops; malformed JSON
        // makes fromJson throw JsonSyntaxException, which is not caught here.
        Gson gson = new Gson();
        CallMsgCmdBean cmdBean = gson.fromJson(msg,CallMsgCmdBean.class);
        if (cmdBean == null){
            return;
        }
         // A call request is decided here and not passed to the listener; every other type goes to
         // the listener unchanged.
         switch (cmdBean.getType()){
             case SingleProMessageType.SINGLE_PRO_USER_CALL :
                 AsyncBaseLogs.makeLog(getClass(),"接收到视频聊申请：" + cmdBean.getCallChannel());
                 sendChannelWheatMessage(cmdBean.getUserId(),cmdBean.getUserName(),cmdBean.getUserHead(),cmdBean.getCallChannel(),cmdBean.getPayUserIdSinglePro());
                 break;
             default:
                 if (iSingleAnchorVideoProxy != null){
                    iSingleAnchorVideoProxy.onMessageChannelReceive(cmdBean);
                 }
                 break;
         }
    }
    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int param) {
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onError(errorCode,param);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onNetworkQuality(uid,txQuality,rxQuality);
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {
        if (iSingleAnchorVideoProxy != null){
            iSingleAnchorVideoProxy.onRtcStats(rtcStats);
        }
    }


    /**
     * 设置美颜
     * @param context
     */
    public void setVideoSkin(Context context){
        if (mFURenderer == null){
            // Built once with the application context, front camera and its own EGL context; later
            // calls reuse the existing renderer.
            mFURenderer = new FURenderer.Builder(BaseApplication.getInstance())
                    .setPlatform(CallWorkService.getInstance().mediaPlatForm())
                    .setCameraType(CameraFacingEnum.CAMERA_FRONT).setCreateEglContext(true)
                    .setInputLog(true)
                    .build();
        }

        // Registers a new preview listener on every call and hands the renderer to the call
        // service as well.
        boolean isRegisterSuccess = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
            @Override
            public void onCaptureVideoFrame(byte[] byteBufferY, byte[] byteBufferU, byte[] byteBufferV, int textureId, int fuTexId, int width, int height, int rotation, int cameraOrientation) {
                // Reads the field into a local so that onRecycle setting it to null on another
                // thread cannot cause a null dereference between the check and the draw.
                FURenderer renderer = mFURenderer;
                if (renderer != null){
                    // Forces front-facing processing for each captured frame before drawing both
                    // the byte planes and the textures.
                    renderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT, false);
                    renderer.onDrawFrameDualInput(byteBufferY, byteBufferU, byteBufferV, width,
                            height, rotation, textureId, fuTexId);
                }
            }

            @Override
            public void onRenderVideoFrame(int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, long l, byte[] bytes) {

            }
        },mFURenderer);
        // Only the Agora platform gets onSurfaceCreated, and it is told whether the frame listener
        // registration succeeded.
        if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA){
            mFURenderer.onSurfaceCreated(isRegisterSuccess);
        }
    }

    /**
     * 女生端处理请求
     * @param userId
     */
    private void sendChannelWheatMessage(String userId,String userName,String userHead,String channelName,String payUserId){
        // Worked cases in single-pro mode: with mWheatUserId "u1", a request from "u2" is refused;
        // with no user, a request for channel "c2" while hosting "c1" is refused as stale;
        // otherwise it is accepted. In any other mode every request is refused. A null channelName
        // would throw at equals.
        if (CallLiveManager.getInstance().getCallSession().getCallModeType() == CallEnums.CallModeType.SINGLE_PRO_MODEL){//在两画面中不接受
            //进入视频过程中不在接收其他视频申请
           if (StringUtils.isNotEmpty(mWheatUserId)){
                CallLiveManager.getInstance().sendRefuseCallMessage(userId);
           }else if (!channelName.equals(getCurrentChannelName())){
               AsyncBaseLogs.makeLog(getClass(),"主动拒绝，接收到旧频道消息：" + getCurrentChannelName() + "," + channelName);
               //其他视频聊，返回拒绝
               CallLiveManager.getInstance().sendRefuseCallMessage(userId);
           } else {
               // Claims the slot first so that later requests are refused, then starts link
               // timing, marks the session, sends the acceptance with the payer id, sets the
               // target and hides the request box before opening the page.
               mWheatUserId = userId;
               if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    AsyncBaseLogs.makeLog(getClass(),"男生进入视频聊:" + mWheatUserId);
               }else {
                   AsyncBaseLogs.makeLog(getClass(),"女生进入视频聊:" + mWheatUserId);
               }
               getInstance().setLink(true);
               CallLiveManager.getInstance().getCallSession().setWheat(true);
               CallLiveManager.getInstance().getCallSession().setPayScoreUserId(payUserId);
               CallLiveManager.getInstance().sendAceptCallMessage(userId,payUserId);
               CallLiveManager.getInstance().getCallSession().setTargetTid(userId);
               SingleVideoProEntrance.getInstance().hiddenVideoProBox();
               // Android 10 and later restrict starting activities from the background, so in that
               // case the join is marked and a call notification is posted as well.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CallModuleObserve.getInstance().isRunInBackground()){
                   SingleVideoProEntrance.getInstance().setHasJoin(true);//设置是否进入过直播通话，用来决定停止视频还是直播通话
                   CallNotificationManager.getInstance().createCallNotification();
               }
               //去视频界面,女生主动
               SingleVideoProEntrance.getInstance().girlPushSingleVideoProLivePage(userId,userName,userHead,isFirstLocalVideoFrame);
           }
        } else {
            //其他视频聊，返回拒绝
            CallLiveManager.getInstance().sendRefuseCallMessage(userId);
        }
    }

    public void clearWheatUserId(){
        // Empty rather than null, which still passes the null check in onRemoteUserLeft but
        // matches no real user id.
        mWheatUserId = "";
    }

    /**
     * Releases the renderer and frees the call slot; link state, price and the per-call flags are
     * kept until reInit or setLink(false).
     */
    public void onRecycle(){
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
        clearWheatUserId();
    }
    public void removeFURender(){
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
    }

    /**
     * 切换摄像头
     * @param isFront
     */
    public void changeCamera(boolean isFront){
        if (mFURenderer != null) {
            // The argument is inverted: true switches to the back camera and false to the front;
            // with no renderer nothing happens.
            if (isFront){
                mFURenderer.changeCameraType(Camera.CameraInfo.CAMERA_FACING_BACK);
            }else {
                mFURenderer.changeCameraType(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        }
    }
}
