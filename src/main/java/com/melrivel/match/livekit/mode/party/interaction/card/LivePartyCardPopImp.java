/*
 * Opens a user's profile card inside a party room and handles the buttons on it.
 * popShowPairCardDataInfo fills a MatchDialogBean from the shared LivePartyContext (channel,
 * price, master id, room id) plus the caller's user data, then hands it to one of two dialogs. The
 * room master gets a control dialog with moderation actions such as ban, kick, inviting to or
 * removing from the mic, report and change sex; anyone else gets a plain card. Most handlers first
 * dismiss their dialog, then route the action to the context's presenter, interaction or view,
 * sometimes through a second confirmation dialog built here.
 */
package com.melrivel.match.livekit.mode.party.interaction.card;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.page.guard.pair.page.MatchGuardActivity;
import com.melrivel.match.livekit.common.popview.card.MatchDataControlDialog;
import com.melrivel.match.livekit.common.popview.card.MatchDataControlDialog.MatchControlDataButtonClickLisener;
import com.melrivel.match.livekit.common.popview.card.MatchUserCardDialog;
import com.melrivel.match.livekit.common.popview.card.MatchUserCardDialog.MatchDataButtonClickLisener;
import com.melrivel.match.livekit.common.popview.kitout.MatchKitOutDialog;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

/**
 * All room state and collaborators are reached through getDataContext(), so the handlers below
 * read the context's values when a button is tapped. The bean's fields, however, are fixed when
 * the card opens.
 */
public class LivePartyCardPopImp extends LiveBaseInteraction<LivePartyCardPopImp,LivePartyContext> implements LivePartyCardPopProtocol {


    /**
     * Builds the card data, then branches on whether the local user is the master. uid must be
     * non-null because contains is called on it directly. For example, uid "girl_42" gives sex 1
     * and "user_42" gives sex 0.
     */
    @Override
    public void popShowPairCardDataInfo(String uid, String userName, String headUrl, boolean isOnOtherMatch, boolean onVip) {
        MatchDialogBean data = new MatchDialogBean();
        data.setCallModeType(CallEnums.CallModeType.PARTY_MODE);
        data.setArea("");
        data.setChannelId(getDataContext().channelName);
        data.setPrice(getDataContext().price);
        data.setTargetId(uid);
        data.setMasterId(getDataContext().getMasterUserId());
        data.setRoomId(getDataContext().roomId);
        // The check matches "girl_" anywhere in the id. Every other id, including one with no
        // prefix at all, falls into the 0 branch.
        if(uid.contains("girl_")){
            //如果是女生则设置其性别
            data.setSex(1);
        }else{
            //不包含girl则认为是用户
            data.setSex(0);
        }

        // The user counts as on the mic if either the role manager or the mic manager knows the
        // uid; either one alone is enough.
        boolean isWheat = false;
        if(getDataContext().getRoleManager().hasUserRole(uid) || getDataContext().getWheatManager().isHasWheatUser(uid)){
            isWheat = true;
        }
        data.setWheat(isWheat);
        data.setUserHeadUrl(headUrl);
        data.setUserName(userName);
        data.setOnOtherMatch(isOnOtherMatch);
        data.setOnVip(onVip);

        // isMaster alone decides which dialog opens, and so which set of actions the viewer can
        // use.
        if(getDataContext().isMaster){
            onMasterVideoShowPairCardInfo(data,isOnOtherMatch);
        }else{
            userShowPairCardInfo(data);
        }


    }


