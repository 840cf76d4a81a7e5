/*
 * Builds a MatchDialogBean for a tapped user in a match video room and opens one of two card
 * dialogs: a control card when the current user is the room master, and a plain user card for
 * everyone else. Button callbacks from those dialogs send their work through the shared data
 * context. The presenter gets server requests for mic invites, kicks, mutes, removal from the mic
 * and guard visibility. The interaction opens other pop views such as gifts, user detail and the
 * guard page, and impView updates the input field and master header. Kick-out and removal from the
 * mic open a second confirmation dialog before the presenter is called. The class keeps no fields;
 * the master callbacks capture the bean and isOtherUser from the call that opened the card.
 */
package com.melrivel.match.livekit.mode.video.interaction.card;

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
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

public class LiveVideoCardPopImp extends LiveBaseInteraction<LiveVideoCardPopImp, LiveVideoContext> implements LiveVideoCardPopProtocol{


    /**
     * Fills the bean from the arguments and from room fields on the data context, then picks the
     * dialog by getDataContext().isMaster. targetId must be non-null, because contains is called
     * on it directly.
     */
    @Override
    public void popShowPairCardDataInfo(String targetId, String userName, String userHeadUrl, boolean isOtherUser, boolean superVip) {
        MatchDialogBean matchDialogBean = new MatchDialogBean();
        matchDialogBean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
        matchDialogBean.setArea("");
        matchDialogBean.setChannelId(getDataContext().channelName);
        matchDialogBean.setPrice(getDataContext().price);
        matchDialogBean.setTargetId(targetId);
        matchDialogBean.setMasterId(getDataContext().getMasterUserId());
        matchDialogBean.setRoomId(getDataContext().roomId);
        // Sex comes only from the id text: "girl_12" gives 1, while "user_12" or any id without
        // "girl_" gives 0. contains matches the text anywhere in the id, not just at the start.
        if(targetId.contains("girl_")){
            matchDialogBean.setSex(1);
        }else{
            matchDialogBean.setSex(0);
        }
        // The target counts as on the mic when it equals either the wheat user id or the wheat
        // girl id. Both getters must return non-null, since equals is called on their results.
        matchDialogBean.setWheat(getDataContext().getRoleManager().getWheatUserId().equals(targetId)||getDataContext().getRoleManager().getWheatGirlId().equals(targetId));

        matchDialogBean.setUserHeadUrl(userHeadUrl);
        matchDialogBean.setUserName(userName);
        // A match with the master-other id forces the flag to true whatever the caller passed; in
        // every other case the caller's isOtherUser is stored as is.
        if(getDataContext().getRoleManager().getMasterOtherId().equals(targetId)){//判断是否是嘉宾的对手
            matchDialogBean.setOnOtherMatch(true);
        }else{
            matchDialogBean.setOnOtherMatch(isOtherUser);
        }
        matchDialogBean.setOnVip(superVip);

        // isOtherUser is passed on separately because the master callbacks test the caller's
        // value, not the bean flag, which may have been forced true above.
        if(getDataContext().isMaster){
            onMasterVideoShowPairCardInfo(matchDialogBean,isOtherUser);
        }else{
            userShowPairCardInfo(matchDialogBean);
        }

    }


