/*
 * Runs the media side of an exclusive room through the CallWorkService singleton. It binds the
 * call listener, joins or rejoins the RTC channel named in the context, and sets up local video
 * for the master, man or girl seat. Each seat keeps its own SurfaceView field, attached to and
 * removed from the matching container in the context's view. Setup also applies default beauty,
 * refreshes the speech token when needed, starts the notification service and, on Agora, requests
 * record config. onDestroy drops the views and unbinds the listener.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.liveservice;

import android.text.TextUtils;
import android.view.SurfaceView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mode.exclusive.presenter.servicelisten.LiveExclusiveServiceListenerImp;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/***
 * des  专属房服务类
 * */
public class LiveExclusiveLiveServiceImp extends LiveBasePresenter<LiveExclusiveLiveServiceImp, LiveExclusiveContext> implements LiveExclusiveLiveServiceProtocol {

    /**
     * Makes setMasterVideoConfig run once per instance; no shown code resets it, not even
     * removeMasterAdapterView or onDestroy.
     */
    private boolean isShowMasterLocal = false;


    /**
     * The view placed in each seat container, set either by a setup method (local camera) or by an
     * add method (a view passed in).
     */
    private SurfaceView masterAdapterView;
    private SurfaceView manAdapterView;
    private SurfaceView girlAdapterView;

