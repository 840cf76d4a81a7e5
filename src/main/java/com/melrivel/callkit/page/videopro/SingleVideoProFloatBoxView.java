/*
 * Shows a draggable floating overlay window that holds the local camera preview for a single
 * video-pro call, and drives the call around it. showFloatBox resets state, adds the window
 * through WindowManager and registers this object as the SingleGirlVideoProxy call listener. It
 * then starts the call, reopens it through reConnnectOpenChannel, or moves to a new channel
 * through reConnnectNewChannel. The proxy callbacks attach the local video once, guarded by
 * isSetVideo, and onError either retries or tears down. hideFloatBox only removes the window,
 * while dismissFloatBox (for MARK_USER accounts) also leaves the call and clears the shared
 * singleton state.
 */
package com.melrivel.callkit.page.videopro;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.base.enums.CallScoreType;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.proxy.ISingleGirlVideoProxy;
import com.melrivel.callkit.proxy.SingleGirlVideoProxy;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.MasterActionBean;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Receives call events from SingleGirlVideoProxy once showFloatBox registers it; hideFloatBox and
 * dismissFloatBox unregister it by passing null.
 */
public class SingleVideoProFloatBoxView implements ISingleGirlVideoProxy {
    private static final String TAG = SingleVideoProFloatBoxView.class.getSimpleName();
    private WindowManager mWindowManager;
    private View mRootView;
    private FrameLayout mBoxView;  // 容器
    private TextView mConnectView;
    private FrameLayout mCloseView;  // 关闭图标
    private Context mContext;

