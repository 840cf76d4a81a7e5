/*
 * Builds a MatchDialogBean for the tapped user from the shared LiveExclusiveContext, then opens
 * one of two profile cards: a control card when the local side is the master, otherwise a plain
 * user card. The buttons on each card call back into the same context. Gift, user-detail and guard
 * actions go to its interaction, ban and kick-out requests go to its presenter, and reply targets
 * and master info go to its view. Kick-out and down-wheat open a second dialog, and the presenter
 * is called only from that dialog's button.
 */
package com.melrivel.match.livekit.mode.exclusive.interaction.card;

import android.content.Context;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.page.guard.pair.page.MatchGuardActivity;
import com.melrivel.match.livekit.common.popview.card.MatchDataControlDialog;
import com.melrivel.match.livekit.common.popview.card.MatchUserCardDialog;
import com.melrivel.match.livekit.common.popview.kitout.MatchKitOutDialog;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

/**
 * Exclusive-mode implementation of the card protocol. It keeps no fields of its own and reads room
 * state, managers and collaborators through getDataContext() on each call.
 */
public class LiveExclusiveCardPopImp extends LiveBaseInteraction<LiveExclusiveCardPopImp, LiveExclusiveContext> implements LiveExclusiveCardPopProtocol{

    /**
     * Fills the bean from the arguments and the context's room, channel, price and role data, then
     * picks which card to show.
     */
    @Override
    public void popShowPairCardDataInfo(String targetId, String userName, String userHeadUrl, boolean isMaster, boolean isVip) {
        MatchDialogBean matchDialogBean = new MatchDialogBean();
        matchDialogBean.setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
        // Area is always blank in exclusive mode; the other fields come from the context.
        matchDialogBean.setArea("");
        matchDialogBean.setChannelId(getDataContext().channelName);
        matchDialogBean.setPrice(getDataContext().price);
        matchDialogBean.setTargetId(targetId);
        matchDialogBean.setMasterId(getDataContext().getMasterUserId());
        matchDialogBean.setRoomId(getDataContext().roomId);
        // Sex is derived only from the id text: "girl_42" contains "girl_" and gives 1, while
        // "u42" gives 0.
        if(targetId.contains("girl_")){
            matchDialogBean.setSex(1);
        }else{
            matchDialogBean.setSex(0);
        }
        // True when the target is either the wheat user or the wheat girl held by the role
        // manager. A null id from either getter would throw here before any dialog opens.
        matchDialogBean.setWheat( getDataContext().getRoleManager().getWheatUserId().equals(targetId)||
                getDataContext().getRoleManager().getWheatGirlId().equals(targetId)?true:false);
        matchDialogBean.setUserHeadUrl(userHeadUrl);
        matchDialogBean.setUserName(userName);
        // A target matching the master's other id is always flagged as on another match; for
        // anyone else the caller's isMaster value is used.
        if(getDataContext().getRoleManager().getMasterOtherId().equals(targetId)){
            matchDialogBean.setOnOtherMatch(true);
        }else{
            matchDialogBean.setOnOtherMatch(isMaster);
        }
        matchDialogBean.setOnVip(isVip);
        // The choice uses the local context's isMaster flag, not the isMaster argument, so a
        // master viewing any user always gets the control card.
        if(getDataContext().isMaster){
            onMasterVideoShowPairCardInfo(matchDialogBean, isMaster);
        }else{
            userShowPairCardInfo(matchDialogBean);
        }

    }

