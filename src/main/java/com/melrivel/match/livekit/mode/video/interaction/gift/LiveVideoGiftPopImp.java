/*
 * Opens gift-list dialogs in a matchmaking video room for whichever participant should receive a
 * gift, and handles what those dialogs report back. Each pop method reads the target's id, name
 * and avatar from the shared LiveVideoContext, either directly or through its role manager. It
 * then either skips or shows a toast when that id is empty, or passes everything with the single
 * listDialogListener to popGiftToShow or popGiftToSendTurnTable. The listener carries results back
 * after a send. It pushes a channel message through the message manager, plays small and big gift
 * effects on the view, asks the view to reload the receiver's guardian data and refreshes the
 * local user's guard info. popGiftShowOnScreen runs the same chain for a GiftSendBean that reaches
 * this class without the dialog's send callback.
 */
package com.melrivel.match.livekit.mode.video.interaction.gift;

import android.content.Context;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.gifts.enums.GiftViewTabType;

/**
 * 说明:礼物弹框处理实现层
 */
public class LiveVideoGiftPopImp extends LiveBaseInteraction<LiveVideoGiftPopImp,LiveVideoContext> implements LiveVideoGiftPopProtocol {

    /**
     * Targets the user from getMasterUserId and does nothing when that id is empty. Unlike the
     * seat-based methods, it passes an empty link room id and sets the first of the two boolean
     * flags.
     */
    @Override
    public void popGiftSendToMaster(Context context) {
        if (getDataContext().getMasterUserId().length() > 0) {
            LiveLog.W(getClass(),"显示红娘礼物列表："+getDataContext().getMasterUserId()+"  name："+getDataContext().getMasterName());
            popGiftToShow(context,getDataContext().getMasterUserId(),getDataContext().getMasterName(),getDataContext().getMasterHeadUrl(),GiftViewTabType.GIFT_LIST_TAB_ALL,"",true,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        }
    }

    /**
     * Targets the second host held by the role manager. Compared with the guest-seat methods, only
     * the second boolean flag differs (true here), and the link room id is passed.
     */
    @Override
    public void popGiftSendToOtherMaster(Context context) {
        if (getDataContext().getRoleManager().getMasterOtherId().length()>0) {
            LiveLog.W(getClass(),"显示副红娘礼物列表："+getDataContext().getRoleManager().getMasterOtherId()+"  name："+getDataContext().getRoleManager().getMasterOtherName());
            popGiftToShow(context,getDataContext().getRoleManager().getMasterOtherId(),
                    getDataContext().getRoleManager().getMasterOtherName(),
                    getDataContext().getRoleManager().getMasterOtherHead(),
                    GiftViewTabType.GIFT_LIST_TAB_ALL,getDataContext().getLinkRoomId(),false,true, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        }
    }

    /**
     * Targets the male guest seat. An empty id returns silently, with no log and no toast, unlike
     * the female-seat method below.
     */
    @Override
    public void popGiftSendToManWheat(Context context) {
        if (getDataContext().getRoleManager().getWheatUserId().length() > 0) {
            popGiftToShow(context,getDataContext().getRoleManager().getWheatUserId(),
                    getDataContext().getRoleManager().getWheatUserName(),
                    getDataContext().getRoleManager().getWheatUserHead(),
                    GiftViewTabType.GIFT_LIST_TAB_ALL,getDataContext().getLinkRoomId(),false,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        }
    }

    /**
     * Targets the female guest seat.
     */
    @Override
    public void popGiftSendToGirlWheat(Context context) {
        if (getDataContext().getRoleManager().getWheatGirlId().length()>0) {
            LiveLog.W(getClass(),"显示妹子礼物列表："+getDataContext().getRoleManager().getWheatGirlId()+"  name："+getDataContext().getRoleManager().getWheatGirlName());
            popGiftToShow(context,getDataContext().getRoleManager().getWheatGirlId(),
                    getDataContext().getRoleManager().getWheatGirlName(),
                    getDataContext().getRoleManager().getWheatGirlHead(),
                    GiftViewTabType.GIFT_LIST_TAB_ALL,getDataContext().getLinkRoomId(),false,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        } else {
            // Shows a "no female guest on mic" toast instead of opening a dialog with no receiver.
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    /**
     * Picks the room id and flags by matching audienceId against the seated roles in a fixed
     * order: female seat, male seat, second host, then anyone else. A null or empty id opens
     * nothing, and isPersonalHome is forwarded unchanged in every branch.
     */
    @Override
    public void popGiftSendToAudience(Context context, String audienceId, String audienceName, String audienceAvatar, boolean isPersonalHome) {
        if (audienceId!=null && audienceId.length()>0) {
            LiveLog.W(getClass(),"显示观众礼物列表："+audienceId+"  name："+audienceName);
            // The female-seat and male-seat branches pass identical arguments, both including the
            // link room id.
            if (audienceId.equals(getDataContext().getRoleManager().getWheatGirlId())) {
                popGiftToShow(context,audienceId,audienceName,audienceAvatar,GiftViewTabType.GIFT_LIST_TAB_ALL,getDataContext().getLinkRoomId(),isPersonalHome,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            } else if (audienceId.equals(getDataContext().getRoleManager().getWheatUserId())) {
                popGiftToShow(context,audienceId,audienceName,audienceAvatar,GiftViewTabType.GIFT_LIST_TAB_ALL,getDataContext().getLinkRoomId(),isPersonalHome,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            } else if (audienceId.equals(getDataContext().getRoleManager().getMasterOtherId())) {
                // Only a second host gets the second flag set, matching popGiftSendToOtherMaster.
                popGiftToShow(context,audienceId,audienceName,audienceAvatar,GiftViewTabType.GIFT_LIST_TAB_ALL,getDataContext().getLinkRoomId(),isPersonalHome,true, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            } else {
                // A user holding none of the seats gets an empty link room id, the same as the
                // host in popGiftSendToMaster.
                popGiftToShow(context,audienceId,audienceName,audienceAvatar,GiftViewTabType.GIFT_LIST_TAB_ALL,"",isPersonalHome,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            }
        }
    }

    /**
     * Opens the backpack tab instead of the full list. When isM2W is true, the target is the host
     * with the same remaining arguments as popGiftSendToMaster. When it is false, the target is
     * the female seat with the same arguments as popGiftSendToGirlWheat.
     */
    @Override
    public void popGiftSendBagToUser(Context context, boolean isM2W) {
        if (isM2W) {
            if (getDataContext().getMasterUserId().length() > 0) {
                LiveLog.W(getClass(),"显示红娘背包礼物列表："+getDataContext().getMasterUserId()+"  name："+getDataContext().getMasterName());
                popGiftToShow(context,getDataContext().getMasterUserId(),getDataContext().getMasterName(),getDataContext().getMasterHeadUrl(),GiftViewTabType.GIFT_LIST_TAB_BACKPACK,"",true,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            }
        } else {
            // Here a null female id is tested before its length, so an unset seat also reaches the
            // toast.
            if (getDataContext().getRoleManager().getWheatGirlId()!=null && getDataContext().getRoleManager().getWheatGirlId().length()>0) {
                LiveLog.W(getClass(),"显示妹子背包礼物列表："+getDataContext().getRoleManager().getWheatGirlId()+"  name："+getDataContext().getRoleManager().getWheatGirlName());
                popGiftToShow(context,getDataContext().getRoleManager().getWheatGirlId(),getDataContext().getRoleManager().getWheatGirlName(),getDataContext().getRoleManager().getWheatGirlHead(),GiftViewTabType.GIFT_LIST_TAB_BACKPACK,getDataContext().getLinkRoomId(),false,false, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
            } else {
                ToastUtil.showToast("暂无女嘉宾上麦");
            }
        }
    }

    /**
     * Sends a turntable gift through popGiftToSendTurnTable without opening the list dialog. Only
     * sendId is checked for null or empty, and userInfo is dereferenced for the log line, so it
     * must be non-null.
     */
    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo userInfo, String sendId, String receiverId, int type, GiftItemBean bean, boolean isMulti) {
        if (sendId!=null && sendId.length()>0) {
            LiveLog.W(getClass(),"赠送抽奖礼物："+sendId+"  name："+userInfo.getUserName());
            popGiftToSendTurnTable(userInfo,sendId,receiverId,type,bean,isMulti, CallEnums.CallModeType.MATCH_MODEL,listDialogListener);
        }
    }

    /**
     * The checks run in order, and each failure shows a toast and returns. They refuse liking your
     * own id, then any like while the local user is a host, then same-sex likes judged by an id
     * prefix.
     */
    @Override
    public void popGiftLikeById(String onLikeId, String onLikeName, String onLikeAvatar) {
        if (UserStorage.getInstance().getRongYunUserId().equals(onLikeId)) {
            ToastUtil.showToast("无法给自己点赞");
            return;
        }
        if (getDataContext().isMaster) {
            ToastUtil.showToast("红娘暂无法点赞");
            return;
        }
        // A normal user is refused for ids containing "user_". Any other user type is refused for
        // ids containing "girl_".
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (onLikeId.contains("user_")) {
                ToastUtil.showToast("同性不可互相点赞");
                return;
            }
            // The stored flag defaults to "0" and is converted with String.valueOf before
            // comparing, so a missing or non-string value falls to the dialog branch. A value of
            // "1" sends the like request at once; anything else opens the like dialog.
            if (String.valueOf(AppSPUtils.get("IS_ZAN_MATCH","0")).equals("1")) {
                getDataContext().getPresenter().requestGiveOnLike(onLikeName,onLikeAvatar,onLikeId);
            } else {
                getDataContext().getInteraction().popShowOnLikeDialog(onLikeId,onLikeName,onLikeAvatar);
            }
        } else {
            if (onLikeId.contains("girl_")) {
                ToastUtil.showToast("同性不可互相点赞");
                return;
            }
        }
    }

    /**
     * Always passes false as the message flag and as the big-effect flag. It takes the guard bean
     * only from the context.
     */
    @Override
    public void popGiftShowOnScreen(GiftSendBean bean) {
        MatchGuardBean guardBean = getDataContext().getMyGuardBean();
        CallMsgCmdBean msgCmdBean = getDataContext().getMessageManager().pushGiftMsg(false,getDataContext().channelName,bean,guardBean,getDataContext().getVipInfo());
        getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
        getDataContext().getImpView().impViewShowSmallGiftView(bean,true);

        // Requests at most one guardian reload, chosen by receiver in this order: host, female
        // seat, male seat. A receiver holding none of these roles triggers no reload.
        if (bean.getReceiverUid().equals(getDataContext().getMasterUserId())) {
            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),getDataContext().roomId,true);
        } else if (bean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())) {
            getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(bean.getReceiverUid(),getDataContext().roomId,true);
        } else if (bean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatUserId())) {
            getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(bean.getReceiverUid(),getDataContext().roomId,true);
        }

        // The guard refresh runs only when a guard bean exists and it has either a guard user or a
        // lover.
        if (guardBean!=null && (guardBean.hasGuardUser() || guardBean.getLover()!=null)) {
            getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
            getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
            getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),guardBean);
        }
        // The big gift effect is started last, after the message, the small effect and any guard
        // refresh.
        getDataContext().getImpView().impViewShowBigGiftView(bean,false);
    }

    /**
     * Shared by every dialog this class opens. It routes the dialog's requests for the data card
     * and the recharge pages to the context's interaction, and it runs the post-send updates.
     */
    private GiftListDialog.GiftListDialogListener listDialogListener = new GiftListDialog.GiftListDialogListener() {
        @Override
        public void onGiftDialogToOpenDataCard(String userId, String avatar, String nickName) {
            // Whether the card belongs to another user is decided by the presenter's
            // checkIsOtherUser. The final argument is always false.
            getDataContext().getInteraction().popShowPairCardDataInfo(userId,avatar,nickName,getDataContext().getPresenter().checkIsOtherUser(userId),false);
        }

        @Override
        public void onGiftDialogToOpenRecharge(Context context) {
            // Both recharge routes always pass MATCH_MODEL, the same mode the dialogs were opened
            // with.
            getDataContext().getInteraction().pageToRechargePage(context, CallEnums.CallModeType.MATCH_MODEL);
        }

        @Override
        public void onGiftDialogToOpenFirstRecharge(Context context, FirstRechargeBean firstRechargeBean) {
            getDataContext().getInteraction().pageToFirstRechargePage(context,CallEnums.CallModeType.MATCH_MODEL,firstRechargeBean);
        }

        // A non-null guard bean from the callback is used as is. When the context's own guard bean
        // has an avatar border, that border is copied onto the callback's bean, which changes the
        // object passed in. After that it follows the popGiftShowOnScreen order, with isBind
        // driving both the message flag and the big effect.
        @Override
        public void onGiftDialogToSendGiftSuccess(GiftSendBean sendBean, boolean isBind, MatchGuardBean matchGuardBean) {
            MatchGuardBean guardBean;
            if (matchGuardBean==null) {
                guardBean = getDataContext().getMyGuardBean();
            } else {
                guardBean = matchGuardBean;
                if (getDataContext().getMyGuardBean()!=null && getDataContext().getMyGuardBean().getAvatar_border() != null)
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
            }
            CallMsgCmdBean msgCmdBean = getDataContext().getMessageManager().pushGiftMsg(isBind,getDataContext().channelName,sendBean,guardBean,getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
            getDataContext().getImpView().impViewShowSmallGiftView(sendBean,true);

            if (sendBean.getReceiverUid().equals(getDataContext().getMasterUserId())) {
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),getDataContext().roomId,true);
            } else if (sendBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())) {
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(sendBean.getReceiverUid(),getDataContext().roomId,true);
            } else if (sendBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatUserId())) {
                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(sendBean.getReceiverUid(),getDataContext().roomId,true);
            }

            if (guardBean!=null && (guardBean.hasGuardUser() || guardBean.getLover()!=null)) {
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),guardBean);
            }
            getDataContext().getImpView().impViewShowBigGiftView(sendBean,isBind);

            // Runs after every gift update, so the turntable popup sees the send only once the
            // screen is refreshed.
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
        }

