/*
 * Opens the gift list aimed at one recipient in a party room (the room's master, a user with a
 * role, an audience member, or whoever was last gifted) and reacts to sends through one shared
 * GiftListDialog listener. Each popGiftSend method checks its target against LivePartyContext
 * before passing that same listener to the inherited popGiftToShow. After a send, the listener and
 * popGiftShowOnScreen store the receiver as the last gifted user and ask the view for that
 * receiver's guardian data. They also refresh the sender's own guard state, post a channel message
 * and play the gift views. popGiftLikeById handles likes separately, using toasts to refuse
 * blocked targets.
 */
package com.melrivel.match.livekit.mode.party.interaction.gift;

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
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;

public class LivePartyGiftPopImp extends LiveBaseInteraction<LivePartyGiftPopImp, LivePartyContext>  implements LivePartyGiftPopProtocol{

    @Override
    public void popGiftSendToMaster(Context context) {

        // A non-empty master id is required; with none set, nothing opens and no toast is shown.
        // The link room id goes out empty and the seventh argument is true, as in
        // popGiftSendBagToUser.
        if(getDataContext().getMasterUserId().length() > 0) {
            LiveLog.W(getClass(),"显示红娘礼物列表："+getDataContext().getMasterUserId()+"  name："+getDataContext().getMasterName());
            popGiftToShow(context, getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl(), 0, "", true, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);

        }
    }

    @Override
    public void popGiftSendToManWheat(Context context, String userId) {


        // Only ids the role manager knows get a dialog, and unknown ids return silently. Name and
        // head come from the role manager rather than the caller, and the room's link id is
        // passed.
        if(getDataContext().getRoleManager().hasUserRole(userId)) {
            popGiftToShow(context, userId, getDataContext().getRoleManager().getWheatUserName(userId), getDataContext().getRoleManager().getWheatUserHead(userId), 0, getDataContext().getLinkRoomId(), false, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);

        }
    }

