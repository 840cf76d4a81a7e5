/*
 * Connects the exclusive-mode gift panel to the room. The public pop methods pick a recipient from
 * the data context (the master, the man or girl wheat user, an audience member or a turntable
 * target) and open the panel through popGiftToShow or popGiftToSendTurnTable. Each of those calls
 * passes EXCLUSIVE_MODEL and the single shared listDialogListener. Through that listener the panel
 * asks who is on the wheat and sends recharge and data-card requests back to the context's
 * interaction. After a send succeeds, the listener posts channel messages, plays gift views,
 * refreshes guardians and updates the exclusive balance. Room state is read live through
 * getDataContext() on every call and is never cached here.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.gift;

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
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;

public class LiveExclusiveGiftPopImp extends LiveBaseInteraction<LiveExclusiveGiftPopImp, LiveExclusiveContext> implements LiveExclusiveGiftPopProtocol{

    /**
     * 礼物面板相关回调
     */
    private GiftListDialog.GiftListDialogListener listDialogListener = new GiftListDialog.GiftListDialogListener() {

        /**
         * 打开其他用户信息展示
         * @param userId
         */
        @Override
        public void onGiftDialogToOpenDataCard(String userId, String userName, String userHead) {
            // The two false flags are handed to popShowPairCardDataInfo unchanged; their meaning
            // lives in that method.
            getDataContext().getInteraction().popShowPairCardDataInfo(userId, userName, userHead, false, false);
        }

        @Override
        public boolean onGiftDialogRoomIsLink() {
            // In this mode the panel is always told the room is not linked, whatever it asks.
            return false;
        }

        /**
         * 去后台充值
         * @param mContext
         */
        @Override
        public void onGiftDialogToOpenRecharge(Context mContext) {
            // The recharge page is opened with EXCLUSIVE_MODEL, the same mode value passed when
            // this panel is opened.
            getDataContext().getInteraction().pageToRechargePage(mContext, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        }

        /**
         * 去后台充值-首充促销
         * @param mContext
         */
        @Override
        public void onGiftDialogToOpenFirstRecharge(Context mContext, FirstRechargeBean firstRechargeBean) {
            // This follows the same route as plain recharge and passes the first-recharge bean
            // through untouched.
            getDataContext().getInteraction().pageToFirstRechargePage(mContext, CallEnums.CallModeType.EXCLUSIVE_MODEL, firstRechargeBean);
        }

        @Override
        public boolean onGiftDialogUserIsWheat(String userId) {
            // A user counts as on the wheat if the id matches the master, the girl wheat slot or
            // the user wheat slot, tested in that order, and the first match returns true. userId
            // must be non-null because equals is called on it.
            if(userId.equals(getDataContext().getMasterUserId())){
                return true;
            }
            if(userId.equals(getDataContext().getWheatManager().getHasGirlWheatId())){
                return true;
            }
            if(userId.equals(getDataContext().getWheatManager().getHasUserWheatId())){
                return true;
            }
            return false;
        }

        /**
         * 赠送礼物成功
         * @param giftSendBean
         */
        @Override
        public void onGiftDialogToSendGiftSuccess(GiftSendBean giftSendBean, boolean isAllScreenShowAnim, MatchGuardBean guardBean) {
            // Guard merge. With no bean from the panel, the locally held guard bean is used. If
            // the panel sent a bean, it keeps its own data but takes the local avatar border,
            // provided the local bean and its border both exist.
            if(guardBean == null){
                guardBean = getDataContext().getMyGuardBean();
            }else {
                if(getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null){
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            // The channel message is built and added before any animation or guardian work, so the
            // chat entry appears even when the receiver matches no one below.
            CallMsgCmdBean addMessage = getDataContext().getMessageManager().pushGiftMsg(isAllScreenShowAnim, getDataContext().channelName, giftSendBean, guardBean, getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(addMessage);
            getDataContext().getImpView().impViewShowSmallGiftView(giftSendBean, true);
            // The master id is compared first and the wheat girl id only if that fails. A receiver
            // matching neither gets no guardian request. For example, a receiver equal to the
            // wheat girl id leads to a girl guardian request for that id and roomId.
            if(giftSendBean.getReceiverUid().equals(getDataContext().getMasterUserId())){
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);
            }else
            if(giftSendBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())){
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(giftSendBean.getReceiverUid(), getDataContext().roomId, true);
            }
            // Guard displays refresh only for a non-null bean that has a guard user or a lover. A
            // null bean, or one with neither, skips all three refreshes.
            if(guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)){
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), guardBean);
            }
            // The big gift view takes the panel's full-screen flag as given. After it, the
            // turntable pop is told the send succeeded and the balance refresh runs with false.
            getDataContext().getImpView().impViewShowBigGiftView(giftSendBean, isAllScreenShowAnim);
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
            getDataContext().getImpView().impViewUpdateExclusiveBalance( false);
        }

        /**
         * 赠送盲盒礼物成功回调
         * @param blindBoxId  盲盒类型Id
         * @param blindCount  抽取盲盒礼物的个数
         * @param payType     支付方式
         * @param receiverUid 接收方Id
         * @param isAllScreenShowAnim 是否显示全屏动画
         * @param guardBean 守护信息
         */
        @Override
        public void onGiftDialogToSendBlindSuccess(String blindBoxId, int blindCount, int payType, String receiverUid,
                                                   List<GiftSendBean> allGiftList, boolean isAllScreenShowAnim, MatchGuardBean guardBean) {
            // This is the same guard merge as the single-gift path: the panel's bean is used if
            // present, otherwise the local one, with the local avatar border copied in when it
            // exists.
            if(guardBean == null){
                guardBean = getDataContext().getMyGuardBean();
            }else {
                if(getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null){
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            // The guardian request runs once per blind-box send, before the gifts are shown,
            // however many gifts were drawn.
            if(receiverUid.equals(getDataContext().getMasterUserId())){
                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);
            }else
            if(receiverUid.equals(getDataContext().getRoleManager().getWheatGirlId())){
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(receiverUid, getDataContext().roomId, true);
            }
            if(guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)){
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), guardBean);
            }
            // Each drawn gift gets its own channel message, small view and big view, in list
            // order. With 3 gifts and isAllScreenShowAnim true, indices 0 and 1 get false and
            // index 2 gets true, so only one full-screen animation plays. An empty list adds
            // nothing, but the balance still updates.
            for(int i=0;i<allGiftList.size();i++) {
                GiftSendBean giftSendBean = allGiftList.get(i);
                boolean isShowScreen;
                if(isAllScreenShowAnim && i == allGiftList.size()-1){
                    //当要全屏展示礼物动画，且当前为最后一遍展示大动画时才触发全屏动画
                    isShowScreen = true;
                } else {
                    isShowScreen = false;
                }
                // The per-gift flag, not the panel's flag, goes into the message, so the message
                // and the big view agree on which gift is full-screen.
                CallMsgCmdBean addMessage = getDataContext().getMessageManager().pushGiftMsg(isShowScreen, getDataContext().channelName, giftSendBean, guardBean, getDataContext().getVipInfo());
                getDataContext().getImpView().impViewAddChannelMsg(addMessage);
                getDataContext().getImpView().impViewShowSmallGiftView(giftSendBean, true);
                getDataContext().getImpView().impViewShowBigGiftView(giftSendBean, isShowScreen);
            }
            getDataContext().getImpView().impViewUpdateExclusiveBalance( false);
        }

        /**
         * 赠送语音礼物成功
         * @param giftSendBean
         */
        @Override
        public void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean giftSendBean,
                                                        boolean isAllScreenShowAnim, MatchGuardBean guardBean, int speechType) {
            // This is the same guard merge as the other success callbacks.
            if(guardBean == null){
                guardBean = getDataContext().getMyGuardBean();
            }else {
                if(getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null){
                    guardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }
            // The speech type is passed to pushSpeechGiftMsg along with the full-screen flag. This
            // path shows no small or big gift view and sends no guardian request; the message is
            // its only display.
            CallMsgCmdBean addMessage = getDataContext().getMessageManager().pushSpeechGiftMsg(speechType, isAllScreenShowAnim, getDataContext().channelName, giftSendBean, guardBean, getDataContext().getVipInfo());
            getDataContext().getImpView().impViewAddChannelMsg(addMessage);
            // Only the message-manager guard and the input guard info are refreshed here; the
            // screen guard refresh used by the other paths is not called.
            if(guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)){
                getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
            }
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();
            getDataContext().getImpView().impViewUpdateExclusiveBalance(false);
        }
    };

    /**
     * 展示用户送礼列表
     * 发送给红娘
     */
    public void popGiftSendToMaster(Context mContext){
        // The panel opens only when the master id is non-empty, with no toast otherwise. It passes
        // type 0, an empty string and toObs true, which sets this target apart from the wheat
        // targets, which pass false.
        if(getDataContext().getMasterUserId().length() > 0){
            LiveLog.W(getClass(), "显示红娘礼物列表：" + getDataContext().getMasterUserId() + "  name：" + getDataContext().getMasterName());
            popGiftToShow(mContext, getDataContext().getMasterUserId(), getDataContext().getMasterName(),
                    getDataContext().getMasterHeadUrl(), 0, "", true, false, CallEnums.CallModeType.EXCLUSIVE_MODEL, listDialogListener);
        }
    }

    /**
     * 展示用户送礼列表
     * 发送给男嘉宾
     */
    public void popGiftSendToManWheat(Context mContext){
        // The same check applies to the man wheat slot, with no log and no toast when the slot is
        // empty.
        if(getDataContext().getRoleManager().getWheatUserId().length() > 0){
            popGiftToShow(mContext, getDataContext().getRoleManager().getWheatUserId(),
                    getDataContext().getRoleManager().getWheatUserName(), getDataContext().getRoleManager().getWheatUserHead(),
                    0, "", false, false, CallEnums.CallModeType.EXCLUSIVE_MODEL, listDialogListener);
        }
    }

    /**
     * 展示用户送礼列表
     * 发送给女嘉宾
     */
    public void popGiftSendToGirlWheat(Context mContext){
        if(getDataContext().getRoleManager().getWheatGirlId().length() > 0){
            LiveLog.W(getClass(), "显示妹子礼物列表：" + getDataContext().getRoleManager().getWheatGirlId() + "  name：" + getDataContext().getRoleManager().getWheatGirlName());
            popGiftToShow(mContext, getDataContext().getRoleManager().getWheatGirlId(),
                    getDataContext().getRoleManager().getWheatGirlName(), getDataContext().getRoleManager().getWheatGirlHead(),
                    0, "", false, false, CallEnums.CallModeType.EXCLUSIVE_MODEL, listDialogListener);
        }else {
            // Of these three targets, only the girl wheat slot tells the user when it is empty.
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    /**
     * 展示用户送礼列表
     * 发给观众
     */
    public void popGiftSendToAudience(Context mContext, String userId, String name, String headUrl, boolean toObs){
        // A null or empty id is ignored silently. The caller's toObs is passed on, unlike the
        // fixed values in the other targets.
        if(userId != null && userId.length() > 0){
            LiveLog.W(getClass(), "显示观众礼物列表：" + userId + "  name：" + name);
            if(userId.equals(getDataContext().getRoleManager().getWheatGirlId())){
                popGiftToShow(mContext, userId, name, headUrl,
                        0, "", toObs, false, CallEnums.CallModeType.EXCLUSIVE_MODEL, listDialogListener);
            }else {
                popGiftToShow(mContext, userId, name, headUrl,
                        0, "", toObs, false, CallEnums.CallModeType.EXCLUSIVE_MODEL, listDialogListener);
            }
        }
    }

    /**
     * 展示用户送礼列表
     * 发给观众 指定礼物
     */
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo userInfo, String userId, String name, int type, GiftItemBean giftItemBean, boolean toObs){
        // Only userId is checked. The logged name comes from userInfo, while the name parameter is
        // what gets passed on, along with the type and the chosen gift item.
        if(userId != null && userId.length() > 0){
            LiveLog.W(getClass(), "赠送抽奖礼物：" + userId + "  name：" + userInfo.getUserName());
            popGiftToSendTurnTable(userInfo, userId, name, type, giftItemBean, toObs, CallEnums.CallModeType.EXCLUSIVE_MODEL, listDialogListener);
        }
    }


    /**
     * 展示用户背包送礼列表
     * toMaster true 红娘 ， false 女嘉宾
     */
    public void popGiftSendBagToUser(Context mContext, boolean toMaster){
        // The bag panel passes type 2 where the normal lists pass 0. toObs stays true for the
        // master and false for the girl, matching the non-bag methods.
        if(toMaster){
            if(getDataContext().getMasterUserId().length() > 0){
                LiveLog.W(getClass(), "显示红娘背包礼物列表：" + getDataContext().getMasterUserId() + "  name：" + getDataContext().getMasterName());
                popGiftToShow(mContext, getDataContext().getMasterUserId(), getDataContext().getMasterName(),
                        getDataContext().getMasterHeadUrl(), 2, "", true, false, CallEnums.CallModeType.EXCLUSIVE_MODEL, listDialogListener);
            }
        }else {
            if(getDataContext().getRoleManager().getWheatGirlId().length() > 0){
                LiveLog.W(getClass(), "显示妹子背包礼物列表：" + getDataContext().getRoleManager().getWheatGirlId() + "  name：" + getDataContext().getRoleManager().getWheatGirlName());
                popGiftToShow(mContext, getDataContext().getRoleManager().getWheatGirlId(),
                        getDataContext().getRoleManager().getWheatGirlName(), getDataContext().getRoleManager().getWheatGirlHead(),
                        2, "", false, false, CallEnums.CallModeType.EXCLUSIVE_MODEL, listDialogListener);
            }else {
                ToastUtil.showToast("暂无女嘉宾上麦");
            }
        }
    }

    /**
     * 点赞
     */
    public void popGiftLikeById(String otherUserId, String otherName, String otherPhoto){
        // The checks run in order: liking oneself, being the master, the current user's type, then
        // a "user_" prefix on the target id. The first check that fails shows its toast and stops.
        if(UserStorage.getInstance().getRongYunUserId().equals(otherUserId)){
            ToastUtil.showToast("无法给自己点赞");
        }else
        if(getDataContext().isMaster){
            ToastUtil.showToast("红娘暂无法点赞");
        }else {
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                //用户上麦给女嘉宾点赞
                if(otherUserId.contains("user_")){
                    ToastUtil.showToast("同性不可互相点赞");
                }else {
                    //根据本地标记决定直接点赞或弹出点赞框
                    if(String.valueOf(AppSPUtils.get("IS_ZAN_MATCH", "0")).equals("1")){
                        getDataContext().getPresenter().requestGiveOnLike(otherName, otherPhoto, otherUserId);
                    }else {
                        getDataContext().getInteraction().popShowOnLikeDialog(otherUserId, otherName, otherPhoto);
                    }
                }
            }else {
                ToastUtil.showToast("女生暂无法点赞");
            }
        }
    }


    /**
     * 展示礼物在屏幕中
     * @param sendBean
     */
    public void popGiftShowOnScreen(GiftSendBean sendBean){
        // The local guard bean is used as is, without the merge in the listener. The message and
        // the big view both get full-screen false.
        MatchGuardBean guardBean = getDataContext().getMyGuardBean();
        CallMsgCmdBean addMessage = getDataContext().getMessageManager().pushGiftMsg(false, getDataContext().channelName, sendBean, guardBean, getDataContext().getVipInfo());
        getDataContext().getImpView().impViewAddChannelMsg(addMessage);
        getDataContext().getImpView().impViewShowSmallGiftView(sendBean, true);
        // Receiver routing matches the send-success path: master first, then the wheat girl, and
        // nothing for any other receiver.
        if(sendBean.getReceiverUid().equals(getDataContext().getMasterUserId())){
            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);
        }else
        if(sendBean.getReceiverUid().equals(getDataContext().getRoleManager().getWheatGirlId())){
            getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(sendBean.getReceiverUid(), getDataContext().roomId, true);
        }
        // The same guard refresh rule applies as after a send: a non-null bean with a guard user
        // or a lover triggers all three refreshes.
        if(guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)){
            getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);
            getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);
            getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), guardBean);
        }
        getDataContext().getImpView().impViewShowBigGiftView(sendBean, false);
        // Unlike the single-gift callback, no turntable success notice is sent before the balance
        // refresh.
        getDataContext().getImpView().impViewUpdateExclusiveBalance(false);
    }
}
