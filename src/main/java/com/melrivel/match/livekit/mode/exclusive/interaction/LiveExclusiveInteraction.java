/*
 * Acts as a single front for the exclusive live room's pop-ups, card prompts, page leaving, gift
 * sending and room changing, by forwarding each protocol call to one of five helper objects. The
 * helpers are created together in bindDataContext, and each is handed the same
 * LiveExclusiveContext and Android Context, so any data they share lives in that context object.
 * Before bindDataContext runs, every forwarding method is a silent no-op: void calls do nothing,
 * the two boolean queries report false, and the red packet dialog getter yields null. Tearing down
 * pop views also clears the shared LivePopViewManager singleton.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction;

import android.content.Context;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.redpacket.MatchRedPacketInfoDialog;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mode.exclusive.interaction.card.LiveExclusiveCardPopImp;
import com.melrivel.match.livekit.mode.exclusive.interaction.card.LiveExclusiveCardPopProtocol;
import com.melrivel.match.livekit.mode.exclusive.interaction.change.LiveExclusiveChangeRoomImp;
import com.melrivel.match.livekit.mode.exclusive.interaction.change.LiveExclusiveChangeRoomProtocol;
import com.melrivel.match.livekit.mode.exclusive.interaction.gift.LiveExclusiveGiftPopImp;
import com.melrivel.match.livekit.mode.exclusive.interaction.gift.LiveExclusiveGiftPopProtocol;
import com.melrivel.match.livekit.mode.exclusive.interaction.leave.LiveExclusiveLeavePageImp;
import com.melrivel.match.livekit.mode.exclusive.interaction.leave.LiveExclusiveLeavePageProtocol;
import com.melrivel.match.livekit.mode.exclusive.interaction.pop.LiveExclusivePopImp;
import com.melrivel.match.livekit.mode.exclusive.interaction.pop.LiveExclusivePopProtocol;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;

import java.util.List;

public class LiveExclusiveInteraction extends LiveBaseInteraction<LiveExclusiveInteraction, LiveExclusiveContext>
        implements LiveExclusivePopProtocol,
        LiveExclusiveCardPopProtocol,
        LiveExclusiveLeavePageProtocol,
        LiveExclusiveGiftPopProtocol,
        LiveExclusiveChangeRoomProtocol {

    /**
     * Handles the general dialog calls; it is set only in bindDataContext, so it stays null until
     * that method has run.
     */
    private LiveExclusivePopProtocol iLivePopProtocol;
    /**
     * Receives the pair card call; it is null until bindDataContext runs.
     */
    private LiveExclusiveCardPopProtocol iLivePopCardProtocol;
    /**
     * Receives the leave and change-page calls; it is null until bindDataContext runs.
     */
    private LiveExclusiveLeavePageProtocol iLeaveProtocol;
    /**
     * Receives the gift calls; it is null until bindDataContext runs.
     */
    private LiveExclusiveGiftPopProtocol iGiftProtocol;
    /**
     * Receives the exclusive room-change calls; it is null until bindDataContext runs.
     */
    private LiveExclusiveChangeRoomProtocol iLiveChangeProtocol;

    /**
     * Must be called before any protocol method, or those methods quietly do nothing.
     */
    @Override
    public LiveExclusiveInteraction bindDataContext(LiveExclusiveContext context,
                                                    Context mContext) {
        // Each field stores the value returned by its implementation's bindDataContext. All five
        // get the same pair of contexts, so they read and write one shared LiveExclusiveContext.
        iLivePopProtocol = new LiveExclusivePopImp()
                .bindDataContext(context, mContext);
        iLivePopCardProtocol = new LiveExclusiveCardPopImp()
                .bindDataContext(context, mContext);
        iLeaveProtocol = new LiveExclusiveLeavePageImp()
                .bindDataContext(context, mContext);
        iGiftProtocol = new LiveExclusiveGiftPopImp()
                .bindDataContext(context, mContext);
        iLiveChangeProtocol = new LiveExclusiveChangeRoomImp()
                .bindDataContext(context, mContext);
        // The helpers are already assigned before the base class binds, and the return value is
        // whatever the base class gives, so chained calls follow its behaviour.
        return super.bindDataContext(context, mContext);
    }

    @Override
    public void onCreateInteraction() {
        // There is no extra setup beyond the base class. The helpers are created at bind time, not
        // here.
        super.onCreateInteraction();

    }

    @Override
    public void onDestroyAllPopView() {
        // Base class pop views are destroyed first. The process-wide pop view manager is then
        // cleared, so pop views it tracks do not outlive this interaction.
        super.onDestroyAllPopView();
        LivePopViewManager.getInstance().onDestroy();
    }

    @Override
    public void popShowNotPayExclusiveDialog() {
        // A pattern shared by every forwarding method below: the delegate is checked for null, so
        // a call made before binding is dropped without an error.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowNotPayExclusiveDialog();

    }

    @Override
    public void popShowNotPatExclusiveDialog(long anchorId, int anchorStatus) {
        // Anchor id and status pass through unchanged; this is a separate entry point from the
        // parameterless popShowNotPayExclusiveDialog above.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowNotPatExclusiveDialog(anchorId, anchorStatus);
    }

    @Override
    public void popUpdateNotPayExclusiveDialog(int payType) {
        // The pay type is forwarded as is, and nothing here checks its range.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popUpdateNotPayExclusiveDialog(payType);
    }

    @Override
    public void popUpdateNotPayExclusiveInfoDialog(int payType, int plusGirls, int plusMans) {
        // The counts of added girls and men are forwarded as given, with no check here on sign or
        // bounds.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popUpdateNotPayExclusiveInfoDialog(payType, plusGirls, plusMans);
    }

    @Override
    public boolean popIsShowNotPayExclusiveDialog() {
        // The answer comes from the pop helper once bound. Before binding this returns false, so a
        // caller may go on to show the dialog again.
        if (iLivePopProtocol != null)
            return iLivePopProtocol.popIsShowNotPayExclusiveDialog();
        return false;
    }

    @Override
    public void popRefreshBalanceDialog() {
        // Asks the pop helper to refresh the balance shown in its dialog.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popRefreshBalanceDialog();
    }

    @Override
    public void popShowInviteOnWheat(MatchDialogBean data) {
        // The dialog data object is passed to the pop helper without a null check on it.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowInviteOnWheat(data);
    }

    @Override
    public void popHiddenMatchWheatDialog() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popHiddenMatchWheatDialog();
    }

    @Override
    public void popShowChangSexDialog() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowChangSexDialog();
    }

    @Override
    public void popShowCommitChangeSexDialog() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowCommitChangeSexDialog();
    }

    @Override
    public void popShowGroupMembersDialog(MatchGroupMembersBean membersBean) {
        // Group member data goes unchanged to the pop helper, which decides how to display it.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowGroupMembersDialog(membersBean);
    }

    @Override
    public void popShowUserDetailPopView(MatchDialogBean resultb, boolean isWheat) {
        // The isWheat flag is forwarded with the user data so the helper can choose its layout.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowUserDetailPopView(resultb, isWheat);
    }

    @Override
    public void popShowMatchGuardDialog(String anchorId, List<MatchSortBean> guardList) {
        // The guard list reference is handed on as is, so an empty or null list reaches the helper
        // untouched.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowMatchGuardDialog(anchorId, guardList);
    }

    @Override
    public void popShowOnLikeDialog(String roomId, String userId, String name) {
        // Room, user and name strings are forwarded in the same order they arrive.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowOnLikeDialog(roomId, userId, name);
    }

    @Override
    public void popShowSharePopView() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowSharePopView();
    }

    @Override
    public void popShowBeautyDialog() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowBeautyDialog();
    }

    @Override
    public void popShowFilterDialog() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowFilterDialog();
    }

    @Override
    public void popShowMatchTurnTablePopView() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowMatchTurnTablePopView();
    }

    @Override
    public void popShowMatchLotteryPopView(String userId) {
        // The user id goes on to the lottery view unchanged.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowMatchLotteryPopView(userId);
    }


    @Override
    public void popShowMatchFishGamePopView(String userId) {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowMatchFishGamePopView(userId);
    }

    @Override
    public void popShowReportDialog(String roomId, int who) {
        // The room id and the who code are forwarded, and the code is not checked here.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowReportDialog(roomId, who);
    }

    @Override
    public void popShowMoreDialog() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popShowMoreDialog();
    }

    @Override
    public void popBanManageDialog() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popBanManageDialog();
    }

    @Override
    public void popKickManageDialog() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popKickManageDialog();
    }

    @Override
    public void popUpdateGroupMembersDialog(MatchGroupMembersBean matchGroupMembersBean, boolean isVideoInvite) {
        // The isVideoInvite flag travels with the member data to update an existing group members
        // dialog.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popUpdateGroupMembersDialog(matchGroupMembersBean, isVideoInvite);
    }


    @Override
    public boolean isShowRedPacketDialog() {
        // Before binding this reports false, the same fallback as popIsShowNotPayExclusiveDialog.
        if (iLivePopProtocol != null)
            return iLivePopProtocol.isShowRedPacketDialog();
        return false;
    }

    @Override
    public void popRedPacketSendDialog() {
        if (iLivePopProtocol != null)
            iLivePopProtocol.popRedPacketSendDialog();
    }

    @Override
    public void popRedPacketShowDialog(MatchRedPacketInfo data, String from) {
        // Red packet info and its from tag are forwarded together to the pop helper.
        if (iLivePopProtocol != null)
            iLivePopProtocol.popRedPacketShowDialog(data, from);
    }

    @Override
    public MatchRedPacketInfoDialog getRedPacketInfoDialog() {
        // May return null, either before binding or if the helper has no dialog, so callers must
        // check the result.
        if (iLivePopProtocol != null)
            return iLivePopProtocol.getRedPacketInfoDialog();
        return null;
    }
    //********************************************对立面卡牌*******************************
    @Override
    public void popShowPairCardDataInfo(String roomId, String userId, String name, boolean isGirl, boolean isHandle) {
        // This is the only call routed to the card helper, and all five arguments pass through in
        // order.
        if (iLivePopCardProtocol != null)
            iLivePopCardProtocol.popShowPairCardDataInfo(roomId, userId, name, isGirl, isHandle);
    }
    //********************************************离开*******************************

    @Override
    public void pageToLeaveLiveForPop(int type) {
        // Forwards the leave type to the leave helper, which decides what to do for a
        // pop-triggered exit.
        if (iLeaveProtocol != null)
            iLeaveProtocol.pageToLeaveLiveForPop(type);
    }

    @Override
    public void pageToLeaveLiveForDestroy(int type) {
        // Same type parameter as the pop variant, but routed to the destroy-triggered leave path.
        if (iLeaveProtocol != null)
            iLeaveProtocol.pageToLeaveLiveForDestroy(type);
    }

    @Override
    public void pageToChangeLiveForDestroy(String roomId, String matchId, String userId, String cover) {
        // Room, match, user and cover are forwarded unchanged to switch pages through the leave
        // helper.
        if (iLeaveProtocol != null)
            iLeaveProtocol.pageToChangeLiveForDestroy(roomId, matchId, userId, cover);
    }

    @Override
    public void pageToChangeLiveForChat(String avatar, String userName, String roomId, String matchId, int series) {
        // Avatar, name, room, match and series go to the leave helper to switch into chat.
        if (iLeaveProtocol != null)
            iLeaveProtocol.pageToChangeLiveForChat(avatar, userName, roomId, matchId, series);
    }

    //*********************************礼物**************************************
    @Override
    public void popGiftSendToMaster(Context context) {
        // Uses the Context passed in here rather than the one bound earlier, so callers choose
        // which context the gift UI uses.
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftSendToMaster(context);
    }


    @Override
    public void popGiftSendToManWheat(Context context) {
        // Forwards the caller's Context to the gift helper for this target.
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftSendToManWheat(context);
    }

    @Override
    public void popGiftSendToGirlWheat(Context context) {
        // Forwards the caller's Context to the gift helper for this target.
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftSendToGirlWheat(context);
    }

    @Override
    public void popGiftSendToAudience(Context context, String name, String avatar, String userId, boolean isWheat) {
        // Audience identity fields and the isWheat flag pass straight to the gift helper.
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftSendToAudience(context, name, avatar, userId, isWheat);
    }

    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo data, String name, String avatar, int itemTag, GiftItemBean sendBean, boolean male) {
        // Turntable user data, item tag and gift item are forwarded together, and none of them is
        // checked here.
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftSendTurnTableToUser(data, name, avatar, itemTag, sendBean, male);
    }

    @Override
    public void popGiftSendBagToUser(Context context, boolean dismiss) {
        // The dismiss flag is passed on as is, and nothing here acts on it.
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftSendBagToUser(context, dismiss);
    }

    @Override
    public void popGiftLikeById(String userId, String giftId, String roomId) {
        // User, gift and room ids are forwarded in the order received.
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftLikeById(userId, giftId, roomId);
    }

    @Override
    public void popGiftShowOnScreen(GiftSendBean giftMsg) {
        // The received gift message goes to the gift helper for on-screen display.
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftShowOnScreen(giftMsg);
    }

    @Override
    public void exclusiveToChangeLiveForDestroy(String roomId, String matchId,
                                                String userId, String cover,
                                                String vjId, String vjName, boolean isCaiBa) {
        // All seven arguments, including the isCaiBa flag, are forwarded in their declared order
        // to the room-change helper.
        if (iLiveChangeProtocol != null)
            iLiveChangeProtocol.exclusiveToChangeLiveForDestroy(roomId, matchId, userId,
                    cover, vjId, vjName, isCaiBa);
    }

    @Override
    public void exclusiveChangeFail() {
        // Reports a failed room change to the change helper. Before binding, nothing is notified.
        if (iLiveChangeProtocol != null)
            iLiveChangeProtocol.exclusiveChangeFail();
    }
}
