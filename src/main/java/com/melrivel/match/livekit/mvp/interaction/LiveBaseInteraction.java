/*
 * Acts as a single entry point for a live room's interactions, forwarding page navigation,
 * pop-view and gift calls to three helper objects it creates. bindDataContext builds the page, pop
 * and gift helpers, binds the pop and gift helpers to the same data context and Android context,
 * then stores both and returns itself. Until bindDataContext has run, all three helper fields are
 * null, so every forwarding method does nothing and every boolean query returns false. The
 * lifecycle hooks onCreateInteraction and onDestroyAllPopView are empty here, so any cleanup of
 * shown pop views must happen elsewhere.
 */
package com.melrivel.match.livekit.mvp.interaction;

import android.content.Context;
import android.widget.RelativeLayout;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.match.livekit.common.page.guard.pair.page.MatchGuardActivity;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.interaction.gift.LiveBaseInteractionGiftPopImp;
import com.melrivel.match.livekit.mvp.interaction.gift.LiveBaseInteractionGiftPopProtocol;
import com.melrivel.match.livekit.mvp.interaction.page.LiveBaseInteractionPageImp;
import com.melrivel.match.livekit.mvp.interaction.page.LiveBaseInteractionPageProtocol;
import com.melrivel.match.livekit.mvp.interaction.pop.LiveBaseInteractionPopImp;
import com.melrivel.match.livekit.mvp.interaction.pop.LiveBaseInteractionPopProtocol;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;
import com.melrivel.match.livekit.mvp.protocol.lifecycle.LiveInteractionLifeCycleProtocol;
import com.melrivel.match.livelog.LiveLog;

/**
 * Description：直播间交互中心
 */
public class LiveBaseInteraction<T,E extends LiveBaseDataContext> implements LiveBaseProtocol<T, E>, LiveInteractionLifeCycleProtocol, LiveBaseInteractionPageProtocol,LiveBaseInteractionPopProtocol,LiveBaseInteractionGiftPopProtocol {

    /**视图相关的上下文protocol*/
    private LiveBaseInteractionPageProtocol iPageProtocol;
    /**PopView相关的上下文protocol*/
    private LiveBaseInteractionPopProtocol iPopProtocol;
    /**送礼物按钮相关的上下文protocol*/
    private LiveBaseInteractionGiftPopProtocol iGiftProtocol;
    /**数据相关的上下文*/
    private E dataContext;
    /**context*/
    private Context context;

    /**
     * Leaves the helpers, data context and context null; bindDataContext must be called before any
     * forwarded call has an effect.
     */
    public LiveBaseInteraction(){}

    /**
     * A null result is logged as a warning but still returned, so callers must handle null
     * themselves.
     */
    public E getDataContext(){
        if(dataContext == null){
            LiveLog.W(getClass(),"LiveBaseInteraction数据上下文被释放");
        }
        return dataContext;
    }

    /**
     * Only replaces this field; it does not rebind the pop and gift helpers created in
     * bindDataContext.
     */
    public void setDataContext(E dataContext){this.dataContext = dataContext;}

    public Context getContext(){return context;}

    public void setContext(Context context){this.context = context;}

    @Override
    public T bindDataContext(E dataContext, Context context) {
        iPageProtocol = new LiveBaseInteractionPageImp().setContext(context);
        iPopProtocol = new LiveBaseInteractionPopImp<>().bindDataContext(dataContext,context);
        iGiftProtocol = new LiveBaseInteractionGiftPopImp<>().bindDataContext(dataContext,context);
        setDataContext(dataContext);
        setContext(context);
        return (T) this;
    }

    /**
     * Empty hook: creation needs no extra work beyond bindDataContext.
     */
    @Override
    public void onCreateInteraction() {

    }

    /**
     * Empty hook: it does not hide any pop view by itself; the popHidden methods below do that one
     * view at a time.
     */
    @Override
    public void onDestroyAllPopView() {

    }

    /**
     * Page navigation methods pass their arguments unchanged to the page helper and silently do
     * nothing when it is not bound yet.
     */
    @Override
    public void pageToRechargePage(Context context, CallEnums.CallModeType callModeType) {
        if(iPageProtocol != null){
            iPageProtocol.pageToRechargePage(context,callModeType);
        }
    }

    @Override
    public void pageToFirstRechargePage(Context context, CallEnums.CallModeType callModeType, FirstRechargeBean mFirstRechargeBean) {
        if(iPageProtocol != null){
            iPageProtocol.pageToFirstRechargePage(context,callModeType,mFirstRechargeBean);
        }
    }

    @Override
    public void pageToGuardPage(CallEnums.CallModeType callModeType, String guardId, int type, MatchGuardActivity.MatchGuardActivityDelegate matchGuardActivityDelegate) {
        if(iPageProtocol != null){
            iPageProtocol.pageToGuardPage(callModeType,guardId,type,matchGuardActivityDelegate);
        }
    }

    @Override
    public void pageToCommentPage(CallEnums.CallModeType callModeType, String mVoiceId) {
        if(iPageProtocol != null){
            iPageProtocol.pageToCommentPage(callModeType,mVoiceId);
        }
    }

    @Override
    public void pageToChangeSexPage(CallEnums.CallModeType mCallModeType) {
        if(iPageProtocol != null){
            iPageProtocol.pageToChangeSexPage(mCallModeType);
        }
    }

    @Override
    public void pageToUserDetail(CallEnums.CallModeType modeType, UserListDataBean userBean) {
        if(iPageProtocol != null){
            iPageProtocol.pageToUserDetail(modeType,userBean);
        }
    }

    @Override
    public void pageToBannerWebPage(CallEnums.CallModeType modeType, String mRouter, String mDesc) {
        if(iPageProtocol != null){
            iPageProtocol.pageToBannerWebPage(modeType,mRouter,mDesc);
        }
    }

