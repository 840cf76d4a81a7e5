/*
 * Routes the app's entry points into chat, call, live-room and web screens, and shows the floating
 * live-room invitation. jumpByActivity reads push extras from the main activity and takes the
 * branch whose flag is "1"; most branches return, but the ad branch falls through to the
 * income-match check. Invitation clicks, ad clicks and web links end in LiveMatchManager or
 * SingleCallEntrance, mostly after CallPermissonManager grants video permission; its dialog is
 * kept weakly so the continuation can dismiss it. The one shared instance keeps the last activity,
 * the pending invitation with its join type, and a presenter that sends agree, join and log
 * requests.
 */
package com.lanvelor.module.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.google.gson.Gson;
import com.lanvelor.module.main.iview.IMainView;
import com.lanvelor.module.main.presenter.MainPresenter;
import com.lanvelor.push.manager.rong.RongChatNotificationActivity;
import com.lanvelor.push.manager.rong.RongLiveMatchNotificationActivity;
import com.garsatix.manager.ad.bean.AdInfo;
import com.garsatix.manager.ad.bean.AdRoomInfo;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.servicemanager.IMServiceConnectListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.melrivel.common.entity.home.HomeVipRewardBean;
import com.melrivel.common.entity.home.RegressRewardBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.match.livebean.MatchMessageBean;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livewidget.invitation.MatchInvitationView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts both as the invitation view's click listener and as the presenter's view; here the
 * presenter is only called to send requests, and its view callbacks do nothing.
 */
public class MainJumpManager implements MatchInvitationView.MatchInvitationViewLisener, IMainView {
    /**
     * The last activity used for navigation, set by jumpByActivity and by showMatchInvitationView.
     * It is held weakly so a finished activity can be collected, which is why callbacks check
     * get() again before use.
     */
    private WeakReference<BaseActivity> tempActivity;
    /**
     * Copy of the invitation being joined, taken in onInvitationClick and read by pushToMatchBegin
     * once permission is granted, because the permission result arrives later.
     */
    private MatchMessageBean tempMatchMessageBean;
    private static MainJumpManager instance;
    private MainPresenter mMainPresenter;        //业务presenter
    private MatchInvitationView mInvitationView;     //邀请弹窗
    /**
     * Permission dialog handed over by CallPermissonManager's showDialog callback; each push
     * method dismisses it if it is still showing.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Price read from a type 1 ad's ext_json and passed to the random call; it keeps the last ad's
     * value until another type 1 ad is clicked.
     */
    private int vedio_price =0;
    /**
     * Join type for the next invitation click: "12" normally, "17" only when the click comes from
     * a match push notification.
     */
    private String joinType="12";
    /** The join type taken with tempMatchMessageBean; pushToMatchBegin uploads it. */
    private String tempJoinType="12";

    private AdRoomInfo adRoomInfo;  //广告待进入的房间信息

    /**
     * Lazily creates the single instance; the class lock makes the null check and the creation one
     * step, so two threads cannot build two instances. Every call takes the lock.
     */
    public static MainJumpManager getInstance() {
        synchronized (MainJumpManager.class) {
            if (null == instance) {
                instance = new MainJumpManager();
            }
        }
        return instance;
    }

    /**
     * Private so the instance only comes from getInstance; it registers itself as the presenter's
     * view right away.
     */
    private MainJumpManager() {
        mMainPresenter = new MainPresenter();
        mMainPresenter.setIView(this);
    }

    /**
     * Recreates the presenter if the field has been cleared; pushToMatchBegin calls this first and
     * then reads mMainPresenter directly.
     */
    public MainPresenter getMainPresenter() {
        if (mMainPresenter == null) {
            mMainPresenter = new MainPresenter();
            mMainPresenter.setIView(this);
        }
        return mMainPresenter;
    }

