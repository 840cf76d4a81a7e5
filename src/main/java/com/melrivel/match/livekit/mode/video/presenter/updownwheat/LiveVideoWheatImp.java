/*
 * Moves the local user on and off the wheat in a live video room, keeping the call session flag,
 * client role, role manager ids, presenter requests and view in step through the shared
 * LiveVideoContext. onWheatOnToMySelf and onWheatDownToMySelf choose their steps from a source
 * code and hand the common work to one private core method each. Normal users fill the user slot
 * and every other user type fills the girl slot. onAutoInviteUserWheat filters a candidate id
 * against room state before asking the presenter to send an invitation.
 */
package com.melrivel.match.livekit.mode.video.presenter.updownwheat;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livekit.mode.video.enums.LiveVideoOnWheatReason;
import com.melrivel.calllib.adapter.CallSdkPlatform;

public class LiveVideoWheatImp extends LiveBasePresenter<LiveVideoWheatImp, LiveVideoContext> implements LiveVideoWheatProtocol {

    @Override
    public void setSessionWheat(boolean isWheat) {
        // A master's session stays marked as on the wheat whatever value is passed; only
        // non-masters follow the argument.
        if (getDataContext().isMaster) {
            CallWorkService.getInstance().getCallSession().setWheat(true);
        } else {
            CallWorkService.getInstance().getCallSession().setWheat(isWheat);
        }
    }

    @Override
    public boolean getSessionWheat() {
        return CallWorkService.getInstance().getCallSession().isWheat();
    }

