/*
 * Acts as one presenter for the exclusive matching room by holding ten helper objects, one per
 * protocol it implements, and forwarding each protocol call to the matching helper.
 * bindDataContext builds every helper and binds it to the same LiveExclusiveContext and Android
 * Context, so the helpers share room state through that context rather than through this class.
 * onCreateBusiness then shows a loading view, binds the live service with the service-listener
 * helper and starts the first data loads, and onDestroyBusiness tears each helper down. Forwarding
 * methods do nothing, or return a fixed fallback, while their helper field is null. The only logic
 * held here is joining IM groups through GroupManager and posting a channel message when a join
 * succeeds.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter;

import android.content.Context;
import android.view.SurfaceView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mode.exclusive.presenter.guard.LiveExclusiveGuardImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.guard.LiveExclusiveGuardProtocol;
import com.melrivel.match.livekit.mode.exclusive.presenter.liveservice.LiveExclusiveLiveServiceImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.liveservice.LiveExclusiveLiveServiceProtocol;
import com.melrivel.match.livekit.mode.exclusive.presenter.load.LiveExclusiveLoadImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.load.LiveExclusiveLoadProtocol;
import com.melrivel.match.livekit.mode.exclusive.presenter.masterop.LiveExclusiveMasterOperationImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.masterop.LiveExclusiveMasterOperationProtocol;
import com.melrivel.match.livekit.mode.exclusive.presenter.network.LiveExclusiveNetWorkImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.network.LiveExclusiveNetWorkProtocol;
import com.melrivel.match.livekit.mode.exclusive.presenter.rob.LiveExclusiveRobWheatImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.rob.LiveExclusiveRobWheatProtocol;
import com.melrivel.match.livekit.mode.exclusive.presenter.servicelisten.LiveExclusiveServiceListenerImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.servicelisten.LiveExclusiveServiceListenerProtocol;
import com.melrivel.match.livekit.mode.exclusive.presenter.timertask.LiveExclusiveTimerTaskImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.timertask.LiveExclusiveTimerTaskProtocol;
import com.melrivel.match.livekit.mode.exclusive.presenter.updownwheat.LiveExclusiveWheatImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.updownwheat.LiveExclusiveWheatProtocol;
import com.melrivel.match.livekit.mode.exclusive.presenter.uploadtask.LiveExclusiveDeductionTaskImp;
import com.melrivel.match.livekit.mode.exclusive.presenter.uploadtask.LiveExclusiveDeductionTaskProtocol;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

import java.util.ArrayList;

/**
 * 主播配对部分的Presenter的中间层
 */
