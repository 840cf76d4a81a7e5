/*
 * Builds and drives the screen of a one-to-one video call. It creates a SingleVideoView, adds it
 * and its overlays (the network warning view and the more-actions popup) to the root ViewGroup,
 * and places CallLiveManager's local and remote renderer views into the view's small and large
 * preview areas. Three flags track the local camera, the local microphone and remote audio; the
 * popup toggles them and each change is pushed to CallLiveManager. View callbacks either go on to
 * the ISingleVideoModule listener or are handled here: routing to recharge, focus through
 * SingleVideoPresenter, and camera switching. The constructor registers a home-key receiver, setUp
 * creates the view, show attaches it, and onRecycle destroys the view, drops the listener and
 * unregisters the receiver.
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
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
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
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.event.UserFocusStatusEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * 模块需要做的事情
 * 1。根据初始化传参 显示不同的状态的共用界面
 */
public class SingleVideoModule extends SingleBaseModule implements SingleVideoView.SingleVideoViewLisenter,ISingleVideoView, HomePressBoradCastReceiver.HomePressBoradCastReceiverLisenter {
    /**
     * Stays null until setUp runs, so every UI method here checks it first and does nothing if it
     * is called before setUp.
     */
    protected SingleVideoView mSingleVideoView;             //视频主界面

    /**
     * Set once by the constructor and read only by updateTime, which adds a text prefix to the
     * timer when it is true; setUp takes its own isVideoPro argument for the lottery view instead
     * of reading this field.
     */
    protected boolean isVideoPro;//是否是视频客服

    /**
     * All three flags start true. The popup listener in onVideoClickPopMore flips them, and
     * setRemoteVideoAdapterView pushes the first two to CallLiveManager once the remote view is
     * attached.
     */
    protected boolean isLocalVideoOpen = true; //本地画面是否在预览
    protected boolean isLocalVoiceOpen = true; //本地麦克风是否打开
    protected boolean isRomoteVoiceOpen = true; //对方声音是否打开

    /**
     * Set only from outside through its setter; openOrCloseLocalVideo toggles the camera only
     * while this is true and the listener reports the call as connected.
     */
    protected boolean isSendFirstVideo = false;   //判断是否发过视频的控制
    /**
     * Set to true on every successful camera toggle in openOrCloseLocalVideo; this class only
     * writes it, and other code reads it through the getter.
     */
    protected boolean isSetFirstCloseVideo = false;   //判断是否在发视频的大前提下，第一次设置
    /**
     * Created lazily by setNetWorkView and added to the root by addNetWorkView.
     */
    protected SingleNetWorkView mSingleNetWorkView;//网络不稳定界面
    /**
     * Created on the first tap of the more button and reused on later taps; onVideoClickPopMore
     * detaches it from its old parent before adding it again.
     */
    protected SingleMorePopView mSingleMorePopView;//更多操作界面


    public boolean isSetFirstCloseVideo() {
        return isSetFirstCloseVideo;
    }

    public void setSetFirstCloseVideo(boolean setFirstCloseVideo) {
        isSetFirstCloseVideo = setFirstCloseVideo;
    }

    public boolean isSendFirstVideo() {
        return isSendFirstVideo;
    }


    public void setSendFirstVideo(boolean sendFirstVideo) {
        isSendFirstVideo = sendFirstVideo;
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

    public void setRomoteVoiceOpen(boolean romoteVoiceOpen) {
        isRomoteVoiceOpen = romoteVoiceOpen;
    }


    /**
     * Receives the forwarded view events; onRecycle sets it to null, so every forwarding method
     * checks it before each call.
     */
    protected ISingleVideoModule iISingleVideoModule;
    public void setISingleVideoModule(ISingleVideoModule iSingleVideoModule){
        this.iISingleVideoModule = iSingleVideoModule;
    }



    protected SingleVideoPresenter mSingleVideoPresenter; //更多操作的接口
    public SingleVideoPresenter getSingleVideoPresenter(){
        // The constructor already creates a presenter, so this branch only runs if a subclass has
        // cleared the protected field; in either case the presenter reports back to this object as
        // its view.
        if(mSingleVideoPresenter == null){
            mSingleVideoPresenter = new SingleVideoPresenter();
            mSingleVideoPresenter.setIView(this);
        }
        return mSingleVideoPresenter;
    }

    public SingleVideoModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType,boolean isVideoPro, boolean isSender) {
        // The home receiver is registered here, at construction time, not in setUp or show, so
        // onRecycle must run to unregister it even if the view was never shown.
        super(context, rootView, mediaType, isSender);
        this.isVideoPro = isVideoPro;
        mSingleVideoPresenter = new SingleVideoPresenter();
        mSingleVideoPresenter.setIView(this);

        mHomePressBoradCastReceiver = new HomePressBoradCastReceiver();
        mHomePressBoradCastReceiver.setiHomePressBoradCastReceiverLisenter(this);
        mHomePressBoradCastReceiver.registerHomeReceiver(context());
    }

