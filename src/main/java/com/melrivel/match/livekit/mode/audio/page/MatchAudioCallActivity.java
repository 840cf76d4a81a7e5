/*
 * Hosts the audio live room screen. It reads room and host details from the launching intent into
 * a shared LiveAudioContext, then creates the view, presenter and interaction objects and stores
 * each on that context, so they reach one another through it. While running, it forwards lifecycle
 * calls to the view and reacts to event-bus tags for payments, balances, gift updates, guard
 * settings and red packets. Teardown runs once, through destroyData, either from onPause when
 * finishing or from onDestroy: it leaves channels and releases each component.
 */
package com.melrivel.match.livekit.mode.audio.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.android.baselibrary.input.InputWordStorage;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.event.BalanceRefreshSuccessEvent;
import com.melrivel.common.event.LevelSettingEvent;
import com.melrivel.common.event.MatchRedRewardEvent;
import com.melrivel.common.event.MatchUpdateGiftEvent;
import com.melrivel.common.event.UpdateRoomDecorateEvent;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.match.R;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mode.audio.impview.LiveAudioMatchImpView;
import com.melrivel.match.livekit.mode.audio.interaction.LiveAudioInteraction;
import com.melrivel.match.livekit.mode.audio.presenter.LiveAudioPresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.recharge.event.FirstPayRefreshEvent;
import com.melrivel.recharge.event.PayEvent;

import org.simple.eventbus.Subscriber;
import com.melrivel.match.livekit.mode.audio.enums.LiveAudioLeavePopReason;
import com.melrivel.match.livekit.mode.audio.enums.LiveAudioLeaveDestroyReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 *  界面控制中心
 */

public class MatchAudioCallActivity extends BaseActivity {

    /**
     * Shared state for view, presenter and interaction. It is null until bindData runs and stays
     * null on the system-kill path, which is why most callbacks check it first.
     */
    private LiveAudioContext dataContext ;

    /**
     * Keeps destroyData to a single run, since both onPause (when finishing) and onDestroy call
     * it.
     */
    private boolean isDestroyed = false;
    public LiveAudioContext getDataContext() {
        return dataContext;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_audio_call;
    }

