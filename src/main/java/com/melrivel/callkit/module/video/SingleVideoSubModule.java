/*
 * Runs the video layer of a one-to-one call: it builds the call's video view, places the local and
 * remote renderer views from CallLiveManager into its small and large preview slots, and keeps the
 * local camera, microphone and remote-audio flags in step with the engine. Button events from the
 * video view and the "more" pop-up come back through the listener methods; most are forwarded to
 * the owning ISingleVideoModule, while camera, audio and follow actions are handled here. A caller
 * should run setUp before show, and end with onRecycle, which drops the owner callback and
 * unregisters the home-key receiver registered in the constructor.
 */
package com.melrivel.callkit.module.video;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.R;
import com.melrivel.callkit.base.broad.HomePressBoradCastReceiver;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.video.iview.ISingleVideoView;
import com.melrivel.callkit.module.video.network.SingleNetWorkView;
import com.melrivel.callkit.module.video.pop.SingleMorePopView;
import com.melrivel.callkit.module.video.presenter.SingleVideoPresenter;
import com.melrivel.calllib.adapter.context.session.CallSession;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.event.UserFocusStatusEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * 视频主模式
 */
public class SingleVideoSubModule extends SingleBaseModule implements SingleProVideoView.SingleVideoViewLisenter, ISingleVideoView, HomePressBoradCastReceiver.HomePressBoradCastReceiverLisenter {

    /**
     * Built lazily by setNetWorkView and attached by addNetWorkView; it starts hidden (GONE).
     */
    protected SingleNetWorkView       mSingleNetWorkView;   //网络问题处理模块

    /**
     * Stays null until setUp runs, and nearly every method here checks it and does nothing while
     * it is null.
     */
    protected SingleProVideoView      mSingleVideoView;//专业模式下视频界面

    protected SingleMorePopView       mSingleMorePopView;

    /**
     * Registered in the constructor and unregistered in onRecycle, so each instance must be
     * recycled to release the registration.
     */
    private HomePressBoradCastReceiver mHomePressBoradCastReceiver;

    /**
     * These flags begin as camera on, microphone on and remote audio on. The toggle handlers flip
     * them before pushing them to the engine, and setRemoteVideoAdapterView pushes the camera and
     * microphone flags again when the remote view is placed.
     */
    protected boolean isLocalVideoOpen    = true;//本地是否开启视频
    protected boolean isLocalVoiceOpen    = true;//本地是否开启麦克风
    protected boolean isRomoteVoiceOpen   = true;//是否开启对方声音
    /**
     * Until this is set true, onOpenOrCloseCamera refuses to toggle the camera and shows a toast
     * instead.
     */
    protected boolean isSendFristVideo    = false;//是否发送过了第一次 摄像头打开

    protected SingleVideoPresenter mSingleVideoPresenter;
    protected boolean isGirlRoomMaster = true;
    /**
     * Receives the forwarded view events; onRecycle sets it to null, after which every forwarding
     * callback becomes a no-op.
     */
    protected ISingleVideoModule iISingleVideoModule;
    protected boolean isVideoPro = false;

