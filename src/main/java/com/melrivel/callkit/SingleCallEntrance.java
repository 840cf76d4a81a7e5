/*
 * Starts outgoing one-to-one audio and video calls through a single app-wide presenter that
 * registers with EventBus when it is first built. A directed call runs as a chain. Guard checks
 * come first, then a channel request and a remaining-time request, then a permission check. The
 * last step is an Intent that opens the call screen; random calls skip the network steps. The
 * steps share state in fields: a weak Context, the last target, the price, the callback and
 * recharge flags, the pending Subscription and the permission dialog. permissionEvent reads these
 * fields later to resume a call once permission arrives. Failure branches along the way reset the
 * join mode and clear the inviter data on the call session, so a later attempt starts clean.
 */
package com.melrivel.callkit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.alert.CommonAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.config.CallVoIPIntent;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.callkit.listener.SingleRandomPermissionListener;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.event.SingleCallCancelEvent;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.call.CallGirlSendBean;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.call.TimeGirlBean;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SingleCallEntrance extends BasePresenter {

    /**
     * Created with the looper of the thread that first calls getInstance. Only fetchCallTime and
     * fetchGirlPayCallTime post to it, each a 10-second timeout. That is why
     * removeCallbacksAndMessages(null) anywhere in this class cancels exactly that pending timeout
     * and nothing else.
     */
    private final Handler mHandler = new Handler();
    /**
     * Held weakly so the process-wide singleton does not keep a finished screen alive. Every use
     * checks get() for null, because the screen can be destroyed between sending a request and
     * receiving its callback.
     */
    private WeakReference<Context> mContext ;
    /**
     * The dialog most recently handed over by a permission callback's showDialog. permissionEvent
     * dismisses it when a matching mode arrives, and hiddenPermissionContent hides its content on
     * request.
     */
    private WeakReference<PermissonDialog> mPermissonDialog ;
    /**
     * The latest network request in a call chain. Each new request overwrites it, so cancelRequest
     * and cancelSingleCallRequest can only dispose the most recent one.
     */
    private WeakReference<Subscription> mcallSubscription ;

    /**
     * Cleared by callTo1v1, callTo1v1ByGirl and callTo1V1ByGirlPay, and set by reCallTo1v1. It
     * reaches the call screen as the "isCallBack" extra, both directly and when permissionEvent
     * resumes a call.
     */
    private boolean tempIsCallBack = false;
    /**
     * Set only when a chain reaches the permission step, in startCallPhone, callTo1v1ByGirlVideo
     * and startGirlPayCallPhone. permissionEvent needs it non-null to resume a call. No code here
     * clears it, so it keeps the last target reached.
     */
    private String tempTargetId;
    /**
     * Price of the current attempt. Permission callbacks and permissionEvent read it back instead
     * of a method parameter, because they run after the method that received the price has
     * returned.
     */
    private int tempPrice;
    /**
     * True when the remaining-time lookup reports no time left: TimeBean data of 0 or less, or
     * last_min of 0 or less. It is forwarded as the "isRecharge" extra. The call still starts; the
     * flag only travels with it.
     */
    private boolean tempIsRecharge = false;

    /**
     * Built lazily by showLoading against the current Context. hideLoading sets it back to null,
     * so each loading session gets a fresh HUD tied to the latest screen.
     */
    private KProgressHUD hud;
    private static SingleCallEntrance instance = null;
    /**
     * Re-entry guard for directed calls. It becomes true once a call passes the duplicate and mode
     * checks, so a second tap while the chain is in flight returns early. Failure branches, the
     * time-lookup success, the permission step and cancelRequest set it back to false. callRandom
     * and fetchInComeCallTime clear it without checking it.
     */
    private boolean isCalling = false;

    private SingleCallEntrance() {
        super();
        // Registering here lets the singleton receive PermissonEvent and SingleCallCancelEvent for
        // as long as it lives. No code in this class unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Every call takes the class lock, so concurrent first calls cannot build two instances that
     * would both register for events.
     */
    public static SingleCallEntrance getInstance() {
        synchronized(SingleCallEntrance.class){
            if (instance == null) instance = new SingleCallEntrance();
        }
        return instance;
    }

    /**
     * Lets code outside the chain set the re-entry guard directly, overriding the chain's own
     * bookkeeping. Setting true blocks the directed-call entry points until something clears it.
     */
    public void setCalling(boolean calling){
        isCalling = calling;
    }

    /**
     * Replaces any earlier reference. Later callbacks and the resumed call in permissionEvent use
     * whichever screen called most recently.
     */
    private void setContext(Context context){
        mContext = new WeakReference<>(context);
    }

    /**
     * Caller-side directed call. After the guards pass, an audio call goes straight to
     * fetchCallTime. A video call first sends channelVideoCall and continues to fetchCallTime only
     * when the reply code is 200. The remaining-time lookup, the permission check and
     * startSingleCallByNormal then finish the call. Any failure shows the server message, or a
     * fallback text, and unwinds the inviter data, the join mode and isCalling.
     */
    public void callTo1v1(final Context context, final String targetId, int price, final CallEnums.CallMediaType callMediaType) {
        // Marks this as a fresh call rather than a call-back, in contrast to reCallTo1v1.
        tempIsCallBack = false;
        // Stored before any guard, so even a call that returns early overwrites the price that a
        // pending permissionEvent would use.
        tempPrice = price;
        AsyncBaseLogs.makeLog(getClass(),"发起1v1视频1",  "targetId:"+targetId);
        // Proceeds only when no single-call screen is on the activity stack. Otherwise the else
        // branch clears the session's inviter data and join mode.
        if (!ActivityStackManager.getAppManager().hasSingleActivity()) {
            AsyncBaseLogs.makeLog(getClass(),"发起1v1视频2",  "targetId:"+targetId);
            // The guard runs before the mode switch below, so a duplicate tap leaves the join mode
            // untouched.
            if(isCalling){// 禁止重复呼叫
                return;
            }

            //判断是否和本地模式一致，不一致直接返回
            if(CallSwitchModeUtils.getInstance().joinSingleModeExistOtherMode()){
                // Another call mode already holds the join state. Returning here changes nothing,
                // because isCalling and the session data are not yet set.
                AsyncBaseLogs.makeLog(getClass(),"1v1存在其他模式", "mode:"+CallSwitchModeUtils.getInstance().getJoinModeType());
                return;
            } else{
                // Claims single mode before any network work. Each failure branch below gives it
                // back through reInitJoinType.
                CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
            }

            AsyncBaseLogs.makeLog(getClass(),"发起1v1视频3",  "targetId:"+targetId);
            // Set only after both guards pass, so an early return never leaves the flag stuck at
            // true.
            isCalling = true;
            // Must precede showLoading, which reads mContext to build the HUD.
            setContext(context);
            if(callMediaType==CallEnums.CallMediaType.AUDIO){
                fetchCallTime(targetId, callMediaType);
            } else {
                String peerId="";
                // Strips the five-character "girl_" prefix for the server id; for example
                // "girl_42" becomes "42".
                if(targetId.startsWith("girl_")){
                    peerId = targetId.substring(5);
                }
                try{
                    // Marks the session as inviter with this target before the request, so the
                    // session already reflects an outgoing call while the reply is pending.
                    // Failure branches undo this with removeInviterData.
                    setInviterData(targetId);
                    showLoading();
                    if(callMediaType==CallEnums.CallMediaType.VIDEO){
                        Subscription subscription = requestDateNoLog(NetService.getInstance().channelVideoCall("0", String.valueOf(1),peerId), new BaseCallBack<CallGirlSendBean>() {
                            @Override
                            public void onSuccess(CallGirlSendBean callGirlSendBean) {
                                hideLoading();
                                // Only code 200 continues. Any other code in a delivered reply is
                                // handled like onFaild, with the message shown in an alert.
                                if(callGirlSendBean.getCode()==200){
                                    fetchCallTime(targetId, callMediaType);
                                } else {
                                    removeInviterData();
                                    CallSwitchModeUtils.getInstance().reInitJoinType();
                                    isCalling = false;
                                    // The alert needs a live screen. If the screen is gone, the
                                    // failure is dropped silently after cleanup.
                                    if(mContext!=null && mContext.get()!=null){
                                        CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                                    }
                                }
                            }

                            @Override
                            public void onFaild(CallGirlSendBean callGirlSendBean) {
                                hideLoading();
                                removeInviterData();
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                isCalling = false;
                                if(mContext!=null && mContext.get()!=null){
                                    CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                                }
                            }

                            @Override
                            public void onNetWorkError(String result) {
                                hideLoading();
                                removeInviterData();
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                isCalling = false;
                                ToastUtil.showToast("网络连接失败,请再尝试接听");
                            }
                        });
                        // Kept so a timeout or a SingleCallCancelEvent can dispose this request
                        // before it answers.
                        mcallSubscription = new WeakReference<>(subscription);
                    } else {
                        Subscription subscription = requestDateNoLog(NetService.getInstance().channelAudioCall(String.valueOf(1),peerId), new BaseCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean callGirlSendBean) {
                                hideLoading();
                                if(callGirlSendBean.getCode()==200){
                                    fetchCallTime(targetId, callMediaType);
                                } else {
                                    removeInviterData();
                                    CallSwitchModeUtils.getInstance().reInitJoinType();
                                    isCalling = false;
                                    if(mContext!=null && mContext.get()!=null){
                                        CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                                    }
                                }
                            }

                            @Override
                            public void onFaild(BaseBean callGirlSendBean) {
                                hideLoading();
                                removeInviterData();
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                isCalling = false;
                                if(mContext!=null && mContext.get()!=null){
                                    CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                                } else {
                                    ToastUtil.showToast(callGirlSendBean.getMsg());
                                }
                            }

                            @Override
                            public void onNetWorkError(String result) {
                                hideLoading();
                                removeInviterData();
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                isCalling = false;
                                ToastUtil.showToast("网络连接失败,请再尝试接听");
                            }
                        });
                        mcallSubscription = new WeakReference<>(subscription);
                    }
                }catch (OpensnsException e){
                    // NetService can throw this while building the signed request. The same
                    // cleanup as the failure callbacks then runs, because no callback will ever
                    // arrive.
                    hideLoading();
                    removeInviterData();
                    CallSwitchModeUtils.getInstance().reInitJoinType();
                    isCalling = false;
                    e.printStackTrace();
                }
            }
        } else {
            // A call screen is already open. The session and mode are reset, and isCalling is left
            // as it was.
            AsyncBaseLogs.makeLog(getClass(),"发起1v1视频失败");
            removeInviterData();
            CallSwitchModeUtils.getInstance().reInitJoinType();
        }
    }

    /**
     * Call-back variant: the same guards as callTo1v1, but with no channel request, so every media
     * type goes straight to fetchCallTime. tempIsCallBack is true here, so the call screen gets
     * isCallBack true. Unlike callTo1v1, its else branch leaves the session and mode unchanged.
     */
    public void reCallTo1v1(final Context context, final String targetId, int price, final CallEnums.CallMediaType callMediaType) {
        tempIsCallBack = true;
        tempPrice = price;
        AsyncBaseLogs.makeLog(getClass(),"发起1v1视频1",  "targetId:"+targetId);
        if (!ActivityStackManager.getAppManager().hasSingleActivity()) {
            AsyncBaseLogs.makeLog(getClass(),"发起1v1视频2",  "targetId:"+targetId);
            if(isCalling){// 禁止重复呼叫
                return;
            }

            //判断是否和本地模式一致，不一致直接返回
            if(CallSwitchModeUtils.getInstance().joinSingleModeExistOtherMode()){
                AsyncBaseLogs.makeLog(getClass(),"1v1存在其他模式", "mode:"+CallSwitchModeUtils.getInstance().getJoinModeType());
                return;
            } else{
                CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
            }

            AsyncBaseLogs.makeLog(getClass(),"发起1v1视频3",  "targetId:"+targetId);
            isCalling = true;
            setContext(context);
            // Skips the channel step entirely. fetchCallTime sets the inviter data itself.
            fetchCallTime(targetId, callMediaType);
        } else {
            AsyncBaseLogs.makeLog(getClass(),"发起1v1视频失败");
        }
    }

    /**
     * Looks up how much call time the caller can afford, then hands off to
     * fetchCallTimeSuccessToCall. The target must carry a five-character prefix, because
     * substring(5) drops the first five characters and throws on shorter ids. The incoming-call
     * timer is paused for the lookup and restarted by the failure callbacks. Audio uses
     * getAudioCallTimeData, and every other type uses getVedioTimeData. A 10-second timeout posted
     * at the end unwinds the attempt if no answer comes.
     */
    private void fetchCallTime(final String targetId, final CallEnums.CallMediaType callMediaType){
        setInviterData(targetId);
        // Keeps an incoming call from starting while this outgoing attempt is being priced.
        CallModuleObserve.getInstance().stopInComeTimer();
        //发送端判断费用
        String peerId = targetId.substring(5);
        // For "girl_42" the lookup is sent for "42".
        showLoading();
        if(callMediaType==CallEnums.CallMediaType.AUDIO){
            try {
                Subscription subscription = requestDateNew(NetService.getInstance().getAudioCallTimeData(peerId), "", new BaseCallBack<TimeBean>() {

                    @Override
                    public void onNetWorkError(String result) {
                        removeInviterData();
                        isCalling=false;
                        // The request has already ended, so the pending 10-second timeout is
                        // cancelled. Otherwise it would fire later and show a second, misleading
                        // timeout toast.
                        mHandler.removeCallbacksAndMessages(null);
                        hideLoading();
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        // 恢复来电定时器
                        CallModuleObserve.getInstance().startInComeTimer();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }

                    @Override
                    public void onSuccess(TimeBean timeBean) {
                        AsyncBaseLogs.makeLog(getClass(),"发起1v1视频4",  "targetId:"+targetId);
                        // Success does not inspect the amount here. fetchCallTimeSuccessToCall
                        // decides only the recharge flag and always continues the call.
                        fetchCallTimeSuccessToCall(timeBean,targetId,callMediaType);
                    }

                    @Override
                    public void onFaild(TimeBean timeBean) {
                        removeInviterData();
                        isCalling = false;
                        mHandler.removeCallbacksAndMessages(null);
                        hideLoading();
                        // 恢复来电定时器
                        CallModuleObserve.getInstance().startInComeTimer();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }
                });

                // Replaces the channel-request subscription, which has finished by now, so
                // cancellation targets this lookup.
                mcallSubscription = new WeakReference<>(subscription);
            }catch (OpensnsException e){
                isCalling = false;
                removeInviterData();
                hideLoading();
                e.printStackTrace();
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        } else {
            try {
                Subscription subscription = requestDateNew(NetService.getInstance().getVedioTimeData(peerId), "", new BaseCallBack<TimeBean>() {

                    @Override
                    public void onNetWorkError(String result) {
                        removeInviterData();
                        isCalling=false;
                        mHandler.removeCallbacksAndMessages(null);
                        hideLoading();
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        // 恢复来电定时器
                        CallModuleObserve.getInstance().startInComeTimer();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }

                    @Override
                    public void onSuccess(TimeBean timeBean) {
                        fetchCallTimeSuccessToCall(timeBean,targetId,callMediaType);
                    }

                    @Override
                    public void onFaild(TimeBean timeBean) {
                        removeInviterData();
                        isCalling = false;
                        mHandler.removeCallbacksAndMessages(null);
                        hideLoading();
                        // 恢复来电定时器
                        CallModuleObserve.getInstance().startInComeTimer();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }
                });
                mcallSubscription = new WeakReference<>(subscription);
            }catch (OpensnsException e){
                removeInviterData();
                isCalling= false;
                hideLoading();
                e.printStackTrace();
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        }
        // Posted after the lookup starts. If neither callback arrives within 10000 ms, it clears
        // the inviter data, disposes the request through cancelRequest (which also resets
        // isCalling and shows a timeout toast) and resets the mode. startCallPhone and the failure
        // callbacks remove it first on the normal paths.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeInviterData();
                cancelRequest();
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        }, 10000);
    }

    /**
     * Turns the lookup result into the recharge flag. For example, getData() of 3 gives isRecharge
     * false; 0 or a negative value gives true. Either way the call continues to startCallPhone.
     * isCalling is cleared here because the network part of the chain is done.
     */
    private void fetchCallTimeSuccessToCall(TimeBean timeBean,final String targetId, final CallEnums.CallMediaType callMediaType){
        isCalling=false;
        hideLoading();
        if(timeBean.getData() > 0){
            startCallPhone(targetId,callMediaType,false);
        } else {
            startCallPhone(targetId,callMediaType,true);
        }
    }

    /**
     * Permission step for caller-side calls. It stores the target and recharge flag for
     * permissionEvent and cancels the timeout. It stops when CallCheckUtil.isInVoipCall returns
     * false. Otherwise it resets the join mode before asking for permission, and sets single mode
     * again only once permission is granted. Video uses request code 22, which permissionEvent
     * resumes through startSingleCallByNormal.
     */
    private void startCallPhone(final String targetId, final CallEnums.CallMediaType callMediaType, boolean isRecharge) {
        tempTargetId = targetId;
        isCalling=false;
        tempIsRecharge = isRecharge;
        // From here on the lookup has answered, so the 10-second timeout must not fire.
        mHandler.removeCallbacksAndMessages(null);
        if(!CallCheckUtil.isInVoipCall()){
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            return;
        }

        // The permission check needs a live screen. Without one the attempt is unwound with a
        // toast.
        if(mContext!=null && mContext.get()!=null){
            if(callMediaType==CallEnums.CallMediaType.AUDIO){
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
                CallPermissonManager.checkAudioPermisson(mContext.get(), new CallPermissonCallBack(){
                    @Override
                    public void hasPermisson() {
                        //只有权限获取成功，才设置模式
                        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
                        AsyncBaseLogs.makeLog(getClass(),"发起单人通话ref_2");
                        // Reads the temp fields rather than the parameters, so this path and a
                        // later permissionEvent resume launch the call with the same values.
                        startSingleCallByNormal(mContext.get(),targetId,tempPrice,tempIsCallBack,callMediaType,tempIsRecharge);
                    }

                    @Override
                    public void hasNoPermisson() {
                        // Permission was refused: the attempt is dropped and incoming calls are
                        // allowed again.
                        removeInviterData();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        // 恢复来电定时器
                        CallModuleObserve.getInstance().startInComeTimer();
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        // The permission manager chose to show its own dialog instead of answering
                        // at once. The session and mode are unwound now, and the dialog is kept so
                        // permissionEvent can dismiss it. The resumed startSingleCallByNormal sets
                        // the inviter data again.
                        removeInviterData();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });
            } else {
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
                // Code 22 ties this request to the mode-22 branch of permissionEvent, which
                // resumes as a video call.
                CallPermissonManager.checkVideoPermisson(mContext.get(), 22, new CallPermissonCallBack(){
                    @Override
                    public void hasPermisson() {
                        AsyncBaseLogs.makeLog(getClass(),"发起单人通话ref_3");
                        //只有权限获取成功，才设置模式
                        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
                        startSingleCallByNormal(mContext.get(), targetId,tempPrice, tempIsCallBack,callMediaType,tempIsRecharge);
                    }

                    @Override
                    public void hasNoPermisson() {
                        removeInviterData();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        // 恢复来电定时器
                        CallModuleObserve.getInstance().startInComeTimer();
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        removeInviterData();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });
            }
        }else{
            removeInviterData();
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            ToastUtil.showToast("加载失败,请重试");
        }
    }

    /**
     * Random match call with no target and no network lookup. isCalling is cleared rather than
     * checked, so a random call is never blocked by a directed one in flight. callMode 0 means
     * audio, and any other value means video with request code 20. permissionEvent only dismisses
     * the dialog for mode 20 and does not resume, so after a dialog the user has to start again.
     */
    public void callRandom(Context context, int callMode, int price, final int isFree, final SingleRandomPermissionListener listener){

        this.tempPrice = price;
        isCalling = false;
        mContext = new WeakReference<>(context);

        // Paused for the permission check. It is restarted only if permission is refused; on
        // success startRandomSingleCall stops it again.
        CallModuleObserve.getInstance().stopInComeTimer();
        if(callMode == 0){
            CallPermissonManager.checkAudioPermisson(mContext.get(), new CallPermissonCallBack(){
                @Override
                public void hasPermisson() {
                    if(listener!=null){
                        // Tells the caller permission is granted before the call screen opens. A
                        // null listener is allowed.
                        listener.onPermissionSuccess();
                    }
                    startRandomSingleCall(mContext.get(), "",tempPrice,CallEnums.CallMediaType.AUDIO,isFree);
                }

                @Override
                public void hasNoPermisson() {
                    // Keeps the base callback's default refusal handling and adds the timer
                    // restart.
                    super.hasNoPermisson();
                    // 恢复来电定时器
                    CallModuleObserve.getInstance().startInComeTimer();
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    // Keeps the base dialog handling and remembers the dialog for permissionEvent
                    // and hiddenPermissionContent.
                    super.showDialog(dialog);
                    mPermissonDialog = new WeakReference<>(dialog);
                }
            });
        }else{
            CallPermissonManager.checkVideoPermisson(mContext.get(), 20, new CallPermissonCallBack(){
                @Override
                public void hasPermisson() {
                    if(listener!=null){
                        listener.onPermissionSuccess();
                    }
                    startRandomSingleCall(mContext.get(), "",tempPrice,CallEnums.CallMediaType.VIDEO,isFree);
                }

                @Override
                public void hasNoPermisson() {
                    super.hasNoPermisson();
                    // 恢复来电定时器
                    CallModuleObserve.getInstance().startInComeTimer();
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    super.showDialog(dialog);
                    mPermissonDialog = new WeakReference<>(dialog);
                }
            });
        }
    }

    /**
     * Launches the random-call screen through an app-local Intent. It stops when
     * CallCheckUtil.isInVoipCall returns false. The stored TARGET_ID is blanked and the free flag
     * saved in AppSPUtils, so a value left from a directed call does not carry over. The context
     * is used for startActivity without FLAG_ACTIVITY_NEW_TASK, which Android requires unless it
     * is an Activity.
     */
    private void startRandomSingleCall(Context context,String targetId,int price,final CallEnums.CallMediaType callMediaType,int isFree){
        if(!CallCheckUtil.isInVoipCall()){
            AsyncBaseLogs.makeLog(getClass(),"未发起单人随机通话",  "targetId:"+targetId+" type:"+callMediaType);
            return;
        }
        CallModuleObserve.getInstance().stopInComeTimer();
        AsyncBaseLogs.makeLog(getClass(),"发起单人随机通话",  "targetId:"+targetId+" type:"+callMediaType);
        // A random call has no known peer, so any target stored by an earlier directed call is
        // overwritten.
        AppSPUtils.put("TARGET_ID", "");
        AppSPUtils.put("TARGET_FREE", isFree);
        String scheme;
        if (callMediaType.equals(CallEnums.CallMediaType.AUDIO)) {
            scheme = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO;
        } else {
            scheme = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEVIDEO;
        }
        // 自定义了action，可以单独处理下
        Intent intent = new Intent(scheme);
        intent.putExtra("price", price);
        // Passes the private conversation type name in lower case, as the call screen receives it.
        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
        intent.putExtra("targetId", targetId);
        intent.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
        // Restricts the implicit custom action to this app's own package.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Pre-check for answering an incoming call. It looks up remaining time with the video endpoint
     * whatever the media type, and reports the result through the listener. The target must carry
     * a five-character prefix. The listener must be non-null, since it is called without a check.
     * For example, data of 2 calls startCall, and data of 0 calls noBalance. The Subscription is
     * not stored, the session, mode and timeout are left untouched, and cancelRequest cannot reach
     * this request.
     */
    public void fetchInComeCallTime(final Context context,final String targetId, final InComeCallTimeListener inComeCallTimeListener){
        isCalling = false;
        mContext = new WeakReference<>(context);
        String peerId = targetId.substring(5);
        try {
            requestDateNew(NetService.getInstance().getVedioTimeData(peerId), "", new BaseCallBack<TimeBean>() {

                @Override
                public void onNetWorkError(String result) {
                    hideLoading();
                    inComeCallTimeListener.callError(result);
                }

                @Override
                public void onSuccess(TimeBean timeBean) {
                    hideLoading();
                    if(timeBean.getData() > 0){
                        inComeCallTimeListener.startCall();
                    } else {
                        inComeCallTimeListener.noBalance();
                    }
                }

                @Override
                public void onFaild(TimeBean timeBean) {
                    hideLoading();
                    inComeCallTimeListener.callError("呼叫失败");
                }
            });
        }catch (OpensnsException e){
            hideLoading();
            e.printStackTrace();
            inComeCallTimeListener.callError("呼叫失败");
        }
    }

    /**
     * Each lookup in fetchInComeCallTime ends in exactly one of these: startCall, noBalance or
     * callError.
     */
    public interface InComeCallTimeListener{
        void startCall();
        void noBalance();
        void callError(String error);
    }

    // =======================================
    // ====================女生端===============
    // ========================================
    public void callTo1v1ByGirl(Context context,String targetId,final int price, final CallEnums.CallMediaType callMediaType){
        // Girl-side directed call where the other side pays. The guards match callTo1v1. Any media
        // type sends channelVideoCall with its own argument set, and a 200 reply goes straight to
        // callTo1v1ByGirlVideo, with no time lookup and no 10-second timeout.
        tempPrice = price;
        tempIsCallBack = false;
        AsyncBaseLogs.makeLog(getClass(),"女生发起1v1视频1",  "targetId:"+targetId);
        if (!ActivityStackManager.getAppManager().hasSingleActivity()) {
            AsyncBaseLogs.makeLog(getClass(),"女生发起1v1视频2",  "targetId:"+targetId);
            if(isCalling){// 禁止重复呼叫
                return;
            }

            //判断是否和本地模式一致，不一致直接返回
            if(CallSwitchModeUtils.getInstance().joinSingleModeExistOtherMode()){
                AsyncBaseLogs.makeLog(getClass(),"女生1v1存在其他模式", "mode:"+CallSwitchModeUtils.getInstance().getJoinModeType());
                return;
            } else{
                CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
            }

            AsyncBaseLogs.makeLog(getClass(),"女生发起1v1视频3",  "targetId:"+targetId);
            isCalling = true;
            setContext(context);
            String peerId="";
            // Strips the five-character "user_" prefix; for example "user_9" becomes "9".
            if(targetId.startsWith("user_")){
                peerId = targetId.substring(5);
            }
            try{
                setInviterData(targetId);
                showLoading();
                // The same request is used for audio and video here; the media type only affects
                // the Intent built later.
                Subscription subscription = requestDateNoLog(NetService.getInstance().channelVideoCall("1", String.valueOf(0),peerId), new BaseCallBack<CallGirlSendBean>() {
                    @Override
                    public void onSuccess(CallGirlSendBean callGirlSendBean) {
                        hideLoading();
                        if(callGirlSendBean.getCode()==200){
                            // Passes tempPrice, the value stored at entry, unless another call has
                            // replaced it meanwhile.
                            callTo1v1ByGirlVideo(targetId, tempPrice, callMediaType);
                        } else {
                            removeInviterData();
                            CallSwitchModeUtils.getInstance().reInitJoinType();
                            isCalling = false;
                            if(mContext!=null && mContext.get()!=null){
                                CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                            }
                        }
                    }

                    @Override
                    public void onFaild(CallGirlSendBean callGirlSendBean) {
                        hideLoading();
                        removeInviterData();
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        isCalling = false;
                        if(mContext!=null && mContext.get()!=null){
                            CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                        }
                    }

                    @Override
                    public void onNetWorkError(String result) {
                        hideLoading();
                        removeInviterData();
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        isCalling = false;
                        ToastUtil.showToast("网络连接失败,请再尝试接听");
                    }
                });
                mcallSubscription = new WeakReference<>(subscription);
            }catch (OpensnsException e){
                hideLoading();
                removeInviterData();
                CallSwitchModeUtils.getInstance().reInitJoinType();
                isCalling = false;
                e.printStackTrace();
            }
        } else {
            AsyncBaseLogs.makeLog(getClass(),"女生发起1v1视频失败");
            removeInviterData();
            CallSwitchModeUtils.getInstance().reInitJoinType();
        }
    }

    /**
     * Permission step for the girl-side call. There is no balance lookup, so isRecharge is always
     * false. Every media type goes through the video permission check, and callMediaType is still
     * forwarded to the Intent. Other steps mirror startCallPhone: reset the mode before asking,
     * and set single mode only on grant.
     */
    private void callTo1v1ByGirlVideo(String targetId, int price, CallEnums.CallMediaType callMediaType) {
        tempTargetId = targetId;
        isCalling=false;
        tempIsRecharge = false;
        tempPrice = price;
        // This chain posts no timeout itself, but this clears one left over from an earlier
        // caller-side chain.
        mHandler.removeCallbacksAndMessages(null);

        if(!CallCheckUtil.isInVoipCall()){
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            return;
        }

        if(mContext!=null && mContext.get()!=null){
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            // Code 35 is resumed in permissionEvent through startSingleCallByGirlNormal.
            CallPermissonManager.checkVideoPermisson(mContext.get(), 35,  new CallPermissonCallBack(){
                @Override
                public void hasPermisson() {
                    AsyncBaseLogs.makeLog(getClass(),"女生发起发起单人通话ref_3");
                    //只有权限获取成功，才设置模式
                    CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
                    // Uses the temp fields so this path and the code-35 resume in permissionEvent
                    // pass identical values.
                    startSingleCallByGirlNormal(mContext.get(),targetId,tempPrice,tempIsCallBack,callMediaType,tempIsRecharge);
                }

                @Override
                public void hasNoPermisson() {
                    // Permission was refused: the attempt is unwound and incoming calls are
                    // allowed again.
                    removeInviterData();
                    //恢复模式为初始状态
                    CallSwitchModeUtils.getInstance().reInitJoinType();
                    // 恢复来电定时器
                    CallModuleObserve.getInstance().startInComeTimer();
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    // The dialog path unwinds now. startSingleCallByGirlNormal sets the inviter
                    // data again if permission later arrives through permissionEvent.
                    removeInviterData();
                    //恢复模式为初始状态
                    CallSwitchModeUtils.getInstance().reInitJoinType();
                    mPermissonDialog = new WeakReference<>(dialog);
                }
            });

        }else{
            removeInviterData();
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            ToastUtil.showToast("加载失败,请重试");
        }
    }

    /**
     * Girl-side call that she pays for herself. The guards match callTo1v1. Video sends
     * channelVideoCall and every other type sends channelAudioCall, each with its own argument
     * set. A 200 reply continues to fetchGirlPayCallTime, then to startGirlPayCallPhone and
     * startSingleCallByGirlPay, which marks the session with her as payer.
     */
    public void callTo1V1ByGirlPay(Context context,String targetId,int price, CallEnums.CallMediaType callMediaType){
        tempIsCallBack = false;
        tempPrice = price;
        AsyncBaseLogs.makeLog(getClass(),"女生发起自费1v1视频1",  "targetId:"+targetId);
        if (!ActivityStackManager.getAppManager().hasSingleActivity()) {
            AsyncBaseLogs.makeLog(getClass(),"女生发起自费1v1视频2",  "targetId:"+targetId);
            if(isCalling){// 禁止重复呼叫
                return;
            }

            //判断是否和本地模式一致，不一致直接返回
            if(CallSwitchModeUtils.getInstance().joinSingleModeExistOtherMode()){
                AsyncBaseLogs.makeLog(getClass(),"女生自费1v1存在其他模式", "mode:"+CallSwitchModeUtils.getInstance().getJoinModeType());
                return;
            } else{
                CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
            }

            AsyncBaseLogs.makeLog(getClass(),"女生发起自费1v1视频3",  "targetId:"+targetId);
            isCalling = true;
            setContext(context);
            String peerId="";
            // Strips the five-character "user_" prefix before the channel request.
            if(targetId.startsWith("user_")){
                peerId = targetId.substring(5);
            }
            try{
                setInviterData(targetId);
                showLoading();
                if(callMediaType==CallEnums.CallMediaType.VIDEO){
                    Subscription subscription = requestDateNoLog(NetService.getInstance().channelVideoCall("0", String.valueOf(0),peerId), new BaseCallBack<CallGirlSendBean>() {
                        @Override
                        public void onSuccess(CallGirlSendBean callGirlSendBean) {
                            hideLoading();
                            if(callGirlSendBean.getCode()==200){
                                // A 200 reply leads to a balance lookup against her own account.
                                fetchGirlPayCallTime(targetId, callMediaType);
                            } else {
                                removeInviterData();
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                isCalling = false;
                                if(mContext!=null && mContext.get()!=null){
                                    CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                                }
                            }
                        }

                        @Override
                        public void onFaild(CallGirlSendBean callGirlSendBean) {
                            hideLoading();
                            removeInviterData();
                            CallSwitchModeUtils.getInstance().reInitJoinType();
                            isCalling = false;
                            if(mContext!=null && mContext.get()!=null){
                                CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                            }
                        }

                        @Override
                        public void onNetWorkError(String result) {
                            hideLoading();
                            removeInviterData();
                            CallSwitchModeUtils.getInstance().reInitJoinType();
                            isCalling = false;
                            ToastUtil.showToast("网络连接失败,请再尝试接听");
                        }
                    });
                    mcallSubscription = new WeakReference<>(subscription);
                } else {
                    Subscription subscription = requestDateNoLog(NetService.getInstance().channelAudioCall(String.valueOf(0),peerId), new BaseCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean callGirlSendBean) {
                            hideLoading();
                            if(callGirlSendBean.getCode()==200){
                                fetchGirlPayCallTime(targetId, callMediaType);
                            } else {
                                removeInviterData();
                                CallSwitchModeUtils.getInstance().reInitJoinType();
                                isCalling = false;
                                if(mContext!=null && mContext.get()!=null){
                                    CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                                }
                            }
                        }

                        @Override
                        public void onFaild(BaseBean callGirlSendBean) {
                            hideLoading();
                            removeInviterData();
                            CallSwitchModeUtils.getInstance().reInitJoinType();
                            isCalling = false;
                            if(mContext!=null && mContext.get()!=null){
                                CommonAlertDialog.show(mContext.get(), "温馨提示", callGirlSendBean.getMsg()!=null ? callGirlSendBean.getMsg():"服务连接失败");
                            } else {
                                ToastUtil.showToast(callGirlSendBean.getMsg());
                            }
                        }

                        @Override
                        public void onNetWorkError(String result) {
                            hideLoading();
                            removeInviterData();
                            CallSwitchModeUtils.getInstance().reInitJoinType();
                            isCalling = false;
                            ToastUtil.showToast("网络连接失败,请再尝试接听");
                        }
                    });
                    mcallSubscription = new WeakReference<>(subscription);
                }
            }catch (OpensnsException e){
                hideLoading();
                removeInviterData();
                CallSwitchModeUtils.getInstance().reInitJoinType();
                isCalling = false;
                e.printStackTrace();
            }
        } else {
            AsyncBaseLogs.makeLog(getClass(),"女生发起自费1v1视频失败");
            removeInviterData();
            CallSwitchModeUtils.getInstance().reInitJoinType();
        }
    }

    /**
     * Balance lookup for a self-paid girl-side call, returning TimeGirlBean through the
     * getCallTimeDataByGirl (audio) or getVedioTimeDataByGirl endpoints. Unlike fetchCallTime it
     * neither pauses nor restarts the incoming-call timer. It uses the same substring(5) prefix
     * rule and the same 10-second timeout posted at the end.
     */
    private void fetchGirlPayCallTime(final String targetId, final CallEnums.CallMediaType callMediaType){
        setInviterData(targetId);
        //发送端判断费用
        String peerId = targetId.substring(5);
        // The HUD stays up until fetchGirlPayCallTimeSuccessToCall, a failure callback or the
        // timeout hides it.
        showLoading();
        if(callMediaType==CallEnums.CallMediaType.AUDIO){
            try {
                Subscription subscription = requestDateNew(NetService.getInstance().getCallTimeDataByGirl(peerId), "", new BaseCallBack<TimeGirlBean>() {
                    @Override
                    public void onSuccess(TimeGirlBean timeGirlBean) {
                        fetchGirlPayCallTimeSuccessToCall(timeGirlBean,targetId,callMediaType);
                    }

                    @Override
                    public void onFaild(TimeGirlBean timeGirlBean) {
                        removeInviterData();
                        isCalling = false;
                        // The lookup has ended, so the pending timeout is cancelled and cannot
                        // toast later.
                        mHandler.removeCallbacksAndMessages(null);
                        hideLoading();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }

                    @Override
                    public void onNetWorkError(String result) {
                        removeInviterData();
                        isCalling=false;
                        mHandler.removeCallbacksAndMessages(null);
                        hideLoading();
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }
                });
                // Replaces the finished channel-request subscription so cancellation reaches this
                // lookup.
                mcallSubscription = new WeakReference<>(subscription);
            }catch (OpensnsException e){
                removeInviterData();
                isCalling = false;
                hideLoading();
                e.printStackTrace();
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        } else {
            try {
                Subscription subscription = requestDateNew(NetService.getInstance().getVedioTimeDataByGirl(peerId), "", new BaseCallBack<TimeGirlBean>() {
                    @Override
                    public void onSuccess(TimeGirlBean timeGirlBean) {
                        fetchGirlPayCallTimeSuccessToCall(timeGirlBean,targetId,callMediaType);
                    }

                    @Override
                    public void onFaild(TimeGirlBean timeGirlBean) {
                        removeInviterData();
                        isCalling= false;
                        mHandler.removeCallbacksAndMessages(null);
                        hideLoading();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }

                    @Override
                    public void onNetWorkError(String result) {
                        removeInviterData();
                        isCalling=false;
                        mHandler.removeCallbacksAndMessages(null);
                        hideLoading();
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                    }
                });
                mcallSubscription = new WeakReference<>(subscription);
            }catch (OpensnsException e){
                removeInviterData();
                isCalling=false;
                hideLoading();
                e.printStackTrace();
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        }
        // Same timeout as in fetchCallTime. After 10000 ms without an answer it unwinds the
        // session, disposes the request through cancelRequest and resets the mode.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeInviterData();
                cancelRequest();
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }
        }, 10000);
    }

    /**
     * Decides the recharge flag from last_min. For example, last_min of 5 gives isRecharge false,
     * and 0 gives true. The call continues in both cases. getData() must be non-null, as it is
     * dereferenced directly.
     */
    private void fetchGirlPayCallTimeSuccessToCall(TimeGirlBean timeGirlBean, final String targetId, final CallEnums.CallMediaType callMediaType){
        isCalling = false;
        hideLoading();
        if(timeGirlBean.getData().getLast_min() > 0){
            startGirlPayCallPhone(targetId,callMediaType,false);
        } else {
            startGirlPayCallPhone(targetId,callMediaType,true);
        }
    }

    /**
     * Permission step for self-paid girl calls. Both media types use the video permission check.
     * Audio uses code 38 and video code 37, matching the permissionEvent branches that resume
     * through startSingleCallByGirlPay with AUDIO and VIDEO respectively. The rest mirrors
     * startCallPhone.
     */
    private void startGirlPayCallPhone(String targetId, final CallEnums.CallMediaType callMediaType, boolean isRecharge) {
        tempTargetId = targetId;
        isCalling = false;
        tempIsRecharge = isRecharge;
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);

        // When CallCheckUtil.isInVoipCall returns false, only the mode is reset. The inviter data
        // set earlier stays on the session.
        if(!CallCheckUtil.isInVoipCall()){
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            return;
        }

        if(mContext!=null && mContext.get()!=null){
            if(callMediaType==CallEnums.CallMediaType.AUDIO){
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
                CallPermissonManager.checkVideoPermisson(mContext.get(),38, new CallPermissonCallBack(){
                    @Override
                    public void hasPermisson() {
                        AsyncBaseLogs.makeLog(getClass(),"发起单人通话ref_3");
                        //只有权限获取成功，才设置模式
                        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
                        // Launches the self-paid call with the stored temp values, the same ones
                        // permissionEvent would pass for code 38.
                        startSingleCallByGirlPay(mContext.get(),targetId,tempPrice,tempIsCallBack,callMediaType,tempIsRecharge);
                    }

                    @Override
                    public void hasNoPermisson() {
                        removeInviterData();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        // 恢复来电定时器
                        CallModuleObserve.getInstance().startInComeTimer();
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        // The dialog path unwinds the session now. A later permissionEvent with
                        // mode 38 or 37 dismisses the dialog and starts the call.
                        removeInviterData();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });
            }else{
                //恢复模式为初始状态
                CallSwitchModeUtils.getInstance().reInitJoinType();
                // Code 37 ties this request to the video branch of permissionEvent.
                CallPermissonManager.checkVideoPermisson(mContext.get(), 37, new CallPermissonCallBack(){
                    @Override
                    public void hasPermisson() {
                        AsyncBaseLogs.makeLog(getClass(),"发起单人通话ref_3");
                        //只有权限获取成功，才设置模式
                        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_MODE);
                        startSingleCallByGirlPay(mContext.get(),targetId,tempPrice,tempIsCallBack,callMediaType,tempIsRecharge);
                    }

                    @Override
                    public void hasNoPermisson() {
                        removeInviterData();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        // 恢复来电定时器
                        CallModuleObserve.getInstance().startInComeTimer();
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        removeInviterData();
                        //恢复模式为初始状态
                        CallSwitchModeUtils.getInstance().reInitJoinType();
                        mPermissonDialog = new WeakReference<>(dialog);
                    }
                });
            }
        }else{
            removeInviterData();
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            ToastUtil.showToast("加载失败,请重试");
        }
    }


    /**
     * Final step for caller-side calls, reached from the permission grant or from permissionEvent.
     * It checks CallCheckUtil.isInVoipCall again, because a resumed call may arrive after
     * conditions changed. It sets the inviter data again, since the dialog path cleared it. It
     * stores TARGET_ID and a TARGET_CALL_ID built as uid, bare target and current milliseconds
     * joined by underscores, then opens the audio or video call screen.
     */
    private void startSingleCallByNormal(Context context, String targetId, int price, boolean isCallBack, CallEnums.CallMediaType callMediaType, boolean isRecharge) {

        if(!CallCheckUtil.isInVoipCall()){
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            AsyncBaseLogs.makeLog(getClass(),"未发起单人通话",  "targetId:"+targetId+" type:"+callMediaType);
            return;
        }
        CallModuleObserve.getInstance().stopInComeTimer();
        AsyncBaseLogs.makeLog(getClass(),"发起单人通话",  "targetId:"+targetId+" type:"+callMediaType);
        setInviterData(targetId);
        AppSPUtils.put("TARGET_ID", targetId);
        // Example: uid 7, target "girl_42" and time 1000 give "7_42_1000". substring(5) drops the
        // first five characters, and a target without "girl_" is used whole.
        if(targetId.contains("girl_")){
            AppSPUtils.put("TARGET_CALL_ID",UserStorage.getInstance().getUid()+"_"+targetId.substring(5)+"_"+System.currentTimeMillis());
        } else {
            AppSPUtils.put("TARGET_CALL_ID",UserStorage.getInstance().getUid()+"_"+targetId+"_"+System.currentTimeMillis());
        }
        String scheme;
        if (callMediaType.equals(CallEnums.CallMediaType.AUDIO)) {
            scheme = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO;
        } else {
            scheme = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO;
        }
        // 自定义了action，可以单独处理下
        Intent intent = new Intent(scheme);
        // These extras carry the flags collected along the chain: isCallBack from the entry point,
        // price from tempPrice and isRecharge from the balance lookup.
        intent.putExtra("isCallBack", isCallBack);
        intent.putExtra("targetId", targetId);
        intent.putExtra("price", price);
        intent.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
        intent.putExtra("isRecharge", isRecharge);
        // Keeps the custom call action inside this app's package.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Final step for girl-side calls paid by the peer. It matches startSingleCallByNormal except
     * that the "user_" prefix is the one stripped when building TARGET_CALL_ID. For example, uid 3
     * and "user_9" at time 1000 give "3_9_1000".
     */
    private void startSingleCallByGirlNormal(Context context, String targetId, int price, boolean isCallBack, CallEnums.CallMediaType callMediaType, boolean isRecharge){

        if(!CallCheckUtil.isInVoipCall()){
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            AsyncBaseLogs.makeLog(getClass(),"女生未发起单人通话",  "targetId:"+targetId+" type:"+callMediaType);
            return;
        }
        CallModuleObserve.getInstance().stopInComeTimer();

        // Sets the inviter data again because a permission dialog path cleared it before
        // permissionEvent resumed here.
        setInviterData(targetId);
        AppSPUtils.put("TARGET_ID", targetId);
        if(targetId.contains("user_")){
            AppSPUtils.put("TARGET_CALL_ID",UserStorage.getInstance().getUid()+"_"+targetId.substring(5)+"_"+System.currentTimeMillis());
        } else {
            AppSPUtils.put("TARGET_CALL_ID",UserStorage.getInstance().getUid()+"_"+targetId+"_"+System.currentTimeMillis());
        }

        AsyncBaseLogs.makeLog(getClass(),"女生发起单人通话",  "targetId:"+targetId+" type:"+callMediaType);
        String scheme;
        if (callMediaType.equals(CallEnums.CallMediaType.AUDIO)) {
            scheme = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO;
        } else {
            scheme = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO;
        }
        // 自定义了action，可以单独处理下
        Intent intent = new Intent(scheme);
        intent.putExtra("isCallBack", isCallBack);
        intent.putExtra("targetId", targetId);
        intent.putExtra("price", price);
        intent.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
        intent.putExtra("isRecharge", isRecharge);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Final step for self-paid girl calls. It matches startSingleCallByGirlNormal, and in addition
     * records her own Rong Cloud user id as payer, both on the call session and as the
     * "payScoreUserId" Intent extra.
     */
    private void startSingleCallByGirlPay(Context context, String targetId, int price, boolean isCallBack, CallEnums.CallMediaType callMediaType, boolean isRecharge){

        if(!CallCheckUtil.isInVoipCall()){
            //恢复模式为初始状态
            CallSwitchModeUtils.getInstance().reInitJoinType();
            AsyncBaseLogs.makeLog(getClass(),"女生未发起自费单人通话",  "targetId:"+targetId+" type:"+callMediaType);
            return;
        }
        CallModuleObserve.getInstance().stopInComeTimer();
        setInviterData(targetId);
        // Must follow setInviterData. removeInviterData clears the payer again if the call is
        // later unwound.
        setSelfPay();
        AppSPUtils.put("TARGET_ID", targetId);
        if(targetId.contains("user_")){
            AppSPUtils.put("TARGET_CALL_ID",UserStorage.getInstance().getUid()+"_"+targetId.substring(5)+"_"+System.currentTimeMillis());
        } else {
            AppSPUtils.put("TARGET_CALL_ID",UserStorage.getInstance().getUid()+"_"+targetId+"_"+System.currentTimeMillis());
        }

        AsyncBaseLogs.makeLog(getClass(),"女生发起自费单人通话",  "targetId:"+targetId+" type:"+callMediaType);
        String scheme;
        if (callMediaType.equals(CallEnums.CallMediaType.AUDIO)) {
            scheme = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO;
        } else {
            scheme = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO;
        }
        // 自定义了action，可以单独处理下
        Intent intent = new Intent(scheme);
        // The payer id travels with the Intent as well as on the session, so the call screen
        // receives it directly.
        intent.putExtra("payScoreUserId", UserStorage.getInstance().getRongYunUserId());

        intent.putExtra("isCallBack", isCallBack);
        intent.putExtra("targetId", targetId);
        intent.putExtra("price", price);
        intent.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
        intent.putExtra("isRecharge", isRecharge);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    private void setSelfPay(){
        // Marks the current user as the one charged for this call on the shared call session.
        CallWorkService.getInstance().getCallSession().setPayScoreUserId(UserStorage.getInstance().getRongYunUserId());
    }

    /**
     * Marks the shared call session as outgoing to this target. Every chain sets this before its
     * network or launch step, and failure branches undo it with removeInviterData.
     */
    private void setInviterData(String targetId){
        CallWorkService.getInstance().getCallSession().setTargetTid(targetId);
        CallWorkService.getInstance().getCallSession().setInviter(true);

    }

    /**
     * Resets all three session fields the chains touch: target, inviter flag and payer. Unwinding
     * therefore also drops a self-pay mark left from an earlier attempt.
     */
    private void removeInviterData(){
        CallWorkService.getInstance().getCallSession().setTargetTid(null);
        CallWorkService.getInstance().getCallSession().setInviter(false);
        CallWorkService.getInstance().getCallSession().setPayScoreUserId("");
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Acts only while the remembered dialog is still alive and showing; otherwise it does nothing.
     */
    public void hiddenPermissionContent(){
        if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()){
            mPermissonDialog.get().hiddenContent();
        }
    }

    private void showDialog(CallEnums.CallMediaType type) {
        isCalling=false;
        mHandler.removeCallbacksAndMessages(null);
        if(mContext!=null && mContext.get()!=null){
            try{
                AppCommon.showNotEnoughDialog(mContext.get(),
                        type == CallEnums.CallMediaType.AUDIO ? "你的金币不足1分钟通话时长，无法发起语音" : "你的金币不足1分钟通话时长，无法发起视频",
                        "可是TA在等你",
                        new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                            @Override
                            public void click(CustomMainDialog dialog, int which) {
                                isCalling = false;
                                dialog.dismiss();
                                if (which == 1) {
                                    RouterUtil.openActivityByRouter(mContext.get(), "duochat://recharge/index_activity");
                                    MobclickAgent.onEvent(mContext.get(), "recharge_call_click");
                                }
                            }
                            @Override
                            public void cancel() {
                                isCalling = false;
                            }
                        });
            }catch (Exception e){
                isCalling=false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancellable spinner so the user cannot dismiss it while a request is pending. It
     * reuses the HUD if one exists and is hidden. It does nothing without a live screen. If
     * creating or showing it throws, hud is dropped so the next call builds a new one.
     */
    private  void showLoading() {
        if(mContext!=null && mContext.get()!=null){
            try{
                if(hud == null){
                    hud = KProgressHUD.create(mContext.get()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    hud.setCancellable(false);
                    hud.show();
                } else if(hud != null && !hud.isShowing()){
                    hud.show();
                }
            }catch (Exception e){
                Log.e("12",e.getMessage());
                hud = null;
            }
        }

    }

    /**
     * Dismissing a dialog whose window has already detached throws IllegalArgumentException, which
     * is caught here. hud is always set back to null, so the next showLoading builds a HUD for the
     * current screen.
     */
    private  void hideLoading() {
        if(hud!=null && hud.isShowing()){
            try{
                hud.dismiss();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        hud = null;
    }

    /**
     * Called by the 10-second timeout Runnables. It releases the re-entry guard, hides the spinner
     * and shows the timeout toast. It disposes the latest subscription only if it is still live,
     * so a request that already answered is left alone.
     */
    @Override
    public void cancelRequest() {
        isCalling=false;
        hideLoading();
        AsyncBaseLogs.makeLog(getClass(),"拨打通话，网络超时，请重试");
        ToastUtil.showToast("网络超时，请重试");
        if(mcallSubscription != null  && mcallSubscription.get()!=null && !mcallSubscription.get().isDisposed()){
            mcallSubscription.get().dispose();
        }
    }

    /**
     * Resumes a call when permission arrives after a dialog. Mode 22 resumes a normal video call,
     * 31 a normal audio call, 35 a girl-side video call, 37 a self-paid video call and 38 a
     * self-paid audio call. Mode 20 only dismisses the dialog. Other modes are ignored. Each
     * resume needs tempTargetId and a live screen, and uses the stored temp fields of the most
     * recent chain.
     */
    @Subscriber(tag = "PermissonEvent")
    public void permissionEvent(PermissonEvent event) {
        // Without a live screen nothing happens, and the remembered dialog is not dismissed
        // either.
        if(mContext==null || mContext.get()==null){
            return;
        }
        // Closes the permission dialog before the call screen opens over it.
        if(event.getMode() == 22) {
            if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()){
                mPermissonDialog.get().dismiss();
            }
            if(tempTargetId!=null && mContext!=null && mContext.get() != null){
                AsyncBaseLogs.makeLog(getClass(),"发起单人通话ref_1");
                startSingleCallByNormal(mContext.get(), tempTargetId, tempPrice,tempIsCallBack, CallEnums.CallMediaType.VIDEO,tempIsRecharge);
            }
        } else if(event.getMode() == 31) {
            if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()){
                mPermissonDialog.get().dismiss();
            }
            if(tempTargetId!=null && mContext!=null && mContext.get() != null){
                AsyncBaseLogs.makeLog(getClass(),"发起单人通话ref_4");
                startSingleCallByNormal(mContext.get(), tempTargetId,tempPrice,tempIsCallBack, CallEnums.CallMediaType.AUDIO,tempIsRecharge);
            }
        } else if(event.getMode() == 35){
            if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()){
                mPermissonDialog.get().dismiss();
            }
            if(tempTargetId!=null && mContext!=null && mContext.get() != null){
                AsyncBaseLogs.makeLog(getClass(),"女生发起单人通话ref_1");
                startSingleCallByGirlNormal(mContext.get(), tempTargetId,tempPrice,tempIsCallBack, CallEnums.CallMediaType.VIDEO,tempIsRecharge);
            }
        } else if(event.getMode() == 37){
            if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()){
                mPermissonDialog.get().dismiss();
            }
            if(tempTargetId!=null && mContext!=null && mContext.get() != null){
                AsyncBaseLogs.makeLog(getClass(),"女生自费发起单人通话ref_1");
                startSingleCallByGirlPay(mContext.get(), tempTargetId,tempPrice,tempIsCallBack, CallEnums.CallMediaType.VIDEO,tempIsRecharge);
            }
        } else if(event.getMode() == 38){
            if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()){
                mPermissonDialog.get().dismiss();
            }
            if(tempTargetId!=null && mContext!=null && mContext.get() != null){
                AsyncBaseLogs.makeLog(getClass(),"女生自费发起单人通话ref_1");
                startSingleCallByGirlPay(mContext.get(), tempTargetId,tempPrice,tempIsCallBack, CallEnums.CallMediaType.AUDIO,tempIsRecharge);
            }
        } else if(event.getMode() == 20) {
            if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()){
                mPermissonDialog.get().dismiss();
            }
        }
    }

    /**
     * Cancels the in-flight chain when a SingleCallCancelEvent is posted. It acts only when the
     * latest subscription is still live: it disposes it, clears the pending timeout and hides the
     * spinner. If the request has already finished, the event changes nothing.
     */
    @Subscriber(tag = "SingleCallCancelEvent")
    public void cancelSingleCallRequest(SingleCallCancelEvent event) {
        if(mcallSubscription != null  && mcallSubscription.get()!=null && !mcallSubscription.get().isDisposed()){
            mcallSubscription.get().dispose();
            if(mHandler!=null){
                mHandler.removeCallbacksAndMessages(null);
            }
            hideLoading();
            // The incoming call that posted this event takes over the session and the mode, so
            // only the calling flag is given back.
            isCalling = false;
        }
    }

}