        // Picks the guard bean with the same rule as the single-gift callback. The one guardian
        // reload is chosen by sendId rather than by a receiver, and runs once before the loop.
        @Override
        public void onGiftDialogToSendBlindSuccess(String groupKey, int sendCount, int badge, String sendId,
                                                   List<GiftSendBean> sendBeans, boolean isShowBoxEffect, MatchGuardBean matchGuardBean) {
            MatchGuardBean guardBean;
            if (matchGuardBean==null) {
                guardBean = getDataContext().getMyGuardBean();
            } else {
                guardBean = matchGuardBean;
                if (getDataContext().getMyGuardBean()!=null && getDataContext().getMyGuardBean().getAvatar_border() != null)
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
            }
            if (sendId.equals(getDataContext().getMasterUserId())) {
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(),getDataContext().roomId,true);
            } else if (sendId.equals(getDataContext().getRoleManager().getWheatGirlId())) {
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(sendId,getDataContext().roomId,true);
            } else if (sendId.equals(getDataContext().getRoleManager().getWheatUserId())) {
                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(sendId,getDataContext().roomId,true);
            }
            if (guardBean!=null && (guardBean.hasGuardUser() || guardBean.getLover()!=null)) {
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(),guardBean);
            }
            // Each bean in the batch gets its own channel message, small effect and big effect, in
            // list order. An empty list still runs the guardian and guard steps above.
            for (int i=0; i<sendBeans.size(); i++) {
                GiftSendBean sendBean = sendBeans.get(i);
                boolean isShow = false;
                // Only the last bean can carry the box effect. For example, with three beans and
                // isShowBoxEffect true, indices 0 and 1 pass false and index 2 passes true to both
                // pushGiftMsg and the big effect.
                if (isShowBoxEffect && i==sendBeans.size()-1) {
                    isShow = true;
                }
                CallMsgCmdBean msgCmdBean = getDataContext().getMessageManager().pushGiftMsg(isShow,getDataContext().channelName,sendBean,guardBean,getDataContext().getVipInfo());
                getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
                getDataContext().getImpView().impViewShowSmallGiftView(sendBean,true);
                getDataContext().getImpView().impViewShowBigGiftView(sendBean,isShow);
            }
        }

        // Speech gifts go through pushSpeechGiftMsg with the id and the isShowAll flag. They play
        // no small or big effect, request no guardian reload and skip the screen guard refresh.
        // The turntable popup is still notified.
        @Override
        public void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean sendBean, boolean isShowAll, MatchGuardBean matchGuardBean, int id) {
            MatchGuardBean guardBean;
            if (matchGuardBean==null) {
                guardBean = getDataContext().getMyGuardBean();
            } else {
                guardBean = matchGuardBean;
                if (getDataContext().getMyGuardBean()!=null && getDataContext().getMyGuardBean().getAvatar_border() != null)
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
            }
            CallMsgCmdBean msgCmdBean = getDataContext().getMessageManager().pushSpeechGiftMsg(id,isShowAll,getDataContext().channelName,sendBean,guardBean,getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(msgCmdBean);
            if (guardBean!=null && (guardBean.hasGuardUser() || guardBean.getLover()!=null)) {
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
            }
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
        }

        // Returns true when receivedId is the host while isHasMaster is set, or when it matches
        // the girl or user seat ids held by the wheat manager. That source is separate from the
        // role manager used by the pop methods.
        @Override
        public boolean onGiftDialogUserIsWheat(String receivedId) {
            boolean isWheat = false;
            if (receivedId.equals(getDataContext().getMasterUserId())) {
                if (getDataContext().isHasMaster)
                    return true;
            }
            if (receivedId.equals(getDataContext().getWheatManager().getHasGirlWheatId())) {
                return true;
            }
            if (receivedId.equals(getDataContext().getWheatManager().getHasUserWheatId())) {
                return true;
            }
            return isWheat;
        }

        @Override
        public boolean onGiftDialogRoomIsLink() {
            // Linked status is read straight from the control's isChannelMedia flag.
            if (getDataContext().getControl().isChannelMedia) {
                return true;
            }
            return false;
        }
    };
}
