/*
 * Shows, tracks and closes the pop-ups of a live room: plain dialogs, dialog fragments, and views
 * added to a container the caller supplies. One lazily created static instance holds every pop-up
 * through a WeakReference field. Most show methods follow the same order: a debounce check keyed
 * by the pop-up's class name, then dismissAllDialog and dismissAllShortPopView, then build, show
 * and record the new pop-up, so most pop-ups replace the previous one instead of stacking on it.
 * Query, refresh and hide methods act only while the recorded reference and its target still
 * exist, so a released or never-shown pop-up turns them into no-ops. onDestroy closes what is
 * tracked, but the static instance is never cleared.
 */
package com.melrivel.match.livekit.common.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.web.pop.MatchWebPopView;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchLeftRoomInfo;
import com.melrivel.common.entity.match.info.MatchPartyPercent;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.angle.MatchAngleOpenDialog;
import com.melrivel.match.livekit.common.popview.ban.MatchBanManagerDialog;
import com.melrivel.match.livekit.common.popview.card.MatchDataControlDialog;
import com.melrivel.match.livekit.common.popview.card.MatchUserCardDialog;
import com.melrivel.match.livekit.common.popview.card.widget.MatchUserCardView;
import com.melrivel.match.livekit.common.popview.change.MatchChangeGirlDialog;
import com.melrivel.match.livekit.common.popview.change.MatchChangeUserDialog;
import com.melrivel.match.livekit.common.popview.chatread.MatchChatReadDialog;
import com.melrivel.match.livekit.common.popview.cross.dialog.MatchCrossListDialog;
import com.melrivel.match.livekit.common.popview.filter.LiveFilterSetDialog;
import com.melrivel.match.livekit.common.popview.fishgame.IMatchFishGamePopView;
import com.melrivel.match.livekit.common.popview.fishgame.MatchFishGamePopView;
import com.melrivel.match.livekit.common.popview.group.MatchGroupDialog;
import com.melrivel.match.livekit.common.popview.guard.MatchAudioGuardianDialog;
import com.melrivel.match.livekit.common.popview.guard.MatchGuardianDialog;
import com.melrivel.match.livekit.common.popview.guard.MatchPartyGuardianDialog;
import com.melrivel.match.livekit.common.popview.input.LiveInputDialog;
import com.melrivel.match.livekit.common.popview.inviteroom.MatchInviteRoomDialog;
import com.melrivel.match.livekit.common.popview.kick.MatchKickManagerDialog;
import com.melrivel.match.livekit.common.popview.kitout.MatchKitOutDialog;
import com.melrivel.match.livekit.common.popview.ktv.MatchKtvCloseDialog;
import com.melrivel.match.livekit.common.popview.ktv.MatchKtvLeaveDialog;
import com.melrivel.match.livekit.common.popview.ktv.MatchKtvMusicDialog;
import com.melrivel.match.livekit.common.popview.ktv.MatchKtvSettingDialog;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvDialogListener;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvEffectListener;
import com.melrivel.match.livekit.common.popview.leave.MatchLeaveOutDialog;
import com.melrivel.match.livekit.common.popview.like.MatchZanDialog;
import com.melrivel.match.livekit.common.popview.loading.LiveLoadingPopView;
import com.melrivel.match.livekit.common.popview.lottery.IMatchLotteryPopView;
import com.melrivel.match.livekit.common.popview.lottery.MatchLotteryPopView;
import com.melrivel.match.livekit.common.popview.lovers.MatchUserLoversDialog;
import com.melrivel.match.livekit.common.popview.more.LiveMatchMoreDialog;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.common.popview.normal.MatchPartyNormalDialog;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketSendDialog;
import com.melrivel.match.livekit.common.popview.rightroom.MatchRightRoomDialog;
import com.melrivel.match.livekit.common.popview.share.IMatchSharePopView;
import com.melrivel.match.livekit.common.popview.share.MatchSharePopView;
import com.melrivel.match.livekit.common.popview.turntable.IMatchTurntablePopView;
import com.melrivel.match.livekit.common.popview.turntable.MatchTurntablePopView;
import com.melrivel.match.livekit.common.popview.userdetail.LiveUserDetailPopView;
import com.melrivel.match.livekit.common.popview.userlist.dialog.MatchAcitveDialog;
import com.melrivel.match.livekit.common.popview.userlist.dialog.MatchPartyAcitveDialog;
import com.melrivel.match.livekit.common.popview.warn.MatchOperationWarnDialog;
import com.melrivel.match.livekit.common.popview.wheat.MatchWheatDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import com.melrivel.gifts.enums.GiftViewType;

public class LivePopViewManager {
    /**
     * Shared slot for most Builder-created dialogs. Each such show method overwrites it, so only
     * the latest dialog can be closed by dismissAllDialog or found by the red-packet queries.
     * Because the reference is weak, it does not keep a closed dialog alive, and get() may return
     * null once nothing else holds the dialog. Every reader therefore checks both the field and
     * get().
     */
    private WeakReference<Dialog> currentDialog;
    /**
     * Handles for the user-list dialog fragments. Their show methods read these handles to refuse
     * a second copy while getDialog() is showing. dismissAllDialog never touches them.
     */
    private WeakReference<MatchAcitveDialog> currentActiveFragment;
    private WeakReference<MatchPartyAcitveDialog> currentPartyActiveFragment;
    /**
     * Card view that showMatchDataCustomView adds into the caller's container.
     * hiddenMatchDataCustomView removes the card and clears this field, while
     * dismissAllShortPopView only calls the card's dismiss().
     */
    private WeakReference<MatchUserCardView> mUserCardShortPopView;
    private WeakReference<LiveUserDetailPopView> mUserDetailShortPopView;
    /**
     * The turntable, lottery and fish-game views are not handled by dismissAllShortPopView. Their
     * show methods remove an older instance from the container themselves, and onDestroy hides
     * them.
     */
    private WeakReference<MatchTurntablePopView> mTurntableShortPopView;
    private WeakReference<MatchLotteryPopView> mLotteryShortPopView;
    private WeakReference<MatchSharePopView> mShareShortPopView;
    /**
     * The web pop view is closed only by hiddenWebPopView and onDestroy. Neither dismiss-all
     * method reaches it.
     */
    private WeakReference<MatchWebPopView> mWebShortPopView;
    /**
     * The guardian and cross-list fragments are shown without the close sequence, and neither
     * dismiss-all method closes them. Their handles serve only the duplicate checks and the
     * refresh methods.
     */
    private WeakReference<MatchGuardianDialog> currentGuardianFragment;
    private WeakReference<MatchAudioGuardianDialog> currentAudioGuardianFragment;
    private WeakReference<MatchPartyGuardianDialog> currentPartyGuardianFragment;
    private WeakReference<MatchFishGamePopView> mFishGameShortPopView;
    private WeakReference<MatchCrossListDialog> currentCrossListFragment;
    /**
     * Kept apart from currentDialog so that showing another dialog does not close it.
     * dismissAllDialog only calls setShowOtherDialog on it. Only dismissInputDialog, including
     * through onDestroy, closes it. The cast to LiveInputDialog in dismissAllDialog holds because
     * showMatchInputDialog is the only writer.
     */
    private WeakReference<Dialog> inputDialog;
    /**
     * One slot for both change dialogs. While either one is showing, a new user or girl change
     * dialog is refused.
     */
    private WeakReference<Dialog> mMatchChangeDialog;
    /**
     * Group members dialog. dismissAllShortPopView closes it rather than dismissAllDialog, and
     * updateMatchGroupDialog pushes member changes into it.
     */
    private WeakReference<MatchGroupDialog> mGroupShopPopView;
    /**
     * Closed only in onDestroy; no other method dismisses the warn dialog.
     */
    private WeakReference<MatchOperationWarnDialog> mWarnDialogPopView;
    /**
     * Has its own slot rather than currentDialog, so hiddenMatchWheatDialog can close it without
     * affecting another dialog. dismissAllDialog still closes it.
     */
    private WeakReference<MatchWheatDialog> mMatchWheatDialog;
    /**
     * Root view returned by LiveLoadingPopView.show. dismissPageLoading detaches it from whatever
     * parent it has at that moment.
     */
    private WeakReference<ViewGroup> mLiveLoadingShortPopView;
    private WeakReference<MatchKtvMusicDialog> currentKtvMusicFragment;
    /**
     * Created on first use by getInstance and never reset. Its references therefore outlive any
     * single room screen until they are overwritten or released.
     */
    private static LivePopViewManager mInstance;

