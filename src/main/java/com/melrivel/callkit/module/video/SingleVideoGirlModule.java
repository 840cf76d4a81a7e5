/*
 * Runs the video screen of a one-to-one call. It builds a SingleProVideoView, attaches it to the
 * root view that SingleBaseModule supplies, and puts the local and remote renderer views held by
 * the CallLiveManager singleton into the view's large (LPreView) and small (SPreView) preview
 * slots. Taps on the view come back through the SingleVideoViewLisenter callbacks. Camera,
 * microphone, focus and the more-menu are handled here; the rest is forwarded to the
 * ISingleVideoModule listener. SingleVideoPresenter sends focus requests and reports the result
 * through ISingleVideoView. The media flags are shared by the toggle handlers and the popup, setUp
 * must run before the view methods do anything, and onRecycle undoes the home-key receiver
 * registered by the constructor.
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
 * Most view-facing methods check mSingleVideoView for null and quietly do nothing until setUp has
 * created it, so calling them early is harmless but has no effect.
 */
public class SingleVideoGirlModule extends SingleBaseModule implements SingleProVideoView.SingleVideoViewLisenter, ISingleVideoView, HomePressBoradCastReceiver.HomePressBoradCastReceiverLisenter {
    protected SingleProVideoView                        mSingleVideoView; //视频聊天视图
    protected boolean                                   isLocalVideoOpen  = true;//是否打开本地视频
    protected boolean                                   isLocalVoiceOpen  = true;//是否打开本地声音
    protected boolean                                   isRomoteVoiceOpen = true;//是否打开远端声音
    protected SingleMorePopView                         mSingleMorePopView;
    protected boolean                                   isSendFristVideo = false;//是否发送第一帧
    protected SingleVideoPresenter mSingleVideoPresenter;
    /**
     * Read only once, inside setUp, and copied into the view at that moment; changing it after the
     * view exists does not reach the view.
     */
    protected boolean                                   isGirlRoomMaster = true;
    /**
     * Receives the hang-up, gift, turn, chat, skin and camera events that this module does not
     * handle itself. Every forward checks it for null, and onRecycle clears it, so events after
     * recycling are dropped.
     */
    protected ISingleVideoModule iISingleVideoModule;
    protected boolean                            isVideoPro; //true 时通话时间前加“视频聊”
    protected SingleNetWorkView                         mSingleNetWorkView;//网络监测
    /**
     * Registered in the constructor and unregistered in onRecycle, so every constructed module
     * needs onRecycle to be called to release the registration.
     */
    private HomePressBoradCastReceiver                  mHomePressBoradCastReceiver;

    /**
     * Has an effect on the screen only when called before setUp, because setUp copies the value
     * into the new view once.
     */
    public void setGirlRoomMaster(boolean girlRoomMaster) {
        isGirlRoomMaster = girlRoomMaster;
    }

    public boolean isGirlRoomMaster() {
        return isGirlRoomMaster;
    }

    public boolean isSendFristVideo() {
        return isSendFristVideo;
    }

    /**
     * Both local-video toggles require this flag to be true and the listener to report a connected
     * call; while it is false they refuse with a toast.
     */
    public void setSendFristVideo(boolean sendFristVideo) {
        isSendFristVideo = sendFristVideo;
    }

    public boolean isLocalVideoOpen() {
        return isLocalVideoOpen;
    }

    /**
     * Only stores the flag. The engine learns the new value through setSingleEnableLocalVideo in
     * the toggle handlers, or when setRemoteVideoAdapterView re-applies the flags.
     */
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

    public void setRomoteVoiceOpen(boolean romoteVoiceOpen) {
        isRomoteVoiceOpen = romoteVoiceOpen;
    }

    public void setISingleVideoModule(ISingleVideoModule iISingleVideoModule) {
        this.iISingleVideoModule = iISingleVideoModule;
    }

    /**
     * super runs first so that context() returns a usable context when the home-key receiver is
     * registered on the last line. The presenter gets this module as its view before any focus
     * request can be made.
     */
    public SingleVideoGirlModule(Context context,
                                 ViewGroup parentView,
                                 CallEnums.CallMediaType mediaType,
                                 boolean isVideoPro,
                                 boolean isMaster) {
        super(context, parentView, mediaType, isMaster);
        this.isVideoPro = isVideoPro;
        mSingleVideoPresenter = new SingleVideoPresenter();
        mSingleVideoPresenter.setIView(this);
        mHomePressBoradCastReceiver = new HomePressBoradCastReceiver();
        mHomePressBoradCastReceiver.setiHomePressBoradCastReceiverLisenter(this);
        mHomePressBoradCastReceiver.registerHomeReceiver(context());
    }

