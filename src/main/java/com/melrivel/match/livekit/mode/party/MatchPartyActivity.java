/*
 * Runs a party-mode live room screen. When the screen is first created, it copies room and host
 * details from the intent extras into one shared LivePartyContext. It then builds a view, a
 * presenter and an interaction object, binds each to that context and starts them in a fixed
 * order. Lifecycle callbacks and tagged event-bus handlers pass their work to those three objects
 * through the context. Teardown goes through destroyData, which is called from onPause when
 * finishing and again from onDestroy, and a flag lets it run only once.
 */
package com.melrivel.match.livekit.mode.party;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.android.baselibrary.input.InputWordStorage;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.SystemWillLogout;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.event.BalanceRefreshSuccessEvent;
import com.melrivel.common.event.LevelSettingEvent;
import com.melrivel.common.event.MatchAlertEvent;
import com.melrivel.common.event.MatchRedRewardEvent;
import com.melrivel.common.event.MatchUpdateGiftEvent;
import com.melrivel.common.event.UpdateRoomDecorateEvent;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.match.R;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.party.impview.LivePartyImpView;
import com.melrivel.match.livekit.mode.party.interaction.LivePartyInteraction;
import com.melrivel.match.livekit.mode.party.presenter.LivePartyPresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.recharge.event.FirstPayRefreshEvent;
import com.melrivel.recharge.event.PayEvent;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeaveDestroyReason;
import com.melrivel.match.livekit.mode.party.enums.LivePartyLeavePopReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class MatchPartyActivity extends BaseActivity {
    private boolean showToast = true;
    /**
     * Shared state for the room. It is assigned only in bindData, so it stays null when the screen
     * is recreated after a system kill. That is why most callbacks and handlers check it for null
     * first.
     */
    private LivePartyContext dataContext;
    /**
     * Set at the end of destroyData so a second call does nothing. It is needed because both
     * onPause (when finishing) and onDestroy call destroyData.
     */
    private boolean isDestroyed = false;

    public LivePartyContext getDataContext(){
        return dataContext;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !getDataContext().isCheckSmallScreen && !getDataContext().isMaster){
            getDataContext().getImpView().impViewCheckSmallScreen(CallEnums.CallModeType.PARTY_MODE);
            getDataContext().isCheckSmallScreen = true;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_party_call;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                if (dataContext != null) {
                    dataContext.getInteraction().pageToLeaveLiveForPop(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        updateStatusBarLightColor();
        UserStorage.getInstance().setStopTimer(true);
        if (savedInstanceState != null){
            LiveLog.W(getClass(), "系统kill");
            CallWorkService.getInstance().leaveAllChannel(true,false);
            if (dataContext != null){
                if (dataContext.getImpView() != null){
                    dataContext.getImpView().onDestroyComponent();
                }
                if (dataContext.getPresenter() != null){
                    dataContext.getPresenter().onDestroyBusiness();
                }
                if (dataContext.getSpeechManager() != null){
                    dataContext.getSpeechManager().onDestroy();
                }
                if (dataContext.getInteraction() != null){
                    dataContext.getInteraction().onDestroyAllPopView();
                }
            }
            LiveMatchManager.onRecycleVideoBySystemKill();
            finish();
        } else {
            // The call mode is set to party before any component is created, so the components see
            // the right mode when they start.
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.PARTY_MODE);
            // Keeps the screen on while the room is open and lets it turn the display on and show
            // above the lock screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            // The order matters. bindData must fill the context before bindMVP binds objects to
            // it, and the view's components must exist before interaction and business logic start
            // and the gift list is requested for the room id.
            bindData();
            bindMVP();
            dataContext.getImpView().onCreateComponent();
            dataContext.getImpView().onRenderPartOfComponent();
            dataContext.getInteraction().onCreateInteraction();
            dataContext.getPresenter().onCreateBusiness();
            dataContext.getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_PARTY_ROOM);
        }
    }


    private void bindData(){
        // The intent must carry an extras bundle; getExtras() is used directly. The "isMatch"
        // extra makes this user the master, who is put on wheat in the call session. Anyone else
        // joins as audience with wheat off.
        dataContext = new LivePartyContext(this);
        dataContext.isMaster = getIntent().getExtras().getBoolean("isMatch",false);
        if (dataContext.isMaster){
            LiveLog.W(getClass(), "***************START MASTER*************");
            CallWorkService.getInstance().getCallSession().setWheat(true);
        } else {
            LiveLog.W(getClass(), "***************START AUDIENCE*************");
            CallWorkService.getInstance().getCallSession().setWheat(false);
        }

        // A missing string extra becomes an empty string, so roomId can be "" when the gift list
        // is requested.
        dataContext.channelName = getIntent().getExtras().getString("channelName","");
        dataContext.roomId = getIntent().getExtras().getString("roomId","");
        dataContext.roomName = getIntent().getExtras().getString("roomName","");
        dataContext.setMasterUserId(getIntent().getExtras().getString("matchUserId",""));
        dataContext.setMasterName(getIntent().getExtras().getString("matchName",""));
        dataContext.setMasterHeadUrl(getIntent().getExtras().getString("matchHeadUrl",""));


        // Reads the auto-invite and auto-wheat preferences once at entry, so later changes to
        // these stored settings are not seen by this room.
        dataContext.autoInvite = UserStorage.getInstance().getMatchVideoAutoInvite();
        dataContext.autoWheat = UserStorage.getInstance().getMatchPartyAutoWheat();
    }


    private void bindMVP(){
        // The view comes from the inflated layout, so this must run after the content view is set.
        // Each of the three objects is stored back into the context, and that is how they reach
        // one another.
        LivePartyImpView livePartyImpView = ((LivePartyImpView)findViewById(R.id.live_party_imp_view))
                .bindDataContext(dataContext, this);

        dataContext.setLiveImpView(livePartyImpView);

        LivePartyPresenter livePartyPresenter = new LivePartyPresenter().bindDataContext(dataContext,this);

        dataContext.setLivePresenter(livePartyPresenter);

        LivePartyInteraction livePartyInteraction = new LivePartyInteraction().bindDataContext(dataContext,this);
        dataContext.setLiveInteraction(livePartyInteraction);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveLog.W(getClass(), "onResume");
        if (dataContext != null) {
            dataContext.getImpView().onAResume();
            if (!dataContext.hasFirstRecharge){
                dataContext.getPresenter().fetchFirstRechargeList();
            }
            if (dataContext.getGroupInfo() != null){
                if (PayStateInstance.getInstance().getState().equals("ALI_GROUP")){
                    dataContext.getPresenter().requestUpdateGroupInfo(dataContext.getGroupInfo().getId() + "",true);
                    PayStateInstance.getInstance().resetState();
                }
            }
            // Only popups that are currently shown get their balance refreshed.
            if (dataContext.getInteraction().isPopShowMatchLotteryPopView()){
                dataContext.getInteraction().popRefreshMatchLotteryBalance();
            }
            if (dataContext.getInteraction().isPopShowMatchFishGamePopView()){
                dataContext.getInteraction().popRefreshMatchFishGameBalance();
            }
            if (PayStateInstance.getInstance().getState().equals("ALI_RECHARGE_EXCLUSIVE")){
                dataContext.getInteraction().popRefreshBalanceDialog();
            }
            LivePopViewManager.getInstance().updateRedPacketBalance();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveLog.W(getClass(), "onPause");
        if (dataContext != null) {
            dataContext.isOperation = true;
            dataContext.getPresenter().timerTaskToSetOperation(dataContext.isOperation);
            dataContext.getImpView().onAPause();
        }
        if (isFinishing()){
            LiveLog.W(getClass(), "界面已被释放onPause");
            destroyData();
        }
    }
    @Override
    public void onBackPressed() {
        if (dataContext != null){
            dataContext.getInteraction().pageToLeaveLiveForPop(LivePartyLeavePopReason.LIVE_LEAVE_SYSTEM_BACK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dataContext != null) {
            dataContext.getImpView().onActivityResult(requestCode,resultCode,data);
        }
    }

    @Subscriber(tag = "MatchOutEvent")
    private void closeMatchMode(MatchOutEvent event){
        if (dataContext != null){
            dataContext.getInteraction().pageToLeaveLiveForDestroy(LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_ONE_TO_ONE);
        }
    }
    @Subscriber(tag = "MatchAlertEvent")
    private void showMatchAlert(MatchAlertEvent event){
        if (dataContext != null && dataContext.isMaster){
            if (StringUtils.isNotEmpty(event.getMsg())){
                dataContext.getImpView().impViewShowNoticeAlert(event.getMsg(),event.getExtra());
            }
        }
    }

    @Subscriber(tag = "MatchUpdateGiftEvent")
    private void showMatchAlert(MatchUpdateGiftEvent event){
        if (dataContext != null && dataContext.isMaster){
            LiveLog.W(getClass(),"received update gift system msg from RongYun");
            getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId,LiveConstants.LIVE_PARTY_ROOM);
            getDataContext().getMessageManager().onSendUpdateGiftMsg(getDataContext().channelName);
        }
    }

    @Subscriber(mode = ThreadMode.POST, tag = "SystemWillLogout")
    private void systemWillLogout(SystemWillLogout event){
        if (dataContext != null){
            dataContext.getInteraction().pageToLeaveLiveForDestroy(LivePartyLeaveDestroyReason.LIVE_DESTROY_BY_SYSTEM_OUT);
        }
    }
    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent event){
        if (dataContext != null){
            dataContext.getImpView().impViewUpdateInputIMMessageCount(event.getCount());
        }
    }
    @Subscriber(tag = "FirstPayRefreshEvent")
    private void refreshFirstRecharge(FirstPayRefreshEvent event) {
        if (dataContext == null) return;
        dataContext.clearFirstRechargeInfo();
    }
    @Subscriber(tag = "PayEvent")
    void refreshWexin(PayEvent event) {
        if (event.getType() == 0 && dataContext != null) {
            if (getDataContext().getGroupInfo() != null) {
                if (event.getState().equals("GROUP")){
                    dataContext.getPresenter().requestUpdateGroupInfo(getDataContext().getGroupInfo().getId() + "",true);
                    PayStateInstance.getInstance().resetState();
                }
            }
            if (event.getState().equals("RECHARGE_EXCLUSIVE")) {
                getDataContext().getInteraction().popRefreshBalanceDialog();
                if (dataContext.getInteraction().isPopShowMatchLotteryPopView()){
                    dataContext.getInteraction().popRefreshMatchLotteryBalance();
                }
                if (dataContext.getInteraction().isPopShowMatchFishGamePopView()){
                    dataContext.getInteraction().popRefreshMatchFishGameBalance();
                }
            }
        }
    }

    @Subscriber(tag = "BalanceRefreshSuccessEvent")
    void refreshBalance(BalanceRefreshSuccessEvent event) {
        if (dataContext == null) return;
        if (dataContext.getInteraction().isPopShowMatchLotteryPopView()){
            dataContext.getInteraction().popRefreshMatchLotteryBalance();
        }
        if (dataContext.getInteraction().isPopShowMatchFishGamePopView()){
            dataContext.getInteraction().popRefreshMatchFishGameBalance();
        }
    }

    @Subscriber(tag = "LevelSettingEvent")
    void refreshLevelSetting(LevelSettingEvent event) {
        if (getDataContext() != null){
            getDataContext().getPresenter().updateGuardInfo();
        }
    }

    @Subscriber(tag = "UpdateRoomDecorateEvent")
    void updateRoomSkin(UpdateRoomDecorateEvent event) {
        if (getDataContext() != null){
            if (event.isChangeSkin()){
                getDataContext().getPresenter().updateRoomSkin();
                getDataContext().getMessageManager().onSendUpdateRoomSkinMsg(getDataContext().channelName);
            } else if (event.isChangeHead()){
                getDataContext().getPresenter().updateGuardInfo();
            }
        }
    }

    @Subscriber(tag = "MatchRedRewardEvent")
    void redRewardSuccess(MatchRedRewardEvent event) {
        if (getDataContext() != null && event.getSender() != null){
            CallMsgCmdBean bean = getDataContext().getMessageManager().onRewardRedPacketMsg(getDataContext().channelName,event.getSender(),event.getScore(),
                    getDataContext().getMyGuardBean(),getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(bean);
        }
    }
    @Override
    protected void onDestroy() {
        LiveLog.W(getClass(), "onDestroy");
        destroyData();
        try {
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
            AsyncBaseLogs.makeELog(getClass(), "forceSetExitRoom finish: " + true);
            CallWorkService.getInstance().forceSetExitRoom(true);
        }
        super.finish();
    }

    private void destroyData() {
        // Global cleanup runs whether or not a context exists: stored input words, the call
        // listener, the RTM login listener and the stop-timer flag. The join type is
        // re-initialised as well.
        if (isDestroyed) return;
        InputWordStorage.getInstance().clearWord();
        CallWorkService.getInstance().setIMatchCallListener(null);
        CallWorkService.getInstance().clearRtmLoginListener();
        UserStorage.getInstance().setStopTimer(false);
        CallSwitchModeUtils.getInstance().reInitJoinType();
        if (dataContext != null) {
            // While the page has not been marked finished, the client role is changed to 2 on
            // platforms other than Tencent, and then every channel is left.
            if (!dataContext.isFinishPage) {
                if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT){
                    getDataContext().getPresenter().setClientRole(2);
                }
                CallWorkService.getInstance().leaveAllChannel(true,false);
            }
            dataContext.stopFrontService();
            dataContext.getSkinManager().onReleaseSkin();
            dataContext.getPresenter().onResetContext();
            LiveLog.W(getClass(), "*************** MATCH onAllDestroy ***************");
        } else {
            LiveLog.W(getClass(), "*************** MATCH onDestroy ***************");
        }
        // Clears the mixed-mode flag and syncs media teardown for match mode, even when no context
        // was built.
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
        // The session profile and channel are reset unless the control reports that a single call
        // was received.
        if (dataContext != null && dataContext.getControl() != null && !dataContext.getControl().isReceiveSingle){
            CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
        }
        // The flag is set last, so if an earlier step throws, a later call runs the whole teardown
        // again.
        isDestroyed = true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