    /**
     * The presenter is wired to this instance as its view, so focus results return through
     * onAddFocusSuccess and onRemoveFocusSuccess. The home-key receiver is registered right away,
     * which makes onHomePress live from construction on.
     */
    public SingleVideoSubModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isVideoPro, boolean isCallOut) {
        super(context, rootView, mediaType, isCallOut);

        this.isVideoPro = isVideoPro;
        // Presenter
        mSingleVideoPresenter = new SingleVideoPresenter();
        mSingleVideoPresenter.setIView(this);
        //监听home键
        mHomePressBoradCastReceiver = new HomePressBoradCastReceiver();
        mHomePressBoradCastReceiver.setiHomePressBoradCastReceiverLisenter(this);
        mHomePressBoradCastReceiver.registerHomeReceiver(context());

    }

    public void setGirlRoomMaster(boolean girlRoomMaster) {
        isGirlRoomMaster = girlRoomMaster;
    }

    public boolean isGirlRoomMaster() {
        return isGirlRoomMaster;
    }

    public boolean isSendFristVideo() {
        return isSendFristVideo;
    }

    public void setSendFristVideo(boolean sendFristVideo) {
        isSendFristVideo = sendFristVideo;
    }

    public boolean isLocalVideoOpen() {
        return isLocalVideoOpen;
    }

    public void setLocalVideoOpen(boolean localVideoOpen) {
        isLocalVideoOpen = localVideoOpen;
    }

    public boolean isLocalVoiceOpen() {
        return isLocalVoiceOpen;
    }

    public void setLocalVoiceOpen(boolean localVoiceOpen) {
        isLocalVoiceOpen = localVoiceOpen;
    }

    public boolean isRomoteVoiceOpen() {
        return isRomoteVoiceOpen;
    }

    public void setRomoteVoiceOpen(boolean remoteVoiceOpen) {
        isRomoteVoiceOpen = remoteVoiceOpen;
    }

    public void setISingleVideoModule(ISingleVideoModule iISingleVideoModule) {
        this.iISingleVideoModule = iISingleVideoModule;
    }

    /**
     * Rebuilds the presenter and rewires it to this view if the field has been set to null, so
     * callers always get a usable presenter.
     */
    public SingleVideoPresenter getSingleVideoPresenter()
    {
        if (mSingleVideoPresenter == null) {
            mSingleVideoPresenter = new SingleVideoPresenter();
            mSingleVideoPresenter.setIView(this);
        }

        return mSingleVideoPresenter;
    }

    /**
     * Builds the video view only on the first call; later calls keep the existing view and ignore
     * the new lottery flag. The view is created but not attached, so show must follow. It starts
     * with the camera shown as open, matching isLocalVideoOpen.
     */
    public void setUp(boolean isShowLottery) {
        if (mSingleVideoView == null) {
            // Video View
            mSingleVideoView = new SingleProVideoView(context());
            mSingleVideoView.setMaster(false);
            mSingleVideoView.setGirlRoomMaster(isGirlRoomMaster());
            mSingleVideoView.updateVideoStatus(true);
            // Video View 按钮事件监听
            mSingleVideoView.setSingleVideoViewLisenter(this);
            mSingleVideoView.showLottery(isShowLottery);
            showVideoOpenBtn(true);
        }
    }

    /**
     * Adds the built view to the root view, so it must follow setUp and should run once, since an
     * Android view cannot be added while it already has a parent.
     */
    public void show(boolean isShowRandomTv){
        if (mSingleVideoView != null) {
            rootView().addView(mSingleVideoView);
            // The extra layout request is made only on API level 24 and above.
            if (Build.VERSION.SDK_INT >= 24) {
                mSingleVideoView.requestLayout();
            }
            if (isShowRandomTv) {
                mSingleVideoView.showRandomTag(true);//展示随机通话的标签
            }



            // The stored preference value defaults to 0 and is cast to int. Only a value of 1
            // turns the free tag on; any other value leaves the tag unchanged rather than hiding
            // it.
            int isOpen = (int) AppSPUtils.get("TARGET_FREE", 0);
            if(isOpen == 1) {
                mSingleVideoView.showFreeTag(true);
            }
        }
    }

    public void setNetWorkView() {// 网络不好提示
        if (mSingleNetWorkView == null) {
            mSingleNetWorkView = new SingleNetWorkView(context());
            // Uses -1 for both sizes, which is MATCH_PARENT, so the network view covers the whole
            // root view once it is added.
            mSingleNetWorkView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            mSingleNetWorkView.showNetView(false);
            mSingleNetWorkView.setVisibility(View.GONE);
        }
    }
    /**
     * Creates the network view first when needed, then attaches it. Like show, it should be called
     * once per attachment.
     */
    public void addNetWorkView() {
        if (mSingleNetWorkView != null) {
            rootView().addView(mSingleNetWorkView);
        } else {
            setNetWorkView();
            rootView().addView(mSingleNetWorkView);
        }
    }
    public SingleNetWorkView getNetWorkView() {
        return mSingleNetWorkView;
    }

    /**
     * In pro mode the elapsed-time text gets a fixed Chinese prefix, so "01:20" shows as the
     * prefix followed by 01:20. Otherwise the text is shown as given.
     */
    public void updateTime(String text) {
        if (null != this.mSingleVideoView) {
            if (isVideoPro) {
                mSingleVideoView.getRcVoipCallRemindInfoTextView().setText("视频聊 " + text);
            } else {
                mSingleVideoView.getRcVoipCallRemindInfoTextView().setText(text);
            }
        }
    }

    /* 聊天信息更新 */
    public void addMessageToScreen(CallMsgCmdBean bean) {
        if (null != this.mSingleVideoView) {
            this.mSingleVideoView.addChannelMsg(bean);
        }
    }

    /* 话术更新 */
    public void addSpeechMsgToScreen(String msg) {
        if (null != this.mSingleVideoView) {
            this.mSingleVideoView.addSpeechMsg(msg);
        }
    }

    public void hiddenSpeechView() {
        if (null != this.mSingleVideoView) {
            this.mSingleVideoView.hiddenSpeechView();
        }
    }

    public void updateChatViewState(boolean isForbidden, int chatType) {
        if (null != this.mSingleVideoView) {
            this.mSingleVideoView.updateChatViewState(isForbidden, chatType);
        }
    }

    public void showFreeTag(boolean isShow) {
        if (null != this.mSingleVideoView) {
            this.mSingleVideoView.showFreeTag(isShow);
        }
    }

    /* 初始化本地窗口 */
    public void setLocalVideoAdapterView(CallSession callSession) {
        if (context() == null) {
            return ;
        }

        CallEnums.CallMediaType callMediaType = callSession.getMediaType();
        if (callMediaType != CallEnums.CallMediaType.VIDEO) {
            return ;
        }

        CallLiveManager.getInstance().createLocalRendererView(context());
        if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
            CallLiveManager.getInstance().getLocalAdapterView().setTag(callSession.getSelfUserTid());

            //本地窗口放置
            if (mSingleVideoView != null) {
                // A view can have only one parent, so the renderer is detached from its previous
                // container before addVideoView re-adds it.
                if (CallLiveManager.getInstance().getLocalAdapterView() != null
                        && CallLiveManager.getInstance().getLocalAdapterView().getParent() != null) {
                    ((ViewGroup) CallLiveManager.getInstance().getLocalAdapterView().getParent()).removeView(CallLiveManager.getInstance().getLocalAdapterView());
                }
                mSingleVideoView.getSPreView().addVideoView(CallLiveManager.getInstance().getLocalAdapterView(), UserStorage.getInstance().getRongYunUserId());
            }

        } else {
            Log.e("视频", "yifangshibai");
        }
    }

    /* 本地窗口放置 */
    public void setLocalVideoAdapterViewNoCreate() {
        if (context() == null) {
            return ;
        }

        if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
            CallLiveManager.getInstance().getLocalAdapterView().setTag(UserStorage.getInstance().getRongYunUserId());

            if (mSingleVideoView != null) {
                if (CallLiveManager.getInstance().getLocalAdapterView() != null
                        && CallLiveManager.getInstance().getLocalAdapterView().getParent() != null) {
                    ((ViewGroup) CallLiveManager.getInstance().getLocalAdapterView().getParent()).removeView(CallLiveManager.getInstance().getLocalAdapterView());
                }
                mSingleVideoView.getSPreView().addVideoView(CallLiveManager.getInstance().getLocalAdapterView(), UserStorage.getInstance().getRongYunUserId());
            }

        } else {
            Log.e("视频", "yifangshibai");
        }
    }

    /* 初始化对方窗口 */
    public void setRemoteVideoAdapterView(String targetId) {
        if (this.mSingleVideoView == null) {
            return ;
        }
        if (context() == null) {
            return ;
        }

        if (mediaType().equals(CallEnums.CallMediaType.VIDEO)) {
            if (CallLiveManager.getInstance().getRemoteAdapterView() != null) {
                CallLiveManager.getInstance().getRemoteAdapterView().setTag(targetId);
                mSingleVideoView.setBackgroundColor(context().getResources().getColor(android.R.color.transparent));
                mSingleVideoView.getLPreView().removeVideoView();
                mSingleVideoView.getLPreView().addVideoView(CallLiveManager.getInstance().getRemoteAdapterView(), targetId);
                // The surface z-order is layered so the local surface sits above the remote one,
                // keeping the small preview visible over the full-screen remote video.
                CallLiveManager.getInstance().getRemoteAdapterView().setZOrderMediaOverlay(false);
            }
            if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
                // The local surface's z-order calls run on the main thread; when this method is
                // reached from another thread, those calls are posted to the main looper instead
                // of run inline.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
                    CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
                            CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
                        }
                    });
                }
                AsyncBaseLogs.makeLog(getClass(),"显示自己的视频");
            }
        }

        // Pushes the stored microphone and camera flags to the engine, so choices made before the
        // remote view appeared take effect now.
        if (mediaType() == CallEnums.CallMediaType.VIDEO) {
            CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(isLocalVoiceOpen);
            CallLiveManager.getInstance().setSingleEnableLocalVideo(isLocalVideoOpen);
        }
    }

    /* 初始化对方窗口 */
    public void setRemoteVideoAdapterViewByGirl(String targetId) {
        if (this.mSingleVideoView == null) {
            return ;
        }
        if (context() == null) {
            return ;
        }

        if (CallLiveManager.getInstance().getRemoteAdapterView() != null) {
            CallLiveManager.getInstance().getRemoteAdapterView().setTag(targetId);
            mSingleVideoView.setBackgroundColor(context().getResources().getColor(android.R.color.transparent));
            mSingleVideoView.getLPreView().removeVideoView();
            mSingleVideoView.getLPreView().addVideoView(CallLiveManager.getInstance().getRemoteAdapterView(), targetId);
            CallLiveManager.getInstance().getRemoteAdapterView().setZOrderMediaOverlay(false);
        }

        if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
            CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
            CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
        }
    }

    /**
     * Shows the gift name and runs two animations together for 2500 ms each: a fade from fully
     * transparent to opaque and a rise of 350 pixels. The text is hidden again when the set ends.
     */
    public void showOldGiftAnimation(String gName) {
        if (this.mSingleVideoView != null) {

            this.mSingleVideoView.getGiftTextView().setVisibility(View.VISIBLE);
            this.mSingleVideoView.getGiftTextView().setText(gName);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -350);
            alphaAnimation.setDuration(2500);
            translateAnimation.setDuration(2500);

            // With false, each child animation keeps its own interpolator instead of sharing one
            // from the set.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(translateAnimation);

            this.mSingleVideoView.getGiftTextView().startAnimation(animationSet);

            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mSingleVideoView != null) {
                        mSingleVideoView.getGiftTextView().setVisibility(View.GONE);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    public void updateUserInfo(String username, String headUrl) {
        if (this.mSingleVideoView != null) {
            // The load flag is cleared before the new image URI is set.
            this.mSingleVideoView.isLoadImgUri = false;
            this.mSingleVideoView.setUserName(username);
            this.mSingleVideoView.setImageUri(headUrl);
            this.mSingleVideoView.showMineInfo();
        }
    }

    public void updateUserFocus(boolean isFocus) {
        if (null != this.mSingleVideoView) {
            this.mSingleVideoView.setFocus(isFocus);
        }
    }

    public void showRechargeTip() {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one. The tip is shown on a later pass of that loop, and only if the view still
        // exists then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mSingleVideoView != null) {
                    mSingleVideoView.showRechargeTip();
                }
            }
        });
    }

    /**
     * Finds which preview slot holds userId, checking the small slot first, and opens or closes it
     * with the remote renderer. The price view is updated even when neither slot matches. A null
     * userId or a missing video view returns with no change.
     */
    public void setRemoteVideoOpenOrClose(String userId, boolean bool) {
        if (mSingleVideoView == null || userId == null) {
            return;
        }
        if (bool) {
            // 打开视频
            if (mSingleVideoView.getSPreView().getAgoraUserId().equals(userId)) {
                mSingleVideoView.getSPreView().openOrClose(true, userId, CallLiveManager.getInstance().getRemoteAdapterView());
            } else if (mSingleVideoView.getLPreView().getAgoraUserId().equals(userId)) {
                mSingleVideoView.getLPreView().openOrClose(true, userId, CallLiveManager.getInstance().getRemoteAdapterView());
            }
            mSingleVideoView.onChangePriceViewByOpenVideo(true);
        } else {
            // 关闭视频
            if (mSingleVideoView.getSPreView().getAgoraUserId().equals(userId)) {
                mSingleVideoView.getSPreView().openOrClose(false, userId, CallLiveManager.getInstance().getRemoteAdapterView());
            } else if (mSingleVideoView.getLPreView() != null && mSingleVideoView.getLPreView().getAgoraUserId() != null && mSingleVideoView.getLPreView().getAgoraUserId().equals(userId)) {
                mSingleVideoView.getLPreView().openOrClose(false, userId, CallLiveManager.getInstance().getRemoteAdapterView());
            }
            mSingleVideoView.onChangePriceViewByOpenVideo(false);
        }
    }

    public void showVideoOpenBtn(boolean isFrist) {
        if (mSingleVideoView != null) {
            mSingleVideoView.showVideoOpenBtn(isFrist);
        }
    }

    public void updatePriceText(int minPrice) {
        if (mSingleVideoView != null) {
            mSingleVideoView.updatePriceText(minPrice);
        }
    }

    /* 改变视频状态 */
    private boolean onOpenOrCloseCamera() {
        if (mSingleVideoView != null) {
            // A missing owner counts as not connected.
            boolean isConnect = iISingleVideoModule != null ? iISingleVideoModule.onVideoModuleConnected() : false;

            if (isConnect && isSendFristVideo()) {

                //切换视频状态
                setLocalVideoOpen(!isLocalVideoOpen());
                //改变界面显示
                mSingleVideoView.updateVideoStatus(isLocalVideoOpen());
                //切换视频
                CallLiveManager.getInstance().setSingleEnableLocalVideo(isLocalVideoOpen());

                if (isLocalVideoOpen()) {   // 打开本地视频
                    if (mSingleVideoView.getSPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getSPreView().openOrClose(true, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                    } else if (mSingleVideoView.getLPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getLPreView().openOrClose(true, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                    }
                    mSingleVideoView.onChangePriceViewByOpenVideo(true);
                } else { // 关闭本地视频
                    if (mSingleVideoView.getSPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getSPreView().openOrClose(false, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                    } else if (mSingleVideoView.getLPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getLPreView().openOrClose(false, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                    }
                    mSingleVideoView.onChangePriceViewByOpenVideo(false);
                }

                CallMsgCmdBean bean = new CallMsgCmdBean<>();
                bean.setUserId(UserStorage.getInstance().getRongYunUserId());
                bean.setUserHead(UserStorage.getInstance().getHeaderImg());
                bean.setUserName(UserStorage.getInstance().getNickName());
                // Only the sender's id, avatar and nickname are filled in with the command type;
                // the new camera state itself is not put in the message.
                bean.setType(CallBaseMessageCmd.CALL_1V1_OPEN_OR_CLOSE_CMD);

                CallLiveManager.getInstance().messageChannelSend(bean, 1);

                return true;
            } else {

                // When both conditions fail, a single connecting toast is shown. Otherwise a toast
                // is shown for the one condition that failed; for example, connected but first
                // video not yet sent shows the message that the other side is still connecting.
                if (!isConnect && !isSendFristVideo()) {
                    ToastUtil.showToast("连接中，无法关闭视频");
                } else {
                    if (!isConnect) {
                        ToastUtil.showToast("连接中，无法关闭视频");
                    }
                    if (!isSendFristVideo()) {
                        ToastUtil.showToast("对方还在连接中，无法关闭视频");
                    }
                }
            }
        }

        return false;
    }

    /* Video View 状态监听 */
    @Override
    public void onVideoSingleOnHangup() {// 挂断
        if (null != iISingleVideoModule) {
            iISingleVideoModule.onVideoModuleSingleOnHangup();
        }
    }

    @Override
    public void onVideoSingleShowGift() {// 显示礼物
        if (null != iISingleVideoModule) {
            iISingleVideoModule.onVideoModuleSingleShowGift();
        }
    }

    @Override
    public void onVideoSingleShowTurn() {// 显示大转盘
        if (null != iISingleVideoModule) {
            iISingleVideoModule.onVideoModuleSingleShowTurn();
        }
    }

    @Override
    public void onVideoGotoRecharge() {// 去充值
        if (context() != null) {
            // Opens the recharge screen through the router, but only while a context exists.
            RouterUtil.openActivityByRouter(context(), "duochat://recharge/index_activity");
        }
    }

    @Override
    public void onVideoVideoChat() {
        if (iISingleVideoModule != null) {
            iISingleVideoModule.onVideoModuleVideoChat();
        }
    }

    @Override
    public void onVideoMakeFocus(boolean isFocus) {
        // The follow request targets the current call session's target tid; an empty tid shows a
        // failure toast and sends no request.
        if (StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())) {
            getSingleVideoPresenter().makeFocus(isFocus, CallWorkService.getInstance().getCallSession().getTargetTid());
        } else {
            ToastUtil.showToast("关注失败");
        }
    }

    @Override
    public void onVideoClickPopMore(int x, int y,int popWidth,int popHeight) {
        if (mSingleMorePopView == null) {
            mSingleMorePopView = new SingleMorePopView(this.context());
            mSingleMorePopView.updateSinglePro(true);
            mSingleMorePopView.setBackgroundImage(R.drawable.single_pro_more_pop_corners, R.mipmap.icon_sanjiao_white);
            mSingleMorePopView.setSingleMorePopViewClickLisenter(
                    new SingleMorePopView.SingleMorePopViewClickLisenter() {
                        @Override
                        public boolean onChangeLocalVideo() {
                            // 切换本地视频
                            return onOpenOrCloseCamera();
                        }

                        @Override
                        public void onChangeRomoteVoice() {
                            // 切换远程音频
                            setRomoteVoiceOpen(!isRomoteVoiceOpen());
                            CallLiveManager.getInstance().setEnableRemoteAudio(isRomoteVoiceOpen());
                        }

                        @Override
                        public void onChangeLocalMicrophone() {
                            // 切换本地音频
                            setLocalVoiceOpen(!isLocalVoiceOpen());
                            CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(isLocalVoiceOpen());
                        }

                        @Override
                        public void onClickLvjing() {
                            if (mSingleVideoView != null) {
                                mSingleVideoView.openLvjing();
                            }
                        }

                        @Override
                        public void onSwitchCamera() {
                            onVideoUserChangeCamera();
                        }
                    });
        }

        if (mSingleMorePopView.getParent() != null) {
            ((ViewGroup) mSingleMorePopView.getParent()).removeView(mSingleMorePopView);
        }
        rootView().addView(mSingleMorePopView);

        mSingleMorePopView.show(isLocalVoiceOpen(),
                isRomoteVoiceOpen(),
                isLocalVideoOpen(),
                x,
                y- DeviceUtils.getStatusBarHeight(context()),
                popWidth, popHeight);
    }

    @Override
    public void onVideoOpenSkin(int giftId) {
        if (iISingleVideoModule != null) {
            iISingleVideoModule.onVideoModuleOpenSkin(giftId);
        }
    }

    @Override
    public void onAddFocusSuccess(String tid) {
        if (mSingleVideoView != null) {
            mSingleVideoView.setFocus(true);
            UserFocusStatusEvent updateUserFocusEvent = new UserFocusStatusEvent();
            updateUserFocusEvent.setType(1);
            updateUserFocusEvent.setFocus_status(true);
            EventBusUtil.postEventByEventBus(updateUserFocusEvent, "UserFocusStatusEvent");
        }
    }

    @Override
    public void onRemoveFocusSuccess(String tid) {
        if (mSingleVideoView != null) {
            mSingleVideoView.setFocus(false);
            UserFocusStatusEvent updateUserFocusEvent = new UserFocusStatusEvent();
            updateUserFocusEvent.setType(1);
            updateUserFocusEvent.setFocus_status(false);
            EventBusUtil.postEventByEventBus(updateUserFocusEvent, "UserFocusStatusEvent");
        }
    }

    @Override
    public void onVideoUserChangeCamera() {
        if (isLocalVideoOpen()) {
            if (iISingleVideoModule != null) {
                iISingleVideoModule.onVideoModuleChangeCamera();
            }
            CallWorkService.getInstance().switchCamera();
        } else {
            ToastUtil.showToast("摄像头未开启");
        }
    }

    @Override
    public void onVideoUserOpenOrClose() {
        onOpenOrCloseCamera();
    }

    @Override
    public void onHomePress() {
        // 实现HomePressBoradCastReceiver 接口，实现 Home 键功能监听
        if (mSingleVideoView != null) {
            int maxDistance = ScreenUtils.getScreenWidth(BaseApplication.getInstance()) - ScreenUtils.dip2px(BaseApplication.getInstance(),100.f);
            if (mSingleVideoView.getSPreView().getX() >= maxDistance - 1 || mSingleVideoView.getSPreView().getX() <= 1.f) {

            } else {
                mSingleVideoView.getSPreView().layoutToOrgnized();
            }
        }
    }
    @Override
    public void onRecycle() {
        super.onRecycle();

        iISingleVideoModule = null;

        if (null != this.mHomePressBoradCastReceiver) {
            this.mHomePressBoradCastReceiver.unRegisterHomeReceiver();
        }
    }

    @Override
    public void showNetError(String errMsg, int code) {

    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }
}