    /**
     * Each anonymous callback reads getDataContext() when its button is pressed, so room state
     * such as isChannelMedia is checked at click time, not when the card opened.
     */
    private void onMasterVideoShowPairCardInfo(MatchDialogBean matchDialogBean,boolean isOtherUser){
        matchDialogBean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
        LivePopViewManager.getInstance().showMatchControlDialog(getContext(), matchDialogBean, new MatchDataControlDialog.MatchControlDataButtonClickLisener() {
            @Override
            public void sendGift(Context context, MatchDataControlDialog d, MatchDialogBean cardDialogBean) {
                // Most handlers dismiss the card first, so the card is already closed when the
                // toast, follow-up dialog or pop view appears.
                if(d.isShowing()){
                    d.dismiss();
                }
                // isOnwer is true only when the target is the room master. When the dialog passes
                // a null context, this interaction's own context is used instead.
                boolean isOnwer = cardDialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popGiftSendToAudience(context==null ? getContext():context,cardDialogBean.getTargetId(),cardDialogBean.getUserName(), cardDialogBean.getUserHeadUrl(), isOnwer);
            }

            @Override
            public void sendZan(MatchDataControlDialog d, MatchDialogBean cardDialogBean) {

            }

            @Override
            public void onChatUser(MatchDataControlDialog d,MatchDialogBean cardDialogBean) {
                if(d.isShowing()){
                    d.dismiss();
                }
                // Compares the target with the logged-in user's RongYun id and stops with a toast
                // if they match, so a user cannot reply to themselves.
                if(cardDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能@自己");
                    return;
                }

                // Closes the turntable, lottery, fish game and user detail pop views, then hands
                // the bean to the view as the reply target for the input field.
                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();                                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(cardDialogBean);
            }

            @Override
            public void onShowGuard(MatchDataControlDialog.MatchControlDataButtonClickLisener lisen,MatchDataControlDialog dialog, String targetId,int sex,MatchDialogBean dialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // The delegate can fire after this card is gone. onGuardSendGift re-enters this
                // same listener's sendGift with the already dismissed dialog, and the isShowing
                // check there skips a second dismiss.
                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.MATCH_MODEL,targetId, sex, new MatchGuardActivity.MatchGuardActivityDelegate() {
                    @Override
                    public void onGuardHidden(boolean guardHidden, String userId) {
                        // Skips the presenter call if getDataContext() returns null by the time
                        // the guard page reports back.
                        if(getDataContext()!=null){
                            getDataContext().getPresenter().onUpdateGuardHidden(userId,guardHidden);
                        }
                    }

                    @Override
                    public void onGuardSendGift(Context context) {
                        if(lisen!=null){
                            lisen.sendGift(context,dialog,dialogBean);
                        }
                    }
                });
            }

            @Override
            public void onClickUserHead(MatchDialogBean cardDialogBean) {
                // Unlike the plain card's head handler, this one leaves the control card open
                // while the user detail view opens.
                boolean isOnwer = cardDialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popShowUserDetailPopView(cardDialogBean,isOnwer);
            }

            @Override
            public void onWheat(MatchDataControlDialog d, MatchDialogBean cardDialogBean) {
                if(d.isShowing()){
                    d.dismiss();
                }

                LiveLog.W(getClass(),"点击邀请上麦");
                // Mic invites are refused with a toast while the control's isChannelMedia flag is
                // set.
                if(getDataContext().getControl().isChannelMedia){
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }

                // Strips the five-character prefix, so "user_42" and "girl_42" both become "42".
                // An id with neither prefix is passed on unchanged.
                String userIg = cardDialogBean.getTargetId();
                if (cardDialogBean.getTargetId().contains("user_")) {
                    userIg = cardDialogBean.getTargetId().substring(5, cardDialogBean.getTargetId().length());
                } else if (cardDialogBean.getTargetId().contains("girl_")) {
                    userIg = cardDialogBean.getTargetId().substring(5, cardDialogBean.getTargetId().length());
                }


                // The presenter decides, from both the bare and the full id, whether another
                // invite may go out. The last argument is 1 for girl_ ids and 0 for user_ ids, and
                // false marks a paid invite. An id with neither prefix sends nothing even when
                // allowed.
                if(getDataContext().getPresenter().isCanSendMoreInvitationMsg(userIg, cardDialogBean.getTargetId())){
                    if (cardDialogBean.getTargetId().contains("girl_")) {
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(userIg, false, 1);
                    }else if(cardDialogBean.getTargetId().contains("user_")) {
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(userIg, false, 0);
                    }
                }
            }

            @Override
            public void downWheat(MatchDataControlDialog d, MatchDialogBean cardDialogBean) {
                if(d.isShowing()){
                    d.dismiss();
                }

                // Tests the captured isOtherUser argument, not the bean's onOtherMatch flag. Both
                // removal from the mic and kick-out stop here with a toast for users the caller
                // marked as the other side.
                if(isOtherUser){
                    ToastUtil.showToast("该用户为对方嘉宾，暂无权限操作");
                    return;
                }

                // The target id is added to the log only when it is present.
                if(cardDialogBean.getTargetId()!=null){
                    LiveLog.W(getClass(),"点击下麦","targetId:"+cardDialogBean.getTargetId());
                }else{
                    LiveLog.W(getClass(),"点击下麦");
                }

                // Removal from the mic happens only after the confirmation dialog's confirm button
                // is pressed.
                showIsDownWheatDialog(cardDialogBean);
            }


            @Override
            public void kickout(MatchDataControlDialog d, MatchDialogBean cardDialogBean) {
                if(d.isShowing()){
                    d.dismiss();
                }

                if(isOtherUser){
                    ToastUtil.showToast("该用户为对方嘉宾，暂无权限操作");
                    return;
                }

                if(cardDialogBean.getTargetId()!=null){
                    LiveLog.W(getClass(),"点击踢出用户","targetId:"+cardDialogBean.getTargetId());
                }else{
                    LiveLog.W(getClass(),"点击踢出用户");
                }
                // The kick duration is chosen in the follow-up dialog, not here.
                popShowKitOutDialog(cardDialogBean);
            }

            @Override
            public void onSingleFreeWheat(MatchDataControlDialog d,MatchDialogBean cardDialogBean) {
                if(d.isShowing()){
                    d.dismiss();
                }
                // Same flow as onWheat, but it checks isCanSendMoreFreeInvitationMsg and passes
                // true as the second argument of requestAddApplyUserOrGirl. Unlike onWheat, it
                // writes no log entry.
                if(getDataContext().getControl().isChannelMedia){
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                String userIg = cardDialogBean.getTargetId();
                if (cardDialogBean.getTargetId().contains("user_")) {
                    userIg = cardDialogBean.getTargetId().substring(5, cardDialogBean.getTargetId().length());
                } else if (cardDialogBean.getTargetId().contains("girl_")) {
                    userIg = cardDialogBean.getTargetId().substring(5, cardDialogBean.getTargetId().length());
                }

                if(getDataContext().getPresenter().isCanSendMoreFreeInvitationMsg(userIg, cardDialogBean.getTargetId())){
                    if (cardDialogBean.getTargetId().contains("girl_")) {
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(userIg, true, 1);
                    }else if(cardDialogBean.getTargetId().contains("user_")) {
                        getDataContext().getPresenter().requestAddApplyUserOrGirl(userIg, true, 0);
                    }
                }
            }

            // This callback receives no bean, so it uses the outer matchDialogBean captured when
            // the card opened. true calls onMessageToBand and false calls onMessageToCancelBand
            // for that target.
            @Override
            public void onSetIsBand(MatchDataControlDialog d, boolean isBand) {
                if(d.isShowing()){
                    d.dismiss();
                }
                if(isBand){
                    getDataContext().getPresenter().onMessageToBand(matchDialogBean.getTargetId());
                }else{
                    getDataContext().getPresenter().onMessageToCancelBand(matchDialogBean.getTargetId());
                }
            }

            @Override
            public void onReport(MatchDataControlDialog d, MatchDialogBean cardDialogBean) {

            }

            @Override
            public void onUpdateMatchInfo(String userId, String userName, String Headurl) {
                // Only acts when the updated user is the room master; updates for any other user
                // are dropped.
                if(getDataContext().getMasterUserId().equals(userId)){
                    getDataContext().getImpView().impViewUpdateMasterInfo(userId,userName,Headurl);
                }
            }

            @Override
            public void onClickLovers(MatchDialogBean bean) {
                showLoverDialog(bean);
            }

            @Override
            public void onClickChangeSex(MatchDialogBean bean) {
                // Sends the change-sex message only if the wheat manager holds the user. The
                // success toast follows the send call directly, without waiting for any result.
                if(!getDataContext().getWheatManager().isHasUser(bean.getTargetId())){
                    ToastUtil.showToast("该用户未在房间内");
                    return;
                }

                getDataContext().getMessageManager().onChangeSexMsg(bean.getTargetId(),getDataContext().roomId,getDataContext().channelName);
                ToastUtil.showToast("发送成功");
            }


        }, new MatchDataControlDialog.MatchDataControlDialogDismissLisenter() {
            @Override
            public void onDialogDismiss() {

            }
        });
    }



