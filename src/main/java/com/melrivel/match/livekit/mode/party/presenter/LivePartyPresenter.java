/*
 * Serves as the one presenter object for a party room and hands nearly every call to one of twelve
 * helper objects, one per protocol it implements. All twelve helpers are bound to the same
 * LivePartyContext and Android Context. bindDataContext must run first: it builds the helpers and
 * then defers to LiveBasePresenter. onCreateBusiness shows a loading popup, passes the
 * service-listener helper to the live-service helper, connects non-master users and starts the
 * first room-info and first-recharge loads. Each protocol method calls its helper only when that
 * field is set; otherwise it does nothing or returns a fixed default.
 */
package com.melrivel.match.livekit.mode.party.presenter;

import android.content.Context;
import android.view.SurfaceView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.base.BaseCallBack;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.party.presenter.angle.LivePartyAngleImp;
import com.melrivel.match.livekit.mode.party.presenter.angle.LivePartyAngleProtocol;
import com.melrivel.match.livekit.mode.party.presenter.guard.LivePartyGuardImp;
import com.melrivel.match.livekit.mode.party.presenter.guard.LivePartyGuardProtocol;
import com.melrivel.match.livekit.mode.party.presenter.imp.PartyWheatListImp;
import com.melrivel.match.livekit.mode.party.presenter.imp.PartyWheatUpdateImp;
import com.melrivel.match.livekit.mode.party.presenter.liveservice.LivePartyLiveServiceImp;
import com.melrivel.match.livekit.mode.party.presenter.liveservice.LivePartyLiveServiceProtocol;
import com.melrivel.match.livekit.mode.party.presenter.load.LivePartyLoadImp;
import com.melrivel.match.livekit.mode.party.presenter.load.LivePartyLoadProtocol;
import com.melrivel.match.livekit.mode.party.presenter.masterop.LivePartyMasterOperationImp;
import com.melrivel.match.livekit.mode.party.presenter.masterop.LivePartyMasterOperationProtocol;
import com.melrivel.match.livekit.mode.party.presenter.network.LivePartyNetWorkImp;
import com.melrivel.match.livekit.mode.party.presenter.network.LivePartyNetWorkProtocol;
import com.melrivel.match.livekit.mode.party.presenter.order.LivePartyOrderImp;
import com.melrivel.match.livekit.mode.party.presenter.order.LivePartyOrderProtocol;
import com.melrivel.match.livekit.mode.party.presenter.rob.LivePartyRobWheatImp;
import com.melrivel.match.livekit.mode.party.presenter.rob.LivePartyRobWheatProtocol;
import com.melrivel.match.livekit.mode.party.presenter.servicelisten.LivePartyServiceListenerImp;
import com.melrivel.match.livekit.mode.party.presenter.servicelisten.LivePartyServiceListenerProtocol;
import com.melrivel.match.livekit.mode.party.presenter.timertask.LivePartyTimerTaskImp;
import com.melrivel.match.livekit.mode.party.presenter.timertask.LivePartyTimerTaskProtocol;
import com.melrivel.match.livekit.mode.party.presenter.updownwheat.LivePartyWheatImp;
import com.melrivel.match.livekit.mode.party.presenter.updownwheat.LivePartyWheatProtocol;
import com.melrivel.match.livekit.mode.party.presenter.uploadtask.LivePartyUploadTaskImp;
import com.melrivel.match.livekit.mode.party.presenter.uploadtask.LivePartyUploadTaskProtocol;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

/**
 * Implements all twelve party protocols itself, so callers hold only this object and never touch
 * the helpers. The first generic argument is this class, which lets the inherited bindDataContext
 * result be returned directly from the override below.
 */
