/*
 * Decides when to put incoming-call, room-invite and recommendation popups in front of the
 * logged-in user, and launches them. A CallInComingTimer created here gets this object as its
 * listener, and the overridden send callbacks each fetch data through requestDateNoLog and a
 * ActiveGileCallBack adapter. Results are either posted on the event bus for the home screen or
 * turned straight into a screen launch. Pending call and room data is held in two fields until a
 * launch succeeds, and the isPushInComing flag lets backToForeGround retry a call after the app
 * returns to the foreground. Launches are skipped while a call session exists, and most entry
 * points return early when the code-review flag is set.
 */
package com.melrivel.callkit.observe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GetTimeUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.datamanager.real.IMRealManager;
import com.garsatix.manager.im.message.RealMessage;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.homeday.bean.UserToDayBean;
import com.garsatix.uikit.homeday.event.HomeDayEvent;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.RegressStatusBean;
import com.melrivel.common.event.HomeIncomeCallEvent;
import com.melrivel.common.event.HomeIncomeCallNewEvent;
import com.melrivel.common.event.HomeRecommendEvent;
import com.melrivel.common.event.HomeRegressEvent;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Holds the timer, the pending popup payloads and the shared throttle time, so one instance should
 * serve all timer callbacks and foreground events.
 */
public class SingleInComeObserve extends BasePresenter implements CallInComingTimer.CallInComingTimerLisenter{
    /**
     * Null until one of the start or restart methods creates it; stopAndReleaseTimer sets it back
     * to null.
     */
    private CallInComingTimer mCallInComingTimer;
    /**
     * Set true whenever a fetched popup is waiting to be shown, and cleared only after a call or
     * match launch returns true; backToForeGround reads it one second after being called.
     */
    private boolean isPushInComing=false;
    /**
     * Time in milliseconds of the last accepted request, shared by sendInComingVideo and
     * sendRecommendGirlV2, so a call to either one blocks both for the next 1000 ms.
     */
    private long lastInComeTime=0;
    /**
     * Starts polling only for a logged-in NOMAL_USER who has chosen a sex, or for any logged-in
     * MARK_USER; other users get no timer. Each qualifying call builds a new timer and replaces
     * the reference without stopping the previous one.
     */
    public void startObserveByLogined(){
        if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER&&UserStorage.getInstance().getIsChoicSex()&& UserStorage.getInstance().isLogin()){
            mCallInComingTimer=new CallInComingTimer();
            mCallInComingTimer.setCallInComingTimerLisenter(this);
            mCallInComingTimer.startCall();
        }else if (UserStorage.getInstance().getUserType()==UserType.MARK_USER&&UserStorage.getInstance().isLogin()){
            mCallInComingTimer=new CallInComingTimer();
            mCallInComingTimer.setCallInComingTimerLisenter(this);
            mCallInComingTimer.startCall();
        }
    }
    /**
     * Unlike startObserveByLogined, this checks no user state and creates a timer only when none
     * exists, so repeated calls keep the same timer.
     */
    public void startObserveByLogining(){
        if (mCallInComingTimer==null){
            mCallInComingTimer=new CallInComingTimer();
            mCallInComingTimer.setCallInComingTimerLisenter(this);
            mCallInComingTimer.startCall();
        }
    }
    /**
     * Only the flag changes here; the pending bean fields are not touched.
     */
    public void setIsPushInComing(boolean isPushInComing){
        this.isPushInComing=isPushInComing;
    }
    /**
     * Resumes the existing timer; does nothing before a timer has been created or after
     * stopAndReleaseTimer.
     */
    public void startTimer(){
        if (mCallInComingTimer!=null){
            mCallInComingTimer.startCall();
        }
    }
    /**
     * Pauses the timer but keeps it and its listener, so startTimer can resume it.
     */
    public void stopTimer(){
        if (mCallInComingTimer!=null){
            mCallInComingTimer.stopCall();
        }
    }
    /**
     * Detaches this object as listener before dropping the reference, so the stopped timer can no
     * longer call back into this presenter.
     */
    public void stopAndReleaseTimer(){
        if (mCallInComingTimer!=null){
            mCallInComingTimer.stopCall();
            mCallInComingTimer.setCallInComingTimerLisenter(null);
            mCallInComingTimer=null;
        }
    }

    /**
     * Restarts only a timer whose incoming-time count has reached 190, after zeroing both of its
     * counters; a timer still below 190 is left as it is, and a missing timer is created fresh.
     */
    public void restartTimerByNoFinish() {
        if (mCallInComingTimer != null) {
            if (mCallInComingTimer.getInCommingTime() >= 190) {
                mCallInComingTimer.setInCommingTime(0);
                mCallInComingTimer.setInWaitingTime(0);
                mCallInComingTimer.startCall();
            }
        } else {
            mCallInComingTimer = new CallInComingTimer();
            mCallInComingTimer.setCallInComingTimerLisenter(this);
            mCallInComingTimer.startCall();
        }
    }
    /**
     * Pending call payload, set by sendInComingVideo when from_type is 0 or by
     * startInComeCallByHome, and cleared once startSinglePushInComeCall returns true.
     */
    private ActiveGirlBean mActiveGirlBean;
    /**
     * Pending room-invite data for view types 3 and 4; startHomeMatch reads it, so it must be
     * non-null before that method runs.
     */
    private ActiveGirlBean.Data mActivityRoomBean;
    /**
     * 来电弹窗
     */
    private  void startInComeCall() {
        // Shows the pending call with incomeType -1. The timer is stopped first and is not
        // restarted here. If startSinglePushInComeCall returns false, only the main screen was
        // routed to, so the bean and the flag are kept and backToForeGround can try again.
        if (UserStorage.getInstance().isCodeReview()) {
            return;
        }
        if (mActiveGirlBean!=null) {
            stopTimer();
            // The target id is the girl id with a "girl_" prefix; startSinglePushInComeCall strips
            // those five characters again when it builds the call id.
            String targetId = "girl_" + mActiveGirlBean.getData().getGirl().getId();
            String username = mActiveGirlBean.getData().getGirl().getUsername();
            String head = mActiveGirlBean.getData().getGirl().getHeadImg();
            int price = mActiveGirlBean.getData().getGirl().getVideoPrice();
            if (startSinglePushInComeCall(ActivityStackManager.getAppManager().currentActivity(), targetId, price, username, head, -1)) {
                mActiveGirlBean=null;
                setIsPushInComing(false);
            }
        }
    }

    /**
     * 来电弹窗
     */
    public  void startInComeCallByHome(ActiveGirlBean mGirl,int incomeType) {
        // Same flow as startInComeCall, but the payload and incomeType come from the caller. The
        // field is overwritten even with null, which then only clears any pending call and shows
        // nothing.
        if (UserStorage.getInstance().isCodeReview()) {
            return;
        }
        mActiveGirlBean=mGirl;
        if (mActiveGirlBean!=null) {
            stopTimer();
            String targetId = "girl_" + mActiveGirlBean.getData().getGirl().getId();
            String username = mActiveGirlBean.getData().getGirl().getUsername();
            String head = mActiveGirlBean.getData().getGirl().getHeadImg();
            int price = mActiveGirlBean.getData().getGirl().getVideoPrice();
            if (startSinglePushInComeCall(ActivityStackManager.getAppManager().currentActivity(), targetId, price, username, head, incomeType)) {
                mActiveGirlBean=null;
                setIsPushInComing(false);
            }
        }
    }
    private void checkReal(String targetId,String username,String head){
            if (!IMRealManager.getInstance().checkCacheExist(targetId)){
                AsyncBaseLogs.makeELog("对方用户信息：" + username + "---" + head);
                RealMessage realMessage = new RealMessage();
                UserInfo info = new UserInfo(targetId, username, Uri.parse(head));
                realMessage.setContent("对方已通过实名认证！");
                realMessage.setUserInfo(info);
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId,
                        UserStorage.getInstance().getRongYunUserId(), receivedStatus, realMessage, System.currentTimeMillis() + RongIMClient.getInstance().getDeltaTime(), new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                AsyncBaseLogs.makeELog("认证提示消息消息插入信息成功：" + message.getTargetId());
                                IMRealManager.getInstance().insertCacheAndDis(message.getTargetId(), message.getMessageId(), String
                                        .valueOf(message.getSentTime()));

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                AsyncBaseLogs.makeLog(getClass(), "认证提示消息消息插入信息失败：" + targetId + "===" + e);

                            }
                        });
            }


    }
    /**
     * 组队带面房通知
     */
    public  void startInComeMatch(){
        // Launches the pending room invite; the timer is stopped even when the launch is routed,
        // and the data is cleared only when startHomeMatch returns true.
        if (UserStorage.getInstance().isCodeReview()){
            return;
        }
        if (mActivityRoomBean!=null) {
            stopTimer();
            if (startHomeMatch(ActivityStackManager.getAppManager().currentActivity())){
                setIsPushInComing(false);
                mActivityRoomBean=null;
            }
        }
    }
    /**
     * 进入前台
     */
    public void backToForeGround(){
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread. The flag is read when the delayed task
        // runs, one second later, not when it is posted. Only the call path is retried, and
        // startInComeCall does nothing when no call bean is pending, so room invites and event-bus
        // popups are not re-shown here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPushInComing){
                    Log.e("isPushInComing","push");
                    startInComeCall();
                }
            }
        },1000);
    }

    /**
     * One callback type serves every fetch in this class; each caller implements all six methods,
     * and only the one matching its request does any work.
     */
    public interface ActiveGileCallBack {

        void onSendGirl(ActiveGirlBean activeGirlBean,int from_type);

        void onFailed();

        void onRecommendDayGirl(List<UserToDayBean.UserDayBean> userDayBeans);

        void onRecommendGirl(HomeRecommendBean.RecommendInfo mRcom);
        void onRecommendWaitGril(HomeRecommendBean.RecommendInfo mRcom);
        void onShowRegressDialog();
    }

    /**
     * Requests an active girl for the given from_type and passes the cast result and the same
     * from_type to onSendGirl. A failed response calls onFailed. A network error is ignored, and
     * an OpensnsException thrown while building the request is only printed, so in both cases the
     * callback hears nothing.
     */
    private void getActiveVideoGirl(final ActiveGileCallBack mActiveGileCallBack,final int from_type) {
        try {
            requestDateNoLog(NetService.getInstance().getActiveVideoGirl(from_type), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ActiveGirlBean mActiveGirlBean = (ActiveGirlBean) data;
                    //发送通知
                    mActiveGileCallBack.onSendGirl(mActiveGirlBean,from_type);


                }

                @Override
                public void onFaild(Object data) {
                    // The failure payload is cast but not used; only onFailed reaches the caller.
                    BaseBean error = (BaseBean) data;
                    mActiveGileCallBack.onFailed();

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            // No callback is invoked on this path, so the caller cannot tell that the request
            // never started.
            e.printStackTrace();
        }
    }

    /**
     * Timer callback for a call popup. Several guards must pass in order: the code-review flag is
     * off, the user is a logged-in NOMAL_USER who has chosen a sex, no call target id is set, and
     * at least 1000 ms have passed since lastInComeTime.
     */
    @Override
    public void sendInComingVideo(int type) {
        if (UserStorage.getInstance().isCodeReview()){
            return;
        }
        if (UserStorage.getInstance().isLogin()&&UserStorage.getInstance().getIsChoicSex()&&UserStorage.getInstance().getUserType()==UserType.NOMAL_USER){
                // A non-empty target id on the call session means a call is already set up, so
                // nothing is requested.
                if (CallWorkService.getInstance().getCallSession().getTargetTid()!=null&&CallWorkService.getInstance().getCallSession().getTargetTid().length()>0){

                }else {
                    // The equality test is already covered by the difference being under 1000.
                    // Example: with lastInComeTime 10,000, a call at 10,600 gives 600 and is
                    // dropped, while one at 11,000 gives 1000 and goes ahead.
                    if (System.currentTimeMillis()==lastInComeTime||System.currentTimeMillis()-lastInComeTime<1000){

                    }else {
                        //1秒点击生效
                        lastInComeTime=System.currentTimeMillis();
                        // The timer's type argument is sent to the server as from_type and comes
                        // back unchanged in onSendGirl.
                        getActiveVideoGirl(new ActiveGileCallBack() {
                            @Override
                            public void onSendGirl(final ActiveGirlBean activeGirlBean, int from_type) {
                                // Checked again because a call may have started while the request
                                // was in flight.
                                if (CallWorkService.getInstance().getCallSession().getTargetTid()!=null&&CallWorkService.getInstance().getCallSession().getTargetTid().length()>0){

                                }else {
                                    // The view type picks the route. Type 1 posts a new-style
                                    // event for the home screen, types 3 and 4 launch a room
                                    // invite here, and any other type either launches the call
                                    // screen when from_type is 0 or posts the older event. Each
                                    // route sets isPushInComing before it acts.
                                    if (activeGirlBean.getData().getView_type() == 1) {
                                        setIsPushInComing(true);
                                        HomeIncomeCallNewEvent event = new HomeIncomeCallNewEvent();
                                        event.setActiveGirl((ActiveGirlBean) activeGirlBean.clone());
                                        event.setType(from_type);
                                        EventBusUtil.postEventByEventBus(event, "HomeIncomeCallNewEvent");
                                    } else if (activeGirlBean.getData().getView_type() == 3) {
                                        // The response data is cloned before it is stored, so the
                                        // pending invite does not share the response object.
                                        mActivityRoomBean = (ActiveGirlBean.Data) activeGirlBean.getData().clone();
                                        setIsPushInComing(true);
                                        startInComeMatch();
                                    }else if (activeGirlBean.getData().getView_type() == 4) {
                                        mActivityRoomBean = (ActiveGirlBean.Data) activeGirlBean.getData().clone();
                                        setIsPushInComing(true);
                                        startInComeMatch();
                                    } else {
                                        // Only a from_type of 0 stores the bean and shows the call
                                        // screen directly; any other from_type hands a clone to
                                        // HomeIncomeCallEvent listeners and leaves mActiveGirlBean
                                        // unset.
                                        if (from_type == 0) {
                                            mActiveGirlBean = (ActiveGirlBean) activeGirlBean.clone();
                                            setIsPushInComing(true);
                                            startInComeCall();
                                        } else {
                                            setIsPushInComing(true);
                                            HomeIncomeCallEvent incomeEvent = new HomeIncomeCallEvent();
                                            incomeEvent.setActiveGirl((ActiveGirlBean) activeGirlBean.clone());
                                            EventBusUtil.postEventByEventBus(incomeEvent, "HomeIncomeCallEvent");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onRecommendDayGirl(List<UserToDayBean.UserDayBean> userDayBeans) {

                            }

                            @Override
                            public void onRecommendGirl(HomeRecommendBean.RecommendInfo mRcom) {

                            }

                            @Override
                            public void onRecommendWaitGril(HomeRecommendBean.RecommendInfo mRcom) {

                            }

                            @Override
                            public void onShowRegressDialog() {

                            }
                        }, type);
                    }
                }
        }
    }


    /**
     * Returns true when the request counts as handled: the call was launched, it was skipped
     * because a call session exists, or the app was brought forward from the background. It
     * returns false only when no activity is current and the main screen is opened through the
     * router with the call parameters, so the callers keep their pending data.
     */
    private boolean startSinglePushInComeCall(Context context, String targetId,int price, String nickName, String headImage,int incomeType) {
        if (CallCheckUtil.hasCallSession()) {
            AsyncBaseLogs.makeLog(getClass(), "存在会话,妹子主动来电无法进入targetId=" + targetId);
            return true;
        }
        // A null context falls back to the current activity. When that is also null, the check
        // below returns before the context is used.
        if (context==null){
            context=ActivityStackManager.getAppManager().currentActivity();
        }
        if (ActivityStackManager.getAppManager().currentActivity()==null){
            // Each value is passed through Uri.encode, so names or image URLs holding reserved
            // characters stay inside their query parameter.
            RouterUtil.openActivityByRouter(BaseApplication.getInstance(), "duochat://main?PUSH_CALL=1&"
            + "targetId=" + Uri.encode(targetId)+"&" + "girlName=" + Uri.encode(nickName)+"&" + "girlHead=" + Uri.encode(headImage));
            return false;
        }
        if (context != null) {
            // When the app is in the background, the router link goes through the given context in
            // place of the call screen, and the call is still reported as handled.
            if (AppCommon.isBackground(BaseApplication.getInstance())){
                RouterUtil.openActivityByRouter(context, "duochat://main?PUSH_CALL=1&"
                        + "targetId=" + Uri.encode(targetId)+"&" + "girlName=" + Uri.encode(nickName)+"&" + "girlHead=" + Uri.encode(headImage));
                return true;
            }
            AsyncBaseLogs.makeLog(getClass(), "妹子主动来电进入1targetId=" + targetId );
            // The target id and a call id are saved to shared preferences before the call screen
            // starts, presumably so that screen can read them.
            AppSPUtils.put("TARGET_ID", targetId);
            // Example: uid 42 with targetId "girl_1001" gives substring(5) "1001" and a call id of
            // "42_1001_" followed by the current milliseconds; an id without the prefix is used
            // whole.
            if (targetId.contains("girl_")){
                AppSPUtils.put("TARGET_CALL_ID", UserStorage.getInstance().getUid() + "_" + targetId.substring(5) + "_" + System.currentTimeMillis());
            }else {
                AppSPUtils.put("TARGET_CALL_ID", UserStorage.getInstance().getUid() + "_" + targetId + "_" + System.currentTimeMillis());
            }
            // Setting the target id marks the session busy before the screen opens, so the
            // target-id checks in the send callbacks skip further popups.
            CallWorkService.getInstance().getCallSession().setTargetTid(targetId);
            //待接听页面拉起
            String action = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_COME_VIDEO;
            Intent t = new Intent(action);
            t.putExtra("incomeType", incomeType);
            t.putExtra("targetId", targetId);
            t.putExtra("girlName", nickName);
            t.putExtra("girlHead", headImage);
            t.putExtra("price", price);
            t.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
            // Limiting the intent to this app's package keeps the action from resolving to another
            // app's activity.
            t.setPackage(context.getPackageName());
            // NEW_TASK lets startActivity succeed even when the context is not an Activity.
            t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(t);
            // The single call mode is set only after startActivity returns.
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
        }
        return true;
    }

    /**
     * Follows the same return rules as startSinglePushInComeCall, but for a room invite built from
     * mActivityRoomBean. It returns true when a call session exists, when the app is in the
     * background, or when the invite screen starts, and false when only the main screen could be
     * opened.
     */
    private boolean startHomeMatch(Context context) {
        if (CallCheckUtil.hasCallSession()) {
            AsyncBaseLogs.makeLog(getClass(), "存在会话,等聊推荐无法弹出");
            return true;
        }
        if (context == null) {
            context = ActivityStackManager.getAppManager().currentActivity();
        }
        // All invite values are read up front, so room_info and its ext info must be non-null, or
        // this throws before any launch.
        int extra_room_id=mActivityRoomBean.getRoom_info().getId();
        String extra_room_channel=mActivityRoomBean.getRoom_info().getExtInfo().getChannel_name();
        int extra_room_price=mActivityRoomBean.getPair_room_price();
        boolean extra_has_pair_card=mActivityRoomBean.isHas_pair_card();
        int extra_master_id=mActivityRoomBean.getRoom_info().getCreateId();
        String extra_master_name=mActivityRoomBean.getRoom_info().getExtInfo().getHostName();
        String extra_master_head=mActivityRoomBean.getRoom_info().getExtInfo().getHostHeadImg();
        String extra_girl_head=mActivityRoomBean.getRoom_info().getExtInfo().getHeadImg();
        int extra_view_type=mActivityRoomBean.getView_type();
        if (ActivityStackManager.getAppManager().currentActivity()==null){
            // This link carries PUSH_INCOME_MATCH with the raw values appended, and is opened
            // through the application because no activity is current.
            RouterUtil.openActivityByRouter(BaseApplication.getInstance(), "duochat://main?"
                    + "PUSH_INCOME_MATCH=1&"
                    + "room_id=" + extra_room_id + "&"
                    + "channel_name=" + extra_room_channel + "&"
                    + "room_price=" + extra_room_price + "&"
                    + "has_pair_card=" + extra_has_pair_card + "&"
                    + "master_id=" + extra_master_id + "&"
                    + "master_name=" + extra_master_name + "&"
                    + "master_head=" + extra_master_head + "&"
                    + "girl_head=" + extra_girl_head+ "&"
                    + "view_type=" + extra_view_type
            );
            return false;

        }
        if (context != null) {
            if (AppCommon.isBackground(BaseApplication.getInstance())) {
                RouterUtil.openActivityByRouter(context, "duochat://main?"
                        + "PUSH_INCOME_MATCH=1&"
                        + "room_id=" + extra_room_id + "&"
                        + "channel_name=" + extra_room_channel + "&"
                        + "room_price=" + extra_room_price + "&"
                        + "has_pair_card=" + extra_has_pair_card + "&"
                        + "master_id=" + extra_master_id + "&"
                        + "master_name=" + extra_master_name + "&"
                        + "master_head=" + extra_master_head + "&"
                        + "girl_head=" + extra_girl_head + "&"
                        + "view_type=" + extra_view_type
                );
                return true;
            }
            AsyncBaseLogs.makeLog(getClass(), "进入相亲邀请弹窗");
            //待推荐页面拉起
            String action = CallVoIPIntent.APP_INTENT_ACTION_VOIP_SLEEP_COME_MATCH;
            // Extras use extra_ keys, which differ from the query parameter names used in the
            // router links above.
            Intent t = new Intent(action);
            t.putExtra("extra_room_id", extra_room_id);
            t.putExtra("extra_room_channel", extra_room_channel);
            t.putExtra("extra_room_price", extra_room_price);
            t.putExtra("extra_has_pair_card", extra_has_pair_card);
            t.putExtra("extra_master_id", extra_master_id);
            t.putExtra("extra_master_name", extra_master_name);
            t.putExtra("extra_master_head", extra_master_head);
            t.putExtra("extra_girl_head", extra_girl_head);
            t.putExtra("extra_view_type",extra_view_type);
            t.setPackage(context.getPackageName());
            t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(t);
        }
        return true;
    }

    /**
     * Launches the waiting-recommendation screen from mRcom, with the same return rules as the
     * other launch methods. Its only caller ignores the result, and it sets no session state.
     */
    private boolean startHomeGirl(Context context, HomeRecommendBean.RecommendInfo mRcom) {
        if (CallCheckUtil.hasCallSession()) {
            AsyncBaseLogs.makeLog(getClass(), "存在会话,等聊推荐无法弹出");
            return true;
        }
        if (context==null){
            context= ActivityStackManager.getAppManager().currentActivity();
        }
        // With no current activity, the main screen is opened with PUSH_RECOMMEND and every
        // recommendation field as a query parameter, and false is returned.
        if (ActivityStackManager.getAppManager().currentActivity()==null){
            RouterUtil.openActivityByRouter(BaseApplication.getInstance(), "duochat://main?"
                    + "PUSH_RECOMMEND=1&"
                    + "room_id=" + mRcom.getRoom_id() + "&"
                    + "channel_name=" + mRcom.getChannel_name() + "&"
                    + "head_img=" + mRcom.getHead_img() + "&"
                    + "sex=" + mRcom.getSex() + "&"
                    + "name=" + mRcom.getName() + "&"
                    + "recommend_type=" + mRcom.getRecommend_type() + "&"
                    + "region=" + mRcom.getRegion() + "&"
                    + "age=" + mRcom.getAge() + "&"
                    + "price=" + mRcom.getPrice() + "&"
                    + "room_create_id=" + mRcom.getRoom_create_id() + "&"
                    + "record_vedio_url=" + mRcom.getRecord_vedio_url() + "&"
                    + "info=" + mRcom.getInfo() + "&"
                    + "height=" + mRcom.getHeight()+"");
            return false;

        }
        // The context is non-null here whenever an activity is current, either because it was
        // passed in or through the fallback above.
        if (context != null) {
            if (AppCommon.isBackground(BaseApplication.getInstance())) {
                AsyncBaseLogs.makeELog("打开弹出");
                RouterUtil.openActivityByRouter(context, "duochat://main?"
                        + "PUSH_RECOMMEND=1&"
                        + "room_id=" + mRcom.getRoom_id() + "&"
                        + "channel_name=" + mRcom.getChannel_name() + "&"
                        + "head_img=" + mRcom.getHead_img() + "&"
                        + "sex=" + mRcom.getSex() + "&"
                        + "name=" + mRcom.getName() + "&"
                        + "recommend_type=" + mRcom.getRecommend_type() + "&"
                        + "region=" + mRcom.getRegion() + "&"
                        + "age=" + mRcom.getAge() + "&"
                        + "price=" + mRcom.getPrice() + "&"
                        + "room_create_id=" + mRcom.getRoom_create_id() + "&"
                        + "record_vedio_url=" + mRcom.getRecord_vedio_url() + "&"
                        + "info=" + mRcom.getInfo() + "&"
                        + "height=" + mRcom.getHeight()+"");
                return true;
            }
            AsyncBaseLogs.makeLog(getClass(), "进入等聊推荐弹窗");
            //待推荐页面拉起
            String action = CallVoIPIntent.APP_INTENT_ACTION_VOIP_SLEEP_COME_SINGLEPRO;
            Intent t = new Intent(action);
            t.putExtra("room_id",mRcom.getRoom_id() );
            t.putExtra("channel_name",mRcom.getChannel_name());
            t.putExtra("head_img",mRcom.getHead_img());
            t.putExtra("sex",mRcom.getSex());
            t.putExtra("name",mRcom.getName());
            t.putExtra("recommend_type",mRcom.getRecommend_type());
            t.putExtra("region",mRcom.getRegion());
            t.putExtra("age",mRcom.getAge());
            t.putExtra("price",mRcom.getPrice());
            t.putExtra("room_create_id",mRcom.getRoom_create_id());
            t.putExtra("record_vedio_url",mRcom.getRecord_vedio_url());
            t.putExtra("info",mRcom.getInfo());
            t.putExtra("height",mRcom.getHeight());
            t.setPackage(context.getPackageName());
            t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(t);

        }
        return true;
    }

    /**
     * Calls onRecommendGirl only when both the response data and its recommend_info are present.
     * Failures, network errors and request-building exceptions are silent.
     */
    private void getHomeRecommendGirl(final ActiveGileCallBack mActiveGileCallBack) {
        try {
            requestDateNoLog(NetService.getInstance().getHomeRecommendGirl(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    HomeRecommendBean mActiveGirlBean = (HomeRecommendBean) data;
                    if (mActiveGirlBean.getData()!=null&&mActiveGirlBean.getData().getRecommend_info()!=null){
                        mActiveGileCallBack.onRecommendGirl(mActiveGirlBean.getData().getRecommend_info());
                    }

                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same shape as getHomeRecommendGirl, but for the waiting-video endpoint, and it reports
     * through onRecommendWaitGril.
     */
    private void getHomeRecommendWaitGirl(final ActiveGileCallBack mActiveGileCallBack) {
        try {
            requestDateNoLog(NetService.getInstance().getHomeWaitVideoGirl(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    HomeRecommendBean mActiveGirlBean = (HomeRecommendBean) data;
                    if (mActiveGirlBean.getData()!=null&&mActiveGirlBean.getData().getRecommend_info()!=null){
                        mActiveGileCallBack.onRecommendWaitGril(mActiveGirlBean.getData().getRecommend_info());
                    }

                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a HomeRecommendEvent for the home screen. It uses the same user and call-session
     * guards as sendInComingVideo, but has no one-second throttle.
     */
    @Override
    public void sendRecommendGirl() {
        if (UserStorage.getInstance().isCodeReview()){
            return;
        }
        if (UserStorage.getInstance().isLogin()&&UserStorage.getInstance().getIsChoicSex()&&UserStorage.getInstance().getUserType()==UserType.NOMAL_USER){
            if (CallWorkService.getInstance().getCallSession().getTargetTid()!=null&&CallWorkService.getInstance().getCallSession().getTargetTid().length()>0){

            }else {
                getHomeRecommendGirl(new ActiveGileCallBack() {
                    @Override
                    public void onSendGirl(ActiveGirlBean activeGirlBean, int from_type) {

                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onRecommendDayGirl(List<UserToDayBean.UserDayBean> userDayBeans) {

                    }

                    @Override
                    public void onRecommendGirl(HomeRecommendBean.RecommendInfo mRcom) {
                        HomeRecommendEvent event=new HomeRecommendEvent();
                        event.setRecommendInfo(mRcom);
                        EventBusUtil.postEventByEventBus(event,"HomeRecommendEvent");
                    }

                    @Override
                    public void onRecommendWaitGril(HomeRecommendBean.RecommendInfo mRcom) {

                    }

                    @Override
                    public void onShowRegressDialog() {

                    }
                });
            }
        }
    }

    /**
     * Throttles before checking the user, and stamps lastInComeTime even when the user or session
     * checks then reject the request. Any attempt therefore also blocks sendInComingVideo for 1000
     * ms.
     */
    @Override
    public void sendRecommendGirlV2() {
        if (UserStorage.getInstance().isCodeReview()) {
            return;
        }
        if (System.currentTimeMillis() == lastInComeTime || System.currentTimeMillis() - lastInComeTime < 1000) {

        } else {
            lastInComeTime = System.currentTimeMillis();
            if (UserStorage.getInstance().isLogin() && UserStorage.getInstance().getIsChoicSex() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (CallWorkService.getInstance().getCallSession().getTargetTid() != null && CallWorkService.getInstance().getCallSession().getTargetTid().length() > 0) {

                } else {
                    getHomeRecommendWaitGirl(new ActiveGileCallBack() {
                        @Override
                        public void onSendGirl(ActiveGirlBean activeGirlBean, int from_type) {

                        }

                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onRecommendDayGirl(List<UserToDayBean.UserDayBean> userDayBeans) {
                        }

                        @Override
                        public void onRecommendGirl(HomeRecommendBean.RecommendInfo mRcom) {
                        }

                        @Override
                        public void onRecommendWaitGril(HomeRecommendBean.RecommendInfo mRcom) {
                            // The screen is launched directly in place of posting an event, using
                            // whatever activity is current when the response arrives.
                            startHomeGirl(ActivityStackManager.getAppManager().currentActivity(),mRcom);
                        }

                        @Override
                        public void onShowRegressDialog() {

                        }
                    });
                }
            }
        }
    }



    /**
     * Nothing is held that needs releasing here; the timer is released only through
     * stopAndReleaseTimer.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Skips both the code-review check and the login check, and relies only on isShowDayGirl.
     */
    @Override
    public void sendInDayGirl() {
        if (!UserStorage.getInstance().isShowDayGirl()){
            AsyncBaseLogs.makeELog("不显示弹窗");
            return;
        }
        // The home-day flag is cleared before the request and set back to true only on a failed
        // response or a network error. A success with missing data, or a request-building
        // exception, leaves it false.
        UserStorage.getInstance().setHomeDay(false);
        getHomeDayGirl(new ActiveGileCallBack() {
            @Override
            public void onSendGirl(ActiveGirlBean activeGirlBean, int from_type) {

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onRecommendDayGirl(List<UserToDayBean.UserDayBean> userDayBeans) {
                HomeDayEvent event=new HomeDayEvent();
                // Each returned user is marked selected before the list is posted in HomeDayEvent.
                for (int i=0;i<userDayBeans.size();i++){
                    userDayBeans.get(i).setSelect(true);
                }
                event.setUserBeans(userDayBeans);
                EventBusUtil.postEventByEventBus(event,"HomeDayEvent");
            }

            @Override
            public void onRecommendGirl(HomeRecommendBean.RecommendInfo mRcom) {

            }

            @Override
            public void onRecommendWaitGril(HomeRecommendBean.RecommendInfo mRcom) {

            }

            @Override
            public void onShowRegressDialog() {

            }
        });

    }

    /**
     * Runs at most once per calendar day as measured against the stored regress dialog time, which
     * is not updated here. The home-regress flag is cleared before the request, and
     * getRegressUserDialog sets it back unless the dialog event is posted.
     */
    @Override
    public void sendInRegressUser() {
        if (UserStorage.getInstance().isCodeReview()){
            return;
        }
        if (!GetTimeUtil.isSameDay(UserStorage.getInstance().getRegressDialogTime(), System.currentTimeMillis())) {
            UserStorage.getInstance().setHomeRegress(false);
            getRegressUserDialog(new ActiveGileCallBack() {
                @Override
                public void onSendGirl(ActiveGirlBean activeGirlBean, int from_type) {

                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onRecommendDayGirl(List<UserToDayBean.UserDayBean> userDayBeans) {

                }

                @Override
                public void onRecommendGirl(HomeRecommendBean.RecommendInfo mRcom) {

                }

                @Override
                public void onRecommendWaitGril(HomeRecommendBean.RecommendInfo mRcom) {

                }

                @Override
                public void onShowRegressDialog() {
                    EventBusUtil.postEventByEventBus(new HomeRegressEvent(), "HomeRegressEvent");
                }
            });
        }
    }

    /**
     * 获取今日推荐
     *
     * @param mActiveGileCallBack
     */

    private void getHomeDayGirl(final ActiveGileCallBack mActiveGileCallBack) {
        // On success, hands the list to onRecommendDayGirl only when the data and its list are
        // non-null.
        try {
            requestDateNoLog(NetService.getInstance().getHomeDayRecommend(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    UserToDayBean mActiveGirlBean = (UserToDayBean) data;
                    //发送通知
                    if (mActiveGirlBean.getData()!=null&&mActiveGirlBean.getData().getList()!=null){
                        mActiveGileCallBack.onRecommendDayGirl(mActiveGirlBean.getData().getList());
                    }

                }

                @Override
                public void onFaild(Object data) {
                    BaseBean bean=(BaseBean) data;
                    if (bean!=null&&bean.getMsg()!=null){
                        AsyncBaseLogs.makeLog(getClass(),"今日缘分数据获取失败："+bean.getCode()+"----"+bean.getMsg());
                    }
                    // Restoring the flag undoes the false set in sendInDayGirl, so a later attempt
                    // is not blocked by a failed fetch.
                    UserStorage.getInstance().setHomeDay(true);
                }

                @Override
                public void onNetWorkError(String message) {
                    AsyncBaseLogs.makeLog(getClass(),"今日缘分数据获取失败：网络请求失败");
                    UserStorage.getInstance().setHomeDay(true);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取是否为回归用户
     *
     */

    private void getRegressUserDialog(final ActiveGileCallBack mActiveGileCallBack) {
        // A reward value of 1 with a non-null callback posts the dialog through
        // onShowRegressDialog. Every other outcome sets the home-regress flag back to true,
        // including a request-building exception.
        try {
            requestDateNoLog(NetService.getInstance().getActiveRewardView(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    RegressStatusBean response = (RegressStatusBean) data;
                    if (response != null && response.getData() != null && response.getData().getReward() == 1) {
                        // The null check covers a caller passing no callback; in that case the
                        // flag is restored in place of showing the dialog.
                        ActiveGileCallBack mCallBack=mActiveGileCallBack;
                        if (mCallBack!=null){
                            mCallBack.onShowRegressDialog();
                        }else {
                            UserStorage.getInstance().setHomeRegress(true);
                        }
                    } else {
                        AsyncBaseLogs.makeLog(getClass(),"非回归用户");
                        UserStorage.getInstance().setHomeRegress(true);
                    }
                }

                @Override
                public void onFaild(Object data) {
                    BaseBean bean=(BaseBean) data;
                    if (bean!=null&&bean.getMsg()!=null){
                        AsyncBaseLogs.makeLog(getClass(),"非回归用户数据获取失败："+bean.getCode()+"----"+bean.getMsg());
                    }
                    UserStorage.getInstance().setHomeRegress(true);
                }

                @Override
                public void onNetWorkError(String message) {
                    AsyncBaseLogs.makeLog(getClass(),"非回归用户数据获取失败：网络失败");
                    UserStorage.getInstance().setHomeRegress(true);
                }
            });
        } catch (OpensnsException e) {
            // Unlike the other fetchers, this one restores its flag when the request cannot be
            // built.
            UserStorage.getInstance().setHomeRegress(true);
            e.printStackTrace();
        }
    }
}
