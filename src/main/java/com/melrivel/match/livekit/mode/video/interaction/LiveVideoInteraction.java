/*
 * Forwards live video room UI requests to six helper objects, one per concern: pop-up dialogs,
 * pair cards, leaving the page, user lists, gifts and exclusive room changes. bindDataContext
 * creates every helper, binds it to the same LiveVideoContext and Android Context, and only then
 * runs the base class binding. Each protocol method checks its helper for null and passes the call
 * through with its arguments unchanged, so calls made before binding do nothing or return a
 * default. onDestroyAllPopView adds a teardown of the shared LivePopViewManager instance on top of
 * the base class teardown.
 */
package com.melrivel.match.livekit.mode.video.interaction;

import android.content.Context;
import android.view.ViewGroup;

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
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mode.video.interaction.card.LiveVideoCardPopImp;
import com.melrivel.match.livekit.mode.video.interaction.card.LiveVideoCardPopProtocol;
import com.melrivel.match.livekit.mode.video.interaction.change.LiveVideoChangeRoomImp;
import com.melrivel.match.livekit.mode.video.interaction.change.LiveVideoChangeRoomProtocol;
import com.melrivel.match.livekit.mode.video.interaction.gift.LiveVideoGiftPopImp;
import com.melrivel.match.livekit.mode.video.interaction.gift.LiveVideoGiftPopProtocol;
import com.melrivel.match.livekit.mode.video.interaction.leave.LiveVideoLeavePageImp;
import com.melrivel.match.livekit.mode.video.interaction.leave.LiveVideoLeavePageProtocol;
import com.melrivel.match.livekit.mode.video.interaction.pop.LiveVideoPopImp;
import com.melrivel.match.livekit.mode.video.interaction.pop.LiveVideoPopProtocol;
import com.melrivel.match.livekit.mode.video.interaction.userlist.LiveVideoUserListPopImp;
import com.melrivel.match.livekit.mode.video.interaction.userlist.LiveVideoUserListPopProtocol;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;

import java.util.List;

/**
 * The class names itself and LiveVideoContext as the base class type arguments, so base class
 * methods such as bindDataContext return LiveVideoInteraction and receive the video context. It
 * implements all six protocols, which lets callers hold one object while each call goes to the
 * matching helper field.
 */
