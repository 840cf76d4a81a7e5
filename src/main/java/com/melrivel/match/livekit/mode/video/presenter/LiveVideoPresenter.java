/*
 * Acts as the single presenter for the video live room: it implements twelve protocol interfaces
 * and forwards each protocol call to one of twelve delegate objects, one delegate per protocol.
 * bindDataContext creates every delegate and binds each to the same LiveVideoContext and Android
 * Context before binding the base presenter, so all delegates work on that one shared context.
 * onCreateBusiness then runs the start-up sequence: an optional loading popup, live service
 * binding, cross service setup, a room connect, create or load, and a recharge list fetch. Each
 * forwarding method checks its delegate for null and, when it is unset, does nothing or returns a
 * fixed default. onDestroyBusiness tears down the base presenter and then every delegate.
 */
package com.melrivel.match.livekit.mode.video.presenter;

import android.content.Context;
import android.view.SurfaceView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.base.BaseCallBack;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.common.entity.match.info.MatchCrossMsgBean;
import com.melrivel.common.entity.match.info.MatchInviteUser;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.match.livekit.common.manager.LiveCacheDataManager;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mode.video.presenter.cross.LiveVideoCrossImp;
import com.melrivel.match.livekit.mode.video.presenter.cross.LiveVideoCrossProtocol;
import com.melrivel.match.livekit.mode.video.presenter.guard.LiveVideoGuardImp;
import com.melrivel.match.livekit.mode.video.presenter.guard.LiveVideoGuardProtocol;
import com.melrivel.match.livekit.mode.video.presenter.liveservice.LiveVideoLiveServiceImp;
import com.melrivel.match.livekit.mode.video.presenter.liveservice.LiveVideoLiveServiceProtocol;
import com.melrivel.match.livekit.mode.video.presenter.load.LiveVideoLoadImp;
import com.melrivel.match.livekit.mode.video.presenter.load.LiveVideoLoadProtocol;
import com.melrivel.match.livekit.mode.video.presenter.masterop.LiveVideoMasterOperationImp;
import com.melrivel.match.livekit.mode.video.presenter.masterop.LiveVideoMasterOperationProtocol;
import com.melrivel.match.livekit.mode.video.presenter.network.LiveVideoNetWorkImp;
import com.melrivel.match.livekit.mode.video.presenter.network.LiveVideoNetWorkProtocol;
import com.melrivel.match.livekit.mode.video.presenter.order.LiveVideoOrderImp;
import com.melrivel.match.livekit.mode.video.presenter.order.LiveVideoOrderProtocol;
import com.melrivel.match.livekit.mode.video.presenter.rob.LiveVideoRobWheatImp;
import com.melrivel.match.livekit.mode.video.presenter.rob.LiveVideoRobWheatProtocol;
import com.melrivel.match.livekit.mode.video.presenter.servicelisten.LiveVideoServiceListenerImp;
import com.melrivel.match.livekit.mode.video.presenter.servicelisten.LiveVideoServiceListenerProtocol;
import com.melrivel.match.livekit.mode.video.presenter.timertask.LiveVideoTimerTaskImp;
import com.melrivel.match.livekit.mode.video.presenter.timertask.LiveVideoTimerTaskProtocol;
import com.melrivel.match.livekit.mode.video.presenter.updownwheat.LiveVideoWheatImp;
import com.melrivel.match.livekit.mode.video.presenter.updownwheat.LiveVideoWheatProtocol;
import com.melrivel.match.livekit.mode.video.presenter.uploadtask.LiveVideoUploadTaskImp;
import com.melrivel.match.livekit.mode.video.presenter.uploadtask.LiveVideoUploadTaskProtocol;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;

/**
 * Callers hold this one object, while the real work lives in the matching delegate field. Because
 * the class is concrete, any new abstract method in one of these interfaces must be implemented
 * here, normally as another null-checked forward to the matching delegate.
 */