    /**
     * The title's left button goes down the same leave path, with the same reason, as the system
     * back key.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
       switch (titleButton){
           case LEFT:
               getDataContext().getInteraction().pageToLeaveLiveForPop(LiveAudioLeavePopReason.LIVE_AUDIO_LEAVE_SYSTEM_BACK);
               break;
       }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        updateStatusBarLightColor();
        // The timer stop set here is undone in destroyData, so it brackets the room's lifetime.
        UserStorage.getInstance().setStopTimer(true);
        // A non-null saved state means the process was killed and the activity recreated. Instead
        // of restoring the room, it leaves all channels, releases any components, recycles the
        // audio state through LiveMatchManager and finishes.
        if (savedInstanceState != null) {
            LiveLog.W(getClass(),"系统kill");
            CallWorkService.getInstance().leaveAllChannel(true,false);
            if (dataContext!=null) {
                if (dataContext.getImpView() != null) dataContext.getImpView().onDestroyComponent();
                if (dataContext.getPresenter() != null) dataContext.getPresenter().onDestroyBusiness();
                if (dataContext.getPresenter() != null) dataContext.getSpeechManager().onDestroy();
                if (dataContext.getInteraction() != null) dataContext.getInteraction().onDestroyAllPopView();
            }
            LiveMatchManager.onRecycleAudioBySystemKill();
            finish();
            return;
        } else {
            // The session is marked as audio mode before any component is built, and the window is
            // kept on and shown over the lock screen.
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            LiveLog.W(getClass(), "设置屏幕常亮");

            // Order matters: bindData creates the context that bindMVP stores components on. The
            // view is created and partly rendered before interaction and business start, and the
            // gift list request comes last, using the roomId read in bindData.
            bindData();
            bindMVP();

            dataContext.getImpView().onCreateComponent();
            dataContext.getImpView().onRenderPartOfComponent();

            dataContext.getInteraction().onCreateInteraction();
            dataContext.getPresenter().onCreateBusiness();

            dataContext.getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_AUDIO_ROOM);
        }
    }

    private void bindData() {
        dataContext = new LiveAudioContext(this);


        // The launching intent must carry extras. "isMatch" picks host or audience and sets the
        // session's wheat flag to match; missing string extras default to empty strings.
        dataContext.isMaster = getIntent().getExtras().getBoolean("isMatch",false);
        if(dataContext.isMaster){
            LiveLog.W(getClass(),"***************START MASTER*************");
            CallWorkService.getInstance().getCallSession().setWheat(true);
        }else {
            LiveLog.W(getClass(),"***************START AUDIENCE*************");
            CallWorkService.getInstance().getCallSession().setWheat(false);
        }
        dataContext.channelName =  getIntent().getExtras().getString("channelName", "");
        dataContext.roomId =  getIntent().getExtras().getString("roomId", "");
        dataContext.roomName =  getIntent().getExtras().getString("roomName", "");
        dataContext.setMasterUserId(getIntent().getExtras().getString("matchUserId",""));
        dataContext.setMasterName(getIntent().getExtras().getString("matchName",""));
        dataContext.setMasterHeadUrl(getIntent().getExtras().getString("matchHeadUrl",""));
        // Reads the stored video auto-invite setting even in this audio room.
        dataContext.autoInvite = UserStorage.getInstance().getMatchVideoAutoInvite();
    }
    private void bindMVP() {
        // The view comes from the layout, while the presenter and interaction are created here.
        // Each bindDataContext result, not the original reference, is what gets stored on the
        // context.
        LiveAudioMatchImpView videoMatchImpView = (LiveAudioMatchImpView) findViewById(R.id.live_audio_imp_view);

        videoMatchImpView = videoMatchImpView.bindDataContext(dataContext, this);
        dataContext.setLiveImpView(videoMatchImpView);

        LiveAudioPresenter videoPresenter = new LiveAudioPresenter();
        videoPresenter = videoPresenter.bindDataContext(dataContext, this);
        dataContext.setLivePresenter(videoPresenter);

        LiveAudioInteraction liveAudioInteraction = new LiveAudioInteraction();
        liveAudioInteraction = liveAudioInteraction.bindDataContext(dataContext, this);
        dataContext.setLiveInteraction(liveAudioInteraction);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveLog.W(getClass(),"onResume");
        // dataContext is null when the system-kill branch has finished the activity, so the resume
        // work is skipped.
        if (null != dataContext) {
            dataContext.getImpView().onAResume();
            // The first-recharge list is fetched on each resume while hasFirstRecharge is false. A
            // FirstPayRefreshEvent clears that info through clearFirstRechargeInfo.
            if(!dataContext.hasFirstRecharge) {
                dataContext.getPresenter().fetchFirstRechargeList();
            }
            // Returning from a payment with pay state "ALI_GROUP" and a known group refreshes the
            // group info, then resets the state so this runs once.
            if (getDataContext().getGroupInfo() != null && PayStateInstance.getInstance().getState().equals("ALI_GROUP")) {
                getDataContext().getPresenter().requestUpdateGroupInfo(getDataContext().getGroupInfo().getId() + "", true);
                PayStateInstance.getInstance().resetState();
            }
            if (getDataContext().getInteraction().isPopShowMatchLotteryPopView())
                getDataContext().getInteraction().popRefreshMatchLotteryBalance();
            if (getDataContext().getInteraction().isPopShowMatchFishGamePopView())
                getDataContext().getInteraction().popRefreshMatchFishGameBalance();
            if (PayStateInstance.getInstance().getState().equals("ALI_RECHARGE_EXCLUSIVE"))
                getDataContext().getInteraction().popRefreshBalanceDialog();
            // Runs on every resume, whatever the pay state.
            LivePopViewManager.getInstance().updateRedPacketBalance();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveLog.W(getClass(),"onPause");
        if (null != dataContext) {
            dataContext.getImpView().onAPause();
        }
        // When finishing, teardown starts here instead of waiting for onDestroy, and isDestroyed
        // stops the later onDestroy call from repeating it.
        if(isFinishing()){
            LiveLog.W(getClass(),"界面已被释放");
            destroyData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != dataContext) {
            dataContext.getImpView().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * super is not called, so back never closes the activity directly. Leaving always goes through
     * the interaction's pop path with the system-back reason.
     */
    @Override
    public void onBackPressed() {
        getDataContext().getInteraction().pageToLeaveLiveForPop(LiveAudioLeavePopReason.LIVE_AUDIO_LEAVE_SYSTEM_BACK);
    }