    /**
     * isAgentFlag is the isOnOtherMatch value from the caller; when it is true, kicking and
     * removing from the mic are refused below. The dismiss listener passed at the end does
     * nothing.
     */
    private void onMasterVideoShowPairCardInfo(final MatchDialogBean data, final boolean isAgentFlag) {
        data.setCallModeType(CallEnums.CallModeType.PARTY_MODE);
        LivePopViewManager.getInstance().showMatchControlDialog(getContext(), data, new MatchDataControlDialog.MatchControlDataButtonClickLisener() {
            @Override
            public void onSetIsBand(MatchDataControlDialog dialog, boolean band) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // true sends a ban message for the target and false sends a cancel message; the
                // dialog is closed in both cases.
                if (band) {
                    getDataContext().getPresenter().onMessageToBand(data.getTargetId());
                } else {
                    getDataContext().getPresenter().onMessageToCancelBand(data.getTargetId());
                }
            }

            // Builds a delegate for the guard page that captures this listener and dialog. A gift
            // sent from the guard page is then routed back through the same sendGift handler,
            // which closes the dialog if it is still showing and opens the gift popup.
            @Override
            public void onShowGuard(final MatchControlDataButtonClickLisener listener, final MatchDataControlDialog data, String targetId, int sex, final MatchDialogBean matchDialogBean) {
                if(data.isShowing()){
                    data.dismiss();
                }

                MatchGuardActivity.MatchGuardActivityDelegate delegate = new MatchGuardActivity.MatchGuardActivityDelegate() {
                    @Override
                    public void onGuardSendGift(Context context) {
                        if(listener != null){
                            listener.sendGift(context,data,matchDialogBean);
                        }
                    }

                    @Override
                    public void onGuardHidden(boolean hidden,String targetId) {
                        // This callback runs from the guard page after this handler has returned,
                        // so the context is checked before use.
                        if(getDataContext() != null){
                            getDataContext().getPresenter().onUpdateGuardHidden(targetId,hidden);
                        }
                    }
                };

                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.PARTY_MODE,targetId,sex,delegate);

            }


            @Override
            public void sendGift(Context context, MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Flags the gift as going to the master when the target id equals the master's id;
                // popGiftSendToAudience receives that flag as its last argument.
                boolean isMasterCamera = false;
                if(matchDialogBean.getTargetId().equals(getDataContext().getMasterUserId())){
                    isMasterCamera = true;
                }

                // A null context from the caller falls back to this interaction's own context.
                getDataContext().getInteraction().popGiftSendToAudience(context == null ? getContext() : context,matchDialogBean.getTargetId(),matchDialogBean.getUserName(),matchDialogBean.getUserHeadUrl(),isMasterCamera);
            }

            @Override
            public void sendZan(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {

            }

            @Override
            public void onChatUser(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Compares against the local user's id from UserStorage. Targeting oneself stops
                // with a toast before any popup is touched.
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能@自己");
                    return;
                }

                // Hides the turntable, lottery, fish game and user detail popups before the input
                // box is pointed at this user as the reply target.
                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(matchDialogBean);
            }

            // Unlike the other handlers here, this one leaves the control dialog open while the
            // user detail popup opens. isMaster is set when the target is the room master.
            @Override
            public void onClickUserHead(MatchDialogBean data1) {
                boolean isMaster = false;

                if(data1.getTargetId().equals(getDataContext().getMasterUserId())){
                    isMaster = true;
                }

                getDataContext().getInteraction().popShowUserDetailPopView(data1, isMaster);
            }

            @Override
            public void kickout(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Kicking is refused with a toast when the card was opened with isOnOtherMatch
                // true. The log adds the target id only when one is present.
                if (isAgentFlag) {
                    ToastUtil.showToast("该用户为对方嘉宾，暂无权限操作");
                    return;
                }

                if (matchDialogBean.getTargetId() != null) {
                    LiveLog.W(getClass(), "点击踢出用户", "targetId:" + matchDialogBean.getTargetId());
                } else {
                    LiveLog.W(getClass(), "点击踢出用户");
                }
                // Nothing is kicked here; a second dialog opens and offers the removal options.
                popShowKitOutDialog(matchDialogBean);
            }

            /**
             * 邀请上麦
             */
            @Override
            public void onWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LiveLog.W(getClass(), "点击邀请上麦");

                // Refused while the control's isChannelMedia flag is set.
                if(getDataContext().getControl().isChannelMedia){
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                // Strips the five-character "user_" or "girl_" prefix to get the bare id; for
                // example, "girl_42" gives "42". Other ids pass through unchanged.
                String userId = matchDialogBean.getTargetId();
                if (matchDialogBean.getTargetId().contains("user_")) {
                    userId = matchDialogBean.getTargetId().substring(5);
                } else if (matchDialogBean.getTargetId().contains("girl_")) {
                    userId = matchDialogBean.getTargetId().substring(5);
                }
                // The presenter decides, from both the bare and the full id, whether another
                // invitation may go out. When it says no, nothing is sent and no toast is shown
                // here.
                boolean isCanSend = getDataContext().getPresenter().isCanSendMoreInvitationMsg(userId,matchDialogBean.getTargetId());
                if(isCanSend){
                    // For girl ids the bare id goes in the third argument, and for user ids in the
                    // second; the unused slot gets "". An id with neither prefix sends nothing
                    // even when allowed.
                    if(matchDialogBean.getTargetId().contains("girl_")){
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(userId,"",userId);
                    }else if(matchDialogBean.getTargetId().contains("user_")){
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(userId,userId,"");
                    }
                }

            }

            /**
             * 下麦
             */
            @Override
            public void downWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The same isOnOtherMatch restriction as kicking applies. The removal itself waits
                // for the confirmation dialog.
                if (isAgentFlag) {
                    ToastUtil.showToast("该用户为对方嘉宾，暂无权限操作");
                    return;
                }
                if (matchDialogBean.getTargetId() != null) {
                    LiveLog.W(getClass(), "点击下麦", "targetId:" + matchDialogBean.getTargetId());
                } else {
                    LiveLog.W(getClass(), "点击下麦");
                }
                showIsDownWheatDialog(matchDialogBean);
            }


