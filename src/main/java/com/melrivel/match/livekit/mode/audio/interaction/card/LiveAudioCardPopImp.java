/*
 * Builds a profile-card data bean for a tapped user in an audio room and opens one of two cards:
 * the host's control dialog when the data context's isMaster flag is set, otherwise the ordinary
 * user card drawn into the root second view. Button callbacks on those cards lead to other steps.
 * Kick-out opens a duration dialog that asks the presenter to remove the user, and the down-mic
 * confirmation sends a channel message and moves the user from the voice list back to the room
 * list. The mute toggle sends mute messages, chat sets the input reply target, and gift, like,
 * head and guard taps open other popups or pages. All room state is read through getDataContext()
 * at click time, and both card paths refresh the normal and voice list views once the card is
 * hidden.
 */
package com.melrivel.match.livekit.mode.audio.interaction.card;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.page.guard.pair.page.MatchGuardActivity;
import com.melrivel.match.livekit.common.popview.card.MatchDataControlDialog;
import com.melrivel.match.livekit.common.popview.card.widget.MatchUserCardView;
import com.melrivel.match.livekit.common.popview.kitout.MatchKitOutDialog;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

/**
 * Holds no fields of its own, so every handler below reads the current LiveAudioContext when the
 * button is pressed rather than when the card was opened.
 */
public class LiveAudioCardPopImp extends LiveBaseInteraction<LiveAudioCardPopImp, LiveAudioContext> implements LiveAudioCardPopProtocol {

    @Override
    public void popShowAudioCardDataInfo(final String masterId, boolean isMicro, String targetId, String userName, String userHead) {
        // A fresh bean is built for every tap, so edits made inside one card never leak into the
        // next one. Its master id comes from the data context, while the masterId parameter is
        // only carried into the callbacks for the isMyAnchor comparisons.
        MatchDialogBean matchDialogBean = new MatchDialogBean();
        matchDialogBean.setArea("");
        matchDialogBean.setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
        matchDialogBean.setTargetId(targetId);
        matchDialogBean.setMasterId(getDataContext().getMasterUserId());
        matchDialogBean.setRoomId(getDataContext().roomId);
        // Sex is derived from the id text alone, so targetId must not be null. For example,
        // "girl_42" gives sex 1 and "u42" gives sex 0.
        if(targetId.contains("girl_")){
            matchDialogBean.setSex(1);
        }else{
            matchDialogBean.setSex(0);
        }

        matchDialogBean.setWheat(isMicro);
        matchDialogBean.setUserHeadUrl(userHead);
        matchDialogBean.setUserName(userName);

        // The host gets the editable control dialog with kick, mic and mute actions, and everyone
        // else gets the read-only card with like and chat.
        if (getDataContext().isMaster) {
            onMasterAudioShowPairNewCardInfo(masterId, matchDialogBean);
        } else {

            onUserShowAuidoCardInfo(masterId, matchDialogBean);
        }
    }

    //红娘点击弹出编辑资料卡
    private void onMasterAudioShowPairNewCardInfo(final String masterId, final MatchDialogBean matchDialogBean) {
       matchDialogBean.setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
        // Takes two listeners: one for the dialog buttons and one run when the dialog closes. The
        // dismissal listener is what removes the card view and refreshes the user lists.
        LivePopViewManager.getInstance().showMatchControlDialog(getContext(), matchDialogBean, new MatchDataControlDialog.MatchControlDataButtonClickLisener() {
            @Override
            public void kickout(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                // Each handler first closes the dialog only if it is still showing, so a second
                // close on an already closed dialog is avoided.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The null check only changes what is logged. The duration dialog opened next
                // still reads targetId.
                if (matchDialogBean.getTargetId() != null) {
                    LiveLog.W(getClass(), "点击踢出用户", "targetId:" + matchDialogBean.getTargetId());
                } else {
                    LiveLog.W(getClass(), "点击踢出用户");
                }
                popShowKitOutDialog(matchDialogBean);
            }

            @Override
            public void onWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LiveLog.W(getClass(), "点击邀请上麦");
                // The self check runs before the network check, so tapping yourself while offline
                // shows the self toast. getTargetId() must be non-null here.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//如果邀请自己上麦
                    ToastUtil.showToast("不能邀请自己");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }

               // An invite is only sent to someone in the normal (off-mic) room list. A user
               // already on mic or no longer in the room gets the "not in room" toast and no
               // message is sent.
               if(getDataContext().getUserManager().getNormalUserList().contains(matchDialogBean.getTargetId())){//如果房间中有这个人
                    getDataContext().getPresenter().onSendWheatMsg(matchDialogBean.getTargetId());
                }else{
                    ToastUtil.showToast("该用户未在房间");
                }

            }

            @Override
            public void downWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (matchDialogBean.getTargetId() != null) {
                    LiveLog.W(getClass(), "点击下麦", "targetId:" + matchDialogBean.getTargetId());
                } else {
                    LiveLog.W(getClass(), "点击下麦");
                }

                // Down-mic asks for confirmation first. The real work happens in the confirm
                // handler of popShowDownWheatDialog.
                popShowDownWheatDialog(matchDialogBean);
            }

