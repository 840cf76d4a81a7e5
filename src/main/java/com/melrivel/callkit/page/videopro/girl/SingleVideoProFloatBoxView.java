/*
 * Shows a draggable floating overlay window with the local camera preview for a single video-pro
 * call, and manages the call around it. showFloatBox sets up data, window, views and a user-info
 * manager in that order, then registers itself as the proxy's call listener. It then either starts
 * the call on the given channel or asks the server for a channel, reopening the old one or
 * switching to a new one. Engine callbacks attach the local preview once, and onError retries or
 * tears down. hideFloatBox only removes the window, while dismissFloatBox also leaves the channel,
 * resets the proxy and releases engine state.
 */
package com.melrivel.callkit.page.videopro.girl;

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
import com.melrivel.callkit.proxy.ISingleAnchorVideoProxy;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.MasterActionBean;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Receives call callbacks after showFloatBox registers it with the proxy; hideFloatBox and
 * dismissFloatBox both pass null to unregister it.
 */
public class SingleVideoProFloatBoxView implements ISingleAnchorVideoProxy {
    private Context mContext;
    private WindowManager mWindowManager;
    private View mRootView;
    private FrameLayout mBoxView, mCloseView;
    private TextView mConnectView;
    private String channelName;
    /**
     * Blocks a second showFloatBox and gates window removal; it is set true before any setup and
     * cleared only when the window is actually removed.
     */
    private boolean isShown = false;
    /**
     * Allows one delayed retry after engine error status -1001; initData resets it, so each new
     * channel gets a fresh retry.
     */
    private boolean isReConnented = false;
    /**
     * Makes setLocalVideo run once per show, even though both onMediaConnected and
     * onClientRoleChanged can trigger it.
     */
    private boolean isSetVideo = false;

    /**
     * Created lazily on the main looper so delayed channel starts run on the UI thread; hide and
     * dismiss remove all its pending callbacks, cancelling any start not yet run.
     */
    private Handler mHandler;
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    private CallUserInfoManager mCallUserInfoManager;

    private SingleVideoProFloatBoxViewLisenter iSingleVideoProFloatBoxViewLisenter;

    public void setSingleVideoProFloatBoxViewLisenter(SingleVideoProFloatBoxViewLisenter iSingleVideoProFloatBoxViewLisenter) {
        this.iSingleVideoProFloatBoxViewLisenter = iSingleVideoProFloatBoxViewLisenter;
    }

    public boolean isShown() {
        return isShown;
    }

    private static final String TAG = "SingleVideoProFloatBoxView";

    /**
     * Order matters: initContainer needs mContext, initUI looks up views in the root that
     * initContainer inflated, and initModuleAndManager must run before the reconnect paths, which
     * call mCallUserInfoManager. isJoinChannel true with isReconnect false joins channelName
     * directly after clearing the wheat user. isReconnect true asks the server to reopen the
     * previous room, and isJoinChannel false asks for a new room.
     */
    public void showFloatBox(Context context, String channelName, boolean isJoinChannel, boolean isReconnect) {
        if (isShown) {
            AsyncBaseLogs.makeLog(getClass(), "开启视频聊失败");
            ToastUtil.showToast("请勿重复开启");
            return;
        }
        mContext = context;
        isShown = true;
        isSetVideo = false;
        // Any render view left from an earlier session is removed before the new window is built.
        CallLiveManager.getInstance().removeRenderView();
        initData(channelName);
        initContainer();
        initUI();
        initModuleAndManager();
        // Registered before any call start, so connection and error callbacks for that start reach
        // this object.
        SingleAnchorVideoProxy.getInstance().setCallListener(this);
        if (isJoinChannel) {
            if (isReconnect) {
                reConnnectOpenChannel();
            } else {
                SingleAnchorVideoProxy.getInstance().clearWheatUserId();
                CallLiveManager.getInstance().getCallSession().setWheat(false);
                CallLiveManager.getInstance().startVideoProCall(channelName, true);
            }
        } else {
            reConnnectNewChannel();
        }

    }