    @Override
    public void popGiftSendToGirlWheat(Context context, String userId) {

        if(getDataContext().getRoleManager().hasUserRole(userId)) {
            LiveLog.W(getClass(),"显示妹子礼物列表："+userId+"  name："+userId);
            popGiftToShow(context, userId, getDataContext().getRoleManager().getWheatUserName(userId), getDataContext().getRoleManager().getWheatUserHead(userId), 0, getDataContext().getLinkRoomId(), false, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);

        }else{
            // The toast says no female guest is on the mic; it is shown when the id has no role.
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    @Override
    public void popGiftSendToLastUser(Context context, String userId, String userName, String userHead) {

        // A null or empty id does nothing. Name and head pass through as given with an empty link
        // room id, so the dialog shows whatever the caller stored, such as the receiver saved
        // after each send.
        if(userId != null && userId.length() > 0) {

            LiveLog.W(getClass(),"显示上一个赠送用户礼物列表："+userId+"  name："+userName);
            popGiftToShow(context, userId, userName, userHead, 0, "", false, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);

        }
    }

    @Override
    public void popGiftSendToAudience(Context context, String userId, String userName, String userHead, boolean isMasterGirl) {

        if(userId != null && userId.length() > 0) {

            LiveLog.W(getClass(),"显示观众礼物列表："+userId+"  name："+userName);

            // The link room id is passed only when the id has a "girl_" or "user_" prefix and the
            // role manager holds a role for it. Any other id, e.g. "user_7" with no role, falls to
            // the last branch with an empty link id. The first two branches make the same call.
            if(userId.startsWith("girl_") && getDataContext().getRoleManager().hasUserRole(userId)){
                popGiftToShow(context, userId, userName, userHead, 0, getDataContext().getLinkRoomId(), isMasterGirl, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);

            }else if(userId.startsWith("user_") && getDataContext().getRoleManager().hasUserRole(userId)){
                popGiftToShow(context, userId, userName, userHead, 0, getDataContext().getLinkRoomId(), isMasterGirl, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);

            }else{
                popGiftToShow(context, userId, userName, userHead, 0, "", isMasterGirl, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);
            }

        }
    }

    @Override
    public void popGiftSendBagToUser(Context context, boolean isMaster) {

        // Acts only when isMaster is true and a master id exists; a false flag does nothing.
        // Passes 2 where the other openers pass 0.
        if(isMaster && getDataContext().getMasterUserId().length() > 0) {
            LiveLog.W(getClass(),"显示红娘背包礼物列表："+getDataContext().getMasterUserId()+"  name："+getDataContext().getMasterName());
            popGiftToShow(context, getDataContext().getMasterUserId(), getDataContext().getMasterName(), getDataContext().getMasterHeadUrl(), 2, "", true, false, CallEnums.CallModeType.PARTY_MODE, listDialogListener);

        }
    }

    @Override
    public void popGiftSendTurnTableToUser(TurnRoomUserInfo roomUserInfo, String userId, String userName, int roomMode, GiftItemBean giftBean, boolean isMaster) {

        // Once userId is non-empty, roomUserInfo is dereferenced for the log, so it must be
        // non-null. The name sent on is userName, not the one inside roomUserInfo.
        if(userId != null && userId.length() > 0) {
            LiveLog.W(getClass(),"赠送抽奖礼物："+userId+"  name："+roomUserInfo.getUserName());
            popGiftToSendTurnTable(roomUserInfo, userId, userName, roomMode, giftBean, isMaster, CallEnums.CallModeType.PARTY_MODE, listDialogListener);

        }
    }

    @Override
    public void popGiftLikeById(String userId, String userName, String userImage) {

        // Checks run in a fixed order: liking yourself, then being the master, then user type. The
        // first failing check shows a toast and stops. userId must be non-null, because contains
        // is called on it below.
        if (UserStorage.getInstance().getRongYunUserId().equals(userId)) {
            ToastUtil.showToast("无法给自己点赞");
            return;
        }

        if (getDataContext().isMaster) {
            ToastUtil.showToast("红娘暂无法点赞");
            return;
        }

        // A normal user may like only ids that do not contain "user_". Other user types are
        // refused for ids containing "girl_", and for any other id nothing happens here. Matching
        // uses contains, not startsWith as elsewhere in this class.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){

            if(userId.contains("user_")){
                /**同性不可互相点赞**/
                ToastUtil.showToast("同性不可互相点赞");
            }else{
                // The stored flag defaults to "0", so unless it is "1" the like goes through
                // popShowOnLikeDialog instead of a direct presenter request.
                if (String.valueOf(AppSPUtils.get("IS_ZAN_MATCH", "0")).equals("1")) {
                    getDataContext().getPresenter().requestGiveOnLike(userName, userImage, userId);
                } else {
                    getDataContext().getInteraction().popShowOnLikeDialog(userId, userName, userImage);
                }
            }

        }else{
            if(userId.contains("girl_")){
                /**同性不可互相点赞**/
                ToastUtil.showToast("同性不可互相点赞");
            }
        }
    }

    /**
     * Shows a gift that was not sent through the dialog. The guard bean always comes from the
     * context, and false is passed for full screen both to pushGiftMsg and to the big gift view.
     */
    @Override
    public void popGiftShowOnScreen(GiftSendBean giftBean) {


        //自己当前的守护数据
        MatchGuardBean guardBean = getDataContext().getMyGuardBean();

        // These three fields in the shared context are also overwritten by each dialog success
        // callback, so they always hold the most recent receiver.
        getDataContext().setLastSendGiftUser(giftBean.getReceiverUid());
        getDataContext().setLastSendGiftUserName(giftBean.getReceiverName());
        getDataContext().setLastSendGiftUserHead(giftBean.getReceiverImage());

        /**更新守护图标**/
        if(giftBean.getReceiverUid().equals(getDataContext().getMasterUserId())){

            // Routing order matters: the master id is tested first, so the master wins even if its
            // id also has a prefix. A "girl_" or "user_" id needs a role to trigger a guardian
            // request, and any other receiver gets none.
            AsyncBaseLogs.makeELog(getClass(), "转发红娘守");

            getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);

        }else if(giftBean.getReceiverUid().startsWith("girl_") && getDataContext().getRoleManager().hasUserRole(giftBean.getReceiverUid())){

            AsyncBaseLogs.makeELog(getClass(), "转发妹子守护");

            getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(giftBean.getReceiverUid(),getDataContext().roomId, true);

        }else if(giftBean.getReceiverUid().startsWith("user_") && getDataContext().getRoleManager().hasUserRole(giftBean.getReceiverUid())){

            AsyncBaseLogs.makeELog(getClass(), "转发用户守护");

            getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(giftBean.getReceiverUid(),getDataContext().roomId, true);

        }


        /**刷新显示自己的守护数据**/
        /**更新输入框消息数据**/
        /**更新当前屏幕守护数据**/
        if(guardBean != null && (guardBean.hasGuardUser() || guardBean.getLover() != null)) {

            // Runs only when the guard bean exists and has a guard user or a lover. Otherwise the
            // message, input and screen guard displays stay as they were.
            getDataContext().getMessageManager().onMessageToRefreshUserGuard(guardBean);

            getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(guardBean);

            getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), guardBean);

        }

        // The returned command, built with the same guard bean and the context's VIP info, is what
        // gets appended to the channel list.
        CallMsgCmdBean callBean = getDataContext().getMessageManager().pushGiftMsg(false, getDataContext().channelName, giftBean, guardBean, getDataContext().getVipInfo());

        getDataContext().getImpView().impViewAddChannelMsg(callBean);

        getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);

        getDataContext().getImpView().impViewShowBigGiftView(giftBean, false);

        // The room ranking refresh comes last, after all gift visuals.
        getDataContext().getImpView().impViewRefreshRoomSortData();

    }

    /**礼物弹出回调*/
    private GiftListDialog.GiftListDialogListener listDialogListener = new GiftListDialog.GiftListDialogListener() {
        // The master counts as seated only while isHasMaster is set; anyone else counts only if
        // the wheat manager lists them.
        @Override
        public boolean onGiftDialogUserIsWheat(String userId) {

            if(userId.equals(getDataContext().getMasterUserId()) && getDataContext().isHasMaster) {
                return true;

            }else if(getDataContext().getWheatManager().isHasWheatUser(userId)){
                return true;

            }else{
                return false;
            }
        }

        @Override
        public boolean onGiftDialogRoomIsLink() {
            // Always false, so the dialog is told this room is never linked.
            return false;
        }

        @Override
        public void onGiftDialogToSendGiftSuccess(GiftSendBean giftBean, boolean isFullScreen, MatchGuardBean matchGuardBean) {

            // A null guard bean falls back to the context's own. A supplied one is changed in
            // place to take the context bean's avatar border when that exists, so the border shown
            // is the locally held one.
            if(matchGuardBean == null){
                matchGuardBean = getDataContext().getMyGuardBean();

            }else{
                if(getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null){
                    matchGuardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }

            getDataContext().setLastSendGiftUser(giftBean.getReceiverUid());
            getDataContext().setLastSendGiftUserName(giftBean.getReceiverName());
            getDataContext().setLastSendGiftUserHead(giftBean.getReceiverImage());

            // Unlike popGiftShowOnScreen, this path pushes the message before the guardian request
            // and honours the dialog's full-screen flag.
            CallMsgCmdBean callBean = getDataContext().getMessageManager().pushGiftMsg(isFullScreen, getDataContext().channelName, giftBean, matchGuardBean, getDataContext().getVipInfo());

            getDataContext().getImpView().impViewAddChannelMsg(callBean);

            getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);
            /**更新守护图标**/
            if(giftBean.getReceiverUid().equals(getDataContext().getMasterUserId())){

                AsyncBaseLogs.makeELog(getClass(), "转发红娘守");

                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);

            }else if(giftBean.getReceiverUid().startsWith("girl_") && getDataContext().getRoleManager().hasUserRole(giftBean.getReceiverUid())){

                AsyncBaseLogs.makeELog(getClass(), "转发妹子守护");

                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(giftBean.getReceiverUid(),getDataContext().roomId, true);

            }else if(giftBean.getReceiverUid().startsWith("user_") && getDataContext().getRoleManager().hasUserRole(giftBean.getReceiverUid())){

                AsyncBaseLogs.makeELog(getClass(), "转发用户守护");

                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(giftBean.getReceiverUid(),getDataContext().roomId, true);

            }



            /**刷新显示自己的守护数据**/
            /**更新输入框消息数据**/
            /**更新当前屏幕守护数据**/
            if(matchGuardBean != null && (matchGuardBean.hasGuardUser() || matchGuardBean.getLover() != null)) {

                getDataContext().getMessageManager().onMessageToRefreshUserGuard(matchGuardBean);

                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(matchGuardBean);

                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), matchGuardBean);

            }

            getDataContext().getImpView().impViewShowBigGiftView(giftBean, isFullScreen);

            // The turntable pop view is notified after every successful gift send, not only
            // turntable ones.
            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();

            getDataContext().getImpView().impViewRefreshRoomSortData();

        }

        @Override
        public void onGiftDialogToSendBlindSuccess(String channelName, int channelMode, int giftNum, String receiverId, List<GiftSendBean> beanList, boolean isFullScreen, MatchGuardBean matchGuardBean) {

            // The guard-bean merge is the same as in onGiftDialogToSendGiftSuccess.
            if(matchGuardBean == null){
                matchGuardBean = getDataContext().getMyGuardBean();

            }else{
                if(getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null){
                    matchGuardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());
                }
            }

            // beanList must hold at least one bean. Only the first bean sets the last gifted user,
            // while guardian routing uses the receiverId argument rather than any bean's receiver.
            GiftSendBean bean = beanList.get(0);

            getDataContext().setLastSendGiftUser(bean.getReceiverUid());
            getDataContext().setLastSendGiftUserName(bean.getReceiverName());
            getDataContext().setLastSendGiftUserHead(bean.getReceiverImage());

            /**更新守护图标**/
            if(receiverId.equals(getDataContext().getMasterUserId())){

                AsyncBaseLogs.makeELog(getClass(), "转发红娘守");

                getDataContext().getImpView().impViewRequestMasterGuardianByAgoraUserId(getDataContext().getMasterUserId(), getDataContext().roomId, true);

            }else if(receiverId.startsWith("girl_") && getDataContext().getRoleManager().hasUserRole(receiverId)){

                AsyncBaseLogs.makeELog(getClass(), "转发妹子守护");

                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(receiverId,getDataContext().roomId, true);

            }else if(receiverId.startsWith("user_") && getDataContext().getRoleManager().hasUserRole(receiverId)){

                AsyncBaseLogs.makeELog(getClass(), "转发用户守护");

                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(receiverId,getDataContext().roomId, true);

            }
            /**刷新显示自己的守护数据**/
            /**更新输入框消息数据**/
            /**更新当前屏幕守护数据**/
            if(matchGuardBean != null && (matchGuardBean.hasGuardUser() || matchGuardBean.getLover() != null)) {

                getDataContext().getMessageManager().onMessageToRefreshUserGuard(matchGuardBean);

                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(matchGuardBean);

                getDataContext().getImpView().impViewRefreshScreenGuard(UserStorage.getInstance().getRongYunUserId(), matchGuardBean);

            }

            // Each bean gets its own message, small view and big view. With isFullScreen set, only
            // the last bean plays full screen: three beans give false, false, true at indexes 0,
            // 1, 2.
            for (int i = 0; i < beanList.size(); i++) {

                GiftSendBean giftBean = beanList.get(i);

                boolean isFull = false;
                if(isFullScreen){
                    if(i == (beanList.size() - 1)){
                        isFull = true;
                    }
                }

                CallMsgCmdBean callBean = getDataContext().getMessageManager().pushGiftMsg(isFull, getDataContext().channelName, giftBean, matchGuardBean, getDataContext().getVipInfo());

                getDataContext().getImpView().impViewAddChannelMsg(callBean);

                getDataContext().getImpView().impViewShowSmallGiftView(giftBean, true);

                getDataContext().getImpView().impViewShowBigGiftView(giftBean, isFull);

            }

            // The ranking refresh runs once after the loop, not once per bean.
            getDataContext().getImpView().impViewRefreshRoomSortData();
        }

        @Override
        public void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean giftBean, boolean isFullScreen, MatchGuardBean matchGuardBean, int speechType) {

            if(matchGuardBean == null){
                matchGuardBean = getDataContext().getMyGuardBean();

            }else{
                if(getDataContext().getMyGuardBean() != null && getDataContext().getMyGuardBean().getAvatar_border() != null){
                    matchGuardBean.setAvatar_border(getDataContext().getMyGuardBean().getAvatar_border());

                }
            }

            getDataContext().setLastSendGiftUser(giftBean.getReceiverUid());
            getDataContext().setLastSendGiftUserName(giftBean.getReceiverName());
            getDataContext().setLastSendGiftUserHead(giftBean.getReceiverImage());

            // Speech gifts go through pushSpeechGiftMsg with speechType. Unlike the other send
            // paths, this one makes no guardian request, no screen guard refresh, no gift view
            // call and no ranking refresh.
            CallMsgCmdBean callBean = getDataContext().getMessageManager().pushSpeechGiftMsg(speechType, isFullScreen, getDataContext().channelName, giftBean, matchGuardBean, getDataContext().getVipInfo());

            getDataContext().getImpView().impViewAddChannelMsg(callBean);

            /**刷新显示自己的守护数据**/
            /**更新输入框消息数据**/
            if(matchGuardBean != null && (matchGuardBean.hasGuardUser() || matchGuardBean.getLover() != null)) {

                getDataContext().getMessageManager().onMessageToRefreshUserGuard(matchGuardBean);

                getDataContext().getImpView().impViewSetMyGuardAndRefreshInputGuardInfo(matchGuardBean);

            }

            getDataContext().getInteraction().popTurnTablePopViewSendSuccess();

        }

        @Override
        public void onGiftDialogToOpenRecharge(Context context) {
            // Both recharge callbacks open their page in party mode through the context's
            // interaction.
            getDataContext().getInteraction().pageToRechargePage(context, CallEnums.CallModeType.PARTY_MODE);
        }

        @Override
        public void onGiftDialogToOpenFirstRecharge(Context context, FirstRechargeBean bean) {
            getDataContext().getInteraction().pageToFirstRechargePage(context, CallEnums.CallModeType.PARTY_MODE, bean);
        }

        @Override
        public void onGiftDialogToOpenDataCard(String targetId, String userName, String headImage) {

            // Opens the pair data card with both trailing flags false.
            getDataContext().getInteraction().popShowPairCardDataInfo(targetId, userName, headImage, false, false);

        }

    };



}
