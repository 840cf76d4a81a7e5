/*
 * Opens the audio room's gift list dialog and handles likes, then relays each successful send to
 * the room. The shared listDialogListener receives the dialog's callbacks. Each success builds a
 * channel message through the message manager, stamps it with the VIP info, sends it with flag 1
 * through the presenter and adds it to the local channel view. Gift animations follow, and the
 * fire and rank data are refreshed with count × price. When the sender's guard bean has a guard
 * user or a lover, a guard-refresh message is also sent and the input and screen guard views are
 * updated.
 */
package com.melrivel.match.livekit.mode.audio.interaction.gift;

import android.content.Context;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;

import java.util.List;

public class LiveAudioGiftPopImp extends LiveBaseInteraction<LiveAudioGiftPopImp, LiveAudioContext> implements LiveAudioGiftProtocol{
    @Override
    public void popGiftSendToMaster(Context appContext, String masterUserId, String masterUserName, String masterHeadUrl, boolean isShowGuardRedPoint) {
        // Passes 0 and an empty string for the two unnamed parameters, not guard mode, and the
        // shared listener, so the dialog's results come back through it.
        popGiftToShow(appContext,masterUserId,masterUserName,masterHeadUrl,0,"",isShowGuardRedPoint,false, CallEnums.CallModeType.AUDIO_MODE,listDialogListener);
    }



    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo userInfo, String giftId, int giftCount, GiftItemBean giftItemBean, boolean isBagGift) {
        // A null or empty gift id opens nothing.
        if(giftId!=null&&giftId.length()>0) {
            popGiftToSendTurnTable(userInfo,giftId,"",giftCount, giftItemBean, isBagGift, CallEnums.CallModeType.AUDIO_MODE,listDialogListener);
        }
    }

    @Override
    public void popGiftSendBagToUser(Context appContext,boolean isShowGuardRedPoint) {
        // Opens the dialog only when the red-point flag is set and the room has a non-empty master
        // id, and then always with red point true and mode 2; otherwise the call does nothing.
        if(isShowGuardRedPoint&& getDataContext().getMasterUserId()!=null&&getDataContext().getMasterUserId().length()>0) {
            popGiftToShow(appContext, getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl(), 2, "", true, false, CallEnums.CallModeType.AUDIO_MODE,listDialogListener);
        }
    }

    @Override
    public void popGiftLikeById(String userId, String userName, String userHeadUrl, boolean isRedSender, final String masterId) {
        // A null master id returns silently, before any toast is shown.
        if(masterId==null)return;

        // The checks run in order and the first match stops with a toast: liking yourself, a red
        // sender, a target id containing "user_", then any user type other than NOMAL_USER.
        if (UserStorage.getInstance().getRongYunUserId().equals(userId)) {
            ToastUtil.showToast("无法给自己点赞");
            return;
        }

        if (isRedSender) {
            ToastUtil.showToast("红娘暂无法点赞");
            return;
        }

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            //点赞
            if (userId.contains("user_")) {
                ToastUtil.showToast("同性不可互相点赞");
            } else {
                userOnlike(userId, userName, userHeadUrl,masterId);
            }
        } else {
            ToastUtil.showToast("女生暂无法点赞");
        }
    }

    //免费点赞时直接请求，否则弹出点赞弹窗
    private void userOnlike(final String likeObjectId, final String likeObjectName, final String likeObjectAvatar, final String masterId) {
        // Stored flag, read with default "0"; only the exact string "1" sends the like request
        // directly, and any other value opens the like dialog.
        String isFree = String.valueOf(AppSPUtils.get("IS_ZAN_MATCH", "0"));
        if (isFree.equals("1")) {
            getDataContext().getPresenter().requestGiveOnLike(masterId, likeObjectName, likeObjectAvatar, likeObjectId);
        } else {
            getDataContext().getInteraction().popShowOnLikeDialog(likeObjectId,likeObjectName,likeObjectAvatar);
        }
    }

    @Override
    public void popGiftShowOnScreen(GiftSendBean giftSendBean) {
        // Refreshes the guard first, using only the data context's own guard bean, before the gift
        // message is built.
        MatchGuardBean matchGuardBean = getDataContext().getMyGuardBean();
        if (matchGuardBean != null && (matchGuardBean.hasGuardUser() || matchGuardBean.getLover() != null)) {
            CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToRefreshUserGuard(matchGuardBean);
            getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
            getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(matchGuardBean);
            getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), matchGuardBean);
        }

        //模拟用户发送弹幕礼物成功
        CallMsgCmdBean userBarrageMsgBean = getDataContext().getMessageManager().pushGiftMsg(false,giftSendBean,matchGuardBean);
        // The message is built with the big flag false, and the VIP info is set before sending so
        // the channel copy and the local copy both carry it.
        userBarrageMsgBean.setVipBean(getDataContext().getVipInfo());
        getDataContext().getPresenter().messageSendChannel(userBarrageMsgBean,1);
        getDataContext().getImpView().impViewAddChannelMsg(userBarrageMsgBean);

        // The small gift view is always shown here and the big one is always suppressed.
        getDataContext().getImpView().impViewShowSmallGiftView(giftSendBean,true);
        getDataContext().getImpView().impViewShowBigGiftView(giftSendBean,false);
        // For example, count "3" and price "10" give 30 coins. Either string not being a whole
        // number throws NumberFormatException before the fire and rank refresh.
        int coinTotal = Integer.valueOf(giftSendBean.getGiftCount()) * Integer.valueOf(giftSendBean.getGiftPrice());
        AsyncBaseLogs.makeELog(getClass(),"impViewRefreshFireAndRankData 2");
        getDataContext().getImpView().impViewRefreshFireAndRankData(coinTotal,giftSendBean.getReceiverUid(),true);
    }

    /**
     * A single listener instance is shared by every dialog opened from this class, so all its
     * callbacks read the current data context.
     */
    private GiftListDialog.GiftListDialogListener listDialogListener = new GiftListDialog.GiftListDialogListener() {
        @Override
        public void onGiftDialogToOpenDataCard(String userId, String callUid, String nickName) {
            // Passes the target's on-wheat state, together with the master id, to the data card
            // popup.
            boolean isUserOnWheat = getDataContext().getUserManager().isUserOnWheatByUserId(userId);
            getDataContext().getInteraction().popShowAudioCardDataInfo(getDataContext().getMasterUserId(),isUserOnWheat,userId,callUid,nickName);
        }

        @Override
        public void onGiftDialogToOpenRecharge(Context appContext) {
            getDataContext().getInteraction().pageToRechargePage(appContext, CallEnums.CallModeType.AUDIO_MODE);
        }

        @Override
        public void onGiftDialogToOpenFirstRecharge(Context appContext,FirstRechargeBean firstRechargeBean) {
            getDataContext().getInteraction().pageToFirstRechargePage(appContext,CallEnums.CallModeType.AUDIO_MODE,firstRechargeBean);
        }

        @Override
        public void onGiftDialogToSendGiftSuccess(GiftSendBean giftSendBean,boolean isShowBig,MatchGuardBean matchGuardBean) {
            // A null guard bean falls back to the user's own. A supplied bean instead gets the own
            // bean's avatar border copied onto it when that border is non-null.
            if (matchGuardBean == null) {
                matchGuardBean = getDataContext().getMyGuardBean();
            } else if (getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null) {
                matchGuardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
            }

            //模拟用户发送弹幕礼物成功
            CallMsgCmdBean userBarrageMsgBean = getDataContext().getMessageManager().pushGiftMsg(isShowBig,giftSendBean,matchGuardBean);
            userBarrageMsgBean.setVipBean(getDataContext().getVipInfo());
            getDataContext().getPresenter().messageSendChannel(userBarrageMsgBean,1);
            getDataContext().getImpView().impViewAddChannelMsg(userBarrageMsgBean);
            getDataContext().getImpView().impViewShowSmallGiftView(giftSendBean,true);
            // Unlike popGiftShowOnScreen, the guard refresh here runs after the gift message and
            // the small animation.
            if (matchGuardBean != null && (matchGuardBean.hasGuardUser() || matchGuardBean.getLover() != null)) {
                CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToRefreshUserGuard(matchGuardBean);
                getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(matchGuardBean);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), matchGuardBean);
            }

            // The big animation follows the dialog's isShowBig. The turn table popup is then told
            // the send succeeded.
            getDataContext().getImpView().impViewShowBigGiftView(giftSendBean,isShowBig);
            int coinTotal = Integer.parseInt(giftSendBean.getGiftCount()) * Integer.parseInt(giftSendBean.getGiftPrice());
            AsyncBaseLogs.makeELog(getClass(),"impViewRefreshFireAndRankData 1");
            getDataContext().getImpView().impViewRefreshFireAndRankData(coinTotal,giftSendBean.getReceiverUid(),true);
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
        }

        @Override
        public void onGiftDialogToSendBlindSuccess(String blindUid, int blindGift, int blindRoom, String blindUserId, List<GiftSendBean> blindGiftList, boolean isBlindBig, MatchGuardBean blindGuardBean) {
            // Same guard fallback as a single gift; the guard refresh runs once, before any gift
            // in the list.
            if (blindGuardBean == null) {
                blindGuardBean = getDataContext().getMyGuardBean();
            } else if (getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null) {
                blindGuardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
            }
            if (blindGuardBean != null && (blindGuardBean.hasGuardUser() || blindGuardBean.getLover() != null)) {
                CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToRefreshUserGuard(blindGuardBean);
                getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(blindGuardBean);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), blindGuardBean);
            }
            // Each gift gets its own message, animations and rank refresh. For 3 gifts with
            // isBlindBig true, only i = 2 is shown big. An empty list sends no gift messages.
            for (int i = 0; i < blindGiftList.size(); i++) {
                GiftSendBean giftSendBean = blindGiftList.get(i);
                //模拟用户发送弹幕礼物成功
                // 最后一个最特殊
                boolean isLastBig = (isBlindBig && (i == blindGiftList.size()-1));
                CallMsgCmdBean userBarrageMsgBean = getDataContext().getMessageManager().pushGiftMsg(isLastBig,giftSendBean,blindGuardBean);
                userBarrageMsgBean.setVipBean(getDataContext().getVipInfo());
                getDataContext().getPresenter().messageSendChannel(userBarrageMsgBean,1);
                getDataContext().getImpView().impViewAddChannelMsg(userBarrageMsgBean);

                getDataContext().getImpView().impViewShowSmallGiftView(giftSendBean,true);
                getDataContext().getImpView().impViewShowBigGiftView(giftSendBean,isLastBig);
                int coinTotal = Integer.valueOf(giftSendBean.getGiftCount()) * Integer.valueOf(giftSendBean.getGiftPrice());
                AsyncBaseLogs.makeELog(getClass(),"impViewRefreshFireAndRankData 2");
                // Every gift in the loop credits blindUserId, not the gift's own receiver id.
                getDataContext().getImpView().impViewRefreshFireAndRankData(coinTotal,blindUserId,true);

            }

        }

        @Override
        public void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean giftSendBean, boolean isShowBig,MatchGuardBean matchGuardBean, int speechTime) {
            if (matchGuardBean == null) {
                matchGuardBean = getDataContext().getMyGuardBean();
            } else if (getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null) {
                matchGuardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
            }
            //模拟用户发送弹幕礼物成功
            CallMsgCmdBean userBarrageMsgBean = getDataContext().getMessageManager().pushSpeechGiftMsg(speechTime,isShowBig,giftSendBean,matchGuardBean);
            userBarrageMsgBean.setVipBean(getDataContext().getVipInfo());
            getDataContext().getPresenter().messageSendChannel(userBarrageMsgBean, 1);
            getDataContext().getImpView().impViewAddChannelMsg(userBarrageMsgBean);

            // This path shows no gift animations, no fire or rank refresh and no screen guard
            // refresh, only the input guard info.
            if (matchGuardBean != null && (matchGuardBean.hasGuardUser() || matchGuardBean.getLover() != null)) {
                CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToRefreshUserGuard(matchGuardBean);
                getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(matchGuardBean);
            }
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
        }

        @Override
        public boolean onGiftDialogUserIsWheat(String userId) {
            // True when the id is the master's and the room has a master, or when the user manager
            // reports that id on wheat.
            if (userId.equals(getDataContext().getMasterUserId()) && getDataContext().isHasMaster) {
                return true;
            } else if (getDataContext().getUserManager().isUserOnWheatByUserId(userId)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean onGiftDialogRoomIsLink() {
            // Always false.
            return false;
        }
    };
}