public class LivePartyPresenter extends LiveBasePresenter<LivePartyPresenter, LivePartyContext>
        implements LivePartyNetWorkProtocol, LivePartyLiveServiceProtocol, LivePartyWheatProtocol
        , LivePartyUploadTaskProtocol, LivePartyTimerTaskProtocol, LivePartyServiceListenerProtocol
        , LivePartyOrderProtocol, LivePartyRobWheatProtocol,LivePartyMasterOperationProtocol
        , LivePartyLoadProtocol,LivePartyAngleProtocol,LivePartyGuardProtocol
{

    /**
     * Each of these twelve fields stays null until bindDataContext assigns it, which is why every
     * forwarding method below tests its field before use.
     */
    private LivePartyNetWorkProtocol iLiveNetWorkProtocol;
    private LivePartyLiveServiceProtocol iLiveServiceProtocol;
    private LivePartyWheatProtocol iLiveWheatProtocol;
    private LivePartyUploadTaskProtocol iUploadTaskProtocol;
    private LivePartyTimerTaskProtocol iTimerTaskProtocol;
    /**
     * The object stored here also becomes the argument to onBindLiveService in onCreateBusiness,
     * so the remote-user callbacks forwarded further down land on that same instance.
     */
    private LivePartyServiceListenerProtocol iLiveServiceListenerProtocol;
    private LivePartyOrderProtocol iOrderProtocol;
    private LivePartyRobWheatProtocol iRobProtocol;
    private LivePartyMasterOperationProtocol iMasterOperationProtocol;
    /**
     * The load helper is the first one onCreateBusiness drives, through firstLoadRoomInfo and
     * fetchFirstRechargeList.
     */
    private LivePartyLoadProtocol iLiveLoadProtocol;
    private LivePartyAngleProtocol iAngleProtocol;
    private LivePartyGuardProtocol iGuardProtocol;

    /**
     * Creates a new helper for every protocol and binds each one to the same dataContext and
     * context, so the helpers share state only through that LivePartyContext and hold no reference
     * to each other here. A second call swaps in new helpers, and the ones it replaces get no
     * onDestroy call.
     */
    @Override

    public LivePartyPresenter bindDataContext(LivePartyContext dataContext, Context context) {
        // The assigned object must be a LivePartyLoadImp at runtime, not just a
        // LivePartyLoadProtocol. onDestroyBusiness casts it back to that class, and the same holds
        // for every field assigned below.
        this.iLiveLoadProtocol = new LivePartyLoadImp().bindDataContext(dataContext, context);
        this.iLiveNetWorkProtocol = new LivePartyNetWorkImp().bindDataContext(dataContext, context);
        this.iLiveServiceProtocol = new LivePartyLiveServiceImp().bindDataContext(dataContext, context);
        this.iLiveServiceListenerProtocol = new LivePartyServiceListenerImp().bindDataContext(dataContext, context);
        this.iLiveWheatProtocol = new LivePartyWheatImp().bindDataContext(dataContext, context);
        this.iUploadTaskProtocol = new LivePartyUploadTaskImp().bindDataContext(dataContext, context);
        this.iTimerTaskProtocol = new LivePartyTimerTaskImp().bindDataContext(dataContext, context);
        this.iOrderProtocol = new LivePartyOrderImp().bindDataContext(dataContext, context);
        this.iRobProtocol = new LivePartyRobWheatImp().bindDataContext(dataContext, context);
        this.iMasterOperationProtocol = new LivePartyMasterOperationImp().bindDataContext(dataContext, context);
        // Angle and guard helpers follow the same pattern: a fresh instance bound to the shared
        // contexts.
        this.iAngleProtocol = new LivePartyAngleImp().bindDataContext(dataContext,context);
        this.iGuardProtocol = new LivePartyGuardImp().bindDataContext(dataContext,context);

        // The base binding runs only after all twelve fields are set, so any protocol method it
        // reaches already finds a helper. Its return value becomes this method's result.
        return super.bindDataContext(dataContext, context);
    }

    /**
     * Startup order matters here. The base setup runs first, then the loading popup appears, then
     * the listener is handed over, and only then do the connect and the loads start.
     */
    @Override
    public void onCreateBusiness() {
        super.onCreateBusiness();
        // Both the popup and the view it attaches to come from the data context, so
        // bindDataContext must have stored that context before this runs.
        getDataContext().getInteraction().popShowLoadingPopView(getDataContext().getImpView().
                getRootSecondView());
        // The cast succeeds only because the stored listener is a LivePartyServiceListenerImp
        // instance. The listener is passed on before the connect below is started.
        onBindLiveService((LivePartyServiceListenerImp) iLiveServiceListenerProtocol);
        // Master users skip the connect here. For everyone else the boolean from connectPartyRoom
        // is ignored, so the two loads below start whether or not it succeeds.
        if (!getDataContext().isMaster) {
            connectPartyRoom();
        }
        /**
         * 加载房间基础资料
         */
        firstLoadRoomInfo();
        /**
         * 首次加载首充数据
         */
        fetchFirstRechargeList();

    }

    /**
     * Adds nothing beyond the base behaviour and is kept only as an override point.
     */
    @Override
    public void onGetLiveList() {
        super.onGetLiveList();

    }

    /**
     * The base teardown runs before any helper is destroyed. Each field is dereferenced here
     * without a null check and cast to its Imp class, so bindDataContext must have completed
     * first. The fields keep their references afterwards, so a protocol call made later still
     * reaches a destroyed helper.
     */
    @Override
    public void onDestroyBusiness() {
        LiveLog.E("onDestroyBusiness");
        super.onDestroyBusiness();
        ((LivePartyLoadImp) iLiveLoadProtocol).onDestroy();
        ((LivePartyNetWorkImp) iLiveNetWorkProtocol).onDestroy();
        ((LivePartyLiveServiceImp) iLiveServiceProtocol).onDestroy();
        ((LivePartyServiceListenerImp) iLiveServiceListenerProtocol).onDestroy();
        ((LivePartyWheatImp) iLiveWheatProtocol).onDestroy();
        ((LivePartyUploadTaskImp) iUploadTaskProtocol).onDestroy();
        ((LivePartyTimerTaskImp) iTimerTaskProtocol).onDestroy();
        ((LivePartyOrderImp) iOrderProtocol).onDestroy();
        ((LivePartyRobWheatImp) iRobProtocol).onDestroy();
        ((LivePartyMasterOperationImp)iMasterOperationProtocol).onDestroy();
        ((LivePartyAngleImp)iAngleProtocol).onDestroy();
        ((LivePartyGuardImp)iGuardProtocol).onDestroy();
    }


    /*******************************LivePartyLoadProtocol********************************/

    @Override
    public void firstLoadRoomInfo() {
        // This is the guard pattern every forwarder in the class follows: with no helper bound, a
        // void call is dropped silently and nothing reports the skip.
        if(iLiveLoadProtocol != null){
            iLiveLoadProtocol.firstLoadRoomInfo();
        }
    }

    @Override
    public void fetchFirstRechargeList() {
        // Triggered once from onCreateBusiness after the room-info load. It can also be called
        // again through this method at any later time.
        if(iLiveLoadProtocol != null){
            iLiveLoadProtocol.fetchFirstRechargeList();
        }
    }

    @Override
    public void firstCorrectWheat() {
        // Has no arguments and nothing to return, so an unbound helper leaves no trace at all.
        if(iLiveLoadProtocol != null){
            iLiveLoadProtocol.firstCorrectWheat();
        }
    }

    @Override
    public void correctWheatList(String groupId) {
        // The groupId goes through untouched. Any check on an empty or null id is the helper's
        // job, not this method's.
        if(iLiveLoadProtocol != null){
            iLiveLoadProtocol.correctWheatList(groupId);
        }
    }

    @Override
    public boolean proofWheatList(String userId) {
        // With no load helper the answer is true. That makes it the only boolean forwarder in this
        // class whose unbound default is true rather than false.
        if(iLiveLoadProtocol != null){
            return iLiveLoadProtocol.proofWheatList(userId);
        }
        return true;
    }

    @Override
    public void updateGuardInfo() {
        // This and the next three updates all go through the load helper, even though separate
        // angle and guard helpers exist.
        if(iLiveLoadProtocol != null){
            iLiveLoadProtocol.updateGuardInfo();
        }
    }

    @Override
    public void updateRoomSkin() {
        if(iLiveLoadProtocol != null){
            iLiveLoadProtocol.updateRoomSkin();
        }
    }

    @Override
    public void updateRoomAngleStatus() {
        // This is the angle status refresh routed via the load helper. It is separate from the
        // angle helper methods further down.
        if(iLiveLoadProtocol != null){
            iLiveLoadProtocol.updateRoomAngleStatus();
        }
    }

    @Override
    public void fetchGuardData() {
        // Guard data fetching also runs through the load helper. Only onUpdateGuardHidden goes to
        // iGuardProtocol.
        if(iLiveLoadProtocol != null){
            iLiveLoadProtocol.fetchGuardData();
        }
    }

    /*******************************LivePartyNetWorkProtocol********************************/

    @Override
    public void requestGetRoomUserNum1(String cmd, String postion) {
        // Both arguments are passed on as received, with the parameter named postion. The
        // argument-free requestGetRoomUserNum2 is a separate helper method, not an overload.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGetRoomUserNum1(cmd, postion);
        }
    }

    @Override
    public void requestGetRoomUserNum2() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGetRoomUserNum2();
        }
    }

    @Override
    public void requestGetJoinUserName(String userId) {
        // The user id stays a String here, unlike the int userid taken by requestReportUser.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGetJoinUserName(userId);
        }
    }

    @Override
    public void requestUploadOnLineHistory() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestUploadOnLineHistory();
        }
    }

    @Override
    public void requestGetInviteRoomData() {
        // Has no arguments; whatever it needs must already be in the shared LivePartyContext.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGetInviteRoomData();
        }
    }

    @Override
    public void requestUserApplyUserOrGirl(int status, boolean isType) {
        // status and isType go straight through; this class applies no range check to status.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestUserApplyUserOrGirl(status, isType);
        }
    }

    @Override
    public void requestDisAgreeOnVideoUserOrGirl() {
        // Both this call and the next take no arguments, so the helper works solely from the
        // shared context.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestDisAgreeOnVideoUserOrGirl();
        }
    }

    @Override
    public void requestLeftVideoPayUserOrGirl() {
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestLeftVideoPayUserOrGirl();
        }
    }

    @Override
    public void requestGiveOnLike(String content, String targetId, String roomId) {
        if (iLiveNetWorkProtocol != null) {
            // The argument order content, targetId, roomId is kept exactly on the way through.
            iLiveNetWorkProtocol.requestGiveOnLike(content, targetId, roomId);
        }
    }

    @Override
    public void requestAgreeOnVideoUserOrGirl(boolean isAgree, int requestFrom) {
        // requestFrom is an int tag passed unchanged, the same as in requestKitOutUser and
        // requestAddInviteUserOrGirl.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestAgreeOnVideoUserOrGirl(isAgree, requestFrom);
        }
    }

    @Override
    public void requestFetchChangeSex(String content) {
        // The content string is forwarded as is, with no parsing done here.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestFetchChangeSex(content);
        }
    }

    @Override
    public void requestKitOutUser(String targetId,int requestFrom) {
        // The target is named by a String id together with the int requestFrom tag.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestKitOutUser(targetId,requestFrom);
        }
    }

    @Override
    public void requestAddApplyUserOrGirl(String targetId, String roomId, String content) {
        // The three-argument form calls the helper's own three-argument overload. It does not call
        // the four-argument one with a filled-in isVicePairs.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestAddApplyUserOrGirl(targetId, roomId, content);
        }

    }

    @Override
    public void requestAddApplyUserOrGirl(String targetId, String roomId, String content,boolean isVicePairs) {
        // Only this overload carries isVicePairs through to the helper.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestAddApplyUserOrGirl(targetId, roomId, content,isVicePairs);
        }
    }

    @Override
    public void requestAddInviteUserOrGirl(String targetId, int requestFrom) {
        if (iLiveNetWorkProtocol != null) {
            // Takes one target id and a request-source tag, with no room id; compare
            // requestAddApplyUserOrGirl.
            iLiveNetWorkProtocol.requestAddInviteUserOrGirl(targetId, requestFrom);
        }
    }

    @Override
    public void requestGetGroupMembersList(String content) {
        if (iLiveNetWorkProtocol != null) {
            // The content string is the only input this method receives.
            iLiveNetWorkProtocol.requestGetGroupMembersList(content);
        }
    }

    @Override
    public void requestMasterLeftRoomData(int type) {
        if (iLiveNetWorkProtocol != null) {
            // type is an int forwarded unchanged.
            iLiveNetWorkProtocol.requestMasterLeftRoomData(type);
        }
    }

    @Override
    public void requestReportUser(int userid, int type, int reportType, String content) {
        if (iLiveNetWorkProtocol != null) {
            // Unlike the other id parameters in this class, userid is an int. The rest of the
            // arguments pass through in order.
            iLiveNetWorkProtocol.requestReportUser(userid, type, reportType, content);
        }
    }


    @Override
    public void updateWheatList(String groupId, String userWheatList,PartyWheatUpdateImp wheatUpdate) {
        // Returns nothing. The caller-built PartyWheatUpdateImp is passed to the helper untouched,
        // so the caller has to supply that object up front.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.updateWheatList(groupId, userWheatList,wheatUpdate);
        }
    }

    @Override
    public void getWheatList(String groupId, PartyWheatListImp wheatList) {
        // Also returns nothing, and the PartyWheatListImp passes through the same way as in
        // updateWheatList.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.getWheatList(groupId,wheatList);
        }
    }

    @Override
    public void requestGroupLevel(String amount,boolean isKnight) {
        // amount arrives as a String and is not parsed or checked here.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGroupLevel(amount,isKnight);
        }
    }

    @Override
    public void requestGroupAliPay(String productId) {

        // Both payment requests take just a productId and behave the same way when unbound.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGroupAliPay(productId);
        }
    }

    @Override
    public void requestGroupWechatPay(String productId) {

        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGroupWechatPay(productId);
        }

    }

    @Override
    public void requestUpdateGroupInfo(String groupId, boolean isTemp) {

        // groupId and isTemp are forwarded as a pair.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestUpdateGroupInfo(groupId,isTemp);
        }

    }

    @Override
    public void requestGetSoundGift(CallMsgCmdBean callMsgCmdBean, long giftId, int type) {

        // The call bean, the long giftId and the int type go through unchanged.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGetSoundGift(callMsgCmdBean, giftId, type);
        }


    }

    @Override
    public void requestGetSpeechToken(CallMsgCmdBean callMsgCmdBean) {

        // Only the CallMsgCmdBean is passed on.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestGetSpeechToken(callMsgCmdBean);
        }

    }

    @Override
    public void requestSendRedPacket(int sex,int type, int userId, BaseCallBack baseCallBack) {
        // With no network helper the BaseCallBack is never invoked from here. A caller that waits
        // on it gets no reply at all.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestSendRedPacket(sex,type, userId, baseCallBack);
        }
    }

    @Override
    public void requestAgoraRecordConfig(int status, String roomId, String userId) {
        // status, roomId and userId are forwarded in that order.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestAgoraRecordConfig(status, roomId, userId);
        }
    }

    @Override
    public void requestVoiceSetting() {
        // This and requestOpenAngle take no arguments.
        if (iLiveNetWorkProtocol != null) {
            iLiveNetWorkProtocol.requestVoiceSetting();
        }
    }


    @Override
    public void requestOpenAngle() {
        // The angle open request goes through the network helper, not iAngleProtocol.
        if(iLiveNetWorkProtocol != null){
            iLiveNetWorkProtocol.requestOpenAngle();
        }
    }


    /*******************************LivePartyLiveServiceProtocol********************************/

    @Override
    public void onBindLiveService(LivePartyServiceListenerImp dataProtocol) {
        // onCreateBusiness calls this with the service-listener helper; any other caller may pass
        // its own LivePartyServiceListenerImp.
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.onBindLiveService(dataProtocol);
        }
    }

    @Override
    public void adjustRecordingSignalVolume(int i1) {
        // The int is passed on as received, with no clamping in this class.
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.adjustRecordingSignalVolume(i1);
        }
    }

    @Override
    public boolean connectPartyRoom() {
        // Returns false when unbound. onCreateBusiness ignores this result either way.
        if (iLiveServiceProtocol != null) {
            return iLiveServiceProtocol.connectPartyRoom();
        }
        return false;
    }

    @Override
    public void joinPartyRoom(String groupId) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.joinPartyRoom(groupId);
        }
    }

    @Override
    public boolean reConnectMedia() {
        // Returns false when unbound, the same default as connectPartyRoom.
        if (iLiveServiceProtocol != null) {
           return iLiveServiceProtocol.reConnectMedia();
        }
        return false;
    }

    @Override
    public void autoReConnect() {
        // Gives no result, so callers cannot tell from this call whether a reconnect happened.
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.autoReConnect();
        }
    }

    @Override
    public void setMasterVideoConfig() {
        // The three video config calls are independent, and this class does not pick between them
        // by role.
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.setMasterVideoConfig();
        }
    }

    @Override
    public void setManVideoConfig() {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.setManVideoConfig();
        }
    }

    @Override
    public void setGirlVideoConfig() {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.setGirlVideoConfig();
        }
    }

    /**
     * The SurfaceView is handed on, and this class keeps no reference to it.
     */
    @Override
    public void addMasterAdapterView(SurfaceView surfaceView) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.addMasterAdapterView(surfaceView);
        }
    }

    @Override
    public void addManAdapterView(SurfaceView surfaceView, int i1) {
        // The man and girl variants both take an extra int that passes through unchanged.
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.addManAdapterView(surfaceView, i1);
        }
    }

    @Override
    public void addGirlAdapterView(SurfaceView surfaceView, int i1) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.addGirlAdapterView(surfaceView, i1);
        }
    }

    @Override
    public void removeMasterAdapterView() {
        // The master view is removed without an id, while the next two remove methods need a
        // String id.
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.removeMasterAdapterView();
        }
    }

    @Override
    public void removeGirlAdapterView(String id) {
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.removeGirlAdapterView(id);
        }
    }

    @Override
    public void removeUserVideoAdapterView(String id) {
        // Views are removed by String id here, but createRemoteRendererView takes an int id.
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.removeUserVideoAdapterView(id);
        }
    }

    @Override
    public SurfaceView createRemoteRendererView(int id) {
        // Returns null when unbound, so a caller that adds the returned view must check for null
        // first.
        if (iLiveServiceProtocol != null) {
            return iLiveServiceProtocol.createRemoteRendererView(id);
        }
        return null;

    }

    @Override
    public int startPreview() {

        // Returns 0 when unbound, as stopPreview does. openAudio and closeAudio return -1 instead,
        // so callers comparing codes must know which default applies.
        if (iLiveServiceProtocol != null) {
            return iLiveServiceProtocol.startPreview();
        }
        return 0;
    }

    @Override
    public int stopPreview() {

        if (iLiveServiceProtocol != null) {
            return iLiveServiceProtocol.stopPreview();
        }
        return 0;
    }

    @Override
    public void setClientRole(int role) {
        // role is an int forwarded unchanged.
        if (iLiveServiceProtocol != null) {
             iLiveServiceProtocol.setClientRole(role);
        }
    }

    @Override
    public int openAudio() {
        // Returns -1 when unbound, which differs from the 0 that the preview calls return.
        if (iLiveServiceProtocol != null) {
            return iLiveServiceProtocol.openAudio();
        }
        return -1;
    }

    @Override
    public int closeAudio() {
        if (iLiveServiceProtocol != null) {
            return iLiveServiceProtocol.closeAudio();
        }
        return -1;
    }

    @Override
    public void setMediaVolume(int volume) {
        // volume is not range-checked in this class.
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.setMediaVolume(volume);
        }
    }

    @Override
    public void setSystemAudioType(int i1) {
        // The int audio type passes through unchanged.
        if (iLiveServiceProtocol != null) {
            iLiveServiceProtocol.setSystemAudioType(i1);
        }
    }

    /*******************************LivePartyWheatProtocol********************************/

    @Override
    public void setSessionWheat(boolean isWheat) {
        // Stores nothing here; the flag lives wherever the wheat helper keeps it.
        if (iLiveWheatProtocol != null) {
            iLiveWheatProtocol.setSessionWheat(isWheat);
        }
    }

    @Override
    public boolean getSessionWheat() {
        // Returns false when unbound, which looks the same as a helper that reports false.
        if (iLiveWheatProtocol != null) {
            return iLiveWheatProtocol.getSessionWheat();
        }
        return false;
    }

    @Override
    public void onWheatOnToMySelf(int position, VipStatusBean.Data info, int postionSelection) {
        // position, info and postionSelection are forwarded in order, and info may be whatever
        // VipStatusBean.Data the caller holds.
        if (iLiveWheatProtocol != null) {
            iLiveWheatProtocol.onWheatOnToMySelf(position, info, postionSelection);
        }
    }

    @Override
    public void onWheatDownToMySelf(int position) {
        // Only the position is needed to go down.
        if (iLiveWheatProtocol != null) {
            iLiveWheatProtocol.onWheatDownToMySelf(position);
        }
    }

    @Override
    public void onAutoInviteUserWheat(String userId) {
        // The user id is a String here as well.
        if (iLiveWheatProtocol != null) {
            iLiveWheatProtocol.onAutoInviteUserWheat(userId);
        }
    }


    /*******************************LivePartyUploadTaskProtocol********************************/

    @Override
    public void startLiveUploadTask() {
        // Start and stop go to the same helper, and this class does not track whether a task is
        // running.
        if (iUploadTaskProtocol != null) {
            iUploadTaskProtocol.startLiveUploadTask();
        }
    }

    @Override
    public void stopLiveUploadTask() {
        if (iUploadTaskProtocol != null) {
            iUploadTaskProtocol.stopLiveUploadTask();
        }
    }


    /*******************************LivePartyTimerTaskProtocol********************************/

    @Override
    public void timerTaskToSetOperation(boolean isRefresh) {
        // isRefresh passes through unchanged.
        if (iTimerTaskProtocol != null) {
            iTimerTaskProtocol.timerTaskToSetOperation(isRefresh);
        }
    }

    @Override
    public void refreshOnlineCountDelay() {
        // Each of the timer methods below has no arguments and no result.
        if (iTimerTaskProtocol != null) {
            iTimerTaskProtocol.refreshOnlineCountDelay();
        }
    }

    @Override
    public void loadShareAnimationDelay() {
        if (iTimerTaskProtocol != null) {
            iTimerTaskProtocol.loadShareAnimationDelay();
        }
    }

    @Override
    public void addRtmStateTask() {
        // Both the scheduling and any repetition are left to the timer helper.
        if (iTimerTaskProtocol != null) {
            iTimerTaskProtocol.addRtmStateTask();
        }
    }

    @Override
    public void resetWheatListTask() {
        // The last timer entry point, with the same null guard as the others.
        if (iTimerTaskProtocol != null) {
            iTimerTaskProtocol.resetWheatListTask();
        }
    }


    /*******************************LivePartyServiceListenerProtocol********************************/

    @Override
    public void onRemoteUserLeft(String id) {
        // These three callbacks reach the same object that onCreateBusiness passed to
        // onBindLiveService.
        if (iLiveServiceListenerProtocol != null) {
            iLiveServiceListenerProtocol.onRemoteUserLeft(id);
        }
    }

    @Override
    public void refreshRemoteUserData(String id, int count) {
        // id and count are forwarded as received.
        if (iLiveServiceListenerProtocol != null) {
            iLiveServiceListenerProtocol.refreshRemoteUserData(id, count);
        }
    }

    @Override
    public void onRemoteUserJoin(String id, int count) {
        // Has the same signature shape as refreshRemoteUserData.
        if (iLiveServiceListenerProtocol != null) {
            iLiveServiceListenerProtocol.onRemoteUserJoin(id, count);
        }
    }


    /*******************************LivePartyOrderProtocol********************************/

    @Override
    public void addUserGroupByGroupInfo(GroupInfoBean groupInfoBean) {
        // The GroupInfoBean is passed on, and nothing here checks it.
        if (iOrderProtocol != null) {
            iOrderProtocol.addUserGroupByGroupInfo(groupInfoBean);
        }
    }

    @Override
    public void addMasterGroup() {
        // Takes no arguments; it relies on the shared context.
        if (iOrderProtocol != null) {
            iOrderProtocol.addMasterGroup();
        }
    }


    /*******************************LivePartyRobWheatProtocol********************************/

    @Override
    public void robWheatByUser(String groupId, String message, String message2, VipStatusBean.Data vipBean) {
        // Only the user variant carries a VipStatusBean.Data; the girl variants take just the
        // group id and two messages.
        if (iRobProtocol != null) {
            iRobProtocol.robWheatByUser(groupId, message,message2,vipBean);
        }
    }

    @Override
    public void robWheatByGirl(String groupId, String message, String message2) {
        // Has the same three-string shape as both Again variants.
        if (iRobProtocol != null) {
            iRobProtocol.robWheatByGirl(groupId, message,message2);
        }
    }

    @Override
    public void robWheatByUserAgain(String groupId, String message, String message2) {
        // This is a separate helper method, not a retry loop inside this class.
        if (iRobProtocol != null) {
            iRobProtocol.robWheatByUserAgain(groupId, message,message2);
        }
    }

    @Override
    public void robWheatByGirlAgain(String groupId, String message, String message2) {
        // The last rob variant, with the same argument pass-through.
        if (iRobProtocol != null) {
            iRobProtocol.robWheatByGirlAgain(groupId, message,message2);
        }
    }

    /*******************************LivePartyMasterOperationProtocol********************************/

    @Override
    public boolean onKicked(String groupId, int count) {
        // Returns false when unbound, and so do all four boolean methods of this protocol.
        if (iMasterOperationProtocol != null) {
            return iMasterOperationProtocol.onKicked(groupId, count);
        }
        return false;
    }

    @Override
    public boolean isCanSendMoreInvitationMsg(String message, String message2) {
        // False when unbound, which a caller cannot distinguish from the helper refusing.
        if (iMasterOperationProtocol != null) {
            return iMasterOperationProtocol.isCanSendMoreInvitationMsg(message, message2);
        }
        return false;
    }


    @Override
    public boolean onDownWheat(String groupId) {
        // groupId is forwarded and the helper's boolean is returned unchanged.
        if (iMasterOperationProtocol != null) {
           return iMasterOperationProtocol.onDownWheat(groupId);
        }
        return false;
    }

    @Override
    public boolean onErrorDownWheat(String groupId) {
        // Same behaviour as onDownWheat, routed to the error variant on the helper.
        if (iMasterOperationProtocol != null) {
            return iMasterOperationProtocol.onErrorDownWheat(groupId);
        }
        return false;
    }

    @Override
    public void initiativeAllowOnWheat(int count, String message, String message2, String message3, VipStatusBean.Data vipBean) {
        // All five arguments pass through in order, including vipBean.
        if (iMasterOperationProtocol != null) {
            iMasterOperationProtocol.initiativeAllowOnWheat(count, message,message2,message3,vipBean);
        }
    }

    @Override
    public boolean isCanSendMoreFreeInvitationMsg(String message, String message2) {
        // False when unbound, the same as isCanSendMoreInvitationMsg.
        if (iMasterOperationProtocol != null) {
            return iMasterOperationProtocol.isCanSendMoreFreeInvitationMsg(message, message2);
        }
        return false;
    }

    @Override
    public void onMessageToBand(String groupId) {
        // The band and cancel-band calls take only a groupId and return nothing.
        if (iMasterOperationProtocol != null) {
            iMasterOperationProtocol.onMessageToBand(groupId);
        }
    }

    @Override
    public void onMessageToCancelBand(String groupId) {
        // Pairs with onMessageToBand through the same helper.
        if (iMasterOperationProtocol != null) {
            iMasterOperationProtocol.onMessageToCancelBand(groupId);
        }
    }

    /*******************************LivePartyAngleProtocol********************************/

    @Override
    public void setAngleData(MatchSortListBean sortList) {
        // The sort list is handed on without inspection.
        if(iAngleProtocol != null){
            iAngleProtocol.setAngleData(sortList);
        }
    }

    @Override
    public void updateAngleByLeave(String message) {
        // The message string is forwarded as is.
        if(iAngleProtocol != null){
            iAngleProtocol.updateAngleByLeave(message);
        }
    }


    @Override
    public void setAngleByOpen() {
        // Opening and closing both use the angle helper, while requestOpenAngle uses the network
        // helper.
        if(iAngleProtocol != null){
            iAngleProtocol.setAngleByOpen();
        }
    }

    @Override
    public void closeAngle() {
        // Has no arguments and no result.
        if(iAngleProtocol != null){
            iAngleProtocol.closeAngle();
        }
    }

    /*******************************LivePartyGuardProtocol********************************/
    @Override
    public void onUpdateGuardHidden(String message, boolean isSetSuccess) {
        // This is the only method routed to the guard helper; it forwards the message and the
        // success flag.
        if(iGuardProtocol !=null){
            iGuardProtocol.onUpdateGuardHidden(message,isSetSuccess);
        }
    }


}
