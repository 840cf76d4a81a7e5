/*
 * Moves the local user on and off the wheat and sends automatic wheat invitations for the party
 * room. It works through the shared LivePartyContext: its wheat manager, role manager, presenter,
 * view and message manager. onWheatOnToMySelf and onWheatDownToMySelf branch on a reason code and
 * set the seat and client role as that reason needs. They then hand the common work to a private
 * core method. The call session's wheat flag and the mic button follow each change, except that
 * the master is always kept on. User type selects the user or girl variants of the view, video
 * config and guardian calls.
 */
package com.melrivel.match.livekit.mode.party.presenter.updownwheat;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livekit.mode.party.enums.LivePartyOnWheatReason;
import com.melrivel.match.livekit.mode.party.enums.LivePartyDownWheatReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class LivePartyWheatImp extends LiveBasePresenter<LivePartyWheatImp, LivePartyContext> implements LivePartyWheatProtocol {


    @Override
    public void setSessionWheat(boolean isWheat) {
        // The master is always forced on, whatever isWheat is. For example, setSessionWheat(false)
        // from the down-wheat cleanup still leaves the master's flag and mic button true.
        if(getDataContext().isMaster){
            CallWorkService.getInstance().getCallSession().setWheat(true);
            getDataContext().getImpView().impViewRefreshMicBtnState(true);
            return;
        }
        CallWorkService.getInstance().getCallSession().setWheat(isWheat);
        getDataContext().getImpView().impViewRefreshMicBtnState(isWheat);
    }

    @Override
    public boolean getSessionWheat() {
        return CallWorkService.getInstance().getCallSession().isWheat();
    }

    @Override
    public void onWheatOnToMySelf(int type, VipStatusBean.Data data, int position) {
        // A type matching none of the cases does nothing.
        switch (type) {
            case LivePartyOnWheatReason.LIVE_ON_WHEAT_NORMAL:
                //多人 事件直接处理
                getDataContext().getWheatManager().addUserWheatId(UserStorage.getInstance().getRongYunUserId(),position);
                // Both branches switch the client role to 1 and then run the core method with
                // video off.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    boolean giveCard = getDataContext().getControl().onWheatCard;
                    getDataContext().getPresenter().setClientRole(1);
                    onWheatOnToMySelfCoreMethod(false);
                } else {
                    getDataContext().getPresenter().setClientRole(1);
                    onWheatOnToMySelfCoreMethod(false);
                }
                // Builds the channel message announcing this user on the wheat, including the
                // guard info, and adds it to the room chat.
                CallMsgCmdBean commonBean = getDataContext().getMessageManager().onUserWheatMsg(getDataContext().channelName, data, getDataContext().getMyGuardBean());
                getDataContext().getImpView().impViewAddChannelMsg(commonBean);
                break;
            case LivePartyOnWheatReason.LIVE_ON_WHEAT_AGAIN:
                //群麦
                getDataContext().getWheatManager().addUserWheatId(UserStorage.getInstance().getRongYunUserId(),position);
                getDataContext().getPresenter().setClientRole(1);
                // Same steps as the normal case, but the core method is told to open video.
                onWheatOnToMySelfCoreMethod(true);
                CallMsgCmdBean channelNeedBean = getDataContext().getMessageManager().onUserWheatMsg(getDataContext().channelName, data, getDataContext().getMyGuardBean());
                getDataContext().getImpView().impViewAddChannelMsg(channelNeedBean);
                break;
            case LivePartyOnWheatReason.LIVE_ON_WHEAT_LIVE_LISTENER:
                //连麦
                onWheatOnToMySelfCoreMethod(false);
                break;
        }
    }

    private void onWheatOnToMySelfCoreMethod(boolean isOpenVideo) {
        String myUserId = UserStorage.getInstance().getRongYunUserId();
        // When the role manager already reports the local user on the wheat, nothing is repeated,
        // so a duplicate on-wheat event has no effect.
        if (!getDataContext().getRoleManager().isHasWheatByUserTypeIsMe()) {
            //上麦成功
            getDataContext().getControl().isOnWheatCaton = true;
            // The upload task starts and the session flag is set, which also refreshes the mic
            // button, before the apply state is refreshed for being on the wheat.
            getDataContext().getPresenter().startLiveUploadTask();
            setSessionWheat(true);
            getDataContext().getImpView().impViewRefreshApplyStateByOnWheat();
            // Normal users get the user-side screen, video config and guardian request; every
            // other user type gets the girl-side ones. Both paths register the local id and
            // profile with the role manager and pass this user's wheat position to the agree
            // request.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getRoleManager().setWheatUserId( UserStorage.getInstance().getRongYunUserId());
                getDataContext().getRoleManager().setWheatUserInfo(myUserId, UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
                getDataContext().getImpView().impViewShowUserScreenType(true, UserStorage.getInstance().getRongYunUserId());
                getDataContext().getImpView().impViewUpdateMyVideoSelfInfo();
                getDataContext().getPresenter().setManVideoConfig();
                getDataContext().getPresenter().requestAgreeOnVideoUserOrGirl(isOpenVideo, getDataContext().getWheatManager().getUserPosition(myUserId));
                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), getDataContext().roomId, false);
            } else {
                getDataContext().getRoleManager().setWheatUserId( UserStorage.getInstance().getRongYunUserId());
                getDataContext().getRoleManager().setWheatUserInfo(myUserId, UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
                getDataContext().getImpView().impViewShowGirlScreenType(true, UserStorage.getInstance().getRongYunUserId());
                getDataContext().getImpView().impViewUpdateMyVideoSelfInfo();
                getDataContext().getPresenter().setGirlVideoConfig();
                getDataContext().getPresenter().requestAgreeOnVideoUserOrGirl(isOpenVideo, getDataContext().getWheatManager().getUserPosition(myUserId));
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), getDataContext().roomId, false);
            }
        }
    }


    @Override
    public void onWheatDownToMySelf(int type) {
        switch (type) {
            case LivePartyDownWheatReason.LIVE_DOWN_BY_MASTER:
                // The on-wheat flag is cleared before cleanup, and the client role drops to 2 only
                // after it.
                getDataContext().getControl().isOnWheatCaton = false;
                onWheatDownToMySelfCoreMethod(true);
                getDataContext().getPresenter().setClientRole(2);
                break;
            case LivePartyDownWheatReason.LIVE_DOWN_BY_KIT_OUT:
            case LivePartyDownWheatReason.LIVE_DOWN_BY_Self:
                getDataContext().getControl().isOnWheatCaton = false;
                onWheatDownToMySelfCoreMethod(false);
                // Role 2 is set for any self leave, and for a kick-out unless the media platform
                // is Tencent. For example, a kick-out on Tencent keeps the current client role.
                if(type != LivePartyDownWheatReason.LIVE_DOWN_BY_KIT_OUT || CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT){
                    getDataContext().getPresenter().setClientRole(2);
                }
                break;
            case LivePartyDownWheatReason.LIVE_DOWN_BY_MEDIA_ERROR:
                // A media error leaves isOnWheatCaton as it was, unlike the master, kick-out and
                // self cases.
                onWheatDownToMySelfCoreMethod(true);
                getDataContext().getPresenter().setClientRole(2);
                break;
            case LivePartyDownWheatReason.LIVE_DOWN_BY_LIVE_LISTENER:
                // A listener-driven leave runs only the cleanup and keeps the client role.
                onWheatDownToMySelfCoreMethod(false);
                break;
        }
    }

    /**
     * 注意下麦的时机选择,由外部控制下
     * @param isEndRTC
     */
    private void onWheatDownToMySelfCoreMethod(boolean isEndRTC) {
        // Stopping the upload and clearing the session flag always happen. The rest runs only
        // while the role manager still holds the local user, so a repeated down event does no
        // second teardown.
        getDataContext().getPresenter().stopLiveUploadTask();
        setSessionWheat(false);
        String myUserId = UserStorage.getInstance().getRongYunUserId();
        boolean isSelfWheat = getDataContext().getRoleManager().hasUserRole(myUserId);
        AsyncBaseLogs.makeELog(getClass(), "下麦开始：" + isSelfWheat);
        if (isSelfWheat) {
            // The leave request is sent and the apply state is refreshed with the wheat-card flag.
            // The master's id is then messaged so the master updates the count.
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
            getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
            //通知房主更新人数
            getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
            // Mirrors the on-wheat split by user type: the user-side or girl-side role info,
            // adapter view and screen are removed, and the local seat is cleared.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getRoleManager().clearWheatUserInfo(UserStorage.getInstance().getRongYunUserId());
                getDataContext().getPresenter().removeUserVideoAdapterView(UserStorage.getInstance().getRongYunUserId());
                getDataContext().getImpView().impViewShowUserScreenType(false, UserStorage.getInstance().getRongYunUserId());
                getDataContext().getWheatManager().clearUserOnWheat(UserStorage.getInstance().getRongYunUserId());
            } else {
                getDataContext().getRoleManager().clearWheatUserInfo(UserStorage.getInstance().getRongYunUserId());
                getDataContext().getPresenter().removeGirlAdapterView(UserStorage.getInstance().getRongYunUserId());
                getDataContext().getImpView().impViewShowGirlScreenType(false, UserStorage.getInstance().getRongYunUserId());
                getDataContext().getWheatManager().clearUserOnWheat(UserStorage.getInstance().getRongYunUserId());
            }
            // A non-master gets the recommend component back and leaves chat master mode.
            if(!getDataContext().isMaster){
                getDataContext().getImpView().impViewShowRecommendComponent();
            }
            if(!getDataContext().isMaster){
                getDataContext().getImpView().impViewSetChatIsMaster(false);
            }
            //取消换肤的状态
            LiveLog.E("多人下麦时释放美颜");
            // The skin is released on every leave, whatever the user type.
            getDataContext().getSkinManager().onReleaseSkin();

            //停止前台服务
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //男嘉宾停止服务
                getDataContext().stopFrontServiceByWheat(getContext());
                //清除相关麦位数据
                MatchLiveManager.getInstance().clearMatchWheat();
            } else {
                // Other user types stop the front service through the plain call and leave the
                // match wheat data untouched.
                getDataContext().stopFrontService();
            }
            // The angle is updated for the leave, and the sticker-created flag is reset.
            getDataContext().getPresenter().updateAngleByLeave(UserStorage.getInstance().getRongYunUserId());
            getDataContext().isCreateSticker = false;
            LiveLog.W(getClass(),"自己下麦成功");
        }
    }

    /**
     * 自动邀请上麦
     *
     * @param userKey
     */
    @Override
    public void onAutoInviteUserWheat(String userKey) {
        // Auto invitation is refused while channel media is active, and for any key the wheat
        // manager no longer holds.
        if(getDataContext().getControl().isChannelMedia){
            LiveLog.E("连麦时无法自动邀请上麦");
            return;
        }
        if(!getDataContext().getWheatManager().isHasUser(userKey)){
            //如果用户已退出房间无需发上麦消息
            LiveLog.E("该用户已退出房间，无法自动邀请上麦");
            return;
        }
        // A key containing "user_" or "girl_" must pass isCanWheat and loses its first five
        // characters. For example, "girl_123" gives userId "123". Any other key is passed on
        // whole.
        String userId = userKey;
        if(userKey.contains("user_")){
            if(!getDataContext().getWheatManager().isCanWheat(userKey)){
                LiveLog.E("男嘉宾不满足连麦条件，取消自动邀请上麦");
                return;
            }
            userId = userKey.substring(5);
        }else if(userKey.contains("girl_")){
            if(!getDataContext().getWheatManager().isCanWheat(userKey)){
                LiveLog.E("女嘉宾不满足连麦条件，取消自动邀请上麦");
                return;
            }
            userId = userKey.substring(5);
        }
        // The invitation limit is checked with both the id and the key. A girl key sends the id in
        // the girl slot and a user key sends it in the user slot, each with the final argument
        // true. A key with neither prefix can pass the check but sends no request.
        if(getDataContext().getPresenter().isCanSendMoreInvitationMsg(userId,userKey)) {
            LiveLog.W(getClass(),"自动邀请上麦:"+userKey);
            if(userKey.contains("girl_")){
                getDataContext().getPresenter().requestAddApplyUserOrGirl(userId, "", userId,true);
            }else if(userKey.contains("user_")){
                getDataContext().getPresenter().requestAddApplyUserOrGirl(userId, userId, "",true);
            }
        }else{
            LiveLog.E("不能发送主动邀请上麦消息");
        }
    }

}