    /**
     * 重新进入新房间
     */
    public void reConnnectNewChannel() {
        if (mConnectView != null) {
            mConnectView.setVisibility(View.VISIBLE);
        }
        // Runs only when the proxy holds a wheat user id; with an empty id nothing is requested
        // and the connect indicator stays visible. substring(5) passes the id without its first
        // five characters, so the id must be at least five characters long.
        if (StringUtils.isNotEmpty(SingleAnchorVideoProxy.getInstance().getWheatUserId())) {
            mCallUserInfoManager.videoProUserOrGirlLeftVedio(SingleAnchorVideoProxy.getInstance().getWheatUserId().substring(5), new CallUserInfoManager.CallUserInfoChangeRoomLisenter() {
                @Override
                public void onChangeRoom(String channelName) {
                    // The box was dismissed while the request was in flight: no channel is joined.
                    if (mConnectView == null) {
                        return;
                    }
                    //更新最后一次开启的任务
                    UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_SINGLE_PRO, 0, channelName));
                    // The indicator is hidden and initData stores the server's channel, resetting
                    // the single error retry, before the call is started on it.
                    mConnectView.setVisibility(View.GONE);
                    initData(channelName);
                    SingleAnchorVideoProxy.getInstance().clearWheatUserId();
                    CallLiveManager.getInstance().getCallSession().setWheat(false);
                    // If the proxy reports the girl already in a channel, the start is posted 400
                    // ms later on the main handler, and a hide or dismiss before then cancels it;
                    // otherwise the call starts at once.
                    if (!SingleAnchorVideoProxy.getInstance().isGirlJoinChannel()) {
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            AsyncBaseLogs.makeLog(getClass(), "视频聊用户重新切换频道");
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "视频聊妹子重新切换频道");
                        }
                        CallLiveManager.getInstance().startVideoProCall(channelName, true);
                    } else {
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    AsyncBaseLogs.makeLog(getClass(), "视频聊用户延时重新切换频道");
                                } else {
                                    AsyncBaseLogs.makeLog(getClass(), "视频聊妹子延时重新切换频道");
                                }
                                CallLiveManager.getInstance().startVideoProCall(channelName, true);
                            }
                        }, 400L);

                    }
                }

                @Override
                public void onChangeError() {
                    // On failure the indicator is hidden and the owner is asked to show an error
                    // tip; no call is started and the box stays open.
                    if (mConnectView != null) {
                        mConnectView.setVisibility(View.GONE);
                    }
                    if (iSingleVideoProFloatBoxViewLisenter != null) {
                        iSingleVideoProFloatBoxViewLisenter.onShowErrorTip();
                    }
                }
            });
        }

    }

    /**
     * 重新进入原房间
     */
    private void reConnnectOpenChannel() {
        // Same flow as reConnnectNewChannel, but it asks the manager to reopen the previous room
        // and waits 500 ms when the girl is already in a channel. It uses mConnectView directly,
        // so it must run after initUI.
        mConnectView.setVisibility(View.VISIBLE);
        mCallUserInfoManager.reConnectOpenVideo(new CallUserInfoManager.CallUserInfoChangeRoomLisenter() {
            @Override
            public void onChangeRoom(String channelName) {
                // The box was dismissed while the request was in flight: no channel is joined.
                if (mConnectView == null) {
                    return;
                }
                //更新最后一次开启的任务
                UserStorage.getInstance().setMasterActionHistory(new MasterActionBean(MasterActionBean.MATCH_SINGLE_PRO, 0, channelName));
                mConnectView.setVisibility(View.GONE);
                initData(channelName);
                SingleAnchorVideoProxy.getInstance().clearWheatUserId();
                CallLiveManager.getInstance().getCallSession().setWheat(false);
                if (!SingleAnchorVideoProxy.getInstance().isGirlJoinChannel()) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        AsyncBaseLogs.makeLog(getClass(), "视频聊用户重新打开频道");
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "视频聊妹子重新打开频道");
                    }
                    CallLiveManager.getInstance().startVideoProCall(channelName, true);
                } else {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed task hides the indicator again; it runs only if no hide
                            // or dismiss cleared the handler first.
                            mConnectView.setVisibility(View.GONE);
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                AsyncBaseLogs.makeLog(getClass(), "视频聊用户延时重新打开频道");
                            } else {
                                AsyncBaseLogs.makeLog(getClass(), "视频聊妹子延时重新打开频道");
                            }
                            CallLiveManager.getInstance().startVideoProCall(channelName, true);
                        }
                    }, 500L);

                }
            }

            @Override
            public void onChangeError() {
                if (mConnectView != null) {
                    mConnectView.setVisibility(View.GONE);
                }
                if (iSingleVideoProFloatBoxViewLisenter != null) {
                    iSingleVideoProFloatBoxViewLisenter.onShowErrorTip();
                }
            }
        });
    }


    /**
     * Resets per-channel state for each channel the box joins. The field always takes the new
     * name, even null or empty, but the proxy's current channel is updated only for a non-empty
     * name, and the session target is cleared.
     */
    private void initData(String channelName) {
        isReConnented = false;
        this.channelName = channelName;
        SingleAnchorVideoProxy.getInstance().setCloseed(false);
        if (StringUtils.isNotEmpty(channelName)) {
            SingleAnchorVideoProxy.getInstance().setCurrentChannelName(channelName);
        }
        CallLiveManager.getInstance().getCallSession().setTargetTid(null);
    }

    /**
     * 初始化module，哪些模块需数据
     */
    private void initModuleAndManager() {
        // A fresh manager is made on every show, replacing any manager from an earlier show.
        mCallUserInfoManager = new CallUserInfoManager(null, CallScoreType.VEDIO_PRO, false);
    }

    /**
     * 创建窗口
     */
    private void initContainer() {
        mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // Window type by API level: 19 to 23 use TYPE_TOAST, 26 and above use
        // TYPE_APPLICATION_OVERLAY, and everything else (below 19, and 24 or 25) uses TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //4.4至7.0以下使用TYPE_TOAST
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0新特性
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            //其余版本
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so keys and input go to the window beneath; not touch modal, so touches
        // outside the box reach other windows.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // The box starts with x at the full display width and y at 50 dp from the top; 50 dp is
        // also the smallest top offset that dragging allows.
        params.x = mContext.getResources().getDisplayMetrics().widthPixels;
        params.y = ScreenUtils.dip2px(BaseApplication.getInstance(), 50.0F);
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.single_video_pro_box, null);
        // Drags, snaps and detects taps; it returns true for every event, so the root view
        // consumes all touches.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            // tag 0 means no gesture is under way, so the first event of a gesture records the
            // window position in oldOffsetX and oldOffsetY for the tap test on release.
            int tag = 0;
            float lastX, lastY;
            int oldOffsetX;
            int oldOffsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                float moveY = event.getRawY();
                if (tag == 0) {
                    oldOffsetX = params.x;
                    oldOffsetY = params.y;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // On each move the window shifts by one third of the finger's distance from
                    // the down point, truncated to int before dividing: a 10.7 px distance adds 10
                    // / 3 = 3 px. lastX and lastY are set only on down, so the distance is always
                    // measured from there.
                    if (moveY - mRootView.getHeight() >= ScreenUtils.dip2px(BaseApplication.getInstance(), 50.0F)) {
                        params.x += (int) (x - lastX) / 3;
                        params.y += (int) (y - lastY) / 3;
                        tag = 1;
                        if (mRootView != null) {
                            mWindowManager.updateViewLayout(mRootView, params);
                        }
                    } else {
                        //对悬浮窗的最低高度进行控制
                        params.x += (int) (x - lastX) / 3;
                        // When the raw touch y minus the box height is under 50 dp, y is pinned to
                        // 50 dp while x still follows the finger.
                        params.y = ScreenUtils.dip2px(BaseApplication.getInstance(), 50.0F);
                        tag = 1;
                        if (mRootView != null) {
                            mWindowManager.updateViewLayout(mRootView, params);
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    // Offsets are read before snapping, so the tap test below compares the dragged
                    // position, not the snapped one.
                    int newOffsetX = params.x;
                    int newOffsetY = params.y;
                    // Release snaps x to minus or plus half the screen width by the sign of x: on
                    // a 1080 px screen, x = -15 becomes -540 and x = 200 becomes 540.
                    float tempX = ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2;
                    if (newOffsetX <= 0) {
                        //向左靠边
                        params.x = (int) -tempX;
                        if (mRootView != null) {
                            mWindowManager.updateViewLayout(mRootView, params);
                        }
                    } else {
                        //向右靠边
                        params.x = (int) tempX;
                        if (mRootView != null) {
                            mWindowManager.updateViewLayout(mRootView, params);
                        }
                    }
                    // A release within 20 px of the start on both axes counts as a tap. A tap more
                    // than 500 ms after the previous one brings the app to the front, but only
                    // when the app runs in the background.
                    if (Math.abs(oldOffsetX - newOffsetX) <= 20 && Math.abs(oldOffsetY - newOffsetY) <= 20) {
                        //属于点击事件，处理不拖动事件
                        if (!AppCommon.isFastDoubleClick(500L)) {
                            if (CallModuleObserve.getInstance().isRunInBackground()) {
                                moveTaskToFront();
                            }
                        }
                    }
                    tag = 0;
                }
                return true;
            }
        });
        // Keeps the screen on while the box is attached; the window is added last, after all
        // params and the listener are set.
        mRootView.setKeepScreenOn(true);
        mWindowManager.addView(mRootView, params);
    }

    /**
     * 渲染本地视频
     */
    private void setLocalVideo() {
        // The local renderer is created and the preview started before attaching. The surface is
        // first detached from any earlier parent, because a view can have only one parent, and is
        // then placed as a media overlay rather than on top of the whole window.
        SurfaceView mLocalSurfaceView = CallLiveManager.getInstance().createLocalRendererView(mContext);
        CallLiveManager.getInstance().startPreview();
        if (mLocalSurfaceView != null) {
            if (mLocalSurfaceView.getParent() != null) {
                ViewGroup mLocalViewParent = (ViewGroup) mLocalSurfaceView.getParent();
                mLocalViewParent.removeView(mLocalSurfaceView);
            }
            mBoxView.addView(mLocalSurfaceView);
            //渲染模型
            mLocalSurfaceView.setZOrderOnTop(false);
            mLocalSurfaceView.setZOrderMediaOverlay(true);

            // The video skin is applied only when there is a context; when mContext is null it is
            // instead refilled from the current activity, and no skin is applied on this call.
            if (mContext != null) {
                SingleAnchorVideoProxy.getInstance().setVideoSkin(mContext);
            } else {
                mContext = ActivityStackManager.getAppManager().currentActivity();
            }

        }
    }


    /**
     * Must run after initContainer, since all views are looked up in mRootView.
     */
    private void initUI() {
        mBoxView = mRootView.findViewById(R.id.video_pro_box_view);
        mConnectView = mRootView.findViewById(R.id.video_pro_connect_view);
        mCloseView = mRootView.findViewById(R.id.video_pro_close_btn);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored within 500 ms of the last one on this view id. In the
                // background the box closes itself, destroys the engine, closes the chat dialog
                // and shows a toast. In the foreground it only calls onBoxClose, and does nothing
                // if no listener is set.
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 500L)) {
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
     * 隐藏当前View
     */
    public void hideFloatBox() {
        // Removes the window and preview, but unlike dismissFloatBox it leaves the channel, engine
        // and proxy channel state untouched. Pending delayed starts are cancelled first, the views
        // found by initUI are kept, and window removal is skipped when nothing is shown.
        CallSwitchModeUtils.getInstance().reInitJoinType();
        getHandler().removeCallbacksAndMessages(null);
        if (isShown && mRootView != null && mWindowManager != null) {
            mWindowManager.removeViewImmediate(mRootView);
            mRootView = null;
            mWindowManager = null;
            isShown = false;
            isSetVideo = false;
        }
        // Runs even when nothing was shown, as does unregistering the listener.
        CallLiveManager.getInstance().removeRenderViewNotNull();
        SingleAnchorVideoProxy.getInstance().setCallListener(null);
    }

    /**
     * 关闭当前View
     */
    public void dismissFloatBox(boolean isDestroyAgora) {
        // Full teardown. Callbacks are cleared first so a pending delayed start or retry cannot
        // rejoin after the channel is left, and the proxy is marked closed with an empty channel
        // before the window goes.
        CallSwitchModeUtils.getInstance().reInitJoinType();
        getHandler().removeCallbacksAndMessages(null);
        SingleAnchorVideoProxy.getInstance().setCurrentChannelName("");
        SingleAnchorVideoProxy.getInstance().setCloseed(true);
        SingleAnchorVideoProxy.getInstance().setFirstLocalVideoFrame(false);
        if (isShown && mRootView != null && mWindowManager != null) {
            mWindowManager.removeViewImmediate(mRootView);
            mRootView = null;
            mWindowManager = null;
            isShown = false;
        }
        // Tells the server the girl left only if a manager was ever created, that is, after a
        // show.
        if (mCallUserInfoManager != null) {
            mCallUserInfoManager.videoProGirlLeft();
        }
        CallLiveManager.getInstance().stopPreview();
        CallLiveManager.getInstance().removeRenderView();
        CallLiveManager.getInstance().leaveSingleVideoProMode(true, true);
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        CallWorkService.getInstance().clearRtmLoginListener();
        SingleAnchorVideoProxy.getInstance().setCallListener(null);
        // true destroys the engine asynchronously; false keeps it but marks the session as out of
        // both the media and message channels.
        if (isDestroyAgora) {
            CallWorkService.getInstance().asynAgoraOnDestroy();
        } else {
            CallWorkService.getInstance().getCallSession().setJoinMediaChannel(false);
            CallWorkService.getInstance().getCallSession().setJoinMessageChannel(false);
        }
        //回收远端视频处理类
        SingleAnchorVideoProxy.getInstance().onRecycle();
        //关闭弹框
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
        // Context is dropped last, so a new showFloatBox must pass one again.
        mContext = null;

    }

    /**
     * 将当前Activity置于前台
     */
    private void moveTaskToFront() {

        // Relaunches the current activity's class with NEW_TASK through a PendingIntent; with no
        // current activity, the main screen is opened through the router.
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
        // Join type is reset on both signal and media connect.
        CallSwitchModeUtils.getInstance().reInitJoinType();
    }

    @Override
    public void onSigalConnectedFailed() {
        AsyncBaseLogs.makeLog(getClass(), "视频聊rtm连接失败");
        // Signal reconnection is attempted only when a channel name is known, and this code sets
        // no retry limit.
        if (StringUtils.isNotEmpty(channelName)) {
            CallWorkService.getInstance().reConnectLiveSigalChannel(true, channelName);
        }
    }

    @Override
    public void onMediaConnected() {
        CallSwitchModeUtils.getInstance().reInitJoinType();
        // Skipped when the service reports itself destroyed; isSetVideo then stays false, so a
        // later connect or role change can still attach the preview.
        if (!isSetVideo) {
            if (CallWorkService.getInstance().isDestroy()) {
                return;
            }
            isSetVideo = true;
            setLocalVideo();
        }
    }

    @Override
    public void onUserJoin(String userId) {

    }

    @Override
    public void onUserLeft(String userId) {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        // Only a change into broadcaster from another role attaches the preview; a
        // broadcaster-to-broadcaster event is ignored.
        if (oldRole != Constants.CLIENT_ROLE_BROADCASTER && newRole == Constants.CLIENT_ROLE_BROADCASTER) {
            if (!isSetVideo) {
                isSetVideo = true;
                setLocalVideo();
            }
        }
    }

    @Override
    public void onError(CallEnums.CallErrorCode error, int errorStatus) {
        // Only engine errors are handled. Status 4 reports a camera-start failure and dismisses,
        // and -1001 retries the same channel once after 1500 ms, then dismisses if it happens
        // again. Any other status dismisses with a service-error toast, and every dismissal here
        // destroys the engine.
        if (error == CallEnums.CallErrorCode.ENGINE_ERROR) {
            if (errorStatus == 4) {
                AsyncBaseLogs.makeLog(getClass(), "摄像头启动失败");
                ToastUtil.showToast("摄像头启动失败");
                dismissFloatBox(true);
            } else if (errorStatus == -1001) {
                if (!isReConnented) {
                    isReConnented = true;
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the channelName field when it runs, so a channel switch before
                            // then changes the retry target.
                            CallLiveManager.getInstance().startVideoProCall(channelName, true);
                        }
                    }, 1500L);
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "视频聊引擎还未释放完成");
                    ToastUtil.showToast("摄像头启动异常，请重试");
                    dismissFloatBox(true);
                }

            } else {
                AsyncBaseLogs.makeLog(getClass(), "视频聊服务异常:" + errorStatus);
                ToastUtil.showToast("服务异常，请重新开启");
                dismissFloatBox(true);
            }
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onRanderRomoteUserVideo(String tid, int uid) {

    }

    @Override
    public void onMediaDisconnected(int disType) {

    }

    @Override
    public void onFirstLocalVideoFrame() {

    }

    @Override
    public void onRemoteUserJoined(String callServiceUserId, int agoraId) {

    }

    @Override
    public void onRemoteUserLeft(String callServiceUserId, CallEnums.CallDisconnectedReason reason) {

    }

    @Override
    public void onRemoteVideoStateChanged(String agoraId, boolean isVideo) {

    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        // Does nothing before the first show; after dismiss the manager remains, so the cancel is
        // still forwarded.
        if (mCallUserInfoManager != null) {
            mCallUserInfoManager.cancelVideoProRequest();
        }
    }

    @Override
    public void onMessageChannelReceive(CallMsgCmdBean callMsgCmdBean) {

    }


    /**
     * Callbacks to the owner: onBoxClose when close is tapped while the app is in the foreground,
     * and onShowErrorTip when opening or switching a room fails.
     */
    public interface SingleVideoProFloatBoxViewLisenter {
        void onBoxClose();

        void onShowErrorTip();
    }
}
