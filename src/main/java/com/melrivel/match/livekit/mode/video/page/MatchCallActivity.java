/*
 * Hosts the match-mode live video room: it reads the room and host from the launch intent, builds
 * a LiveVideoContext and wires a view, presenter and interaction object into it, then drives a
 * vertical pager whose pages those objects render. Lifecycle callbacks and event-bus subscribers
 * forward into the context's parts, so every path goes through dataContext and is skipped when it
 * is null. Setup must run as bindData, then bindMVP, then the component create hooks, then
 * initViewPager, because each step reads what the one before stored in the context. Teardown runs
 * once through destroyData: either from onPause when finishing or from onDestroy. When the system
 * recreates the page, the saved on-mic state lets the room reopen in the right role.
 */
package com.melrivel.match.livekit.mode.video.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.input.InputWordStorage;
import com.android.baselibrary.observe.ForeAndbackObserve;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.SystemWillLogout;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.callkit.widget.verticalviewpager.NoScrollVerticalViewPager;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchRoomCache;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.event.BalanceRefreshSuccessEvent;
import com.melrivel.common.event.LevelSettingEvent;
import com.melrivel.common.event.MatchAlertEvent;
import com.melrivel.common.event.MatchRedRewardEvent;
import com.melrivel.common.event.MatchUpdateGiftEvent;
import com.melrivel.common.event.UpdateRoomDecorateEvent;
import com.melrivel.common.pay.PayStateInstance;
import com.melrivel.match.R;
import com.melrivel.match.liveconstant.LiveConstants;
import com.melrivel.match.livekit.common.manager.LiveCacheDataManager;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.mode.video.adapter.MatchLiveAdapter;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mode.video.impview.LiveVideoImpView;
import com.melrivel.match.livekit.mode.video.interaction.LiveVideoInteraction;
import com.melrivel.match.livekit.mode.video.presenter.LiveVideoPresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.recharge.event.FirstPayRefreshEvent;
import com.melrivel.recharge.event.PayEvent;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeaveDestroyReason;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoLeavePopReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class MatchCallActivity extends BaseActivity {

    /**
     * Shared state for the room; null when the intent lacked a host user id, and every lifecycle
     * and event handler checks for that.
     */
    private LiveVideoContext dataContext ;
    private MatchLiveAdapter mPagerAdapter;
    /**
     * Limits the "no more rooms" toast to one per drag; it is cleared when the toast shows and set
     * again once the pager goes idle.
     */
    private boolean showToast = true;
    /**
     * Makes destroyData run at most once, since both onPause (when finishing) and onDestroy call
     * it.
     */
    private boolean isDestroyed = false;

    public LiveVideoContext getDataContext() {
        return dataContext;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The small-screen check runs only on the first window focus; the flag on the context
        // stops it from repeating when focus comes back from dialogs or other pages.
        if(hasFocus && !getDataContext().isCheckSmallScreen){
            getDataContext().getImpView().impViewCheckSmallScreen(CallEnums.CallModeType.MATCH_MODEL);
            getDataContext().isCheckSmallScreen = true;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_video_call;
    }

    @Override
    protected void initToolBar(TitleBuilder bar) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // The toolbar is hidden in initToolBar, so this path only runs if a left title button is
        // triggered some other way; leaving goes through the same pop-up flow as back, with reason
        // code 0.
        switch (button){
            case LEFT:
                if(dataContext!=null){
                    dataContext.getInteraction().pageToLeaveLiveForPop(0);
                }
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        updateStatusBarLightColor();
        // Pauses the user timer while in the room; destroyData turns it back on.
        UserStorage.getInstance().setStopTimer(true);
        // A non-null saved state means the system rebuilt this activity after killing it. Stale
        // channel sessions are left first, then the on-mic state is worked out before the UI is
        // rebuilt.
        if(savedInstanceState!=null){
            LiveLog.W(getClass(),"系统kill");
            //清理通信权限
            CallWorkService.getInstance().leaveAllChannel(true,false);
            // The flag comes from destroyData of the killed instance. If it is false, a cached mic
            // session still counts when its channel equals this intent's channel and it is still
            // using time, e.g. cache channel "c1" with time in use and extra channelName "c1"
            // gives isWheat true.
            boolean isWheat = LiveCacheDataManager.getInstance().isWheat();
            if(!isWheat){
                MatchRoomCache entity = MatchLiveManager.getInstance().getMatchWheatCache();
                if(entity!=null && getIntent()!=null && getIntent().getExtras()!=null){
                    String channel = getIntent().getExtras().getString("channelName","");
                    if(entity.getChannel().equals(channel) && entity.isUseTime()){
                        isWheat = true;
                    }
                }
            }
            LiveLog.E("系统kill isWheat:"+isWheat);
            // Clears any chat views left in the restored layout so the new view component can
            // attach a fresh one.
            RelativeLayout chatLayout = findViewById(R.id.chat_view);
            if(chatLayout!=null){
                chatLayout.removeAllViews();
            }
            if(dataContext!=null){
                if(dataContext.getImpView()!=null){
                    dataContext.getImpView().impViewKillChatComponent();
                    dataContext.getImpView().onDestroyComponent();
                }
                if(dataContext.getPresenter()!=null){
                    dataContext.getPresenter().onDestroyBusiness();
                }
                if(dataContext.getSpeechManager()!=null){
                    dataContext.getSpeechManager().onDestroy();
                }
                if(dataContext.getInteraction()!=null){
                    dataContext.getInteraction().onDestroyAllPopView();
                }
            }
            LiveMatchManager.onRecycleVideoBySystemKillNotToHome();
            // A rebuilt page that is still in the background is closed rather than rejoined; in
            // the foreground it reinitialises with isKill true.
            if(ForeAndbackObserve.get().isBackground()){
                finish();
            }else {
                initView(isWheat, true);
            }
        }else {
            // A normal launch starts off the mic and is not a kill-restore.
            initView(false,false);
        }
    }

    private void initView(boolean isWheat,boolean isKill){
        // Marks the shared call session as match mode before any component reads it.
        CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.MATCH_MODEL);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets the room light the screen and show above the lock screen, in addition to keeping
        // the screen on.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        bindData(isWheat,isKill);
        bindMVP();
        // bindData or bindMVP may have called finish and left the context null or partly built;
        // the create hooks only run when the context exists.
        if(dataContext!=null){
            dataContext.getImpView().onCreateComponent();
            dataContext.getImpView().onRenderPartOfComponent();
            dataContext.getInteraction().onCreateInteraction();
            dataContext.getPresenter().onCreateBusiness();
            dataContext.getPresenter().onGetLiveList();
            dataContext.getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_MATCH_ROOM);
        }
        initViewPager();
        UserStorage.getInstance().addMatchJoinNum();
        // Resets the cache after the kill-restore flag was already read in initUiAndListener, so a
        // later launch does not reuse it.
        LiveCacheDataManager.getInstance().reset();
    }

    private void bindData(boolean isWheat,boolean isKill){
        // The host user id extra is required; without it the page closes and dataContext stays
        // null.
        if(getIntent() == null || getIntent().getExtras()==null || TextUtils.isEmpty(getIntent().getExtras().getString("matchUserId"))){
            ToastUtil.showToast("数据异常，请从新进入");
            LiveLog.W(getClass(),"直播间BindData数据异常，关闭直播间");
            finish();
            return;
        }
        dataContext = new LiveVideoContext(this);
        // The "isMatch" extra picks the role. It sets both the context's master flag and the
        // session's on-mic flag, so host and session agree.
        dataContext.isMaster = getIntent().getExtras().getBoolean("isMatch",false);
        if(dataContext.isMaster){
            LiveLog.W(getClass(),"***************START MASTER*************");
            CallWorkService.getInstance().getCallSession().setWheat(true);
        }else {
            LiveLog.W(getClass(),"***************START AUDIENCE*************");
            CallWorkService.getInstance().getCallSession().setWheat(false);
        }
        dataContext.channelName = getIntent().getExtras().getString("channelName","");
        dataContext.roomId = getIntent().getExtras().getString("roomId","");
        dataContext.roomName = getIntent().getExtras().getString("roomName","");
        dataContext.setMasterUserId(getIntent().getExtras().getString("matchUserId",""));
        dataContext.setMasterName(getIntent().getExtras().getString("matchName",""));
        dataContext.setMasterHeadUrl(getIntent().getExtras().getString("matchHeadUrl",""));
        dataContext.isChange = getIntent().getExtras().getBoolean("isChange", false);
        dataContext.isAutoWheat = getIntent().getExtras().getBoolean("isAutoWheat",false);
        // Marks the first room open so the components can treat the initial room apart from rooms
        // reached later.
        dataContext.getControl().isFirstOpenRoom = true;
        dataContext.autoInvite = UserStorage.getInstance().getMatchVideoAutoInvite();
        dataContext.autoWheat = UserStorage.getInstance().getMatchVideoAutoWheat();
        // Carries the restored on-mic state into the control, where destroyData reads it back to
        // save it for the next restore.
        dataContext.getControl().isOnWheatCaton = isWheat;
        dataContext.isKill = isKill;
        MatchRoomInfo entity = new MatchRoomInfo();
        // The creator id is everything after the first five characters of the host id, parsed as
        // an int, e.g. "abcde42" gives 42. A shorter id throws StringIndexOutOfBoundsException,
        // and non-digits or an empty roomId throw NumberFormatException.
        entity.setCreateId(Integer.valueOf(dataContext.getMasterUserId().substring(5)));
        entity.setName(dataContext.roomName);
        entity.setId(Integer.valueOf(dataContext.roomId));
        // ExtInfo is an inner class, so it needs an enclosing MatchRoomInfo instance to construct
        // it; only the channel name is filled in.
        MatchRoomInfo.ExtInfo extInfo = new MatchRoomInfo().new ExtInfo();
        extInfo.setChannel_name(dataContext.channelName);
        entity.setExtInfo(extInfo);
        dataContext.setFirstRoomInfo(entity);
    }

    /**
     * Creates the three collaborators and stores each in the context; each bindDataContext returns
     * the instance to keep, which replaces the local reference.
     */
    private void bindMVP(){
        NoScrollVerticalViewPager viewPager = findViewById(R.id.live_video_vertical_pager);
        viewPager.setOffscreenPageLimit(0);
        if(dataContext == null || viewPager==null){
            ToastUtil.showToast("数据异常，请从新进入");
            LiveLog.W(getClass(),"直播间dataContext数据异常，关闭直播间");
            finish();
            return;
        }
        dataContext.setViewPager(viewPager);
        // The view component is inflated from its own layout with no parent and looked up by id;
        // it renders into the pager pages and into the activity's chat container rather than being
        // added here.
        LiveVideoImpView impView = (LiveVideoImpView) LayoutInflater.from(this).inflate(R.layout.view_match_video_call,null)
                .findViewById(R.id.live_video_imp_view);
        impView = impView.bindDataContext(dataContext,this);
        impView.setChatView((RelativeLayout) findViewById(R.id.chat_view));
        dataContext.setLiveImpView(impView);

        LiveVideoPresenter presenter = new LiveVideoPresenter();
        presenter = presenter.bindDataContext(dataContext,this);
        dataContext.setLivePresenter(presenter);

        LiveVideoInteraction interaction = new LiveVideoInteraction();
        interaction = interaction.bindDataContext(dataContext,this);
        dataContext.setLiveInteraction(interaction);
    }

    /**
     * Sets up paging for the rooms; the view component decides the current index, the last page
     * and each page transform.
     */
    private void initViewPager() {
        // the page is already closing when the intent data was invalid
        if(dataContext == null){
            return;
        }
        mPagerAdapter = new MatchLiveAdapter();
        dataContext.getViewPager().setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                dataContext.getImpView().impViewPagerIndex(position);
                // Shows the toast only when the user drags at the last page and the offset is
                // exactly 0, i.e. the pager could not move past the end.
                if (dataContext.getImpView().isLastPage()) {
                    if(dataContext.getImpView().impViewPagerDragging() && positionOffsetPixels == 0){
                        if(showToast) {
                            showToast = false;
                            ToastUtil.showToast("没有更多房间");
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                dataContext.getImpView().setLastPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                dataContext.getImpView().impViewPagerScrollStateChanged(state);
                // Back to idle allows the next overscroll drag to show the toast again.
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    showToast = true;
                }
            }
        });

        dataContext.getViewPager().setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                dataContext.getImpView().onTransformPage(page,position);
            }
        });
        dataContext.getViewPager().setAdapter(mPagerAdapter);
        // Starts on the index the view component reports, then disables scrolling so the user
        // cannot move between pages.
        dataContext.getViewPager().setCurrentItem(dataContext.getImpView().impViewCurrentIndex());
        dataContext.getViewPager().setScroll(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveLog.W(getClass(),"onResume");
        if(dataContext!=null){
            dataContext.getImpView().onAResume();
            // First-recharge offers are fetched on each resume until the context records that they
            // exist; the FirstPayRefreshEvent handler clears that info.
            if (!dataContext.hasFirstRecharge){
                dataContext.getPresenter().fetchFirstRechargeList();
            }
            // Payment results are read from PayStateInstance here. These two branches reset the
            // state after handling it, so a later resume does not send the same request again.
            // Only the group branch requires group info.
            if(dataContext.getGroupInfo()!=null && PayStateInstance.getInstance().getState().equals("ALI_GROUP")){
                dataContext.getPresenter().requestUpdateGroupInfo(""+dataContext.getGroupInfo().getId(),true);
                PayStateInstance.getInstance().resetState();
            }
            if(PayStateInstance.getInstance().getState().equals("ALI_RECHARGE")){
                dataContext.getPresenter().requestFetchUnUseCard();
                PayStateInstance.getInstance().resetState();
            }
            // Open lottery and fish game pop-ups get their balances refreshed on every resume,
            // whatever the payment state.
            if(dataContext.getInteraction().isPopShowMatchLotteryPopView()){
                dataContext.getInteraction().popRefreshMatchLotteryBalance();
            }
            if(dataContext.getInteraction().isPopShowMatchFishGamePopView()){
                dataContext.getInteraction().popRefreshMatchFishGameBalance();
            }
            // This state only refreshes the balance dialog here; it is not reset in this branch.
            if(PayStateInstance.getInstance().getState().equals("ALI_RECHARGE_EXCLUSIVE")){
                dataContext.getInteraction().popRefreshBalanceDialog();
            }
            LivePopViewManager.getInstance().updateRedPacketBalance();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveLog.W(getClass(),"onPause");
        if(dataContext!=null){
            // Flags the user as operating while paused and hands that to the presenter's timer
            // task.
            dataContext.isOperation = true;
            dataContext.getPresenter().timerTaskToSetOperation(dataContext.isOperation);
            dataContext.getImpView().onAPause();
        }
        // Cleans up here when finishing so channels are left and listeners cleared without waiting
        // for onDestroy; isDestroyed makes the later onDestroy call do nothing.
        if(isFinishing()){
            LiveLog.W(getClass(),"界面已被释放");
            destroyData();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page directly; the interaction's leave
        // flow decides whether and how to exit.
        if(dataContext!=null){
            dataContext.getInteraction().pageToLeaveLiveForPop(LiveVideoLeavePopReason.LIVE_LEAVE_SYSTEM_BACK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(dataContext!=null){
            dataContext.getImpView().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Another call mode taking over forces this room to close with the one-to-one reason.
     */
    @Subscriber(tag = "MatchOutEvent")
    private void closeMatchMode(MatchOutEvent event){
        if(dataContext!=null){
            dataContext.getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_ONE_TO_ONE);
        }
    }

    /**
     * Notice alerts go only to the host and only when the message is non-empty.
     */
    @Subscriber(tag = "MatchAlertEvent")
    private void showMatchAlert(MatchAlertEvent event){
        if(dataContext!=null && dataContext.isMaster && StringUtils.isNotEmpty(event.getMsg())){
            dataContext.getImpView().impViewShowNoticeAlert(event.getMsg(),event.getExtra());
        }
    }

    /**
     * An overload picked by the event type. On a gift update, the host reloads the gift list and
     * broadcasts an update message on the channel so viewers refresh too.
     */
    @Subscriber(tag = "MatchUpdateGiftEvent")
    private void showMatchAlert(MatchUpdateGiftEvent event){
        if(dataContext!=null && dataContext.isMaster){
            LiveLog.W(getClass(),"received update gift system msg from RongYun");
            getDataContext().getPresenter().onRefreshGiftList(getDataContext().roomId, LiveConstants.LIVE_MATCH_ROOM);
            getDataContext().getMessageManager().onSendUpdateGiftMsg(getDataContext().channelName);
        }
    }

    /**
     * POST mode delivers this on the thread that posts the event, unlike the other subscribers
     * here, which use the library's default mode.
     */
    @Subscriber(mode = ThreadMode.POST,tag = "SystemWillLogout")
    private void systemWillLogout(SystemWillLogout event){
        if(dataContext!=null){
            dataContext.getInteraction().pageToLeaveLiveForDestroy(LiveVideoLeaveDestroyReason.LIVE_DESTROY_BY_SYSTEM_OUT);
        }
    }

    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent event){
        if(dataContext!=null){
            dataContext.getImpView().impViewUpdateInputIMMessageCount(event.getCount());
        }
    }

    @Subscriber(tag = "FirstPayRefreshEvent")
    private void refreshFirstRecharge(FirstPayRefreshEvent event){
        if (dataContext == null) return;
        dataContext.clearFirstRechargeInfo();
    }

    @Subscriber(tag = "PayEvent")
    void refreshWexin(PayEvent payEvent){
        // Only type 0 is handled. Each handled event refreshes unused cards, and the state then
        // picks group or exclusive-recharge follow-ups.
        if(payEvent.getType() == 0 && dataContext != null){
            dataContext.getPresenter().requestFetchUnUseCard();
            // Like the ALI_GROUP branch in onResume, this needs group info, and it resets the
            // shared payment state so the update is not repeated on resume.
            if(getDataContext().getGroupInfo()!=null && payEvent.getState().equals("GROUP")){
                dataContext.getPresenter().requestUpdateGroupInfo(""+getDataContext().getGroupInfo().getId(),true);
                PayStateInstance.getInstance().resetState();
            }
            if (payEvent.getState().equals("RECHARGE_EXCLUSIVE")){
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
    void refreshBalance(BalanceRefreshSuccessEvent event){
        if (dataContext == null) return;
        if(dataContext.getInteraction().isPopShowMatchLotteryPopView()){
            dataContext.getInteraction().popRefreshMatchLotteryBalance();
        }
        if(dataContext.getInteraction().isPopShowMatchFishGamePopView()){
            dataContext.getInteraction().popRefreshMatchFishGameBalance();
        }
    }

    @Subscriber(tag = "LevelSettingEvent")
    void refreshLevelSetting(LevelSettingEvent event){
        if(getDataContext()!=null){
            getDataContext().getPresenter().updateGuardInfo();
        }
    }

    @Subscriber(tag = "UpdateRoomDecorateEvent")
    void updateRoomSkin(UpdateRoomDecorateEvent event){
        if(getDataContext()!=null){
            // A skin change both reloads the skin and broadcasts it on the channel; a head change
            // only reloads guard info. A skin change takes priority if both flags are set.
            if(event.isChangeSkin()){
                getDataContext().getPresenter().updateRoomSkin();
                getDataContext().getMessageManager().onSendUpdateRoomSkinMsg(getDataContext().channelName);
            }else if(event.isChangeHead()){
                getDataContext().getPresenter().updateGuardInfo();
            }
        }
    }

    @Subscriber(tag = "MatchRedRewardEvent")
    void redRewardSuccess(MatchRedRewardEvent event){
        // Builds a red-packet reward message from the sender, score and this user's guard and VIP
        // info, then adds it to the chat locally.
        if(getDataContext()!=null && event.getSender()!=null){
            CallMsgCmdBean msgCmdBean = getDataContext().getMessageManager().onRewardRedPacketMsg(getDataContext().channelName,
                    event.getSender(),event.getScore(),getDataContext().getMyGuardBean(),getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
        }
    }

    @Override
    protected void onDestroy() {
        LiveLog.W(getClass(),"onDestroy");
        // Cleanup runs before super.onDestroy; any exception from super is caught and ignored.
        destroyData();
        try {
            super.onDestroy();
        }catch (Exception e){}
    }

    private void destroyData(){
        if(isDestroyed){
            return;
        }
        InputWordStorage.getInstance().clearWord();
        //销毁Service回调监听
        CallWorkService.getInstance().setIMatchCallListener(null);
        CallWorkService.getInstance().clearRtmLoginListener();
        UserStorage.getInstance().setStopTimer(false);//恢复弹屏
        CallSwitchModeUtils.getInstance().reInitJoinType();
        if(dataContext != null) {
            // Saves the on-mic state so a system-recreated instance can read it back in
            // initUiAndListener.
            LiveCacheDataManager.getInstance().setWheat(dataContext.getControl().isOnWheatCaton);
            LiveLog.E("系统kill save："+ dataContext.getControl().isOnWheatCaton);
            // When the page was not finished through the normal leave flow, channels are left
            // here. On platforms other than Tencent the client role is set to 2 first.
            if (!dataContext.isFinishPage) {
                if (CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
                    getDataContext().getPresenter().setClientRole(2);
                }
                CallWorkService.getInstance().leaveAllChannel(true, false);
            }

            // Parts are released in order: front service, skin, view, business, speech, then
            // pop-ups, with the context reset last so the earlier calls can still read it.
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
            dataContext.getPresenter().onResetContext();
            LiveLog.W(getClass(), "*************** MATCH onAllDestroy ***************");
        }else {
            LiveLog.W(getClass(), "*************** MATCH onDestroy ***************");
        }
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
        // The session's profile and channel are reset unless the control recorded isReceiveSingle.
        if(dataContext!=null && dataContext.getControl()!=null && !dataContext.getControl().isReceiveSingle){
            CallWorkService.getInstance().reSetSessionUserProflieAndChannel();
        }
        isDestroyed = true;
    }

    @Override
    public void finish() {

        // Tells the presenter the activity is finishing before the framework starts tearing it
        // down.
        if(getDataContext()!=null){
            getDataContext().getPresenter().setActivityFinish();
        }
        super.finish();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
