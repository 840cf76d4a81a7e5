/*
 * Party-mode live room facade that implements five interaction protocols and forwards each call to
 * a matching implementation. bindDataContext creates those implementations, binding each one to
 * the same LivePartyContext and Android Context. Until bindDataContext has run, every forwarding
 * method does nothing. In that state isShowRedPacketDialog answers false and
 * getRedPacketInfoDialog answers null. onDestroyAllPopView runs the base teardown and then
 * destroys the shared LivePopViewManager.
 */
package com.melrivel.match.livekit.mode.party.interaction;

import android.content.Context;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.party.interaction.card.LivePartyCardPopImp;
import com.melrivel.match.livekit.mode.party.interaction.card.LivePartyCardPopProtocol;
import com.melrivel.match.livekit.mode.party.interaction.gift.LivePartyGiftPopImp;
import com.melrivel.match.livekit.mode.party.interaction.gift.LivePartyGiftPopProtocol;
import com.melrivel.match.livekit.mode.party.interaction.leave.LivePartyLeavePageImp;
import com.melrivel.match.livekit.mode.party.interaction.leave.LivePartyLeavePageProtocol;
import com.melrivel.match.livekit.mode.party.interaction.pop.LivePartyPopImp;
import com.melrivel.match.livekit.mode.party.interaction.pop.LivePartyPopProtocol;
import com.melrivel.match.livekit.mode.party.interaction.userlist.LivePartyUserListPopImp;
import com.melrivel.match.livekit.mode.party.interaction.userlist.LivePartyUserListPopProtocol;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;

import java.util.List;

/**
 * The class carries no logic of its own beyond setup and teardown. Each protocol method picks one
 * of five delegates, checks it for null, and passes the arguments on unchanged.
 */