public class LiveVideoInteraction
        extends LiveBaseInteraction<LiveVideoInteraction, LiveVideoContext>
        implements LiveVideoPopProtocol, LiveVideoCardPopProtocol, LiveVideoLeavePageProtocol,
        LiveVideoUserListPopProtocol, LiveVideoGiftPopProtocol, LiveVideoChangeRoomProtocol {

    /**
     * Typed by interface, not by concrete class, so any object returned by the helper's
     * bindDataContext can sit here. It stays null until bindDataContext runs, and every pop-up
     * method below checks it first.
     */
    private LiveVideoPopProtocol iLivePopProtocol;
    private LiveVideoCardPopProtocol iLiveCardProtocol;
    /**
     * Handles both leaving the live page and the page-based room switches, pageToChange and
     * scrollToChange, which are routed here rather than to the change-room helper.
     */
    private LiveVideoLeavePageProtocol iLiveLeaveProtocol;
    private LiveVideoUserListPopProtocol iLiveUserListProtocol;
    private LiveVideoGiftPopProtocol iLiveGiftProtocol;
    /**
     * Used only by the exclusive room-change methods. Non-exclusive switches go through the
     * leave-page helper instead.
     */
    private LiveVideoChangeRoomProtocol iLiveChangeProtocol;

    @Override
    public LiveVideoInteraction bindDataContext(LiveVideoContext liveContext, Context context) {
        // The field takes whatever the helper's own bindDataContext returns. That result must be
        // assignable to the helper's protocol, which the fluent chain here depends on.
        iLivePopProtocol = new LiveVideoPopImp()
                .bindDataContext(liveContext, context);
        iLiveCardProtocol = new LiveVideoCardPopImp()
                .bindDataContext(liveContext, context);
        iLiveLeaveProtocol = new LiveVideoLeavePageImp()
                .bindDataContext(liveContext, context);
        iLiveUserListProtocol = new LiveVideoUserListPopImp()
                .bindDataContext(liveContext, context);
        iLiveGiftProtocol = new LiveVideoGiftPopImp()
                .bindDataContext(liveContext, context);
        iLiveChangeProtocol = new LiveVideoChangeRoomImp()
                .bindDataContext(liveContext, context);
        // The helpers are bound before the base binding, so they already exist once the base class
        // holds the contexts. The base result is returned as this method's result.
        return super.bindDataContext(liveContext, context);
    }

    @Override
    public void onCreateInteraction() {
        // Only the base class setup runs here. None of the six helpers gets a creation callback
        // from this method.
        super.onCreateInteraction();
    }

    @Override
    public void onDestroyAllPopView() {
        // The base class teardown runs first, then the shared manager returned by getInstance is
        // destroyed. Any pop-ups it tracks are cleaned up after the base class has finished its
        // own cleanup.
        super.onDestroyAllPopView();
        LivePopViewManager.getInstance().onDestroy();
    }

    //=============================== pop diaolog ==============================================

    @Override
    public void popShowMatchGuardDialog(String target, List<MatchSortBean> listSortBean) {
        // A null check like this one guards every forwarding method in the class. It turns a call
        // made before bindDataContext into a silent no-op instead of a NullPointerException.
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowMatchGuardDialog(target, listSortBean);
        }
    }

    @Override
    public void popShowUserDetailPopView(MatchDialogBean dialogBean, boolean isWheat) {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowUserDetailPopView(dialogBean, isWheat);
        }
    }

    @Override
    public void popShowMatchTurnTablePopView() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowMatchTurnTablePopView();
        }
    }

    @Override
    public void popShowMatchLotteryPopView(String userId) {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowMatchLotteryPopView(userId);
        }
    }

    @Override
    public void popShowMatchFishGamePopView(String userId) {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowMatchFishGamePopView(userId);
        }
    }

    @Override
    public void popShowSharePopView() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowSharePopView();
        }
    }

    @Override
    public void popShowTimerRecommendRoom(MatchRecommendInfo recordBean) {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowTimerRecommendRoom(recordBean);
        }
    }

    @Override
    public void popShowInviteOnWheat(MatchDialogBean matchDialogBean) {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowInviteOnWheat(matchDialogBean);
        }
    }

    /**
     * Hides the wheat dialog through the same pop-up helper that shows it, so showing and hiding
     * share one helper's state.
     */
    @Override
    public void popHiddenMatchWheatDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popHiddenMatchWheatDialog();
        }
    }

    @Override
    public void popShowChangSexDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowChangSexDialog();
        }
    }

    @Override
    public void popShowCommitChangeSexDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowCommitChangeSexDialog();
        }
    }

    @Override
    public void popShowGroupMembersDialog(MatchGroupMembersBean groupBean) {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowGroupMembersDialog(groupBean);
        }
    }

    @Override
    public void popShowOnLikeDialog(String matchLevel, String giftTarget, String giftNumber) {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowOnLikeDialog(matchLevel, giftTarget, giftNumber);
        }
    }

    @Override
    public void popShowCrossListDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowCrossListDialog();
        }
    }

    @Override
    public void popShowBeautyDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowBeautyDialog();
        }
    }

    @Override
    public void popShowFilterDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowFilterDialog();
        }
    }

    @Override
    public void popShowMoreDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowMoreDialog();
        }
    }

    @Override
    public void popShowReportDialog(String reportName, int reportType) {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowReportDialog(reportName, reportType);
        }
    }

    @Override
    public void popShowOperationWarning() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowOperationWarning();
        }
    }

    @Override
    public void popShowChangeRoomDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowChangeRoomDialog();
        }
    }

    /**
     * Pairs with popShowChangeRoomDialog. Both reach the same pop-up helper instance, so hiding
     * acts on the dialog that instance showed.
     */
    @Override
    public void popHiddenChangeRoomDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popHiddenChangeRoomDialog();
        }
    }

    @Override
    public void popBanManageDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popBanManageDialog();
        }
    }

    @Override
    public void popKickManageDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popKickManageDialog();
        }
    }

    @Override
    public void popUpdateGroupMembersDialog(MatchGroupMembersBean groupBean, boolean isRefresh) {
        // isRefresh is forwarded unchanged. Whether the members dialog reloads or only updates is
        // left to the pop-up helper.
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popUpdateGroupMembersDialog(groupBean, isRefresh);
        }
    }

    @Override
    public void popShowNotBalanceDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popShowNotBalanceDialog();
        }
    }

    @Override
    public void popRefreshBalanceDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popRefreshBalanceDialog();
        }
    }

    @Override
    public boolean isShowRedPacketDialog() {
        if (iLivePopProtocol != null) {
            return iLivePopProtocol.isShowRedPacketDialog();
        }
        return false;
    }

    @Override
    public void popRedPacketSendDialog() {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popRedPacketSendDialog();
        }
    }

    @Override
    public void popRedPacketShowDialog(MatchRedPacketInfo redPacketInfo, String isWheat) {
        if (iLivePopProtocol != null) {
            iLivePopProtocol.popRedPacketShowDialog(redPacketInfo, isWheat);
        }
    }

    @Override
    public MatchRedPacketInfoDialog getRedPacketInfoDialog() {
        if (iLivePopProtocol != null) {
            return iLivePopProtocol.getRedPacketInfoDialog();
        }
        return null;
    }

    //===========================card ================================================

    @Override
    public void popShowPairCardDataInfo(String pairTarget, String pairID, String pairType,
                                         boolean isOpenPair, boolean isWheat) {
        // All five pair card arguments go to the card helper in the same order, and both booleans
        // pass through untouched.
        if (iLiveCardProtocol != null) {
            iLiveCardProtocol.popShowPairCardDataInfo(pairTarget, pairID, pairType,
                    isOpenPair, isWheat);
        }
    }

    //=============================== leave page==============================================

    @Override
    public void pageToLeaveLiveForPop(int leaveTarget) {
        if (iLiveLeaveProtocol != null) {
            // leaveTarget is an int code that is only forwarded here. Its values are read by the
            // leave-page helper.
            iLiveLeaveProtocol.pageToLeaveLiveForPop(leaveTarget);
        }
    }

    @Override
    public void pageToLeaveLiveForDestroy(int leaveTarget) {
        if (iLiveLeaveProtocol != null) {
            iLiveLeaveProtocol.pageToLeaveLiveForDestroy(leaveTarget);
        }
    }

    @Override
    public void pageToChangeLiveForDestroy(String roomID, String roomName, String roomIcon, String roomPull) {
        // Room details go to the leave-page helper, which handles the switch as part of destroying
        // the current page.
        if (iLiveLeaveProtocol != null) {
            iLiveLeaveProtocol.pageToChangeLiveForDestroy(roomID, roomName, roomIcon, roomPull);
        }
    }

    @Override
    public void scrollToChangeLiveForDestroy(ViewGroup liveGroup, String roomId, String roomName, String roomIcon, String coverImg) {
        if (iLiveLeaveProtocol != null) {
            iLiveLeaveProtocol.scrollToChangeLiveForDestroy(liveGroup, roomId, roomName, roomIcon, coverImg);
        }
    }

    @Override
    public void pageToChangeLiveForChat(String roomID, String roomName, String roomIcon, String roomPull, int leaveTarget) {
        if (iLiveLeaveProtocol != null) {
            iLiveLeaveProtocol.pageToChangeLiveForChat(roomID, roomName, roomIcon, roomPull, leaveTarget);
        }
    }

    //============================= change rome =========================

    @Override
    public void exclusiveToChangeLiveForDestroy(String roomID, String roomName, String roomIcon, String roomPull,
                                                boolean isOrient, String changeID, String changeToken) {
        // Exclusive switches also carry isOrient, a changeID and a changeToken. All seven values
        // go to the change-room helper unchanged.
        if (iLiveChangeProtocol != null) {
            iLiveChangeProtocol.exclusiveToChangeLiveForDestroy(roomID, roomName, roomIcon,
                    roomPull, isOrient, changeID, changeToken);
        }
    }

    @Override
    public void exclusiveToLiveForEmpty(String roomID, String roomName, String roomIcon,
                                        String changeID, boolean isOrient) {
        // Unlike the destroy variant, this takes no roomPull or changeToken, and the argument
        // order puts changeID before isOrient.
        if (iLiveChangeProtocol != null) {
            iLiveChangeProtocol.exclusiveToLiveForEmpty(roomID, roomName, roomIcon, changeID, isOrient);
        }
    }

    @Override
    public void exclusiveChangeFail() {
        // Takes no arguments, so the change-room helper has to rely on its own bound context to
        // react to a failed switch.
        if (iLiveChangeProtocol != null) {
            iLiveChangeProtocol.exclusiveChangeFail();
        }
    }

    //==============================list  user=================

    @Override
    public void popShowMatchActiveDialog(int type) {
        // type is an int selector forwarded as is to the user-list helper, which decides which
        // list dialog to show.
        if (iLiveUserListProtocol != null) {
            iLiveUserListProtocol.popShowMatchActiveDialog(type);
        }
    }

    //============================= gift ====================
    @Override
    public void popGiftSendToMaster(Context giftContext) {
        // Each gift method takes its own Context argument, which is passed on in place of the
        // Context bound in bindDataContext.
        if (iLiveGiftProtocol != null) {
            iLiveGiftProtocol.popGiftSendToMaster(giftContext);
        }
    }

    @Override
    public void popGiftSendToOtherMaster(Context giftContext) {
        if (iLiveGiftProtocol != null) {
            iLiveGiftProtocol.popGiftSendToOtherMaster(giftContext);
        }
    }

    @Override
    public void popGiftSendToManWheat(Context giftContext) {
        if (iLiveGiftProtocol != null) {
            iLiveGiftProtocol.popGiftSendToManWheat(giftContext);
        }
    }

    @Override
    public void popGiftSendToGirlWheat(Context giftContext) {
        if (iLiveGiftProtocol != null) {
            iLiveGiftProtocol.popGiftSendToGirlWheat(giftContext);
        }
    }

    @Override
    public void popGiftSendToAudience(Context giftContext, String giftTarget,
                                      String popTitle, String payTarget, boolean isShowAll) {
        if (iLiveGiftProtocol != null) {
            // giftTarget, popTitle and payTarget stay Strings and reach the gift helper in the
            // same order, along with the isShowAll flag.
            iLiveGiftProtocol.popGiftSendToAudience(giftContext, giftTarget, popTitle, payTarget, isShowAll);
        }
    }

    @Override
    public void popGiftSendBagToUser(Context giftContext, boolean bean) {
        // The boolean parameter named bean is forwarded unchanged. Its effect is defined by the
        // gift helper.
        if (iLiveGiftProtocol != null) {
            iLiveGiftProtocol.popGiftSendBagToUser(giftContext, bean);
        }
    }

    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo roomUserInfo, String popTitle, String payTarget,
                                           int turnShow, GiftItemBean itemBean, boolean isShowAll) {
        // Unlike the other send methods, this one takes no Context. The turntable user info,
        // turnShow count and chosen GiftItemBean go to the gift helper as given.
        if (iLiveGiftProtocol != null) {
            iLiveGiftProtocol.popGiftSendTurnTableToUser(roomUserInfo, popTitle, payTarget,
                    turnShow, itemBean, isShowAll);
        }
    }

    @Override
    public void popGiftLikeById(String userTarget, String matchLevel, String giftNumber) {
        // Both matchLevel and giftNumber are Strings here, the same as in popShowOnLikeDialog, so
        // any number parsing happens further down the chain.
        if (iLiveGiftProtocol != null) {
            iLiveGiftProtocol.popGiftLikeById(userTarget, matchLevel, giftNumber);
        }
    }

    @Override
    public void popGiftShowOnScreen(GiftSendBean sendBean) {
        // Gifts shown on screen go through the gift helper rather than the pop-up helper, so a
        // null gift helper suppresses the display.
        if (iLiveGiftProtocol != null) {
            iLiveGiftProtocol.popGiftShowOnScreen(sendBean);
        }
    }

}