            @Override
            public void onSingleFreeWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                LiveLog.W(getClass(), "免费邀请", "targetId:" + matchDialogBean.getTargetId());
            }

            @Override
            public void onSetIsBand(MatchDataControlDialog dialog, boolean isBand) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //用户在房间或麦上时单独通知
                if (getDataContext().getUserManager().getNormalUserList().contains(matchDialogBean.getTargetId())
                        || getDataContext().getUserManager().getVoiceUserList().contains(matchDialogBean.getTargetId())) {
                    if (isBand) {
                        CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToBand(matchDialogBean.getTargetId());
                        getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
                    } else {
                        CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToCancelBand(matchDialogBean.getTargetId());
                        getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
                    }
                }
                if (isBand) {
                    CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToBandChannel(matchDialogBean.getTargetId());
                    getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
                } else {
                    CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToCancelBandChannel(matchDialogBean.getTargetId());
                    getDataContext().getPresenter().messageSendChannel(callMsgCmdBean, 1);
                }
            }

            @Override
            public void onChatUser(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // @-ing yourself is refused before anything else changes, so the popups stay as
                // they were.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//如果与自己@
                    ToastUtil.showToast("不能@自己");
                    return;
                }
                // The turntable, lottery, fish game and user detail popups are hidden before the
                // input is given the reply target.
                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(matchDialogBean);
            }

            @Override
            public void sendZan(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {
                // The host cannot like anyone. The dialog is left open, unlike every other action.
                ToastUtil.showLongToast("红娘无法点赞");
            }

            @Override
            public void sendGift(final Context context, final MatchDataControlDialog dialog, final MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                boolean isMyAnchor = false;
                // isMyAnchor compares against the masterId passed into popShowAudioCardDataInfo,
                // not the context's getMasterUserId().
                isMyAnchor = matchDialogBean.getTargetId().equals(masterId);
                // A null context falls back to this interaction's getContext(). The guard page
                // passes its own context when it calls back into this method.
                getDataContext().getInteraction().popGiftSendToMaster((context == null ? getContext() : context), matchDialogBean.getTargetId(), matchDialogBean.getUserName(), matchDialogBean.getUserHeadUrl(), isMyAnchor);

            }

            @Override
            public void onUpdateMatchInfo(String userId, String userName, String userHead) {

            }

            @Override
            public void onReport(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean) {

            }

            @Override
            public void onClickChangeSex(MatchDialogBean matchDialogBean) {

            }

            @Override
            public void onClickUserHead(MatchDialogBean matchDialogBean) {
                boolean isMyAnchor = false;
                // Same anchor comparison as sendGift. The result tells the detail popup whether
                // the tapped user is this room's master.
                isMyAnchor = matchDialogBean.getTargetId().equals(masterId);
                getDataContext().getInteraction().popShowUserDetailPopView(matchDialogBean, isMyAnchor);
            }

            @Override
            public void onClickLovers(MatchDialogBean matchDialogBean) {
                showLoverDialog(matchDialogBean);
            }

            // lisener is this same dialog listener, so a gift sent from the guard page runs
            // sendGift above with the already closed dialog. There the isShowing check simply
            // skips the second close.
            @Override
            public void onShowGuard(final MatchDataControlDialog.MatchControlDataButtonClickLisener lisener, final MatchDataControlDialog dialog,
                                    String targetId, int guardType, final MatchDialogBean dialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.AUDIO_MODE, targetId, guardType, new MatchGuardActivity.MatchGuardActivityDelegate() {
                    @Override
                    public void onGuardSendGift(Context context) {
                        if (lisener != null) {
                            lisener.sendGift(context, dialog, dialogBean);
                        }
                    }

                    @Override
                    public void onGuardHidden(boolean isHidden, String targetId) {
                        // This callback arrives from the guard page, so the data context is
                        // checked for null before the hidden flag is forwarded to the presenter.
                        if (getDataContext()!= null) {
                            getDataContext().getPresenter().onUpdateGuardHidden(targetId, isHidden);
                        }
                    }
                });
            }
        }, new MatchDataControlDialog.MatchDataControlDialogDismissLisenter() {
            @Override
            public void onDialogDismiss() {
                // Removes the card view from the root second view. Only after that removal reports
                // onDismiss are both user lists redrawn.
                LivePopViewManager.getInstance().hiddenMatchDataCustomView(getDataContext().getImpView().getRootSecondView(), new MatchUserCardView.MatchDataViewDismissListener() {
                    @Override
                    public void onDismiss() {
                        getDataContext().getImpView().impViewRefreshNormalListView();
                        getDataContext().getImpView().impViewRefreshVoiceListView();
                    }
                });
            }
        });
    }
    //其他人点击弹出资料卡
    private void onUserShowAuidoCardInfo(final String masterId, final MatchDialogBean matchDialogBean) {
        // The user card is a view inside the root second view rather than a dialog. Its handlers
        // therefore have no dialog to close, and hiding goes through onDismiss.
        matchDialogBean.setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
        LiveLog.W(getClass(), "其他人打开资料卡");
        LivePopViewManager.getInstance().showMatchDataCustomView(getContext(), getDataContext().getImpView().getRootSecondView(), matchDialogBean, new MatchUserCardView.MatchDataViewButtonClickLisener() {
            @Override
            public void sendGift(final Context context, final MatchDialogBean dialogBean) {
                boolean isMyAnchor = false;
                // Same masterId comparison as the host path, so gifts to the room's master are
                // flagged as going to my anchor.
                isMyAnchor = dialogBean.getTargetId().equals(masterId);
                getDataContext().getInteraction().popGiftSendToMaster((context == null ? getContext() : context), dialogBean.getTargetId(), dialogBean.getUserName(), dialogBean.getUserHeadUrl(), isMyAnchor);
            }

            @Override
            public void onClickZan(final MatchDialogBean dialogBean) {
                // Passes isMaster and roomId along with the target so the like popup knows the
                // sender's role and the room.
                getDataContext().getInteraction().popGiftLikeById(dialogBean.getTargetId(), dialogBean.getUserName(), dialogBean.getUserHeadUrl(),getDataContext().isMaster,getDataContext().roomId);
            }

            @Override
            public void onClickChat(final MatchDialogBean dialogBean) {
                // Same self guard and popup hiding as the host's onChatUser, ending with the
                // tapped user as the input's reply target.
                if (dialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//如果与自己@
                    ToastUtil.showToast("不能@自己");
                    return;
                }
                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(dialogBean);
            }

            @Override
            public void onDismiss() {
                // Must run for the card to leave the screen. The list refresh happens in the inner
                // callback after removal.
                LivePopViewManager.getInstance().hiddenMatchDataCustomView(getDataContext().getImpView().getRootSecondView(), new MatchUserCardView.MatchDataViewDismissListener() {
                    @Override
                    public void onDismiss() {
                        getDataContext().getImpView().impViewRefreshNormalListView();
                        getDataContext().getImpView().impViewRefreshVoiceListView();
                    }
                });
            }

            @Override
            public void onClickUserHead(final MatchDialogBean dialogBean) {
                boolean isMyAnchor = false;
                isMyAnchor = dialogBean.getTargetId().equals(masterId);
                getDataContext().getInteraction().popShowUserDetailPopView(dialogBean, isMyAnchor);
            }

            @Override
            public void onClickLovers(MatchDialogBean matchDialogBean) {
                showLoverDialog(matchDialogBean);
            }

            @Override
            public void onShowGuard(final MatchUserCardView.MatchDataViewButtonClickLisener lisener, String targetId, int guardType,final MatchDialogBean dialogBean) {
                // Unlike the host path, nothing is closed before opening the guard page. The card
                // stays in place behind it.
                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.AUDIO_MODE, targetId, guardType, new MatchGuardActivity.MatchGuardActivityDelegate() {
                    @Override
                    public void onGuardSendGift(Context context) {
                        if (lisener != null) {
                            // Routes a gift from the guard page back through this card's sendGift,
                            // so the isMyAnchor and context fallback rules above apply.
                            lisener.sendGift(context, dialogBean);
                        }
                    }

                    @Override
                    public void onGuardHidden(boolean isHidden, String targetId) {
                        if (getDataContext()!= null) {
                            getDataContext().getPresenter().onUpdateGuardHidden(targetId, isHidden);
                        }
                    }
                });
            }
        });
    }

    private void popShowKitOutDialog(final MatchDialogBean matchDialogBean) {
        // The four handlers differ only in the type passed to requestKitOutUser. Each one closes
        // the dialog, refuses kicking yourself and requires a network connection before sending
        // the request.
        LivePopViewManager.getInstance().showMatchKitOutDialog(getContext(), matchDialogBean, new MatchKitOutDialog.MatchOutDialogLisenter() {
            @Override
            public void onClickKitOutOnce(MatchKitOutDialog matchKitOutDialog, MatchDialogBean matchDialogBean) {
                if (matchKitOutDialog.isShowing()) {
                    matchKitOutDialog.dismiss();
                }
                // The self check comes first here, so an offline tap on yourself shows the self
                // toast.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//如果踢出自己
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }
                int type = 0;  //0踢出当前房间 1.踢出1小时 2.踢出1天  3.踢出 1周
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), type);
            }

            @Override
            public void onClickKitOutHour(MatchKitOutDialog matchKitOutDialog, MatchDialogBean matchDialogBean) {
                if (matchKitOutDialog.isShowing()) {
                    matchKitOutDialog.dismiss();
                }
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//如果踢出自己
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }
                int type = 1;   //0踢出当前房间 1.踢出1小时 2.踢出1天  3.踢出 1周
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), type);
            }

            @Override
            public void onClickKitOutDay(MatchKitOutDialog matchKitOutDialog, MatchDialogBean matchDialogBean) {
                if (matchKitOutDialog.isShowing()) {
                    matchKitOutDialog.dismiss();
                }
                // In the day handler the network check runs first, so an offline tap on yourself
                // shows the network toast instead of the self toast.
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//如果踢出自己
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                int type = 2;  //0踢出当前房间 1.踢出1小时 2.踢出1天  3.踢出 1周
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), type);
            }

            @Override
            public void onClickKitOutWeek(MatchKitOutDialog matchKitOutDialog, MatchDialogBean matchDialogBean) {
                if (matchKitOutDialog.isShowing()) {
                    matchKitOutDialog.dismiss();
                }
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//如果踢出自己
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }
                int type = 3;  //0踢出当前房间 1.踢出1小时 2.踢出1天  3.踢出 1周
                getDataContext().getPresenter().requestKitOutUser(matchDialogBean.getTargetId(), type);
            }
        });
    }

    /**
     * Public, so other code can open the down-mic confirmation directly. The second listener is
     * the cancel button and does nothing.
     */
    public void popShowDownWheatDialog(MatchDialogBean matchDialogBean) {
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否将其下麦", matchDialogBean, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog matchNormalDialog, MatchDialogBean matchDialogBean) {
                if (matchNormalDialog.isShowing()) {
                    matchNormalDialog.dismiss();
                }
                // Here too the network check comes before the self check.
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {//如果下麦自己
                    ToastUtil.showToast("不能将自己下麦");
                    return;
                }

                // The down-mic message is sent to the channel first. The local lists are then
                // updated to match, without waiting for any reply.
                CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onMessageToDownWheat(matchDialogBean.getTargetId());

                getDataContext().getPresenter().messageSendChannel(callMsgCmdBean,1);

                // The target's mute entry is cleared as they leave the mic.
                getDataContext().getUserManager().removeMuteUser(matchDialogBean.getTargetId());

                // The voice list is redrawn only when removeVoiceUser reports that the user was
                // actually on mic. For example, a target already off mic skips this redraw.
                if(getDataContext().getUserManager().removeVoiceUser(matchDialogBean.getTargetId())){
                    getDataContext().getImpView().impViewRefreshVoiceListView();
                }

                // Puts the user back in the room list under the current master id. The normal list
                // is then always redrawn.
                getDataContext().getUserManager().addRoomUser(matchDialogBean.getTargetId(),getDataContext().getMasterUserId());
                getDataContext().getImpView().impViewRefreshNormalListView();
                // Drops the target from the agree manager, so no agree entry stays behind after
                // leaving the mic.
                getDataContext().getAgreeManager().removeAgreeUserId(matchDialogBean.getTargetId());
            }
        }, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog matchNormalDialog, MatchDialogBean matchDialogBean) {
            }
        });
    }

    /**
     * Shared by both card paths. It only logs and opens the lover introduction dialog for the
     * tapped user's bean.
     */
    private void showLoverDialog(MatchDialogBean matchDialogBean) {
        LiveLog.W(getClass(), "打开情侣介绍");
        LivePopViewManager.getInstance().showMatchLoverDialog(getContext(), matchDialogBean);
    }
}