public class LiveExclusiveMatchPresenter extends LiveBasePresenter<LiveExclusiveMatchPresenter, LiveExclusiveContext>
        implements LiveExclusiveLoadProtocol, LiveExclusiveNetWorkProtocol,
        LiveExclusiveLiveServiceProtocol, LiveExclusiveServiceListenerProtocol,
        LiveExclusiveWheatProtocol, LiveExclusiveDeductionTaskProtocol,
        LiveExclusiveRobWheatProtocol, LiveExclusiveMasterOperationProtocol,
        LiveExclusiveTimerTaskProtocol, LiveExclusiveGuardProtocol {

    /**
     * Each field holds the helper for one protocol. All stay null until bindDataContext runs,
     * which is why every forwarding method below checks its field first.
     */
    private LiveExclusiveLoadProtocol iLiveLoadProtocol;
    private LiveExclusiveNetWorkProtocol iLiveNetWorkProtocol;
    /**
     * Receives the service calls: connect, reconnect, video configs, renderer views, preview,
     * client role and audio.
     */
    private LiveExclusiveLiveServiceProtocol iLiveServiceProtocol;
    /**
     * Holds the listener helper that onCreateBusiness passes to onBindLiveService, so the same
     * object also receives the forwarded remote-user calls.
     */
    private LiveExclusiveServiceListenerProtocol iLiveServiceListenerProtocol;
    private LiveExclusiveWheatProtocol iLiveWheatProtocol;
    /**
     * Receives the price, exclusive timer, balance and recharge-dialog calls forwarded below.
     */
    private LiveExclusiveDeductionTaskProtocol iDeductionProtocol;
    /**
     * Receives the four robWheat calls, both first tries and retries.
     */
    private LiveExclusiveRobWheatProtocol iRobProtocol;
    /**
     * Receives the kick, invitation, band and wheat time-out calls, most of which return a
     * boolean.
     */
    private LiveExclusiveMasterOperationProtocol iMasterOperationProtocol;
    /**
     * Receives the delayed refresh, animation and time-out task calls.
     */
    private LiveExclusiveTimerTaskProtocol iTimerTaskProtocol;
    /**
     * Receives only the guard-hidden update.
     */
    private LiveExclusiveGuardProtocol iGuardProtocol;

    /**
     * Creates a new helper for every protocol on each call and binds all of them to the same
     * impContext and mContext before the base class binds this presenter. Calling it again
     * replaces every helper with a fresh one.
     */
    @Override
    public LiveExclusiveMatchPresenter bindDataContext(LiveExclusiveContext impContext, Context mContext) {
        // The field stores whatever the helper's own bindDataContext returns, typed as the
        // protocol, not the bare new object.
        iLiveLoadProtocol = new LiveExclusiveLoadImp().bindDataContext(impContext, mContext);
        iLiveNetWorkProtocol = new LiveExclusiveNetWorkImp().bindDataContext(impContext, mContext);
        iLiveServiceProtocol = new LiveExclusiveLiveServiceImp().bindDataContext(impContext, mContext);
        iLiveServiceListenerProtocol = new LiveExclusiveServiceListenerImp().bindDataContext(impContext, mContext);
        iLiveWheatProtocol = new LiveExclusiveWheatImp().bindDataContext(impContext, mContext);
        iDeductionProtocol = new LiveExclusiveDeductionTaskImp().bindDataContext(impContext, mContext);
        iRobProtocol = new LiveExclusiveRobWheatImp().bindDataContext(impContext, mContext);
        iMasterOperationProtocol = new LiveExclusiveMasterOperationImp().bindDataContext(impContext, mContext);
        iTimerTaskProtocol = new LiveExclusiveTimerTaskImp().bindDataContext(impContext, mContext);
        iGuardProtocol = new LiveExclusiveGuardImp().bindDataContext(impContext, mContext);
        // Returns the base class result, which is the value callers chain on.
        return super.bindDataContext(impContext, mContext);
    }

    /**
     * Order matters here. The base setup runs first, the loading popup is shown on the view's
     * second root view, the live service is bound with the listener helper, and only then are room
     * info and the first-recharge list requested.
     */
    @Override
    public void onCreateBusiness() {
        super.onCreateBusiness();
        // The cast that follows relies on the listener field holding a
        // LiveExclusiveServiceListenerImp, which bindDataContext sets. If that field is still
        // null, the cast passes null and onBindLiveService skips the call because the service
        // helper is null too.
        getDataContext().getInteraction().popShowLoadingPopView(getDataContext().getImpView().getRootSecondView());
        // 绑定服务
        onBindLiveService((LiveExclusiveServiceListenerImp) iLiveServiceListenerProtocol);
        // 获取基础数据
        firstLoadRoomInfo();
        // Both loads go to the load helper. If bindDataContext has not run, they are skipped
        // silently and nothing is loaded.
        fetchFirstRechargeList();
    }

    /**
     * Shuts down the base presenter first and then each helper in declaration order. The casts and
     * onDestroy calls here have no null checks, so this must only run after bindDataContext has
     * set every field.
     */
    @Override
    public void onDestroyBusiness() {
        super.onDestroyBusiness();
        ((LiveExclusiveLoadImp)iLiveLoadProtocol).onDestroy();
        ((LiveExclusiveNetWorkImp)iLiveNetWorkProtocol).onDestroy();
        ((LiveExclusiveLiveServiceImp)iLiveServiceProtocol).onDestroy();
        ((LiveExclusiveServiceListenerImp)iLiveServiceListenerProtocol).onDestroy();
        ((LiveExclusiveWheatImp)iLiveWheatProtocol).onDestroy();
        ((LiveExclusiveDeductionTaskImp)iDeductionProtocol).onDestroy();
        ((LiveExclusiveRobWheatImp)iRobProtocol).onDestroy();
        ((LiveExclusiveMasterOperationImp)iMasterOperationProtocol).onDestroy();
        ((LiveExclusiveTimerTaskImp)iTimerTaskProtocol).onDestroy();
        ((LiveExclusiveGuardImp)iGuardProtocol).onDestroy();
    }

    //-----------------------------LiveLoadPresenter接口实现-----------------------------

    @Override
    public void firstLoadRoomInfo() {
        // Forwards to the load helper. Like every forwarder here, a null helper makes the call a
        // silent no-op.
        if (iLiveLoadProtocol != null)
            iLiveLoadProtocol.firstLoadRoomInfo();
    }

    @Override
    public void fetchFirstRechargeList() {
        if (iLiveLoadProtocol != null)
            iLiveLoadProtocol.fetchFirstRechargeList();
    }

    @Override
    public void updateGuardInfo() {
        if (iLiveLoadProtocol != null)
            iLiveLoadProtocol.updateGuardInfo();
    }

    @Override
    public void updateRoomSkin() {
        if (iLiveLoadProtocol != null)
            iLiveLoadProtocol.updateRoomSkin();
    }

    @Override
    public void fetchGuardData() {
        if (iLiveLoadProtocol != null)
            iLiveLoadProtocol.fetchGuardData();
    }

    //-----------------------------LiveNetWorkPresenter接口实现-----------------------------

    @Override
    public void requestGetRoomUserNum1(String roomId ,String count,String roomType) {
        // Arguments pass through unchanged and in the same order, with the count and room type
        // kept as strings.
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGetRoomUserNum1(roomId ,count ,roomType);
    }

    @Override
    public void requestGetRoomUserNum2(String url) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGetRoomUserNum2(url);
    }

    @Override
    public void requestGetJoinUserName(String url) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGetJoinUserName(url);
    }

    @Override
    public void requestUserApplyUserOrGirl(int type, int roomUserId, boolean onLine) {
        // The type, room user id and online flag go straight to the network helper. This class
        // makes no choice between user and girl.
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestUserApplyUserOrGirl(type, roomUserId, onLine);
    }

    @Override
    public void requestDisAgreeOnVideoUserOrGirl(int roomUserId) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestDisAgreeOnVideoUserOrGirl(roomUserId);
    }

    @Override
    public void requestLeftVideoPayUserOrGirl() {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestLeftVideoPayUserOrGirl();
    }

    @Override
    public void requestAgreeOnVideoUserOrGirl(boolean isUser) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestAgreeOnVideoUserOrGirl(isUser);
    }

    @Override
    public void requestFetchChangeSex(String channelName) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestFetchChangeSex(channelName);
    }

    @Override
    public void requestFetchUnUseCard() {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestFetchUnUseCard();
    }

    @Override
    public void requestGetGroupMembersList(String roomId) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGetGroupMembersList(roomId);
    }

    @Override
    public void requestKitOutUser(String channelName, int chuliType) {
        // Passes the channel name and the handling type through unchanged.
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestKitOutUser(channelName, chuliType);
    }

    @Override
    public void requestGiveOnLike(String inviteId, String channelName, String giveOnLikeSex) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGiveOnLike(inviteId, channelName, giveOnLikeSex);
    }

    @Override
    public void requestMasterLeftRoomData() {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestMasterLeftRoomData();
    }

    /**
     * All four report arguments are forwarded as given, with no checks here.
     */
    @Override
    public void requestReportUser(int commenType, int type, int groupKey, String remarks) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestReportUser(commenType, type, groupKey, remarks);
    }

    @Override
    public void requestUpdateRoomEnter(String channelName, int roomType, int fromTag) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestUpdateRoomEnter(channelName, roomType, fromTag);
    }

    @Override
    public void requestGroupLevel(String exclusiveId, boolean levelGroup) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGroupLevel(exclusiveId, levelGroup);
    }

    @Override
    public void requestGroupAliPay(String exclusiveId) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGroupAliPay(exclusiveId);
    }

    @Override
    public void requestGroupWechatPay(String exclusiveId) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGroupWechatPay(exclusiveId);
    }

    @Override
    public void requestUpdateGroupInfo(String exclusiveId, boolean isCheckGroup) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestUpdateGroupInfo(exclusiveId, isCheckGroup);
    }

    @Override
    public void createMatchLiveRoom(String roomId) {
        // Only the room id is passed. Room creation itself lives in the network helper.
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.createMatchLiveRoom(roomId);
    }

    @Override
    public void requestGetSoundGift(CallMsgCmdBean msgCmdBean, long soundGiftId, int mCheckFourTime) {
        // The message bean and both numbers go to the network helper untouched.
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGetSoundGift(msgCmdBean, soundGiftId, mCheckFourTime);
    }

    @Override
    public void requestGetSpeechToken(CallMsgCmdBean msgCmdBean) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestGetSpeechToken(msgCmdBean);
    }

    @Override
    public void requestSendRedPacket(int redTag, int sexTag, int roomType, BaseCallBack callBack) {
        // The callback is handed to the network helper. When that helper is null the call is
        // dropped and the callback is never invoked, so a caller waiting on it gets no answer.
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestSendRedPacket(redTag, sexTag, roomType, callBack);
    }

    @Override
    public void requestAgoraRecordConfig(int applyMoney, String token, String session) {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestAgoraRecordConfig(applyMoney, token, session);
    }

    @Override
    public void requestVoiceSetting() {
        if (iLiveNetWorkProtocol != null)
            iLiveNetWorkProtocol.requestVoiceSetting();
    }

    //-----------------------------LiveServicePresenter接口实现-----------------------------


    @Override
    public void onBindLiveService(LiveExclusiveServiceListenerImp iLiveServiceListenerProtocol) {
        // Binds the live service through the service helper and passes the listener helper as the
        // object that receives service events. onCreateBusiness calls it with the stored listener
        // field.
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.onBindLiveService(iLiveServiceListenerProtocol);
    }

    @Override
    public boolean connectExclusiveRoom() {
        // Returns false when no service helper exists, so a false result may also mean the
        // presenter is unbound.
        if (iLiveServiceProtocol != null)
            return iLiveServiceProtocol.connectExclusiveRoom();
        return false;
    }

    @Override
    public boolean reConnectMedia() {
        // Same fallback as connectExclusiveRoom: false when unbound.
        if (iLiveServiceProtocol != null)
            return iLiveServiceProtocol.reConnectMedia();
        return false;
    }

    @Override
    public void setMasterVideoConfig() {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.setMasterVideoConfig();
    }

    @Override
    public void setManVideoConfig() {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.setManVideoConfig();
    }

    @Override
    public void setGirlVideoConfig() {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.setGirlVideoConfig();
    }

    @Override
    public void addMasterAdapterView(SurfaceView surfaceView) {
        // The SurfaceView is passed on as given. A null view from createRemoteRendererView is not
        // filtered here.
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.addMasterAdapterView(surfaceView);
    }

    @Override
    public void addManAdapterView(SurfaceView surfaceView) {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.addManAdapterView(surfaceView);
    }

    @Override
    public void addGirlAdapterView(SurfaceView surfaceView) {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.addGirlAdapterView(surfaceView);
    }

    @Override
    public void removeMasterAdapterView() {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.removeMasterAdapterView();
    }

    @Override
    public void removeGirlAdapterView() {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.removeGirlAdapterView();
    }

    @Override
    public void removeUserVideoAdapterView() {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.removeUserVideoAdapterView();
    }

    @Override
    public SurfaceView createRemoteRendererView(int type) {
        // Yields null when unbound, so callers must check the result before handing it to
        // addMasterAdapterView, addManAdapterView or addGirlAdapterView.
        if (iLiveServiceProtocol != null)
            return iLiveServiceProtocol.createRemoteRendererView(type);
        return null;
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.adjustRecordingSignalVolume(volume);
    }

    @Override
    public int startPreview() {
        // Falls back to 0 when unbound, so a caller cannot tell a missing helper from a helper
        // that itself returned 0.
        if (iLiveServiceProtocol != null)
            return iLiveServiceProtocol.startPreview();
        return 0;
    }

    @Override
    public int stopPreview() {
        // Same 0 fallback as startPreview.
        if (iLiveServiceProtocol != null)
            return iLiveServiceProtocol.stopPreview();
        return 0;
    }

    @Override
    public void setClientRole(int clientRole) {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.setClientRole(clientRole);
    }

    @Override
    public void setMediaVolume(int mediaVolume) {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.setMediaVolume(mediaVolume);
    }

    @Override
    public void setSystemAudioType(int systemAudioType) {
        if (iLiveServiceProtocol != null)
            iLiveServiceProtocol.setSystemAudioType(systemAudioType);
    }

    @Override
    public int openAudio() {
        // Falls back to -1 when unbound, unlike startPreview and stopPreview, which fall back to
        // 0.
        if (iLiveServiceProtocol != null)
            return iLiveServiceProtocol.openAudio();
        return -1;
    }

    @Override
    public int closeAudio() {
        // Same -1 fallback as openAudio.
        if (iLiveServiceProtocol != null)
            return iLiveServiceProtocol.closeAudio();
        return -1;
    }

    //-----------------------------LiveServiceListenerPresenter接口实现-----------------------------

    @Override
    public void onRemoteUserLeft(String membersId) {
        // This and refreshRemoteUserData reach the same listener helper object that
        // onCreateBusiness registered with the live service.
        if (iLiveServiceListenerProtocol != null)
            iLiveServiceListenerProtocol.onRemoteUserLeft(membersId);
    }

    @Override
    public void refreshRemoteUserData(String lastCameraId, int uid, boolean isMaster) {
        // The last camera id, uid and master flag are forwarded unchanged.
        if (iLiveServiceListenerProtocol != null)
            iLiveServiceListenerProtocol.refreshRemoteUserData(lastCameraId, uid, isMaster);
    }

    //-----------------------------LiveWheatPresenter接口实现-----------------------------

    @Override
    public void setSessionWheat(boolean sessionWheat) {
        if (iLiveWheatProtocol != null)
            iLiveWheatProtocol.setSessionWheat(sessionWheat);
    }

    @Override
    public boolean getSessionWheat() {
        // Reports false when unbound, the same as an explicit setSessionWheat(false).
        if (iLiveWheatProtocol != null)
            return iLiveWheatProtocol.getSessionWheat();
        return false;
    }

    @Override
    public void onWheatOnToMySelf(int sex, VipStatusBean.Data cHero) {
        // Forwards the sex value and the VipStatusBean data unchanged.
        if (iLiveWheatProtocol != null)
            iLiveWheatProtocol.onWheatOnToMySelf(sex, cHero);
    }

    @Override
    public void onWheatDownToMySelf(int sex) {
        if (iLiveWheatProtocol != null)
            iLiveWheatProtocol.onWheatDownToMySelf(sex);
    }

    //-----------------------------LiveDeductionTaskPresenter接口实现-----------------------------

    @Override
    public void setExclusivePrice(int exclusivePrice) {
        if (iDeductionProtocol != null)
            iDeductionProtocol.setExclusivePrice(exclusivePrice);
    }

    @Override
    public void startExclusiveTimer(int remain) {
        // The remain value passes straight to the deduction helper. This class keeps no timer
        // state of its own.
        if (iDeductionProtocol != null)
            iDeductionProtocol.startExclusiveTimer(remain);
    }

    @Override
    public void stopExclusiveTimer() {
        if (iDeductionProtocol != null)
            iDeductionProtocol.stopExclusiveTimer();
    }

    @Override
    public void resetExclusiveTimer() {
        if (iDeductionProtocol != null)
            iDeductionProtocol.resetExclusiveTimer();
    }

    @Override
    public void updateExclusiveUserBalance(boolean isFirst, boolean isPayMoney) {
        // Both flags are forwarded as given. How they change the balance update is decided by the
        // deduction helper.
        if (iDeductionProtocol != null)
            iDeductionProtocol.updateExclusiveUserBalance(isFirst, isPayMoney);
    }

    @Override
    public void showRechargeDialog() {
        if (iDeductionProtocol != null)
            iDeductionProtocol.showRechargeDialog();
    }

    //-----------------------------LiveRobWheatPresenter接口实现-----------------------------

    @Override
    public void robWheatByUser(String applyUserType, String channelName, String inviteId, VipStatusBean.Data dKHero) {
        // Only the user variant carries VipStatusBean data. The girl variants and both retries
        // take the three strings alone.
        if (iRobProtocol != null)
            iRobProtocol.robWheatByUser(applyUserType, channelName, inviteId, dKHero);
    }

    @Override
    public void robWheatByGirl(String applyUserType, String channelName, String inviteId) {
        if (iRobProtocol != null)
            iRobProtocol.robWheatByGirl(applyUserType, channelName, inviteId);
    }

    @Override
    public void robWheatByUserAgain(String applyUserType, String channelName, String inviteId) {
        if (iRobProtocol != null)
            iRobProtocol.robWheatByUserAgain(applyUserType, channelName, inviteId);
    }

    @Override
    public void robWheatByGirlAgain(String applyUserType, String channelName, String inviteId) {
        if (iRobProtocol != null)
            iRobProtocol.robWheatByGirlAgain(applyUserType, channelName, inviteId);
    }

    //-----------------------------Group接口实现-----------------------------
    /**
     * 用户根据信息加群
     */
    public void addUserGroupByGroupInfo(GroupInfoBean groupInfo) {
        // The guard tests the groupInfo argument, and every field sent comes from
        // the groupInfo argument.
        if (groupInfo != null) {
            // A fresh GroupParamBean is built for each join. It is final so the callbacks below
            // can read it after the request completes.
            final GroupParamBean groupParam = new GroupParamBean();
            // The id becomes a string through string concatenation, so a value 42 is sent as "42".
            // The creator id is converted the same way two lines down.
            groupParam.setGroupId(groupInfo.getId() + "");
            groupParam.setGroupName(groupInfo.getGroup_name());
            groupParam.setCreatId(groupInfo.getCreate_id() + "");
            groupParam.setGroupImg(groupInfo.getGroup_img());
            groupParam.setMasterName(groupInfo.getMasterName());
            // The member count is converted with String.valueOf and read from getCount_member
            // here, while addMasterGroup reads getCountMember.
            groupParam.setMemberCount(String.valueOf(groupInfo.getCount_member()));
            // GroupManager runs the join and reports back through one of the two callbacks below.
            // Everything after this line runs later, inside those callbacks.
            GroupManager.getInstance().addGroup(groupParam, new GroupManager.GroupAddCallBack() {

                @Override
                public void onAddGroupSuccess() {
                    // Success always shows a toast first and then builds the channel message. The
                    // text defaults to naming the group's master by name.
                    ToastUtil.showLongToast("加入成功");
                    String content = "加入了" + groupParam.getMasterName() + "的群组";
                    boolean isMasterGroup = false;
                    // Compares the group creator id with the room master's user id minus its first
                    // five characters. For example, a master id of "abcde123" is compared as
                    // "123". A match means the user joined the master's own group, so a
                    // group-level request follows.
                    if (groupParam.getCreatId().equals(getDataContext().getMasterUserId().substring(5))) {
                        // 加入主播的群 ，需要判断主播的群等级
                        getDataContext().getPresenter().requestGroupLevel(groupParam.getGroupId(), false);
                        // For the master's group the message switches to fixed text and
                        // isMasterGroup is set, which pushGroupContentMsg receives as its last
                        // argument.
                        content = "加入了红娘的群组";
                        isMasterGroup = true;
                    }
                    // The message is built from the context values at callback time, including
                    // channelName, the guard bean and VIP info. The bean it returns is added to
                    // the view's channel message list on the next line.
                    CallMsgCmdBean msgCmdBean = getDataContext().getMessageManager()
                            .pushGroupContentMsg(content, getDataContext().getMyGuardBean(),
                                    getDataContext().channelName, getDataContext().getVipInfo(), isMasterGroup);
                    getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
                }

                @Override
                public void onError(int errorCode) {
                    // Only error code 10000 is handled, by opening the recharge page in exclusive
                    // mode. Any other code is dropped with no toast or message.
                    if (errorCode == 10000) {
                        getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.EXCLUSIVE_MODEL);
                    }
                }
            });
        }
    }

    /**
     * 添加红娘团群
     */
    public void addMasterGroup() {
        // Reads the group from the context instead of an argument, and does nothing when the
        // context has no group info.
        if (getDataContext().getGroupInfo() != null) {
            final GroupParamBean groupParam = new GroupParamBean();
            // getGroupInfo is called again for each field, so every value comes from whatever the
            // context holds while this block runs.
            groupParam.setGroupId(getDataContext().getGroupInfo().getId() + "");
            groupParam.setGroupName(getDataContext().getGroupInfo().getGroup_name());
            groupParam.setCreatId(getDataContext().getGroupInfo().getCreate_id() + "");
            groupParam.setGroupImg(getDataContext().getGroupInfo().getGroup_img());
            groupParam.setMasterName(getDataContext().getGroupInfo().getMasterName());
            groupParam.setMemberCount(String.valueOf(getDataContext().getGroupInfo().getCountMember()));
            GroupManager.getInstance().addGroup(groupParam, new GroupManager.GroupAddCallBack() {

                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    // After joining, the group info is refreshed for the same id with isCheckGroup
                    // false. getGroupInfo is read again here, inside the callback, not at request
                    // time.
                    getDataContext().getPresenter().requestUpdateGroupInfo(getDataContext().getGroupInfo().getId() + "", false);
                    // 加群成功后发送群公告
                    CallMsgCmdBean msgCmdBean = getDataContext().getMessageManager()
                            .pushContentMsg("加入了红娘的群组",
                                    getDataContext().getMyGuardBean(), getDataContext().channelName, getDataContext().getVipInfo());
                    // Unlike addUserGroupByGroupInfo, this uses pushContentMsg with fixed text and
                    // no master-group flag.
                    getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
                }

                @Override
                public void onError(int errorCode) {
                    // Same handling as in addUserGroupByGroupInfo: code 10000 opens the recharge
                    // page and other codes are dropped.
                    if (errorCode == 10000) {
                        getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.EXCLUSIVE_MODEL);
                    }
                }
            });
        }
    }

    //-----------------------------MasterOperationPresenter接口实现-----------------------------

    @Override
    public boolean onKicked(String kickedId, int masterId) {
        // Returns false when unbound. The other boolean master-operation methods below share this
        // fallback, so an unbound presenter reports every check as false.
        if (iMasterOperationProtocol != null)
            return iMasterOperationProtocol.onKicked(kickedId, masterId);
        return false;
    }

    @Override
    public boolean isCanSendMoreInvitationMsg(String uType, String uId) {
        if (iMasterOperationProtocol != null)
            return iMasterOperationProtocol.isCanSendMoreInvitationMsg(uType, uId);
        return false;
    }

    @Override
    public boolean onDownWheat(String uType) {
        if (iMasterOperationProtocol != null)
            return iMasterOperationProtocol.onDownWheat(uType);
        return false;
    }

    @Override
    public void initiativeAllowOnWheat(int uType, String uId, String currentUId, String inviteId, VipStatusBean.Data cHero) {
        // All five arguments, including the VipStatusBean data, pass to the master-operation
        // helper. No result comes back.
        if (iMasterOperationProtocol != null)
            iMasterOperationProtocol.initiativeAllowOnWheat(uType, uId, currentUId, inviteId, cHero);
    }

    @Override
    public boolean isCanSendMoreFreeInvitationMsg(String uType, String uId) {
        if (iMasterOperationProtocol != null)
            return iMasterOperationProtocol.isCanSendMoreFreeInvitationMsg(uType, uId);
        return false;
    }

    @Override
    public void onMessageToBand(String mBandUserId) {
        if (iMasterOperationProtocol != null)
            iMasterOperationProtocol.onMessageToBand(mBandUserId);
    }

    @Override
    public void onMessageToCancelBand(String mBandUserId) {
        if (iMasterOperationProtocol != null)
            iMasterOperationProtocol.onMessageToCancelBand(mBandUserId);
    }

    @Override
    public void sendMessageToInvitation(ArrayList<String> mSendInviteList, int type) {
        // The invitation list is handed over with the type value, without copying or checks here.
        if (iMasterOperationProtocol != null)
            iMasterOperationProtocol.sendMessageToInvitation(mSendInviteList, type);
    }

    @Override
    public boolean onWheatTimeOut(String uType) {
        if (iMasterOperationProtocol != null)
            return iMasterOperationProtocol.onWheatTimeOut(uType);
        return false;
    }

    //-----------------------------TimerTaskPresenter接口实现-----------------------------

    @Override
    public void refreshOnlineCountDelay() {
        // Forwards to the timer helper. This class holds no timers itself.
        if (iTimerTaskProtocol != null)
            iTimerTaskProtocol.refreshOnlineCountDelay();
    }

    @Override
    public void loadShareAnimationDelay() {
        if (iTimerTaskProtocol != null)
            iTimerTaskProtocol.loadShareAnimationDelay();
    }

    @Override
    public void addRtmStateTask() {
        if (iTimerTaskProtocol != null)
            iTimerTaskProtocol.addRtmStateTask();
    }

    @Override
    public void addAutoMsgTask() {
        if (iTimerTaskProtocol != null)
            iTimerTaskProtocol.addAutoMsgTask();
    }

    /**
     * Adding a user time-out task takes the invite id, but the matching remove takes none, so the
     * timer helper decides which task is removed.
     */
    @Override
    public void addUserWheatTimeOutTask(String inviteId) {
        if (iTimerTaskProtocol != null)
            iTimerTaskProtocol.addUserWheatTimeOutTask(inviteId);
    }

    @Override
    public void removeUserWheatTimeOutTask() {
        if (iTimerTaskProtocol != null)
            iTimerTaskProtocol.removeUserWheatTimeOutTask();
    }

    /**
     * Mirrors the user time-out pair for the girl side, with the same invite-id asymmetry.
     */
    @Override
    public void addGirlWheatTimeOutTask(String inviteId) {
        if (iTimerTaskProtocol != null)
            iTimerTaskProtocol.addGirlWheatTimeOutTask(inviteId);
    }

    @Override
    public void removeGirlWheatTimeOutTask() {
        if (iTimerTaskProtocol != null)
            iTimerTaskProtocol.removeGirlWheatTimeOutTask();
    }

    //-----------------------------GuardPresenter接口实现-----------------------------

    @Override
    public void onUpdateGuardHidden(String zuUserName, boolean isHidden) {
        // Passes the name and hidden flag to the guard helper, the last of the ten helpers.
        if (iGuardProtocol != null)
            iGuardProtocol.onUpdateGuardHidden(zuUserName, isHidden);
    }
}