    /**
     *  关闭 匹配模式
     * @param event
     */
    @Subscriber(tag = "MatchOutEvent")
    private void closeMatchMode(MatchOutEvent event){
        // Uses the destroy leave path with the one-to-one reason, unlike the pop path used for
        // back.
        getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveAudioLeaveDestroyReason.LIVE_AUDIO_DESTROY_BY_ONE_TO_ONE);
    }

    @Subscriber(tag = "MatchUpdateGiftEvent")
    private void showMatchAlert(MatchUpdateGiftEvent event){
        // Only the host reacts to a gift update. It reloads the gift list, then sends an
        // update-gift command to the channel with argument 1.
        if(dataContext!=null){
            if(dataContext.isMaster) {
                LiveLog.W(getClass(), "received update gift system msg from RongYun");
                getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_AUDIO_ROOM);
                CallMsgCmdBean cmdBean = getDataContext().getMessageManager().onSendUpdateGiftMsg();
                getDataContext().getPresenter().messageSendChannel(cmdBean, 1);
            }
        }

    }

    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent event){
        if(dataContext!=null) {
            dataContext.getImpView().impViewUpdateInputIMMessageCount(event.getCount());
        }
    }

    @Subscriber(tag = "FirstPayRefreshEvent")
    private void refreshFirstRecharge(FirstPayRefreshEvent event){
          if (dataContext == null) return;
          dataContext.clearFirstRechargeInfo();
    }

    @Subscriber(tag = "PayEvent")
    void refreshWexin(PayEvent event) {
        // Only type 0 events are handled. "GROUP" refreshes group info and resets the pay state.
        // "RECHARGE_EXCLUSIVE" refreshes the balance dialog and any lottery or fish-game pop-up
        // that is showing. These states have no "ALI_" prefix, unlike the ones checked in
        // onResume.
        if (event.getType() == 0 && dataContext != null) {
            if (getDataContext().getGroupInfo() != null && event.getState().equals("GROUP")) {
                dataContext.getPresenter().requestUpdateGroupInfo(getDataContext().getGroupInfo().getId() + "", true);
                PayStateInstance.getInstance().resetState();
            }
            if (event.getState().equals("RECHARGE_EXCLUSIVE")){
                getDataContext().getInteraction().popRefreshBalanceDialog();
                if (dataContext.getInteraction().isPopShowMatchLotteryPopView())
                    dataContext.getInteraction().popRefreshMatchLotteryBalance();
                if (dataContext.getInteraction().isPopShowMatchFishGamePopView())
                    dataContext.getInteraction().popRefreshMatchFishGameBalance();
            }
        }
    }

    @Subscriber(tag = "BalanceRefreshSuccessEvent")
    void refreshBalance(BalanceRefreshSuccessEvent event) {
        if (dataContext == null) return;
        // Only the lottery and fish-game pop-ups that are currently showing get their balance
        // refreshed.
        if (dataContext.getInteraction().isPopShowMatchLotteryPopView())
            dataContext.getInteraction().popRefreshMatchLotteryBalance();
        if (dataContext.getInteraction().isPopShowMatchFishGamePopView())
            dataContext.getInteraction().popRefreshMatchFishGameBalance();
    }

    @Subscriber(tag = "LevelSettingEvent")
    void refreshLevelSetting(LevelSettingEvent event) {
        if(getDataContext()!=null)
            getDataContext().getPresenter().updateGuardInfo();
    }

    @Subscriber(tag = "UpdateRoomDecorateEvent")
    void updateRoomSkin(UpdateRoomDecorateEvent event){
        // Guard info is refreshed only when the head decoration changed and the skin did not.
        if(getDataContext()!=null&&!event.isChangeSkin()&&event.isChangeHead())
            getDataContext().getPresenter().updateGuardInfo();
    }

    @Subscriber(tag = "MatchRedRewardEvent")
    void redRewardSuccess(MatchRedRewardEvent event){
        // A single reward message is built from the sender, score, guard and VIP info. It is sent
        // to the channel and also added to this user's own message list.
        if(getDataContext()!=null&&event.getSender()!=null){
            CallMsgCmdBean giftMsg = getDataContext().getMessageManager().onRewardRedPacketMsg(event.getSender(), event.getScore(), getDataContext().getMyGuardBean(), getDataContext().getVipInfo());
            getDataContext().getPresenter().messageSendChannel(giftMsg,1);
            getDataContext().getImpView().impViewAddChannelMsg(giftMsg);
        }
    }
    @Override
    protected void onDestroy() {
        destroyData();
        super.onDestroy();
    }

    private void destroyData() {
        if (isDestroyed) {
            return;
        }
        // Teardown order: release the KTV player, clear stored input words and the RTM listener,
        // restart the user timer and reset the join type. After that come channel exit and
        // component release.
        if (CallWorkService.getInstance().getKtvPlayer() != null) {
            CallWorkService.getInstance().getKtvPlayer().destory();
        }
        InputWordStorage.getInstance().clearWord();
        CallWorkService.getInstance().clearRtmLoginListener();//清除RTM监听
        LiveLog.W(getClass(), "***************MATCH AUDIO 释放***************");
        UserStorage.getInstance().setStopTimer(false);
        CallSwitchModeUtils.getInstance().reInitJoinType();
        if(dataContext!=null) {
            // If the page was not already marked finished, platforms other than Tencent set client
            // role 2 before all channels are left.
            if(!dataContext.isFinishPage) {
                if(CallWorkService.getInstance().mediaPlatForm()!=CallSdkPlatform.PLATFORM_TENCENT) {
                    getDataContext().getPresenter().setClientRole(2);
                }
                CallWorkService.getInstance().leaveAllChannel(true,false);
            }
            dataContext.getImpView().onRemoveComponentView();
            dataContext.stopFrontService();
            // Each component is released only when present. The KTV music list is cleared so no
            // songs carry over.
            if (dataContext.getImpView() != null) dataContext.getImpView().onDestroyComponent();
            if (dataContext.getPresenter() != null) dataContext.getPresenter().onDestroyBusiness();
            if (dataContext.getSpeechManager() != null) dataContext.getSpeechManager().onDestroy();
            if (dataContext.getInteraction() != null) dataContext.getInteraction().onDestroyAllPopView();
            if (dataContext.getKtvManager() != null)
                dataContext.getKtvManager().getMusicList().clear();
        }
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
        // The session user profile and channel are reset only when a control object exists and
        // isReceiveSingle is false.
        if(dataContext!=null&&dataContext.getControl()!=null&&!dataContext.getControl().isReceiveSingle) {
            CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
        }
        // Set last, after all release steps have run.
        isDestroyed = true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