public class LivePartyInteraction extends LiveBaseInteraction<LivePartyInteraction,LivePartyContext>
       implements LivePartyPopProtocol, LivePartyCardPopProtocol,
                  LivePartyLeavePageProtocol, LivePartyUserListPopProtocol, LivePartyGiftPopProtocol {

    /**
     * Pop-view delegate, used by the dialog and overlay methods from popShowMatchGuardDialog
     * through popAngleOpenDialog. It stays null until bindDataContext runs.
     */
    private LivePartyPopProtocol iLivePopProtocol;
    /**
     * Card delegate, used only by popShowPairCardDataInfo.
     */
    private LivePartyCardPopProtocol iLiveCardProtocol;
    /**
     * Leave or change page delegate, used by the four pageTo methods.
     */
    private LivePartyLeavePageProtocol iLiveLeaveProtocol;
    /**
     * User-list delegate, used only by popShowMatchActiveDialog.
     */
    private LivePartyUserListPopProtocol iLiveUserListProtocol;
    /**
     * Gift delegate, used by every popGift method.
     */
    private LivePartyGiftPopProtocol iLiveGiftProtocol;


    @Override
    public LivePartyInteraction bindDataContext(LivePartyContext dataContext, Context context) {
        // Each delegate is a fresh instance, so calling bindDataContext again replaces all five
        // and drops the earlier ones. All five share the one dataContext, so state changed through
        // one delegate's context is seen by the others.
        iLivePopProtocol = new LivePartyPopImp().bindDataContext(dataContext,context);
        iLiveCardProtocol = new LivePartyCardPopImp().bindDataContext(dataContext,context);
        iLiveLeaveProtocol = new LivePartyLeavePageImp().bindDataContext(dataContext,context);
        iLiveUserListProtocol =  new LivePartyUserListPopImp().bindDataContext(dataContext,context);
        iLiveGiftProtocol = new LivePartyGiftPopImp().bindDataContext(dataContext,context);
        // The delegates are assigned before the base class binds. The result comes from the base
        // implementation, and the self-typed generic parameter lets the caller keep chaining on
        // LivePartyInteraction.
        return super.bindDataContext(dataContext, context);
    }

    @Override
    public void onCreateInteraction() {
        // Party mode adds no creation steps of its own; the work is left entirely to the base
        // class.
        super.onCreateInteraction();
    }


    @Override
    public void onDestroyAllPopView() {
        super.onDestroyAllPopView();
        // Runs after the base teardown. Because the manager is reached through getInstance, this
        // acts on the one shared instance rather than on anything this object created.
        LivePopViewManager.getInstance().onDestroy();
    }

    @Override
    public void popShowMatchGuardDialog(String start, List<MatchSortBean> sortBeans, String userId) {
         // Arguments are passed through untouched, including nulls and empty lists. Any checks on
         // start, sortBeans or userId are left to the delegate.
         if(null != iLivePopProtocol)iLivePopProtocol.popShowMatchGuardDialog(start,sortBeans,userId);
    }

    @Override
    public void popShowUserDetailPopView(MatchDialogBean dialogBean, boolean openAdmin) {
          if(null != iLivePopProtocol)iLivePopProtocol.popShowUserDetailPopView(dialogBean,openAdmin);
    }

    @Override
    public void popShowMatchTurnTablePopView() {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowMatchTurnTablePopView();
    }

    @Override
    public void popShowMatchLotteryPopView(String master) {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowMatchLotteryPopView(master);
    }

    @Override
    public void popShowMatchFishGamePopView(String roomId) {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowMatchFishGamePopView(roomId);
    }

    @Override
    public void popShowSharePopView() {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowSharePopView();
    }

    @Override
    public void popShowTimerRecommendRoom(MatchRecommendInfo matchRecommendInfo) {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowTimerRecommendRoom(matchRecommendInfo);
    }

    /**
     * The wheat invite and the popHiddenMatchWheatDialog method below both go to the same pop
     * delegate. A show followed by a hide therefore reaches one object that can track the dialog
     * between the calls.
     */
    @Override
    public void popShowInviteOnWheat(MatchDialogBean dialogInfo) {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowInviteOnWheat(dialogInfo);
    }

    @Override
    public void popHiddenMatchWheatDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popHiddenMatchWheatDialog();
    }

    @Override
    public void popShowChangSexDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowChangSexDialog();
    }

    @Override
    public void popShowCommitChangeSexDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowCommitChangeSexDialog();
    }

    @Override
    public void popShowGroupMembersDialog(MatchGroupMembersBean groupData) {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowGroupMembersDialog(groupData);
    }

    @Override
    public void popShowOnLikeDialog(String mic_id, String nickname, String avatar) {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowOnLikeDialog(mic_id,nickname,avatar);
    }

    @Override
    public void popShowBeautyDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowBeautyDialog();
    }

    @Override
    public void popShowFilterDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowFilterDialog();
    }

    @Override
    public void popShowMoreDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowMoreDialog();
    }

    @Override
    public void popShowReportDialog(String mic_id, int anInt) {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowReportDialog(mic_id,anInt);
    }

    @Override
    public void popBanManageDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popBanManageDialog();
    }

    @Override
    public void popKickManageDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popKickManageDialog();
    }

    /**
     * The isRemove flag is forwarded as given. The delegate decides whether groupMembersBean is
     * added or removed.
     */
    @Override
    public void popUpdateGroupMembersDialog(MatchGroupMembersBean groupMembersBean, boolean isRemove) {
        if(null != iLivePopProtocol)iLivePopProtocol.popUpdateGroupMembersDialog(groupMembersBean,isRemove);
    }

    @Override
    public void popShowNotBalanceDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popShowNotBalanceDialog();
    }

    @Override
    public void popRefreshBalanceDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popRefreshBalanceDialog();
    }

    @Override
    public boolean isShowRedPacketDialog() {
        // Returns the delegate's answer only when the delegate exists.
        if (null != iLivePopProtocol)return iLivePopProtocol.isShowRedPacketDialog();
        // With no delegate bound, no red packet dialog can have been shown through this object, so
        // false is reported.
        return false;
    }

    @Override
    public void popRedPacketSendDialog() {
        if(null != iLivePopProtocol)iLivePopProtocol.popRedPacketSendDialog();
    }

    @Override
    public void popRedPacketShowDialog(MatchRedPacketInfo matchRedPacketInfo, String userId) {
        if (null != iLivePopProtocol)iLivePopProtocol.popRedPacketShowDialog(matchRedPacketInfo, userId);
    }

    @Override
    public MatchRedPacketInfoDialog getRedPacketInfoDialog() {
        // Hands back whatever dialog instance the pop delegate holds, which may itself be null.
        if(null != iLivePopProtocol)return iLivePopProtocol.getRedPacketInfoDialog();
        // Before binding there is no delegate, so callers get null and must check for it before
        // using the dialog.
        return null;
    }

    @Override
    public void popAngleOpenDialog() {
        if (null != iLivePopProtocol)iLivePopProtocol.popAngleOpenDialog();
    }

    @Override
    public void popShowPairCardDataInfo(String mic_id, String nickname, String avatar, boolean online, boolean isFollow) {
           // Of the five delegates, only the card delegate handles this one method.
           if(null != iLiveCardProtocol)iLiveCardProtocol.popShowPairCardDataInfo(mic_id,nickname,avatar,online,isFollow);
    }

    @Override
    public void pageToLeaveLiveForPop(int position) {
         // The position is forwarded as an int with no range check. Validating it against the page
         // list is up to the leave delegate.
         if(null != iLiveLeaveProtocol)iLiveLeaveProtocol.pageToLeaveLiveForPop(position);
    }

    @Override
    public void pageToLeaveLiveForDestroy(int position) {
         if(null != iLiveLeaveProtocol)iLiveLeaveProtocol.pageToLeaveLiveForDestroy(position);
    }

    @Override
    public void pageToChangeLiveForDestroy(String mic_id, String master, String liveID, String streamId) {
          // The change-live methods pass mic_id, master, liveID and streamId together. The ForChat
          // variant also forwards a type value unchanged.
          if(null != iLiveLeaveProtocol)iLiveLeaveProtocol.pageToChangeLiveForDestroy(mic_id,master,liveID,streamId);
    }

    @Override
    public void pageToChangeLiveForChat(String mic_id, String master, String liveID, String streamId, int type) {
         if(null != iLiveLeaveProtocol)iLiveLeaveProtocol.pageToChangeLiveForChat(mic_id,master,liveID,streamId,type);
    }

    @Override
    public void popShowMatchActiveDialog(int show_type) {
           // The user-list delegate receives show_type as is. The way each value chooses a dialog
           // variant lives in that delegate.
           if(null != iLiveUserListProtocol)iLiveUserListProtocol.popShowMatchActiveDialog(show_type);
    }

    @Override
    public void popGiftSendToMaster(Context context) {
        // Gift methods take a Context per call in addition to the one bound in bindDataContext.
        // The caller's Context is forwarded, not the bound one.
        if (null != iLiveGiftProtocol)iLiveGiftProtocol.popGiftSendToMaster(context);
    }

    /**
     * The man-seat and girl-seat variants differ only in which delegate method receives the
     * wheatId.
     */
    @Override
    public void popGiftSendToManWheat(Context context, String wheatId) {
        if(null != iLiveGiftProtocol)iLiveGiftProtocol.popGiftSendToManWheat(context, wheatId);
    }

    @Override
    public void popGiftSendToGirlWheat(Context context, String wheatId) {
        if(null != iLiveGiftProtocol)iLiveGiftProtocol.popGiftSendToGirlWheat(context, wheatId);
    }

    @Override
    public void popGiftSendToLastUser(Context context, String userId, String nickname, String avatarUrl) {
        // The recipient's userId, nickname and avatarUrl are supplied by the caller. This method
        // does no lookup of its own.
        if(null != iLiveGiftProtocol)iLiveGiftProtocol.popGiftSendToLastUser(context, userId, nickname, avatarUrl);
    }

    @Override
    public void popGiftSendToAudience(Context context, String userId, String nickname, String avatarUrl, boolean followState) {
         if(null != iLiveGiftProtocol)iLiveGiftProtocol.popGiftSendToAudience(context, userId, nickname, avatarUrl, followState);
    }

    @Override
    public void popGiftSendBagToUser(Context context, boolean screen) {
         // The screen flag is forwarded unchanged to the bag-gift path.
         if(null != iLiveGiftProtocol)iLiveGiftProtocol.popGiftSendBagToUser(context,screen);
    }

    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo roomUserInfo, String nickname, String avatarUrl, int luckyCount, GiftItemBean itemBean, boolean sendPackage) {
        // All six turntable arguments, including luckyCount and sendPackage, pass through without
        // checks or changes.
        if(null != iLiveGiftProtocol)iLiveGiftProtocol.popGiftSendTurnTableToUser(roomUserInfo, nickname, avatarUrl, luckyCount, itemBean, sendPackage);
    }

    @Override
    public void popGiftLikeById(String roomId, String userId, String name) {
        // The like is addressed by roomId, userId and name alone. Unlike the send methods, it
        // takes no Context.
        if(null != iLiveGiftProtocol)iLiveGiftProtocol.popGiftLikeById(roomId, userId, name);
    }

    @Override
    public void popGiftShowOnScreen(GiftSendBean giftSendBean) {
        // Display of an already-built GiftSendBean goes through the gift delegate. Before binding,
        // the gift is silently not shown.
        if(null != iLiveGiftProtocol)iLiveGiftProtocol.popGiftShowOnScreen(giftSendBean);
    }
}