    /**
     * 个人查看信息逻辑
     * @param matchDialogBean
     */
    private void userShowPairCardInfo(MatchDialogBean matchDialogBean){
        matchDialogBean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
        LiveLog.W(getClass(),"其他人打开资料卡");
        // Offers fewer actions than the master card: there are no mic, kick, mute, report or
        // change-sex callbacks. The gift, guard, chat, master info and lovers handlers work the
        // same way as in the master card.
        LivePopViewManager.getInstance().showMatchDataDialog(getContext(), matchDialogBean, new MatchUserCardDialog.MatchDataButtonClickLisener() {
            @Override
            public void sendGift(Context context, MatchUserCardDialog d, MatchDialogBean cardDialogBean) {
                if(d.isShowing()){
                    d.dismiss();
                }

                boolean isOnwer = cardDialogBean.getTargetId().equals(getDataContext().getMasterUserId());

                getDataContext().getInteraction().popGiftSendToAudience(context==null ? getContext():context,cardDialogBean.getTargetId(),cardDialogBean.getUserName(), cardDialogBean.getUserHeadUrl(), isOnwer);
            }

            @Override
            public void onClickUserHead(MatchUserCardDialog d,MatchDialogBean cardDialogBean) {
                // Unlike the master card, this card is dismissed before the user detail pop view
                // opens.
                if(d.isShowing()){
                    d.dismiss();
                }

                boolean isOnwer = cardDialogBean.getTargetId().equals(getDataContext().getMasterUserId());
                getDataContext().getInteraction().popShowUserDetailPopView(cardDialogBean,isOnwer);
            }

            @Override
            public void onClickZan(MatchUserCardDialog d,MatchDialogBean cardDialogBean) {

            }

            @Override
            public void onShowGuard(MatchUserCardDialog.MatchDataButtonClickLisener lisen,MatchUserCardDialog dialog, String targetId,int sex,MatchDialogBean dialogBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // As in the master card, a later gift from the guard page goes back into this
                // listener's sendGift with the dismissed dialog.
                getDataContext().getInteraction().pageToGuardPage(CallEnums.CallModeType.MATCH_MODEL,targetId, sex, new MatchGuardActivity.MatchGuardActivityDelegate() {
                    @Override
                    public void onGuardHidden(boolean guardHidden, String userId) {
                        if(getDataContext()!=null){
                            getDataContext().getPresenter().onUpdateGuardHidden(userId,guardHidden);
                        }
                    }

                    @Override
                    public void onGuardSendGift(Context context) {
                        if(lisen!=null){
                            lisen.sendGift(context,dialog,dialogBean);
                        }
                    }
                });

            }

            @Override
            public void onClickChat(MatchUserCardDialog d,MatchDialogBean cardDialogBean) {
                if(d.isShowing()){
                    d.dismiss();
                }

                if(cardDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能@自己");
                    return;
                }

                getDataContext().getInteraction().popHiddenMatchTurnTablePopView();
                getDataContext().getInteraction().popHiddenMatchLotteryPopView();
                getDataContext().getInteraction().popHiddenMatchFishGamePopView();
                getDataContext().getInteraction().popHiddenUserDetailPopView();
                getDataContext().getImpView().impViewUpdateInputReplyUser(cardDialogBean);
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onUpdateMatchInfo(String userId, String userName, String Headurl) {
                if(getDataContext().getMasterUserId().equals(userId)){
                    getDataContext().getImpView().impViewUpdateMasterInfo(userId,userName,Headurl);
                }
            }

            @Override
            public void onClickLovers(MatchUserCardDialog d, MatchDialogBean bean) {
                showLoverDialog(bean);
            }
        });
    }

    /**
     * Each of the four buttons maps to a duration code for requestKitOutUser: once is 0, hour is
     * 1, day is 2 and week is 3. Every button first refuses the logged-in user's own id with a
     * toast.
     */
    private void popShowKitOutDialog(MatchDialogBean matchDialogBean){
        LivePopViewManager.getInstance().showMatchKitOutDialog(getContext(), matchDialogBean, new MatchKitOutDialog.MatchOutDialogLisenter() {
            @Override
            public void onClickKitOutOnce(MatchKitOutDialog d, MatchDialogBean bean) {
                if(d.isShowing()){
                    d.dismiss();
                }
                // The self check runs here, after the choice, as well as before, because the bean
                // is passed on by the kick dialog.
                if(bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(bean.getTargetId(),0);
            }

            @Override
            public void onClickKitOutHour(MatchKitOutDialog d, MatchDialogBean bean) {
                if(d.isShowing()){
                    d.dismiss();
                }
                if(bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(bean.getTargetId(),1);
            }

            @Override
            public void onClickKitOutDay(MatchKitOutDialog d, MatchDialogBean bean) {
                if(d.isShowing()){
                    d.dismiss();
                }
                if(bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(bean.getTargetId(),2);
            }

            @Override
            public void onClickKitOutWeek(MatchKitOutDialog d, MatchDialogBean bean) {
                if(d.isShowing()){
                    d.dismiss();
                }
                if(bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                getDataContext().getPresenter().requestKitOutUser(bean.getTargetId(),3);
            }
        });
    }


    /**
     * 展示是否下麦的dialog
     * @param cardDialogBean
     */
    private void showIsDownWheatDialog(MatchDialogBean cardDialogBean){
        // The first listener is the confirm action and the second is an empty handler, so that
        // button triggers nothing in this class.
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否将其下麦",cardDialogBean, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dia, MatchDialogBean dialogBean) {
                if(dia.isShowing()){
                    dia.dismiss();
                }

                // Refuses to remove the logged-in user from the mic, even though the master card
                // opened this dialog.
                if(dialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("不能将自己下麦");
                    return;
                }

                // onRemoteUserLeft runs only when onDownWheat returns true. A false result leaves
                // the presenter's left-user handling unrun.
                if(getDataContext().getPresenter().onDownWheat(dialogBean.getTargetId())){
                    getDataContext().getPresenter().onRemoteUserLeft(dialogBean.getTargetId());
                }
            }
        }, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean cardDialogBean) {

            }
        });
    }


    /**
     * 情侣展示dialog
     * @param cardDialogBean
     */
    private void showLoverDialog(MatchDialogBean cardDialogBean){
        // Shared by both cards. It logs the open and passes the bean straight to the pop view
        // manager, with no checks on the target.
        LiveLog.W(getClass(),"打开情侣介绍");
        LivePopViewManager.getInstance().showMatchLoverDialog(getContext(),cardDialogBean);
    }
}