            /**
             * 免费邀请上麦
             * @param dialog
             * @param data
             */
            @Override
            public void onSingleFreeWheat(MatchDataControlDialog dialog, MatchDialogBean data) {
                // Same flow as onWheat, except the gate is isCanSendMoreFreeInvitationMsg instead
                // of isCanSendMoreInvitationMsg.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if(getDataContext().getControl().isChannelMedia){
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                String userId = data.getTargetId();
                if (data.getTargetId().contains("user_")) {
                    userId = data.getTargetId().substring(5);
                } else if (data.getTargetId().contains("girl_")) {
                    userId = data.getTargetId().substring(5);
                }
                boolean isCanSend = getDataContext().getPresenter().isCanSendMoreFreeInvitationMsg(userId,data.getTargetId());
                if(isCanSend){
                    if(data.getTargetId().contains("girl_")){
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(userId,"",userId);
                    }else if(data.getTargetId().contains("user_")){
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(userId,userId,"");
                    }
                }
            }

            @Override
            public void onReport(MatchDataControlDialog dialog, MatchDialogBean data1) {
                // Dismisses without the isShowing check used elsewhere. It then opens the report
                // dialog only when the device reports a network connection, and otherwise shows a
                // failure toast.
                dialog.dismiss();
                boolean isConnectedToInternet = NetWorkUtils.isNetworkConnected(BaseApplication.getInstance());
                if (isConnectedToInternet) {
                    getDataContext().getInteraction().popShowReportDialog(data1.getTargetId(),data1.getSex());
                } else {
                    ToastUtil.showToast("举报失败");
                }
            }

            @Override
            public void onUpdateMatchInfo(String targetId, String userName, String headUrl) {
                // Only an update about the room master refreshes the master's header view; updates
                // about anyone else are dropped. The master id must be non-null here.
                if(getDataContext().getMasterUserId().equals(targetId)){
                    getDataContext().getImpView().impViewUpdateMasterInfo(targetId,userName,headUrl);
                }
            }

            @Override
            public void onClickLovers(MatchDialogBean data) {
                showLoverDialog(data);
            }

