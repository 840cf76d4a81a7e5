/*
 * Drives the pro layout of a single video call on top of the inherited single video module,
 * sharing its video view, popup and audio/video flags. showFromViewPro resets that state through
 * hiddenOtherRootView and reattaches the video view under the root, leaving the small preview
 * hidden until showOtherRootView shows it again. The addVideoPro methods place the remote and
 * local renderer views into the large and small previews and push the current flags to
 * CallLiveManager. Focus results are forwarded, with a five-character prefix removed from the id,
 * to an optional ISingleVideoSubToProModule listener and broadcast as a UserFocusStatusEvent on
 * the event bus.
 */
package com.melrivel.callkit.module.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.call.WaitVideoFront;
import com.melrivel.common.event.UserFocusStatusEvent;

public class SingleVideoSubToProModule extends SingleVideoSubModule {

    /**
     * Optional listener; while it is null, focus results are neither forwarded nor broadcast, and
     * play errors are dropped.
     */
    private ISingleVideoSubToProModule iSingleVideoSubToProModule;

    public SingleVideoSubToProModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isShowJoinTip, boolean isBack) {
        super(context, rootView, mediaType, isShowJoinTip, isBack);
    }

    public void setSingleVideoSubToProModule(ISingleVideoSubToProModule iSingleVideoSubToProModule) {
        this.iSingleVideoSubToProModule = iSingleVideoSubToProModule;
    }

    /**
     * Does nothing if the video view was never created; otherwise the state reset runs first, then
     * the view is moved under the root.
     */
    public void showFromViewPro() {
        if (mSingleVideoView != null){
            hiddenOtherRootView();
            // Android refuses to add a view that still has a parent, so the view is detached from
            // any previous container first.
            if (mSingleVideoView.getParent() != null)
                ((ViewGroup) mSingleVideoView.getParent()).removeView(mSingleVideoView);
            rootView().addView(mSingleVideoView);
        }
    }

    /**
     * Undoes the GONE state that hiddenOtherRootView gives the small preview.
     */
    public void showOtherRootView() {
        mSingleVideoView.getSPreView().setVisibility(View.VISIBLE);
        mSingleVideoView.showOtherRootView();
    }

    public void addJoinMessage(String msg) {
        // Adds the chat header before the message, unlike addPriceMessage, which appends the line
        // only.
        mSingleVideoView.addChatHeader();
        mSingleVideoView.addJoinMessage(msg);
    }

    public void addPriceMessage(String price){
        // The price string is inserted as given between two fixed Chinese text fragments, e.g.
        // "20" yields the notice with 20 as the per-minute coin amount.
        String msg = "相亲开始，本次面对面视频相亲每分钟"+price+"金币。";
        mSingleVideoView.addJoinMessage(msg);
    }

    public void removeChatMessage(){
        if (mSingleVideoView.getSingleChatAdapter() != null) {
            mSingleVideoView.getSingleChatAdapter().removeAllHeaderView();
            // Clears the adapter's own data list in place, so notifyDataSetChanged is needed for
            // the list to redraw empty.
            mSingleVideoView.getSingleChatAdapter().getData().clear();
            mSingleVideoView.getSingleChatAdapter().notifyDataSetChanged();
        }
    }

    public void removeVideoPlay(){
        // Matches the MARK_USER check in addVideoProRemoteAdapterView, the only place in this
        // class where the waiting video is started.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (mSingleVideoView != null) {
                mSingleVideoView.stopPlayVideo();
                mSingleVideoView.getLPreView().setZOrderOnTopAndMediaOverlayTrue();
            }
        }
    }

    /**
     * All three audio/video flags become true, the first-video flag false and the pro flag true,
     * and the flags are pushed to CallLiveManager before the UI is cleared.
     */
    public void hiddenOtherRootView() {
        mSingleVideoView.hiddenOtherRootView();
        isLocalVideoOpen = true;
        isLocalVoiceOpen = true;
        isRomoteVoiceOpen = true;
        isSendFristVideo = false;
        isVideoPro = true;
        // Applies the default camera setting for SINGLE_PRO_MODEL before local audio and video are
        // enabled below.
        CallWorkService.getInstance().setDefalutFontCamera(CallEnums.CallModeType.SINGLE_PRO_MODEL);
        CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(isLocalVoiceOpen);
        CallLiveManager.getInstance().setSingleEnableLocalVideo(isLocalVideoOpen);
        CallLiveManager.getInstance().setEnableRemoteAudio(isRomoteVoiceOpen);
        // Tears down leftovers from the previous layout: the more popup, the chat lines and any
        // waiting video.
        removeMorePopView();
        removeChatMessage();
        removeVideoPlay();
        mSingleVideoView.getRcVoipCallRemindInfoTextView().setText("连接中");
        mSingleVideoView.getLPreView().reInitViewState();
        // The small preview stays hidden until showOtherRootView; its state and layout are reset
        // now so it reappears in its default arrangement.
        mSingleVideoView.getSPreView().setVisibility(View.GONE);
        mSingleVideoView.getSPreView().reInitViewState();
        mSingleVideoView.getSPreView().layoutToOrgnized();
        mSingleVideoView.updateVideoStatus(isLocalVideoOpen);
    }

    /**
     * Detaches the popup only if it exists and is attached; calling it again once detached does
     * nothing.
     */
    public void removeMorePopView() {
        if (mSingleMorePopView != null && mSingleMorePopView.getParent() != null)
            ((ViewGroup)mSingleMorePopView.getParent()).removeView(mSingleMorePopView);
    }

    /**
     * The surface passed in is made fully transparent, translucent and tagged with userId, while
     * the view added to the large preview is the remote adapter view CallLiveManager returns.
     */
    public void addVideoProRemoteAdapterView(SurfaceView surfaceView, String userId, WaitVideoFront waitVideoFront) {
        surfaceView.setBackgroundColor(Color.parseColor("#00000000"));
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceView.setTag(userId);
        mSingleVideoView.getLPreView().addVideoView(CallLiveManager.getInstance().getRemoteAdapterView(), userId);
        // With a waiting video and a MARK_USER account, the surface leaves the top z-order while
        // the video at waitVideoFront's URL plays, and a play error goes to the listener if one is
        // set; otherwise the large preview is shown and the surface is drawn on top.
        if (waitVideoFront != null && UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            surfaceView.setZOrderOnTop(false);
            surfaceView.setZOrderMediaOverlay(false);
            mSingleVideoView.starPlayVideo(waitVideoFront.getVideo_url());
            mSingleVideoView.setSingleVideoPlayListener(new SingleProVideoView.SingleVideoPlayListener() {
                @Override
                public void onPlayError() {
                    if (iSingleVideoSubToProModule != null){
                        iSingleVideoSubToProModule.onUserVideoPlayError();
                    }
                }
            });
        }else{
            mSingleVideoView.getLPreView().setVisibility(View.VISIBLE);
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }

    }

    /**
     * Returns early, touching no audio/video state, when the view or context is missing.
     */
    public void addVideoProLocalAdapterView() {
        if (mSingleVideoView == null || context() == null) return;
        CallLiveManager.getInstance().createLocalRendererView(context());
        if (CallLiveManager.getInstance().getLocalAdapterView() != null){
            CallLiveManager.getInstance().getLocalAdapterView().setTag(UserStorage.getInstance().getRongYunUserId());
            if (CallLiveManager.getInstance().getLocalAdapterView() != null && CallLiveManager.getInstance().getLocalAdapterView().getParent() != null)
                ((ViewGroup)CallLiveManager.getInstance().getLocalAdapterView().getParent()).removeView(CallLiveManager.getInstance().getLocalAdapterView());
            mSingleVideoView.getSPreView().addVideoView(CallLiveManager.getInstance().getLocalAdapterView(), UserStorage.getInstance().getRongYunUserId());
            // SurfaceView z-order changes run on the main looper: directly when already on it,
            // otherwise posted to it.
            if (Looper.getMainLooper()==Looper.myLooper()){
                CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
                CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
            }else{
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CallLiveManager.getInstance().getLocalAdapterView().setZOrderOnTop(true);
                        CallLiveManager.getInstance().getLocalAdapterView().setZOrderMediaOverlay(true);
                    }
                });
            }
            AsyncBaseLogs.makeLog(getClass(), "显示自己的视频");
        }
        // Reapplies the current audio and video flags even when no local renderer could be
        // created.
        CallLiveManager.getInstance().setSingleEnableMuteLocalAudio(isLocalVoiceOpen);
        CallLiveManager.getInstance().setSingleEnableLocalVideo(isLocalVideoOpen);
    }

    @Override
    public void onAddFocusSuccess(String userId) {
        // The parent handler always runs first; the id stripping, listener call and event follow
        // only when a listener is set.
        super.onAddFocusSuccess(userId);
        if (iSingleVideoSubToProModule != null) {

            // drop the five-character "girl_"/"user_" prefix
            if (userId.contains("girl_") || userId.contains("user_"))
                userId = userId.substring(5);

            // The check uses contains rather than a prefix test, and substring(5) drops the first
            // five characters, e.g. "girl_42" is forwarded as "42".
            iSingleVideoSubToProModule.onAddFocusSuccess(userId);
            UserFocusStatusEvent userFocusStatusEvent = new UserFocusStatusEvent();
            // Type 1 with focus_status true marks a focus being added; the remove path posts the
            // same type with false, both under the tag "UserFocusStatusEvent".
            userFocusStatusEvent.setType(1);
            userFocusStatusEvent.setFocus_status(true);
            EventBusUtil.postEventByEventBus(userFocusStatusEvent,"UserFocusStatusEvent");
        }
    }

    @Override
    public void onRemoveFocusSuccess(String userId) {
        super.onRemoveFocusSuccess(userId);
        if (iSingleVideoSubToProModule != null) {

            // Same stripping as onAddFocusSuccess, e.g. "user_7" is forwarded as "7".
            if (userId.contains("girl_") || userId.contains("user_"))
                userId = userId.substring(5);

            iSingleVideoSubToProModule.onRemoveFocusSuccess(userId);
            UserFocusStatusEvent userFocusStatusEvent = new UserFocusStatusEvent();
            userFocusStatusEvent.setType(1);
            userFocusStatusEvent.setFocus_status(false);
            EventBusUtil.postEventByEventBus(userFocusStatusEvent,"UserFocusStatusEvent");
        }
    }

    public void updateSexyInfo(String userId, boolean isSexy){
        mSingleVideoView.updateSexyInfo(userId,isSexy);
    }
}