    /**
     * synchronized so that two threads calling at the same time still create a single instance.
     * Every later call returns that same object.
     */
    public static synchronized LivePopViewManager getInstance(){
        if(mInstance==null) {
            mInstance = new LivePopViewManager();
        }
        return mInstance;
    }

    /**
     * Builds a loading view inside mFlStateParent through LiveLoadingPopView and keeps only a weak
     * handle to the returned root. Each call overwrites the handle, so dismissPageLoading can
     * remove only the view from the latest call. There is no debounce here, and nothing else is
     * closed first.
     */
    public void showPageLoading(Context mContext, RelativeLayout mFlStateParent, CallEnums.CallModeType callModeType) {
        LiveLoadingPopView liveLoadingPopView = new LiveLoadingPopView();
        ViewGroup mLoadingView = liveLoadingPopView.show(mContext, mFlStateParent,callModeType);
        mLiveLoadingShortPopView = new WeakReference<>(mLoadingView);
    }

    /**
     * Removes the view from its actual parent, not necessarily mFlStateParent. The handle is
     * cleared only when the view was still attached. If it has already been detached, the field
     * keeps pointing at it, and later calls do nothing because getParent() is null.
     * dismissAllShortPopView calls this, so most show methods also clear the loading view.
     */
    public void dismissPageLoading() {
        if(mLiveLoadingShortPopView!=null&&mLiveLoadingShortPopView.get()!=null) {
            if(mLiveLoadingShortPopView.get().getParent()!=null) {
                ((ViewGroup)mLiveLoadingShortPopView.get().getParent()).removeView(mLiveLoadingShortPopView.get());
                mLiveLoadingShortPopView = null;
            }
        }
    }

    /**
     * Returns null and changes nothing when the debounce check fires or mContext is null.
     * Otherwise it closes tracked dialogs and short pop views, appends a new card as the last
     * child of mFlCustomView, shows it and returns its weak handle. mFlCustomView must be
     * non-null. The returned reference lets the caller reach the card without keeping it alive.
     */
    public WeakReference<MatchUserCardView> showMatchDataCustomView(Context mContext, ViewGroup mFlCustomView, MatchDialogBean bean,
                                                                    MatchUserCardView.MatchDataViewButtonClickLisener lisener){
        // AppCommon.isFastDoubleDialogClick receives the class name as key and 800 as the interval
        // argument. A true result drops this call. The other show methods use the same pattern
        // with their own key and 800 or 500.
        if(AppCommon.isFastDoubleDialogClick(MatchUserCardView.class.getName(), 800)){
            return null;
        }
        if(mContext!=null) {
            // This method does not itself remove an earlier card from mFlCustomView. An old card
            // only gets dismiss() through dismissAllShortPopView before the field is overwritten
            // below.
            dismissAllDialog();
            dismissAllShortPopView();
            MatchUserCardView mMatchUserCardView = new MatchUserCardView(mContext, bean);
            mMatchUserCardView.setMatchDataButtonClickLisener(lisener);
            mFlCustomView.addView(mMatchUserCardView);
            mMatchUserCardView.show();
            mUserCardShortPopView = new WeakReference<>(mMatchUserCardView);
            return mUserCardShortPopView;
        }
        return null;
    }