    public void setUp(boolean isVideoPro){
        // Safe to call more than once because only the first call creates the view; the camera
        // button starts in the state held by isLocalVideoOpen.
        if(mSingleVideoView == null){
            mSingleVideoView = new SingleVideoView(context(),isSender);
            mSingleVideoView.updateVideoStatus(isLocalVideoOpen());
            mSingleVideoView.setSingleVideoViewLisenter(this);
            mSingleVideoView.showLottery(isVideoPro);
        }
    }

    public void show(boolean ifJin){
        if(mSingleVideoView != null){
            // Adds the view to the root on each call, so it should be called once per setUp. On
            // API 24 and later a layout pass is requested straight after the add.
            rootView().addView(mSingleVideoView);
            if (Build.VERSION.SDK_INT >= 24) {
                mSingleVideoView.requestLayout();
            }
            if(ifJin){
                mSingleVideoView.showRandomTag(true);
            }

            // The stored value is cast to Integer, so it must have been saved as an int; it
            // defaults to 0, and only the value 1 shows the free tag.
            Integer targetFree = (Integer) AppSPUtils.get("TARGET_FREE", 0);
            if (targetFree == 1) {
                mSingleVideoView.showFreeTag(true);
            }
        }
    }

    public void showVideoProTag(boolean free2Vip) {
        if(mSingleVideoView != null){
            mSingleVideoView.showVideoProTag(free2Vip);
        }
    }

    public void setNetWorkView(){
        // Creates the view once with match-parent size (the -1,-1 arguments), places its content
        // 158dp from the top, and starts it hidden; callers show it later through getNetWorkView.
        if(mSingleNetWorkView == null){
            mSingleNetWorkView = new SingleNetWorkView(context());
            mSingleNetWorkView.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
            mSingleNetWorkView.setNetWorkMarginTop(ScreenUtils.dip2px(context(),158));
            mSingleNetWorkView.showNetView(false);
        }
    }

    //增加网络不稳定界面
    public void addNetWorkView(){
        // Creates the view first if setNetWorkView has not run, so the addView below never
        // receives null.
        if(mSingleNetWorkView != null){
            rootView().addView(mSingleNetWorkView);
        }else{
            setNetWorkView();
            rootView().addView(mSingleNetWorkView);
        }
    }

    public SingleNetWorkView getNetWorkView(){
        return mSingleNetWorkView;
    }


    public void updateTime(String timer){
        if(mSingleVideoView != null){
            // In customer-service video mode the timer gets a fixed prefix; otherwise the timer
            // string is shown as passed.
            if(isVideoPro){
                mSingleVideoView.getRcVoipCallRemindInfoTextView().setText("视频聊 "+timer);
            }else{
                mSingleVideoView.getRcVoipCallRemindInfoTextView().setText(timer);
            }
        }
    }

    public void addMessageToScreen(CallMsgCmdBean callMsg){
        if(mSingleVideoView != null){
            mSingleVideoView.addChannelMsg(callMsg);
        }
    }

    public void addSpeechMsgToScreen(String msg){
        if(mSingleVideoView != null){
            mSingleVideoView.addSpeechMsg(msg);
        }
    }

    public void hiddenSpeechView(){
        if(mSingleVideoView != null){
            mSingleVideoView.hiddenSpeechView();
        }
    }

    public void updateChatViewState(boolean chatViewState,int price){
        if(null != mSingleVideoView){
            mSingleVideoView.updateChatViewState(chatViewState, price);
        }
    }