    private CallUserInfoManager mCallUserInfoManager;
    private String channelName; // 房间号
    /**
     * Blocks a second showFloatBox while the window is up; it becomes false only when the window
     * is actually removed.
     */
    private boolean isShown = false;
    private Handler mHandler;
    private SingleVideoProFloatBoxViewLisenter iSingleVideoProFloatBoxViewLisenter;
    /**
     * Allows exactly one delayed retry for engine sub-error -1001 per channel; initData resets it
     * whenever a channel is set.
     */
    private boolean isReConnented = false;
    /**
     * Ensures setLocalVideo runs at most once per shown box, whichever of onMediaConnected or
     * onClientRoleChanged fires first; showFloatBox and hideFloatBox reset it.
     */
    private boolean isSetVideo = false;
    /**
     * Lazily creates one main-looper handler. Every delayed start goes through it, so
     * hideFloatBox, dismissFloatBox and onError cleanup can cancel them all with
     * removeCallbacksAndMessages(null).
     */
    public Handler getHandler() {
        if (mHandler==null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void setSingleVideoProFloatBoxViewLisenter(SingleVideoProFloatBoxViewLisenter lisenter) {
        this.iSingleVideoProFloatBoxViewLisenter = lisenter;
    }

    /**
     * onBoxClose fires when the close button is tapped while the app is in the foreground;
     * onShowErrorTip fires when a channel change or reopen request fails.
     */
    public interface SingleVideoProFloatBoxViewLisenter {
        void onBoxClose();
        void onShowErrorTip();
    }

    public boolean isShown() {
        return isShown;
    }

    /**
     * The order matters. initContainer inflates mRootView before initUI looks up views in it, and
     * initModuleAndManager creates mCallUserInfoManager before the reconnect methods use it.
     */
    public void showFloatBox(Context context, String channelName, boolean isOpenCall, boolean isReConnect) {
        if (isShown) {
            AsyncBaseLogs.makeLog(getClass(),"开启视频聊失败");
            ToastUtil.showToast("请勿重复开启");
            return;
        }
        mContext = context;
        isShown = true;
        isSetVideo = false;
        // Drops any render view left from an earlier session before a new preview is attached.
        CallLiveManager.getInstance().removeRenderView();
        initData(channelName);
        initContainer();
        initUI();
        initModuleAndManager();
        // Registered before any call is started so that the media-connected and role callbacks
        // reach this box.
        SingleGirlVideoProxy.getInstance().setCallListener(this);
        // isOpenCall with isReConnect asks the server to reopen; isOpenCall alone starts fresh
        // with the wheat state cleared; otherwise the box switches to a new channel.
        if (isOpenCall) {
            if (isReConnect) {
                reConnnectOpenChannel();
            } else {
                SingleGirlVideoProxy.getInstance().clearWheatUserId();
                CallLiveManager.getInstance().getCallSession().setWheat(false);
                CallLiveManager.getInstance().startVideoProCall(channelName, true);
            }
        } else {
            reConnnectNewChannel();
        }
    }

    /**
     * Shows the connecting view and only issues the request when a wheat user id is stored. The id
     * is passed with its first five characters dropped.
     */
    public void reConnnectNewChannel(){
        if (mConnectView!=null){
            mConnectView.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isNotEmpty(SingleGirlVideoProxy.getInstance().getWheatUserId())) {
            mCallUserInfoManager.videoProGirlLeftVedio(SingleGirlVideoProxy.getInstance().getWheatUserId().substring(5), new CallUserInfoManager.CallUserInfoChangeRoomLisenter() {
                @Override
                public void onChangeRoom(String channelName) {
                    // The box was dismissed while the request was in flight: no channel is joined.
                    if (mConnectView == null) {
                        return;
                    }
                    // Records the new channel in the master action history as MATCH_SINGLE_PRO
                    // before joining it.
                    UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_SINGLE_PRO, 0, channelName));
                    mConnectView.setVisibility(View.GONE);
                    // Stores the new channel and re-arms the one-time -1001 retry.
                    initData(channelName);
                    SingleGirlVideoProxy.getInstance().clearWheatUserId();
                    CallLiveManager.getInstance().getCallSession().setWheat(false);
                    // Starts at once when the proxy reports no joined channel; otherwise the start
                    // is deferred 400 ms through the shared handler, where hide or dismiss can
                    // still cancel it.
                    if (!SingleGirlVideoProxy.getInstance().isGirlJoinChannel()) {
                        AsyncBaseLogs.makeLog(getClass(), "视频聊妹子重新切换频道");
                        CallLiveManager.getInstance().startVideoProCall(channelName, true);
                    } else {
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AsyncBaseLogs.makeLog(getClass(), "视频聊妹子延时重新切换频道");
                                CallLiveManager.getInstance().startVideoProCall(channelName, true);
                            }
                        }, 400);
                    }
                }

                @Override
                public void onChangeError() {
                    if (mConnectView!=null){
                        mConnectView.setVisibility(View.GONE);
                    }
                    if (iSingleVideoProFloatBoxViewLisenter!=null){
                        iSingleVideoProFloatBoxViewLisenter.onShowErrorTip();
                    }
                }
            });
        }
    }

    /**
     * Same flow as reConnnectNewChannel, but it asks reConnectOpenVideo for a channel, needs no
     * stored wheat id and defers by 500 ms when a channel is already joined.
     */
    private void reConnnectOpenChannel(){
        mConnectView.setVisibility(View.VISIBLE);
        mCallUserInfoManager.reConnectOpenVideo(new CallUserInfoManager.CallUserInfoChangeRoomLisenter() {
            @Override
            public void onChangeRoom(String channelName) {
                // The box was dismissed while the request was in flight: no channel is joined.
                if (mConnectView == null) {
                    return;
                }
                UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_SINGLE_PRO,0,channelName));
                mConnectView.setVisibility(View.GONE);
                initData(channelName);
                SingleGirlVideoProxy.getInstance().clearWheatUserId();
                CallLiveManager.getInstance().getCallSession().setWheat(false);
                if (!SingleGirlVideoProxy.getInstance().isGirlJoinChannel()){
                    AsyncBaseLogs.makeLog(getClass(),"视频聊妹子重新打开频道");
                    CallLiveManager.getInstance().startVideoProCall(channelName,true);
                }else {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mConnectView.setVisibility(View.GONE);
                            AsyncBaseLogs.makeLog(getClass(),"视频聊妹子延时重新打开频道");
                            CallLiveManager.getInstance().startVideoProCall(channelName,true);
                        }
                    }, 500);
                }
            }

            @Override
            public void onChangeError() {
                if (mConnectView != null) {
                    mConnectView.setVisibility(View.GONE);
                }
                if (iSingleVideoProFloatBoxViewLisenter!=null){
                    iSingleVideoProFloatBoxViewLisenter.onShowErrorTip();
                }
            }
        });
    }

    /**
     * Called at show time and again when a server callback supplies a channel. An empty name keeps
     * the proxy's current channel unchanged, while the retry flag, the closed flag and the target
     * tid are always reset.
     */
    private void initData(String channelName) {
        isReConnented = false;
        this.channelName = channelName;
        SingleGirlVideoProxy.getInstance().setCloseed(false);
        if (StringUtils.isNotEmpty(channelName)) {
            SingleGirlVideoProxy.getInstance().setCurrentChannelName(channelName);
        }
        CallLiveManager.getInstance().getCallSession().setTargetTid("");
    }

    private void initModuleAndManager() {
        // A fresh manager is created on every show, with score type VEDIO_PRO.
        mCallUserInfoManager = new CallUserInfoManager(null, CallScoreType.VEDIO_PRO);
    }

    /**
     * Builds the overlay window. The type is TYPE_TOAST on API 19 to 23, TYPE_APPLICATION_OVERLAY
     * on 26 and above, and TYPE_PHONE on the remaining levels (24 to 25 and below 19).
     */
    private void initContainer() {
        // 窗口管理器
        mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // With not-touch-modal and not-focusable set, touches outside the box and keyboard focus
        // stay with the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Only vertical gravity is set, so x is an offset from the horizontal centre; this is why
        // the drag end snaps x to plus or minus half the screen width.
        params.gravity = Gravity.TOP;
        //悬浮窗位置
        params.x = mContext.getResources().getDisplayMetrics().widthPixels;
        params.y = ScreenUtils.dip2px(BaseApplication.getInstance(), 50);

        //初始化布局View
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.single_video_pro_box, null);

        //添加滑动事件
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            // lastX and lastY come from ACTION_DOWN in view coordinates. oldOffsetX and oldOffsetY
            // capture the window position while tag is 0, which is the gesture start, and tag
            // stays 1 until ACTION_UP.
            float lastX, lastY;
            int oldOffsetX, oldOffsetY;
            int tag = 0;// 悬浮球 所需成员变量

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                float rawY = event.getRawY();
                if (tag == 0) {
                    oldOffsetX = params.x; // 偏移量
                    oldOffsetY = params.y; // 偏移量
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // 降低图片挪动速率
                    if (rawY - mRootView.getHeight() >= ScreenUtils.dip2px(BaseApplication.getInstance(), 50)) {
                        params.x += (int) (x - lastX) / 3;
                        params.y += (int) (y - lastY) / 3;
                        tag = 1;
                        if (mRootView != null) {
                            mWindowManager.updateViewLayout(mRootView, params);  //刷新显示
                        }

                    } else {
                        params.x += (int) (x - lastX) / 3;
                        params.y = ScreenUtils.dip2px(BaseApplication.getInstance(), 50);
                        tag = 1;
                        if (mRootView != null) {
                            mWindowManager.updateViewLayout(mRootView, params);  //刷新显示
                        }
                    }

                } else if (action == MotionEvent.ACTION_UP) {
                    // Snaps to a side. On a 1080 px wide screen the centre is 540, so x of 0 or
                    // less becomes -540 (left edge) and anything greater becomes 540.
                    int newOffsetX = params.x;
                    int newOffsetY = params.y;
                    float center = ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2;
                    if (newOffsetX <= 0) {
                        params.x = (int) -center;
                        if (mRootView != null) {
                            mWindowManager.updateViewLayout(mRootView, params);  //刷新显示
                        }
                    } else {
                        params.x = (int) (center);
                        if (mRootView != null) {
                            mWindowManager.updateViewLayout(mRootView, params);  //刷新显示
                        }
                    }

                    // A gesture that moved the window by 20 px or less on both axes counts as a
                    // tap. After a 500 ms debounce, it brings the app forward only when the app
                    // runs in the background.
                    if (Math.abs(oldOffsetX - newOffsetX) <= 20
                            && Math
                            .abs(oldOffsetY - newOffsetY) <= 20) {
                        if (!AppCommon.isFastDoubleClick(500)) {
                            // 防抖动
                            if (CallModuleObserve.getInstance().isRunInBackground()) {
                                moveTaskToFront();
                            }
                        }

                    }
                    tag = 0;

                }
                // Consuming every event keeps MOVE and UP events coming to this listener for the
                // whole gesture.
                return true;
            }
        });
        mRootView.setKeepScreenOn(true);
        // Adding the window makes it visible; from here on isShown and mRootView describe a live
        // window.
        mWindowManager.addView(mRootView, params);  //刷新显示
    }


    /**
     * Creates the local renderer, starts the preview and moves the surface into the box, first
     * detaching it from any previous parent because a view can have only one parent. The
     * media-overlay z-order draws it above other surfaces but not above the whole window.
     */
    private void setLocalVideo() {
        SurfaceView localSurface = CallLiveManager.getInstance().createLocalRendererView(mContext);
        CallLiveManager.getInstance().startPreview();
        if (localSurface != null && localSurface.getParent() != null) {
            ((ViewGroup) localSurface.getParent()).removeView(localSurface);
        }
        if (localSurface != null) {
            mBoxView.addView(localSurface);
            localSurface.setZOrderOnTop(false);
            localSurface.setZOrderMediaOverlay(true);
            // With no context, the skin is skipped this time and mContext is recovered from the
            // current activity.
            if (mContext!=null){
                SingleGirlVideoProxy.getInstance().setVideoSkin(mContext);
            }else {
                mContext=ActivityStackManager.getAppManager().currentActivity();
            }
        }
    }


    private void initUI() {
        mBoxView = mRootView.findViewById(R.id.video_pro_box_view);
        mConnectView = mRootView.findViewById(R.id.video_pro_connect_view);
        mCloseView = mRootView.findViewById(R.id.video_pro_close_btn);
        // The close tap is debounced for 500 ms per view id. In the background it fully dismisses
        // the box, leaving the channel, closes the chat dialog and shows a toast; in the
        // foreground the listener decides what to do.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                    if (CallModuleObserve.getInstance().isRunInBackground()) {
                        dismissFloatBox(true);
                        AppCommon.dismissChatDialog();
                        ToastUtil.showToast("已关闭视频聊");
                    } else {
                        if (iSingleVideoProFloatBoxViewLisenter != null) {
                            iSingleVideoProFloatBoxViewLisenter.onBoxClose();
                        }
                    }

                }
            }
        });
    }


    /**
     * 悬浮球隐藏
     */
    public void hideFloatBox() {
        // Cancels pending delayed starts and removes the window, but unlike dismissFloatBox it
        // neither stops the preview nor leaves the call; it only removes the render views and
        // unregisters the listener.
        CallSwitchModeUtils.getInstance().reInitJoinType();
        getHandler().removeCallbacksAndMessages(null);
        if (isShown) {
            if (mRootView != null && mWindowManager != null) {
                mWindowManager.removeViewImmediate(mRootView);
                mRootView = null;
                mWindowManager = null;
                isShown = false;
                isSetVideo = false;
            }

        }
        CallLiveManager.getInstance().removeRenderViewNotNull();
        SingleGirlVideoProxy.getInstance().setCallListener(null);
    }
    


    /**
     * 悬浮球消失
     */
    public void dismissFloatBox(boolean isLeaveChannel) {
        CallSwitchModeUtils.getInstance().reInitJoinType();
        // Every step below runs only for MARK_USER accounts; for other user types this method only
        // resets the join type.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            getHandler().removeCallbacksAndMessages(null);
            // Clearing the channel and setting the closed flag tell the shared proxy that no
            // session is active.
            SingleGirlVideoProxy.getInstance().setCurrentChannelName("");
            SingleGirlVideoProxy.getInstance().setCloseed(true);
            if (isShown) {
                if (mRootView != null && mWindowManager != null) {
                    mWindowManager.removeViewImmediate(mRootView);
                    mRootView = null;
                    mWindowManager = null;
                    isShown = false;
                }

            }
            if (mCallUserInfoManager != null) {
                // Reports the leave to the server through the manager, if one was ever created.
                mCallUserInfoManager.videoProGirlLeft();
            }
            // Stops the preview and video mode, then detaches the frame observer and the RTM login
            // listener so that no further engine events reach this box.
            CallLiveManager.getInstance().stopPreview();
            CallLiveManager.getInstance().removeRenderView();
            CallLiveManager.getInstance().leaveSingleVideoProMode(true);
            CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
            CallWorkService.getInstance().clearRtmLoginListener();
            SingleGirlVideoProxy.getInstance().setCallListener(null);
            // true destroys the engine asynchronously; false only marks the media and message
            // channels as not joined.
            if (isLeaveChannel) {
                CallWorkService.getInstance().asynAgoraOnDestroy();
            } else {
                CallWorkService.getInstance().getCallSession().setJoinMediaChannel(false);
                CallWorkService.getInstance().getCallSession().setJoinMessageChannel(false);
            }
            SingleGirlVideoProxy.getInstance().onRecycle();
            SingleVideoProEntrance.getInstance().closeDialog();
            if (mBoxView != null) {
                mBoxView = null;
            }
            if (mCloseView != null) {
                mCloseView = null;
            }
            if (mConnectView != null) {
                mConnectView = null;
            }
            // Drops the view and context references, so the next showFloatBox must supply a new
            // context.
            mContext = null;
        }

    }


    /**
     * 移动任务栈到最前端
     */
    private void moveTaskToFront() {
        // Relaunches the current activity's class through a PendingIntent with NEW_TASK. When
        // there is no activity, it falls back to routing to the main screen.
        Activity activity = ActivityStackManager.getAppManager().currentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ActivityStackManager.getAppManager().currentActivity().getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            RouterUtil.openActivityByRouter(BaseApplication.getInstance(), "duochat://main?PUSH_VOIP=0");
        }
    }

    @Override
    public void onSigalConnected() {
        CallSwitchModeUtils.getInstance().reInitJoinType();
    }

    @Override
    public void onSigalConnectedFailed() {
        AsyncBaseLogs.makeLog(getClass(), "视频聊rtm连接失败");
        if (StringUtils.isNotEmpty(channelName)) {
            CallWorkService.getInstance().reConnectLiveSigalChannel(true, channelName);
        }
    }

    @Override
    public void onMediaConnected() {
        CallSwitchModeUtils.getInstance().reInitJoinType();
        if (!isSetVideo) {
            if (CallWorkService.getInstance().isDestroy()) {
                return;
            }
            isSetVideo = true;
            setLocalVideo();
        }
    }


    /**
     * This box takes no action on disconnects, stats, network quality or remote-user events.
     */
    @Override
    public void onMediaDisconnected(int reason) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    @Override
    public void onRemoteUserJoined(String agoraUid, int role) {

    }

    @Override
    public void onRemoteUserLeft(String agoraUid, CallEnums.CallDisconnectedReason reason) {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        if (oldRole != Constants.CLIENT_ROLE_BROADCASTER && newRole == Constants.CLIENT_ROLE_BROADCASTER) {
            if (!isSetVideo) {
                isSetVideo = true;
                setLocalVideo();
            }
        }
    }

    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int subErrorCode) {
        if (errorCode == CallEnums.CallErrorCode.ENGINE_ERROR) {
            if (subErrorCode == 4) {
                AsyncBaseLogs.makeLog(getClass(), "摄像头启动失败");
                ToastUtil.showToast("摄像头启动失败");
                dismissFloatBox(true);
            } else if (subErrorCode == -1001) {
                if (!isReConnented) {
                    isReConnented = true;
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CallLiveManager.getInstance().startVideoProCall(channelName, true);
                        }
                    }, 1500);
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "视频聊引擎还未释放完成");
                    ToastUtil.showToast("摄像头启动异常，请重试");
                    dismissFloatBox(true);
                }
            } else {
                AsyncBaseLogs.makeLog(getClass(), "视频聊服务异常:" + subErrorCode);
                ToastUtil.showToast("服务异常，请重新开启");
                dismissFloatBox(true);
            }
        }
    }

    @Override
    public void onUserJoin(String account) {

    }

    @Override
    public void onUserLeft(String account) {

    }

    @Override
    public void onRemoteVideoStateChanged(String agoraUid, boolean mute) {

    }

    @Override
    public void onMessageChannelReceive(CallMsgCmdBean cmdBean) {

    }

    @Override
    public void onRanderRomoteUserVideo(String agoraStringUid, int agoraIntUid) {

    }

    /**
     * Cancels an in-flight request on the manager and does nothing if showFloatBox never created
     * one.
     */
    public void cancelRequest() {
        if (mCallUserInfoManager != null) {
            mCallUserInfoManager.cancelVideoProRequest();
        }
    }
}
