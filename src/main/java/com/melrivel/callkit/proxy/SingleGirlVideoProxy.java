/*
 * Receives call-layer callbacks as a single shared instance, updates per-call flags, and forwards
 * most events to one registered ISingleGirlVideoProxy listener, dropping them when none is set.
 * Incoming channel messages are parsed from JSON; a video-chat request is answered here instead of
 * being forwarded, accepting or refusing it based on call mode, whether a partner is already set,
 * and whether its channel matches currentChannelName. The current channel name should be set
 * before requests arrive, because the initial empty value fails that match. It also owns a beauty
 * renderer that setVideoSkin builds lazily and feeds with captured frames, and that removeFURender
 * or onRecycle tears down.
 */
package com.melrivel.callkit.proxy;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUInputTextureEnum;
import com.google.gson.Gson;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.callkit.cmd.SingleProMessageType;

public class SingleGirlVideoProxy implements ISingleCallProListener {
    /**
     * Created lazily by getInstance and kept for the process lifetime.
     */
    private static SingleGirlVideoProxy mInstance;
    /**
     * Every forwarding callback null-checks this, so events arriving before setCallListener are
     * lost rather than queued.
     */
    private ISingleGirlVideoProxy iSingleGirlVideoProxy;
    private FURenderer mFURenderer;
    private int price;
    /**
     * 标记女生是否已经加入了频道
     */
    private boolean isGirlJoinChannel = false;
    /**
     * Written only in onRemoteVideoStateChanged, and only while a listener is registered; reInit
     * puts it back to -1.
     */
    private int isRemoteOpenVideo = -1;//远端用户是否打开了摄像头，-1为未知 或者还未打开摄像头，0为未打开，1为打开
    private boolean isRemoteHangUp = false;//是否远端已经挂断了进行中的状态，true为远端已经挂断了
    private boolean isReceiveFirstVideo = false;//是否进行了视频接收
    private boolean isCloseed = true;
    /**
     * Compared with the channel carried by each video-chat request in sendChannelWheatMessage; a
     * request naming any other channel is refused.
     */
    private String currentChannelName = "";//当前记录最新的频道号，防止收到旧频道消息，误接
    /**
     * Holds the fromUserId of the accepted request. While it holds an id, further requests are
     * refused, and onRemoteUserLeft reacts only to this user.
     */
    private String mWheatUserId;
    /**
     * 标记视频频道是否处于连接状态
     */
    private boolean isLink = false;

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

    public boolean isRemoteHangUp() {
        return isRemoteHangUp;
    }

    public int getIsRemoteOpenVideo() {
        return isRemoteOpenVideo;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    public FURenderer getFURenderer () {
        return mFURenderer;
    }

    public void setCallListener(ISingleGirlVideoProxy listener){
        this.iSingleGirlVideoProxy = listener;
    }
    /**
     * Only this accessor is synchronized; the flags and renderer are read and written without
     * locking.
     */
    public static synchronized SingleGirlVideoProxy getInstance() {
        if (mInstance == null) {
            mInstance = new SingleGirlVideoProxy();
        }
        return mInstance;
    }

    /**
     * Resets only the three remote-side flags; join state, link state, partner id and channel name
     * keep their values.
     */
    public void reInit() {
        isRemoteOpenVideo = -1;
        isRemoteHangUp = false;
        isReceiveFirstVideo = false;
    }

    @Override
    public void onSigalConnected() {
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onSigalConnected();
        }
    }

