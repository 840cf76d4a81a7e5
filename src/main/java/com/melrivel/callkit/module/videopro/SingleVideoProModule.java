/*
 * Runs a paged video preview screen and moves it through SingleVideoProState values, each of which
 * sets which parts of a SingleVideoProView are shown: loading, title, bottom bar, refresh and
 * timer. A SingleVideoSubToProModule is built on the view's container; it holds the remote preview
 * surface and, once connected, the local view and the call UI. Loading the next candidate cancels
 * any pending call request, clears the surface and asks the ISingleVideoProModule listener for
 * more data. onVideoProLoadDataSuccess then joins or leaves the preview channel through
 * CallLiveManager. The current candidate and the join and drag flags live in the shared
 * SingleVideoProStore. Two main-thread handlers carry the delayed scroll-enable and video-reveal
 * tasks, and most state changes and onRecycle clear them.
 */
package com.melrivel.callkit.module.videopro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.video.ISingleVideoModule;
import com.melrivel.callkit.module.video.ISingleVideoSubToProModule;
import com.melrivel.callkit.module.video.SingleVideoSubToProModule;
import com.melrivel.callkit.module.videopro.enums.SingleVideoProState;
import com.melrivel.callkit.module.videopro.subview.bottom.SingleVideoProBottomView;
import com.melrivel.callkit.module.videopro.subview.pro.SingleVideoProView;
import com.melrivel.callkit.module.videopro.subview.timerview.SingleVideoTimerView;
import com.melrivel.callkit.module.videopro.subview.title.SingleVideoProTitleView;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.page.videopro.user.SingleVideoProStore;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallRecordCallBack;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.call.WaitVideoFront;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Implements the view's four listener interfaces, so timer expiry, bottom change and call taps,
 * title close and focus taps, content taps and refresh taps all come back to this module.
 */