    @Override
    public void onWheatOnToMySelf(int source, VipStatusBean.Data statusBean) {
        switch (source) {
            case LiveVideoOnWheatReason.LIVE_ON_WHEAT_NORMAL://本地上麦
                // The free and card flags are read before the core method, which clears
                // onWheatCard when not free, so the order is created from their values at the
                // moment of the request. Only normal users create an order in this case.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    boolean isFree = getDataContext().getControl().onWheatFree;
                    boolean isWheatCard = getDataContext().getControl().onWheatCard;
                    getDataContext().getPresenter().setClientRole(1);
                    onWheatOnToMySelfCoreMethod(false);
                    getDataContext().getPresenter().onWheatCreateOrder(isFree, isWheatCard);
                } else {
                    getDataContext().getPresenter().setClientRole(1);
                    onWheatOnToMySelfCoreMethod(false);
                }
                CallMsgCmdBean cmdBean = getDataContext().getMessageManager().onUserWheatMsg(getDataContext().channelName, statusBean, getDataContext().getMyGuardBean());
                getDataContext().getImpView().impViewAddChannelMsg(cmdBean);
                break;
            case LiveVideoOnWheatReason.LIVE_ON_WHEAT_AGAIN://自动上麦，创建订单，刷新UI。后台消息上麦
                // Like a local wheat, but the agree request is marked as the user's own, and the
                // second-time order is created only when the stored wheat user id is this user's
                // id.
                getDataContext().getPresenter().setClientRole(1);
                onWheatOnToMySelfCoreMethod(true);
                //判断是否是第二次后台免费上麦
                if (getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    getDataContext().getPresenter().onWheatTwiceCreateOrder();
                }
                CallMsgCmdBean twiceBean = getDataContext().getMessageManager().onUserWheatMsg(getDataContext().channelName, statusBean, getDataContext().getMyGuardBean());
                getDataContext().getImpView().impViewAddChannelMsg(twiceBean);
                break;
            case LiveVideoOnWheatReason.LIVE_ON_WHEAT_LIVE_LISTENER://自动上麦，不创建订单，后台上麦
                // No role change, order or channel message here: only the shared state and the
                // view are updated.
                onWheatOnToMySelfCoreMethod(false);
                break;
        }
    }

    private void onWheatOnToMySelfCoreMethod(boolean isAgreeMine) {
        // Does nothing if the role manager already reports a wheat for this user type, so a repeat
        // call does not restart the upload or resend requests.
        if (!getDataContext().getRoleManager().isHasWheatByUserType()) {
            getDataContext().getControl().isOnWheatCaton = true;
            //上麦成功，开始采集音视频
            getDataContext().getPresenter().startLiveUploadTask();
            //免费或者鲜花
            if (!getDataContext().getControl().onWheatFree) {
                getDataContext().getControl().onWheatCard = false;
            }
            setSessionWheat(true);
            getDataContext().getImpView().impViewRefreshApplyStateByOnWheat();
            AsyncBaseLogs.makeELog(getClass(), "设置是否可以滚动:false");
            // Page scrolling is locked while on the wheat and unlocked again in the down path for
            // non-masters.
            getDataContext().getViewPager().setResetCancel(true);
            getDataContext().getViewPager().setScroll(false);

            // Normal users take the user slot with the man video config and other user types take
            // the girl slot; both send the agree request with isAgreeMine and request guardians
            // for their own id.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getRoleManager().setWheatUserId(UserStorage.getInstance().getRongYunUserId());
                getDataContext().getImpView().impViewShowUserScreenType(true);
                getDataContext().getImpView().impViewUpdateMyVideoSelfInfo();
                getDataContext().getPresenter().setManVideoConfig();
                getDataContext().getPresenter().requestAgreeOnVideoUserOrGirl(isAgreeMine);
                getDataContext().getImpView().impViewRequestUserGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), getDataContext().roomId, false);
            } else {
                getDataContext().getRoleManager().setWheatGirlId(UserStorage.getInstance().getRongYunUserId());
                getDataContext().getImpView().impViewShowGirlScreenType(true);
                getDataContext().getImpView().impViewUpdateMyVideoSelfInfo();
                getDataContext().getPresenter().setGirlVideoConfig();
                getDataContext().getPresenter().requestAgreeOnVideoUserOrGirl(isAgreeMine);
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), getDataContext().roomId, false);
            }

        }
    }

    @Override
    public void onWheatDownToMySelf(int source) {
        // Source codes: 0 and 3 run the core with the card fetch and set role 2; 1 and 2 reset
        // isOnWheatCaton and skip the card fetch; 4 only runs the core, leaving the flag and the
        // role as they are.
        switch (source) {
            case 0://我下麦，关闭本地音视频
                getDataContext().getControl().isOnWheatCaton = false;
                onWheatDownToMySelfCoreMethod(true);
                getDataContext().getPresenter().setClientRole(2);
                break;
            case 1://后台下麦
            case 2://别人下麦不取消卡片通知
                getDataContext().getControl().isOnWheatCaton = false;
                onWheatDownToMySelfCoreMethod(false);
                // The role changes unless the source is 1 on the Tencent platform; for example
                // source 1 on Tencent keeps the role, while source 2 on any platform sets role 2.
                if (source != 1 || CallWorkService.getInstance().mediaPlatForm() != CallSdkPlatform.PLATFORM_TENCENT) {
                    getDataContext().getPresenter().setClientRole(2);
                }
                break;
            case 4:
                onWheatDownToMySelfCoreMethod(false);
                break;
            case 3://男嘉宾切换女嘉宾
                onWheatDownToMySelfCoreMethod(true);
                getDataContext().getPresenter().setClientRole(2);
                break;
        }
    }

    private void onWheatDownToMySelfCoreMethod(boolean isWm) {
        //自己下麦，取消上麦定时任务
        getDataContext().getPresenter().stopLiveUploadTask();
        setSessionWheat(false);
        // isMe is true when the own id matches either the stored wheat user id or the wheat girl
        // id.
        boolean isMe = getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId()) ? true :
                getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId());
        if (isMe) {
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
            getDataContext().getPresenter().requestUserLeftLink(getDataContext().roomId);
            getDataContext().getPresenter().cancelOrderLessThanFiveSecond();
            // Half price needs group senior info with a level, status 0 and a level end date not
            // yet passed, e.g. a price of 100 is shown as 50; otherwise the full price is shown.
            if (getDataContext().getGroupSeniorInfo() != null && getDataContext().getGroupSeniorInfo().getLevel() != null && getDataContext().getGroupSeniorInfo().getStatus() == 0 && !GetTimeUtil.isEndOut(getDataContext().getGroupSeniorInfo().getLevel().getLevel_end_date())) {
                getDataContext().getImpView().impViewRefreshPrice(getDataContext().price / 2);
            } else {
                getDataContext().getImpView().impViewRefreshPrice(getDataContext().price);
            }
            getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
            getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
            // Clears only the slot matching this user's type, the same slot the up path filled.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().getRoleManager().clearWheatUserInfo();
                getDataContext().getPresenter().removeUserVideoAdapterView();
                getDataContext().getImpView().impViewShowUserScreenType(false);
            } else {
                getDataContext().getRoleManager().clearWheatGirlInfo();
                getDataContext().getPresenter().removeGirlAdapterView();
                getDataContext().getImpView().impViewShowGirlScreenType(false);
            }
            // The card fetch runs only for sources that pass isWm true, which are 0 and 3.
            if (isWm) getDataContext().getPresenter().requestFetchUnUseCard();
            // Non-masters get the recommend component back, lose chat master status and regain
            // page scrolling.
            if (!getDataContext().isMaster) getDataContext().getImpView().impViewShowRecommendComponent();
            if (!getDataContext().isMaster) getDataContext().getImpView().impViewSetChatIsMaster(false);
            getDataContext().getSkinManager().onReleaseSkin();
            if (!getDataContext().isMaster) {
                AsyncBaseLogs.makeELog(getClass(), "设置是否可以滚动:true");
                getDataContext().getViewPager().setScroll(true);
            }
            // Normal users stop the front service through the wheat path and clear the match
            // wheat; other user types stop it directly.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                getDataContext().stopFrontServiceByWheat(getContext());
                MatchLiveManager.getInstance().clearMatchWheat();
            } else {
                getDataContext().stopFrontService();
            }
            LiveLog.W(getClass(), "自己下麦成功");
        }
    }


    @Override
    public void onAutoInviteUserWheat(String userId) {
        //处于连麦状态时不自动邀请
        if (getDataContext().getControl().isChannelMedia) {
            LiveLog.E("连麦时无法自动邀请上麦");
            return;
        }
        //将上麦对象是否在房间id
        if (!getDataContext().getWheatManager().isHasUser(userId)) {
            LiveLog.E("该用户已退出房间，无法自动邀请上麦");
            return;
        }

        String checkUserId = userId;
        //判断是否是男女上麦
        if (userId.contains("user_")) {//判断是否有男嘉宾
            if (getDataContext().getWheatManager().getHasUserWheatId().length() > 0) {
                LiveLog.E("已有男嘉宾，取消自动邀请上麦");
                return;
            }
            checkUserId = userId.substring(5);
        } else if (userId.contains("girl_")) {        //判断是否有女嘉宾
            if (getDataContext().getWheatManager().getHasGirlWheatId().length() > 0) {
                LiveLog.E("已有女嘉宾，取消自动邀请上麦");
                return;
            }
            checkUserId = userId.substring(5);
        }

        //发送邀请
        if (getDataContext().getPresenter().isCanSendMoreInvitationMsg(checkUserId, userId)) {
            LiveLog.W(getClass(), "自动邀请上麦:" + userId);
            if (userId.contains("girl_")) {
                getDataContext().getPresenter().requestAddApplyUserOrGirl(checkUserId, false, 1, true);
            } else if (userId.contains("user_")) {
                getDataContext().getPresenter().requestAddApplyUserOrGirl(checkUserId, false, 0, true);
            }
        } else {
            LiveLog.E("不能发送主动邀请上麦消息");
        }
    }

}
