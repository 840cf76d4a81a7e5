/*
 * Moves a participant onto or off a voice seat ("wheat") in an audio room and sends seat
 * invitations. Each method reads the shared LiveAudioContext for its managers, view and presenter.
 * It changes the call session's wheat flag or the voice and normal user lists, refreshes the
 * matching list views, and then forwards requests through the presenter. An automatic invitation
 * is sent only if the user is still in the normal list, a seat is free, and the presenter allows
 * another invitation.
 */
package com.melrivel.match.livekit.mode.audio.presenter.updownwheat;

import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

public class LiveAudioWheatImp
        extends LiveBasePresenter<LiveAudioWheatImp, LiveAudioContext>
        implements LiveAudioWheatProtocol {

    /**
     * call session wheat state; the master is always on the wheat
     */
    @Override
    public void setSessionWheat(boolean wheat) {
        // The master is forced onto the wheat whatever the argument is, and the mic button always
        // shows the value that was stored in the session.
        if (getDataContext().isMaster) {
            CallWorkService.getInstance().getCallSession().setWheat(true);
            getDataContext().getImpView().impViewRefreshMicBtnState(true);
        } else {
            CallWorkService.getInstance().getCallSession().setWheat(wheat);
            getDataContext().getImpView().impViewRefreshMicBtnState(wheat);
        }
    }

    @Override
    public boolean getSessionWheat() {
        // Reads the flag back from the call session, so it reflects any writer of that session and
        // not only setSessionWheat.
        return CallWorkService.getInstance().getCallSession().isWheat();
    }

    @Override
    public void onWheatOnToMySelf(String userId) {
        // Builds the on-wheat message for this user and sends it with argument 1, the same channel
        // argument onSendWheatMsg uses.
        CallMsgCmdBean wheatMsg = getDataContext().getMessageManager().onMessageToRealonWheat(userId);
        getDataContext().getPresenter().messageSendChannel(wheatMsg, 1);

        getDataContext().getUserManager().addVoiceUser(userId, getDataContext().getMasterUserId());
        getDataContext().getImpView().impViewRefreshVoiceListView();

        // The normal list is redrawn only when removeRoomUser reports that the user was actually
        // removed.
        if (getDataContext().getUserManager().removeRoomUser(userId)) {
            getDataContext().getImpView().impViewRefreshNormalListView();
        }

        // The user's pending agree entry is dropped before the presenter asks for the voice-room
        // change.
        getDataContext().getAgreeManager().removeAgreeUserId(userId);
        getDataContext().getPresenter().requestVoiceRoomToVoice(userId);
    }

    @Override
    public void onWheatDownToMySelf(String userId) {

        // The periodic upload task is stopped before any role or list change.
        getDataContext().getPresenter().stopLiveUploadTask();

        getDataContext().getImpView().impViewSetChatIsMaster(false);
        getDataContext().getPresenter().setClientRole(2);
        getDataContext().getImpView().impViewRefreshApplyStateByDownWheat(false);

        getDataContext().getUserManager().removeMuteUser(userId);

        // This is the mirror of onWheatOnToMySelf: the voice list is redrawn only if a removal
        // happened, while the normal list is always redrawn after the add.
        if (getDataContext().getUserManager().removeVoiceUser(userId)) {
            getDataContext().getImpView().impViewRefreshVoiceListView();
        }

        getDataContext().getUserManager().addRoomUser(userId, getDataContext().getMasterUserId());
        getDataContext().getImpView().impViewRefreshNormalListView();
        getDataContext().getPresenter().requestUserLeftVoice();
        // The session flag is cleared through the presenter near the end, after the lists and the
        // leave request.
        getDataContext().getPresenter().setSessionWheat(false);
        getDataContext().getPresenter().requestAddOrDelBan(false);
    }

    @Override
    public void onAutoInviteUserWheat(String userId) {
        // Guards run in order: the user must still be in the normal list, then a seat must be
        // free.
        if (!getDataContext().getUserManager().getNormalUserList().contains(userId)) {
            LiveLog.E("该用户已退出房间，无法自动邀请上麦");
            return;
        }

        if (getDataContext().getUserManager().isVoiceMax()) {
            LiveLog.E("麦位已满，取消自动邀请上麦");
            return;
        }
        String chan_userId;
        // Both prefixes are five characters long, so substring(5) drops them. For example,
        // "user_42" becomes "42" and "girl_7" becomes "7". The check uses contains, so it is not
        // limited to a leading prefix.
        if (userId.contains("user_")) {
            chan_userId = userId.substring(5);
        } else if (userId.contains("girl_")) {
            chan_userId = userId.substring(5);
        } else {
            chan_userId = userId;
        }
        // Both the stripped id and the full id are passed to decide whether another invitation may
        // go out.
        boolean sendMore = getDataContext().getPresenter().isCanSendMoreInvitationMsg(chan_userId, userId);
        if (sendMore) {
            LiveLog.W(getClass(), "自动邀请上麦:" + userId);
            onSendWheatMsg(userId);
            // The send time is recorded in the invite history only when a message was actually
            // sent.
            getDataContext().getUserManager().addHistoryInviteUser(userId, System.currentTimeMillis());
        } else {
            LiveLog.E("不能发送主动邀请上麦消息");
        }
    }

    @Override
    public void onSendWheatMsg(String invite_id) {
        CallMsgCmdBean invitationMsg =
                getDataContext().getMessageManager().onSendOnWheatMsg(invite_id);
        getDataContext().getPresenter().messageSendChannel(invitationMsg, 1);
    }

}
