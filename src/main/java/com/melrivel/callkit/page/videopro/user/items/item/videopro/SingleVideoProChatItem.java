/*
 * Runs the chat page item of a browse-then-call video flow: it shows one remote user's preview,
 * lets the local user place a call, and runs the connected call with its chat, gift, banner,
 * turntable, lottery, fish game, love letter, speech and beauty modules. The constructor builds
 * every module on the item's root view and registers this class as the listener for all of them,
 * so module events, media engine callbacks, channel messages and billing ticks all come back here.
 * Each handler then moves SingleVideoProModule through its states, from loading to info, video
 * preview, calling and connected, and back to loading a new channel. All handlers share mStore,
 * which holds the context, the activity, the call data, the current target bean and two Handlers.
 * Pending ring timeouts live on mStore.callHandler, and every path that settles a call clears that
 * handler first.
 */
package com.melrivel.callkit.page.videopro.user.items.item.videopro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.manager.web.pop.PopWebManager;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.R;
import com.melrivel.callkit.base.bean.CallMessageExtraHelperBean;
import com.melrivel.callkit.base.bean.CallMessageExtraSexyBean;
import com.melrivel.callkit.manager.deduction.CallDeductionManager;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.manager.record.CallRecordManager;
import com.melrivel.callkit.module.banner.ISingleBannerModule;
import com.melrivel.callkit.module.banner.SingleBannerModule;
import com.melrivel.callkit.module.fishgame.FishGameModule;
import com.melrivel.callkit.module.fishgame.listener.IFishGameModuleListener;
import com.melrivel.callkit.module.gift.ISingleGiftModule;
import com.melrivel.callkit.module.gift.SingleVideoProGiftModule;
import com.melrivel.callkit.module.input.ISingleInputModule;
import com.melrivel.callkit.module.input.SingleInputModule;
import com.melrivel.callkit.module.letter.LoveLetterModule;
import com.melrivel.callkit.module.letter.fragment.LoveDesignFragment;
import com.melrivel.callkit.module.letter.iview.ILoveLetterModuleListener;
import com.melrivel.callkit.module.lottery.ISingleLotteryModule;
import com.melrivel.callkit.module.lottery.SingleLotteryModule;
import com.melrivel.callkit.module.skin.SingleSkinModule;
import com.melrivel.callkit.module.speech.ISingleSpeechView;
import com.melrivel.callkit.module.speech.SingleSpeechModule;
import com.melrivel.callkit.module.turntable.ISingleTurntableModule;
import com.melrivel.callkit.module.turntable.SingleTurntableModule;
import com.melrivel.callkit.module.video.ISingleVideoModule;
import com.melrivel.callkit.module.video.ISingleVideoSubToProModule;
import com.melrivel.callkit.module.videopro.ISingleVideoProModule;
import com.melrivel.callkit.module.videopro.SingleVideoProModule;
import com.melrivel.callkit.module.videopro.enums.SingleVideoProState;
import com.melrivel.callkit.page.videopro.user.SingleVideoProStore;
import com.melrivel.callkit.page.videopro.user.items.abstracts.SingleVideoProItem;
import com.melrivel.callkit.page.videopro.util.SingleProUtils;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.speech.SpeechManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.conversation.LoveLetterInfo;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.message.GiftSendBean;

import io.agora.rtc.IRtcEngineEventHandler;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.callkit.cmd.SingleProMessageType;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

/**
 * Only this class joins the pieces: modules never call each other directly, and each cross-module
 * effect, such as a gift arriving and triggering a skin sticker, is routed through the callback
 * methods below. Most callbacks read mSingleVideoProModule without a null check, so they rely on
 * initModule having run in the constructor.
 */