    public void showFreeTag(boolean free2Vip) {
        if(mSingleVideoView != null){
            mSingleVideoView.showFreeTag(free2Vip);
        }
    }

    /**
     * 设置自己预览画面
     */
    public void setLocalVideoAdapterView(CallSession session){
        // Runs only for VIDEO sessions. It asks CallLiveManager to create the local renderer, tags
        // it with the session's own tid, and moves it into the small preview under the id held by
        // UserStorage.
        if(context() != null && session.getMediaType() == CallEnums.CallMediaType.VIDEO){
            CallLiveManager.getInstance().createLocalRendererView(context());
            if(CallLiveManager.getInstance().getLocalAdapterView() != null){
                CallLiveManager.getInstance().getLocalAdapterView().setTag(session.getSelfUserTid());
                if(mSingleVideoView != null){
                    // A View can have only one parent, and addVideoView would fail on a renderer
                    // that is still attached elsewhere, so it is detached from its current parent
                    // first.
                    if(CallLiveManager.getInstance().getLocalAdapterView() != null
                            && CallLiveManager.getInstance().getLocalAdapterView().getParent() != null){
                        ((ViewGroup)CallLiveManager.getInstance().getLocalAdapterView().getParent()).removeView(CallLiveManager.getInstance().getLocalAdapterView());
                    }
                    mSingleVideoView.getSPreView().addVideoView(CallLiveManager.getInstance().getLocalAdapterView(),UserStorage.getInstance().getRongYunUserId());
                    // Keeps the local surface drawn above the remote full-screen surface, so the
                    // small window stays visible.
                    mSingleVideoView.getSPreView().setZOrderOnTopAndMediaOverlay();
                }
            }else{
                Log.e("视频", "yifangshibai");
            }
        }
    }

    /**
     * 设置自己预览画面
     *
     */
    public void setLocalVideoAdapterViewNoCreate(){
        // Like setLocalVideoAdapterView, but it reuses the renderer CallLiveManager already holds
        // and does not check the media type. It tags the renderer with the UserStorage id, not the
        // session tid, and makes no z-order call.
        if(context() != null){
            if(CallLiveManager.getInstance().getLocalAdapterView() != null){
                CallLiveManager.getInstance().getLocalAdapterView().setTag(UserStorage.getInstance().getRongYunUserId());
                if(mSingleVideoView != null){
                    if(CallLiveManager.getInstance().getLocalAdapterView() != null
                            && CallLiveManager.getInstance().getLocalAdapterView().getParent() != null){
                        ((ViewGroup)CallLiveManager.getInstance().getLocalAdapterView().getParent()).removeView(CallLiveManager.getInstance().getLocalAdapterView());
                    }
                    mSingleVideoView.getSPreView().addVideoView(CallLiveManager.getInstance().getLocalAdapterView(),UserStorage.getInstance().getRongYunUserId());
                }
            }else{
                Log.e("视频", "yifangshibai");
            }
        }
    }