    /**
     * 主播视频展示配对卡片信息
     * @param matchDialogBean
     */
    private void onMasterVideoShowPairCardInfo(MatchDialogBean matchDialogBean, boolean isMaster){
        // Sets the mode again, so the bean is in exclusive mode even when this method is reached
        // with a bean built elsewhere.
        matchDialogBean.setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
        // Shows the master's control card. The first listener handles its buttons and the dismiss
        // listener does nothing.
        LivePopViewManager.getInstance().showMatchControlDialog(getContext(), matchDialogBean, new MatchDataControlDialog.MatchControlDataButtonClickLisener() {
            @Override
            public void sendGift(Context context, MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Master status is recomputed from the bean's target against the master user id
                // rather than reusing the outer isMaster argument.
                boolean isMaster = matchDialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                // A null context from the dialog falls back to this interaction's own context.
                getDataContext().getInteraction().popGiftSendToAudience(context == null? getContext(): context,
                        matchDialogBean.getTargetId(),matchDialogBean.getUserName(), matchDialogBean.getUserHeadUrl(), isMaster);
            }

            // The detail view opens on top without dismissing the card first, unlike the plain
            // user card.
            @Override
            public void onClickUserHead(MatchDialogBean matchDialogBean) {
                boolean isMaster = matchDialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popShowUserDetailPopView(matchDialogBean, isMaster);
            }

            @Override
            public void sendZan(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {

            }

            // Dismisses the card before opening the kick-out options, so only one dialog is on
            // screen.
            @Override
            public void kickout(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                popShowKitOutDialog(matchDialogBean);
            }

            @Override
            public void onChatUser(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Replying to oneself is refused by comparing against the logged-in user id from
                // UserStorage, after the card is already dismissed.
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能@自己");
                    return;
                }
                // The turntable, lottery, fish-game and user-detail views are hidden first so the
                // reply input is not covered when it is set to this user.
                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(matchDialogBean);
            }

            // Only dismisses and logs; no invite request is sent from here.
            @Override
            public void onWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                /**
                 * 创建者邀请用户上麦
                 */
                LiveLog.W(getClass(),"点击邀请上麦");
            }

            @Override
            public void downWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Asks for confirmation; the actual down-wheat call happens in
                // showIsDownWheatDialog.
                showIsDownWheatDialog(matchDialogBean);
            }

            @Override
            public void onReport(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {

            }

            @Override
            public void onSingleFreeWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if(getDataContext().getControl().isChannelMedia){
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
            }

            // The callback carries no bean, so the target comes from the bean captured from the
            // enclosing method.
            @Override
            public void onSetIsBand(MatchDataControlDialog dialog, boolean isBand) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if(isBand){
                    getDataContext().getPresenter().onMessageToBand(matchDialogBean.getTargetId());
                }else{
                    getDataContext().getPresenter().onMessageToCancelBand(matchDialogBean.getTargetId());
                }
            }

            @Override
            public void onShowGuard(MatchDataControlDialog.MatchControlDataButtonClickLisener lisener, MatchDataControlDialog dialog, String targetId, int guardType, MatchDialogBean dialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Opens the guard page. Its delegate forwards a gift back to this same listener
                // and sends visibility changes to the presenter.
                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.EXCLUSIVE_MODEL, targetId, guardType, new MatchGuardActivity.MatchGuardActivityDelegate() {
                    @Override
                    public void onGuardSendGift(Context context) {
                        // Reuses the card's sendGift path with the original dialog and bean, so a
                        // gift from the guard page follows the same flow as one from the card.
                        if(lisener!=null){
                            lisener.sendGift(context,dialog,dialogBean);
                        }
                    }

                    @Override
                    public void onGuardHidden(boolean isHidden, String targetId) {
                        // Skips the update when the data context is null at the time the guard
                        // page reports a change.
                        if(getDataContext()!=null){
                            getDataContext().getPresenter().onUpdateGuardHidden(targetId,isHidden);
                        }
                    }
                });
            }

            //切换用户信息
            @Override
            public void onUpdateMatchInfo(String userId, String userName, String userHead) {
                // Only updates for the master are applied to the view; updates for any other user
                // id are ignored.
                if(getDataContext().getMasterUserId().equals(userId)){
                    //切换主播信息
                    getDataContext().getImpView().impViewUpdateMasterInfo(userId,userName,userHead);
                }
            }

            @Override
            public void onClickLovers(MatchDialogBean matchDialogBean) {
                showLoverDialog(matchDialogBean);
            }

