/*
 * Drives the local side of a match video room through the CallWorkService singleton: it binds the
 * call listener, creates or reconnects the channel, and attaches renderer SurfaceViews to the
 * master, second-master, man and girl containers of the context's view. Each role setup creates a
 * local renderer, binds it as local video, adds it to its container, starts preview and applies
 * volume, speech-token and Agora recording steps. The four SurfaceView fields record what is
 * attached so the remove methods can detach it. onDestroy drops those fields and unhooks the
 * listener. Mute state is mirrored into the shared LiveVideoContext only when the SDK call returns
 * 0.
 */
package com.melrivel.match.livekit.mode.video.presenter.liveservice;

import android.view.SurfaceView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.base.IBaseCallCreateListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mode.video.presenter.servicelisten.LiveVideoServiceListenerImp;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class LiveVideoLiveServiceImp extends LiveBasePresenter<LiveVideoLiveServiceImp, LiveVideoContext> implements LiveVideoLiveServiceProtocol {

    /**
     * 视频图像
     */
    private SurfaceView masterAdapterView, manAdapterView, girlAdapterView, otherMasterAdapterView;
    /**
     * Set on the first setMasterVideoConfig and never cleared here, so the master's local renderer
     * and audio setup run at most once per instance, even after removeMasterAdapterView.
     */
    private boolean isShowMasterLocal = false;


    /**
     * Marks the session as containing other modes and routes match-call callbacks to the given
     * listener; onDestroy clears that listener again.
     */
    @Override
    public void onBindLiveService(LiveVideoServiceListenerImp listenerImp) {
        //回调初始化监听
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(true);
        CallWorkService.getInstance().setIMatchCallListener(listenerImp);
        // Sets RongCloud notification quiet hours starting at midnight for 1439 minutes, all but
        // the last minute of the day; both success and failure are ignored.
        RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }
        });
    }


    /**
     * Returns true as soon as the call start is requested for a non-empty channelName, not when
     * the channel is joined; an empty name returns false with no SDK call. The create callback
     * arrives later. If room info is already loaded, it joins at once. Otherwise it only stores
     * the token in channelSign and sets isConnectRtc.
     */
    @Override
    public boolean connectMatchRoom() {
        boolean isConnectRoom = false;
        if (getDataContext().channelName.length() > 0) {
            CallWorkService.getInstance().startMatchRoomCall(getDataContext().channelName, getDataContext().isMaster,new IBaseCallCreateListener() {
                @Override
                public void onCallCreateSuccess(String callId, String token, boolean isMaster) {
                    if(getDataContext().isHasRoomInfo){
                        LiveLog.W(getClass(),"开始加入频道：connectMatchRoom");
                        CallWorkService.getInstance().joinMatchChannel(callId,token,isMaster);
                    }else{
                        LiveLog.W(getClass(),"初始化直播间环境成功");
                        getDataContext().isConnectRtc = true;
                        getDataContext().channelSign = token;
                    }
                }
            });
            // The master takes its session seat right after the request, without waiting for the
            // create callback.
            if (getDataContext().isMaster) getDataContext().getPresenter().setSessionWheat(true);
            isConnectRoom = true;
        }
        return isConnectRoom;
    }


    /**
     * Joins with the channel name held in the context rather than a callId from a create callback,
     * together with the given sign and the context's isMaster flag.
     */
    @Override
    public void joinMatchRoom(String channelSign) {
        CallWorkService.getInstance().joinMatchChannel(getDataContext().channelName, channelSign,getDataContext().isMaster);
    }


    @Override
    public void setMasterVideoConfig() {
        // The flag is set first, so repeated calls neither stack renderers nor reopen audio.
        if (!isShowMasterLocal) {
            isShowMasterLocal = true;
            masterAdapterView = CallWorkService.getInstance().CreateLocalRendererView(getContext());
            CallWorkService.getInstance().setupLocalVideo(masterAdapterView);
            getDataContext().getImpView().masterVideoView().addView(masterAdapterView);
            getDataContext().getImpView().impViewUserMute(false);
            masterAdapterView.setZOrderOnTop(true);
            masterAdapterView.setZOrderMediaOverlay(true);
            getDataContext().getPresenter().setSystemAudioType(2);
            // openAudio unmutes the local mic and clears isMute in the context only when the SDK
            // returns 0.
            getDataContext().getPresenter().openAudio();
            startPreview();
            getDataContext().getSkinManager().setSkinCare(null);
            getDataContext().getPresenter().setMediaVolume(100);
            // A speech token is requested only when SpeechManager reports that the current one
            // needs updating.
            if (SpeechManager.getInstance().isUpdateToken())
                getDataContext().getPresenter().requestGetSpeechToken(null);
            // Recording config is requested only on the Agora platform, keyed by the video id
            // derived from the current user's RongCloud id and by the channel name.
            if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA)
                getDataContext().getPresenter().requestAgoraRecordConfig(2,String.valueOf(CallIdUtils.transfromVideoId(UserStorage.getInstance().getRongYunUserId())),getDataContext().channelName);
        }


    }

    /**
     * Each call first detaches any earlier man renderer, so calling it again replaces the view
     * instead of adding a second one. Unlike the master setup, it has no once-only flag and
     * neither sets the audio type nor opens audio.
     */
    @Override
    public void setManVideoConfig() {
        removeUserVideoAdapterView();
        manAdapterView = CallWorkService.getInstance().CreateLocalRendererView(getContext());
        CallWorkService.getInstance().setupLocalVideo(manAdapterView);
        manAdapterView.setZOrderOnTop(true);
        manAdapterView.setZOrderMediaOverlay(true);
        getDataContext().getImpView().manVideoView().addView(manAdapterView);
        startPreview();
        getDataContext().getSkinManager().setSkinCare(null);
        getDataContext().getImpView().impViewHiddenRecommendComponent();
        getDataContext().getImpView().impViewSetChatIsMaster(true);
        getDataContext().getPresenter().setMediaVolume(100);
        if (SpeechManager.getInstance().isUpdateToken())
            getDataContext().getPresenter().requestGetSpeechToken(null);

        // Starts the context's service with an empty notification title and notify id 1 before the
        // seat is registered.
        getDataContext().getServiceManager().setNotificationTitle("");
        getDataContext().getServiceManager().setNotifyId(1);
        getDataContext().getServiceManager().startService(getContext());

        // Registers this seat with MatchLiveManager under the master's user id and roomId; the
        // girl setup makes no such call.
        MatchLiveManager.getInstance().addMatchWheat(getDataContext().channelName, getDataContext().getMasterUserId(), getDataContext().roomId, "0");
        if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA)
            getDataContext().getPresenter().requestAgoraRecordConfig(2,String.valueOf(CallIdUtils.transfromVideoId(UserStorage.getInstance().getRongYunUserId())),getDataContext().channelName);

    }

    /**
     * Mirrors setManVideoConfig for the girl container, clearing the previous girl renderer first,
     * but does not register a seat with MatchLiveManager.
     */
    @Override
    public void setGirlVideoConfig() {
        removeGirlAdapterView();
        girlAdapterView = CallWorkService.getInstance().CreateLocalRendererView(getContext());
        CallWorkService.getInstance().setupLocalVideo(girlAdapterView);
        girlAdapterView.setZOrderOnTop(true);
        girlAdapterView.setZOrderMediaOverlay(true);
        getDataContext().getImpView().girlVideoView().addView(girlAdapterView);
        startPreview();
        getDataContext().getSkinManager().setSkinCare(null);
        getDataContext().getImpView().impViewHiddenRecommendComponent();
        getDataContext().getImpView().impViewSetChatIsMaster(true);
        getDataContext().getPresenter().setMediaVolume(100);
        if (SpeechManager.getInstance().isUpdateToken())
            getDataContext().getPresenter().requestGetSpeechToken(null);

        getDataContext().getServiceManager().setNotificationTitle("");
        getDataContext().getServiceManager().setNotifyId(1);
        getDataContext().getServiceManager().startService(getContext());
        if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA)
            getDataContext().getPresenter().requestAgoraRecordConfig(2,String.valueOf(CallIdUtils.transfromVideoId(UserStorage.getInstance().getRongYunUserId())),getDataContext().channelName);
    }


    /**
     * Stores the given view so removeMasterAdapterView can detach it later.
     */
    @Override
    public void addMasterAdapterView(SurfaceView surfaceView) {
        this.masterAdapterView = surfaceView;
        getDataContext().getImpView().masterVideoView().addView(masterAdapterView);
    }

    @Override
    public void addOtherMasterAdapterView(SurfaceView surfaceView) {
        this.otherMasterAdapterView = surfaceView;
        getDataContext().getImpView().otherMasterVideoView().addView(otherMasterAdapterView);
    }

    /**
     * The man and girl add methods fill the same fields as the set*VideoConfig methods, so
     * whichever ran last decides what the remove methods detach.
     */
    @Override
    public void addManAdapterView(SurfaceView surfaceView) {
        this.manAdapterView = surfaceView;
        getDataContext().getImpView().manVideoView().addView(manAdapterView);
    }

    @Override
    public void addGirlAdapterView(SurfaceView surfaceView) {
        this.girlAdapterView = surfaceView;
        getDataContext().getImpView().girlVideoView().addView(girlAdapterView);
    }

    /**
     * 移除主持界面
     */
    @Override
    public void removeMasterAdapterView() {
        // The parent check skips a view that is already detached or was never attached. Unlike the
        // other remove methods, it keeps the field, so the master view stays referenced until
        // replaced or until onDestroy.
        if (masterAdapterView != null && masterAdapterView.getParent() != null)
            getDataContext().getImpView().masterVideoView().removeView(masterAdapterView);
    }


    @Override
    public void removeOtherMasterAdapterView() {
        // Clearing the field after removal makes a second call a no-op.
        if (otherMasterAdapterView != null && otherMasterAdapterView.getParent() != null) {
            getDataContext().getImpView().otherMasterVideoView().removeView(otherMasterAdapterView);
            otherMasterAdapterView = null;
        }
    }


    @Override
    public void removeGirlAdapterView() {
        if (girlAdapterView != null && girlAdapterView.getParent() != null) {
            getDataContext().getImpView().girlVideoView().removeView(girlAdapterView);
            girlAdapterView = null;
        }
    }

    /**
     * 移除男嘉宾
     */
    @Override
    public void removeUserVideoAdapterView() {
        // setManVideoConfig calls this before creating each new renderer.
        if (manAdapterView != null && manAdapterView.getParent() != null) {
            getDataContext().getImpView().manVideoView().removeView(manAdapterView);
            manAdapterView = null;
        }
    }

    /**
     * The SDK may return null. In that case the view gets no overlay order or remote binding, but
     * the render mode for liveId is still set and null is returned to the caller.
     */
    @Override
    public SurfaceView createRemoteRendererView(int liveId) {
        SurfaceView surfaceView = CallWorkService.getInstance().CreateRemoteRendererView(getContext());
        if(surfaceView != null){
            surfaceView.setZOrderMediaOverlay(true);
            CallWorkService.getInstance().setupRemoteVideo(surfaceView,liveId);
        }
        CallWorkService.getInstance().setRemoteRenderMode(liveId,1);
        return surfaceView;
    }

    /**
     * 重新连接房间环境
     */
    @Override
    public boolean reConnectMedia() {
        // Follows the same non-empty channelName rule as connectMatchRoom; true only means the
        // reconnect was requested.
        boolean isConnectRoom = false;
        if (getDataContext().channelName.length() > 0) {
            CallWorkService.getInstance().reConnectLiveMediaChannel(getDataContext().channelName);
            isConnectRoom = true;
        }
        return isConnectRoom;
    }




    /**
     * Two paths depend on isOnWheatCaton. When it is set, both a network connection and a joined
     * media channel are required, or a retry toast is shown, and a user whose type holds no seat
     * gets a re-rob message pushed for the channel. When it is clear, only the channel join is
     * checked, and a pending isAutoWheat triggers one automatic seat application.
     */
    @Override
    public void autoReConnect() {

        if(getDataContext().getControl().isOnWheatCaton){
                if (NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                        if (!getDataContext().isMaster) {
                            // For non-master users, the ViewPager stops scrolling while any of
                            // these six pop views is showing and scrolls again once none is.
                            if (
                                    LivePopViewManager.getInstance().isShowUserDetailPopView()||
                                    LivePopViewManager.getInstance().isShowWebPopView()||
                                    LivePopViewManager.getInstance().isShowSharePopView()||
                                    LivePopViewManager.getInstance().isShowMatchTurnTablePopView()||
                                    LivePopViewManager.getInstance().isShowMatchLotteryPopView()||
                                    LivePopViewManager.getInstance().isShowMatchFishGamePopView()
                                    ){
                                getDataContext().getViewPager().setScroll(false);
                            }else{
                                getDataContext().getViewPager().setScroll(true);
                            }
                        } 
                        // Pushes a re-rob message only when the role manager reports no seat for
                        // the user's type.
                        if (!getDataContext().getRoleManager().isHasWheatByUserType())
                            getDataContext().getMessageManager().pushReRobMsg(getDataContext().channelName);
                        getDataContext().getImpView().impViewHiddenReconnectComponent();
                    } else {
                        ToastUtil.showLongToast("连接异常，请重试");
                    }
                } else {
                    ToastUtil.showLongToast("连接异常，请重试");
                }
        }else{
            if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                if (!getDataContext().isMaster) {
                    if (LivePopViewManager.getInstance().isShowUserDetailPopView()||
                            LivePopViewManager.getInstance().isShowWebPopView()||
                            LivePopViewManager.getInstance().isShowSharePopView()||
                            LivePopViewManager.getInstance().isShowMatchTurnTablePopView()||
                            LivePopViewManager.getInstance().isShowMatchLotteryPopView()||
                            LivePopViewManager.getInstance().isShowMatchFishGamePopView()
                            ){
                        getDataContext().getViewPager().setScroll(false);
                    }else{
                        getDataContext().getViewPager().setScroll(true);
                    }
                    if (getDataContext().isAutoWheat) {
                        AsyncBaseLogs.makeELog(getClass(), "自动上麦");
                        // The flag is cleared before the checks below, so a failed network or
                        // channel check is not retried on a later call.
                        getDataContext().isAutoWheat = false;
                        if (NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                            if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                                // Re-enables scrolling even if a pop view disabled it just above.
                                if (!getDataContext().isMaster) getDataContext().getViewPager().setScroll(true);
                                if (!getDataContext().getRoleManager().isHasWheatByUserType()) {
                                    // Normal users see a loading hud and apply with 0 and false;
                                    // every other user type applies with 1 and true, without the
                                    // hud.
                                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                        getDataContext().getImpView().showHudLoading("申请中...");
                                        getDataContext().getPresenter().requestUserApplyUserOrGirl(0, getDataContext().getImpView().impViewGetApplyState(),false);
                                    } else {
                                        getDataContext().getPresenter().requestUserApplyUserOrGirl(1, getDataContext().getImpView().impViewGetApplyState(),true);
                                    }
                                } else {
                                    // When the user type already holds a seat, only a toast is
                                    // shown and no apply request is made.
                                    AsyncBaseLogs.makeELog(getClass(), "首次进入自动上麦麦位有人");
                                    ToastUtil.showLongToast("已申请上麦");
                                }
                                getDataContext().getImpView().impViewHiddenReconnectComponent();
                            } else {
                                AsyncBaseLogs.makeLog(getClass(), "首次进入自动上麦连接异常");
                                ToastUtil.showLongToast("连接异常");
                            }
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "首次进入自动上麦连接异常");
                            ToastUtil.showLongToast("连接异常");
                        }
                    }
                }
                // Hides the reconnect component for masters as well, and a second time for
                // non-masters who went through the auto-apply path.
                getDataContext().getImpView().impViewHiddenReconnectComponent();
            } else {
                ToastUtil.showLongToast("连接异常，请重试");
            }
        }
    }


    @Override
    public void adjustRecordingSignalVolume(int signalVolume) {
        CallWorkService.getInstance().adjustRecordingSignalVolume(signalVolume);
    }


    /**
     * 开启本地相机采集图像
     */
    @Override
    public int startPreview() {
        return CallWorkService.getInstance().startPreview();
    }

    /**
     * 关闭本地相机采集
     *
     * @return
     */
    @Override
    public int stopPreview() {
        return CallWorkService.getInstance().stopPreview();
    }

    @Override
    public void setClientRole(int clientRole) {
        AsyncBaseLogs.makeELog("setClientRole:" + clientRole);
        CallWorkService.getInstance().setClientRole(clientRole);
    }

    @Override
    public void setMediaVolume(int volume) {
        CallWorkService.getInstance().setMediaVolume(volume);
    }

    @Override
    public void setSystemAudioType(int type) {
        CallWorkService.getInstance().setSystemAudioType(type);
    }


    /**
     * isMute changes only when the SDK returns 0, so a failed unmute leaves the context's mute
     * state as it was and the nonzero code is returned.
     */
    @Override
    public int openAudio() {
        AsyncBaseLogs.makeELog(getClass(),"tencent-openAudio");

        int isOpen = CallWorkService.getInstance().setEnableMuteLocalAudio(false);
        if (isOpen == 0)
            getDataContext().isMute = false;
        return isOpen;
    }

    /**
     * Same rule as openAudio in reverse: isMute becomes true only on a 0 result.
     */
    @Override
    public int closeAudio() {
        int closeAudio =  CallWorkService.getInstance().setEnableMuteLocalAudio(true);
        if(closeAudio == 0)
            getDataContext().isMute = true;
        return closeAudio;
    }



    /**
     * Runs the base teardown first, then drops all four view references without removing them from
     * their containers. It cancels any pending call request, calls notificationQuiet, and clears
     * the call listener set in onBindLiveService so later callbacks are not routed to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        masterAdapterView = null;
        manAdapterView = null;
        girlAdapterView = null;
        otherMasterAdapterView = null;
        CallWorkService.getInstance().onCancelCallRequest();
        UserStorage.getInstance().notificationQuiet();
        CallWorkService.getInstance().setIMatchCallListener(null);
    }

}