            @Override
            public void onClickChangeSex(MatchDialogBean data) {
                // The change-sex message, sent with the room id and channel name, goes only to
                // users the mic manager reports as present. The success toast follows the call
                // without checking any result.
                boolean isHasUser = getDataContext().getWheatManager().isHasUser(data.getTargetId());
                if(!isHasUser){
                    ToastUtil.showToast("该用户未在房间内");
                    return;
                }
                getDataContext().getMessageManager().onChangeSexMsg(data.getTargetId(),getDataContext().roomId,getDataContext().channelName);
                ToastUtil.showToast("发送成功");
            }
        }, new MatchDataControlDialog.MatchDataControlDialogDismissLisenter() {
            @Override
            public void onDialogDismiss() {


            }
        });
    }

    /**
     * 其他人点击调用
     * @param data
     */
    private void userShowPairCardInfo(final MatchDialogBean data){
        // The non-master card offers only gift, lovers, chat, guard and profile actions, with no
        // moderation. Its dismiss callback does nothing.
        data.setCallModeType(CallEnums.CallModeType.PARTY_MODE);
        LiveLog.W(getClass(),"其他人打开资料卡");
        LivePopViewManager.getInstance().showMatchDataDialog(getContext(), data, new MatchUserCardDialog.MatchDataButtonClickLisener() {
            @Override
            public void sendGift(Context context, MatchUserCardDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                boolean isMasterCamera = false;
                // Same master check as the control dialog's gift handler, so gifts to the master
                // are flagged the same way from either card.
                if(matchDialogBean.getTargetId().equals(getDataContext().getMasterUserId())){
                    isMasterCamera = true;
                }

                getDataContext().getInteraction().popGiftSendToAudience(context == null ? getContext() : context,matchDialogBean.getTargetId(),matchDialogBean.getUserName(),matchDialogBean.getUserHeadUrl(),isMasterCamera);
            }

            @Override
            public void onClickLovers(MatchUserCardDialog dialog, MatchDialogBean data) {
                showLoverDialog(data);
            }

            @Override
            public void onClickChat(MatchUserCardDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能@自己");
                    return;
                }

                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(matchDialogBean);
            }

            @Override
            public void onClickZan(MatchUserCardDialog dialog, MatchDialogBean data) {

            }

            @Override
            public void onUpdateMatchInfo(String targetId, String userName, String headUrl) {
                if(getDataContext().getMasterUserId().equals(targetId)){
                    getDataContext().getImpView().impViewUpdateMasterInfo(targetId,userName,headUrl);
                }
            }

            // Same guard-page wiring as the master card, except that gifts sent from the guard
            // page re-enter this card's sendGift.
            @Override
            public void onShowGuard(final MatchDataButtonClickLisener lisenter, final MatchUserCardDialog dialog, String targetId, int sex, final MatchDialogBean matchDialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }

                MatchGuardActivity.MatchGuardActivityDelegate delegate = new MatchGuardActivity.MatchGuardActivityDelegate() {
                    @Override
                    public void onGuardSendGift(Context context) {
                        if(lisenter != null){
                            lisenter.sendGift(context,dialog,matchDialogBean);
                        }
                    }

                    @Override
                    public void onGuardHidden(boolean hidden,String targetId) {
                        if(getDataContext() != null){
                            getDataContext().getPresenter().onUpdateGuardHidden(targetId,hidden);
                        }
                    }
                };

                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.PARTY_MODE,targetId,sex,delegate);


            }

            @Override
            public void onClickUserHead(MatchUserCardDialog dialog, MatchDialogBean data1) {
                // Unlike the master dialog's head handler, this one closes the card before opening
                // the user details.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                boolean isMaster = false;
                if(data1.getTargetId().equals(getDataContext().getMasterUserId())){
                    isMaster = true;
                }
                getDataContext().getInteraction().popShowUserDetailPopView(data1, isMaster);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 踢人的弹框
     * @param matchDialogBean
     */
    private void popShowKitOutDialog(final MatchDialogBean matchDialogBean) {
        // Each of the four options closes the dialog and refuses the local user's own id with a
        // toast. It then calls requestKitOutUser with the target and a code from 0 to 3, which is
        // the only thing that differs between buttons.
        LivePopViewManager.getInstance().showMatchKitOutDialog(getContext(), matchDialogBean, new MatchKitOutDialog.MatchOutDialogLisenter() {
            @Override
            public void onClickKitOutOnce(MatchKitOutDialog dialog,MatchDialogBean data) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(data.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(data.getTargetId(),0);
            }

            @Override
            public void onClickKitOutHour(MatchKitOutDialog dialog,MatchDialogBean data) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(data.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(data.getTargetId(),1);

            }

            @Override
            public void onClickKitOutDay(MatchKitOutDialog dialog,MatchDialogBean data) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(data.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(data.getTargetId(),2);
            }

            @Override
            public void onClickKitOutWeek(MatchKitOutDialog dialog,MatchDialogBean data) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(data.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(data.getTargetId(),3);
            }
        });

    }

    /**
     * 下麦的弹框
     *
     * @param matchDialogBean
     */
    private void showIsDownWheatDialog(final MatchDialogBean matchDialogBean) {
        // Confirmation dialog: the first listener does the work and the second does nothing.
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否将其下麦", matchDialogBean, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能将自己下麦");
                    return;
                }
                // onDownWheat's result gates the follow-up: the target is treated as a remote user
                // who left only when it returns true.
                boolean isSend = getDataContext().getPresenter().onDownWheat(matchDialogBean.getTargetId());
                if(isSend){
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
     * Both card types route their lovers button here; it logs and opens the lovers dialog with the
     * card data.
     */
    private void showLoverDialog(MatchDialogBean data) {
        LiveLog.W(getClass(),"打开情侣介绍");
        LivePopViewManager.getInstance().showMatchLoverDialog(getContext(),data);
    }

}
