/*
 * Drives the media side of a party room by delegating to the CallWorkService singleton: binding
 * the call listener, starting or joining the room call, and placing local and remote SurfaceViews
 * into the host, man and girl slots of the view. It also covers preview, audio mute and volume,
 * and reconnection. State is shared through the LivePartyContext, which supplies the view, the
 * wheat and role managers, the presenter and flags such as isMaster, isMute and channelName. The
 * expected order is onBindLiveService, then connectPartyRoom or joinPartyRoom, then one of the
 * three video-config methods for the local user's role. onDestroy is last and undoes the listener
 * binding.
 */
package com.melrivel.match.livekit.mode.party.presenter.liveservice;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.base.IBaseCallCreateListener;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.party.presenter.servicelisten.LivePartyServiceListenerImp;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class LivePartyLiveServiceImp extends LiveBasePresenter<LivePartyLiveServiceImp, LivePartyContext> implements LivePartyLiveServiceProtocol {

    /**
     * Local host preview surface, kept so removeMasterAdapterView can detach it later. It is also
     * replaced by addMasterAdapterView.
     */
    private SurfaceView masterAdapterView;
    /**
     * Once true, setMasterVideoConfig becomes a no-op for this instance. onDestroy does not reset
     * it.
     */
    private boolean isShowMasterLocal = false; //是否显示主播本地视频

    @Override
    public void onBindLiveService(LivePartyServiceListenerImp listenerImp){
        // Registers listenerImp as the call listener; onDestroy clears it by passing null.
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(true);
        CallWorkService.getInstance().setIMatchCallListener(listenerImp);
        // RongIM quiet hours start at midnight and span 1439 minutes, which is 24 × 60 − 1, so IM
        // notifications are quieted for all but the last minute of the day. Both callbacks ignore
        // the result.
        RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public boolean connectPartyRoom(){
        // An empty channel name means there is no room to call, so nothing is started and false is
        // returned.
        if(getDataContext().channelName.length()>0){
            CallWorkService.getInstance().startPartyRoomCall(getDataContext().channelName, getDataContext().isMaster, new IBaseCallCreateListener() {
                @Override
                public void onCallCreateSuccess(String roomId, String roomSign, boolean isMaster) {
                    // With room info already known, the channel is joined right away using the
                    // roomId and sign from the callback. Without it, only isConnectRtc and
                    // channelSign are recorded and no join happens here; joinPartyRoom can join
                    // later.
                    if(getDataContext().isHasRoomInfo){
                        LiveLog.W(getClass(),"开始加入频道：connectPartyRoom");
                        CallWorkService.getInstance().joinMatchChannel(roomId,roomSign, isMaster);
                    }else{
                        LiveLog.W(getClass(),"初始化直播间环境成功");
                        getDataContext().isConnectRtc = true;
                        getDataContext().channelSign = roomSign;
                    }
                }
            });

            // Runs right after the call is started, whatever the callback later reports, so the
            // host's session wheat is set even if the join has not happened yet.
            if(getDataContext().isMaster){
                getDataContext().getPresenter().setSessionWheat(true);
            }
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void joinPartyRoom(String roomSign){
        CallWorkService.getInstance().joinMatchChannel(getDataContext().channelName, roomSign, getDataContext().isMaster);
    }

    @Override
    public void setMasterVideoConfig() {
        // Guard so the host surface is created and attached only once.
        if(!isShowMasterLocal){
            isShowMasterLocal = true;
            masterAdapterView = CallWorkService.getInstance().CreateLocalRendererView(getContext());
            CallWorkService.getInstance().setupLocalVideo(masterAdapterView);

            // Attaches the local surface to the host slot, shows the host as unmuted, and draws it
            // above other surfaces. Audio is then opened, preview started, and volume set to 100.
            // The skin hook is passed null, so no sticker callbacks run for the host.
            getDataContext().getImpView().masterVideoView().addView(masterAdapterView);
            getDataContext().getImpView().impViewUserMute(UserStorage.getInstance().getRongYunUserId(),false);
            masterAdapterView.setZOrderOnTop(true);
            masterAdapterView.setZOrderMediaOverlay(true);

            getDataContext().getPresenter().setSystemAudioType(2);
            getDataContext().getPresenter().openAudio();
            startPreview();
            getDataContext().getSkinManager().setSkinCare(null);
            getDataContext().getPresenter().setMediaVolume(100);
            // A speech token is requested only when SpeechManager says it needs updating.
            if(SpeechManager.getInstance().isUpdateToken()){
                getDataContext().getPresenter().requestGetSpeechToken(null);
            }

            // A recording config is requested only on the Agora platform. It carries the current
            // user's id converted by CallIdUtils and the channel name.
            if(CallWorkService.getInstance().mediaPlatForm()== CallSdkPlatform.PLATFORM_AGORA){
                getDataContext().getPresenter().requestAgoraRecordConfig(4,
                        String.valueOf(CallIdUtils.transfromVideoId(UserStorage.getInstance().getRongYunUserId())),getDataContext().channelName);
            }
        }
    }

    @Override
    public void setManVideoConfig() {
        // Clears whatever is in this user's man slot first so the slot holds only the new local
        // surface. The slot index comes from the wheat manager's position for the current user.
        removeUserVideoAdapterView(UserStorage.getInstance().getRongYunUserId());
        SurfaceView surfaceView =  CallWorkService.getInstance().CreateLocalRendererView(getContext());
        CallWorkService.getInstance().setupLocalVideo(surfaceView);

        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        getDataContext().getImpView().manVideoView(getDataContext().getWheatManager().getUserPosition(UserStorage.getInstance().getRongYunUserId())).addView(surfaceView);
        getDataContext().getImpView().impViewUserMute(UserStorage.getInstance().getRongYunUserId(),false);
        getDataContext().getPresenter().openAudio();
        startPreview();
        // Both sticker callbacks set their context flag and then push the current user's sort list
        // entry to setAngleData. A null entry is skipped.
        getDataContext().getSkinManager().setSkinCare(new FURenderer.OnStickerListener() {
            @Override
            public void onCreateStickerSuccess() {
                getDataContext().isCreateSticker = true;
                MatchSortListBean sortListBean = getDataContext().getImpView().impViewSortListByUser(UserStorage.getInstance().getRongYunUserId());
                if(sortListBean!=null) getDataContext().getPresenter().setAngleData(sortListBean);
            }

            @Override
            public void onLoadStickerSuccess() {
                getDataContext().isFirstLoadSticker = true;
                MatchSortListBean sortListBean = getDataContext().getImpView().impViewSortListByUser(UserStorage.getInstance().getRongYunUserId());
                if(sortListBean!=null) getDataContext().getPresenter().setAngleData(sortListBean);
            }
        });

        getDataContext().getPresenter().setMediaVolume(100);
        getDataContext().getImpView().impViewHiddenRecommendComponent();
        getDataContext().getImpView().impViewSetChatIsMaster(true);
        if(SpeechManager.getInstance().isUpdateToken()){
            getDataContext().getPresenter().requestGetSpeechToken(null);
        }
        // Starts the service manager's service with notification id 1 and a fixed title, then
        // registers the wheat with MatchLiveManager for this channel, host and room.
        getDataContext().getServiceManager().setNotificationTitle("正在多人交友...");
        getDataContext().getServiceManager().setNotifyId(1);
        getDataContext().getServiceManager().startService(getContext());
        MatchLiveManager.getInstance().addMatchWheat(getDataContext().channelName, getDataContext().getMasterUserId(),getDataContext().roomId, "3");
        if(CallWorkService.getInstance().mediaPlatForm()== CallSdkPlatform.PLATFORM_AGORA){
            getDataContext().getPresenter().requestAgoraRecordConfig(4,
                    String.valueOf(CallIdUtils.transfromVideoId(UserStorage.getInstance().getRongYunUserId())),
                    getDataContext().channelName);
        }
    }

    @Override
    public void setGirlVideoConfig() {
        // Same sequence as setManVideoConfig but uses the girl slots. It does not call
        // MatchLiveManager.addMatchWheat.
        removeGirlAdapterView(UserStorage.getInstance().getRongYunUserId());
        SurfaceView surfaceView =  CallWorkService.getInstance().CreateLocalRendererView(getContext());
        CallWorkService.getInstance().setupLocalVideo(surfaceView);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        getDataContext().getImpView().girlVideoView(getDataContext().getWheatManager().getUserPosition(UserStorage.getInstance().getRongYunUserId())).addView(surfaceView);
        getDataContext().getImpView().impViewUserMute(UserStorage.getInstance().getRongYunUserId(),false);
        getDataContext().getPresenter().openAudio();
        startPreview();
        getDataContext().getSkinManager().setSkinCare(new FURenderer.OnStickerListener() {
            @Override
            public void onCreateStickerSuccess() {
                getDataContext().isCreateSticker = true;
                MatchSortListBean sortListBean = getDataContext().getImpView().impViewSortListByUser(UserStorage.getInstance().getRongYunUserId());
                AsyncBaseLogs.makeELog(getClass(),"更新自己的天使榜单："+sortListBean);
                if(sortListBean!=null) getDataContext().getPresenter().setAngleData(sortListBean);
            }

            @Override
            public void onLoadStickerSuccess() {
                getDataContext().isFirstLoadSticker = true;
                MatchSortListBean sortListBean = getDataContext().getImpView().impViewSortListByUser(UserStorage.getInstance().getRongYunUserId());
                if(sortListBean!=null) getDataContext().getPresenter().setAngleData(sortListBean);
            }
        });
        getDataContext().getPresenter().setMediaVolume(100);
        getDataContext().getImpView().impViewHiddenRecommendComponent();
        getDataContext().getImpView().impViewSetChatIsMaster(true);
        if(SpeechManager.getInstance().isUpdateToken()){
            getDataContext().getPresenter().requestGetSpeechToken(null);
        }
        getDataContext().getServiceManager().setNotificationTitle("正在多人交友...");
        getDataContext().getServiceManager().setNotifyId(1);
        getDataContext().getServiceManager().startService(getContext());
        if(CallWorkService.getInstance().mediaPlatForm()== CallSdkPlatform.PLATFORM_AGORA){
            getDataContext().getPresenter().requestAgoraRecordConfig(4,
                    String.valueOf(CallIdUtils.transfromVideoId(UserStorage.getInstance().getRongYunUserId())),getDataContext().channelName);
        }
    }

    @Override
    public void addMasterAdapterView(SurfaceView view){
        masterAdapterView = view;
        getDataContext().getImpView().masterVideoView().addView(masterAdapterView);
    }

    @Override
    public void addManAdapterView(SurfaceView view,int position){
        getDataContext().getImpView().manVideoView(position).addView(view);
    }

    @Override
    public void addGirlAdapterView(SurfaceView view,int position){
        getDataContext().getImpView().girlVideoView(position).addView(view);
    }

    @Override
    public void removeMasterAdapterView(){
        // Removes only when the surface exists and is attached. The reference is kept so it can be
        // re-added.
        if(masterAdapterView!=null&&masterAdapterView.getParent()!=null){
            getDataContext().getImpView().masterVideoView().removeView(masterAdapterView);
        }
    }

    @Override
    public void removeGirlAdapterView(String userId){
        // Empties every child of the girl slot at the user's position. A null slot is ignored.
        FrameLayout frameLayout = getDataContext().getImpView().girlVideoView(getDataContext().getWheatManager().getUserPosition(userId));
        if(frameLayout!=null) frameLayout.removeAllViews();
    }

    @Override
    public void removeUserVideoAdapterView(String userId){
        FrameLayout frameLayout = getDataContext().getImpView().manVideoView(getDataContext().getWheatManager().getUserPosition(userId));
        if(frameLayout!=null) frameLayout.removeAllViews();
    }

    @Override
    public int startPreview(){
        return CallWorkService.getInstance().startPreview();
    }

    @Override
    public int stopPreview(){
        return CallWorkService.getInstance().stopPreview();
    }


    @Override
    public SurfaceView createRemoteRendererView(int uid) {
        SurfaceView surfaceView = CallWorkService.getInstance().CreateRemoteRendererView(getContext());
        // A null surface skips the setup, but the render mode is still set and null is returned,
        // so callers must handle null.
        if (null != surfaceView) {
            surfaceView.setZOrderMediaOverlay(true);
            CallWorkService.getInstance().setupRemoteVideo(surfaceView, uid);
        }
        CallWorkService.getInstance().setRemoteRenderMode(uid,1);
        return surfaceView;
    }

    @Override
    public void setClientRole(int role){
        AsyncBaseLogs.makeELog("setClientRole:"+role);
        CallWorkService.getInstance().setClientRole(role);
    }

    @Override
    public boolean reConnectMedia(){
        // Same empty-channel rule as connectPartyRoom: with no channel name there is no reconnect
        // attempt and false is returned.
        if(getDataContext().channelName.length()>0){
            CallWorkService.getInstance().reConnectLiveMediaChannel(getDataContext().channelName);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void autoReConnect(){
        // The host refreshes the room user count on every reconnect attempt, whatever the outcome.
        if(getDataContext().isMaster) getDataContext().getPresenter().requestGetRoomUserNum2();

        // When the on-wheat stall flag is set, the network must be connected and the media channel
        // joined before the reconnect UI is hidden. If the user then holds no wheat for their
        // type, a re-rob message is also pushed. For example, with the flag set, the network up,
        // the channel joined and no wheat, the message is pushed and the UI hidden. With the
        // network down, only the toast is shown.
        if(getDataContext().getControl().isOnWheatCaton){
            if(NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
                if(CallWorkService.getInstance().getCallSession().isJoinMediaChannel()){
                    if(!getDataContext().getRoleManager().isHasWheatByUserType()) getDataContext().getMessageManager().pushReRobMsg(getDataContext().channelName);

                    getDataContext().getImpView().impViewHiddenReconnectComponent();
                }else{
                    ToastUtil.showLongToast("连接异常，请重试");
                }

            }else{
                ToastUtil.showLongToast("连接异常，请重试");
            }
        }else{
            // Without the stall flag, only the media channel join state is checked and the network
            // is not.
            if(CallWorkService.getInstance().getCallSession().isJoinMediaChannel()){
                getDataContext().getImpView().impViewHiddenReconnectComponent();
            }else{
                ToastUtil.showLongToast("连接异常，请重试");
            }
        }
    }

    @Override
    public void adjustRecordingSignalVolume(int value){
        CallWorkService.getInstance().adjustRecordingSignalVolume(value);
    }

    @Override
    public void setMediaVolume(int value){
        CallWorkService.getInstance().setMediaVolume(value);
    }

    @Override
    public void setSystemAudioType(int type){
        CallWorkService.getInstance().setSystemAudioType(type);
    }

    @Override
    public int openAudio(){
        AsyncBaseLogs.makeELog(getClass(),"tencent-openAudio");
        // A result code of 0 means success. Only then are isMute and the mouth-state view updated.
        // Any other code leaves state unchanged and is returned to the caller.
        int code = CallWorkService.getInstance().setEnableMuteLocalAudio(false);
        if(code==0){
            getDataContext().isMute  = false;
            getDataContext().getImpView().impViewRefreshSelfMouseState(false);
        }
        return code;
    }


    @Override
    public int closeAudio(){
        // Mirror of openAudio: isMute and the view change only when the mute call returns 0.
        int code = CallWorkService.getInstance().setEnableMuteLocalAudio(true);
        if(code==0){
            getDataContext().isMute  = true;
            getDataContext().getImpView().impViewRefreshSelfMouseState(true);
        }
        return code;
    }

    @Override
    public void onDestroy(){
        // The base presenter is torn down first. The surface reference is then dropped, the
        // pending call request cancelled, and the listener detached, undoing the binding made in
        // onBindLiveService.
        super.onDestroy();
        masterAdapterView = null;
        CallWorkService.getInstance().onCancelCallRequest();
        UserStorage.getInstance().notificationQuiet();
        CallWorkService.getInstance().setIMatchCallListener(null);
    }
}