    @Override
    public void onBindLiveService(LiveExclusiveServiceListenerImp serviceListenerImp) {
        // The session is flagged as containing another mode before the listener is registered.
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(true);   //标识当前包含其他模式
        CallWorkService.getInstance().setIMatchCallListener(serviceListenerImp);
        // Quiet hours start at midnight and last 24*60-1 = 1439 minutes, covering the whole day;
        // both callbacks ignore the result.
        RongIM.getInstance().setNotificationQuietHours("00:00:00", 24 * 60 - 1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public boolean connectExclusiveRoom() {
        // An empty channelName returns false without touching the service; otherwise the call
        // starts, a master also takes the wheat, and isConnectRtc is set.
        if (getDataContext().channelName.length() > 0) {
            CallWorkService.getInstance().startExclusiveRoomCall(getDataContext().channelName, getDataContext().isMaster);
            if (getDataContext().isMaster) {
                getDataContext().getPresenter().setSessionWheat(true);
            }
            getDataContext().isConnectRtc = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean reConnectMedia() {
        // Same non-empty channel rule as connectExclusiveRoom, but only the media channel is
        // reconnected and isConnectRtc is left as is.
        if (getDataContext().channelName.length() > 0) {
            CallWorkService.getInstance().reConnectLiveMediaChannel(getDataContext().channelName);
            return true;
        }
        return false;
    }


    @Override
    public void setMasterVideoConfig() {
        if (!isShowMasterLocal) {
            // The flag is set before the work, so a repeat call during setup is also skipped.
            isShowMasterLocal = true;
            masterAdapterView = CallWorkService.getInstance().CreateLocalRendererView(getContext());
            CallWorkService.getInstance().setupLocalVideo(masterAdapterView);
            getDataContext().getImpView().masterVideoView().addView(masterAdapterView);
            getDataContext().getImpView().impViewUserMute(false);
            masterAdapterView.setZOrderOnTop(true);
            masterAdapterView.setZOrderMediaOverlay(true);
            // Master setup alone switches the audio type and unmutes the mic; the man and girl
            // setups do neither.
            getDataContext().getPresenter().setSystemAudioType(2);   //设置为直播模式
            getDataContext().getPresenter().openAudio();   //打开本地麦克风
            startPreview();
            //创建默认参数美颜
            getDataContext().getSkinManager().setSkinCare(null);
            getDataContext().getPresenter().setMediaVolume(100);     //设置最大播放音量
            // Each pending invited id gets one change-room success message and is then reset to
            // "", so it is never sent twice.
            if (!TextUtils.isEmpty(getDataContext().getInitUserId())) {
                getDataContext().getMessageManager().sendChangeRoomSuccess(getDataContext().getInitUserId(), getDataContext().roomName, getDataContext().channelName, getDataContext().roomId, getDataContext().roomInfoJson);
                getDataContext().setInitUserId("");
            }
            if (!TextUtils.isEmpty(getDataContext().getInitGirlId())) {
                getDataContext().getMessageManager().sendChangeRoomSuccess(getDataContext().getInitGirlId(), getDataContext().roomName, getDataContext().channelName, getDataContext().roomId, getDataContext().roomInfoJson);
                getDataContext().setInitGirlId("");
            }
            //请求语音识别Token
            if (SpeechManager.getInstance().isUpdateToken()) {
                getDataContext().getPresenter().requestGetSpeechToken(null);
            }
            // Record config is requested only on Agora, with 3, the video id derived from the
            // local RongYun user id, and the channel.
            if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA){
                getDataContext().getPresenter().requestAgoraRecordConfig(3,String.valueOf(CallIdUtils.transfromVideoId(UserStorage.getInstance().getRongYunUserId())), getDataContext().channelName);
            }
        }
    }

    @Override
    public void setManVideoConfig() {
        // Any earlier man view is detached first so views don't stack; the helper acts only if
        // that view still has a parent.
        removeUserVideoAdapterView();
        manAdapterView = CallWorkService.getInstance().CreateLocalRendererView(getContext());
        CallWorkService.getInstance().setupLocalVideo(manAdapterView);
        manAdapterView.setZOrderOnTop(true);
        manAdapterView.setZOrderMediaOverlay(true);
        getDataContext().getImpView().manVideoView().addView(manAdapterView);
        startPreview();
        //创建默认参数美颜
        getDataContext().getSkinManager().setSkinCare(null);
        getDataContext().getPresenter().setMediaVolume(100);     //设置最大播放音量
        // Man and girl seats mark the chat with impViewSetChatIsMaster(true), which master setup
        // does not.
        getDataContext().getImpView().impViewSetChatIsMaster(true);
        //请求语音识别Token
        if(SpeechManager.getInstance().isUpdateToken()){
            getDataContext().getPresenter().requestGetSpeechToken(null);
        }
        // Notification service is started with id 1 and the ongoing-match title.
        getDataContext().getServiceManager().setNotificationTitle("正在专属相亲...");    //正在聊天设置为通知栏内容
        getDataContext().getServiceManager().setNotifyId(1);
        getDataContext().getServiceManager().startService(getContext());   //开启相亲通知
        // Registers this user on the master's wheat with type "4"; girl setup skips this step.
        MatchLiveManager.getInstance().addMatchWheat(getDataContext().channelName, getDataContext().getMasterUserId(), getDataContext().roomId, "4");
        if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA){
            getDataContext().getPresenter().requestAgoraRecordConfig(3,String.valueOf(CallIdUtils.transfromVideoId(UserStorage.getInstance().getRongYunUserId())), getDataContext().channelName);
        }
    }

    @Override
    public void setGirlVideoConfig() {
        // Same sequence as setManVideoConfig except for the wheat registration.
        removeGirlAdapterView();
        girlAdapterView = CallWorkService.getInstance().CreateLocalRendererView(getContext());
        CallWorkService.getInstance().setupLocalVideo(girlAdapterView);
        girlAdapterView.setZOrderOnTop(true);
        girlAdapterView.setZOrderMediaOverlay(true);
        getDataContext().getImpView().girlVideoView().addView(girlAdapterView);
        startPreview();
        //创建默认参数美颜
        getDataContext().getSkinManager().setSkinCare(null);
        getDataContext().getPresenter().setMediaVolume(100);     //设置最大播放音量
        getDataContext().getImpView().impViewSetChatIsMaster(true);
        //请求语音识别Token
        if(SpeechManager.getInstance().isUpdateToken()){
            getDataContext().getPresenter().requestGetSpeechToken(null);
        }
        getDataContext().getServiceManager().setNotificationTitle("正在专属相亲...");    //正在聊天设置为通知栏内容
        getDataContext().getServiceManager().setNotifyId(1);
        getDataContext().getServiceManager().startService(getContext());   //开启相亲通知
        if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA){
            getDataContext().getPresenter().requestAgoraRecordConfig(3,String.valueOf(CallIdUtils.transfromVideoId(UserStorage.getInstance().getRongYunUserId())), getDataContext().channelName);
        }
    }


    @Override
    public void addMasterAdapterView(SurfaceView adapterView) {
        // Add methods replace the field without detaching an earlier view; a view that already has
        // a parent makes addView throw.
        masterAdapterView = adapterView;
        getDataContext().getImpView().masterVideoView().addView(masterAdapterView);
    }

    @Override
    public void addManAdapterView(SurfaceView adapterView) {
        manAdapterView = adapterView;
        getDataContext().getImpView().manVideoView().addView(manAdapterView);
    }

    @Override
    public void addGirlAdapterView(SurfaceView adapterView) {
        girlAdapterView = adapterView;
        getDataContext().getImpView().girlVideoView().addView(girlAdapterView);
    }

    @Override
    public void removeMasterAdapterView() {
        // Detaches only an attached view and, unlike the other two remove methods, keeps the
        // masterAdapterView reference.
        if(masterAdapterView != null && masterAdapterView.getParent() != null){
            getDataContext().getImpView().masterVideoView().removeView(masterAdapterView);
        }
    }

    @Override
    public void removeGirlAdapterView() {
        if(girlAdapterView != null && girlAdapterView.getParent() != null){
            getDataContext().getImpView().girlVideoView().removeView(girlAdapterView);
            // The field is cleared only after a detach; a view that was never attached stays
            // referenced.
            girlAdapterView = null;
        }
    }

    @Override
    public void removeUserVideoAdapterView() {
        if(manAdapterView != null && manAdapterView.getParent() != null){
            getDataContext().getImpView().manVideoView().removeView(manAdapterView);
            manAdapterView = null;
        }
    }

    @Override
    public SurfaceView createRemoteRendererView(int uid) {
        SurfaceView surfaceView = CallWorkService.getInstance().CreateRemoteRendererView(getContext());
        // If creation returns null, video setup is skipped, render mode 1 is still applied for
        // uid, and null is returned.
        if (surfaceView != null) {
            surfaceView.setZOrderMediaOverlay(true);
            CallWorkService.getInstance().setupRemoteVideo(surfaceView, uid);
        }
        CallWorkService.getInstance().setRemoteRenderMode(uid, 1);
        return surfaceView;
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        CallWorkService.getInstance().adjustRecordingSignalVolume(volume);
    }

    @Override
    public int startPreview() {
        return CallWorkService.getInstance().startPreview();
    }

    @Override
    public int stopPreview() {
        return CallWorkService.getInstance().stopPreview();
    }

    @Override
    public void setClientRole(int role) {
        AsyncBaseLogs.makeELog("setClientRole:"+role);
        CallWorkService.getInstance().setClientRole(role);
    }

    @Override
    public void setMediaVolume(int volume) {
        CallWorkService.getInstance().setMediaVolume(volume);
    }

    @Override
    public void setSystemAudioType(int type) {
        CallWorkService.getInstance().setSystemAudioType(type);
    }

    @Override
    public int openAudio() {
        AsyncBaseLogs.makeELog(this.getClass(), "tencent-openAudio");
        // A return of 0 means success; only then is isMute updated, so the context flag follows
        // the engine and failures leave it unchanged.
        int ret = CallWorkService.getInstance().setEnableMuteLocalAudio(false);
        if (ret == 0) {
            getDataContext().isMute = false;
        }
        return ret;
    }

    @Override
    public int closeAudio() {
        int ret = CallWorkService.getInstance().setEnableMuteLocalAudio(true);   //本地闭麦
        if (ret == 0) {
            getDataContext().isMute = true;
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the view references are dropped, the pending call request
        // is cancelled and the listener bound in onBindLiveService is removed.
        super.onDestroy();
        masterAdapterView = null;
        manAdapterView = null;
        girlAdapterView = null;
        CallWorkService.getInstance().onCancelCallRequest();
        UserStorage.getInstance().notificationQuiet();
        CallWorkService.getInstance().setIMatchCallListener(null);
    }
}