public class LiveVideoPresenter extends LiveBasePresenter<LiveVideoPresenter,LiveVideoContext> implements
        LiveVideoNetWorkProtocol,
        LiveVideoLiveServiceProtocol,
        LiveVideoCrossProtocol,
        LiveVideoWheatProtocol,
        LiveVideoUploadTaskProtocol,
        LiveVideoTimerTaskProtocol,
        LiveVideoServiceListenerProtocol,
        LiveVideoOrderProtocol,
        LiveVideoRobWheatProtocol,
        LiveVideoMasterOperationProtocol,
        LiveVideoLoadProtocol,
        LiveVideoGuardProtocol{

    /**
     * One delegate per implemented protocol. All stay null until bindDataContext runs, and while a
     * field is null its forwarding methods below are no-ops or return their defaults.
     * onDestroyBusiness calls them without null checks, so it needs bindDataContext to have run
     * first.
     */
    private LiveVideoNetWorkProtocol iLiveNetWorkProtocol;
    private LiveVideoLiveServiceProtocol iLiveServiceProtocol;
    private LiveVideoCrossProtocol iLiveCrossProtocol;
    private LiveVideoWheatProtocol iLiveWheatProtocol;
    private LiveVideoUploadTaskProtocol iUploadTaskProtocol;
    private LiveVideoTimerTaskProtocol iTimerTaskProtocol;
    private LiveVideoServiceListenerProtocol iLiveServiceListenerProtocol;
    private LiveVideoOrderProtocol iOrderProtocol;
    private LiveVideoRobWheatProtocol iRobProtocol;
    private LiveVideoMasterOperationProtocol iMasterOperationProtocol;
    private LiveVideoLoadProtocol iLiveLoadProtocol;
    private LiveVideoGuardProtocol iGuardProtocol;


    /**
     * Builds a fresh delegate for each protocol and binds it to the same data context and app
     * context, so every delegate reads and writes one shared LiveVideoContext. The value returned
     * to the caller is the base presenter's own bind result.
     */
    @Override
    public LiveVideoPresenter bindDataContext(LiveVideoContext iBaseContext, Context appContext) {
        // The objects stored here must really be the Imp classes created on these lines.
        // onCreateBusiness and onDestroyBusiness cast the fields back to exactly these types, and
        // a different type would throw ClassCastException there.
        iLiveLoadProtocol = new LiveVideoLoadImp().bindDataContext(iBaseContext,appContext);
        iLiveNetWorkProtocol = new LiveVideoNetWorkImp().bindDataContext(iBaseContext,appContext);
        iLiveServiceProtocol = new LiveVideoLiveServiceImp().bindDataContext(iBaseContext,appContext);
        iLiveServiceListenerProtocol = new LiveVideoServiceListenerImp().bindDataContext(iBaseContext,appContext);
        iLiveCrossProtocol = new LiveVideoCrossImp().bindDataContext(iBaseContext,appContext);
        iLiveWheatProtocol = new LiveVideoWheatImp().bindDataContext(iBaseContext,appContext);
        iUploadTaskProtocol = new LiveVideoUploadTaskImp().bindDataContext(iBaseContext,appContext);
        iTimerTaskProtocol = new LiveVideoTimerTaskImp().bindDataContext(iBaseContext,appContext);
        iOrderProtocol = new LiveVideoOrderImp().bindDataContext(iBaseContext,appContext);
        iRobProtocol = new LiveVideoRobWheatImp().bindDataContext(iBaseContext,appContext);
        iMasterOperationProtocol = new LiveVideoMasterOperationImp().bindDataContext(iBaseContext,appContext);
        iGuardProtocol = new LiveVideoGuardImp().bindDataContext(iBaseContext,appContext);
        // The base presenter is bound only after all twelve delegates exist. Its result, typed
        // through the first generic parameter, is returned as this method's result.
        return super.bindDataContext(iBaseContext,appContext);
    }

    /**
     * Start-up order: base setup, then the loading popup, service binding, cross setup, the room
     * step and the recharge fetch. For a non-master the room step is connectMatchRoom followed by
     * firstLoadRoomInfo. For a master with isKill true it is createRoom, and for a master with
     * isKill false it is firstLoadRoomInfo. fetchFirstRechargeList runs in all three cases.
     */
    @Override
    public void onCreateBusiness() {
        super.onCreateBusiness();
        // The popup over the root second view is shown only when the cached isWheat state is
        // false. When isWheat is true, start-up continues without any loading popup.
        if(!LiveCacheDataManager.getInstance().isWheat())getDataContext().getInteraction().popShowLoadingPopView(getDataContext().getImpView().getRootSecondView());
        // Hands the presenter's own service-listener delegate to the live-service delegate, which
        // gives that delegate the listener object to work with. The cast requires bindDataContext
        // to have stored a LiveVideoServiceListenerImp. If the field is still null, the null
        // passes through the cast and the forward skips the call.
        onBindLiveService((LiveVideoServiceListenerImp) iLiveServiceListenerProtocol);
        // Cross setup runs after the service binding and before any room connect, create or load
        // call is issued.
        onInitCrossService();
        // Only non-master users connect to the match room here. The boolean result of
        // connectMatchRoom is ignored, so start-up goes on whatever it reports.
        if(!getDataContext().isMaster){
            connectMatchRoom();
        }
        // isKill is cleared before createRoom is called, so one set flag leads to exactly one
        // create on this path. A later onCreateBusiness with the flag still false takes the
        // firstLoadRoomInfo branch.
        if(getDataContext().isMaster && getDataContext().isKill){
            getDataContext().isKill = false;
            createRoom();
        }else{
            firstLoadRoomInfo();
        }
        // Issued on every branch, after the room step has been started.
        fetchFirstRechargeList();
    }

    /**
     * Lets the base presenter handle the list event first, then asks the load delegate for the
     * room list.
     */
    @Override
    public void onGetLiveList() {
        super.onGetLiveList();
        fetchRoomList();
    }

    /**
     * Base teardown runs first, then each delegate's onDestroy runs in the same order
     * bindDataContext created them. Unlike the forwarding methods these calls have no null checks,
     * and each cast needs the field to hold the Imp type created there. The fields are not cleared
     * afterwards, so forwarding methods called later still reach the destroyed delegates.
     */
    @Override
    public void onDestroyBusiness() {
        LiveLog.E("onDestroyBusiness");
        super.onDestroyBusiness();
        ((LiveVideoLoadImp)iLiveLoadProtocol).onDestroy();
        ((LiveVideoNetWorkImp)iLiveNetWorkProtocol).onDestroy();
        ((LiveVideoLiveServiceImp)iLiveServiceProtocol).onDestroy();
        ((LiveVideoServiceListenerImp)iLiveServiceListenerProtocol).onDestroy();
        ((LiveVideoCrossImp)iLiveCrossProtocol).onDestroy();
        ((LiveVideoWheatImp)iLiveWheatProtocol).onDestroy();
        ((LiveVideoUploadTaskImp)iUploadTaskProtocol).onDestroy();
        ((LiveVideoTimerTaskImp)iTimerTaskProtocol).onDestroy();
        ((LiveVideoOrderImp)iOrderProtocol).onDestroy();
        ((LiveVideoRobWheatImp)iRobProtocol).onDestroy();
        ((LiveVideoMasterOperationImp)iMasterOperationProtocol).onDestroy();
        ((LiveVideoGuardImp)iGuardProtocol).onDestroy();
    }

    /**
     * Load calls go to the load delegate. createRoom and firstLoadRoomInfo are the two room paths
     * that onCreateBusiness chooses between.
     */
    @Override
    public void firstLoadRoomInfo() {
        if(iLiveLoadProtocol != null) iLiveLoadProtocol.firstLoadRoomInfo();
    }

    @Override
    public void fetchRoomList() {
        if(iLiveLoadProtocol != null) iLiveLoadProtocol.fetchRoomList();
    }

    @Override
    public void fetchFirstRechargeList() {
        if(iLiveLoadProtocol != null) iLiveLoadProtocol.fetchFirstRechargeList();
    }

    @Override
    public void setActivityFinish() {
        if(iLiveLoadProtocol != null) iLiveLoadProtocol.setActivityFinish();
    }

    /**
     * Guard info is handled by the load delegate, not by iGuardProtocol; fetchGuardData below is
     * routed the same way.
     */
    @Override
    public void updateGuardInfo() {
        if(iLiveLoadProtocol != null) iLiveLoadProtocol.updateGuardInfo();
    }

    @Override
    public void createRoom() {
        if(iLiveLoadProtocol != null) iLiveLoadProtocol.createRoom();
    }

    @Override
    public void updateRoomSkin() {
        if(iLiveLoadProtocol != null) iLiveLoadProtocol.updateRoomSkin();
    }

    @Override
    public void fetchGuardData() {
        if(iLiveLoadProtocol != null) iLiveLoadProtocol.fetchGuardData();
    }

    /**
     * Every request method from here on forwards to the network delegate with its arguments
     * unchanged and in the same order. With no delegate, the request is never issued and nothing
     * reports back to the caller.
     */
    @Override
    public void requestGetRoomUserNum1(String matchUserId,String groupId,String matchRoomId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGetRoomUserNum1(matchUserId,groupId,matchRoomId);
    }

    @Override
    public void requestGetRoomUserNum2(String matchUserId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGetRoomUserNum2(matchUserId);
    }

    @Override
    public void requestGetJoinUserName(String anchorId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGetJoinUserName(anchorId);
    }

    @Override
    public void requestGetRoomInfoById(String mMatchRoomId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGetRoomInfoById(mMatchRoomId);
    }

    @Override
    public void requestUploadOnLineHistory(int onLineTime, int onLineChargeTime) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestUploadOnLineHistory(onLineTime,onLineChargeTime);
    }

    @Override
    public void requestLinkLeft(String userId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestLinkLeft(userId);
    }

    @Override
    public void requestGetInviteRoomData() {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGetInviteRoomData();
    }

    @Override
    public void requestUserApplyUserOrGirl(int sex, int manner,boolean isAppendMsgUpdate) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestUserApplyUserOrGirl(sex,manner,isAppendMsgUpdate);
    }

    @Override
    public void requestDisAgreeOnVideoUserOrGirl(int sex) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestDisAgreeOnVideoUserOrGirl(sex);
    }

    @Override
    public void requestLeftVideoPayUserOrGirl() {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestLeftVideoPayUserOrGirl();
    }

    @Override
    public void requestUserLeftLink(String matchRoomId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestUserLeftLink(matchRoomId);
    }

    @Override
    public void requestCreatePrepaid() {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestCreatePrepaid();
    }

    @Override
    public void requestFetchUnUseCard() {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestFetchUnUseCard();
    }

    @Override
    public void requestGiveOnLike(String like,String userId,String masterId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGiveOnLike(like,userId,masterId);
    }

    @Override
    public void requestAgreeOnVideoUserOrGirl(boolean isSessionWheat) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestAgreeOnVideoUserOrGirl(isSessionWheat);
    }

    @Override
    public void requestFetchChangeSex(String matchUserId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestFetchChangeSex(matchUserId);
    }

    @Override
    public void requestKitOutUser(String userId, int type) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestKitOutUser(userId,type);
    }

    /**
     * The three-argument overload goes to the delegate's three-argument overload.
     */
    @Override
    public void requestAddApplyUserOrGirl(String fromUserId, boolean status, int sex) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestAddApplyUserOrGirl(fromUserId,status,sex);
    }

    /**
     * The four-argument overload goes to the delegate's four-argument overload, with the extra
     * isWheat flag passed through.
     */
    @Override
    public void requestAddApplyUserOrGirl(String userId, boolean b, int sexLocal, boolean isWheat) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestAddApplyUserOrGirl(userId,b,sexLocal,isWheat);
    }

    @Override
    public void requestAddInviteUserOrGirl(String mResultUserId, int type) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestAddInviteUserOrGirl(mResultUserId,type);
    }

    @Override
    public void requestGetGroupMembersList(String currGroupId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGetGroupMembersList(currGroupId);
    }

    @Override
    public void requestMasterLeftRoomData() {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestMasterLeftRoomData();
    }

    @Override
    public void requestReportUser(int matchId, int disTurbId, int reasonId, String mContentId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestReportUser(matchId,disTurbId,reasonId,mContentId);
    }

    @Override
    public void requestCreateExclusiveRoom(String userId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestCreateExclusiveRoom(userId);
    }

    @Override
    public void requestUserVersion(String accountId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestUserVersion(accountId);
    }

    @Override
    public void requestGroupLevel(String userId, boolean isAddMember) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGroupLevel(userId,isAddMember);
    }

    @Override
    public void requestGroupAliPay(String userId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGroupAliPay(userId);
    }

    @Override
    public void requestGroupWechatPay(String userId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGroupWechatPay(userId);
    }

    @Override
    public void requestUpdateGroupInfo(String groupId,boolean isJoinGroup) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestUpdateGroupInfo(groupId,isJoinGroup);
    }

    @Override
    public void requestGetSoundGift(CallMsgCmdBean callMsgCmdBean,long callSid,int callTime) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGetSoundGift(callMsgCmdBean,callSid,callTime);
    }

    @Override
    public void requestGetSpeechToken(CallMsgCmdBean callMsgCmdBean) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestGetSpeechToken(callMsgCmdBean);
    }

    /**
     * callBack is handed on as it is. When the network delegate is null this method returns
     * without ever invoking callBack, so the caller receives no result at all.
     */
    @Override
    public void requestSendRedPacket(int goldNum, int redRank, int redId, BaseCallBack callBack) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestSendRedPacket(goldNum,redRank,redId,callBack);
    }

    @Override
    public void requestAgoraRecordConfig(int type, String matchUserId, String girlId) {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestAgoraRecordConfig(type,matchUserId,girlId);
    }

    @Override
    public void requestVoiceSetting() {
        if(iLiveNetWorkProtocol != null)iLiveNetWorkProtocol.requestVoiceSetting();
    }

    /**
     * onCreateBusiness calls this with the presenter's own service-listener delegate. The listener
     * given here is passed straight to the live-service delegate.
     */
    @Override
    public void onBindLiveService(LiveVideoServiceListenerImp iLiveServiceListener) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.onBindLiveService(iLiveServiceListener);
    }

    @Override
    public void adjustRecordingSignalVolume(int timeOut) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.adjustRecordingSignalVolume(timeOut);
    }

    /**
     * Returns the delegate's result, or false when no live-service delegate is bound. A caller
     * therefore cannot tell a false from the delegate apart from a missing delegate.
     */
    @Override
    public boolean connectMatchRoom() {
        if(iLiveServiceProtocol != null)return iLiveServiceProtocol.connectMatchRoom();
        return false;
    }

    @Override
    public void joinMatchRoom(String groupId) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.joinMatchRoom(groupId);
    }

    /**
     * Same fallback as connectMatchRoom: false covers both the delegate's own false result and a
     * missing delegate.
     */
    @Override
    public boolean reConnectMedia() {
        if(iLiveServiceProtocol != null)return iLiveServiceProtocol.reConnectMedia();
        return false;
    }

    @Override
    public void autoReConnect() {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.autoReConnect();
    }

    @Override
    public void setMasterVideoConfig() {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.setMasterVideoConfig();
    }

    @Override
    public void setManVideoConfig() {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.setManVideoConfig();
    }

    @Override
    public void setGirlVideoConfig() {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.setGirlVideoConfig();
    }

    @Override
    public void addMasterAdapterView(SurfaceView surfaceView) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.addMasterAdapterView(surfaceView);
    }

    @Override
    public void addOtherMasterAdapterView(SurfaceView surfaceView) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.addOtherMasterAdapterView(surfaceView);
    }

    @Override
    public void addManAdapterView(SurfaceView surfaceView) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.addManAdapterView(surfaceView);
    }

    @Override
    public void addGirlAdapterView(SurfaceView surfaceView) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.addGirlAdapterView(surfaceView);
    }

    @Override
    public void removeMasterAdapterView() {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.removeMasterAdapterView();
    }

    @Override
    public void removeOtherMasterAdapterView() {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.removeOtherMasterAdapterView();
    }

    @Override
    public void removeGirlAdapterView() {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.removeGirlAdapterView();
    }

    @Override
    public void removeUserVideoAdapterView() {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.removeUserVideoAdapterView();
    }

    /**
     * Returns null when no live-service delegate is bound, so callers receive no view in that case
     * and should expect a possible null.
     */
    @Override
    public SurfaceView createRemoteRendererView(int uid) {
        if(iLiveServiceProtocol != null)return iLiveServiceProtocol.createRemoteRendererView(uid);
        return null;
    }

    /**
     * Falls back to 0 when there is no delegate, while openAudio and closeAudio fall back to -1.
     * Anyone comparing these return codes needs to know which default each method uses.
     */
    @Override
    public int startPreview() {
        if(iLiveServiceProtocol != null)return iLiveServiceProtocol.startPreview();
        return 0;
    }

    @Override
    public int stopPreview() {
        if(iLiveServiceProtocol != null)return iLiveServiceProtocol.stopPreview();
        return 0;
    }

    @Override
    public void setClientRole(int isBroadCast) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.setClientRole(isBroadCast);
    }

    @Override
    public void setMediaVolume(int volume) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.setMediaVolume(volume);
    }

    @Override
    public void setSystemAudioType(int type) {
        if(iLiveServiceProtocol != null)iLiveServiceProtocol.setSystemAudioType(type);
    }

    /**
     * Returns -1 when no live-service delegate is bound; closeAudio below uses the same fallback.
     */
    @Override
    public int openAudio() {
        if(iLiveServiceProtocol != null)return iLiveServiceProtocol.openAudio();
        return -1;
    }
    @Override
    public int closeAudio() {
        if(iLiveServiceProtocol != null)return iLiveServiceProtocol.closeAudio();
        return -1;
    }

    /**
     * onCreateBusiness calls this right after the live service is bound and before the room step.
     */
    @Override
    public void onInitCrossService() {
        if(iLiveCrossProtocol != null)iLiveCrossProtocol.onInitCrossService();
    }

    /**
     * Every cross check returns false when the cross delegate is missing, so with no delegate each
     * check reports the negative case.
     */
    @Override
    public boolean checkSelfCross(boolean isShowToast) {
        if(iLiveCrossProtocol != null){
            return iLiveCrossProtocol.checkSelfCross(isShowToast);
        }
        return false;
    }

    @Override
    public boolean checkOtherCross(MatchCrossMsgBean mCrossBean) {
        if(iLiveCrossProtocol != null){
            return iLiveCrossProtocol.checkOtherCross(mCrossBean);
        }
        return false;
    }

    @Override
    public boolean checkOtherMatch(int isCrossType) {
        if(iLiveCrossProtocol != null){
            return iLiveCrossProtocol.checkOtherMatch(isCrossType);
        }
        return false;
    }

    @Override
    public boolean checkOtherMatchUserId(String notUserId) {
        if(iLiveCrossProtocol != null){
            return iLiveCrossProtocol.checkOtherMatchUserId(notUserId);
        }
        return false;
    }

    @Override
    public boolean checkIsOtherUser(String userId) {
        if(iLiveCrossProtocol != null){
            return iLiveCrossProtocol.checkIsOtherUser(userId);
        }
        return false;
    }

    /**
     * Cross actions are forwarded with their arguments unchanged. When the cross delegate is null
     * they are skipped without any signal to the caller.
     */
    @Override
    public void applyCross(String selectId, MatchCrossInfo mCrossInfo) {
        if(iLiveCrossProtocol != null){
            iLiveCrossProtocol.applyCross(selectId,mCrossInfo);
        }
    }

    @Override
    public void acceptCross(MatchCrossInfo mCrossInfo) {
        if(iLiveCrossProtocol != null){
            iLiveCrossProtocol.acceptCross(mCrossInfo);
        }
    }

    @Override
    public void startApplyCross(MatchCrossMsgBean msgCrossBean) {
        if(iLiveCrossProtocol != null){
            iLiveCrossProtocol.startApplyCross(msgCrossBean);
        }
    }

    @Override
    public void startAcceptCross(MatchCrossMsgBean crossBean) {
        if(iLiveCrossProtocol != null){
            iLiveCrossProtocol.startAcceptCross(crossBean);
        }
    }

    @Override
    public void startUserCross(MatchCrossMsgBean crossBean) {
        if(iLiveCrossProtocol != null){
            iLiveCrossProtocol.startUserCross(crossBean);
        }
    }

    @Override
    public void stopCross() {
        if(iLiveCrossProtocol != null){
            iLiveCrossProtocol.stopCross();
        }
    }

    @Override
    public void sendCrossFailMessage(String tipMessage,String userId) {
        if(iLiveCrossProtocol != null){
            iLiveCrossProtocol.sendCrossFailMessage(tipMessage,userId);
        }
    }

    /**
     * The session flag is stored by the wheat delegate, not in this presenter. Without that
     * delegate, a set is lost and getSessionWheat reads false.
     */
    @Override
    public void setSessionWheat(boolean sessionWheat) {
        if(iLiveWheatProtocol != null){
            iLiveWheatProtocol.setSessionWheat(sessionWheat);
        }
    }

    @Override
    public boolean getSessionWheat() {
        if(iLiveWheatProtocol != null){
           return iLiveWheatProtocol.getSessionWheat();
        }
        return false;
    }

    /**
     * The position and the caller's VipStatusBean.Data go to the wheat delegate as they are.
     */
    @Override
    public void onWheatOnToMySelf(int position,VipStatusBean.Data myBean) {
        if(iLiveWheatProtocol != null){
            iLiveWheatProtocol.onWheatOnToMySelf(position,myBean);
        }
    }

    @Override
    public void onWheatDownToMySelf(int position) {
        if(iLiveWheatProtocol != null){
            iLiveWheatProtocol.onWheatDownToMySelf(position);
        }
    }

    @Override
    public void onAutoInviteUserWheat(String bindUserId) {
        if(iLiveWheatProtocol != null){
            iLiveWheatProtocol.onAutoInviteUserWheat(bindUserId);
        }
    }

    /**
     * Start, stop and the two result callbacks all go to the upload delegate.
     * callBackLiveUploadError carries its error text through unchanged.
     */
    @Override
    public void startLiveUploadTask() {
        if(iUploadTaskProtocol != null){
            iUploadTaskProtocol.startLiveUploadTask();
        }
    }

    @Override
    public void stopLiveUploadTask() {
        if(iUploadTaskProtocol != null){
            iUploadTaskProtocol.stopLiveUploadTask();
        }
    }

    @Override
    public void callBackLiveUploadError(String addErrorLog) {
        if(iUploadTaskProtocol != null){
            iUploadTaskProtocol.callBackLiveUploadError(addErrorLog);
        }
    }

    @Override
    public void callBackLiveUploadSuccess() {
        if(iUploadTaskProtocol != null){
            iUploadTaskProtocol.callBackLiveUploadSuccess();
        }
    }

    /**
     * Timer calls all forward to the timer delegate. When it is null, nothing is scheduled or
     * removed.
     */
    @Override
    public void timerTaskToSetOperation(boolean isOperation) {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.timerTaskToSetOperation(isOperation);
        }
    }

    @Override
    public void timerTaskToAddLinkTipTask() {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.timerTaskToAddLinkTipTask();
        }
    }

    @Override
    public void timerTaskToRemoveLinkTipTask() {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.timerTaskToRemoveLinkTipTask();
        }
    }

    @Override
    public void refreshOnlineCountDelay() {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.refreshOnlineCountDelay();
        }
    }

    @Override
    public void loadShareAnimationDelay() {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.loadShareAnimationDelay();
        }
    }

    @Override
    public void addRtmStateTask() {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.addRtmStateTask();
        }
    }

    @Override
    public void addRecommendTask(String mBeRecommendId) {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.addRecommendTask(mBeRecommendId);
        }
    }

    @Override
    public void addAutoMsgTask() {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.addAutoMsgTask();
        }
    }

    @Override
    public void checkOperation(long delayTime) {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.checkOperation(delayTime);
        }
    }

    @Override
    public void autoWheatLoadingTask() {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.autoWheatLoadingTask();
        }
    }

    @Override
    public void removeAutoWheatLoadingTask() {
        if(iTimerTaskProtocol != null){
            iTimerTaskProtocol.removeAutoWheatLoadingTask();
        }
    }

    /**
     * Remote-user events go to the service-listener delegate. That is the same object
     * onCreateBusiness passes to onBindLiveService.
     */
    @Override
    public void onRemoteUserLeft(String userId) {
        if(iLiveServiceListenerProtocol != null){
            iLiveServiceListenerProtocol.onRemoteUserLeft(userId);
        }
    }

    @Override
    public void refreshRemoteUserData(String userId, int uid) {
        if(iLiveServiceListenerProtocol != null){
            iLiveServiceListenerProtocol.refreshRemoteUserData(userId,uid);
        }
    }

    /**
     * Both flags reach the order delegate unchanged and in the same order.
     */
    @Override
    public void onWheatCreateOrder(boolean isOpenAutoDown,boolean isAutoFreeDown) {
        if(iOrderProtocol != null){
            iOrderProtocol.onWheatCreateOrder(isOpenAutoDown,isAutoFreeDown);
        }
    }

    @Override
    public void onWheatTwiceCreateOrder() {
        if(iOrderProtocol != null){
            iOrderProtocol.onWheatTwiceCreateOrder();
        }
    }

    @Override
    public void cancelOrderLessThanFiveSecond() {
        if(iOrderProtocol != null){
            iOrderProtocol.cancelOrderLessThanFiveSecond();
        }
    }

    /**
     * Group joins by GroupInfoBean and the master group join are handled by the order delegate,
     * not by the network delegate.
     */
    @Override
    public void addUserGroupByGroupInfo(GroupInfoBean groupInfo) {
        if(iOrderProtocol != null){
            iOrderProtocol.addUserGroupByGroupInfo(groupInfo);
        }
    }

    @Override
    public void addMasterGroup() {
        if(iOrderProtocol != null){
            iOrderProtocol.addMasterGroup();
        }
    }

    /**
     * The four rob methods are split by user or girl, with or without Again. Each forwards its
     * request id, URL, room or group id and position unchanged. Only robWheatByUser also passes
     * the caller's VipStatusBean.Data.
     */
    @Override
    public void robWheatByUser(String requestId, String robUrl, String matchRoomId, VipStatusBean.Data myBean,int mPosition) {
        if(iRobProtocol != null){
            iRobProtocol.robWheatByUser(requestId,robUrl,matchRoomId,myBean,mPosition);
        }
    }

    @Override
    public void robWheatByGirl(String requestId, String robUrl, String groupId,int mPosition) {
        if(iRobProtocol != null){
            iRobProtocol.robWheatByGirl(requestId,robUrl,groupId,mPosition);
        }
    }

    @Override
    public void robWheatByUserAgain(String requestId, String robUrl, String matchRoomId,int mPosition) {
        if(iRobProtocol != null){
            iRobProtocol.robWheatByUserAgain(requestId,robUrl,matchRoomId,mPosition);
        }
    }

    @Override
    public void robWheatByGirlAgain(String requestId, String robUrl, String groupId,int mPosition) {
        if(iRobProtocol != null){
            iRobProtocol.robWheatByGirlAgain(requestId,robUrl,groupId,mPosition);
        }
    }

    /**
     * Each master-operation query returns false when that delegate is null, and otherwise returns
     * the delegate's result.
     */
    @Override
    public boolean onKicked(String mDestId, int length) {
        if(iMasterOperationProtocol != null){
           return iMasterOperationProtocol.onKicked(mDestId,length);
        }
        return false;
    }

    @Override
    public boolean isCanSendMoreInvitationMsg(String mInviteResultUrl, String mInviteResultChatRoomId) {
        if(iMasterOperationProtocol != null){
           return iMasterOperationProtocol.isCanSendMoreInvitationMsg(mInviteResultUrl,mInviteResultChatRoomId);
        }
        return false;
    }

    @Override
    public boolean onDownWheat(String mCurrGroupId) {
        if(iMasterOperationProtocol != null){
           return iMasterOperationProtocol.onDownWheat(mCurrGroupId);
        }
        return false;
    }

    /**
     * mPosition and mPositon are separate parameters and are forwarded in exactly this order.
     * Swapping them would change which value the delegate receives in each position.
     */
    @Override
    public void initiativeAllowOnWheat(int mPosition,String matchUserId,String mInviteUserGroupId,String mUserWheatRoomUrl,VipStatusBean.Data mData,int mPositon) {
        if(iMasterOperationProtocol != null){
           iMasterOperationProtocol.initiativeAllowOnWheat(mPosition,matchUserId,mInviteUserGroupId,mUserWheatRoomUrl,mData,mPositon);
        }
    }

    @Override
    public boolean isCanSendMoreFreeInvitationMsg(String url, String chatRoomId) {
        if(iMasterOperationProtocol != null){
           return iMasterOperationProtocol.isCanSendMoreFreeInvitationMsg(url,chatRoomId);
        }
        return false;
    }

    @Override
    public void onMessageToBand(String userId) {
        if(iMasterOperationProtocol != null){
           iMasterOperationProtocol.onMessageToBand(userId);
        }
    }

    @Override
    public void onMessageToCancelBand(String userId) {
        if(iMasterOperationProtocol != null){
            iMasterOperationProtocol.onMessageToCancelBand(userId);
        }
    }

    /**
     * The list is passed by reference, so any change the delegate makes to it is visible to the
     * caller's list.
     */
    @Override
    public void sendMessageToInvitation(ArrayList<MatchInviteUser> list, int position) {
        if(iMasterOperationProtocol != null){
            iMasterOperationProtocol.sendMessageToInvitation(list,position);
        }
    }

    /**
     * This visibility update is the only call in this class that goes to the guard delegate. Guard
     * info and guard data loads go through the load delegate instead.
     */
    @Override
    public void onUpdateGuardHidden(String URLUserId, boolean isHidden) {
        if(iGuardProtocol != null){
            iGuardProtocol.onUpdateGuardHidden(URLUserId,isHidden);
        }
    }

}
