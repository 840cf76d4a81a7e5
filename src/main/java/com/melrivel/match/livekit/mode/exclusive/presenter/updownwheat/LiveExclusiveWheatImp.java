/*
 * Handles the local user's own mic-on and mic-off transitions in the exclusive live room.
 * onWheatOnToMySelf and onWheatDownToMySelf map a reason code onto a shared core method, which
 * updates the call session's wheat flag, the exclusive timer, the role manager seat ids, the view
 * and the presenter through LiveExclusiveContext. Both directions branch on whether the local user
 * type is a normal user (male guest) or not (female guest). The seat id written on entry is the
 * one compared on exit.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.updownwheat;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveLeaveDestroyReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveOnWheatReason;
import com.melrivel.match.livekit.mode.exclusive.enums.LiveExclusiveDownWheatReason;

public class LiveExclusiveWheatImp extends LiveBasePresenter<LiveExclusiveWheatImp, LiveExclusiveContext> implements LiveExclusiveWheatProtocol {

    @Override
    public void setSessionWheat(boolean flag) {
        // The master's session is always marked as on the mic whatever flag says; only non-masters
        // follow the argument.
        if (getDataContext().isMaster) {
            CallWorkService.getInstance().getCallSession().setWheat(true);
        } else {
            CallWorkService.getInstance().getCallSession().setWheat(flag);
        }
    }

    @Override
    public boolean getSessionWheat() {
        return CallWorkService.getInstance().getCallSession().isWheat();
    }


    @Override
    public void onWheatOnToMySelf(int resultCode, VipStatusBean.Data cardInfo) {
        // Codes not listed do nothing. NORMAL and AGAIN_NORMAL both set client role 1 and post a
        // user-wheat channel message, passing isAgree false and true respectively, and only NORMAL
        // for a normal user also shows the exclusive time. LIVE_LISTENER runs the core method
        // alone, with no role change and no message.
        switch (resultCode) {
            case LiveExclusiveOnWheatReason.LIVE_EXCLUSIVE_ON_WHEAT_NORMAL:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    onWheatOnToMySelfCoreMethod(false);
                    getDataContext().getPresenter().setClientRole(1);
                    //开始计费
                    getDataContext().getImpView().impViewShowExclusiveTime(getDataContext().isMaster);
                } else {
                    //女嘉宾
                    onWheatOnToMySelfCoreMethod(false);
                    getDataContext().getPresenter().setClientRole(1);
                }

                // Built and posted for both user types, after the core method and the role change.
                CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().onUserWheatMsg(getDataContext().channelName, cardInfo, getDataContext().getMyGuardBean());
                getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
                break;
            case LiveExclusiveOnWheatReason.LIVE_EXCLUSIVE_ON_WHEAT_AGAIN_NORMAL:
                onWheatOnToMySelfCoreMethod(true);
                getDataContext().getPresenter().setClientRole(1);
                callMsgCmdBean = getDataContext().getMessageManager().onUserWheatMsg(getDataContext().channelName, cardInfo, getDataContext().getMyGuardBean());
                getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
                break;
            case LiveExclusiveOnWheatReason.LIVE_EXCLUSIVE_ON_WHEAT_LIVE_LISTENER:
                onWheatOnToMySelfCoreMethod(false);
                break;
        }
    }

    /**
     * isAgree is only passed on to requestAgreeOnVideoUserOrGirl. Because of the guard below, a
     * repeated on-mic event cannot restart the timer or re-run the video setup.
     */
    private void onWheatOnToMySelfCoreMethod(boolean isAgree) {
        //只有当前没有上麦的时，才去走上麦功能，如果使用了再来，就不处理了。
        if (!getDataContext().getRoleManager().isHasWheatByUserType()) {

            getDataContext().getControl().isOnWheatCaton = true;
            //如果免费卡用完了，才去除卡
            if (!getDataContext().getControl().onWheatFree) {
                getDataContext().getControl().onWheatCard = false;
            }
            //开启定时器
            getDataContext().getPresenter().startExclusiveTimer(0);
            //设置上麦标记
            setSessionWheat(true);
            //刷新上、下麦界面按钮
            getDataContext().getImpView().impViewRefreshApplyStateByOnWheat();
            // The local id goes into the seat matching the user type;
            // onWheatDownToMySelfCoreMethod later compares that same field to decide whether this
            // user is the one leaving.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //男嘉宾
                getDataContext().getRoleManager().setWheatUserId(UserStorage.getInstance().getRongYunUserId());
                getDataContext().getImpView().impViewShowUserScreenType(true);
                //更新我上麦后，自己的身份固定
                getDataContext().getImpView().impViewUpdateMyVideoSelfInfo();
                //开启摄像头、声网视频流接口
                getDataContext().getPresenter().setManVideoConfig();
                //初始化上麦成功后的 数据类型
                getDataContext().getPresenter().requestAgreeOnVideoUserOrGirl(isAgree);
            } else {
                //女嘉宾
                getDataContext().getRoleManager().setWheatGirlId(UserStorage.getInstance().getRongYunUserId());
                getDataContext().getImpView().impViewShowGirlScreenType(true);
                //更新我上麦后，自己的身份固定
                getDataContext().getImpView().impViewUpdateMyVideoSelfInfo();
                //女嘉宾
                getDataContext().getPresenter().setGirlVideoConfig();
                getDataContext().getPresenter().requestAgreeOnVideoUserOrGirl(isAgree);
                //请求女嘉宾守护信息
                getDataContext().getImpView().impViewRequestGirlGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), getDataContext().roomId, false);
            }
        }
    }


    @Override
    public void onWheatDownToMySelf(int resultCode) {
        // SELF, MEDIA_ERROR and MASTER pass isSubmit true, which later requests the unused free
        // cards; SERVICE_LISTEN and KIT_OUT pass false and skip that request. Other codes do
        // nothing.
        switch (resultCode) {
            case LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_SELF:
            case LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_MEDIA_ERROR:
            case LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_MASTER:
                onWheatDownToMySelfCoreMethod(true);
                break;
            case LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_SERVICE_LISTEN:
            case LiveExclusiveDownWheatReason.LIVE_EXCLUSIVE_DOWN_BY_KIT_OUT:
                onWheatDownToMySelfCoreMethod(false);
                break;
        }
    }

    private void onWheatDownToMySelfCoreMethod(boolean isSubmit) {
        // Sets the session flag directly instead of calling setSessionWheat, so it is cleared even
        // for the master, whom setSessionWheat would keep at true. This reset and the timer stop
        // run on every call, even when the ownership check below fails.
        CallWorkService.getInstance().getCallSession().setWheat(false);

        //停止波次定时器
        getDataContext().getImpView().impViewHiddenExclusiveTime();
        getDataContext().getPresenter().stopExclusiveTimer();
        //判断是否是自己下麦
        boolean userIdDown = getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId());
        boolean isDownGirl = getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId());

        if (userIdDown || isDownGirl) {
            //调接口下麦
            getDataContext().getPresenter().requestLeftVideoPayUserOrGirl();
            //刷新上、下麦界面按钮
            getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(getDataContext().getControl().onWheatCard);
            //刷新一下主播数量
            getDataContext().getMessageManager().onMessageToMatchNotifiUpdateNum(getDataContext().getMasterUserId());
            //UI处理，
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //男嘉宾
                getDataContext().getRoleManager().clearWheatUserInfo();
                getDataContext().getPresenter().removeUserVideoAdapterView();
                getDataContext().getImpView().impViewShowUserScreenType(false);
            } else {
                //女嘉宾
                getDataContext().getRoleManager().clearWheatGirlInfo();
                getDataContext().getPresenter().removeGirlAdapterView();
                getDataContext().getImpView().impViewShowGirlScreenType(false);
            }

            //根据下麦类型处理免费卡数量
            if (isSubmit) {
                getDataContext().getPresenter().requestFetchUnUseCard();
            }

            // Only non-masters have the chat master flag reset.
            if (!getDataContext().isMaster) {
                getDataContext().getImpView().impViewSetChatIsMaster(false);
            }
            //停止前台service服务
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //男用户下麦,清除匹配男嘉宾上麦的socket
                getDataContext().stopFrontServiceByWheat(getContext());
                MatchLiveManager.getInstance().clearMatchWheat();
            } else {
                getDataContext().stopFrontService();
            }
            //房间未结束时，离开直播页面
            if (!getDataContext().getControl().isFinishRoom) {
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(LiveExclusiveLeaveDestroyReason.LIVE_EXCLUSIVE_DESTROY_BY_DOWN_WHEAT_LEAVE);
            }
        }
    }

}
