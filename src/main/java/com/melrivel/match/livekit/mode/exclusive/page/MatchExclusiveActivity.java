/*
 * Hosts the exclusive-mode live room. On a fresh start it reads the launch extras into a
 * LiveExclusiveContext, builds the impView, presenter and interaction, stores all three in that
 * context and starts them in a fixed order. The context is the shared state every later callback
 * goes through. Each callback checks it for null because it stays unset when the extras are
 * missing or the activity is recreated from saved state. Lifecycle callbacks and EventBus
 * subscribers forward payment, balance, gift, skin and logout signals to the context's parts.
 * destroyData tears everything down once, from onPause or onDestroy, whichever sees the finish
 * first.
 */
package com.melrivel.match.livekit.mode.exclusive.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.android.baselibrary.input.InputWordStorage;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.SystemWillLogout;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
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
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mode.exclusive.impview.LiveExclusiveMatchImpView;
import com.melrivel.match.livekit.mode.exclusive.interaction.LiveExclusiveInteraction;
import com.melrivel.match.livekit.mode.exclusive.presenter.LiveExclusiveMatchPresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.recharge.event.FirstPayRefreshEvent;
import com.melrivel.recharge.event.PayEvent;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeaveDestroyReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeavePopReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class MatchExclusiveActivity extends BaseActivity {

    /**
     * Null until bindData finds launch extras, so every callback below tests it before use.
     */
    private LiveExclusiveContext    dataContext;
    /**
     * Set at the end of destroyData. Both onPause (when finishing) and onDestroy call it, and this
     * flag makes the second call return at once.
     */
    private boolean isDestroyed;

    public LiveExclusiveContext getDataContext(){
        return dataContext;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_exclusive_call;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton){
            case LEFT :
                if(dataContext != null){
                    // The left title button goes through the interaction's leave flow with reason
                    // 0 instead of finishing the page directly.
                    dataContext.getInteraction().pageToLeaveLiveForPop(0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle bundle) {
        updateStatusBarLightColor();
        // Paired with setStopTimer(false) in destroyData, so the flag stays set for the whole life
        // of the room.
        UserStorage.getInstance().setStopTimer(true);
        // A non-null bundle means the activity is being recreated from saved state. The room is
        // not rebuilt: all channels are left, video is recycled and the page finishes. bindData
        // has not run on this path, so dataContext is still null here.
        if(bundle != null){
            LiveLog.W(getClass() , "系统kill");
            CallWorkService.getInstance().leaveAllChannel(true,false);
            if(dataContext != null) {
                if (dataContext.getImpView() != null) {
                    dataContext.getImpView().onDestroyComponent();
                }

                if (dataContext.getPresenter() != null) {
                    dataContext.getPresenter().onDestroyBusiness();
                }

                if (dataContext.getSpeechManager() != null) {
                    dataContext.getSpeechManager().onDestroy();
                }

                if (dataContext.getInteraction() != null) {
                    dataContext.getInteraction().onDestroyAllPopView();
                }
            }

            LiveMatchManager.onRecycleVideoBySystemKill();

            finish();
        }else {
            // The session is switched to exclusive mode before the context and its components
            // exist.
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
            // Keeps the display on while the room is open, and lets the page show over the lock
            // screen and turn the screen on.
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            LiveLog.W(getClass(),"设置屏幕常亮");
            // 初始化参数
            bindData();
            // 参数异常时页面已关闭
            if (dataContext == null) {
                return;
            }
            // 初始化MVP
            bindMVP();
            // Start order: the impView is created and partly rendered first, then the interaction,
            // then the presenter's business. All three were stored in the context by bindMVP, so
            // each can reach the others through it.
            dataContext.getImpView().onCreateComponent();
            dataContext.getImpView().onRenderPartOfComponent();
            dataContext.getInteraction().onCreateInteraction();

            dataContext.getPresenter().onCreateBusiness();

            // Loads the gift list for this room id with the match-room constant. The master
            // repeats the same call when a MatchUpdateGiftEvent arrives.
            dataContext.getPresenter().onRefreshGiftList(getDataContext().roomId , LiveConstants.LIVE_MATCH_ROOM);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Copies the launch extras into a new context. A missing string extra becomes empty and a
     * missing boolean becomes false. isMaster comes from the isMatch extra and also sets the
     * session's wheat flag to the same value. Without extras it shows a failure toast, leaves all
     * channels, recycles video and finishes, leaving dataContext null for the caller to detect.
     */
    private void bindData(){
        if(getIntent() != null && getIntent().getExtras() != null){
            dataContext = new LiveExclusiveContext(this);
            dataContext.isMaster = getIntent().getExtras().getBoolean("isMatch" , false);
            if(dataContext.isMaster){
                LiveLog.W(getClass() , "***************START MASTER*************");
                CallWorkService.getInstance().getCallSession().setWheat(true);
            }else{
                LiveLog.W(getClass() , "***************START AUDIENCE*************");
                CallWorkService.getInstance().getCallSession().setWheat(false);
            }

            dataContext.channelName      = getIntent().getExtras().getString("channelName" , "");
            dataContext.roomId           = getIntent().getExtras().getString("roomId" , "");
            dataContext.roomName         = getIntent().getExtras().getString("roomName" , "");
            dataContext.setMasterUserId  (getIntent().getExtras().getString("matchUserId" , ""));
            dataContext.setMasterName    (getIntent().getExtras().getString("matchName" , ""));
            dataContext.setMasterHeadUrl (getIntent().getExtras().getString("matchHeadUrl" , ""));
            dataContext.setInitUserId    (getIntent().getExtras().getString("userId" , ""));
            dataContext.setInitGirlId    (getIntent().getExtras().getString("girlId" , ""));
            dataContext.roomInfoJson     = getIntent().getExtras().getString("roomInfo" , "");
            dataContext.isChange     = getIntent().getExtras().getBoolean("isChange" , false);
            dataContext.lastRoomInfoJson     = getIntent().getExtras().getString("lastRoomInfo" , "");
        }else {
            ToastUtil.showToast("进入房间失败");
            LiveLog.W(getClass() , "进入房间失败：Bundle数据异常");

            CallWorkService.getInstance().leaveAllChannel(true, false);
            if (dataContext != null) {
                if (dataContext.getImpView() != null) {
                    dataContext.getImpView().onDestroyComponent();
                }

                if (dataContext.getPresenter() != null) {
                    dataContext.getPresenter().onDestroyBusiness();
                }

                if (dataContext.getSpeechManager() != null) {
                    dataContext.getSpeechManager().onDestroy();
                }

                if (dataContext.getInteraction() != null) {
                    dataContext.getInteraction().onDestroyAllPopView();
                }
            }

            LiveMatchManager.onRecycleVideoBySystemKill();
            finish();

        }
    }


    /**
     * Requires bindData to have produced a context. The impView is the view already in the layout,
     * while the presenter and interaction are created here. Each receives the context and this
     * activity, and is stored back into the context so the parts reach one another only through
     * it.
     */
    private void bindMVP(){
        LiveExclusiveMatchImpView impView = ((LiveExclusiveMatchImpView)this.findViewById(R.id.live_exclusive_imp_view)).bindDataContext(dataContext , this);
        dataContext.setLiveImpView(impView);

        LiveExclusiveMatchPresenter presenter = new LiveExclusiveMatchPresenter().bindDataContext(dataContext,this);
        dataContext.setLivePresenter(presenter);

        LiveExclusiveInteraction interaction  = new LiveExclusiveInteraction().bindDataContext(dataContext , this);
        dataContext.setLiveInteraction(interaction);
    }


    @Override
    protected void onResume() {
        super.onResume();
        LiveLog.W(getClass() , "onResume");
        if(dataContext != null){
            dataContext.getImpView().onAResume();

            // Fetched on each resume while the context's hasFirstRecharge flag is false.
            if(!dataContext.hasFirstRecharge){
                dataContext.getPresenter().fetchFirstRechargeList();
            }

            // Consumes the ALI_GROUP pay state. The group is reloaded by its id, then the state is
            // reset so a later resume does not repeat the reload. refreshWexin handles the GROUP
            // state of a PayEvent the same way.
            if(dataContext.getGroupInfo() != null && PayStateInstance.getInstance().getState().equals("ALI_GROUP")){
                dataContext.getPresenter().requestUpdateGroupInfo("" + dataContext.getGroupInfo().getId(),true);
                PayStateInstance.getInstance().resetState();
            }


            //普通用户更新余额
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // Only NOMAL_USER accounts get the exclusive balance updated on resume.
                dataContext.getImpView().impViewUpdateExclusiveBalance(false);
            }

            // On ALI_RECHARGE_EXCLUSIVE the room balance is refreshed. The lottery and fish game
            // pop views update their balance only if they are showing. This branch does not reset
            // the pay state.
            if (PayStateInstance.getInstance().getState().equals("ALI_RECHARGE_EXCLUSIVE")) {
                dataContext.getImpView().impViewRefreshBalance();

                if (dataContext.getInteraction().isPopShowMatchLotteryPopView()) {
                    dataContext.getInteraction().popRefreshMatchLotteryBalance();
                }

                if (dataContext.getInteraction().isPopShowMatchFishGamePopView()) {
                    dataContext.getInteraction().popRefreshMatchFishGameBalance();
                }

            }

            // Runs on every resume that has a context, whatever the pay state.
            LivePopViewManager.getInstance().updateRedPacketBalance();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveLog.W(getClass() , "onPause");
        if(dataContext != null){
            dataContext.getImpView().onAPause();
        }

        // When finishing, teardown happens here rather than waiting for onDestroy. The isDestroyed
        // flag turns the later call from onDestroy into a no-op.
        if(this.isFinishing()){
            LiveLog.W(getClass() , "界面已被释放");
            destroyData();
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so back never finishes the activity directly. It goes
        // through the interaction's leave flow with the system-back reason.
        if(dataContext != null){
            dataContext.getInteraction().pageToLeaveLiveForPop(LiveExclusiveLeavePopReason.LIVE_EXCLUSIVE_LEAVE_SYSTEM_BACK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(dataContext != null) {
            // Activity results are handed to the impView, which owns the views that started the
            // requests.
            dataContext.getImpView().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        LiveLog.W(getClass() , "onDestroy");
        // Teardown runs before super.onDestroy, and it does nothing if onPause already ran it.
        destroyData();
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Subscribers are matched by tag string, so each method only receives events posted with its
     * own tag.
     */
    @Subscriber(tag = "MatchAlertEvent")
    private void showMatchAlert(MatchAlertEvent event) {
        // Only the master shows notice alerts, and only for a non-empty message. The event's extra
        // is passed along.
        if(dataContext != null && dataContext.isMaster && StringUtils.isNotEmpty(event.getMsg())){
            dataContext.getImpView().impViewShowNoticeAlert(event.getMsg() , event.getExtra());
        }
    }

    @Subscriber(tag = "MatchUpdateGiftEvent")
    private void showMatchAlert(MatchUpdateGiftEvent event) {
        if(dataContext != null && dataContext.isMaster){
            LiveLog.W(getClass() , "received update gift system msg from RongYun");
            // The master reloads its own gift list, then sends an update-gift message on the
            // channel for the rest of the room.
            getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId , LiveConstants.LIVE_MATCH_ROOM);
            getDataContext().getMessageManager().onSendUpdateGiftMsg(getDataContext().channelName);
        }
    }


    @Subscriber(mode = ThreadMode.POST, tag = "SystemWillLogout")
    private void systemWillLogOut(SystemWillLogout out) {
        if(dataContext != null) {
            // Logout destroys the room with the system-out reason, unlike back, which uses the
            // pop-based leave flow.
            dataContext.getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_SYSTEM_OUT);
        }
    }


    @Subscriber(tag = "PayEvent")
    void refreshWexin(PayEvent event) {
        // Only type 0 events are handled. GROUP and RECHARGE_EXCLUSIVE mirror the ALI_GROUP and
        // ALI_RECHARGE_EXCLUSIVE states checked in onResume, and only the group branch resets the
        // pay state.
        if (event.getType() == 0 && dataContext != null) {
            if (getDataContext().getGroupInfo() != null && event.getState().equals("GROUP")) {
                dataContext.getPresenter().requestUpdateGroupInfo("" + getDataContext().getGroupInfo().getId(), true);
                PayStateInstance.getInstance().resetState();
            }

            if (event.getState().equals("RECHARGE_EXCLUSIVE")) {

                getDataContext().getImpView().impViewRefreshBalance();

                if (dataContext.getInteraction().isPopShowMatchLotteryPopView()) {
                    dataContext.getInteraction().popRefreshMatchLotteryBalance();
                }

                if (dataContext.getInteraction().isPopShowMatchFishGamePopView()) {
                    dataContext.getInteraction().popRefreshMatchFishGameBalance();
                }

            }
        }
    }

    @Subscriber(tag = "BalanceRefreshSuccessEvent")
    void refreshBalance(BalanceRefreshSuccessEvent event) {
        if (dataContext == null) { return; }
        // The exclusive balance is updated for every account type here, unlike onResume, which
        // limits it to NOMAL_USER.
        getDataContext().getImpView().impViewUpdateExclusiveBalance(false);

        if (dataContext.getInteraction().isPopShowMatchLotteryPopView()) {
            dataContext.getInteraction().popRefreshMatchLotteryBalance();
        }

        if (dataContext.getInteraction().isPopShowMatchFishGamePopView()) {
            dataContext.getInteraction().popRefreshMatchFishGameBalance();
        }

    }

    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent event) {
        if(dataContext != null){
            // The event's count is passed straight to the impView's input message counter.
            dataContext.getImpView().impViewUpdateInputIMMessageCount(event.getCount());
        }
    }

    @Subscriber(tag = "MatchOutEvent")
    private void closeMatchMode(MatchOutEvent event) {
        if(dataContext != null) {
            // A MatchOutEvent closes this room with the one-to-one destroy reason.
            dataContext.getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_ONE_TO_ONE);
        }
    }

    @Subscriber(tag = "FirstPayRefreshEvent")
    private void refreshFirstRecharge(FirstPayRefreshEvent event) {
        if (dataContext != null) { dataContext.clearFirstRechargeInfo(); }
    }

    @Subscriber(tag = "LevelSettingEvent")
    void refreshLevelSetting(LevelSettingEvent event) {
        if (getDataContext() != null) {
            getDataContext().getPresenter().updateGuardInfo();
        }
    }

    @Subscriber(tag = "UpdateRoomDecorateEvent")
    void updateRoomSkin(UpdateRoomDecorateEvent event) {
        if (getDataContext() != null) {
            // A skin change takes priority when both flags are set. The presenter reloads the skin
            // and the change is sent on the channel. A head change only reloads guard info
            // locally.
            if (event.isChangeSkin()) {
                getDataContext().getPresenter().updateRoomSkin();
                getDataContext().getMessageManager().onSendUpdateRoomSkinMsg(getDataContext().channelName);
            } else if (event.isChangeHead()) {
                getDataContext().getPresenter().updateGuardInfo();
            }
        }
    }

    @Subscriber(tag = "MatchRedRewardEvent")
    void redRewardSuccess(MatchRedRewardEvent event) {
        if (getDataContext() != null && event.getSender() != null) {
            // Builds the reward message from the sender, the score and this user's guard and vip
            // info, then adds it to the local channel message list. Events without a sender are
            // ignored.
            CallMsgCmdBean redRewardMsg = getDataContext().getMessageManager().onRewardRedPacketMsg(getDataContext().channelName, event.getSender(), event.getScore(), getDataContext().getMyGuardBean(), getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(redRewardMsg);
        }
    }

    private void destroyData(){
        if(isDestroyed){
            return;
        }

        // Teardown order: clear stored input words and the RTM login listener, release the
        // stop-timer flag and reset the join type. Then release the context's parts, and finally
        // clear the session's other-mode flag and sync the media layer.
        InputWordStorage.getInstance().clearWord();

        CallWorkService.getInstance().clearRtmLoginListener();

        UserStorage.getInstance().setStopTimer(false);

        CallSwitchModeUtils.getInstance().reInitJoinType();

        if(dataContext != null) {
            // If the context has not marked the page as finished, this side leaves all channels
            // itself. On platforms other than PLATFORM_TENCENT, the presenter first sets the
            // client role to 2.
            if (!dataContext.isFinishPage) {
                if(CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
                    getDataContext().getPresenter().setClientRole(2);
                }
                CallWorkService.getInstance().leaveAllChannel(true, false);
            }

            // The component view is removed, the front service stopped and the skin released
            // before the impView, presenter, speech manager and pop views are destroyed.
            dataContext.getImpView().onRemoveComponentView();

            dataContext.stopFrontService();

            dataContext.getSkinManager().onReleaseSkin();

            if (dataContext.getImpView() != null) {
                dataContext.getImpView().onDestroyComponent();
            }

            if (dataContext.getPresenter() != null) {
                dataContext.getPresenter().onDestroyBusiness();
            }

            if (dataContext.getSpeechManager() != null) {
                dataContext.getSpeechManager().onDestroy();
            }

            if (dataContext.getInteraction() != null) {
                dataContext.getInteraction().onDestroyAllPopView();
            }
            LiveLog.W(getClass() , "*************** MATCH onAllDestroy ***************");
        }else{
            LiveLog.W(getClass() , "*************** MATCH onDestroy ***************");
        }

        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();

        // The session's profile and channel are reset only when a control exists and its
        // isReceiveSingle flag is false.
        if(dataContext != null && dataContext.getControl() != null && !dataContext.getControl().isReceiveSingle) {
            CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
        }

        // Set only after every step above has run.
        isDestroyed = true;
    }

}