    /**
     * 页面跳转
     */
    public void jumpByActivity(MainActivity mainActivity) {
        // Stores the activity weakly so the asynchronous IM and permission callbacks can reach it
        // without keeping it alive. Each check reads a flag extra with default "0" and acts only
        // on an exact match, in the order VoIP, chat, group, match, call, recommend, ad, income
        // match.
        this.tempActivity = new WeakReference<>(mainActivity);

        // A VoIP push resumes the call through the call module and skips every later check.
        String voipCallType= (String) tempActivity.get().getParamsFromActivity("PUSH_VOIP", "0");
        if(voipCallType.equals("1")){
            AsyncBaseLogs.makeLog(getClass(), "点通知进入1v1通话页面");
            CallModuleObserve.getInstance().startInitiativeCall();
            return;
        }

        String chatType= (String) tempActivity.get().getParamsFromActivity("PUSH_CHAT", "0");
        if(chatType.equals("1")){
            // Opening a conversation needs a connected IM client. When not connected it connects
            // with the stored token and opens the chat only in onSuccess; a failed connect or a
            // missing token opens nothing.
            if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)){
                IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, new IMServiceConnectListener() {
                    @Override
                    public void onSuccess() {
                        // The activity may have been collected while connecting, so the weak
                        // reference is checked again here.
                        if(tempActivity!=null && tempActivity.get()!=null){
                            String targetId= (String) tempActivity.get().getParamsFromActivity("targetId", "");
                            RongIM.getInstance().startPrivateChat(tempActivity.get(), targetId, "");
                        }
                    }

                    @Override
                    public void noCanConnect() {

                    }

                    @Override
                    public void onNoHasToken() {

                    }
                });
            }else {
                if(tempActivity!=null && tempActivity.get()!=null){
                    String targetId= (String) tempActivity.get().getParamsFromActivity("targetId", "");
                    RongIM.getInstance().startPrivateChat(tempActivity.get(), targetId, "");
                }
            }
            return;
        }else if(chatType.equals("2")){
            if(tempActivity!=null && tempActivity.get()!=null){
                RouterUtil.openActivityByRouter(tempActivity.get(), "duochat://chat/recent_visitor_list_activity");
            }
            return;
        }

        String groupType= (String) tempActivity.get().getParamsFromActivity("PUSH_GROUP", "0");
        if(groupType.equals("1")){
            //进入群组
            if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)){

                // Same connect-then-open pattern as the private chat, but it opens a group
                // conversation.
                IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, new IMServiceConnectListener() {
                    @Override
                    public void onSuccess() {
                        if(tempActivity!=null && tempActivity.get()!=null){
                            String targetId = (String) tempActivity.get().getParamsFromActivity("targetId", "");
                            RongIM.getInstance().startGroupChat(tempActivity.get(), targetId, "");
                        }
                    }

                    @Override
                    public void noCanConnect() {

                    }

                    @Override
                    public void onNoHasToken() {

                    }
                });
            }
            else {
                if(tempActivity!=null && tempActivity.get()!=null){
                    String targetId = (String) tempActivity.get().getParamsFromActivity("targetId", "");
                    RongIM.getInstance().startGroupChat(tempActivity.get(), targetId, "");
                }
            }

            return;
        }

        // A match push carries the invitation as JSON and goes through the same onInvitationClick
        // path as a tap on the floating view.
        String matchType= (String) tempActivity.get().getParamsFromActivity("PUSH_MATCH", "0");
        if(matchType.equals("1")){
            //进入直播间
            String matchMsg = (String) tempActivity.get().getParamsFromActivity("matchMessageBean", "0");
            // Any parse or join failure lands in the catch, which uploads the raw payload with the
            // user id under "log_match" instead of showing anything.
            try {
                AsyncBaseLogs.makeLog(getClass(), "点击通知栏相亲");
                MatchMessageBean matchMessageBean = new Gson().fromJson(matchMsg, MatchMessageBean.class);
                // 17 is set only on this notification path. onInvitationClick takes it with the
                // invitation and puts joinType back to "12".
                joinType="17";
                onInvitationClick(matchMessageBean);
            }catch (Exception e){
                String userId=UserStorage.getInstance().getRongYunUserId();
                String content= AppLogUtils.getMatchLogMsg(userId,matchMsg);
                getMainPresenter().requestUploadLog(UserStorage.getInstance().getRongYunUserId(),"log_match",content);
            }
            return;
        }


        String callType= (String) tempActivity.get().getParamsFromActivity("PUSH_CALL", "0");
        if(callType.equals("1")){

            //进入1v1视频界面
            String targetId= (String) tempActivity.get().getParamsFromActivity("targetId", "0");
            if(targetId!=null && targetId.length()>0){
                AsyncBaseLogs.makeLog(getClass(),"妹子主动来电进入2targetId="+targetId);
                String girlName= (String) tempActivity.get().getParamsFromActivity("girlName", "0");
                String girlHead= (String) tempActivity.get().getParamsFromActivity("girlHead", "0");
                AppSPUtils.put("TARGET_ID",targetId);

                //callid
                if(targetId.contains("girl_")){
                    AppSPUtils.put( "TARGET_CALL_ID", UserStorage.getInstance().getUid()+"_"+targetId.substring(5)+"_" + System.currentTimeMillis());
                }else{
                    AppSPUtils.put( "TARGET_CALL_ID", UserStorage.getInstance().getUid()+"_"+targetId+"_" + System.currentTimeMillis());
                }
                // The session target is set before the activity starts; while it is non-empty,
                // onInvitationClick ignores invitations.
                CallWorkService.getInstance().getCallSession().setTargetTid(targetId);
                String stringVideo = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_COME_VIDEO;
                Intent intent = new Intent(stringVideo);
                intent.putExtra("targetId", targetId);
                intent.putExtra("girlName", girlName);
                intent.putExtra("girlHead", girlHead);
                intent.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
                intent.setPackage(tempActivity.get().getPackageName());
                tempActivity.get().startActivity(intent);
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
                CallModuleObserve.getInstance().setIsPushInComing(false);
            }

            return;
        }

        // Recommend pushes open the recommendation popup activity with the extras turned into
        // typed values.
        String recommendType= (String) tempActivity.get().getParamsFromActivity("PUSH_RECOMMEND", "0");
        if(recommendType.equals("1")){
            String room_id= (String) tempActivity.get().getParamsFromActivity("room_id", "0");
            String channel_name= (String) tempActivity.get().getParamsFromActivity("channel_name", "");
            String head_img= (String) tempActivity.get().getParamsFromActivity("head_img", "");
            String sex= (String) tempActivity.get().getParamsFromActivity("sex", "0");
            String name= (String) tempActivity.get().getParamsFromActivity("name", "");
            String recommend_type= (String) tempActivity.get().getParamsFromActivity("recommend_type", "0");
            String region= (String) tempActivity.get().getParamsFromActivity("region", "");
            String age= (String) tempActivity.get().getParamsFromActivity("age", "0");
            String price= (String) tempActivity.get().getParamsFromActivity("price", "0");
            String room_create_id= (String) tempActivity.get().getParamsFromActivity("room_create_id", "0");
            String record_vedio_url= (String) tempActivity.get().getParamsFromActivity("record_vedio_url", "");
            String info= (String) tempActivity.get().getParamsFromActivity("info", "");
            String height= (String) tempActivity.get().getParamsFromActivity("height", "0");
            // Every numeric extra below goes through Integer.valueOf. room_id, sex, age, price and
            // height default to "0", so a push without one still parses.
            if(room_create_id!=null && room_create_id.length()>0){
                // Only a non-empty room_create_id opens the popup; with an empty one the branch
                // still returns without starting anything.
                AsyncBaseLogs.makeLog(getClass(),"进入等聊推荐弹窗2room_create_id="+room_create_id);
                String stringVideo = CallVoIPIntent.APP_INTENT_ACTION_VOIP_SLEEP_COME_SINGLEPRO;
                Intent intent = new Intent(stringVideo);
                intent.putExtra("room_id", Integer.valueOf(room_id));
                intent.putExtra("channel_name", channel_name);
                intent.putExtra("head_img", head_img);
                intent.putExtra("sex;", Integer.valueOf(sex));
                intent.putExtra("name", name);
                intent.putExtra("recommend_type", Integer.valueOf(recommend_type));
                intent.putExtra("region", region);
                intent.putExtra("age", Integer.valueOf(age));
                intent.putExtra("price", Integer.valueOf(price));
                intent.putExtra("room_create_id", Integer.valueOf(room_create_id));
                intent.putExtra("record_vedio_url", record_vedio_url);
                intent.putExtra("info", info);
                intent.putExtra("height", Integer.valueOf(height));
                intent.setPackage(tempActivity.get().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tempActivity.get().startActivity(intent);

            }
            return;
        }

        String adType= (String) tempActivity.get().getParamsFromActivity("PUSH_AD", "0");
        // Ad clicks: the bean's type picks the target, 0 a web page, 1 a random video call, 2 a
        // live room. Any exception while parsing or dispatching is swallowed, and this branch does
        // not return, so the income-match check below still runs.
        if(adType.equals("1")){
            String adInfoStr= (String) tempActivity.get().getParamsFromActivity("adInfoBean", "");

            if(!TextUtils.isEmpty(adInfoStr)){
                AsyncBaseLogs.makeLog(getClass(), "点击广告:"+adInfoStr);

                try{
                AdInfo adInfo=new Gson().fromJson(adInfoStr,AdInfo.class);

                // Type 0: ext_json holds separate URLs for normal users and everyone else; an
                // empty or missing URL opens nothing.
                if(adInfo.getType()==0){

                    String url="";
                    if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER)
                        url=JSON.parseObject(adInfo.getExt_json()).getString("user_url");
                    else
                        url=JSON.parseObject(adInfo.getExt_json()).getString("girl_url");


                    if(!TextUtils.isEmpty(url)){

                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_INTENT_ACTIVITY", url);
                        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                        bundle.putBoolean("CLEAR_CHACHE_KEY", true);

                        tempActivity.get().openActivity(HelpWebActivity.class, bundle);

                    }

                }else if(adInfo.getType()==1){
                    // Type 1: the price is kept in the field because pushToRandomCall reads it
                    // after the permission callback. Each check here passes its own code: 32 for
                    // random calls, 33 for ad rooms, 21 for invitations.
                    vedio_price= JSON.parseObject(adInfo.getExt_json()).getInteger("vedio_price");
                    if(tempActivity != null && tempActivity.get() != null){
                        CallPermissonManager.checkVideoPermisson(tempActivity.get(), 32, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                pushToRandomCall();
                            }

                            @Override
                            public void hasNoPermisson() {

                            }

                            @Override
                            public void showDialog(PermissonDialog permissonDialog) {
                                // Keeping the dialog lets pushToRandomCall close it once
                                // permission arrives.
                                mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                            }
                        });
                    }
                }else if(adInfo.getType()==2){
                    // Type 2: room info is parsed only from a non-empty ext_json; otherwise
                    // adRoomInfo keeps any earlier value, and pushToMatchOpenAd does nothing while
                    // it is null.
                    if(!TextUtils.isEmpty(adInfo.getExt_json())) {
                        adRoomInfo = JSON.parseObject(adInfo.getExt_json(), AdRoomInfo.class);
                    }
                    if(tempActivity != null && tempActivity.get() != null){
                        CallPermissonManager.checkVideoPermisson(tempActivity.get(), 33, new CallPermissonCallBack() {
                            @Override
                            public void hasPermisson() {
                                pushToMatchOpenAd();
                            }

                            @Override
                            public void hasNoPermisson() {

                            }

                            @Override
                            public void showDialog(PermissonDialog permissonDialog) {

                                mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                            }
                        });

                    }
                }

                }catch (Exception e){}
            }

        }

        // Income-match invitations need non-empty room_id and master_id. Those two, room_price and
        // view_type go through Integer.valueOf, so non-numeric text throws NumberFormatException
        // out of this method.
        String matchIncomeType= (String) tempActivity.get().getParamsFromActivity("PUSH_INCOME_MATCH", "0");
        if(matchIncomeType.equals("1")){
            String room_id= (String) tempActivity.get().getParamsFromActivity("room_id", "");
            String channel_name= (String) tempActivity.get().getParamsFromActivity("channel_name", "");
            String room_price= (String) tempActivity.get().getParamsFromActivity("room_price", "0");
            String has_pair_card= (String) tempActivity.get().getParamsFromActivity("has_pair_card", "false");
            String master_id= (String) tempActivity.get().getParamsFromActivity("master_id", "");
            String master_name= (String) tempActivity.get().getParamsFromActivity("master_name", "");
            String master_head= (String) tempActivity.get().getParamsFromActivity("master_head", "");
            String girl_head= (String) tempActivity.get().getParamsFromActivity("girl_head", "");
            String view_type= (String) tempActivity.get().getParamsFromActivity("view_type", "3");
            if(room_id!=null && room_id.length()>0
                    && master_id!=null && master_id.length()>0){
                AsyncBaseLogs.makeLog(getClass(),"进入相亲邀请弹窗");
                String stringVideo = CallVoIPIntent.APP_INTENT_ACTION_VOIP_SLEEP_COME_MATCH;
                Intent intent = new Intent(stringVideo);
                intent.putExtra("extra_room_id", Integer.valueOf(room_id));
                intent.putExtra("extra_room_channel", channel_name);
                intent.putExtra("extra_room_price", Integer.valueOf(room_price));
                // Boolean.valueOf gives true only for "true" in any case, so the "false" default
                // and any other text mean no pair card.
                intent.putExtra("extra_has_pair_card", Boolean.valueOf(has_pair_card));
                intent.putExtra("extra_master_id", Integer.valueOf(master_id));
                intent.putExtra("extra_master_name", master_name);
                intent.putExtra("extra_master_head", master_head);
                intent.putExtra("extra_girl_head", girl_head);
                intent.putExtra("extra_view_type", Integer.valueOf(view_type));
                intent.setPackage(tempActivity.get().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tempActivity.get().startActivity(intent);

            }
        }

    }

    /**
     * 显示邀请框
     * @param item
     */
    public void showMatchInvitationView(MatchMessageBean item) {
        // Only one invitation view exists at a time: while the field is set, new invitations are
        // dropped until onClose clears it.
        if(mInvitationView == null){
            // An invitation is also dropped while a chat or live-match notification activity is in
            // front.
            if(ActivityStackManager.getAppManager().currentActivity() instanceof RongLiveMatchNotificationActivity){
               //聊天相亲在通知栏弹出时，普通相亲的悬浮框不进行展示
                return;
            }
            if(ActivityStackManager.getAppManager().currentActivity() instanceof RongChatNotificationActivity){
                //聊天在通知栏弹出时，相亲邀请不进行展示
                return;
            }
            // The front activity becomes tempActivity, so the click callbacks work on the screen
            // the view was shown on.
            BaseActivity baseActivity = (BaseActivity) ActivityStackManager.getAppManager().currentActivity();
            if(baseActivity!=null){

                tempActivity = new WeakReference<>(baseActivity);

                mInvitationView = new MatchInvitationView(baseActivity);
                mInvitationView.setmMatchInvitationViewLisener(this);

                // The top margin keeps the bar clear of the status bar: 12dp in fullscreen, else
                // the status bar height plus 4dp, or a fixed 22dp when the height is not positive
                // or the API is below 19. Example: if 4dp converts to 12px, a 72px status bar
                // gives 84px.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP;
                if(baseActivity.getIsFullscreen()){
                    layoutParams.topMargin = ScreenUtils.dip2px(baseActivity, 12f);
                }else{
                    if (Build.VERSION.SDK_INT >= 19) {
                        int height = DeviceUtils.getStatusBarHeight(baseActivity);
                        if(height > 0){
                            layoutParams.topMargin = height + ScreenUtils.dip2px(baseActivity, 4f);
                        }else{
                            layoutParams.topMargin = ScreenUtils.dip2px(baseActivity, 4f+18f);
                        }

                    } else {
                        layoutParams.topMargin = ScreenUtils.dip2px(baseActivity, 4f+18f);
                    }
                }


                mInvitationView.setLayoutParams(layoutParams);
                // The view is attached to the activity's root before showView; the isShow check
                // keeps it from being shown twice.
                baseActivity.getRootParentView().addView(mInvitationView);
                if(!mInvitationView.isShow()){
                    mInvitationView.showView(item, true);
                }
            }
        }
    }

    @Override
    public void onInvitationClick(MatchMessageBean item) {
        if(item != null){
            // While a call session has a target id the click is ignored, and joinType is reset so
            // a "17" from a push does not carry over to a later click.
            if (CallWorkService.getInstance().getCallSession().getTargetTid() !=null && CallWorkService.getInstance().getCallSession().getTargetTid().length()>0){
                joinType="12";
                return;
            }
            // The pending join is kept as a clone because the permission result comes later; the
            // join type moves with it, and joinType returns to "12" at once.
            tempMatchMessageBean = (MatchMessageBean) item.clone();
            tempJoinType = joinType;
            joinType = "12";
            if(tempActivity != null && tempActivity.get() != null){
                // Without an activity nothing happens; with one, pushToMatchBegin runs only after
                // permission is granted and only if a pending bean exists.
                CallPermissonManager.checkVideoPermisson(tempActivity.get(), 21, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        if(tempMatchMessageBean != null){
                            pushToMatchBegin();
                        }
                    }

                    @Override
                    public void hasNoPermisson() {

                    }

                    @Override
                    public void showDialog(PermissonDialog permissonDialog) {
                        mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                    }
                });
            }
        }else{
            invitationViewHidden();
        }
    }

    @Override
    public void onClose() {
        // Removes the view and clears the field so the next invitation can build a fresh one. If
        // the view has no parent, the field stays set and later invitations keep being dropped.
        ViewGroup parentView = (ViewGroup) mInvitationView.getParent();
        if(parentView != null){
            parentView.removeView(mInvitationView);
            mInvitationView = null;
        }
    }

    /**
     * Continues a type 1 ad after permission: closes the permission dialog if still visible, then
     * starts a random call from tempActivity at the saved vedio_price.
     */
    public void pushToRandomCall(){
        if(mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()){
            mPermissonDialog.get().dismiss();
        }
        AsyncBaseLogs.makeELog("点击广告进入随机视频："+vedio_price);
        SingleCallEntrance.getInstance().callRandom(tempActivity.get(), 1, vedio_price, 0 , null);
    }

    public void pushToMatchOpenAd(){
        if(mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()){
            mPermissonDialog.get().dismiss();
        }
        // The room info is cleared after starting, so one ad click starts its room at most once.
        // The host id is "girl_" plus the creator id, so create id 42 gives "girl_42".
        if(tempActivity != null && tempActivity.get() != null && adRoomInfo != null){
            AsyncBaseLogs.makeLog(getClass(), "点击广告进入直播间");
            LiveMatchManager.matchMakerStart(tempActivity.get(), false, "", adRoomInfo.getChannel_name(), adRoomInfo.getRoom_id()+"", "girl_"+adRoomInfo.getCreate_id(), "", "");
            adRoomInfo = null;
        }
    }

    /**
     * 进入直播间,实际调用方法
     */
    public void pushToMatchBegin(){
        // Closes the permission dialog and hides the invitation before joining, so neither stays
        // over the live room.
        if(mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()){
            mPermissonDialog.get().dismiss();
        }
        invitationViewHidden();
        if(tempActivity != null && tempActivity.get() != null && tempMatchMessageBean != null){
            MobclickAgent.onEvent(tempActivity.get(),"PUSH_IN_MATCH_CLICK");
            // The agree request and the join upload go out before the room starts. The join upload
            // carries the join type taken with this invitation.
            getMainPresenter().requestAgreeInviteUserOrGirl(tempMatchMessageBean.getRoomId());
            AsyncBaseLogs.makeLog(getClass(),"点击邀请进入直播间");
            mMainPresenter.uploadAddRoom(tempMatchMessageBean.getRoomId(), tempJoinType ,"0");
            //进入房间后，将标记置为初始值
            tempJoinType="12";
            LiveMatchManager.matchMakerStart(tempActivity.get(), false,
                    tempMatchMessageBean.getRoomName(),
                    tempMatchMessageBean.getChannelName(),
                    tempMatchMessageBean.getRoomId(),
                    tempMatchMessageBean.getHostId(),
                    tempMatchMessageBean.getHostName(),
                    tempMatchMessageBean.getHostHead());
        }
    }

    /**
     * webView中，点击相亲，进入直播间
     * @param url
     */
    public void webToMatchBegin(String url){

        // Pulls room data from the link's query. matchUserId, roomId and channelName must be
        // non-empty, while roomName, matchName and matchHeadUrl may be null. Example:
        // ?roomId=5&channelName=c1&matchUserId=8 starts room "5" on channel "c1" with host
        // "girl_8".
        Uri chatUri = Uri.parse(url);
        String roomName = chatUri.getQueryParameter("roomName");
        String matchUserId = chatUri.getQueryParameter("matchUserId");
        String roomId = chatUri.getQueryParameter("roomId");
        String channelName = chatUri.getQueryParameter("channelName");
        String matchName = chatUri.getQueryParameter("matchName");
        String matchHeadUrl = chatUri.getQueryParameter("matchHeadUrl");
        if((!TextUtils.isEmpty(matchUserId))&&
                (!TextUtils.isEmpty(roomId))&&
                (!TextUtils.isEmpty(channelName))){
            AsyncBaseLogs.makeLog(getClass(),"点击WebView进入直播间");
            LiveMatchManager.matchMakerStart(tempActivity.get(), false, roomName, channelName, roomId, "girl_"+matchUserId, matchName, matchHeadUrl);
        }

    }

    public void webToAudioBegin(String url){

        // Same query rules as webToMatchBegin, but it opens an audio room through matchAudioStart.
        Uri chatUri = Uri.parse(url);
        String roomName = chatUri.getQueryParameter("roomName");
        String matchUserId = chatUri.getQueryParameter("matchUserId");
        String roomId = chatUri.getQueryParameter("roomId");
        String channelName = chatUri.getQueryParameter("channelName");
        String matchName = chatUri.getQueryParameter("matchName");
        String matchHeadUrl = chatUri.getQueryParameter("matchHeadUrl");
        if((!TextUtils.isEmpty(matchUserId))&&
                (!TextUtils.isEmpty(roomId))&&
                (!TextUtils.isEmpty(channelName))){
            LiveMatchManager.matchAudioStart(tempActivity.get(), false, roomName, channelName, roomId, "girl_"+matchUserId, matchName, matchHeadUrl);
        }

    }

    /**
     * 隐藏相亲悬浮框
     */
    private void invitationViewHidden(){
        // Hides the view but keeps it attached and in the field; only onClose removes it.
        if(mInvitationView != null){
            mInvitationView.hidden();
        }
    }

    /**
     * The IMainView callbacks from here down are left empty: this class sends presenter requests
     * but ignores the view updates they could bring.
     */
    @Override
    public void refreshUploadAppList(List<String> top, boolean isShow) {

    }

    @Override
    public void onLeftRecommendFail() {

    }

    @Override
    public void showNetError(String msg, int code) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void onRequestAdList() {

    }

    @Override
    public void onNoCheckPermission() {

    }

    @Override
    public void onLeftRecommend(HomeRecommendBean bean, boolean isReplace, String sexReverseAllText, int maxNum) {

    }

    @Override
    public void onRefreshVipReward(HomeVipRewardBean bean) {

    }

    @Override
    public void onChangeSexSuccess(int role) {

    }

    @Override
    public void onSexChangeAlert() {

    }

    @Override
    public void onRiskAlert() {

    }

    @Override
    public void onRegressRoom(RegressRewardBean.Data regressRoom) {

    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo matchRoomInfo, String s) {

    }

    @Override
    public void onRefreshState(String state) {

    }

    @Override
    public void onRefreshRecommend(HomeRecommendRightBean bean) {

    }

    @Override
    public void onRedInfo(TaskRedBean bean) {

    }
}
