/*
 * Singleton that runs the one-on-one video chat flow. Its paths are the floating box, its close
 * and reconnect dialogs, the permission-checked launch of the user-side page and the launch of the
 * girl-side page. Shared state is the box view, weak references to the last dialogs and starting
 * context, and cached list-position data. The user launch needs a permission check with mode 30:
 * it runs at once on grant, or later when a matching PermissonEvent arrives through the EventBus
 * registration made in the constructor. Close paths post a SingleVideoProEvent of type 1; starting
 * the box posts type 0.
 */
package com.melrivel.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.config.SingleCallAction;
import com.melrivel.callkit.listener.SingleVideoProCheckListener;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.page.videopro.girl.SingleGirlVideoProActivity;
import com.melrivel.callkit.page.videopro.girl.SingleVideoProFloatBoxView;
import com.melrivel.callkit.page.videopro.user.SingleVideoProActivity;
import com.melrivel.callkit.page.videopro.user.SingleVideoProStore;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.VideoExitDialog;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.event.SingleVideoProEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SingleVideoProEntrance {

    /**
     * Main-looper handler, created lazily and used to poll while a previous room is still exiting.
     */
    private Handler handler;

    /**
     * Context from the latest start call, read later by the permission event and the polling
     * retry; it is cast to BaseActivity there, so callers must pass a BaseActivity.
     */
    private WeakReference<Context> mContext;
    /**
     * Kept so the permission event can dismiss the dialog and hiddenPermissionContent can hide its
     * content.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Holds whichever dialog was shown last, either the close confirmation or the network error
     * tip.
     */
    private WeakReference<VideoExitDialog> mVideoDialog;
    /**
     * Null until the first start; both close paths that set it back to null make the next start
     * build a fresh box with a fresh listener.
     */
    private SingleVideoProFloatBoxView mBoxView;
    /**
     * Only stored and returned by the accessors in this class.
     */
    private boolean hasJoin = false;

    /**
     * List position and data from the main list, sent as extras to the user page; reset by
     * clearVideoProCache before each start.
     */
    private int mTempGirlPage;
    private int mTempGirlIndex;
    private boolean mTempGirlHasNext;
    private UserListDataBean mTempGirlData;
    private final List<UserListDataBean> mTempGirlDataList = new ArrayList<>();

    /**
     * Filled by girlPushSingleVideoProLivePage and returned by the getters below.
     */
    private String wheatUserId;
    private String userName;
    private String headImg;

    public boolean isHasJoin() {
        return hasJoin;
    }

    public void setHasJoin(boolean hasJoin) {
        this.hasJoin = hasJoin;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getWheatUserId() {
        return wheatUserId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Nothing here clears the instance, so this registration stays for the life of the process and
     * lets permissonEvent receive events.
     */
    private SingleVideoProEntrance(){
        EventBus.getDefault().register(this);
    }

    private static SingleVideoProEntrance instance;

    private Handler getMainHandler() {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /**
     * Locks on the class object on every call; only the first call creates the instance.
     */
    public static SingleVideoProEntrance getInstance(){
        synchronized (SingleVideoProEntrance.class){
            if(null==instance){
                instance = new SingleVideoProEntrance();
            }
        }
        return instance;
    }

    /**
     * 浮窗状态
     */
    public boolean isShowFloatBox() {
        // False when no box has been created yet.
        if (mBoxView != null) {
            return mBoxView.isShown();
        }
        return false;
    }

    /**
     * A locked screen or another active join mode stops the start. Otherwise the join mode is set
     * to SINGLE_PRO_MODEL, the box is shown and a type 0 event is posted.
     */
    public void startVideoProByFloatBox(final Context context, final String channelId, boolean isJoiner, boolean isNewCall) {
        if (CallModuleObserve.getInstance().isScreenLock()) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                AsyncBaseLogs.makeLog(getClass(), "男生锁屏时,无法打开视频聊");
            } else {
                AsyncBaseLogs.makeLog(getClass(), "女生锁屏时,无法打开视频聊");
            }
            ToastUtil.showToast("锁屏时,无法打开视频聊");
            // Resets the call mode and proxy flags so the blocked start leaves no half-open
            // single-pro state behind.
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
            SingleAnchorVideoProxy.getInstance().setCloseed(true);
            SingleAnchorVideoProxy.getInstance().setFirstLocalVideoFrame(false);
            CallSwitchModeUtils.getInstance().reInitJoinType();
            return;
        }

        // Returns before any state changes, so the mode that already owns the call keeps it.
        if (CallSwitchModeUtils.getInstance().joinVideoProModeExistOtherMode()) {
            AsyncBaseLogs.makeLog(getClass(), "视频聊开启有其他模式存在", "mode:" + CallSwitchModeUtils.getInstance().getJoinModeType());
            return;
        }
        FURenderer.checkFuRender(SingleVideoProEntrance.class);
        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.SINGLE_PRO_MODEL);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
            AsyncBaseLogs.makeLog(getClass(), "男生开启视频聊", "reset:" + isJoiner + " reopen:" + isNewCall);
        else
            AsyncBaseLogs.makeLog(getClass(), "女生开启视频聊", "reset:" + isJoiner + " reopen:" + isNewCall);

        // The listener is attached only when the box is created; a reused box keeps its first
        // listener.
        if (null == mBoxView) {
            mBoxView = new SingleVideoProFloatBoxView();
            mBoxView.setSingleVideoProFloatBoxViewLisenter(new SingleVideoProFloatBoxView.SingleVideoProFloatBoxViewLisenter() {
                @Override
                public void onBoxClose() {
                    // The top activity is used because a dialog needs an activity; isFloat true is
                    // passed through to dismissFloatBox.
                    Activity newContent = ActivityStackManager.getAppManager().currentActivity();
                    AsyncBaseLogs.makeELog("newContent--->" + (newContent != null ? newContent.getClass() : null));
                    if (newContent != null) {
                        showHiddenVideoProBox(newContent, "是否关闭视频聊", "关闭", true, null);
                    }
                }

                @Override
                public void onShowErrorTip() {
                    showFloatBoxErrorTip();
                }
            });
        }
        mBoxView.showFloatBox(context, channelId, isJoiner, isNewCall);

        SingleVideoProEvent singleVideoProEvent = new SingleVideoProEvent();
        singleVideoProEvent.setType(0);
        //发送信息
        EventBusUtil.postEventByEventBus(singleVideoProEvent, "SingleVideoProEvent");
    }

    /**
     * 弹出关闭视频聊确认框
     */
    public void showHiddenVideoProBox(Context context, String content, String buttonText, boolean isFloat, final VideoProBoxCloseLisenter closeLisenter) {
        // While a confirmation is still showing, a second request returns here, and its
        // closeLisenter is dropped without being called.
        if (null != mVideoDialog && null != mVideoDialog.get() && mVideoDialog.get().isShowing()){
            return;
        }

        VideoExitDialog videoExitDialog = AppCommon.showExitVideoDialog(context, content, buttonText, new VideoExitDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(VideoExitDialog etExitDialog) {
                // Refuses to close within 5000 ms of a link. For example, a link at time t and a
                // commit at t+3000 only dismiss the dialog; the box stays open and closeLisenter
                // is not called.
                if (SingleAnchorVideoProxy.getInstance().isLink() &&
                        System.currentTimeMillis() - SingleAnchorVideoProxy.getInstance().getLinkTime() < 5 * 1000) {
                    AsyncBaseLogs.makeLog(getClass(), "已有通话，防止临界视频聊被关闭");
                    etExitDialog.dismiss();
                    return;
                }

                etExitDialog.dismiss();
                if (mBoxView != null) {
                    mBoxView.dismissFloatBox(isFloat);
                    // Cleared so the next start builds a new box.
                    mBoxView = null;
                }
                AppCommon.dismissChatDialog();
                SingleVideoProEvent singleVideoProEvent = new SingleVideoProEvent();
                singleVideoProEvent.setType(1);
                //发送信息
                EventBusUtil.postEventByEventBus(singleVideoProEvent, "SingleVideoProEvent");
                // Runs after the close event is posted; startGirlVideoProChannel uses it to retry
                // its own start.
                if (null != closeLisenter) {
                    closeLisenter.onCloseed();
                }
                AsyncBaseLogs.makeLog(getClass(), "女生关闭视频聊");
            }

            @Override
            public void onCancel(VideoExitDialog etExitDialog) {
                etExitDialog.dismiss();
            }
        });
        mVideoDialog = new WeakReference<>(videoExitDialog);
    }

    /**
     * Dismisses without a dialog and clears the reference so the next start creates a new box.
     */
    public void closeVideoProBox(boolean isFloat) {
        if (mBoxView != null) {
            mBoxView.dismissFloatBox(isFloat);
            mBoxView = null;
        }
    }

    /**
     * Dismisses whichever dialog was stored last, the close confirmation or the error tip.
     */
    public void closeDialog() {
        if (null != mVideoDialog && null != mVideoDialog.get()) {
            mVideoDialog.get().dismiss();
        }
    }

    /**
     * Only hides the box; the reference is kept, so isShowFloatBox and later calls still reach it.
     */
    public void hiddenVideoProBox() {
        if (mBoxView != null) {
            mBoxView.hideFloatBox();
        }
    }

    /**
     * Shown through the box listener. Commit asks the box to reconnect; cancel dismisses it with
     * isFloat true and posts a type 1 event.
     */
    private void showFloatBoxErrorTip() {
        Activity newContent = ActivityStackManager.getAppManager().currentActivity();
        if (newContent != null) {
            // Unlike showHiddenVideoProBox, this does not check for a dialog that is already
            // showing before opening another.
            VideoExitDialog videoExitDialog = AppCommon.showExitVideoDialog(newContent, "网络异常，视频聊连接失败", "重连", new VideoExitDialog.CustomDialogButtonClickLisener() {
                @Override
                public void onCommit(VideoExitDialog etExitDialog) {
                    etExitDialog.dismiss();
                    if (mBoxView != null) {
                        mBoxView.reConnnectNewChannel();
                    }
                }

                @Override
                public void onCancel(VideoExitDialog etExitDialog) {
                    etExitDialog.dismiss();
                    //关闭浮窗
                    if (mBoxView != null) {
                        mBoxView.dismissFloatBox(true);
                    }
                    SingleVideoProEvent singleVideoProEvent = new SingleVideoProEvent();
                    singleVideoProEvent.setType(1);
                    //发送信息
                    EventBusUtil.postEventByEventBus(singleVideoProEvent, "SingleVideoProEvent");
                }
            });
            mVideoDialog = new WeakReference<>(videoExitDialog);
        }
    }

    /**
     * 进入妹子视频聊
     */
    public void startGirlVideoProChannel(final Context context, final UserListDataBean userListDataBean,
                                         final CallPermissonCallBack endPerformCallBack) {
        // Same path with no check listener.
        startGirlVideoProChannel(context, userListDataBean, endPerformCallBack, null);
    }

    public void startGirlVideoProChannel(final Context context, final UserListDataBean userListDataBean,
                                         final CallPermissonCallBack endPerformCallBack, final SingleVideoProCheckListener checkListener) {
        // If single pro is already open, the user is asked to close it first. The onCloseed
        // callback then re-enters this method with the same arguments.
        if(CallCheckUtil.isOpenSinglePro()){
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(context, "是否关闭视频聊", "关闭", false, new VideoProBoxCloseLisenter() {
                @Override
                public void onCloseed() {
                    startGirlVideoProChannel(context, userListDataBean, endPerformCallBack, checkListener);
                }
            });
            if (null != checkListener) {
                checkListener.showVideoProCloseBox();
            }
            return;
        }
        // Stops the incoming-call timer during the permission check; only the no-permission branch
        // restarts it.
        CallModuleObserve.getInstance().stopInComeTimer();
        // Clears any list data cached by a main-list entry, so this launch sends no stale cache
        // extras.
        clearVideoProCache();
        mTempGirlData = userListDataBean;
        mContext = new WeakReference<>(context);
        // Mode 30 must match the mode permissonEvent accepts, or a later grant would not launch
        // the page.
        CallPermissonManager.checkVideoPermisson(context, 30, new CallPermissonCallBack() {

            @Override
            public void hasPermisson() {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
                    AsyncBaseLogs.makeLog(getClass(), "用户进入妹子视频聊1:" + mTempGirlData.getId());
                else
                    AsyncBaseLogs.makeLog(getClass(), "妹子进入用户视频聊1:" + mTempGirlData.getId());
                userPushSingleVideoProLivePage();
                if (endPerformCallBack != null) {
                    endPerformCallBack.hasPermisson();
                }
            }

            @Override
            public void hasNoPermisson() {
                CallModuleObserve.getInstance().startInComeTimer();
                if (endPerformCallBack != null) {
                    endPerformCallBack.hasNoPermisson();
                }
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                // Stored before handing the dialog to the caller, so a later grant event can
                // dismiss it.
                mPermissonDialog = new WeakReference<>(dialog);
                if (endPerformCallBack != null) {
                    endPerformCallBack.showDialog(dialog);
                }
            }
        });
    }

    /**
     * Like startGirlVideoProChannel, but it also caches the list, page, index and has-next flag
     * for the user page. It does not first check for an open single-pro session.
     */
    public void startGirlVideoProChannelByMainList(final Context context, int page, int index, boolean hasnext, final UserListDataBean userListDataBean, final List<UserListDataBean> list,
                                                   final CallPermissonCallBack endPerformCallBack) {
        CallModuleObserve.getInstance().stopInComeTimer();
        clearVideoProCache();
        // The list was just emptied by clearVideoProCache, so it holds only this call's entries.
        mTempGirlDataList.addAll(list);
        mTempGirlPage = page;
        mTempGirlIndex = index;
        mTempGirlHasNext = hasnext;
        mTempGirlData = userListDataBean;
        mContext = new WeakReference<>(context);
        CallPermissonManager.checkVideoPermisson(context, 30, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
                    AsyncBaseLogs.makeLog(getClass(), "用户进入妹子视频聊1:" + mTempGirlData.getId());
                else
                    AsyncBaseLogs.makeLog(getClass(), "妹子进入用户视频聊1:" + mTempGirlData.getId());
                userPushSingleVideoProLivePage();
                if (endPerformCallBack != null) {
                    endPerformCallBack.hasPermisson();
                }
            }

            @Override
            public void hasNoPermisson() {
                CallModuleObserve.getInstance().startInComeTimer();
                if (endPerformCallBack != null) {
                    endPerformCallBack.hasNoPermisson();
                }
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog = new WeakReference<>(dialog);
                if (endPerformCallBack != null) {
                    endPerformCallBack.showDialog(dialog);
                }
            }
        });
    }

    /**
     * While the previous room is still exiting, this shows a loading dialog and retries every 200
     * ms. For example, an exit lasting 500 ms gives about three polls before the page opens.
     */
    private void userPushSingleVideoProLivePage() {
        if(CallWorkService.getInstance().getCallWorkImpl().isExitRooming()){
            if (mContext != null && mContext.get() != null)
                ((BaseActivity) mContext.get()).showDialogLoading("");
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userPushSingleVideoProLivePage();
                }
            },200);
            return;
        }
        // Drops every pending task on this handler, so queued retries cannot open the page a
        // second time.
        getMainHandler().removeCallbacksAndMessages(null);
        Context context = mContext != null ? mContext.get() : null;
        // If the starting activity is gone, the launch is abandoned.
        if (context == null)
            return;
        ((BaseActivity) context).hideDialogLoading();
        AsyncBaseLogs.makeLog(getClass(), "==== 用户进入视频聊 ==== ");
        CallModuleObserve.getInstance().stopInComeTimer();
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from the stored context whatever its task.
        Intent intent = new Intent(context, SingleVideoProActivity.class);
        Bundle bundle = new Bundle();

        // Only a main-list entry fills the list, so the cache extras are sent only then.
        if(mTempGirlDataList.size()>0){
            // Static store filled here and emptied by clearVideoProCache at the next start.
            SingleVideoProStore.preCacheList.addAll(mTempGirlDataList);
            bundle.putInt("cache_page",mTempGirlPage);
            bundle.putInt("cache_index",mTempGirlIndex);
            bundle.putBoolean("cache_has_next",mTempGirlHasNext);
        }

        bundle.putSerializable("SingleVideoProActivity", mTempGirlData);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * mTempGirlHasNext is not reset here; it is read only when the list is non-empty.
     */
    private void clearVideoProCache(){
        mTempGirlPage = 0;
        mTempGirlIndex = 0;
        mTempGirlData = null;
        SingleVideoProStore.preCacheList.clear();
        mTempGirlDataList.clear();
    }

    /**
     * Stores the peer's id, name and avatar for the getters, then opens the girl-side page from
     * the top activity as an incoming call.
     */
    public void girlPushSingleVideoProLivePage(String wheatUserId, String userName, String headImg, boolean isShowLocalVideo) {
        Activity topActivity = ActivityStackManager.getAppManager().currentActivity();
        this.wheatUserId = wheatUserId;
        this.userName = userName;
        this.headImg = headImg;
        Intent intent = new Intent(topActivity, SingleGirlVideoProActivity.class);
        intent.putExtra("targetId", wheatUserId);
        intent.putExtra("userName", userName);
        intent.putExtra("headImage", headImg);
        intent.putExtra("isFirstLocalVideoFrame", isShowLocalVideo);
        intent.putExtra("callAction", SingleCallAction.ACTION_INCOMING_CALL.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStackManager.getAppManager().currentActivity().startActivity(intent);
    }

    /**
     * 权限授予后进入视频聊
     */
    @Subscriber(tag = "PermissonEvent")
    public void permissonEvent(PermissonEvent permissonEvent) {
        // Only mode 30 events act, and only while the starting context is alive, which ties the
        // event to a check started by this class.
        if (mContext != null && mContext.get() != null && permissonEvent.getMode() == 30) {
            if (null != mPermissonDialog && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing())
                mPermissonDialog.get().dismiss();

            if (mTempGirlData != null && mContext != null && mContext.get() != null) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
                    AsyncBaseLogs.makeLog(getClass(), "用户进入妹子视频聊2");
                else
                    AsyncBaseLogs.makeLog(getClass(), "妹子进入用户视频聊2");
                // Same launch as the hasPermisson branch, used when permission arrives later as an
                // event.
                userPushSingleVideoProLivePage();
            }
        }
    }

    /**
     * Delegates to the box; does nothing when no box exists.
     */
    public void cancelVideoProRequest() {
        if (mBoxView != null) {
            mBoxView.cancelRequest();
        }
    }

    /**
     * Hides only the dialog content; the dialog itself stays open.
     */
    public void hiddenPermissionContent() {
        if (null != mPermissonDialog && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing())
            mPermissonDialog.get().hiddenContent();
    }


    /**
     * Called after a confirmed close has dismissed the box and posted the type 1 event.
     */
    public interface VideoProBoxCloseLisenter {
        void onCloseed();
    }

}