    @Override
    public void onSigalConnectedFailed() {
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onSigalConnectedFailed();
        }
    }

    @Override
    public void onMediaConnected() {
        // Flag is set before forwarding so a listener querying isGirlJoinChannel during the
        // callback already sees true.
        isGirlJoinChannel = true;
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onMediaConnected();
        }
    }

    @Override
    public void onMediaDisconnected(int errorCode) {
        isGirlJoinChannel = false;
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onMediaDisconnected(errorCode);
        }
    }

    @Override
    public void onUserJoin(String userName) {
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onUserJoin(userName);
        }
    }

    @Override
    public void onUserLeft(String userName) {
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onUserLeft(userName);
        }
    }

    @Override
    public void onRemoteUserJoined(String userName, int uid) {
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onRemoteUserJoined(userName, uid);
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {

    }

    @Override
    public void onRanderRomoteUserVideo(String userName, int uid) {
        isReceiveFirstVideo = true;

        // Stores the remote uid as the session's target before the listener runs, so the listener
        // can read it from the session.
        CallWorkService.getInstance().getCallSession().setTargetMid(uid);
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onRanderRomoteUserVideo(userName, uid);
        }
    }

    @Override
    public void onFirstShowRomoteUserVideo(String userName, int uid) {
    }

    @Override
    public void onRemoteUserLeft(String userName, CallEnums.CallDisconnectedReason reason) {
        Log.e("onRemoteUserLeft==","已经离开1");
        //正常状态，远端用户发生离开的情况
        //如果断开通话的不是当次视频的target,说明不需要进行结果的关闭
        if(mWheatUserId != null && mWheatUserId.equals(userName)){
            isRemoteHangUp = true;
            Log.e("onRemoteUserLeft==","已经离开2");
            if(iSingleGirlVideoProxy != null){
                iSingleGirlVideoProxy.onRemoteUserLeft(userName, reason);
            }
        }
    }

    @Override
    public void onRemoteVideoStateChanged(String userName, boolean isOpen) {
        // Because the flag update sits inside this check, a state change with no listener leaves
        // isRemoteOpenVideo at its previous value.
        if(iSingleGirlVideoProxy != null){
            if(isOpen){
                isRemoteOpenVideo = 1;
            }else{
                isRemoteOpenVideo = 0;
            }
            iSingleGirlVideoProxy.onRemoteVideoStateChanged(userName, isOpen);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onClientRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onMessageChannelReceive(String account, String msg) {
        // Gson returns null for a null or empty message, which the next line discards.
        CallMsgCmdBean cmd = new Gson().fromJson(msg, CallMsgCmdBean.class);
        if (cmd == null) return;
        // Requests are consumed here and never passed to the listener; every other message type is
        // forwarded as the parsed bean.
        if (cmd.getType() == SingleProMessageType.SINGLE_PRO_USER_CALL) {//视频聊申请
            AsyncBaseLogs.makeLog(getClass(), "接收到视频聊申请：" + cmd.getCallChannel());
            sendChannelWheatMessage(cmd.getUserId(), cmd.getUserName(), cmd.getUserHead(), cmd.getCallChannel());
        } else {
            if (iSingleGirlVideoProxy != null) {
                iSingleGirlVideoProxy.onMessageChannelReceive(cmd);
            }
        }
    }

    @Override
    public void onError(CallEnums.CallErrorCode errorType, int errorCode) {
        if (iSingleGirlVideoProxy != null) {
            iSingleGirlVideoProxy.onError(errorType, errorCode);
        }
    }

    @Override
    public void onNetworkQuality(int uId, int txQuality, int rxQuality) {
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onNetworkQuality(uId, txQuality, rxQuality);
        }

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if(iSingleGirlVideoProxy != null){
            iSingleGirlVideoProxy.onRtcStats(stats);
        }
    }

    /**
     * The renderer is built only once and then reused, but every call registers a new frame
     * listener bound to it. On the Agora platform the registration result is handed to
     * onSurfaceCreated.
     */
    public void setVideoSkin(Context context) {
        if (mFURenderer == null) {
            mFURenderer = new FURenderer.Builder(BaseApplication.getInstance())
                    .setPlatform(CallWorkService.getInstance().mediaPlatForm())
                    .setInputTextureType(FUInputTextureEnum.FU_ADM_FLAG_EXTERNAL_OES_TEXTURE)
                    .setCameraType(CameraFacingEnum.CAMERA_FRONT)//1front
                    .setCreateEglContext(true)
                    .setInputLog(true)
                    .build();
        }
        boolean ret = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
            @Override
            public void onCaptureVideoFrame(byte[] y, byte[] u, byte[] v, int width, int height, int yStride, int uStride, int vStride, int rotation) {
                // The renderer can be released by removeFURender or onRecycle while this listener
                // is still registered, so each frame reads it once and checks that copy for null.
                FURenderer renderer = mFURenderer;
                if (renderer != null) {
                    renderer.onDrawFrameDualInput(y, u, v, yStride, uStride, vStride, width, height);
                }

            }

            @Override
            public void onRenderVideoFrame(int uid, int type, int width, int height, int width1, int ts, int w, int h, int k, long displayTimestamp, byte[] bytes) {

            }
        }, mFURenderer);
        if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
            mFURenderer.onSurfaceCreated(ret);
        }
    }

    /**
     * Example: in single-pro mode with no partner set and currentChannelName "A", a request for
     * channel "A" is accepted, one for "B" is refused as stale, and once a partner is set every
     * later request is refused whatever its channel.
     */
    private void sendChannelWheatMessage(String fromUserId, String userName, String userHeader, String channelName) {

        if(CallLiveManager.getInstance().getCallSession().getCallModeType() == CallEnums.CallModeType.SINGLE_PRO_MODEL){
            if(StringUtils.isNotEmpty(mWheatUserId)){
                CallLiveManager.getInstance().sendRefuseCallMessage(fromUserId);
            }else{
                if(channelName.equals(getCurrentChannelName())){
                    // The partner id is recorded first, so a request handled after this point
                    // takes the refuse branch.
                    mWheatUserId = fromUserId;
                    AsyncBaseLogs.makeLog(getClass(), "女生进入视频聊:"+mWheatUserId);
                    SingleGirlVideoProxy.getInstance().setLink(true);
                    CallLiveManager.getInstance().getCallSession().setWheat(true);
                    // The accept message goes out after link and wheat state are set, then the
                    // session target and the page are switched to the requester.
                    CallLiveManager.getInstance().sendAceptCallMessage(fromUserId);//发送接受视频申请
                    CallLiveManager.getInstance().getCallSession().setTargetTid(fromUserId);
                    SingleVideoProEntrance.getInstance().hiddenVideoProBox();
                    SingleVideoProEntrance.getInstance().girlPushSingleVideoProLivePage(fromUserId,  userName, userHeader);
                }else{
                    //收到的申请与当前频道不同，视为旧频道消息拒绝掉
                    AsyncBaseLogs.makeLog(getClass(), "主动拒绝，接收到旧频道消息："+getCurrentChannelName()+","+channelName);
                    CallLiveManager.getInstance().sendRefuseCallMessage(fromUserId);
                }
            }
        }else{
            //非单人视频聊模式，直接拒绝
            CallLiveManager.getInstance().sendRefuseCallMessage(fromUserId);
        }
    }

    /**
     * Clears to an empty string, so onRemoteUserLeft's equality check matches no real user
     * afterwards.
     */
    public void clearWheatUserId () {
        mWheatUserId = "";
    }

    /**
     * Renderer teardown as in removeFURender, plus clearing the partner so a new request can be
     * accepted.
     */
    public void onRecycle() {
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }

        clearWheatUserId();
    }

    public void removeFURender () {
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
    }

    /**
     * true selects the front camera and false the back one; does nothing when no renderer has been
     * built.
     */
    public void changeCamera (boolean isChecked) {
        if (mFURenderer != null){
            if (isChecked){
                mFURenderer.changeCameraType(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }else{
                mFURenderer.changeCameraType(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
        }
    }
}
