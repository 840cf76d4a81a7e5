/*
 * Decides whether to take an incoming one-to-one call and, if taken, opens the call page for it.
 * startObserve hands callListener to CallWorkService, and onReceivedCall rejects the call while a
 * single-call activity is still on the stack, another mode is joined, or an exclusive room is
 * active. Otherwise it sends the call down one of three paths. Each path fills the shared
 * CallSession with the channel, inviter/target ids, extra JSON and pay-score user, then calls
 * startVoIPActivity. That method finds the foreground activity and parses the session's extra to
 * pick an intent action from channel type and media type. tempImPlatForm carries the platform read
 * at receipt into the launched intent.
 */
package com.melrivel.callkit.observe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.calllib.adapter.context.manager.CallSingleManager;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.bean.CallExtraBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.event.SingleCallCancelEvent;
import com.melrivel.calllib.bussiness.listener.IReceivedCallListener;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.util.AppSPUtils;

import io.rong.common.RLog;

import org.simple.eventbus.EventBus;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class SingleInitiativeCallObserve {

    /**
     * Static, so the debounce window in isFastDoubleJoin is shared by every instance of this
     * class.
     */
    private static long lastJoinTime;
    /**
     * Written in onReceivedCall and read only when the intent is built, so the launch carries
     * whatever the most recently accepted call stored.
     */
    private int tempImPlatForm=0;//暂用信令推流方式

    /**
     * Returns true when less than or equal to flag ms have passed since the previous call, and
     * updates lastJoinTime either way. So repeated calls keep pushing the window forward. Example
     * with flag 500: last at 1000, call at 1300 gives 300 ≤ 500 and returns true, with last now
     * 1300. A call at 1700 gives 400 and is true again. A call at 2300 gives 600 and returns
     * false.
     */
    public static  boolean isFastDoubleJoin(long flag) {
        long currentTime = System.currentTimeMillis();
        //flag毫秒内重复进入无效，过滤掉快速重复进入
        if (System.currentTimeMillis() - lastJoinTime > flag) {
            lastJoinTime = currentTime;
            return false;
        }
        lastJoinTime = currentTime;
        return true;
    }

    public void startObserve(){
        // No incoming call reaches onReceivedCall until this has run.
        CallWorkService.getInstance().setIReceivedCallListener(callListener);
    }

    private IReceivedCallListener callListener=new IReceivedCallListener() {
        // Returning true means the call was taken and a call page will be opened. Each false
        // branch logs the reason and leaves the join mode untouched.
        @Override
        public boolean onReceivedCall(String callId, String channelId, final String targetAograId, final String extra,
                                      final CallExtraBean callExtraBean,boolean isCallByVideoPro) {
            if(!ActivityStackManager.getAppManager().hasSingleActivity()) {//单人通话页面已释放
                AsyncBaseLogs.makeLog(getClass(), "收到到来电", "targetAograId:" + targetAograId);
                // Both rejection checks run before setJoinModeType below, so a rejected call does
                // not switch the app into single mode.
                if(CallSwitchModeUtils.getInstance().joinSingleModeExistOtherMode()){
                    AsyncBaseLogs.makeLog(getClass(), "1v1存在其他模式", "mode:"+CallSwitchModeUtils.getInstance().getJoinModeType());
                    return false;
                }
                if(CallCheckUtil.isExclusive()) {
                    AsyncBaseLogs.makeLog(getClass(), "1v1处于专属房间", "mode:" + CallSwitchModeUtils.getInstance().getJoinModeType());
                    return false;
                }
                // callExtraBean must be non-null here; its platform is kept for the intent built
                // later in jumpToSingleMode.
                tempImPlatForm=callExtraBean.getPlatform();//临时存储存储推流方式
                CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
                if(isCallByVideoPro){//被单人视讯呼叫
                    // The session's mode is read here, before any branch clears the session. This
                    // decides whether a single-pro call is in progress and its video box must be
                    // closed first.
                    if((CallEnums.CallModeType.SINGLE_PRO_MODEL== CallWorkService.getInstance().getCallSession().getCallModeType())){//单人视讯处于通话中
                        initiativeCallByVideoPro(callId, channelId,targetAograId,extra,callExtraBean);
                    }else{//单人视讯处于非通话中
                        initiativeCallByOtherMode(callId, channelId, targetAograId, extra, callExtraBean);
                    }
                }else {//被其他模式呼叫
                    initiativeCallByNormal(callId, channelId, targetAograId, extra, callExtraBean);
                }
                return true;
            }else {
                AsyncBaseLogs.makeLog(getClass(), "通话页面未释放，先拒绝掉");
                return false;
            }
        }
    };

    //正常流程
    private void initiativeCallByNormal(String callId, String channelId, final String targetAograId, final String extra, final CallExtraBean callExtraBean) {
        AsyncBaseLogs.makeLog(getClass(), "正常收到通知进入1v1");
        // Clearing first drops the previous call's fields. resetSingleSessionMediaType must come
        // before the media type is read below, so both user profiles get the media type of the new
        // channel.
        CallWorkService.getInstance().clearSession();
        CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
        CallWorkService.getInstance().resetSingleSessionMediaType(CallEnums.CallChannelType.typeOf(callExtraBean.getChannelType()));
        CallWorkService.getInstance().getCallSession().setChannelName(channelId);

        CallWorkService.getInstance().getCallSession().setInviterUserTid(targetAograId);
        CallWorkService.getInstance().getCallSession().setSelfUserTid(AgoraLoginManager.getInstance().getMyAgoraId());
        CallWorkService.getInstance().getCallSession().setTargetTid(targetAograId);
        CallWorkService.getInstance().getCallSession().setExtra(extra);
        CallWorkService.getInstance().getCallSession().setPayScoreUserId(callExtraBean.getPayScoreUserId());
        CallEnums.CallMediaType callMediaType=CallWorkService.getInstance().getCallSession().getMediaType();
        // The local user is recorded with OUTGOING and the inviter with INCOMING, both using the
        // same media type.
        CallWorkService.getInstance().getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(), callMediaType, CallEnums.CallStatus.OUTGOING);

        CallWorkService.getInstance().getCallSession().updateUserProfile(targetAograId,callMediaType, CallEnums.CallStatus.INCOMING);
        // False because no single-pro video box was replaced on this path.
        startVoIPActivity(false);
    }

    //单人视讯流程
    private void initiativeCallByVideoPro(String callId, final String channelId, final String targetAograId, final String extra, final CallExtraBean callExtraBean){
        CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
        //先保存单人视讯频道名，否则下面会释放
        final String floatBoxChannelName= SingleAnchorVideoProxy.getInstance().getCurrentChannelName();
        //停止1v1视讯,存在浮窗，清除资源
        if(CallWorkService.getInstance().mediaPlatForm()==CallSdkPlatform.PLATFORM_TENCENT) {
            SingleVideoProEntrance.getInstance().closeVideoProBox(true);
        }else{
            SingleVideoProEntrance.getInstance().closeVideoProBox(false);
        }
        //进入1v1
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SingleAnchorVideoProxy.getInstance().setCurrentChannelName(floatBoxChannelName);
                CallWorkService.getInstance().clearSession();
                CallWorkService.getInstance().resetSingleSessionMediaType(CallEnums.CallChannelType.typeOf(callExtraBean.getChannelType()));
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
                // Clearing this flag makes jumpToSingleMode launch at once instead of after its
                // 100 ms delay.
                CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                CallWorkService.getInstance().getCallSession().setChannelName(channelId);

                CallWorkService.getInstance().getCallSession().setInviterUserTid(targetAograId);
                CallWorkService.getInstance().getCallSession().setSelfUserTid(AgoraLoginManager.getInstance().getMyAgoraId());
                CallWorkService.getInstance().getCallSession().setTargetTid(targetAograId);
                CallWorkService.getInstance().getCallSession().setExtra(extra);
                CallWorkService.getInstance().getCallSession().setPayScoreUserId(callExtraBean.getPayScoreUserId());
                CallEnums.CallMediaType callMediaType= CallWorkService.getInstance().getCallSession().getMediaType();
                CallWorkService.getInstance().getCallSession().updateUserProfile(AgoraLoginManager.getInstance().getMyAgoraId(),callMediaType, CallEnums.CallStatus.OUTGOING);
                CallWorkService.getInstance().getCallSession().updateUserProfile(targetAograId,callMediaType, CallEnums.CallStatus.INCOMING);
                // True tells the call page that it replaced a single-pro session.
                startVoIPActivity(true);
            }
        },500);

    }

    //其他模式流程
    private void initiativeCallByOtherMode(String callId, String channelName, final String targetTid, final String extra, final CallExtraBean callExtraBean) {
        // The session's current mode and the new channel name are saved to preferences before the
        // session is changed below. The saved mode is the one before this call.
        CallSingleManager.getInstance().setDisconnectedReason(CallEnums.CallDisconnectedReason.DEFULTS);
        AppSPUtils.put("CHANNEL_MODE", "" + CallWorkService.getInstance().getCallSession().getCallModeType().getValue());
        AppSPUtils.put("CHANNEL_NAME", channelName);

        // typeOf can yield null, and then the call is only logged and no page opens, although
        // onReceivedCall still returned true.
        final CallEnums.CallChannelType channelType = CallEnums.CallChannelType.typeOf(callExtraBean.getChannelType());
        if (channelType != null) {
            // Sets the media type and call mode for each channel type. An unlisted type falls to
            // default and keeps the session's existing values.
            switch (channelType) {
                //设置音频类型（双人）
                case CHANNEL_AUDIO:
                    CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.AUDIO);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
                    break;
                //设置视频类型（双人）
                case CHANNEL_VIDEO:
                    CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
                    break;
                //设置音频类型（随机）
                case CHANNEL_RANDOM_AUDIO:
                    CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.AUDIO);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
                    break;
                //设置视频类型（随机）
                case CHANNEL_RANDOM_VIDEO:
                    CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_MODE);
                    break;
                //设置视频类型（匹配主播）
                case CHANNEL_MATCH_VIDEO:
                    CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
                    break;
                //设置视频类型（专属房间）
                case CHANNEL_EXCLUSIVE_VIDEO:
                    CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
                    break;
                //设置视频类型（多人）
                case CHANNEL_PARTY_VIDEO:
                    CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.PARTY_MODE);
                    break;
                //设置视频类型（匹配听声）
                case CHANNEL_MATCH_AUDIO:
                    CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
                    break;
                //设置视频音频类型（1v1视讯）
                case CHANNEL_SINGLE_PRO:
                    CallWorkService.getInstance().getCallSession().setMediaType(CallEnums.CallMediaType.VIDEO);
                    CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.SINGLE_PRO_MODEL);
                    break;
                default:
                    break;
            }
            // Unlike the other two paths, this path neither clears the session nor updates user
            // profiles. Session fields not set here keep their earlier values.
            CallWorkService.getInstance().resetSingleSessionMediaType(CallEnums.CallChannelType.typeOf(callExtraBean.getChannelType()));
            CallWorkService.getInstance().getCallSession().setChannelName(channelName);
            CallWorkService.getInstance().getCallSession().setInviterUserTid(targetTid);
            CallWorkService.getInstance().getCallSession().setSelfUserTid(AgoraLoginManager.getInstance().getMyAgoraId());
            CallWorkService.getInstance().getCallSession().setTargetTid(targetTid);
            CallWorkService.getInstance().getCallSession().setExtra(extra);
            CallWorkService.getInstance().getCallSession().setPayScoreUserId(callExtraBean.getPayScoreUserId());
            // False because this path did not replace a single-pro session.
            startVoIPActivity(false);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "频道不存在");
        }
    }

    /**跳入1v1页面**/
    public void startVoIPActivity(boolean isRefByVideoPro) {
        // The cancel event and cancelSingleModeCallRequest run before the launch, so an
        // outgoing-call page is closed first.
        EventBus.getDefault().post(new SingleCallCancelEvent(), "SingleCallCancelEvent");//先关闭正在呼叫页面，会走取消功能
        CallWorkService.getInstance().getCallService().cancelSingleModeCallRequest();
        Activity currActivity= ActivityStackManager.getAppManager().currentActivity();
        // With a foreground activity the page opens now. Otherwise the lookup is retried after 1.2
        // s, and if there is still no activity the app is opened through the router.
        if(currActivity!=null){
            pushVoIPActivity(currActivity,isRefByVideoPro,tempImPlatForm);
        }else {
            //未找到当前Activity时延迟1.2秒再寻找当前正在显示的Activity，仍未找到则通过打开APP处理
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Activity currActivity= ActivityStackManager.getAppManager().currentActivity();
                    if(currActivity!=null){//查找到当前Activity，进入1v1通话
                        AsyncBaseLogs.makeELog(getClass(), "pushVoIPActivity by handler");
                        pushVoIPActivity(currActivity,isRefByVideoPro,tempImPlatForm);
                    }else {//应用还在后台
                        AsyncBaseLogs.makeELog(getClass(), "pushVoIpByNotification by handler");
                        pushVoIpByNotification();
                    }
                }
            }, 1200L);
        }
    }

    /**应用在后台通过通知推送消息**/
    private void pushVoIpByNotification() {
        // The app is only opened here; this call path passes no call data to it.
        startApp();
    }

    /**进入1v1通话**/
    private void pushVoIPActivity(Context context,boolean isRefByVideoPro,int tempImPlatForm) {
        // A second launch within 500 ms of the previous one is dropped.
        if (!isFastDoubleJoin(500)) {
            try {
                RLog.d("VoIPReceiver", "startVoIPActivity");
                // An empty target id means no call was set up, so nothing is launched.
                if (StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())) {
                    CallSession callSession=CallWorkService.getInstance().getCallSession();
                    String extra = CallWorkService.getInstance().getCallSession().getExtra();
                    // The extra saved in the session is parsed again into a bean. Any exception
                    // from parsing or launching is caught and printed, and then the call page does
                    // not open.
                    CallExtraBean callExtraBean =new Gson().fromJson(extra, CallExtraBean.class);
                    jumpToSingleMode(context,callExtraBean,callSession,isRefByVideoPro);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void jumpToSingleMode(final Context context, final CallExtraBean callExtraBean, final CallSession callSession, final boolean isRefByVideoPro) {
        // The action depends on whether the channel type is one of the two random types and on the
        // session's media type. For example, random with VIDEO gives RANDOM_SINGLEVIDEO, and
        // non-random with AUDIO gives SINGLEAUDIO.
        String name = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO;
        if (callExtraBean.getChannelType().equals(CallEnums.CallChannelType.CHANNEL_RANDOM_AUDIO.getType())
                || callExtraBean.getChannelType().equals(CallEnums.CallChannelType.CHANNEL_RANDOM_VIDEO.getType())){//随机
            if ((callSession.getMediaType() == CallEnums.CallMediaType.VIDEO)) {//视频
                name = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEVIDEO;
            } else {//音频
                name = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO;
            }
        } else {//否则不是随机
            if ((callSession.getMediaType() == CallEnums.CallMediaType.VIDEO)) {//视频
                name = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO;
            } else {//音频
                name = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO;
            }
        }
        final String action = name;
        // When the session says another mode is present, the page starts 100 ms later. Both
        // branches put the same extras and must be kept in step.
        if (CallWorkService.getInstance().getCallSession().getIsContainOtherMode()) {
            //存在其他模式时延迟100毫秒再起电话页面
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AsyncBaseLogs.makeELog(getClass(), "start by handler");
                    Intent intent = new Intent(action);//直接起电话页面
                    intent.putExtra("callAction", SingleCallAction.ACTION_INCOMING_CALL.getName());
                    intent.putExtra("checkPermissions", false);
                    intent.putExtra("tempImPlatForm", tempImPlatForm);
                    intent.putExtra("isRefByVideoPro", isRefByVideoPro);
                    intent.putExtra("isCallByVideoPro", callExtraBean.isCallVideoPro());
                    intent.putExtra("price", callExtraBean.getPrice());
                    // Income is sent as a String, while price is sent as the bean returns it.
                    intent.putExtra("income", String.valueOf(callExtraBean.getGirlIncome()));
                    intent.putExtra("isCallBack", callExtraBean.isCallBack());
                    intent.putExtra("callTag", callExtraBean.getCallTag());
                    intent.putExtra("userVersion", callExtraBean.getVersionCode());
                    intent.putExtra("payScoreUserId", callSession.getPayScoreUserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setPackage keeps the implicit action inside this app.
                    intent.setPackage(context.getPackageName());
                    context.startActivity(intent);
                }
            }, 100L);
        } else {
            AsyncBaseLogs.makeELog(getClass(), "start by now");
            Intent intent = new Intent(action);//直接起电话页面
            intent.putExtra("callAction", SingleCallAction.ACTION_INCOMING_CALL.getName());
            intent.putExtra("checkPermissions", false);
            intent.putExtra("tempImPlatForm", tempImPlatForm);
            intent.putExtra("price", callExtraBean.getPrice());
            intent.putExtra("isRefByVideoPro", isRefByVideoPro);
            intent.putExtra("isCallByVideoPro", callExtraBean.isCallVideoPro());
            intent.putExtra("income", String.valueOf(callExtraBean.getGirlIncome()));
            intent.putExtra("isCallBack", callExtraBean.isCallBack());
            intent.putExtra("callTag", callExtraBean.getCallTag());
            intent.putExtra("userVersion", callExtraBean.getVersionCode());
            intent.putExtra("payScoreUserId", callSession.getPayScoreUserId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }
    }

    /**开启APP**/
    private void startApp(){
        // Opens the main screen through the router with PUSH_VOIP=1, using the application context
        // because no activity is available.
        RouterUtil.openActivityByRouter(BaseApplication.getInstance(), "duochat://main?PUSH_VOIP=1");
    }

}