    /**
     * Removes the tracked card from mFlCustomView, clears the handle, then calls listener. It
     * returns true only in that case. With no live card it returns false and the listener is not
     * called. For example, a second call right after a successful one returns false because the
     * field is already null.
     */
    public boolean hiddenMatchDataCustomView(ViewGroup mFlCustomView, MatchUserCardView.MatchDataViewDismissListener listener){
        if(mUserCardShortPopView!=null&&mUserCardShortPopView.get()!=null) {
            mFlCustomView.removeView(mUserCardShortPopView.get());
            mUserCardShortPopView = null;
            if(listener!=null) {
                listener.onDismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * An old detail view is closed by dismissAllShortPopView through hiddenUserInfoDetail, which
     * also removes it from mFlCustomView, before a new one is added.
     */
    public void showUserDetailPopView(Context mContext, ViewGroup mFlCustomView, MatchDialogBean bean,boolean isSetChat,
                                      LiveUserDetailPopView.LiveUserDetailPopViewListener listener,
                                      LiveUserDetailPopView.LiveUserDetailActionListener actionListener){
        // Unlike the card, the detail view is filled only after it is added, through
        // showUserInfoDetail(bean, isSetChat). The listeners are attached before that call, so
        // they are in place when the view first shows.
        if(AppCommon.isFastDoubleDialogClick(LiveUserDetailPopView.class.getName(), 800)){
            return;
        }
        // A null mContext makes this a silent no-op, and no pop-up is closed either.
        if(mContext!=null) {
            dismissAllDialog();
            dismissAllShortPopView();
            LiveUserDetailPopView view = new LiveUserDetailPopView(mContext);
            view.setLiveUserDetailPopViewListener(listener);
            view.setLiveUserDetailActionListener(actionListener);
            mFlCustomView.addView(view);
            view.showUserInfoDetail(bean,isSetChat);
            mUserDetailShortPopView = new WeakReference<>(view);
        }
    }

    /**
     * Asks the view itself, so a view that is still attached but hidden reports false. With no
     * live view the answer is also false.
     */
    public boolean isShowUserDetailPopView(){
        if(mUserDetailShortPopView!=null&&mUserDetailShortPopView.get()!=null) {
            return mUserDetailShortPopView.get().isShowUserDetail();
        }
        return false;
    }
    /**
     * Keeps the handle, so a later dismissAllShortPopView may call hiddenUserInfoDetail on the
     * same view again.
     */
    public void hiddenUserDetailPopView(){
        if(mUserDetailShortPopView!=null&&mUserDetailShortPopView.get()!=null) {
            mUserDetailShortPopView.get().hiddenUserInfoDetail();
        }
    }

    /**
     * Runs the close sequence, then removes the first MatchTurntablePopView child found in
     * mFlCustomView, because dismissAllShortPopView does not handle game views. For children [A,
     * oldTurntable, B], the loop removes index 1 and stops, and the new view is appended, giving
     * [A, B, newTurntable]. The listener is set before showTurnView(type) starts the view.
     */
    public void showMatchTurnTablePopView(Context mContext, ViewGroup mFlCustomView, CallEnums.CallModeType type, IMatchTurntablePopView listener){
        if (AppCommon.isFastDoubleDialogClick(MatchTurntablePopView.class.getName(), 800)){
            return;
        }
        if(mContext!=null) {
            dismissAllDialog();
            dismissAllShortPopView();
            // Breaking right after removeView avoids reading the indices that shifted when the
            // child was removed. It also means at most one earlier instance goes per call.
            for (int i = 0; i < mFlCustomView.getChildCount(); i++) {
                if (mFlCustomView.getChildAt(i) instanceof MatchTurntablePopView) {
                    MatchTurntablePopView lotteryPopView = (MatchTurntablePopView) mFlCustomView.getChildAt(i);
                    mFlCustomView.removeView(lotteryPopView);
                    break;
                }
            }
            MatchTurntablePopView view = new MatchTurntablePopView(mContext);
            mFlCustomView.addView(view);
            view.setIMatchTurntablePopView(listener);
            view.showTurnView(type);
            mTurntableShortPopView = new WeakReference<>(view);
        }
    }
    /**
     * Calls hiddenView but leaves the view in its container and keeps the handle.
     * isShowMatchTurnTablePopView and matchTurnTablePopViewSendSuccess therefore still reach it.
     */
    public void hiddenMatchTurnTablePopView(){
        if(mTurntableShortPopView!=null&&mTurntableShortPopView.get()!=null) {
            mTurntableShortPopView.get().hiddenView();
        }
    }
    /**
     * Forwards a gift-send success to the tracked turntable whether it is visible or not. Without
     * a live view, the event is dropped.
     */
    public void matchTurnTablePopViewSendSuccess(){
        if(mTurntableShortPopView!=null&&mTurntableShortPopView.get()!=null) {
            mTurntableShortPopView.get().sendGiftSuccess();
        }
    }
    /**
     * Delegates to the view's isShow(), so a hidden but still tracked turntable reports false.
     */
    public boolean isShowMatchTurnTablePopView(){
        if(mTurntableShortPopView!=null&&mTurntableShortPopView.get()!=null) {
            return mTurntableShortPopView.get().isShow();
        }
        return false;
    }


    /**
     * Same sequence as the turntable, but roomId is also passed to showTurnView(type, roomId). The
     * removal loop looks only for MatchLotteryPopView children, and the debounce key is the
     * lottery class name.
     */
    public void showMatchLotteryPopView(Context mContext, String roomId, ViewGroup mFlCustomView, CallEnums.CallModeType type, IMatchLotteryPopView listener){
        if (AppCommon.isFastDoubleDialogClick(MatchLotteryPopView.class.getName(), 800)){
            return;
        }
        if(mContext!=null) {
            dismissAllDialog();
            dismissAllShortPopView();
            for (int i = 0; i < mFlCustomView.getChildCount(); i++) {
                if (mFlCustomView.getChildAt(i) instanceof MatchLotteryPopView) {
                    MatchLotteryPopView lotteryPopView = (MatchLotteryPopView) mFlCustomView.getChildAt(i);
                    mFlCustomView.removeView(lotteryPopView);
                    break;
                }
            }
            MatchLotteryPopView view = new MatchLotteryPopView(mContext);
            mFlCustomView.addView(view);
            view.setIMatchLotteryPopView(listener);
            view.showTurnView(type, roomId);
            mLotteryShortPopView = new WeakReference<>(view);
        }
    }
    /**
     * Hides without detaching or clearing the handle. refreshMatchLotteryBalance can still reach
     * the view afterwards.
     */
    public void hiddenMatchLotteryPopView(){
        if(mLotteryShortPopView!=null&&mLotteryShortPopView.get()!=null) {
            mLotteryShortPopView.get().hiddenView();
        }
    }
    /**
     * False when no lottery view is tracked or the tracked one reports it is not shown.
     */
    public boolean isShowMatchLotteryPopView(){
        if(mLotteryShortPopView!=null&&mLotteryShortPopView.get()!=null) {
            return mLotteryShortPopView.get().isShow();
        }
        return false;
    }
    /**
     * Reloads the balance on the tracked lottery view even while it is hidden. It is a no-op
     * without one.
     */
    public void refreshMatchLotteryBalance(){
        if(mLotteryShortPopView!=null&&mLotteryShortPopView.get()!=null) {
            mLotteryShortPopView.get().refreshBalance();
        }
    }


    /**
     * Same flow as the lottery view, with its own debounce key and a removal loop that only
     * matches MatchFishGamePopView children. roomId and type go to showTurnView.
     */
    public void showMatchFishGamePopView(Context mContext, String roomId, ViewGroup mFlCustomView, CallEnums.CallModeType type, IMatchFishGamePopView listener){
        if (AppCommon.isFastDoubleDialogClick(MatchFishGamePopView.class.getName(), 800)){
            return;
        }
        if(mContext!=null) {
            dismissAllDialog();
            dismissAllShortPopView();
            for (int i = 0; i < mFlCustomView.getChildCount(); i++) {
                if (mFlCustomView.getChildAt(i) instanceof MatchFishGamePopView) {
                    MatchFishGamePopView fishGamePopView = (MatchFishGamePopView) mFlCustomView.getChildAt(i);
                    mFlCustomView.removeView(fishGamePopView);
                    break;
                }
            }
            MatchFishGamePopView view = new MatchFishGamePopView(mContext);
            mFlCustomView.addView(view);
            view.setIMatchFishGamePopView(listener);
            view.showTurnView(type, roomId);
            mFishGameShortPopView = new WeakReference<>(view);
        }
    }
    /**
     * Hides the fish-game view while keeping it in the container and keeping the handle.
     */
    public void hiddenMatchFishGamePopView(){
        if(mFishGameShortPopView!=null&&mFishGameShortPopView.get()!=null) {
            mFishGameShortPopView.get().hiddenView();
        }
    }
    /**
     * Reports the view's own isShow() result, or false when no view is tracked.
     */
    public boolean isShowMatchFishGamePopView(){
        if(mFishGameShortPopView!=null&&mFishGameShortPopView.get()!=null) {
            return mFishGameShortPopView.get().isShow();
        }
        return false;
    }
    /**
     * Refreshes the balance on the tracked fish-game view whether it is shown or not.
     */
    public void refreshMatchFishGameBalance(){
        if(mFishGameShortPopView!=null&&mFishGameShortPopView.get()!=null) {
            mFishGameShortPopView.get().refreshBalance();
        }
    }

    /**
     * The share pop view is not placed in a container; showShare(mContext) receives the context
     * instead. Its handle is dismissed by dismissAllShortPopView, so most later show methods close
     * it.
     */
    public void showSharePopView(Context mContext, IMatchSharePopView listener){
        if (AppCommon.isFastDoubleDialogClick(MatchSharePopView.class.getName(), 800)){
            return;
        }
        if(mContext!=null) {
            dismissAllDialog();
            dismissAllShortPopView();
            MatchSharePopView sharePopView = new MatchSharePopView();
            sharePopView.setIMatchSharePopView(listener);
            sharePopView.showShare(mContext);
            mShareShortPopView = new WeakReference<>(sharePopView);
        }
    }
    /**
     * Calls dismiss on the tracked share view but keeps the handle, so isShowSharePopView keeps
     * answering from the same object.
     */
    public void hiddenSharePopView(){
        if(mShareShortPopView!=null&&mShareShortPopView.get()!=null){
            mShareShortPopView.get().dismiss();
        }
    }
    public boolean isShowSharePopView(){
        if(mShareShortPopView!=null&&mShareShortPopView.get()!=null) {
            return mShareShortPopView.get().isShow();
        }
        return false;
    }
    /**
     * url and heightFactor are passed straight to showWebView, together with true as the last
     * argument. Neither dismiss-all method touches this view, so it stays up while later pop-ups
     * open. Only hiddenWebPopView and onDestroy close it.
     */
    public void showWebPopView(Context mContext,String url, double heightFactor){
        if (AppCommon.isFastDoubleDialogClick(MatchWebPopView.class.getName(), 800)){
            return;
        }
        if(mContext!=null) {
            dismissAllDialog();
            dismissAllShortPopView();
            MatchWebPopView view = new MatchWebPopView();
            view.showWebView(mContext,url,heightFactor, true);
            mWebShortPopView = new WeakReference<>(view);
        }
    }
    public boolean isShowWebPopView(){
        if(mWebShortPopView!=null&&mWebShortPopView.get()!=null){
            return mWebShortPopView.get().isShow();
        }
        return false;
    }
    /**
     * Dismisses the tracked web view without clearing the handle. isShowWebPopView then reflects
     * that view's isShow().
     */
    public void hiddenWebPopView(){
        if(mWebShortPopView!=null&&mWebShortPopView.get()!=null){
            mWebShortPopView.get().dismiss();
        }
    }

    /**
     * There is no null check on mContext here, unlike the custom views. The builder is configured
     * and create() is called before the two click listeners are attached to the builder. The
     * dialog is stored in currentDialog, so the next dismissAllDialog closes it.
     */
    public void showMatchNomalDialog(Context mContext, String title, MatchDialogBean bean, MatchNormalDialog.MatchNamalButtonClickLisener commitLisener, MatchNormalDialog.MatchNamalButtonClickLisener cancelLisener){
        if (AppCommon.isFastDoubleDialogClick(MatchNormalDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchNormalDialog.Builder builder=new MatchNormalDialog.Builder(mContext);
        MatchNormalDialog dialog=builder.setTitle(title).setMatchBean(bean).create();
        builder.setMatchNamalCancelClickLisener(cancelLisener).setMatchNamalCommitClickLisener(commitLisener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Uses MatchNormalDialog's class name as its debounce key, so this method and
     * showMatchNomalDialog pass the same key to the check. isOpenAngel is set on the builder
     * before the bean.
     */
    public void showMatchPartyNomalDialog(Context mContext, String title, MatchDialogBean bean, boolean isOpenAngel,MatchPartyNormalDialog.MatchNamalButtonClickLisener commitLisener, MatchPartyNormalDialog.MatchNamalButtonClickLisener cancelLisener){
        if (AppCommon.isFastDoubleDialogClick(MatchNormalDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchPartyNormalDialog.Builder builder=new MatchPartyNormalDialog.Builder(mContext);
        MatchPartyNormalDialog dialog=builder.setTitle(title).setIsOpenAngel(isOpenAngel).setMatchBean(bean).create();
        builder.setMatchNamalCancelClickLisener(cancelLisener).setMatchNamalCommitClickLisener(commitLisener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * The left-room list and roomId go to the builder. The new dialog replaces whatever
     * currentDialog held.
     */
    public void showMatchOutDialog(Context mContext, List<MatchLeftRoomInfo> mInfos, String roomId,MatchLeaveOutDialog.MatchOutDialogLisenter lisenter){
        if (AppCommon.isFastDoubleDialogClick(MatchLeaveOutDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchLeaveOutDialog dialog = new MatchLeaveOutDialog.Builder(mContext).setRoomId(roomId).setData(mInfos).setiMatchOutDialogLisenter(lisenter).create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * isBackPressed is handed to the builder through setBackPressed along with roomId and the
     * listener.
     */
    public void showMatchRightRoomDialog(Context mContext, String roomId,boolean isBackPressed,MatchRightRoomDialog.MatchOutDialogLisenter lisenter){
        if (AppCommon.isFastDoubleDialogClick(MatchRightRoomDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchRightRoomDialog dialog = new MatchRightRoomDialog.Builder(mContext).setRoomId(roomId).setBackPressed(isBackPressed).setiMatchOutDialogLisenter(lisenter).create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Returns the builder so the caller can keep working with the dialog's contents. It returns
     * null when the debounce check fires, so callers must handle null. The click listener is
     * attached to the builder after create().
     */
    public MatchUserCardDialog.Builder showMatchDataDialog(Context mContext, MatchDialogBean bean, MatchUserCardDialog.MatchDataButtonClickLisener lisener){
        if (AppCommon.isFastDoubleDialogClick(MatchUserCardDialog.class.getName(), 800)){
            return null;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchUserCardDialog.Builder builder = new MatchUserCardDialog.Builder(mContext);
        MatchUserCardDialog dialog = builder.setMatchBean(bean).create();
        builder.setMatchDataDialogClickLisener(lisener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
        return builder;
    }

    /**
     * The dismiss listener is set on the dialog itself, while the click listener goes to the
     * builder.
     */
    public void showMatchControlDialog(Context mContext, MatchDialogBean bean, MatchDataControlDialog.MatchControlDataButtonClickLisener lisener, MatchDataControlDialog.MatchDataControlDialogDismissLisenter lisenter){
        if (AppCommon.isFastDoubleDialogClick(MatchDataControlDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchDataControlDialog.Builder builder = new MatchDataControlDialog.Builder(mContext);
        MatchDataControlDialog dialog = builder.setMatchBean(bean).create();
        dialog.setMatchDataControlDialogDismissLisenter(lisenter);
        builder.setMatchDataControlDialogClickLisener(lisener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Returns the shown dialog, or null when debounced. The dialog is stored in mMatchWheatDialog
     * rather than currentDialog, so a later dialog put in currentDialog does not overwrite this
     * handle.
     */
    public MatchWheatDialog showMatchWheatDialog(Context mContext, CallEnums.CallModeType viewType, MatchDialogBean bean, MatchWheatDialog.MatchWheatDialogClickLisener lisener){
        if (AppCommon.isFastDoubleDialogClick(MatchWheatDialog.class.getName(), 800)){
            return null;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchWheatDialog dialog = new MatchWheatDialog.Builder(mContext).setCallModeType(viewType)
                .setMatchWheatDialogClickLisener(lisener).setMatchBean(bean).create();
        dialog.show();
        mMatchWheatDialog = new WeakReference<>(dialog);
        return dialog;
    }

    /**
     * Checks isShowing so dismiss is only called on an open dialog. The handle is kept.
     */
    public void hiddenMatchWheatDialog(){
        if(mMatchWheatDialog!=null&&mMatchWheatDialog.get()!=null&&mMatchWheatDialog.get().isShowing()){
            mMatchWheatDialog.get().dismiss();
        }
    }

    /**
     * Static and outside the tracking: it closes no other pop-up and records nothing.
     * dismissAllDialog and onDestroy therefore cannot close this dialog. Title, message and button
     * labels are fixed text.
     */
    public static void showZanNoBalance(Context mContext){
        if (AppCommon.isFastDoubleDialogClick(CustomMainDialog.class.getName(), 800)){
            return;
        }
        CustomMainDialog.Builder builder= new CustomMainDialog.Builder(mContext);
        CustomMainDialog dialog = builder.setTitle("你的金币不足点赞").setMessage("可是TA在等你").createTwoButtonDialog();
        // The positive click dismisses the dialog, opens the recharge route through RouterUtil
        // with mContext, then logs the recharge_call_click event through MobclickAgent. cancel
        // does nothing. creatButton() runs after the listener is set and before show().
        builder.setPositiveButton("马上充值").setNegativeButton("舍不得").setCustomMainDialogButtonClickLisener(new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog clickDialog, int which) {
                clickDialog.dismiss();
                RouterUtil.openActivityByRouter(mContext,"duochat://recharge/index_activity");
                MobclickAgent.onEvent(mContext,"recharge_call_click");
            }

            @Override
            public void cancel() {

            }
        }).creatButton();
        dialog.show();
    }

    /**
     * The like dialog gets its click listener on the builder after create(), then goes into
     * currentDialog.
     */
    public void showMatchZanDialog(Context mContext, MatchDialogBean bean, MatchZanDialog.MatchZanDialogClickLisener lisener){
        if (AppCommon.isFastDoubleDialogClick(MatchZanDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchZanDialog.Builder builder = new MatchZanDialog.Builder(mContext);
        MatchZanDialog dialog = builder.setMatchBean(bean).create();
        builder.setmMatchZanDialogClickLisener(lisener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }


    /**
     * There is no debounce check, so each call closes the previous currentDialog and shows a new
     * invite dialog with mRecommendInfo.
     */
    public void showRecommedDialog(Context mContext, MatchRecommendInfo mRecommendInfo, MatchInviteRoomDialog.MatchInviteRoomDialogLisener lisener){
        dismissAllDialog();
        dismissAllShortPopView();
        MatchInviteRoomDialog dialog = new MatchInviteRoomDialog.Builder(mContext).setMatchRecommendInfo(mRecommendInfo).setMatchInviteRoomDialogLisener(lisener).create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }


    /**
     * There is no debounce. The dialog goes to mGroupShopPopView, not currentDialog. The
     * dismissAllShortPopView call above closes any earlier group dialog before this field is
     * replaced. masterId is passed together with membersBean, and name and head together through
     * setMasterInfo. Touching outside the dialog cancels it.
     */
    public void showMatchGroupMembersDialog(Context mContext, String masterId, String masterName, String masterHead, MatchGroupMembersBean membersBean, CallEnums.CallModeType type,MatchGroupDialog.MatchGroupDialogClickLisener lisener){
        dismissAllDialog();
        dismissAllShortPopView();
        MatchGroupDialog.Builder builder = new MatchGroupDialog.Builder(mContext);
        MatchGroupDialog dialog = builder.setGroupMembers(masterId,membersBean).setMasterInfo(masterName,masterHead).setCallModeType(type).create();
        builder.setMatchGroupDialogListener(lisener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        mGroupShopPopView=new WeakReference<>(dialog);
    }

    /**
     * Forwards the member data and the isAdded flag to the showing dialog's builder. The call is
     * dropped if the dialog is released, closed, or has no builder.
     */
    public void updateMatchGroupDialog(MatchGroupMembersBean mGroupMemberBean, boolean isAdded){
        if(mGroupShopPopView!=null&&mGroupShopPopView.get()!=null&&mGroupShopPopView.get().isShowing()){
            if(mGroupShopPopView.get().getBuilder()!=null){
                mGroupShopPopView.get().getBuilder().updateGroupInfo(mGroupMemberBean,isAdded);
            }
        }
    }

    /**
     * The close sequence runs before the duplicate check. A second call while the list is open
     * therefore still closes other dialogs and short pop views, then returns and leaves the list
     * open. mContext must be an AppCompatActivity, otherwise the cast throws ClassCastException.
     * sex and roomId travel as fragment arguments, which the fragment manager keeps across
     * recreation.
     */
    public void showMatchActiveDialog(Context mContext,String roomId,int sex, MatchAcitveDialog.MatchAcitveDialogListener listener){
        if (AppCommon.isFastDoubleDialogClick(MatchAcitveDialog.class.getName(), 500)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        // getDialog() is null before the fragment creates its dialog and after it is destroyed. In
        // both cases the check fails and a new fragment is shown.
        if(currentActiveFragment!=null&&currentActiveFragment.get()!=null&&currentActiveFragment.get().getDialog()!=null&&currentActiveFragment.get().getDialog().isShowing()){
            return;
        }
        MatchAcitveDialog dialog=new MatchAcitveDialog();
        dialog.setMatchAcitveDialogListener(listener);
        Bundle bundle=new Bundle();
        bundle.putInt("sex",sex);
        bundle.putString("roomId",roomId);
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"matchAcitveDialog");
        currentActiveFragment = new WeakReference<>(dialog);
    }

    /**
     * Same flow as showMatchActiveDialog, with roomId as the only argument. It is shown under the
     * same tag string, matchAcitveDialog.
     */
    public void showPartyActiveDialog(Context mContext,String roomId,MatchPartyAcitveDialog.MatchAcitveDialogListener listener){
        if (AppCommon.isFastDoubleDialogClick(MatchPartyAcitveDialog.class.getName(), 500)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        if(currentPartyActiveFragment!=null&&currentPartyActiveFragment.get()!=null&&currentPartyActiveFragment.get().getDialog()!=null&&currentPartyActiveFragment.get().getDialog().isShowing()){
            return;
        }
        MatchPartyAcitveDialog dialog=new MatchPartyAcitveDialog();
        dialog.setMatchAcitveDialogListener(listener);
        Bundle bundle=new Bundle();

        bundle.putString("roomId",roomId);
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"matchAcitveDialog");
        currentPartyActiveFragment = new WeakReference<>(dialog);
    }

    /**
     * The FURenderer is passed to the builder as the beauty control listener. The dialog goes into
     * currentDialog.
     */
    public void showLiveBeautyDialog(Context mContext, FURenderer mFURenderer){
        if (AppCommon.isFastDoubleDialogClick(LiveBeautySetDialog.class.getName(), 500)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        LiveBeautySetDialog beautySetDialog = new LiveBeautySetDialog.Builder(mContext).setBeautyControlListener(mFURenderer).create();
        beautySetDialog.show();
        currentDialog = new WeakReference<>(beautySetDialog);
    }

    /**
     * setSave(true) is fixed here, and the FURenderer becomes the face-unity control listener.
     */
    public void showLiveFilterDialog(Context mContext, FURenderer mFURenderer){
        if (AppCommon.isFastDoubleDialogClick(LiveFilterSetDialog.class.getName(), 500)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        LiveFilterSetDialog beautySetDialog = new LiveFilterSetDialog.Builder(mContext).setSave(true).setOnFaceUnityControlListener(mFURenderer).create();
        beautySetDialog.show();
        currentDialog = new WeakReference<>(beautySetDialog);
    }

    /**
     * callModeType and selectIndex go to the builder constructor, and the other values go through
     * setters. The builder is then handed back to the created dialog with setBuilder.
     */
    public void showLiveMoreDialog(Context mContext, String roomId, boolean isMute, boolean isVoiceStop, int selectIndex, CallEnums.CallModeType callModeType, MatchPartyPercent mMatchPartyPercent, LiveMatchMoreDialog.OnMoreClickListener moreClickListener){
        if (AppCommon.isFastDoubleDialogClick(LiveMatchMoreDialog.class.getName(), 500)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        LiveMatchMoreDialog.Builder builder=new LiveMatchMoreDialog.Builder(mContext, callModeType,selectIndex);
        LiveMatchMoreDialog moreDialog=builder.setMute(isMute).setRoomId(roomId).setVoiceStop(isVoiceStop).setGuestPercent(mMatchPartyPercent).setMoreClickListener(moreClickListener).create();
        moreDialog.setBuilder(builder);
        moreDialog.show();
        currentDialog = new WeakReference<>(moreDialog);
    }

    /**
     * There is no close sequence: other open pop-ups stay beneath this one, and dismissAllDialog
     * does not close it. data is cast to Serializable for the bundle, so the list passed in must
     * be a Serializable implementation such as ArrayList, or the cast throws. mContext must be an
     * AppCompatActivity.
     */
    public void showMatchGuardDialog(Context mContext,String title, List<MatchSortBean> data){
        if (AppCommon.isFastDoubleDialogClick(MatchGuardianDialog.class.getName(), 500)){
            return;
        }
        if(currentGuardianFragment!=null&&currentGuardianFragment.get()!=null&&currentGuardianFragment.get().getDialog()!=null&&currentGuardianFragment.get().getDialog().isShowing()){
            return;
        }
        MatchGuardianDialog dialog=new MatchGuardianDialog();
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        bundle.putSerializable("data",(Serializable)data);
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"MatchGuardianDialog");
        currentGuardianFragment = new WeakReference<>(dialog);
    }
    /**
     * Same as showMatchGuardDialog, with score added as a string argument. It has its own handle,
     * debounce key and fragment tag.
     */
    public void showPartyGuardDialog(Context mContext, String title,String score, List<MatchSortBean> data){
        if (AppCommon.isFastDoubleDialogClick(MatchPartyGuardianDialog.class.getName(), 500)){
            return;
        }
        if(currentPartyGuardianFragment!=null&&currentPartyGuardianFragment.get()!=null&&currentPartyGuardianFragment.get().getDialog()!=null&&currentPartyGuardianFragment.get().getDialog().isShowing()){
            return;
        }
        MatchPartyGuardianDialog dialog=new MatchPartyGuardianDialog();
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        bundle.putSerializable("data",(Serializable)data);
        bundle.putString("score",score);
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"MatchPartyGuardianDialog");
        currentPartyGuardianFragment = new WeakReference<>(dialog);
    }

    /**
     * Only identifiers and flags go into the arguments: title, roomId, liveUserId and isMaster. No
     * list is passed here. Like the other guardian fragments, it opens without closing anything.
     */
    public void showAudioGuardDialog(Context mContext, String title, String roomId, String liveUserId, boolean isMaster){
        if (AppCommon.isFastDoubleDialogClick(MatchAudioGuardianDialog.class.getName(), 500)){
            return;
        }
        if(currentAudioGuardianFragment!=null&&currentAudioGuardianFragment.get()!=null&&currentAudioGuardianFragment.get().getDialog()!=null&&currentAudioGuardianFragment.get().getDialog().isShowing()){
            return;
        }
        MatchAudioGuardianDialog dialog=new MatchAudioGuardianDialog();
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        bundle.putString("roomId",roomId);
        bundle.putString("liveUserId",liveUserId);
        bundle.putBoolean("isMaster",isMaster);
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"MatchAudioGuardianDialog");
        currentAudioGuardianFragment = new WeakReference<>(dialog);
    }

    /**
     * Takes a BaseActivity and calls getSupportFragmentManager on it directly, with no cast. The
     * fragment is built through newInstance(linkStatusJson). No close sequence runs first.
     */
    public void showMatchCrossListDialog(BaseActivity mContext, String linkStatusJson, MatchCrossListDialog.OnMatchPKDialogClickListener listener){
        if (AppCommon.isFastDoubleDialogClick(MatchCrossListDialog.class.getName(), 500)){
            return;
        }
        if(currentCrossListFragment!=null&&currentCrossListFragment.get()!=null&&currentCrossListFragment.get().getDialog()!=null&&currentCrossListFragment.get().getDialog().isShowing()){
            return;
        }
        MatchCrossListDialog dialog=MatchCrossListDialog.newInstance(linkStatusJson);
        dialog.setOnMatchPKDialogClickListener(listener);
        dialog.show(mContext.getSupportFragmentManager(),"matchCrossListDialog");
        currentCrossListFragment = new WeakReference<>(dialog);
    }
    /**
     * True only while the fragment exists, has created its dialog, and that dialog is showing. A
     * fragment whose getDialog() is still null counts as not shown.
     */
    public boolean isMatchCrossDialogShow(){
        if(currentCrossListFragment!=null&&currentCrossListFragment.get()!=null&&currentCrossListFragment.get().getDialog()!=null&&currentCrossListFragment.get().getDialog().isShowing()){
            return true;
        }
        return false;
    }
    /**
     * refreshList is forwarded only while the dialog is visible. Refresh requests at any other
     * time are dropped, not queued.
     */
    public void refreshMatchCrossDialog(){
        if(currentCrossListFragment!=null&&currentCrossListFragment.get()!=null&&currentCrossListFragment.get().getDialog()!=null&&currentCrossListFragment.get().getDialog().isShowing()){
            currentCrossListFragment.get().refreshList();
        }
    }

    /**
     * The title goes to the builder. The commit listener is attached after create(), and the
     * dialog replaces currentDialog.
     */
    public void showChatReadDialog(Context mContext, String title, MatchChatReadDialog.ChatNomalButtonClickLisener lisener){
        if (AppCommon.isFastDoubleDialogClick(MatchChatReadDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchChatReadDialog.Builder builder=new MatchChatReadDialog.Builder(mContext);
        MatchChatReadDialog dialog=builder.setTitle(title).create();
        builder.setMatchNamalCommitClickLisener(lisener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * There is no debounce. Returns the builder so the caller can update the lovers dialog after
     * it is shown.
     */
    public MatchUserLoversDialog.Builder showMatchLoverDialog(Context mContext, MatchDialogBean bean){
        dismissAllDialog();
        dismissAllShortPopView();
        MatchUserLoversDialog.Builder builder = new MatchUserLoversDialog.Builder(mContext).setMatchBean(bean);
        MatchUserLoversDialog dialog = builder.create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
        return builder;
    }

    /**
     * Fixed title with no debounce. Only a commit listener is attached, and the dialog replaces
     * currentDialog.
     */
    public void showMatchChangeSexDialog(Context mContext, MatchNormalDialog.MatchNamalButtonClickLisener lisener){
        dismissAllDialog();
        dismissAllShortPopView();
        MatchNormalDialog.Builder builder=new MatchNormalDialog.Builder(mContext);
        MatchNormalDialog dialog=builder.setTitle("红娘要将你的性别改成男性").create();
        builder.setMatchNamalCommitClickLisener(lisener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Same construction as showMatchChangeSexDialog, with a different fixed title.
     */
    public void showMatchCommitChangeSexDialog(Context mContext, MatchNormalDialog.MatchNamalButtonClickLisener lisener){
        dismissAllDialog();
        dismissAllShortPopView();
        MatchNormalDialog.Builder builder=new MatchNormalDialog.Builder(mContext);
        MatchNormalDialog dialog=builder.setTitle("接受后会变成男性并退出登录").create();
        builder.setMatchNamalCommitClickLisener(lisener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * The listener is attached to the builder after create(). The dialog goes into currentDialog
     * like the other confirmation dialogs.
     */
    public void showMatchKitOutDialog(Context mContext, MatchDialogBean bean, MatchKitOutDialog.MatchOutDialogLisenter lisenter){
        if (AppCommon.isFastDoubleDialogClick(MatchKitOutDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchKitOutDialog.Builder builder = new MatchKitOutDialog.Builder(mContext);
        MatchKitOutDialog dialog = builder.setMatchBean(bean).create();
        builder.setiMatchOutDialogLisenter(lisenter);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Every argument goes to the GiftListDialog builder: agToken to setAgoraTargetId, linkUserId
     * to setLinkRoomId, isLinkMaster to setSendMaster. The view type is fixed to
     * GIFT_LIST_LIVE_TYPE. requestFirst and mFirstRecharge are handed over as they are.
     */
    public void showGiftDialog(Context mContext, String roomId, boolean isMaster, String mRoomType,
                               String agToken, String targetName, String targetIcon, int tabType, String linkUserId,
                               boolean isLinkMaster, boolean otherMaster, CallEnums.CallModeType type,
                               boolean requestFirst, FirstRechargeBean mFirstRecharge, GiftListDialog.GiftListDialogListener lisener){
        if (AppCommon.isFastDoubleDialogClick(GiftListDialog.class.getName(), 500)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        GiftListDialog giftListDialog = new GiftListDialog.Builder(mContext).setRoomId(roomId).setMaster(isMaster)
                .setRoomType(mRoomType).setAgoraTargetId(agToken)
                .setTargetName(targetName).setTargetHead(targetIcon).setTabType(tabType)
                .setLinkRoomId(linkUserId).setSendMaster(isLinkMaster).setOtherMaster(otherMaster)
                .setViewType(GiftViewType.GIFT_LIST_LIVE_TYPE).setCallModelType(type).setRequestFirstRecharge(requestFirst)
                .setFirstRechargeInfo(mFirstRecharge)
                .setGiftListDialogListener(lisener).create();
        giftListDialog.show();
        currentDialog = new WeakReference<>(giftListDialog);
    }

    /**
     * Fixed-title confirmation with no debounce and a commit listener only.
     */
    public void showMatchCommitReportxDialog(Context mContext, MatchNormalDialog.MatchNamalButtonClickLisener lisener){
        dismissAllDialog();
        dismissAllShortPopView();
        MatchNormalDialog.Builder builder=new MatchNormalDialog.Builder(mContext);
        MatchNormalDialog dialog=builder.setTitle("举报其视频画面涉黄并踢出房间！").create();
        builder.setMatchNamalCommitClickLisener(lisener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }
    /**
     * There is no debounce. The dialog is stored in mWarnDialogPopView, which neither dismiss-all
     * method reads, so it stays open until the user closes it or onDestroy runs.
     */
    public void showMatchOperationWarnDialog(Context mContext, MatchOperationWarnDialog.MatchWarnListener lisener){
        dismissAllDialog();
        dismissAllShortPopView();
        MatchOperationWarnDialog dialog=new MatchOperationWarnDialog.Builder(mContext).setMatchWarnListener(lisener).create();
        dialog.show();
        mWarnDialogPopView = new WeakReference<>(dialog);
    }

    /**
     * There is no debounce. The method returns before closing anything while any change dialog,
     * user or girl, is showing, because both share mMatchChangeDialog.
     */
    public void showMatchChangeUserDialog(Context mContext, MatchChangeUserDialog.MatchChangeListener listener){
        if(mMatchChangeDialog!=null&&mMatchChangeDialog.get()!=null&&mMatchChangeDialog.get().isShowing()){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchChangeUserDialog dialog = new MatchChangeUserDialog.Builder(mContext).setMatchChangeListener(listener).create();
        dialog.show();
        mMatchChangeDialog = new WeakReference<>(dialog);
    }

    /**
     * Mirrors showMatchChangeUserDialog with MatchChangeGirlDialog. A showing dialog of either
     * kind blocks it.
     */
    public void showMatchChangeGirlDialog(Context mContext, MatchChangeGirlDialog.MatchChangeListener listener){
        if(mMatchChangeDialog!=null&&mMatchChangeDialog.get()!=null&&mMatchChangeDialog.get().isShowing()){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchChangeGirlDialog dialog = new MatchChangeGirlDialog.Builder(mContext).setMatchChangeListener(listener).create();
        dialog.show();
        mMatchChangeDialog = new WeakReference<>(dialog);
    }

    /**
     * Debounced under the MatchKtvCloseDialog key. showMatchKtvLeaveDialog and
     * showMatchKtvSettingDialog pass that same key too.
     */
    public void showMatchKtvCloseDialog(Context mContext, MatchKtvCloseDialog.MatchCloseDialogLisenter lisenter){
        if (AppCommon.isFastDoubleDialogClick(MatchKtvCloseDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchKtvCloseDialog dialog = new MatchKtvCloseDialog.Builder(mContext).setiMatchCloseDialogLisenter(lisenter).create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * No close sequence runs. Instead, a showing music fragment blocks a new one. The fragment
     * gets its values through newInstance, and the listener is set before show.
     */
    public void showMatchKtvMusicDialog(BaseActivity mContext, String roomId, int listType, int index,boolean canOpMusic, IMatchKtvDialogListener listener){
        if (AppCommon.isFastDoubleDialogClick(MatchKtvMusicDialog.class.getName(), 500)){
            return;
        }
        if(currentKtvMusicFragment!=null&&currentKtvMusicFragment.get()!=null&&currentKtvMusicFragment.get().getDialog()!=null&&currentKtvMusicFragment.get().getDialog().isShowing()){
            return;
        }
        MatchKtvMusicDialog dialog=MatchKtvMusicDialog.newInstance(roomId,listType,index,canOpMusic);
        dialog.setOnMatchKtvListener(listener);
        dialog.show(mContext.getSupportFragmentManager(),"matchKtvMusicDialog");
        currentKtvMusicFragment = new WeakReference<>(dialog);
    }

    /**
     * Same visibility test as the cross-list check: the fragment, its dialog, and isShowing must
     * all be present and true.
     */
    public boolean isMatchKtvMusicDialogShow(){
        if(currentKtvMusicFragment!=null&&currentKtvMusicFragment.get()!=null&&currentKtvMusicFragment.get().getDialog()!=null&&currentKtvMusicFragment.get().getDialog().isShowing()){
            return true;
        }
        return false;
    }

    /**
     * Hands the new music list to the fragment only while it is visible; otherwise the list is
     * dropped.
     */
    public void refreshMatchKtvMusicDialog(List<MusicInfoBean> mInfoBeans){
        if(currentKtvMusicFragment!=null&&currentKtvMusicFragment.get()!=null&&currentKtvMusicFragment.get().getDialog()!=null&&currentKtvMusicFragment.get().getDialog().isShowing()){
            currentKtvMusicFragment.get().refreshList(mInfoBeans);
        }
    }

    /**
     * Dismisses the music fragment only while its dialog is showing. The handle is kept, so
     * isMatchKtvMusicDialogShow returns false afterwards.
     */
    public void disMatchKtvDialog(){
        if(currentKtvMusicFragment!=null&&currentKtvMusicFragment.get()!=null&&currentKtvMusicFragment.get().getDialog()!=null&&currentKtvMusicFragment.get().getDialog().isShowing()){
            currentKtvMusicFragment.get().dismiss();
        }
    }

    /**
     * Debounced under MatchKtvCloseDialog's class name, not its own. title is passed to the
     * builder as setContent.
     */
    public void showMatchKtvLeaveDialog(Context mContext, String title, MatchKtvLeaveDialog.MatchCloseDialogLisenter lisenter){
        if (AppCommon.isFastDoubleDialogClick(MatchKtvCloseDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchKtvLeaveDialog dialog = new MatchKtvLeaveDialog.Builder(mContext).setContent(title)
                .setiMatchCloseDialogLisenter(lisenter).create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Also uses the MatchKtvCloseDialog debounce key. The effect listener goes to the builder.
     */
    public void showMatchKtvSettingDialog(Context mContext,IMatchKtvEffectListener ktvEffectListener){
        if (AppCommon.isFastDoubleDialogClick(MatchKtvCloseDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchKtvSettingDialog dialog = new MatchKtvSettingDialog.Builder(mContext).setIMatchKtvEffectListener(ktvEffectListener).create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * roomId and the listener go to the builder, and the dialog replaces currentDialog.
     */
    public void showMatchBanManagerDialog(Context mContext, String roomId, MatchBanManagerDialog.MatchBanDialogListener lisenter){
        if (AppCommon.isFastDoubleDialogClick(MatchBanManagerDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchBanManagerDialog dialog = new MatchBanManagerDialog.Builder(mContext).setRoomId(roomId).setMatchBanListener(lisenter).create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }
    /**
     * Same pattern as the ban dialog, without a room id.
     */
    public void showMatchKickManagerDialog(Context mContext, MatchKickManagerDialog.MatchKickDialogListener listener){
        if (AppCommon.isFastDoubleDialogClick(MatchKickManagerDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchKickManagerDialog dialog = new MatchKickManagerDialog.Builder(mContext).setMatchKickListener(listener).create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * dismissAllDialog runs before the showing check. A repeat call while the input is open marks
     * it with setShowOtherDialog, closes other dialogs and short pop views, then returns without a
     * second input dialog. The dialog uses the R.style.BottomSheetDialog theme, and replayUser is
     * set as the reply target before show().
     */
    public void showMatchInputDialog(Context mContext, MatchDialogBean replayUser,LiveInputDialog.InputListener listener){
        if (AppCommon.isFastDoubleDialogClick(LiveInputDialog.class.getName(), 500)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        if(inputDialog!=null&&inputDialog.get()!=null&&inputDialog.get().isShowing()){
            return;
        }
        LiveInputDialog dialog=new LiveInputDialog(mContext,R.style.BottomSheetDialog);
        dialog.setReplyUser(replayUser);
        dialog.setInputListener(listener);
        dialog.show();
        inputDialog = new WeakReference<>(dialog);
    }

    /**
     * True only when the latest currentDialog is a send or info red-packet dialog and is showing.
     * Any later dialog stored in currentDialog hides an older red-packet dialog from this check.
     */
    public boolean isShowRedPacketDialog(){
        if(currentDialog!=null&&currentDialog.get()!=null){
            if(currentDialog.get() instanceof MatchRedPacketSendDialog){
                if(currentDialog.get().isShowing()){
                    return true;
                }
            }
            if(currentDialog.get() instanceof MatchRedPacketInfoDialog){
                if(currentDialog.get().isShowing()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the info dialog only while it is the current dialog and visible, otherwise null.
     * Callers must check for null.
     */
    public MatchRedPacketInfoDialog getRedPacketInfoDialog(){
        if(currentDialog!=null&&currentDialog.get()!=null){
            if(currentDialog.get() instanceof MatchRedPacketInfoDialog){
                if(currentDialog.get().isShowing()){
                    return (MatchRedPacketInfoDialog) currentDialog.get();
                }
            }
        }
        return null;
    }

    /**
     * The builder is handed back to the dialog with setBuilder after create(), then the dialog
     * becomes currentDialog.
     */
    public void showMatchRedPacketSendDialog(Context mContext, MatchRedPacketSendDialog.OnMatchRedPacketSendListener packetSendListener){
        if (AppCommon.isFastDoubleDialogClick(MatchRedPacketSendDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchRedPacketSendDialog.Builder builder = new MatchRedPacketSendDialog.Builder(mContext);
        MatchRedPacketSendDialog dialog = builder.setOnMatchRedPacketSendListener(packetSendListener).create();
        dialog.setBuilder(builder);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Calls updateBalance only when the current dialog is a showing send dialog. Any other state
     * drops the call.
     */
    public void updateRedPacketBalance(){
        if(currentDialog!=null&&currentDialog.get()!=null) {
            if(currentDialog.get() instanceof MatchRedPacketSendDialog) {
                if (currentDialog.get().isShowing()) {
                    ((MatchRedPacketSendDialog) currentDialog.get()).updateBalance();
                }
            }
        }
    }

    /**
     * packetInfo and userJson go to the builder together. setOnDismissListener replaces any
     * listener previously set that way on the dialog. The builder is handed back through
     * setBuilder before show().
     */
    public void showMatchRedPacketInfoDialog(Context mContext, MatchRedPacketInfo packetInfo, String userJson, DialogInterface.OnDismissListener dismissListener, MatchRedPacketInfoDialog.OnRedPacketListener redPacketListener){
        if (AppCommon.isFastDoubleDialogClick(MatchRedPacketInfoDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchRedPacketInfoDialog.Builder builder = new MatchRedPacketInfoDialog.Builder(mContext);
        MatchRedPacketInfoDialog dialog = builder.setOnRedPacketListener(redPacketListener).setRedPacketInfo(packetInfo,userJson).create();
        dialog.setBuilder(builder);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Debounced under MatchRedPacketInfoDialog's class name, so this method and
     * showMatchRedPacketInfoDialog pass the same key to the check.
     */
    public void showMatchAngleOpenDialog(Context mContext, MatchAngleOpenDialog.MatchAngleButtonClickListener lisener){
        if (AppCommon.isFastDoubleDialogClick(MatchRedPacketInfoDialog.class.getName(), 800)){
            return;
        }
        dismissAllDialog();
        dismissAllShortPopView();
        MatchAngleOpenDialog dialog = new MatchAngleOpenDialog.Builder(mContext).setMatchCommitClickListener(lisener).create();
        dialog.show();
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Clears the handle only when the dialog was showing. A closed but still referenced input
     * dialog keeps its handle.
     */
    public void dismissInputDialog(){
        if(inputDialog!=null&&inputDialog.get()!=null&&inputDialog.get().isShowing()){
            inputDialog.get().dismiss();
            inputDialog = null;
        }
    }

    /**
     * setAutoClose(true) is applied before dismiss, so the flag is already set when the dialog's
     * dismissal runs. The handle is kept. Only the two change dialog types stored by the show
     * methods are handled.
     */
    public void dismissChangeRoomDialog(){
        if(mMatchChangeDialog!=null&&mMatchChangeDialog.get()!=null&&mMatchChangeDialog.get().isShowing()){
            if(mMatchChangeDialog.get() instanceof MatchChangeUserDialog) {
                ((MatchChangeUserDialog)mMatchChangeDialog.get()).setAutoClose(true);
                mMatchChangeDialog.get().dismiss();
            }else if(mMatchChangeDialog.get() instanceof MatchChangeGirlDialog) {
                ((MatchChangeGirlDialog)mMatchChangeDialog.get()).setAutoClose(true);
                mMatchChangeDialog.get().dismiss();
            }
        }
    }

    /**
     * Closes three slots, each only if showing: currentDialog, mMatchWheatDialog and
     * mMatchChangeDialog. Fragment dialogs and the group, warn and input dialogs fall outside it.
     * References are not cleared, so later isShowing checks on them read false.
     */
    public void dismissAllDialog(){
        // The input dialog stays open; it is only told another dialog is being shown
        if(inputDialog!=null&&inputDialog.get()!=null&&inputDialog.get().isShowing()){
            ((LiveInputDialog)inputDialog.get()).setShowOtherDialog();
        }

        if(currentDialog!=null&&currentDialog.get()!=null&&currentDialog.get().isShowing()){
            currentDialog.get().dismiss();
        }
        if(mMatchWheatDialog!=null&&mMatchWheatDialog.get()!=null&&mMatchWheatDialog.get().isShowing()){
            mMatchWheatDialog.get().dismiss();
        }
        if(mMatchChangeDialog!=null&&mMatchChangeDialog.get()!=null&&mMatchChangeDialog.get().isShowing()){
            mMatchChangeDialog.get().dismiss();
        }
    }

    /**
     * Covers the user card, loading view, user detail, share view and group dialog. The turntable,
     * lottery, fish-game and web views are not included. Handles are kept, except that
     * dismissPageLoading clears the loading handle after detaching the view.
     */
    public void dismissAllShortPopView(){
        if(mUserCardShortPopView!=null&&mUserCardShortPopView.get()!=null){
            mUserCardShortPopView.get().dismiss();
        }
        dismissPageLoading();
        if(mUserDetailShortPopView!=null&&mUserDetailShortPopView.get()!=null){
            mUserDetailShortPopView.get().hiddenUserInfoDetail();
        }

        if(mShareShortPopView!=null&&mShareShortPopView.get()!=null){
            mShareShortPopView.get().dismiss();
        }
        if(mGroupShopPopView!=null&&mGroupShopPopView.get()!=null){
            mGroupShopPopView.get().dismiss();
        }

    }

    /**
     * dismissInputDialog runs first because dismissAllDialog would only mark the input dialog. The
     * game and web views are hidden before the turntable and lottery views get onDestroy. The warn
     * dialog is closed only here. Apart from the input and loading handles, which those helpers
     * may clear, every field keeps its reference.
     */
    public void onDestroy(){
        dismissInputDialog();
        dismissAllDialog();
        dismissAllShortPopView();
        hiddenMatchTurnTablePopView();
        hiddenMatchLotteryPopView();
        hiddenMatchFishGamePopView();
        hiddenWebPopView();
        if(mTurntableShortPopView!=null&&mTurntableShortPopView.get()!=null){
            mTurntableShortPopView.get().onDestroy();
        }
        if(mLotteryShortPopView!=null&&mLotteryShortPopView.get()!=null){
            mLotteryShortPopView.get().onDestroy();
        }
        if(mWarnDialogPopView!=null&&mWarnDialogPopView.get()!=null&&mWarnDialogPopView.get().isShowing()){
            mWarnDialogPopView.get().dismiss();
        }
    }
}
