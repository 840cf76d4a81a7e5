/*
 * Serves as the single interaction entry point for an audio live room, forwarding each protocol
 * call to one of four helpers: pop dialogs, the audio card, page leaving and gift sending.
 * bindDataContext builds all four helpers from the same data context and Android context before
 * handing off to the base class. Until it has run, every forwarding method silently does nothing,
 * and the query methods fall back to false or null. onDestroyAllPopView adds a teardown of the
 * LivePopViewManager instance to the base behaviour.
 */
package com.melrivel.match.livekit.mode.audio.interaction;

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
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mode.audio.interaction.card.LiveAudioCardPopImp;
import com.melrivel.match.livekit.mode.audio.interaction.card.LiveAudioCardPopProtocol;
import com.melrivel.match.livekit.mode.audio.interaction.gift.LiveAudioGiftPopImp;
import com.melrivel.match.livekit.mode.audio.interaction.gift.LiveAudioGiftProtocol;
import com.melrivel.match.livekit.mode.audio.interaction.leave.LiveAudioLeavePageImp;
import com.melrivel.match.livekit.mode.audio.interaction.leave.LiveAudioLeavePageProtocol;
import com.melrivel.match.livekit.mode.audio.interaction.pop.LiveAudioPopImp;
import com.melrivel.match.livekit.mode.audio.interaction.pop.LiveAudioPopProtocol;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;

import java.util.List;