    @Override
    public void pageToWebPage(String mUrl) {
        if(iPageProtocol != null){
            iPageProtocol.pageToWebPage(mUrl);
        }
    }

    @Override
    public void pageToRouterPage(CallEnums.CallModeType callModeType, String mRouter) {
        if(iPageProtocol != null){
            iPageProtocol.pageToRouterPage(callModeType,mRouter);
        }
    }

    @Override
    public void pageToLoginOut(CallEnums.CallModeType callModeType) {
        if(iPageProtocol != null){
            iPageProtocol.pageToLoginOut(callModeType);
        }
    }

    /**
     * Pop-view methods pass their arguments unchanged to the pop helper and silently do nothing
     * before binding.
     */
    @Override
    public void popShowLoadingPopView(RelativeLayout mRlNotice) {
        if(iPopProtocol != null){
            iPopProtocol.popShowLoadingPopView(mRlNotice);
        }
    }

    @Override
    public void popHiddenLoadingPopView() {
        if(iPopProtocol != null){
            iPopProtocol.popHiddenLoadingPopView();
        }
    }

    /**
     * Returns false when unbound, so callers treat the turntable view as not showing.
     */
    @Override
    public boolean isPopShowMatchTurnTablePopView() {
        if(iPopProtocol != null){
            return iPopProtocol.isPopShowMatchTurnTablePopView();
        }
        return false;
    }

    @Override
    public void popTurnTablePopViewSendSuccess() {
        if(iPopProtocol != null){
            iPopProtocol.popTurnTablePopViewSendSuccess();
        }
    }

    @Override
    public void popHiddenMatchTurnTablePopView() {
        if(iPopProtocol != null){
            iPopProtocol.popHiddenMatchTurnTablePopView();
        }
    }

    @Override
    public boolean isPopShowMatchLotteryPopView() {
        // Same rule as the other queries: no pop helper means the view is reported as not showing.
        if(iPopProtocol != null){
            return iPopProtocol.isPopShowMatchLotteryPopView();
        }
        return false;
    }

    @Override
    public void popHiddenMatchLotteryPopView() {
        if(iPopProtocol != null){
            iPopProtocol.popHiddenMatchLotteryPopView();
        }
    }

    @Override
    public void popRefreshMatchLotteryBalance() {
        if(iPageProtocol != null){
            iPopProtocol.popRefreshMatchLotteryBalance();
        }
    }

    @Override
    public boolean isPopShowMatchFishGamePopView() {
        if(iPopProtocol != null){
            return iPopProtocol.isPopShowMatchFishGamePopView();
        }
        return false;
    }

    @Override
    public void popHiddenMatchFishGamePopView() {
        if(iPopProtocol != null){
            iPopProtocol.popHiddenMatchFishGamePopView();
        }
    }

    @Override
    public void popRefreshMatchFishGameBalance() {
        if(iPopProtocol != null){
            iPopProtocol.popRefreshMatchFishGameBalance();
        }
    }

    @Override
    public void popHiddenUserDetailPopView() {
        if(iPopProtocol != null){
            iPopProtocol.popHiddenUserDetailPopView();
        }
    }

    @Override
    public boolean isPopShowUserDetail() {
        // False before binding, so a caller never tries to hide a user detail view that could not
        // have been opened through this object.
        if(iPopProtocol != null){
            return iPopProtocol.isPopShowUserDetail();
        }
        return false;
    }

    @Override
    public boolean isPopShowSharePopView() {
        if(iPopProtocol != null){
            return iPopProtocol.isPopShowSharePopView();
        }
        return false;
    }

    @Override
    public void popHiddenSharePopView() {
        if(iPopProtocol != null){
            iPopProtocol.popHiddenSharePopView();
        }
    }

    /**
     * The URL and ratio go to the pop helper without checks; empty or null values are its concern.
     */
    @Override
    public void popShowWebView(String mH5Url, double mNoticeRadio) {
        if(iPopProtocol != null){
            iPopProtocol.popShowWebView(mH5Url,mNoticeRadio);
        }
    }

    @Override
    public boolean isPopShowWebPopView() {
        if(iPopProtocol != null){
            return iPopProtocol.isPopShowWebPopView();
        }
        return false;
    }

    @Override
    public void popHiddenWebPopView() {
        if(iPopProtocol != null){
            iPopProtocol.popHiddenWebPopView();
        }
    }

    /**
     * Gift methods forward to the gift helper; a null context passed here is replaced by the
     * helper's bound context.
     */
    @Override
    public void popGiftToShow(Context context, String roomId, String userId, String headImg, int mininumum, String extra, boolean isPerson, boolean isMulti, CallEnums.CallModeType callModeType, GiftListDialog.GiftListDialogListener giftListDialogListener) {
        if(iGiftProtocol != null){
            iGiftProtocol.popGiftToShow(context,roomId,userId,headImg,mininumum,extra,isPerson,isMulti,callModeType,giftListDialogListener);
        }
    }

    /**
     * All arguments, including the plain int i, are forwarded unchanged to the gift helper.
     */
    @Override
    public void popGiftToSendTurnTable(TurnRoomUserInfo mTurnRoomUserInfo, String mToUserId, String mTurnmatchId, int i, GiftItemBean mGiftItemBean, boolean isRoomGirl, CallEnums.CallModeType callModeType, GiftListDialog.GiftListDialogListener giftListDialogListener) {
        if(iGiftProtocol != null){
            iGiftProtocol.popGiftToSendTurnTable(mTurnRoomUserInfo,mToUserId,mTurnmatchId,i,mGiftItemBean,isRoomGirl,callModeType,giftListDialogListener);
        }
    }

}