            @Override
            public void onClickChangeSex(MatchDialogBean matchDialogBean) {
                // The target must be present in the wheat manager; otherwise a toast is shown and
                // no message is sent.
                if(!getDataContext().getWheatManager().isHasUser(matchDialogBean.getTargetId())){
                    ToastUtil.showToast("该用户未在房间内");
                    return;
                }
                // Sends the change-sex message scoped to the current room and channel; the success
                // toast follows right after the call, without waiting for any reply.
                getDataContext().getMessageManager().onChangeSexMsg(matchDialogBean.getTargetId(),getDataContext().roomId, getDataContext().channelName);
                ToastUtil.showToast("发送成功");
            }
        }, new MatchDataControlDialog.MatchDataControlDialogDismissLisenter() {
            @Override
            public void onDialogDismiss() {
            }
        });
    }


    /**
     * 其他用户打开个人资料卡
     */
    private void userShowPairCardInfo(MatchDialogBean matchDialogBean){
        // Same mode reset as the master path, so the bean is in exclusive mode whichever card is
        // shown.
        matchDialogBean.setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
        LiveLog.W(getClass(),"其他人打开资料卡");
        // Shows the read-only user card with no kick, ban or wheat controls; its callbacks mirror
        // the matching ones on the control card.
        LivePopViewManager.getInstance().showMatchDataDialog(getContext(), matchDialogBean, new MatchUserCardDialog.MatchDataButtonClickLisener() {
            @Override
            public void onShowGuard(MatchUserCardDialog.MatchDataButtonClickLisener lisener, MatchUserCardDialog dialog, String targetId, int guardType, MatchDialogBean dialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Same guard flow as the control card: a gift on the guard page is routed back
                // through this listener's sendGift.
                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.EXCLUSIVE_MODEL, targetId, guardType, new MatchGuardActivity.MatchGuardActivityDelegate() {
                    @Override
                    public void onGuardSendGift(Context context) {
                        if(lisener!=null){
                            lisener.sendGift(context,dialog,dialogBean);
                        }
                    }

                    @Override
                    public void onGuardHidden(boolean isHidden, String targetId) {
                        if(getDataContext()!=null){
                            getDataContext().getPresenter().onUpdateGuardHidden(targetId,isHidden);
                        }
                    }
                });
            }

            @Override
            public void onClickChat(MatchUserCardDialog dialog,MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Self-check against the logged-in user id, done after dismissing, as on the
                // control card.
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能@自己");
                    return;
                }
                // Hides the same four pop views before setting the reply target.
                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(matchDialogBean);
            }

            @Override
            public void onClickUserHead(MatchUserCardDialog dialog, MatchDialogBean matchDialogBean) {
                // This card is dismissed before the detail view opens.
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                boolean isMaster = matchDialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popShowUserDetailPopView(matchDialogBean, isMaster);
            }

            @Override
            public void onClickZan(MatchUserCardDialog dialog, MatchDialogBean matchDialogBean) {

            }

            @Override
            public void sendGift(Context context, MatchUserCardDialog dialog,MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Master status is recomputed from the target id; a null dialog context falls back
                // to this interaction's context.
                boolean isMaster = matchDialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popGiftSendToAudience(context == null? getContext(): context,
                        matchDialogBean.getTargetId(), matchDialogBean.getUserName(), matchDialogBean.getUserHeadUrl(),isMaster);
            }
            @Override
            public void onDismiss() {
            }

            //切换用户信息
            @Override
            public void onUpdateMatchInfo(String userId, String userName, String userHead) {
                if(getDataContext().getMasterUserId().equals(userId)){
                    //切换主播信息
                    getDataContext().getImpView().impViewUpdateMasterInfo(userId,userName,userHead);
                }
            }

            @Override
            public void onClickLovers(MatchUserCardDialog dialog, MatchDialogBean matchDialogBean) {
                showLoverDialog(matchDialogBean);
            }


        });
    }

    /**
     * 创建者踢出用户
     * @param matchDialogBean
     */
    private void popShowKitOutDialog(MatchDialogBean matchDialogBean){
        // Kick-out choices for the master. Each button dismisses, refuses to remove oneself, then
        // sends the target with a code fixed by the button.
        LivePopViewManager.getInstance().showMatchKitOutDialog(getContext(), matchDialogBean, new MatchKitOutDialog.MatchOutDialogLisenter() {
            @Override
            public void onClickKitOutOnce(MatchKitOutDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                // The once button sends code 0.
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), 0);
            }

            @Override
            public void onClickKitOutHour(MatchKitOutDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                // The hour button sends code 1.
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), 1);
            }

            @Override
            public void onClickKitOutDay(MatchKitOutDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                // The day button sends code 2.
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), 2);
            }

            @Override
            public void onClickKitOutWeek(MatchKitOutDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                // The week button sends code 3.
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), 3);
            }
        });
    }


    /**
     * 是否将用户下麦
     * @param matchDialogBean
     */
    private void showIsDownWheatDialog(MatchDialogBean matchDialogBean){
        // Confirmation dialog; the first listener confirms and the second, for the other button,
        // does nothing.
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否将其下麦", matchDialogBean, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // The local user cannot take themselves off the wheat.
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能将自己下麦");
                    return;
                }
                // Only when the presenter reports the down-wheat succeeded is the kick-out flag
                // set, before onRemoteUserLeft runs for the same target.
                if(getDataContext().getPresenter().onDownWheat(matchDialogBean.getTargetId())){
                    getDataContext().getControl().isTikout = true;
                    getDataContext().getPresenter().onRemoteUserLeft(matchDialogBean.getTargetId());
                }
            }
        }, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean matchDialogBean) {

            }
        });
    }

    /**
     * 打开情侣详情
     * @param matchDialogBean
     */
    private void showLoverDialog(MatchDialogBean matchDialogBean){
        // Logs and then shows the lover details card for the same bean, with no callbacks
        // attached.
        LiveLog.W(getClass(),"打开情侣介绍");
        LivePopViewManager.getInstance().showMatchLoverDialog(getContext(), matchDialogBean);
    }



}