public class LiveAudioInteraction extends LiveBaseInteraction<LiveAudioInteraction, LiveAudioContext>
        implements LiveAudioPopProtocol,LiveAudioCardPopProtocol,LiveAudioLeavePageProtocol,LiveAudioGiftProtocol{

    /**
     * Handles every pop-up method of this class, including the red packet, guard, KTV, balance and
     * management dialogs; it stays null until bindDataContext.
     */
    private LiveAudioPopProtocol iPopProtocol;

    /**
     * Used only by popShowAudioCardDataInfo.
     */
    private LiveAudioCardPopProtocol iCardProtocol;

    /**
     * Backs the three pageToLeave and pageToChange methods.
     */
    private LiveAudioLeavePageProtocol iLeaveProtocol;

    /**
     * Backs the five popGift methods; it stays null until bindDataContext.
     */
    private LiveAudioGiftProtocol iGiftProtocol;

    /**
     * Leaves all helper fields null, so bindDataContext must be called before any forwarding
     * method has an effect.
     */
    public LiveAudioInteraction(){

    }

    /**
     * The helpers are built before super.bindDataContext, and each field stores exactly what that
     * helper's own bindDataContext returns. Calling this again replaces all four helpers with new
     * ones bound to the new context. The return value is the base class's result, typed as this
     * class by the generic parameter, so callers can chain on it.
     */
    @Override
    public LiveAudioInteraction bindDataContext(LiveAudioContext dataContext, Context mContext) {
        iPopProtocol = new LiveAudioPopImp().bindDataContext(dataContext,mContext);
        iCardProtocol = new LiveAudioCardPopImp().bindDataContext(dataContext,mContext);
        iLeaveProtocol = new LiveAudioLeavePageImp().bindDataContext(dataContext,mContext);
        iGiftProtocol = new LiveAudioGiftPopImp().bindDataContext(dataContext,mContext);
        return super.bindDataContext(dataContext, mContext);
    }

    /**
     * Adds nothing beyond the base implementation.
     */
    @Override
    public void onCreateInteraction() {
        super.onCreateInteraction();

    }

    /**
     * The base teardown runs first, then the pop view manager from getInstance is destroyed, so it
     * is cleared on every call whatever the base does.
     */
    @Override
    public void onDestroyAllPopView() {
        super.onDestroyAllPopView();
        LivePopViewManager.getInstance().onDestroy();
    }

    /**
     * Like every pop method below, this forwards its arguments unchanged when iPopProtocol exists
     * and otherwise ignores the call. For example, a call made before bindDataContext shows
     * nothing and throws nothing.
     */
    @Override
    public void popShowInviteOnWheat(MatchDialogBean matchDialogBean) {
        if (null != iPopProtocol) {
            iPopProtocol.popShowInviteOnWheat(matchDialogBean);
        }
    }

    @Override
    public void popShowGroupMembersDialog(MatchGroupMembersBean matchGroupMembersBeans) {
        if (null != iPopProtocol) {
            iPopProtocol.popShowGroupMembersDialog(matchGroupMembersBeans);
        }
    }

    @Override
    public void popShowOnLikeDialog(String opt, String title, String content) {
        if (null != iPopProtocol) {
            iPopProtocol.popShowOnLikeDialog(opt, title, content);
        }
    }

    @Override
    public void popShowUserDetailPopView(MatchDialogBean matchDialogBean, boolean isVisibleInvite) {
        if (null != iPopProtocol) {
            iPopProtocol.popShowUserDetailPopView(matchDialogBean, isVisibleInvite);
        }
    }

    @Override
    public void popShowSharePopView() {
        if (null != iPopProtocol) {
            iPopProtocol.popShowSharePopView();
        }
    }

    @Override
    public void popShowMatchTurnTablePopView() {
        if (null != iPopProtocol) {
            iPopProtocol.popShowMatchTurnTablePopView();
        }
    }

    @Override
    public void popShowMatchLotteryPopView(String url) {
        if (null != iPopProtocol) {
            iPopProtocol.popShowMatchLotteryPopView(url);
        }
    }

    @Override
    public void popShowMatchFishGamePopView(String url) {
        if (null != iPopProtocol) {
            iPopProtocol.popShowMatchFishGamePopView(url);
        }
    }

    @Override
    public void popShowKtvCloseView() {
        if (null != iPopProtocol) {
            iPopProtocol.popShowKtvCloseView();
        }
    }

    @Override
    public void popShowKtvMusicView(boolean isMaster) {
        if (null != iPopProtocol) {
            iPopProtocol.popShowKtvMusicView(isMaster);
        }
    }

    @Override
    public void popShowMoreDialog() {
        if (null != iPopProtocol) {
            iPopProtocol.popShowMoreDialog();
        }
    }

    @Override
    public void popBanManageDialog() {
        if (null != iPopProtocol) {
            iPopProtocol.popBanManageDialog();
        }
    }

    @Override
    public void popKickManageDialog() {
        if (null != iPopProtocol) {
            iPopProtocol.popKickManageDialog();
        }
    }

    @Override
    public void popUpdateGroupMembersDialog(MatchGroupMembersBean matchGroupMembersBean, boolean isUp) {
        if (null != iPopProtocol) {
            iPopProtocol.popUpdateGroupMembersDialog(matchGroupMembersBean, isUp);
        }
    }

    @Override
    public void popShowNotBalanceDialog() {
        if (null != iPopProtocol) {
            iPopProtocol.popShowNotBalanceDialog();
        }
    }

    @Override
    public void popRefreshBalanceDialog() {
        if (null != iPopProtocol) {
            iPopProtocol.popRefreshBalanceDialog();
        }
    }

    /**
     * Returns false when no pop helper is bound, so callers see no red packet dialog rather than
     * an exception.
     */
    @Override
    public boolean isShowRedPacketDialog() {
        if (null != iPopProtocol) {
            return iPopProtocol.isShowRedPacketDialog();
        }
        return false;
    }

    @Override
    public void popRedPacketSendDialog() {
        if (null != iPopProtocol) {
            iPopProtocol.popRedPacketSendDialog();
        }
    }

    @Override
    public void popRedPacketShowDialog(MatchRedPacketInfo mRedBean, String clickUserId) {
        if (null != iPopProtocol) {
            iPopProtocol.popRedPacketShowDialog(mRedBean, clickUserId);
        }
    }

    /**
     * May return null either when the helper is unbound or when the helper itself returns null, so
     * callers must check before use.
     */
    @Override
    public MatchRedPacketInfoDialog getRedPacketInfoDialog() {
        if (null != iPopProtocol) {
            return iPopProtocol.getRedPacketInfoDialog();
        }
        return null;
    }

    /**
     * The guard dialog arguments are passed on as they are; listData is handed over here, not
     * copied.
     */
    @Override
    public void popShowMatchGuardDialog(String roomId, List<MatchSortBean> listData, String userId) {
        if (null != iPopProtocol) {
            iPopProtocol.popShowMatchGuardDialog(roomId, listData, userId);
        }
    }

    @Override
    public void popShowMatchGuardUserDialog(String roomId, String matchId, String userId) {
        if (null != iPopProtocol) {
            iPopProtocol.popShowMatchGuardUserDialog(roomId, matchId, userId);
        }
    }

    /**
     * The only method routed to the card helper; its arguments pass through in the same order.
     */
    @Override
    public void popShowAudioCardDataInfo(String roomId, boolean isMaster,String userIcon,String userName,String userId) {
        if (null != iCardProtocol) {
            iCardProtocol.popShowAudioCardDataInfo(roomId, isMaster, userIcon, userName, userId);
        }
    }

    /**
     * The leave and change-page methods forward liveBtnType untouched; without a bound leave
     * helper nothing happens.
     */
    @Override
    public void pageToLeaveLiveForPop(int liveBtnType) {
        if (null != iLeaveProtocol) {
            iLeaveProtocol.pageToLeaveLiveForPop(liveBtnType);
        }
    }

    @Override
    public void pageToLeaveLiveForDestroy(int liveBtnType) {
        if (null != iLeaveProtocol) {
            iLeaveProtocol.pageToLeaveLiveForDestroy(liveBtnType);
        }
    }

    @Override
    public void pageToChangeLiveForChat(String userId, String userIcon, String userName, String liveType, int liveBtnType) {
        if (null != iLeaveProtocol) {
            iLeaveProtocol.pageToChangeLiveForChat(userId, userIcon, userName, liveType, liveBtnType);
        }
    }

    /**
     * The gift methods forward their arguments as given, including the caller's Context, which may
     * differ from the one bound in bindDataContext.
     */
    @Override
    public void popGiftSendToMaster(Context mContext,String giftId, String giftNum, String targetId, boolean isGroup) {
        if (null != iGiftProtocol) {
            iGiftProtocol.popGiftSendToMaster(mContext, giftId, giftNum, targetId, isGroup);
        }
    }

    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo userInfo, String roomId, int chatRoomType, GiftItemBean giftItemData, boolean isAll) {
        if (null != iGiftProtocol) {
            iGiftProtocol.popGiftSendTurnTableToUser(userInfo, roomId, chatRoomType, giftItemData, isAll);
        }
    }

    @Override
    public void popGiftSendBagToUser(Context mContext, boolean isAll) {
        if (null != iGiftProtocol) {
            iGiftProtocol.popGiftSendBagToUser(mContext, isAll);
        }
    }

    @Override
    public void popGiftLikeById(String roomType, String giftId, String avatar, boolean isMaster, String nickname) {
        if (null != iGiftProtocol) {
            iGiftProtocol.popGiftLikeById(roomType, giftId, avatar, isMaster, nickname);
        }
    }

    @Override
    public void popGiftShowOnScreen(GiftSendBean sendData) {
        if (null != iGiftProtocol) {
            iGiftProtocol.popGiftShowOnScreen(sendData);
        }
    }
}