public class SingleVideoProModule extends SingleBaseModule implements SingleVideoTimerView.SingleVideoTimerViewLisenter , SingleVideoProBottomView.SingleVideoProBottomViewLisenter ,
        SingleVideoProTitleView.SingleVideoProTitleViewLisenter , SingleVideoProView.SingleVideoProContentViewLisenter {
    /**
     * Built in the constructor on the pro view's container. It receives the remote preview surface
     * and, after connection, the local view and call UI. The delegating setters below rely on it
     * already existing.
     */
    private final SingleVideoSubToProModule mSingleModule;
    /**
     * Outward listener. Every use checks it for null, and onRecycle clears it, so callbacks after
     * recycling are dropped.
     */
    private ISingleVideoProModule iISingleVideoProModule;
    private SingleVideoProView mSingleVideoProView; //自定义view
    private final SingleVideoProStore mStore;
    /**
     * isLeaveVideoPro reads this. Any value other than CALLING or CONNECED counts as still
     * browsing previews.
     */
    private SingleVideoProState mSingleVideoProState = SingleVideoProState.SINGLE_VIDEO_PRO_DEFAULT;
    /**
     * Carries the delayed video reveal. Created lazily on the main looper.
     */
    private Handler mHandler;
    /**
     * Carries the delayed scroll re-enable. It is kept apart from mHandler so that DEFAULT can
     * clear the reveal task without cancelling it.
     */
    private Handler mScrollHandler;
    /**
     * Set when the recharge page was opened for low balance. onVideoProResume then resumes the
     * paused timer instead of loading a new channel, and resumeTimer clears the flag again.
     */
    private boolean isPushRecharge;
    /**
     * Set by a hang-up that already left the channel. The next not-joined load success then skips
     * a second leave and resets the flag.
     */
    private boolean isHasLeaved = false; //是否已经离开过了
    /**
     * Kept so removeVideoAdapterView can detach the same surface from whatever parent holds it.
     */
    private SurfaceView mSurfaceView; //声网view
    /**
     * Milliseconds between entering SHOW_VIDEO and hiding the loading cover and starting the
     * timer.
     */
    private static final int DEFAULT_SHOW_DELAY = 200;
    /**
     * Blocks a second call attempt while one is being checked. Each branch of
     * onSingleVideoProBottomCall that passes the entry check resets it.
     */
    private boolean isCalling = false; //表示正在发起呼叫

    public SingleVideoSubToProModule getSingleModule() {
        return mSingleModule;
    }

    public SingleVideoProState getState() {
        return mSingleVideoProState;
    }

    /**
     * The order matters here. setUp must create mSingleVideoProView before the sub module is built
     * on its container view. The sub module is then configured (room master off for MARK_USER,
     * lottery flag from ActionManager) and shown in pro mode. Only after that is the pro view
     * added to the root.
     */
    public SingleVideoProModule(Context context, ViewGroup mRootView, UserListDataBean mCurrentDataBean, boolean isBecomeFriend, SingleVideoProStore mStore){
        super(context,mRootView, CallEnums.CallMediaType.VIDEO,isBecomeFriend);
        this.mStore = mStore;
        setUp();
        mSingleModule = new SingleVideoSubToProModule(context(),mSingleVideoProView.getContainerView(), CallEnums.CallMediaType.VIDEO,true,isBecomeFriend);
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mSingleModule.setGirlRoomMaster(false);
        }
        mSingleModule.setUp(ActionManager.getInstance().isLottery());
        mSingleModule.showFromViewPro();
        if(mSingleVideoProView!=null) {
            mRootView.addView(mSingleVideoProView);
        }
        UserStorage.getInstance().getUserType();
    }

    /**
     * Both handler getters bind to the main looper, so posted runnables touch views on the UI
     * thread no matter which thread posts them.
     */
    public Handler getScrollHandler(){
        if(mScrollHandler == null) {
            mScrollHandler = new Handler(Looper.getMainLooper());
        }
        return mScrollHandler;
    }

    public Handler getHandler(){
        if(mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Writes the join flag into the shared store. A true value also clears isHasLeaved, so the
     * next not-joined load success performs its own leave again.
     */
    public void setJoinChannel(boolean isJoinChannel){
        this.mStore.isJoinChannel = isJoinChannel;
        if(this.mStore.isJoinChannel) {
            isHasLeaved = false;
        }
    }

    public void setISingleVideoProModule(ISingleVideoProModule iISingleVideoProModule){
       this.iISingleVideoProModule = iISingleVideoProModule;
    }

    /**
     * Pure delegation to the sub module. It works only because mSingleModule is assigned in the
     * constructor.
     */
    public void setiSingleVideoModule(ISingleVideoModule iSingleVideoModule) {
        mSingleModule.setISingleVideoModule(iSingleVideoModule);
    }

    public void setISingleVideoSubToProModule(ISingleVideoSubToProModule iSingleVideoSubToProModule) {
        mSingleModule.setSingleVideoSubToProModule(iSingleVideoSubToProModule);
    }

    /**
     * Builds the peer's channel user id from the current candidate. The prefix is "girl_" when the
     * local user is NOMAL_USER and "user_" otherwise. For example, id 42 seen by a NOMAL_USER
     * gives girl_42. Returns an empty string when no candidate is loaded. onSingleVideoConnected
     * repeats the same prefix rule.
     */
    public String currentTargetAgoraId(){
        if(mStore.currentDataBean != null) {
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                return "girl_"+mStore.currentDataBean.getId();
            }
            return "user_"+mStore.currentDataBean.getId();
        }
        return "";
    }

    /**
     * Creates the pro view only once and registers this module for all four of its callback kinds.
     * A second call does nothing.
     */
    private void setUp(){ //初始化视频view
        if(mSingleVideoProView == null) {
            mSingleVideoProView = new SingleVideoProView(context());
            mSingleVideoProView.setSingleVideoProBottomViewLisenter(this);
            mSingleVideoProView.setTimerLinstenr(this);
            mSingleVideoProView.setSingleVideoProTitleViewLisenter(this);
            mSingleVideoProView.setSingleVideoProContentViewLisenter(this);
        }
    }

    //恢复从后台回来
    public void onVideoProResume(){
        // Acts only while browsing and only when video is showing. After a recharge trip the
        // paused timer continues. Otherwise the preview left from before going to the background
        // is replaced by loading a new channel, with scrolling disabled.
        if(isLeaveVideoPro()){
            if(isPushRecharge()){
                if(getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO) {
                    resumeTimer();
                }
            }else{
                if(getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO) {
                    loadNewChannel(false);
                }
            }
        }
    }
    // 添加/移除声网view
    private void addVideoAdapterView(SurfaceView subsurfaceView, WaitVideoFront videoFront){
        // The field is replaced even when the new surface is null, so removeVideoAdapterView then
        // has nothing of its own to detach.
        mSurfaceView = subsurfaceView;
        // A View may have only one parent, and adding it while it is still attached throws
        // IllegalStateException, so it is detached first.
        if (mSurfaceView != null && mSurfaceView.getParent() != null){
            ((ViewGroup)mSurfaceView.getParent()).removeView(mSurfaceView);
        }
        // Hands the surface to the sub module along with the peer id from currentTargetAgoraId and
        // the candidate's front info.
        mSingleModule.addVideoProRemoteAdapterView(mSurfaceView,currentTargetAgoraId(),videoFront);
    }
    private void removeVideoAdapterView(){
        // The field is cleared only when the surface was attached. The sub module's chat messages
        // and video stream are removed in every case.
        if (mSurfaceView != null && mSurfaceView.getParent() != null){
            ((ViewGroup)mSurfaceView.getParent()).removeView(mSurfaceView);
            mSurfaceView = null;
        }
        mSingleModule.removeChatMessage();
        mSingleModule.removeVideoPlay();/*移除视频流*/
    }

    //连接前重置频道和视图
    public void resetChannelOrViewBeforeConnect(){
        // Cancels any pending call request, then shows loading. Loading clears both handlers, so
        // no earlier reveal or scroll task fires afterwards.
        CallWorkService.getInstance().onCancelCallRequest();
        setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_LOADING);
        removeItemInlineView(1);
    }

    /**
     * Code 1 only strips the surface, chat and video and keeps the current state. Any other code
     * first switches to DEFAULT, which clears mHandler and hides loading, title, timer, bottom bar
     * and refresh.
     */
    public void removeItemInlineView(int code){
        if(code == 1){
            removeVideoAdapterView();
        }else {
            setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_DEFAULT);
            removeVideoAdapterView();
        }
    }

    /**
     * Passes the current focus flag and the id as a string to the presenter. The result arrives
     * through onAddFocusSuccess or onRemoveFocusSuccess. Needs a non-null current candidate.
     */
    public void focusUser() {
        getSingleModule().getSingleVideoPresenter().makeFocus(mStore.currentDataBean.isFocus(), mStore.currentDataBean.getId() + "");
    }

    public void onAddFocusSuccess(String touid) {

        // Applies the result only when the id still matches the current candidate, so a reply for
        // someone already scrolled past changes nothing.
        if (touid.equals(mStore.currentDataBean.getId() + "")) {
            mStore.currentDataBean.setFocus(true);
            mSingleVideoProView.updateFocus(true);
        }
    }

    public void onRemoveFocusSuccess(String touid) {
        // Same id match as the add case. The view's focus mark follows the stored flag.
        if (touid.equals(mStore.currentDataBean.getId() + "")) {
            mStore.currentDataBean.setFocus(false);
            mSingleVideoProView.updateFocus(false);
        }
    }


    public void loadNewChannel(boolean isScroll){
        // Nothing happens when AppCommon.isFastDoubleClick(500) reports a repeat, so timer expiry,
        // refresh and bottom taps cannot stack loads. Otherwise it reports whether scrolling is
        // allowed, cancels pending call requests, shows loading, drops the surface, and only then
        // asks the listener for the next candidate.
        if(!AppCommon.isFastDoubleClick(500)) {
            if(iISingleVideoProModule != null) {
                iISingleVideoProModule.onVideoProModuleIsScroll(isScroll);
            }
            CallWorkService.getInstance().onCancelCallRequest();
            setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_LOADING);
            removeVideoAdapterView();
            if(iISingleVideoProModule != null) {
                iISingleVideoProModule.onVideoProModuleLoadNext();
            }
        }

    }

    //设置不同的状态效果
    public void setSingleVideoProState(SingleVideoProState state){
        // These overloads pass a null surface and, where no message is given, an empty one. Only
        // SHOW_VIDEO uses the surface, and only EMPTY and ERROR use the message.
        setSingleVideoProState(state,null,"");
    }

    public void setSingleVideoProState(SingleVideoProState state, String msg){
        setSingleVideoProState(state,null,msg);
    }

    public void setSingleVideoProState(SingleVideoProState state,SurfaceView subsurfaceView){
        setSingleVideoProState(state,subsurfaceView,"");
    }

    /**
     * Records the new state first, so getState and isLeaveVideoPro see it even if the view is
     * null. Most cases that hide the preview clear pending handler tasks, so a reveal or
     * scroll-enable queued for an earlier candidate cannot fire later. DEFAULT clears only
     * mHandler.
     */
    private void setSingleVideoProState(SingleVideoProState state, SurfaceView subsurfaceView, String msg){
        this.mSingleVideoProState = state;
        switch (state){
            case SINGLE_VIDEO_PRO_DEFAULT:{
                if(mSingleVideoProView != null) {
                    getHandler().removeCallbacksAndMessages(null);
                    mSingleVideoProView.hiddenLoading();
                    mSingleVideoProView.hiddenTitleInfo();
                    mSingleVideoProView.showCloseView();
                    mSingleVideoProView.stopTimerView();
                    mSingleVideoProView.hiddenBottomView();
                    mSingleVideoProView.hiddenRefreshView();
                }
                break;
            }
            case SINGLE_VIDEO_PRO_LOADING:
                // LOADING and LOADING_BEGIN_JOIN produce the same screen. They differ only in the
                // state value stored, which later checks compare against.
                case SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN:{
                if(mSingleVideoProView != null) {
                    getScrollHandler().removeCallbacksAndMessages(null);
                    getHandler().removeCallbacksAndMessages(null);
                    mSingleVideoProView.showLoading("加载中");
                    mSingleVideoProView.hiddenTitleInfo();
                    mSingleVideoProView.showCloseView();
                    mSingleVideoProView.stopTimerView();
                    mSingleVideoProView.hiddenBottomView();
                    mSingleVideoProView.hiddenRefreshView();
                }
                break;
            }
            // EMPTY and ERROR show the refresh view with the given message and re-enable
            // scrolling, so the user can swipe away or tap refresh, which leads to loadNewChannel.
            case SINGLE_VIDEO_PRO_EMPTY:{
                if(mSingleVideoProView != null) {
                    getScrollHandler().removeCallbacksAndMessages(null);
                    getHandler().removeCallbacksAndMessages(null);
                    mSingleVideoProView.hiddenLoading();
                    mSingleVideoProView.hiddenTitleInfo();
                    mSingleVideoProView.showCloseView();
                    mSingleVideoProView.stopTimerView();
                    mSingleVideoProView.hiddenBottomView();
                    mSingleVideoProView.showRefreshView(msg);
                    if(iISingleVideoProModule != null) {
                        iISingleVideoProModule.onVideoProModuleIsScroll(true);
                    }
                }
                break;
            }
            case SINGLE_VIDEO_PRO_ERROR:{
                if(mSingleVideoProView != null) {
                    getScrollHandler().removeCallbacksAndMessages(null);
                    getHandler().removeCallbacksAndMessages(null);
                    mSingleVideoProView.hiddenLoading();
                    mSingleVideoProView.hiddenTitleInfo();
                    mSingleVideoProView.showCloseView();
                    mSingleVideoProView.stopTimerView();
                    mSingleVideoProView.hiddenBottomView();
                    mSingleVideoProView.showRefreshView(msg);
                    if(iISingleVideoProModule != null) {
                        iISingleVideoProModule.onVideoProModuleIsScroll(true);
                    }
                }
                break;
            }
            // Title and bottom bar appear while the loading cover stays up. Scrolling is
            // re-enabled after 500 ms through the scroll handler, and a later LOADING, EMPTY,
            // ERROR, CALLING or CONNECED cancels that task.
            case SINGLE_VIDEO_PRO_SHOW_INFO:{
                if(mSingleVideoProView != null) {
                    mSingleVideoProView.showLoading("加载中");
                    mSingleVideoProView.showTitleInfo(mStore.currentDataBean);
                    mSingleVideoProView.showCloseView();
                    mSingleVideoProView.showBottomView();
                    mSingleVideoProView.hiddenRefreshView();
                    getScrollHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(iISingleVideoProModule != null) {
                                iISingleVideoProModule.onVideoProModuleIsScroll(true);
                            }
                        }
                    }, 500);
                }
                break;
            }
            // Attaches the surface immediately but keeps the loading cover up until
            // videoProVideoStateDelay runs after DEFAULT_SHOW_DELAY (200 ms). Needs a non-null
            // current candidate for getVideoFront.
            case SINGLE_VIDEO_PRO_SHOW_VIDEO:{
                if(mSingleVideoProView != null){
                    mSingleVideoProView.showTitleInfo(mStore.currentDataBean);
                    mSingleVideoProView.showDefaultView();
                    mSingleVideoProView.showCloseView();
                    mSingleVideoProView.showBottomView();
                    mSingleVideoProView.hiddenRefreshView();
                    // With the two-argument overload omitted, subsurfaceView is null here and no
                    // remote surface is handed over.
                    addVideoAdapterView(subsurfaceView,mStore.currentDataBean.getVideoFront());
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoProVideoStateDelay();
                        }
                    },DEFAULT_SHOW_DELAY);
                }
                break;
            }
            // Clears both handlers and stops the sub module's video before any view checks, so the
            // preview stops even without a pro view. The pro view then hides everything except the
            // calling text.
            case SINGLE_VIDEO_PRO_CALLING: {
                getScrollHandler().removeCallbacksAndMessages(null);
                getHandler().removeCallbacksAndMessages(null);
                if(mSingleModule!=null) {
                    mSingleModule.removeVideoPlay();
                }
                if(mSingleVideoProView != null) {
                    mSingleVideoProView.showLoading("正在呼叫...");
                    mSingleVideoProView.stopTimerView();
                    mSingleVideoProView.hiddenSignInfo();
                    mSingleVideoProView.hiddenBottomView();
                    mSingleVideoProView.hiddenCloseView();
                    mSingleVideoProView.hiddenRefreshView();
                    mSingleVideoProView.hiddenDefaultView();
                }
                break;
            }
            // Hides every pro-view overlay, including the title view, because the sub module's
            // call UI takes over the screen.
            case SINGLE_VIDEO_PRO_CONNECED:{
                getScrollHandler().removeCallbacksAndMessages(null);
                getHandler().removeCallbacksAndMessages(null);
                if(mSingleVideoProView != null) {
                    mSingleVideoProView.hiddenLoading();
                    mSingleVideoProView.hiddenTitleInfo();
                    mSingleVideoProView.hiddenCloseView();
                    mSingleVideoProView.hiddenTitleView();
                    mSingleVideoProView.stopTimerView();
                    mSingleVideoProView.hiddenBottomView();
                    mSingleVideoProView.hiddenRefreshView();
                    mSingleVideoProView.hiddenDefaultView();
                }
                break;
            }
        }
    }


    //延迟把视频显示出来
    private void videoProVideoStateDelay(){
        // Runs from mHandler 200 ms after SHOW_VIDEO, which is why any state change that clears
        // mHandler cancels it. Call taps are accepted only once isStartTime reports the timer
        // started.
        mSingleVideoProView.hiddenLoading();
        mSingleVideoProView.hiddenDefaultView();
        mSingleVideoProView.startTimerView();
        // If the app has gone to the background meanwhile, the timer is started and then paused at
        // once, so the countdown does not run unseen.
        if(CallModuleObserve.getInstance().isRunInBackground()){
            mSingleVideoProView.pauseTimerView();
        }
    }

    //恢复计时
    private void resumeTimer(){
        // Clears the recharge flag, so a later resume without a recharge trip loads a new channel
        // again.
        isPushRecharge = false;
        if( mSingleVideoProView != null) {
            mSingleVideoProView.resumeTimerView();
        }
    }

    //暂停计时
    private void pauseTimer(){
        if( mSingleVideoProView != null) {
            mSingleVideoProView.pauseTimerView();
        }
    }

    @Override
    public void onTimerCountDownLisenter() {
        // When the countdown ends, the timer stops and, if a channel is joined, the next candidate
        // loads. isDragging becomes the isScroll value sent to the listener.
        mSingleVideoProView.stopTimerView();
        // 滑动
        if(mStore.isJoinChannel) {
            if(mStore.isDragging){
                loadNewChannel(true);
            }else {
                loadNewChannel(false);
            }
        }
    }

    @Override
    public void onSingleVideoProBottomChange() {
        // Ignored until a channel is joined, because there is nothing yet to replace.
        if(mStore.isJoinChannel) {
            loadNewChannel(false);
        }
    }

    @Override
    public void onSingleVideoProBottomCall() {
        if(mStore!=null){
            // Reports a wait_vedio log with count 1 on every tap, before any state check, so taps
            // that are rejected are reported too.
            mStore.reporterWaitGirlLog(mStore.currentDataBean.getId()+"","wait_vedio",1);
        }
        // Proceeds only when video is showing, the timer has started and no attempt is running.
        // Otherwise a "still loading" toast appears. Scrolling is then disabled for the rest of
        // the attempt.
        if((getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO) && mSingleVideoProView.isStartTime() && !isCalling) {
            isCalling = true;
            if(iISingleVideoProModule != null) {
                iISingleVideoProModule.onVideoProModuleIsScroll(false);
            }
            // The balance must be at least the candidate's video price. For example, a balance of
            // 50 against a price of 60 takes the recharge branch.
            if(UserStorage.getInstance().getBlance() >= mStore.currentDataBean.getVideoPrice()) {
                // 0 passes the id and wait channel to the listener to start the call. 10 shows the
                // toast saying the local user has blocked the other side. Any other nonzero value
                // shows the reverse toast. Both toasts re-enable scrolling.
                if(mStore.currentDataBean.isVideoProBlack() == 0) {
                    if(iISingleVideoProModule != null) {
                        iISingleVideoProModule.onVideoProModuleCalling(mStore.currentDataBean.getId()+"",mStore.currentDataBean.getWaitChannel());
                    }
                    isCalling = false;
                }else {
                    if(mStore.currentDataBean.isVideoProBlack() == 10) {
                        ToastUtil.showToast("您已拉黑了对方，无法连麦");
                    }else {
                        ToastUtil.showToast("您已被对方拉黑，无法连麦");
                    }
                    if(iISingleVideoProModule != null) {
                        iISingleVideoProModule.onVideoProModuleIsScroll(true);
                    }
                    isCalling = false;
                }

            }else{
                // A repeat within 800 ms skips the recharge page but still resets isCalling.
                // Otherwise the flag is set and the timer paused, so onVideoProResume resumes the
                // timer instead of loading a new candidate.
                if(!AppCommon.isFastDoubleClick(800)) {
                    isPushRecharge = true;
                    pauseTimer();
                    ToastUtil.showLongToast("余额不足");
                    if (context() != null ) {
                        RouterUtil.openActivityByRouter(context(), "duochat://recharge/index_activity");
                        if(iISingleVideoProModule != null) {
                            iISingleVideoProModule.onVideoProModuleIsScroll(true);
                        }
                    }
                }
                isCalling = false;

            }
        }else {
            ToastUtil.showToast("对方画面正在加载，请稍后");
        }
    }

    public void onSingleVideoConnected(){
        // Unmutes the remote audio that the preview join muted, then hides the pro overlays via
        // CONNECED and shows the sub module's root view.
        CallLiveManager.getInstance().muteAllRemoteAudioStreams(false);
        setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED);
        mSingleModule.showOtherRootView();
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            // The session target uses the same girl_/user_ prefix rule as currentTargetAgoraId.
            CallLiveManager.getInstance().getCallSession().setTargetTid("girl_"+mStore.currentDataBean.getId());
        }else {
            CallLiveManager.getInstance().getCallSession().setTargetTid("user_"+mStore.currentDataBean.getId());
        }
        // Adds the local view, fills in the peer's name, avatar, price and focus in the sub
        // module, notifies the listener, and shows the network indicator if the sub module has
        // one.
        mSingleModule.addVideoProLocalAdapterView();
        UserListDataBean dataBean = mStore.currentDataBean;
        mSingleModule.updateUserInfo(dataBean.getUsername(),dataBean.getHeadImg());
        mSingleModule.updatePriceText(dataBean.getVideoPrice());
        mSingleModule.updateUserFocus(dataBean.isFocus());
        if(iISingleVideoProModule != null) {
            iISingleVideoProModule.onVideoProModuleCalled(mStore.currentDataBean.getId()+"");
        }
        if (getSingleModule() != null && getSingleModule().getNetWorkView() != null){
            getSingleModule().getNetWorkView().showNetView(true);
        }

        // Only on PLATFORM_AGORA, record settings for this wait channel are fetched using this
        // user's converted id. On success the time and switch are saved in UserStorage and
        // applied. On failure the last saved values are applied again, so an earlier successful
        // setting carries over.
        if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA){
            CallWorkService.getInstance().getCallWorkImpl().getCallService().fetchAgoraRecordConfig(0 ,"" + CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()),mStore.currentDataBean.getWaitChannel() ,new CallRecordCallBack(){
                @Override
                public void onRecordConfig(int time, boolean on) {
                    //记录单视频的参数
                    UserStorage.getInstance().setAgoraRecordSinglePro(on);
                    UserStorage.getInstance().setAgoraRecordTimeSinglePro(time);
                    CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(time,on);
                }

                @Override
                public void onRecordFail() {
                    CallWorkService.getInstance().getCallWorkImpl().updateAgoraRecordConfig(UserStorage.getInstance().getAgoraRecordTimeSinglePro(),UserStorage.getInstance().isAgoraRecordSinglePro());
                }
            });
        }
    }

    public void onSingleVideoHangUp(CallEnums.CallDisconnectedReason reason,boolean isNoBalance,boolean b){
         // When b is true, no log or toast is made. Otherwise a balance shortage takes priority;
         // if there is none, the reason picks the toast: local hang-up, remote hang-up, or any
         // other reason treated as a network drop.
         if(!b) {
             if (isNoBalance) {
                 AsyncBaseLogs.makeLog(getClass(), "男生视频聊余额不足挂断:" + mStore.currentDataBean.getId());
                 ToastUtil.showToast("余额不足，已挂断");
             } else {
                 AsyncBaseLogs.makeLog(getClass(), "男生视频聊挂断:" + reason + " 妹子id:" + mStore.currentDataBean.getId());
                 if (reason == CallEnums.CallDisconnectedReason.HANGUP) {
                     ToastUtil.showToast("已挂断");
                 } else if (reason == CallEnums.CallDisconnectedReason.REMOTE_HANGUP) {
                     ToastUtil.showToast("对方已挂断");
                 } else {
                     ToastUtil.showToast("网络异常挂断");
                 }
             }
         }
        // Re-mutes remote audio and sets isHasLeaved before leaving the channel. The next
        // not-joined onVideoProLoadDataSuccess then skips its own leave.
        CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
        isHasLeaved = true;
        CallLiveManager.getInstance().leaveSingleVideoProChannel(true);
        if(iISingleVideoProModule != null) {
            // Passes the candidate id, reason and b to the listener, then hides the network
            // indicator.
            iISingleVideoProModule.onVideoProModuleCloseCall(mStore.currentDataBean.getId()+"",reason,b);
        }
        if(getSingleModule() != null && getSingleModule().getNetWorkView() != null){
            getSingleModule().getNetWorkView().showNetView(false);
        }
    }

    //判断用户是否在单视频界面类
    public boolean isLeaveVideoPro() {
        // Returns false only in CALLING and CONNECED. Every browsing state, including loading,
        // empty and error, returns true.
        if(mSingleVideoProState == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING || mSingleVideoProState == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED){
            return false;
        }else {
            return true;
        }
    }

    private boolean isPushRecharge() {
        return isPushRecharge;
    }

    public void onVideoProLoadDataSuccess(UserListDataBean dataBean, boolean isJoinChannel) {
        // A join request mutes remote audio, so the preview is silent, and starts the preview call
        // on the candidate's wait channel.
        if (isJoinChannel) {
            CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
            CallLiveManager.getInstance().startVideoProCall(dataBean.getWaitChannel(), false);
        } else {
            // Already joined: pending requests are cancelled, LOADING_BEGIN_JOIN is shown, and the
            // current channel is left unless a hang-up already left it. This path does not start
            // the new join. When not joined, the candidate's channel is joined directly.
            if (mStore.isJoinChannel) {
                CallWorkService.getInstance().onCancelCallRequest();
                setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN);
                if (isHasLeaved) {
                    isHasLeaved = false;
                } else {
                    CallLiveManager.getInstance().leaveSingleVideoProChannel(true);
                }
            } else {
                CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
                CallLiveManager.getInstance().startVideoProCall(dataBean.getWaitChannel(), false);
            }
        }
    }

    @Override
    public void onSingleVideoProTitleClose() {
        // Title close only forwards to the listener, which decides how the screen is left.
        if(iISingleVideoProModule!=null) {
            iISingleVideoProModule.onVideoProModuleLeave();
        }
    }

    @Override
    public void onSingleVideoProTitleFocus() {
        if(iISingleVideoProModule!=null) {
            iISingleVideoProModule.onVideoProModuleFocus();
        }
    }

    @Override
    public void onSingleVideoProContentClick() {
        // Tapping the video acts as a call tap, but only while video is showing.
        if(getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO){
            onSingleVideoProBottomCall();
        }
    }

    @Override
    public void onRefreshClick() {
        // Refresh loads a new channel with scrolling disabled. It is still subject to the 500 ms
        // repeat check in loadNewChannel.
        Log.e("transformPage==","再次刷新");
        loadNewChannel(false);
    }

    public void showNoBalanceDialog(){
        if(context()!=null) {
            // Button index 1 dismisses the dialog, opens the recharge page, sets the recharge flag
            // and pauses the timer. Any other index only dismisses it. Cancel does nothing.
            AppCommon.showLackBalanceDialog(context(), "金币不足,通话自动挂断", "TA在等你哦", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                @Override
                public void click(CustomMainDialog customMainDialog, int i) {
                    customMainDialog.dismiss();
                    if(i == 1){
                        RouterUtil.openActivityByRouter(context(), "duochat://recharge/index_activity");
                        isPushRecharge = true;
                        pauseTimer();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Forwards to the sub module, whose method takes the message first and the flag second.
     * Skipped if the sub module is null.
     */
    public void updateSexyInfo(boolean isSexy,String msg){
        if(mSingleModule != null){
            mSingleModule.updateSexyInfo(msg,isSexy);
        }
    }

    @Override
    public void onRecycle(){
        // Clears pending tasks on whichever handlers were created, recycles the pro view and sub
        // module, then drops the listener so late callbacks do not reach it.
        super.onRecycle();
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if(mScrollHandler != null) {
            mScrollHandler.removeCallbacksAndMessages(null);
        }
        if(mSingleVideoProView!=null) {
            mSingleVideoProView.recycle();
        }
        if(mSingleModule!=null) {
            mSingleModule.onRecycle();
        }
        iISingleVideoProModule = null;
    }


}