    /**
     * The constructor already creates the presenter, so the null branch only matters if the field
     * has been cleared. The presenter is then rebuilt and pointed back at this module.
     */
    public SingleVideoPresenter getSingleVideoPresenter() {
        if (mSingleVideoPresenter == null) {
            mSingleVideoPresenter = new SingleVideoPresenter();
            mSingleVideoPresenter.setIView(this);
        }
        return mSingleVideoPresenter;
    }

    /**
     * Builds the view only once; later calls are ignored, so isGame and the room-master flag from
     * those calls never reach the view. The view is always marked as master, whatever isMaster was
     * passed to the constructor. The video-open button is hidden and the large preview slot is
     * made visible for the local picture.
     */
    public void setUp(boolean isGame) {
        if (mSingleVideoView == null) {
            mSingleVideoView = new SingleProVideoView(context());
            mSingleVideoView.setMaster(true);
            mSingleVideoView.setGirlRoomMaster(isGirlRoomMaster());
            mSingleVideoView.setSingleVideoViewLisenter(this);
            mSingleVideoView.showLottery(isGame);
            showVideoOpenBtn(false);
            mSingleVideoView.getLPreView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the view built by setUp into the root view. Without setUp it does nothing.
     */
    public void show(final boolean isRandom) {
        if (mSingleVideoView != null) {
            rootView().addView(mSingleVideoView);
            // On API 24 and above a layout pass is requested right after adding the view, so it is
            // measured in its new parent.
            if (Build.VERSION.SDK_INT >= 24) {
                mSingleVideoView.requestLayout();
            }
            if (isRandom) {
                mSingleVideoView.showRandomTag(true);
            }

            // The preference is read with an int default and cast to int, so a stored value must
            // be an Integer. The free tag is shown only when the value is 1 and is never hidden
            // here.
            if ((int) AppSPUtils.get("TARGET_FREE", 0) == 1) {
                mSingleVideoView.showFreeTag(true);
            }
        }
    }

    /**
     * Builds the network-monitor view at full size but hidden (GONE). It is not attached;
     * addNetWorkView does that.
     */
    public void setNetWorkView() {
        if (mSingleNetWorkView == null) {
            mSingleNetWorkView = new SingleNetWorkView(context());
            mSingleNetWorkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mSingleNetWorkView.showNetView(false);
            mSingleNetWorkView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the network view first if needed, then attaches it to the root view.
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
     * With isVideoPro set, a time of "03:15" is shown as "视频聊 03:15"; otherwise the time string is
     * shown as is.
     */
    public void updateTime(String time) {
        if (mSingleVideoView != null) {
            if (isVideoPro) {
                mSingleVideoView.getRcVoipCallRemindInfoTextView().setText("视频聊 " + time);
            } else {
                mSingleVideoView.getRcVoipCallRemindInfoTextView().setText(time);
            }
        }
    }

    //新增消息
    public void addMessageToScreen(CallMsgCmdBean callMsgCmdBean) {
        if (mSingleVideoView != null) {
            mSingleVideoView.addChannelMsg(callMsgCmdBean);
        }
    }

    public void addSpeechMsgToScreen(String msg) {
        if (mSingleVideoView != null) {
            mSingleVideoView.addSpeechMsg(msg);
        }
    }

    public void hiddenSpeechView() {
        if (mSingleVideoView != null) {
            mSingleVideoView.hiddenSpeechView();
        }
    }

    public void addHeadMessage() {
        if (mSingleVideoView != null) {
            mSingleVideoView.addChatHeader();
        }
    }

    /**
     * The price is placed inside a fixed sentence; a price of "20" gives "相亲开始，本次面对面视频相亲每分钟20金币。".
     */
    public void addPriceMessage(String price) {
        if (mSingleVideoView != null) {
            String content = "相亲开始，本次面对面视频相亲每分钟" + price + "金币。";
            mSingleVideoView.addJoinMessage(content);
        }
    }

    public void updateChatViewState(boolean isConnect, int state) {
        if (mSingleVideoView != null) {
            mSingleVideoView.updateChatViewState(isConnect, state);
        }
    }

    public void showFreeTag(boolean isShow) {
        if (mSingleVideoView != null) {
            mSingleVideoView.showFreeTag(isShow);
        }
    }

    public void updateSexyInfo(boolean sexyStatus, String sexyPic) {
        if (mSingleVideoView != null) {
            //有性感详情，获取它的状态  显示隐藏性感详情button
            mSingleVideoView.updateSexyInfo(sexyPic, sexyStatus);
        }
    }

    //设置本地视频视图 CallSession session
    public void setLocalVideoAdapterView(CallSession session) {
        // Runs only for video sessions and only when a context exists. It asks CallLiveManager to
        // create the local renderer, tags it with the session's own user id, and places it in the
        // large slot keyed by the UserStorage user id.
        if (context() != null) {
            if (session.getMediaType() == CallEnums.CallMediaType.VIDEO) {
                CallLiveManager.getInstance().createLocalRendererView(context());
                if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
                    CallLiveManager.getInstance().getLocalAdapterView().setTag(session.getSelfUserTid());
                    if (mSingleVideoView != null) {
                        // The renderer is detached from any earlier parent first, because
                        // Android's ViewGroup.addView throws IllegalStateException for a child
                        // that already has a parent.
                        if (CallLiveManager.getInstance().getLocalAdapterView() != null && CallLiveManager.getInstance().getLocalAdapterView().getParent() != null) {
                            ((ViewGroup) CallLiveManager.getInstance().getLocalAdapterView().getParent()).removeView(CallLiveManager.getInstance().getLocalAdapterView());
                        }
                        mSingleVideoView.getLPreView().addVideoView(CallLiveManager.getInstance().getLocalAdapterView(), UserStorage.getInstance().getRongYunUserId());
                    }
                } else {
                    // Reached when the manager has no local renderer after the create call; the
                    // failure is only logged and nothing is retried.
                    Log.e("视频", "yifangshibai");
                }
            }
        }
    }

    //不新建本地视图，复用已有的本地视频视图
    public void setLocalVideoAdapterViewNoCreate() {
        // Reuses whatever local renderer the manager already holds, with no media-type check. The
        // tag here is the UserStorage user id, not the session's id. It is detached and re-added
        // to the large slot the same way as in setLocalVideoAdapterView.
        if (context() != null) {
            if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
                CallLiveManager.getInstance().getLocalAdapterView().setTag(UserStorage.getInstance().getRongYunUserId());
                if (mSingleVideoView != null) {
                    if (CallLiveManager.getInstance().getLocalAdapterView() != null && CallLiveManager.getInstance().getLocalAdapterView().getParent() != null) {
                        ((ViewGroup) CallLiveManager.getInstance().getLocalAdapterView().getParent()).removeView(CallLiveManager.getInstance().getLocalAdapterView());
                    }
                    mSingleVideoView.getLPreView().addVideoView(CallLiveManager.getInstance().getLocalAdapterView(), UserStorage.getInstance().getRongYunUserId());
                }
            } else {
                Log.e("视频", "yifangshibai");
            }
        }
    }


    //设置远端视频视图
    public void setRemoteVideoAdapterView(final String targetUserId) {
        // Needs both the view and a context. For video calls it moves the remote renderer into the
        // small slot and layers the local renderer above it. It then pushes the current local
        // audio and video flags to the engine.
        if (mSingleVideoView != null && context() != null) {
            if (mediaType().equals(CallEnums.CallMediaType.VIDEO)) {
                if (CallLiveManager.getInstance().getRemoteAdapterView() != null) {
                    CallLiveManager.getInstance().getRemoteAdapterView().setTag(targetUserId);
                    // The view's background is set to transparent before the remote picture is
                    // placed.
                    mSingleVideoView.setBackgroundColor(context().getResources().getColor(android.R.color.transparent));
                    // The old child of the small slot is removed first, so the slot holds only the
                    // renderer for targetUserId.
                    mSingleVideoView.getSPreView().removeVideoView();
                    mSingleVideoView.getSPreView().addVideoView(CallLiveManager.getInstance().getRemoteAdapterView(), targetUserId);
                    CallLiveManager.getInstance().getRemoteAdapterView().setZOrderMediaOverlay(false);
                }

                if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
                    // The local render view is layered above the remote one (remote gets
                    // setZOrderMediaOverlay(false) above). On the main thread this happens at
                    // once; otherwise it is posted to a Handler on the main looper, so
                    // it runs on the main thread.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
                        CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
                                CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
                            }
                        });
                    }
                    AsyncBaseLogs.makeLog(this.getClass(), "显示自己的视频");
                }
            }

            // Re-applies the local mute and local-video flags, so a change made through the
            // toggles before the remote user joined is also kept in the engine.
            if (mediaType() == CallEnums.CallMediaType.VIDEO) {
                CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(isLocalVoiceOpen);
                CallLiveManager.getInstance().setSingleEnableLocalVideo(isLocalVideoOpen);
            }
        }
    }

    //设置远端视频视图
    public void setRemoteVideoAdapterViewByGirl(final String targetUserId) {
        // Same placement as setRemoteVideoAdapterView but with no media-type check, no re-applied
        // flags, and Z order set directly on the calling thread instead of through the main-looper
        // handler.
        if (mSingleVideoView != null && context() != null) {
            if (CallLiveManager.getInstance().getRemoteAdapterView() != null) {
                CallLiveManager.getInstance().getRemoteAdapterView().setTag(targetUserId);
                mSingleVideoView.setBackgroundColor(context().getResources().getColor(android.R.color.transparent));
                mSingleVideoView.getSPreView().removeVideoView();
                mSingleVideoView.getSPreView().addVideoView(CallLiveManager.getInstance().getRemoteAdapterView(), targetUserId);
                CallLiveManager.getInstance().getRemoteAdapterView().setZOrderMediaOverlay(false);
            }
            if (CallLiveManager.getInstance().getLocalAdapterView() != null) {
                CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
                CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
            }
        }
    }

    /**
     * Shows the gift text, then fades it in and moves it up 350 pixels together over 2500 ms.
     * AnimationSet(false) lets each child keep its own interpolator.
     */
    public void showOldGiftAnimation(String msg) {
        if (mSingleVideoView != null) {
            mSingleVideoView.getGiftTextView().setVisibility(View.VISIBLE);
            mSingleVideoView.getGiftTextView().setText(msg);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0F);  //设置透明度动画效果
            TranslateAnimation animationSet = new TranslateAnimation(0, 0, 0, -350);  //设置Y轴动画效果
            alphaAnimation.setDuration(2500);
            animationSet.setDuration(2500);
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(alphaAnimation);
            set.addAnimation(animationSet);
            mSingleVideoView.getGiftTextView().startAnimation(set);
            // The listener is set after startAnimation, yet it still gets onAnimationEnd, because
            // the animation only starts on the next draw pass. At the end the text is hidden again
            // (GONE).
            set.setAnimationListener(new Animation.AnimationListener() {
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

    public void updateUserInfo(String userName, String headUrl) {
        if (mSingleVideoView != null) {
            // The view's isLoadImgUri flag is cleared before the new head URL is passed in. The
            // owner's info is then shown.
            mSingleVideoView.isLoadImgUri = false;
            mSingleVideoView.setUserName(userName);
            mSingleVideoView.setImageUri(headUrl);
            mSingleVideoView.showMineInfo();
        }
    }

    /**
     * Returns an empty string, not null, when the view has not been built.
     */
    public String getUserHead() {
        if (mSingleVideoView != null) {
            return mSingleVideoView.getImageUri();
        }
        return "";
    }

    public void updateUserFocus(boolean focus) {
        if (mSingleVideoView != null) {
            mSingleVideoView.setFocus(focus);
        }
    }

    /**
     * Finds which slot currently shows targetUserId, checking the small slot first and then the
     * large one, and opens or closes it with the remote renderer. A null id is ignored. The price
     * view is updated for the new state even when neither slot matches.
     */
    public void setRemoteVideoOpenOrClose(final String targetUserId, boolean isOpen) {
        if (mSingleVideoView != null && targetUserId != null) {
            if (isOpen) {
                if (mSingleVideoView.getSPreView().getAgoraUserId().equals(targetUserId)) {
                    mSingleVideoView.getSPreView().openOrClose(true, targetUserId, CallLiveManager.getInstance().getRemoteAdapterView());
                } else if (mSingleVideoView.getLPreView().getAgoraUserId().equals(targetUserId)) {
                    mSingleVideoView.getLPreView().openOrClose(true, targetUserId, CallLiveManager.getInstance().getRemoteAdapterView());
                }
                mSingleVideoView.onChangePriceViewByOpenVideo(true);
            } else {
                if (mSingleVideoView.getSPreView().getAgoraUserId().equals(targetUserId)) {
                    mSingleVideoView.getSPreView().openOrClose(false, targetUserId, CallLiveManager.getInstance().getRemoteAdapterView());
                } else {
                    if (mSingleVideoView.getLPreView() != null && mSingleVideoView.getLPreView().getAgoraUserId() != null && mSingleVideoView.getLPreView().getAgoraUserId().equals(targetUserId)) {
                        mSingleVideoView.getLPreView().openOrClose(false, targetUserId, CallLiveManager.getInstance().getRemoteAdapterView());
                    }
                }
                mSingleVideoView.onChangePriceViewByOpenVideo(false);
            }
        }
    }


    public void showVideoOpenBtn(boolean isOpen) {
        if (mSingleVideoView != null) {
            mSingleVideoView.showVideoOpenBtn(isOpen);
        }
    }

    public void updatePriceText(int price) {
        if (mSingleVideoView != null) {
            mSingleVideoView.updatePriceText(price);
        }
    }

    /**
     * This group of callbacks forwards view events to the ISingleVideoModule listener; each one
     * does nothing after onRecycle has cleared it.
     */
    @Override
    public void onVideoSingleOnHangup() {
        if (iISingleVideoModule != null) {
            iISingleVideoModule.onVideoModuleSingleOnHangup();
        }
    }

    @Override
    public void onVideoSingleShowGift() {
        if (iISingleVideoModule != null) {
            iISingleVideoModule.onVideoModuleSingleShowGift();
        }
    }

    @Override
    public void onVideoSingleShowTurn() {
        if (iISingleVideoModule != null) {
            iISingleVideoModule.onVideoModuleSingleShowTurn();
        }
    }

    /**
     * Opens the recharge screen through the router, only while a context is available.
     */
    @Override
    public void onVideoGotoRecharge() {
        if (context() != null) {
            RouterUtil.openActivityByRouter(context(), "duochat://recharge/index_activity");
        }
    }

    @Override
    public void onVideoVideoChat() {
        if (iISingleVideoModule != null) {
            iISingleVideoModule.onVideoModuleVideoChat();
        }
    }

    /**
     * The target comes from the CallWorkService session. An empty target id shows a "follow
     * failed" toast instead of sending a request. On success the presenter calls onAddFocusSuccess
     * or onRemoveFocusSuccess.
     */
    @Override
    public void onVideoMakeFocus(boolean isFocus) {
        if (StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())) {
            getSingleVideoPresenter().makeFocus(isFocus, CallWorkService.getInstance().getCallSession().getTargetTid());
        } else {
            ToastUtil.showToast("关注失败");
        }
    }

    /**
     * The popup and its click listener are created on the first tap only. Later taps reuse the
     * same instance and show it with the current values of the three media flags.
     */
    @Override
    public void onVideoClickPopMore(int startX, int startY, int endX, int endY) {

        if (mSingleMorePopView == null) {
            mSingleMorePopView = new SingleMorePopView(context());
            mSingleMorePopView.setBackgroundImage(R.drawable.single_pro_more_pop_corners,
                    R.mipmap.icon_sanjiao_white);
            mSingleMorePopView.setSingleMorePopViewClickLisenter(new SingleMorePopView.SingleMorePopViewClickLisenter() {

                //点击了本地视频
                @Override
                public boolean onChangeLocalVideo() {
                    // Returns true only when the local video state actually flipped. Unlike
                    // onOpenOrCloseCamera it does not call updateVideoStatus on the view.
                    if (mSingleVideoView != null) {
                        boolean isConnect = false;
                        if (iISingleVideoModule != null)
                            isConnect = iISingleVideoModule.onVideoModuleConnected();
                        // Failure toasts by case: not connected (with or without a first frame)
                        // shows the "connecting" text; connected but no first frame shows the
                        // "other side still connecting" text. Exactly one toast is shown in each
                        // case.
                        if (isConnect && isSendFristVideo()) {
                            setLocalVideoOpen(!isLocalVideoOpen());
                            CallLiveManager.getInstance().setSingleEnableLocalVideo(isLocalVideoOpen());
                            if (isLocalVideoOpen()) {
                                // The local picture may sit in either slot, so the slot whose user
                                // id equals the own user id is switched, checking the small slot
                                // first. The local renderer is passed in.
                                if (mSingleVideoView.getSPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                    mSingleVideoView.getSPreView().openOrClose(true, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                                } else {
                                    if (mSingleVideoView.getLPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                        mSingleVideoView.getLPreView().openOrClose(true, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                                    }
                                }
                                mSingleVideoView.onChangePriceViewByOpenVideo(true);
                            } else {
                                if (mSingleVideoView.getSPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                    mSingleVideoView.getSPreView().openOrClose(false, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                                } else {
                                    if (mSingleVideoView.getLPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                        mSingleVideoView.getLPreView().openOrClose(false, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                                    }
                                }
                                mSingleVideoView.onChangePriceViewByOpenVideo(false);
                            }
                            //消息封装
                            CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
                            callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
                            callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
                            callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
                            callMsgCmdBean.setType(CallBaseMessageCmd.CALL_1V1_OPEN_OR_CLOSE_CMD);
                            CallLiveManager.getInstance().messageChannelSend(callMsgCmdBean, 1);
                            return true;
                        } else {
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

                //点击了远端麦克风
                @Override
                public void onChangeRomoteVoice() {
                    // Flips the remote-audio flag and applies it at once, with no connection
                    // check. The microphone toggle below works the same way.
                    setRomoteVoiceOpen(!isRomoteVoiceOpen());
                    CallLiveManager.getInstance().setEnableRemoteAudio(isRomoteVoiceOpen());
                }

                //点击了本地麦克风
                @Override
                public void onChangeLocalMicrophone() {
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

        // The popup is detached and added again each time, so it becomes the root's last child and
        // is drawn above the video views.
        if (mSingleMorePopView.getParent() != null) {
            ((ViewGroup) mSingleMorePopView.getParent()).removeView(mSingleMorePopView);
        }

        rootView().addView(mSingleMorePopView);
        // The start Y is moved up by the status-bar height; for example, startY 600 with a 72 px
        // status bar is shown at 528.
        mSingleMorePopView.show(isLocalVoiceOpen(), isRomoteVoiceOpen(), isLocalVideoOpen(), startX, startY - DeviceUtils.getStatusBarHeight(context()), endX, endY);
    }

    /**
     * The presenter's loading and error callbacks are accepted but do nothing here.
     */
    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showNetError(String error, int requestCode) {

    }

    @Override
    public void showDialogLoading(String tag) {

    }

    @Override
    public void onVideoOpenSkin(int type) {
        if (iISingleVideoModule != null) {
            iISingleVideoModule.onVideoModuleOpenSkin(type);
        }
    }

    /**
     * Updates the follow icon and posts a UserFocusStatusEvent with type 1 and status true. The
     * event is posted only while the view exists, and the userId argument is not used.
     */
    @Override
    public void onAddFocusSuccess(String userId) {
        if (mSingleVideoView != null) {
            mSingleVideoView.setFocus(true);
            //发送关注状态变化事件
            UserFocusStatusEvent userFocusStatusEvent = new UserFocusStatusEvent();
            userFocusStatusEvent.setType(1);
            userFocusStatusEvent.setFocus_status(true);
            EventBusUtil.postEventByEventBus(userFocusStatusEvent, "UserFocusStatusEvent");
        }
    }

    /**
     * The mirror of onAddFocusSuccess: clears the follow icon and posts the same event type with
     * status false.
     */
    @Override
    public void onRemoveFocusSuccess(String userId) {
        if (mSingleVideoView != null) {
            mSingleVideoView.setFocus(false);
            //发送取消关注状态变化事件
            UserFocusStatusEvent userFocusStatusEvent = new UserFocusStatusEvent();
            userFocusStatusEvent.setType(1);
            userFocusStatusEvent.setFocus_status(false);
            EventBusUtil.postEventByEventBus(userFocusStatusEvent, "UserFocusStatusEvent");
        }
    }

    /**
     * Switching the camera is allowed only while local video is on. The listener is notified
     * before CallWorkService switches the camera; otherwise a "camera not on" toast is shown.
     */
    @Override
    public void onVideoUserChangeCamera() {
        if (isLocalVideoOpen()) {
            if (iISingleVideoModule != null) iISingleVideoModule.onVideoModuleChangeCamera();
            CallWorkService.getInstance().switchCamera();
        } else {
            ToastUtil.showToast("摄像头未开启");
        }
    }

    @Override
    public void onVideoUserOpenOrClose() {
        // The boolean result of onOpenOrCloseCamera is not used here.
        onOpenOrCloseCamera();
    }

    /**
     * width is the screen width minus 100 dp. On a 1080 px screen at density 3 that is 1080 - 300
     * = 780, so an x of 500 is restored, while an x of 0 or 779 keeps the small preview where it
     * is.
     */
    @Override
    public void onHomePress() {
        if (mSingleVideoView != null) {
            int width = ScreenUtils.getScreenWidth(BaseApplication.getInstance()) - ScreenUtils.dip2px(BaseApplication.getInstance(), 100);
            //小窗不在屏幕左右边缘时恢复原位置
            if (!(mSingleVideoView.getSPreView().getX() >= (width - 1)) && !(mSingleVideoView.getSPreView().getX() <= 1)) {
                mSingleVideoView.getSPreView().layoutToOrgnized();
            }
        }
    }

    /**
     * Uses the same gate, slot search and channel message as the popup's local-video toggle, but
     * also calls updateVideoStatus on the view and logs when the first frame is missing. It
     * returns true only when the state flipped.
     */
    private boolean onOpenOrCloseCamera() {
        if (mSingleVideoView != null) {
            boolean isConnect = false;
            if (iISingleVideoModule != null)
                isConnect = iISingleVideoModule.onVideoModuleConnected();
            if (isConnect && isSendFristVideo()) {
                setLocalVideoOpen(!isLocalVideoOpen());
                // The view is updated from the already flipped flag before the engine is told, so
                // both end up with the same value.
                mSingleVideoView.updateVideoStatus(isLocalVideoOpen());
                CallLiveManager.getInstance().setSingleEnableLocalVideo(isLocalVideoOpen());
                if (isLocalVideoOpen()) {
                    if (mSingleVideoView.getSPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getSPreView().openOrClose(true, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                    } else {
                        if (mSingleVideoView.getLPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            mSingleVideoView.getLPreView().openOrClose(true, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                        }
                    }
                    mSingleVideoView.onChangePriceViewByOpenVideo(true);
                } else {
                    if (mSingleVideoView.getSPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getSPreView().openOrClose(false, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                    } else {
                        if (mSingleVideoView.getLPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            mSingleVideoView.getLPreView().openOrClose(false, UserStorage.getInstance().getRongYunUserId(), CallLiveManager.getInstance().getLocalAdapterView());
                        }
                    }
                    mSingleVideoView.onChangePriceViewByOpenVideo(false);
                }
                //消息封装
                CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
                callMsgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
                callMsgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
                callMsgCmdBean.setUserName(UserStorage.getInstance().getNickName());
                callMsgCmdBean.setType(CallBaseMessageCmd.CALL_1V1_OPEN_OR_CLOSE_CMD);
                CallLiveManager.getInstance().messageChannelSend(callMsgCmdBean, 1);
                return true;
            } else {
                if (!isConnect && !isSendFristVideo()) {
                    ToastUtil.showToast("连接中，无法关闭视频");
                } else {
                    if (!isConnect) {
                        ToastUtil.showToast("连接中，无法关闭视频");
                    }
                    if (!isSendFristVideo()) {
                        // Logs the first-frame flag, so refused toggles can be traced in the async
                        // log.
                        AsyncBaseLogs.makeELog(SingleVideoGirlModule.this.getClass(), "onFirstLocalVideoFrame:" + isSendFristVideo);
                        ToastUtil.showToast("对方还在连接中，无法关闭视频");
                    }
                }
            }
        }
        return false;
    }

    /**
     * super.onRecycle runs first, then the view is destroyed, the listener is cleared and the
     * home-key receiver registered in the constructor is unregistered.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        if (mSingleVideoView != null) {
            mSingleVideoView.onDestroyView();
        }
        iISingleVideoModule = null;
        if (mHomePressBoradCastReceiver != null) {
            mHomePressBoradCastReceiver.unRegisterHomeReceiver();
        }
    }
}