public class SingleVideoProChatItem extends SingleVideoProItem implements ISingleInputModule,
        ISingleVideoModule, CallDeductionManager.CallDeductionManagerLisenter, ISingleVideoProModule, ISingleVideoSubToProModule, ISingleBannerModule, ISingleTurntableModule, ISingleGiftModule, LoveDesignFragment.OnLetterSendListener, ILoveLetterModuleListener, ISingleLotteryModule, IFishGameModuleListener {

    /**
     * Holds the page state machine, which getState and setSingleVideoProState read and write, and
     * the inner single-call module that owns the message list, network view, timer and speech
     * views. Nearly every handler branches on its state.
     */
    private SingleVideoProModule mSingleVideoProModule;
    private SingleInputModule mSingleInputModule;
    /**
     * Bills the connected call. It is created in initManger, started with
     * startDeductionLisenter(0) in onVideoProModuleCalled and stopped in onVideoProModuleCloseCall
     * and onDestroy. It reports back through the deduction* callbacks.
     */
    protected CallDeductionManager mCallDeductionManager;
    /**
     * Uploads call events for the current target and builds the call record message that is
     * inserted when a non-floating call ends.
     */
    protected CallRecordManager mCallRecordManager;
    private SingleBannerModule mSingleBannerModule;
    private SingleVideoProGiftModule mSingleGiftModule;
    private SingleSkinModule mSingleSkinModule;
    private SingleTurntableModule mSingleTurntableModule;
    private LoveLetterModule mSingleLetterModule;
    /**
     * Parent layout that every module except the love letter module attaches its views to. It must
     * be found before initModule runs.
     */
    private FrameLayout mRoomView;
    /**
     * Separate container used only by LoveLetterModule, so the letter UI is laid out apart from
     * the other overlays on mRoomView.
     */
    private FrameLayout mLetterView;
    private SingleLotteryModule mSingleLotteryModule;
    private SingleSpeechModule mSingleSpeechModule;
    private FishGameModule mSingleFishGameModule;

    /**
     * The order matters: both FrameLayouts are looked up first because initModule passes them to
     * the module constructors, and initModule runs before initManger. The super constructor is
     * expected to set mStore, since both init methods read mStore's fields.
     */
    public SingleVideoProChatItem(SingleVideoProStore videoStore) {
        super(videoStore);
        mRoomView = (FrameLayout) findViewById(R.id.item_spc_root_view);
        mLetterView = (FrameLayout) findViewById(R.id.video_pro_letter_view);
        initModule();
        initManger();
    }

    @Override
    protected int layoutId() {
        return R.layout.item_single_video_pro_chat;
    }

    /**
     * Delegates the pre-connect reset to the video pro module, which owns the channel and render
     * views. The null check only matters if this is called before initModule has finished.
     */
    @Override
    public void resetChannelOrViewBeforeConnect() {
        if (mSingleVideoProModule != null) mSingleVideoProModule.resetChannelOrViewBeforeConnect();
    }

    public void removeItemInlineView(int type) {
        if (mSingleVideoProModule != null) {
            mSingleVideoProModule.removeItemInlineView(type);
        }
    }

    /**
     * Logs a wait-video report with the new target's id before forwarding the data to the module,
     * which refreshes the preview for that user. dataBean must be non-null because getId is called
     * on it.
     */
    public void onVideoProLoadDataSuccess(UserListDataBean dataBean, boolean isRefresh) {
        if (mStore != null) {
            mStore.reporterWaitGirlLog(dataBean.getId() + "", "wait_vedio", 0);
        }
        if (mSingleVideoProModule != null) mSingleVideoProModule.onVideoProLoadDataSuccess(dataBean, isRefresh);
    }

    /**
     * Builds every feature module with the same context, root view, media type and sender flag
     * taken from mStore.callData, and wires this item as each module's listener. The skin and
     * speech modules get no listener here; the speech module's listener is set per audio gift in
     * onMessageChannelReceive.
     */
    private void initModule() {
        mSingleVideoProModule = new SingleVideoProModule(mStore.context, mRoomView, mStore.currentDataBean, mStore.callData.isSender(), mStore);
        mSingleVideoProModule.setISingleVideoProModule(this);
        mSingleVideoProModule.setiSingleVideoModule(this);
        mSingleVideoProModule.setISingleVideoSubToProModule(this);
        // The network quality view is configured and attached here, so onNetworkQuality and
        // onRtcStats can find it through getNetWorkView.
        mSingleVideoProModule.getSingleModule().setNetWorkView();
        mSingleVideoProModule.getSingleModule().addNetWorkView();

        mSingleInputModule = new SingleInputModule(mStore.context, mRoomView, mStore.callData.getMediaType(), mStore.callData.isSender());
        mSingleInputModule.setISingleInputModule(this);
        mSingleInputModule.setFullScreen(false);
        mSingleInputModule.setSingleModule(true);
        mSingleTurntableModule = new SingleTurntableModule(mStore.context, mRoomView, mStore.callData.getMediaType(), mStore.callData.isSender());
        mSingleTurntableModule.setIMatchTurntableModule(this);
        mSingleLotteryModule = new SingleLotteryModule(mStore.context,mRoomView,mStore.callData.getMediaType(),mStore.callData.isSender());
        mSingleLotteryModule.setISingleLotteryModule(this);

        mSingleFishGameModule = new FishGameModule(mStore.context,mRoomView,mStore.callData.getMediaType(),mStore.callData.isSender());
        mSingleFishGameModule.setIFishGameModuleListener(this);

        mSingleBannerModule = new SingleBannerModule(mStore.context, mRoomView, mStore.callData.getMediaType(), mStore.callData.isSender());
        mSingleBannerModule.setISingleBannerModule(this);
        // Places the banner just below the video area. On big screens the top margin is the
        // computed big-video height plus 20 dp; otherwise it is a fixed 310 dp converted to
        // pixels, for example 310 × 3 = 930 px at density 3.
        if (SingleProUtils.isBigScreen(mStore.context)) {
            mSingleBannerModule.setTopMargin(SingleProUtils.getBigVideoHeight(mStore.context) + ScreenUtils.dip2px(mStore.context, 20));
        } else {
            mSingleBannerModule.setTopMargin(ScreenUtils.dip2px(mStore.context, 310));
        }
        mSingleGiftModule = new SingleVideoProGiftModule(mStore.context, mRoomView, mStore.callData.getMediaType(), mStore.callData.isSender());
        mSingleGiftModule.setISingleGiftModule(this);
        mSingleSkinModule = new SingleSkinModule(mStore.context, mRoomView, mStore.callData.getMediaType(), mStore.callData.isSender());
        // The love letter module takes mLetterView rather than mRoomView, with null and false for
        // its last two arguments. Its send and show or hide events come back to onSendClick,
        // onShowLetterView and onHiddenLetterView.
        mSingleLetterModule = new LoveLetterModule(mStore.context, mLetterView, null, false);
        mSingleLetterModule.setOnLetterSendListener(this);
        mSingleLetterModule.setILoveLetterModuleListener(this);
        mSingleSpeechModule = new SingleSpeechModule(mStore.context, mRoomView, mStore.callData.getMediaType(), mStore.callData.isSender());
    }

    /**
     * Creates the billing manager from the activity and call data, clears any render view left
     * over from an earlier page, creates the record manager, and then starts the foreground
     * service. The notification title is set before startService so the service starts with it.
     */
    private void initManger() {
        mCallDeductionManager = new CallDeductionManager(mStore.activity, mStore.callData.getTargetId(), mStore.callData.getCallScoreType(), mStore.callData.isSender());
        mCallDeductionManager.setCallDeductionManagerLisenter(this);
        // Removes any renderer the live manager still holds before this page begins rendering
        // previews.
        CallLiveManager.getInstance().removeRenderView();//移除页面的渲染
        CallLiveManager.getInstance().openDisturb();
        mCallRecordManager = new CallRecordManager(mStore.callData.getTargetId(), mStore.callData.getCallScoreType(), mStore.callData.isSender());
        mStore.serviceManager.setNotificationTitle("正在视频聊...");
        mStore.serviceManager.startService(mStore.context);
    }

    /**
     * On return to the foreground, refreshes the balance shown by each module that lets the user
     * spend coins, since a recharge may have happened in another activity, and then resumes the
     * video pro module.
     */
    public void onResume() {
        if (mSingleLetterModule != null) {
            mSingleLetterModule.onRefreshBalance();
        }
        if (mSingleLotteryModule != null) {
            mSingleLotteryModule.refreshBalance();
        }
        if (mSingleFishGameModule != null) {
            mSingleFishGameModule.onRefreshBalance();
        }
        // No null check here, unlike the lines above; initModule always sets this field in the
        // constructor.
        mSingleVideoProModule.onVideoProResume();
    }

    /**
     * Called when the media channel is joined. Remote audio is muted at once, so the user does not
     * hear the previewed person before a call is connected.
     */
    public void onMediaConnected() {
        CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
        mSingleVideoProModule.setJoinChannel(true);
        // Only the two loading states advance to SHOW_INFO. A connect event in any later state,
        // such as CALLING, leaves the state unchanged.
        if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_LOADING
                || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN) {
            Log.e("transformPage==", "连接成功");
            mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO);
        }
    }

    /**
     * Handles leaving the media channel in three cases: a leave that the video flow asked for,
     * reason code 2, and any other reason. Each case is described at its branch below.
     */
    @Override
    public void onMediaDisconnected(int reason) {
        mSingleVideoProModule.setJoinChannel(false);
        // A leave requested by the video flow itself: pending ring timeouts are dropped and the
        // list is asked to load the next video data instead of treating this as a failure.
        if (mStore.isLeaveChannelByVideo) {
            mStore.callHandler.removeCallbacksAndMessages(null);
            if (itemListener != null) itemListener.onLoadVideoData();
        } else {
            // For reason code 2 the outcome depends on the state: a connected call is hung up as a
            // remote hangup, and a preview or ringing state switches to another channel. Other
            // states are ignored.
            if (reason == 2) {
                // Connected call: the pending timeout is cleared, the call is closed with
                // REMOTE_HANGUP, and the banner and letter overlays are hidden. The same steps
                // appear in onRemoteUserLeft.
                if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
                    AsyncBaseLogs.makeLog(getClass(), (mSingleVideoProModule.currentTargetAgoraId() + " 已经离开"));
                    mStore.callHandler.removeCallbacksAndMessages(null);
                    mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.REMOTE_HANGUP, false, false);
                    mSingleBannerModule.showBanner(false);
                    mSingleLetterModule.hiddenView();
                } else if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO
                        || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO
                        || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING) {
                    // Preview or ringing state: the ring timeout is cancelled before loading a new
                    // channel, so it cannot fire later against the next target.
                    mStore.callHandler.removeCallbacksAndMessages(null);
                    // The "girl_" prefix of the target id decides which pronoun the "not
                    // available" toast uses.
                    if (mStore.callData.getTargetId().startsWith("girl_")) {
                        ToastUtil.showToast("她暂时不在");
                    } else {
                        ToastUtil.showToast("他暂时不在");
                    }
                    mSingleVideoProModule.loadNewChannel(false);
                }
            } else {
                // Any other disconnect reason while the page is mid-join retries the join after
                // 300 ms, muting remote audio again, with the current bean's wait channel. In
                // other states nothing happens.
                if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN) {
                    mStore.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
                            CallLiveManager.getInstance().startVideoProCall(mStore.currentDataBean.getWaitChannel(), false);
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * Marks that the first local frame has been produced, so the single module knows local video
     * is being sent.
     */
    public void onFirstLocalVideoFrame() {
        mSingleVideoProModule.getSingleModule().setSendFristVideo(true);
    }

    /**
     * Called when a remote user's video can be rendered. It only acts once the page has left the
     * browsing square, has joined a channel and is in SHOW_INFO. The view is created only if the
     * talk id matches the current target.
     */
    public void onRanderRomoteUserVideo(String  receiverTalkID, int videoID) {
        if (mSingleVideoProModule.isLeaveVideoPro() && mStore.isJoinChannel) { //已经离开视频联播广场
            if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO) {
                // Builds the expected talk id from the current bean. For bean id 57 it is
                // "girl_57", or "user_57" when the local user type is MARK_USER. A frame from any
                // other id does not create a view.
                String targetId = "girl_" + mStore.currentDataBean.getId();
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    targetId = "user_" + mStore.currentDataBean.getId();
                }
                if (targetId.equals(receiverTalkID)) {
                    Log.e("transformPage==", "开始渲染");
                    CallLiveManager.getInstance().setVideoProVideoId(videoID);
                    // The second argument is the state compared against CONNECED. Inside this
                    // branch the state is SHOW_INFO, so it is always false here.
                    SurfaceView surfaceView = CallLiveManager.getInstance().createVideoProRemoteRendererView(mStore.context.getApplicationContext(), mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED);
                    CallLiveManager.getInstance().setSingleRemoteRenderMode();
                    mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO, surfaceView);
                    // The one-time green tip dialog is shown only when the stored flag is unset
                    // and the activity is not finishing. The flag is set right after showing, so
                    // later renders skip it. Dismissing the dialog asks the item listener to show
                    // the guide animation.
                    if (!UserStorage.getInstance().getUserGreenTip() && mStore != null && mStore.context != null && !((Activity) mStore.context).isFinishing()) {
                        AppCommon.showVideoChatTipGreenDialog(mStore.context, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (itemListener != null) {
                                    itemListener.onShowGuideSvg();
                                }
                            }
                        });
                        UserStorage.getInstance().setUserGreenTip(true);
                    }
                }
                // Posted even when the talk id did not match. After 500 ms, a bean marked
                // auto-accept clears the flag first and then presses the call button, so the auto
                // call happens at most once per bean.
                mStore.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mStore.currentDataBean.isAutoAccpet()) {
                            mStore.currentDataBean.setAutoAccpet(false);
                            mSingleVideoProModule.onSingleVideoProBottomCall();
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Same outcomes as the reason-2 branch of onMediaDisconnected. In the connected state,
     * however, the hangup only happens when the leaving id equals the current target, and the
     * reason passed in is kept.
     */
    @Override
    public void onRemoteUserLeft(String targetAgoraId, CallEnums.CallDisconnectedReason reason) {
        if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
            if (targetAgoraId.equals(mSingleVideoProModule.currentTargetAgoraId())) {
                AsyncBaseLogs.makeLog(getClass(), (targetAgoraId + " 已经离开"));
                mStore.callHandler.removeCallbacksAndMessages(null);
                mSingleVideoProModule.onSingleVideoHangUp(reason, false, false);
                mSingleBannerModule.showBanner(false);
                mSingleLetterModule.hiddenView();
            }
        } else if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO
                || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO
                || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING) {
            // Any remote leave during preview or ringing abandons this target. The ring timeout is
            // cleared first so it cannot also trigger a channel switch.
            mStore.callHandler.removeCallbacksAndMessages(null);
            if (mStore.callData.getTargetId().startsWith("girl_")) {
                ToastUtil.showToast("她暂时不在");
            } else {
                ToastUtil.showToast("他暂时不在");
            }
            mSingleVideoProModule.loadNewChannel(false);
        }
    }

    /**
     * Forwards the remote camera on or off state to the single module, keyed by the remote id.
     */
    @Override
    public void onRemoteVideoStateChanged(String targetAgoraId, boolean isOpen) {
        if (mSingleVideoProModule != null) {
            mSingleVideoProModule.getSingleModule().setRemoteVideoOpenOrClose(targetAgoraId, isOpen);
        }
    }

    /**
     * Parses each channel message as JSON into a CallMsgCmdBean and branches on its type. Chat and
     * gift messages are shown only while connected. Helper text is filtered by recipient, audio
     * gifts may start speech recognition, and accept or refuse messages settle the race for a
     * call.
     */
    public void onMessageChannelReceive(String targetAgoraId, String message) {
        //开始过滤消息
        CallMsgCmdBean callMsgCmdBean = null;
        // A parse failure is not rethrown. The raw message is uploaded as a "log_match" log under
        // the local user id, and the method then returns at the null check below.
        try {
            callMsgCmdBean = new Gson().fromJson(message, CallMsgCmdBean.class);
        } catch (Exception e) {
            String errorStr = AppLogUtils.getMatchLogMsg(targetAgoraId, message);
            mStore.userInfoManager.uploadLog(UserStorage.getInstance().getRongYunUserId(), "log_match", errorStr);
        }
        // Also covers a message whose JSON parses to null.
        if (callMsgCmdBean == null) return;
        switch (callMsgCmdBean.getType()) {
            case CallBaseMessageCmd.CALL_MSG_SEND_CMD:
                // Chat text that arrives before the call is connected is dropped.
                if(mSingleVideoProModule.getState()==SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED){
                    // Fills a missing avatar with the current target's head image, so the message
                    // list always has an avatar to draw.
                    if (TextUtils.isEmpty(callMsgCmdBean.getUserHead())) {
                        callMsgCmdBean.setUserHead(mStore.currentDataBean.getHeadImg());
                    }
                    mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
                }
                break;
            case CallBaseMessageCmd.CALL_MSG_GIFT_CMD:
                //礼物消息
                if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
                    // The gift payload is a second JSON string inside extra. A code that is empty
                    // or "0" is replaced by the message's version code, for example version 312
                    // becomes code "312".
                    GiftSendBean bean = new Gson().fromJson(callMsgCmdBean.getExtra(), GiftSendBean.class);
                    if (TextUtils.isEmpty(bean.getCode()) || bean.getCode().equals("0")) {
                        bean.setCode(callMsgCmdBean.getVersionCode() + "");
                    }
                    if (mSingleGiftModule != null) {
                        mSingleGiftModule.showSmallAndBigAnimation(bean);
                        AsyncBaseLogs.makeELog(getClass(), "收到礼物消息");
                        // The sticker animation needs the skin module's face renderer. When one
                        // exists, the gift time is stamped and gesture tracking starts, and
                        // checkGestureTime runs on each billing tick.
                        if(mSingleSkinModule.getFURenderer()!=null){
                            AsyncBaseLogs.makeELog(getClass(),"播放贴纸动画");
                            mSingleGiftModule.startStickerAnimation(bean, mSingleSkinModule.getFURenderer());
                            mSingleSkinModule.setHasGiftTime(System.currentTimeMillis());
                            mSingleSkinModule.startGesture();
                        }
                    }
                    if (TextUtils.isEmpty(callMsgCmdBean.getUserHead())) {
                        callMsgCmdBean.setUserHead(mStore.currentDataBean.getHeadImg());
                    }
                    mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
                }
                break;
            // Updates the sender's sexy flag. Any parse or field error is swallowed, so a bad
            // payload changes nothing.
            case CallBaseMessageCmd.CALL_MSG_SEXY:
                //更新对方的 sexy 状态
                try {
                    String data = callMsgCmdBean.getExtra();
                    CallMessageExtraSexyBean bean = new Gson().fromJson(data, CallMessageExtraSexyBean.class);
                    // Type 0 maps to a "user_" id and anything else to a "girl_" id. For example
                    // type 0 with type_id 42 gives "user_42". An update about the local user is
                    // ignored.
                    String targetID = bean.getType() == 0 ? "user_" + bean.getType_id() : "girl_" + bean.getType_id();
                    if (!targetID.equals(UserStorage.getInstance().getRongYunUserId())) {
                        // The module receives the negation of is_ok, so true is passed when is_ok
                        // is false.
                        if (mSingleVideoProModule != null)
                            mSingleVideoProModule.updateSexyInfo(bean.isIs_ok() ? false : true, targetID);
                    }
                } catch (Exception e) {

                }
                break;
            // Helper text is shown when to_id is 0. Otherwise it is shown only when both the local
            // user type and the local uid match the recipient fields. An empty content or extra
            // shows nothing.
            case CallBaseMessageCmd.CALL_MSG_HELPER:
                //按接收方过滤的文字消息
                if (!TextUtils.isEmpty(callMsgCmdBean.getExtra())) {
                    CallMessageExtraHelperBean helperBean = new Gson().fromJson(callMsgCmdBean.getExtra(), CallMessageExtraHelperBean.class);
                    if (!(TextUtils.isEmpty(helperBean.getContent()))) {
                        if (helperBean.getTo_id() == 0) {
                            callMsgCmdBean.setMessage(helperBean.getContent() + "");
                            mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
                        } else {
                            if (UserStorage.getInstance().getUserType().getType() == helperBean.getTo_type()) {
                                if (UserStorage.getInstance().getUid() == helperBean.getTo_id()) {
                                    callMsgCmdBean.setMessage(helperBean.getContent() + "");
                                    mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
                                }
                            }
                        }
                    }
                }
                break;
            // Audio gift success messages are shown in every state, unlike plain chat.
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD:
                if (mSingleVideoProModule != null) {
                    mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
                }
                break;
            // Voice command gift. A sound id of zero or less on either the message or the gift
            // payload ends handling through return. When the gift's receiver is the local user,
            // speech recognition starts; otherwise the message is only shown.
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD:
                //口令礼物
                GiftSendBean giftBean = new Gson().fromJson(callMsgCmdBean.getExtra(), GiftSendBean.class);
                if (callMsgCmdBean.getGiftSoundId() <= 0 || giftBean.getGiftSoundId() <= 0) {
                    AsyncBaseLogs.makeLog(getClass(), "收到口令礼物异常，giftSoundId为0");
                    return;
                }
                if (giftBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) {
                    if (mSingleSpeechModule != null) {
                        // A new listener is set for each audio gift. Its callbacks report the
                        // recognition result (code 1) or a timeout (code 2) to the server, hide
                        // the speech view when no task is left, send the gift to the call target,
                        // and retry with a fresh token.
                        mSingleSpeechModule.setOnLiveSpeechListener(new ISingleSpeechView() {
                            @Override
                            public void showAudioGift(CallMsgCmdBean bean, String msg) {
                                AsyncBaseLogs.makeELog("SpeechManager showAudioGift" + bean);
                                if (mSingleSpeechModule != null) {
                                    mSingleSpeechModule.requestGetSoundGift(bean, bean.getGiftSoundId(), 1);
                                }
                                if (!TextUtils.isEmpty(msg) && mSingleVideoProModule != null) {
                                    mSingleVideoProModule.getSingleModule().addSpeechMsgToScreen(msg);
                                }
                            }

                            @Override
                            public void timeOutAudioGift(CallMsgCmdBean bean) {
                                AsyncBaseLogs.makeELog(getClass(), "LiveSpeechManager timeOutAudioGift");
                                if (mSingleSpeechModule != null) {
                                    mSingleSpeechModule.requestGetSoundGift(bean, bean.getGiftSoundId(), 2);
                                }
                            }

                            @Override
                            public void noTaskAudioGift() {
                                if (mSingleVideoProModule != null) {
                                    mSingleVideoProModule.getSingleModule().hiddenSpeechView();
                                }
                            }

                            @Override
                            public void sendAudioGift(GiftSendBean bean) {
                                if (mSingleGiftModule != null) {
                                    mSingleGiftModule.sendAudioGift(bean, mStore.callData.getTargetId());
                                }
                            }

                            @Override
                            public void refreshToken(CallMsgCmdBean bean) {
                                if (mSingleSpeechModule != null) {
                                    mSingleSpeechModule.startSpeech(bean, true);
                                }
                                if (mSingleVideoProModule != null) {
                                    mSingleVideoProModule.getSingleModule().addMessageToScreen(bean);

                                    mSingleVideoProModule.getSingleModule().addSpeechMsgToScreen(bean.getSoundGiftTxt());
                                }
                            }

                            @Override
                            public boolean isMute() {
                                // Recognition treats a closed local microphone as muted; without
                                // the video module it reports not muted.
                                if (mSingleVideoProModule != null) {
                                    return !mSingleVideoProModule.getSingleModule().isLocalVoiceOpen();
                                }
                                return false;
                            }
                        });
                        // When SpeechManager reports that the token must be updated, a token is
                        // requested first, and the message is shown later from the refreshToken
                        // callback. Otherwise speech starts immediately and the message and its
                        // spoken text are shown now.
                        if (SpeechManager.getInstance().isUpdateToken()) {
                            if (mSingleSpeechModule != null) {
                                mSingleSpeechModule.requestGetSpeechToken(callMsgCmdBean);
                            }
                        } else {
                            if (mSingleSpeechModule != null) {
                                mSingleSpeechModule.startSpeech(callMsgCmdBean,true);
                            }
                            if (mSingleVideoProModule != null) {
                                mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
                                mSingleVideoProModule.getSingleModule().addSpeechMsgToScreen(callMsgCmdBean.getSoundGiftTxt());
                            }
                        }

                    }
                } else {
                    if (mSingleVideoProModule != null) {
                        mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
                    }
                }
                break;
            // Gift return notices are logged with their extra payload and shown as they are.
            case CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN:
                //退回通知
                AsyncBaseLogs.makeLog(getClass(), "LiveSpeechManager 收到退回通知:" + callMsgCmdBean.getExtra());
                if (mSingleVideoProModule != null) {
                    mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
                }
                break;
            // The accept is only considered when its sender is the current target. If it names the
            // local user as the callee, the ring timeout is cleared and, when still CALLING, the
            // call connects. If it names someone else, the local user lost the race: the toast is
            // shown and the page either loads a new channel or, during video preview, hangs up as
            // a remote hangup.
            case SingleProMessageType.SINGLE_PRO_GIRL_ACEPT:
                //对方接听
                AsyncBaseLogs.makeLog(getClass(), "视频聊:" + callMsgCmdBean.getTargetId() + " 收到接听1");
                if (callMsgCmdBean.getUserId().equals(mSingleVideoProModule.currentTargetAgoraId())) {
                    AsyncBaseLogs.makeLog(getClass(), "视频聊:" + callMsgCmdBean.getTargetId() + " 收到接听2");
                    if (callMsgCmdBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        mStore.callHandler.removeCallbacksAndMessages(null);
                        if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING) {
                            mSingleVideoProModule.onSingleVideoConnected();
                        }
                    } else if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING) {
                        // Another user got the call while this one was ringing, so the ring
                        // timeout is cleared before loading a new channel.
                        mStore.callHandler.removeCallbacksAndMessages(null);
                        ToastUtil.showToast("您下手晚了");
                        mSingleVideoProModule.loadNewChannel(false);
                    } else if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO) {
                        // During video preview the callHandler is not cleared. The page closes
                        // through onSingleVideoHangUp with its third argument true, unlike the
                        // connection-loss hangups.
                        ToastUtil.showToast("您下手晚了");
                        mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.REMOTE_HANGUP, false, true);
                        mSingleBannerModule.showBanner(false);
                        mSingleLetterModule.hiddenView();
                    } else {
                        ToastUtil.showToast("您下手晚了");
                        mSingleVideoProModule.loadNewChannel(false);
                    }
                }
                break;
            // Handled only when the refusal comes from the current target and names the local
            // user. CALLING clears the timeout and moves on; SHOW_VIDEO hangs up; every other
            // state loads a new channel. Each case shows the same toast.
            case SingleProMessageType.SINGLE_PRO_GIRL_REFUSE:
                //对方拒绝接听
                AsyncBaseLogs.makeLog(getClass(), "视频聊:" + callMsgCmdBean.getTargetId() + " 拒绝接听1");
                if (callMsgCmdBean.getUserId().equals(mSingleVideoProModule.currentTargetAgoraId())) {
                    AsyncBaseLogs.makeLog(getClass(), "视频聊:" + callMsgCmdBean.getTargetId() + " 拒绝接听2");
                    if (callMsgCmdBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING) {
                            mStore.callHandler.removeCallbacksAndMessages(null);
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        } else if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO) {
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.REMOTE_HANGUP, false, true);
                            mSingleBannerModule.showBanner(false);
                            mSingleLetterModule.hiddenView();
                        } else {
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only engine errors after leaving the browsing square are handled: the joined flag is cleared
     * and the page shows the error state with a service-error message. All other errors are
     * ignored.
     */
    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int subError) {
        if (mSingleVideoProModule.isLeaveVideoPro()) {
            if (errorCode == CallEnums.CallErrorCode.ENGINE_ERROR) {
                mSingleVideoProModule.setJoinChannel(false);
                mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_ERROR, "服务异常");
            }
        }
    }

    /**
     * Engine callbacks arrive off the UI thread, so the update is posted to the activity's UI
     * thread. The view is checked before posting, not inside the Runnable.
     */
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
        if (mSingleVideoProModule.getSingleModule() != null && mSingleVideoProModule.getSingleModule().getNetWorkView() != null) {
            mStore.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoProModule.getSingleModule().getNetWorkView().onNetworkQuality(uid, txQuality, rxQuality);
                }
            });
        }
    }

    /**
     * Same thread hop as onNetworkQuality, passing the engine's statistics object to the network
     * view.
     */
    public void onRtcStats(final IRtcEngineEventHandler.RtcStats stats) {
        if (mSingleVideoProModule.getSingleModule() != null && mSingleVideoProModule.getSingleModule().getNetWorkView() != null) {
            mStore.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoProModule.getSingleModule().getNetWorkView().onRtcStats(stats);
                }
            });
        }
    }

    /**
     * Lets the module lock or unlock paging of the outer list, for example while a call is in
     * progress.
     */
    @Override
    public void onVideoProModuleIsScroll(boolean isScroll) {
        if (itemListener != null) itemListener.onSetIsScroll(isScroll);
    }

    /**
     * A leave request from the module is forwarded only once the page has left the browsing
     * square.
     */
    @Override
    public void onVideoProModuleLeave() {
        if (mSingleVideoProModule.isLeaveVideoPro()) {
            if (itemListener != null)
                itemListener.onNormalLeave(true);
        }
    }

    @Override
    public void onVideoProModuleFocus() {
        mSingleVideoProModule.focusUser();
    }

    /**
     * Asks the list for the next target's data when the module needs another user.
     */
    @Override
    public void onVideoProModuleLoadNext() {
        if (itemListener != null) itemListener.onLoadNextData();
    }


    @Override
    public void onAddFocusSuccess(String targetUid) {
        mSingleVideoProModule.onAddFocusSuccess(targetUid);
    }


    @Override
    public void onRemoveFocusSuccess(String targetUid) {
        mSingleVideoProModule.onRemoveFocusSuccess(targetUid);
    }


    /**
     * A failed preview playback moves on to another channel unless a call is already connected.
     */
    @Override
    public void onUserVideoPlayError() {
        if (mSingleVideoProModule.getState() != SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
            if (mStore.callData.getTargetId().startsWith("girl_")) {
                ToastUtil.showToast("她暂时不在");
            } else {
                ToastUtil.showToast("他暂时不在");
            }
            mSingleVideoProModule.loadNewChannel(false);
        }
    }

    /**
     * Starts ringing: the state changes to CALLING, the automatic hangup flag is reset, and the
     * call message is sent on the given channel. The state must be CALLING before the accept
     * message arrives, because the accept handler only connects from CALLING.
     */
    @Override
    public void onVideoProModuleCalling(final String targetAgoraId, String channelName) {
        mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_CALLING);
        mStore.callData.setAutomaticHanup(false);
        CallLiveManager.getInstance().sendCallMessage(channelName);
        // Ring timeout of 10 × 1000 = 10000 ms. It is cancelled by clearing callHandler when an
        // accept, refusal or leave settles the call; if it fires while not connected, it moves to
        // another channel.
        mStore.callHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSingleVideoProModule.getState() != SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
                    if (mStore.callData.getTargetId().startsWith("girl_")) {
                        ToastUtil.showToast("她暂时不在");
                    } else {
                        ToastUtil.showToast("他暂时不在");
                    }
                    mSingleVideoProModule.loadNewChannel(false);
                }
            }
        }, 10 * 1000);
        // Reports the first call attempt to this target.
        mCallRecordManager.userVideoProFirstUpload(targetAgoraId);
    }

    /**
     * Sets up everything for a connected call: who pays, gift targets, beauty view, billing,
     * keyboard listener, engine role, banner and the opening messages.
     */
    @Override
    public void onVideoProModuleCalled(String targetAgoraId) {
        // The local user becomes the paying user for this session.
        CallWorkService.getInstance().getCallSession().setPayScoreUserId(UserStorage.getInstance().getRongYunUserId());

        // The gift target id has the prefix opposite to the local role: a NOMAL_USER sends to
        // "girl_" plus the id, anyone else to "user_" plus the id.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mSingleGiftModule.setAgoraGirlId("girl_" + targetAgoraId);
        } else {
            mSingleGiftModule.setAgoraGirlId("user_" + targetAgoraId);
        }
        mSingleGiftModule.setAgoraInfo(mStore.currentDataBean.getUsername(), mStore.currentDataBean.getHeadImg());
        // Only MARK_USER gets the beauty care view enabled.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mSingleSkinModule.setSkinCareWithView(true);
        } else {
            mSingleSkinModule.setSkinCareWithView(false);
        }
        mCallDeductionManager.setVideoProServiceId(targetAgoraId);
        // Stores a key of the form uid_target_millis, for example "12_34_" followed by the current
        // time in milliseconds, under TARGET_CALL_ID in shared preferences.
        AppSPUtils.put("TARGET_CALL_ID", UserStorage.getInstance().getUid() + "_" + targetAgoraId + "_" + System.currentTimeMillis());
        // The billing service id is set on the line before, because the deduction ticks need it
        // once the listener starts.
        mCallDeductionManager.startDeductionLisenter(0);
        mSingleInputModule.setListenerToRootView();
        // Role 1 is set when the call connects; onVideoProModuleCloseCall restores role 2 after
        // the call ends.
        CallLiveManager.getInstance().setClientRole(1);//切换直播模式
        mStore.userInfoManager.uploadCallerOnWheat(targetAgoraId);


        // The banner view is added once and then refreshed with mode 2 for each connected call.
        if (mSingleBannerModule != null) {
            if (!mSingleBannerModule.hasBannerView()) {
                mSingleBannerModule.addBannerView();
            }
            mSingleBannerModule.refreshBanner(2);
        }
        mSingleGiftModule.setAnimationView();
        mCallRecordManager.uploadConnected();
        // Seeds the message list with the target's join message and then the price message, built
        // from the bean's video price as a string.
        mSingleVideoProModule.getSingleModule().addJoinMessage(mStore.currentDataBean.getSend_msg());
        mSingleVideoProModule.getSingleModule().addPriceMessage(mStore.currentDataBean.getVideoPrice()+"");
    }

    /**
     * Tears down a call. Input and turntable are hidden at once and the caller leave is reported.
     * The record message is inserted only when the call is not floating, billing stops, and after
     * 1200 ms the engine and views are reset and a new channel is loaded.
     */
    @Override
    public void onVideoProModuleCloseCall(String targetAgoraId, CallEnums.CallDisconnectedReason reason, boolean isFloat) {
        mSingleInputModule.unLisenter();
        mSingleInputModule.hiddenInputView();
        // dismiss here is this class's own method, which hides the turntable.
        dismiss();
        mStore.userInfoManager.videoProCallerLeftVedio(targetAgoraId);
        CallLiveManager.getInstance().getCallSession().setTargetTid(null);//设置用户id为null
        if (!isFloat) {
            // The record extra needs the billing duration, so it is built before billing is
            // stopped and its time reset a few lines below.
            String extraString = mCallRecordManager.fetchSingleProExtra(reason, mCallDeductionManager.getDuringTime(), mStore.callData.isAutomaticHanup());
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mCallRecordManager.insertVideoProCallMessage("girl_" + targetAgoraId, extraString, reason);
            } else {
                mCallRecordManager.insertVideoProCallMessage("user_" + targetAgoraId, extraString, reason);
            }
        }
        // Stopping billing also resets its time, so the next call starts from zero.
        if (mCallDeductionManager != null) mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        // The 1200 ms delay gives the hangup time to finish before the role switches back, the
        // renderer is removed, overlays and gift animations are cleared and a new channel is
        // loaded.
        mStore.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CallLiveManager.getInstance().setClientRole(2);
                CallLiveManager.getInstance().removeRenderView();
                mSingleVideoProModule.getSingleModule().hiddenOtherRootView();
                mSingleGiftModule.clearAnimation();
                // Only on the PLATFORM_TENCENT media platform are the preview frame observer and
                // engine state released and the skin renderer recycled.
                if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
                    CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                    CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                    if (mSingleSkinModule != null) {
                        mSingleSkinModule.tempRecycle();
                    }
                }
                mSingleVideoProModule.loadNewChannel(false);
            }
        }, 1200);

    }


    @Override
    public void onVideoModuleChangeCamera() {
        if (mSingleSkinModule != null) {
            mSingleSkinModule.changeCamera(CallWorkService.getInstance().cameraFront());
        }
    }

    /**
     * Intentionally empty; clearing the look state has no effect on this page.
     */
    @Override
    public void onVideoModuleClearLookState(boolean isClear) {

    }

    //输入框发送消息
    public void onInputModuleSendChannelChatMsg(CallMsgCmdBean cmd) {
        // Sends the input's message on the channel and then adds it to the local list, since the
        // sender does not receive its own message back.
        CallLiveManager.getInstance().messageChannelSend(cmd, 0);
        if (mSingleVideoProModule.getSingleModule() != null)
            mSingleVideoProModule.getSingleModule().addMessageToScreen(cmd);
    }

    //监听键盘弹出
    public void onInputModuleObserveKeyBoard(boolean isOpen, int keyBoardHeight) {
        // Passes keyboard visibility and height so the chat list can move above the keyboard.
        if (mSingleVideoProModule.getSingleModule() != null)
            mSingleVideoProModule.getSingleModule().updateChatViewState(isOpen, keyBoardHeight);
    }


    /**
     * Local hangup: the call is closed with HANGUP and the banner and letter overlays are hidden,
     * using the same steps as the remote leave paths.
     */
    public void onVideoModuleSingleOnHangup() {
        AsyncBaseLogs.makeLog(getClass(), "singleOnHangup");
        mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP, false, false);
        mSingleBannerModule.showBanner(false);
        mSingleLetterModule.hiddenView();
    }

    /**
     * May be called off the UI thread, so the gift panel is shown from a Runnable posted to it.
     */
    public void onVideoModuleSingleShowGift() {
        mStore.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSingleGiftModule != null) {
                    mSingleGiftModule.show();
                }
            }
        });
    }

    /**
     * Same UI thread hop, this time to open the turntable.
     */
    public void onVideoModuleSingleShowTurn() {
        mStore.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSingleTurntableModule != null) {
                    mSingleTurntableModule.showTurnView();
                }
            }
        });
    }

    public void onVideoModuleVideoChat() {
        if (mSingleInputModule != null) {
            mSingleInputModule.openKeyboard();
        }
    }

    public void onVideoModuleOpenSkin(int type) {
        if (mSingleSkinModule != null) {
            mSingleSkinModule.openSkinOrLvjing(type);
        }
    }

    /**
     * Reports whether a call is live, which modules use to allow features that need a connected
     * call.
     */
    public boolean onVideoModuleConnected() {
        return mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED;
    }

    /**
     * Opens a banner's target after closing the keyboard. The local user type chooses the link:
     * NOMAL_USER uses url and any other type uses girl_url.
     */
    @Override
    public void onBannerClick(MatchBannerInfo info) {
        if (mSingleInputModule != null) {
            mSingleInputModule.closeKeyboard();
        }
        // Type 0 is a web page. Cover 0 or 1 opens the full web activity with the cache cleared;
        // any other cover shows a web popup sized by that cover value.
        if (info.getType() == 0) {
            if (info.getCover() == 1 || info.getCover() == 0) {
                Bundle bundle = new Bundle();
                if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
                    bundle.putString("KEY_INTENT_ACTIVITY", info.getUrl());
                }else{
                    bundle.putString("KEY_INTENT_ACTIVITY", info.getGirl_url());
                }
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(mStore.activity, HelpWebActivity.class);
                intent.putExtras(bundle);
                mStore.activity.startActivity(intent);
            } else {
                String url = info.getUrl();
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    url = info.getGirl_url();
                }
                PopWebManager.getInstance().showWebPop(mStore.activity, url, info.getCover());
            }
        } else {
            // Any other type is an in-app link, tested in order: turntable, lottery, fish game,
            // love letter, event route, and otherwise an activity route.
            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
                if (RouterUtil.checkTurnTable(info.getUrl())) {
                    //开启轮盘的流程
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.updateUserInfo(mStore.currentDataBean.getId() + "", mStore.currentDataBean.getUsername(), mStore.currentDataBean.getHeadImg());
                        mSingleTurntableModule.showTurnView();
                    }
                } else if (RouterUtil.checkLotteryTable(info.getUrl())) {
                    // The id is the text after "id=". For example "…/lottery?id=88" splits into
                    // ["…/lottery?", "88"], so "88" is opened. A link without "id=" gives one
                    // piece and shows the banner error toast.
                    String[] mList = info.getUrl().split("id=");
                    if (mList != null && mList.length > 1) {
                        if (mSingleLotteryModule != null) {
                            mSingleLotteryModule.showLotteryView(mList[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if (RouterUtil.checkFishGameTable(info.getUrl())) {
                    //打开游戏
                    //解析游戏id
                    String[] mList = info.getUrl().split("id=");
                    if (mList != null && mList.length > 1) {
                        if (mSingleFishGameModule != null) {
                            mSingleFishGameModule.showView(mList[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if (RouterUtil.checkLoveLetter(info.getUrl())) {
                    if (mSingleLetterModule != null) {
                        mSingleLetterModule.showView();
                    }
                } else {
                    if (RouterUtil.checkByEvent(info.getUrl())) {
                        RouterEvent.routerOperationByEvent(info.getUrl());
                    } else {
                        RouterUtil.openActivityByRouter(mStore.context, info.getUrl());
                    }
                }
            }else{
                // Same order of link checks for non-NOMAL users, using girl_url. The final
                // activity route uses the activity here instead of the context.
                if (RouterUtil.checkTurnTable(info.getGirl_url())) {
                    //开启轮盘的流程
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.updateUserInfo(mStore.currentDataBean.getId() + "", mStore.currentDataBean.getUsername(), mStore.currentDataBean.getHeadImg());
                        mSingleTurntableModule.showTurnView();
                    }
                } else if (RouterUtil.checkLotteryTable(info.getGirl_url())) {
                    String[] mList = info.getGirl_url().split("id=");
                    if (mList != null && mList.length > 1) {
                        if (mSingleLotteryModule != null) {
                            mSingleLotteryModule.showLotteryView(mList[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if (RouterUtil.checkFishGameTable(info.getGirl_url())) {
                    //打开游戏
                    //解析游戏id
                    String[] mList = info.getGirl_url().split("id=");
                    if (mList != null && mList.length > 1) {
                        if (mSingleFishGameModule != null) {
                            mSingleFishGameModule.showView(mList[1]);
                        }
                    } else {
                        ToastUtil.showToast("banner异常");
                    }
                } else if (RouterUtil.checkLoveLetter(info.getGirl_url())) {
                    if (mSingleLetterModule != null) {
                        mSingleLetterModule.showView();
                    }
                } else {
                    if (RouterUtil.checkByEvent(info.getGirl_url())) {
                        RouterEvent.routerOperationByEvent(info.getGirl_url());
                    } else {
                        RouterUtil.openActivityByRouter(mStore.activity, info.getGirl_url());
                    }
                }
            }
        }
    }

    /**
     * A letter is sent only when the balance is non-zero and at least the gift price; otherwise
     * the recharge dialog opens. For example a balance of 50 with a price of 99 opens the dialog.
     */
    @Override
    public void onSendClick(LoveLetterInfo bean) {
        if (UserStorage.getInstance().getBlance() == 0
                || UserStorage.getInstance().getBlance() < bean.getGift().getPrice()) {
            showLetterRecharge();
        } else {
            GiftItemBean giftInfo = bean.getGift();
            if (mSingleLetterModule != null) {
                //发情书通知
                if (mSingleGiftModule != null && mSingleGiftModule.getManager() != null)
                    mSingleGiftModule.getManager().sendLetterMessage(CallWorkService.getInstance().getCallSession().getTargetTid(), giftInfo, bean.getLetter(), bean.getLetter().getRemark());
                // The letter view closes after the send is started, whether or not the gift
                // manager was present.
                mSingleLetterModule.hiddenView();

            }
        }
    }

    @Override
    public void onRechargeClick() {
        MobclickAgent.onEvent(mStore.activity, "recharge_gift_click");
        RouterUtil.openActivityByRouter(mStore.activity, "duochat://recharge/index_activity");
    }

    /**
     * The dialog's button index 1 opens recharge; any other button just closes it, and cancel does
     * nothing.
     */
    private void showLetterRecharge() {
        AppCommon.showNotBuyGiftDialog(mStore.activity, "你的金币不足购买情书礼物", "可是TA在等你", new CustomMainDialog
                .CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int buttonIndex) {
                dialog.dismiss();
                if (buttonIndex == 1) {
                    MobclickAgent.onEvent(mStore.activity, "recharge_gift_click");
                    RouterUtil.openActivityByRouter(mStore.activity, "duochat://recharge/index_activity");
                }
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * While the letter view is open, the keyboard listener is removed so the chat list does not
     * move for the letter's own input.
     */
    @Override
    public void onShowLetterView() {
        if (mSingleInputModule != null) {
            mSingleInputModule.removeKeyBoardLisenter();
        }
    }

    @Override
    public void onHiddenLetterView() {
        if (mSingleInputModule != null) {
            // After the letter closes, the root view listener is attached again after 500 ms, but
            // not if the activity is finishing by then.
            new Handler(mStore.context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mStore.activity.isFinishing()) {
                        mSingleInputModule.setListenerToRootView();
                    }
                }
            }, 500);
        }
    }

    /**
     * Sends the turntable gift with its count to the session's current target.
     */
    @Override
    public void sendTurnGift(int giftCount, TurnRoomUserInfo userInfo, GiftItemBean giftInfo) {
        if (mSingleGiftModule != null && mSingleGiftModule.getManager() != null) {
            mSingleGiftModule.getManager().sendTurnMessage(CallWorkService.getInstance().getCallSession().getTargetTid(), giftInfo, giftCount);
        }
    }

    /**
     * Opens the gift panel in mode 2 for the turntable flow.
     */
    @Override
    public void showTurnGiftView() {
        if (mSingleGiftModule != null) {
            mSingleGiftModule.getManager().showGiftView(2);
        }
    }

    /**
     * Besides its listener role, this is called from onVideoProModuleCloseCall so the turntable
     * never stays open after a call.
     */
    @Override
    public void dismiss() {
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.hiddenView();
        }
    }

    @Override
    public void showBagGiftView() {
        if (mSingleGiftModule != null) {
            mSingleGiftModule.getManager().showGiftView(2);
        }
    }

    @Override
    public void hiddenLotteryView() {
        if(mSingleLotteryModule!=null){
            mSingleLotteryModule.hiddenView();
        }
    }

    /**
     * Opening recharge from the lottery is skipped when isFastDoubleDialogClick reports a repeat
     * click for this key within 800 ms.
     */
    @Override
    public void showRecharge() {
        if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalanceBtn", 800)) {
            MobclickAgent.onEvent(mStore.context, "recharge_lottery_click");
            RouterUtil.openActivityByRouter(mStore.context, "duochat://recharge/index_activity");
        }
    }

    /**
     * Uses its own click key, so this dialog and the recharge button are guarded separately.
     */
    @Override
    public void showNotBalanceDialog() {
        if (!AppCommon.isFastDoubleDialogClick("lotteryNotBalance", 800)) {
            ToastUtil.showToast("你的余额不足，请充值后再开宝箱");
            MobclickAgent.onEvent(mStore.context, "recharge_lottery_dialog_click");
            RouterUtil.openActivityByRouter(mStore.context, "duochat://recharge/index_activity");
        }
    }

    @Override
    public void onHiddenFishGameView() {
        if (mSingleFishGameModule != null) {
            mSingleFishGameModule.hiddenView();
        }
    }

    /**
     * Shows the sent gift in the local message list and tells the turntable that the gift went
     * through.
     */
    @Override
    public void onSendGiftSuccess(String targetTid, GiftSendBean sendBean, CallMsgCmdBean callMsgCmdBean) {
        if (mSingleVideoProModule.getSingleModule() != null)
            mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.sendGiftSuccess();
        }
    }

    @Override
    public void onSendGiftAudioSuccess(String targetTid, GiftSendBean sendBean, final CallMsgCmdBean callMsgCmdBean) {
        if (mSingleVideoProModule.getSingleModule() != null) {
            mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
        }
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.sendGiftSuccess();
        }
    }

    @Override
    public void onSendGiftAudioGiftSuccessMsg(CallMsgCmdBean callMsgCmdBean) {
        if (mSingleVideoProModule.getSingleModule() != null)
            mSingleVideoProModule.getSingleModule().addMessageToScreen(callMsgCmdBean);
    }

    /**
     * Each billing tick updates the call timer and lets the skin module check how long its gift
     * gesture has been running.
     */
    @Override
    public void deductionTime(String time) {
        if (mSingleVideoProModule.getSingleModule() != null) {
            mSingleVideoProModule.getSingleModule().updateTime(time);
        }
        if (mSingleSkinModule != null) {
            mSingleSkinModule.checkGestureTime();
        }
    }

    /**
     * Out of balance: the hangup is marked automatic before the record is built, and a no-balance
     * record is sent. The call is closed only if the session still has a channel name, using
     * second argument true.
     */
    @Override
    public void deductionHangupByNoBalance() {
        mStore.callData.setAutomaticHanup(true);
        if (mCallRecordManager != null) {
            mCallRecordManager.sendNoBalanceRecordByRongyunByVideoPro();
        }
        // A session without a channel name means the call is already gone, so no second hangup is
        // made.
        if (CallWorkService.getInstance().getCallSession().getChannelName() != null) {
            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP, true, false);
            mSingleBannerModule.showBanner(false);
            mSingleLetterModule.hiddenView();
        }
    }

    /**
     * Shows the recharge tip that billing sends near the end of the paid time.
     */
    @Override
    public void deductionTwoMinutesToRecharge() {
        if (mSingleVideoProModule.getSingleModule() != null) {
            mSingleVideoProModule.getSingleModule().showRechargeTip();
        }
    }

    /**
     * Shows or hides the free time tag.
     */
    @Override
    public void deductionFree(boolean isFreeTime) {
        if (mSingleVideoProModule.getSingleModule() != null) {
            mSingleVideoProModule.getSingleModule().showFreeTag(isFreeTime);
        }
    }

    /**
     * A billing failure against the server ends the call like a no-balance hangup, but without the
     * no-balance record and with second argument false.
     */
    @Override
    public void deductionHangupByWebFailed() {
        mStore.callData.setAutomaticHanup(true);
        if (CallWorkService.getInstance().getCallSession().getChannelName() != null) {
            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP, false, false);
            mSingleBannerModule.showBanner(false);
            mSingleLetterModule.hiddenView();
        }
    }

    /**
     * The billing tick also drives speech timeouts; startTime is not used here.
     */
    @Override
    public void deductionSpeechCheck(long startTime) {
        if (mSingleSpeechModule != null) {
            mSingleSpeechModule.checkTimeOutTask();
        }
    }


    /**
     * Back press: once out of the browsing square it leaves the page; otherwise it closes the top
     * overlay in order gift panel, turntable, then letter. At most one overlay closes per press.
     */
    @Override
    public void onKeyDownBack() {
        if (mSingleVideoProModule.isLeaveVideoPro()) {
            if (itemListener != null)
                itemListener.onNormalLeave(true);
        } else {
            if (mSingleGiftModule != null && mSingleGiftModule.getManager().isShowing()) {
                mSingleGiftModule.dismiss();
            } else if (mSingleTurntableModule != null && mSingleTurntableModule.isShow()) {
                mSingleTurntableModule.hiddenView();
            } else if (mSingleLetterModule != null && mSingleLetterModule.isShow()) {
                mSingleLetterModule.hiddenView();
            }
        }
    }

    /**
     * Recycles input and the video module when the item finishes. onDestroy recycles the video
     * module again along with the other modules.
     */
    @Override
    public void finish() {
        if (mSingleInputModule != null) mSingleInputModule.onRecycle();
        if (mSingleVideoProModule != null) mSingleVideoProModule.onRecycle();
    }

    /**
     * Stops billing before recycling the modules. The speech module is also set to null, so later
     * callbacks see it as absent.
     */
    @Override
    public void onDestroy() {

        if (mSingleGiftModule != null) mSingleGiftModule.onRecycle();
        if (mCallDeductionManager != null){
            mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        }
        if (mSingleVideoProModule != null) mSingleVideoProModule.onRecycle();
        if (mSingleSkinModule != null) mSingleSkinModule.onRecycle();
        if (mSingleSpeechModule != null) {
            mSingleSpeechModule.onDestroy();
            mSingleSpeechModule = null;
        }
    }

    /**
     * Intentionally empty: this item does nothing on pause, and the callbacks below are left empty
     * because other handlers cover their events.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onRemoteUserJoined(String targetAgoraId, int flag) {

    }

    @Override
    public void onFirstShowRomoteUserVideo(String targetAgoraId, int videoID) {

    }

    @Override
    public void onUserJoin(String targetUid) {

    }

    @Override
    public void onUserLeft(String targetUid) {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    @Override
    public void onSigalConnectedFailed() {

    }

    @Override
    public void onSigalConnected() {

    }
}