    /**
     * 设置对方的画面
     */
    public void setRemoteVideoAdapterView(String TargetId){
        // Only for video calls, it puts the remote renderer into the large preview and raises the
        // local renderer above it. The large preview is cleared before the new surface goes in,
        // and the view background is made transparent so the surface underneath shows through.
        if(mSingleVideoView != null && context() != null){
            if(mediaType().equals(CallEnums.CallMediaType.VIDEO)){
                if(CallLiveManager.getInstance().getRemoteAdapterView() != null){
                    CallLiveManager.getInstance().getRemoteAdapterView().setTag(TargetId);
                    mSingleVideoView.setBackgroundColor(context().getResources().getColor(android.R.color.transparent));
                    //删除SurfaceView
                    mSingleVideoView.getLPreView().removeVideoView();
                    //添加新的SurfaceView
                    mSingleVideoView.getLPreView().addVideoView(
                            CallLiveManager.getInstance().getRemoteAdapterView(),TargetId);
                    // The remote surface is kept out of the media-overlay layer so that the local
                    // surface, set as on top and as an overlay below, is always drawn over it.
                    CallLiveManager.getInstance().getRemoteAdapterView().setZOrderMediaOverlay(false);
                }
                if(CallLiveManager.getInstance().getLocalAdapterView() != null){
                    // The z-order calls run directly on the main thread. From any other thread
                    // they are posted through a Handler built on the main looper.
                    if(Looper.getMainLooper() == Looper.myLooper()){
                        CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);   //确保自己在最顶层
                        CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true); //确保自己在媒体层上
                    }else{
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);   //确保自己在最顶层
                                CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true); //确保自己在媒体层上
                            }
                        });
                    }
                    AsyncBaseLogs.makeLog(getClass(),"显示自己的视频");
                }
            }

            //同步本地音视频的初始状态
            if(mediaType() == CallEnums.CallMediaType.VIDEO){
                // Pushes the current microphone and camera flags to the engine, so any toggles
                // made before the remote view arrived are applied to the live call.
                CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(isLocalVoiceOpen);
                CallLiveManager.getInstance().setSingleEnableLocalVideo(isLocalVideoOpen);
            }
        }

    }

    /**
     * 设置对方的画面
     */
    public void setRemoteVideoAdapterViewByGirl(String TargetId){
        // Same as setRemoteVideoAdapterView without the media-type check, without the main-thread
        // hop for the z-order calls, and without pushing the local audio and video flags to
        // CallLiveManager.
        if(mSingleVideoView != null && context() != null){
            if(CallLiveManager.getInstance().getRemoteAdapterView() != null){
                CallLiveManager.getInstance().getRemoteAdapterView().setTag(TargetId);
                mSingleVideoView.setBackgroundColor(context().getResources().getColor(android.R.color.transparent));
                //删除SurfaceView
                mSingleVideoView.getLPreView().removeVideoView();
                //添加新的SurfaceView
                mSingleVideoView.getLPreView().addVideoView(
                        CallLiveManager.getInstance().getRemoteAdapterView(),TargetId);
                CallLiveManager.getInstance().getRemoteAdapterView().setZOrderMediaOverlay(false);
            }
            if(CallLiveManager.getInstance().getLocalAdapterView() != null){
                CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);   //确保自己在最顶层
                CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true); //确保自己在媒体层上
            }
        }

    }
    /**
     * 展示礼物动画
     * @param giftName
     */
    public void showOldGiftAnimation(String giftName){
        // Shows the gift name and fades it in from alpha 0 to 1 while moving it 350 px up over
        // 2500 ms. AnimationSet(false) lets each child keep its own interpolator. When the
        // animation ends the text is hidden with GONE again.
        if(mSingleVideoView != null){
            mSingleVideoView.getGiftTextView().setVisibility(View.VISIBLE);
            mSingleVideoView.getGiftTextView().setText(giftName);
            //2、定义动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
            TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, 0, -350);
            //3、对动画进行配置
            alphaAnimation.setDuration(2500);
            translateAnimation1.setDuration(2500);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(translateAnimation1);
            //4、执行动画
            mSingleVideoView.getGiftTextView().startAnimation(animationSet);
            // The listener is attached right after startAnimation. The animation only runs on
            // later frames, so onAnimationEnd still fires.
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if(mSingleVideoView != null){
                        mSingleVideoView.getGiftTextView().setVisibility(View.GONE);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    public void updateUserInfo(String nickName,String headImg){
       if(mSingleVideoView != null){
           // The flag is cleared before each new name and image are set;
           // updateUserInfo(SingleUserInfo) and updateGirlInfo do the same.
           mSingleVideoView.isLoadImgUri = false;
           mSingleVideoView.setUserName(nickName);
           mSingleVideoView.setImageUri(headImg);
       }
    }

    public void updateUserFocus(boolean isFocus){
        if(mSingleVideoView != null){
            mSingleVideoView.setFocus(isFocus);
        }
    }

    /**
     * 显示充值提醒
     */
    public void showRechargeTip(){
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one; the tip is shown on a later message, not inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(mSingleVideoView != null){
                    mSingleVideoView.showRechargeTip();
                }
            }
        });
    }





    /**
     * 发生了状态变化，改变画面的显示
     * @param userId
     * @param isOpen
     */
    public void  setRemoteVideoOpenOrClose(final String userId,final boolean isOpen){
        // Finds which preview currently holds userId, checking the small one first, and toggles
        // only that preview. The price view is updated whether or not either preview matched. For
        // example, if the remote id "B" sits in the large preview, the small preview's id does not
        // match and the large one is toggled. Null userId is ignored.
        if(mSingleVideoView != null && userId != null){
            if(isOpen){
                if(mSingleVideoView.getSPreView().getAgoraUserId().equals(userId)){
                    mSingleVideoView.getSPreView().openOrClose(true,userId, CallLiveManager.getInstance().getRemoteAdapterView());
                }else if(mSingleVideoView.getLPreView().getAgoraUserId().equals(userId)){
                    mSingleVideoView.getLPreView().openOrClose(true,userId,CallLiveManager.getInstance().getRemoteAdapterView());
                }

                mSingleVideoView.onChangePriceViewByOpenVideo(true);

            }else{

                if(mSingleVideoView.getSPreView().getAgoraUserId().equals(userId)){
                    mSingleVideoView.getSPreView().openOrClose(false,userId, CallLiveManager.getInstance().getRemoteAdapterView());
                }else if(mSingleVideoView.getLPreView() != null &&
                        mSingleVideoView.getLPreView().getAgoraUserId() != null &&  mSingleVideoView.getLPreView().getAgoraUserId().equals(userId)){
                    mSingleVideoView.getLPreView().openOrClose(false,userId,CallLiveManager.getInstance().getRemoteAdapterView());
                }

                mSingleVideoView.onChangePriceViewByOpenVideo(false);
            }

        }
    }

    /**
     * 显示开启视频的按钮
     * @param isShow
     */
    public void showVideoOpenBtn(boolean isShow){
        if(mSingleVideoView != null){
            mSingleVideoView.showVideoOpenBtn(isShow);
        }
    }

    /**
     * 更新用户信息
     * @param baseUserInfo
     */
    public void updateUserInfo(SingleUserInfo baseUserInfo){
        // Sets name, avatar and focus from the user data. The location text takes the first
        // non-empty value of city, region and country: city "" and region "X" shows "X". When all
        // three are empty or null, the previous location text is left unchanged.
        if(mSingleVideoView != null){
            mSingleVideoView.isLoadImgUri = false;
            mSingleVideoView.setUserName(baseUserInfo.getData().getNickname());
            mSingleVideoView.setImageUri(baseUserInfo.getData().getHeadimgurl());
            SingleUserInfo.Data userInfo = baseUserInfo.getData();
            //优先显示城市，其次地区，最后国家
            if (userInfo.getIp_location_city() != null
                    && userInfo.getIp_location_city().length() > 0) {
                mSingleVideoView.setCityText(userInfo.getIp_location_city());

            }else if (userInfo.getIp_location_region() != null
                    && userInfo.getIp_location_region().length() > 0) {
                mSingleVideoView.setCityText(userInfo.getIp_location_region());

            }else if (userInfo.getIp_location_country() != null
                    && userInfo.getIp_location_country().length() > 0) {
                mSingleVideoView.setCityText(userInfo.getIp_location_country());

            }

            mSingleVideoView.setFocus(baseUserInfo.getData().getIsfocus());
        }
    }

    public void updateGirlInfo(SingleGirlInfo baseUserInfo){
        // Mirrors updateUserInfo(SingleUserInfo) with the girl-info getters (username, headImg),
        // and sets focus before the location fallback.
        if(mSingleVideoView != null){
            mSingleVideoView.isLoadImgUri = false;
            mSingleVideoView.setUserName(baseUserInfo.getData().getUsername());
            mSingleVideoView.setImageUri(baseUserInfo.getData().getHeadImg());
            mSingleVideoView.setFocus(baseUserInfo.getData().getIsfocus());
            SingleGirlInfo.Data userInfo = baseUserInfo.getData();
            //优先显示城市，其次地区，最后国家
            if (userInfo.getIp_location_city() != null
                    && userInfo.getIp_location_city().length() > 0) {
                mSingleVideoView.setCityText(userInfo.getIp_location_city());

            }else if (userInfo.getIp_location_region() != null
                    && userInfo.getIp_location_region().length() > 0) {
                mSingleVideoView.setCityText(userInfo.getIp_location_region());

            }else if (userInfo.getIp_location_country() != null
                    && userInfo.getIp_location_country().length() > 0) {
                mSingleVideoView.setCityText(userInfo.getIp_location_country());

            }
        }
    }


    public void updatePriceText(int price, String priceTag) {
        // Logs every price update before the null check, so updates that arrive before setUp are
        // still recorded in the log.
        AsyncBaseLogs.makeELog(getClass(),"updatePriceText:"+price+"=="+priceTag);
        if(mSingleVideoView != null){
            mSingleVideoView.updatePriceText(price,priceTag);
        }
    }

    public void updateSexyInfo(boolean isShow, String sexyText) {
        if(mSingleVideoView != null){
            mSingleVideoView.updateSexyInfo(sexyText,isShow);
        }
    }

    public void clearSexyView() {
        if(mSingleVideoView != null){
            mSingleVideoView.clearSexyView();
        }
    }



    //2、回调事件
    //结束挂断
    @Override
    public void onVideoSingleOnHangup() {
        // This method and the next four callbacks only forward the view event to the module
        // listener, and do nothing once onRecycle has cleared it.
        if(iISingleVideoModule != null){
            iISingleVideoModule.onVideoModuleSingleOnHangup();
        }
    }

    @Override
    public void onVideoSingleShowGift() {
        if(iISingleVideoModule != null){
            iISingleVideoModule.onVideoModuleSingleShowGift();
        }
    }

    @Override
    public void onVideoSingleShowTurn() {
        if(iISingleVideoModule != null){
            iISingleVideoModule.onVideoModuleSingleShowTurn();
        }
    }

    /**
     * 跳转到充值界面
     */
    @Override
    public void onVideoGotoRecharge() {
        // Opens the recharge screen through the router with a fixed route string; nothing happens
        // if the module has no context.
        if(context() != null) {
            //跳转到充值界面
            RouterUtil.openActivityByRouter(context(), "duochat://recharge/index_activity");
        }
    }

    @Override
    public void onVideoVideoChat() {
        if(iISingleVideoModule != null){
            iISingleVideoModule.onVideoModuleVideoChat();
        }
    }

    @Override
    public void onVideoMakeFocus(boolean isFocus) {
        // A focus change needs the current session's target tid. The presenter reports the outcome
        // through onAddFocusSuccess or onRemoveFocusSuccess below, which this class implements as
        // the presenter's view. An empty tid gives a failure toast and no request.
        if (StringUtils.isNotEmpty(CallWorkService.getInstance().getCallSession().getTargetTid())) {
            getSingleVideoPresenter().makeFocus(isFocus, CallWorkService.getInstance().getCallSession().getTargetTid());
        } else {
            ToastUtil.showToast("关注失败");
        }
    }


    @Override
    public void onVideoClickPopMore(int x, int y,int width,int height) {
        // The popup and its listener are built only once; each listener method flips one flag and
        // pushes the new value to CallLiveManager, except filter and camera, which call into the
        // view or onVideoUserChangeCamera.
        if(mSingleMorePopView == null){
            mSingleMorePopView = new SingleMorePopView(context());
            mSingleMorePopView.setSingleMorePopViewClickLisenter(new SingleMorePopView.SingleMorePopViewClickLisenter() {
                @Override
                public boolean onChangeLocalVideo() {
                    // Passes true so that a toggle from the popup counts as user-triggered, gets
                    // the toasts and saves the preference.
                    return openOrCloseLocalVideo(true);
                }

                @Override
                public void onChangeRomoteVoice() {
                    setRomoteVoiceOpen(!isRomoteVoiceOpen());
                    //实现静音功能
                    CallLiveManager.getInstance().setEnableRemoteAudio(isRomoteVoiceOpen());
                }

                @Override
                public void onChangeLocalMicrophone() {
                    setLocalVoiceOpen(!isLocalVoiceOpen());
                    //静音
                    CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(isLocalVoiceOpen());
                }

                @Override
                public void onClickLvjing() {
                    if(mSingleVideoView != null){
                        mSingleVideoView.openLvjing();
                    }
                }

                @Override
                public void onSwitchCamera() {
                    onVideoUserChangeCamera();
                }
            });
        }

        // Detaching before addView avoids the exception Android throws when a view that already
        // has a parent is added again on a repeated tap.
        if(mSingleMorePopView.getParent() != null){
            ((ViewGroup)mSingleMorePopView.getParent()).removeView(mSingleMorePopView);
        }
        rootView().addView(mSingleMorePopView);
        // The popup opens with the current three flags and the anchor's position and size, so its
        // toggles show the live state.
        mSingleMorePopView.show(isLocalVoiceOpen(),isRomoteVoiceOpen(),isLocalVideoOpen(),x,y,width,height);
    }


    /**
     * @param isWrongOpen  是否由用户主动触发，为true时给出提示并保存普通用户的视频开关状态
     * @return
     */
    public boolean openOrCloseLocalVideo(boolean isWrongOpen) {
        //用户选择打开或者关闭视频
        //一直保证 第一次关闭视频 一定需要视频连接中才可以关闭视频
        if(iISingleVideoModule != null){
            // Clears the listener's look state first, whatever happens next. The camera is toggled
            // only when the listener reports a connection and isSendFirstVideo is true; only then
            // does the method return true.
            iISingleVideoModule.onVideoModuleClearLookState(isWrongOpen);
        }
        if(mSingleVideoView != null){
            boolean isConnected = false;
            if(iISingleVideoModule != null){
                isConnected =  iISingleVideoModule.onVideoModuleConnected();
            }
            if(isConnected && isSendFirstVideo()){
                setSetFirstCloseVideo(true);
                // After a toggle the order is: update the button, update the engine, save the
                // preference, update whichever preview holds the user's own id, then tell the
                // other side through a channel command.
                setLocalVideoOpen(!isLocalVideoOpen());
                mSingleVideoView.updateVideoStatus(isLocalVideoOpen());
                CallLiveManager.getInstance().setSingleEnableLocalVideo(isLocalVideoOpen());

                // Only user-triggered toggles by users of type NOMAL_USER save the new camera
                // state in UserStorage.
                if(isWrongOpen && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    UserStorage.getInstance().setOpenLocalVideo(isLocalVideoOpen());
                }

                //增加自己状态变化输入框的显示
                //判断位置
                if(isLocalVideoOpen()){
                    // Own id in the small preview toggles the small preview, otherwise the large
                    // one is checked; the price view is updated in either case.
                    if (mSingleVideoView.getSPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getSPreView().openOrClose(true,UserStorage.getInstance().getRongYunUserId(),CallLiveManager.getInstance().getLocalAdapterView());
                    } else if (mSingleVideoView.getLPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getLPreView().openOrClose(true,UserStorage.getInstance().getRongYunUserId(),CallLiveManager.getInstance().getLocalAdapterView());
                    }

                    mSingleVideoView.onChangePriceViewByOpenVideo(true);
                }else{
                    if (mSingleVideoView.getSPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getSPreView().openOrClose(false,UserStorage.getInstance().getRongYunUserId(),CallLiveManager.getInstance().getLocalAdapterView());
                    } else if (mSingleVideoView.getLPreView().getAgoraUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mSingleVideoView.getLPreView().openOrClose(false,UserStorage.getInstance().getRongYunUserId(),CallLiveManager.getInstance().getLocalAdapterView());
                    }

                    mSingleVideoView.onChangePriceViewByOpenVideo(false);
                }

                // Sends the user's id, avatar and nickname with the open-or-close command type so
                // that the other side can update its copy of this user's preview.
                CallMsgCmdBean callMsgCmdBean2 = new CallMsgCmdBean<>();
                callMsgCmdBean2.setUserId(UserStorage.getInstance().getRongYunUserId());
                callMsgCmdBean2.setUserHead(UserStorage.getInstance().getHeaderImg());
                callMsgCmdBean2.setUserName(UserStorage.getInstance().getNickName());
                callMsgCmdBean2.setType(CallBaseMessageCmd.CALL_1V1_OPEN_OR_CLOSE_CMD);
                CallLiveManager.getInstance().messageChannelSend(callMsgCmdBean2,1);

                return true;
            }else{
                // Failure toasts are shown only for user-triggered calls. Not connected and no
                // first video gives one "connecting" toast. Not connected with first video sent
                // gives the same toast. Connected without first video gives the "other side still
                // connecting" toast.
                if(!isConnected && !isSendFirstVideo()){
                    if(isWrongOpen){
                        ToastUtil.showToast("连接中，无法关闭视频");
                    }
                }else{
                    if(!isConnected && isWrongOpen){
                        ToastUtil.showToast("连接中，无法关闭视频");
                    }

                    if(!isSendFirstVideo() && isWrongOpen){
                        ToastUtil.showToast("对方还在连接中，无法关闭视频");
                    }
                }
            }
        }
        return false;
    }

    /**
     * 进入更换皮肤界面
     * @param skinId
     */
    @Override
    public void onVideoOpenSkin(int skinId) {
        if(iISingleVideoModule != null){
            iISingleVideoModule.onVideoModuleOpenSkin(skinId);
        }
    }

    @Override
    public void onAddFocusSuccess(String tagetId) {
        // Updates the focus button and posts a type-1 focus event with status true; if the view is
        // already gone, neither happens.
        if (mSingleVideoView != null) {
            mSingleVideoView.setFocus(true);

            UserFocusStatusEvent userFocusStatusEvent = new UserFocusStatusEvent();
            userFocusStatusEvent.setType(1);
            userFocusStatusEvent.setFocus_status(true);
            EventBusUtil.postEventByEventBus(userFocusStatusEvent, "UserFocusStatusEvent");
        }

    }

    @Override
    public void onRemoveFocusSuccess(String tagetId) {
        // Same as onAddFocusSuccess but with status false.
        if (mSingleVideoView != null) {
            mSingleVideoView.setFocus(false);

            UserFocusStatusEvent userFocusStatusEvent = new UserFocusStatusEvent();
            userFocusStatusEvent.setType(1);
            userFocusStatusEvent.setFocus_status(false);
            EventBusUtil.postEventByEventBus(userFocusStatusEvent, "UserFocusStatusEvent");
        }
    }

    /**
     * The presenter's loading and error callbacks are left empty, so focus requests show no
     * spinner or error here.
     */
    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showDialogLoading(String action) {

    }

    @Override
    public void showNetError(String msg, int code) {

    }

    /**
     * 可以进入切换摄像头
     */
    @Override
    public void onVideoUserChangeCamera() {
        // The camera is switched only while local video is on. The listener is told before
        // CallWorkService switches; otherwise the user gets a "camera not on" toast.
        if(isLocalVideoOpen()){
            if(iISingleVideoModule != null){
                iISingleVideoModule.onVideoModuleChangeCamera();
            }
            CallWorkService.getInstance().switchCamera();
        }else{
            ToastUtil.showToast("摄像头未开启");
        }
    }

    /**
     * 进入是否显示本地视频
     */
    @Override
    public void onVideoUserOpenOrClose() {
        // The view's camera button counts as a user action, so it gets the same toasts and
        // preference saving as the popup.
        openOrCloseLocalVideo(true);
    }

    /**
     * Home键的监听
     */
    private HomePressBoradCastReceiver mHomePressBoradCastReceiver;

    //按下Home键时的处理
    @Override
    public void onHomePress() {
        // The right edge limit is screen width minus 100dp. On a 1080 px screen at density 3,
        // 100dp is 300 px, so the limit is 780. A small window with x >= 779 or x <= 1 is treated
        // as docked to an edge and stays put. Any x in between calls layoutToOrgnized.
        if(mSingleVideoView != null){
            //小窗不在屏幕左右边缘时，恢复到原来的位置
            int remoteMaxRight = ScreenUtils.getScreenWidth(BaseApplication.getInstance()) - ScreenUtils.dip2px(BaseApplication.getInstance(),100);
            if(mSingleVideoView.getSPreView().getX() >= remoteMaxRight - 1){
                return;
            }
            if(mSingleVideoView.getSPreView().getX() <= 1){
                return;
            }
             mSingleVideoView.getSPreView().layoutToOrgnized();
        }
    }


    /**
     * 视频销毁
     */
    @Override
    public void onRecycle() {
        // Runs the base cleanup first, then destroys the view, drops the listener so late view
        // events are no longer forwarded, and unregisters the home receiver registered in the
        // constructor.
        super.onRecycle();
        if(mSingleVideoView != null){
            mSingleVideoView.onDestroyView();
        }

        iISingleVideoModule = null;

        if(mHomePressBoradCastReceiver != null){
            mHomePressBoradCastReceiver.unRegisterHomeReceiver();
        }
    }




}
